/*
 * Binds a list of ScanBusinessCommResVO records to ListView rows, one adapter_scan_comm_info row
 * per record. The first time a row is inflated, its six TextViews are looked up once and kept in a
 * ViewHolder stored as the row's tag. Recycled rows reuse that holder instead of searching again.
 * Each bind copies the record's strings into the row as they are, with no arithmetic: money fields
 * get a ￥ prefix and the order number gets a label.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.vo.ScanBusinessCommResVO;

import java.util.ArrayList;

public class ScanListViewCommAdapter extends BaseAdapter {

	/**
	 * The caller's list is stored by reference, so getCount and getView always read its current
	 * contents; a null list makes getCount throw.
	 */
	private ArrayList<ScanBusinessCommResVO> alist;
	private LayoutInflater inflater;
	private Context context;

	public ScanListViewCommAdapter(Context context,
			ArrayList<ScanBusinessCommResVO> list) {
		this.context = context;
		this.alist = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids follow the list order rather than the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder ho = null;
		// The holder exists only once per inflated row and travels with it through setTag, so a
		// recycled row skips the six findViewById lookups.
		if (convertView == null) {
			ho = new ViewHolder();
			// With a null parent the row is inflated without the ListView's layout params for its
			// root.
			convertView = inflater.inflate(R.layout.adapter_scan_comm_info,
					null);
			ho.scanOrderNumber = (TextView) convertView
					.findViewById(R.id.scan_order_number_tv);
			ho.tradeTimeTv = (TextView) convertView
					.findViewById(R.id.trade_time_tv);
			ho.scanArrivalCardNumber = (TextView) convertView
					.findViewById(R.id.scan_arrival_card_number_tv);
			ho.arrivalMoneyTv = (TextView) convertView
					.findViewById(R.id.arrival_money_tv);
			ho.scanCounterFeeTv = (TextView) convertView
					.findViewById(R.id.scan_counter_fee_tv);
			ho.arrivalAmountTv = (TextView) convertView
					.findViewById(R.id.arrival_amount_tv);
			convertView.setTag(ho);
		} else {
			ho = (ViewHolder) convertView.getTag();
		}
		// Each field is set when present and cleared otherwise, so a recycled row keeps no text
		// from the previous item.
		ScanBusinessCommResVO vo = alist.get(position);
		if(!TextUtils.isEmpty(vo.getTransMoney())){
			ho.arrivalMoneyTv.setText("￥" + vo.getTransMoney());
		} else {
			ho.arrivalMoneyTv.setText("");
		}
		if(!TextUtils.isEmpty(vo.getOrderNum())){
			ho.scanOrderNumber.setText("订单编号：" + vo.getOrderNum());
		} else {
			ho.scanOrderNumber.setText("");
		}
		if(!TextUtils.isEmpty(vo.getTransTimeStr())){
			ho.tradeTimeTv.setText(String.valueOf(vo.getTransTimeStr()));
		} else {
			ho.tradeTimeTv.setText("");
		}
		// The fee field shows the produce-brokerage string and the arrival field shows the
		// brokerage string, both taken as given.
		if(!TextUtils.isEmpty(vo.getProduceBrokerage())){
			ho.scanCounterFeeTv.setText("￥" + vo.getProduceBrokerage());
		} else {
			ho.scanCounterFeeTv.setText("");
		}
		if(!TextUtils.isEmpty(vo.getBrokerage())){
			ho.arrivalAmountTv.setText("￥" + vo.getBrokerage());
		} else {
			ho.arrivalAmountTv.setText("");
		}
		if(!TextUtils.isEmpty(vo.getTransMobile())){
			// The card-number slot receives the mobile value unmasked.
			ho.scanArrivalCardNumber.setText(String.valueOf(vo.getTransMobile()));
		} else {
			ho.scanArrivalCardNumber.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the six TextViews of one inflated row; getView reaches it through the row's tag.
	 */
	private class ViewHolder {
		// 佣金列表
		TextView scanOrderNumber;

		TextView arrivalMoneyTv;
		TextView tradeTimeTv;
		TextView scanArrivalCardNumber;
		TextView scanCounterFeeTv;
		TextView arrivalAmountTv;

	}

}
