package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import server.PayServer.Call;
import server.PayServer.Fail;

/**
 * 替身服务器: 银行卡的绑定、修改、设为结算卡和删除(卡包列表见 UserActions)。
 */
class CardActions {
	/** 省市编码 -> 名称, 取自 app 的 assets/province_city.txt(每行: 省份编码,省份名称,城市编码,城市名称) */
	private static final Map<String, String> PLACES = new HashMap<String, String>();

	static void install(final PayServer s) {
		final Store store = s.store;

		// 绑定或修改银行卡: operationType 1 添加, 2 修改; openingBank 为银行名称
		s.on("cardPAction_bindingBankCard", true, call -> {
			String uid = UserActions.uid(call);
			if (store.one("banks", "name", call.str("openingBank")) == null) {
				throw new Fail("3001", "开户行不存在,请重新选择");
			}
			if (!call.str("bankCard").matches("\\d{16,19}")) {
				throw new Fail("3002", "银行卡号有误,请核对后重新输入");
			}
			if (!call.str("mobile").matches("1\\d{10}")) {
				throw new Fail("3003", "预留手机号有误,请核对后重新输入");
			}
			JsonObject card;
			if (call.num("operationType") == 2) {
				card = card(store, call);
			} else {
				for (JsonObject c : store.where("cards", "userId", uid)) {
					if (c.get("bankCard").getAsString().equals(call.str("bankCard"))) {
						throw new Fail("3004", "该银行卡已绑定");
					}
				}
				card = new JsonObject();
				card.addProperty("cardPId", store.nextId("cards", "cardPId"));
				card.addProperty("userId", uid);
				card.addProperty("isClearCard", 2);
				card.addProperty("cardType", 1);
				card.addProperty("userName", call.user.get("userName").getAsString());
				card.addProperty("idCard", call.user.get("identityCard").getAsString());
				card.addProperty("branchesBank", "");
				store.add("cards", card);
				if (call.num("isClearCard") == 1) {
					setClear(store, uid, card);
				}
			}
			card.addProperty("bankCard", call.str("bankCard"));
			card.addProperty("openingBank", call.str("openingBank"));
			card.addProperty("mobile", call.str("mobile"));
			card.addProperty("bBankProvince", place(call.str("bBankProvince")));
			card.addProperty("bBankCity", place(call.str("bBankCity")));
			call.user.addProperty("bankStatus", "1");
			return PayServer.msg(call.num("operationType") == 2 ? "修改成功" : "绑定成功");
		});

		// 设为结算卡: 该商户的其他卡改为非结算卡
		s.on("cardPAction_setClearCard", true, call -> {
			setClear(store, UserActions.uid(call), card(store, call));
			return PayServer.msg("设置成功");
		});

		// 删除银行卡
		s.on("cardPAction_removeClearCard", true, call -> {
			JsonObject card = card(store, call);
			synchronized (store) {
				store.table("cards").remove(card);
			}
			return PayServer.msg("删除成功");
		});
	}

	/** 请求中 cardPId 所指的、属于该商户的卡 */
	private static JsonObject card(Store store, Call call) throws Fail {
		for (JsonObject c : store.where("cards", "userId", UserActions.uid(call))) {
			if (c.get("cardPId").getAsString().equals(call.str("cardPId"))) {
				return c;
			}
		}
		throw new Fail("3005", "银行卡不存在");
	}

	private static void setClear(Store store, String uid, JsonObject clear) {
		for (JsonObject c : store.where("cards", "userId", uid)) {
			c.addProperty("isClearCard", c == clear ? 1 : 2);
		}
	}

	/** 开户行省市: app 发来编码, 列表显示名称 */
	static String place(String code) {
		synchronized (PLACES) {
			if (PLACES.isEmpty()) {
				try {
					for (String line : Files.readAllLines(Paths.get("src/main/assets/province_city.txt"), StandardCharsets.UTF_8)) {
						String[] f = line.trim().split(",");
						if (f.length >= 4) {
							PLACES.put(f[0], f[1]);
							PLACES.put(f[2], f[3]);
						}
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			return PLACES.containsKey(code) ? PLACES.get(code) : code;
		}
	}
}
