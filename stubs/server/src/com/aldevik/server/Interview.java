package com.aldevik.server;

import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Interview paths of the stand-in server: an interview session held on site is uploaded as one
 * JSON document (zinterview/handleInteview: company, channels, people with their result), kept as
 * an "interviews" row with its "interview_people", listed by company and by sending channel, and
 * its people's results changed later. A person's user_status: 0 not yet decided, 1 passed,
 * 2 not passed (InterViewHistoryDetailPeopleAdapter); state 3 of interviewState deletes the person.
 * A channel is keyed by its id, or by its name when it has none (channels entered on the phone).
 */
final class Interview implements StubServer.Area {
	/** Rough pinyin initials of Chinese names: the first character of each letter's range. */
	private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ", BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final Collator CHINESE = Collator.getInstance(Locale.CHINA);

	@Override
	public void register(StubServer server) {
		server.on("zinterview/handleInteview", true, this::upload);
		server.on("zinterview/interviewRecord", true, this::sessions);
		server.on("zinterview/interviewRecordInfo", true, call -> {
			Map<String, Object> session = session(call);
			if (session == null)
				return Call.fail(-1, "面试记录不存在");
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> channel : channels(call, session)) {
				int[] counts = counts(people(call, session, channel.get("songren_mendianid"), 0));
				items.add(Store.row("songren_mendianid", channel.get("songren_mendianid"), "songren_mendianname",
						channel.get("songren_mendianname"), "songren_mendiantype", channel.get("songren_mendiantype"), "total", counts[3],
						"join_num", counts[0], "pass_num", counts[1], "nopass_num", counts[2]));
			}
			return Call.ok("items", items, "companyitems", Store.row("addtime", session.get("addtime"), "companyname",
					session.get("companyname"), "total", counts(people(call, session, "0", 0))[3]));
		});
		server.on("zinterview/interviewGongyou", true, call -> {
			Map<String, Object> session = session(call);
			if (session == null)
				return Call.fail(-1, "面试记录不存在");
			String channel = call.param("songren_mendianid");
			List<Map<String, Object>> people = people(call, session, channel.isEmpty() ? "0" : channel, call.intParam("state", 0));
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> person : people)
				items.add(Store.row("id", person.get("id"), "zhaopinid", person.get("zhaopinid"), "jobname", person.get("jobname"),
						"truename", person.get("truename"), "idcard", person.get("idcard"), "sort", person.get("sort"), "user_status",
						person.get("user_status")));
			Map<String, Object> reply = Call.ok("items", items);
			for (Map<String, Object> row : channels(call, session))
				if (Store.same(row.get("songren_mendianid"), channel)) {
					int[] counts = counts(people(call, session, channel, 0));
					reply.put("songrenitems", Store.row("songren_mendianname", row.get("songren_mendianname"), "songren_mendiantype",
							row.get("songren_mendiantype"), "total", counts[3], "join_num", counts[0], "succ_num", counts[1], "fail_num",
							counts[2]));
				}
			return reply;
		});
		server.on("zinterview/interviewState", true, call -> {
			int state = call.intParam("state", -1);
			if (state < 1 || state > 3)
				return Call.fail(-1, "状态不正确");
			Set<String> ids = new HashSet<>(Arrays.asList(call.param("ids").split(",")));
			List<Map<String, Object>> people = new ArrayList<>();
			for (Map<String, Object> person : call.mStore.rows("interview_people", "mendianid", call.shop()))
				if (ids.contains(String.valueOf(person.get("id"))))
					people.add(person);
			if (people.isEmpty())
				return Call.fail(-1, "请选择工友");
			for (Map<String, Object> person : people)
				if (state == 3) {
					call.mStore.table("interview_people").remove(person);
				} else {
					person.put("user_status", state);
					person.put("remarks", state == 2 ? call.param("remarks") : "");
				}
			return Call.ok();
		});
		// The summary page a shared or mailed session link opens.
		server.on("zinterview/share", false, call -> {
			Map<String, Object> session = call.mStore.row("interviews", "id", call.param("id"));
			if (session == null)
				return null;
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
					.append(session.get("sharetitle")).append("</h3><p>").append(session.get("sharecontent")).append("</p><ul>");
			for (Map<String, Object> channel : channels(call, session)) {
				int[] counts = counts(people(call, session, channel.get("songren_mendianid"), 0));
				html.append("<li>").append(channel.get("songren_mendianname")).append(": 共").append(counts[3]).append("人, 通过")
						.append(counts[1]).append("人, 未通过").append(counts[2]).append("人, 未确认").append(counts[0]).append("人</li>");
			}
			call.mType = "text/html;charset=UTF-8";
			return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
		});
	}

	/** Stores an uploaded session: interviewData as the app builds it (InterViewResultActivity). */
	@SuppressWarnings("unchecked")
	private Object upload(Call call) {
		Map<String, Object> data;
		List<Map<String, Object>> people;
		try {
			data = (Map<String, Object>) Json.parse(call.param("interviewData"));
			people = (List<Map<String, Object>>) data.get("peoples");
		} catch (RuntimeException e) {
			return Call.fail(-1, "面试数据格式不正确");
		}
		Map<String, Object> company = data.get("company") instanceof Map ? (Map<String, Object>) data.get("company") : null;
		if (people == null || people.isEmpty() || company == null || String.valueOf(company.get("companyId")).isEmpty())
			return Call.fail(-1, "没有面试工友");
		Store store = call.mStore;
		long id = store.nextId("interviews", "id");
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Store.num(data, "time") * 1000));
		String content = company.get("companyName") + " " + time + " 面试" + people.size() + "人";
		store.table("interviews").add(Store.row("id", id, "mendianid", call.shop(), "huangyeid", company.get("companyId"), "companyname",
				company.get("companyName"), "addtime", time, "shareurl", call.link("zinterview/share?id=" + id), "sharetitle",
				"面试结果汇总", "sharecontent", content));
		for (Map<String, Object> person : people) {
			String channelId = String.valueOf(person.getOrDefault("channelId", ""));
			store.table("interview_people").add(Store.row("id", store.nextId("interview_people", "id"), "recordid", id, "mendianid",
					call.shop(), "zhaopinid", person.get("postRecruitId"), "jobname", person.get("postName"), "truename",
					person.get("name"), "idcard", person.get("idCard"), "mobile", person.get("phone"), "sex", person.get("sex"),
					"user_status", Store.num(person, "type"), "remarks", person.get("remarks"), "sort",
					initial(String.valueOf(person.get("name"))), "songren_mendianid",
					channelId.isEmpty() || "null".equals(channelId) ? person.get("channelName") : channelId, "songren_mendianname",
					person.get("channelName"), "songren_mendiantype", Store.num(person, "channelType")));
		}
		return Call.ok("msg", "上传成功");
	}

	/** The store's sessions, newest first; huangyeid "0" lists every company's. */
	private Object sessions(Call call) {
		List<Object> items = new ArrayList<>();
		String company = call.param("huangyeid");
		for (Map<String, Object> session : call.mStore.rows("interviews", "mendianid", call.shop())) {
			if (!"0".equals(company) && !Store.same(session.get("huangyeid"), company))
				continue;
			int[] counts = counts(people(call, session, "0", 0));
			Map<String, Object> item = new LinkedHashMap<>(session);
			item.remove("mendianid");
			item.putAll(Store.row("total", counts[3], "join_num", counts[0], "succ_num", counts[1], "fail_num", counts[2]));
			items.add(0, item);
		}
		return Call.ok("items", items);
	}

	private static Map<String, Object> session(Call call) {
		Map<String, Object> session = call.mStore.row("interviews", "id", call.param("interview_record_id"));
		return session != null && Store.same(session.get("mendianid"), call.shop()) ? session : null;
	}

	/**
	 * The session's people sent by one channel ("0": all), ordered by initial and name; state 1
	 * keeps only those whose result is not decided yet.
	 */
	private static List<Map<String, Object>> people(Call call, Map<String, Object> session, Object channel, int state) {
		List<Map<String, Object>> people = new ArrayList<>();
		for (Map<String, Object> person : call.mStore.rows("interview_people", "recordid", session.get("id")))
			if (("0".equals(String.valueOf(channel)) || Store.same(person.get("songren_mendianid"), channel))
					&& (state != 1 || Store.num(person, "user_status") == 0))
				people.add(person);
		people.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("sort")))
				.thenComparing(p -> String.valueOf(p.get("truename")), CHINESE));
		return people;
	}

	/** The session's channels, in the order their first person was uploaded. */
	private static List<Map<String, Object>> channels(Call call, Map<String, Object> session) {
		Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
		for (Map<String, Object> person : call.mStore.rows("interview_people", "recordid", session.get("id")))
			channels.putIfAbsent(String.valueOf(person.get("songren_mendianid")), person);
		return new ArrayList<>(channels.values());
	}

	/** Not decided, passed, not passed, all. */
	private static int[] counts(List<Map<String, Object>> people) {
		int[] counts = new int[4];
		for (Map<String, Object> person : people) {
			int status = (int) Store.num(person, "user_status");
			if (status >= 0 && status <= 2)
				counts[status]++;
			counts[3]++;
		}
		return counts;
	}

	/** A name's initial for the letter index: a Latin letter as it is, a Chinese character by its pinyin range, else "#". */
	static String initial(String name) {
		if (name.isEmpty())
			return "#";
		String first = name.substring(0, 1);
		if (first.matches("[A-Za-z]"))
			return first.toUpperCase();
		if (!first.matches("[\u4e00-\u9fa5]"))
			return "#";
		for (int i = BOUNDS.length() - 1; i >= 0; i--)
			if (CHINESE.compare(first, BOUNDS.substring(i, i + 1)) >= 0)
				return INITIALS.substring(i, i + 1);
		return "#";
	}
}
