/*
 * Binds ScanBusinessCommResVO records to commission-detail rows using the same
 * adapter_scan_comm_info layout, but without a holder, so every getView looks up all views again.
 * Besides copying strings, it sets two captions per row and picks the card caption from the bank
 * card length. It also masks the card to its first and last four characters. The arrival amount is
 * computed as trade money minus fee, rounded half up to two places.
 */
package com.drarorix.cap.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.ScanDetailsOfCommissionActy;
import com.drarorix.cap.vo.ScanBusinessCommResVO;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ScanListViewCommDetailAdapter extends BaseAdapter {

	private ArrayList<ScanBusinessCommResVO> alist;
	private LayoutInflater inflater;
	private ScanDetailsOfCommissionActy context;

	public ScanListViewCommDetailAdapter(ScanDetailsOfCommissionActy context,
			ArrayList<ScanBusinessCommResVO> list) {
		this.context = context;
		this.alist = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Both branches return alist.size(), so an empty list simply yields 0.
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
			// A recycled row is reused without clearing, so any field left unset below keeps its
			// earlier text.
			convertView = inflater.inflate(R.layout.adapter_scan_comm_info,
					null);
		}

		// tv_display_num is the caption in front of the card-number field.
		TextView tv_display_num = (TextView) convertView
				.findViewById(R.id.tv_display_num);
		TextView scanOrderNumber;
		TextView tradeTimeTv;
		TextView scanArrivalCardNumber;
		TextView arrivalMoneyTv;
		TextView scanCounterFeeTv;
		TextView arrivalAmountTv;

		TextView dealNameTv;
		TextView earnNameTv;

		scanOrderNumber = (TextView) convertView
				.findViewById(R.id.scan_order_number_tv);
		tradeTimeTv = (TextView) convertView.findViewById(R.id.trade_time_tv);
		scanArrivalCardNumber = (TextView) convertView
				.findViewById(R.id.scan_arrival_card_number_tv);
		arrivalMoneyTv = (TextView) convertView
				.findViewById(R.id.arrival_money_tv);
		scanCounterFeeTv = (TextView) convertView
				.findViewById(R.id.scan_counter_fee_tv);
		arrivalAmountTv = (TextView) convertView
				.findViewById(R.id.arrival_amount_tv);

		dealNameTv = (TextView) convertView.findViewById(R.id.tv_deal_name);
		earnNameTv = (TextView) convertView.findViewById(R.id.tv_earn_name);

		ScanBusinessCommResVO vo = alist.get(position);
		// The captions are set on every bind because the layout is shared with the plain
		// commission list.
		dealNameTv.setText("生成佣金：");
		earnNameTv.setText("到账金额：");

		// Only a card longer than 11 characters gets the card caption; a 16-character card gets
		// it, while an 11-character value or an empty card gets the phone caption.
		if (!TextUtils.isEmpty(vo.getBankCard())
				&& vo.getBankCard().length() > 11) {
			tv_display_num.setText("到账卡号：");
		} else{
			tv_display_num.setText("手机号：");
		}

		// String.valueOf turns null into the text "null", which is not empty, so these four checks
		// pass for null values too.
		if (!TextUtils.isEmpty(String.valueOf(vo.getTransMoney()))) {
			arrivalMoneyTv.setText("￥" + vo.getTransMoney());
		}
		if (!TextUtils.isEmpty(String.valueOf(vo.getOrderNum()))) {
			scanOrderNumber.setText("订单编号：" + vo.getOrderNum());
		}
		if (!TextUtils.isEmpty(String.valueOf(vo.getTransTimeStr()))) {
			tradeTimeTv.setText(String.valueOf(vo.getTransTimeStr()));
		}
		if (!TextUtils.isEmpty(String.valueOf(vo.getFeeMoney()))) {
			scanCounterFeeTv.setText("￥" + vo.getFeeMoney());
		}
		String num;
		// A null or empty card skips this block; otherwise the value must be at least 4
		// characters, otherwise charAt goes out of range.
		if (!TextUtils.isEmpty(vo.getBankCard())) {
			num = vo.getBankCard();
			// 只显示前四位和后四位
			String s1 = "";
			// For "1234567890123456" this builds "1234****3456"; the middle is always four stars
			// whatever the length.
			s1 = s1 + num.charAt(0) + num.charAt(1) + num.charAt(2)
					+ num.charAt(3) + "****" + num.charAt(num.length() - 4)
					+ num.charAt(num.length() - 3)
					+ num.charAt(num.length() - 2)
					+ num.charAt(num.length() - 1);
			scanArrivalCardNumber.setText(s1);

		}
		// A null or empty amount counts as 0, so the row is still built.
		Double jyje = TextUtils.isEmpty(vo.getTransMoney()) ? 0 : Double.parseDouble(vo.getTransMoney());
		Double sxf = TextUtils.isEmpty(vo.getFeeMoney()) ? 0 : Double.parseDouble(vo.getFeeMoney()); // 手续费
		// For trade "100.00" and fee "0.38", dzje is 99.62; non-numeric text makes parseDouble
		// throw.
		Double dzje = jyje - sxf;

		// The double is rounded half up to two places and turned back into a double, so
		// Double.toString drops trailing zeros: 99.5 shows as "99.5" and 100 as "100.0".
		BigDecimal dzBigDecimal = new BigDecimal(dzje.doubleValue());
		double DaoZs = dzBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();

		String DaoZz = Double.toString(DaoZs);
		arrivalAmountTv.setText("￥" + DaoZz);

		return convertView;
	}

}
