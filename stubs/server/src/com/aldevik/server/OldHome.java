package com.aldevik.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paths of the older home (MainActivity's AdFragment: counts, ads, service card, daily sign-in,
 * the brokers' replies to price-change requests), the ad page's franchise message and the older
 * account pages (sub-account password, ID-card confirmation). People states as in Company: 2 sent,
 * 8-12 failed; online applications ("enrolls") 0 = not yet handled; bills fanfei_status 1 unpaid.
 */
final class OldHome implements StubServer.Area {
	@Override
	public void register(StubServer server) {
		server.on("zmendian/index", true, this::index);
		server.on("zmendian/getIndexAds", true, call -> {
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> ad : call.mStore.table("ads"))
				ads.add(Store.row("type", ad.get("type"), "title", ad.get("title"), "url", call.link(ad.get("url")), "img", call.link(ad.get("img"))));
			return Call.ok("items", ads);
		});
		server.on("zmendian/signin", true, call -> {
			Map<String, Object> store = call.mStore.row("stores", "mendianid", call.shop());
			String today = LocalDate.now().toString();
			if (today.equals(store.get("signdate")))
				return Call.fail(-1, "今天已经签到过了");
			store.put("signdate", today);
			return Call.ok("msg", "签到成功");
		});
		server.on("zmendian/repriceList", true, call -> {
			Map<String, Object> reply = Call.ok("mobile", call.mStore.object("kefu").get("kefumobile"));
			List<Map<String, Object>> rows = new ArrayList<>(call.mStore.rows("reprices", "mendianid", call.shop()));
			rows.sort((a, b) -> String.valueOf(b.get("addtime")).compareTo(String.valueOf(a.get("addtime"))));
			reply.put("items", call.page(rows, reply));
			return reply;
		});
		server.on("zcommon/jiamengLiuyan", false, call -> {
			if (call.param("linkman").isEmpty() || !call.param("mobile").matches("[0-9-]{7,}"))
				return Call.fail(-1, "请填写联系人和电话");
			call.mStore.table("franchise").add(Store.row("linkman", call.param("linkman"), "mobile", call.param("mobile"),
					"addr", call.param("addr"), "email", call.param("email"), "content", call.param("content")));
			return Call.ok("msg", "提交成功");
		});
		server.on("zmendian/childModifyPass", true, call -> {
			Map<String, Object> user = call.mStore.row("accounts", "userid", call.param("userid"));
			if (Store.num(call.mAccount, "usertype") != 1 || user == null || !Store.same(user.get("mendianid"), call.shop()))
				return Call.fail(-1, "子账号不存在");
			if (call.param("passwd").isEmpty())
				return Call.fail(-2, "请填写密码");
			user.put("passwd", call.param("passwd"));
			return Call.ok("msg", "修改成功");
		});
		server.on("zmendian/confirmIdcard", true, call -> {
			Map<String, Object> card = null;
			for (Map<String, Object> row : call.mStore.rows("aptitudes", "mendianid", call.shop()))
				if (Store.same(row.get("name"), "idcard"))
					card = row;
			if (card == null || Store.num(card, "passed") != 1)
				return Call.fail(-1, "身份证尚未审核通过");
			card.put("state", 1);
			return Call.ok("msg", "已确认");
		});
	}

	/** The home's counts: unpaid bills, new and failed sign-ups, evaluations, unread messages; the owner flag and the service card. */
	private Object index(Call call) {
		Store store = call.mStore;
		int sent = 0, failed = 0, bills = 0, unread = 0;
		for (Map<String, Object> company : store.rows("companies", "mendianid", call.shop()))
			for (Map<String, Object> post : store.rows("recruitments", "huangyeid", company.get("huangyeid")))
				for (Map<String, Object> person : store.rows("people", "zhaopinid", post.get("id"))) {
					long state = Store.num(person, "state");
					if (state == 2)
						sent++;
					else if (state >= 8 && state <= 12)
						failed++;
				}
		for (Map<String, Object> bill : store.rows("bills", "mendianid", call.shop()))
			if (Store.num(bill, "fanfei_status") == 1)
				bills++;
		for (Map<String, Object> message : store.rows("messages", "mendianid", call.shop()))
			if (Store.num(message, "isread") == 0)
				unread++;
		Map<String, Object> shop = store.row("stores", "mendianid", call.shop());
		Map<String, Object> reply = Call.ok("usertype", call.mAccount.get("usertype"),
				"isopen", Me.applyReminder(call),
				"isxinyong", shop.get("isxinyong"), "newbill", bills, "baoming", sent,
				"newcomment", store.rows("comments", "to_mendianid", call.shop()).size(), "cancelbaoming", failed, "noread", unread);
		Map<String, Object> kefu = store.object("kefu");
		reply.put("kefuname", kefu.get("kefuname"));
		reply.put("kefumobile", kefu.get("kefumobile"));
		reply.put("kefuface", call.link(kefu.get("kefuface")));
		return reply;
	}
}
