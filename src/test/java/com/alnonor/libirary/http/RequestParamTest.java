package com.alnonor.libirary.http;

import static org.junit.Assert.assertEquals;

import com.alnonor.libirary.http.request.RequestParam;

import org.junit.Test;

public class RequestParamTest {

    @Test
    public void getUrlAppendsEncodedParamsOnce() {
        assertEquals("http://h/zcommon/share?username=a+b&mobile=%E6%89%8B1",
                new RequestParam().setUrl("http://h/zcommon/share?").addParam("username", "a b")
                        .addParam("token", null).addParam("mobile", "手1").spliceGetRequestUrl());
        assertEquals("http://h/zcommon/zhaopinInfo?id=7",
                new RequestParam().setUrl("http://h/zcommon/zhaopinInfo").addParam("id", 7).spliceGetRequestUrl());
        assertEquals("http://h/zcommon/getcitysong?",
                new RequestParam().setUrl("http://h/zcommon/getcitysong?").spliceGetRequestUrl());
    }
}
