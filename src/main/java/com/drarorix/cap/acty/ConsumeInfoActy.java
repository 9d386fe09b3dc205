/*
 * Shows the signed-in user's trade records as a paged list and, when a record is chosen, fetches
 * that order's cash-out check before moving on. getConsumeInfo and loadCarryInfo each run one
 * blocking request on a new thread and post the raw reply to the shared handler, with what 1 for a
 * list page and 5 for a cash-out check. Both replies use the same envelope "flag|payload|digest",
 * which the handler checks before parsing. Paging state (start, stop, isCosumeFlag) is shared
 * between the scroll listener and the handler. The one progress dialog field is reused by every
 * request.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.adapter.ConsumeListViewAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CheckCarryResVO;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.UserTradeResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: ConsumeInfoActy
 * @Description: 交易列表
 */
@SuppressLint("SimpleDateFormat")
public class ConsumeInfoActy extends KeyDownBaseActy implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Every record loaded so far, in page order. It is the list handed to the adapter, so it grows
     * by one page per successful request.
     */
    private ArrayList<UserTradeResVO> allTransList;

    /**
     * Records from the most recent page only. The handler replaces it on each non-empty reply.
     */
    private ArrayList<UserTradeResVO> transList;

    /**
     * Key made once per activity instance in onCreate. It is sent with each request and used to
     * decrypt the matching reply, so it must stay the same between a request and its reply.
     */
    private String desResStrg;

    private ListView carryInfo;

    private ConsumeListViewAdapter listAdapter;

    private UserLoginResVO userVO;

    private String userId = null;

    private int twoBussiness = 1;

    /**
     * Index of the last visible row, kept up to date by onScroll. Comparing it with the adapter
     * size shows when the user has reached the end of the list.
     */
    private int consume_Sql_Count;

    private Button backBtn;

    private Dialog dialog;

    private Dialog promotDialog;

    private Dialog failDialog;

    /**
     * Set once an empty page arrives after at least one record was loaded. Once set, scrolling
     * stops asking for more pages.
     */
    private boolean isCosumeFlag = false;

    /**
     * Time and order number of the chosen record. They are stored here so the confirm button of
     * the cash-out dialog can pass them on after the reply arrives.
     */
    private long orderTime;

    private String orderNum;

    /**
     * Parsed cash-out check reply, kept in a field so the dialog's button listener can read it
     * later.
     */
    private CheckCarryResVO responseCheckVO;

    private Dialog carryDialog;

    /**
     * Paging bounds sent to the server. Both move up by 20 per page, so the first page is 1 and 20
     * and the second is 21 and 40.
     */
    private int start = 1;

    private int stop = 20;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on for as long as this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.acty_cardpackage_info);
        myApplication = (ContextApplication) this.getApplicationContext();
        // The key must exist before initData, because initData sends the first request with it.
        desResStrg = Des3.generate32Key();
        initView();
        initData();
    }

    public void initView() {
        carryInfo = (ListView) this.findViewById(R.id.carry_info);
        backBtn = (Button) this.findViewById(R.id.back_btn);
        allTransList = new ArrayList<UserTradeResVO>();
        // Attaches the paging scroll listener before any data arrives, so the first page can
        // trigger the next one.
        consumeSqlListScroll();
        backBtn.setOnClickListener(this);
    }

    /**
     * Reads the user from the application and requests the first page. If no user is stored,
     * userId stays null and the request is still sent with it.
     */
    public void initData() {
        if (myApplication.getUserVO() != null) {
            userVO = myApplication.getUserVO();
        }

        if (userVO != null) {
            userId = userVO.getUserId();
        }

        // Resets the end-of-data flag so a fresh load can page again.
        this.twoBussiness = 1;
        this.isCosumeFlag = false;
        allTransList.clear();
        getConsumeInfo(this.userId, start, stop);
    }

    /**
     * @Title: consumeSqlListScroll
     * @Description: 交易流水滑动刷新
     */
    public void consumeSqlListScroll() {
        carryInfo.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All three conditions are needed before loading more. An adapter must exist, the
                // last row must be visible (last visible index equals count minus one), and
                // scrolling must have stopped. This way a fling fires one request, not one per
                // frame.
                if (listAdapter != null && consume_Sql_Count == (listAdapter.getCount() - 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The window moves even when isCosumeFlag is set. The request itself is
                    // guarded by the flag.
                    start = start + 20;
                    stop = stop + 20;
                    Log.i("info", "pageNO" + start);
                    if (!isCosumeFlag) {
                        getConsumeInfo(userId, start, stop);
                        if (null != listAdapter)
                            listAdapter.notifyDataSetChanged();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                consume_Sql_Count = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * @param data
     * @Title: setValueAdapter
     * @Description: 设值Adapter
     */
    public void setValueAdapter(ArrayList<UserTradeResVO> data) {
        // A new adapter is built for each page, which would scroll the list back to the top. The
        // first visible position is saved here and restored after setAdapter so the user stays
        // where they were.
        int firstPos = carryInfo.getFirstVisiblePosition();
        listAdapter = new ConsumeListViewAdapter(this, data);
        carryInfo.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        carryInfo.setSelection(firstPos);
    }

    /**
     * @param consumeView
     * @Title: loadTradeInfo
     * @Description: 根据条目查询提现信息
     */
    public void loadTradeInfo(View consumeView) {
        // 获取Map对象
        @SuppressWarnings("unchecked")
        HashMap<String, Object> hs = (HashMap<String, Object>) consumeView.getTag();
        // The view's tag must be a HashMap holding an Integer under "id" and the record under
        // "value". A missing "id" fails when it is unboxed.
        int id = (Integer) hs.get("id");
        UserTradeResVO response = (UserTradeResVO) hs.get("value");
        if (userVO != null) {
            userId = userVO.getUserId();
            if (response != null && !TextUtils.isEmpty(String.valueOf(response.getTransTime()))) {
                orderTime = response.getTransTime();
            }
            // Without an order number no request is made and a toast says the order number is
            // empty. With no user at all, a toast says the user id is empty.
            if (response != null && !TextUtils.isEmpty(response.getOrderNum())) {
                orderNum = response.getOrderNum();
                loadCarryInfo(this.userId, this.orderNum, desResStrg);
            } else {
                DialogUtils.showToast(this, "订单编号不能为空");
            }
        } else {
            DialogUtils.showToast(this, "用户Id不能为空");
        }
    }

    public void loadCarryInfo(final String userId, final String orderNum, final String destrg) {
        // The progress dialog is shown before the network check. The offline branch therefore has
        // to dismiss it before handing off to NetUtils.setNetStates.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                public void run() {
                    // Runs on the worker thread. Its result reaches the UI only through the
                    // handler, which runs on the thread that created it, here the main thread.
                    String result = RequestApplication.checkCarryInfo(userId, orderNum, desResStrg);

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
            NetUtils.setNetStates(this);
        }
    }

    /**
     * Requests one page of records between start and stop. The handler reads the start field, not
     * this parameter, when it decides whether to clear the list.
     */
    public void getConsumeInfo(final String userId, final int start, final int stop) {
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                public void run() {
                    String result = RequestApplication.transCanCashList(userId, desResStrg, start, stop);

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
            NetUtils.setNetStates(this);
        }
    }

    /**
     * Dispatches worker replies on the main thread, so dialogs, toasts and the adapter can be
     * touched here. Each case first dismisses the progress dialog whatever the outcome.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if ((dialog != null) && (dialog.isShowing())) {
                    dialog.dismiss();
                }
                String bankStrg = (String) msg.obj;

                // The reply must split on "|" into exactly three parts. Any other shape is shown
                // to the user as-is in a message dialog.
                String[] strArray = bankStrg.split("\\|");
                if (strArray.length == 3) {
                    try {
                        // 当第一个参数为1的时候，第二个参数为的加密数据，如果不为1，则第二个参数为错误代码
                        if ("1".equals(strArray[0])) {
                            // 解密数据
                            String data = Des3.decode(strArray[1], desResStrg);
                            // Only the decrypted length is logged, not its content.
                            Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                            // 获取MD5值
                            String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                            // 计算加密数据的MD5值，然后和md5Strg值进行比较
                            String resultStrg = MD5.mD5ofStr(strArray[1]); // 加密完的值
                            Log.i("info", "md5加密后---->" + resultStrg);
                            Log.i("info", "服务器返回的MD5-->" + md5Strg);
                            // The digest is computed over the still-encrypted payload and compared
                            // with the Base64-decoded third part. If they differ, nothing is
                            // parsed and nothing is shown.
                            if (resultStrg.equals(md5Strg)) {
                                Gson gson = new Gson();
                                Log.i("info", "  进入");
                                UserTradeResVO responseVO = gson.fromJson(data, UserTradeResVO.class);
                                // "0000" means success. Any other code shows the server's message
                                // in a dialog.
                                if ("0000".equals(responseVO.getReqCode())) {
                                    if (responseVO.getTransList().size() >= 1) {
                                        transList = responseVO.getTransList();// 取到服务器返回数据
                                        // Start is 1 only on the first page. A fresh load
                                        // therefore replaces old records, while later pages are
                                        // appended.
                                        if (start == 1) {
                                            allTransList.clear();
                                        }
                                        allTransList.addAll(transList);
                                        setValueAdapter(allTransList);
                                    } else {
                                        // An empty page means there is no more data. Whether data
                                        // was already loaded decides between a toast for the end
                                        // of the list and a dialog for no records at all.
                                        if (null != transList && transList.size() >= 1) {
                                            transList.clear();
                                        }
                                        if (null != listAdapter)
                                            listAdapter.notifyDataSetChanged();

                                        if (allTransList.size() >= 1) {
                                            // Stops further paging requests from the scroll
                                            // listener.
                                            isCosumeFlag = true;
                                            DialogUtils.showToast(ConsumeInfoActy.this, "亲，以上已是你所选日期的所有记录");
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ConsumeInfoActy.this);
                                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                                            builder.setTitle("友情提示");
                                            builder.setMessage("亲，您还没有消费记录哦~");
                                            builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    failDialog.dismiss();
                                                }
                                            });
                                            // The dialog is kept in failDialog so the button
                                            // listener, made earlier, can dismiss it. It cannot be
                                            // cancelled by back or by tapping outside, so the
                                            // button is the only way out.
                                            failDialog = builder.create();
                                            failDialog.setCancelable(false);
                                            failDialog.setCanceledOnTouchOutside(false);
                                            failDialog.show();
                                        }
                                    }
                                } else {
                                    DialogUtils.showMsgDialog(ConsumeInfoActy.this, responseVO.getReqMsg());
                                }
                            }
                        } else {
                            // When the flag is not "1", the second part is an error code. 9990
                            // (session expired) and 9991 (logged in elsewhere) both send the user
                            // to the login screen and close this one. Other codes are only logged.
                            String code = strArray[1];
                            Log.i("info", "错误代码:" + code);
                            if ("9990".equals(code)) {
                                CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, ConsumeInfoActy.this, new BaseActy.DialogPostiveClick() {
                                    @Override
                                    public void onClick() {
                                        startActivity(new Intent(ConsumeInfoActy.this, UserLoginActy.class));
                                        finish();
                                    }
                                }, false, false);
                            } else if ("9991".equals(code)) {
                                CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
                                        ConsumeInfoActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ConsumeInfoActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            }
                        }
                    } catch (Exception e) {
                        // Decryption, Base64, MD5 or JSON failures land here and are only printed,
                        // so the user sees no message.
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showMsgDialog(ConsumeInfoActy.this, bankStrg);
                }
                break;
            case 5:
                if ((dialog != null) && (dialog.isShowing())) {
                    dialog.dismiss();
                }
                String carryStrg = (String) msg.obj;

                // Same three-part envelope and digest check as case 1, applied to the cash-out
                // check reply.
                String[] strCarryArray = carryStrg.split("\\|");
                if (strCarryArray.length == 3) {
                    try {
                        // 当第一个参数为1的时候，第二个参数为的加密数据，如果不为1，则第二个参数为错误代码
                        if ("1".equals(strCarryArray[0])) {
                            // 解密数据
                            String dataCarry = Des3.decode(strCarryArray[1], desResStrg);
                            Log.i("info", "响应数据为:" + (dataCarry == null ? 0 : dataCarry.length()));
                            // 获取MD5值
                            String md5Strg = new String(Base64.decode(strCarryArray[2].getBytes("UTF-8")));
                            // 计算加密数据的MD5值，然后和md5Strg值进行比较
                            String resultStrg = MD5.mD5ofStr(strCarryArray[1]); // 加密完的值
                            Log.i("info", "md5加密后---->" + resultStrg);
                            Log.i("info", "服务器返回的MD5-->" + md5Strg);
                            if (resultStrg.equals(md5Strg)) {
                                Gson gson = new Gson();
                                // Kept in a field because the confirm listener below reads it
                                // after this method returns.
                                responseCheckVO = gson.fromJson(dataCarry, CheckCarryResVO.class);
                                if ("0000".equals(responseCheckVO.getReqCode())) {
                                    // On success, an explanation dialog is shown first. Only its
                                    // confirm button acts on the check result.
                                    AlertDialog.Builder builderMsg = new AlertDialog.Builder(ConsumeInfoActy.this);
                                    builderMsg.setIcon(android.R.drawable.ic_dialog_alert);
                                    builderMsg.setTitle("T+0提现说明");
                                    builderMsg.setMessage(getResources().getString(R.string.carry_money_strg));
                                    builderMsg.setPositiveButton("确定", new AlertDialog.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            carryDialog.dismiss();
                                            int isCardCer = responseCheckVO.getIsCardCer();
                                            int checkType = responseCheckVO.getCheckType();
                                            if (!TextUtils.isEmpty(String.valueOf(isCardCer))) {
                                                // Values 0 and 3 open the next screen with the
                                                // chosen order's time, number and check result.
                                                // Value 2 shows a notice that the user's ID
                                                // documents are under review. Any other value does
                                                // nothing.
                                                switch (isCardCer) {
                                                case 0:
                                                case 3:
                                                    Intent intent = new Intent();
                                                    // The target class is set only when checkType is
                                                    // neither 0 nor 1.
                                                    if (checkType != 0 && checkType != 1) {
                                                        intent.setClass(ConsumeInfoActy.this, CarryXinxiActy.class);
                                                    }
                                                    intent.putExtra("orderTime", orderTime);
                                                    intent.putExtra("orderNum", orderNum);
                                                    intent.putExtra("responseCheckVO", responseCheckVO);
                                                    startActivity(intent);

                                                    break;
                                                // 审核中
                                                case 2:
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(ConsumeInfoActy.this);
                                                    builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
                                                    builder.setTitle("友情提示");
                                                    builder.setMessage("亲，你的证件信息处于审核中~");
                                                    builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    builder.create();
                                                    builder.show();
                                                    break;
                                                }
                                            }
                                        }

                                    });
                                    builderMsg.setNegativeButton("取消", new AlertDialog.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            carryDialog.dismiss();
                                        }
                                    });
                                    // Stored in carryDialog so both button listeners can dismiss
                                    // it. Cancelling by back key and by touching outside are both
                                    // turned off.
                                    carryDialog = builderMsg.create();
                                    carryDialog.setCanceledOnTouchOutside(false);
                                    carryDialog.setCancelable(false);
                                    carryDialog.show();
                                } else {
                                    DialogUtils.showMsgDialog(ConsumeInfoActy.this, responseCheckVO.getReqMsg());
                                }
                            }
                        } else {
                            // Same session error handling as case 1: 9990 and 9991 lead to the
                            // login screen. Other codes are only logged.
                            String code = strCarryArray[1];
                            Log.i("info", "错误代码:" + code);
                            if ("9990".equals(code)) {
                                CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, ConsumeInfoActy.this, new BaseActy.DialogPostiveClick() {
                                    @Override
                                    public void onClick() {
                                        startActivity(new Intent(ConsumeInfoActy.this, UserLoginActy.class));
                                        finish();
                                    }
                                }, false, false);
                            } else if ("9991".equals(code)) {
                                CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
                                        ConsumeInfoActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ConsumeInfoActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply that is not three parts is shown as raw text.
                    DialogUtils.showMsgDialog(ConsumeInfoActy.this, carryStrg);
                }
                break;
            default:
                break;
            }
        }

    };

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {

        // Returns false so touches are not consumed and normal handling goes on.
        return false;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            // The back button closes this screen and returns to the caller.
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The method returns true for every key, so all key events are
        // reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
