/*
 * Builds TraceRecord rows from a JSON array of trace entries, choosing per entry which name key
 * fills comFrom and storing the numeric type as text in state.
 */
package com.aldevik.info;

import java.util.ArrayList;

import org.json.JSONArray;

public class TraceRecord {
    private String state;
    private String comFrom;//fuwuname/fabuname
    private String comTo;
    private String time;
    private String source;
    /**
     * getTraceList never assigns this field: it puts the type into state as a string and leaves
     * this at 0.
     */
    private int type;

    public TraceRecord() {
    }

    public TraceRecord(String state, String comFrom, String comTo, String time, String source) {
        this.state = state;
        this.comFrom = comFrom;
        this.comTo = comTo;
        this.time = time;
        this.source = source;
    }

    public String getComFrom() {
        return comFrom;
    }

    public String getComTo() {
        return comTo;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    /**
     * For type 3 the name comes from fabuname. For any other type it comes from fuwuname, and that
     * includes a missing type, which optInt reads as 0. The same list is appended to and returned,
     * and an exception ends the loop with earlier rows kept.
     */
    public ArrayList<TraceRecord> getTraceList(JSONArray response, ArrayList<TraceRecord> list) {
        try {
            for (int i = 0; i < response.length(); i++) {
                int type = response.getJSONObject(i).optInt("type");
                list.add(new TraceRecord(type+"", type==3?response.getJSONObject(i).optString("fabuname"):response.getJSONObject(i).optString("fuwuname"),
                        response.getJSONObject(i).optString("companyname"), response.getJSONObject(i).optString("updatetime"),response.getJSONObject(i).optString("source")));
            }
        } catch (Exception e) {

        }
        return list;
    }

    public void setComFrom(String comFrom) {
        this.comFrom = comFrom;
    }

    public void setComTo(String comTo) {
        this.comTo = comTo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
