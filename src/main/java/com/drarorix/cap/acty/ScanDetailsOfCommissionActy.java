/*
 * Shows a merchant's commission details: a paged list of commission records for a time window,
 * plus an account summary with name, mobile, withdrawn, withdrawable and total amounts. Each
 * request runs on a background thread through RequestApplication and posts its raw reply to the
 * handler as message 1 (a record page) or message 2 (the summary); a successful record reply then
 * starts the summary request. Every reply is split on pipes into three parts, and the middle part
 * is decoded with this screen's 3DES key and checked against an MD5 digest before Gson parses it.
 * Paging state (start, stop, isCosumeFlag) and the accumulated allTransList are shared by the
 * scroll listener, the search button, onResume and the handler, so they must be reset together.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.drarorix.cap.adapter.ScanListViewCommDetailAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DateUtils;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanBusinessCommResVO;
import com.drarorix.cap.vo.ScanUserAmountInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 佣金明细页面
 */
public class ScanDetailsOfCommissionActy extends BaseActy implements OnClickListener, OnTouchListener{
	private Button trade_back_btn; // 后退
	private Button sosuojilu_btn;//搜查记录
	private ListView deatilItemsLv;  /*明细列表*/
	private EditText  beginTimeEdtv, endTimeEdtv; // 起始时间 结束时间
	private TextView busiMobileTv; // 商户账户
	private TextView busiNameTv;   // 商户名称
	private TextView busiTotalCommissionTv; // 总佣金
	private TextView busiAlreadyMentionedTv;  // 已提现
	private TextView busiCanCashTv;	 // 可提现金额
	/**
	 * Query window sent with each record request. onCreate sets it to the previous day at 23:00:00
	 * through today at 23:00:00, and the search button later replaces it with the edit-box text.
	 */
	private String beginTimeStrg,endTimeStrg;
	private int mYear, mMonth, mDay, mHour, mMinute;
	private DatePickerDialog beginDialog,endDialog;
	/**
	 * Rows from the most recent non-empty reply only; reassigned for each page.
	 */
	private ArrayList<ScanBusinessCommResVO> transList;	
	/**
	 * All rows loaded so far across pages. The adapter holds this same list object, so the list is
	 * cleared and refilled, never reassigned.
	 */
	private ArrayList<ScanBusinessCommResVO> allTransList;
	private String totalAmount,yiTiXian,userName,userMobile,keTiXian;
	/**
	 * Progress dialog shared by both requests. Each request start overwrites it, and the handler
	 * dismisses whichever dialog is current.
	 */
	private  Dialog dialog;
	private String userId=null;
	private UserLoginResVO userVO;
	/**
	 * Order type passed unchanged with every record request.
	 */
	private String orderTypeId = "204";
	private ScanListViewCommDetailAdapter listAdapter;
	/**
	 * Index of the last visible list row, updated on every scroll callback. The scroll listener
	 * compares it with the adapter's last index to detect the bottom of the list.
	 */
	private int consume_Sql_Count;
	/**
	 * Window bounds sent with each record request. They start at 1 and 6 and move by 6 per page,
	 * so the second page asks for 7 to 12; onResume and the search button reset them.
	 */
	private int start = 1;
	private int stop = 6;
	/**
	 * Set only when an empty page arrives while rows are already shown; it blocks further paging
	 * until onResume or a search resets it.
	 */
	private boolean isCosumeFlag = false;  // 判断是否到底的标志
	private Calendar c;
	/**
	 * 3DES key generated once per screen instance. It is sent with each request and used to decode
	 * that request's reply.
	 */
	private String desResStrg;
	private CheckBox checkBox;
    private RelativeLayout tradeRlt;
    /**
     * Order number of the most recently tapped row.
     */
    private String tradeNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_detailsof_com);
		myApplication=(ContextApplication) getApplicationContext();
		// The key must exist before any request, and onResume sends the first request after
		// onCreate.
		desResStrg = Des3.generate32Key();
		initView();
		c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
			
		// 开始查询时间：前一天23:00  结束时间：当天23:00
		Date beginTime = null,endTime = null;
		// Calendar.MONTH is zero-based, hence the +1, and the day is reduced by one to start at
		// the previous evening's 23:00. The string is round-tripped through DateUtils with the
		// same pattern before being stored.
		String DatebeginTime = mYear + "-" + (mMonth+1) + "-" + (mDay-1) +" "+"23:00:00";
		beginTime = DateUtils.stringDate(DatebeginTime, "yyyy-MM-dd HH:mm:ss");
		Log.i("info", "beginTimeStrg--rrrrrrrrrrrrrr---->"+mYear + "-" + mMonth + "-" + (mDay-1)+"23:00:00");
		beginTimeStrg = DateUtils.dateString(beginTime, "yyyy-MM-dd HH:mm:ss");
		Log.i("info", "beginTimeStrg------>"+beginTimeStrg);
		// End of the window: today at 23:00:00, built the same way.
		String DateendTime = mYear + "-" + (mMonth + 1) + "-" +mDay + " " + "23:00:00";
		endTime = DateUtils.stringDate(DateendTime, "yyyy-MM-dd HH:mm:ss");
		endTimeStrg = DateUtils.dateString(endTime,"yyyy-MM-dd HH:mm:ss");
		Log.i("info", "beginTimeStrg--->"+beginTimeStrg + "endTimeStrg--->" + endTimeStrg);
}

	public void initView() {
		sosuojilu_btn = (Button)findViewById(R.id.sosuojilu_btn);
		trade_back_btn = (Button) findViewById(R.id.trade_back_btn);
		trade_back_btn.setOnClickListener(this);
		sosuojilu_btn.setOnClickListener(this);
		beginTimeEdtv = (EditText) findViewById(R.id.begin_time_edtv);
		endTimeEdtv = (EditText) findViewById(R.id.end_time_edtv);
		beginTimeEdtv.setOnTouchListener(this);
		endTimeEdtv.setOnTouchListener(this);
		busiMobileTv = (TextView) findViewById(R.id.busi_mobile_edtv);
		busiNameTv = (TextView)findViewById(R.id.busi_name_edtv);
		busiTotalCommissionTv = (TextView)findViewById(R.id.busi_total_commission_edtv);
		busiAlreadyMentionedTv = (TextView)findViewById(R.id.busi_already_mentioned_edtv);
		busiCanCashTv = (TextView)findViewById(R.id.busi_can_cash_edtv);
		deatilItemsLv = (ListView)findViewById(R.id.scan_detail_items_lv);
        tradeRlt = (RelativeLayout)findViewById(R.id.trade_rlyt);

		checkBox = (CheckBox)findViewById(R.id.checkBox);
		// The box starts unchecked, so the trade area starts visible; checking it hides the area
		// and unchecking shows it again.
		checkBox.setChecked(false);
		checkBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkBox.isChecked())
					tradeRlt.setVisibility(View.GONE);
				else
					tradeRlt.setVisibility(View.VISIBLE);
			}
		});

		myApplication = (ContextApplication)getApplicationContext();
	    // userId may stay null here; onResume reads the user again and skips the request while
	    // userId is empty.
	    if(myApplication.getUserVO()!=null)
		{
	    	userVO = myApplication.getUserVO();
		    userId = userVO.getUserId();
		}
	    SimpleDateFormat sdfBegin = new SimpleDateFormat("yyyy-MM-dd");
	    String dateStrg = sdfBegin.format(new Date());
	    // Both boxes show only today's date. The search button sends this text as it stands, so
	    // unless a picker value replaces it the server receives a date without a time.
	    beginTimeEdtv.setText(dateStrg);
	    endTimeEdtv.setText(dateStrg);
	    allTransList=new ArrayList<ScanBusinessCommResVO>();
	    // Listeners are attached once here; the list data arrives later, starting from onResume.
	    consumeSqlListScroll();
	    consumeItemListener();
	    
	}	
	/***
	 * 处理交易列表滚动，滚到底部时翻页
	 */
	public void consumeSqlListScroll(){
		deatilItemsLv.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.i("info", "onScrollStateChanged0000000000000000000");
				// Fetches the next page only when all of these hold: an adapter exists, the end
				// has not been reached, the last visible row is the adapter's last row, and
				// scrolling has stopped. For example, first visible row 3 with 4 rows on screen
				// gives 6, which matches an adapter holding 7 rows.
				if(listAdapter != null && !isCosumeFlag && consume_Sql_Count == listAdapter.getCount()-1 && scrollState == SCROLL_STATE_IDLE){
					// Advances the window by one page of 6; the handler appends this page because
					// start is no longer 1.
					start = start + 6;
					stop = stop + 6;
					Log.i("info", "pageNO"+start);
					deatilCommListInfo(userId,orderTypeId,beginTimeStrg,endTimeStrg,start,stop,desResStrg);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first visible row 0 with 5 rows on screen gives 4.
				consume_Sql_Count = firstVisibleItem +  visibleItemCount -1 ;
			}
		});	
	}
	

	
	/***
	 * 点击响应事件
	 */
	public void consumeItemListener(){
		deatilItemsLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes allTransList directly, which works because the adapter was
				// built on that same list.
				ScanBusinessCommResVO responseScancommVO = allTransList.get(position);
			    if(!TextUtils.isEmpty(responseScancommVO.getOrderNum())){
			    	tradeNum = responseScancommVO.getOrderNum();

			    	// When offline, NetUtils is asked to prompt for network settings; when online,
			    	// nothing further happens here.
			    	if(!NetUtils.checkNetStates(ScanDetailsOfCommissionActy.this)){
				    	NetUtils.setNetStates(ScanDetailsOfCommissionActy.this);
	 			    }
			    }
			}
		});
	}	
	/***
	 * 进入页面重新加载页面后的处理
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("info", "consume====>onResume");
		// Without a logged-in user, a toast is shown and the login screen is started, but this
		// method carries on; the request below is skipped while userId is empty.
		if(myApplication.getUserVO()!=null)
		{
	    	userVO = myApplication.getUserVO();

		}else
		{
			DialogUtils.showToast(this, "亲，请先登录"); 
		    Intent intentLogin = new Intent(this, UserLoginActy.class);
			startActivity(intentLogin);
		}		 
		if(userVO!=null){
			userId = userVO.getUserId();
		}
		Log.i("info", "id:----"+userId+"begin----:"+beginTimeStrg+"end----:"+endTimeStrg);
		// Every return to the screen reloads from the first page. allTransList is not cleared
		// here; the handler clears it when the first page arrives.
		start = 1;
		stop = 6;
		isCosumeFlag = false;
		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(beginTimeStrg) && !TextUtils.isEmpty(endTimeStrg)){

				deatilCommListInfo(userId,orderTypeId,beginTimeStrg,endTimeStrg,start,stop,desResStrg);

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_back_btn:
			finish();
			break;
		case R.id.sosuojilu_btn:
			// The search reads the edit boxes, so the chosen values replace the default 23:00
			// window for this request and for later page requests.
			beginTimeStrg = beginTimeEdtv.getText().toString();
			endTimeStrg = endTimeEdtv.getText().toString();
			// Cleared at once so stale rows do not mix with the new search; the first-page reply
			// would clear the list again anyway.
			allTransList.clear();
			isCosumeFlag = false;
			start = 1;
			stop = 6;
				deatilCommListInfo(userId,orderTypeId,beginTimeStrg,endTimeStrg,start,stop,desResStrg);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press opens the picker. Returning true consumes every touch, so the box
		// receives only the press forwarded below.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      View view = View.inflate(this, R.layout.date_time_dialog, null);
	      final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
	      final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
	      builder.setView(view);
	      Calendar cal = Calendar.getInstance();
	      cal.setTimeInMillis(System.currentTimeMillis());
	      // The pickers start at the current moment, not at the box's existing value.
	      datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
	      timePicker.setIs24HourView(true);
	      timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
	      timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
	      if(v.getId() == R.id.begin_time_edtv) {
		     int inType = beginTimeEdtv.getInputType();
		     // The input type is TYPE_NULL while the press is forwarded, so the touch places the
		     // cursor without opening the soft keyboard; the original type is then restored.
		     beginTimeEdtv.setInputType(InputType.TYPE_NULL);
		     beginTimeEdtv.onTouchEvent(event);
		     beginTimeEdtv.setInputType(inType);
		     beginTimeEdtv.setSelection(beginTimeEdtv.getText().length());
		
		     builder.setTitle("选取起始时间");
		     builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog,int which) {
				 StringBuffer sb = new StringBuffer();
				 // The date part is zero-padded, e.g. month index 2 becomes 03. The hour and
				 // minute appended after it are not padded, so 9 hours and 5 minutes give 9:5
				 // before the :00 seconds.
				 sb.append(String.format("%d-%02d-%02d",
				 datePicker.getYear(), 
				 datePicker.getMonth() + 1,
				 datePicker.getDayOfMonth()));
				 sb.append(" ");  
				 sb.append(timePicker.getCurrentHour())
				 .append(":").append(timePicker.getCurrentMinute());
				 beginTimeEdtv.setText(sb+":00");
				 // Moves focus to the end box once the start has been chosen.
				 endTimeEdtv.requestFocus();
				 dialog.cancel();
				 }
			 }); 
	      } else if(v.getId() == R.id.end_time_edtv) {
		     int inType = endTimeEdtv.getInputType();
		     endTimeEdtv.setInputType(InputType.TYPE_NULL);
		     endTimeEdtv.onTouchEvent(event);
		     endTimeEdtv.setInputType(inType);
		     endTimeEdtv.setSelection(endTimeEdtv.getText().length());
		
		     builder.setTitle("选取结束时间");
		     builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog,int which) {
				 StringBuffer sb = new StringBuffer();
				 sb.append(String.format("%d-%02d-%02d",
				         datePicker.getYear(), 
				         datePicker.getMonth() + 1,
				         datePicker.getDayOfMonth()));
				 sb.append(" ");  
				 sb.append(timePicker.getCurrentHour())
				 .append(":").append(timePicker.getCurrentMinute());
				 endTimeEdtv.setText(sb+":00");
				 dialog.cancel();
				 }
		     }); 
	      }
	      // Only the confirm button writes to the box; closing the dialog any other way leaves the
	      // box unchanged.
	      Dialog dialog = builder.create();
	      dialog.show();
        } 
        return true;
	}
	
	/****
	 * 商务账户交易明细(佣金)
	 */
	public void deatilCommListInfo(final String userId,final String orderTypeId,
			final String startTime,final String endTime,
			final int start,final int stop,final String desResStrg){
		// The progress dialog is shown before the network check and is dismissed either on the
		// offline path or by the handler.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if(NetUtils.checkNetStates(this)){
			// The network call runs off the UI thread, and its raw reply reaches the handler as
			// message 1.
			new Thread(new Runnable() {
				public void run() {
					// The arguments are captured as finals at call time, so later changes to the
					// fields do not alter this request.
					String result = RequestApplication.getDeatilCommListInfo(userId,orderTypeId,startTime,endTime,start,stop,desResStrg);
		  	        Message m=new Message();
		  	        m.what=1;
		  	        m.obj=result;
		  	        handler.sendMessage(m);
				}
			}).start();
	   }else{
	    	if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
	    	NetUtils.setNetStates(this);
	   }
	}
	
	/**
	 * Created as a field while the activity is constructed, so it handles messages on that
	 * thread's looper and may update views.
	 */
	Handler handler =new Handler(){  
		
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch(msg.what){  
            case 1:  
            	if(dialog!=null&&dialog.isShowing())
       		    {
	       	    	dialog.dismiss();
	       	    }
            	String bankStrg= (String)msg.obj;//返回的数据
    			// A reply must split on | into exactly three parts: status, then the payload or an
    			// error code, then a Base64 field holding either the digest or an error message.
    			// Any other shape is shown raw in a dialog.
    			String[] strArray = bankStrg.split("\\|");
    			if(strArray.length==3){
    				try {
        				if("1".equals(strArray[0])){		//请求处理成功
        					// The payload is decrypted with the key this screen sent. The digest
        					// is computed over the still-encrypted middle part and compared with
        					// the Base64-decoded third part; on a mismatch nothing is shown.
        					String data = Des3.decode(strArray[1],desResStrg);
   		    				Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
   		    				String md5Strg=new String(Base64.decode(strArray[2].getBytes("UTF-8")));
   		    				String resultStrg = MD5.mD5ofStr(strArray[1]);
   		    				Log.i("info", "md5加密后---->"+resultStrg);
   		    				Log.i("info", "服务器返回的MD5-->"+md5Strg);
   	    					if(resultStrg.equals(md5Strg)){
   	    						Gson gson = new Gson();
   	    						Log.i("info", "  进入");
   	    						ScanBusinessCommResVO responseVO=gson.fromJson(data, ScanBusinessCommResVO.class);
   	    						// Only reqCode 0000 proceeds; any other code shows the server's
   	    						// reqMsg.
   	    						if("0000".equals(responseVO.getReqCode())){
   	    							if(responseVO.getTransList().size()>=1){	              //判断是否有数据
   	        							transList = responseVO.getTransList();
   	        							// Reads the field start, not a parameter, so a first page
   	        							// replaces earlier rows and later pages are appended.
   	        							if(start == 1){
   	        								allTransList.clear();
   	        							}
   	        							allTransList.addAll(transList);	          	    		//加入阵列
   	        							// Called for every non-empty page; it creates the adapter
   	        							// once and afterwards only refreshes it.
   	        							setValueAdapter(allTransList);
   	        						}else{			           //获取最新交易时间数据为空，显示原来的数据
   	        							// On an empty page, the previous page's rows are cleared
   	        							// from transList. allTransList keeps its own copied
   	        							// references, so the list still shows earlier rows.
   	        							if(transList != null && transList.size() >= 1){
   	        								transList.clear();				           //清空数据		
   	        							}
   	        							if(listAdapter!=null){
   	        								listAdapter.notifyDataSetChanged();
   	        							}
   	        							// If rows are already shown, an empty page marks the end
   	        							// and stops the scroll listener from asking for more; if
   	        							// there are no rows at all, the flag stays false.
   	        							if(allTransList.size() >= 1){
   	        								isCosumeFlag = true;
       								        DialogUtils.showToast(ScanDetailsOfCommissionActy.this, "亲，以上已是你所选日期的所有记录");
   	        							}
   	        						}
   	    							// The summary refresh follows every 0000 record reply, empty
   	    							// or not, and replaces the shared dialog field with its own
   	    							// progress dialog.
   	    							userAmountInfo(userId,desResStrg);
   	    						}else{										         //异常或者错误提示
   	    							DialogUtils.showMsgDialog(ScanDetailsOfCommissionActy.this, responseVO.getReqMsg());
        						}
   	    					}
        					
        				}else{
       						//处理失败
        					String code=strArray[1];
        					Log.i("info", "错误代码:"+code);
        					// On failure the middle part is an error code and the third part is a
        					// Base64 message in UTF-8. Codes 9990 and 9991 show a login dialog
        					// whose button also closes this screen; other codes are only logged.
        					String eMsg =new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
        					Log.i("info", "错误描述:"+eMsg);
        					if("9990".equals(code)){
                                CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, ScanDetailsOfCommissionActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										Intent intent=new Intent(ScanDetailsOfCommissionActy.this, UserLoginActy.class);
										startActivity(intent);
										finish();
									}
								}, false, false);
       							
       						}else if("9991".equals(code)){
       							CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, ScanDetailsOfCommissionActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										Intent intent=new Intent(ScanDetailsOfCommissionActy.this, UserLoginActy.class);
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
    				DialogUtils.showMsgDialog(ScanDetailsOfCommissionActy.this, bankStrg);
    			}
               break;  
            // Summary reply, with the same three-part format, checks and failure codes as message
            // 1.
            case 2:
            	if(dialog!=null&&dialog.isShowing())
       		    {
	       	    	dialog.dismiss();
	       	    }
            	String userStrg= (String)msg.obj;//返回的数据
    			String[] strUserArray = userStrg.split("\\|");
    			if(strUserArray.length==3){
    				try {
        				if("1".equals(strUserArray[0])){		//请求处理成功
        					String dataUser = Des3.decode(strUserArray[1],desResStrg);
   		    				Log.i("info", "响应数据为:" + (dataUser == null ? 0 : dataUser.length()));
   		    				String md5Strg=new String(Base64.decode(strUserArray[2].getBytes("UTF-8")));
   		    				String resultStrg = MD5.mD5ofStr(strUserArray[1]);
   		    				Log.i("info", "md5加密后---->"+resultStrg);
   		    				Log.i("info", "服务器返回的MD5-->"+md5Strg);
   	    					if(resultStrg.equals(md5Strg)){
   	    						Gson gson = new Gson();
   	    						Log.i("info", "  进入");
   	    						ScanUserAmountInfoResVO responseVO=gson.fromJson(dataUser, ScanUserAmountInfoResVO.class);
   	    						if("0000".equals(responseVO.getReqCode())){
   	    						    userName = responseVO.getUserName();  
   	    						    userMobile = responseVO.getAccount();
   	    						    totalAmount = responseVO.getTotalBrokAmt();
   	    						    yiTiXian =responseVO.getTotalBrokAmted();
                                    busiMobileTv.setText("商    户：" + userMobile);
                                	// Masks the merchant name: with three characters the first and
                                	// last are kept, so ABC becomes A*C; with two the first is
                                	// kept, so AB becomes A*. Names of other lengths are shown
                                	// unchanged.
                                	if(userName.length()==3){
                                        userName = userName.charAt(0)+"*"+userName.charAt(2);
							        }else if(userName.length()==2){
                                        userName = userName.charAt(0) + "*";
                                    }
                                    busiNameTv.setText("商户名称：" + userName);
                                    busiAlreadyMentionedTv.setText("已提现：" + yiTiXian + " 元");
                                    // The can-withdraw label shows getTotalBrokAmt, while the
                                    // total below is computed rather than read from the reply.
                                    busiCanCashTv.setText("可提现：" + totalAmount + " 元");
									// Total commission is withdrawn plus withdrawable, rounded
									// half-up to 2 places; e.g. 10.5 and 3.256 give 13.756, shown
									// as 13.76. Because the rounded value passes back through
									// Double.toString, whole amounts show one decimal, such as
									// 13.0. A non-numeric amount throws, is caught below, and
									// leaves the total label unchanged.
									Double Ytx=Double.parseDouble(yiTiXian);
									Double Ktx=Double.parseDouble(totalAmount);
									String Zyjs=Double.toString(Ytx+Ktx);
									BigDecimal a=new BigDecimal(Zyjs);

									Zyjs=Double.toString(a.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
                                    busiTotalCommissionTv.setText("总佣金：" + Zyjs + " 元");
   	    						}else{										         //异常或者错误提示
   	    							DialogUtils.showMsgDialog(ScanDetailsOfCommissionActy.this, responseVO.getReqMsg());
        						}
   	    					}
        					
        				}else{
       						//处理失败
        					String code=strUserArray[1];  
        					Log.i("info", "错误代码--11--:"+code);
        					String eMsg =new String(Base64.decode(strUserArray[2].getBytes("UTF-8")), "UTF-8");
        					Log.i("info", "错误描述---22--:"+eMsg);
        					if("9990".equals(code)){
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, ScanDetailsOfCommissionActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										Intent intent=new Intent(ScanDetailsOfCommissionActy.this, UserLoginActy.class);
										startActivity(intent);
										finish();
									}
								}, false, false);
       						}else if("9991".equals(code)){
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, ScanDetailsOfCommissionActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										Intent intent=new Intent(ScanDetailsOfCommissionActy.this, UserLoginActy.class);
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
    				DialogUtils.showMsgDialog(ScanDetailsOfCommissionActy.this, userStrg);
    			}
            	break;
            default:  
                break;  
            }  	
        }     
	};  

	/***
	 * 给Adapter传值
	 * @param transAllList 明细集合阵列
	 */
	public void setValueAdapter(ArrayList<ScanBusinessCommResVO> transAllList){
		// The adapter wraps the passed list object itself, so later calls with the same
		// allTransList only need a refresh.
		if (listAdapter == null) {
			listAdapter = new ScanListViewCommDetailAdapter(this, transAllList);
			deatilItemsLv.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}

    /*****查询商户名称、账号、已提现、可提现金额*******/
    public void userAmountInfo(final String userId, final String desResStrg) {
        // Overwrites the shared dialog field; the handler has already dismissed the record
        // request's dialog before this call.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                public void run() {
                    // The reply is posted as message 2 and parsed in the handler's second case.
                    String result = RequestApplication.getUserAmountInfo(userId, desResStrg);
                    Message m = new Message();
                    m.what = 2;
                    m.obj = result;
                    handler.sendMessage(m);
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
