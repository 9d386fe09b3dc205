package server;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.PayServer.Call;
import server.PayServer.Fail;

/**
 * 替身服务器: 找回密码、注册、实名认证(核验和照片上传)。
 * 短信验证码核对 verifiAction_mobileCode 记在 store.smsCodes 里的码; 激活码来自 activationCodes 表;
 * identities 表代替公安身份核验: 姓名和身份证号相符的才能在线认证, 查不到的要上传照片人工审核(6035)。
 */
class RegisterActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 找回密码前检查手机号: dPIStatus 1 为实名持卡人, 需再填姓名和身份证号
		s.on("userAction_retrievePasswordCheck", false, call -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("dPIStatus", registered(store, call).get("dPIStatus").getAsInt());
			return reply;
		});

		// 重置密码: 核对短信验证码, 实名商户还要核对姓名和身份证号
		s.on("userAction_retrievePassword", false, call -> {
			JsonObject user = registered(store, call);
			checkCode(store, call);
			if ("1".equals(user.get("dPIStatus").getAsString()) && !(user.get("userName").getAsString().equals(call.str("userName"))
					&& user.get("identityCard").getAsString().equalsIgnoreCase(call.str("identityCard")))) {
				throw new Fail("1003", "持卡人姓名或身份证号不符");
			}
			user.addProperty("password", call.str("password"));
			useCode(store, call);
			return PayServer.msg("密码已重置,请用新密码登录");
		});

		// 经营行业列表
		s.on("userAction_getBusinessRangeList", false, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject range : store.table("businessRanges")) {
				list.add(range);
			}
			JsonObject reply = new JsonObject();
			reply.add("businessRangeList", list);
			return reply;
		});

		// 注册(两种表单): 激活码未用过, 手机号未注册, 验证码相符; 新商户待实名(dPIStatus 3)
		s.on("userAction_register", false, call -> {
			JsonObject code = store.one("activationCodes", "code", call.str("activationCode"));
			if (code == null || !code.get("userId").getAsString().isEmpty()) {
				throw new Fail("2002", "激活码无效或已被使用");
			}
			if (store.one("merchants", "mobile", call.str("mobile")) != null) {
				throw new Fail("2003", "该手机号已注册");
			}
			if (call.req.has("businessRangeId") && store.one("businessRanges", "id", call.str("businessRangeId")) == null) {
				throw new Fail("2005", "请选择经营行业");
			}
			checkCode(store, call);
			JsonObject user = new JsonObject();
			user.addProperty("userId", String.valueOf(store.nextId("merchants", "userId")));
			for (String key : new String[] { "mobile", "password", "registerProvince", "registerCity", "registerAddress", "businessRangeId", "businessAddress" }) {
				if (call.req.has(key)) {
					user.addProperty(key, call.str(key));
				}
			}
			for (String key : new String[] { "userName", "identityCard", "dPIErrorMsg", "shopNickname", "parentId" }) {
				user.addProperty(key, "");
			}
			user.addProperty("dPIStatus", "3");
			user.addProperty("bankStatus", "0");
			user.addProperty("roleId", 0);
			user.addProperty("machineType", 1);
			user.addProperty("crashT1Type", 1);
			user.addProperty("speedCash", 0);
			user.addProperty("grade", 1);
			user.addProperty("regDateStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			store.add("merchants", user);
			code.addProperty("userId", user.get("userId").getAsString());
			useCode(store, call);
			JsonObject reply = new JsonObject();
			reply.addProperty("userId", user.get("userId").getAsString());
			reply.addProperty("reqMsg", "注册成功");
			return reply;
		});

		// 实名核验: 姓名和身份证号与 identities 相符即认证通过并绑定结算卡; 查不到则 6035 转照片审核
		s.on("userDPIAction_userDPI", false, call -> {
			JsonObject user = merchant(store, call);
			if (call.str("openingBank").isEmpty()) {
				throw new Fail("6033", "请选择开户银行");
			}
			JsonObject id = store.one("identities", "identityCard", call.str("identityCard").toUpperCase());
			if (id == null) {
				throw new Fail("6035", "身份信息无法在线核验,请拍照上传证件");
			}
			if (!id.get("userName").getAsString().equals(call.str("userName"))) {
				throw new Fail("6034", "姓名与身份证号不符");
			}
			perfect(store, call, user);
			user.addProperty("dPIStatus", "1");
			JsonObject reply = new JsonObject();
			reply.addProperty("status", "1");
			reply.addProperty("reqMsg", "实名认证成功");
			return reply;
		});

		// 实名照片(multipart, 见 PayServer.upload): 存照片, 资料待人工审核(dPIStatus 2)
		s.on("userDPIAction_perfectInfo", false, call -> {
			JsonObject user = merchant(store, call);
			if ("1".equals(user.get("dPIStatus").getAsString())) {
				throw new Fail("6036", "您已通过实名认证,无需重复提交");
			}
			for (String name : new String[] { "idPositive", "idBack", "head" }) {
				if (!call.files.containsKey(name) || call.files.get(name).length == 0) {
					throw new Fail("6037", "请上传身份证正反面和本人照片");
				}
			}
			for (String name : call.files.keySet()) {
				String path = "upload/dpi/" + uid(user) + "/" + name + ".jpg";
				store.putFile("/proOneMobile/" + path, call.files.get(name));
				user.addProperty(name, path);
			}
			if (!call.str("shopNickname").isEmpty()) {
				user.addProperty("shopNickname", call.str("shopNickname"));
			}
			perfect(store, call, user);
			user.addProperty("dPIStatus", "2");
			JsonObject reply = new JsonObject();
			reply.addProperty("status", "2");
			reply.addProperty("reqMsg", "实名资料已提交,请等待审核");
			return reply;
		});
	}

	private static String uid(JsonObject user) {
		return user.get("userId").getAsString();
	}

	/** 按手机号找已注册的商户 */
	private static JsonObject registered(Store store, Call call) throws Fail {
		JsonObject user = store.one("merchants", "mobile", call.str("mobile"));
		if (user == null) {
			throw new Fail("1001", "该手机号尚未注册");
		}
		return user;
	}

	/** 按 userId 找商户 */
	private static JsonObject merchant(Store store, Call call) throws Fail {
		JsonObject user = store.one("merchants", "userId", call.str("userId"));
		if (user == null) {
			throw new Fail("2001", "没有找到商户");
		}
		return user;
	}

	/** 核对发给该手机号的短信验证码 */
	private static void checkCode(Store store, Call call) throws Fail {
		String sent;
		synchronized (store.smsCodes) {
			sent = store.smsCodes.get(call.str("mobile"));
		}
		if (sent == null || !sent.equals(call.str("codeOrPswd"))) {
			throw new Fail("2004", "短信验证码错误");
		}
	}

	/** 验证码用过即作废 */
	private static void useCode(Store store, Call call) {
		synchronized (store.smsCodes) {
			store.smsCodes.remove(call.str("mobile"));
		}
	}

	/** 记下实名资料; 带了银行卡且还没有结算卡的, 绑为结算卡 */
	private static void perfect(Store store, Call call, JsonObject user) {
		user.addProperty("userName", call.str("userName"));
		user.addProperty("identityCard", call.str("identityCard").toUpperCase());
		String bankCard = call.str("bankCard");
		if (bankCard.isEmpty() || !UserActions.clearCardNo(store, user).isEmpty()) {
			return;
		}
		JsonObject card = new JsonObject();
		card.addProperty("cardPId", store.nextId("cards", "cardPId"));
		card.addProperty("userId", uid(user));
		card.addProperty("isClearCard", 1);
		card.addProperty("cardType", 1);
		card.addProperty("bankCard", bankCard);
		card.addProperty("openingBank", call.str("openingBank"));
		card.addProperty("userName", call.str("userName"));
		card.addProperty("idCard", call.str("identityCard").toUpperCase());
		card.addProperty("mobile", user.get("mobile").getAsString());
		card.addProperty("bBankProvince", user.has("registerProvince") ? CardActions.place(user.get("registerProvince").getAsString()) : "");
		card.addProperty("bBankCity", user.has("registerCity") ? CardActions.place(user.get("registerCity").getAsString()) : "");
		card.addProperty("branchesBank", "");
		store.add("cards", card);
		user.addProperty("bankStatus", "1");
	}
}
