package com.aldevik.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Publishing paths of the stand-in server: the wizard's pickers (streets, staff, post types,
 * highlights, the city's average fee), the company lookup and picture upload, publishing a
 * recruitment (zzhaopin/addJob) and editing one (fees, requirements, company, title), and the
 * order flag (passed: -1 not offered, 0 under review, 1 approved, 2 refused; CompanyActivity).
 * A company's region is its "cityid": a district or street of the "cities" tree and "streets".
 */
final class Publish implements StubServer.Area {
	/** Post fields addJob and editJobRequirement store as sent (the recruitment rows' keys). */
	private static final String[] POST_TEXT = { "job_first_name", "jobname", "sex", "man_ratio", "woman_ratio", "content2", "tags" };
	private static final String[] POST_INT = { "job_first_id", "jobid", "gongzi1", "gongzi2", "gongzi", "renshu", "age1", "age2",
			"age1_woman", "age2_woman", "settle_type" };
	/** Fee fields of addJob, editJobRequirement and editJobFanfei ("ruzhi" is kept as "ruzhi1"). */
	private static final String[] FEES = { "day1", "day2", "day3", "pay1", "pay2", "pay3", "day1_woman", "day2_woman", "day3_woman",
			"pay1_woman", "pay2_woman", "pay3_woman", "glmonth", "glday", "gljiesuan", "jiesuan", "fanfei_type" };

	@Override
	public void register(StubServer server) {
		server.on("zcommon/getcitystreet", false, call -> {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> street : call.mStore.rows("streets", "areaid", call.param("id")))
				items.add(Store.row("id", street.get("id"), "name", street.get("name")));
			return Call.ok("items", items);
		});
		server.on("zzhaopin/getWorker", true, call -> {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> user : call.mStore.rows("accounts", "mendianid", call.shop()))
				items.add(Store.row("userid", user.get("userid"), "truename", user.get("truename"), "username", user.get("username")));
			return Call.ok("items", items);
		});
		server.on("zzhaopin/getPosition", true, call -> {
			List<Object> mine = new ArrayList<>();
			Map<String, Object> company = company(call, call.param("companyname"));
			if (company != null)
				for (Map<String, Object> post : call.mStore.rows("recruitments", "huangyeid", company.get("huangyeid")))
					mine.add(Store.row("id", post.get("jobid")));
			return Call.ok("data", call.mStore.table("positions"), "myjobitems", mine);
		});
		server.on("zzhaopin/getHighlight", true, call -> Call.ok("items", call.mStore.table("highlights")));
		server.on("zzhaopin/getAvgZhaopinMoney", true, this::avgMoney);
		server.on("zzhaopin/fuzzyHuangye", true, this::lookup);
		server.on("zmendian/upimg", true, this::upload);
		server.on("upload/company/*", false, call -> {
			Map<String, Object> upload = call.mStore.row("uploads", "path", call.mPath);
			if (upload != null) {
				call.mType = "image/jpeg";
				return upload.get("bytes");
			}
			for (Map<String, Object> company : call.mStore.table("companies"))
				for (Map<String, Object> image : Store.list(company, "images"))
					if (Store.same(image.get("imgurl_str"), call.mPath)) {
						call.mType = "image/png";
						return StubServer.png(String.valueOf(company.get("shortname")), 320, 240);
					}
			return null;
		});
		server.on("zzhaopin/addJob", true, this::addJob);
		server.on("zzhaopin/editJobFanfei", true, call -> edit(call, false));
		server.on("zzhaopin/editJobRequirement", true, call -> edit(call, true));
		server.on("zzhaopin/editJobHuangye", true, call -> {
			Map<String, Object> post = post(call);
			if (post == null)
				return Call.fail(-1, "招聘不存在");
			if (call.param("companyname").isEmpty())
				return Call.fail(-1, "请填写企业名称");
			setCompany(call, call.mStore.row("companies", "huangyeid", post.get("huangyeid")));
			return Call.ok("msg", "修改成功");
		});
		server.on("zzhaopin/editJobTitle", true, call -> {
			Map<String, Object> post = post(call);
			if (post == null)
				return Call.fail(-1, "招聘不存在");
			if (call.param("title").isEmpty())
				return Call.fail(-1, "请输入岗位标题");
			post.put("title", call.param("title"));
			return Call.ok("msg", "修改成功");
		});
		// isfangfan 1 offers the post (it goes to review), 0 withdraws it.
		server.on("zzhaopin/fangdanState", true, call -> {
			Map<String, Object> post = post(call);
			if (post == null)
				return Call.fail(-1, "招聘不存在");
			post.put("passed", call.intParam("isfangfan", 0) == 1 ? 0 : -1);
			// The top-level "state" stays the reply's own 1; the post's state goes in items.
			return Call.ok("passed", post.get("passed"), "items", Store.row("passed", post.get("passed"), "state", post.get("state")));
		});
	}

	private Object addJob(Call call) {
		Store store = call.mStore;
		String name = call.param("companyname");
		Map<String, Object> company = call.param("huangyeid").isEmpty() ? company(call, name) : store.row("companies", "huangyeid", call.param("huangyeid"));
		if (company != null && !Store.same(company.get("mendianid"), call.shop()))
			return Call.fail(-1, "企业不存在");
		if (company == null && name.isEmpty())
			return Call.fail(-1, "请填写企业名称");
		if (call.intParam("jobid", 0) == 0)
			return Call.fail(-1, "请选择岗位类型");
		if (call.param("title").isEmpty())
			return Call.fail(-1, "请输入岗位标题");
		if (company == null) {
			company = Store.row("huangyeid", store.nextId("companies", "huangyeid"), "mendianid", call.shop(), "shortname", name);
			store.table("companies").add(company);
		}
		for (Map<String, Object> post : store.rows("recruitments", "huangyeid", company.get("huangyeid")))
			if (Store.same(post.get("jobid"), call.param("jobid")))
				return Call.fail(-3, "已经发布过该岗位招聘,一个企业只能发布一个相同的岗位");
		if (!name.isEmpty())
			setCompany(call, company);
		long id = store.nextId("recruitments", "id");
		Map<String, Object> post = Store.row("id", id, "huangyeid", company.get("huangyeid"), "hisitory_id", id * 10 + 1,
				"title", call.param("title"), "state", 1, "passed", 0, "userid", call.mAccount.get("userid"),
				"truename", call.mAccount.get("truename"), "addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		setPost(call, post, true);
		store.table("recruitments").add(post);
		String content = company.get("companyname") + "招聘" + post.get("jobname") + post.get("renshu") + "人，综合工资" + post.get("gongzi1") + "-"
				+ post.get("gongzi2") + "元" + (call.param("tags").isEmpty() ? "" : "，" + call.param("tags"));
		return Call.ok("msg", "发布成功", "zhaopinid", id, "zhaopinhistoryid", post.get("hisitory_id"), "content", content,
				"shareurl", call.link("zcommon/zhaopinInfo?id=" + id), "money_meet", 1);
	}

	/** editJobRequirement (post and fees) and editJobFanfei (fees): each edit is a new history id. */
	private Object edit(Call call, boolean requirement) {
		Map<String, Object> post = post(call);
		if (post == null)
			return Call.fail(-1, "招聘不存在");
		if (requirement && call.intParam("jobid", 0) == 0)
			return Call.fail(-1, "请选择岗位类型");
		setPost(call, post, requirement);
		post.put("hisitory_id", Store.num(post, "hisitory_id") + 1);
		return Call.ok("msg", "修改成功", "zhaopinhistoryid", post.get("hisitory_id"));
	}

	private static void setPost(Call call, Map<String, Object> post, boolean requirement) {
		if (requirement) {
			for (String key : POST_TEXT)
				post.put(key, call.param(key));
			for (String key : POST_INT)
				post.put(key, call.intParam(key, 0));
		}
		for (String key : FEES)
			post.put(key, call.intParam(key, 0));
		post.put("ruzhi1", call.intParam("ruzhi", 0));
	}

	/**
	 * The company step's fields; the staff and pictures are kept as the company screen reads them
	 * (zzhaopin/getZhaopinInfo's "companyitems": worker, images).
	 */
	private static void setCompany(Call call, Map<String, Object> company) {
		company.put("companyname", call.param("companyname"));
		company.put("cityid", call.intParam("cityid", 0));
		company.put("address", call.param("address"));
		company.put("content", call.param("content"));
		Map<String, Object> price = call.mStore.row("accounts", "userid", call.param("anzhi_userid"));
		Map<String, Object> accountant = call.mStore.row("accounts", "userid", call.param("jiesuan_userid"));
		if (price != null && accountant != null)
			company.put("worker", Store.row("anzhi_userid", price.get("userid"), "anzhi_truename", price.get("truename"),
					"jiesuan_userid", accountant.get("userid"), "jiesuan_truename", accountant.get("truename")));
		List<Object> images = new ArrayList<>();
		for (String path : call.param("company_picture").split(","))
			if (!path.trim().isEmpty())
				images.add(Store.row("id", images.size() + 1, "imgurl", call.link(path.trim()), "imgurl_str", path.trim()));
		company.put("images", images);
	}

	/** The signed-in store's recruitment named by "zhaopinid". */
	private static Map<String, Object> post(Call call) {
		Map<String, Object> post = call.mStore.row("recruitments", "id", call.param("zhaopinid"));
		if (post == null)
			return null;
		Map<String, Object> company = call.mStore.row("companies", "huangyeid", post.get("huangyeid"));
		return company != null && Store.same(company.get("mendianid"), call.shop()) ? post : null;
	}

	/** The signed-in store's company of that exact name. */
	private static Map<String, Object> company(Call call, String name) {
		for (Map<String, Object> company : call.mStore.rows("companies", "mendianid", call.shop()))
			if (Store.same(company.get("companyname"), name))
				return company;
		return null;
	}

	/** The store's companies whose name holds the text, with their region, pictures and staff. */
	private Object lookup(Call call) {
		String text = call.param("companyname");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> company : call.mStore.rows("companies", "mendianid", call.shop())) {
			if (text.isEmpty() || !String.valueOf(company.get("companyname")).contains(text))
				continue;
			Map<String, Object> item = Store.row("huangyeid", company.get("huangyeid"), "companyname", company.get("companyname"),
					"shortname", company.get("shortname"), "cityid", company.get("cityid"), "address", company.get("address"),
					"content", company.get("content"));
			Map<String, Object>[] region = region(call.mStore, company.get("cityid"));
			String[] level = { "first", "second", "third", "four" };
			for (int i = 0; i < level.length; i++) {
				item.put(level[i] + "id", region[i] == null ? 0 : region[i].get("id"));
				item.put(level[i] + "name", region[i] == null ? "" : region[i].get("name"));
			}
			List<Object> images = new ArrayList<>();
			for (Map<String, Object> image : Store.list(company, "images"))
				images.add(Store.row("id", image.get("id"), "imgurl", call.link(image.get("imgurl_str")), "imgurl_str", image.get("imgurl_str")));
			item.put("images", images);
			if (company.get("worker") != null)
				item.put("worker", company.get("worker"));
			items.add(item);
		}
		return Call.ok("items", items);
	}

	/** Keeps the picture and answers its path (zmendian/upimg; the file part is the picture). */
	private Object upload(Call call) {
		if (call.mFiles.isEmpty())
			return Call.fail(-1, "请选择图片");
		long id = call.mStore.nextId("uploads", "id");
		String path = "upload/company/" + id + ".jpg";
		call.mStore.table("uploads").add(Store.row("id", id, "path", path, "mendianid", call.shop(), "bytes", call.mFiles.values().iterator().next()));
		return Call.ok("msg", "上传成功", "imgpath", path);
	}

	/**
	 * The average return fee a person (the men's fees, else the women's) of the fee-paying posts
	 * whose company lies in the city; "" when there are none (the app then shows its own figure).
	 */
	private Object avgMoney(Call call) {
		long total = 0, count = 0;
		for (Map<String, Object> post : call.mStore.table("recruitments")) {
			Map<String, Object> company = call.mStore.row("companies", "huangyeid", post.get("huangyeid"));
			Map<String, Object> city = company == null ? null : region(call.mStore, company.get("cityid"))[1];
			if (city == null || !Store.same(city.get("id"), call.param("cityid")) || Store.num(post, "settle_type") != 1)
				continue;
			long men = Store.num(post, "pay1") + Store.num(post, "pay2") + Store.num(post, "pay3");
			total += men > 0 ? men : Store.num(post, "pay1_woman") + Store.num(post, "pay2_woman") + Store.num(post, "pay3_woman");
			count++;
		}
		return Call.ok("items", count == 0 ? "" : String.valueOf(total / count));
	}

	/** Province, city, district and street rows of a region id (a street or district, else null entries). */
	@SuppressWarnings("unchecked")
	private static Map<String, Object>[] region(Store store, Object id) {
		Map<String, Object>[] chain = new Map[4];
		Map<String, Object> street = store.row("streets", "id", id);
		Object district = street == null ? id : street.get("areaid");
		chain[3] = street;
		for (Map<String, Object> province : store.table("cities"))
			for (Map<String, Object> city : Store.list(province, "items"))
				for (Map<String, Object> area : Store.list(city, "thirditems"))
					if (Store.same(area.get("id"), district)) {
						chain[0] = province;
						chain[1] = city;
						chain[2] = area;
					}
		return chain;
	}
}
