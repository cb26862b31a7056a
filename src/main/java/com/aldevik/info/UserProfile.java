/*
 * Fills this profile's headUrl, name and phone from the face, name and mobile keys of a JSON
 * string; @Table maps the class to the UserInfo table.
 */
package com.aldevik.info;

import android.text.TextUtils;

import com.tool.libirary.db.annotation.Table;

import org.json.JSONObject;

@Table(name = "UserInfo")
public class UserProfile {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    private String name;
    private String phone;

    /**
     * Returns null for a null or empty response and otherwise returns this, even when parsing
     * fails. If the JSON cannot be parsed, no setter runs, so the fields keep their earlier
     * values.
     */
    public UserProfile getUserInfo(String response){
        if(TextUtils.isEmpty(response)){
            return null;
        }
        try {
            JSONObject object = new JSONObject(response);
            setHeadUrl(object.optString("face"));
            setName(object.optString("name"));
            setPhone(object.optString("mobile"));
        }catch (Exception e){

        }
        return this;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
