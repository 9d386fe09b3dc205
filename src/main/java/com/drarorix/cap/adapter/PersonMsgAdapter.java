/*
 * Lists personal messages numbered from 1, using the same adapter_msg row layout and text view as
 * the system message list.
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

public class PersonMsgAdapter extends BaseAdapter{
    private ArrayList<UserLoginResultMsg> loginPersonalMsg;
    private Context context;
    private LayoutInflater inflater;
    public PersonMsgAdapter(ArrayList<UserLoginResultMsg> loginPersonalMsg ,Context context) {
        this.loginPersonalMsg = loginPersonalMsg;
        this.context =context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Evaluates to the size for any non-null list.
        return loginPersonalMsg.size() > 0 ? loginPersonalMsg.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return loginPersonalMsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view is inflated. A recycled row is reused as is and just gets new text.
        if(view==null){
            view = inflater.inflate(R.layout.adapter_msg, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.msg_tv);
        // Example: position 0 with message "ok" shows "1.   ok". The index is shifted by one for
        // display only, while getItemId stays zero-based.
        tv.setText((i+1)+".   "+loginPersonalMsg.get(i).getMsg());
        return view;
    }
}
