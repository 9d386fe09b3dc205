package com.drarorix.cap.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarorix.cap.R;

/**
 * 身份证号码键盘：数字 0-9 和 X，直接写入 editText。弹框本身就是这个 PopupWindow，
 * 所以继承来的 isShowing()/dismiss() 就是键盘的状态。keyboard_type 与 NumKeyBoards 相同，这里只用明文。
 */
public class IdKeyBoards extends PopupWindow implements View.OnClickListener {
	/** 身份证号码最长 18 位 */
	private static final int MAX_LENGTH = 18;
	private static final int[] KEY_IDS = { R.id.button0, R.id.button1, R.id.button2, R.id.button3,
			R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.btndian, R.id.backspace_button, R.id.ok_button };
	private EditText editText;

	public IdKeyBoards(View view, Context context, EditText editText, int keyboard_type) {
		super(LayoutInflater.from(context).inflate(R.layout.id_keyboard, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.editText = editText;
		// 不弹系统键盘，只用本键盘输入
		editText.setInputType(InputType.TYPE_NULL);
		editText.setCursorVisible(false);
		for (int id : KEY_IDS) {
			getContentView().findViewById(id).setOnClickListener(this);
		}
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}

	/** 在 parent 所在窗口底部弹出 */
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString();
		switch (v.getId()) {
		case R.id.backspace_button:
			if (text.length() > 0) {
				editText.setText(text.substring(0, text.length() - 1));
			}
			break;
		case R.id.ok_button:
			dismiss();
			break;
		default:
			// 数字键和 X 键都按按钮上的文字追加
			if (text.length() < MAX_LENGTH) {
				editText.setText(text + ((Button) v).getText());
			}
			break;
		}
	}
}
