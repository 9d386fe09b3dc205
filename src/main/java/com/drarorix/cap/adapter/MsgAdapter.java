/*
 * List adapter that shows system messages as numbered lines in rows inflated from adapter_msg, one
 * text view per row.
 */
package com.drarorix.cap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.vo.UserLoginResultMsg;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {
    private ArrayList<UserLoginResultMsg> loginSystemMsg;
    private Context context;
    private LayoutInflater inflater;
    public MsgAdapter(ArrayList<UserLoginResultMsg> loginSystemMsg ,Context context) {
        this.loginSystemMsg = loginSystemMsg;
        this.context =context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Evaluates to the size in every case. The list must not be null.
        return loginSystemMsg.size() > 0 ? loginSystemMsg.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return loginSystemMsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view = inflater.inflate(R.layout.adapter_msg, null);
        }
        // Without a holder, the text view is looked up on every bind, recycled or not.
        TextView tv = (TextView) view.findViewById(R.id.msg_tv);
        // Numbering starts at 1 and is followed by a dot and three spaces: position 2 with message
        // "hi" shows "3.   hi".
        tv.setText((i+1)+".   "+loginSystemMsg.get(i).getMsg());
        return view;
    }
}
