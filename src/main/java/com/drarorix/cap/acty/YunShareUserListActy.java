/*
 * Shows the logged-in user's sub-merchants, fetched from the server on a worker thread. initView
 * builds the empty list, its adapter and a main-thread Handler, and initData then starts the
 * request with userID, Direct, Grade and a fresh 3DES key. The worker posts the raw reply as
 * message 1. The callback splits it on '|', decrypts the middle part with the same key, checks its
 * MD5 against the Base64 signature in the third part, and refills mData. Tapping a row opens
 * ScanCodePaymentMagcommActy, and long-pressing offers YunShareUserDevoteActy; both receive the
 * user and sub-user IDs.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanBusinessCommResVO;
import com.drarorix.cap.vo.ShareUserVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  子商户列表
 */
public class YunShareUserListActy extends BaseActy implements View.OnClickListener ,AdapterView.OnItemClickListener , AdapterView.OnItemLongClickListener {
    private TextView tv_jianjie_zhushi;
    private RelativeLayout rl_title;
    private ListView lv_shareUser;
    /**
     * Created on the main thread in initView with InnerHandlerCallBack, so worker threads post
     * replies here and every list, toast and dialog update runs on the UI thread.
     */
    private Handler handler;
    private ContextApplication application;
    private UserLoginResVO userVo;
    /**
     * Holds the last parsed list reply; it is read only inside the message-1 branch, right after
     * parsing.
     */
    private ShareUserVO shareUserVO;
    private InnerAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; the handler clears and refills this same
     * instance, so assigning a new list also needs a new adapter bound to it.
     */
    private List<ShareUserVO> mData;
    /**
     * Loading dialog shown in initView and dismissed by the first message of either kind that
     * reaches the handler.
     */
    private Dialog dialog;
    private ProgressDialog pd;
    /**
     * 用户信息
     */
    private String userID;
    /**
     * 本次请求使用的3DES密钥
     */
    private String desString;
    /**
     * Read from the intent extra "Grade" with default 1; it is sent with each list request, and
     * the values 1, 2 and 3 also pick the title background.
     */
    private int Grade;
    /**
     * 1 asks for direct sub-merchants and 2 for indirect ones; it is set before the request thread
     * starts and read again in the handler to choose the empty-list toast.
     */
    private int Direct;
    private Calendar c;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_share_userlist);
        initView();
        initData();
    }

    /**
     * Order matters: the adapter and handler must exist before initData starts the worker, because
     * the worker posts to handler and the callback writes into mData.
     */
    private void initView(){
        dialog=DialogUtils.showLog(this);
        dialog.show();//初始化后立即显示dialog
        application= (ContextApplication) getApplicationContext();
        // One key per activity instance; it goes out with each request and is later used by
        // Des3.decode on the reply, so it must stay unchanged while a request is pending.
        desString= Des3.generate32Key();
        Grade=getIntent().getIntExtra("Grade",1);
        tv_jianjie_zhushi= (TextView) findViewById(R.id.tv_jianjie_zhushi);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        lv_shareUser= (ListView) findViewById(R.id.lv_shareusers);
        mData=new ArrayList<ShareUserVO>();
        adapter=new InnerAdapter(mData,this);
        lv_shareUser.setAdapter(adapter);
        handler=new Handler(new InnerHandlerCallBack());
        lv_shareUser.setOnItemClickListener(this);
        lv_shareUser.setOnItemLongClickListener(this);
        // Any other Grade value leaves the layout's default title background.
        if (Grade == 1) {
            rl_title.setBackgroundResource(R.drawable.yun_share_xiaoer);
        } else if (Grade == 2) {
            rl_title.setBackgroundResource(R.drawable.yun_share_huoji);
        } else if (Grade == 3) {
            rl_title.setBackgroundResource(R.drawable.yun_share_zhanggui);
        }
    }

    /**
     * If the application holds no user, userID stays null and the list request is still sent with
     * it.
     */
    private void initData(){
        userVo=application.getUserVO();
        if(userVo!=null){
            userID=userVo.getUserId();
        }
        initDirectData();
    }

    private void initDirectData(){
        /**
         * 查询直接子商户
         */
        Direct=1;

        // The network call runs off the main thread; only the raw response string crosses back, as
        // message what=1, and all parsing happens in the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result=RequestApplication.getshareUserList(userID,Direct,Grade,desString);
                Message msg=handler.obtainMessage();
                msg.what=1;
                msg.obj=result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same request as initDirectData with Direct set to 2, but it waits 500 ms first; if the sleep
     * is interrupted, no request is made and no message is posted.
     */
    private void initInDirectData(){
        Direct=2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    String result=RequestApplication.getshareUserList(userID,Direct,Grade,desString);
                    Message msg=handler.obtainMessage();
                    msg.what=1;
                    msg.obj=result;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Swaps in a new empty list and adapter, so the view empties and later replies fill this new
     * list instead of the old one.
     */
    @Override
    public void onClick(View v) {
        mData=new ArrayList<ShareUserVO>();
        adapter=new InnerAdapter(mData,this);
        lv_shareUser.setAdapter(adapter);
        switch (v.getId()){

        }
    }

    /**
     * position indexes mData directly, which matches the rows because the adapter shares that
     * list; the screen finishes after starting the payment screen, so Back does not return here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent=new Intent(this,ScanCodePaymentMagcommActy.class);
        intent.putExtra("userID",userID);
        intent.putExtra("sonUserID",mData.get(position).getSonUserId());
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
        CreatDialog("温馨提示", "翻翻他的小账本", "查询", "放过他",
                this, new DialogPostiveClick() {

                    @Override
                    public void onClick() {
                        // This path opens the contribution screen without finishing, so Back
                        // returns to the list.
                        Intent intent=new Intent(YunShareUserListActy.this,YunShareUserDevoteActy.class);
                        intent.putExtra("userID",userID);
                        intent.putExtra("sonUserID",mData.get(position).getSonUserId());
                        startActivity(intent);
                    }
                }, true, true);
        return true;
    }

    /**
     * Wraps the given list without copying, so changes to mData appear after notifyDataSetChanged;
     * a null list is replaced by an empty one.
     */
    private class InnerAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<ShareUserVO> data;
        public InnerAdapter(List<ShareUserVO> data,Context context){
            if(data!=null){
                this.data=data;
            }
            else{
                this.data=new ArrayList<ShareUserVO>();
            }
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount(){
            return data.size();
        }
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }
        @Override
        public long getItemId(int position) {
            return Long.valueOf(data.get(position).getSonUserId());
        }
        @Override
        public View getView( int position, View convertView,ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the views cached in its ViewHolder tag, so findViewById runs
            // only once per inflated row.
            if(convertView==null){
                holder=new ViewHolder();
                convertView=inflater.inflate(R.layout.item_share_user,null);
                holder.ll_root= (RelativeLayout) convertView.findViewById(R.id.ll_item_root);
                holder.tv_user_info=(TextView)convertView.findViewById(R.id.tv_user_info);
                holder.tv_user_phone=(TextView)convertView.findViewById(R.id.tv_user_phone);
                holder.tv_user_name=(TextView)convertView.findViewById(R.id.tv_user_name);
                holder.tv_user_rgtime=(TextView)convertView.findViewById(R.id.tv_user_rgtime);
                holder.tv_tongguo=(TextView)convertView.findViewById(R.id.tv_tongguo);
                convertView.setTag(holder);
            }
            else{
                holder=(ViewHolder)convertView.getTag();
            }
            ShareUserVO data=this.data.get(position);
            // Both an empty name and the literal text "null" count as no name, and either one
            // clears the field.
            if("null".equals(data.getSonUserName())||TextUtils.isEmpty(data.getSonUserName())){
                holder.tv_user_name.setText("");
            }else{
                holder.tv_user_name.setText(""+data.getSonUserName());
            }
            // getdPIStatus() must be non-null here, or contentEquals throws; that exception is not
            // caught inside getView.
            if(data.getdPIStatus().contentEquals("1")){
                holder.tv_user_info.setTextColor(Color.parseColor("#008000"));
            }
            if(data.getIsEffective()==1){
                holder.tv_tongguo.setText("有效商户");
            }else{
                holder.tv_tongguo.setText("无效商户");
            }
            // Prefixing "" hands setText a String even for null or numeric getters; a null value
            // shows as the text "null".
            holder.tv_user_info.setText(""+data.getdPIStatusStr());
            holder.tv_user_phone.setText(""+data.getSonMobile());
            holder.tv_user_rgtime.setText(""+data.getRegDateStr());
            return convertView;
        }
        private class ViewHolder{
            private RelativeLayout ll_root;
            private TextView tv_user_info;
            private TextView tv_user_phone;
            private TextView tv_user_name;
            private TextView tv_user_rgtime;
            private TextView tv_tongguo;
        }
    }
    /**
     * Handles two reply kinds on the main thread: what=1 for list replies and what=2 for
     * contribution replies, each expected as code|data|sign.
     */
    private class InnerHandlerCallBack implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply ends the loading state, whether or not it succeeds.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what){
                case 1:
                    String responseMsg=(String)msg.obj;
                    // A reply that does not split into exactly three parts, such as plain text
                    // with no '|', is shown raw in an alert.
                    String[] strArray=responseMsg.split("\\|");
                    if(strArray.length==3){
                        try{
                            String code=strArray[0];
                            // Code "1" means the middle part is 3DES data encrypted with
                            // desString; with any other code, the middle part carries an error
                            // code.
                            if("1".equals(code)){
                                //返回成功的业务数据
                                String responseStrg=Des3.decode(strArray[1], desString);
                                Log.i("info", "响应数据为:" + (responseStrg == null ? 0 : responseStrg.length()));
                                //拿出服务器签名，转化成String
                                String  md5Strg=new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                                //对业务数据生成MD5值
                                String resultStrg=MD5. mD5ofStr(strArray[1]);
                                Log.i("info","md5加密后---->"+resultStrg);
                                Log.i("info","服务器返回的MD5-->"+md5Strg);
                                /*************************************************开始签名校验**************************************************/
                                if(resultStrg.equals(md5Strg)) {
                                    Gson gson=new Gson();
                                    shareUserVO=gson.fromJson(responseStrg, ShareUserVO.class);
                                    // Only reqCode "0000" touches the list; any other code is
                                    // dropped without a message in this branch.
                                    if("0000".equals(shareUserVO.getReqCode())) {
                                        // An empty result leaves the current rows in place and
                                        // only shows a toast worded by Direct.
                                        if (shareUserVO.getShareUserVoList().size() == 0) {
                                            if (Direct == 2) {
                                                Toast.makeText(YunShareUserListActy.this, "暂无间接子商户", Toast.LENGTH_SHORT).show();
                                            } else if (Direct == 1) {
                                                Toast.makeText(YunShareUserListActy.this, "暂无直接子商户", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (mData != null || mData.size() != 0) {
                                                mData.clear();
                                            }
                                            // Appends into the same list the adapter holds, so
                                            // notifyDataSetChanged redraws the rows without
                                            // rebinding.
                                            mData.addAll(shareUserVO.getShareUserVoList());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else{
                                String str =strArray[1];
                                Log.i("info", "错误代码:" + str);
                                // 9990 (session expired) and 9991 (logged in elsewhere) each show
                                // a dialog whose button opens UserLoginActy and finishes this
                                // screen; any other error code is only logged.
                                if("9990".equals(str)){
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
                                            null, YunShareUserListActy.this,
                                            new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(YunShareUserListActy.this,UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                }else if("9991".equals(str)){
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                            null,
                                            YunShareUserListActy.this, new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(YunShareUserListActy.this,UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                }
                            }
                        }catch (Exception e){
                            // Any failure while decrypting, decoding, verifying or parsing is
                            // printed, and the reply is otherwise ignored.
                            e.printStackTrace();
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                YunShareUserListActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(responseMsg);
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create();
                        builder.show();
                    }
                    break;
                // Contribution replies posted by commissionListInfo go through the same
                // code|data|sign check as case 1, but are parsed as ScanBusinessCommResVO.
                case 2:
                    String bankStrg = (String) msg.obj;
                    String[] strArrayBank = bankStrg.split("\\|");
                    if (strArrayBank.length == 3) {
                        try {
                            String code = strArrayBank[0];
                            if ("1".equals(code)) {
                                // 返回成功的业务数据
                                String responseStrg = Des3.decode(
                                        strArrayBank[1], desString);
                                Log.i("info", "响应数据为:" + (responseStrg == null ? 0 : responseStrg.length()));
                                // 拿出服务器签名，转化成String
                                String md5Strg = new String(Base64.decode(strArrayBank[2]
                                        .getBytes("UTF-8")));
                                // 对业务数据生成MD5值
                                String resultStrg = MD5.mD5ofStr(strArrayBank[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                /*************************************** 开始签名校验 *****************************************/
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    Log.i("info", "  进入");
                                    ScanBusinessCommResVO responseVO = gson
                                            .fromJson(responseStrg,
                                                    ScanBusinessCommResVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // Only the first transaction is shown, as yesterday's
                                        // contribution in yuan; an empty list gives an
                                        // encouragement toast instead.
                                        if(responseVO.getTransList().size()>=1){
                                            Toast.makeText(YunShareUserListActy.this,"该子商户昨日贡献度:" + responseVO.getTransList().get(0).getProduceBrokerage() + "元",Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(YunShareUserListActy.this,"该子商户昨日没有做贡献，快去激励他",Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A reqCode other than "0000" shows the server's reqMsg in
                                        // a dialog.
                                        DialogUtils.showMsgDialog(
                                                YunShareUserListActy.this,
                                                responseVO.getReqMsg());
                                    }
                                }
                            } else {
                                String str = strArrayBank[1];
                                Log.i("info", "错误代码:" + str);
                                // Unlike case 1, this error branch also reads the third part as a
                                // Base64 UTF-8 description and logs it.
                                String eMsg = new String(Base64
                                        .decode(strArrayBank[2].getBytes("UTF-8")),
                                        "UTF-8");
                                Log.i("info", "错误描述:" + eMsg);
                                if ("9990".equals(str)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
                                            null, YunShareUserListActy.this,
                                            new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(YunShareUserListActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                } else if ("9991".equals(str)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
                                            "立即登陆", null, YunShareUserListActy.this,
                                            new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(YunShareUserListActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A malformed reply is shown raw through DialogUtils, not through the
                        // AlertDialog builder used in case 1.
                        DialogUtils.showMsgDialog(YunShareUserListActy.this,
                                bankStrg);
                    }
                    break;
            }
            return true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, and the event is still passed on to the
        // superclass.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches one sub-user's contribution for the given time range and start/stop bounds on a
     * worker thread, then posts the result as what=2. The parameters are captured by the anonymous
     * Runnable, so they must stay effectively final. When NetUtils reports no network, no thread
     * starts and NetUtils.setNetStates is called instead.
     */
    public void commissionListInfo(String userId,String startTime,String endTime,int start,int stop,String desResStrg,String songUserId) {

        if (NetUtils.checkNetStates(YunShareUserListActy.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = RequestApplication.getshareuserDevote(userId, startTime, endTime, start, stop, desResStrg, songUserId);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            NetUtils.setNetStates(YunShareUserListActy.this);
        }
    }

}
