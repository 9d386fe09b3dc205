/*
 * Lets the user pick a bank, a province and a city, search that bank's branches by keyword, and
 * return the chosen branch to the screen that started this one. On creation it builds the views
 * and starts a background fetch of the bank list. Worker threads post replies to one shared
 * Handler: what=1 carries the bank list and what=2 carries a page of branches. Each request first
 * makes a new key in desResStrg, and the Handler uses that key to decode the reply. Scrolling to
 * the last row while idle fetches more rows. Tapping a row puts the selection into the result
 * intent and finishes.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.BranchesBankAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.ProvinceCityUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BankResVO;
import com.drarorix.cap.vo.ProvinceCityVO;
import com.drarorix.cap.vo.SearchBranchesBankResVO;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 根据搜索开户支行
 */
public class OpeningBanksSearActy extends BaseActy implements View.OnClickListener {

    /**
     * Obtained at the end of onCreate and used only by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager inputManager;
    private static ContextApplication myApplication;
    private EditText searchKeyEdtv;
    private ListView branchesLv;
    private Button bankSearchBtn;
    private TextView promotTv;
    private TextView bankSpinnerTv;
    /**
     * Built by showBankInfo each time the bank chooser opens; its confirm and cancel buttons
     * dismiss it through this field.
     */
    private Dialog bankDialog;
    private String branchesId = null;
    /**
     * Set as soon as a bank is tapped in the chooser; while empty, both searching and choosing a
     * branch are refused.
     */
    private String bankName = null;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Button openBankBackBtn;
    /**
     * Reassigned to getIntent() on each row tap, so the result sent back is the launching intent
     * with the selection added as extras.
     */
    private Intent intentBack;
    /**
     * Reset to 1 by every new search and echoed back in Message.arg1, so the Handler can tell a
     * fresh search (page 1) from a later load.
     */
    private int pageNO = 1;//分页动态加载当前页(每页显示5条)
    private int pageSize = 5;//每页显示5条
    /**
     * Id of the bank chosen in the chooser dialog; sent with every branch request.
     */
    private int bankId;
    /**
     * City and province codes come from ProvinceCityVO codes parsed to int by the spinner
     * listeners.
     */
    private int cityId;
    private int provinceId;
    private String provinceName;
    private String cityName;
    private String branchesName;
    /**
     * Key made by Des3.generate32Key before each request; both the bank-list and branch requests
     * overwrite it, and the Handler decodes replies with whatever value it holds then.
     */
    private String desResStrg;

    /**
     * Filled by the what=1 reply; it stays null until that reply parses, and showBankInfo shows
     * nothing while it is null.
     */
    private BankResVO responseVO;// 实例化响应实体类
    /**
     * Loading dialog, recreated for each request; the Handler dismisses it on any message and
     * onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;
    private ArrayList<ProvinceCityVO> provinceList;
    private ArrayList<ProvinceCityVO> cityList;
    private BranchesBankAdapter branchesAdapter;
    private ArrayList<SearchBranchesBankResVO> bBankList;
    private ArrayList<SearchBranchesBankResVO> replaceBankList;
    /**
     * Rows from every page loaded so far; cleared when a page-1 reply arrives, and item clicks
     * index into it by list position.
     */
    private ArrayList<SearchBranchesBankResVO> allReplaceBankList;
    /**
     * Index of the last visible row, updated by onScroll and compared with the adapter size to
     * detect reaching the bottom.
     */
    private int merchant_Sql_Count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.acty_opening_bank);

        // Must run before setListener and the list listeners below, because it finds the views
        // they attach to; it also starts the bank-list request.
        initView();

        intentBack = getIntent();

        myApplication = (ContextApplication) getApplicationContext();
        setListener();
        // When offline, the user is sent to NetUtils.setNetStates; the bank-list request started
        // in initView makes its own check.
        if (!NetUtils.checkNetStates(this)) {
            NetUtils.setNetStates(this);
        }

        /**
         * listView中listItem的点击事件
         */
        branchesListItemListener();
        /**
         * 监听滚动到底自动加载数据
         */
        merchantSqlListScroll();

        //创建一个InputMethodManager的实例
        inputManager = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still up, so it is not left attached to the destroyed
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    //点击edittext之外收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Activity.onTouchEvent only gets touches no view consumed, so a press outside the input
        // fields hides the keyboard on ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            //隐藏软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void initView() {
        allReplaceBankList = new ArrayList<SearchBranchesBankResVO>();
        promotTv = (TextView) findViewById(R.id.promot_tv);
        searchKeyEdtv = (EditText) findViewById(R.id.search_key_edtv);
        branchesLv = (ListView) findViewById(R.id.banklist_lv);
        // With TRANSCRIPT_MODE_ALWAYS_SCROLL the list jumps to its bottom whenever its data
        // changes, which shows newly appended rows.
        branchesLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        bankSearchBtn = (Button) findViewById(R.id.key_search_btn);
        bankSpinnerTv = (TextView) findViewById(R.id.bankinfo_spin);
        provinceSpinner = (Spinner) findViewById(R.id.province_spin);
        openBankBackBtn = (Button) findViewById(R.id.open_bank_back_btn);
        citySpinner = (Spinner) findViewById(R.id.city_spin);

        //初始化银行列表
        getBankListInfo();

        //初始化省份数据
        final ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // Province names are added to the adapter in list order, so a spinner position is also an
        // index into provinceList.
        provinceList = (ArrayList<ProvinceCityVO>) ProvinceCityUtils.getProvinceList(OpeningBanksSearActy.this);

        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if(provinceList.size() >= 1){
            for (int i = 0; i < provinceList.size(); i++) {
                provinceAdapter.add(provinceList.get(i).getName());
            }
        }
        provinceSpinner.setAdapter(provinceAdapter);

        // Each province change rebuilds the city spinner, so city positions always index the
        // current cityList.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
                // The code string is parsed to int; a non-numeric code throws
                // NumberFormatException here.
                provinceId = Integer.parseInt(provinceList.get(position).getCode());//获取省份ID
                provinceName = provinceList.get(position).getName();//获取省份名称
                Log.i("info","provinceId----->"+provinceId);
                // Loads the cities for the selected province code, then replaces the city adapter
                // and listener.
                cityList = (ArrayList<ProvinceCityVO>) ProvinceCityUtils.getCityHashMap(provinceList.get(position).getCode());
                ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(OpeningBanksSearActy.this, android.R.layout.simple_spinner_item);
                // Set the dropdown resource layout
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                if(cityList.size() >= 1){
                    for (int j = 0; j < cityList.size(); j++) {
                        cityAdapter.add(cityList.get(j).getName());
                    }
                }
                citySpinner.setAdapter(cityAdapter);
                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
                        // Tracks the selected city; cityName must be non-empty before a branch row
                        // can be returned.
                        cityId = Integer.parseInt(cityList.get(position).getCode());//获取城市代码
                        cityName = cityList.get(position).getName();
                        Log.i("info","cityId---->"+cityId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Falls back to the first city; with an empty cityList this get(0) throws.
                        cityId = Integer.parseInt(cityList.get(0).getCode());//获取城市代码
                        cityName = cityList.get(0).getName();
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first province, the same way the city spinner does.
                provinceId = Integer.parseInt(provinceList.get(0).getCode());//获取省份ID
                provinceName = provinceList.get(0).getName();//获取省份名称
            }
        });
    }

    /**
     * All three buttons route to this activity's onClick, which tells them apart by view id.
     */
    public void setListener() {
        bankSearchBtn.setOnClickListener(this);
        openBankBackBtn.setOnClickListener(this);
        bankSpinnerTv.setOnClickListener(this);
    }


    /**
     * Shows the loading dialog, makes a new key, and fetches the bank list on a worker thread; the
     * reply or a failure comes back through handler.
     */
    public void getBankListInfo() {
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        desResStrg = Des3.generate32Key();
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        String bankResult = RequestApplication.bankData(desResStrg);
                        // A successful call is posted as what=1 with the raw reply string; an
                        // exception posts an empty what=0 message, which the Handler's default
                        // case handles by only closing the loading dialog.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = bankResult;
                        handler.sendMessage(message);
                    }catch (Exception e){
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } else {
            // Offline: the dialog shown above is closed at once and the user is sent to the
            // network setting.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may touch views and dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Done first for every message, so the loading dialog closes whether the reply
            // succeeded, failed or was what=0.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    String bankStrg = (String) msg.obj;
                    // Replies have the form status|payload|checksum; the pipe is escaped because
                    // split takes a regex. Any other part count shows the raw reply in an alert.
                    String[] strArray = bankStrg.split("\\|");
                    if(strArray.length == 3){
                        try {

                            // Status "1" means strArray[1] is encrypted JSON and strArray[2] is a
                            // Base64 MD5 string; any other status means strArray[1] is an error
                            // code and strArray[2] is Base64 error text.
                            if ("1".equals(strArray[0])) {
                                String data = Des3.decode(strArray[1], desResStrg);// 这里是响应报文中的des加密的json数据
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));// 这里是md5加密后的返回值
                                String resultStrg = strArray[1];
                                // The MD5 is taken over the still-encrypted payload, not the
                                // decoded JSON; if it differs from the sent checksum, the reply is
                                // dropped without any message.
                                String rStrg = MD5.mD5ofStr(resultStrg);
                                Log.i("info", "md5加密后---->" + rStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                if(rStrg.equals(md5Strg)){
                                    Gson gson = new Gson();
                                    // responseVO is assigned before reqCode is checked, so the
                                    // bank chooser can use the list even when the code is not
                                    // "0000".
                                    responseVO = gson.fromJson(data, BankResVO.class);// 调用JSON类解析response返回值
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        Toast.makeText(OpeningBanksSearActy.this, "--->描述:" + responseVO.getReqMsg(), Toast.LENGTH_LONG).show();
                                        if (responseVO.getBankList().size() > 0) {
                                        }
                                    }
                                }

                            }else{
                                String code = strArray[1];
                                Log.i("info", "错误代码:"+code);
                                String eMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")),"UTF-8");// 这里是错误描述
                                Log.i("info", "错误描述:"+eMsg);
                                // Shows the decoded server error text in a single-button alert.
                                AlertDialog.Builder builder = new AlertDialog.Builder(OpeningBanksSearActy.this);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle("友情提示");
                                builder.setMessage(eMsg);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.create();
                                builder.show();
                            }


                        } catch (Exception e) {
                            // Any decoding, checksum or parse failure is only logged; the user
                            // sees no alert.
                            e.printStackTrace();
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(OpeningBanksSearActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(bankStrg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                    break;
                case 2:
                    // arg1 holds the pageNO read by the worker thread when the request was sent.
                    int pageNo = msg.arg1;
                    String branchesStrg = (String) msg.obj;
                    String[] branchesArray = branchesStrg.split("\\|");
                    if(branchesArray.length == 3){
                        if ("1".equals(branchesArray[0])) {
                            String branchesData = Des3.decode(branchesArray[1], desResStrg);// 这里是响应报文中的des加密的json数据
                            Log.i("info", "响应数据为:" + (branchesData == null ? 0 : branchesData.length()));
                            try {
                                String md5Strg = new String(Base64.decode(branchesArray[2].getBytes("UTF-8")));// 这里是md5加密后的返回值
                                String resultStrg = branchesArray[1];
                                String rStrg = MD5.mD5ofStr(resultStrg);
                                Log.i("info", "md5加密后---->" + rStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                if(rStrg.equals(md5Strg)){
                                    Gson gson = new Gson();
                                    SearchBranchesBankResVO branchesResponseVO = gson.fromJson(branchesData, SearchBranchesBankResVO.class);// 调用JSON类解析response返回值
                                    if ("0000".equals(branchesResponseVO.getReqCode())) {
                                        // Page 1 means a new search, so earlier results are
                                        // dropped; later pages append to what is already shown.
                                        if(pageNo == 1){
                                            allReplaceBankList.clear();
                                        }
                                        if(branchesResponseVO.getbBankList().size() >= 1){
                                            bBankList = branchesResponseVO.getbBankList();
                                            allReplaceBankList.addAll(bBankList);
                                        }
                                        // Rebinds the list to the merged rows after each page,
                                        // even when the page added nothing.
                                        branchesListValue(allReplaceBankList);
                                        if (allReplaceBankList.size() >= 1) {
                                            promotTv.setVisibility(View.VISIBLE);
                                        } else {
                                            // The toast shows only when the merged list is still
                                            // empty, for example when page 1 has no rows.
                                            DialogUtils.showToast(OpeningBanksSearActy.this, "未搜索到相关信息");
                                        }

                                    }
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }catch (RuntimeException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Each call makes a new adapter over the passed list object, which here is always
     * allReplaceBankList, so that field's clear and addAll are what the list shows.
     */
    public void branchesListValue(ArrayList<SearchBranchesBankResVO> allReplaceBankList) {
        branchesAdapter = new BranchesBankAdapter(OpeningBanksSearActy.this, allReplaceBankList);
        branchesLv.setAdapter(branchesAdapter);
        branchesAdapter.notifyDataSetChanged();
    }

    /**
     * 上拉加载更多List中的商户
     */
    public void merchantSqlListScroll() {
        //滚动条事件
        branchesLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            //滚动状态改变时触发事件，参数一：当前View，参数二：滚动状态
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("info", "onScrollStateChanged0000000000000000000");

                // Loads more only when scrolling stops and the last visible index equals count
                // minus 1. Example: 5 rows, first visible 1, 4 visible gives 1+4-1 = 4 = 5-1.
                if (branchesAdapter != null && merchant_Sql_Count == branchesAdapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Each bottom-reached load raises both values by 5: after a search at 1 and 5,
                    // the next request sends page 6 and size 10, then 11 and 15.
                    pageNO = pageNO + 5;
                    pageSize = pageSize + 5;
                    Log.i("info", "pageNO" + pageNO);
                    getBranchesBankInfo();
                    if (branchesAdapter != null) {
                        branchesAdapter.notifyDataSetChanged();
                    }

                }
            }

            /**
             * firstVisibleItem是第一个Item的顺序，
             * visibleItemCount是当前窗口可以显示的Item项目数
             * totalItemCount是ListView所有Item项目数
             * */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Zero-based index of the last row on screen, read by onScrollStateChanged.
                merchant_Sql_Count = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    public void branchesListItemListener() {
        branchesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allReplaceBankList because the adapter shows exactly that
                // list.
                branchesId = String.valueOf(allReplaceBankList.get(position).getId());
                branchesName = allReplaceBankList.get(position).getName();
                Bundle b = new Bundle();
                intentBack = getIntent();
                b.putString("branchesId", branchesId);//支行id
                // Checks bank, then province, then city; a failed check shows a toast and returns
                // without setting a result, so the screen stays open.
                if(TextUtils.isEmpty(bankName)){
                    DialogUtils.showToast(OpeningBanksSearActy.this, "请先获取银行名称");
                    return;
                }else if(TextUtils.isEmpty(provinceName)){
                    DialogUtils.showToast(OpeningBanksSearActy.this, "请先获取省份");
                    return;
                }else if(TextUtils.isEmpty(cityName)){
                    DialogUtils.showToast(OpeningBanksSearActy.this, "请先获取市");
                    return;
                }else{
                    b.putString("openingName", bankName); //开户银行名称
                    b.putString("provinceId", String.valueOf(provinceId)); //开户行省份代号
                    b.putString("cityId", String.valueOf(cityId));//开户行城市代号
                    b.putString("provinceName", provinceName);//开户行省份
                    b.putString("cityName", cityName);//开户行城市
                    b.putString("branchesName", branchesName);//开户行支行
                    intentBack.putExtras(b);
                    Log.i("info", "branchesId--->" + branchesId + "bankName--->" + bankName + "branchesName" + branchesName);
                }
                // Returns RESULT_OK with the launching intent, whose extras hold the branch, bank,
                // province and city ids and names.
                setResult(RESULT_OK, intentBack);
                finish();
            }
        });

    }

    /**
     * Opens a single-choice bank dialog built from the bank list reply; if that list is null or
     * empty, no dialog appears.
     */
    public void showBankInfo(final BankResVO responseVO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OpeningBanksSearActy.this);
        builder.setTitle("请选择银行");
        if (responseVO != null && responseVO.getBankList() != null && responseVO.getBankList().size() >= 1) {
            final String[] mobiles = new String[responseVO.getBankList().size()];
            for (int i = 0; i < responseVO.getBankList().size(); i++) {
                mobiles[i] = responseVO.getBankList().get(i).getName();
            }

            // Nothing is preselected (-1). A tap sets bankName and bankId at once, before
            // confirming, and cancelling does not undo it.
            builder.setSingleChoiceItems(mobiles, -1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bankName = mobiles[which];
                    bankId = responseVO.getBankList().get(which).getId();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()

            {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.i("info", "UserLoginActy.this--" + bankName);
                    if (!TextUtils.isEmpty(bankName)) {
                        // The bank label changes only on confirm, and only when a bank has been
                        // picked.
                        bankSpinnerTv.setText(bankName);
                    }
                    bankDialog.dismiss();

                }

            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bankDialog.dismiss();

                }
            });
            bankDialog = builder.create();
            // Back and outside touches are disabled, so only the two buttons close the dialog.
            bankDialog.setCancelable(false);
            bankDialog.setCanceledOnTouchOutside(false);
            bankDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankinfo_spin:
                showBankInfo(responseVO);
                break;
            case R.id.open_bank_back_btn:
                finish();
                break;
            case R.id.key_search_btn:
                // A new keyword search starts again from page 1 with size 5, and the page-1 reply
                // clears old rows.
                pageNO = 1;
                pageSize = 5;
                if (NetUtils.checkNetStates(this)) {
                    getBranchesBankInfo();
                } else {
                    // Here dialog is the loading dialog left by the most recent request.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    NetUtils.setNetStates(this);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Shows the loading dialog, requires a chosen bank, makes a new key, and requests one page of
     * branches on a worker thread; the reply returns as what=2.
     */
    public void getBranchesBankInfo() {
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        // Without a bank the loading dialog is closed right away and the user is asked to pick one
        // first.
        if (TextUtils.isEmpty(bankName)) {
            dialog.dismiss();
            DialogUtils.showToast(this, this.getResources().getString(R.string.get_bank_info));
            return;
        } else if (String.valueOf(provinceId) == null || "".equals(String.valueOf(provinceId))) {
            DialogUtils.showToast(this, this.getResources().getString(R.string.get_province_info));
            return;
        } else if (String.valueOf(cityId) == null || "".equals(String.valueOf(cityId))) {
            DialogUtils.showToast(this, this.getResources().getString(R.string.get_city_info));
            return;
        }
        // The new key replaces the previous one, and the Handler decodes this reply with it.
        desResStrg = Des3.generate32Key();


        new Thread(new Runnable() {


            @Override
            public void run() {

                // Sends bank, province and city ids, the key, the paging values and the current
                // search text.
                String branchesResult = RequestApplication.getBranchesInfo(bankId, provinceId, cityId,
                        desResStrg, pageNO, pageSize, searchKeyEdtv.getText().toString());

                Message message = new Message();

                message.what = 2;
                // Carries the page number so the Handler knows whether to clear or append.
                message.arg1 = pageNO;
                message.obj = branchesResult;

                handler.sendMessage(message);
            }
        }).start();

    }

}
