/*
 * The two HTTP methods HttpRequest.request switches on; GET is the RequestParams default.
 */
package com.tool.libirary.http;

public enum RequestMode {
    GET, POST
}
