/*
 * Shows the signed-in user's current merchant and a list of their other merchants, and offers
 * bottom popups to edit a merchant or open its download link. Each onResume starts three
 * background requests: the current shop, the other shops and the settlement card list. Each
 * request posts its raw "|"-separated reply to a main-thread Handler as message what 1, 2 or 200.
 * InnerCallBack checks and decodes each reply, then updates the views, the list data shared with
 * InnerAdapter and the hasCard flag, while two AsyncTask classes fetch header images. Clicks then
 * lead to the shop creation, editing, card-binding or login screens, depending on what has been
 * loaded.
 */
package com.drarorix.cap.acty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.drarorix.cap.vo.CardPackageResVO;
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

/**
 *
 * 我的商户界面
 */

public class MyShopActy extends BaseActy implements OnClickListener,
        OnItemClickListener {

    /**
     * Re-read from myApplication on every initData; it supplies the userId for all three requests,
     * the dPIStatus checked by the manage button and the user name passed to the card screen.
     */
    private UserLoginResVO userVO;

    /**
     * Built while the activity is constructed on the main thread, so InnerCallBack always runs on
     * the UI thread; the worker threads reach the views only by sending it messages with what 1, 2
     * or 200.
     */
    private Handler handler = new Handler(new InnerCallBack());
    /**
     * Loading dialog opened by getUserCurrentShop; it is dismissed by whichever reply handler or
     * offline branch first finds it showing.
     */
    private Dialog dialog;
    /**
     * Last successfully parsed current-shop reply; the popup's edit and download actions read
     * getShopList().get(0) from it.
     */
    private CurreantShopVO responseVO;
    private ImageView btBack; // 返回按钮
    /**
     * Generated once in initView and kept for the activity's life; each request sends it and the
     * reply payload is passed to Des3.decode with the same value, so it must not change while a
     * request is in flight.
     */
    private String desdString;// 密钥
    private Button bt_shop_current_guanli;// 商户管理按钮

    private TextView tv_shop_current_state;// 当前商户的状态
    private TextView tv_shop_current_name;// 当前商户的名字
    private CircleImageView civ;

    private InnerAdapter adapter;
    private String userId;
    /**
     * Written just before each CreatShopActy launch: 1 when no current shop is bound yet, 2 when
     * adding another shop or editing a shop from the list.
     */
    private int isBinding;
    private ListView lvOtherShops;
    /**
     * Rows of the other-shop list; after a successful what 2 reply, its last element is always a
     * blank CurreantShopVO that stands for the add-shop row.
     */
    private List<CurreantShopVO> mData;
    /**
     * Header URLs in the same order as the server entries in mData; ListInnerTask compares its own
     * copy against this list to tell whether its results are still current.
     */
    private List<String> drawableData;
    /**
     * Bitmaps at the same indexes as mData; InnerAdapter holds this same list object, so clearing
     * or filling it here changes what getView sees after notifyDataSetChanged.
     */
    private List<Bitmap> bitData;
    /**
     * Most recently opened popup; both popup builders overwrite it, and the popup click handlers
     * dismiss through it.
     */
    private PopupWindow window;
    /**
     * Set true only by a card-list reply with exactly one card and never set back to false in this
     * class, so once true it stays true for this activity instance.
     */
    private boolean hasCard;

    /**
     * Views and listeners are set up once here; data loading is left to onResume so it repeats on
     * every return to the screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_myshop);
        initView();
    }

    /**
     * Reloads everything each time the screen comes to the foreground, for example after coming
     * back from a screen it started without finishing.
     */
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Creates the image lists once, so they survive reloads, and creates the key that all later
     * requests share.
     */
    private void initView() {
        drawableData = new ArrayList<String>();
        bitData = new ArrayList<Bitmap>();
        civ = (CircleImageView) findViewById(R.id.civ_shop_icon);
        tv_shop_current_state = (TextView) findViewById(R.id.tv_shop_current_state);
        tv_shop_current_name = (TextView) findViewById(R.id.tv_shop_current_name);
        bt_shop_current_guanli = (Button) findViewById(R.id.bt_shop_current_guanli);
        lvOtherShops = (ListView) findViewById(R.id.lv_other_shops);

        btBack = (ImageView) findViewById(R.id.iv_back);
        // Generated here rather than in initData, so every reload reuses the same key.
        desdString = Des3.generate32Key();
        setListener();
    }

    /**
     * The three requests start before mData and the adapter are created. This still works because
     * replies arrive as messages on the main thread's queue, which is only processed after this
     * method returns, so mData and adapter exist when case 2 runs.
     */
    private void initData() {
        userVO = myApplication.getUserVO();
        userId = userVO.getUserId();
        getUserCurrentShop(userId, desdString);
        getUserOtherShop(userId, 2, desdString);
        SettlementCardInfo(userId, 1);// 查询卡结算列表信息
        // A new list on each resume drops the previous rows, while bitData is kept and may still
        // hold older images until the next ListInnerTask finishes.
        mData = new ArrayList<CurreantShopVO>();

        adapter = new InnerAdapter(this, mData, bitData);
        lvOtherShops.setAdapter(adapter);

    }

    /**
     * 获取除当前商户外的其他商户
     *
     * @param userId
     * @param desdString
     */
    private void getUserOtherShop(final String userId, final int isBinding, final String desdString) {
        // When offline, no thread starts: the shared loading dialog is closed and
        // NetUtils.setNetStates is called instead.
        if (NetUtils.checkNetStates(this)) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The same request as getUserCurrentShop, but with 2 as the second argument;
                    // the reply is routed as what 2, which refills the other-shop list.
                    String result = RequestApplication.getUserShopList(userId,
                            isBinding, desdString);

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
            NetUtils.setNetStates(this);
        }

    }

    /**
     * The loading dialog is shown before the network check, so the offline branch below has to
     * dismiss it.
     */
    private void getUserCurrentShop(final String userId, final String desdString) {
        dialog = DialogUtils.showDialog(this);
        dialog.show();

        if (NetUtils.checkNetStates(this)) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // Passes 1 as the second argument; the reply is handled as what 1 and fills
                    // the current-shop header.
                    String result = RequestApplication.getUserShopList(userId,
                            1, desdString);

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

    private void setListener() {
        bt_shop_current_guanli.setOnClickListener(this);
        btBack.setOnClickListener(this);
        lvOtherShops.setOnItemClickListener(this);

    }

    /**
     * Back finishes the activity and then still passes the key on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the back icon, the manage button and the two icons inside the showpopupwindow popup,
     * which register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_shop_current_guanli://当前商户管理按钮
                // An empty status skips the check. "2" aborts with the under-review toast and "3"
                // with the verification-failed toast. Any other number, for example "4", falls
                // through to the card check below.
                String dpiStatus = userVO.getdPIStatus();
                if (!TextUtils.isEmpty(dpiStatus)) {
                    int dpiStatusId = Integer.parseInt(dpiStatus);
                    switch (dpiStatusId) {
                        case 2:
                            Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        case 3:
                            Toast.makeText(this, "实名认证失败请重新提交实名认证信息",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        case 4:
                            break;
                        case 5:
                            break;
                        default:
                            break;
                    }
                }

                // Order of checks: without a card the user is sent to card binding; with a card
                // but no current shop, creation is offered; otherwise the edit/download popup
                // opens.
                if (hasCard) {
                    // The name label is only overwritten by case 1 when the server returns at
                    // least one current shop, so still seeing this unbound text means there is
                    // none.
                    if (tv_shop_current_name.getText().toString().equals("还未绑定商户")) {

                        CreatDialog("温馨提示", "尊敬的用户您还没有绑定商户，是否绑定一个新商户？", "立即前往", "取消", this, new DialogPostiveClick() {

                            @Override
                            public void onClick() {
                                // operationType 1 with isBinding 1 opens creation of a first shop;
                                // finishing means a fresh instance loads when the user comes back.
                                Intent intent = new Intent(MyShopActy.this, CreatShopActy.class);
                                isBinding = 1;
                                intent.putExtra("isBinding", isBinding);
                                intent.putExtra("operationType", 1);
                                startActivity(intent);
                                finish();
                            }
                        }, true, true);

                    } else {
                        showpopupwindow(v);
                    }
                } else {
                    CreatDialog("温馨提示", "使用商户功能必须先要绑定银行卡，是否立即前往绑定银行卡", "立即前往", "再想想", this, new DialogPostiveClick() {

                        @Override
                        public void onClick() {
                            // Opens the card screen with hasCard set and isClearCard 1, the same
                            // value SettlementCardInfo is called with; this activity then
                            // finishes.
                            Intent intentAdd = new Intent();
                            intentAdd.setClass(MyShopActy.this, YunEditCardPackageActy.class);
                            intentAdd.putExtra("userName", userVO.getUserName());
                            intentAdd.putExtra("operationType", 1);
                            intentAdd.putExtra("hasCard", true);
                            intentAdd.putExtra("isClearCard", 1);
                            startActivity(intentAdd);
                            finish();
                        }
                    }, false, false);
                }
                break;

            // Only reachable from the showpopupwindow popup, which opens only when a current-shop
            // name is displayed, so responseVO's shop list has at least one entry here.
            case R.id.bianji_btn:
                Intent intent = new Intent(this, CreatShopActy.class);
                isBinding = 1;
                intent.putExtra("isBinding", isBinding);
                intent.putExtra("operationType", 2);
                // operationType 2 is always paired with a shopId, here the first current shop's
                // id.
                intent.putExtra("shopId", responseVO.getShopList().get(0).getShopId());
                startActivity(intent);
                finish();

                break;
            case R.id.download_code:

                // Matches the status text exactly: the two review states only show a toast, and
                // any other status opens getDownShopQURL through ACTION_VIEW; the popup closes in
                // all three cases.
                String state = responseVO.getShopList().get(0).getStatusStr();
                if (state.equals("等待审核")) {
                    Toast.makeText(this, "您的商户正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                    window.dismiss();
                } else if (state.equals("审核失败")) {
                    Toast.makeText(this, "您的商户审核失败，请重新提交商户资料", Toast.LENGTH_SHORT).show();
                    window.dismiss();
                } else {
                    Uri uri = Uri.parse(responseVO.getShopList().get(0).getDownShopQURL());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    window.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * listview条目的点击方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The id comes from InnerAdapter.getItemId, which returns 0 for an entry with an empty
        // shopId. The trailing blank add row always has one, so id 0 means the add-shop row and
        // any other id a real shop.
        if (id != 0) {
            showOtherPopWindow(view, mData.get(position));//点击除当前外的商户的时候展示的界面
        } else {
            //点击新建商户的按钮
            if (!tv_shop_current_name.getText().toString().equals("还未绑定商户")) {
                // Confirms adding another shop; the check inside re-reads the label when the
                // button is pressed and sends isBinding 1 or 2 accordingly.
                CreatDialog("温馨提示", "是否申请新商户？", "确定", "取消", this, new DialogPostiveClick() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(MyShopActy.this, CreatShopActy.class);
                        if (tv_shop_current_name.getText().toString().equals("还未绑定商户")) {
                            intent.putExtra("isBinding", 1);
                        } else {
                            intent.putExtra("isBinding", 2);
                        }
                        intent.putExtra("operationType", 1);
                        startActivity(intent);
                        finish();
                    }
                }, true, true);

            } else {
                // No current shop: a plain AlertDialog offers creation with isBinding 1 and,
                // unlike the other branches, does not finish this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("友情提示");
                builder.setMessage("您还没有绑定自己的商户是否立即前往绑定？");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(MyShopActy.this,
                                        CreatShopActy.class);
                                isBinding = 1;
                                intent.putExtra("isBinding", isBinding);
                                intent.putExtra("operationType", 1);
                                startActivity(intent);
                            }
                        });
                builder.create();
                builder.show();
            }
        }
    }

    /**
     * Reads mData and bitData by reference, so after the activity changes those lists,
     * notifyDataSetChanged is all that is needed to refresh; null arguments are replaced with
     * empty lists.
     */
    private class InnerAdapter extends BaseAdapter {

        private List<CurreantShopVO> data;
        private List<Bitmap> bitmaps;
        private LayoutInflater inflater;
        private Context context;

        public InnerAdapter(Context context, List<CurreantShopVO> data, List<Bitmap> bitmaps) {
            if (data != null) {
                this.data = data;
            } else {
                this.data = new ArrayList<CurreantShopVO>();
            }

            if(bitmaps!=null){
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
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Drops the first four characters of shopId and parses the rest as a long, so
            // "ABCD0042" gives 42; an empty or null shopId gives 0. A non-empty shopId therefore
            // needs more than four characters followed only by digits.
            return !TextUtils.isEmpty(data.get(position).getShopId()) ?
                    Long.parseLong(data.get(position).getShopId().substring(4, data.get(position).getShopId().length())) : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through ViewHolder, so every visibility change below is set in
            // both branches; otherwise a reused add row would keep its hidden views.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop_other, null);
                holder.shopic = (CircleImageView) convertView.findViewById(R.id.civ_item_shop);
                holder.tvItemShopName = (TextView) convertView.findViewById(R.id.tv_item_shopname);
                holder.tvItemShopState = (TextView) convertView.findViewById(R.id.tv_item_shopstatus);
                holder.ivItemShopGuanli = (ImageView) convertView.findViewById(R.id.iv_item_shop_guanli);
                holder.rl_item_bg = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CurreantShopVO vo = data.get(position);
            // The last position is always the blank add row: it gets the addnow background, with
            // no name and no manage icon.
            if (data.size() - 1 == position) {
                holder.rl_item_bg.setBackgroundResource(R.drawable.addnow);
                holder.tvItemShopName.setVisibility(View.GONE);
                holder.ivItemShopGuanli.setVisibility(View.GONE);
            } else {
                holder.ivItemShopGuanli.setVisibility(View.VISIBLE);
                holder.tvItemShopName.setVisibility(View.VISIBLE);
            }
            // The blank add row has no name, so this is skipped for it and its hidden name view is
            // left untouched.
            if (!TextUtils.isEmpty(vo.getShonName())) {
                holder.tvItemShopName.setText("" + vo.getShonName());
            }
            holder.tvItemShopState.setText(vo.getStatusStr());

            // A downloaded bitmap is used only when bitData has an entry at this index, that entry
            // is non-null and the row is not the add row (its name is visible); otherwise shop_ic
            // is used. For example, position 1 while bitData holds one image gets shop_ic.
            if(bitmaps.size()>position){
                if(bitmaps.get(position)!=null) {
                    if (holder.tvItemShopName.getVisibility() == View.VISIBLE) {
                        holder.shopic.setImageBitmap(bitmaps.get(position));
                    } else {
                        holder.shopic.setImageResource(R.drawable.shop_ic);
                    }
                }else{
                    holder.shopic.setImageResource(R.drawable.shop_ic);
                }
            }else{
                holder.shopic.setImageResource(R.drawable.shop_ic);
            }

            return convertView;
        }

        private class ViewHolder {
            private CircleImageView shopic;
            private TextView tvItemShopName;
            private TextView tvItemShopState;
            private ImageView ivItemShopGuanli;
            private RelativeLayout rl_item_bg;

        }
    }

    /**
     * Runs on the main thread. Cases 1, 2 and 200 each dismiss the loading dialog, split the reply
     * on "|" and expect exactly three parts; any other count shows the whole reply in a message
     * dialog.
     */
    private class InnerCallBack implements Callback {

        /**
         * Assigned by case 1; case 2 declares a local variable of the same name instead.
         */
        String data = null;

        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // A null reply would throw here, outside the try block below.
                    String bankStrg = (String) message.obj;
                    String[] strArray = bankStrg.split("\\|");
                    if (strArray.length == 3) {
                        try {
                            // With three parts, a first part of "1" means the second part is the
                            // payload and the third a Base64-encoded digest; any other first part
                            // puts an error code in the second part.
                            if ("1".equals(strArray[0])) {
                                // 返回请求成功的数据
                                data = Des3.decode(strArray[1], desdString);// ----解密
                                Log.i("info", "当前商户响应数据为:" + data);
                                // 将Base64解码后的字节数组转化成字符串
                                String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                                // --将业务数据进行md5加密，与响应数据中的md5先比较数据是否有改动
                                String resultStrg = MD5.mD5ofStr(strArray[1]);// ---加密
                                Log.i("info", "md5加密后当前商户---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5当前商户-->" + md5Strg);

                                // The digest is compared with MD5.mD5ofStr of the payload as
                                // received, not of the Des3-decoded text; on a mismatch the reply
                                // is dropped without any message.
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    responseVO = gson.fromJson(data,
                                            CurreantShopVO.class);
                                    // The code treats reqCode "0000" as success. If at least one
                                    // shop comes back, the first one fills the name, state and,
                                    // when headerUrl is set, the header image fetched from the
                                    // fixed server base path. An empty list leaves the unbound
                                    // placeholder. Any other code shows reqMsg with a button that
                                    // offers shop creation.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        if (responseVO.getShopList().size() != 0) {
                                            tv_shop_current_name.setText(responseVO.getShopList().get(0).getShonName());
                                            tv_shop_current_state.setText(responseVO.getShopList().get(0).getStatusStr());
                                            if (!TextUtils.isEmpty(responseVO.getShopList().get(0).getHeaderUrl())) {
                                                new InnerTask(civ, "http://www.paydemo.example:8000/proOneMobile/" + responseVO.getShopList().get(0).getHeaderUrl() + "").execute();
                                            }
                                        }
                                    } else {
                                        //返回码不为0000时，弹出提示框
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MyShopActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        Intent intent = new Intent(MyShopActy.this, CreatShopActy.class);
                                                        isBinding = 1;
                                                        intent.putExtra("isBinding", isBinding);
                                                        intent.putExtra("operationType", 1);
                                                        startActivity(intent);
                                                    }
                                                });
                                        builder.create();
                                        builder.show();
                                    }
                                }
                            } else {
                                // 服务器返回的错误码
                                String code = strArray[1];
                                Log.i("info", "错误代码:" + code);
                                // "9990" shows the session-expired dialog and "9991" the
                                // logged-in-elsewhere dialog; both lead to the login screen and
                                // finish this activity. Other codes are only logged.
                                if ("9990".equals(code)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);

                                } else if ("9991".equals(code)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from decoding, charset handling or Gson are printed and
                            // swallowed; the loading dialog has already been dismissed above.
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(MyShopActy.this, bankStrg);
                    }

                    break;
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    String shopOtherStrg = (String) message.obj;
                    String[] otherArray = shopOtherStrg.split("\\|");
                    if (otherArray.length == 3) {
                        try {
                            if ("1".equals(otherArray[0])) {
                                // 返回请求成功的数据
                                String data = Des3.decode(otherArray[1],
                                        desdString);// ----解密
                                Log.i("info", "其他商户响应数据为:" + data);
                                // 将Base64解码后的字节数组转化成字符串
                                String md5Strg = new String(Base64.decode(otherArray[2]
                                        .getBytes("UTF-8")));
                                // --将业务数据进行md5加密，与响应数据中的md5先比较数据是否有改动
                                String resultStrg = MD5.mD5ofStr(otherArray[1]);// ---加密
                                Log.i("info", "md5加密后其他商户---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5其他商户-->" + md5Strg);

                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    CurreantShopVO shopMsgVO = gson.fromJson(data,
                                            CurreantShopVO.class);
                                    if ("0000".equals(shopMsgVO.getReqCode())) {
                                        // All three lists are cleared together so their indexes
                                        // stay aligned; then mData and the URL list are refilled
                                        // in server order and a new image task starts.
                                        if (shopMsgVO.getShopList().size() >= 1) {
                                            mData.clear();
                                            drawableData.clear();
                                            bitData.clear();
                                            mData.addAll(shopMsgVO.getShopList());
                                            for (CurreantShopVO tempVO : shopMsgVO.getShopList()) {
                                                drawableData.add(tempVO.getHeaderUrl());
                                            }
                                            new ListInnerTask(drawableData).execute();
                                        }
                                        // The blank add row is appended even when the server list
                                        // is empty; in that case mData, freshly created by
                                        // initData, holds only this row.
                                        mData.add(new CurreantShopVO());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        DialogUtils
                                                .showMsgDialog(MyShopActy.this,
                                                        shopMsgVO.getReqMsg());
                                    }
                                }
                            } else {
                                // 服务器返回的错误码
                                String code = otherArray[1];
                                Log.i("info", "错误代码:" + code);
                                if ("9990".equals(code)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);

                                } else if ("9991".equals(code)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(MyShopActy.this, shopOtherStrg);
                    }

                    break;

                case 200:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    String bankQueryStrg = (String) message.obj;
                    String[] strQueryArray = bankQueryStrg.split("\\|");
                    if (strQueryArray.length == 3) {
                        try {
                            if ("1".equals(strQueryArray[0])) {
                                String querySetmentData = Des3.decode(strQueryArray[1],
                                        desdString);// ----解密
                                Log.i("info", "响应数据为:" + (querySetmentData == null ? 0 : querySetmentData.length()));
                                // 将Base64解码后的字节数组转化成字符串
                                String md5Strg = new String(Base64.decode(strQueryArray[2]
                                        .getBytes("UTF-8")));
                                // --将业务数据进行md5加密，与响应数据中的md5先比较数据是否有改动
                                String resultStrg = MD5.mD5ofStr(strQueryArray[1]);// ---加密
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);

                                if (resultStrg.equals(md5Strg)) {

                                    Gson gson = new Gson();
                                    Log.i("info", "  进入");
                                    CardPackageResVO responseVO = gson
                                            .fromJson(querySetmentData,
                                                    CardPackageResVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {

                                        // Exactly one card sets hasCard. Any other count,
                                        // including zero, hides the other-shop list without
                                        // setting hasCard back to false.
                                        if (responseVO.getCardPList().size() != 1) {
                                            lvOtherShops.setVisibility(View.GONE);
                                        } else {
                                            hasCard = true;
                                        }
                                    } else {
                                        DialogUtils.showMsgDialog(MyShopActy.this,
                                                responseVO.getReqMsg());
                                    }
                                }
                            } else {
                                // 服务器返回的错误码
                                String code = strQueryArray[1];
                                Log.i("info", "错误代码:" + code);
                                // Unlike cases 1 and 2, the error branch here also Base64-decodes
                                // the third part as UTF-8 text and shows it as a toast before the
                                // code dialogs.
                                String eMsg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")), "UTF-8");

                                Log.i("info", "错误描述:" + eMsg);
                                DialogUtils.showToast(MyShopActy.this, eMsg);
                                if ("9990".equals(code)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);

                                } else if ("9991".equals(code)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, MyShopActy.this, new DialogPostiveClick() {

                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(MyShopActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("******error******", String.valueOf(e.getLocalizedMessage()));
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(MyShopActy.this, bankQueryStrg);
                    }
                    break;

                default:
                    break;
            }

            // Returning true marks every message as consumed, including unknown what values.
            return true;
        }

    }

    /*
     * 设置popwindow
     */

    public void showpopupwindow(View v) {

        // Builds the bottom popup with the edit and download icons for the current shop; its icons
        // use this activity's onClick.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowshopbianji, null);

        // 宽度铺满，高度自适应
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call creates a new PopupWindow and replaces the window reference that onClick later
        // dismisses.
        window.setFocusable(true);

        // 设置退出和进入的动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // The transparent drawable gives the popup a background while only the inflated layout
        // stays visible.
        window.setBackgroundDrawable(dw);

        // 设置背景半透明
        backgroundAlpha(this, 0.5f);

        // Undoes the 0.5 dimming set above, so every way of closing the popup restores full
        // opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {

                backgroundAlpha(MyShopActy.this, 1f);
            }

        });

        // 在底部显示
        window.showAtLocation((View) findViewById(R.id.bt_shop_current_guanli),
                Gravity.BOTTOM, 0, 0);

        ImageView bianji = (ImageView) view.findViewById(R.id.bianji_btn);
        bianji.setOnClickListener(this);

        ImageView downCode = (ImageView) view.findViewById(R.id.download_code);
        downCode.setOnClickListener(this);

    }

    /*
     * 设置窗口背景的透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes alpha for the whole activity window: 0.5 while a popup is open, 1 after it
        // closes. FLAG_DIM_BEHIND is added on every call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Same popup pattern as showpopupwindow, but for a list entry: the clicked vo is captured by
     * both icon listeners instead of reading responseVO.
     */
    public void showOtherPopWindow(View v, final CurreantShopVO vo) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowshop, null);

        // 宽度铺满，高度自适应
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);

        window.setBackgroundDrawable(dw);

        // 设置背景半透明
        backgroundAlpha(this, 0.5f);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                backgroundAlpha(MyShopActy.this, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 在底部显示
        window.showAtLocation((View) findViewById(R.id.bt_shop_current_guanli), Gravity.BOTTOM, 0, 0);

        ImageView ivDelShop = (ImageView) view.findViewById(R.id.iv_del_shop);
        ImageView ivAddShop = (ImageView) view.findViewById(R.id.iv_add_shop);
        ivAddShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review states only show a toast and close the popup; for any other status
                // the shop's download URL opens and the popup is left open.
                if (vo.getStatusStr().equals("等待审核")) {
                    Toast.makeText(MyShopActy.this, "您的商户正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                    window.dismiss();
                } else if (vo.getStatusStr().equals("审核失败")) {
                    Toast.makeText(MyShopActy.this, "您的商户审核失败，请重新提交商户资料", Toast.LENGTH_SHORT).show();
                    window.dismiss();
                } else {
                    Uri uri = Uri.parse(vo.getDownShopQURL());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }

            }
        });
        ivDelShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the edit screen for this list shop with isBinding 2, operationType 2 and
                // its shopId; the popup closes and this activity stays open.
                Intent bianji = new Intent(MyShopActy.this, CreatShopActy.class);
                isBinding = 2;
                bianji.putExtra("isBinding", isBinding);
                bianji.putExtra("operationType", 2);
                bianji.putExtra("shopId", vo.getShopId());
                startActivity(bianji);
                window.dismiss();
            }
        });

    }

    // 查询卡结算列表信息
    public void SettlementCardInfo(final String userId, final int isClearCard) {

        // Shows no loading dialog itself; its what 200 reply decides hasCard and whether the
        // other-shop list stays visible. Offline, it still dismisses the shared dialog.
        if (NetUtils.checkNetStates(MyShopActy.this)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String result = RequestApplication.cardPackageList(userId, isClearCard, desdString);
                    Message message = new Message();
                    message.what = 200;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(MyShopActy.this);
        }
    }

    /**
     * Downloads the header images for the other-shop list one after another, in list order, on a
     * background thread.
     */
    private class ListInnerTask extends AsyncTask<String, Integer, List<Bitmap>> {

        private List<String> urls;
        public ListInnerTask(List<String> urls) {
            if (urls != null) {
                // Copied so that a later clear and refill of drawableData does not change this
                // task's list, and so the copy can be compared against drawableData in
                // onPostExecute.
                this.urls = new ArrayList<String>(urls);
            }
        }

        @Override
        protected List<Bitmap> doInBackground(String... params) {
            List<Bitmap> result = new ArrayList<Bitmap>();
            for(String url:urls) {
                Bitmap b = null;
                try {
                    HttpClient client = new DefaultHttpClient();
                    // Each stored headerUrl is relative and is appended to the fixed server base
                    // path.
                    HttpGet get = new HttpGet("http://www.paydemo.example:8000/proOneMobile/"+url);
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
                // A null entry is added on an exception or a non-200 status, so the result indexes
                // stay aligned with the URLs and therefore with mData.
                result.add(b);
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);
            // Results are applied only if drawableData still holds an equal URL list; if a newer
            // reply has replaced it, these bitmaps are discarded. The adapter is refreshed either
            // way.
            if (urls.equals(drawableData)) {
                bitData.clear();
                bitData.addAll(bitmaps);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Loads a single image into the given ImageView; the civ header is its only caller in this
     * class.
     */
    private class InnerTask extends AsyncTask<String, Integer, Bitmap> {
        private String url;
        private ImageView ivItem;

        public InnerTask(ImageView ivItem, String url) {
            this.url = url;
            this.ivItem = ivItem;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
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
            // Runs on the main thread; a null result from a failed download clears the view's
            // current image.
            ivItem.setImageBitmap(bitmap);
        }
    }
}
