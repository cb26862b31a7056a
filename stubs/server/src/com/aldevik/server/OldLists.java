package com.aldevik.server;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * Paths of the older generation's lists (JobListFragment, ZpmeListActivity, the draft box, the
 * people lists of ApplyListActivity, the check lists, the brokers who took a posting, the
 * evaluations).
 *
 * Recruitments: "state" 1 recruiting, 0 paused, 2 expired; "passed" 0 under review, 1 passed, 2
 * refused (the "passed" of zzhaopin/myzhaopinpages: -1 all, 0 review, 1 recruiting, 2 refused, 3
 * paused, 4 expired). Drafts ("drafts") keep the publishing form's fields as sent. People states
 * as in Company: 2 signed up, 7 interview passed, 4 joined, 5 left, 0 failed to join; the older
 * list's "type" (WorkerStatusFragment's rows) 1 signed up, 2 passed, 3 joined, 4 left, 5 failed,
 * 6 price change to answer, -1 all. A check list (duimingdan) is one "bills" row: the people whose
 * return fees it carries. Evaluations ("comments"): what a store gave another for a posting it
 * sent people to; a store waits to evaluate each posting it sent people to that it has not
 * evaluated yet. A recruitment's "remainamout" is its store's balance (cash and withdrawable fees,
 * as Finance keeps them): what is left to pay the return fees it offers.
 *
 * zgongyou/gongyoupages, usersrecordpages and zzhaopin/addJob are also the current screens' paths
 * (Company, Publish): this area answers the older screens' form of them and hands the rest on.
 */
final class OldLists implements StubServer.Area {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The older list "type" -> people state. */
	private static final long[] TYPE_STATE = { -1, 2, 7, 4, 5, 0 };

	@Override
	public void register(StubServer server) {
		server.on("zzhaopin/zhaopinpages", true, call -> posts(call, true));
		server.on("zzhaopin/myzhaopinpages", true, call -> posts(call, false));
		server.on("zzhaopin/myZhaopinCount", true, this::postCounts);
		server.on("zzhaopin/saveDraftBox", true, this::saveDraft);
		server.on("zzhaopin/getBoxZhaopinpages", true, this::drafts);
		server.on("zzhaopin/getOneBoxZhaopin", true, call -> {
			Map<String, Object> draft = draft(call);
			return draft == null ? Call.fail(-1, "草稿不存在") : Call.ok("items", draft);
		});
		server.on("zzhaopin/delOneBoxZhaopin", true, call -> call.mStore.table("drafts").remove(draft(call))
				? Call.ok("msg", "删除成功") : Call.fail(-1, "草稿不存在"));
		StubServer.Handler publish = registered(server, "zzhaopin/addJob");
		server.on("zzhaopin/addJob", true, call -> {
			Object reply = publish.handle(call);
			// a draft published from the draft box leaves it
			if (!call.param("boxid").isEmpty() && reply instanceof Map && Store.num(cast(reply), "state") == 1)
				call.mStore.table("drafts").removeIf(d -> Store.same(d.get("mendianid"), call.shop()) && Store.same(d.get("id"), call.param("boxid")));
			return reply;
		});
		// a row of ZpmeListActivity: the store deletes one of its own posts
		server.on("zzhaopin/delZhaopin", true, call -> {
			Map<String, Object> post = call.mStore.row("recruitments", "id", call.param("zhaopinid"));
			return post != null && mine(call, post) && call.mStore.table("recruitments").remove(post) ? Call.ok("msg", "删除成功")
					: Call.fail(-1, "招聘不存在");
		});
		server.on("zzhaopin/getjiedanByzhaopin", true, this::takers);
		server.on("zgongyou/getAgentInfo", true, this::agent);
		server.on("zgongyou/gongyouCount", true, this::peopleCounts);
		StubServer.Handler people = registered(server, "zgongyou/gongyoupages");
		server.on("zgongyou/gongyoupages", true, call -> call.param("zhaopinid").isEmpty() ? people(call) : people.handle(call));
		StubServer.Handler notes = registered(server, "zgongyou/usersrecordpages");
		server.on("zgongyou/usersrecordpages", true, call -> {
			Map<String, Object> reply = cast(notes.handle(call));
			// ServiceRecordMoreActivity reads the store it serves from beside the records
			reply.putIfAbsent("mendianitem", store(call));
			return reply;
		});
		server.on("zgongyou/allfanfei", true, this::fees);
		server.on("zgongyou/fanfei", true, this::payFees);
		server.on("zgongyou/duimingdanList", true, this::checkLists);
		server.on("zgongyou/duimingdanInfo", true, this::checkList);
		server.on("zmendian/waitZhaopin", true, this::toEvaluate);
		server.on("zmendian/receive", true, call -> comments(call, "to_mendianid"));
		server.on("zmendian/give", true, call -> comments(call, "from_mendianid"));
		server.on("zmendian/saveComment", true, this::evaluate);
	}

	/** The handler another area registered for path, which this area hands calls on to. */
	@SuppressWarnings("unchecked")
	static StubServer.Handler registered(StubServer server, String path) {
		try {
			Field field = StubServer.class.getDeclaredField("mHandlers");
			field.setAccessible(true);
			StubServer.Handler handler = ((Map<String, StubServer.Handler>) field.get(server)).get(path);
			return handler != null ? handler : call -> null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A parameter of the older screens, which send an unset field as the text "null". */
	static String param(Call call, String name) {
		String value = call.param(name);
		return value.equals("null") ? "" : value;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object reply) {
		return (Map<String, Object>) reply;
	}

	// ---- recruitments -----------------------------------------------------------------------

	private static Map<String, Object> company(Store store, Object huangyeid) {
		Map<String, Object> company = store.row("companies", "huangyeid", huangyeid);
		return company == null ? new LinkedHashMap<>() : company;
	}

	private static boolean mine(Call call, Map<String, Object> post) {
		return Store.same(company(call.mStore, post.get("huangyeid")).get("mendianid"), call.shop());
	}

	/** The older "passed" of a recruitment: 0 review, 1 recruiting, 2 refused, 3 paused, 4 expired. */
	private static long kind(Map<String, Object> post) {
		long passed = Store.num(post, "passed"), state = Store.num(post, "state");
		return passed != 1 ? passed : state == 1 ? 1 : state == 0 ? 3 : 4;
	}

	/** A city id and the names of its province, city and district (as the cities table holds them). */
	private static String[] place(Store store, Object cityid) {
		for (Map<String, Object> province : store.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items")) {
				if (Store.same(city.get("id"), cityid))
					return new String[] { String.valueOf(city.get("id")), String.valueOf(province.get("name")), String.valueOf(city.get("name")), "" };
				for (Map<String, Object> area : Store.list(city, "thirditems"))
					if (Store.same(area.get("id"), cityid))
						return new String[] { String.valueOf(area.get("id")), String.valueOf(province.get("name")), String.valueOf(city.get("name")),
								String.valueOf(area.get("name")) };
			}
		return new String[] { String.valueOf(cityid), "", "", "" };
	}

	/** A recruitment or draft as ZhaopinItem reads it. */
	private static Map<String, Object> item(Call call, Map<String, Object> post, String company, Object cityid, boolean draft) {
		String[] place = place(call.mStore, cityid);
		Set<Object> takers = new HashSet<>();
		for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
			takers.add(String.valueOf(person.get("fuwumendianid")));
		long jiedan = takers.size();
		Map<String, Object> account = call.mStore.row("finance", "mendianid", company(call.mStore, post.get("huangyeid")).get("mendianid"));
		double balance = account == null ? 0 : Finance.amount(account.get("xianjin")) + Finance.amount(account.get("ketixian"));
		return Store.row("id", post.get("id"), "fid", post.get("id"), "title", post.get("title"), "company", company,
				"gongzi1", post.get("gongzi1"), "gongzi2", post.get("gongzi2"), "tags", post.getOrDefault("tags", ""),
				"addtime", post.get("addtime"), "state", draft ? 0 : post.get("state"), "passed", draft ? 5 : kind(post),
				"level", place[3].isEmpty() ? 1 : 2, "firstname", place[1], "secondname", place[2], "thirdname", place[3],
				"sex", post.get("sex"), "age1", post.getOrDefault("age1", 16), "age2", post.getOrDefault("age2", 45),
				"ismy", draft || mine(call, post) ? 1 : 0, "remainamout", (long) balance, "jiedancount", jiedan, "cishu", post.getOrDefault("cishu", 0),
				"baoming", call.mStore.rows("people", "zhaopinid", post.get("id")).size(),
				"url", call.link("zcommon/zhaopinInfo?zhaopinid=" + post.get("id")));
	}

	/** The date filter: "date" a month (yyyy-MM) or a day count back from today, or "start"/"end". */
	static boolean inDates(Call call, Object time) {
		String day = String.valueOf(time);
		String date = param(call, "date"), start = param(call, "start"), end = param(call, "end");
		if (!date.isEmpty() && !date.equals("0")) {
			if (date.length() == 7)
				return day.startsWith(date);
			try {
				return day.compareTo(LocalDate.now().minusDays(Integer.parseInt(date)).format(DAY)) >= 0;
			} catch (NumberFormatException e) {
				return true;
			}
		}
		if (!start.isEmpty() && !start.equals("0") && day.compareTo(start) < 0)
			return false;
		return end.isEmpty() || end.equals("0") || day.substring(0, Math.min(10, day.length())).compareTo(end) <= 0;
	}

	private static boolean inCities(Call call, Object cityid) {
		String cities = param(call, "cityid");
		if (cities.isEmpty() || cities.equals("0"))
			return true;
		String[] place = place(call.mStore, cityid);
		for (String city : cities.split(","))
			if (city.equals(place[0]) || Store.same(city, cityid) || placeOf(call.mStore, city).equals(place[2]))
				return true;
		return false;
	}

	/** The city name of a city id; a district's city for a district id. */
	private static String placeOf(Store store, String cityid) {
		return place(store, cityid)[2];
	}

	/** The month filter items of a list (k yyyy-MM, v its name), newest first, with "全部" first. */
	private static List<Object> months(List<String> times) {
		Set<String> months = new java.util.TreeSet<>(Comparator.reverseOrder());
		for (String time : times)
			if (time.length() >= 7)
				months.add(time.substring(0, 7));
		List<Object> items = new ArrayList<>();
		items.add(Store.row("k", "0", "v", "全部"));
		for (String month : months)
			items.add(Store.row("k", month, "v", month.replace("-", "年") + "月"));
		return items;
	}

	/** The city filter items (the cities of the posts), as CityInfo.getZpCitys reads them. */
	private static List<Object> cityItems(Call call, List<Object> cityids) {
		List<Object> items = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (Object cityid : cityids) {
			String[] place = place(call.mStore, cityid);
			if (seen.add(place[0]))
				items.add(Store.row("id", place[0], "name", place[3].isEmpty() ? place[2] : place[3], "firstletter", "B"));
		}
		return items;
	}

	/** All recruiting posts (JobListFragment) or the store's own by kind (ZpmeListActivity). */
	private Object posts(Call call, boolean all) {
		Store store = call.mStore;
		String keyword = param(call, "keyword"), company = param(call, "zhaopinmendianid");
		int passed = call.intParam("passed", -1);
		String companyid = param(call, "companyid");
		List<Map<String, Object>> rows = new ArrayList<>();
		List<Object> cityids = new ArrayList<>(), companies = new ArrayList<>(), sortItems = new ArrayList<>();
		List<String> times = new ArrayList<>();
		Set<Object> seenCompanies = new HashSet<>();
		companies.add(Store.row("id", "", "name", "所有招聘方", "huangyeid", "0", "company", "所有企业"));
		for (Map<String, Object> post : store.table("recruitments")) {
			if (all ? kind(post) != 1 : !mine(call, post))
				continue;
			Map<String, Object> owner = company(store, post.get("huangyeid"));
			if (seenCompanies.add(owner.get("huangyeid"))) {
				companies.add(Store.row("id", all ? owner.get("mendianid") : owner.get("huangyeid"), "name", owner.get("companyname"),
						"huangyeid", owner.get("huangyeid"), "company", owner.get("companyname")));
				cityids.add(owner.get("cityid"));
			}
			times.add(String.valueOf(post.get("addtime")));
			if (!all && passed != -1 && kind(post) != passed)
				continue;
			if (!keyword.isEmpty() && !String.valueOf(post.get("title")).contains(keyword)
					&& !String.valueOf(owner.get("companyname")).contains(keyword))
				continue;
			if (all && !company.isEmpty() && !company.equals("0") && !Store.same(owner.get("mendianid"), company))
				continue;
			if (!all && !companyid.isEmpty() && !companyid.equals("0") && !Store.same(owner.get("huangyeid"), companyid))
				continue;
			if (all && !param(call, "jobid").isEmpty() && !param(call, "jobid").equals("0") && !Store.same(post.get("jobid"), param(call, "jobid")))
				continue;
			if (!inCities(call, owner.get("cityid")) || !all && !inDates(call, post.get("addtime")))
				continue;
			rows.add(post);
		}
		// sort: 0 newest, 1 highest pay, 2 most fee
		String sort = param(call, "sort");
		Comparator<Map<String, Object>> order = Comparator.comparing(p -> String.valueOf(p.get("addtime")));
		if (sort.equals("1"))
			order = Comparator.comparingLong(p -> Store.num(p, "gongzi2"));
		else if (sort.equals("2"))
			order = Comparator.comparingLong(p -> Store.num(p, "pay1") + Store.num(p, "pay2") + Store.num(p, "pay3"));
		rows.sort(order.reversed());
		for (String[] kv : new String[][] { { "0", "最新发布" }, { "1", "工资最高" }, { "2", "返费最高" } })
			sortItems.add(Store.row("k", kv[0], "v", kv[1]));
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "cityitems", cityItems(call, cityids),
				"zhaopinitems", companies, "companyitems", companies, "sortitems", sortItems, "dateitems", months(times));
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> post : call.page(rows, reply)) {
			Map<String, Object> owner = company(store, post.get("huangyeid"));
			items.add(item(call, post, String.valueOf(owner.get("companyname")), owner.get("cityid"), false));
		}
		reply.put("items", items);
		return reply;
	}

	private Object postCounts(Call call) {
		long[] counts = new long[5];
		int all = 0;
		for (Map<String, Object> post : call.mStore.table("recruitments"))
			if (mine(call, post)) {
				all++;
				counts[(int) Math.min(4, kind(post))]++;
			}
		return Call.ok("allcount", all, "auditcount", counts[0], "count", counts[1], "nopasscount", counts[2], "stopcount", counts[3],
				"overcount", counts[4], "boxcount", call.mStore.rows("drafts", "mendianid", call.shop()).size());
	}

	// ---- drafts -----------------------------------------------------------------------------

	private Map<String, Object> draft(Call call) {
		for (Map<String, Object> draft : call.mStore.rows("drafts", "mendianid", call.shop()))
			if (Store.same(draft.get("id"), call.param("id")))
				return draft;
		return null;
	}

	/** Keeps the form as sent; a title is all a draft needs. */
	private Object saveDraft(Call call) {
		if (call.param("title").isEmpty())
			return Call.fail(-1, "请填写招聘标题");
		Map<String, Object> draft = new LinkedHashMap<>(call.mParams);
		draft.remove("token");
		draft.put("id", call.mStore.nextId("drafts", "id"));
		draft.put("mendianid", call.shop());
		draft.put("addtime", LocalDateTime.now().format(TIME));
		String[] place = place(call.mStore, param(call, "cityid"));
		draft.putIfAbsent("firstname", place[1]);
		draft.putIfAbsent("secondname", place[2]);
		draft.putIfAbsent("thirdname", place[3]);
		call.mStore.table("drafts").add(draft);
		return Call.ok("msg", "已保存到草稿箱", "id", draft.get("id"));
	}

	/** The store's drafts by keyword, city, company (name or id of the filter items) and month. */
	private Object drafts(Call call) {
		String keyword = param(call, "keyword"), company = param(call, "company"), companyid = param(call, "companyid");
		List<Map<String, Object>> all = call.mStore.rows("drafts", "mendianid", call.shop()), rows = new ArrayList<>();
		List<Object> cityids = new ArrayList<>(), companies = new ArrayList<>();
		List<String> names = new ArrayList<>(), times = new ArrayList<>();
		companies.add(Store.row("huangyeid", "0", "company", "全部", "id", "0", "name", "全部"));
		for (Map<String, Object> draft : all) {
			String name = String.valueOf(draft.get("companyname"));
			if (!names.contains(name)) {
				names.add(name);
				companies.add(Store.row("huangyeid", String.valueOf(names.size()), "company", name, "id", String.valueOf(names.size()), "name", name));
				cityids.add(draft.get("cityid"));
			}
			times.add(String.valueOf(draft.get("addtime")));
			if (!keyword.isEmpty() && !String.valueOf(draft.get("title")).contains(keyword) && !name.contains(keyword))
				continue;
			if (!company.isEmpty() && !company.equals(name))
				continue;
			if (!companyid.isEmpty() && !companyid.equals("0") && !String.valueOf(names.indexOf(name) + 1).equals(companyid))
				continue;
			if (!inCities(call, draft.get("cityid")) || !inDates(call, draft.get("addtime")))
				continue;
			rows.add(draft);
		}
		rows.sort(Comparator.comparing((Map<String, Object> d) -> String.valueOf(d.get("addtime"))).reversed());
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "cityitems", cityItems(call, cityids), "companyitems", companies,
				"dateitems", months(times));
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> draft : call.page(rows, reply))
			items.add(item(call, draft, String.valueOf(draft.get("companyname")), draft.get("cityid"), true));
		reply.put("items", items);
		return reply;
	}

	// ---- brokers ----------------------------------------------------------------------------

	/** The stores that took a posting (its people's sending channels), with how many each sent. */
	private Object takers(Call call) {
		Map<String, Object> post = call.mStore.row("recruitments", "id", call.param("zhaopinid"));
		if (post == null || !mine(call, post))
			return Call.fail(-1, "招聘不存在");
		Map<String, Integer> sent = new LinkedHashMap<>();
		for (Map<String, Object> person : call.mStore.rows("people", "zhaopinid", post.get("id")))
			sent.merge(String.valueOf(person.get("fuwumendianid")), 1, Integer::sum);
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, Integer> taker : sent.entrySet()) {
			Map<String, Object> channel = call.mStore.row("channels", "id", taker.getKey());
			if (channel != null)
				rows.add(Store.row("mendian_id", channel.get("id"), "user_id", channel.get("id"), "mendian_name", channel.get("mendianname"),
						"level_name", channel.getOrDefault("level_name", "普通"), "baoming", taker.getValue(), "face", ""));
		}
		Map<String, Object> reply = Call.ok("recordcount", rows.size());
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	/** A sending store's profile: ratings, documents and its contacts (owner first). */
	private Object agent(Call call) {
		Map<String, Object> channel = call.mStore.row("channels", "id", call.param("mendianid"));
		if (channel == null)
			return Call.fail(-1, "经纪人不存在");
		double[] points = new double[3];
		int n = 0;
		for (Map<String, Object> comment : call.mStore.rows("comments", "to_mendianid", channel.get("id"))) {
			for (int i = 0; i < 3; i++)
				points[i] += Store.num(comment, "point" + (i + 1));
			n++;
		}
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++)
			shown[i] = n == 0 ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", points[i] / n);
		List<Object> users = new ArrayList<>();
		users.add(Store.row("usertype", "1", "truename", channel.getOrDefault("truename", channel.get("mendianname")), "mobile", channel.get("mobile")));
		Map<String, Object> reply = Call.ok("name", channel.get("mendianname"), "level_name", channel.getOrDefault("level_name", "普通"),
				"logo", "", "aver_point", String.format(java.util.Locale.ROOT, "%.1f", (Double.parseDouble(shown[0]) + Double.parseDouble(shown[1]) + Double.parseDouble(shown[2])) / 3),
				"point1", shown[0], "point2", shown[1], "point3", shown[2], "isidcard", "1", "iszhizhao", "1", "isxukezheng", "0", "ischengnuo", "0",
				"userinfo", users);
		return reply;
	}

	// ---- people -----------------------------------------------------------------------------

	private static long type(Map<String, Object> person) {
		long state = Store.num(person, "state");
		for (int t = 1; t < TYPE_STATE.length; t++)
			if (TYPE_STATE[t] == state)
				return t;
		return 0;
	}

	/** The store's people (of its own recruitments). */
	private static List<Map<String, Object>> people(Store store, Object shop) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> person : store.table("people")) {
			Map<String, Object> post = store.row("recruitments", "id", person.get("zhaopinid"));
			if (post != null && Store.same(company(store, post.get("huangyeid")).get("mendianid"), shop))
				rows.add(person);
		}
		return rows;
	}

	private Object peopleCounts(Call call) {
		long[] counts = new long[TYPE_STATE.length];
		List<Map<String, Object>> rows = people(call.mStore, call.shop());
		int price = 0;
		for (Map<String, Object> person : rows) {
			counts[(int) type(person)]++;
			if (Store.num(person, "isprice") == 1)
				price++;
		}
		return Call.ok("allcount", rows.size(), "baoming", counts[1], "interview", counts[2], "entry", counts[3], "quit", counts[4], "fail",
				counts[5], "isprice", price);
	}

	/** Fee state of a person: 0 none yet, 1 some due, 2 all paid. */
	private static int feeState(Map<String, Object> person) {
		List<Map<String, Object>> fees = Store.list(person, "fanfei");
		if (fees.isEmpty())
			return 0;
		for (Map<String, Object> fee : fees)
			if (Store.num(fee, "state") == 0)
				return 1;
		return 2;
	}

	private static String dayOf(Map<String, Object> person) {
		for (String key : new String[] { "lizhi_time", "ruzhi_time", "interview_time", "baoming_time" }) {
			String day = String.valueOf(person.getOrDefault(key, ""));
			if (!day.isEmpty())
				return day;
		}
		return "";
	}

	private static String time(String day) {
		return day.length() == 10 ? day + " 00:00:00" : day.isEmpty() ? LocalDate.now().format(DAY) + " 00:00:00" : day;
	}

	/** A person as WorkerInfo reads one. */
	private static Map<String, Object> worker(Call call, Map<String, Object> person) {
		Map<String, Object> post = call.mStore.row("recruitments", "id", person.get("zhaopinid"));
		Map<String, Object> channel = call.mStore.row("channels", "id", person.get("fuwumendianid"));
		return Store.row("baomingid", person.get("baomingid"), "userid", person.get("userid"), "truename", person.get("truename"),
				"sex", person.get("sex"), "age", person.get("age"), "state", person.get("state"),
				"company", company(call.mStore, post == null ? null : post.get("huangyeid")).get("companyname"),
				"fuwuname", channel == null ? "" : channel.get("mendianname"), "fuwumendianid", person.get("fuwumendianid"),
				"fuwuuserid", person.get("fuwumendianid"), "updatetime", time(dayOf(person)), "ruzhitime", time(String.valueOf(person.getOrDefault("ruzhi_time", ""))),
				"lizhitime", String.valueOf(person.getOrDefault("lizhi_time", "")).isEmpty() ? "" : time(String.valueOf(person.get("lizhi_time"))), "remarks", person.getOrDefault("remarks", ""),
				"isprice", person.getOrDefault("isprice", 0), "iszhiying", 0, "fanfei_type", feeState(person),
				"fanfei", fees(person));
	}

	private static List<Object> fees(Map<String, Object> person) {
		List<Object> fees = new ArrayList<>();
		for (Map<String, Object> fee : Store.list(person, "fanfei"))
			fees.add(Store.row("id", fee.get("bianhao"), "paytype", fee.get("paytype"), "day", fee.get("day"), "pay", fee.get("pay"),
					"state", fee.get("state"), "rest", 0));
		return fees;
	}

	/** ApplyListActivity's list: the store's people by type, company, sender, fee state and date. */
	private Object people(Call call) {
		int type = call.intParam("type", -1);
		String keyword = param(call, "keyword"), company = param(call, "companyid"), sender = param(call, "songrenmendianid"),
				fee = param(call, "fanfeistate");
		List<Map<String, Object>> all = people(call.mStore, call.shop()), rows = new ArrayList<>();
		List<Object> companies = new ArrayList<>(), senders = new ArrayList<>();
		List<String> times = new ArrayList<>();
		Set<Object> seenCompanies = new HashSet<>(), seenSenders = new HashSet<>();
		companies.add(Store.row("id", "0", "name", "所有企业"));
		senders.add(Store.row("id", "", "name", "所有送人方"));
		for (Map<String, Object> person : all) {
			Map<String, Object> post = call.mStore.row("recruitments", "id", person.get("zhaopinid"));
			Map<String, Object> owner = company(call.mStore, post.get("huangyeid"));
			if (seenCompanies.add(owner.get("huangyeid")))
				companies.add(Store.row("id", owner.get("huangyeid"), "name", owner.get("companyname")));
			Map<String, Object> channel = call.mStore.row("channels", "id", person.get("fuwumendianid"));
			if (channel != null && seenSenders.add(channel.get("id")))
				senders.add(Store.row("id", channel.get("id"), "name", channel.get("mendianname")));
			times.add(dayOf(person));
			if (type == 6 ? Store.num(person, "isprice") != 1 : type >= 1 && type <= 5 && Store.num(person, "state") != TYPE_STATE[type])
				continue;
			if (!company.isEmpty() && !company.equals("0") && !Store.same(owner.get("huangyeid"), company))
				continue;
			if (!sender.isEmpty() && !sender.equals("0") && !Store.same(person.get("fuwumendianid"), sender))
				continue;
			if (!fee.isEmpty() && !fee.equals("-1") && !fee.equals(String.valueOf(feeState(person))) && !(fee.equals("6") && feeState(person) == 1))
				continue;
			if (!keyword.isEmpty() && !String.valueOf(person.get("truename")).contains(keyword) && !String.valueOf(person.get("mobile")).contains(keyword))
				continue;
			if (!inDates(call, dayOf(person)))
				continue;
			rows.add(person);
		}
		rows.sort(Comparator.comparing((Map<String, Object> p) -> dayOf(p)).reversed());
		List<Object> fees = new ArrayList<>();
		for (String[] kv : new String[][] { { "-1", "返费状况" }, { "0", "无返费" }, { "1", "待返费" }, { "2", "已返费" }, { "6", "已满足" } })
			fees.add(Store.row("k", kv[0], "v", kv[1]));
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "companyitems", companies, "songrenitems", senders,
				"dateitems", months(times), "fanfeistateitems", fees);
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> person : call.page(rows, reply))
			items.add(worker(call, person));
		reply.put("items", items);
		return reply;
	}

	private static Map<String, Object> store(Call call) {
		Map<String, Object> store = call.mStore.row("stores", "mendianid", call.shop());
		return store == null ? new LinkedHashMap<>() : store;
	}

	/** ReturnMoneyDialog's 确认返费: pays every due fee (state 0) of the chosen people. */
	private Object fees(Call call) {
		Set<String> ids = new HashSet<>(Arrays.asList(call.param("baomingids").split(",")));
		return pay(call, (person, fee) -> ids.contains(String.valueOf(person.get("baomingid")))) == 0
				? Call.fail(-1, "没有可返费的工友") : Call.ok("msg", "返费成功");
	}

	/** Marks the chosen fees paid (their return fees go to the bills as Finance keeps them). */
	private Object payFees(Call call) {
		Set<String> ids = new HashSet<>(Arrays.asList(call.param("fanliid").split(",")));
		return pay(call, (person, fee) -> ids.contains(String.valueOf(fee.get("bianhao")))) == 0
				? Call.fail(-1, "返费不存在") : Call.ok("msg", "返费成功");
	}

	/** Marks paid each due fee (state 0) of the store's people that chosen picks; how many. */
	private static int pay(Call call, BiPredicate<Map<String, Object>, Map<String, Object>> chosen) {
		int paid = 0;
		for (Map<String, Object> person : people(call.mStore, call.shop()))
			for (Map<String, Object> fee : Store.list(person, "fanfei"))
				if (Store.num(fee, "state") == 0 && chosen.test(person, fee)) {
					fee.put("state", 1);
					paid++;
				}
		return paid;
	}

	// ---- check lists ------------------------------------------------------------------------

	/** A check list's people: the people whose fees the bill carries. */
	static List<Map<String, Object>[]> billPeople(Store store, Map<String, Object> bill) {
		List<Map<String, Object>[]> rows = new ArrayList<>();
		Set<String> fees = new HashSet<>();
		for (Object fee : bill.get("fees") instanceof List ? (List<?>) bill.get("fees") : List.of())
			fees.add(String.valueOf(fee));
		for (Map<String, Object> person : store.table("people"))
			for (Map<String, Object> fee : Store.list(person, "fanfei"))
				if (fees.contains(String.valueOf(fee.get("bianhao"))))
					rows.add(new Map[] { person, fee });
		return rows;
	}

	/** The store's check lists by sender, company and month (or keyword), with their filter items. */
	private Object checkLists(Call call) {
		Store store = call.mStore;
		String sender = param(call, "sendid"), company = param(call, "comid"), keyword = param(call, "keyword");
		List<Map<String, Object>> rows = new ArrayList<>();
		List<Object> companies = new ArrayList<>(), senders = new ArrayList<>();
		List<String> times = new ArrayList<>();
		Set<Object> seenCompanies = new HashSet<>(), seenSenders = new HashSet<>();
		companies.add(Store.row("id", "0", "company", "所有企业"));
		senders.add(Store.row("mendianid", "0", "mendianname", "所有送人方"));
		for (Map<String, Object> bill : store.rows("bills", "mendianid", call.shop())) {
			Map<String, Object> channel = store.row("channels", "id", bill.get("channelid"));
			String channelName = channel == null ? String.valueOf(bill.getOrDefault("name", "")) : String.valueOf(channel.get("mendianname"));
			if (seenCompanies.add(bill.get("huangyeid")))
				companies.add(Store.row("id", bill.get("huangyeid"), "company", bill.get("company_name")));
			if (seenSenders.add(bill.get("channelid")))
				senders.add(Store.row("mendianid", bill.get("channelid"), "mendianname", channelName));
			times.add(String.valueOf(bill.get("datetime")));
			if (!sender.isEmpty() && !sender.equals("0") && !Store.same(bill.get("channelid"), sender))
				continue;
			if (!company.isEmpty() && !company.equals("0") && !Store.same(bill.get("huangyeid"), company))
				continue;
			if (!keyword.isEmpty() && !String.valueOf(bill.get("company_name")).contains(keyword) && !channelName.contains(keyword))
				continue;
			if (!inDates(call, bill.get("datetime")))
				continue;
			rows.add(bill);
		}
		rows.sort(Comparator.comparing((Map<String, Object> b) -> String.valueOf(b.get("datetime"))).reversed());
		// rows grouped by month and company, as CheckDateInfo reads them: items[{date, items[{company, items[...]}]}]
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "companyitems", companies, "songrenitems", senders,
				"dateitems", months(times));
		Map<String, Map<String, List<Object>>> byDate = new LinkedHashMap<>();
		for (Map<String, Object> bill : call.page(rows, reply)) {
			Map<String, Object> channel = store.row("channels", "id", bill.get("channelid"));
			byDate.computeIfAbsent(String.valueOf(bill.get("datetime")), k -> new LinkedHashMap<>())
					.computeIfAbsent(String.valueOf(bill.get("company_name")), k -> new ArrayList<>()).add(Store.row("id", bill.get("id"),
							"company_name", bill.get("company_name"), "songren_mendianname", channel == null ? bill.getOrDefault("name", "") : channel.get("mendianname"),
							"users_num", billPeople(store, bill).size(), "fanfei_money", Finance.yuan(Finance.money(call, bill)), "pingtai_money", "0.00",
							"zhaopin_fanfei_status", bill.get("fanfei_status")));
		}
		List<Object> items = new ArrayList<>();
		for (Map.Entry<String, Map<String, List<Object>>> date : byDate.entrySet()) {
			List<Object> groups = new ArrayList<>();
			for (Map.Entry<String, List<Object>> group : date.getValue().entrySet())
				groups.add(Store.row("company", group.getKey(), "items", group.getValue()));
			items.add(Store.row("date", date.getKey(), "items", groups));
		}
		reply.put("items", items);
		return reply;
	}

	/** One check list's people by fee state (users_fanfei_status 0 all, 1 unpaid, 2 paid) and keyword. */
	private Object checkList(Call call) {
		Map<String, Object> bill = null;
		for (Map<String, Object> row : call.mStore.rows("bills", "mendianid", call.shop()))
			if (Store.same(row.get("id"), call.param("duimingdanid")))
				bill = row;
		if (bill == null)
			return Call.fail(-1, "对名单不存在");
		int status = call.intParam("users_fanfei_status", 0);
		String keyword = param(call, "keyword");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object>[] row : billPeople(call.mStore, bill)) {
			long paid = Store.num(row[1], "state");
			if (status == 1 && paid != 0 || status == 2 && paid == 0)
				continue;
			if (!keyword.isEmpty() && !String.valueOf(row[0].get("truename")).contains(keyword))
				continue;
			rows.add(Store.row("truename", row[0].get("truename"), "ruzhi_time", row[0].get("ruzhi_time"), "lizhi_time", row[0].get("lizhi_time"),
					"user_status", row[0].get("state"), "user_status_str", Store.num(row[0], "state") == 5 ? "已离职" : "在职",
					"fanfei", List.of(Store.row("day", row[1].get("day"), "pay", row[1].get("pay"), "paytype", row[1].get("paytype"))),
					"day", row[1].get("day"), "pay", row[1].get("pay"), "paytype", row[1].get("paytype")));
		}
		Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "company_name", bill.get("company_name"),
				"songren_mendianname", channel == null ? bill.getOrDefault("name", "") : channel.get("mendianname"),
				"fanfei_money", Finance.yuan(Finance.money(call, bill)));
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	// ---- evaluations ------------------------------------------------------------------------

	/** The postings this store sent people to whose owner it has not evaluated yet. */
	private Object toEvaluate(Call call) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> wait : call.mStore.rows("evaluations_due", "mendianid", call.shop()))
			if (call.mStore.rows("comments", "zhaopinid", wait.get("zhaopinid")).stream().noneMatch(c -> Store.same(c.get("from_mendianid"), call.shop())))
				rows.add(wait);
		Map<String, Object> reply = Call.ok("recordcount", rows.size());
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	/** Evaluations received (key to_mendianid) or given (from_mendianid) by this store, newest first. */
	private Object comments(Call call, String key) {
		List<Map<String, Object>> rows = new ArrayList<>(call.mStore.rows("comments", key, call.shop()));
		rows.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("add_time"))).reversed());
		Map<String, Object> reply = Call.ok("recordcount", rows.size());
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> comment : call.page(rows, reply)) {
			Map<String, Object> item = new LinkedHashMap<>(comment);
			item.put("average_point", String.format(java.util.Locale.ROOT, "%.1f",
					(Store.num(comment, "point1") + Store.num(comment, "point2") + Store.num(comment, "point3")) / 3.0));
			items.add(item);
		}
		reply.put("items", items);
		return reply;
	}

	/** Gives one evaluation: three ratings of 1-5 for a posting waiting to be evaluated. */
	private Object evaluate(Call call) {
		Map<String, Object> wait = null;
		for (Map<String, Object> row : call.mStore.rows("evaluations_due", "mendianid", call.shop()))
			if (Store.same(row.get("id"), call.param("id")))
				wait = row;
		if (wait == null)
			return Call.fail(-1, "该招聘不需要评价");
		Object zhaopinid = wait.get("zhaopinid");
		if (call.mStore.rows("comments", "zhaopinid", zhaopinid).stream().anyMatch(c -> Store.same(c.get("from_mendianid"), call.shop())))
			return Call.fail(-2, "已经评价过了");
		int[] points = new int[3];
		for (int i = 0; i < 3; i++) {
			// the ratings come as the rating bars give them, e.g. "4.0"
			points[i] = (int) Finance.amount(call.param("point" + (i + 1)));
			if (points[i] < 1 || points[i] > 5)
				return Call.fail(-3, "请为每一项打分");
		}
		Map<String, Object> store = store(call);
		call.mStore.table("comments").add(Store.row("id", call.mStore.nextId("comments", "id"), "zhaopinid", zhaopinid,
				"from_mendianid", call.shop(), "from_mendian_name", store.get("mendianname"), "to_mendianid", wait.get("to_mendianid"),
				"to_mendian_name", wait.get("to_mendian_name"), "point1", points[0], "point2", points[1], "point3", points[2],
				"level_name", wait.getOrDefault("level_name", "普通"), "iszhiying", 0, "add_time", LocalDateTime.now().format(TIME)));
		// ThankEvaluateActivity: the points earned, the points left to the next level, the
		// evaluations still waiting
		int given = call.mStore.rows("comments", "from_mendianid", call.shop()).size(), point = 2 * given;
		int left = 0;
		for (Map<String, Object> row : call.mStore.rows("evaluations_due", "mendianid", call.shop()))
			if (call.mStore.rows("comments", "zhaopinid", row.get("zhaopinid")).stream().noneMatch(c -> Store.same(c.get("from_mendianid"), call.shop())))
				left++;
		return Call.ok("msg", "评价成功", "point", String.valueOf(point), "diff", String.valueOf(Math.max(0, 10 - point)),
				"nextlevel", point >= 10 ? "金牌经纪人" : "银牌经纪人", "left_comment_num", left);
	}
}
