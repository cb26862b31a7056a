package com.aldevik.server;

import java.util.Map;

/**
 * Account paths of the stand-in server: sign-in with the stored password (token out), picture and
 * SMS codes, registration, the city tree, password reset and change, sign-out. States follow the
 * screens that read them: CLogActivity (login), RegistActivity (newreg), ForgetPsdActivity and
 * RetrievePassWordActivity (getpasswd1/2), ResetCodeCallBack (getpasswd3).
 */
final class Account implements StubServer.Area {
	/** Wrong passwords in a row that lock an account, and for how long (CLogActivity's -2/-6). */
	private static final int MAX_ERRORS = 5;
	private static final long LOCK_MILLIS = 3600_000L;

	@Override
	public void register(StubServer server) {
		server.on("zcommon/login", false, this::login);
		server.on("zcommon/getImgYzm", false, call -> {
			call.mType = "image/png";
			return StubServer.png(call.mStore.newCaptcha(call.param("device")), 100, 36);
		});
		server.on("zcommon/sendCode", false, this::sendCode);
		server.on("zcommon/verifyCode", false, call -> call.mStore.smsOk(call.param("mobile"), call.param("code"))
				? Call.ok("msg", "验证成功") : Call.fail(-1, "验证码错误"));
		server.on("zcommon/newreg", false, this::newAccount);
		server.on("zcommon/getcitysong", false, call -> call.mStore.table("cities"));
		server.on("zcommon/getpasswd1", false, this::forget);
		server.on("zcommon/getpasswd2", false, this::reset);
		server.on("zcommon/getpasswd3", false, call -> {
			Map<String, Object> user = call.mStore.row("accounts", "userid", call.param("userid"));
			if (user == null)
				return Call.fail(-1, "请输入用户Id");
			// The resend carries the picture code of step 1 (ResetCodeCallBack: -2).
			if (!call.mStore.captchaOk(call.param("device"), call.param("yzm")))
				return Call.fail(-2, "图片验证码错误");
			call.mStore.sendSms(String.valueOf(user.get("mobile")));
			return Call.ok("msg", "验证码已发送");
		});
		server.on("zmendian/modifyPass", true, this::modify);
		server.on("zmendian/logout", true, call -> {
			call.mStore.mTokens.remove(call.param("token"));
			return Call.ok("msg", "已退出");
		});
	}

	/** The reply is kept whole by the app (sp_user_info): the account's and its store's fields. */
	private Object login(Call call) {
		String name = call.param("uname"), password = call.param("passwd");
		if (name.isEmpty())
			return Call.fail(-4, "用户名不能为空");
		if (password.isEmpty())
			return Call.fail(-5, "密码不能为空");
		Map<String, Object> user = call.mStore.row("accounts", "username", name);
		if (user == null)
			return Call.fail(-1, "用户不存在");
		long errors = Store.num(user, "errorNum");
		boolean locked = errors >= MAX_ERRORS;
		if (locked && System.currentTimeMillis() < Store.num(user, "locked_until"))
			return Call.fail(-6, "密码输入错误超过5次，请过1小时后再试");
		if (!password.equals(user.get("passwd"))) {
			user.put("errorNum", errors = locked ? 1 : errors + 1);
			user.put("locked_until", System.currentTimeMillis() + LOCK_MILLIS);
			Map<String, Object> reply = Call.fail(-2, "密码错误");
			reply.put("errorNum", errors);
			return reply;
		}
		user.put("errorNum", 0);
		// The phone's push binding (PushMessageReceiver.onBind): where this account's pushes go.
		if (!call.param("channel_id").isEmpty()) {
			user.put("channel_id", call.param("channel_id"));
			user.put("user_id", call.param("user_id"));
			System.out.println("Push binding of " + name + ": channel " + call.param("channel_id") + ", user " + call.param("user_id"));
		}
		Map<String, Object> reply = Call.ok("msg", "登录成功", "token", call.mStore.newToken(user), "errorNum", 0);
		reply.putAll(call.mStore.row("stores", "mendianid", user.get("mendianid")));
		for (String key : new String[] { "userid", "truename", "mobile", "usertype", "ischange_price", "isfinance" })
			reply.put(key, user.get(key));
		return reply;
	}

	/** type 1 = register, 3 = verify the phone: both send a code once the picture code fits. */
	private Object sendCode(Call call) {
		if (!call.mStore.captchaOk(call.param("device"), call.param("yzm")))
			return Call.fail(-2, "图片验证码错误");
		if (!call.param("mobile").matches("1\\d{10}"))
			return Call.fail(-1, "手机号格式不正确");
		call.mStore.sendSms(call.param("mobile"));
		return Call.ok("msg", "验证码已发送");
	}

	/** RegistActivity sends the referee as "email" and the SMS code as "code"; cityid is an area id. */
	private Object newAccount(Call call) {
		Store store = call.mStore;
		String name = call.param("uname"), mobile = call.param("mobile");
		if (name.isEmpty())
			return Call.fail(-1, "请填写用户名");
		if (store.row("accounts", "username", name) != null)
			return Call.fail(-2, "用户名已存在");
		if (call.param("passwd").isEmpty())
			return Call.fail(-3, "请填写密码");
		if (call.param("name").isEmpty())
			return Call.fail(-5, "请填写门店名称");
		if (!store.smsOk(mobile, call.param("code")))
			return Call.fail(-10, "手机验证码错误");
		Map<String, Object> place = place(store, call.param("cityid"));
		if (place == null)
			return Call.fail(-999, "请选择所在地区");
		long shop = store.nextId("stores", "mendianid");
		Map<String, Object> row = Store.row("mendianid", shop, "mendianname", call.param("name"), "name", call.param("name"),
				"face", "", "isxinyong", 0, "address", "", "referee", call.param("email"));
		row.putAll(place);
		store.table("stores").add(row);
		store.table("accounts").add(Store.row("userid", store.nextId("accounts", "userid"), "username", name,
				"passwd", call.param("passwd"), "truename", call.param("truename"), "mobile", mobile, "mendianid", shop,
				"usertype", 1, "ischange_price", 1, "isfinance", 1));
		store.mSmsCodes.remove(mobile);
		return Call.ok("msg", "注册成功");
	}

	/** Step 1 of a reset: the picture code and the user name; the code goes to the account's phone. */
	private Object forget(Call call) {
		if (!call.mStore.captchaOk(call.param("device"), call.param("yzm")))
			return Call.fail(-3, "图片验证码错误");
		Map<String, Object> user = call.mStore.row("accounts", "username", call.param("uname"));
		if (user == null)
			return Call.fail(-1, "用户不存在");
		call.mStore.sendSms(String.valueOf(user.get("mobile")));
		return Call.ok("msg", "验证码已发送", "userid", user.get("userid"), "mobile", user.get("mobile"));
	}

	private Object reset(Call call) {
		Map<String, Object> user = call.mStore.row("accounts", "userid", call.param("userid"));
		if (user == null)
			return Call.fail(-1, "用户不存在");
		Object refused = newPassword(call);
		if (refused != null)
			return refused;
		String mobile = String.valueOf(user.get("mobile"));
		if (!call.mStore.smsOk(mobile, call.param("code")))
			return Call.fail(-999, "验证码错误");
		call.mStore.mSmsCodes.remove(mobile);
		user.put("passwd", call.param("passwd"));
		user.put("errorNum", 0);
		return Call.ok("msg", "密码已重置，请重新登录");
	}

	private Object modify(Call call) {
		if (!call.param("oldpass").equals(call.mAccount.get("passwd")))
			return Call.fail(-1, "原密码错误");
		Object refused = newPassword(call);
		if (refused != null)
			return refused;
		call.mAccount.put("passwd", call.param("passwd"));
		return Call.ok("msg", "修改成功");
	}

	/** The refusal of a new password ("passwd") and its repeat ("repasswd"), or null. */
	private static Object newPassword(Call call) {
		if (call.param("passwd").isEmpty())
			return Call.fail(-2, "请输入新密码");
		if (!call.param("passwd").equals(call.param("repasswd")))
			return Call.fail(-3, "两次输入的密码不一致");
		return null;
	}

	/** Province, city and area of an area id in the city tree. */
	static Map<String, Object> place(Store store, String areaId) {
		for (Map<String, Object> province : store.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items"))
				for (Map<String, Object> area : Store.list(city, "thirditems"))
					if (Store.same(area.get("id"), areaId))
						return Store.row("provinceid", province.get("id"), "provincename", province.get("name"),
								"cityid", city.get("id"), "cityname", city.get("name"), "areaid", area.get("id"), "areaname", area.get("name"));
		return null;
	}
}
