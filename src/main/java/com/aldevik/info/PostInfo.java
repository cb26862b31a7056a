/*
 * Parses a list of posts from a JSON string in two shapes and appends them to a caller's list.
 * getDBPosts takes a bare array and fills code and name. getPosts takes an object whose "data"
 * array also fills son with the string form of each entry's "items" value.
 */
package com.aldevik.info;

import com.tool.libirary.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "PostInfo")
public class PostInfo {

    private int code;
    private String name;
    private String son;

    public int getCode() {
        return code;
    }

    public void getDBPosts(String response, ArrayList<PostInfo> list) {
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                PostInfo info = new PostInfo();
                info.setCode(array.getJSONObject(i).optInt("id"));
                info.setName(array.getJSONObject(i).optString("name"));
                list.add(info);
            }
        } catch (Exception e) {

        }
    }

    public String getName() {
        return name;
    }

    /**
     * If "data" is absent, optJSONArray gives null and array.length() throws, which the catch
     * swallows, leaving the list unchanged. optInt gives 0 for a missing or non-numeric id.
     */
    public void getPosts(String response, ArrayList<PostInfo> list) {
        try {
            JSONArray array = new JSONObject(response).optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                PostInfo info = new PostInfo();
                info.setCode(array.getJSONObject(i).optInt("id"));
                info.setName(array.getJSONObject(i).optString("name"));
                info.setSon(array.getJSONObject(i).optString("items"));
                list.add(info);
            }
        } catch (Exception e) {

        }
    }

    public String getSon() {
        return son;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSon(String son) {
        this.son = son;
    }
}
