package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.CurreantShopVO;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 商户列表与收款码、我的商户(新增、修改)、简易商户资料。 */
@Config(qualifiers = "xxhdpi")
public class ShopTest extends AppTest {

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void shopListOpensTheShopQrToSaveAndShare() throws Exception {
		login();
		FinancialServiceActy fin = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		waitUntil(() -> ReflectionHelpers.<Boolean>getField(fin, "hasCard") && ReflectionHelpers.<Boolean>getField(fin, "hasShops"));
		fin.findViewById(R.id.iv_cashier).performClick();
		ShopListActy list = Robolectric.buildActivity(ShopListActy.class, next(fin)).setup().get();
		waitUntil(() -> "张三便利店".equals(text(list, R.id.tv_shoplist_current_name)) && loaded(list, R.id.civ_shoplist_icon));
		assertEquals("审核通过", text(list, R.id.tv_shoplist_current_state));
		ListView others = (ListView) list.findViewById(R.id.lv_other_shops);
		int fruit = position(others, "张三水果店");
		waitUntil(() -> loaded(others.getAdapter().getView(fruit, null, others), R.id.civ_item_shop));

		list.findViewById(R.id.rl_shop_current).performClick();
		Intent code = next(list);
		assertEquals(ConstantsUtil.APPURLPATH + "shopPay.action?shopId=SHOP1001", code.getStringExtra("qrcodeURL"));
		ShopCodeActy qr = Robolectric.buildActivity(ShopCodeActy.class, code).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((ImageView) qr.findViewById(R.id.imageview_iv)).getDrawable());
		qr.findViewById(R.id.save).performClick();
		assertEquals("截图成功，快去通知小伙伴吧", ShadowToast.getTextOfLatestToast());
		qr.findViewById(R.id.share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_qq).performClick();
		waitUntil(() -> "恭喜您分享成功！！！".equals(ShadowToast.getTextOfLatestToast()));

		others.performItemClick(null, fruit, others.getItemIdAtPosition(fruit));
		assertEquals(ConstantsUtil.APPURLPATH + "shopPay.action?shopId=SHOP1002", next(list).getStringExtra("qrcodeURL"));
	}

	@Test
	public void myShopCreatesAndEditsAShopShownInBothLists() throws Exception {
		login();
		UserCenterActy center = Robolectric.buildActivity(UserCenterActy.class).setup().get();
		center.findViewById(R.id.my_store_btn).performClick();
		MyShopActy mine = myShop(next(center));
		ListView others = (ListView) mine.findViewById(R.id.lv_other_shops);
		int add = others.getCount() - 1;
		others.performItemClick(null, add, others.getItemIdAtPosition(add));
		assertEquals("是否申请新商户？", message());
		clickPositive();
		Intent creat = next(mine);
		assertEquals(2, creat.getIntExtra("isBinding", 0));
		CreatShopActy form = Robolectric.buildActivity(CreatShopActy.class, creat).setup().get();
		type(form, R.id.et_shop_username, "张三");
		type(form, R.id.et_shop_userid, "110101199001011234");
		type(form, R.id.et_shop_name, "张三面包房");
		type(form, R.id.et_shop_address, "北京市西城区西单北大街10号");
		type(form, R.id.et_shop_usermobile, "13800138000");
		type(form, R.id.et_shop_userbank, "6222020200112233445");
		for (int id : new int[] { R.id.civ_shop_ic, R.id.iv_user_id_font, R.id.iv_user_id_back, R.id.iv_user_id_shouyintai, R.id.iv_user_id_inshop }) {
			photo(form, id);
		}
		pickBank(form, "工商");
		assertEquals("中国工商银行", text(form, R.id.et_shop_userbank_belong));
		form.findViewById(R.id.rb_private).performClick();
		form.findViewById(R.id.bt_upload).performClick();
		mine = myShop(next(form));
		assertEquals("商户资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
		others = (ListView) mine.findViewById(R.id.lv_other_shops);
		int made = position(others, "张三面包房");
		CurreantShopVO shop = (CurreantShopVO) others.getItemAtPosition(made);
		assertEquals("等待审核", shop.getStatusStr());

		// 修改: 点该商户, 弹窗中的编辑打开带着商户资料和照片的表单
		others.performItemClick(null, made, others.getItemIdAtPosition(made));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_del_shop).performClick();
		Intent edit = next(mine);
		assertEquals(shop.getShopId(), edit.getStringExtra("shopId"));
		CreatShopActy editForm = Robolectric.buildActivity(CreatShopActy.class, edit).setup().get();
		waitUntil(() -> "张三面包房".equals(text(editForm, R.id.et_shop_name)) && loaded(editForm, R.id.civ_shop_ic) && loaded(editForm, R.id.iv_user_id_inshop));
		assertEquals("1101****1234", text(editForm, R.id.et_shop_userid));
		type(editForm, R.id.et_shop_name, "张三面包工坊");
		pickBank(editForm, "中国工商银行");
		editForm.findViewById(R.id.bt_upload).performClick();
		mine = myShop(next(editForm));
		others = (ListView) mine.findViewById(R.id.lv_other_shops);
		position(others, "张三面包工坊");

		ShopListActy list = Robolectric.buildActivity(ShopListActy.class).setup().get();
		ListView listed = (ListView) list.findViewById(R.id.lv_other_shops);
		int at = position(listed, "张三面包工坊");
		waitUntil(() -> loaded(listed.getAdapter().getView(at, null, listed), R.id.civ_item_shop));
		listed.performItemClick(null, at, listed.getItemIdAtPosition(at));
		assertEquals("等待审核", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void managePopupEditsCurrentShopAndDownloadsItsQr() throws Exception {
		login();
		MyShopActy mine = myShop(null);
		waitUntil(() -> "张三便利店".equals(text(mine, R.id.tv_shop_current_name)) && loaded(mine, R.id.civ_shop_icon));
		mine.findViewById(R.id.bt_shop_current_guanli).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.download_code).performClick();
		Intent view = next(mine);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		HttpURLConnection get = (HttpURLConnection) new URL(view.getDataString()).openConnection();
		assertEquals(200, get.getResponseCode());
		assertEquals("image/png", HttpURLConnection.guessContentTypeFromStream(new BufferedInputStream(get.getInputStream())));
		popup.findViewById(R.id.bianji_btn).performClick();
		Intent edit = next(mine);
		assertEquals("SHOP1001", edit.getStringExtra("shopId"));
		assertEquals(2, edit.getIntExtra("operationType", 0));
	}

	@Test
	public void shortFormAddsAndEditsAShop() throws Exception {
		login();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CreatShopSimpleActy.class).putExtra("isBinding", 2);
		CreatShopSimpleActy form = Robolectric.buildActivity(CreatShopSimpleActy.class, start).setup().get();
		type(form, R.id.et_shop_name, "张三早点铺");
		type(form, R.id.et_shop_username, "北京市东城区东四十条3号");
		for (int id : new int[] { R.id.iv_user_id_font, R.id.iv_user_id_back, R.id.iv_user_id_shouyintai }) {
			photo(form, id);
		}
		form.findViewById(R.id.bt_upload).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.iv_d1).performClick();
		waitUntil(form::isFinishing);
		assertEquals("商户资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());

		ShopListActy list = Robolectric.buildActivity(ShopListActy.class).setup().get();
		ListView listed = (ListView) list.findViewById(R.id.lv_other_shops);
		String id = ((CurreantShopVO) listed.getItemAtPosition(position(listed, "张三早点铺"))).getShopId();

		start = new Intent(RuntimeEnvironment.getApplication(), CreatShopSimpleActy.class).putExtra("isBinding", 2).putExtra("operationType", 2)
				.putExtra("shopId", id);
		CreatShopSimpleActy edit = Robolectric.buildActivity(CreatShopSimpleActy.class, start).setup().get();
		waitUntil(() -> "北京市东城区东四十条3号".equals(text(edit, R.id.et_shop_username)) && loaded(edit, R.id.iv_user_id_shouyintai));
		type(edit, R.id.et_shop_name, "张三早点");
		edit.findViewById(R.id.bt_upload).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.iv_d0).performClick();
		waitUntil(edit::isFinishing);
		list = Robolectric.buildActivity(ShopListActy.class).setup().get();
		ListView again = (ListView) list.findViewById(R.id.lv_other_shops);
		assertEquals(id, ((CurreantShopVO) again.getItemAtPosition(position(again, "张三早点"))).getShopId());
	}

	@Test
	public void formChecksFieldsPhotosAndBank() throws Exception {
		login();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CreatShopActy.class).putExtra("isBinding", 2);
		CreatShopActy form = Robolectric.buildActivity(CreatShopActy.class, start).setup().get();
		form.findViewById(R.id.bt_upload).performClick();
		assertEquals("请填写店铺名称！！！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_shop_name, "测试店");
		type(form, R.id.et_shop_address, "北京");
		type(form, R.id.et_shop_username, "李四");
		type(form, R.id.et_shop_userid, "110101199002020002");
		type(form, R.id.et_shop_usermobile, "13900139001");
		type(form, R.id.et_shop_userbank, "6222020200112233000");
		form.findViewById(R.id.bt_upload).performClick();
		assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.rb_public).performClick();
		form.findViewById(R.id.bt_upload).performClick();
		assertEquals("请拍摄您的身份证正面", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.civ_shop_ic, R.id.iv_user_id_font, R.id.iv_user_id_back, R.id.iv_user_id_shouyintai, R.id.iv_user_id_inshop }) {
			photo(form, id);
		}
		form.findViewById(R.id.bt_upload).performClick();
		assertEquals("请输入开户行有效关键字进行搜索", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_shop_userbank_belong, "火星");
		form.findViewById(R.id.iv_bank_search).performClick();
		waitUntil(() -> "未能找到您所查询的银行，请查证后重新检索！".equals(ShadowToast.getTextOfLatestToast()));

		// 简易表单默认绑定为当前商户, 已有当前商户时服务器拒绝
		CreatShopSimpleActy simple = Robolectric.buildActivity(CreatShopSimpleActy.class).setup().get();
		type(simple, R.id.et_shop_name, "又一家");
		type(simple, R.id.et_shop_username, "北京");
		for (int id : new int[] { R.id.iv_user_id_font, R.id.iv_user_id_back, R.id.iv_user_id_shouyintai }) {
			photo(simple, id);
		}
		simple.findViewById(R.id.bt_upload).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.iv_d0).performClick();
		waitUntil(() -> "您已绑定了当前商户".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void merchantWithoutCardIsSentToBindOneAndLostSessionAsksToLogIn() {
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139001", PASSWORD);
		next(login);
		MyShopActy mine = Robolectric.buildActivity(MyShopActy.class).setup().get();
		waitUntil(() -> mine.findViewById(R.id.lv_other_shops).getVisibility() == View.GONE);
		assertEquals("还未绑定商户", text(mine, R.id.tv_shop_current_name));
		mine.findViewById(R.id.bt_shop_current_guanli).performClick();
		assertEquals("使用商户功能必须先要绑定银行卡，是否立即前往绑定银行卡", message());
		clickPositive();
		Intent card = next(mine);
		assertEquals(YunEditCardPackageActy.class.getName(), card.getComponent().getClassName());
		assertEquals(1, card.getIntExtra("isClearCard", 0));

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		ShopListActy list = Robolectric.buildActivity(ShopListActy.class).setup().get();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "会话失效，请重新登陆".equals(message()));
		clickPositive();
		assertEquals(UserLoginActy.class.getName(), next(list).getComponent().getClassName());
	}

	/** 打开我的商户, 等当前商户、其他商户和结算卡的应答 */
	private static MyShopActy myShop(Intent intent) {
		MyShopActy mine = Robolectric.buildActivity(MyShopActy.class, intent).setup().get();
		waitUntil(() -> ReflectionHelpers.<Boolean>getField(mine, "hasCard") && ((ListView) mine.findViewById(R.id.lv_other_shops)).getCount() > 1
				&& !"还未绑定商户".equals(text(mine, R.id.tv_shop_current_name)));
		return mine;
	}

	/** 点图片拍照: 相机把照片写到请求给的位置并返回 */
	private static void photo(Activity form, int id) throws Exception {
		form.findViewById(id).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).getNextStartedActivity();
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(200, 120, id & 0xff));
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
	}

	/** 输入开户行关键字, 搜索并选第一家 */
	private static void pickBank(CreatShopActy form, String key) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		type(form, R.id.et_shop_userbank_belong, key);
		form.findViewById(R.id.iv_bank_search).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals("请选择银行", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		clickPositive();
	}

	private static boolean loaded(Activity a, int id) {
		return loaded(a.getWindow().getDecorView(), id);
	}

	/** 已显示下载的图片, 不再是布局里的图标 */
	private static boolean loaded(View v, int id) {
		Drawable d = ((ImageView) v.findViewById(id)).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
				&& d.getConstantState() != v.getContext().getDrawable(R.drawable.shop_ic).getConstantState()
				&& d.getConstantState() != v.getContext().getDrawable(android.R.drawable.ic_menu_camera).getConstantState();
	}

	/** 等列表中出现该名称的商户, 返回其位置 */
	private static int position(ListView lv, String name) {
		int[] at = { -1 };
		waitUntil(() -> {
			for (int i = 0; i < lv.getCount(); i++) {
				if (name.equals(((CurreantShopVO) lv.getItemAtPosition(i)).getShonName())) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		return at[0];
	}



	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
