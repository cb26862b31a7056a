/*
 * Keeps the last response for each request in a process-wide map keyed by
 * RequestParams.getCacheKey(), each entry wrapped in a SoftReference so the garbage collector may
 * drop it under memory pressure. RequestAsyncTask saves each non-null result here and reads it
 * back first when its params allow cached data.
 */
package com.tool.libirary.http;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求缓存管理，以软引用方式保持，内存不足时回收
 */
public class HttpCacheManager {

    private static volatile HttpCacheManager mManager;
    private ConcurrentHashMap<String, SoftReference<LruMemoryCache>> mCache;

    private HttpCacheManager() {
        this.mCache = new ConcurrentHashMap<>();
    }

    public static synchronized HttpCacheManager getInstance() {
        if (mManager == null) {
            mManager = new HttpCacheManager();
        }
        return mManager;
    }

    public LruMemoryCache getLruMemoryCache(RequestParams params) {
        return params == null || !hasLruMemoryCache(params) ? null : mCache.get(params.getCacheKey()).get();
    }

    public boolean hasLruMemoryCache(RequestParams params) {
        return params == null ? false : hasLruMemoryCache(params.getCacheKey());
    }

    public boolean hasLruMemoryCache(String cacheKey) {
        boolean hasCache = false;
        if(mCache.containsKey(cacheKey)) {
            // A referent that has been collected counts as no cache, and its key is removed so the
            // map stops holding the empty reference.
            if(mCache.get(cacheKey).get() == null) {
                mCache.remove(cacheKey);
                hasCache = false;
            } else {
                hasCache = true;
            }
        }
        return hasCache;
    }

    public void saveLruMemoryCache(RequestParams params, String response) {
        if(params == null || response == null) return;
        String cacheKey = params.getCacheKey();
        mCache.put(cacheKey, new SoftReference<LruMemoryCache>(
                new LruMemoryCache(params, response, System.currentTimeMillis())));
    }
}
