package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;

import java.util.List;

/**
 * 登录页下拉框中登录过的手机号码列表。
 */
public class UserPhoneAdapter extends BaseAdapter {
	private List<String> userPhone;
	private LayoutInflater inflater;

	public UserPhoneAdapter(Context context, List<String> userPhone) {
		this.userPhone = userPhone;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userPhone.size();
	}

	@Override
	public Object getItem(int position) {
		return userPhone.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user_phone, null);
		}
		TextView phoneTv = (TextView) convertView.findViewById(R.id.tv_user_phone);
		phoneTv.setText(userPhone.get(position));
		return convertView;
	}
}
