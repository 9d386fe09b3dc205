/*
 * List adapter for help entries. Each row is inflated from list_help, cached in a ViewHolder tag,
 * and shows a numbered title and its text.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.vo.HelpResVO;

import java.util.ArrayList;

public class HelpAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList<HelpResVO> helpList;

	public HelpAdapter(Context context, ArrayList<HelpResVO> helpList) {
		this.context = context;
		this.helpList = helpList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Same as returning the size. The list must not be null.
		return helpList.size() >= 1 ? helpList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return helpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_help, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.help_title);
			viewHolder.textTv = (TextView) convertView.findViewById(R.id.help_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Numbers start at 1: position 0 with title "Login" shows as "1:  Login", with two spaces
		// after the colon.
		viewHolder.titleTv.setText((position + 1) + ":  " +helpList.get(position).getTitle());
		// Both views are set on each bind so recycled rows show the current entry.
		viewHolder.textTv.setText(helpList.get(position).getText());
		
		return convertView;
	}

	public class ViewHolder {

		private TextView titleTv;
		private TextView textTv;
	}

}
