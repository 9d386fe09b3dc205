package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import server.PayServer.Call;
import server.PayServer.Fail;

/**
 * 替身服务器: 商户(店铺)列表、新增和修改商户(照片存为可下载的文件), 开户支行查询。
 */
class ShopActions {
	static final String HOST = "http://www.payserver.example:8000/proOneMobile/";
	/** 请求中的照片字段, 存为文件后行中记其路径 */
	static final String[] IMAGES = { "headerImg", "officeImg", "cashierImg", "idPositive", "idBack", "licenseImg" };
	static final String[] FIELDS = { "mobile", "identityCard", "openingBank", "bankCard", "cardholder", "clearUserType", "crashT1Type" };

	static void install(final PayServer s) {
		final Store store = s.store;
		// 种子中的店铺照片(Base64)和各店铺的收款码图片
		for (JsonObject img : store.table("shopImages")) {
			store.putFile("/proOneMobile/" + img.get("path").getAsString(), Base64.getDecoder().decode(img.get("data").getAsString()));
		}
		for (JsonObject shop : store.table("shops")) {
			putQr(store, shop.get("shopId").getAsString());
		}

		// 商户列表: isBinding 1 当前商户, 2 其他商户
		s.on("userShopAction_getUserShopList", true, call -> {
			JsonArray list = new JsonArray();
			for (JsonObject shop : store.where("shops", "userId", UserActions.uid(call))) {
				if (shop.get("isBinding").getAsInt() == call.num("isBinding")) {
					list.add(view(shop));
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("shopList", list);
			return reply;
		});

		// 新增(operationType 1)或修改(2)商户, 提交后等待审核
		s.on("userShopAction_addUpdateUserShop", true, call -> {
			JsonObject shop;
			synchronized (store) {
				if (call.num("operationType") == 2) {
					shop = own(store, call, call.str("shopId"));
				} else if (call.num("isBinding") == 1 && !current(store, call).isEmpty()) {
					throw new Fail("4002", "您已绑定了当前商户");
				} else {
					shop = new JsonObject();
					shop.addProperty("shopId", "SHOP" + nextNo(store));
					shop.addProperty("userId", UserActions.uid(call));
					shop.addProperty("isBinding", call.num("isBinding"));
					store.add("shops", shop);
				}
				shop.addProperty("shonName", call.str("shopName"));
				shop.addProperty("shonAddress", call.str("shopAddress"));
				shop.addProperty("statusStr", "等待审核");
				for (String f : FIELDS) {
					if (!call.str(f).isEmpty()) {
						shop.addProperty(f, call.str(f));
					}
				}
				for (String f : IMAGES) {
					if (!call.str(f).isEmpty()) {
						String path = "shopimg/" + shop.get("shopId").getAsString() + "_" + f;
						store.putFile("/proOneMobile/" + path, Base64.getMimeDecoder().decode(call.str(f)));
						shop.addProperty(f, path);
					}
				}
			}
			putQr(store, shop.get("shopId").getAsString());
			return PayServer.msg("商户资料已提交，请等待审核");
		});

		// 开户支行: 按银行、省份、城市和关键字查找, start..stop 分页(从1起)
		s.on("bankAction_searchBranchesBankList", false, call -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject b : store.where("branches", "bankId", call.str("bankId"))) {
				if (b.get("province").getAsString().equals(call.str("bBankProvince")) && b.get("city").getAsString().equals(call.str("bBankCity"))
						&& b.get("name").getAsString().contains(call.str("bBankName"))) {
					found.add(b);
				}
			}
			JsonArray list = new JsonArray();
			for (int i = Math.max(call.num("start"), 1) - 1; i < Math.min(call.num("stop"), found.size()); i++) {
				JsonObject one = new JsonObject();
				one.add("id", found.get(i).get("id"));
				one.add("name", found.get(i).get("name"));
				list.add(one);
			}
			JsonObject reply = new JsonObject();
			reply.add("bBankList", list);
			return reply;
		});
	}

	/** 应答中的店铺: 行的内容加上收款码地址、收款码下载地址和列表用的头像路径 */
	static JsonObject view(JsonObject shop) {
		JsonObject v = shop.deepCopy();
		String id = shop.get("shopId").getAsString();
		v.addProperty("qrcodeURL", HOST + "shopPay.action?shopId=" + id);
		v.addProperty("downShopQURL", HOST + "shopqr/" + id + ".png");
		if (shop.has("headerImg")) {
			v.add("headerUrl", shop.get("headerImg"));
		}
		return v;
	}

	/** 登录商户名下 id 为 shopId 的店铺 */
	static JsonObject own(Store store, Call call, String shopId) throws Fail {
		for (JsonObject shop : store.where("shops", "shopId", shopId)) {
			if (shop.get("userId").getAsString().equals(UserActions.uid(call))) {
				return shop;
			}
		}
		throw new Fail("2001", "没有找到商户");
	}

	private static List<JsonObject> current(Store store, Call call) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject shop : store.where("shops", "userId", UserActions.uid(call))) {
			if (shop.get("isBinding").getAsInt() == 1) {
				found.add(shop);
			}
		}
		return found;
	}

	/** 店铺编号: 四位前缀后的数字取最大加一 */
	private static long nextNo(Store store) {
		long max = 1000;
		for (JsonObject shop : store.table("shops")) {
			max = Math.max(max, Long.parseLong(shop.get("shopId").getAsString().substring(4)));
		}
		return max + 1;
	}

	/** 收款码图片(PNG), 供 downShopQURL 下载 */
	private static void putQr(Store store, String id) {
		try {
			BitMatrix m = new QRCodeWriter().encode(view(store.one("shops", "shopId", id)).get("qrcodeURL").getAsString(), BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < m.getWidth(); x++) {
				for (int y = 0; y < m.getHeight(); y++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			store.putFile("/proOneMobile/shopqr/" + id + ".png", out.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
