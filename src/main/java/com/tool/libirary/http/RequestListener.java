package com.tool.libirary.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Used raw, it hands the body on as a JSONObject to onSuccess(JSONObject), and failures to
 * onFail(1) (no body) or onFail(2) (not JSON). Given a type argument, as in
 * {@code new RequestListener<Result>() {...}}, it parses the body into that type with fastjson
 * for onSuccess(T), and hands every failure to onFailure(Exception). Override the pair you use.
 */
public abstract class RequestListener<T> extends RequestCallBack {
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_PARSE = 2;

    public void onSuccess(T response) {
    }

    public void onFailure(Exception error) {
    }

    public void onSuccess(JSONObject result) {
    }

    public void onFail(int errorNo) {
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        if (TextUtils.isEmpty(response)) {
            onFail();
            return;
        }
        Type type = getResponseType();
        if (type == null) {
            JSONObject result;
            try {
                result = new JSONObject(response);
            } catch (JSONException e) {
                onFail(ERROR_PARSE);
                return;
            }
            onSuccess(result);
        } else {
            T result;
            try {
                result = JSON.parseObject(response, type);
            } catch (Exception e) {
                onFailure(e);
                return;
            }
            onSuccess(result);
        }
    }

    @Override
    public void onFail() {
        if (getResponseType() == null) {
            onFail(ERROR_NETWORK);
        } else {
            onFailure(new HttpException("Request failed"));
        }
    }

    /**
     * The type argument of the subclass, or null when it extends the raw type.
     */
    private Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }
}
