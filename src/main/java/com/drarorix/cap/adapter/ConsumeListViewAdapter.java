/*
 * Binds trade records to rows inflated from adapter_carry_info: amount with a yuan sign, time, a
 * status label, the category, and, for qualifying trades, a withdrawal state and a withdrawal
 * button. Each row's tag is set to a map holding its position and trade. The button hands the
 * whole row view to ConsumeInfoActy.loadTradeInfo, which can read that map back. Separately,
 * initView takes a withdrawal dialog and wires its confirm button to this adapter's onClick, which
 * dismisses the dialog.
 */
package com.drarorix.cap.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.ConsumeInfoActy;
import com.drarorix.cap.vo.UserTradeResVO;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumeListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Typed as the activity rather than a plain Context because row buttons call its
     * loadTradeInfo.
     */
    private ConsumeInfoActy context;
    private LayoutInflater inflater;
    private ArrayList<UserTradeResVO> alist;
    /**
     * This dialog and its views are set only by initView, and onClick relies on dialogOne being
     * set first.
     */
    private Dialog dialogOne;
    private EditText carryCashEdtv;
    private Button carrySureBtn;

    public ConsumeListViewAdapter(ConsumeInfoActy context, ArrayList<UserTradeResVO> alist) {
        this.context = context;
        this.alist = alist;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Evaluates to the size in every case. alist must not be null.
        return alist.size() == 0 ? 0 : alist.size();
    }

    @Override
    public Object getItem(int position) {
        return alist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the views are looked up on every call; the tag is used below for
        // row data instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_carry_info, null);
        }
        TextView moneyValueTv = (TextView) convertView.findViewById(R.id.money_value_tv);
        TextView tradeTime = (TextView) convertView.findViewById(R.id.time_tv);
        TextView tradeStatus = (TextView) convertView.findViewById(R.id.trade_success_tv);
        TextView receiverTv = (TextView) convertView.findViewById(R.id.receiver_tv);
        TextView tradeStatusTv = (TextView) convertView.findViewById(R.id.trade_status_tv);
        final Button carryBtn = (Button) convertView.findViewById(R.id.carry_btn);

        carryBtn.setOnClickListener(this);

        UserTradeResVO userTradeResVO = alist.get(position);
        if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getTransMoney())))
            moneyValueTv.setText("￥" + String.valueOf(userTradeResVO.getTransMoney()));

        if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getTransTimeStr()))) {
            tradeTime.setText(String.valueOf(userTradeResVO.getTransTimeStr()));
        }
        // Codes 0 through 9 each map to a fixed label. Any other code leaves tradState null, and
        // the isEmpty check then leaves the status text unchanged.
        String tradState = null;
        if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getStatus()))) {
            switch (alist.get(position).getStatus()) {
                case 0:
                    tradState = "交易失败";
                    break;
                case 1:
                    tradState = "交易 成功";
                    break;
                case 2:
                    tradState = "银行交易处理中";
                    break;
                case 3:
                    tradState = "未付款";
                    break;
                case 4:
                    tradState = "等待对方付款";
                    break;
                case 5:
                    tradState = "关闭交易";
                    break;
                case 6:
                    tradState = "交易已撤销";
                    break;
                case 7:
                    tradState = "交易发起撤销";
                    break;
                case 8:
                    tradState = "未结算";
                    break;
                case 9:
                    tradState = "等待审核";
                    break;
            }
            if (!TextUtils.isEmpty(tradState)) {
                tradeStatus.setText(tradState);
            }
            if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getCategory())))
                receiverTv.setText(String.valueOf(userTradeResVO.getCategory()));
        }

        Log.e("status = ", "" + userTradeResVO.getStatus());
        Log.e("category = ", "" + userTradeResVO.getCategory());
        Log.e("isOrNotCrash = ", "" + userTradeResVO.getIsOrNotCrash());
        // The withdrawal label and button are shown only for a successful trade with order type 1.
        // Other rows hide both.
        if(1 == userTradeResVO.getStatus() && 1 == userTradeResVO.getOrderTypeId()){

            if(9 == userTradeResVO.getCashStatus()){
                tradeStatusTv.setVisibility(View.VISIBLE);
                tradeStatusTv.setText("提现审核中");
            } else if(1 == userTradeResVO.getCashStatus()){
                tradeStatusTv.setVisibility(View.VISIBLE);
                tradeStatusTv.setText("提现成功");
            } else if(2 == userTradeResVO.getCashStatus()){
                tradeStatusTv.setVisibility(View.VISIBLE);
                tradeStatusTv.setText("提现处理中");
            } else{
                tradeStatusTv.setVisibility(View.GONE);
            }

            if(1 == userTradeResVO.getIsOrNotCrash()){
                carryBtn.setVisibility(View.VISIBLE);
            } else{
                // INVISIBLE keeps the button's space in the layout, while the status text uses
                // GONE and collapses.
                carryBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            tradeStatusTv.setVisibility(View.GONE);
            carryBtn.setVisibility(View.INVISIBLE);
        }


        // Rebuilt on every bind so the tag matches the row's current position and trade: "id" maps
        // to the position and "value" maps to the UserTradeResVO.
        HashMap hasMap = new HashMap();
        hasMap.put("id", position);
        hasMap.put("value", userTradeResVO);
        convertView.setTag(hasMap);
        // Final copy so the listener can pass the row view, and through its tag the trade, to the
        // activity.
        final View hold = convertView;
        // Replaces the listener set earlier in this method, so a tap goes to loadTradeInfo.
        carryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.loadTradeInfo(hold);
            }
        });

        return convertView;
    }

    /**
     * Looks up the confirm button and the edit text inside the given dialog, so the dialog's
     * content must already contain those ids. It must run before the confirm button is tapped.
     */
    public void initView(Dialog dialogOne) {
        this.dialogOne = dialogOne;
        carrySureBtn = (Button) dialogOne.findViewById(R.id.sure_cash_btn);
        carrySureBtn.setOnClickListener(this);
        carryCashEdtv = (EditText) dialogOne.findViewById(R.id.carrycash_edtv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_cash_btn:
                dialogOne.dismiss();
                break;
        }
    }
}
