/*
 * Holder for one cached response: the RequestParams it answered, the response body, and the time
 * in milliseconds when HttpCacheManager stored it. It holds a single entry; the only eviction is
 * the SoftReference around it in HttpCacheManager.
 */
package com.tool.libirary.http;

public class LruMemoryCache {
    private RequestParams mParams;
    private String mResponse;
    private long mCacheTime;

    public LruMemoryCache(RequestParams mParams, String mResponse, long mCacheTime) {
        this.mParams = mParams;
        this.mResponse = mResponse;
        this.mCacheTime = mCacheTime;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public RequestParams getParams() {
        return mParams;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setCacheTime(long mCacheTime) {
        this.mCacheTime = mCacheTime;
    }

    public void setParams(RequestParams mParams) {
        this.mParams = mParams;
    }

    public void setResponse(String mResponse) {
        this.mResponse = mResponse;
    }
}
