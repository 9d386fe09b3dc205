package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.PayServer.Call;
import server.PayServer.Fail;

/**
 * 替身服务器: 收款流水(按支付渠道)、佣金及其提现。
 * 收款取自 orders 表(orderTypeId "100", status 1 为已支付, transAmt 单位为分);
 * 佣金为直属子商户(parentId 为本商户)已支付收款按本商户等级的 grades.brokRate 计;
 * 提现记入 withdrawals 表, 可提现佣金 = 佣金总额 - 已提现。应答金额均为元。
 */
class MoneyActions {
	/** 金额的零(元, 两位小数) */
	static final BigDecimal NONE = new BigDecimal("0.00");

	static void install(final PayServer s) {
		final Store store = s.store;

		// 金额汇总: ScanUserAmountInfoResVO 与 YunUserAcountResVO 所读字段的并集
		s.on("userMoneyAction_searchTotalTransBroMoney", true, call -> {
			String today = day(0), yesterday = day(-1);
			BigDecimal all = NONE, todays = NONE, yesterdays = NONE;
			for (JsonObject o : brokOrders(store, call.user, "")) {
				BigDecimal b = brok(store, call.user, o);
				all = all.add(b);
				todays = time(o).startsWith(today) ? todays.add(b) : todays;
				yesterdays = time(o).startsWith(yesterday) ? yesterdays.add(b) : yesterdays;
			}
			BigDecimal trans = NONE;
			for (JsonObject o : takings(store, UserActions.uid(call), "")) {
				trans = paid(o) ? trans.add(yuan(o)) : trans;
			}
			BigDecimal cashed = withdrawn(store, UserActions.uid(call));
			JsonObject r = new JsonObject();
			r.addProperty("userName", call.user.get("userName").getAsString());
			r.addProperty("account", call.user.get("mobile").getAsString());
			r.addProperty("totalTransAmt", trans.toPlainString());
			r.addProperty("allTotalBrokAmt", all.toPlainString());
			r.addProperty("todayBrokAmt", todays.toPlainString());
			r.addProperty("yesterdayBrokAmt", yesterdays.toPlainString());
			r.addProperty("totalBrokAmted", cashed.toPlainString());
			r.addProperty("totalBrokAmt", all.subtract(cashed).toPlainString());
			return r;
		});

		// 一个渠道(payChannelType 12 微信, 15 支付宝)的收款, 按时间段分页
		s.on("scanCodeTransAction_transOrderList", true, call -> {
			BigDecimal rate = rate(store, call.user, "smFeeRate");
			JsonArray list = new JsonArray();
			for (JsonObject o : page(call, takings(store, UserActions.uid(call), call.str("payChannelType")))) {
				JsonObject row = new JsonObject();
				row.addProperty("orderNum", o.get("orderNum").getAsString());
				row.addProperty("transTimeStr", time(o));
				row.addProperty("transMoney", yuan(o).toPlainString());
				row.addProperty("feeMoney", fee(o, rate));
				row.addProperty("d0FeeMoney", "0");
				row.addProperty("payChannelType", o.get("payChannelType").getAsString());
				row.addProperty("statusDesc", paid(o) ? "交易成功" : "未付款");
				list.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("transList", list);
			return r;
		});

		// 本商户一笔收款的详情
		s.on("scanCodeTransAction_transOrderDetail", true, call -> {
			JsonObject o = store.one("orders", "orderNum", call.str("orderNum"));
			if (o == null || !o.get("userId").getAsString().equals(UserActions.uid(call))) {
				throw new Fail("3001", "没有找到该笔交易");
			}
			JsonObject r = new JsonObject();
			r.addProperty("orderNum", o.get("orderNum").getAsString());
			r.addProperty("category", category(o));
			r.addProperty("orderTypeId", o.get("orderTypeId").getAsString());
			r.addProperty("transTimeStr", time(o));
			r.addProperty("transMoney", yuan(o).toPlainString());
			r.addProperty("feeMoney", fee(o, rate(store, call.user, "smFeeRate")));
			r.addProperty("d0FeeMoney", "0");
			r.addProperty("grade", call.user.get("grade").getAsString());
			return r;
		});

		// 佣金记录: 子商户的已支付收款(带 sonUserId 时只取该子商户), 按时间段分页
		s.on("brokCashAction_brokOrderList", true, call -> {
			List<JsonObject> orders = inRange(call, brokOrders(store, call.user, call.str("sonUserId")));
			JsonArray list = new JsonArray();
			for (JsonObject o : page(call, orders)) {
				JsonObject row = brokRow(store, call.user, o, orders);
				row.addProperty("transMobile", store.one("merchants", "userId", o.get("userId").getAsString()).get("mobile").getAsString());
				list.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("transList", list);
			return r;
		});

		// 一笔佣金的详情: 费率为该子商户的手续费率, 清算费率为本商户的佣金率
		s.on("brokCashAction_brokOrderDetail", true, call -> {
			List<JsonObject> orders = brokOrders(store, call.user, "");
			for (JsonObject o : orders) {
				if (o.get("orderNum").getAsString().equals(call.str("orderNum"))) {
					JsonObject r = brokRow(store, call.user, o, orders);
					JsonObject son = store.one("merchants", "userId", o.get("userId").getAsString());
					r.addProperty("category", category(o));
					r.addProperty("orderTypeId", o.get("orderTypeId").getAsString());
					r.addProperty("clearRate", rate(store, call.user, "brokRate").toPlainString());
					r.addProperty("feeRate", rate(store, son, "smFeeRate").toPlainString());
					return r;
				}
			}
			throw new Fail("3001", "没有找到该笔佣金");
		});

		// 佣金提现记录(orderTypeId 204), 按时间段分页
		s.on("brokCashAction_brokCashOrderList", true, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject w : page(call, store.where("withdrawals", "userId", UserActions.uid(call)))) {
				JsonObject row = new JsonObject();
				row.addProperty("orderNum", w.get("orderNum").getAsString());
				row.addProperty("bankCard", w.get("bankCard").getAsString());
				row.addProperty("transMoney", yuan(w).toPlainString());
				row.addProperty("feeMoney", "0.00");
				row.addProperty("transTimeStr", time(w));
				list.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("transList", list);
			return r;
		});

		// 佣金提现: transAmt 为分, 不得超过可提现佣金; 提到结算卡
		s.on("brokCashAction_brokCash", true, call -> {
			JsonObject r = new JsonObject();
			synchronized (store) {
				BigDecimal amount = BigDecimal.valueOf(Long.parseLong(call.str("transAmt")), 2);
				BigDecimal balance = all(store, call.user).subtract(withdrawn(store, UserActions.uid(call)));
				if (amount.compareTo(balance) > 0) {
					r.addProperty("reqCode", "3002");
					r.addProperty("reqMsg", "可提现佣金不足,当前可提现" + balance.toPlainString() + "元");
					return r;
				}
				JsonObject w = new JsonObject();
				w.addProperty("orderNum", call.str("merchantOrderId"));
				w.addProperty("userId", UserActions.uid(call));
				w.addProperty("orderTypeId", "204");
				w.addProperty("transAmt", Long.parseLong(call.str("transAmt")));
				w.addProperty("bankCard", UserActions.clearCardNo(store, call.user));
				w.addProperty("transTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				store.add("withdrawals", w);
			}
			r.addProperty("reqMsg", "提现申请已受理");
			return r;
		});
	}

	/** 商户的收款订单(orderTypeId 100), channel 非空时只取该渠道 */
	static List<JsonObject> takings(Store store, String userId, String channel) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("orders", "userId", userId)) {
			if ("100".equals(o.get("orderTypeId").getAsString())
					&& (channel.isEmpty() || channel.equals(o.get("payChannelType").getAsString()))) {
				found.add(o);
			}
		}
		return found;
	}

	/** 给 user 带来佣金的订单: 直属子商户(sonId 非空时只取该子商户)的已支付收款 */
	static List<JsonObject> brokOrders(Store store, JsonObject user, String sonId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject son : store.where("merchants", "parentId", user.get("userId").getAsString())) {
			String id = son.get("userId").getAsString();
			if (sonId.isEmpty() || sonId.equals(id)) {
				for (JsonObject o : takings(store, id, "")) {
					if (paid(o)) {
						found.add(o);
					}
				}
			}
		}
		return found;
	}

	/** 佣金记录一行: brokerage 为该笔给 user 的佣金, produceBrokerage 为该子商户在 orders 中累计产生的佣金 */
	private static JsonObject brokRow(Store store, JsonObject user, JsonObject o, List<JsonObject> orders) {
		BigDecimal produced = NONE;
		for (JsonObject other : orders) {
			if (other.get("userId").getAsString().equals(o.get("userId").getAsString())) {
				produced = produced.add(brok(store, user, other));
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("orderNum", o.get("orderNum").getAsString());
		row.addProperty("transTimeStr", time(o));
		row.addProperty("transMoney", yuan(o).toPlainString());
		row.addProperty("brokerage", brok(store, user, o).toPlainString());
		row.addProperty("produceBrokerage", produced.toPlainString());
		return row;
	}

	/** user 的佣金总额 */
	static BigDecimal all(Store store, JsonObject user) {
		BigDecimal all = NONE;
		for (JsonObject o : brokOrders(store, user, "")) {
			all = all.add(brok(store, user, o));
		}
		return all;
	}

	static BigDecimal withdrawn(Store store, String userId) {
		BigDecimal sum = NONE;
		for (JsonObject w : store.where("withdrawals", "userId", userId)) {
			sum = sum.add(yuan(w));
		}
		return sum;
	}

	/** 一笔订单给 user 的佣金(元, 两位小数) */
	static BigDecimal brok(Store store, JsonObject user, JsonObject o) {
		return yuan(o).multiply(rate(store, user, "brokRate")).setScale(2, RoundingMode.HALF_UP);
	}

	/** 商户等级在 grades 表中的费率 (smFeeRate 或 brokRate) */
	static BigDecimal rate(Store store, JsonObject merchant, String key) {
		return new BigDecimal(store.one("grades", "grade", merchant.get("grade").getAsString()).get(key).getAsString());
	}

	private static String fee(JsonObject o, BigDecimal rate) {
		return paid(o) ? yuan(o).multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString() : "0";
	}

	static boolean paid(JsonObject o) {
		return "1".equals(o.get("status").getAsString());
	}

	/** transAmt(分)折成元 */
	static BigDecimal yuan(JsonObject o) {
		return BigDecimal.valueOf(o.get("transAmt").getAsLong(), 2);
	}

	static String time(JsonObject o) {
		return o.get("transTimeStr").getAsString();
	}

	private static String category(JsonObject o) {
		return "15".equals(o.get("payChannelType").getAsString()) ? "支付宝收款" : "微信收款";
	}

	/** 今天(0)、昨天(-1)的日期 yyyy-MM-dd */
	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/** startDate..endDate 内的行; 只有日期时含整天, 时间可不补零(H:m:s) */
	static List<JsonObject> inRange(Call call, List<JsonObject> rows) {
		String from = bound(call.str("startDate"), " 00:00:00"), to = bound(call.str("endDate"), " 23:59:59");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if ((from.isEmpty() || time(row).compareTo(from) >= 0) && (to.isEmpty() || time(row).compareTo(to) <= 0)) {
				found.add(row);
			}
		}
		return found;
	}

	private static String bound(String s, String wholeDay) {
		String[] p = s.trim().split(" +");
		if (p[0].isEmpty() || p.length < 2) {
			return p[0].isEmpty() ? "" : p[0] + wholeDay;
		}
		String[] t = (p[1] + ":0:0").split(":");
		return p[0] + String.format(" %02d:%02d:%02d", Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]));
	}

	/** 时间段内按时间倒序的第 start..stop 条(从1起) */
	static List<JsonObject> page(Call call, List<JsonObject> rows) {
		List<JsonObject> found = inRange(call, rows);
		found.sort((a, b) -> time(b).compareTo(time(a)));
		int from = Math.max(call.num("start"), 1) - 1, to = Math.min(call.num("stop"), found.size());
		return from < to ? found.subList(from, to) : new ArrayList<JsonObject>();
	}
}
