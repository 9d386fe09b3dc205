/*
 * Shows a paged list of commission records for the logged-in user, or for a subordinate user when
 * a sonUserID extra is present, together with account totals, a date-range search and a drill-down
 * into one record. Each network call runs on a new thread and posts the raw response string to the
 * shared handler with a what code: 1 for a list page, 2 for account amounts and 3 for one record's
 * detail. The handler splits each response on "|", decrypts the middle part with the key generated
 * in onCreate, compares an MD5 of that ciphertext with the Base64-decoded third part, then parses
 * the JSON with Gson. A successful list response always triggers the amounts request, and the
 * amounts response is what closes the loading dialog. The paging window (start, stop), the
 * end-of-list flag isCosumeFlag and the accumulated allTransList are shared by onResume, the
 * search button, the scroll listener and the handler.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.drarorix.cap.adapter.ScanListViewCommAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DateUtils;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanBusinessCommResVO;
import com.drarorix.cap.vo.ScanCommDetailInfoResVO;
import com.drarorix.cap.vo.ScanUserAmountInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @ClassName: ScanCodePaymentMagcommActy
 * @Description: 扫码佣金记录
 * 
 */
public class ScanCodePaymentMagcommActy extends BaseActy implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Logged-in user record taken from the application object; read again in onResume so a later
	 * login is picked up.
	 */
	private UserLoginResVO userVO;
	private EditText beginTimeEdtv;
	private EditText endTimeEdtv;
	private Button trade_back_btn, preParBtn, scanWitBtn,sosuojilu_btn;
	private CheckBox checkBox;
	// 局部Activity间交换参数
	private String category;
	/**
	 * Detail fields overwritten by each successful detail response and forwarded as extras to
	 * ScanCommDetailInfoActy.
	 */
	private String transTimeStr;
	private String transMoney;
	private String orderTypeId;
	private String brokerage;
	private ListView tradeItemsLv;
	private TextView busiMobileTv, busiNameTv, busiTotalCommissionTv,
			busiAlreadyMentionedTv, busiCanCashTv;
	private RelativeLayout tradeRlt;
	private DatePickerDialog beginDialog;
	private DatePickerDialog endDialog;
	// 普通流水传过去的 商户分润
	private String produceBrokerage;
	// 清算费率
	private String clearRate;
	// 结算费率
	private String feeRate;
	private String orderNum;
	/**
	 * Created on the first non-empty page only; later pages just notify it.
	 */
	private ScanListViewCommAdapter listAdapter;
	/**
	 * Most recent non-empty page from the server; cleared when an empty page arrives.
	 */
	private ArrayList<ScanBusinessCommResVO> transList;
	/**
	 * Rows accumulated across all loaded pages; its index matches the list position used by the
	 * item click listener.
	 */
	private ArrayList<ScanBusinessCommResVO> allTransList;

	/**
	 * Calendar snapshot and fields taken in onCreate, used only to build the default query range.
	 */
	private Calendar c;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	// 商户手机号----
	private String userMobile;
	// 商户名称----
	private String userName;
	// 可提现----
	private String totalAmount;
	// 已提现----
	private String yiTiXian;
	// 可提现----
	private String keTiXian;
	// 订单需要的字段
	private String tradeNum;
	// 时间：
	private String beginTimeStrg;
	/**
	 * Range strings sent with every list request: set in onCreate to the pattern yyyy-MM-dd
	 * HH:mm:ss, then replaced by the edit texts' raw text on each search.
	 */
	private String endTimeStrg;
	/**
	 * Shared loading dialog; set to null once the last page is reached, and no later code in this
	 * class recreates it, so every later show or dismiss is skipped by its null check.
	 */
	private Dialog dialog;
	// 个人信息请求接口需要的 userId-----
	private String userId = null;
	// 每页显示6条记录
	private int start = 1;
	/**
	 * start and stop bound a 1-based six-row window: the first page asks for 1 to 6, the next for
	 * 7 to 12.
	 */
	private int stop = 6;
	private String sonUserID;// 接收上级Acty传过来的SonUserId

	// 最后一个可见条目的位置
	private int consume_Sql_Count;
	// 标记循环请求
	private boolean isCosumeFlag = false;

	/**
	 * Key generated once per activity instance, sent with every request and used to decrypt every
	 * response in the handler.
	 */
	private String desResStrg;

	/**
	 * Builds the views and computes the default range from 23:00 of the previous day to 23:00
	 * today; the first request is not sent here but in onResume, which follows onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scancode_mag_comm);

		myApplication = (ContextApplication) getApplicationContext();

		// Must be generated before any request goes out, since the handler decrypts replies with
		// this same field.
		desResStrg = Des3.generate32Key();
		

		sonUserID = this.getIntent().getStringExtra("sonUserID");

		// initView shows the loading dialog at once; it stays up until the handler dismisses it.
		initView();

		// 获取时间标准时间
		c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		SimpleDateFormat sdfbegin = new SimpleDateFormat("yyyy-MM-dd");
		// 查询区间：昨天23:00至今天23:00
		Date nextDate = new Date();
		// Calendar.MONTH is zero-based, hence the +1 (month index 4 becomes 5); the string is
		// parsed and formatted again with DateUtils, so the stored value follows the pattern
		// yyyy-MM-dd HH:mm:ss.
		Date beginTime = DateUtils.stringDate(mYear + "-" + (mMonth+1) + "-"
				+ (mDay - 1) + " " + "23" + ":00:00",
				"yyyy-MM-dd HH:mm:ss");
		Log.i("info", "beginTimeStrg--rrrrrrrrrrrrrr---->" + mYear + "-"
				+ mMonth + "-" + (mDay - 1) + "" + "23:00:00");
		String beginDateStrg = DateUtils.dateString(beginTime,
				"yyyy-MM-dd HH:mm:ss");
		beginTimeStrg = beginDateStrg;
		nextDate = DateUtils.stringDate(mYear + "-" +(mMonth+1) + "-" + mDay + " "
				+ "23" + ":00:00", "yyyy-MM-dd HH:mm:ss");
		Log.i("info", "beginTimeStrg------>" + beginTimeStrg);
		String nextDateDateStrg = DateUtils.dateString(nextDate,
				"yyyy-MM-dd HH:mm:ss");
		endTimeStrg = nextDateDateStrg;
		Log.i("info", "beginTimeStrg--->" + beginTimeStrg + "endTimeStrg--->"
				+ endTimeStrg);


	}

	/**
	 * 初始化控件
	 */
	public void initView() {

		// The loading dialog is shown before any request starts; the amounts response or a failure
		// path closes it.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		trade_back_btn = (Button) findViewById(R.id.trade_back_btn);
		trade_back_btn.setOnClickListener(this);
		//搜索记录。
		sosuojilu_btn=(Button)findViewById(R.id.sosuojilu_btn);
		beginTimeEdtv = (EditText) findViewById(R.id.begin_time_edtv);
		endTimeEdtv = (EditText) findViewById(R.id.end_time_edtv);
		beginTimeEdtv.setOnTouchListener(this);
		endTimeEdtv.setOnTouchListener(this);
		tradeItemsLv = (ListView) findViewById(R.id.scan_trade_items_lv);

		busiMobileTv = (TextView) findViewById(R.id.busi_mobile_edtv);
		busiNameTv = (TextView) findViewById(R.id.busi_name_edtv);
		busiTotalCommissionTv = (TextView) findViewById(R.id.busi_total_commission_edtv);
		busiAlreadyMentionedTv = (TextView) findViewById(R.id.busi_already_mentioned_edtv);
		busiCanCashTv = (TextView) findViewById(R.id.busi_can_cash_edtv);
		preParBtn = (Button) findViewById(R.id.present_particulars_btn);
		scanWitBtn = (Button) findViewById(R.id.scan_withdrawals_btn);
		preParBtn.setOnClickListener(this);
		scanWitBtn.setOnClickListener(this);
		tradeRlt = (RelativeLayout) findViewById(R.id.trade_rlyt);
        // 勾选时隐藏交易区域
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setChecked(false);
		// Checking the box hides the trade area and unchecking shows it again; the initial state
		// is unchecked and visible.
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
		// userId may stay null here when no user is logged in; onResume then sends no request.
		myApplication = (ContextApplication) getApplicationContext();

		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}
		// 获取预设的时间

		SimpleDateFormat sdfbegin = new SimpleDateFormat("yyyy-MM-dd");
		// Both fields start out holding only today's date (yyyy-MM-dd), while beginTimeStrg and
		// endTimeStrg hold full timestamps; a search without using the picker sends these
		// date-only strings.
		String data = sdfbegin.format(new Date());

		beginTimeEdtv.setText(data);
		endTimeEdtv.setText(data);

		// Must exist before the listeners below are attached, because the item click handler and
		// the search button read it.
		allTransList = new ArrayList<ScanBusinessCommResVO>();

		consumeSqlListScroll();
		consumeItemListener();
		sosuojilu_btn.setOnClickListener(this);
	}

	/**
	 * Reloads the first page every time the screen comes to the front, including on return from
	 * the detail, history or cash screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("info", "consume====>onResume");
		
		// Without a logged-in user this shows a toast and opens UserLoginActy; the request below
		// can still run if userId was set earlier.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		} else{
			DialogUtils.showToast(ScanCodePaymentMagcommActy.this, "亲，请先登录");
		Intent intentLogin =new Intent(ScanCodePaymentMagcommActy.this,UserLoginActy.class);
		startActivity(intentLogin);
	}
	if (userVO != null) {
		userId = userVO.getUserId();
	}
		Log.i("info","id:----"+userId+"begin----:"+beginTimeStrg+"end----:"+endTimeStrg);
		// Resetting the window and the end flag makes the reply count as a first page, so the
		// handler clears allTransList before adding rows.
		start = 1;
		stop = 6;
		isCosumeFlag = false;
		// A request needs a user id and both range strings; when any one is empty, nothing is
		// loaded.
		if ((!TextUtils.isEmpty(userId)) &&(!TextUtils.isEmpty(beginTimeStrg))&& (!TextUtils.isEmpty(endTimeStrg))) {
			// 请求交易记录接口
			if (!TextUtils.isEmpty(sonUserID)) {
				// A non-empty sonUserID selects the subordinate-user overload; both overloads post
				// what=1, so the handler treats their replies the same way.
				commissionListInfo(userId, beginTimeStrg, endTimeStrg, start,
						stop, desResStrg, sonUserID);
			} else {
				commissionListInfo(userId, beginTimeStrg, endTimeStrg, start,
						stop, desResStrg);
			}

		}

	}

	/**
	 * 滑动到底部时加载下一页
	 */
	public void consumeSqlListScroll() {
		// Loads the next six rows when scrolling stops with the last loaded row visible, and stops
		// once the handler sets isCosumeFlag.
		tradeItemsLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 当ListView的状态发生改变时触发
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("info", "onScrollStateChanged0000000000000000000");
				// Example: with 6 rows loaded, first visible 2 and 4 rows visible,
				// consume_Sql_Count is 2+4-1=5, which equals getCount()-1=5; once the list is
				// idle, the window becomes 7 to 12.
				if (listAdapter != null && !isCosumeFlag
						&& (consume_Sql_Count == listAdapter.getCount() - 1)
						&& (scrollState == SCROLL_STATE_IDLE)) {
					start = start + 6;
					stop = stop + 6;
					Log.i("info", "pageNO" + start);
					// The dialog is null after the last page was reached, so no loading indicator
					// appears then.
					if (dialog != null) {
						dialog.show();
					}
					if (!TextUtils.isEmpty(sonUserID)) {
						commissionListInfo(userId, beginTimeStrg, endTimeStrg,
								start, stop, desResStrg, sonUserID);
					} else {
						commissionListInfo(userId, beginTimeStrg, endTimeStrg,
								start, stop, desResStrg);
					}
				}
			}

			// OnScrollListener的回调函数，不断的有消息到达时所执行的回调函数，第一个参数
			// 表示显示的第一个ListView的item的index,第二个参数表示可见的item的个数，最后一个ListView的所有
			// item的总数
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Records the adapter position of the last visible row for the idle check above.
				consume_Sql_Count = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	/**
	 * 点击交易条目
	 */
	public void consumeItemListener() {
		tradeItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position, used directly as an index into allTransList;
				// records without an order number are ignored.
				ScanBusinessCommResVO responseScancommVO = allTransList
						.get(arg2);
				if (!TextUtils.isEmpty(responseScancommVO.getOrderNum())) {
					tradeNum = responseScancommVO.getOrderNum();
					if (NetUtils.checkNetStates(ScanCodePaymentMagcommActy.this)) {
						// The detail reply arrives as what=3 and opens the detail screen; no
						// loading dialog is shown for it.
						detailsOfCommissionInfo(userId, tradeNum, desResStrg);
					} else {
						NetUtils.setNetStates(ScanCodePaymentMagcommActy.this);
					}
				}
			}
		});
	}

	/**
	 * @param transAllList
	 *            创建相应的Adapter适配器
	 */
	public void setValueAdapter(ArrayList<ScanBusinessCommResVO> transAllList) {
		// The adapter is built on the first call only; later calls only notify it, and the one
		// caller always passes allTransList, which is cleared and appended in place rather than
		// replaced.
		if (listAdapter == null) {
			listAdapter = new ScanListViewCommAdapter(ScanCodePaymentMagcommActy.this,
					transAllList);
			tradeItemsLv.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 实现点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮
		case R.id.trade_back_btn:
			finish();
			break;
		// Search uses the edit texts' current text as the range, empties the rows and resets
		// paging to the first window before requesting.
		case R.id.sosuojilu_btn:
			beginTimeStrg = beginTimeEdtv.getText().toString();
			endTimeStrg = endTimeEdtv.getText().toString();
			allTransList.clear();
			isCosumeFlag = false;
			start = 1;
			stop = 6;
			if (dialog != null) {
				dialog.show();
			}
			if (!TextUtils.isEmpty(sonUserID)) {
				commissionListInfo(userId, beginTimeStrg, endTimeStrg, start,
						stop,desResStrg, sonUserID);
			} else {
				commissionListInfo(userId, beginTimeStrg, endTimeStrg, start,
						stop, desResStrg );
			}
			break;
		case R.id.present_particulars_btn:// 提现明细

			Intent intentTran = new Intent();
			intentTran.setClass(ScanCodePaymentMagcommActy.this,
					ScanDetailsOfCommissionActy.class);
			startActivity(intentTran);
			break;
		// totalAmount comes from the last amounts response; it is null if none has arrived yet.
		case R.id.scan_withdrawals_btn:// 扫码提现
			Intent intentCash = new Intent();
			intentCash.putExtra("totalAmount", totalAmount);
			intentCash.setClass(ScanCodePaymentMagcommActy.this,
					ScanCommissionCashActy.class);
			startActivity(intentCash);
			break;

		default:
			break;
		}

	}

	/**
	 * Every touch on either time field is consumed (true is returned); only ACTION_DOWN opens a
	 * dialog with date and 24-hour time pickers, both set to the current time.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ScanCodePaymentMagcommActy.this);
			View view = View.inflate(ScanCodePaymentMagcommActy.this,
					R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			builder.setView(view);

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

			if (v.getId() == R.id.begin_time_edtv) {
				// The touch is forwarded with the input type set to TYPE_NULL, then the original
				// type is restored and the cursor moved to the end, so the field takes focus
				// without text being typed into it.
				int inType = beginTimeEdtv.getInputType();
				beginTimeEdtv.setInputType(InputType.TYPE_NULL);
				beginTimeEdtv.onTouchEvent(event);
				beginTimeEdtv.setInputType(inType);
				beginTimeEdtv.setSelection(beginTimeEdtv.getText().length());

				builder.setTitle("选取起始时间");
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();
								// The date part is zero-padded by the format string, while hour
								// and minute are appended as plain integers, so hour 9 and minute
								// 5 give a time part of 9:5:00.
								sb.append(String.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
								sb.append(" ");
								sb.append(timePicker.getCurrentHour())
										.append(":")
										.append(timePicker.getCurrentMinute());

								beginTimeEdtv.setText(sb+":00");

								// After a start time is chosen, focus moves to the end field.
								endTimeEdtv.requestFocus();
								dialog.cancel();
							}
						});
			} else if (v.getId() == R.id.end_time_edtv) {
				int inType = endTimeEdtv.getInputType();
				endTimeEdtv.setInputType(InputType.TYPE_NULL);
				endTimeEdtv.onTouchEvent(event);
				endTimeEdtv.setInputType(inType);
				endTimeEdtv.setSelection(endTimeEdtv.getText().length());

				builder.setTitle("选取结束时间");
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();
								sb.append(String.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
								sb.append(" ");
								sb.append(timePicker.getCurrentHour())
										.append(":")
										.append(timePicker.getCurrentMinute());

								endTimeEdtv.setText(sb+":00");

								dialog.cancel();
							}
						});
			}

			// This local dialog shadows the loading-dialog field; the dialog passed to each button
			// listener is this picker dialog, so cancel() closes the picker only.
			Dialog dialog = builder.create();
			dialog.show();
		}
		return true;
	}

	/**
	 * 
	 * @param userId
	 * @param startTime
	 * @param endTime
	 */
	public void commissionListInfo(final String userId,
			final String startTime, final String endTime, final int start,
			final int stop,final String desResStrg) {
		// Runs the request off the main thread and posts the raw result as what=1; with no network
		// it calls NetUtils.setNetStates and sends nothing, so a loading dialog already shown
		// stays up.
		if (NetUtils.checkNetStates(ScanCodePaymentMagcommActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result=	RequestApplication.getCommListInfo(userId, startTime, endTime, start, stop,desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			NetUtils.setNetStates(ScanCodePaymentMagcommActy.this);
		}
	}

	/**
	 * Fetches one record's detail by order number and posts it as what=3; the handler then opens
	 * the detail screen.
	 */
	public void detailsOfCommissionInfo(final String userId,
			final String tradeNum, final String desResStrg) {
		if (NetUtils.checkNetStates(ScanCodePaymentMagcommActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getCommListDetailInfo(
							userId, tradeNum,desResStrg);
					Message message = new Message();
					message.what = 3;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			NetUtils.setNetStates(ScanCodePaymentMagcommActy.this);
		}
	}

	// 查询指定下级用户的分润明细
	public void commissionListInfo(final String userId,
			final String startTime, final String endTime, final int start,
			final int stop, final String desResStrg, final String songUserId) {
		// Same flow as the other overload, but through getshareuserDevote with the subordinate
		// user id, and also posted as what=1.
		if (NetUtils.checkNetStates(ScanCodePaymentMagcommActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication
							.getshareuserDevote(userId, startTime, endTime,
									start, stop, desResStrg, songUserId);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			NetUtils.setNetStates(ScanCodePaymentMagcommActy.this);
		}
	}

	/**
	 * Fetches account totals and posts them as what=2; the list handler calls it after each
	 * successful list reply.
	 */
	public void userAmountInfo(final String userId, final String desResStrg) {
		if (NetUtils.checkNetStates(ScanCodePaymentMagcommActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result=RequestApplication.getUserAmountInfo(userId, desResStrg);
					Message message = new Message();
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			NetUtils.setNetStates(ScanCodePaymentMagcommActy.this);
		}
	}
	
	/**
	 * Null and isShowing checks allow this to run after the dialog was discarded or already
	 * closed.
	 */
	private void dismissLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages from the worker
	 * threads are handled there and may update views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// ==========佣金记录请求结果值===========
			case 1:
				String bankStrg = (String) msg.obj;
				// 成功：1|加密报文|密文MD5（base64编码）
				// 失败：0|错误代码|错误描述
				String[] strArray;
				// split takes a regex, so the pipe is escaped; any response that does not split
				// into exactly three parts is shown raw in a message dialog.
				strArray = bankStrg.split("\\|");
				if (strArray.length == 3) {
					try {
						if ("1".equals(strArray[0])) {
							// Decryption uses the same per-activity key that was sent with the
							// request.
							String data = Des3.decode(strArray[1],desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// 解码服务器返回的MD5
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));

							// The digest is computed over the ciphertext part, not the decrypted
							// text, and compared with the server's Base64-decoded value; on a
							// mismatch only the loading dialog is closed.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);

							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanBusinessCommResVO responseVO = gson.fromJson(data,
										ScanBusinessCommResVO.class);
								// "0000" is the success code; any other code shows the server's
								// reqMsg.
								if ("0000".equals(responseVO.getReqCode())) {
									if (responseVO.getTransList().size() >= 1) {// 有新值
										transList = responseVO.getTransList();
										// 刚进来取前6条来显示或点击交易明细刷新交易记录时，将集合清空
										if (start == 1) {
											// A reply to the first window (start == 1) replaces
											// earlier rows rather than adding to them.
											allTransList.clear();
										}
										allTransList.addAll(transList);
										setValueAdapter(allTransList);

									} else {// 刷新-没有新值
										// An empty page ends paging only when rows are already
										// shown; an empty first page leaves isCosumeFlag false and
										// shows no toast.
										if ((transList != null)
												&& (transList.size() >= 1)) {
											transList.clear();
										}

										if (listAdapter != null) {
											listAdapter.notifyDataSetChanged();
										}

										if (allTransList.size() >= 1) {
											// Setting the flag stops the scroll listener from
											// asking for further pages until onResume or a search
											// resets it.
											isCosumeFlag = true;
											// 结束循环 显示最后一页记录
											if (dialog != null && dialog.isShowing()) {
												dialog.dismiss();
											}
											// Nulling the field turns every later show or dismiss
											// of the loading dialog into a no-op for the rest of
											// this activity's life.
											dialog = null;
											DialogUtils.showToast(
													ScanCodePaymentMagcommActy.this,
													"亲，以上已是你所选日期的所有记录");
										}

									}

									// Requested after every successful list reply, including an
									// empty one; its reply closes the loading dialog.
									userAmountInfo(userId, desResStrg);
								} else {
									dismissLoading();
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagcommActy.this,
											responseVO.getReqMsg());
								}

							} else {
								dismissLoading();
							}
						} else {
							// Failure replies carry an error code in part 1 and a Base64-encoded
							// UTF-8 message in part 2; the message is only logged.
							dismissLoading();
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							// Codes 9990 and 9991 show a dialog whose button opens UserLoginActy
							// and finishes this screen; other failure codes are only logged.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆",
										"立即登陆", null, ScanCodePaymentMagcommActy.this,
										new DialogPostiveClick() {
									      @Override
									      public void onClick() {
										//点击跳转--登陆界面--
										Intent intent = new Intent(
												ScanCodePaymentMagcommActy.this,
												UserLoginActy.class);
										startActivity(intent);
										finish();
									}
								}, false, false);

							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ScanCodePaymentMagcommActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												Intent intent = new Intent(
														ScanCodePaymentMagcommActy.this,
														UserLoginActy.class);
												startActivity(intent);
												finish();
											}
										}, false, false);

							}
						}

					} catch (Exception e) {
						// Exceptions from decoding, digest or parsing are only printed, and the
						// loading dialog is not closed on this path.
						e.printStackTrace();
					}

				}else{
					DialogUtils.showMsgDialog(ScanCodePaymentMagcommActy.this, bankStrg);
				}
				break;
			// ==========个人信息请求结果值===========
			case 2:
				// The loading dialog is closed first, whatever the amounts reply turns out to be.
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				String userStrg = (String) msg.obj;
				String[] strUserArray;
				strUserArray = userStrg.split("\\|");
				if (strUserArray.length == 3) {
					try {
						// 成功：1|加密报文|密文MD5（base64编码）
						// 失败：0|错误代码|错误描述
						if ("1".equals(strUserArray[0])) {
							String dataUser = Des3.decode(strUserArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataUser == null ? 0 : dataUser.length()));

							// 解码服务器返回的MD5
							String md5Strg = new String(Base64.decode(strUserArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strUserArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanUserAmountInfoResVO responseVO = gson.fromJson(
										dataUser, ScanUserAmountInfoResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {

									// 账户名称
									userName = responseVO.getUserName();
									// 账户手机号----
									userMobile = responseVO.getAccount();

									// 可提现---
									totalAmount = responseVO
											.getTotalBrokAmt();
									// 已提现
									yiTiXian = responseVO
											.getTotalBrokAmted();
									// Names of three characters keep the first and last ("abc"
									// becomes "a*c"), two characters keep the first ("ab" becomes
									// "a*"); other lengths are shown unchanged, and a null name
									// throws, which the catch below prints.
									if (userName.length() == 3) {
										userName = userName.charAt(0) + "*"
												+ userName.charAt(2);
									} else if (userName.length() == 2) {
										userName = userName.charAt(0) + "*";
									}

									// 刷新-显示个人用户信息
									busiMobileTv.setText("商    户："
											+ userMobile);
									busiNameTv.setText("商户名称：" + userName);
									busiAlreadyMentionedTv.setText("已提现："
											+ yiTiXian + " 元");
									busiCanCashTv.setText("可提现：" + totalAmount
											+ " 元");
									// Total commission is withdrawn plus withdrawable, summed as
									// doubles and rounded half-up to 2 places, then converted back
									// to double, so 10.1 + 5.25 shows "15.35" and 3.5 + 1.5 shows
									// "5.0"; a value that does not parse throws into the catch.
									Double Ytx = Double.parseDouble(yiTiXian);
									Double Ktx = Double.parseDouble(totalAmount);
									Double Zyj = Ytx + Ktx;
									BigDecimal a = new BigDecimal(Zyj);
									String Zyjs = a.setScale(2, BigDecimal.ROUND_HALF_UP)
											.doubleValue()+"";
									busiTotalCommissionTv.setText("总佣金："
											+ Zyjs + " 元");

								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagcommActy.this,
											responseVO.getReqMsg());
								}
							}
						}else {
						// Failure handling matches the list reply: the message is decoded and
						// logged, and codes 9990 and 9991 lead to the login dialog.
						String code = strUserArray[1];
						Log.i("info", "错误代码--11--:" + code);
						String eMsg = new String(Base64.decode(strUserArray[2].getBytes("UTF-8")), "UTF-8");
						Log.i("info", "错误描述---22--:" + eMsg);
						if ("9990".equals(code)) {
							CreatDialog("温馨提示", "会话失效，请重新登陆",
									"立即登陆", null, ScanCodePaymentMagcommActy.this,
									new DialogPostiveClick() {
								@Override
								public void onClick() {
									// 点击跳转--登陆界面--
									Intent intent = new Intent(
											ScanCodePaymentMagcommActy.this,
											UserLoginActy.class);
									startActivity(intent);
									finish();
								}
							}, false, false);

						} else if ("9991".equals(code)) {
							CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
									"立即登陆", null, ScanCodePaymentMagcommActy.this,
									new DialogPostiveClick() {
										@Override
										public void onClick() {
											Intent intent = new Intent(
													ScanCodePaymentMagcommActy.this,
													UserLoginActy.class);
											startActivity(intent);
											finish();
										}
									}, false, false);

						}
					}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					DialogUtils.showMsgDialog(ScanCodePaymentMagcommActy.this,
							userStrg);
				}
				break;
			// ==========佣金明细请求结果值===========
			case 3:

				// Detail reply, parsed with the same three-part format and digest check as the
				// other cases.
				String detailStrg = (String) msg.obj;
				String[] strdetailArray;
				strdetailArray = detailStrg.split("\\|");
				if (strdetailArray.length == 3) {
					try {
						// 成功：1|加密报文|密文MD5（base64编码）
						// 失败：0|错误代码|错误描述
						if ("1".equals(strdetailArray[0])) {
							String dataDetail = Des3.decode(strdetailArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataDetail == null ? 0 : dataDetail.length()));

							// 解码服务器返回的MD5
							String md5Strg = new String(Base64.decode(strdetailArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strdetailArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanCommDetailInfoResVO responseVO = gson.fromJson(
										dataDetail, ScanCommDetailInfoResVO.class);
								// On success the fields are copied into the activity and passed on
								// unchanged as string extras under the same names.
								if ("0000".equals(responseVO.getReqCode())) {

									// 交易类型
									category = responseVO.getCategory();
									// 交易时间
									transTimeStr = responseVO.getTransTimeStr();
									// 交易金额
									transMoney = responseVO.getTransMoney();
									// 交易类型ID
									orderTypeId = responseVO.getOrderTypeId();
									// 显示商户佣金----刷卡
									brokerage = responseVO.getBrokerage();
									// 显示商户佣金----扫码
									produceBrokerage = responseVO
											.getProduceBrokerage();
									// 交易订单号
									orderNum = responseVO.getOrderNum();
									//清算费率
									clearRate = responseVO.getClearRate();
									//结算费率
									feeRate = responseVO.getFeeRate();
									// 跳转到佣金详情
									Intent intentDetail = new Intent(
											ScanCodePaymentMagcommActy.this,
											ScanCommDetailInfoActy.class);
									intentDetail.putExtra("category", category);
									intentDetail.putExtra("transTimeStr",
											transTimeStr);
									intentDetail.putExtra("transMoney",
											transMoney);
									intentDetail.putExtra("orderTypeId",
											orderTypeId);
									intentDetail.putExtra("brokerage",
											brokerage);
									intentDetail.putExtra("produceBrokerage",
											produceBrokerage);
									intentDetail.putExtra("orderNum", orderNum);
									//清算费率
									intentDetail.putExtra("clearRate", clearRate);
									//结算费率
									intentDetail.putExtra("feeRate", feeRate);
									
									startActivity(intentDetail);

								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentMagcommActy.this,
											responseVO.getReqMsg());
								}
							}
						}else {
							// Failure handling matches the other cases; any other error code is
							// only logged.
							String code = strdetailArray[1];
							Log.i("info", "错误代码--11--:" + code);
							String eMsg = new String(Base64.decode(strdetailArray[2].getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述---22--:" + eMsg);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆",
										"立即登陆", null, ScanCodePaymentMagcommActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												// 点击跳转--登陆界面--
												Intent intent = new Intent(
														ScanCodePaymentMagcommActy.this,
														UserLoginActy.class);
												startActivity(intent);
												finish();
											}
										}, false, false);

							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ScanCodePaymentMagcommActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												Intent intent = new Intent(
														ScanCodePaymentMagcommActy.this,
														UserLoginActy.class);
												startActivity(intent);
												finish();
											}
										}, false, false);

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					
					DialogUtils
							.showMsgDialog(ScanCodePaymentMagcommActy.this,
									detailStrg);
				}
				break;
			}
		}
	};

}
