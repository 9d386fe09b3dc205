/*
 * Drives a transaction-history screen with filters and paging, plus a T+0 cash-withdrawal flow
 * that can require photographing and uploading ID-card, bank-card and head images. Each network
 * call runs on a worker thread with the per-activity key desResStrg and posts its raw reply string
 * to handler under a what code. handler splits the reply into flag, encrypted payload and digest,
 * checks the MD5 of the payload against the decoded digest, Des3-decodes the payload and parses
 * the JSON with Gson, then updates the list, opens a dialog or redirects to login. Paging state
 * (start, stop, isCosumeFlag, allTransList) is shared by the scroll listener, the search button,
 * onResume and the handler. The withdrawal flow runs loadTradeInfo, then the check reply, then
 * buildCarryDialog, then camera capture and per-image upload, and finally sure_cash_btn, which
 * submits only when the required images are uploaded or isCardCer is 1.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.adapter.PhotoAdapter;
import com.drarorix.cap.adapter.TradeListViewAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.DateUtils;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CarryCashResVO;
import com.drarorix.cap.vo.CheckCarryResVO;
import com.drarorix.cap.vo.DetailInfoResVO;
import com.drarorix.cap.vo.TradeVOTest;
import com.drarorix.cap.vo.UploadUserCarryReqVO;
import com.drarorix.cap.vo.UploadUserCarryResVO;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.UserTradeResVO;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 付款和提现信息
 */
public class ConsumeActy extends KeyDownBaseActy implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener {

	private Button backBtn; // 返回
	private Button tradeBackBtn;
	private Button tradeLookforBtn;
	private Button tradeSearchBtn, sosuoJilu_Btn;
	private EditText beginTimeEdtv; // 起始时间
	private EditText endTimeEdtv; // 结束时间
	private ListView tradeItemsLv; // 交易记录具体选项

	private Button addvalue_Business_Btn; // 增值业务按钮
	private Button financial_Business_Btn; // 金融业务按钮
	private Calendar c;
	/**
	 * Date pickers for the start and end fields. Whichever handler opens one first dismisses the
	 * other, so only one picker is on screen at a time. onDestroy dismisses both.
	 */
	private DatePickerDialog beginDialog;
	private DatePickerDialog endDialog;

	private InputMethodManager inputManager;
	/**
	 * Replaced by a new adapter on every non-empty page in setValueAdapter. The scroll listener
	 * compares its count with the last visible row to detect that the end of the list has been
	 * reached.
	 */
	private TradeListViewAdapter listAdapter; // 交易记录适配器
	private Dialog promotSecondDialog;
	private ArrayList<TradeVOTest> alist;

	private List<String> data_list; // 增值业务
	private List<String> dingdan_list; // 金融业务 一般性
	private List<String> dingdantwo_list; // 金融业务 细心性
	private List<String> zhuangtai_list; // 状态 list 属性
	private ArrayAdapter<String> arr_adapter; // yinyong list 属性
	private ArrayAdapter<String> ddlx_adapter; // yinyong list 属性
	private ArrayAdapter<String> ddzt_adapter; // yinyong list 属性
	private Spinner dingdanleixing_Spin; // 订单类型
	private Spinner dingdanleixingtwo_Spin; // 交易类型
	private Spinner yewuleixing_Spin; // 业务类型
	private Spinner dingdanzhuangtai_Spin; // 订单状态
	/**
	 * Session key created once in onCreate by Des3.generate32Key. Every request sends it, and
	 * handler decodes every reply payload with whatever value this field holds when the reply
	 * arrives, so it must not change while a request is in flight.
	 */
	private String desResStrg;
	/**
	 * Order-status filter sent with list requests. It is set from the status spinner label, is an
	 * empty string for the all label, and stays null until the spinner first reports a selection.
	 */
	private String status;
	/**
	 * Transaction time of the row picked in loadTradeInfo. buildCarryDialog reads it as epoch
	 * milliseconds when it formats the order time.
	 */
	private long orderTime;
	/**
	 * Static, so it is shared by every instance of this activity. It holds the application object,
	 * which supplies the logged-in user in initView and onResume.
	 */
	private static ContextApplication myApplication; // 全局对象
	private UserLoginResVO userVO; // 用户类
	private Dialog loginDialog;
	/**
	 * Rows of the most recent reply page only, as opposed to allTransList, which holds every page
	 * shown so far.
	 */
	private ArrayList<UserTradeResVO> transList;
	/**
	 * Accumulates every page shown in the list. It is cleared when a first page (start 1) arrives
	 * or a search starts, and is appended to page by page after that. Item clicks index into it by
	 * list position, so it must match the adapter's data.
	 */
	private ArrayList<UserTradeResVO> allTransList;
	/**
	 * Reply of the withdrawal check (what 5). The explanation dialog buttons, buildCarryDialog and
	 * sure_cash_btn all read it later, so it must be set before any of them runs.
	 */
	private CheckCarryResVO responseCheckVO; // 检查提现实体类
	private UploadUserCarryReqVO requestVO;
	private String userId = null;
	/**
	 * Paging window sent with list requests. start and stop begin at 1 and 6, and both advance by
	 * 6 per page, giving 1–6, 7–12, 13–18. onResume, the search button and a successful withdrawal
	 * all reset them to 1 and 6.
	 */
	private int start = 1;
	private int stop = 6;
	/**
	 * Index of the last visible row. onScroll updates it, and onScrollStateChanged compares it
	 * with the adapter's last index when scrolling stops.
	 */
	private int consume_Sql_Count;
	/**
	 * Set once an empty page arrives while rows are already shown. While it is true, the scroll
	 * listener sends no further page requests. onResume, search and a successful withdrawal clear
	 * it.
	 */
	private boolean isCosumeFlag = false;
	private LinearLayout oldPwd_Llyt;
	private EditText oldpwd_Edtv;
	private LinearLayout telephone_Llyt;
	private TextView telephone_Tv;
	private EditText telephone_Edtv;
	private RelativeLayout tradeRlt;
	private LinearLayout chaxun_Llyt;
	private CheckBox checkBox;
	private String tradeNum;
	private TextView tradeTimeTv;
	private TextView tradeOrderNumTv;
	private TextView cashCardEdtv;
	private TextView carryCashEdtv;
	private TextView lookForTv;
	private Button sureCashBtn;
	private TextView carryFateEdtv;
	private double carryMoney;
	private double carryFate;
	private String orderNum;
	private Button takePhotoBtn; // 拍摄照片
	private Button carryPhotoBackBtn; // 拍摄返回
	private Dialog carryDialog;
	private Dialog carryDialogOne;
	private Button userIconBtn; // 用户头像
	private Button bankReverseBtn; // 银联卡背面
	private Button bankPosBtn; // 银联卡正面
	private Button idReverseBtn; // 身份证背面
	private Button idpositiveBtn; // 身份证正面
	/**
	 * Certificate id returned by the most recent successful image upload. Each later upload and
	 * the withdrawal submit send it. It is cleared by the back button, onResume, a successful
	 * withdrawal, and by sure_cash_btn when isCardCer is 1.
	 */
	private String cardCerId = null;
	/**
	 * Chooses the list request used by paging: 1 calls getConsumeInfo and 2 calls
	 * getAddBussinessInfo. onResume only loads when it is 1. Nothing in this class changes it from
	 * 1.
	 */
	private int twoBussiness = 1;
	// 身份证正面
	private ImageView idPositiveIv;
	private ImageView idBackIv; // 身份证背面id
	/**
	 * Camera output file for the ID front. onActivityResult rebuilds it from POSITIVE_Path, so its
	 * value at capture time is not needed when the result returns.
	 */
	private File idPositiveFile; // 图片对象
	// 身份证反面
	private ImageView idReverseIv; // 身份证翻面
	private ImageView idReversePicIv; // 身份证翻面id
	private File idReverseFile;
	// 银行卡正面
	private ImageView bankPositiveIv; // 银行卡正面
	private ImageView bankPosIv; // 银行卡正面id
	private File bankPositiveFile; // 图片对象
	// 银行卡反面
	private ImageView bankReverseIv;
	private ImageView bankBackIv;
	private File bankReverseFile;
	// 用户
	private ImageView userPosIv; // 用户正面id
	private ImageView userIconIv; // 用户正面
	private File userPositiveFile;

	/**
	 * Base64 text of the saved, rotated and shrunk image, filled in by onActivityResult. A null or
	 * empty value means that photo has not been taken. That state blocks the matching upload
	 * button and, unless isCardCer is 1, the withdrawal submit.
	 */
	private String idPosImageStr; // 身份证图片字符串
	private String idRevImageStr;
	private String bankPosImageStr;
	private String bankRevImageStr;
	private String userImageStr;
	// 照相专用
	private String POSITIVE_Path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/picpositive";
	/**
	 * Directories on external storage for camera output. ID front, bank-card front and head photos
	 * go under POSITIVE_Path; ID back and bank-card back go under REVERSE_Path. Each file name is
	 * fixed per kind, so a retake overwrites the previous photo.
	 */
	private String REVERSE_Path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/picreverse";
	private Dialog lookPhotoDialog; // 拍摄应用图片方式dialog
	/**
	 * URI of the file the last camera intent was told to write to. Each capture overwrites it.
	 */
	private Uri tmpuri;
	private String strOne;
	private String strTwo; // 订单类型
	private String strThree; // 订单状态

	/**
	 * Keys '<kind>File' and '<kind>Image' hold each captured file and its rotated bitmap. The
	 * withdrawal success dialog reads the File entries to delete the photos. A retake replaces
	 * both entries.
	 */
	private HashMap<String, Object> dataHashValue; // 拍摄图片存储值
	/**
	 * Progress dialog of the latest request. Every request method replaces it, and each handler
	 * case dismisses whichever one is current.
	 */
	private Dialog dialog;

	private int businessType = 1; // 业务类型1是金融，2是增值
	/**
	 * Order-type code sent with list requests, derived from the order-type spinner label. It is an
	 * empty string for the all label and null before any selection.
	 */
	private String orderTypeId; // 订单类型

	private LinearLayout fontLlyt; // 证件上传
	private LinearLayout picLlyt; // 银行卡和用户

	private Bitmap imageBitmap;
	private View mTimeView2 = null;
	private View mTimeView1 = null;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Time range sent with list requests. onCreate sets a default window, and the search button
	 * replaces both values with the text of the two time fields.
	 */
	private String beginTimeStrg;
	private String endTimeStrg;

	private ImageView imageView; // 指示点
	/**
	 * Page-indicator dots for photoDialog, one per page, indexed the same way as the ViewPager
	 * pages.
	 */
	private ImageView[] imageViews;
	private ViewGroup viewPics; // 图片选择layout
	private ViewGroup viewPoints; // 进度Layout
	private ViewPager photoVp; // 滑动viewpager
	private Dialog dialogOne;
	private ArrayList<View> pageViews;

	private Intent intent;

	// 处理各请求返回的结果
	Handler handler = new Handler() {

		// Runs on the main thread because the Handler is created while the activity is constructed
		// there. Worker threads can therefore post replies, and this method can touch views. Every
		// case has the same shape: dismiss the progress dialog, split obj on '|' into flag,
		// payload and digest, and show the raw text as a message when there are not exactly three
		// parts.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The what code names the request that produced obj: 1 list page, 2 detail, 4 ID front
			// upload, 5 withdrawal check, 8 ID back upload, 9 bank-card front, 10 bank-card back,
			// 11 head, 12 withdrawal submit. A new request type needs a new case here and a
			// matching what in its sender.
			switch (msg.what) {
			case 1: // 交易记录
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String bankStrg = (String) msg.obj;
				// The pipe is escaped because split takes a regular expression. A reply of flag,
				// cipher and digest joined by pipes yields three parts.
				String[] strArray = bankStrg.split("\\|");
				if (strArray.length == 3) {
					try {
						// Flag '1' marks a successful reply. Any other flag puts an error code in
						// the second part.
						if ("1".equals(strArray[0])) {
							// The payload is decoded with the same key desResStrg that the request
							// sent.
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// The third part is Base64 text of an MD5 string. It must equal the
							// MD5 of the still-encrypted second part, and only then is the decoded
							// JSON parsed. When they differ, this branch shows nothing and the
							// progress dialog is already gone.
							String md5Strg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								UserTradeResVO responseVO = gson.fromJson(data,
										UserTradeResVO.class);
								// '0000' is the success code. Any other code shows the server's
								// reqMsg in a message dialog.
								if ("0000".equals(responseVO.getReqCode())) {
									tradeItemsLv.setVisibility(View.VISIBLE);
									// A non-empty page is appended. For the first page (start 1)
									// the accumulated list is cleared first, so a fresh query
									// replaces the old rows. Example: a first page of 6 rows
									// followed by a second page of 6 leaves 12 in allTransList.
									if (responseVO.getTransList().size() >= 1) {
										transList = responseVO.getTransList();
										if (start == 1) {
											allTransList.clear();
										}
										allTransList.addAll(transList);
										setValueAdapter(allTransList);
									} else {
										if (transList != null
												&& transList.size() >= 1) {
											transList.clear();
										}
										if (listAdapter != null) {
											listAdapter.notifyDataSetChanged();
										}
										if (allTransList.size() >= 1) {
											isCosumeFlag = true;
											DialogUtils.showToast(ConsumeActy.this,
													"亲，以上已是你所选日期的所有记录");
										}
									}
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = strArray[1];
							Log.i("info", "错误代码--:" + code);
							// Codes 9990 and 9991 both open a prompt whose button starts
							// UserLoginActy and finishes this activity. Other codes are only
							// logged.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					// Not three parts: the raw reply is shown as the message.
					DialogUtils.showMsgDialog(ConsumeActy.this, bankStrg);
				}
				break;

			// Detail reply for a tapped row. On success, the parsed DetailInfoResVO and tradeNum
			// are passed to ConsumeTradeDetailActy. tradeNum was set by the item click listener
			// just before the request.
			case 2: // 交易详情
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String detailInfo = (String) msg.obj;
				String[] detailStrArray = detailInfo.split("\\|");
				if (detailStrArray.length == 3) {
					if ("1".equals(detailStrArray[0])) {
						String dataMsg = Des3.decode(detailStrArray[1], desResStrg);
						Log.i("info", "响应数据为:" + (dataMsg == null ? 0 : dataMsg.length()));
						try {
							String md5Strg = new String(Base64.decode(detailStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(detailStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								DetailInfoResVO responseVO = gson.fromJson(dataMsg,
										DetailInfoResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									Intent intentDetail = new Intent(ConsumeActy.this,
											ConsumeTradeDetailActy.class);
									intentDetail.putExtra("tradeNum", tradeNum);
									intentDetail.putExtra("responseTradeVO", responseVO);
									startActivity(intentDetail);
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							} else {
								String code = detailStrArray[1];
								Log.i("info", "错误代码:" + code);
								if ("9990".equals(code)) {
									CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
											ConsumeActy.this,
											new BaseActy.DialogPostiveClick() {

												@Override
												public void onClick() {
													startActivity(new Intent(
															ConsumeActy.this,
															UserLoginActy.class));
													finish();
												}
											}, false, false);
								} else if ("9991".equals(code)) {
									CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
											"立即登陆", null, ConsumeActy.this,
											new BaseActy.DialogPostiveClick() {

												@Override
												public void onClick() {
													startActivity(new Intent(
															ConsumeActy.this,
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
						// Error flag. The decoded third part is not used, but a failure while
						// decoding it is caught and skips the login prompts below.
						String code = detailStrArray[1];
						Log.i("info", "错误代码:" + code);
						try {
							new String(Base64.decode(detailStrArray[2].getBytes("UTF-8")),
									"UTF-8");
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				} else {
					DialogUtils.showMsgDialog(ConsumeActy.this, detailInfo);
				}
				break;

			// Upload replies (4, 8, 9, 10, 11) differ only in which image view and button they
			// mark as done.
			case 4: // 身份证正面上传
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String upStrg = (String) msg.obj;
				String[] upStrArray = upStrg.split("\\|");
				if (upStrArray.length == 3) {
					try {
						if ("1".equals(upStrArray[0])) {
							String dataUpStrg = Des3.decode(upStrArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (dataUpStrg == null ? 0 : dataUpStrg.length()));
							String md5Strg = new String(Base64.decode(upStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(upStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(
										dataUpStrg, UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											ConsumeActy.this);
									builder.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder.setTitle("友情提示");
									// Stores the certificate id from the reply, so the next upload
									// and the withdrawal submit carry it.
									if (!TextUtils.isEmpty(String.valueOf(responseVO
											.getCardCerId()))) {
										cardCerId = String.valueOf(responseVO
												.getCardCerId());
									}
									builder.setMessage("证件上传已成功~");
									// On confirm, the thumbnail and upload button are marked
									// uploaded and disabled. sure_cash_btn treats a disabled
									// upload button as proof that the image was uploaded, so this
									// step must stay in step with that check.
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													idPositiveIv
															.setBackgroundResource(R.drawable.img_all);
													idpositiveBtn.setTextColor(getResources()
															.getColor(R.color.dark_color));
													idpositiveBtn.setText("已上传");
													idpositiveBtn.setEnabled(false);
													idPositiveIv.setEnabled(false);
													loginDialog.dismiss();
												}
											});
									// loginDialog is reused for every upload prompt. The positive
									// button dismisses it through this field, so it is assigned
									// before the dialog is shown.
									loginDialog = builder.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = upStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, upStrg);
				}
				break;

			// Withdrawal check reply. It is stored in responseCheckVO, and an explanation dialog
			// is shown whose confirm button continues the flow and whose cancel button stops it.
			case 5: // 检查提现信息
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String carryStrg = (String) msg.obj;
				String[] strCarryArray = carryStrg.split("\\|");
				if (strCarryArray.length == 3) {
					try {
						if ("1".equals(strCarryArray[0])) {
							String dataCarry = Des3.decode(strCarryArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (dataCarry == null ? 0 : dataCarry.length()));
							String md5Strg = new String(Base64.decode(strCarryArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strCarryArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								responseCheckVO = gson.fromJson(dataCarry,
										CheckCarryResVO.class);
								if ("0000".equals(responseCheckVO.getReqCode())) {
									AlertDialog.Builder builderMsg = new AlertDialog.Builder(
											ConsumeActy.this);
									builderMsg.setIcon(android.R.drawable.ic_dialog_alert);
									builderMsg.setTitle("T+0提现说明");
									builderMsg.setMessage(getResources().getString(
											R.string.carry_money_strg));
									builderMsg.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													carryDialog.dismiss();
													// isCardCer 2 means the documents are under review,
													// and only a notice appears. Any other value opens
													// the withdrawal dialog, where a value of 1 hides
													// the photo sections.
													int isCardCer = responseCheckVO
															.getIsCardCer();
													responseCheckVO.getCheckType();
													if (!TextUtils.isEmpty(String
															.valueOf(isCardCer))) {
														switch (isCardCer) {
														case 2: // 证件审核中
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	ConsumeActy.this);
															builder.setIcon(getResources()
																	.getDrawable(
																			R.drawable.nhl_icon));
															builder.setTitle("友情提示");
															builder.setMessage("亲，你的证件信息处于审核中~");
															builder.setPositiveButton(
																	"确定",
																	new DialogInterface.OnClickListener() {

																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			dialog.cancel();
																		}
																	});
															builder.create();
															builder.show();
															break;
														default:
															buildCarryDialog();
															break;
														}
													}
												}
											});
									builderMsg.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													carryDialog.dismiss();
												}
											});
									// carryDialog is assigned before show, so both buttons can
									// dismiss it through the field.
									carryDialog = builderMsg.create();
									carryDialog.setCanceledOnTouchOutside(false);
									carryDialog.setCancelable(false);
									carryDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseCheckVO.getReqMsg());
								}
							}
						} else {
							String code = strCarryArray[1];
							Log.i("info", "错误代码---5--:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, carryStrg);
				}
				break;

			// ID back upload reply; handled like case 4, but marks the ID back views.
			case 8: // 身份证背面上传
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String idStrg = (String) msg.obj;
				String[] idReverseStrArray = idStrg.split("\\|");
				if (idReverseStrArray.length == 3) {
					try {
						if ("1".equals(idReverseStrArray[0])) {
							String idReverStrg = Des3.decode(idReverseStrArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (idReverStrg == null ? 0 : idReverStrg.length()));
							String md5Strg = new String(Base64.decode(idReverseStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(idReverseStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(
										idReverStrg, UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ConsumeActy.this);
									builder1.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder1.setTitle("友情提示");
									if (!TextUtils.isEmpty(String.valueOf(responseVO
											.getCardCerId()))) {
										cardCerId = String.valueOf(responseVO
												.getCardCerId());
									}
									builder1.setMessage("证件上传已成功~");
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													idReversePicIv
															.setBackgroundResource(R.drawable.img_all);
													idReverseBtn.setTextColor(getResources()
															.getColor(R.color.dark_color));
													idReverseBtn.setText("已上传");
													idReverseBtn.setEnabled(false);
													idReversePicIv.setEnabled(false);
													loginDialog.dismiss();
												}
											});
									loginDialog = builder1.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = idReverseStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, idStrg);
				}
				break;

			// Bank-card front upload reply; handled like case 4, but marks the bank front views.
			case 9: // 银行卡正面上传
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String bankInfoStrg = (String) msg.obj;
				String[] bankPosStrArray = bankInfoStrg.split("\\|");
				if (bankPosStrArray.length == 3) {
					try {
						if ("1".equals(bankPosStrArray[0])) {
							String bankPostiveStrg = Des3.decode(bankPosStrArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (bankPostiveStrg == null ? 0 : bankPostiveStrg.length()));
							String md5Strg = new String(Base64.decode(bankPosStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(bankPosStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(
										bankPostiveStrg, UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ConsumeActy.this);
									builder1.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder1.setTitle("友情提示");
									if (!TextUtils.isEmpty(String.valueOf(responseVO
											.getCardCerId()))) {
										cardCerId = String.valueOf(responseVO
												.getCardCerId());
									}
									builder1.setMessage("证件上传已成功~");
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													bankPositiveIv
															.setBackgroundResource(R.drawable.img_all);
													bankPosBtn.setTextColor(getResources()
															.getColor(R.color.dark_color));
													bankPosBtn.setText("已上传");
													bankPosBtn.setEnabled(false);
													bankPositiveIv.setEnabled(false);
													loginDialog.dismiss();
												}
											});
									loginDialog = builder1.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = bankPosStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, bankInfoStrg);
				}
				break;

			// Bank-card back upload reply; handled like case 4, but marks the bank back views.
			case 10: // 银行卡背面上传
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String bankReverseInfoStrg = (String) msg.obj;
				String[] bankReverseStrArray = bankReverseInfoStrg.split("\\|");
				if (bankReverseStrArray.length == 3) {
					try {
						if ("1".equals(bankReverseStrArray[0])) {
							String bankReverseStrg = Des3.decode(
									bankReverseStrArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (bankReverseStrg == null ? 0 : bankReverseStrg.length()));
							String md5Strg = new String(Base64.decode(bankReverseStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(bankReverseStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(
										bankReverseStrg, UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ConsumeActy.this);
									builder1.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder1.setTitle("友情提示");
									if (!TextUtils.isEmpty(String.valueOf(responseVO
											.getCardCerId()))) {
										cardCerId = String.valueOf(responseVO
												.getCardCerId());
									}
									builder1.setMessage("证件上传已成功~");
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													bankReverseIv
															.setBackgroundResource(R.drawable.img_all);
													bankReverseBtn.setTextColor(getResources()
															.getColor(R.color.dark_color));
													bankReverseBtn.setText("已上传");
													bankReverseBtn.setEnabled(false);
													bankReverseIv.setEnabled(false);
													loginDialog.dismiss();
												}
											});
									loginDialog = builder1.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = bankReverseStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, bankReverseInfoStrg);
				}
				break;

			// Head photo reply. Here the positive button dismisses through its DialogInterface
			// parameter, which shadows the progress dialog field of the same name.
			case 11: // 用户头像上传
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String userIconInfoStrg = (String) msg.obj;
				String[] userIconStrArray = userIconInfoStrg.split("\\|");
				if (userIconStrArray.length == 3) {
					try {
						if ("1".equals(userIconStrArray[0])) {
							String userIconStrg = Des3.decode(userIconStrArray[1],
									desResStrg);
							Log.i("info", "响窃思应数据为:" + (userIconStrg == null ? 0 : userIconStrg.length()));
							String md5Strg = new String(Base64.decode(userIconStrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(userIconStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(
										userIconStrg, UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ConsumeActy.this);
									builder1.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder1.setTitle("友情提示");
									if (!TextUtils.isEmpty(String.valueOf(responseVO
											.getCardCerId()))) {
										cardCerId = String.valueOf(responseVO
												.getCardCerId());
									}
									builder1.setMessage("证件上传已成功~");
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													userIconIv
															.setBackgroundResource(R.drawable.img_all);
													userIconBtn.setTextColor(getResources()
															.getColor(R.color.dark_color));
													userIconBtn.setText("已上传");
													userIconIv.setEnabled(false);
													userIconBtn.setEnabled(false);
													dialog.dismiss();
												}
											});
									loginDialog = builder1.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = userIconStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, userIconInfoStrg);
				}
				break;

			// Withdrawal submit reply. On success, the confirm button closes the withdrawal
			// dialog, deletes every captured photo file recorded in dataHashValue, and reloads the
			// list from the first page.
			case 12: // 提现
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String upCarryDataStrg = (String) msg.obj;
				String[] upCarryDatastrArray = upCarryDataStrg.split("\\|");
				if (upCarryDatastrArray.length == 3) {
					try {
						if ("1".equals(upCarryDatastrArray[0])) {
							String upCarryData = Des3.decode(upCarryDatastrArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (upCarryData == null ? 0 : upCarryData.length()));
							String md5Strg = new String(Base64.decode(upCarryDatastrArray[2]
									.getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(upCarryDatastrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								CarryCashResVO responseVO = gson.fromJson(upCarryData,
										CarryCashResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ConsumeActy.this);
									builder1.setIcon(android.R.drawable.ic_dialog_alert);
									builder1.setTitle("友情提示");
									builder1.setMessage(responseVO.getReqMsg());
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
													carryDialogOne.dismiss();
													// 删除已拍摄的图片
													File idPositiveFile = (File) dataHashValue
															.get("idpositiveFile");
													// A missing key gives null and is skipped, so only
													// photos that were actually taken are deleted. The
													// entries stay in the map after their files are
													// removed.
													if (idPositiveFile != null) {
														idPositiveFile.delete();
														Log.i("info", "删除身份证正面图片，费率版");
													}
													File idBackFile = (File) dataHashValue
															.get("idreverseFile");
													if (idBackFile != null) {
														idBackFile.delete();
														Log.i("info", "删除背正面图片，费率版");
													}
													File bankPosFile = (File) dataHashValue
															.get("bankpositiveFile");
													if (bankPosFile != null) {
														bankPosFile.delete();
														Log.i("info", "删除背正面图片，费率版");
													}
													File bankReverseFile = (File) dataHashValue
															.get("bankreverseFile");
													if (bankReverseFile != null) {
														bankReverseFile.delete();
														Log.i("info", "删除背正面图片，费率版");
													}
													File userPosFile = (File) dataHashValue
															.get("userpositiveFile");
													if (userPosFile != null) {
														userPosFile.delete();
														Log.i("info", "删除背正面图片，费率版");
													}
													// 重置
													cardCerId = null;
													// Paging is reset so the reload replaces the list
													// instead of appending to it. The reload is skipped
													// when the user id or either time is empty.
													start = 1;
													stop = 6;
													isCosumeFlag = false;
													if (!TextUtils.isEmpty(userId)
															&& !TextUtils.isEmpty(beginTimeStrg)
															&& !TextUtils.isEmpty(endTimeStrg)) {
														getConsumeInfo(userId,
																beginTimeStrg,
																endTimeStrg, start,
																stop, businessType,
																orderTypeId, status);
													}
												}
											});
									builder1.create();
									builder1.setCancelable(false);
									builder1.show();
								} else {
									DialogUtils.showMsgDialog(ConsumeActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							String code = upCarryDatastrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, ConsumeActy.this,
										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														ConsumeActy.this,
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
					DialogUtils.showMsgDialog(ConsumeActy.this, upCarryDataStrg);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Order matters here. The key is generated before any request. initView runs before
	 * setComponetListener, which uses the buttons it looks up. The default times are set before
	 * onResume sends the first list request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_traderecorder);
		myApplication = (ContextApplication) this.getApplicationContext();
		// One key per activity instance, used by every request and reply below.
		desResStrg = Des3.generate32Key();
		initView();
		dataHashValue = new HashMap<>();

		c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR); // 获取当前年份

		mMonth = c.get(Calendar.MONTH);// 获取当前月份

		mDay = c.get(Calendar.DAY_OF_MONTH);// 获今天的日期

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

		Date date= new Date();

		// The default window runs from 23:00 of the previous day to 23:00 today; mMonth+1 is
		// needed because Calendar months are zero-based. Example: on day 15 of month index 2, the
		// reformatted strings end in -03-14 23:00:00 and -03-15 23:00:00.
		Date beginspecialDate = DateUtils.stringDate(mYear + "-" +(mMonth+1)+"-"+(mDay-1)+" "+"23:00:00", "yyyy-MM-dd HH:mm:ss");

		Log.i("info", "beginTimeStrg--rrrrrrrrrrrrrr---->"+ mYear+ "-"+mMonth+"-"+(mDay-1)+"23:00:00");

		beginTimeStrg = DateUtils.dateString(beginspecialDate,
				"yyyy-MM-dd HH:mm:ss");

		Log.i("info", "beginTimeStrg------>"+ beginTimeStrg);

		Date endSpecialDate = DateUtils.stringDate(mYear + "-" +(mMonth+1)+"-"+mDay+" "+"23:00:00", "yyyy-MM-dd HH:mm:ss");
		endTimeStrg = DateUtils.dateString(endSpecialDate, "yyyy-MM-dd HH:mm:ss");
		setComponetListener();

		Log.i("info", "beginTimeStrg--->"+ beginTimeStrg+ "endTimeStrg--->"+ endTimeStrg);

		// Used by onTouchEvent to hide the soft keyboard.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/**
	 * Only touches not consumed by a child view reach here. A press hides the keyboard of the
	 * focused view, so tapping blank space closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (getCurrentFocus() != null

					&& getCurrentFocus().getWindowToken() != null) {

				inputManager.hideSoftInputFromWindow(

				getCurrentFocus().getWindowToken(),

				InputMethodManager.HIDE_NOT_ALWAYS);

			}

		}

		return super.onTouchEvent(event);

	}

	@Override
	protected void onPause() {
		Log.i("info", "consume====>onPause");
		super.onPause();

	}

	/**
	 * Looks up the list screen's views, wires the three filter spinners, loads the logged-in user,
	 * and prepares allTransList and the list listeners. It must run before any list reply arrives,
	 * because handler case 1 uses allTransList and tradeItemsLv.
	 */
	public void initView() {
		beginTimeEdtv = (EditText) findViewById(R.id.begin_time_edtv);
		endTimeEdtv = (EditText) findViewById(R.id.end_time_edtv);
		beginTimeEdtv.setOnTouchListener(this);
		endTimeEdtv.setOnTouchListener(this);
		tradeItemsLv = (ListView) findViewById(R.id.trade_items_lv);
		tradeBackBtn = (Button) findViewById(R.id.trade_back_btn);
		tradeLookforBtn = (Button) findViewById(R.id.trade_lookfor_btn);
		tradeRlt = (RelativeLayout) findViewById(R.id.trade_rlyt);

		chaxun_Llyt = (LinearLayout) findViewById(R.id.chaxun_llyt);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		checkBox.setChecked(false);

		// The check box toggles the filter panel. Unchecking only hides the panel; the spinner
		// selections stay and still filter requests.
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					chaxun_Llyt.setVisibility(View.VISIBLE);
				} else {

					chaxun_Llyt.setVisibility(View.GONE);
				}

			}
		});

		yewuleixing_Spin = (Spinner) findViewById(R.id.yewuleixing_spin);
		dingdanleixing_Spin = (Spinner) findViewById(R.id.dingdanleixing_spin);
		dingdanzhuangtai_Spin = (Spinner) findViewById(R.id.dingdanzhuangtai_spin);

		sosuoJilu_Btn = (Button) findViewById(R.id.sosuojilu_btn);

		sosuoJilu_Btn.setOnClickListener(this);
		yewuleixing_Spin.setSelection(0);
		dingdanleixing_Spin.setSelection(0);
		dingdanzhuangtai_Spin.setSelection(0);

		// 声明数组
		String[] datas = getResources().getStringArray(R.array.dingdanspingarr); // 得到的是一组String数组

		// 加载ArrayAdapter数据准备
		ArrayAdapter<String> dingdanleixing_SpinAdapter = new ArrayAdapter<String>(
				ConsumeActy.this, android.R.layout.simple_list_item_1, datas);

		// Initial order-type entries. The business-type listener swaps in its own adapter whenever
		// it reports a selection.
		dingdanleixing_Spin.setAdapter(dingdanleixing_SpinAdapter);

		yewuleixing_Spin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Positions 0 and 1 load different order-type arrays. Replacing the
						// adapter makes the order-type spinner report a new selection, which
						// recomputes orderTypeId from the new labels.
						if (position == 0) {
							String[] datas = getResources().getStringArray(
									R.array.dingdanspingarr);
							ArrayAdapter<String> spinner2Adapter = new ArrayAdapter<String>(
									ConsumeActy.this,
									android.R.layout.simple_spinner_item, datas);
							spinner2Adapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							dingdanleixing_Spin.setAdapter(spinner2Adapter);
						} else if (position == 1) {

							String[] datas = getResources().getStringArray(
									R.array.dingdanspingarrtwo);
							ArrayAdapter<String> spinner2Adapter = new ArrayAdapter<String>(
									ConsumeActy.this,
									android.R.layout.simple_spinner_item, datas);
							spinner2Adapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							dingdanleixing_Spin.setAdapter(spinner2Adapter);
						}

						strOne = (String) yewuleixing_Spin.getSelectedItem();

						Log.i("info", "----strOne---->" + strOne);
						// businessType follows the label, not the position: 1 for the financial
						// label and 2 for the value-added label. Any other label leaves it
						// unchanged.
						if ("金融业务".equals(strOne)) {
							businessType = 1;

						} else if ("增值业务".equals(strOne)) {
							businessType = 2;
						}

						Log.i("info", "----businessType---->" + businessType);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		dingdanleixing_Spin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						dingdanleixing_Spin.setSelection(position);
						strTwo = (String) dingdanleixing_Spin.getSelectedItem();

						Log.i("info", "----strTwo----->" + strTwo);
						// Each label maps to the code string sent as orderTypeId. The all label
						// maps to an empty string, and an unlisted label keeps the previous code.
						if ("T+1系统提现".equals(strTwo)) {
							orderTypeId = "0";
						} else if ("收款".equals(strTwo)) {
							orderTypeId = "1";
						} else if ("卡卡转账".equals(strTwo)) {
							orderTypeId = "3";

						} else if ("信用卡还款".equals(strTwo)) {
							orderTypeId = "4";

						} else if ("余额查询".equals(strTwo)) {
							orderTypeId = "5";

						} else if ("冲正".equals(strTwo)) {
							orderTypeId = "7";

						} else if ("T+0提现".equals(strTwo)) {
							orderTypeId = "8";

						} else if ("缴水费".equals(strTwo)) {
							orderTypeId = "60";

						} else if ("缴电费".equals(strTwo)) {
							orderTypeId = "61";

						} else if ("缴煤费".equals(strTwo)) {
							orderTypeId = "62";

						} else if ("违章代办".equals(strTwo)) {
							orderTypeId = "63";

						}
						else if ("话费充值".equals(strTwo)) {
							orderTypeId = "65";

						}
						else if ("固话充值".equals(strTwo)) {
							orderTypeId = "66";

						}

						else if ("宽带充值".equals(strTwo)) {
							orderTypeId = "67";

						}

						else if ("全部".equals(strTwo)) {
							orderTypeId = "";

						}

						Log.i("info", "----orderTypeId----->" + orderTypeId);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		dingdanzhuangtai_Spin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						dingdanzhuangtai_Spin.setSelection(position);
						strThree = (String) dingdanzhuangtai_Spin
								.getSelectedItem();
						Log.i("info", "----strThree----->" + strThree);
						// Same scheme for status: codes 0 to 9 come from the labels, and the all
						// label gives an empty string.
						if ("交易失败".equals(strThree)) {
							status = "0";
						} else if ("交易成功".equals(strThree)) {
							status = "1";

						} else if ("处理中".equals(strThree)) {
							status = "2";

						} else if ("等待付款".equals(strThree)) {
							status = "3";

						} else if ("等待对方付款".equals(strThree)) {
							status = "4";

						} else if ("关闭交易".equals(strThree)) {
							status = "5";

						} else if ("交易已撤销".equals(strThree)) {
							status = "6";

						} else if ("交易发起撤销".equals(strThree)) {
							status = "7";

						} else if ("未结算".equals(strThree)) {
							status = "8";

						} else if ("等待审核".equals(strThree)) {
							status = "9";

						} else if ("全部".equals(strThree)) {
							status = "";

						}

						Log.i("info", "----status----->" + status);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		myApplication = (ContextApplication) this.getApplicationContext();

		// With no stored user the id stays null. onResume then opens the login screen and skips
		// the list request.
		if (myApplication.getUserVO() != null) {

			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}

		SimpleDateFormat sdfBegin = new SimpleDateFormat("yyyy-MM-dd");
		Date dateTime = new Date();
		String dateStrg = sdfBegin.format(dateTime);

		// Both fields start at today's date in yyyy-MM-dd. beginTimeStrg and endTimeStrg keep
		// their 23:00 defaults until the search button copies the field text over them.
		beginTimeEdtv.setText(dateStrg);
		endTimeEdtv.setText(dateStrg);
		// Must exist before consumeSqlListScroll is wired and before any list reply, since both
		// use it.
		allTransList = new ArrayList<UserTradeResVO>();
		consumeSqlListScroll();
		consumeItemListener();
	}

	/**
	 * Handles a press on either time field by showing a combined date and time picker. Returning
	 * true consumes every touch, so the field receives only the press forwarded below.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ConsumeActy.this);

			View view = View.inflate(ConsumeActy.this,
					R.layout.date_time_dialog, null);

			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);

			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);

			builder.setView(view);

			Calendar cal = Calendar.getInstance();

			cal.setTimeInMillis(System.currentTimeMillis());

			// The pickers start at the current date and hour in 24-hour mode, while the minute is
			// fixed at 12.
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);

			timePicker.setIs24HourView(true);

			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));

			timePicker.setCurrentMinute(12);
			int inType;
			// Setting the input type to TYPE_NULL while forwarding the press lets the field take
			// focus and move its cursor without raising the soft keyboard. The original type is
			// restored right after, and the cursor goes to the end of the text.
			if (v.getId() == R.id.begin_time_edtv) {
				// 临时屏蔽软键盘后交给输入框处理触摸
				inType = beginTimeEdtv.getInputType();  
		        beginTimeEdtv.setInputType(InputType.TYPE_NULL);  
		        beginTimeEdtv.onTouchEvent(event);  
		        beginTimeEdtv.setInputType(inType);  
		        beginTimeEdtv.setSelection(beginTimeEdtv.getText().length());  
				builder.setTitle("选取起始时间");
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									int which) {

								StringBuffer sb = new StringBuffer();

								// Date parts are zero-padded, while hour and minute are appended
								// as plain integers. Hour 9 and minute 5 therefore give '9:5:00'
								// after the date, and the search button sends that text unchanged.
								sb.append(String.format("%d-%02d-%02d",

								datePicker.getYear(),

								datePicker.getMonth() + 1,

								datePicker.getDayOfMonth()));

								sb.append(" "); // 时间间隔

								sb.append(timePicker.getCurrentHour())

								.append(":")

								.append(timePicker
										.getCurrentMinute());

								beginTimeEdtv.setText(sb + ":00");

								// After a start time is chosen, focus moves to the end field.
								endTimeEdtv.requestFocus();

								// 关闭对话框

								dialog.cancel();

							}

						});

			} else if (v.getId() == R.id.end_time_edtv) {
				// 临时屏蔽软键盘后交给输入框处理触摸
				 inType = endTimeEdtv.getInputType();  
			     endTimeEdtv.setInputType(InputType.TYPE_NULL);  
			     endTimeEdtv.onTouchEvent(event);  
			     endTimeEdtv.setInputType(inType);  
			     endTimeEdtv.setSelection(endTimeEdtv.getText().length());  
				builder.setTitle("选取结束时间");
				builder.setPositiveButton("确  定",
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									int which) {

								StringBuffer sb = new StringBuffer();

								sb.append(String.format("%d-%02d-%02d",

								datePicker.getYear(),

								datePicker.getMonth() + 1,

								datePicker.getDayOfMonth()));

								sb.append(" "); // 时间间隔

								sb.append(timePicker.getCurrentHour())

								.append(":")

								.append(timePicker
										.getCurrentMinute());

								endTimeEdtv.setText(sb +":00");
								// 关闭对话框
								dialog.cancel();

							}

						});
			}

			Dialog dialog = builder.create();

			dialog.show();
		}

		return true;
	}

	/**
	 * Dismisses any open date picker, so it is not left attached to a destroyed window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("info", "consume====>onDestroy");
		if (beginDialog != null && beginDialog.isShowing()) {
			beginDialog.dismiss();
		}
		if (endDialog != null && endDialog.isShowing()) {
			endDialog.dismiss();
		}
	}

	// 设置组件监听事件
	public void setComponetListener() {
		tradeBackBtn.setOnClickListener(this);
		tradeLookforBtn.setOnClickListener(this);
	}

	/**
	 * Runs after onCreate and on every return to this screen. It refreshes the user, resets paging
	 * and the certificate id, and reloads the first page, so a screen shown again starts from page
	 * one. Without a user, it opens the login screen without finishing this one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("info", "consume====>onResume");

		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		} else {
			DialogUtils.showToast(ConsumeActy.this, "亲，请先登录");

			Intent intentLogin = new Intent(ConsumeActy.this, UserLoginActy.class);
			startActivity(intentLogin);
		}
		if (userVO != null) {
			userId = userVO.getUserId();
		}

		Log.i("info", "id:----" + userId + "begin----:" + beginTimeStrg + "end----:"
				+ endTimeStrg);

		// 重置
		cardCerId = null;
		start = 1;
		stop = 6;
		isCosumeFlag = false;

		// Loads only in list mode 1 and only when the user id and both times are set.
		if (!TextUtils.isEmpty(userId)
				&& !TextUtils.isEmpty(beginTimeStrg)
				&& !TextUtils.isEmpty(endTimeStrg) && 1 == twoBussiness) {
			getConsumeInfo(userId, beginTimeStrg, endTimeStrg, start, stop,
					businessType, orderTypeId, status);
		}

	}

	@Override
	protected void onRestart() {

		super.onRestart();
		Log.i("info", "consume====>onRestart");

	}


	/**
	 * Requests withdrawal details for one order, and the reply lands in handler case 5. The
	 * progress dialog is shown first so the handler has one to dismiss. Offline, the dialog is
	 * dismissed at once and NetUtils.setNetStates is called instead.
	 */
	public void loadCarryInfo(final String userId, final String orderNum,
			final String destrg) {

		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.checkCarryInfo(userId,
							orderNum, desResStrg);
					// A fresh Message carries the raw reply; what 5 routes it to the
					// withdrawal-check case.
					Message message = new Message();
					message.what = 5;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * Reads the tag map of the given view, whose 'value' must be the row's UserTradeResVO. It
	 * stores the row's time and order number, then starts the withdrawal check. A missing user or
	 * order number only shows a toast.
	 */
	public void loadTradeInfo(final View consumeView) {
		HashMap tagMap = (HashMap) consumeView.getTag();

		// The tag must hold an Integer under 'id'; a missing entry throws when unboxed.
		int index = (Integer) tagMap.get("id");
		final UserTradeResVO response = (UserTradeResVO) tagMap.get("value");
		if (userVO != null) {
			userId = userVO.getUserId();
			 
			if (response != null
					&& !TextUtils.isEmpty(String.valueOf(response.getTransTime()))) {

				orderTime = response.getTransTime();
			
			}
			if (response != null
					&& !TextUtils.isEmpty(response.getOrderNum())) {

				orderNum = response.getOrderNum();
				loadCarryInfo(userId, orderNum, desResStrg);

			} else {

				DialogUtils.showToast(ConsumeActy.this, "订单编号不能为空");
			}
		} else {

			DialogUtils.showToast(ConsumeActy.this, "用户Id不能为空");
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
		Log.i("info", "consume====>onStart");

	}

	/**
	 * Value-added list request. It replies under what 1 just like getConsumeInfo, so the same
	 * paging and list code handles both.
	 */
	public void getAddBussinessInfo(final String userId,
			final String startTime, final String endTime, final int start,
			final int stop) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication
							.getValueAddedServiceInfo(userId, startTime,
									endTime, desResStrg, start, stop);

					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	// 获取交易记录信息
	public void getConsumeInfo(final String userId, final String startTime,
			final String endTime, final int start, final int stop,
			final int businessType, final String orderTypeId,
			final String status) {
		// The arguments are final copies captured by the worker thread, so later changes to start
		// or stop do not alter a request already sent.
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			// The request runs off the main thread, and its reply reaches the UI only through
			// handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getUsetTradeInfo(userId,
							startTime, endTime, desResStrg, start, stop,
							businessType, orderTypeId, status);

					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	// 给listview添加滚动事件
	public void consumeSqlListScroll() {
		// Loads the next page when scrolling stops with the last row visible. Example: with 6
		// rows, first visible 2 and 4 visible, consume_Sql_Count is 5, which equals count-1, so
		// start and stop move from 1 and 6 to 7 and 12.
		tradeItemsLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				Log.i("info", "onScrollStateChanged0000000000000000000");
				if (listAdapter != null && consume_Sql_Count == (listAdapter.getCount() - 1)
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					start = start + 6;
					stop = stop + 6;
		

					Log.i("info", "pageNO" +start );
					if (!isCosumeFlag) {
						if (1 == twoBussiness) {
							getConsumeInfo(userId, beginTimeStrg, endTimeStrg,
									start, stop, businessType, orderTypeId,
									status);

						} else if (2 == twoBussiness) {
							getAddBussinessInfo(userId, beginTimeStrg,
									endTimeStrg, start, stop);
						}
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}

					}
					

				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The last visible position is first plus count minus one; with first 0 and 6
				// visible it is 5.
				consume_Sql_Count = firstVisibleItem + visibleItemCount - 1;

			}
		});

	}

	// 交易列表项点击事件
	public void consumeItemListener() {
		// Uses the position as an index into allTransList, which the adapter was built from. Rows
		// without an order number are ignored. Network is checked here because getUserDetailInfo
		// does not check it.
		tradeItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserTradeResVO responseTradeVO = allTransList.get(position);
				if (!TextUtils.isEmpty(responseTradeVO.getOrderNum())) {
					tradeNum = responseTradeVO.getOrderNum();
					if (NetUtils.checkNetStates(ConsumeActy.this)) {
						getUserDetailInfo(businessType, userId, tradeNum, 1);
					} else {
						NetUtils.setNetStates(ConsumeActy.this);
					}

				}

			}

		});

	}

	/**
	 * A new adapter is built for every page, which resets the list to the top. For later pages,
	 * the first visible row from before the reload is restored, so appending does not jump the
	 * view.
	 */
	public void setValueAdapter(ArrayList<UserTradeResVO> transAllList) {

		int firstPos = tradeItemsLv.getFirstVisiblePosition();
		listAdapter = new TradeListViewAdapter(ConsumeActy.this, transAllList);
		tradeItemsLv.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		if (start != 1) {
			tradeItemsLv.setSelection(firstPos);
		}
	}

	// 显示交易信息Dialog
	public void buildCarryDialog() {
		// Builds a full-screen withdrawal dialog from responseCheckVO, orderNum and orderTime, and
		// routes all its buttons and image views to this activity's onClick. The view fields set
		// here are reused by the upload replies and by sure_cash_btn, so this must run before any
		// of them.
		carryDialogOne = new Dialog(ConsumeActy.this, R.style.Dialog_Fullscreen);
		carryDialogOne.setContentView(R.layout.dialog_carry_money);
		tradeTimeTv = (TextView) carryDialogOne.findViewById(R.id.order_timetv);
		tradeOrderNumTv = (TextView) carryDialogOne
				.findViewById(R.id.order_no_valuetv);
		cashCardEdtv = (TextView) carryDialogOne.findViewById(R.id.cash_edtv);
		carryCashEdtv = (TextView) carryDialogOne
				.findViewById(R.id.carrycash_edtv);
		lookForTv = (TextView) carryDialogOne.findViewById(R.id.lookfor_tv);
		carryFateEdtv = (TextView) carryDialogOne.findViewById(R.id.fate_edtv);

		// 身份证、银行卡、头像图片
		idPositiveIv = (ImageView) carryDialogOne
				.findViewById(R.id.id_positive_iv);

		idReversePicIv = (ImageView) carryDialogOne
				.findViewById(R.id.id_reverse_iv);
		bankPositiveIv = (ImageView) carryDialogOne
				.findViewById(R.id.bank_positive_iv);
		bankReverseIv = (ImageView) carryDialogOne
				.findViewById(R.id.bank_reverse_iv);
		userIconIv = (ImageView) carryDialogOne.findViewById(R.id.user_icon_iv);

		sureCashBtn = (Button) carryDialogOne.findViewById(R.id.sure_cash_btn);
		idpositiveBtn = (Button) carryDialogOne
				.findViewById(R.id.id_positive_btn);
		idReverseBtn = (Button) carryDialogOne.findViewById(R.id.id_reverse_btn);
		bankPosBtn = (Button) carryDialogOne.findViewById(R.id.bank_pos_btn);
		bankReverseBtn = (Button) carryDialogOne
				.findViewById(R.id.bank_reverse_btn);
		userIconBtn = (Button) carryDialogOne.findViewById(R.id.user_icon_btn);

		backBtn = (Button) carryDialogOne.findViewById(R.id.back_btn);
		takePhotoBtn = (Button) carryDialogOne.findViewById(R.id.take_photo_btn);
		// 两个主要布局
		fontLlyt = (LinearLayout) carryDialogOne
				.findViewById(R.id.photo_info_llyt);
		picLlyt = (LinearLayout) carryDialogOne
				.findViewById(R.id.user_idinfo_llyt);

		// 监听事件
		idReverseBtn.setOnClickListener(ConsumeActy.this);
		takePhotoBtn.setOnClickListener(ConsumeActy.this);
		backBtn.setOnClickListener(ConsumeActy.this);
		userIconBtn.setOnClickListener(ConsumeActy.this);
		bankReverseBtn.setOnClickListener(ConsumeActy.this);

		lookForTv.setOnTouchListener(ConsumeActy.this);

		bankPosBtn.setOnClickListener(ConsumeActy.this);

		idPositiveIv.setOnClickListener(ConsumeActy.this);
		idReversePicIv.setOnClickListener(ConsumeActy.this);
		bankPositiveIv.setOnClickListener(ConsumeActy.this);
		bankReverseIv.setOnClickListener(ConsumeActy.this);
		userIconIv.setOnClickListener(ConsumeActy.this);
		sureCashBtn.setOnClickListener(ConsumeActy.this);
		idpositiveBtn.setOnClickListener(ConsumeActy.this);

		carryDialogOne.setCanceledOnTouchOutside(false);

		carryDialogOne.setCancelable(false);

		// isCardCer 1 hides both photo sections. sure_cash_btn also skips the photo checks for
		// that value.
		if (!TextUtils.isEmpty(String.valueOf(responseCheckVO.getIsCardCer()))
				&& 1 == (responseCheckVO.getIsCardCer())) {
			fontLlyt.setVisibility(View.GONE);
			picLlyt.setVisibility(View.GONE);

		} else {
			fontLlyt.setVisibility(View.VISIBLE);
			picLlyt.setVisibility(View.VISIBLE);
		}
		if (responseCheckVO != null
				&& !TextUtils.isEmpty(responseCheckVO.getBankCard())) {
			// The card number is shown through CardNumUtil.disposeCardNumber rather than as raw
			// text.
			cashCardEdtv.setText(CardNumUtil.disposeCardNumber(responseCheckVO
					.getBankCard()));
		}
		if (responseCheckVO != null
				&& !TextUtils.isEmpty(String.valueOf(responseCheckVO
						.getCashMoney()))) {
			carryCashEdtv
					.setText(String.valueOf(responseCheckVO.getCashMoney()));
		}
		if (responseCheckVO != null
				&& !TextUtils.isEmpty(String.valueOf(responseCheckVO
						.getCashMoneyFee()))) {
			carryFateEdtv.setText(String.valueOf(responseCheckVO
					.getCashMoneyFee()));
		}

		if (!TextUtils.isEmpty(orderNum)) {
			tradeOrderNumTv.setText(orderNum);
		}
		// orderTime is taken as epoch milliseconds and formatted with seconds.
		if (!TextUtils.isEmpty(String.valueOf(orderTime))) {
			Date date = new Date(orderTime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String datestr = sdf.format(date);

			tradeTimeTv.setText(datestr);
		}

		carryDialogOne.show();
		// The window size is set after show, to the display's width and height, so the dialog
		// fills the screen.
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = carryDialogOne.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight(); // 设置高度
		carryDialogOne.getWindow().setAttributes(lp);

	}

	/**
	 * Every upload method sends the same request type through upUserCarryInfo, and only the what
	 * code differs: 11 head, 9 bank front, 10 bank back, 8 ID back, 4 ID front. That code tells
	 * handler which views to mark as uploaded.
	 */
	public void loadUserIconPos(final UploadUserCarryReqVO upCarryVO) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.upUserCarryInfo(upCarryVO,
							desResStrg);
					Message message = new Message();
					message.what = 11;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			// dialog was just assigned above, so the dismiss needs no null check.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * Bank-card front upload; the reply arrives under what 9.
	 */
	public void loadBankPos(final UploadUserCarryReqVO upCarryVO) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.upUserCarryInfo(upCarryVO,
							desResStrg);
					Message message = new Message();
					message.what = 9;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * Bank-card back upload; the reply arrives under what 10.
	 */
	public void loadBankReverse(final UploadUserCarryReqVO upCarryVO) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					String result = RequestApplication.upUserCarryInfo(upCarryVO,
							desResStrg);
					Message message = new Message();
					message.what = 10;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * ID back upload; the reply arrives under what 8.
	 */
	public void loadIdReverse(final UploadUserCarryReqVO upCarryVO) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					String result = RequestApplication.upUserCarryInfo(upCarryVO,
							desResStrg);
					Message message = new Message();
					message.what = 8;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * ID front upload; the reply arrives under what 4.
	 */
	public void loadPic(final UploadUserCarryReqVO upCarryVO) {
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.upUserCarryInfo(upCarryVO,
							desResStrg);
					Message message = new Message();
					message.what = 4;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	// 获取交易信息
	public void getUserDetailInfo(final int businessType, final String userId,
			final String tradeNum, final int flag) {
		// There is no network check here; the item click listener checks before calling. flag is
		// passed through to the detail request unchanged.
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String detailResult = RequestApplication.getTradeDetailInfo(
						businessType, userId, tradeNum, desResStrg, flag);

				Message message = new Message();
				message.what = 2;
				message.obj = detailResult;
				handler.sendMessage(message);

			}

		}).start();

	}

	// 获取提现信息
	public void getCashInfo(final String userId, final double money,
			final double cashMoneyFee, final String orderNum,
			final String desResStrg, final String cardCerId) {
		// Submits the withdrawal. cardCerId is null when isCardCer is 1, and otherwise holds the
		// id from the last upload. The desResStrg parameter shadows the field, but sure_cash_btn
		// passes the field's value.
		dialog = DialogUtils.showDialog(ConsumeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ConsumeActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					String result = RequestApplication.upCarryInfo(userId,
							money, cashMoneyFee, orderNum, desResStrg,
							cardCerId);

					Message message = new Message();
					message.what = 12;
					message.obj = result;
					handler.sendMessage(message);

				}

			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(ConsumeActy.this);
		}

	}

	/**
	 * Single click handler for the list screen buttons and for every control inside the withdrawal
	 * and photo dialogs, dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving the withdrawal dialog clears the captured image strings and the certificate id,
		// so reopening it requires new photos. The files on disk and the dataHashValue entries
		// remain.
		case R.id.back_btn:
			idPosImageStr = "";
			idRevImageStr = "";
			bankPosImageStr = "";
			bankRevImageStr = "";
			userImageStr = "";
			cardCerId = null;
			carryDialogOne.dismiss();
			break;

		case R.id.sure_cash_btn:

			Log.i("info", "idPosImageStr" + !TextUtils.isEmpty(idPosImageStr));
			Log.i("info", "idRevImageStr" + !TextUtils.isEmpty(idRevImageStr));
			Log.i("info", "bankPosImageStr" + !TextUtils.isEmpty(bankPosImageStr));
			Log.i("info", "bankRevImageStr" + !TextUtils.isEmpty(bankRevImageStr));
			Log.i("info", "userImageStr" + !TextUtils.isEmpty(userImageStr));

			// Checks run in order: user id, amount, order number, fee, then images. Unless
			// isCardCer is 1, each of the five images must be captured (a non-empty string) and
			// uploaded (its button disabled by the upload reply). The first missing one shows a
			// toast and returns before any request.
			if (TextUtils.isEmpty(userId)) {

				DialogUtils.showToast(ConsumeActy.this, "用户Id不能为空");

			} else if (responseCheckVO != null
					&& !TextUtils.isEmpty(String.valueOf(responseCheckVO
							.getCashMoney()))) {

				carryMoney = responseCheckVO.getCashMoney();
				if (TextUtils.isEmpty(orderNum)) {

					DialogUtils.showToast(ConsumeActy.this, "订单编号不能为空~");

				} else if (responseCheckVO != null
						&& !TextUtils.isEmpty(String.valueOf(responseCheckVO
								.getCashMoneyFee()))) {

					carryFate = responseCheckVO.getCashMoneyFee();

					if ((responseCheckVO != null)
							&& (1 == responseCheckVO.getIsCardCer())) {

						// When isCardCer is 1, the submit goes out without a certificate id or
						// photos.
						cardCerId = null;
					} else {

						if (TextUtils.isEmpty(idPosImageStr)) {

							DialogUtils.showToast(ConsumeActy.this, "请拍摄您的身份证正面");
							return;
						} else if (TextUtils.isEmpty(idRevImageStr)) {

							DialogUtils.showToast(ConsumeActy.this, "请拍摄您的身份证背面");
							return;
						} else if (TextUtils.isEmpty(bankPosImageStr)) {

							DialogUtils.showToast(ConsumeActy.this, "请拍摄您的银行卡正面");
							return;
						} else if (TextUtils.isEmpty(bankRevImageStr)) {
							DialogUtils.showToast(ConsumeActy.this, "请拍摄您的银行卡背面");
							return;
						} else if (TextUtils.isEmpty(userImageStr)) {
							DialogUtils.showToast(ConsumeActy.this, "请拍摄您的头像");
							return;
						} else if (bankReverseBtn.isEnabled()) {
							DialogUtils.showToast(ConsumeActy.this, "请上传您银行卡背面~");
							return;
						} else if (bankPosBtn.isEnabled()) {
							DialogUtils.showToast(ConsumeActy.this, "请上传您银行卡正面~");
							return;
						} else if (userIconBtn.isEnabled()) {
							DialogUtils.showToast(ConsumeActy.this, "请上传您的用户头像~");
							return;
						} else if (idReverseBtn.isEnabled()) {
							DialogUtils.showToast(ConsumeActy.this, "请上传您的身份证背面~");
							return;
						} else if (idpositiveBtn.isEnabled()) {
							DialogUtils.showToast(ConsumeActy.this, "请上传您的身份证正面~");
							return;
						}
					}
					getCashInfo(userId, carryMoney, carryFate, orderNum,
							desResStrg, cardCerId);

				} else {

					DialogUtils.showToast(ConsumeActy.this, "提现费率不能为空~");
				}

			} else {

				DialogUtils.showToast(ConsumeActy.this, "提现金额不能为空~");

			}

			break;

		case R.id.carry_photo_back_btn:
			lookPhotoDialog.dismiss();
			break;
		// Camera capture writes the full-size photo to a fixed file named by kind. Request codes
		// 2, 3, 5, 6 and 7 tell onActivityResult which kind came back. Without mounted external
		// storage, only a toast is shown.
		case R.id.id_positive_iv: // 身份证正面

			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) {
				try {

					// 进行处理文件目录和执行拍照的动作
					File myImageDir = new File(POSITIVE_Path);
					// 如果没有SD卡，创建路径无效
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}

					idPositiveFile = new File(myImageDir, "idpositive.jpg");

					tmpuri = Uri.fromFile(idPositiveFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent, 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(ConsumeActy.this,
						getResources().getString(R.string.check_sd_strg));
			}

			break;

		// Opens PeanutsHomeActy without finishing this activity.
		case R.id.trade_back_btn:

			Intent intentHome = new Intent(ConsumeActy.this, PeanutsHomeActy.class);
			startActivity(intentHome);
			break;
		// A plain date picker that writes yyyy-MM-dd into the start field. It closes the end
		// picker first, so only one is open.
		case R.id.begin_time_edtv: // 起始时间
			Calendar c = Calendar.getInstance();
			if (endDialog != null && endDialog.isShowing()) {
				endDialog.dismiss();
			}

			beginDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Calendar c = Calendar.getInstance();
							c.set(year, monthOfYear, dayOfMonth);
							Date dateTime = c.getTime();
							String dateStrg = sdf.format(dateTime);
							beginTimeEdtv.setText(dateStrg);
							if (beginDialog != null
									&& beginDialog.isShowing()) {
								beginDialog.dismiss();
							}
						}

					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE));
			beginDialog.show();
			break;
		// Mirror of the start case for the end field; it closes the start picker first.
		case R.id.end_time_edtv: // 结束时间
			if (beginDialog != null && beginDialog.isShowing()) {
				beginDialog.dismiss();
			}
			Calendar endClendar = Calendar.getInstance();

			endDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Calendar c = Calendar.getInstance();
							c.set(year, monthOfYear, dayOfMonth);
							Date dateTime = c.getTime();
							String dateStrg = sdf.format(dateTime);
							endTimeEdtv.setText(dateStrg);
							if (endDialog != null && endDialog.isShowing()) {
								endDialog.dismiss();
							}

						}

					}, endClendar.get(Calendar.YEAR),
					endClendar.get(Calendar.MONTH),
					endClendar.get(Calendar.DATE));
			endDialog.show();
			break;
		// 搜索记录
		case R.id.sosuojilu_btn:
			// The field text becomes the query range, and both fields are required. A search
			// clears the list and restarts paging at 1 to 6 with the current spinner filters.
			beginTimeStrg =beginTimeEdtv.getText().toString();
			endTimeStrg =endTimeEdtv.getText().toString();
			
			if (TextUtils.isEmpty(beginTimeStrg)) {
				DialogUtils.showToast(ConsumeActy.this, "请选择开始日期");
			} else if (TextUtils.isEmpty(endTimeStrg)) {

				DialogUtils.showToast(ConsumeActy.this, "请选择结束日期");
			} else {

				allTransList.clear();
				// 重置
				isCosumeFlag = false;
				start = 1;
				stop = 6;
				getConsumeInfo(userId, beginTimeStrg, endTimeStrg, start, stop,
						businessType, orderTypeId, status);
			}
			break;
		// 拍摄人像照片
		case R.id.take_photo_btn:
			// Full-screen photo guide dialog. Its back button is handled by the
			// carry_photo_back_btn case, and it cannot be cancelled by touch or the back key.
			lookPhotoDialog = new Dialog(ConsumeActy.this,
					R.style.Dialog_Fullscreen);
			lookPhotoDialog.setContentView(R.layout.acty_carry_photo);
			carryPhotoBackBtn = (Button) lookPhotoDialog
					.findViewById(R.id.carry_photo_back_btn);
			carryPhotoBackBtn.setOnClickListener(this);
			// 防无效点击
			lookPhotoDialog.setCanceledOnTouchOutside(false);
			lookPhotoDialog.setCancelable(false);

			lookPhotoDialog.show();
			// 获得自己窗口的尺寸
			WindowManager windowManager = this.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = lookPhotoDialog.getWindow().getAttributes();
			lp.width = display.getWidth(); // 设置宽度
			lp.height = display.getHeight(); // 设置高度

			lookPhotoDialog.getWindow().setAttributes(lp);
			break;

		// Each upload button sends the captured image with the current cardCerId, order number and
		// user id. userId must be numeric text, since Integer.parseInt throws on anything else.
		// Without a captured image, only a toast is shown.
		case R.id.id_positive_btn:
			if (!TextUtils.isEmpty(idPosImageStr)) {
				requestVO = new UploadUserCarryReqVO();
				requestVO.setCardCerdId(cardCerId);
				requestVO.setIdPositive(idPosImageStr);
				if (!TextUtils.isEmpty(orderNum)) {

					requestVO.setOrderNum(orderNum);

				}
				if (!TextUtils.isEmpty(userId)) {
					requestVO.setUserId(Integer.parseInt(userId));
				}
				loadPic(requestVO);
			} else {

				DialogUtils.showToast(ConsumeActy.this, "请拍摄您身份证的正面~");
			}
			break;
		// ID back capture under REVERSE_Path, returning with request code 3.
		case R.id.id_reverse_iv:
			Intent intent2 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				try {
					// 进行处理文件目录和执行拍照的动作
					File myImageDir = new File(REVERSE_Path);
					// 如果没有SD卡，创建路径无效
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}
					idReverseFile = new File(myImageDir, "idreverse.jpg");
					tmpuri = Uri.fromFile(idReverseFile);
					intent2.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							tmpuri);
					startActivityForResult(intent2, 3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(ConsumeActy.this,
						getResources().getString(R.string.check_sd_strg));
			}
			break;

		case R.id.id_reverse_btn:
			if (!TextUtils.isEmpty(idRevImageStr)) {
				requestVO = new UploadUserCarryReqVO();
				requestVO.setIdBack(idRevImageStr);
				requestVO.setCardCerdId(cardCerId);
				if (!TextUtils.isEmpty(orderNum)) {
					requestVO.setOrderNum(orderNum);
				}
				if (!TextUtils.isEmpty(userId)) {
					requestVO.setUserId(Integer.parseInt(userId));
				}
				loadIdReverse(requestVO);
			} else {

				DialogUtils.showToast(ConsumeActy.this, "请拍摄您身份证的背面~");
			}
			break;

		// Bank-card front capture under POSITIVE_Path, returning with request code 5.
		case R.id.bank_positive_iv:
			Intent intent3 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdState2 = Environment.getExternalStorageState();
			if (sdState2.equals(Environment.MEDIA_MOUNTED)) {
				try {

					// 进行处理文件目录和执行拍照的动作
					File myImageDir = new File(POSITIVE_Path);
					// 如果没有SD卡，创建路径无效
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}

					bankPositiveFile = new File(myImageDir, "bankpositive.jpg");

					tmpuri = Uri.fromFile(bankPositiveFile);
					intent3.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent3, 5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(ConsumeActy.this,
						getResources().getString(R.string.check_sd_strg));
			}

			break;
		case R.id.bank_pos_btn:
			if (!TextUtils.isEmpty(bankPosImageStr)) {

				requestVO = new UploadUserCarryReqVO();
				requestVO.setCardPositive(bankPosImageStr);
				requestVO.setCardCerdId(cardCerId);
				if (!TextUtils.isEmpty(orderNum)) {

					requestVO.setOrderNum(orderNum);

				}
				if (!TextUtils.isEmpty(userId)) {
					requestVO.setUserId(Integer.parseInt(userId));
				}
				loadBankPos(requestVO);
			} else {

				DialogUtils.showToast(ConsumeActy.this, "请拍摄您银行卡的正面~");
			}
			break;
		// Bank-card back capture under REVERSE_Path, returning with request code 6.
		case R.id.bank_reverse_iv:
			Intent intent4 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String state2 = Environment.getExternalStorageState();
			if (state2.equals(Environment.MEDIA_MOUNTED)) {
				try {
					// 进行处理文件目录和执行拍照的动作
					File myImageDir = new File(REVERSE_Path);
					// 如果没有SD卡，创建路径无效
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}
					bankReverseFile = new File(myImageDir, "bankreverse.jpg");
					tmpuri = Uri.fromFile(bankReverseFile);
					intent4.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							tmpuri);
					startActivityForResult(intent4, 6);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(ConsumeActy.this,
						getResources().getString(R.string.check_sd_strg));
			}
			break;

		case R.id.bank_reverse_btn:
			if (!TextUtils.isEmpty(bankRevImageStr)) {
				requestVO = new UploadUserCarryReqVO();
				requestVO.setCardBack(bankRevImageStr);
				requestVO.setCardCerdId(cardCerId);
				if (!TextUtils.isEmpty(orderNum)) {

					requestVO.setOrderNum(orderNum);

				}
				if (!TextUtils.isEmpty(userId)) {
					requestVO.setUserId(Integer.parseInt(userId));
				}
				loadBankReverse(requestVO);
			} else {

				DialogUtils.showToast(ConsumeActy.this, "请拍摄您银行卡的背面~");
			}
			break;

		// Head capture under POSITIVE_Path, returning with request code 7.
		case R.id.user_icon_iv:
			Intent intent5 = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdState3 = Environment.getExternalStorageState();
			if (sdState3.equals(Environment.MEDIA_MOUNTED)) {
				try {

					// 进行处理文件目录和执行拍照的动作
					File myImageDir = new File(POSITIVE_Path);
					// 如果没有SD卡，创建路径无效
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}

					userPositiveFile = new File(myImageDir, "userpositive.jpg");

					tmpuri = Uri.fromFile(userPositiveFile);
					intent5.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent5, 7);
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(ConsumeActy.this,
						getResources().getString(R.string.check_sd_strg));
			}

			break;

		case R.id.user_icon_btn:
			if (!TextUtils.isEmpty(userImageStr)) {
				requestVO = new UploadUserCarryReqVO();
				requestVO.setHead(userImageStr);
				requestVO.setCardCerdId(cardCerId);
				if (!TextUtils.isEmpty(orderNum)) {

					requestVO.setOrderNum(orderNum);

				}
				if (!TextUtils.isEmpty(userId)) {
					requestVO.setUserId(Integer.parseInt(userId));
				}
				loadUserIconPos(requestVO);
			} else {

				DialogUtils.showToast(ConsumeActy.this, "请拍摄您的用户头像~");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Back shows a dialog from DialogUtils built with the application object, and the key is still
	 * passed on to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.showDialog(ConsumeActy.this, myApplication);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the same date pickers as the click cases when a time field gains focus; losing focus
	 * does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {

		case R.id.begin_time_edtv:
			if (hasFocus) {
				Calendar c = Calendar.getInstance();
				if (endDialog != null && endDialog.isShowing()) {
					endDialog.dismiss();
				}
				beginDialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								Calendar c = Calendar.getInstance();
								c.set(year, monthOfYear, dayOfMonth);
								Date dateTime = c.getTime();
								String dateStrg = sdf.format(dateTime);
								beginTimeEdtv.setText(dateStrg);
								if (beginDialog != null
										&& beginDialog.isShowing()) {
									beginDialog.dismiss();
								}
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DATE));

				beginDialog.show(); // 显示日期选择Dialog
			}
			break;
		case R.id.end_time_edtv:
			if (hasFocus) {
				if (beginDialog != null && beginDialog.isShowing()) {
					beginDialog.dismiss();
				}
				Calendar endClendar = Calendar.getInstance();

				endDialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								Calendar c = Calendar.getInstance();
								c.set(year, monthOfYear, dayOfMonth);
								Date dateTime = c.getTime();
								String dateStrg = sdf.format(dateTime);
								endTimeEdtv.setText(dateStrg);
								if (endDialog != null && endDialog.isShowing()) {
									endDialog.dismiss();
								}
							}
						}, endClendar.get(Calendar.YEAR),
						endClendar.get(Calendar.MONTH),
						endClendar.get(Calendar.DATE));

				endDialog.show(); // 显示日期选择Dialog
			}
			break;
		default:
			break;
		}

	}

	// 旋转图片
	public static Bitmap rotateBitMap(Bitmap bp) {
		// Rotates by 90 degrees into a new bitmap, swapping width and height, so 400x300 becomes
		// 300x400.
		Bitmap nowBp;
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(90);
		nowBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(),
				matrix, true);
		if (bp.isRecycled()) {
			bp.recycle();
		}
		return nowBp;
	}

	// 缩小图片尺寸
	public Bitmap smallBitmap(Bitmap bitmap) {
		// Scales both sides by 0.8 with filtering into a new bitmap, so 300x400 becomes 240x320.
		// The input bitmap is left as it is.
		Bitmap resizeBmp;
		Matrix matrix = new Matrix();
		matrix.postScale(0.8f, 0.8f);

		resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		return resizeBmp;
	}

	/**
	 * Camera results are handled only when resultCode is RESULT_OK. A cancelled capture leaves the
	 * previous image string and thumbnail unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("info", "onActivityResult-----<RealName");
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// Each case rebuilds the file from its directory and name and loads it through
			// ImageUtils.optimizeBitmap with 450 and 400. It rotates the image for display, saves
			// a 0.8-scaled copy over the same file, then Base64-encodes that saved file into the
			// image string. The upload therefore carries the shrunk copy, not the camera original.
			case 2:

				try {

					idPositiveFile = new File(POSITIVE_Path, "idpositive.jpg");

					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(idPositiveFile), 450, 400);
					Log.i("info", "width121" + imageBitmap.getWidth() + "height162"
							+ imageBitmap.getHeight());

					if (imageBitmap != null) {
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						idPositiveIv.setImageBitmap(bitNewMap);
						// 保存小图
						Bitmap idSmallBit = smallBitmap(bitNewMap);
						ImageUtils.saveBitmap(idSmallBit,
								idPositiveFile.getAbsolutePath(), 100);
						// The File entry lets the withdrawal success path delete this photo later.
						dataHashValue.put("idpositiveFile", idPositiveFile);
						dataHashValue.put("idpositiveImage", bitNewMap);
						Log.i("info", "DataStore.getMapbitNewMap)" + bitNewMap);
						byte[] streamPositive = ImageUtils
								.readStream(idPositiveFile);
						idPosImageStr = new String(
								Base64.encode(streamPositive));

						Log.i("info", "id  posImageStr--->" + idPosImageStr.length());

						// Only the loaded bitmap is recycled; the rotated one is still on screen
						// and stored in dataHashValue.
						imageBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// ID back, with the same steps under REVERSE_Path, filling idRevImageStr.
			case 3:
				Log.i("info", "id reverse----->");
				try {
					idReverseFile = new File(REVERSE_Path, "idreverse.jpg");

					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(idReverseFile), 450, 400);

					if (imageBitmap != null) {
						Log.i("info", " id reverse bitmap not null");

						Bitmap bitRevMap = rotateBitMap(imageBitmap);
						idReversePicIv.setImageBitmap(bitRevMap);
						// 保存小图
						Bitmap idRevSmallBit = smallBitmap(bitRevMap);
						ImageUtils.saveBitmap(idRevSmallBit,
								idReverseFile.getAbsolutePath(), 100);

						dataHashValue.put("idreverseFile", idReverseFile);
						dataHashValue.put("idreverseImage", bitRevMap);

						byte[] streamReverse = ImageUtils
								.readStream(idReverseFile);
						idRevImageStr = new String(Base64.encode(streamReverse));
						imageBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Bank-card front, with the same steps under POSITIVE_Path, filling bankPosImageStr.
			case 5:

				try {

					bankPositiveFile = new File(POSITIVE_Path,
							"bankpositive.jpg");

					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(bankPositiveFile), 450, 400);
					Log.i("info", "width121" + imageBitmap.getWidth() + "height162"
							+ imageBitmap.getHeight());

					if (imageBitmap != null) {

						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						bankPositiveIv.setImageBitmap(bitNewMap);
						// 保存小图
						Bitmap bankPosSmallBit = smallBitmap(bitNewMap);
						ImageUtils.saveBitmap(bankPosSmallBit,
								bankPositiveFile.getAbsolutePath(), 100);

						dataHashValue.put("bankpositiveFile", bankPositiveFile);
						dataHashValue.put("bankpositiveImage", bitNewMap);
						byte[] streamPositive = ImageUtils
								.readStream(bankPositiveFile);
						bankPosImageStr = new String(
								Base64.encode(streamPositive));

						Log.i("info", "bank  posImageStr--->" + bankPosImageStr.length());

						imageBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Bank-card back, with the same steps under REVERSE_Path, filling bankRevImageStr.
			case 6:
				Log.i("info", "bank reverse----->");
				try {
					bankReverseFile = new File(REVERSE_Path, "bankreverse.jpg");

					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(bankReverseFile), 450, 400);

					if (imageBitmap != null) {
						Log.i("info", " bank reverse bitmap not null");

						Bitmap bitRevMap = rotateBitMap(imageBitmap);
						bankReverseIv.setImageBitmap(bitRevMap);
						// 保存图片
						Bitmap bankReverSmallBit = smallBitmap(bitRevMap);
						ImageUtils.saveBitmap(bankReverSmallBit,
								bankReverseFile.getAbsolutePath(), 100);

						dataHashValue.put("bankreverseFile", bankReverseFile);
						dataHashValue.put("bankreverseImage", bitRevMap);

						byte[] streamReverse = ImageUtils
								.readStream(bankReverseFile);
						bankRevImageStr = new String(
								Base64.encode(streamReverse));
						imageBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Head photo, with the same steps under POSITIVE_Path, filling userImageStr.
			case 7:

				try {

					userPositiveFile = new File(POSITIVE_Path,
							"userpositive.jpg");

					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(userPositiveFile), 450, 400);
					Log.i("info", "width121" + imageBitmap.getWidth() + "height162"
							+ imageBitmap.getHeight());

					if (imageBitmap != null) {

						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						userIconIv.setImageBitmap(bitNewMap);
						// 保存图片
						Bitmap userPosSmallBit = smallBitmap(bitNewMap);
						ImageUtils.saveBitmap(userPosSmallBit,
								userPositiveFile.getAbsolutePath(), 100);

						dataHashValue.put("userpositiveFile", userPositiveFile);
						dataHashValue.put("userpositiveImage", bitNewMap);
						byte[] streamPositive = ImageUtils
								.readStream(userPositiveFile);
						userImageStr = new String(
								Base64.encode(streamPositive));

						Log.i("info", "bank  userImageStr--->" + userImageStr.length());

						imageBitmap.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化ViewPager
	 */
	public void photoDialog(ArrayList<View> photoList) {
		// Shows photoList as pages of a full-screen ViewPager with one 20x20 dot per page, the
		// first one active. Dots and pages share indexes, which the click and page listeners rely
		// on.
		dialogOne = new Dialog(ConsumeActy.this, R.style.Dialog_Fullscreen);

		dialogOne.setContentView(R.layout.dialog_real);

		photoVp = (ViewPager) dialogOne.findViewById(R.id.viewpager);
		viewPoints = (ViewGroup) dialogOne.findViewById(R.id.viewGroup);

		imageViews = new ImageView[photoList.size()];

		// 创建imageview数组
		for (int i = 0; i < photoList.size(); i++) {

			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_active);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_normal);
			}

			viewPoints.addView(imageViews[i]);
		}

		PhotoAdapter phAdapter = new PhotoAdapter(photoList);
		photoVp.setAdapter(phAdapter);
		photoVp.setOnPageChangeListener(new GuidePageChangeListener());

		for (int k = 0; k < imageViews.length; k++) {
			final int kk = k;

			// A dot tap marks that dot and moves to its page. The page listener then resets every
			// other dot.
			imageViews[k].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					imageViews[kk].setBackgroundResource(R.drawable.dot_active);
					photoVp.setCurrentItem(kk);
				}
			});
		}

		dialogOne.setCanceledOnTouchOutside(false);

		dialogOne.show();

	}

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Keeps the indicator dots in step with the visible page.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Marks the selected dot active and every other dot normal, whether a swipe or a dot tap
		 * changed the page.
		 */
		@Override
		public void onPageSelected(int pageIndex) {

			for (int i = 0; i < imageViews.length; i++) {
				imageViews[pageIndex].setBackgroundResource(R.drawable.dot_active);
				if (pageIndex != i) {
					imageViews[i].setBackgroundResource(R.drawable.dot_normal);
				}

			}
		}
	}

}
