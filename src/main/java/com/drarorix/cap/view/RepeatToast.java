package com.drarorix.cap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorix.cap.R;

/**
 * A toast whose text also goes into a custom layout view.
 */
public class RepeatToast extends Toast{

    private View view;
    private TextView tv;
    private Context context;
    private String message;

    public RepeatToast(Context context) {
        super(context);
        this.context = context;
        // Builds and attaches the view here so that tv is set before any setText call.
        setView(getView());
    }

    /**
     * Each call inflates a fresh view and replaces tv, so earlier text set on tv is lost. Only the
     * view built in the constructor is passed to setView.
     */
    public View getView() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_swipe, null);
        tv = (TextView) view.findViewById(R.id.swipe_promot_tv);
        return view;
    }

    public void setText(CharSequence charSequence){
        tv.setText(charSequence);
    }
}
