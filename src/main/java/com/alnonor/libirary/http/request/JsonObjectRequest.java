/*
 * Turns a RequestParam into a Volley request whose response body is parsed into a JSONObject. The
 * constructor picks the method and URL, turns on caching and sets the retry policy; Volley later
 * reads POST parameters from getParams, parses in parseNetworkResponse and hands the object to the
 * stored listener through deliverResponse.
 */
package com.alnonor.libirary.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: JsonObjectRequest
 */

public class JsonObjectRequest extends IRequest<JSONObject> {
    public JsonObjectRequest(RequestParam param, Response.Listener<JSONObject> responseListener, Response.ErrorListener listener) {
        // GET goes to the URL from spliceGetRequestUrl, while POST goes to getUrl with the
        // parameters sent in the body.
        super(param.getRequestMode() == RequestMode.GET ? Method.GET : Method.POST, //请求方法
                param.getRequestMode() == RequestMode.GET ? param.spliceGetRequestUrl() : param.getUrl(), //请求地址
                listener);
        mParam = param;
        mResponseListener = responseListener;
        setShouldCache(true);//是否缓存

        //设置超时 设置重连
        RetryPolicy retryPolicy = getRetryPolicy(param);
        setRetryPolicy(retryPolicy);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the POST body.
        return mParam.getParams();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null success listener means the parsed object is discarded.
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the charset from the response headers. A body that is not a
        // JSON object, for example a top-level array, throws JSONException and is reported as a
        // VolleyError to the error listener.
        try {
            //解析请求的返回参数
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonStr),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        } catch (JSONException je) {
            return Response.error(new VolleyError(je));
        }
    }
}
