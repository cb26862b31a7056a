package com.alnonor.libirary.http;

import android.content.Context;

import com.alnonor.libirary.http.request.IRequest;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestMode;
import com.alnonor.libirary.http.request.RequestParam;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName: HttpManager
 * One Volley queue for the app. Replies arrive on the main thread: a reply whose "state" is 0 means
 * the token is no longer valid and goes to onReLogin, any other reply to onResult, and a failed
 * request (no connection, timeout, HTTP error, text that does not parse) to onError.
 */

public class HttpManager {
    private static volatile HttpManager mManager;
    private RequestQueue mRequestQueue;

    private HttpManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized HttpManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new HttpManager(context);
        }
        return mManager;
    }

    /**
     * The returned request can be cancelled by the caller.
     */
    public JsonObjectRequest getJsonObjectResponse(RequestParam param, final RequestCallBack<JSONObject> callBack) {
        JsonObjectRequest request = new JsonObjectRequest(param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isReLogin(response)) {
                    callBack.onReLogin();
                } else {
                    callBack.onResult(response);
                }
            }
        }, getErrorListener(callBack));
        mRequestQueue.add(request);
        return request;
    }

    public void getStringResponse(RequestParam param, RequestCallBack<String> callBack) {
        mRequestQueue.add(new StringRequest(param, false, getStringListener(callBack), getErrorListener(callBack)));
    }

    /**
     * POSTs the parameters and the files added to param as multipart/form-data.
     */
    public void getMultipartResponse(RequestParam param, RequestCallBack<String> callBack) {
        mRequestQueue.add(new StringRequest(param, true, getStringListener(callBack), getErrorListener(callBack)));
    }

    public void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    private static boolean isReLogin(JSONObject response) {
        return "0".equals(response.optString("state"));
    }

    private static Response.Listener<String> getStringListener(final RequestCallBack<String> callBack) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // Not a JSON object: handed on as it is.
                }
                if (json != null && isReLogin(json)) {
                    callBack.onReLogin();
                } else {
                    callBack.onResult(response);
                }
            }
        };
    }

    private static Response.ErrorListener getErrorListener(final RequestCallBack<?> callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(error.toString());
            }
        };
    }

    /**
     * A request whose reply is text. Plain ones follow the mode as JsonObjectRequest does; multipart
     * ones always POST to getUrl() and are never cached.
     */
    private static class StringRequest extends IRequest<String> {
        private boolean mMultipart;
        private String mBoundary = "----AlnonorBoundary" + System.currentTimeMillis();

        StringRequest(RequestParam param, boolean multipart, Response.Listener<String> responseListener, Response.ErrorListener listener) {
            super(!multipart && param.getRequestMode() == RequestMode.GET ? Method.GET : Method.POST,
                    !multipart && param.getRequestMode() == RequestMode.GET ? param.spliceGetRequestUrl() : param.getUrl(),
                    listener);
            mParam = param;
            mResponseListener = responseListener;
            mMultipart = multipart;
            setShouldCache(!multipart);
            setRetryPolicy(getRetryPolicy(param));
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParam.getParams();
        }

        @Override
        public String getBodyContentType() {
            return mMultipart ? "multipart/form-data; boundary=" + mBoundary : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (!mMultipart) {
                return super.getBody();
            }

            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (Map.Entry<String, String> entry : mParam.getParams().entrySet()) {
                    write(body, "--" + mBoundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n");
                }
                for (Map.Entry<String, File> entry : mParam.getFiles().entrySet()) {
                    File file = entry.getValue();
                    write(body, "--" + mBoundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) > 0) {
                            body.write(buffer, 0, count);
                        }
                    } finally {
                        in.close();
                    }
                    write(body, "\r\n");
                }
                write(body, "--" + mBoundary + "--\r\n");
                return body.toByteArray();
            } catch (IOException e) {
                // A file that cannot be read fails the request, which reaches onError.
                throw new AuthFailureError("Cannot read upload: " + e.getMessage());
            }
        }

        private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
            byte[] bytes = text.getBytes("UTF-8");
            out.write(bytes, 0, bytes.length);
        }

        @Override
        protected void deliverResponse(String response) {
            if (mResponseListener != null) {
                mResponseListener.onResponse(response);
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new VolleyError(e));
            }
        }
    }
}
