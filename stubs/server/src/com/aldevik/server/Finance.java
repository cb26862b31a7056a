package com.aldevik.server;

import static com.aldevik.server.Company.day;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Finance paths of the stand-in server (the current screens: MoneyFragment, the bill screens,
 * PaymentActivity, PayActivity, the withdrawal password, bank cards, withdrawals, transaction
 * records, frozen funds, the ID-card certification).
 *
 * The store's money is one "finance" row per store: "xianjin" (cash, spent on repayments, raised
 * by recharges) and "ketixian" (withdrawable return fees); the balance is their sum. A "bills" row
 * is one statement part (duimingdan): what the store owes one sending channel (channeltype 1 the
 * platform's job channel, 2 a private channel, 3 a salesman) for the return fees ("fees", bianhaos
 * of the people's "fanfei" rows) of one company (huangyeid) in one month ("datetime"). A
 * statement is all parts of one company and month. fanfei_status 1 is unpaid, 2 paid; an unpaid
 * part's money follows its people's fees, a paid part keeps what it was paid at. Records
 * ("records"): paytype 1 recharge, 2 withdrawal, 3 return fee, 4 deposit, 5 cancelled return fee;
 * state 0 under way, 1 done, 2 failed. Frozen funds ("frozen"): passed 1 frozen, 2 released.
 * Alipay and WeChat Pay can't be had: an order paid that way stays unpaid, and nothing it covers
 * is marked paid.
 */
final class Finance implements StubServer.Area {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Per channel type 1-3: the key prefix of zfinance/billbyHuangye and the name the app shows. */
	private static final String[] CHANNEL_KEYS = { "", "zhiduoduo", "private", "worker" };
	private static final String[] CHANNEL_NAMES = { "", "职多多渠道", "私有渠道", "业务员渠道" };
	/** Date filter presets (k of "dateitems"): days back from today. */
	private static final Map<String, Integer> PRESET_DAYS = Map.of("1", 7, "2", 30, "3", 90);

	@Override
	public void register(StubServer server) {
		server.on("zfinance/index", true, this::home);
		server.on("zfinance/newbillIndex", true, this::billIndex);
		server.on("zfinance/newdebtbill", true, this::debts);
		server.on("zfinance/billbyHuangye", true, this::statement);
		server.on("zfinance/newbillInfo", true, this::channelParts);
		server.on("zfinance/gongyouList", true, this::billPeople);
		server.on("zfinance/confirmpay", true, this::confirmPaid);
		server.on("zfinance/huankuan", true, this::repayInfo);
		server.on("zfinance/huankuanDo", true, this::repay);
		server.on("zfinance/createOrders", true, this::recharge);
		server.on("zfinance/sendCode", true, call -> {
			if (!call.mStore.captchaOk(call.param("device"), call.param("yzm")))
				return Call.fail(-2, "图片验证码错误");
			call.mStore.sendSms(mobile(call));
			return Call.ok("msg", "验证码已发送");
		});
		server.on("zfinance/setWithdrawPass", true, call -> setPassword(call, false));
		server.on("zfinance/modifyWithdrawPass", true, call -> setPassword(call, true));
		server.on("zfinance/bankCardList", true, call -> Call.ok("items", cards(call)));
		server.on("zfinance/addBankCard", true, this::addCard);
		server.on("zfinance/delBankCard", true, call -> call.mStore.table("bankcards")
				.removeIf(c -> Store.same(c.get("mendianid"), call.shop()) && Store.same(c.get("id"), call.param("id")))
						? Call.ok("msg", "解绑成功") : Call.fail(-1, "银行卡不存在"));
		server.on("zfinance/savewithDraw", true, this::withdraw);
		server.on("zfinance/recordIndex", true, this::recordCounts);
		server.on("zfinance/getRecordList", true, this::records);
		server.on("zfinance/recordInfo", true, this::record);
		server.on("zfinance/duimingdanInfo", true, this::workers);
		server.on("zfinance/getFrozeList", true, this::frozen);
		server.on("zmendian/idcardList", true, call -> {
			Map<String, Object> card = aptitude(call, "idcard");
			return Call.ok("item", card == null ? Store.row("img", "", "passed", -1, "state", 0)
					: Store.row("img", call.link(card.get("path")), "passed", card.get("passed"), "state", card.get("state")));
		});
		server.on("zmendian/upcard", true, this::upload);
		server.on("upload/aptitude/*", false, call -> {
			Map<String, Object> upload = call.mStore.row("uploads", "path", call.mPath);
			call.mType = "image/jpeg";
			return upload == null ? null : upload.get("bytes");
		});
	}

	// ---- money ------------------------------------------------------------------------------

	/** The store's finance row; a store without one starts with nothing. */
	static Map<String, Object> account(Call call) {
		Map<String, Object> account = call.mStore.row("finance", "mendianid", call.shop());
		if (account == null) {
			account = Store.row("mendianid", call.shop(), "xianjin", 0, "ketixian", 0, "withdrawpass", "");
			call.mStore.table("finance").add(account);
		}
		return account;
	}

	/** A row's amount in yuan; missing or not a number gives 0. */
	static double amount(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value).trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String yuan(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static String mobile(Call call) {
		return String.valueOf(call.mAccount.get("mobile"));
	}

	private Object home(Call call) {
		Map<String, Object> account = account(call);
		double cash = amount(account.get("xianjin")), fees = amount(account.get("ketixian")), due = 0;
		Map<String, List<Map<String, Object>>> statements = statements(call, bills(call));
		for (Map<String, Object> bill : bills(call))
			if (unpaid(bill))
				due += money(call, bill);
		List<Object> newest = new ArrayList<>();
		if (!statements.isEmpty())
			newest.add(summary(call, statements.values().iterator().next(), false));
		Map<String, Object> card = aptitude(call, "idcard");
		boolean withdrawn = false;
		for (Map<String, Object> record : call.mStore.rows("records", "mendianid", call.shop()))
			withdrawn |= Store.num(record, "paytype") == 2;
		return Call.ok("items", Store.row("keyongmoney", yuan(cash + fees), "xianjin", yuan(cash), "yinghuankuan", yuan(due),
				"ketixian", yuan(fees), "isset", password(account).isEmpty() ? 0 : 1, "iscard", cards(call).isEmpty() ? 0 : 1,
				"iscard_str", cards(call).isEmpty() ? "未添加" : "已添加", "isrenzheng_str", card == null ? "未认证"
						: new String[] { "待审核", "已认证", "未通过" }[(int) Store.num(card, "passed")],
				"tixianrecord", withdrawn ? "1" : "0", "newbill", newest));
	}

	// ---- bills ------------------------------------------------------------------------------

	static List<Map<String, Object>> bills(Call call) {
		return call.mStore.rows("bills", "mendianid", call.shop());
	}

	private static boolean unpaid(Map<String, Object> bill) {
		return Store.num(bill, "fanfei_status") == 1;
	}

	/** Every return fee by its bianhao, with the person it belongs to: { fee, person }. */
	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>[]> fees(Call call) {
		Map<String, Map<String, Object>[]> fees = new HashMap<>();
		for (Map<String, Object> person : call.mStore.table("people"))
			for (Map<String, Object> fee : Store.list(person, "fanfei"))
				fees.put(String.valueOf(fee.get("bianhao")), new Map[] { fee, person });
		return fees;
	}

	/** The { fee, person } pairs of a statement part, in its order. */
	private static List<Map<String, Object>[]> feesOf(Map<String, Object> bill, Map<String, Map<String, Object>[]> fees) {
		List<Map<String, Object>[]> out = new ArrayList<>();
		Object list = bill.get("fees");
		if (list instanceof List)
			for (Object bianhao : (List<?>) list)
				if (fees.containsKey(String.valueOf(bianhao)))
					out.add(fees.get(String.valueOf(bianhao)));
		return out;
	}

	/** An unpaid part's money is the sum of its people's fees (kept on the row); a paid part's is what was paid. */
	static double money(Call call, Map<String, Object> bill) {
		if (!unpaid(bill))
			return amount(bill.get("money"));
		double sum = 0;
		for (Map<String, Object>[] fee : feesOf(bill, fees(call)))
			sum += amount(fee[0].get("pay"));
		bill.put("money", sum);
		return sum;
	}

	/** The parts grouped by statement (company and month), newest month first. */
	private static Map<String, List<Map<String, Object>>> statements(Call call, List<Map<String, Object>> bills) {
		List<Map<String, Object>> sorted = new ArrayList<>(bills);
		sorted.sort(Comparator.comparing((Map<String, Object> b) -> String.valueOf(b.get("datetime"))).reversed()
				.thenComparing(b -> Store.num(b, "huangyeid")));
		Map<String, List<Map<String, Object>>> statements = new LinkedHashMap<>();
		for (Map<String, Object> bill : sorted)
			statements.computeIfAbsent(bill.get("huangyeid") + "|" + bill.get("datetime"), k -> new ArrayList<>()).add(bill);
		return statements;
	}

	/** A statement as the bill lists show it; with onlyUnpaid its paid parts are left out. */
	private static Map<String, Object> summary(Call call, List<Map<String, Object>> parts, boolean onlyUnpaid) {
		List<String> ids = new ArrayList<>();
		double sum = 0;
		boolean open = false;
		for (Map<String, Object> bill : parts)
			if (!onlyUnpaid || unpaid(bill)) {
				ids.add(String.valueOf(bill.get("id")));
				sum += money(call, bill);
				open |= unpaid(bill);
			}
		Map<String, Object> first = parts.get(0);
		return Store.row("ids", String.join(",", ids), "money", yuan(sum), "huangyeid", first.get("huangyeid"),
				"fanfei_status", open ? 1 : 2, "fanfei_status_str", open ? "待支付" : "已支付",
				"company_name", first.get("company_name"), "datetime", first.get("datetime"));
	}

	/** Whether a month ("yyyy-MM") lies in the period: time 0 a start-end range ("" = any), 1 week, 2 month, 3 three months, 4 year. */
	private static boolean inPeriod(Object month, int time, String start, String end) {
		YearMonth ym;
		try {
			ym = YearMonth.parse(String.valueOf(month));
		} catch (RuntimeException e) {
			return false;
		}
		if (time == 0) {
			LocalDate from = day(start), to = day(end);
			return (from == null || !ym.atEndOfMonth().isBefore(from)) && (to == null || !ym.atDay(1).isAfter(to));
		}
		int[] days = { 0, 7, 30, 90, 365 };
		return time < 1 || time > 4 || !ym.atEndOfMonth().isBefore(LocalDate.now().minusDays(days[time]));
	}

	private Object billIndex(Call call) {
		int time = call.intParam("time", 2);
		String keyword = call.param("keyword");
		List<Map<String, Object>> bills = new ArrayList<>();
		double total = 0, paid = 0;
		for (Map<String, Object> bill : bills(call))
			if (inPeriod(bill.get("datetime"), time, call.param("start"), call.param("end"))
					&& (keyword.isEmpty() || String.valueOf(bill.get("company_name")).contains(keyword))) {
				bills.add(bill);
				total += money(call, bill);
				paid += unpaid(bill) ? 0 : money(call, bill);
			}
		List<Object> items = new ArrayList<>();
		for (List<Map<String, Object>> parts : statements(call, bills).values())
			items.add(summary(call, parts, false));
		Map<String, Object> reply = Call.ok("moneyitems", Store.row("total", yuan(total), "already_pay", yuan(paid), "wait_pay", yuan(total - paid)));
		reply.put("items", call.page(items, reply));
		return reply;
	}

	private Object debts(Call call) {
		List<Map<String, Object>> open = new ArrayList<>();
		double[] byType = new double[4];
		for (Map<String, Object> bill : bills(call))
			if (unpaid(bill)) {
				open.add(bill);
				int type = (int) Store.num(bill, "channeltype");
				byType[type >= 1 && type <= 3 ? type : 0] += money(call, bill);
			}
		List<Object> items = new ArrayList<>();
		List<String> ids = new ArrayList<>();
		for (List<Map<String, Object>> parts : statements(call, open).values()) {
			Map<String, Object> summary = summary(call, parts, true);
			items.add(summary);
			ids.add((String) summary.get("ids"));
		}
		return Call.ok("ids", String.join(",", ids), "items", items, "debtmoney", Store.row("total",
				yuan(byType[0] + byType[1] + byType[2] + byType[3]), "zhiduoduo_pay", yuan(byType[1]), "private_pay", yuan(byType[2]),
				"salesman_pay", yuan(byType[3])));
	}

	/** The parts of one statement; fanfei_status 1 or 2 keeps only the unpaid or the paid ones. */
	private static List<Map<String, Object>> parts(Call call, String status) {
		List<Map<String, Object>> parts = new ArrayList<>();
		for (Map<String, Object> bill : bills(call))
			if (Store.same(bill.get("huangyeid"), call.param("huangyeid")) && Store.same(bill.get("datetime"), call.param("datetime"))
					&& (!status.matches("[12]") || Store.same(bill.get("fanfei_status"), status)))
				parts.add(bill);
		return parts;
	}

	private static int unpaidCount(Call call, Object huangyeid, Object datetime) {
		int count = 0;
		for (Map<String, Object> bill : bills(call))
			if (unpaid(bill) && Store.same(bill.get("huangyeid"), huangyeid) && Store.same(bill.get("datetime"), datetime))
				count++;
		return count;
	}

	private Object statement(Call call) {
		List<Map<String, Object>> parts = parts(call, call.param("fanfei_status"));
		if (parts.isEmpty())
			return Call.fail(-1, "对账单不存在");
		Map<String, Object> item = summary(call, parts, false);
		for (int type = 1; type <= 3; type++) {
			List<String> ids = new ArrayList<>();
			double sum = 0;
			for (Map<String, Object> bill : parts)
				if (Store.num(bill, "channeltype") == type) {
					ids.add(String.valueOf(bill.get("id")));
					sum += money(call, bill);
				}
			item.put(CHANNEL_KEYS[type] + "_channel_count", ids.size());
			item.put(CHANNEL_KEYS[type] + "_channel_money", yuan(sum));
			item.put(CHANNEL_KEYS[type] + "_channel_ids", String.join(",", ids));
		}
		return Call.ok("items", item, "no_pay_count", unpaidCount(call, item.get("huangyeid"), item.get("datetime")));
	}

	private Object channelParts(Call call) {
		Map<String, Map<String, Object>[]> fees = fees(call);
		List<Object> items = new ArrayList<>();
		double due = 0;
		for (Map<String, Object> bill : parts(call, call.param("fanfei_status"))) {
			if (!Store.same(bill.get("channeltype"), call.param("channelType")))
				continue;
			Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
			int men = 0, women = 0;
			for (Map<String, Object>[] fee : feesOf(bill, fees))
				if (woman(fee[1]))
					women++;
				else
					men++;
			double money = money(call, bill);
			due += unpaid(bill) ? money : 0;
			items.add(Store.row("id_str", bill.get("id"), "money", yuan(money), "huangyeid", bill.get("huangyeid"), "fanfei_status",
					bill.get("fanfei_status"), "songren_mendianname", channel == null ? "" : channel.get("mendianname"), "mobile",
					channel == null ? "" : channel.get("mobile"), "card_number", value(bill, "card_number"), "bank", value(bill, "bank"),
					"name", value(bill, "name"), "users_num", men + women, "man_num", men, "woman_num", women));
		}
		return Call.ok("items", items, "yinghuankuan", yuan(due));
	}

	/** The day a person left; one still at work has the server's empty date. */
	private static Object left(Map<String, Object> person) {
		return day(person.get("lizhi_time")) == null ? "0000-00-00" : person.get("lizhi_time");
	}

	/** People rows give sex as 女/男 (or 2/1). */
	private static boolean woman(Map<String, Object> person) {
		return "女".equals(person.get("sex")) || Store.num(person, "sex") == 2;
	}

	private static Object value(Map<String, Object> row, String key) {
		return row.get(key) == null ? "" : row.get(key);
	}

	/**
	 * The people of one statement (channelType 0 = every channel type; ids 0 = every part, else
	 * the parts named), with the statement's channels and parts for the filter lists.
	 */
	private Object billPeople(Call call) {
		Map<String, Map<String, Object>[]> fees = fees(call);
		Set<String> ids = new HashSet<>(Arrays.asList(call.param("ids").split(",")));
		String type = call.param("channelType");
		List<Map<String, Object>> parts = parts(call, "");
		Map<Object, List<Object>> channels = new LinkedHashMap<>();
		List<Map<String, Object>> people = new ArrayList<>();
		for (Map<String, Object> bill : parts) {
			Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
			channels.computeIfAbsent(Store.num(bill, "channeltype"), k -> new ArrayList<>())
					.add(Store.row("ids", String.valueOf(bill.get("id")), "songren_mendianname", channel == null ? "" : channel.get("mendianname")));
			if ((type.isEmpty() || type.equals("0") || Store.same(bill.get("channeltype"), type))
					&& (ids.contains("0") || ids.contains("") || ids.contains(String.valueOf(bill.get("id")))))
				for (Map<String, Object>[] fee : feesOf(bill, fees))
					people.add(Store.row("id", fee[1].get("baomingid"), "truename", fee[1].get("truename"), "ruzhi_time",
							value(fee[1], "ruzhi_time"), "lizhi_time", left(fee[1]), "status", fee[1].get("state"),
							"status_str", Store.num(fee[1], "state") == 5 ? "已离职" : "在职", "baomingid", fee[1].get("baomingid"),
							"fanli_bianhao", fee[0].get("bianhao"), "userid", fee[1].get("userid"), "paytype", fee[0].get("paytype"),
							"day", fee[0].get("day"), "pay", fee[0].get("pay"), "sex", fee[1].get("sex"), "age", fee[1].get("age")));
		}
		List<Object> channelList = new ArrayList<>();
		for (Map.Entry<Object, List<Object>> channel : channels.entrySet()) {
			int t = ((Number) channel.getKey()).intValue();
			channelList.add(Store.row("channeltype", t, "name", t >= 1 && t <= 3 ? CHANNEL_NAMES[t] : "", "items", channel.getValue()));
		}
		int men = 0, women = 0;
		long minAge = people.isEmpty() ? 0 : Long.MAX_VALUE, maxAge = 0;
		for (Map<String, Object> person : people) {
			if (woman(person))
				women++;
			else
				men++;
			minAge = Math.min(minAge, Store.num(person, "age"));
			maxAge = Math.max(maxAge, Store.num(person, "age"));
		}
		Map<String, Object> reply = Call.ok("channel", channelList, "quantity", Store.row("total", people.size(), "manratio", men,
				"womanratio", women, "minage", minAge, "maxage", maxAge));
		reply.put("items", call.page(people, reply));
		return reply;
	}

	/** The store says it has paid these parts to their channels. */
	private Object confirmPaid(Call call) {
		List<Map<String, Object>> parts = new ArrayList<>();
		for (String id : call.param("ids").split(","))
			for (Map<String, Object> bill : bills(call))
				if (Store.same(bill.get("id"), id))
					parts.add(bill);
		if (parts.isEmpty())
			return Call.fail(-1, "请选择对账单");
		if (parts.stream().noneMatch(Finance::unpaid))
			return Call.fail(-2, "该款项已确认支付");
		markPaid(call, parts);
		return Call.ok("msg", "已确认支付", "no_pay_count", unpaidCount(call, parts.get(0).get("huangyeid"), parts.get(0).get("datetime")));
	}

	private static void markPaid(Call call, List<Map<String, Object>> parts) {
		for (Map<String, Object> bill : parts)
			if (unpaid(bill)) {
				bill.put("money", money(call, bill));
				bill.put("fanfei_status", 2);
				bill.put("paytime", LocalDateTime.now().format(TIME));
			}
	}

	/** The unpaid parts among "duimingdanids". */
	private static List<Map<String, Object>> unpaidParts(Call call) {
		Set<String> ids = new HashSet<>(Arrays.asList(call.param("duimingdanids").split(",")));
		List<Map<String, Object>> parts = new ArrayList<>();
		for (Map<String, Object> bill : bills(call))
			if (unpaid(bill) && ids.contains(String.valueOf(bill.get("id"))))
				parts.add(bill);
		return parts;
	}

	private Object repayInfo(Call call) {
		double due = 0;
		for (Map<String, Object> bill : unpaidParts(call))
			due += money(call, bill);
		return Call.ok("yinghuankuanmoney", yuan(due), "xianjin", yuan(amount(account(call).get("xianjin"))));
	}

	/**
	 * Repays the unpaid parts among "duimingdanids": type 0 from the cash balance at once; type 1
	 * (Alipay) or 5 (WeChat Pay) makes an order for what the cash offered ("xianjin") leaves,
	 * which stays unpaid: nothing is taken and nothing marked paid.
	 */
	private Object repay(Call call) {
		List<Map<String, Object>> parts = unpaidParts(call);
		if (parts.isEmpty())
			return Call.fail(-1, "没有待支付的对账单");
		double due = 0;
		for (Map<String, Object> bill : parts)
			due += money(call, bill);
		Map<String, Object> account = account(call);
		double cash = amount(account.get("xianjin"));
		int type = call.intParam("type", -1);
		if (type == 0) {
			if (cash < due)
				return Call.fail(-2, "现金余额不足");
			account.put("xianjin", cash - due);
			markPaid(call, parts);
			return Call.ok("msg", "还款成功");
		}
		if (type != 1 && type != 5)
			return Call.fail(-3, "请选择支付方式");
		double fromCash = Math.min(cash, Math.max(0, amount(call.param("xianjin"))));
		Map<String, Object> order = order(call, "HK", type, due - fromCash);
		order.put("xianjin", fromCash);
		order.put("duimingdanids", call.param("duimingdanids"));
		return Call.ok("msg", "订单已生成", "bianhao", order.get("bianhao"), "pay", yuan(due - fromCash), "type", type);
	}

	private static Map<String, Object> order(Call call, String prefix, int type, double pay) {
		long id = call.mStore.nextId("orders", "id");
		Map<String, Object> order = Store.row("id", id, "mendianid", call.shop(), "bianhao",
				prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format(Locale.ROOT, "%04d", id), "type", type,
				"pay", yuan(pay), "state", 0, "addtime", LocalDateTime.now().format(TIME));
		call.mStore.table("orders").add(order);
		return order;
	}

	/** A recharge order (type 1 Alipay, 5 WeChat Pay) with its record, under way until paid; the balance stays. */
	private Object recharge(Call call) {
		double pay = amount(call.param("pay"));
		if (pay <= 0)
			return Call.fail(-1, "请输入正确的充值金额");
		int type = call.intParam("type", -1);
		if (type != 1 && type != 5)
			return Call.fail(-3, "请选择支付方式");
		Map<String, Object> order = order(call, "CZ", type, pay);
		order.put("mobile", call.param("mobile"));
		order.put("contacter", call.param("contacter"));
		order.put("content", call.param("content"));
		addRecord(call, 1, 1, pay, "充值", order.get("bianhao")).put("zhifutype", type);
		return Call.ok("msg", "订单已生成", "bianhao", order.get("bianhao"));
	}

	// ---- withdrawal password, bank cards, withdrawals ----------------------------------------

	private static String password(Map<String, Object> account) {
		return account.get("withdrawpass") == null ? "" : account.get("withdrawpass").toString();
	}

	private Object setPassword(Call call, boolean change) {
		Map<String, Object> account = account(call);
		if (change == password(account).isEmpty())
			return change ? Call.fail(-3, "请先设置提现密码") : Call.fail(-3, "提现密码已设置");
		if (!call.mStore.smsOk(mobile(call), call.param("code")))
			return Call.fail(-1, "验证码错误");
		if (call.param("passwd").isEmpty())
			return Call.fail(-2, "请输入提现密码");
		if (change && !call.param("passwd").equals(call.param("repasswd")))
			return Call.fail(-4, "两次提现密码不一致");
		account.put("withdrawpass", call.param("passwd"));
		return Call.ok("msg", change ? "提现密码修改成功" : "提现密码设置成功");
	}

	private static List<Object> cards(Call call) {
		List<Object> cards = new ArrayList<>();
		for (Map<String, Object> card : call.mStore.rows("bankcards", "mendianid", call.shop()))
			cards.add(Store.row("id", card.get("id"), "bank", card.get("bank"), "card_number", card.get("card_number"), "name", card.get("name")));
		return cards;
	}

	private Object addCard(Call call) {
		if (!call.mStore.smsOk(mobile(call), call.param("code")))
			return Call.fail(-1, "验证码错误");
		String number = call.param("card_number").replace(" ", "");
		if (!number.matches("\\d{12,19}"))
			return Call.fail(-2, "银行卡号不正确");
		if (call.param("name").isEmpty() || call.param("bank").isEmpty())
			return Call.fail(-3, "请填写持卡人姓名和开户行");
		for (Map<String, Object> card : call.mStore.rows("bankcards", "mendianid", call.shop()))
			if (Store.same(card.get("card_number"), number))
				return Call.fail(-4, "该银行卡已添加");
		call.mStore.table("bankcards").add(Store.row("id", call.mStore.nextId("bankcards", "id"), "mendianid", call.shop(), "bank",
				call.param("bank"), "card_number", number, "name", call.param("name")));
		return Call.ok("msg", "添加成功");
	}

	/** Takes the amount off the withdrawable balance at once; the record stays under way (state 0) until the bank pays it. */
	private Object withdraw(Call call) {
		Map<String, Object> account = account(call);
		if (password(account).isEmpty())
			return Call.fail(-3, "请先设置提现密码");
		if (!password(account).equals(call.param("passwd")))
			return Call.fail(-2, "提现密码错误");
		double money = amount(call.param("money")), left = amount(account.get("ketixian"));
		if (money <= 0)
			return Call.fail(-4, "请输入正确的提现金额");
		if (money > left)
			return Call.fail(-5, "可提现余额不足");
		Map<String, Object> card = null;
		for (Map<String, Object> c : call.mStore.rows("bankcards", "mendianid", call.shop()))
			if (Store.same(c.get("card_number"), call.param("card_number")))
				card = c;
		if (card == null)
			return Call.fail(-6, "请选择银行卡");
		account.put("ketixian", left - money);
		Map<String, Object> record = addRecord(call, 2, 2, money, call.param("remark").isEmpty() ? "提现" : call.param("remark"), null);
		record.put("state", 0);
		record.put("bank", card.get("bank"));
		record.put("card_number", card.get("card_number"));
		record.put("truename", card.get("name"));
		record.put("ketixian", yuan(left - money));
		return Call.ok("msg", "提现申请已提交", "ketixian", yuan(left - money));
	}

	// ---- records ----------------------------------------------------------------------------

	private static Map<String, Object> addRecord(Call call, int paytype, int plusminus, double pay, String description, Object bianhao) {
		long id = call.mStore.nextId("records", "fanliid");
		Map<String, Object> record = Store.row("fanliid", id, "mendianid", call.shop(), "bianhao",
				bianhao != null ? bianhao : (paytype == 2 ? "TX" : "JY") + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
						+ String.format(Locale.ROOT, "%04d", id),
				"paytype", paytype, "pay", yuan(pay), "plusminus", plusminus, "state", 0, "description", description, "faqiname",
				call.mAccount.get("truename"), "updatetime", LocalDateTime.now().format(TIME));
		call.mStore.table("records").add(record);
		return record;
	}

	private Object recordCounts(Call call) {
		int[] counts = new int[6];
		List<Map<String, Object>> records = call.mStore.rows("records", "mendianid", call.shop());
		for (Map<String, Object> record : records) {
			long type = Store.num(record, "paytype");
			if (type >= 1 && type <= 5)
				counts[(int) type]++;
		}
		// TradRecordActivity reads the counts at the top level, the older RecordListActivity under "data".
		Map<String, Object> data = Store.row("allcount", records.size(), "chongzhi", counts[1], "tixian", counts[2], "fanfei", counts[3],
				"cancelfanfei", counts[5]);
		Map<String, Object> reply = Call.ok("data", data);
		reply.putAll(data);
		return reply;
	}

	/**
	 * Whether a "yyyy-MM-dd[ HH:mm:ss]" time passes the date filter: a start-end range where both
	 * are days, else the preset "date".
	 */
	private static boolean inDates(Call call, Object time) {
		LocalDate day = day(time), from = day(call.param("start")), to = day(call.param("end"));
		if (from != null && to != null)
			return day != null && !day.isBefore(from) && !day.isAfter(to);
		Integer days = PRESET_DAYS.get(call.param("date"));
		return days == null || (day != null && !day.isBefore(LocalDate.now().minusDays(days)));
	}

	/** Date options of the filters; allKey is the "any time" key the screen expects. */
	private static List<Object> dateItems(String allKey) {
		return new ArrayList<>(List.of(Store.row("k", allKey, "v", "全部时间"), Store.row("k", "1", "v", "最近一周"),
				Store.row("k", "2", "v", "最近一个月"), Store.row("k", "3", "v", "最近三个月")));
	}

	/** The store's channels as sender options, after the "all" option with allId. */
	private static List<Object> senders(Call call, String allId) {
		List<Object> items = new ArrayList<>(List.of(Store.row("id", allId, "mendianname", "所有经纪人")));
		for (Map<String, Object> channel : call.mStore.rows("channels", "mendianid", call.shop()))
			items.add(Store.row("id", channel.get("id"), "mendianname", channel.get("mendianname")));
		return items;
	}

	/** Newest first; state -1, paytype 0 and sender -1 (or none given) mean any. */
	private Object records(Call call) {
		String state = call.param("state"), type = call.param("paytype"), sender = call.param("songrenmendianid");
		List<Map<String, Object>> records = new ArrayList<>();
		for (Map<String, Object> record : call.mStore.rows("records", "mendianid", call.shop()))
			if ((state.isEmpty() || state.equals("-1") || Store.same(record.get("state"), state))
					&& (type.isEmpty() || type.equals("0") || Store.same(record.get("paytype"), type))
					&& (sender.isEmpty() || sender.equals("-1") || Store.same(record.get("songrenmendianid"), sender))
					&& inDates(call, record.get("updatetime")))
				records.add(record);
		records.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("updatetime"))).reversed());
		Map<String, Object> reply = Call.ok("recordcount", records.size(), "mendianitems", senders(call, "-1"), "dateitems", dateItems("-1"),
				"stateitems", List.of(Store.row("k", "-1", "v", "所有状态"), Store.row("k", "0", "v", "进行中"), Store.row("k", "1", "v", "成功"),
						Store.row("k", "2", "v", "失败")));
		reply.put("items", call.page(records, reply));
		return reply;
	}

	private Object record(Call call) {
		Map<String, Object> record = null;
		for (Map<String, Object> r : call.mStore.rows("records", "mendianid", call.shop()))
			if (Store.same(r.get("fanliid"), call.param("fanliid")))
				record = r;
		if (record == null)
			return Call.fail(-1, "交易记录不存在");
		Map<String, Object> bill = call.mStore.row("bills", "id", record.get("duimingdanid"));
		return Call.ok("items", Store.row("id", value(record, "duimingdanid"), "songren_mendianname", value(record, "faqiname"),
				"company_name", value(record, "companyname"), "users_num", bill == null ? 0 : feesOf(bill, fees(call)).size()));
	}

	/** The people of one statement part (a return-fee record's roster). */
	private Object workers(Call call) {
		Map<String, Object> bill = null;
		for (Map<String, Object> b : bills(call))
			if (Store.same(b.get("id"), call.param("duimingdanid")))
				bill = b;
		if (bill == null)
			return Call.fail(-1, "对名单不存在");
		List<Object> people = new ArrayList<>();
		for (Map<String, Object>[] fee : feesOf(bill, fees(call)))
			people.add(Store.row("truename", fee[1].get("truename"), "sex", woman(fee[1]) ? "女" : "男", "age",
					fee[1].get("age"), "ruzhi_time", value(fee[1], "ruzhi_time"), "lizhi_time", value(fee[1], "lizhi_time"), "pay",
					fee[0].get("pay"), "day", fee[0].get("day"), "pingtaipay", value(fee[0], "pingtaipay"), "paytype", fee[0].get("paytype")));
		Map<String, Object> reply = Call.ok();
		reply.put("items", call.page(people, reply));
		return reply;
	}

	// ---- frozen funds -----------------------------------------------------------------------

	/** Newest first; s (state), companyid and songrenmendianid 0 (or none given) mean any; keyword matches name or company. */
	private Object frozen(Call call) {
		String state = call.param("s"), company = call.param("companyid"), sender = call.param("songrenmendianid"), keyword = call.param("keyword");
		List<Map<String, Object>> rows = new ArrayList<>();
		double total = 0;
		for (Map<String, Object> row : call.mStore.rows("frozen", "mendianid", call.shop()))
			if ((state.isEmpty() || state.equals("0") || Store.same(row.get("passed"), state))
					&& (company.isEmpty() || company.equals("0") || Store.same(row.get("huangyeid"), company))
					&& (sender.isEmpty() || sender.equals("0") || Store.same(row.get("songrenmendianid"), sender))
					&& (keyword.isEmpty() || String.valueOf(row.get("truename")).contains(keyword) || String.valueOf(row.get("companyname")).contains(keyword))
					&& inDates(call, row.get("addtime"))) {
				rows.add(row);
				total += amount(row.get("pay"));
			}
		rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("addtime"))).reversed());
		List<Object> companies = new ArrayList<>(List.of(Store.row("id", "0", "companyname", "所有企业")));
		for (Map<String, Object> c : call.mStore.rows("companies", "mendianid", call.shop()))
			companies.add(Store.row("id", c.get("huangyeid"), "companyname", c.get("companyname")));
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "paytotal", Double.valueOf(yuan(total)), "companyitems", companies,
				"songrenitems", senders(call, "0"), "dateitems", dateItems("0"), "stateitems", List.of(Store.row("k", "0", "v", "所有状态"),
						Store.row("k", "1", "v", "冻结中"), Store.row("k", "2", "v", "已解冻")));
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	// ---- certification ----------------------------------------------------------------------

	/** The store's newest upload of a kind (idcard, license, xuke, promise); null when none. */
	private static Map<String, Object> aptitude(Call call, String kind) {
		Map<String, Object> found = null;
		for (Map<String, Object> upload : call.mStore.rows("aptitudes", "mendianid", call.shop()))
			if (Store.same(upload.get("name"), kind))
				found = upload;
		return found;
	}

	/** Keeps the picture of one kind ("name"; the file part is named after it) for review: passed 0 waits, state 1 under review. */
	private Object upload(Call call) {
		byte[] picture = call.mFiles.get(call.param("name"));
		if (call.param("name").isEmpty() || picture == null)
			return Call.fail(-1, "请选择图片");
		long id = call.mStore.nextId("uploads", "id");
		String path = "upload/aptitude/" + id + ".jpg";
		call.mStore.table("uploads").add(Store.row("id", id, "path", path, "mendianid", call.shop(), "bytes", picture));
		call.mStore.table("aptitudes").removeIf(a -> Store.same(a.get("mendianid"), call.shop()) && Store.same(a.get("name"), call.param("name")));
		call.mStore.table("aptitudes").add(Store.row("mendianid", call.shop(), "name", call.param("name"), "path", path, "passed", 0, "state", 1));
		return Call.ok("msg", "上传成功", "imgpath", call.link(path));
	}
}
