/*
 * Builds ServiceRecord rows from a JSON array of service entries, reading fuwuname, description,
 * mendianname and updatetime into name, content, station and time.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;

public class ServiceRecord {
    private String name;
    private String station;
    private String content;
    private String time;

    public ServiceRecord() {
    }

    public ServiceRecord(String name, String content, String station, String time) {
        this.name = name;
        this.content = content;
        this.station = station;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    /**
     * Appends to the given list and returns that same list. The four-argument constructor takes
     * content before station, matching the order of keys passed here. A null response throws
     * inside the try and is caught, giving the list back unchanged. A failure partway ends the
     * loop with earlier rows kept.
     */
    public ArrayList<ServiceRecord> getInfo(JSONArray response, ArrayList<ServiceRecord> list) {
        try {
            for (int i = 0; i < response.length(); i++) {
                list.add(new ServiceRecord(response.getJSONObject(i).optString("fuwuname"), response.getJSONObject(i).optString("description"),
                        response.getJSONObject(i).optString("mendianname"), response.getJSONObject(i).optString("updatetime")));
            }
        } catch (Exception e) {

        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getStation() {
        return station;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
