package com.tool.libirary.http;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestListenerTest {

	public static class Result {
		public String status;
		public int page_count;
		public List<String> data;
	}

	private final List<Object> calls = new ArrayList<Object>();

	private RequestListener raw() {
		return new RequestListener() {
			@Override
			public void onSuccess(JSONObject result) {
				calls.add(result.optString("errno"));
			}

			@Override
			public void onFail(int errorNo) {
				calls.add(errorNo);
			}
		};
	}

	private RequestListener<Result> typed() {
		return new RequestListener<Result>() {
			@Override
			public void onSuccess(Result response) {
				calls.add(response);
			}

			@Override
			public void onFailure(Exception error) {
				calls.add(error.getClass());
			}
		};
	}

	@Test
	public void rawListenerGetsJsonOrErrorNumber() {
		raw().onComplete("{\"errno\":\"0\"}");
		raw().onComplete("<html>");
		raw().onComplete("");
		raw().onFail();
		assertEquals("[0, 2, 1, 1]", calls.toString());
	}

	@Test
	public void typedListenerParsesIntoItsTypeArgument() {
		typed().onComplete("{\"status\":\"1\",\"page_count\":3,\"data\":[\"a\",\"b\"]}");
		Result result = (Result) calls.get(0);
		assertEquals("1", result.status);
		assertEquals(3, result.page_count);
		assertEquals("[a, b]", result.data.toString());

		typed().onFail();
		assertEquals(HttpException.class, calls.get(1));
		typed().onComplete("not json");
		assertEquals(com.alibaba.fastjson.JSONException.class, calls.get(2));
	}
}
