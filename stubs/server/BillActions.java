package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import com.google.gson.JsonObject;

import server.PayServer.Call;

/**
 * 替身服务器: 签名上传, 签名后的水电煤缴费、违章缴费和固话充值, 卡卡转账和信用卡还款。
 * 缴费须带本替身为该商户签发的签名路径; 每笔记入表中, 应答签购单各项(由请求算出)。
 */
class BillActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 上传签名: picBuffer 为图片的 Base64, 存为可下载的文件, 应答其路径
		s.on("purchase_picUpload", true, call -> {
			byte[] pic;
			try {
				pic = Base64.getDecoder().decode(call.str("picBuffer"));
			} catch (IllegalArgumentException e) {
				pic = new byte[0];
			}
			if (pic.length == 0) {
				return refuse("3001", "签名图片无效,请重新签名");
			}
			long id = store.nextId("signatures", "id");
			String path = "/proOneMobile/signature/" + UserActions.uid(call) + "_" + id + ".png";
			JsonObject sig = new JsonObject();
			sig.addProperty("id", id);
			sig.addProperty("userId", UserActions.uid(call));
			sig.addProperty("signaturePath", path);
			store.add("signatures", sig);
			store.putFile(path, pic);
			JsonObject reply = new JsonObject();
			reply.addProperty("signaturePath", path);
			return reply;
		});

		s.on("wiolation_gotoNotify", true, call -> pay(store, call, "水电煤缴费", "缴费成功"));
		s.on("violation_violationsOrderSave", true, call -> pay(store, call, "违章缴费", "违章缴费成功"));
		s.on("recharge_fixtelorder", true, call -> pay(store, call, "收款", "固话充值成功"));

		// 卡卡转账
		s.on("transfer_transfer", true, call -> {
			String to = call.str("accountNumber2");
			if (to.isEmpty() || to.equals(call.str("accountNumber"))) {
				return refuse("3011", "收款卡号不能为空或与转出卡相同");
			}
			JsonObject reply = record(store, call, "transfers", "transAmt", to);
			if (reply.has("reqCode")) {
				return reply;
			}
			reply = new JsonObject();
			reply.addProperty("reqMsg", "转账成功: ￥" + yuan(call.str("transAmt")) + " 已转入" + call.str("accountName") + "尾号" + tail(to) + "的账户");
			return reply;
		});

		// 信用卡还款
		s.on("creditRepayment_creditRepayment", true, call -> {
			String credit = call.str("creditNumber");
			if (credit.isEmpty()) {
				return refuse("3021", "信用卡卡号不能为空");
			}
			JsonObject reply = record(store, call, "repayments", "transAmt", credit);
			if (reply.has("reqCode")) {
				return reply;
			}
			reply = new JsonObject();
			reply.addProperty("reqMsg", "还款成功: ￥" + yuan(call.str("transAmt")) + " 已还入尾号" + tail(credit) + "的信用卡");
			return reply;
		});
	}

	/** 签名后的缴费: 记账并应答签购单(ReceiverMoneyResVO 的各项) */
	private static JsonObject pay(Store store, Call call, String category, String msg) {
		String path = call.str("signaturePath");
		JsonObject sig = store.one("signatures", "signaturePath", path);
		if (sig == null || !sig.get("userId").getAsString().equals(UserActions.uid(call))) {
			return refuse("3002", "请先签名");
		}
		JsonObject row = record(store, call, "billPayments", "amount", call.str("accountNumber"));
		if (row.has("reqCode")) {
			return row;
		}
		String uid = UserActions.uid(call);
		String card = call.str("accountNumber");
		Date time = when(call);
		String ref = new SimpleDateFormat("HHmmss").format(time) + String.format("%06d", row.get("id").getAsLong());
		JsonObject shop = store.one("shops", "userId", uid);
		JsonObject r = new JsonObject();
		r.addProperty("orderNum", call.str("merchantOrderId"));
		r.addProperty("merchantId", shop == null ? uid : shop.get("shopId").getAsString());
		r.addProperty("acquirersName", bankOf(store, UserActions.clearCardNo(store, call.user)));
		r.addProperty("issueBank", bankOf(store, card));
		r.addProperty("bankCard", card.length() > 10 ? card.substring(0, 6) + "*".repeat(card.length() - 10) + card.substring(card.length() - 4) : card);
		r.addProperty("expireDate", expiry(call.str("track2Data")));
		r.addProperty("category", category);
		r.addProperty("bankTransTime", new SimpleDateFormat("yyyy-MM-dd").format(time));
		r.addProperty("transTime", new SimpleDateFormat("HH:mm:ss").format(time));
		r.addProperty("transTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
		r.addProperty("batchId", new SimpleDateFormat("yyMMdd").format(time));
		r.addProperty("bankRef", ref);
		r.addProperty("transMoney", yuan(call.str("amount")));
		String voucher = "/proOneMobile/voucher/" + ref + ".txt";
		store.putFile(voucher, (category + " ￥" + yuan(call.str("amount")) + " " + r.get("bankCard").getAsString() + " " + r.get("transTimeStr").getAsString() + " 参考号" + ref).getBytes(StandardCharsets.UTF_8));
		r.addProperty("certificateUrl", "http://www.payserver.example:" + PayServer.PORT + voucher);
		r.addProperty("reqMsg", msg);
		return r;
	}

	/** 记一笔交易: 金额(分)须大于0, 订单号不得重复; 应答拒绝(reqCode)或新记录 */
	private static JsonObject record(Store store, Call call, String table, String amountKey, String toCard) {
		long fen = call.str(amountKey).isEmpty() ? 0 : Long.parseLong(call.str(amountKey));
		if (fen <= 0) {
			return refuse("3003", "交易金额须大于0");
		}
		if (store.one(table, "merchantOrderId", call.str("merchantOrderId")) != null) {
			return refuse("3004", "订单号重复");
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", store.nextId(table, "id"));
		row.addProperty("userId", UserActions.uid(call));
		row.addProperty("action", call.str("action"));
		row.addProperty("merchantOrderId", call.str("merchantOrderId"));
		row.addProperty("merchantOrderTime", call.str("merchantOrderTime"));
		row.addProperty("accountNumber", call.str("accountNumber"));
		row.addProperty("toCard", toCard);
		row.addProperty("amount", fen);
		row.addProperty("signaturePath", call.str("signaturePath"));
		store.add(table, row);
		return row;
	}

	/** 业务拒绝: 成功信封里的 reqCode/reqMsg(页面显示 reqMsg) */
	private static JsonObject refuse(String code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("reqCode", code);
		r.addProperty("reqMsg", msg);
		return r;
	}

	/** 交易时间: 请求的 merchantOrderTime(yyyyMMddHHmmss), 没有则为现在 */
	private static Date when(Call call) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(call.str("merchantOrderTime"));
		} catch (Exception e) {
			return new Date();
		}
	}

	/** 与卡号前6位相同的已知卡的开户行 */
	private static String bankOf(Store store, String card) {
		for (JsonObject c : store.table("cards")) {
			String no = c.get("bankCard").getAsString();
			if (card.length() >= 6 && no.startsWith(card.substring(0, 6))) {
				return c.get("openingBank").getAsString();
			}
		}
		return "";
	}

	/** 二磁道: 卡号=YYMM..., 有效期为 YY/MM */
	private static String expiry(String track2) {
		int i = Math.max(track2.indexOf('='), track2.indexOf('D'));
		return i > 0 && track2.length() >= i + 5 ? track2.substring(i + 1, i + 3) + "/" + track2.substring(i + 3, i + 5) : "";
	}

	static String yuan(String fen) {
		return String.format("%.2f", Long.parseLong(fen) / 100.0);
	}

	private static String tail(String card) {
		return card.substring(Math.max(0, card.length() - 4));
	}
}
