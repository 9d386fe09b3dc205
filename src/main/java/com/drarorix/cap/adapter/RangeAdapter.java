/*
 * Shows each business range's name in a plain TextView built in code, with no layout file.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.vo.BusinessRangeResVO;

import java.util.ArrayList;

public class RangeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BusinessRangeResVO> businessRangeList;

    public RangeAdapter(ArrayList<BusinessRangeResVO> businessRangeList,Context context) {
        this.businessRangeList = businessRangeList;
        this.context = context;
    }
    @Override
    public int getCount() {
        // Size of the list, which must not be null.
        return businessRangeList.size() > 0 ? businessRangeList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return businessRangeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is created on every call and the recycled view is ignored, so default
        // TextView styling applies to each row.
        TextView tv = new TextView(context);
        tv.setText(businessRangeList.get(i).getName());
        return tv;
    }
}
