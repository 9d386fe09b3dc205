/*
 * Binds UserTradeResVO records to adapter_consume_info rows for the trade query screen. Each row
 * shows money, time, a status caption mapped from the numeric status, and a category caption.
 * Successful orders of type 1 also get a cash-out status and a cash-out button. The row's tag
 * holds a map of position and record, and the button passes the whole row to
 * ConsumeActy.loadTradeInfo. initView separately wires a dialog's confirm button to this adapter's
 * onClick, which dismisses that dialog.
 */
package com.drarorix.cap.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.ConsumeActy;
import com.drarorix.cap.vo.UserTradeResVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 交易查询界面 - 查询显示adapter
 *
 */
public class TradeListViewAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * The caller's list is stored by reference, so rows always reflect its current contents.
	 */
	private ArrayList<UserTradeResVO> alist;
	private LayoutInflater inflater;
	private ConsumeActy context;

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int nowDateFlag;
	private int yesterDate;

	private Button carrySureBtn;
	private EditText carryCashEdtv;

	private Calendar c;

	private Dialog dialogOne;

	public TradeListViewAdapter(ConsumeActy context,
			ArrayList<UserTradeResVO> list) {
		this.context = context;
		this.alist = list;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Both branches return alist.size(), so an empty list gives 0.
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

		if (convertView == null) {
			// There is no holder here, so every bind runs all six findViewById lookups.
			convertView = inflater.inflate(R.layout.adapter_consume_info, null);
		}
		TextView moneyValueTv;
		TextView tradeTime;
		TextView tradeStatus;
		TextView receiverTv;
		TextView tradeStatusTv;
		Button carryBtn;

		moneyValueTv = (TextView) convertView
				.findViewById(R.id.money_value_tv);
		tradeTime = (TextView) convertView.findViewById(R.id.time_tv);
		tradeStatus = (TextView) convertView
				.findViewById(R.id.trade_success_tv);
		receiverTv = (TextView) convertView.findViewById(R.id.receiver_tv);
		tradeStatusTv = (TextView) convertView.findViewById(R.id.trade_status_tv);
		carryBtn = (Button) convertView.findViewById(R.id.carry_btn);

		UserTradeResVO vo = alist.get(position);
		// String.valueOf returns "null" for null and digits for a number, so this check fails only
		// for an empty string.
		if (!TextUtils.isEmpty(String.valueOf(vo.getTransMoney()))) {
			moneyValueTv.setText("￥" + String.valueOf(vo.getTransMoney()));
		}
		if (!TextUtils.isEmpty(String.valueOf(vo.getTransTimeStr()))) {
			tradeTime.setText(String.valueOf(vo.getTransTimeStr()));
		}
		Log.i("info", "d--------->" + vo.getTransTimeStr());
		carryBtn.setOnClickListener(this);

		if (!TextUtils.isEmpty(String.valueOf(vo.getStatus()))) {
			String tradState = null;
			// Codes 0 to 9 each map to a caption, for example 1 to "交易成功" and 3 to "未付款"; any
			// other code leaves tradState null, and the status view keeps its earlier text.
			switch (alist.get(position).getStatus()) {
			case 9:
				tradState = "等待审核";
				break;
			case 7:
				tradState = "交易发起撤销";
				break;
			case 6:
				tradState = "交易已撤销";
				break;
			case 5:
				tradState = "关闭交易";
				break;
			case 4:
				tradState = "等待对方付款";
				break;
			case 3:
				tradState = "未付款";
				break;
			case 2:
				tradState = "银行交易处理中";
				break;
			case 1:
				tradState = "交易成功";
				break;
			case 0:
				tradState = "交易失败";
				break;
			case 8:
				tradState = "未结算";
				break;
			}
			if (!TextUtils.isEmpty(tradState)) {
				tradeStatus.setText(tradState);
			}
			// The category "收款" is shown as "账户充值", other categories are shown as they are, and an
			// empty category leaves the field untouched.
			if (!TextUtils.isEmpty(vo.getCategory())) {
				if ("收款".equals(vo.getCategory())) {
					receiverTv.setText("账户充值");
				} else {
					receiverTv.setText(vo.getCategory());
				}
			}
		}

		// Cash-out info appears only for status 1 with order type 1; cash status 9, 1 and 2 each
		// get a caption, and any other value hides it.
		if (vo.getStatus() == 1 && vo.getOrderTypeId() == 1) {
			if (9 == vo.getCashStatus()) {
				tradeStatusTv.setVisibility(View.VISIBLE);
				tradeStatusTv.setText("提现审核中");
			} else if (1 == vo.getCashStatus()) {
				tradeStatusTv.setVisibility(View.VISIBLE);
				tradeStatusTv.setText("提现成功");
			} else if (2 == vo.getCashStatus()) {
				tradeStatusTv.setVisibility(View.VISIBLE);
				tradeStatusTv.setText("提现处理中");
			} else {
				tradeStatusTv.setVisibility(View.GONE);
			}
			if (1 == vo.getIsOrNotCrash()) {
				carryBtn.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in these rows, while other rows use GONE and
				// collapse it.
				carryBtn.setVisibility(View.INVISIBLE);
			}
		} else {
			carryBtn.setVisibility(View.GONE);
			tradeStatusTv.setVisibility(View.GONE);
		}
		// The tag is rebuilt on each bind, so a recycled row always carries its current position
		// under "id" and its record under "value".
		HashMap<String, Object> hasMap = new HashMap<String, Object>();
		hasMap.put("id", position);
		hasMap.put("value", vo);
		convertView.setTag(hasMap);

		// This final copy lets the listener hand loadTradeInfo the row, whose tag then holds this
		// position and record.
		final View hold = convertView;

		carryBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.loadTradeInfo(hold);
			}
		});

		return convertView;
	}

	/**
	 * 初始化dialog内部控件
	 *
	 * @param viewHold
	 *            对话框布局
	 *
	 */
	public void initView(Dialog viewHold) {
		// The dialog is kept so onClick can dismiss this same dialog when its confirm button is
		// tapped.
		dialogOne = viewHold;
		carrySureBtn = (Button) viewHold.findViewById(R.id.sure_cash_btn);
		carrySureBtn.setOnClickListener(this);
		carryCashEdtv = (EditText) viewHold.findViewById(R.id.carrycash_edtv);
	}

	@Override
	public void onClick(View arg0) {
		// Only the confirm button's id is handled; any other view id does nothing.
		switch (arg0.getId()) {
		case R.id.sure_cash_btn:
			dialogOne.dismiss();
			break;
		}
	}

	class ViewHolder {
		private Button carryBtn;
		private TextView moneyValueTv;
		private TextView receiverTv;
		private TextView tradeStatus;
		private TextView tradeTime;
	}

}
