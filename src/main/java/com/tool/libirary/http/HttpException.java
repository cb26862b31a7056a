package com.tool.libirary.http;

/**
 * A checked exception for a request that could not be made.
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
