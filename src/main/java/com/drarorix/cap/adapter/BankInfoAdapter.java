/*
 * List adapter that shows each bank's id and name in a row inflated from adapter_bank_info. It
 * reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.vo.BankVO;

import java.util.ArrayList;

public class BankInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList<BankVO> bankList;

	public BankInfoAdapter(Context context, ArrayList<BankVO> bankList) {
		this.context = context;
		this.bankList = bankList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return (bankList == null) ? 0 : bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a freshly inflated row looks up its text views. A recycled row takes them from its
		// tag, which is why the tag must be set before reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_bank_info, null);
			viewHolder.bankId_Tv = (TextView) convertView.findViewById(R.id.bank_id_tv);
			viewHolder.bankName_Tv = (TextView) convertView.findViewById(R.id.bank_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bankId_Tv.setText(bankList.get(position).getId());
		viewHolder.bankName_Tv.setText(bankList.get(position).getName());
		return convertView;
	}

	class ViewHolder {

		private TextView bankId_Tv;
		private TextView bankName_Tv;

	}

}
