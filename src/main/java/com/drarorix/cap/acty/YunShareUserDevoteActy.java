/*
 * Lets the user pick a start and end time for one shared sub-user, taken from the sonUserID extra,
 * and shows the total earnings that sub-user produced in that range. Touching either time field
 * opens a date-and-time picker dialog that writes a formatted string back into the field. The
 * search button checks that both fields are filled, shows a progress dialog and calls
 * commissionListInfo, whose worker thread posts the reply as message 1. InnerCallback runs on the
 * main thread, dismisses the dialog and verifies and decrypts the reply with the key from
 * initView. It then sets tv_devote, shows a toast, or shows an error or login dialog.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanBusinessCommResVO;

import it.sauronsoftware.base64.Base64;

import java.util.Calendar;

/**
 * 名称：YunShareUserDevoteActy 
 * 描述：云·分享奉献
 */
public class YunShareUserDevoteActy extends BaseActy implements View.OnClickListener, View.OnTouchListener{

	private Button btback;
	private String userID;
	private EditText etBegin, etEnd;
	private String startTime, endTime;// 起始日期和结束日期
	private Button sosuojilu_btn;
	private Dialog dialog;
	/**
	 * desString is the per-instance 3DES key used for the request and for decoding its reply;
	 * songUserID is read from the extra named sonUserID.
	 */
	private String desString,songUserID;
	private TextView tv_devote;//奉献
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedevote);
		initView();
	}

	// 初始化控件
	private void initView() {
		
		// Both IDs come only from the launching intent, so they are null if the caller left the
		// extras out.
		userID = getIntent().getStringExtra("userID");
		songUserID = getIntent().getStringExtra("sonUserID");
		desString = Des3.generate32Key();
		
		sosuojilu_btn = (Button) findViewById(R.id.sosuojilu_btn);
		tv_devote = (TextView) findViewById(R.id.tv_devote);
		btback = (Button) findViewById(R.id.bt_back);
		etBegin = (EditText) findViewById(R.id.begin_time_edtv);
		etEnd = (EditText) findViewById(R.id.end_time_edtv);
		btback.setOnClickListener(this);
		etBegin.setOnTouchListener(this);
		etEnd.setOnTouchListener(this);
		sosuojilu_btn.setOnClickListener(this);

		// handler has to be set here, before any search can run, because the worker thread in
		// commissionListInfo posts to it. A Handler built on the main thread delivers to
		// InnerCallback on the UI thread.
		handler = new Handler(new InnerCallback());
	}

	@SuppressLint("HandlerLeak")
	private Handler handler;

	// 内部类
	private class InnerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message message) {
			// Dismissed first for every message, so the progress dialog closes for success, error
			// and malformed replies alike.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (message.what) {
			case 1:// 明细查询
				String bankStrg = (String) message.obj;
				// Same status|payload|check layout: status "1" means field two holds the encrypted
				// payload and field three a Base64 MD5 of that field.
				String[] strArray = bankStrg.split("\\|");
				if (strArray.length == 3) {
					try {
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desString);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")));
							// The MD5 is computed over the encrypted field, not the decrypted
							// text; a mismatch leaves the screen unchanged and shows no message.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								// gson用来解析类
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanBusinessCommResVO responseVO = gson.fromJson(
										data, ScanBusinessCommResVO.class);
								if ("0000".equals(responseVO
										.getReqCode())) {
									//当查询的数据不为空的时候
									if(responseVO.getTransList().size() >= 1){
										// Only the first transaction's produceBrokerage is shown,
										// e.g. 12.5 gives 期间累计为您创造收益:12.5元; an empty list gives a
										// toast instead.
										tv_devote.setText("期间累计为您创造收益:"+responseVO.getTransList().get(0).getProduceBrokerage()+"元");
									} else {
										Toast.makeText(
												YunShareUserDevoteActy.this,
												"该子商户昨日没有做贡献，快去激励他", Toast.LENGTH_SHORT).show();
									}
								} else {
									//将服务器返回的信息显示
									DialogUtils.showMsgDialog(
											YunShareUserDevoteActy.this,responseVO.getReqMsg());
								}
							}
						} else {
							// With a status other than "1", field two is the code and field three
							// is a Base64 UTF-8 message that is only logged.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							// Codes "9990" and "9991" route to UserLoginActy and close this
							// screen; any other code is only logged.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										YunShareUserDevoteActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunShareUserDevoteActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);

							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, YunShareUserDevoteActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunShareUserDevoteActy.this,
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
					// A reply that does not split into exactly three parts is shown to the user as
					// raw text.
					DialogUtils.showMsgDialog(YunShareUserDevoteActy.this, bankStrg);
				}
				break;
			}
			// Returning true marks every message as handled, including what values the switch does
			// not list.
			return true;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.sosuojilu_btn: // 搜索交易明细
			// Only emptiness is checked; the picked strings are passed on exactly as they appear
			// in the fields.
			startTime = etBegin.getText().toString();
			endTime = etEnd.getText().toString();
			if (TextUtils.isEmpty(startTime)) {
				etBegin.requestFocus();
				Toast.makeText(YunShareUserDevoteActy.this, "请输入开始时间",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(endTime)) {
				etEnd.requestFocus();
				Toast.makeText(YunShareUserDevoteActy.this, "请输入结束时间",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog = DialogUtils.showDialog(YunShareUserDevoteActy.this);
				dialog.show();
				// Paging arguments are fixed at 1 and 20. The progress dialog shown just above is
				// closed either by InnerCallback or by the offline branch of commissionListInfo.
				commissionListInfo(userID, startTime, endTime, 1, 20, desString, songUserID);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {

		// Only ACTION_DOWN opens a picker, but the method returns true for every action, so the
		// fields get no touch handling beyond the one forwarded event.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			builder.setView(view);

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
					null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			// The hour starts at the current hour, while the minute always starts at 12.
			timePicker.setCurrentMinute(12);
			if (v.getId() == R.id.begin_time_edtv) {
				// The field switches to TYPE_NULL for the forwarded touch, so the touch moves
				// focus and cursor while the field does not act as editable input. The saved type
				// is then restored and the cursor is placed at the end.
				int inType = etBegin.getInputType(); // backup the input type
				etBegin.setInputType(InputType.TYPE_NULL);
				etBegin.onTouchEvent(motionEvent);
				etBegin.setInputType(inType); // restore input type
				etBegin.setSelection(etBegin.getText().length());
				builder.setTitle("选取起始时间");
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StringBuffer sb = new StringBuffer();
								// DatePicker months are zero-based, hence the + 1. The date parts
								// are zero-padded but hour and minute are not, so hour 9 and
								// minute 5 give "9:5" before ":00" is appended.
								sb.append(String.format("%d-%02d-%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth()));
								sb.append(" ");
								sb.append(timePicker.getCurrentHour())
										.append(":")
										.append(timePicker.getCurrentMinute());
								etBegin.setText(sb + ":00");
								// After a start time is chosen, focus moves on to the end field.
								etEnd.requestFocus();

								dialog.cancel();
							}
						});
			} else if (v.getId() == R.id.end_time_edtv) {
				int inType = etEnd.getInputType();
				etEnd.setInputType(InputType.TYPE_NULL);
				etEnd.onTouchEvent(motionEvent);
				etEnd.setInputType(inType);
				etEnd.setSelection(etEnd.getText().length());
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
								etEnd.setText(sb + ":00");
								dialog.cancel();
							}
						});
			}
			// This local dialog hides the progress-dialog field; each ACTION_DOWN builds and shows
			// a new picker.
			Dialog dialog = builder.create();
			dialog.show();
		}
		return true;
	}
	/**
	 * 方法介绍:查询分享用户贡献
	 */
	public void commissionListInfo(final String userId, final String startTime,
			final String endTime,final int start,final int stop,final String desResStrg,final String songUserId) {
		// Unlike in YunShareUserActy, the caller (onClick) creates the progress dialog, so this
		// method only dismisses it on the offline path.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String shareDataStrg = RequestApplication.getshareuserDevote(
							userId,startTime, endTime,start,stop,desResStrg,songUserId);
					Message message = new Message();
					// 1 is the only case that InnerCallback's switch handles.
					message.what = 1;
					message.obj = shareDataStrg;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
}
