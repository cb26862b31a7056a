package com.aldevik.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home paths of the stand-in server: the recruit home (RecruitFragment: companies with their posts,
 * counts, notice, unpaid bills), channels, ads, messages, and the version file with the APK it
 * names (HomeActivity, VersionDialog). People states: 2 sent, 7 interview passed, 4 entered, 5 left
 * (SearchPeopleAdapter); online applications ("enrolls") 0 = not yet handled (EnrollPeopleAdapter).
 */
final class Home implements StubServer.Area {
	@Override
	public void register(StubServer server) {
		server.on("zindex/getIndex", true, this::index);
		server.on("zmendian/myChannel", true, this::channels);
		server.on("zindex/getIndexAds", true, call -> {
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> ad : call.mStore.table("ads"))
				ads.add(Store.row("type", ad.get("type"), "title", ad.get("title"), "url", call.link(ad.get("url")), "img", call.link(ad.get("img"))));
			return Call.ok("items", ads);
		});
		server.on("zmendian/message", true, this::messages);
		server.on("zmendian/delmessage", true, call -> {
			Set<String> ids = new HashSet<>(Arrays.asList(call.param("messageid").split(",")));
			return call.mStore.table("messages").removeIf(m -> Store.same(m.get("mendianid"), call.shop()) && ids.contains(String.valueOf(m.get("id"))))
					? Call.ok("msg", "删除成功") : Call.fail(-1, "消息不存在");
		});
		server.on("zcommon/version", false, call -> {
			Map<String, Object> reply = Call.ok();
			reply.putAll(call.mStore.object("version"));
			reply.remove("apkfile");
			return reply;
		});
		server.on("project/zhao/down/*", false, call -> {
			Map<String, Object> version = call.mStore.object("version");
			Path apk = call.mStore.mDir.resolve(String.valueOf(version.get("apkfile")));
			if (!call.mPath.endsWith("/" + version.get("apkname")) || !Files.isRegularFile(apk))
				return null;
			call.mType = "application/vnd.android.package-archive";
			return Files.readAllBytes(apk);
		});
		// The older version check (service.VersionChecker) reads this file at its literal address
		// (ApiUrls.CHECK_VERSION), reached through the JVM's proxy setting.
		server.on("down/client/zhao/ver.txt", false, call -> {
			Map<String, Object> version = call.mStore.object("version");
			return Store.row("verCode", version.get("versioncode"), "content", version.get("content"), "apkname", version.get("apkname"));
		});
		// Web pages: a notice by id (the recruit home's notice and ads), the terms (ServiceNoticeActivity).
		server.on("zcommon/gonggao", false, call -> {
			Map<String, Object> notice = call.mStore.row("notices", "id", call.param("id"));
			return notice == null ? null : page(call, notice.get("title"), notice.get("content"));
		});
		server.on("zcommon/service", false, call -> page(call, "服务条款", call.mStore.object("pages").get("service")));
		// The ads' pictures: a placeholder drawn with the picture's name.
		server.on("ad/*", false, call -> {
			if (call.mStore.row("ads", "img", call.mPath) == null)
				return null;
			call.mType = "image/png";
			return StubServer.png(call.mPath.substring(3), 640, 200);
		});
	}

	private static byte[] page(Call call, Object title, Object text) {
		call.mType = "text/html;charset=UTF-8";
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private Object index(Call call) {
		Store store = call.mStore;
		List<Object> companies = new ArrayList<>();
		for (Map<String, Object> company : store.rows("companies", "mendianid", call.shop())) {
			List<Map<String, Object>> posts = store.rows("recruitments", "huangyeid", company.get("huangyeid"));
			int sent = 0, state = posts.isEmpty() ? 2 : 3;
			for (Map<String, Object> post : posts) {
				for (Map<String, Object> person : store.rows("people", "zhaopinid", post.get("id")))
					if (Store.num(person, "state") == 2)
						sent++;
				if (Store.num(post, "state") == 1)
					state = 1;
			}
			// 1 recruiting, 2 publishing not finished (no post yet), 3 ended
			companies.add(Store.row("huangyeid", company.get("huangyeid"), "companyname", company.get("companyname"),
					"zhaopin_state", state, "newbaoming", sent, "zhaopinitems", posts));
		}
		int unread = 0, undealt = 0;
		for (Map<String, Object> message : store.rows("messages", "mendianid", call.shop()))
			if (Store.num(message, "isread") == 0)
				unread++;
		for (Map<String, Object> enroll : store.rows("enrolls", "mendianid", call.shop()))
			if (Store.num(enroll, "state") == 0)
				undealt++;
		Set<Object> billed = new HashSet<>();
		long money = 0;
		for (Map<String, Object> bill : store.rows("bills", "mendianid", call.shop()))
			if (Store.num(bill, "fanfei_status") == 1) {
				billed.add(String.valueOf(bill.get("huangyeid")));
				money += Store.num(bill, "money");
			}
		List<Map<String, Object>> notices = store.table("notices");
		Map<String, Object> reply = Call.ok("noreadCount", unread, "nodealCount", undealt, "items", companies,
				"billitems", Store.row("companycount", billed.size(), "totalmoney", money));
		if (!notices.isEmpty()) {
			Map<String, Object> notice = new HashMap<>(notices.get(notices.size() - 1));
			notice.put("url", call.link(notice.get("url")));
			reply.put("gonggaoitems", notice);
		}
		return reply;
	}

	private Object channels(Call call) {
		List<Map<String, Object>> channels = call.mStore.rows("channels", "mendianid", call.shop());
		int[] counts = new int[4];
		// type 1 = the platform's job channels, 2 = private, 3 = salesmen (MeAddChannelActivity)
		for (Map<String, Object> channel : channels)
			if (Store.num(channel, "type") >= 1 && Store.num(channel, "type") <= 3)
				counts[(int) Store.num(channel, "type")]++;
		return Call.ok("items", channels, "countItems", Store.row("zhiduoduo_channel_count", counts[1],
				"private_channel_count", counts[2], "worker_channel_count", counts[3], "total_count", channels.size()));
	}

	/** Newest first, with the read flag as it was; listing them marks them read. */
	private Object messages(Call call) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> message : call.mStore.rows("messages", "mendianid", call.shop())) {
			items.add(0, Store.row("id", message.get("id"), "name", message.get("name"), "content", message.get("content"),
					"updatetime", message.get("updatetime"), "isread", message.get("isread")));
			message.put("isread", 1);
		}
		return Call.ok("items", items);
	}
}
