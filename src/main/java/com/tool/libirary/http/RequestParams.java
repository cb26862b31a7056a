/*
 * Fluent description of one request: URL, charset, mode, timeout, whether a cached response may be
 * used, and an insertion-ordered map of parameters. Setters return this so calls chain, and the
 * add methods skip null keys and values. getCacheKey turns the URL and parameters into the string
 * HttpCacheManager uses as its key, so two params with the same URL and the same entries in the
 * same order share one cache entry.
 */
package com.tool.libirary.http;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求参数，包含所有请求需处理的数据、参数等
 */
public class RequestParams {
    private String mUrl;
    private String mCharSet;
    private RequestMode mRequestMode;
    private int mTimeout;
    private boolean mFromCache;
    /**
     * Insertion order decides both the query-string order in HttpRequest and the order in the
     * cache key.
     */
    private LinkedHashMap<String, Object> mParams;

    public RequestParams() {
        this.mCharSet = "UTF-8";
        this.mRequestMode = RequestMode.GET;
        // 15000 ms is also the value HttpRequest falls back to for any timeout under 5000.
        this.mTimeout = 15000;
        this.mFromCache = false;
        this.mParams = new LinkedHashMap<String, Object>();
    }

    public RequestParams addMapParams(Map<String, ? extends Object> params) {
        if (params == null) return this;
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) continue;
            mParams.put(key, value);
        }
        return this;
    }

    public RequestParams addParams(String key, Object value) {
        if (key != null && value != null) mParams.put(key, value);
        return this;
    }

    public String getCacheKey() {
        StringBuffer sb = new StringBuffer();
        sb.append("{url:").append("\"").append(getUrl()).
                append("\",params:").append(paramsToJson()).
                append("}");
        return sb.toString();
    }

    public String getCharSet() {
        return mCharSet;
    }

    public LinkedHashMap<String, Object> getParams() {
        return mParams;
    }

    public RequestMode getRequestMode() {
        return mRequestMode;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    /**
     * Keys go in double quotes and values in single quotes, e.g. {"a":'1',"b":'x'}; an empty map
     * returns null instead of "{}".
     */
    public String paramsToJson() {
        if (mParams == null || mParams.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator it = mParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            sb.append("\"").append((String) pairs.getKey()).append("\":").append("'" + "" + pairs.getValue() + "'");
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Only the keys of the given map matter; its values are ignored.
     */
    public RequestParams removeMapParams(Map<String, ? extends Object> params) {
        if (params == null) return this;
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key == null || !mParams.containsKey(key)) continue;
            mParams.remove(key);
        }
        return this;
    }

    public RequestParams removeParams(String key) {
        if (key != null && mParams.containsKey(key)) mParams.remove(key);
        return this;
    }

    public RequestParams setCharSet(String mCharSet) {
        this.mCharSet = mCharSet;
        return this;
    }

    public RequestParams setFromCache(boolean mFromCache) {
        this.mFromCache = mFromCache;
        return this;
    }

    public RequestParams setRequestMode(RequestMode mRequestMode) {
        this.mRequestMode = mRequestMode;
        return this;
    }

    public RequestParams setTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
        return this;
    }

    public RequestParams setUrl(String mUrl) {
        this.mUrl = mUrl;
        return this;
    }
}
