package com.aldevik.server;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's own rules that the app's jobs rest on: tokens and codes. */
public class StubServerTest {
	private String mBase;

	@Before
	public void start() throws Exception {
		mBase = "http://127.0.0.1:" + StubServer.start(0) + "/";
	}

	@After
	public void stop() {
		StubServer.stop();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> call(String pathAndQuery) throws Exception {
		try (InputStream in = new URL(mBase + pathAndQuery).openStream()) {
			return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static long state(Map<String, Object> reply) {
		return Store.num(reply, "state");
	}

	@Test
	public void onlyTokensHandedOutBySignInAreAccepted() throws Exception {
		assertEquals(0, state(call("zindex/getIndex?token=unknown")));
		assertEquals(-2, state(call("zcommon/login?uname=store01&passwd=wrong")));
		Map<String, Object> login = call("zcommon/login?uname=store01&passwd=123456&mendiantype=2");
		assertEquals(1, state(login));
		String token = (String) login.get("token");
		assertEquals(1, state(call("zindex/getIndex?token=" + token)));
		assertEquals(1, state(call("zmendian/logout?token=" + token)));
		assertEquals(0, state(call("zmendian/message?token=" + token)));
	}

	@Test
	public void smsCodeIsSentAfterThePictureCodeAndChecked() throws Exception {
		new URL(mBase + "zcommon/getImgYzm?device=dev&time=1").openStream().close();
		String picture = StubServer.store().mCaptchas.get("dev");
		assertEquals(-2, state(call("zcommon/sendCode?mobile=13811112222&device=dev&yzm=0000&type=1")));
		assertEquals(1, state(call("zcommon/sendCode?mobile=13811112222&device=dev&yzm=" + picture.toLowerCase() + "&type=1")));
		String sms = StubServer.store().mSmsCodes.get("13811112222");
		String wrong = sms.equals("000000") ? "111111" : "000000";
		assertEquals(-1, state(call("zcommon/verifyCode?mobile=13811112222&code=" + wrong)));
		assertEquals(1, state(call("zcommon/verifyCode?mobile=13811112222&code=" + sms)));
	}
}
