/*
 * Performs one blocking HTTP exchange with Apache HttpClient for a RequestParams. request chooses
 * GET or POST from the params' mode: for GET the parameters are appended to the URL as a query
 * string, for POST they are sent as a URL-encoded form body in the params' charset. Both paths
 * build a new DefaultHttpClient per call, apply one timeout to connecting and to reading, and
 * return the body only for status 200, otherwise null. Exceptions inside the exchange are rethrown
 * as HttpException carrying only the message.
 */
package com.tool.libirary.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
    /**
     * The instance has no fields, so the shared singleton carries no state between requests.
     */
    private static volatile HttpRequest request;

    private HttpRequest() {

    }

    public static synchronized HttpRequest getInstance() {
        if (request == null) {
            request = new HttpRequest();
        }
        return request;
    }

    private String getRequest(String url, int timeout) throws HttpException {
        String response = null;
        try {
            DefaultHttpClient mHttpClient = new DefaultHttpClient();
            // As Android's own client does, go through the system's proxy setting (http.proxyHost).
            mHttpClient.setRoutePlanner(new ProxySelectorRoutePlanner(mHttpClient.getConnectionManager().getSchemeRegistry(), null));
            // "http.connection.timeout" bounds connection setup and "http.socket.timeout" bounds
            // each wait for data, both in milliseconds.
            mHttpClient.getParams().setParameter("http.connection.timeout", timeout);
            mHttpClient.getParams().setParameter("http.socket.timeout", timeout);
            HttpResponse reponse = mHttpClient.execute(new HttpGet(url));
            // Any status other than 200 leaves response null without throwing, so callers see the
            // same null as for a failed request.
            if (reponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                response = EntityUtils.toString(reponse.getEntity());
            }
        } catch (Exception e) {
            // Only the message is carried into HttpException.
            throw new HttpException(e.getMessage());
        }
        return response;
    }

    /**
     * Unlike getRequest, no route planner is set here, so this client uses its default routing.
     */
    private String postRequest(List<NameValuePair> params, String url, String charSet, int timeout) throws HttpException {
        String response = null;
        try {
            HttpClient mHttpClient = new DefaultHttpClient();
            mHttpClient.getParams().setParameter("http.connection.timeout", timeout);
            mHttpClient.getParams().setParameter("http.socket.timeout", timeout);
            HttpPost httpPost = new HttpPost(url);
            // UrlEncodedFormEntity encodes each name and value in charSet and marks the body as
            // application/x-www-form-urlencoded.
            httpPost.setEntity(new UrlEncodedFormEntity(params, charSet));
            HttpResponse reponse = mHttpClient.execute(httpPost);
            if (reponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                response = EntityUtils.toString(reponse.getEntity());
            }
        } catch (Exception e) {
            throw new HttpException(e.getMessage());
        }
        return response;
    }

    private String spliceGetRequestUrl(RequestParams params) {
        String url = null;
        if (params == null || params.getUrl() == null) return url;
        if (params.getParams() == null || params.getParams().size() == 0) {
            url = params.getUrl();
        } else {
            url = params.getUrl();
            StringBuffer sb = new StringBuffer(url);
            // A URL that already ends in "?" is not given a second one.
            if (!url.endsWith("?")) sb.append("?");
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key == null || value == null) continue;
                sb.append(key).append("=").append(value).append("&");
            }
            // Removes the "&" written after the last pair.
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        return url;
    }

    public String request(RequestParams params) throws HttpException {
        if (params == null) throw new HttpException("Request params is null");
        String response = null;
        switch (params.getRequestMode()) {
            case GET:
                String url = spliceGetRequestUrl(params);
                if (url == null) throw new HttpException("Request url is null");
                // A timeout below 5000 ms, e.g. 3000, is replaced by 15000; 5000 or more, e.g.
                // 8000, is used as given.
                int timeout = 15000;
                if (params.getTimeout() >= 5000) {
                    timeout = params.getTimeout();
                }
                response = getRequest(url, timeout);
                break;
            case POST:
                if (params.getUrl() == null) throw new HttpException("Request url is null");
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                // Values become strings through concatenation, so an Integer 42 is sent as "42".
                for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key == null || value == null) continue;
                    nvps.add(new BasicNameValuePair(key, "" + value));
                }
                // A null charset falls back to UTF-8, the same default the RequestParams
                // constructor sets.
                String charSet = params.getCharSet() == null ? "UTF-8" : params.getCharSet();
                timeout = 15000;
                if (params.getTimeout() >= 5000) {
                    timeout = params.getTimeout();
                }
                response = postRequest(nvps, params.getUrl(), charSet, timeout);
                break;
            // A mode not handled above leaves response null.
            default:
                break;
        }

        return response;
    }
}
