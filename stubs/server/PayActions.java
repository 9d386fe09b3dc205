package server;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonObject;

import server.PayServer.Fail;

/**
 * 替身服务器: 扫码收款下单(收款 100、升级 102)和商户等级。
 */
class PayActions {

	static void install(final PayServer s) {
		final Store store = s.store;
		// 版本检查下发的安装包(占位文件), 放在 app 下载的路径 APPURLPATH + filePath
		for (JsonObject v : store.table("version")) {
			store.putFile("/proOneMobile/" + v.get("filePath").getAsString(), ("tpay " + v.get("version").getAsString()).getBytes());
		}

		// 扫码支付下单: 生成待支付订单, 应答收款二维码地址、订单号和店铺名
		s.on("scanCodePayAction_pay", true, call -> {
			String type = call.str("orderTypeId");
			String channel = call.str("payChannelType");
			if (!type.matches("100|102") || !channel.matches("12|15")) {
				throw new Fail("3001", "不支持的订单类型或支付方式");
			}
			if (!call.str("transAmt").matches("[1-9][0-9]{0,8}")) {
				throw new Fail("3002", "交易金额有误");
			}
			Date now = new Date();
			JsonObject order = new JsonObject();
			synchronized (store) {
				order.addProperty("orderNum", "SM" + new SimpleDateFormat("yyyyMMdd").format(now)
						+ String.format("%04d", store.table("orders").size() + 1));
				order.addProperty("userId", UserActions.uid(call));
				order.addProperty("orderTypeId", type);
				order.addProperty("payChannelType", channel);
				order.addProperty("transAmt", Long.parseLong(call.str("transAmt")));
				order.addProperty("status", 0);
				order.addProperty("transTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
				order.addProperty("merchantOrderId", call.str("merchantOrderId"));
				store.add("orders", order);
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("orderNum", order.get("orderNum").getAsString());
			reply.addProperty("qrcodeURL", "http://www.payserver.example:" + PayServer.PORT + "/proOneMobile/scanPay?orderNum="
					+ order.get("orderNum").getAsString() + "&payChannelType=" + channel);
			reply.addProperty("shopNickname", call.user.get("shopNickname").getAsString());
			return reply;
		});

		// 商户等级: 当前等级和费率, 有效推广人数(上级为本商户的商户), 下一等级所需人数
		s.on("scanCodeUserAction_smaGrade", true, call -> {
			int grade = call.user.get("grade").getAsInt();
			JsonObject now = store.one("grades", "grade", String.valueOf(grade));
			JsonObject next = store.one("grades", "grade", String.valueOf(grade + 1));
			JsonObject reply = new JsonObject();
			reply.addProperty("grade", grade);
			reply.addProperty("gradeName", now.get("name").getAsString());
			reply.addProperty("smFeeRate", now.get("smFeeRate").getAsString());
			reply.addProperty("effectiveNums", store.where("merchants", "parentId", UserActions.uid(call)).size());
			if (next != null) {
				reply.addProperty("nextGrade", grade + 1);
				reply.addProperty("nextGradeName", next.get("name").getAsString());
				reply.addProperty("nextEffectiveNums", next.get("needNums").getAsInt());
			}
			return reply;
		});
	}
}
