package com.aldevik.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Company paths of the stand-in server: one company's recruitment (CompanyActivity: info and counts
 * for a period, stop, restart, refresh, delete; CompanyDetailActivity's page), the
 * people sent to it (lists by type, date and channel; lost, interview passed, joined, quit,
 * deleted; return fees and their confirmation; search; profile, trace and notes), entering people
 * by hand (zbulu/inputWorker, channel search) and the online applications (EnrollPeopleActivity).
 *
 * People rows ("people") carry state 2 sent, 7 interview passed, 4 joined, 5 quit, 8 failed the
 * interview, 10 failed to join; list type 1-5 of zgongyou/gongyoupages picks states 2, 7, 4, 5 and
 * 8-12, each dated by its own day (baoming_time, interview_time, ruzhi_time, lizhi_time,
 * updatetime). A joined person gets return fees ("fanfei") from the person's terms (else the
 * recruitment's, by sex): per-day fees (paytype 1) due "day" days after joining, and the monthly
 * management fee (paytype 2).
 */
final class Company implements StubServer.Area {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Per list type (index 1-5): the date that places a person in a period. */
	private static final String[] DATE_KEYS = { "", "baoming_time", "interview_time", "ruzhi_time", "lizhi_time", "updatetime" };

	@Override
	public void register(StubServer server) {
		server.on("zzhaopin/getZhaopinInfo", true, this::info);
		server.on("zzhaopin/restartZhaopin", true, call -> setState(call, 1));
		server.on("zzhaopin/stopZhaopin", true, call -> setState(call, 0));
		server.on("zzhaopin/refreshZhaopin", true, this::refresh);
		server.on("zindex/delCompany", true, this::deleteCompany);
		server.on("zcommon/zhaopinInfo", false, this::page);
		server.on("zgongyou/baomingPagesByTime", true, this::byTime);
		server.on("zgongyou/baomingPagesBychanneltype", true, this::byChannel);
		server.on("zgongyou/gongyoupages", true, this::people);
		server.on("zgongyou/allgongyoupages", true, this::search);
		server.on("zgongyou/interviewPass", true, call -> change(call, Set.of(2L), 7, "interview_time", "interview_time"));
		server.on("zgongyou/ruzhi", true, call -> change(call, Set.of(7L), 4, "ruzhi_time", "ruzhi_time"));
		server.on("zgongyou/lizhi", true, call -> change(call, Set.of(4L), 5, "lizhi_time", "lizhi_time"));
		server.on("zgongyou/ruzhiFail", true, call -> change(call, Set.of(2L, 7L), 0, "reason", "remarks"));
		server.on("zgongyou/delBaoming", true, this::delete);
		server.on("zgongyou/allfanfeibianhao", true, this::confirmFees);
		server.on("zreprice/reprice", true, this::reprice);
		server.on("zgongyou/gongyouget", true, this::profile);
		server.on("zgongyou/usersdongtaipages", true, this::trace);
		server.on("zgongyou/usersrecordpages", true, call -> {
			List<Map<String, Object>> notes = new ArrayList<>(call.mStore.rows("people_records", "userid", call.param("userid")));
			notes.removeIf(n -> !Store.same(n.get("mendianid"), call.shop()));
			notes.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("updatetime"))).reversed());
			Map<String, Object> reply = Call.ok();
			reply.put("items", call.page(notes, reply));
			return reply;
		});
		server.on("zgongyou/usersrecordadd", true, this::addNote);
		server.on("zmendian/searchChannel", true, this::searchChannel);
		server.on("zbulu/inputWorker", true, this::input);
		server.on("zzhaopin/getMyZhaopin", true, call -> {
			List<Object> posts = new ArrayList<>();
			for (Map<String, Object> post : recruitments(call))
				if (Store.num(post, "state") == 1)
					posts.add(Store.row("zhaopinid", post.get("id"), "jobname", post.get("jobname"),
							"companyname", company(call.mStore, post).get("companyname")));
			Map<String, Object> reply = Call.ok();
			reply.put("items", call.page(posts, reply));
			return reply;
		});
		server.on("zgongyou/receiveBaoming", true, this::applications);
		server.on("zgongyou/selectbaoming", true, this::enroll);
		server.on("zgongyou/delGongyou", true, call -> call.mStore.table("enrolls").removeIf(e -> Store.same(e.get("mendianid"), call.shop())
				&& Store.same(e.get("id"), call.param("baomingid"))) ? Call.ok("msg", "删除成功") : Call.fail(-1, "报名不存在"));
	}

	// ---- the recruitment --------------------------------------------------------------------

	/** The shop's recruitments (through its companies). */
	private static List<Map<String, Object>> recruitments(Call call) {
		List<Map<String, Object>> posts = new ArrayList<>();
		for (Map<String, Object> company : call.mStore.rows("companies", "mendianid", call.shop()))
			posts.addAll(call.mStore.rows("recruitments", "huangyeid", company.get("huangyeid")));
		return posts;
	}

	private static Map<String, Object> recruitment(Call call, Object id) {
		for (Map<String, Object> post : recruitments(call))
			if (Store.same(post.get("id"), id))
				return post;
		return null;
	}

	private static Map<String, Object> company(Store store, Map<String, Object> post) {
		Map<String, Object> company = store.row("companies", "huangyeid", post.get("huangyeid"));
		return company == null ? new LinkedHashMap<>() : company;
	}

	private Object info(Call call) {
		Map<String, Object> post = recruitment(call, call.param("zhaopinid"));
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		Store store = call.mStore;
		Map<String, Object> company = company(store, post);
		Map<String, Object> zhaopin = new LinkedHashMap<>(post);
		for (String key : new String[] { "huangyeid", "companyname", "address", "content" })
			zhaopin.put(key, company.get(key));
		// the company's place: province, city, district from the city tree (first, second, third)
		for (Map<String, Object> province : store.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items"))
				for (Map<String, Object> area : Store.list(city, "thirditems"))
					if (Store.same(area.get("id"), company.get("cityid")))
						zhaopin.putAll(Store.row("firstid", province.get("id"), "firstname", province.get("name"), "secondid", city.get("id"),
								"secondname", city.get("name"), "thirdid", area.get("id"), "thirdname", area.get("name")));
		zhaopin.put("isrefesh", today().toString().equals(post.get("refreshday")) ? 1 : 0);
		zhaopin.putIfAbsent("truename", call.mAccount.get("truename"));
		LocalDate[] period = period(call);
		List<Map<String, Object>> people = store.rows("people", "zhaopinid", post.get("id"));
		int fresh = 0;
		int[] counts = new int[6];
		for (Map<String, Object> person : people) {
			if (Store.num(person, "state") == 2)
				fresh++;
			for (int type = 1; type <= 5; type++)
				if (ofType(person, type) && within(person.get(DATE_KEYS[type]), period))
					counts[type]++;
		}
		Object worker = company.getOrDefault("worker", new LinkedHashMap<>()), images = company.getOrDefault("images", new ArrayList<>());
		return Call.ok("zhaopinitems", zhaopin,
				"shareitems", Store.row("title", post.get("title"), "content", company.get("companyname") + " 招聘" + post.get("jobname")
						+ "，月薪" + post.get("gongzi1") + "-" + post.get("gongzi2") + "元"),
				"companyitems", Store.row("worker", worker, "images", images),
				"countitems", Store.row("newbaoming", fresh, "baoming", counts[1], "interview", counts[2], "entry", counts[3],
						"quit", counts[4], "fail", counts[5]));
	}

	private Object setState(Call call, int state) {
		Map<String, Object> post = recruitment(call, call.param("zhaopinid"));
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		post.put("state", state);
		return Call.ok("msg", state == 1 ? "已开始招聘" : "已停止招聘");
	}

	/** Once a day: the refresh moves the recruitment up, and "isrefesh" says it was done today. */
	private Object refresh(Call call) {
		Map<String, Object> post = recruitment(call, call.param("zhaopinid"));
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		if (Store.num(post, "state") != 1)
			return Call.fail(-2, "招聘已停止，不能刷新");
		if (today().toString().equals(post.get("refreshday")))
			return Call.fail(-3, "今天已经刷新过了");
		post.put("refreshday", today().toString());
		post.put("refreshtime", LocalDateTime.now().format(TIME));
		return Call.ok("msg", "刷新成功");
	}

	private Object deleteCompany(Call call) {
		Store store = call.mStore;
		Map<String, Object> company = store.row("companies", "huangyeid", call.param("huangyeid"));
		if (company == null || !Store.same(company.get("mendianid"), call.shop()))
			return Call.fail(-1, "企业不存在");
		Set<String> posts = new HashSet<>();
		for (Map<String, Object> post : store.rows("recruitments", "huangyeid", company.get("huangyeid")))
			posts.add(String.valueOf(post.get("id")));
		store.table("people").removeIf(p -> posts.contains(String.valueOf(p.get("zhaopinid"))));
		store.table("recruitments").removeIf(p -> posts.contains(String.valueOf(p.get("id"))));
		store.table("companies").remove(company);
		return Call.ok("msg", "删除成功");
	}

	/** The recruitment's page (CompanyDetailActivity's WebView, also what is shared). */
	private Object page(Call call) {
		Map<String, Object> post = call.mStore.row("recruitments", "id", call.param("id"));
		if (post == null)
			return null;
		Map<String, Object> company = company(call.mStore, post);
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(post.get("title")) + "</title></head><body>"
				+ "<h2>" + esc(post.get("title")) + "</h2><p>" + esc(company.get("companyname")) + "</p>"
				+ "<p>岗位: " + esc(post.get("jobname")) + "，招聘 " + esc(post.get("renshu")) + " 人</p>"
				+ "<p>月薪: " + esc(post.get("gongzi1")) + "-" + esc(post.get("gongzi2")) + " 元</p>"
				+ "<p>地址: " + esc(company.get("address")) + "</p><p>" + esc(company.get("content")) + "</p>"
				+ (Store.num(post, "state") == 1 ? "<p>正在招聘中</p>" : "<p>已停止招聘</p>") + "</body></html>";
		call.mType = "text/html;charset=UTF-8";
		return html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private static String esc(Object text) {
		return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- people sent to a recruitment -------------------------------------------------------

	private static boolean ofType(Map<String, Object> person, int type) {
		long state = Store.num(person, "state");
		switch (type) {
		case 1:
			return state == 2;
		case 2:
			return state == 7;
		case 3:
			return state == 4;
		case 4:
			return state == 5;
		case 5:
			return state >= 8 && state <= 12;
		default:
			return false;
		}
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	/** The day of a "yyyy-MM-dd[ HH:mm:ss]" text; null when there is none. */
	static LocalDate day(Object text) {
		String s = text == null ? "" : text.toString().trim();
		try {
			return s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The period that "time" asks for (TimeActivity): 0 from "start" to "end" (none when both are
	 * empty), 1 the last week, 2 the last month, 3 the last three months, 4 the last year.
	 */
	private static LocalDate[] period(Call call) {
		LocalDate today = today();
		switch (call.intParam("time", 0)) {
		case 1:
			return new LocalDate[] { today.minusWeeks(1), today };
		case 2:
			return new LocalDate[] { today.minusMonths(1), today };
		case 3:
			return new LocalDate[] { today.minusMonths(3), today };
		case 4:
			return new LocalDate[] { today.minusYears(1), today };
		default:
			LocalDate start = day(call.param("start")), end = day(call.param("end"));
			return start == null && end == null ? null : new LocalDate[] { start, end };
		}
	}

	private static boolean within(Object date, LocalDate[] period) {
		if (period == null)
			return true;
		LocalDate d = day(date);
		return d != null && (period[0] == null || !d.isBefore(period[0])) && (period[1] == null || !d.isAfter(period[1]));
	}

	/** The people of one recruitment of type 1-5 in the asked period, on the asked day and from the asked channels. */
	private static List<Map<String, Object>> filtered(Call call, Object recruitId, int type) {
		LocalDate[] period = period(call);
		LocalDate on = day(call.param("datetime"));
		Set<String> channels = new HashSet<>(Arrays.asList(call.param("songrenmendianid").split(",")));
		channels.remove("");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", recruitId))
			if (ofType(person, type) && within(person.get(DATE_KEYS[type]), period) && (on == null || on.equals(day(person.get(DATE_KEYS[type]))))
					&& (channels.isEmpty() || channels.contains(String.valueOf(person.get("fuwumendianid")))))
				rows.add(person);
		rows.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get(DATE_KEYS[type]))).reversed());
		return rows;
	}

	/** Counts, sexes and ages of rows, as the lists' headers read them. */
	private static Map<String, Object> statistics(List<Map<String, Object>> rows) {
		int men = 0;
		long min = 0, max = 0;
		Set<String> channels = new HashSet<>();
		for (Map<String, Object> row : rows) {
			if ("男".equals(row.get("sex")))
				men++;
			long age = Store.num(row, "age");
			min = min == 0 ? age : Math.min(min, age);
			max = Math.max(max, age);
			channels.add(String.valueOf(row.get("fuwumendianid")));
		}
		return Store.row("num", rows.size(), "man_num", men, "woman_num", rows.size() - men, "min_age", min, "max_age", max,
				"channel_num", channels.size());
	}

	/** People of a recruitment grouped by the day of the list type, newest first, paged. */
	private Object byTime(Call call) {
		int type = call.intParam("type", 1);
		if (recruitment(call, call.param("zhaopinid")) == null)
			return Call.fail(-1, "招聘不存在");
		List<Map<String, Object>> rows = filtered(call, call.param("zhaopinid"), type);
		Map<String, List<Map<String, Object>>> days = new TreeMap<>(Comparator.reverseOrder());
		for (Map<String, Object> row : rows)
			if (day(row.get(DATE_KEYS[type])) != null)
				days.computeIfAbsent(day(row.get(DATE_KEYS[type])).toString(), k -> new ArrayList<>()).add(row);
		List<Object> items = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
			Map<String, Object> item = statistics(e.getValue());
			item.put("datetime", e.getKey());
			items.add(item);
		}
		Map<String, Object> reply = Call.ok("statistics_items", statistics(rows));
		reply.put("items", call.page(items, reply));
		return reply;
	}

	/** People of a recruitment on one day, by the channel that sent them. */
	private Object byChannel(Call call) {
		int type = call.intParam("type", 1);
		if (recruitment(call, call.param("zhaopinid")) == null)
			return Call.fail(-1, "招聘不存在");
		List<Map<String, Object>> rows = filtered(call, call.param("zhaopinid"), type);
		Map<String, List<Map<String, Object>>> byChannel = new LinkedHashMap<>();
		for (Map<String, Object> row : rows)
			byChannel.computeIfAbsent(String.valueOf(row.get("fuwumendianid")), k -> new ArrayList<>()).add(row);
		List<Object> items = new ArrayList<>();
		for (Map.Entry<String, List<Map<String, Object>>> e : byChannel.entrySet()) {
			Map<String, Object> channel = channel(call, e.getKey());
			Map<String, Object> item = statistics(e.getValue());
			item.putAll(Store.row("fuwumendianid", e.getKey(), "fuwuname", channel.get("mendianname"), "channeltype",
					e.getValue().get(0).get("channeltype"), "mobile", channel.get("mobile")));
			items.add(item);
		}
		return Call.ok("statistics_items", statistics(rows), "items", items);
	}

	private static Map<String, Object> channel(Call call, Object id) {
		for (Map<String, Object> channel : call.mStore.rows("channels", "mendianid", call.shop()))
			if (Store.same(channel.get("id"), id))
				return channel;
		return new LinkedHashMap<>();
	}

	/**
	 * One recruitment's people of a type (CompanyPeople rows); with "userid", the people a push
	 * named. The header counts and the channels the list can be narrowed to come along.
	 */
	private Object people(Call call) {
		Map<String, Object> post = recruitment(call, call.param("zhaopinid"));
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		int type = call.intParam("type", 1);
		List<Map<String, Object>> rows = filtered(call, post.get("id"), type);
		if (!call.param("userid").isEmpty()) {
			Set<String> users = new HashSet<>(Arrays.asList(call.param("userid").split(",")));
			rows.removeIf(p -> !users.contains(String.valueOf(p.get("userid"))));
		}
		String keyword = call.param("keyword");
		rows.removeIf(p -> !matches(p, keyword));
		// the channels that sent people of this type, by the kind of channel
		Map<String, Object> channels = Store.row("zhiduoduo_items", new ArrayList<>(), "private_items", new ArrayList<>(), "worker_items",
				new ArrayList<>());
		Set<String> seen = new HashSet<>();
		for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id"))) {
			Map<String, Object> channel = channel(call, person.get("fuwumendianid"));
			long kind = Store.num(channel, "type");
			if (ofType(person, type) && kind >= 1 && kind <= 3 && seen.add(String.valueOf(channel.get("id"))))
				Store.list(channels, kind == 1 ? "zhiduoduo_items" : kind == 2 ? "private_items" : "worker_items")
						.add(Store.row("mendianid", channel.get("id"), "mendianname", channel.get("mendianname")));
		}
		List<Object> items = new ArrayList<>();
		Map<String, Object> reply = Call.ok("statistics_items", statistics(rows), "songren_items", channels);
		for (Map<String, Object> person : call.page(rows, reply))
			items.add(person(call, person));
		reply.put("items", items);
		return reply;
	}

	private static boolean matches(Map<String, Object> person, String keyword) {
		return keyword.isEmpty() || String.valueOf(person.get("truename")).contains(keyword)
				|| String.valueOf(person.get("mobile")).contains(keyword) || String.valueOf(person.get("idcard")).contains(keyword);
	}

	/** The shop's people whose name, phone or ID number holds the keyword, newest first. */
	private Object search(Call call) {
		String keyword = call.param("keyword");
		if (keyword.isEmpty())
			return Call.fail(-1, "请填写搜索内容");
		List<Object> items = new ArrayList<>();
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> post : recruitments(call))
			for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
				if (matches(person, keyword))
					rows.add(person);
		rows.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("updatetime"))).reversed());
		for (Map<String, Object> person : rows)
			items.add(person(call, person));
		return Call.ok("items", items);
	}

	/** A person as the lists read one (CompanyPeople, and the older WorkerInfo keys). */
	private static Map<String, Object> person(Call call, Map<String, Object> person) {
		Map<String, Object> post = call.mStore.row("recruitments", "id", person.get("zhaopinid"));
		post = post == null ? new LinkedHashMap<>() : post;
		Map<String, Object> company = company(call.mStore, post);
		long[] terms = terms(person, post);
		List<Map<String, Object>> fees = fees(person, post);
		int status = 0;
		boolean allPaid = !fees.isEmpty();
		for (Map<String, Object> fee : fees) {
			if (Store.num(fee, "state") == 0 && Store.num(fee, "rest") <= 0)
				status = 1;
			allPaid &= Store.num(fee, "state") == 1;
		}
		Map<String, Object> row = new LinkedHashMap<>(person);
		row.remove("fanfei");
		row.putAll(Store.row("companyname", company.get("companyname"), "company", company.get("companyname"), "jobname",
				post.get("jobname"), "status", status == 0 && allPaid ? 2 : status, "updatetime", updated(person), "day1", terms[0],
				"day2", terms[1], "day3", terms[2], "pay1", terms[3], "pay2", terms[4], "pay3", terms[5], "glmonth", terms[6],
				"ruzhitime", person.get("ruzhi_time"), "lizhitime", person.get("lizhi_time"),
				"fuwuname", channel(call, person.get("fuwumendianid")).get("mendianname"), "fanfei", fees));
		return row;
	}

	private static String updated(Map<String, Object> person) {
		Object time = person.get("updatetime");
		if (time != null && !time.toString().isEmpty())
			return time.toString();
		for (String key : new String[] { "lizhi_time", "ruzhi_time", "interview_time", "baoming_time" })
			if (day(person.get(key)) != null)
				return person.get(key) + (person.get(key).toString().length() == 10 ? " 00:00:00" : "");
		return "";
	}

	/** The person's fee terms (day1-3, pay1-3, management fee), else the recruitment's by sex. */
	private static long[] terms(Map<String, Object> person, Map<String, Object> post) {
		Map<String, Object> from = person.containsKey("day1") ? person : post;
		String suffix = from == post && "女".equals(person.get("sex")) ? "_woman" : "";
		return new long[] { Store.num(from, "day1" + suffix), Store.num(from, "day2" + suffix), Store.num(from, "day3" + suffix),
				Store.num(from, "pay1" + suffix), Store.num(from, "pay2" + suffix), Store.num(from, "pay3" + suffix),
				Store.num(from, "glmonth"), Store.num(from, "glday") };
	}

	/**
	 * The person's return fees: made from the terms when the person joins; "rest" is the days
	 * still to work before one is due, counted from joining to leaving (or today).
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> fees(Map<String, Object> person, Map<String, Object> post) {
		LocalDate joined = day(person.get("ruzhi_time"));
		long state = Store.num(person, "state");
		if (joined == null || (state != 4 && state != 5))
			return new ArrayList<>();
		if (!(person.get("fanfei") instanceof List)) {
			long[] terms = terms(person, post);
			List<Map<String, Object>> fees = new ArrayList<>();
			for (int k = 0; k < 3; k++)
				if (terms[k] > 0 && terms[k + 3] > 0)
					fees.add(Store.row("bianhao", "FF" + person.get("baomingid") + "-" + (k + 1), "paytype", 1, "day", terms[k], "pay",
							terms[k + 3], "state", 0));
			if (terms[6] > 0)
				fees.add(Store.row("bianhao", "FF" + person.get("baomingid") + "-4", "paytype", 2, "glmonth", terms[6], "glday", terms[7],
						"number", 0, "state", 0));
			person.put("fanfei", fees);
		}
		LocalDate left = day(person.get("lizhi_time"));
		long worked = ChronoUnit.DAYS.between(joined, left == null ? today() : left);
		for (Map<String, Object> fee : (List<Map<String, Object>>) person.get("fanfei")) {
			fee.put("id", fee.get("bianhao"));
			fee.put("rest", Store.num(fee, "paytype") == 1 ? Store.num(fee, "day") - worked : 30 * (Store.num(fee, "number") + 1) - worked);
		}
		return (List<Map<String, Object>>) person.get("fanfei");
	}

	/** The shop's people rows named by "baomingids". */
	private static List<Map<String, Object>> selected(Call call) {
		Set<String> ids = new HashSet<>(Arrays.asList(call.param("baomingids").split(",")));
		Set<String> posts = new HashSet<>();
		for (Map<String, Object> post : recruitments(call))
			posts.add(String.valueOf(post.get("id")));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> person : call.mStore.table("people"))
			if (ids.contains(String.valueOf(person.get("baomingid"))) && posts.contains(String.valueOf(person.get("zhaopinid"))))
				rows.add(person);
		return rows;
	}

	/**
	 * Moves the named people from one of the states "from" to "to" (0: failed, 8 after the
	 * interview, 10 before joining), keeping the parameter "param" under "key". All must be in
	 * such a state, or nothing changes.
	 */
	private Object change(Call call, Set<Long> from, int to, String param, String key) {
		List<Map<String, Object>> rows = selected(call);
		if (rows.isEmpty())
			return Call.fail(-1, "请选择工友");
		for (Map<String, Object> person : rows)
			if (!from.contains(Store.num(person, "state")))
				return Call.fail(-2, person.get("truename") + "的状态不能进行此操作");
		if (to != 0 && key.endsWith("_time") && day(call.param(param)) == null)
			return Call.fail(-3, "请选择时间");
		if (to == 5)
			for (Map<String, Object> person : rows)
				if (day(call.param(param)).isBefore(day(person.get("ruzhi_time"))))
					return Call.fail(-4, "离职时间不能早于入职时间");
		for (Map<String, Object> person : rows) {
			person.put("state", to != 0 ? to : Store.num(person, "state") == 2 ? 8 : 10);
			person.put(key, call.param(param));
			person.put("updatetime", LocalDateTime.now().format(TIME));
		}
		return Call.ok("msg", "操作成功");
	}

	private Object delete(Call call) {
		List<Map<String, Object>> rows = selected(call);
		if (rows.isEmpty())
			return Call.fail(-1, "请选择工友");
		call.mStore.table("people").removeAll(rows);
		return Call.ok("msg", "删除成功");
	}

	/** The shop's due fee with this number, with its person; null when there is none. */
	private static Map<String, Object>[] fee(Call call, String bianhao) {
		for (Map<String, Object> post : recruitments(call))
			for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
				for (Map<String, Object> fee : fees(person, post))
					if (Store.same(fee.get("bianhao"), bianhao)) {
						@SuppressWarnings("unchecked")
						Map<String, Object>[] found = new Map[] { fee, person };
						return found;
					}
		return null;
	}

	/** Confirms the due fees named by "bianhaos": a per-day fee is paid; a management fee pays one more month. */
	private Object confirmFees(Call call) {
		List<Map<String, Object>> fees = new ArrayList<>();
		for (String bianhao : call.param("bianhaos").split(",")) {
			Map<String, Object>[] found = bianhao.isEmpty() ? null : fee(call, bianhao);
			if (found == null)
				return Call.fail(-1, "返费不存在");
			if (Store.num(found[0], "state") != 0 || Store.num(found[0], "rest") > 0)
				return Call.fail(-2, found[1].get("truename") + "的返费还未达到返费条件");
			fees.add(found[0]);
		}
		if (fees.isEmpty())
			return Call.fail(-1, "请选择返费");
		for (Map<String, Object> fee : fees) {
			if (Store.num(fee, "paytype") == 2) {
				fee.put("number", Store.num(fee, "number") + 1);
				fee.put("state", Store.num(fee, "glday") > 0 && Store.num(fee, "number") >= Store.num(fee, "glday") ? 1 : 0);
			} else
				fee.put("state", 1);
		}
		return Call.ok("msg", "返费成功");
	}

	/** New amounts for one person's unpaid fees: pay1-3 for bianhao, bianhao2, bianhao3, glmonth for bianhao4. */
	private Object reprice(Call call) {
		String[] keys = { "bianhao", "bianhao2", "bianhao3", "bianhao4" }, amounts = { "pay1", "pay2", "pay3", "glmonth" };
		int changed = 0;
		for (int k = 0; k < 4; k++) {
			if (call.param(keys[k]).isEmpty())
				continue;
			Map<String, Object>[] found = fee(call, call.param(keys[k]));
			if (found == null || !Store.same(found[1].get("baomingid"), call.param("baomingid")))
				return Call.fail(-1, "返费不存在");
			if (Store.num(found[0], "state") != 0)
				return Call.fail(-2, "已返费的不能修改");
			int amount = call.intParam(amounts[k], -1);
			if (amount < 0)
				return Call.fail(-3, "请输入正确的金额");
			found[0].put(Store.num(found[0], "paytype") == 2 ? "glmonth" : "pay", amount);
			changed++;
		}
		return changed == 0 ? Call.fail(-1, "返费不存在") : Call.ok("msg", "修改成功");
	}

	// ---- one person ---------------------------------------------------------------------------

	/** The shop's rows of one person (one per recruitment the person was sent to), newest last. */
	private static List<Map<String, Object>> rowsOf(Call call, String userId) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> post : recruitments(call))
			for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
				if (Store.same(person.get("userid"), userId))
					rows.add(person);
		rows.sort(Comparator.comparing(Company::updated));
		return rows;
	}

	private static final Map<Long, String> STATES = Map.of(2L, "已报名", 7L, "面试通过", 4L, "已入职", 5L, "已离职", 8L, "面试未通过", 10L, "入职失败");

	/** The person's own record: the shop's online application (enrolls) of that user; null when there is none. */
	private static Map<String, Object> applicant(Call call, String userId) {
		for (Map<String, Object> enroll : call.mStore.rows("enrolls", "userid", userId))
			if (Store.same(enroll.get("mendianid"), call.shop()))
				return enroll;
		return null;
	}

	/** From the person's latest row of a recruitment, else the application; the wishes from the application. */
	private Object profile(Call call) {
		List<Map<String, Object>> rows = rowsOf(call, call.param("userid"));
		Map<String, Object> own = applicant(call, call.param("userid"));
		if (rows.isEmpty() && own == null)
			return Call.fail(-1, "工友不存在");
		Map<String, Object> last = rows.isEmpty() ? own : rows.get(rows.size() - 1);
		Map<String, Object> post = call.mStore.row("recruitments", "id", last.get("zhaopinid"));
		post = post == null ? new LinkedHashMap<>() : post;
		List<Object> jobs = new ArrayList<>();
		for (Map<String, Object> row : rows)
			if (day(row.get("ruzhi_time")) != null)
				jobs.add(Store.row("companyname", company(call.mStore, call.mStore.row("recruitments", "id", row.get("zhaopinid"))).get("companyname"),
						"start", row.get("ruzhi_time"), "end", row.get("lizhi_time"), "state", Store.num(row, "state") == 4 ? 0 : 1));
		Map<String, Object> items = Store.row("userid", last.get("userid"), "truename", last.get("truename"), "face", "", "sex", last.get("sex"),
				"age", last.get("age"), "mobile", last.get("mobile"), "idcard", last.getOrDefault("idcard", ""), "address", last.getOrDefault("address", ""),
				"state", last == own ? (Store.num(own, "state") == 0 ? "未处理" : "已处理") : STATES.getOrDefault(Store.num(last, "state"), "流失"),
				"zhaopinid", last.get("zhaopinid"), "companyname", company(call.mStore, post).get("companyname"), "zhaopinname", post.get("jobname"),
				"stateid", last.get("state"));
		for (String wish : new String[] { "qiwangcityname", "qiwanggangwei", "qiwangxinzi" })
			items.put(wish, own == null ? "" : own.getOrDefault(wish, ""));
		return Call.ok("items", items, "jingliitems", jobs, "fuwucount", call.mStore.rows("people_records", "userid", call.param("userid")).size());
	}

	/** The person's trace: each step of each of the shop's recruitments (Dynamic types), newest first. */
	private Object trace(Call call) {
		List<Map<String, Object>> steps = new ArrayList<>();
		for (Map<String, Object> row : rowsOf(call, call.param("userid"))) {
			Object company = company(call.mStore, call.mStore.row("recruitments", "id", row.get("zhaopinid"))).get("companyname");
			Object channel = channel(call, row.get("fuwumendianid")).getOrDefault("mendianname", "门店");
			Object[][] done = { { 2, "baoming_time" }, { 7, "interview_time" }, { 4, "ruzhi_time" }, { 5, "lizhi_time" } };
			for (Object[] step : done)
				if (day(row.get(step[1])) != null)
					steps.add(Store.row("type", step[0], "fuwuname", channel, "companyname", company, "updatetime", row.get(step[1]),
							"ruzhitime", row.get("ruzhi_time"), "lizhitime", row.get("lizhi_time"), "source", channel, "description", ""));
			if (Store.num(row, "state") == 8 || Store.num(row, "state") == 10)
				steps.add(Store.row("type", row.get("state"), "fuwuname", channel, "companyname", company, "updatetime", updated(row),
						"source", channel, "description", row.getOrDefault("remarks", "")));
		}
		steps.sort(Comparator.comparing((Map<String, Object> s) -> String.valueOf(s.get("updatetime"))).reversed());
		Map<String, Object> reply = Call.ok();
		reply.put("items", call.page(steps, reply));
		return reply;
	}

	private Object addNote(Call call) {
		if (rowsOf(call, call.param("userid")).isEmpty() && applicant(call, call.param("userid")) == null)
			return Call.fail(-1, "工友不存在");
		if (call.param("content").isEmpty())
			return Call.fail(-2, "请填写备注信息");
		Map<String, Object> shop = call.mStore.row("stores", "mendianid", call.shop());
		call.mStore.table("people_records").add(Store.row("userid", call.param("userid"), "mendianid", call.shop(),
				"mendianname", shop == null ? "" : shop.get("mendianname"), "fuwuname", call.mAccount.get("truename"),
				"description", call.param("content"), "updatetime", LocalDateTime.now().format(TIME)));
		return Call.ok("msg", "添加成功");
	}

	// ---- entering people by hand, and online applications ------------------------------------

	private Object searchChannel(Call call) {
		String keyword = call.param("keyword");
		if (keyword.isEmpty())
			return Call.fail(-1, "请填写搜索内容");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> channel : call.mStore.rows("channels", "mendianid", call.shop()))
			if (String.valueOf(channel.get("mendianname")).contains(keyword) || String.valueOf(channel.get("mobile")).contains(keyword)
					|| String.valueOf(channel.get("bianhao")).contains(keyword))
				items.add(Store.row("mendianid", channel.get("id"), "bianhao", channel.get("bianhao"), "mendianname", channel.get("mendianname"),
						"mobile", channel.get("mobile"), "type", channel.get("type")));
		return Call.ok("items", items);
	}

	/** The next id of a key over the rows of some tables. */
	private static long next(Store store, String key, String... tables) {
		long max = 0;
		for (String table : tables)
			max = Math.max(max, store.nextId(table, key) - 1);
		return max + 1;
	}

	/** A person entered by hand for a recruitment (AddPeopleActivity, AddPeopleChangeReturnFeeActivity). */
	private Object input(Call call) {
		Store store = call.mStore;
		Map<String, Object> post = recruitment(call, call.param("zhaopinid"));
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		String name = call.param("truename"), idcard = call.param("idcard").toUpperCase();
		if (name.isEmpty())
			return Call.fail(-2, "请填写姓名");
		LocalDate birth = idcard.length() == 18 ? day(idcard.substring(6, 10) + "-" + idcard.substring(10, 12) + "-" + idcard.substring(12, 14)) : null;
		if (birth == null)
			return Call.fail(-3, "身份证格式不正确");
		if (channel(call, call.param("fuwumendianid")).isEmpty())
			return Call.fail(-4, "渠道不存在");
		int state = call.intParam("state", 0);
		String[] dates = { "baoming_time", "interview_time", "ruzhi_time", "lizhi_time" };
		int need = state == 2 ? 0 : state == 7 ? 1 : state == 4 ? 2 : state == 5 ? 3 : -1;
		if (need < 0)
			return Call.fail(-5, "请选择工友状态");
		if (day(call.param(dates[need])) == null || (state == 5 && day(call.param("ruzhi_time")) == null))
			return Call.fail(-6, "请选择时间");
		for (Map<String, Object> person : store.rows("people", "zhaopinid", post.get("id")))
			if (idcard.equals(person.get("idcard")))
				return Call.fail(-7, name + "已在该招聘中");
		Object userId = null;
		for (Map<String, Object> person : store.rows("people", "idcard", idcard))
			userId = person.get("userid");
		Map<String, Object> person = Store.row("baomingid", store.nextId("people", "baomingid"), "zhaopinid", post.get("id"),
				"userid", userId != null ? userId : next(store, "userid", "people", "enrolls"), "truename", name,
				"sex", (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女", "age", ChronoUnit.YEARS.between(birth, today()),
				"mobile", call.param("mobile"), "idcard", idcard, "state", state, "fuwumendianid", call.param("fuwumendianid"),
				"channeltype", call.intParam("channelType", 0), "updatetime", LocalDateTime.now().format(TIME));
		for (String date : dates)
			person.put(date, call.param(date));
		for (String term : new String[] { "day1", "day2", "day3", "pay1", "pay2", "pay3", "glmonth", "glday" })
			person.put(term, call.intParam(term, 0));
		store.table("people").add(person);
		return Call.ok("msg", "补录成功");
	}

	/** The shop's online applications, newest first; "state" -1 all, 0 not handled, 1 handled. */
	private Object applications(Call call) {
		int state = call.intParam("state", -1);
		List<Object> items = new ArrayList<>();
		List<Map<String, Object>> rows = new ArrayList<>(call.mStore.rows("enrolls", "mendianid", call.shop()));
		rows.sort(Comparator.comparing((Map<String, Object> e) -> String.valueOf(e.get("addtime"))).reversed());
		for (Map<String, Object> enroll : rows)
			if (state == -1 || Store.num(enroll, "state") == state) {
				Map<String, Object> post = call.mStore.row("recruitments", "id", enroll.get("zhaopinid"));
				Map<String, Object> item = new LinkedHashMap<>(enroll);
				item.put("zhaopinname", post == null ? "" : company(call.mStore, post).get("shortname") + "-" + post.get("jobname"));
				items.add(item);
			}
		Map<String, Object> reply = Call.ok();
		reply.put("items", call.page(items, reply));
		return reply;
	}

	/** Sends an applicant to one of the shop's recruiting posts; the application is then handled. */
	private Object enroll(Call call) {
		Map<String, Object> enroll = call.mStore.row("enrolls", "id", call.param("wapbaomingid"));
		if (enroll == null || !Store.same(enroll.get("mendianid"), call.shop()) || !Store.same(enroll.get("userid"), call.param("userid")))
			return Call.fail(-1, "报名不存在");
		Map<String, Object> post = recruitment(call, call.param("id"));
		if (post == null || Store.num(post, "state") != 1)
			return Call.fail(-2, "该招聘已停止");
		for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
			if (Store.same(person.get("userid"), enroll.get("userid")) && Store.num(person, "state") == 2)
				return Call.fail(-3, enroll.get("truename") + "已报名该招聘");
		call.mStore.table("people").add(Store.row("baomingid", call.mStore.nextId("people", "baomingid"), "zhaopinid", post.get("id"),
				"userid", enroll.get("userid"), "truename", enroll.get("truename"), "sex", enroll.get("sex"), "age", enroll.get("age"),
				"mobile", enroll.get("mobile"), "idcard", enroll.getOrDefault("idcard", ""), "state", 2, "fuwumendianid", "",
				"channeltype", 0, "baoming_time", today().toString(), "interview_time", "", "ruzhi_time", "", "lizhi_time", "",
				"updatetime", LocalDateTime.now().format(TIME)));
		enroll.put("state", 1);
		return Call.ok("msg", "报名成功");
	}
}
