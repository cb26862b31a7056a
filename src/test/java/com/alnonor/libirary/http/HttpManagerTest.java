package com.alnonor.libirary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer mServer;
    private String mBase;
    /** What the server saw of the last request: method, query, content type and body. */
    private volatile String mMethod, mQuery, mType, mBody;

    /** Records which callback ran, with what. */
    private static class Recorder<T> implements RequestCallBack<T> {
        volatile String mCalled;
        T mResult;

        @Override
        public void onResult(T result) {
            mResult = result;
            mCalled = "result";
        }

        @Override
        public void onError(String error) {
            mCalled = "error";
        }

        @Override
        public void onReLogin() {
            mCalled = "relogin";
        }
    }

    @Before
    public void startServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mMethod = exchange.getRequestMethod();
                mQuery = exchange.getRequestURI().getRawQuery();
                mType = exchange.getRequestHeaders().getFirst("Content-Type");
                mBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                String path = exchange.getRequestURI().getPath();
                String reply = path.endsWith("relogin") ? "{\"state\":0,\"msg\":\"login\"}" : "{\"state\":1,\"msg\":\"ok\"}";
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(path.endsWith("broken") ? 500 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    /** Idles the main looper, where Volley delivers, until the callback has run (at most 10 s). */
    private void await(Recorder<?> recorder) throws InterruptedException {
        for (int i = 0; i < 1000 && recorder.mCalled == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private HttpManager manager() {
        return HttpManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getSendsParamsInTheUrlAndDeliversTheJson() throws Exception {
        Recorder<JSONObject> recorder = new Recorder<>();
        manager().getJsonObjectResponse(new RequestParam().setUrl(mBase + "zindex/getIndex")
                .addParam("token", "t 1").addParam("page", 2), recorder);
        await(recorder);

        assertEquals("result", recorder.mCalled);
        assertEquals("ok", recorder.mResult.optString("msg"));
        assertEquals("GET", mMethod);
        assertEquals("token=t+1&page=2", mQuery);
    }

    @Test
    public void stateZeroAsksForLoginAgainAndFailuresGoToOnError() throws Exception {
        Recorder<JSONObject> json = new Recorder<>();
        manager().getJsonObjectResponse(new RequestParam().setUrl(mBase + "relogin"), json);
        await(json);
        assertEquals("relogin", json.mCalled);

        Recorder<String> text = new Recorder<>();
        manager().getStringResponse(new RequestParam().setUrl(mBase + "relogin"), text);
        await(text);
        assertEquals("relogin", text.mCalled);

        Recorder<JSONObject> broken = new Recorder<>();
        manager().getJsonObjectResponse(new RequestParam().setUrl(mBase + "broken"), broken);
        await(broken);
        assertEquals("error", broken.mCalled);
    }

    @Test
    public void multipartPostsParamsAndFile() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) 0xff});
        Recorder<String> recorder = new Recorder<>();
        manager().getMultipartResponse(new RequestParam().setUrl(mBase + "zmendian/upimg")
                .addParam("name", "company_picture").addFile(file, "company_picture"), recorder);
        await(recorder);

        assertEquals("result", recorder.mCalled);
        assertEquals(1, new JSONObject(recorder.mResult).optInt("state"));
        assertEquals("POST", mMethod);
        assertTrue(mType.startsWith("multipart/form-data; boundary="));
        assertTrue(mBody.contains("name=\"name\"\r\n\r\ncompany_picture\r\n"));
        assertTrue(mBody.contains("name=\"company_picture\"; filename=\"" + file.getName() + "\""));
        assertTrue(mBody.contains("\r\n\r\n\u0001\u0002\u0003\u00ff\r\n"));
    }
}
