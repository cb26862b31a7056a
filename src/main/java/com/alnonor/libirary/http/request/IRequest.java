/*
 * Shared base for the Volley requests in this package: subclasses keep their RequestParam and
 * success listener in the two protected fields and build their retry policy from the param's
 * timeout.
 */
package com.alnonor.libirary.http.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

public abstract class IRequest<T> extends Request<T> {
    protected Response.Listener<T> mResponseListener;
    protected RequestParam mParam;

    public IRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * A timeout of zero or less falls back to 60000 ms. Volley then allows one retry with backoff
     * 1.0, which doubles the timeout, so the attempts get 60000 and then 120000 ms.
     */
    protected RetryPolicy getRetryPolicy(RequestParam param) {
        int timeOut;
        if (param.getTimeout() > 0) {
            timeOut = param.getTimeout();
        } else {
            timeOut = 60000;
        }

        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeOut,
                1, 1.0f);

        return retryPolicy;
    }
}
