package com.alnonor.libirary.http.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ClassName: RequestParam
 * One request: its url, its parameters in the order added, and the files of a multipart upload.
 * Requests are GET unless the mode says otherwise, and the timeout 0 means the default (60 s).
 */

public class RequestParam {
    private String mUrl;
    private RequestMode mRequestMode = RequestMode.GET;
    private int mTimeout;
    private Map<String, String> mParams = new LinkedHashMap<>();
    private Map<String, File> mFiles = new LinkedHashMap<>();

    public RequestParam setUrl(String url) {
        mUrl = url;
        return this;
    }

    /**
     * The value is sent as its text; a null key or value is skipped.
     */
    public RequestParam addParam(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * @param name 上传文件的表单字段名
     */
    public RequestParam addFile(File file, String name) {
        if (file != null && name != null) {
            mFiles.put(name, file);
        }
        return this;
    }

    /**
     * The url followed by the encoded parameters, e.g. "http://host/a/b?id=1&name=x". A url that
     * already ends in "?" is not given a second one.
     */
    public String spliceGetRequestUrl() {
        if (mParams.isEmpty()) {
            return mUrl;
        }

        StringBuilder sb = new StringBuilder(mUrl);
        if (!mUrl.endsWith("?")) {
            sb.append("?");
        }
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
        }
        //去掉最后一个 &
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, File> getFiles() {
        return mFiles;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public RequestMode getRequestMode() {
        return mRequestMode;
    }
}
