package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.PayServer.Call;

/**
 * 替身服务器: 交易记录与详情、关于我们(客服电话)、T+0提现(检查、持卡人验证、证件上传、提现)。
 * 交易记录在 trades 表(金额单位为元), 提现证件在 cardCers 表; 商户的 isCardCer 为证件审核状态。
 */
class TradeActions {
	static final String RECEIPT = "/proOneMobile/receipt/";
	static final String[] PHOTOS = { "idPositive", "idBack", "cardPositive", "cardBack", "head" };

	static void install(final PayServer s) {
		final Store store = s.store;

		// 交易记录: 按日期区间、业务类型、订单类型、状态筛选, start..stop 分页(从1起)
		s.on("transAction_transORAddOrderList", true, call -> {
			long from = time(call.str("startDate"), false), to = time(call.str("endDate"), true);
			if (from < 0 || to < 0) {
				return refuse("3101", "请选择正确的日期(年-月-日)");
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject t : trades(store, call)) {
				long at = time(t.get("transTimeStr").getAsString(), false);
				if (at >= from && at <= to && t.get("businessType").getAsInt() == call.num("businessType")
						&& match(t, "orderTypeId", call.str("orderTypeId")) && match(t, "status", call.str("status"))) {
					found.add(t);
				}
			}
			return page(found, call);
		});

		// 可提现列表: 商户的成功收款(已提现的带提现状态)
		s.on("transAction_canCashList", true, call -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject t : trades(store, call)) {
				if (t.get("orderTypeId").getAsInt() == 1 && t.get("status").getAsInt() == 1) {
					found.add(t);
				}
			}
			return page(found, call);
		});

		// 交易详情; 成功的交易附电子凭证(替身生成并提供下载)
		s.on("transAction_transORAddOrderDetail", true, call -> {
			JsonObject t = trade(store, call);
			if (t == null) {
				return refuse("3102", "订单不存在");
			}
			JsonObject d = item(t);
			for (String k : new String[] { "bankCard", "objectiveCard", "feeMoney", "paymentText" }) {
				if (t.has(k)) {
					d.add(k, t.get(k));
				}
			}
			int cash = t.get("cashStatus").getAsInt();
			if (cash != 0) {
				d.addProperty("cashStatusDesc", cash == 1 ? "提现成功" : "提现审核中");
			}
			if (t.get("status").getAsInt() == 1) {
				String path = RECEIPT + t.get("orderNum").getAsString() + ".html";
				store.putFile(path, ("<html><body><h3>电子凭证</h3><p>" + call.user.get("shopNickname").getAsString() + "</p><p>"
						+ t.get("category").getAsString() + " ￥" + t.get("transMoney").getAsString() + "</p><p>"
						+ t.get("transTimeStr").getAsString() + "</p><p>" + t.get("orderNum").getAsString() + "</p></body></html>")
								.getBytes(StandardCharsets.UTF_8));
				d.addProperty("certificateUrl", "http://www.payserver.example:" + PayServer.PORT + path);
			}
			return d;
		});

		// 关于我们: 客服电话、网址、公司
		s.on("aboutAction_about", true, call -> store.table("about").get(0).deepCopy());

		// 提现检查: 订单可否提现、结算卡、提现金额与手续费、证件状态; checkType 2 为持卡人信息加短信验证
		s.on("cashMoneySafe_checkCashMoney", true, call -> {
			JsonObject t = trade(store, call);
			if (t == null || !canCash(t)) {
				return refuse("3201", "该订单不可提现");
			}
			double money = t.get("transMoney").getAsDouble(), fee = fee(store, money);
			JsonObject r = new JsonObject();
			r.addProperty("isCardCer", call.user.has("isCardCer") ? call.user.get("isCardCer").getAsInt() : 0);
			r.addProperty("checkType", 2);
			r.addProperty("bankCard", UserActions.clearCardNo(store, call.user));
			r.addProperty("cashMoney", money);
			r.addProperty("cashMoneyFee", fee);
			r.addProperty("cashMoneyFeeRate", store.table("cashFee").get(0).get("feeRate").getAsDouble());
			r.addProperty("transMoney", round(money - fee));
			return r;
		});

		// 持卡人验证: 姓名、身份证号、预留手机须与结算卡一致
		s.on("cashMoneySafe_cardholderInfoVerify", true, call -> {
			JsonObject card = clearCard(store, call.user);
			if (card == null || !card.get("userName").getAsString().equals(call.str("purchaseName"))
					|| !card.get("idCard").getAsString().equalsIgnoreCase(call.str("idCard"))
					|| !card.get("mobile").getAsString().equals(call.str("mobile"))) {
				return refuse("3202", "持卡人信息与结算卡不符");
			}
			JsonObject cer = newCer(store, call);
			for (String k : new String[] { "purchaseName", "idCard", "mobile" }) {
				cer.addProperty(k, call.str(k));
			}
			return cerReply(cer);
		});

		// 证件上传: 每次一张照片(Base64), 首张时新建证件记录
		s.on("cashMoneySafe_uploadCardCerd", true, call -> {
			JsonObject cer = call.str("cardCerId").isEmpty() ? newCer(store, call) : cer(store, call);
			if (cer == null) {
				return refuse("3203", "证件记录不存在");
			}
			for (String k : PHOTOS) {
				if (!call.str(k).isEmpty()) {
					cer.addProperty(k, call.str(k));
				}
			}
			return cerReply(cer);
		});

		// 提现: 持卡人验证的须带短信验证码, 证件照片的须五张齐全(转入审核); 金额和手续费按订单计算
		s.on("cashMoneySafe_cashMoney", true, call -> {
			JsonObject t = trade(store, call);
			if (t == null || !canCash(t)) {
				return refuse("3201", "该订单不可提现");
			}
			JsonObject cer = cer(store, call);
			int cashStatus = 1;
			if (cer != null && cer.has("mobile")) {
				String code;
				synchronized (store.smsCodes) {
					code = store.smsCodes.get(cer.get("mobile").getAsString());
				}
				if (!call.str("codeOrPswd").equals(code)) {
					return refuse("3204", "短信验证码错误");
				}
			} else if (cer != null) {
				for (String k : PHOTOS) {
					if (!cer.has(k)) {
						return refuse("3205", "请上传全部证件照片");
					}
				}
				cashStatus = 9;
				call.user.addProperty("isCardCer", 2);
			} else if (!call.user.has("isCardCer") || call.user.get("isCardCer").getAsInt() != 1) {
				return refuse("3206", "请先验证持卡人信息");
			}
			double money = t.get("transMoney").getAsDouble(), fee = fee(store, money);
			t.addProperty("cashStatus", cashStatus);
			t.addProperty("isOrNotCrash", 2);
			JsonObject w = new JsonObject();
			w.addProperty("orderNum", "TX" + System.currentTimeMillis());
			w.addProperty("userId", UserActions.uid(call));
			w.addProperty("businessType", 1);
			w.addProperty("orderTypeId", 8);
			w.addProperty("category", "T+0提现");
			w.addProperty("status", cashStatus);
			w.addProperty("transMoney", round(money - fee));
			w.addProperty("feeMoney", String.format("%.2f", fee));
			w.addProperty("bankCard", UserActions.clearCardNo(store, call.user));
			w.addProperty("transTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			w.addProperty("isOrNotCrash", 0);
			w.addProperty("cashStatus", 0);
			store.add("trades", w);
			return PayServer.msg(cashStatus == 1 ? String.format("提现成功，%.2f元已转入结算卡", money - fee) : "提现申请已提交，证件审核通过后到账");
		});
	}

	/** 业务失败: 这些页面只在成功应答里读 reqCode/reqMsg */
	static JsonObject refuse(String code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("reqCode", code);
		r.addProperty("reqMsg", msg);
		return r;
	}

	/** 商户的交易, 新的在前 */
	static List<JsonObject> trades(Store store, Call call) {
		List<JsonObject> list = store.where("trades", "userId", UserActions.uid(call));
		list.sort((a, b) -> b.get("transTimeStr").getAsString().compareTo(a.get("transTimeStr").getAsString()));
		return list;
	}

	static JsonObject trade(Store store, Call call) {
		for (JsonObject t : store.where("trades", "orderNum", call.str("orderNum"))) {
			if (t.get("userId").getAsString().equals(UserActions.uid(call))) {
				return t;
			}
		}
		return null;
	}

	static boolean canCash(JsonObject t) {
		return t.get("orderTypeId").getAsInt() == 1 && t.get("status").getAsInt() == 1 && t.get("isOrNotCrash").getAsInt() == 1
				&& t.get("cashStatus").getAsInt() == 0;
	}

	/** 空条件为全部 */
	static boolean match(JsonObject t, String key, String want) {
		return want.isEmpty() || t.get(key).getAsString().equals(want);
	}

	/** 列表项: 交易时间另给毫秒数 */
	static JsonObject item(JsonObject t) {
		JsonObject i = new JsonObject();
		for (String k : new String[] { "orderNum", "transTimeStr", "status", "transMoney", "category", "orderTypeId", "isOrNotCrash",
				"cashStatus" }) {
			i.add(k, t.get(k));
		}
		i.addProperty("transTime", time(t.get("transTimeStr").getAsString(), false));
		return i;
	}

	static JsonObject page(List<JsonObject> found, Call call) {
		JsonArray list = new JsonArray();
		for (int i = Math.max(call.num("start"), 1) - 1; i < Math.min(call.num("stop"), found.size()); i++) {
			list.add(item(found.get(i)));
		}
		JsonObject r = new JsonObject();
		r.add("transList", list);
		return r;
	}

	/** "年-月-日[ 时:分:秒]" 的毫秒数; 空为不限, 只有日期的结束日含当天; 格式错为 -1 */
	static long time(String s, boolean end) {
		if (s.isEmpty()) {
			return end ? Long.MAX_VALUE : 0;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd H:m:s").parse(s).getTime();
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime() + (end ? 86399999 : 0);
			} catch (ParseException e2) {
				return -1;
			}
		}
	}

	/** T+0手续费: 金额 × 费率 + 每笔固定费用 */
	static double fee(Store store, double money) {
		JsonObject f = store.table("cashFee").get(0);
		return round(money * f.get("feeRate").getAsDouble() + f.get("fixedFee").getAsDouble());
	}

	static double round(double yuan) {
		return Math.round(yuan * 100) / 100.0;
	}

	static JsonObject clearCard(Store store, JsonObject user) {
		for (JsonObject card : store.where("cards", "userId", user.get("userId").getAsString())) {
			if (card.get("isClearCard").getAsInt() == 1) {
				return card;
			}
		}
		return null;
	}

	static JsonObject newCer(Store store, Call call) {
		JsonObject cer = new JsonObject();
		cer.addProperty("cardCerId", store.nextId("cardCers", "cardCerId"));
		cer.addProperty("userId", UserActions.uid(call));
		cer.addProperty("orderNum", call.str("orderNum"));
		store.add("cardCers", cer);
		return cer;
	}

	/** 本商户本订单的证件记录, 请求不带 cardCerId 时为 null */
	static JsonObject cer(Store store, Call call) {
		JsonObject cer = call.str("cardCerId").isEmpty() ? null : store.one("cardCers", "cardCerId", call.str("cardCerId"));
		return cer != null && cer.get("userId").getAsString().equals(UserActions.uid(call))
				&& cer.get("orderNum").getAsString().equals(call.str("orderNum")) ? cer : null;
	}

	static JsonObject cerReply(JsonObject cer) {
		JsonObject r = new JsonObject();
		r.add("cardCerId", cer.get("cardCerId"));
		return r;
	}
}
