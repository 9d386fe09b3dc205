/*
 * Shows one merchant's scan-code payment records for a chosen time window, with paging, merchant
 * account details and a drill-down into a single transaction. Each request runs on a new worker
 * thread and posts its raw reply to a shared Handler on the UI thread; message code 1 carries a
 * list page, 2 the account summary and 3 one transaction's detail. A list page that succeeds with
 * code "0000" always triggers an account request, so the list and the merchant header refresh
 * together. Every request is sent with, and every reply decoded by, the per-instance key held in
 * desResStrg. The page counters, the progress dialog and the accumulated list are shared by the
 * scroll listener, the search button, onResume and the Handler.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.ScanListViewTransAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DateUtils;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanBusinessTransListResVO;
import com.drarorix.cap.vo.ScanCommDetailInfoResVO;
import com.drarorix.cap.vo.ScanUserAmountInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 扫码收款交易信息
 */
public class ScanCodePaymentMagtranActy extends BaseActy implements
		View.OnClickListener, View.OnTouchListener {

	private TextView busiMobileTv, busiNameTv, busiTotalCommissionTv;
	private EditText beginTimeEdtv, endTimeEdtv;
	/**
	 * Query window sent with every list request. onCreate fills it with a default window; the
	 * search button overwrites it with the text of the two edit fields.
	 */
	private String beginTimeStrg, endTimeStrg;
	private Button trade_back_btn, soSuoJiLuBtn;
	private String userId = null;
	private ListView tradeItemsLv;
	/**
	 * Progress dialog of the most recent request. Each request replaces it, and the Handler and
	 * scroll listener dismiss whichever one is current.
	 */
	private Dialog dialog;
	/**
	 * Created once, by setValueAdapter, over allTransList. Later pages are added to that same
	 * list, so calling notifyDataSetChanged is enough to refresh the view.
	 */
	private ScanListViewTransAdapter listAdapter;
	private String userMobile, totalAmount, userName;
	private UserLoginResVO userVO;
	private ArrayList<ScanBusinessTransListResVO> transList;
	/**
	 * Every row loaded so far for the current query. Item clicks index into it by list position,
	 * so it must stay in the same order as the adapter's rows.
	 */
	private ArrayList<ScanBusinessTransListResVO> allTransList;
	/**
	 * Key made in onCreate for this activity instance. It is passed to every request and used by
	 * Des3.decode on every successful reply, so both must use the same value.
	 */
	private String desResStrg;
	/**
	 * Row range of the current page. The first page is 1 to 6, and each further page adds 6 to
	 * both ends, e.g. 7 to 12, then 13 to 18.
	 */
	private int start = 1, stop = 6;// 第一页
	/**
	 * Index of the last visible list row, updated on every scroll. When it equals the adapter's
	 * last index, the list has been scrolled to the bottom.
	 */
	private int consume_Sql_Count;
	/**
	 * Set once an empty page arrives after rows were already shown. While it is true, scrolling to
	 * the bottom sends no more list requests; a new search or onResume clears it.
	 */
	private boolean isCosumeFlag = false;

	/**
	 * Current date and time fields read from the Calendar in onCreate. Month is zero-based, as
	 * Calendar.MONTH always is.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;// 声明年,月,日,小时,分钟这五个量
	private Calendar c;

	private String transMoney;// 交易金额
	private String feeMoney;// 手续费
	private String orderNum;// 订单编号
	private String category;// 商品类型
	private String transTimeStr;// 交易时间
	private String orderTypeId;// 订单状态
	private String produceBrokerage;// 佣金
	private String d0FeeMoney;
	private String grade;

	/**
	 * Payment type from the launching Intent. It is sent with every list request, and when it is
	 * "15" the header label text is replaced.
	 */
	private String payType;
	private TextView weixin_time_tv;

	private CheckBox checkBox;
	private RelativeLayout tradeRlt;
	/**
	 * Order number of the row last tapped, passed to the detail request.
	 */
	private String tradeNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scancode_mag_tran);
		// The same application object is also fetched in initView, which runs right after; both
		// give the logged-in user.
		myApplication = (ContextApplication) getApplicationContext();
		// Generate the key before any request can be made. The first list request comes from
		// onResume, which runs after onCreate.
		desResStrg = Des3.generate32Key();
		initView();
		// The Calendar is read only after initView, which makes no request, so no code reads these
		// fields before they are set.
		c = Calendar.getInstance(); // 获取当前时间
		mYear = c.get(Calendar.YEAR); // 获取当前年份
		mMonth = c.get(Calendar.MONTH);// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		mHour = c.get(Calendar.HOUR_OF_DAY);// 获取小时
		mMinute = c.get(Calendar.MINUTE);// 获取分钟
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// Default start of the window: yesterday at 23:00:00. The string is parsed and reformatted
		// through DateUtils, so month and day come out in the pattern's layout; the zero-based
		// month gets +1 first, e.g. index 0 becomes 1.
		beginTimeStrg = DateUtils.dateString(DateUtils.stringDate(
				mYear + "-" + (mMonth + 1) + "-" + (mDay - 1) + " "
						+ "23:00:00", "yyyy-MM-dd HH:mm:ss"),
				"yyyy-MM-dd HH:mm:ss");

		// Default end of the window: today at 23:00:00, built the same way as the start.
		endTimeStrg = DateUtils.dateString(DateUtils.stringDate(mYear + "-"
				+ (mMonth + 1) + "-" + (mDay) + " " + "23:00:00",
				"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");

	}

	public void initView() {
		// Read the payment type before any request, because every list request carries it.
		payType = getIntent().getStringExtra("payType");
		weixin_time_tv = (TextView) findViewById(R.id.weixin_time_tv);
		if (payType.equals("15")) {
			weixin_time_tv.setText("支付宝支付");
		}
		beginTimeEdtv = (EditText) findViewById(R.id.begin_time_edtv);
		endTimeEdtv = (EditText) findViewById(R.id.end_time_edtv);
		// Both date fields open a picker dialog through onTouch instead of taking typed input.
		beginTimeEdtv.setOnTouchListener(this);
		endTimeEdtv.setOnTouchListener(this);

		soSuoJiLuBtn = (Button) findViewById(R.id.sosuojilu_btn);
		soSuoJiLuBtn.setOnClickListener(this);

		trade_back_btn = (Button) findViewById(R.id.personal_btn);
		trade_back_btn.setOnClickListener(this);

		busiMobileTv = (TextView) findViewById(R.id.busi_mobile_edtv);
		busiNameTv = (TextView) findViewById(R.id.busi_name_edtv);
		busiTotalCommissionTv = (TextView) findViewById(R.id.busi_total_commission_edtv);

		tradeItemsLv = (ListView) findViewById(R.id.scan_transmoney_items_lv);

		tradeRlt = (RelativeLayout) findViewById(R.id.trade_rlyt);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		// Ticking the checkbox hides the tradeRlt block and unticking shows it again; the box
		// starts unticked.
		checkBox.setChecked(false);
		// 监听多选框的选择事件
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					tradeRlt.setVisibility(View.GONE);
				} else {
					tradeRlt.setVisibility(View.VISIBLE);
				}
			}
		});

		myApplication = (ContextApplication) getApplicationContext();
		// userId stays null when no one is logged in; onResume then sends the user to login and
		// skips the list request.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}

		// The fields show only the date, while the default query window kept in the fields carries
		// full timestamps. Pressing search replaces the window with this field text.
		SimpleDateFormat sdfBegin = new SimpleDateFormat("yyyy-MM-dd");
		String dateStrg = sdfBegin.format(new Date());
		beginTimeEdtv.setText(dateStrg);
		endTimeEdtv.setText(dateStrg);

		// Create the list before the listeners are attached, because both the scroll and the click
		// listeners read it.
		allTransList = new ArrayList<ScanBusinessTransListResVO>();
		consumeSqlListScroll();
		consumeItemListener();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_btn:
			finish();
			break;

		case R.id.sosuojilu_btn:
			// Searching always takes the window from the edit fields, which hold whatever the
			// picker last wrote or the initial date.
			beginTimeStrg = beginTimeEdtv.getText().toString();
			endTimeStrg = endTimeEdtv.getText().toString();

			if (TextUtils.isEmpty(beginTimeStrg)) {
				DialogUtils.showToast(ScanCodePaymentMagtranActy.this, "请选择开始日期");
			} else if (TextUtils.isEmpty(endTimeStrg)) {
				DialogUtils.showToast(ScanCodePaymentMagtranActy.this, "请选择结束日期");
			} else {
				// Reset paging to the first page and re-enable loading more, so a new query does
				// not add rows to the old results.
				allTransList.clear();
				isCosumeFlag = false;
				start = 1;
				stop = 6;

				scanCodePaytransList(userId, beginTimeStrg, endTimeStrg, start,
						stop, payType, desResStrg);
			}
			break;
		}
	}

	/**
	 * Runs after onCreate and on every return to this screen. It reloads the first page of the
	 * current window, so data changed elsewhere shows when coming back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("info", "consume====>onResume");
		// With no logged-in user, the login screen is opened. userId then keeps its earlier value,
		// possibly null.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		} else {
			DialogUtils.showToast(ScanCodePaymentMagtranActy.this, "亲，请先登录");
			Intent intentLogin = new Intent(ScanCodePaymentMagtranActy.this,
					UserLoginActy.class);
			startActivity(intentLogin);
		}

		if (userVO != null) {
			userId = userVO.getUserId();
		}
		// Paging restarts at rows 1 to 6. The Handler clears allTransList when a first page
		// arrives, so returning here does not duplicate rows.
		start = 1;
		stop = 6;
		isCosumeFlag = false;
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(beginTimeStrg)
				&& !TextUtils.isEmpty(endTimeStrg)) {
			scanCodePaytransList(userId, beginTimeStrg, endTimeStrg, start,
					stop, payType, desResStrg);
		}

	}

	/**
	 * Opens a date and time picker when either date field is touched down. The chosen value is
	 * written back into that field as text.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_DOWN builds a dialog. The method returns true for every event, so the
		// field's normal touch handling runs only through the explicit onTouchEvent call below.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 对话框创建器 可用 于时间和日期选择器
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// 得到自定义对话框
			View view = View.inflate(this, R.layout.date_time_dialog, null);
			// 得到日期赛取器
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);

			// 得到时间取器
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			// 为自定义对话框设置控件
			builder.setView(view);
			// 获取当前系统时间
			Calendar cal = Calendar.getInstance();
			// The picker starts at the current date and hour, not at the value already in the
			// field.
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH),
					null);

			// timePicker 是否设置为24小时制
			timePicker.setIs24HourView(true);

			// 开始时间
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			// The minute always starts at 12, whatever the current minute is.
			int min = 12;
			timePicker.setCurrentMinute(min);

			if (v.getId() == R.id.begin_time_edtv) {
				// Switching the input type to TYPE_NULL while the DOWN event is passed on lets the
				// field take focus and place its cursor without showing the soft keyboard. The old
				// input type is then put back.
				int inType = beginTimeEdtv.getInputType();
				// 禁止键盘弹出
				beginTimeEdtv.setInputType(InputType.TYPE_NULL);
				beginTimeEdtv.onTouchEvent(event);
				// 恢复之前的状态
				beginTimeEdtv.setInputType(inType);
				// 获取数据长度，并设置光标位置
				beginTimeEdtv.setSelection(beginTimeEdtv.getText().length());
				// The title and the OK handler depend on which field was touched; the dialog is
				// built and shown afterwards for either field.
				builder.setTitle("选取起始时间");
				// 时间选择的对话框：设置确定按钮
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Builds the new field text. The date is zero-padded, e.g. month
								// index 2 gives "03". Hour and minute are appended as plain
								// numbers and ":00" is added, so hour 9, minute 5 gives "9:5:00".
								StringBuffer sb = new StringBuffer();// 显示时间
								sb.append(String.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
								sb.append(" ");

								sb.append(timePicker.getCurrentHour())
										.append(":")
										.append(timePicker.getCurrentMinute());
								beginTimeEdtv.setText(sb + ":00");
								// After a start time is picked, focus moves to the end field.
								endTimeEdtv.requestFocus();
								dialog.cancel();
							}
						});

			} else if (v.getId() == R.id.end_time_edtv) {
				int inType = endTimeEdtv.getInputType();
				// 禁止键盘弹出
				endTimeEdtv.setInputType(InputType.TYPE_NULL);
				endTimeEdtv.onTouchEvent(event);
				// 恢复之前的状态
				endTimeEdtv.setInputType(inType);
				// 获取数据长度，并设置光标位置
				endTimeEdtv.setSelection(endTimeEdtv.getText().length());
				builder.setTitle("选取结束时间");
				// 时间选择的对话框：设置确定按钮
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();// 显示时间
								sb.append(String.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
								sb.append(" ");
								sb.append(timePicker.getCurrentHour())
										.append(":")
										.append(timePicker.getCurrentMinute());
								endTimeEdtv.setText(sb + ":00");
								dialog.cancel();
							}
						});
			}
			// 对话框生成器
			Dialog dialog = builder.create();
			// 显示对话框
			dialog.show();
		}
		// Returning true consumes the event, so no other handler sees touches on these fields.
		return true;
	}

	/**
	 * 交易记录滚动监听
	 */
	public void consumeSqlListScroll() {
		// Loads the next page when the list comes to rest on its last row.
		tradeItemsLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Any scroll state change closes a visible progress dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// Worked example: with 4 rows visible from index 3, consume_Sql_Count is 3+4-1=6.
				// With 7 rows in the adapter, 6 equals 7-1, so at SCROLL_STATE_IDLE the next page
				// is requested.
				if (listAdapter != null
						&& consume_Sql_Count == listAdapter.getCount() - 1
						&& scrollState == SCROLL_STATE_IDLE) {

					// The range moves by one page of 6 each time the bottom is reached, and it
					// moves even when isCosumeFlag blocks the request.
					start = start + 6;
					stop = stop + 6;
					Log.i("info", "pageNO----------->" + start);
					// The request is sent with the window in effect, so the new page continues the
					// same query.
					if (!isCosumeFlag) {
						scanCodePaytransList(userId, beginTimeStrg,
								endTimeStrg, start, stop, payType, desResStrg);
						if (listAdapter != null) {
							// This only redraws the rows already held. New rows arrive later
							// through the Handler.
							listAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Index of the last visible row, compared with the adapter's last index when
				// scrolling stops.
				consume_Sql_Count = firstVisibleItem + visibleItemCount - 1;
			}

		});
	}

	/**
	 * 消费记录条目监听器
	 */
	public void consumeItemListener() {
		// Tapping a row requests that transaction's detail. Rows without an order number are
		// ignored.
		tradeItemsLv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The position maps straight into allTransList because the adapter was
						// built over that same list object.
						ScanBusinessTransListResVO responseTradeVO = allTransList
								.get(arg2);
						// The network is also checked inside detailsOfTransInfo. Here, without a
						// network, NetUtils.setNetStates is called and no request is sent.
						if (!TextUtils.isEmpty(responseTradeVO.getOrderNum())) {
							tradeNum = responseTradeVO.getOrderNum();
							if (NetUtils.checkNetStates(ScanCodePaymentMagtranActy.this)) {
								detailsOfTransInfo(userId, tradeNum, desResStrg);
							} else {
								NetUtils.setNetStates(ScanCodePaymentMagtranActy.this);
							}
						}
					}
				});
	}

	/**
	 * 交易详情
	 */
	public void detailsOfTransInfo(final String userId,
			final String tradeNum, final String desResStrg) {
		// Shows a progress dialog, fetches one transaction's detail on a worker thread and posts
		// the reply to the Handler as code 3. Without a network the dialog is closed and
		// NetUtils.setNetStates is called instead.
		dialog = DialogUtils.showDialog(ScanCodePaymentMagtranActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ScanCodePaymentMagtranActy.this)) {
			// The blocking request runs off the UI thread; only the Handler touches views with the
			// reply.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.getTransListDetailInfo(
							userId, tradeNum, desResStrg);
					Message message = new Message();
					message.what = 3;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ScanCodePaymentMagtranActy.this);
		}
	}

	/**
	 * 账户信息
	 */
	public void userAmountInfo(final String userId, final String desResStrg) {
		// Fetches the merchant's account summary the same way, posting the reply as code 2. It is
		// called from the Handler after each successful list page.
		dialog = DialogUtils.showDialog(ScanCodePaymentMagtranActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ScanCodePaymentMagtranActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.getUserAmountInfo(
							userId, desResStrg);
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
			NetUtils.setNetStates(ScanCodePaymentMagtranActy.this);
		}
	}

	/**
	 * 扫码交易信息
	 */
	public void scanCodePaytransList(final String userId,
			final String startTime, final String endTime, final int start,
			final int stop, final String type, final String desResStrg) {
		// Fetches one page of the window [startTime, endTime], rows start to stop of the given
		// type, and posts the raw reply as code 1.
		dialog = DialogUtils.showDialog(ScanCodePaymentMagtranActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ScanCodePaymentMagtranActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.getScanUserTransInfo(userId,
							startTime, endTime, start, stop, type, desResStrg);
					Message message = new Message();
					// The Handler decides whether to clear the list by reading the start field,
					// not this call's parameter. Both match when the request is sent.
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ScanCodePaymentMagtranActy.this);
		}
	}

	/**
	 * The Handler is created with the activity, on the UI thread, so handleMessage can update
	 * views. The three reply codes share one format: status|payload|third part, split on '|'.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Close the dialog of the current request before handling its reply.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				String scanPayStrg = (String) msg.obj;
				String[] strScanPayArray = scanPayStrg.split("\\|");
				// Exactly three parts are required; any other count shows the whole raw reply in a
				// message dialog.
				if (strScanPayArray.length == 3) {
					try {

						if ("1".equals(strScanPayArray[0])) {
							// For status "1", the second part is decoded with this activity's key.
							// The third part is Base64 of an MD5 value, which must equal MD5 of
							// the still-encoded second part.
							String dataScan = Des3.decode(strScanPayArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataScan == null ? 0 : dataScan.length()));
							String md5Strg = new String(Base64.decode(strScanPayArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strScanPayArray[1]);

							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// If the MD5 values differ, the reply is dropped: no message, no list
							// change and no account refresh.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");

								ScanBusinessTransListResVO responseVO = gson
										.fromJson(dataScan,
												ScanBusinessTransListResVO.class);

								// Only reqCode "0000" updates the screen. Any other code shows
								// reqMsg in a dialog.
								if ("0000".equals(responseVO.getReqCode())) {
									tradeItemsLv.setVisibility(View.VISIBLE);
									if (responseVO.getTransList().size() >= 1) {
										transList = responseVO.getTransList();

										// A first page (start 1) replaces earlier rows. Later
										// pages are added to the end, and setValueAdapter
										// refreshes the view.
										if (start == 1) {
											allTransList.clear();
										}
										allTransList.addAll(transList);
										setValueAdapter(allTransList);
									} else {

										// An empty page clears the last page buffer and redraws.
										// isCosumeFlag is set only if rows were shown before, so
										// an empty first result can still be reloaded by
										// scrolling.
										if (transList != null
												&& transList.size() >= 1) {
											transList.clear();
										}

										if (listAdapter != null) {
											listAdapter.notifyDataSetChanged();
										}
										if (allTransList.size() >= 1) {
											isCosumeFlag = true;
											DialogUtils
													.showToast(ScanCodePaymentMagtranActy.this,
															"亲，以上已是你所选日期的交易记录");
										}
									}

									// Runs after every successful list reply, including an empty
									// one, chaining into the code 2 handling.
									userAmountInfo(userId, desResStrg);
								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagtranActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							// For any status other than "1", the second part is an error code and
							// the third part is a Base64 message, used only for logging.
							String code = strScanPayArray[1];
							Log.i("info", "错误代码--11--:" + code);
							String eMsg = new String(
									Base64.decode(strScanPayArray[2]
											.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述---22--:" + eMsg);
							// Codes "9990" and "9991" show a dialog whose button opens login and
							// closes this screen. Any other code is only logged.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Any failure while decoding, parsing or reading fields is only printed.
						// The dialog is already closed and the screen stays as it was.
						e.printStackTrace();
					}

				} else {
					DialogUtils.showMsgDialog(ScanCodePaymentMagtranActy.this,
							scanPayStrg);
				}
				break;

			// 账户信息
			case 2:
				// Account summary reply, checked the same way as a list page: three parts, status
				// "1", matching MD5 and reqCode "0000".
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				String userStrg = (String) msg.obj;
				String[] strUserArray = userStrg.split("\\|");
				if (strUserArray.length == 3) {
					try {

						if ("1".equals(strUserArray[0])) {
							String dataUser = Des3.decode(strUserArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataUser == null ? 0 : dataUser.length()));
							String md5Strg = new String(Base64.decode(strUserArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strUserArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");

								ScanUserAmountInfoResVO responseVO = gson
										.fromJson(dataUser,
												ScanUserAmountInfoResVO.class);

								if ("0000".equals(responseVO.getReqCode())) {

									userName = responseVO.getUserName();
									userMobile = responseVO.getAccount();
									totalAmount = responseVO.getTotalTransAmt();
									// Masks the merchant name for display: three characters keep
									// the first and third, e.g. "ABC" becomes "A*C"; two keep the
									// first, e.g. "AB" becomes "A*". Names of any other length are
									// shown unchanged.
									if (userName.length() == 3) {
										userName = userName.charAt(0) + "*"
												+ userName.charAt(2);
									} else if (userName.length() == 2) {
										userName = userName.charAt(0) + "*";
									}

									busiMobileTv.setText("商  户：" + userMobile);
									busiNameTv.setText("商户名称：" + userName);
									// The total is shown exactly as the server sent it, followed
									// by the currency unit.
									busiTotalCommissionTv.setText("累积充值总金额："
											+ totalAmount + " 元");
								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagtranActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = strUserArray[1];
							Log.i("info", "错误代码--11--:" + code);
							String eMsg = new String(
									Base64.decode(strUserArray[2]
											.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述---22--:" + eMsg);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					DialogUtils.showMsgDialog(ScanCodePaymentMagtranActy.this,
							userStrg);
				}
				break;

			// 扫码交易详情
			case 3:
				// Transaction detail reply, checked the same way as the other two.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				String detailStrg = (String) msg.obj;
				String[] strdetailArray = detailStrg.split("\\|");
				if (strdetailArray.length == 3) {
					try {

						if ("1".equals(strdetailArray[0])) {
							String dataDetail = Des3.decode(strdetailArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataDetail == null ? 0 : dataDetail.length()));
							String md5Strg = new String(Base64.decode(strdetailArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strdetailArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");

								ScanCommDetailInfoResVO responseVO = gson
										.fromJson(dataDetail,
												ScanCommDetailInfoResVO.class);

								// The detail fields are kept in instance fields and handed to
								// ScanTransDetailInfoActy as Intent extras under matching key
								// names.
								if ("0000".equals(responseVO.getReqCode())) {
									category = responseVO.getCategory();
									transTimeStr = responseVO.getTransTimeStr();
									transMoney = responseVO.getTransMoney();
									orderTypeId = responseVO.getOrderTypeId();
									feeMoney = responseVO.getFeeMoney();
									produceBrokerage = responseVO
											.getProduceBrokerage();
									orderNum = responseVO.getOrderNum();

									d0FeeMoney = responseVO.getD0FeeMoney();
									grade = responseVO.getGrade();

									// The detail screen opens only after a successful reply, so a
									// failed request leaves the user on this list.
									Intent intentDetail = new Intent(
											ScanCodePaymentMagtranActy.this,
											ScanTransDetailInfoActy.class);
									intentDetail.putExtra("d0FeeMoney", d0FeeMoney);
									intentDetail.putExtra("grade", grade);
									intentDetail.putExtra("category", category);
									intentDetail.putExtra("transTimeStr",
											transTimeStr);
									intentDetail
											.putExtra("transMoney", transMoney);
									intentDetail.putExtra("orderTypeId",
											orderTypeId);
									intentDetail.putExtra("feeMoney", feeMoney);
									intentDetail.putExtra("produceBrokerage",
											produceBrokerage);
									intentDetail.putExtra("orderNum", orderNum);
									startActivity(intentDetail);

								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagtranActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = strdetailArray[1];
							Log.i("info", "错误代码--11--:" + code);
							String eMsg = new String(
									Base64.decode(strdetailArray[2]
											.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述---22--:" + eMsg);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
										null, ScanCodePaymentMagtranActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentMagtranActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					DialogUtils
							.showMsgDialog(ScanCodePaymentMagtranActy.this,
									detailStrg);
				}
				break;
			}
		}
	};

	/**
	 * 设置适配器
	 */
	public void setValueAdapter(ArrayList<ScanBusinessTransListResVO> transAllList) {
		// The adapter is built once and bound to the ListView. Later calls pass the same list and
		// only need notifyDataSetChanged.
		if (listAdapter == null) {
			listAdapter = new ScanListViewTransAdapter(ScanCodePaymentMagtranActy.this,
					transAllList);
			tradeItemsLv.setAdapter(listAdapter);
		}
		// Runs on both paths, so rows added to the shared list are drawn at once.
		listAdapter.notifyDataSetChanged();
	}

}
