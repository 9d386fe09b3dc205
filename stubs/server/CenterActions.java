package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.PayServer.Fail;

/**
 * 替身服务器: 用户中心(店铺昵称、意见反馈、帮助)和结算方式的修改。
 */
class CenterActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 修改店铺昵称: 客户端只看解密后的文本是否含 0000
		s.on("scanCodeUserAction_updateShopNickname", true, call -> {
			String name = call.str("shopNickname").trim();
			if (name.isEmpty() || name.length() > 20) {
				throw new Fail("4001", "店铺昵称为1到20个字");
			}
			call.user.addProperty("shopNickname", name);
			return PayServer.msg("修改成功");
		});

		// 意见反馈: 记入 feedbacks 表
		s.on("feedbackAction_userFeedback", true, call -> {
			if (call.str("text").trim().isEmpty()) {
				throw new Fail("4002", "反馈内容不能为空");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", store.nextId("feedbacks", "id"));
			row.addProperty("userId", UserActions.uid(call));
			row.addProperty("text", call.str("text"));
			store.add("feedbacks", row);
			return PayServer.msg("感谢您的反馈");
		});

		// 帮助列表: help 表的标题和内容
		s.on("helpAction_searchHelpList", false, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject h : store.table("help")) {
				JsonObject one = new JsonObject();
				one.addProperty("title", h.get("title").getAsString());
				one.addProperty("text", h.get("text").getAsString());
				list.add(one);
			}
			JsonObject reply = new JsonObject();
			reply.add("helpList", list);
			return reply;
		});

		// 校验方式: 0 短信验证码(发往商户的手机), 1 登录密码(商户没有手机号时)
		s.on("verifiAction_checkVerifi", true, call -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("verifiType", call.user.get("mobile").getAsString().isEmpty() ? 1 : 0);
			return reply;
		});

		// 修改结算方式: crashT1Type 1..3, 按 verifiAction_checkVerifi 的校验方式核对 codeOrPswd
		s.on("userAction_updateCrashT1Type", true, call -> {
			int type = call.num("crashT1Type");
			if (type < 1 || type > 3) {
				throw new Fail("4003", "结算方式有误");
			}
			String mobile = call.user.get("mobile").getAsString();
			if (!mobile.isEmpty()) {
				synchronized (store.smsCodes) {
					if (!call.str("codeOrPswd").equals(store.smsCodes.get(mobile))) {
						throw new Fail("4004", "验证码错误");
					}
					store.smsCodes.remove(mobile);
				}
			} else if (!call.str("codeOrPswd").equals(call.user.get("password").getAsString())) {
				throw new Fail("4005", "登录密码错误");
			}
			call.user.addProperty("crashT1Type", type);
			return PayServer.msg("结算方式修改成功");
		});
	}
}
