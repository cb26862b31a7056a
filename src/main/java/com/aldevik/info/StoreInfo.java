/*
 * Holds one row of store data and fills a caller's list from the "items" array of a JSON response
 * through getList, one StoreInfo per entry. Every field is a string taken with optString, so a
 * missing key becomes an empty string rather than null.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreInfo {
    private String mendian_url;
    private String mendianid;
    private String mendianName;
    private String levelName;
    private String baoming;
    private String userid;

    public StoreInfo() {

    }

    /**
     * Argument order matches getList: face goes into mendian_url, followed by mendian_id,
     * mendian_name, level_name, baoming and user_id.
     */
    public StoreInfo(String mendian_url, String mendianid, String mendianName, String levelName, String baoming, String userid) {
        this.mendian_url = mendian_url;
        this.mendianid = mendianid;
        this.mendianName = mendianName;
        this.levelName = levelName;
        this.baoming = baoming;
        this.userid = userid;
    }

    public String getBaoming() {
        return baoming;
    }

    public String getLevelName() {
        return levelName;
    }

    /**
     * Unlike the other list parsers here, this one takes the list first and the response second. A
     * missing "items" key makes getJSONArray throw, which is swallowed and leaves the list
     * unchanged. A failure partway keeps the earlier rows.
     */
    public void getList(ArrayList<StoreInfo> list,JSONObject response){
        try {
            JSONArray array = response.getJSONArray("items");
            for (int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                list.add(new StoreInfo(object.optString("face"), object.optString("mendian_id"),
                        object.optString("mendian_name"), object.optString("level_name"), object.optString("baoming"), object.optString("user_id")));
            }
        }catch (Exception e){

        }
    }

    public String getMendianName() {
        return mendianName;
    }

    public String getMendian_url() {
        return mendian_url;
    }

    public String getMendianid() {
        return mendianid;
    }

    public String getUserid() {
        return userid;
    }

    public void setBaoming(String baoming) {
        this.baoming = baoming;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMendianName(String mendianName) {
        this.mendianName = mendianName;
    }

    public void setMendian_url(String mendian_url) {
        this.mendian_url = mendian_url;
    }

    public void setMendianid(String mendianid) {
        this.mendianid = mendianid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
