package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.PayServer.Call;
import server.PayServer.Fail;

/**
 * 替身服务器: 登录、银行卡列表、版本检查。
 */
class UserActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 登录: loginType 1 手机号+密码, 2 手机号+银行卡+密码
		s.on("userAction_login", false, call -> {
			JsonObject user = store.one("merchants", "mobile", call.str("mobile"));
			if (user == null) {
				throw new Fail("1001", "该手机号尚未注册");
			}
			if (!user.get("password").getAsString().equals(call.str("password"))
					|| call.num("loginType") == 2 && !call.str("bankCard").equals(clearCardNo(store, user))) {
				throw new Fail("1002", "手机号或密码错误");
			}
			s.login(call, user);
			return profile(store, user);
		});

		// 银行卡列表: isClearCard 1 结算卡, 2 其他卡
		s.on("cardPAction_getCardPList", true, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject card : store.where("cards", "userId", uid(call))) {
				if (card.get("isClearCard").getAsInt() == call.num("isClearCard")) {
					list.add(card);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("cardPList", list);
			return reply;
		});

		// 短信验证码: 替身记下发给该手机号的验证码(如同手机收到)
		s.on("verifiAction_mobileCode", false, call -> {
			String code = String.format("%06d", new java.util.Random().nextInt(1000000));
			synchronized (store.smsCodes) {
				store.smsCodes.put(call.str("mobile"), code);
			}
			return PayServer.msg("验证码已发送");
		});

		// 银行列表: 带 bankName 时按名称模糊查找
		s.on("bankAction_searchBankList", false, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject bank : store.table("banks")) {
				if (bank.get("name").getAsString().contains(call.str("bankName"))) {
					list.add(bank);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("bankList", list);
			return reply;
		});

		// 商户店铺: shopId 为空取当前店铺(isBinding 1), 否则按 id
		s.on("userShopAction_getUserShop", true, call -> {
			for (JsonObject shop : store.where("shops", "userId", uid(call))) {
				if (call.str("shopId").isEmpty() ? shop.get("isBinding").getAsInt() == 1 : shop.get("shopId").getAsString().equals(call.str("shopId"))) {
					return ShopActions.view(shop);
				}
			}
			throw new Fail("2001", "没有找到商户");
		});

		// 版本检查: 替身持有的最新版本及其安装包路径
		s.on("terminalVersionAction_checkVersion", false, call -> {
			JsonObject v = store.table("version").get(0);
			JsonObject reply = new JsonObject();
			reply.addProperty("version", v.get("version").getAsString());
			reply.addProperty("filePath", v.get("filePath").getAsString());
			if (!v.get("version").getAsString().equals(call.str("version"))) {
				reply.addProperty("reqMsg", v.get("desc").getAsString());
			}
			return reply;
		});
	}

	static String uid(Call call) {
		return call.user.get("userId").getAsString();
	}

	/** 商户的结算卡卡号, 没有则为空串 */
	static String clearCardNo(Store store, JsonObject user) {
		for (JsonObject card : store.where("cards", "userId", user.get("userId").getAsString())) {
			if (card.get("isClearCard").getAsInt() == 1) {
				return card.get("bankCard").getAsString();
			}
		}
		return "";
	}

	/** 登录应答: 商户资料(无密码)、结算卡和消息 */
	static JsonObject profile(Store store, JsonObject user) {
		JsonObject p = user.deepCopy();
		p.remove("password");
		String uid = user.get("userId").getAsString();
		for (JsonObject card : store.where("cards", "userId", uid)) {
			if (card.get("isClearCard").getAsInt() == 1) {
				p.addProperty("bankCard", card.get("bankCard").getAsString());
				p.addProperty("openingBank", card.get("openingBank").getAsString());
				p.addProperty("cardholder", card.get("userName").getAsString());
				p.addProperty("branchesBank", card.get("branchesBank").getAsString());
				p.addProperty("bBankProvince", card.get("bBankProvince").getAsString());
				p.addProperty("bBankCity", card.get("bBankCity").getAsString());
			}
		}
		p.add("loginSystemMsg", msgs(store, ""));
		p.add("loginPersonalMsg", msgs(store, uid));
		return p;
	}

	private static JsonArray msgs(Store store, String userId) {
		JsonArray list = new JsonArray();
		for (JsonObject m : store.where("messages", "userId", userId)) {
			JsonObject one = new JsonObject();
			one.addProperty("msg", m.get("msg").getAsString());
			list.add(one);
		}
		return list;
	}
}
