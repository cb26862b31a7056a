/*
 * Callback contract with one result hook and two failure hooks: a message string, or a signal that
 * the user must log in again.
 */
package com.alnonor.libirary.http.request;

/**
 * ClassName: RequestCallBack
 */

public interface RequestCallBack<T> {
    void onResult(T result);

    void onError(String error);
    void onReLogin();
}
