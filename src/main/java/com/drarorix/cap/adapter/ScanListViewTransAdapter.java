/*
 * Binds ScanBusinessTransListResVO records to adapter_scan_trans_info rows for the scan-payment
 * transaction list. Each getView looks up the row's six TextViews, clears four of them, and fills
 * money, time, status and order number from the record. It then derives the other two fields. The
 * arrival amount shows only for the status text "交易成功" and is "0" otherwise. The fee text joins
 * the fee and the D0 fee when the D0 fee is nonzero, and is "0" for the status text "未付款".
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
import com.drarorix.cap.acty.ScanCodePaymentMagtranActy;
import com.drarorix.cap.vo.ScanBusinessTransListResVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ScanListViewTransAdapter extends BaseAdapter {

	private ArrayList<ScanBusinessTransListResVO> alist;
	private LayoutInflater inflater;
	private ScanCodePaymentMagtranActy context;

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
	public ScanListViewTransAdapter(ScanCodePaymentMagtranActy context,
			ArrayList<ScanBusinessTransListResVO> list) {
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
			convertView = inflater.inflate(R.layout.adapter_scan_trans_info,
					null);
		}

		TextView moneyValueTv;
		TextView tradeTime;
		TextView tradeStatus;
		TextView orderNumberTv;
		TextView moneyFateTv;
		TextView arrivalAmountTv;

		// The ids are the commission layout's, so the money goes into the card-number slot and the
		// status into the money slot.
		moneyValueTv = (TextView) convertView
				.findViewById(R.id.scan_arrival_card_number_tv);
		tradeTime = (TextView) convertView.findViewById(R.id.trade_time_tv);
		tradeStatus = (TextView) convertView
				.findViewById(R.id.arrival_money_tv);
		orderNumberTv = (TextView) convertView
				.findViewById(R.id.scan_order_number_tv);
		moneyFateTv = (TextView) convertView
				.findViewById(R.id.scan_counter_fee_tv);
		arrivalAmountTv = (TextView) convertView
				.findViewById(R.id.arrival_amount_tv);


		ScanBusinessTransListResVO vo = alist.get(position);

		// Only these four are cleared because the two derived fields are set on every path below.
		moneyValueTv.setText("");
		tradeTime.setText("");
		tradeStatus.setText("");
		orderNumberTv.setText("");
		if (!TextUtils.isEmpty(vo.getTransMoney())) {
			moneyValueTv.setText("￥" + vo.getTransMoney());
		}
		if (!TextUtils.isEmpty(vo.getTransTimeStr())) {
			tradeTime.setText(String.valueOf(vo.getTransTimeStr()));
		}
		if (!TextUtils.isEmpty(vo.getStatusDesc())) {
			tradeStatus.setText(String.valueOf(vo.getStatusDesc()));
		}
		if (!TextUtils.isEmpty(vo.getOrderNum())) {
			orderNumberTv.setText("订单编号：" + vo.getOrderNum());
		}

		// Each bind logs time, money and fee under the tag "info".
		Log.i("info", "--1-------->" + vo.getTransTimeStr());
		Log.i("info", "--2-------->" + vo.getTransMoney());
		Log.i("info", "--3-------->" + vo.getFeeMoney());

		// The trade money must be numeric, or parseDouble throws; Fms is parsed but never used,
		// and an empty D0 fee is not parsed.
		String Tm = vo.getTransMoney();
		String Fm = vo.getD0FeeMoney();
		Double Tms = Double.parseDouble(Tm);
		Double Fms = TextUtils.isEmpty(Fm) ? null : Double.parseDouble(Fm);
		Double DaoZ = Tms;

		// The arrival amount is the trade money alone, rounded half up to two places; "100" shows
		// as "100.0".
		BigDecimal a = new BigDecimal(DaoZ.doubleValue());
		double DaoZs = a.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		String DaoZz = Double.toString(DaoZs);
		// String.valueOf makes a null status read as "null", so such rows fall to "0".
		if (String.valueOf(vo.getStatusDesc()).equals("交易成功")) {
			arrivalAmountTv.setText(""+DaoZz);
		} else {
			arrivalAmountTv.setText("0");
		}

		// String.valueOf never yields an empty string for null, so this fee check fails only when
		// the fee is an empty string.
		if (!TextUtils.isEmpty(String.valueOf(vo.getFeeMoney()))&&!String.valueOf(vo.getStatusDesc()).equals("未付款")) {

			if (!TextUtils.isEmpty(Fm)) {
				// Fa is 1 when the D0 fee parses to zero and 3 otherwise: with fee "0.38", a D0
				// fee of "0.00" shows "0.38" and "2" shows "0.38+2".
				int Fa = Double.parseDouble(String.valueOf(vo
						.getD0FeeMoney())) == 0 ? 1 : 3;
				switch (Fa) {
				case 1:
					moneyFateTv.setText("" + vo.getFeeMoney());
					break;
				case 3:
					moneyFateTv.setText(vo.getFeeMoney() + "+"
							+ vo.getD0FeeMoney());
					break;
				}

			} else {
				moneyFateTv.setText("" + vo.getFeeMoney());
			}

		}else {
			moneyFateTv.setText("0");
		}

		return convertView;
	}
	

}
