package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 替身服务器: 分享推广。子商户为 parentId 是本商户的商户(直接), 及其子商户(间接);
 * 各等级的收益按 MoneyActions 的佣金规则由直接子商户的已支付收款算出。
 */
class ShareActions {

	static void install(final PayServer s) {
		final Store store = s.store;

		// 分享收益: grades 表的每个等级一行, 含直接/间接子商户人数、直接子商户的交易额和给本商户的佣金
		s.on("brokCashAction_shareProfit", true, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject g : store.table("grades")) {
				String grade = g.get("grade").getAsString();
				List<JsonObject> direct = sons(store, call.user, 1, grade);
				BigDecimal trans = MoneyActions.NONE, brok = MoneyActions.NONE;
				for (JsonObject son : direct) {
					for (JsonObject o : MoneyActions.brokOrders(store, call.user, son.get("userId").getAsString())) {
						trans = trans.add(MoneyActions.yuan(o));
						brok = brok.add(MoneyActions.brok(store, call.user, o));
					}
				}
				JsonObject row = new JsonObject();
				row.addProperty("smaGrade", grade);
				row.addProperty("sonCnt", String.valueOf(direct.size()));
				row.addProperty("indirectSonCnt", String.valueOf(sons(store, call.user, 2, grade).size()));
				row.addProperty("totalTransAmt", trans.toPlainString());
				row.addProperty("totalBrokAmt", brok.toPlainString());
				list.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("shareList", list);
			return r;
		});

		// 子商户列表: isDirect 1 直接, 2 间接; 只取该等级; 有已支付收款的为有效商户
		s.on("scanCodeUserAction_getUserList", true, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject son : sons(store, call.user, call.num("isDirect"), call.str("grade"))) {
				String id = son.get("userId").getAsString();
				boolean effective = false;
				for (JsonObject o : MoneyActions.takings(store, id, "")) {
					effective |= MoneyActions.paid(o);
				}
				String dpi = son.get("dPIStatus").getAsString();
				JsonObject row = new JsonObject();
				row.addProperty("sonUserId", id);
				row.addProperty("sonPUserId", son.get("parentId").getAsString());
				row.addProperty("sonUserName", son.get("userName").getAsString());
				row.addProperty("sonMobile", son.get("mobile").getAsString());
				row.addProperty("sonGrade", son.get("grade").getAsString());
				row.addProperty("regDateStr", son.get("regDateStr").getAsString());
				row.addProperty("dPIStatus", dpi);
				row.addProperty("dPIStatusStr", "1".equals(dpi) ? "已实名" : "2".equals(dpi) ? "实名审核中" : "未实名");
				row.addProperty("isEffective", effective ? 1 : 0);
				list.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("sonUserList", list);
			return r;
		});

		// 推荐链接: 注册页带上推荐人的手机号
		s.on("scanCodeUserAction_recommend", true, call -> {
			JsonObject r = new JsonObject();
			r.addProperty("recommendUrl", "http://www.payserver.example:" + PayServer.PORT
					+ "/proOneMobile/register.jsp?recommendMobile=" + call.user.get("mobile").getAsString());
			return r;
		});
	}

	/** user 的直接(direct 1)或间接(2)子商户中等级为 grade 的 */
	static List<JsonObject> sons(Store store, JsonObject user, int direct, String grade) {
		List<JsonObject> level = store.where("merchants", "parentId", user.get("userId").getAsString());
		if (direct == 2) {
			List<JsonObject> next = new ArrayList<JsonObject>();
			for (JsonObject son : level) {
				next.addAll(store.where("merchants", "parentId", son.get("userId").getAsString()));
			}
			level = next;
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject m : level) {
			if (m.get("grade").getAsString().equals(grade)) {
				found.add(m);
			}
		}
		return found;
	}
}
