/*
 * List adapter for branch search results. Each row is inflated from adapter_branchesbank and shows
 * the branch name, and the row's single text view is cached in a ViewHolder tag for reuse.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.vo.SearchBranchesBankResVO;

import java.util.ArrayList;

public class BranchesBankAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList<SearchBranchesBankResVO> bankList;

	public BranchesBankAdapter(Context context, ArrayList<SearchBranchesBankResVO> bankList) {
		this.context = context;
		this.bankList = bankList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Evaluates to the list size in every case, since a size below one is zero. The list must
		// not be null.
		return bankList.size() >= 1 ? bankList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_branchesbank, null);
			viewHolder = new ViewHolder();
			viewHolder.branchesTv = (TextView) convertView.findViewById(R.id.name_bank_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Set on every call, fresh or recycled, so a reused row never keeps the previous branch's
		// name.
		viewHolder.branchesTv.setText(bankList.get(position).getName());
		
		return convertView;
	}

	public class ViewHolder {

		private TextView branchesTv;
	}

}
