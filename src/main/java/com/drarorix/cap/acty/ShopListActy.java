/*
 * Shows the signed-in user's current shop and a list of their other shops, and opens a QR-code
 * screen for a chosen shop. Each onResume starts two background threads that fetch the current
 * shop and the other shops using this screen's 3DES key. The threads post their raw pipe-separated
 * replies to one Handler on the main thread, with what codes 100 and 2. The callback decrypts and
 * parses each reply with Gson, then fills either the header views or the shared lists mData,
 * drawableData and bitData, and starts AsyncTasks that download shop images. InnerAdapter reads
 * mData and bitData by the same index, so each row's picture is the bitmap at that row's position.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.CircleImageView;
import com.drarorix.cap.vo.CurreantShopVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ShopListActy extends BaseActy implements View.OnClickListener,AdapterView.OnItemClickListener {
	// 当前商户图标，商户名称、状态
	private CircleImageView civ;
	private TextView tv_shop_current_state, tv_shop_current_name;
	private ListView lvOtherShops;
	private ImageView btBack;

	// 数据模型，适配器，弹出提示框
	private CurreantShopVO responseVO;
	/**
	 * Rows of the other-shops list; the adapter holds this same list object, so clearing and
	 * refilling it here changes what the list shows.
	 */
	private List<CurreantShopVO> mData;
	private InnerAdapter adapter;
	private PopupWindow window;

	// 二维码地址
	private String qrcodeURL;
	private RelativeLayout rl_shop_current;

	private int isBinding;
	// ========================
	// 附加项：个人信息
	// ========================
	private String userId;
	private UserLoginResVO userVO;
	private String desdString;
	private Dialog dialog;
	// ========================
	// 关于页面的跳转
	// ========================
	private String crashT1Type;
	private boolean hasCard;
	// ========================
	// Handler消息处理
	// ========================
	private Handler handler = new Handler(new InnerCallBack());

	// ========================
	// 图片数据
	// ========================
	private List<Bitmap> bitData;
	/**
	 * Header image paths of the other shops, kept in the same order as mData; ListInnerTask
	 * compares its own copy against this list to tell whether its result is still current.
	 */
	private List<String> drawableData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_shoplist);
		// Only views and listeners are set up here; the data is loaded in onResume, so it is
		// fetched again each time the screen returns.
		initView();

	}

	private void initView() {
		drawableData = new ArrayList<String>();
		bitData = new ArrayList<Bitmap>();
		rl_shop_current = (RelativeLayout) findViewById(R.id.rl_shop_current);
		civ = (CircleImageView) findViewById(R.id.civ_shoplist_icon);
		tv_shop_current_state = (TextView) findViewById(R.id.tv_shoplist_current_state);
		tv_shop_current_name = (TextView) findViewById(R.id.tv_shoplist_current_name);
		lvOtherShops = (ListView) findViewById(R.id.lv_other_shops);
		btBack = (ImageView) findViewById(R.id.iv_back);

		// One key per screen instance: both requests send it and both replies are decoded with it,
		// so it must not change while a request is in flight.
		desdString = Des3.generate32Key();
		
		setListener();

	}
	/**
	 * 数据初始化
	 */
	private void initData() {
		// 取出用户登录后返回信息
		userVO = myApplication.getUserVO();
		// Assumes the application already holds the login reply; without it there is no user id to
		// send.
		userId = userVO.getUserId();
		getUserCurrentShop(userId,desdString);
		// The value 2 is passed as the binding argument of the other-shops request.
		getUserOtherShop(userId, 2,desdString);
		// Creating the list after the threads start still works, because the Handler runs replies
		// on the main thread only after onResume returns.
		mData = new ArrayList<CurreantShopVO>();
		
		// Each resume builds a new adapter over the fresh mData and the shared bitData.
		adapter = new InnerAdapter(ShopListActy.this,mData,bitData);
		lvOtherShops.setAdapter(adapter);
	}

	private void setListener() {
		rl_shop_current.setOnClickListener(this);
		btBack.setOnClickListener(this);
		lvOtherShops.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity is finished before the key event is handed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShopListActy.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.rl_shop_current:
			crashT1Type = "4";
			Intent typeD1 = new Intent(ShopListActy.this, ShopCodeActy.class);
			qrcodeURL = this.qrcodeURL;
			// qrcodeURL comes from the current-shop reply; if that reply has not arrived or
			// failed, the extra is null or holds the last shop tapped.
			typeD1.putExtra("qrcodeURL", qrcodeURL);
			overridePendingTransition(R.anim.in_shopcode, R.anim.out_shopcode);
			startActivity(typeD1);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
		// Status text comes from the server; "pending review" and "verification failed" only show
		// a toast, and any other status opens the shop's code.
		String state = mData.get(i).getStatusStr();
		if(state.equals("等待审核")||state.equals("认证失败")){
			Toast.makeText(ShopListActy.this, state, Toast.LENGTH_SHORT).show();
		}else{
			qrcodeURL = mData.get(i).getQrcodeURL();
			Intent typeD1 = new Intent(ShopListActy.this, ShopCodeActy.class);
			typeD1.putExtra("qrcodeURL", qrcodeURL);
			startActivity(typeD1);
		}
	}
	/**
	 * Handler消息处理
	 */
	private class InnerCallBack implements Handler.Callback {

		String data = null;

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// Reply to the other-shops request.
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String shopOtherStrg = (String) message.obj;
				// Replies have the form flag|payload|checksum; the pipe is escaped because split
				// takes a regular expression.
				String[] otherArray = shopOtherStrg.split("\\|");
				// Exactly three fields are required; any other count is shown raw at the end of
				// this case.
				if (otherArray.length == 3) {
					try {
						// Flag "1" means success; the second field is then 3DES ciphertext under
						// desdString.
						if ("1".equals(otherArray[0])) {

							String data = Des3.decode(otherArray[1],
									desdString);
							Log.i("info", "其他商户响应数据为:" + data);
							// The third field is the Base64 form of the MD5 of the ciphertext as
							// received; the JSON is parsed only if it matches the MD5 computed
							// here, and a mismatch is dropped silently.
							String md5Strg = new String(Base64
									.decode(otherArray[2].getBytes("UTF-8")));
							String desStrg = otherArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后其他商户---->" + resultStrg);
							Log.i("info", "服务器返回的MD5其他商户-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								CurreantShopVO shopMsgVO = gson.fromJson(data,
										CurreantShopVO.class);
								// "0000" is the success request code inside the decrypted JSON.
								if ("0000".equals(shopMsgVO.getReqCode())) {
									// An empty shop list leaves the current rows and images in
									// place and only refreshes the list.
									if(shopMsgVO.getShopList().size() >= 1){
										mData.clear();
										drawableData.clear();
										bitData.clear();
										mData.addAll(shopMsgVO.getShopList());
										// Paths are collected in row order so the downloaded
										// bitmaps line up with mData by index.
										for(CurreantShopVO tempVO : shopMsgVO.getShopList()){
											drawableData.add(tempVO.getHeaderUrl());
										}
										new ListInnerTask(drawableData).execute();
									}
									adapter.notifyDataSetChanged();
								}
							}

						} else {
							// When the flag is not "1", the second field is an error code.
							String code = otherArray[1];
							Log.i("info", "错误代码:" + code);
							// 9990 (session expired) and 9991 (signed in elsewhere) show a dialog
							// whose button opens the login screen and closes this one; other codes
							// are only logged.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆",
										"立即登陆", null, ShopListActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ShopListActy.this,
														UserLoginActy.class));
												ShopListActy.this.finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示",
										"您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ShopListActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ShopListActy.this,
														UserLoginActy.class));
												ShopListActy.this.finish();
											}
										}, false, false);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply that is not three fields is shown to the user as it stands.
					DialogUtils.showMsgDialog(ShopListActy.this,
							shopOtherStrg);
				}
				break;
			// Reply to the current-shop request; three or more fields are accepted and no checksum
			// is checked.
			case 100:
				String shopStrg = (String) message.obj;
				String[] shopArray = shopStrg.split("\\|");
				if (shopArray.length >= 3) {
					try {
						if ("1".equals(shopArray[0])) {
							String data = Des3.decode(shopArray[1], desdString);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							Gson gson = new Gson();
							CurreantShopVO responseVO = gson.fromJson(data,
									CurreantShopVO.class);
							if ("0000".equals(responseVO.getReqCode())) {
								// Saved for the click on the current-shop header.
								qrcodeURL = responseVO.getQrcodeURL();
								tv_shop_current_name.setText(responseVO
										.getShonName());
								tv_shop_current_state.setText(responseVO
										.getStatusStr());
								// The header image path is relative and is appended to the server
								// base address before download.
								if(!TextUtils.isEmpty(responseVO.getHeaderImg())){
									new InnerTask(civ, "http://www.shop-pay.example:8000/proOneMobile/" + responseVO.getHeaderImg()).execute();
									Log.i("info","http://www.shop-pay.example:8000/proOneMobile/" + responseVO.getHeaderUrl());
								}
							}
						} else {
							String code = shopArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆",
										"立即登陆", null, ShopListActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ShopListActy.this,
														UserLoginActy.class));
												ShopListActy.this.finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示",
										"您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ShopListActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ShopListActy.this,
														UserLoginActy.class));
												ShopListActy.this.finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			}
			return true;
		}

	}

	// ===============================
	// 联网请求部分
	// ===============================

	/**
	 * 获取当前商户
	 */
	private void getUserCurrentShop(final String userId,final String desdString) {
		// When offline, no thread starts: any open dialog is closed and NetUtils handles the
		// network state.
		if (NetUtils.checkNetStates(ShopListActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The blocking request runs off the main thread; its reply reaches the UI only
					// through the Handler.
					String result = RequestApplication.getUserShop(userId, "",desdString);
					Message message = new Message();
					message.what = 100;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ShopListActy.this);
		}
	}

	/**
	 * 获取其他商户
	 */
	private void getUserOtherShop(final String userId, final int isBinding,final String desdString) {
		// Same pattern as the current-shop request, but posts with what code 2.
		if (NetUtils.checkNetStates(ShopListActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getUserShopList(userId,
							isBinding,desdString);
					Message message = new Message();
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ShopListActy.this);
		}
	}
	
	
	
	// ===============================
	// 列表适配器
	// ===============================
	private class InnerAdapter extends BaseAdapter{
		private List<CurreantShopVO> data;
		private List<Bitmap> bitmaps;
		private LayoutInflater inflater;
		private Context context;
		
		/**
		 * Null lists are replaced with empty ones; non-null lists are kept by reference, so the
		 * activity's later changes show up after notifyDataSetChanged.
		 */
		public InnerAdapter(Context context,List<CurreantShopVO> data,List<Bitmap> bitmaps) {
			if(data != null){
				this.data = data;
			}else{
				this.data = new ArrayList<CurreantShopVO>();
			}
			if(bitmaps != null){
				this.bitmaps = bitmaps;
			}else{
				this.bitmaps = new ArrayList<Bitmap>();
			}
			
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			// An empty shop id gives 0; otherwise the first four characters are dropped and the
			// rest is parsed, e.g. "ABCD0012" gives "0012" and then 12. A shorter id or a
			// non-numeric rest throws.
			return TextUtils.isEmpty(data.get(i).getShopId()) ? 0l : Long.parseLong(data.get(i).getShopId().substring(4, data.get(i).getShopId().length()));
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is passed in, and its
			// holder is stored in the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_shop_other, null);
				holder.shopic = (CircleImageView) view
						.findViewById(R.id.civ_item_shop);
				holder.tvItemShopName = (TextView) view
						.findViewById(R.id.tv_item_shopname);
				holder.tvItemShopState = (TextView) view
						.findViewById(R.id.tv_item_shopstatus);
				holder.ivItemShopGuanli = (ImageView) view
						.findViewById(R.id.iv_item_shop_guanli);
				holder.rl_item_bg = (RelativeLayout) view
						.findViewById(R.id.rl_item_bg);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final CurreantShopVO vo = data.get(i);
			// The management icon is hidden on every row in this list.
			holder.ivItemShopGuanli.setVisibility(View.GONE);
			// The name is set only when non-empty, so a recycled row with an empty name keeps the
			// name it showed before.
			if (!TextUtils.isEmpty(vo.getShonName())) {
				holder.tvItemShopName.setText(vo.getShonName() + "");
			}
		
			holder.tvItemShopState.setText(vo.getStatusStr());
			// The downloaded bitmap is used only if one exists at this index and the name is
			// visible; otherwise the default shop icon is shown.
			if(bitmaps.size() > i && bitmaps.get(i) != null && holder.tvItemShopName.getVisibility() == View.VISIBLE){
				holder.shopic.setImageBitmap(bitmaps.get(i));
			}else{
				holder.shopic.setImageResource(R.drawable.shop_ic);
			}
			return view;
		}
		

		private class ViewHolder {
			private CircleImageView shopic;
			private TextView tvItemShopName;
			private TextView tvItemShopState;
			private ImageView ivItemShopGuanli;
			private RelativeLayout rl_item_bg;
		}
		
	}

	
	// ===============================
	// 列表异步部分
	// ===============================
	private class ListInnerTask extends AsyncTask<String, Integer, List<Bitmap>> {
		private List<String> urls;

		public ListInnerTask(List<String> urls) {
			if (urls != null) {
				// Copied so that later clears of drawableData neither change this loop nor affect
				// the staleness check in onPostExecute.
				this.urls = new ArrayList<String>(urls);
			}

		}

		@Override
		protected List<Bitmap> doInBackground(String... strings) {
			List<Bitmap> result = new ArrayList<Bitmap>();
			for (String url : urls) {
				Bitmap b = null;
				try {
					HttpClient client = new DefaultHttpClient();
					// Each relative path is appended to the same server base used for the
					// current-shop image.
					HttpGet get = new HttpGet("http://www.shop-pay.example:8000/proOneMobile/" + url);
					HttpResponse response = client.execute(get);
					if (response.getStatusLine().getStatusCode() == 200) {
						InputStream input = response.getEntity().getContent();
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.outHeight = 400;
						opts.outWidth = 400;
						// Decoded only on HTTP 200; any other status or an exception leaves the
						// bitmap null.
						b = BitmapFactory.decodeStream(input, null, opts);

					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// A null is added even on failure, so the result index still matches the row
				// index.
				result.add(b);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Bitmap> bitmaps) {
			super.onPostExecute(bitmaps);
			// The result is stored only if no newer reply has replaced the paths in the meantime;
			// a stale result is discarded, but the list is still refreshed.
			if (urls.equals(drawableData)) {
				bitData.clear();
				bitData.addAll(bitmaps);
			}
			adapter.notifyDataSetChanged();
		}

	}
	
	// ===============================
	// 图片异步部分
	// ===============================
	private class InnerTask extends AsyncTask<String, Integer, Bitmap> {
		private String url;
		private ImageView ivItem;

		public InnerTask(ImageView ivItem,String url) {
			// Loads one image for the given view, for the current-shop header.
			this.url = url;
			this.ivItem = ivItem;
		}

		@Override
		protected Bitmap doInBackground(String... strings) {
			Bitmap b = null;
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream input = response.getEntity().getContent();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.outHeight = 400;
					opts.outWidth = 400;
					b = BitmapFactory.decodeStream(input, null, opts);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A failed download passes null here, which clears the view's image.
			ivItem.setImageBitmap(bitmap);
		}
	}

	
}
