package com.aldevik.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store's own paths ("me") of the stand-in server: profile and base info with the head photo,
 * the bound phone (old phone verified, then the new one by SMS code), sub-accounts, qualification
 * documents, feedback, the notification switch, my channels with their bonus setting, and the
 * platform's other stores to bind as channels (MeFragment, MeBaseActivity, RegistValidationActivity,
 * MeUpdataMobileActivity, MeSubAccountManagerActivity, AddAccountActivity, MeAuthenticationActivity,
 * MeFeedBackActivity, MeNotifySetActivity, MyChannelActivity, MeAddChannelActivity,
 * SettingBonusActivity, NewChannelActivity). The head photo is kept in memory and served under
 * upload/face/. Document review states (aptitudeList "passed"): -1 none, 0 pending, 1 passed, 2 refused.
 */
final class Me implements StubServer.Area {
	private static final List<String> DOCUMENTS = Arrays.asList("idcard", "license", "xuke", "promise");

	@Override
	public void register(StubServer server) {
		server.on("zmendian/myInfo", true, this::myInfo);
		server.on("zmendian/mendianInfo", true, this::baseInfo);
		server.on("zmendian/upmendianInfo", true, this::saveBaseInfo);
		server.on("zmendian/upmendianface", true, call -> {
			byte[] file = call.mFiles.get("mendian_face");
			if (file == null || file.length == 0)
				return Call.fail(-1, "请选择头像");
			Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.shop());
			long id = call.mStore.nextId("uploads", "id");
			shop.put("face", "upload/face/" + id + ".jpg");
			call.mStore.table("uploads").add(Store.row("id", id, "path", shop.get("face"), "mendianid", call.shop(), "bytes", file));
			return Call.ok("msg", "头像已更新", "imgpath", call.link(shop.get("face")));
		});
		server.on("zmendian/oldMobileVerify", true, call -> {
			if (!call.param("mobile").equals(call.mAccount.get("mobile")))
				return Call.fail(-1, "原手机号不正确");
			if (!call.mStore.smsOk(call.param("mobile"), call.param("code")))
				return Call.fail(-2, "验证码错误");
			call.mStore.mSmsCodes.remove(call.param("mobile"));
			call.mAccount.put("old_mobile_verified", true);
			return Call.ok("msg", "验证成功");
		});
		server.on("zmendian/modifyMobileVerify", true, this::changeMobile);
		server.on("zmendian/childUsers", true, call -> {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> user : call.mStore.rows("accounts", "mendianid", call.shop()))
				if (Store.num(user, "usertype") == 2)
					items.add(Store.row("userid", user.get("userid"), "truename", user.get("truename"), "mobile", user.get("mobile"),
							"username", user.get("username"), "ischange_price", user.get("ischange_price"), "isfinance", user.get("isfinance")));
			return Call.ok("items", items);
		});
		server.on("zmendian/addchilduser", true, this::addChild);
		server.on("zmendian/childModifyInfo", true, this::modifyChild);
		// The documents are uploaded through zmendian/upcard (Finance), one "aptitudes" row an upload.
		server.on("zmendian/aptitudeList", true, call -> {
			Map<String, Object> items = Store.row();
			for (String kind : DOCUMENTS) {
				Map<String, Object> document = null;
				for (Map<String, Object> row : call.mStore.rows("aptitudes", "mendianid", call.shop()))
					if (kind.equals(row.get("name")))
						document = row;
				items.put(kind, document == null ? Store.row("img", "", "passed", -1)
						: Store.row("img", call.link(document.get("path")), "passed", document.get("passed")));
			}
			return Call.ok("items", items);
		});
		server.on("zmendian/fankui", true, call -> {
			if (call.param("text").isEmpty())
				return Call.fail(-1, "内容不能为空");
			Store store = call.mStore;
			store.table("feedback").add(Store.row("id", store.nextId("feedback", "id"), "mendianid", call.shop(),
					"mendianname", store.row("stores", "mendianid", call.shop()).get("mendianname"), "question", call.param("text"),
					"answer", "", "state", 0, "qtime", now()));
			return Call.ok("msg", "提交成功，感谢您的反馈");
		});
		server.on("zmendian/fankuiList", true, this::feedbackList);
		server.on("zmendian/isopen", true, call -> {
			boolean open = call.intParam("isopen", 0) == 1;
			call.mAccount.put("isopen", open ? 1 : 0);
			return Call.ok("msg", open ? "已开启新申请提醒" : "已关闭新申请提醒");
		});
		server.on("zmendian/addChannel", true, call -> saveChannel(call, null));
		server.on("zmendian/modifyChannel", true, call -> {
			Map<String, Object> channel = myChannel(call, call.param("id"));
			return channel == null ? Call.fail(-3, "渠道不存在") : saveChannel(call, channel);
		});
		server.on("zmendian/delChannel", true, call -> {
			Map<String, Object> channel = myChannel(call, call.param("id"));
			if (channel == null)
				return Call.fail(-3, "渠道不存在");
			call.mStore.table("channels").remove(channel);
			return Call.ok("msg", "删除成功");
		});
		server.on("zmendian/getMendianBonus", true, this::bonus);
		server.on("zmendian/getcitybyjingjiren", true, this::cities);
		server.on("zmendian/getAllChannel", true, this::allChannels);
		server.on("zmendian/bind", true, this::bind);
		// The page a sub-account's sign-in details are shared as (AccountSuccessActivity).
		server.on("zcommon/share", false, call -> page(call, "子账号登录信息", "姓名：" + call.param("truename"),
				"手机号：" + call.param("mobile"), "用户名：" + call.param("username"), "密码：" + call.param("password")));
		// The official site of the profile ("sys"), opened from MeAboutActivity.
		server.on("zcommon/site", false, call -> page(call, "门店招聘", String.valueOf(call.mStore.object("site").get("content"))));
		// The about pages MeAboutActivity opens at their literal addresses (through the proxy setting); text from the seed's pages.
		for (String[] about : new String[][] { { "zcommon/zhaopinversion", "版本说明" }, { "zcommon/summary", "系统介绍" }, { "scommon/accountinfo", "官方账号" } }) {
			String name = about[0].substring(about[0].indexOf('/') + 1);
			server.on(about[0], false, call -> page(call, about[1], String.valueOf(call.mStore.object("pages").get(name))));
		}
		server.on("upload/face/*", false, call -> {
			Map<String, Object> upload = call.mStore.row("uploads", "path", call.mPath);
			call.mType = "image/jpeg";
			return upload == null ? null : upload.get("bytes");
		});
	}

	private Object myInfo(Call call) {
		Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.shop());
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return Call.ok("items", Store.row("truename", call.mAccount.get("truename"), "times", hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上",
				"face", call.link(shop.get("face")), "msg", shop.get("mendianname"), "valid_time", "", "sys", call.link("zcommon/site"),
				"isopen", applyReminder(call)));
	}

	/** The account's new-application reminder (zmendian/isopen): on until turned off. */
	static Object applyReminder(Call call) {
		return call.mAccount.getOrDefault("isopen", 1);
	}

	private Object baseInfo(Call call) {
		Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.shop());
		Map<String, Object> account = call.mAccount;
		return Call.ok("items", Store.row("face", call.link(shop.get("face")), "name", shop.get("name"), "truename", account.get("truename"),
				"mobile", account.get("mobile"), "sex", account.containsKey("sex") ? account.get("sex") : "", "address", shop.get("address"),
				"firstid", shop.get("provinceid"), "firstname", shop.get("provincename"), "secondname", shop.get("cityname"),
				"thirdid", shop.get("areaid"), "thirdname", shop.get("areaname")));
	}

	/** Contact, sex, area and address. The bound phone changes only through modifyMobileVerify. */
	private Object saveBaseInfo(Call call) {
		if (call.param("truename").isEmpty())
			return Call.fail(-1, "请填写联系人");
		Map<String, Object> place = Account.place(call.mStore, call.param("cityid"));
		if (place == null)
			return Call.fail(-2, "请选择所在地区");
		Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.shop());
		shop.putAll(place);
		shop.put("address", call.param("address"));
		call.mAccount.put("truename", call.param("truename"));
		call.mAccount.put("sex", call.param("sex"));
		return Call.ok("msg", "保存成功");
	}

	/** The new phone needs the old one verified first (oldMobileVerify) and its own SMS code. */
	private Object changeMobile(Call call) {
		String mobile = call.param("mobile");
		if (!Boolean.TRUE.equals(call.mAccount.get("old_mobile_verified")))
			return Call.fail(-3, "请先验证原手机号");
		if (!mobile.matches("1\\d{10}"))
			return Call.fail(-1, "手机号格式不正确");
		if (!call.mStore.smsOk(mobile, call.param("code")))
			return Call.fail(-2, "验证码错误");
		call.mStore.mSmsCodes.remove(mobile);
		call.mAccount.remove("old_mobile_verified");
		call.mAccount.put("mobile", mobile);
		return Call.ok("msg", "手机号修改成功");
	}

	/** Only the store's main account (usertype 1) manages sub-accounts; they sign in like it. */
	private Object addChild(Call call) {
		Store store = call.mStore;
		if (Store.num(call.mAccount, "usertype") != 1)
			return Call.fail(-3, "子账号无此权限");
		Object refused = childFields(call, null);
		if (refused != null)
			return refused;
		if (call.param("passwd").isEmpty())
			return Call.fail(-4, "请填写密码");
		store.table("accounts").add(Store.row("userid", store.nextId("accounts", "userid"), "username", call.param("username"),
				"passwd", call.param("passwd"), "truename", call.param("truename"), "mobile", call.param("mobile"), "mendianid", call.shop(),
				"usertype", 2, "ischange_price", call.intParam("ischange_price", 0), "isfinance", call.intParam("isfinance", 0)));
		return Call.ok("msg", "添加成功");
	}

	/** Name, phone, user name and (when given) password; the rights stay as they were added. */
	private Object modifyChild(Call call) {
		if (Store.num(call.mAccount, "usertype") != 1)
			return Call.fail(-3, "子账号无此权限");
		Map<String, Object> user = call.mStore.row("accounts", "userid", call.param("userid"));
		if (user == null || !Store.same(user.get("mendianid"), call.shop()) || Store.num(user, "usertype") != 2)
			return Call.fail(-5, "子账号不存在");
		Object refused = childFields(call, user);
		if (refused != null)
			return refused;
		user.put("username", call.param("username"));
		user.put("truename", call.param("truename"));
		user.put("mobile", call.param("mobile"));
		if (!call.param("passwd").isEmpty())
			user.put("passwd", call.param("passwd"));
		return Call.ok("msg", "修改成功");
	}

	/** The refusal of a sub-account's user name (unique, other than self's) and phone, or null. */
	private static Object childFields(Call call, Map<String, Object> self) {
		if (call.param("username").isEmpty())
			return Call.fail(-1, "请填写用户名");
		Map<String, Object> owner = call.mStore.row("accounts", "username", call.param("username"));
		if (owner != null && owner != self)
			return Call.fail(-2, "用户名已存在");
		// The older account dialog sends no phone; one that is sent must be a phone number.
		if (!call.param("mobile").isEmpty() && !call.param("mobile").matches("1\\d{10}"))
			return Call.fail(-6, "手机号格式不正确");
		return null;
	}

	/** s 0 = all of the store's suggestions, 1 = the adopted ones (state 1); newest first, in "item". */
	private Object feedbackList(Call call) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : call.mStore.rows("feedback", "mendianid", call.shop()))
			if (call.intParam("s", 0) != 1 || Store.num(row, "state") == 1)
				rows.add(0, row);
		Map<String, Object> reply = Call.ok();
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> row : call.page(rows, reply))
			items.add(Store.row("question", row.get("question"), "answer", row.get("answer"), "mendianname", row.get("mendianname"),
					"state", row.get("state"), "qtime", row.get("qtime")));
		reply.put("item", items);
		return reply;
	}

	private Map<String, Object> myChannel(Call call, Object id) {
		Map<String, Object> channel = call.mStore.row("channels", "id", id);
		return channel != null && Store.same(channel.get("mendianid"), call.shop()) ? channel : null;
	}

	/** Adds (channel null) or edits a channel; a bonus setting sent with it becomes the store's. */
	@SuppressWarnings("unchecked")
	private Object saveChannel(Call call, Map<String, Object> channel) {
		Store store = call.mStore;
		long type = call.intParam("channelType", 0);
		if (call.param("name").isEmpty())
			return Call.fail(-1, "渠道名称不能为空");
		if (type < 1 || type > 3)
			return Call.fail(-2, "请选择渠道类型");
		List<Object> bonus = null;
		String data = call.param("bonusData");
		if (!data.isEmpty() && !data.equals("null")) {
			try {
				bonus = (List<Object>) ((Map<String, Object>) Json.parse(data)).get("bonusData");
			} catch (RuntimeException e) {
				bonus = null;
			}
			if (bonus == null)
				return Call.fail(-4, "提成设置有误");
		}
		if (channel == null) {
			channel = Store.row("id", store.nextId("channels", "id"), "mendianid", call.shop(), "username", "", "addbybaoming", 0);
			store.table("channels").add(channel);
		}
		channel.put("bianhao", call.param("bianhao"));
		channel.put("mendianname", call.param("name"));
		channel.put("mobile", call.param("mobile"));
		channel.put("type", type);
		if (bonus != null) {
			Map<String, Object> setting = store.row("bonuses", "mendianid", call.shop());
			if (setting == null)
				store.table("bonuses").add(setting = Store.row("mendianid", call.shop()));
			setting.put("bonus_diff", call.intParam("bonus_diff", 0));
			setting.put("items", bonus);
		}
		return Call.ok("msg", call.mPath.endsWith("addChannel") ? "添加成功" : "修改成功", "mendianid", channel.get("id"));
	}

	/**
	 * One row a company of the store: bonus_diff 0 = each company its own entry (by huangye_id),
	 * 1 = the one entry for all. jiesuan_type 0 = a commission ratio, 1 = a bonus amount.
	 */
	private Object bonus(Call call) {
		Map<String, Object> setting = call.mStore.row("bonuses", "mendianid", call.shop());
		long diff = setting == null ? 0 : Store.num(setting, "bonus_diff");
		List<Map<String, Object>> entries = setting == null ? new ArrayList<>() : Store.list(setting, "items");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> company : call.mStore.rows("companies", "mendianid", call.shop())) {
			Map<String, Object> entry = null;
			for (Map<String, Object> e : entries)
				if (diff == 1 || Store.same(e.get("huangye_id"), company.get("huangyeid")))
					entry = e;
			items.add(Store.row("huangyeid", company.get("huangyeid"), "companyname", company.get("companyname"),
					"anzhi_userid", call.mAccount.get("userid"), "jiesuan_userid", call.mAccount.get("userid"),
					"truename", call.mAccount.get("truename"), "jiesuan_type", entry == null ? "0" : String.valueOf(entry.get("jiesuan_type")),
					"money", entry == null || entry.get("money") == null ? "" : String.valueOf(entry.get("money"))));
		}
		return Call.ok("bonus_diff", diff, "items", items);
	}

	/** The cities (second level of the city tree) where the platform has other stores, with their index letter. */
	private Object cities(Call call) {
		Set<String> used = new HashSet<>();
		for (Map<String, Object> shop : otherStores(call))
			used.add(String.valueOf(shop.get("cityid")));
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> province : call.mStore.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items"))
				if (used.contains(String.valueOf(city.get("id"))))
					items.add(Store.row("id", city.get("id"), "name", city.get("name"), "letter", city.get("letter")));
		return Call.ok("items", items);
	}

	/** seconid "0" = every city, else city ids joined by commas; type -1 = every kind, else iszhiying. */
	private Object allChannels(Call call) {
		Set<String> cities = new HashSet<>(Arrays.asList(call.param("seconid").split(",")));
		int type = call.intParam("type", -1);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> shop : otherStores(call))
			if ((cities.contains("0") || cities.contains(String.valueOf(shop.get("cityid"))))
					&& (type == -1 || Store.num(shop, "iszhiying") == type) && bound(call, shop) == null)
				rows.add(shop);
		Map<String, Object> reply = Call.ok();
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> shop : call.page(rows, reply)) {
			Map<String, Object> owner = owner(call, shop);
			items.add(Store.row("id", shop.get("mendianid"), "name", shop.get("mendianname"), "truename", owner.get("truename"),
					"mobile", owner.get("mobile"), "iszhiying", Store.num(shop, "iszhiying"), "address",
					"" + shop.get("cityname") + shop.get("areaname") + shop.get("address")));
		}
		reply.put("items", items);
		return reply;
	}

	/** A store of the platform becomes a job channel (type 1) of mine, named after it. */
	private Object bind(Call call) {
		Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.param("mendianid"));
		if (shop == null || Store.same(shop.get("mendianid"), call.shop()))
			return Call.fail(-1, "门店不存在");
		if (bound(call, shop) != null)
			return Call.fail(-2, "该门店已是您的渠道");
		Map<String, Object> owner = owner(call, shop);
		long id = call.mStore.nextId("channels", "id");
		call.mStore.table("channels").add(Store.row("id", id, "mendianid", call.shop(), "bianhao", "ZD" + shop.get("mendianid"),
				"mendianname", shop.get("mendianname"), "mobile", owner.get("mobile"), "username", owner.get("username"), "type", 1,
				"addbybaoming", 0, "bindid", shop.get("mendianid")));
		return Call.ok("msg", "添加成功");
	}

	private List<Map<String, Object>> otherStores(Call call) {
		List<Map<String, Object>> shops = new ArrayList<>();
		for (Map<String, Object> shop : call.mStore.table("stores"))
			if (!Store.same(shop.get("mendianid"), call.shop()))
				shops.add(shop);
		return shops;
	}

	private Map<String, Object> bound(Call call, Map<String, Object> shop) {
		for (Map<String, Object> channel : call.mStore.rows("channels", "mendianid", call.shop()))
			if (Store.same(channel.get("bindid"), shop.get("mendianid")))
				return channel;
		return null;
	}

	/** The store's main account (usertype 1); an empty row if it has none. */
	private static Map<String, Object> owner(Call call, Map<String, Object> shop) {
		for (Map<String, Object> user : call.mStore.rows("accounts", "mendianid", shop.get("mendianid")))
			if (Store.num(user, "usertype") == 1)
				return user;
		return Store.row("truename", "", "mobile", "", "username", "");
	}

	/** A plain HTML page: the title, then each line as a paragraph. */
	private static byte[] page(Call call, String title, String... lines) {
		call.mType = "text/html;charset=UTF-8";
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body><h3>"
				+ escape(title) + "</h3>");
		for (String line : lines)
			html.append("<p>").append(escape(line)).append("</p>");
		return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
