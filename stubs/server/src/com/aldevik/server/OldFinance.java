package com.aldevik.server;

import static com.aldevik.server.Finance.account;
import static com.aldevik.server.Finance.amount;
import static com.aldevik.server.Finance.bills;
import static com.aldevik.server.Finance.money;
import static com.aldevik.server.Finance.yuan;
import static com.aldevik.server.OldLists.inDates;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths of the older finance screens (finance.FinanceFragment and what it opens), on the money
 * Finance keeps: the store's "finance" row (xianjin cash, ketixian withdrawable fees, xinyong
 * credit, withdrawpass), the "bills" (one per company, month and sending channel; fanfei_status 1
 * unpaid, 2 paid), the frozen funds and the activity funds ("activity_funds": plusminus 1 in, 2
 * out).
 *
 * What is due ("yinghuankuan") is the unpaid bills, by month. A repayment is prepared by
 * zfinance/huankuan with the months chosen (datetime, comma-separated) and done by
 * zfinance/huankuanDo (the months are kept in the store's "repaying" object by account): from the cash balance when it covers them (pay 0), else an order for what is
 * missing (type 1 Alipay, 5 WeChat Pay) that stays unpaid, as both payment services can't be had.
 * Both paths are also Finance's (the current PaymentActivity sends duimingdanids); calls that carry
 * duimingdanids go on to it.
 */
final class OldFinance implements StubServer.Area {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	@Override
	public void register(StubServer server) {
		server.on("zfinance", true, this::wallet);
		server.on("zfinance/yinghuankuanList", true, this::dueMonths);
		server.on("zfinance/yinghuankuanInfo", true, this::dueItems);
		StubServer.Handler repayInfo = OldLists.registered(server, "zfinance/huankuan");
		server.on("zfinance/huankuan", true, call -> call.param("duimingdanids").isEmpty() ? repayInfo(call) : repayInfo.handle(call));
		StubServer.Handler repay = OldLists.registered(server, "zfinance/huankuanDo");
		server.on("zfinance/huankuanDo", true, call -> call.param("duimingdanids").isEmpty() ? repay(call) : repay.handle(call));
		server.on("zfinance/billIndex", true, this::billMonths);
		server.on("zfinance/billList", true, this::billParts);
		server.on("zfinance/billInfo", true, this::billPeople);
		server.on("zfinance/fanfeiList", true, this::feeReport);
		server.on("zfinance/huodongList", true, this::activityFunds);
		server.on("zfinance/findWithdrawpass", true, call -> {
			if (!call.mStore.smsOk(String.valueOf(call.mAccount.get("mobile")), call.param("code")))
				return Call.fail(-1, "验证码错误");
			if (call.param("passwd").length() < 6)
				return Call.fail(-2, "支付密码至少6位");
			account(call).put("withdrawpass", call.param("passwd"));
			return Call.ok("msg", "支付密码已重置");
		});
	}

	private static double due(Call call, List<String> months) {
		double due = 0;
		for (Map<String, Object> bill : bills(call))
			if (Store.num(bill, "fanfei_status") == 1 && (months == null || months.contains(String.valueOf(bill.get("datetime")))))
				due += money(call, bill);
		return due;
	}

	private static String monthName(String month) {
		return month.replace("-", "年") + "月";
	}

	// ---- wallet -----------------------------------------------------------------------------

	private Object wallet(Call call) {
		Map<String, Object> account = account(call);
		Map<String, Object> store = call.mStore.row("stores", "mendianid", call.shop());
		double cash = amount(account.get("xianjin")), fees = amount(account.get("ketixian")), credit = amount(account.get("xinyong"));
		double frozen = 0, active = 0;
		for (Map<String, Object> row : call.mStore.rows("frozen", "mendianid", call.shop()))
			if (Store.num(row, "passed") == 1)
				frozen += amount(row.get("pay"));
		for (Map<String, Object> row : call.mStore.rows("activity_funds", "mendianid", call.shop()))
			active += (Store.num(row, "plusminus") == 1 ? 1 : -1) * amount(row.get("money"));
		boolean withdrawn = call.mStore.rows("records", "mendianid", call.shop()).stream().anyMatch(r -> Store.num(r, "paytype") == 2);
		boolean card = !call.mStore.rows("bankcards", "mendianid", call.shop()).isEmpty();
		boolean idcard = call.mStore.rows("uploads", "mendianid", call.shop()).stream().anyMatch(u -> Store.same(u.get("kind"), "idcard"));
		return Call.ok("items", Store.row("balanceamount", cash + fees, "zhanghuzijin", yuan(cash + fees + frozen + active),
				"huodongmoney", yuan(active), "xianjin", yuan(cash), "ketixian", yuan(fees), "keyongmoney", yuan(cash + fees),
				"xinyongmoney", yuan(credit), "dongjiemoney", yuan(frozen), "frozenmoney", yuan(active), "yinghuankuan", yuan(due(call, null)),
				"tixianrecord", withdrawn ? 1 : 0, "isset", String.valueOf(account.get("withdrawpass")).isEmpty() ? 0 : 1,
				"isrenzheng_str", idcard ? "已认证" : "未认证", "iscard_str", card ? "已添加" : "未添加",
				"isxinyong", store == null ? 0 : store.getOrDefault("isxinyong", 0), "ispay", 1));
	}

	// ---- what is due ------------------------------------------------------------------------

	/** The months with unpaid bills, oldest first, each with what it owes. */
	private Object dueMonths(Call call) {
		Map<String, Double> months = new java.util.TreeMap<>();
		for (Map<String, Object> bill : bills(call))
			if (Store.num(bill, "fanfei_status") == 1)
				months.merge(String.valueOf(bill.get("datetime")), money(call, bill), Double::sum);
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, Double> month : months.entrySet())
			rows.add(Store.row("datetime", month.getKey(), "money", yuan(month.getValue()), "str", monthName(month.getKey()) + "应还款"));
		Map<String, Object> reply = Call.ok();
		List<Object> page = new ArrayList<>(call.page(rows, reply));
		reply.put("items", Store.row("yinghuankuanmoney", yuan(due(call, null)), "items", page));
		return reply;
	}

	/** The unpaid bills of one month. */
	private Object dueItems(Call call) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> bill : bills(call))
			if (Store.num(bill, "fanfei_status") == 1 && Store.same(bill.get("datetime"), call.param("datetime")))
				rows.add(bill);
		Map<String, Object> reply = Call.ok();
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> bill : call.page(rows, reply)) {
			Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
			items.add(Store.row("paymoney", yuan(money(call, bill)), "songren_mendianname", channel == null ? bill.getOrDefault("name", "") : channel.get("mendianname"),
					"users_num", OldLists.billPeople(call.mStore, bill).size(), "company_name", bill.get("company_name"), "addtime", bill.get("datetime") + "-01 00:00:00"));
		}
		reply.put("items", items);
		return reply;
	}

	/** Chooses the months to repay; tells what the cash balance covers and what is left to pay. */
	private Object repayInfo(Call call) {
		List<String> months = new ArrayList<>(Arrays.asList(call.param("datetime").split(",")));
		months.removeIf(String::isEmpty);
		double due = due(call, months);
		if (due <= 0)
			return Call.fail(-1, "没有需要还款的账单");
		call.mStore.object("repaying").put(String.valueOf(call.mAccount.get("userid")), months);
		double cash = amount(account(call).get("xianjin"));
		return Call.ok("yinghuankuanmoney", yuan(due), "xianjin_str", "现金余额：" + yuan(cash) + "元", "huodong_money_str", "",
				"chongzhi", Math.max(0, due - cash));
	}

	/** Repays the chosen months from the balance, or makes an (unpaid) order for what it lacks. */
	private Object repay(Call call) {
		@SuppressWarnings("unchecked")
		List<String> months = (List<String>) call.mStore.object("repaying").get(String.valueOf(call.mAccount.get("userid")));
		double due = months == null ? 0 : due(call, months);
		if (due <= 0)
			return Call.fail(-1, "没有需要还款的账单");
		Map<String, Object> account = account(call);
		double cash = amount(account.get("xianjin")), pay = amount(call.param("pay"));
		if (pay <= 0) {
			if (cash < due)
				return Call.fail(-2, "现金余额不足");
			account.put("xianjin", cash - due);
			String now = LocalDateTime.now().format(TIME);
			for (Map<String, Object> bill : bills(call))
				if (Store.num(bill, "fanfei_status") == 1 && months.contains(String.valueOf(bill.get("datetime")))) {
					bill.put("money", money(call, bill));
					bill.put("fanfei_status", 2);
					bill.put("paytime", now);
				}
			call.mStore.object("repaying").remove(String.valueOf(call.mAccount.get("userid")));
			long id = call.mStore.nextId("orders", "id");
			String bianhao = "HK" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id);
			call.mStore.table("orders").add(Store.row("id", id, "mendianid", call.shop(), "bianhao", bianhao, "type", 0, "pay", yuan(due),
					"state", 1, "addtime", now));
			return Call.ok("msg", "还款成功", "bianhao", bianhao);
		}
		int type = call.intParam("type", -1);
		if (type != 1 && type != 5)
			return Call.fail(-3, "请选择支付方式");
		long id = call.mStore.nextId("orders", "id");
		String bianhao = "HK" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id);
		call.mStore.table("orders").add(Store.row("id", id, "mendianid", call.shop(), "bianhao", bianhao, "type", type, "pay", yuan(pay),
				"state", 0, "months", String.join(",", months), "addtime", LocalDateTime.now().format(TIME)));
		return Call.ok("msg", "订单已生成", "bianhao", bianhao);
	}

	// ---- bills ------------------------------------------------------------------------------

	private static List<Object> monthItems(Set<String> months) {
		List<Object> items = new ArrayList<>();
		items.add(Store.row("k", "0", "v", "全部"));
		List<String> sorted = new ArrayList<>(months);
		sorted.sort(Comparator.reverseOrder());
		for (String month : sorted)
			items.add(Store.row("k", month, "v", monthName(month)));
		return items;
	}

	/** Bill totals by month: type 0 all, 1 months with unpaid bills, 2 months all paid. */
	private Object billMonths(Call call) {
		Map<String, double[]> months = new java.util.TreeMap<>(Comparator.reverseOrder());
		for (Map<String, Object> bill : bills(call)) {
			double[] month = months.computeIfAbsent(String.valueOf(bill.get("datetime")), k -> new double[2]);
			month[0] += money(call, bill);
			if (Store.num(bill, "fanfei_status") == 1)
				month[1]++;
		}
		int type = call.intParam("type", 0);
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, double[]> month : months.entrySet()) {
			boolean unpaid = month.getValue()[1] > 0;
			if (type == 1 && !unpaid || type == 2 && unpaid || !inDates(call, month.getKey()))
				continue;
			rows.add(Store.row("datetime", month.getKey(), "datetime_str", monthName(month.getKey()), "total", yuan(month.getValue()[0]),
					"zhaopin_fanfei_status", unpaid ? "1" : "2"));
		}
		Map<String, Object> reply = Call.ok("dateitems", monthItems(months.keySet()));
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	/** The bills of one month (datetime) by company and sender, type as billIndex's. */
	private Object billParts(Call call) {
		List<Map<String, Object>> rows = new ArrayList<>();
		List<Object> companies = new ArrayList<>(), senders = new ArrayList<>();
		Set<Object> seen = new HashSet<>();
		companies.add(Store.row("id", "0", "company", "所有企业"));
		senders.add(Store.row("mendianid", "", "mendianname", "所有送人方"));
		int type = call.intParam("type", 0);
		for (Map<String, Object> bill : bills(call)) {
			if (!Store.same(bill.get("datetime"), call.param("datetime")))
				continue;
			Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
			String sender = channel == null ? String.valueOf(bill.getOrDefault("name", "")) : String.valueOf(channel.get("mendianname"));
			if (seen.add("c" + bill.get("huangyeid")))
				companies.add(Store.row("id", bill.get("huangyeid"), "company", bill.get("company_name")));
			if (seen.add("s" + bill.get("channelid")))
				senders.add(Store.row("mendianid", bill.get("channelid"), "mendianname", sender));
			if (type == 1 && Store.num(bill, "fanfei_status") != 1 || type == 2 && Store.num(bill, "fanfei_status") == 1)
				continue;
			if (!OldLists.param(call, "companyid").isEmpty() && !OldLists.param(call, "companyid").equals("0") && !Store.same(bill.get("huangyeid"), OldLists.param(call, "companyid")))
				continue;
			if (!OldLists.param(call, "songrenmendianid").isEmpty() && !Store.same(bill.get("channelid"), OldLists.param(call, "songrenmendianid")))
				continue;
			rows.add(bill);
		}
		Map<String, Object> reply = Call.ok("companyitems", companies, "songrenitems", senders);
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> bill : call.page(rows, reply)) {
			Map<String, Object> channel = call.mStore.row("channels", "id", bill.get("channelid"));
			items.add(Store.row("id", bill.get("id"), "songren_mendianname", channel == null ? bill.getOrDefault("name", "") : channel.get("mendianname"),
					"company_name", bill.get("company_name"), "fanfei_money", yuan(money(call, bill)), "pingtai_money", "0.00",
					"users_num", OldLists.billPeople(call.mStore, bill).size()));
		}
		reply.put("items", items);
		return reply;
	}

	/** The people of one bill (duimingdanid), optionally by keyword. */
	private Object billPeople(Call call) {
		Map<String, Object> bill = null;
		for (Map<String, Object> row : bills(call))
			if (Store.same(row.get("id"), call.param("duimingdanid")))
				bill = row;
		if (bill == null)
			return Call.fail(-1, "账单不存在");
		String keyword = OldLists.param(call, "keyword");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object>[] row : OldLists.billPeople(call.mStore, bill))
			if (keyword.isEmpty() || String.valueOf(row[0].get("truename")).contains(keyword))
				rows.add(Store.row("truename", row[0].get("truename"), "pay", row[1].get("pay"), "pingtaipay", "0", "day", row[1].get("day"),
						"paytype", row[1].get("paytype"), "ruzhi_time", row[0].get("ruzhi_time"), "lizhi_time", row[0].get("lizhi_time"),
						"user_status", row[0].get("state"), "user_status_str", Store.num(row[0], "state") == 5 ? "已离职" : "在职"));
		Map<String, Object> reply = Call.ok("recordcount", rows.size());
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	// ---- reports ----------------------------------------------------------------------------

	/** The return fees of the store's people that were paid, by company, sender and date, with totals. */
	private Object feeReport(Call call) {
		List<Map<String, Object>> rows = new ArrayList<>();
		List<Object> companies = new ArrayList<>(), senders = new ArrayList<>();
		Set<Object> seen = new HashSet<>();
		Set<String> months = new HashSet<>();
		companies.add(Store.row("id", "0", "companyname", "所有企业"));
		senders.add(Store.row("id", "", "mendianname", "所有送人方"));
		double total = 0;
		for (Map<String, Object> person : call.mStore.table("people")) {
			Map<String, Object> post = call.mStore.row("recruitments", "id", person.get("zhaopinid"));
			Map<String, Object> company = post == null ? null : call.mStore.row("companies", "huangyeid", post.get("huangyeid"));
			if (company == null || !Store.same(company.get("mendianid"), call.shop()))
				continue;
			Map<String, Object> channel = call.mStore.row("channels", "id", person.get("fuwumendianid"));
			for (Map<String, Object> fee : Store.list(person, "fanfei")) {
				if (Store.num(fee, "state") != 1)
					continue;
				String day = LocalDate.parse(String.valueOf(person.get("ruzhi_time"))).plusDays(Store.num(fee, "day")).toString();
				months.add(day.substring(0, 7));
				if (seen.add("c" + company.get("huangyeid")))
					companies.add(Store.row("id", company.get("huangyeid"), "companyname", company.get("companyname")));
				if (channel != null && seen.add("s" + channel.get("id")))
					senders.add(Store.row("id", channel.get("id"), "mendianname", channel.get("mendianname")));
				if (!OldLists.param(call, "companyid").isEmpty() && !OldLists.param(call, "companyid").equals("0") && !Store.same(company.get("huangyeid"), OldLists.param(call, "companyid")))
					continue;
				if (!OldLists.param(call, "songrenmendianid").isEmpty() && !Store.same(person.get("fuwumendianid"), OldLists.param(call, "songrenmendianid")))
					continue;
				if (!inDates(call, day))
					continue;
				total += amount(fee.get("pay"));
				rows.add(Store.row("truename", person.get("truename"), "sex", person.get("sex"), "age", person.get("age"), "companyname",
						company.get("companyname"), "fuwuname", channel == null ? "" : channel.get("mendianname"), "ruzhitime", person.get("ruzhi_time") + " 00:00:00",
						"lizhitime", String.valueOf(person.getOrDefault("lizhi_time", "")).isEmpty() ? day : person.get("lizhi_time"),
						"fanlitime", day + " 00:00:00", "updatetime", day + " 00:00:00", "pay", yuan(amount(fee.get("pay"))), "pingtaipay", "0",
						"userstate_str", "已返费"));
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("fanlitime"))).reversed());
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "paytotal", yuan(total), "pingtaitotal", "0.00",
				"companyitems", companies, "songrenitems", senders, "dateitems", monthItems(months));
		reply.put("items", call.page(rows, reply));
		return reply;
	}

	/** The activity funds: type 0 all, 1 income, 2 spending; with the balance they leave. */
	private Object activityFunds(Call call) {
		int type = call.intParam("type", 0);
		double balance = 0;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : call.mStore.rows("activity_funds", "mendianid", call.shop())) {
			balance += (Store.num(row, "plusminus") == 1 ? 1 : -1) * amount(row.get("money"));
			if (type == 0 || Store.num(row, "plusminus") == type)
				rows.add(row);
		}
		rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("updatetime"))).reversed());
		Map<String, Object> reply = Call.ok("recordcount", rows.size(), "huodongmoney", yuan(balance));
		reply.put("items", call.page(rows, reply));
		return reply;
	}
}
