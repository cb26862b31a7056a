/*
 * Turns a RequestParam into a Volley request whose response body is decoded as text and parsed
 * into a JSONArray. The constructor picks GET or POST, turns on caching and applies IRequest's
 * retry policy. Volley then reads POST parameters through getParams, converts the raw response in
 * parseNetworkResponse, and passes the parsed array to deliverResponse, which forwards it to the
 * stored listener.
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ClassName: JsonArrayRequest
 */

public class JsonArrayRequest extends IRequest<JSONArray> {

    public JsonArrayRequest(RequestParam param, Response.Listener<JSONArray> responseListener, Response.ErrorListener listener) {
        // Only GET uses the URL built by spliceGetRequestUrl; any other mode, which here can only
        // be POST, sends to the plain URL.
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

    /**
     * 请求的参数
     *
     * @return
     * @throws AuthFailureError
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the body of a POST request.
        return mParam.getParams();
    }

    /**
     * 请求成功的返回结果
     *
     * @param response
     */
    @Override
    protected void deliverResponse(JSONArray response) {
        // With no success listener a parsed array is dropped without notice, while failures still
        // go to the error listener given to the constructor.
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // The charset is read from the Content-Type header and the cache entry from the response's
        // cache headers, so the caching enabled above follows what the server allows. An unknown
        // encoding or text that is not a JSON array becomes a VolleyError for the error listener.
        try {
            //解析请求的返回参数
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            return Response.success(new JSONArray(jsonStr),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        } catch (JSONException je) {
            return Response.error(new VolleyError(je));
        }
    }

}
