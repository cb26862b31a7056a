/*
 * Singleton front end for IHttpManager. Asynchronous calls and cancellations pass straight to the
 * shared RequestManager, grouped under a caller-chosen Class so all requests of one screen can be
 * cancelled together. syncRequest instead runs HttpRequest on the calling thread and blocks until
 * a response, an error or the timeout.
 */
package com.tool.libirary.http;

public class HttpManager implements IHttpManager {

    private static volatile HttpManager mManager;
    private RequestManager mRequestManager;

    private HttpManager() {
        mRequestManager = RequestManager.getInstance();
    }

    public static synchronized HttpManager getInstance() {
        if (mManager == null) {
            mManager = new HttpManager();
        }
        return mManager;
    }

    /**
     * RequestManager registers the task under cls and starts it at once.
     */
    @Override
    public void asyncRequest(Class<?> cls, RequestAsyncTask task) {
        mRequestManager.putAsyncTask(cls, task);
    }

    @Override
    public void asyncRequest(Class<?> cls, RequestAsyncTask... task) {
        mRequestManager.putAsyncTask(cls, task);
    }

    @Override
    public void cancelAllRequest(Class<?> cls) {
        mRequestManager.clearAllAsyncTask(cls);
    }

    @Override
    public void cancelFirstRequest(Class<?> cls) {
        mRequestManager.clearFirstAsyncTask(cls);
    }

    @Override
    public void cancelLastRequest(Class<?> cls) {
        mRequestManager.clearLastAsyncTask(cls);
    }

    @Override
    public void cancelRequest(Class<?> cls, RequestAsyncTask task) {
        mRequestManager.clearAsyncTask(cls, task);
    }

    @Override
    public void cancelRequest(Class<?> cls, RequestAsyncTask... task) {
        mRequestManager.clearAsyncTask(cls, task);
    }

    /**
     * Any HttpException is printed and swallowed, so a null result covers both a failed exchange
     * and a non-200 status, and callers cannot tell them apart.
     */
    @Override
    public String syncRequest(RequestParams params) {
        HttpRequest request = HttpRequest.getInstance();
        String response = null;
        try {
            response = request.request(params);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return response;
    }
}
