package server;

import com.google.gson.JsonObject;

/**
 * 替身服务器: 刷卡器一侧 —— 安全支付插件补充银行卡信息的表单(BankCardDialog 的 SubmitTask 提交到订单的
 * serverUrl)。刷卡器固件的版本查询(POST /V80UpdateVersion/posServlet)和固件下载是 seed.json 的 files。
 */
class ReaderActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 补充银行卡信息: 卡须在卡表中, 持卡人和身份证号与卡一致, CVN2 为三位数字, 有效期 YYMM
		s.onForm("/secure/bankCard", form -> {
			JsonObject card = store.one("cards", "bankCard", form.get("cardNo"));
			String code = "0000", msg = "银行卡信息已验证";
			if (form.getOrDefault("token", "").isEmpty()) {
				code = "1000";
				msg = "支付会话无效";
			} else if (card == null) {
				code = "1001";
				msg = "卡号不存在";
			} else if (!card.get("userName").getAsString().equals(form.get("firstValue"))
					|| !card.get("idCard").getAsString().equals(form.get("secondValue"))) {
				code = "1002";
				msg = "持卡人信息不符";
			} else if (!form.getOrDefault("thirdValue", "").matches("\\d{3}") || !form.getOrDefault("expiryDate", "").matches("\\d{4}")) {
				code = "1003";
				msg = "CVN2或有效期有误";
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("reqCode", code);
			reply.addProperty("reqMsg", msg);
			reply.addProperty("token", form.get("token"));
			return reply.toString();
		});
	}
}
