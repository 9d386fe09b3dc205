package com.drarorix.cap.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.listener.DialogListener;

/**
 * 签名弹框：手写板加“清除”“确定”两个按钮。确定时把签名位图交给 listener，
 * 并把是否签过名记到 ContextApplication 的 touch 标志里（调用方据此决定是否上传）。
 */
public class MyDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private DialogListener listener;
	private PaintViewRepeat paintView;
	private Button clearBtn, okBtn;

	public MyDialog(Context context, DialogListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("请签名");
		setCancelable(false);
		int height = context.getResources().getDisplayMetrics().heightPixels / 2;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		paintView = new PaintViewRepeat(context);
		root.addView(paintView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		LinearLayout btnLlyt = new LinearLayout(context);
		clearBtn = new Button(context);
		clearBtn.setText("清除");
		okBtn = new Button(context);
		okBtn.setText("确定");
		btnLlyt.addView(clearBtn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnLlyt.addView(okBtn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(btnLlyt);
		setContentView(root);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		clearBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == clearBtn) {
			paintView.clear();
		} else {
			// 手指在板上移动过才算签过名
			((ContextApplication) context.getApplicationContext()).setTouch(paintView.ifDraw);
			listener.refreshActivity(paintView.getCachebBitmap());
			dismiss();
		}
	}
}
