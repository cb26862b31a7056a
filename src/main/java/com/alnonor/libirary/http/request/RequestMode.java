/*
 * Chooses the HTTP method for the request classes: GET or POST.
 */
package com.alnonor.libirary.http.request;

/**
 * ClassName: RequestMode
 */

public enum RequestMode {
    GET, POST;
}
