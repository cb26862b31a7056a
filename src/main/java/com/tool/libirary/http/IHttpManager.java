/*
 * Contract for issuing requests either asynchronously, grouped under a Class key that the cancel
 * methods use to find them, or synchronously with the response string returned directly.
 */
package com.tool.libirary.http;

public interface IHttpManager {
    public void asyncRequest(Class<?> cls, RequestAsyncTask task);
    public void asyncRequest(Class<?> cls, RequestAsyncTask... task);
    public void cancelRequest(Class<?> cls, RequestAsyncTask task);
    public void cancelRequest(Class<?> cls, RequestAsyncTask... task);
    public void cancelAllRequest(Class<?> cls);
    public void cancelFirstRequest(Class<?> cls);
    public void cancelLastRequest(Class<?> cls);
    public String syncRequest(RequestParams params);
}
