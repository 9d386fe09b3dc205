/*
 * Shows a popup PIN pad at the bottom of the screen and, when OK is pressed, copies up to six
 * entered digits into a target EditText. The ten digit keys get a new random order each time a pad
 * is built. The constructor inflates the layout and wires every key in initComponent, then labels
 * the keys in initData, so the buttons must exist before they are labelled. onClick passes keys to
 * inputData, which adds digits through formatSum or removes them through backspaceData. Both edit
 * the shared stringBuffer and copy it into the masked field inside the popup.
 */
package com.drarorix.cap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarorix.cap.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyBoards extends PopupWindow implements View.OnClickListener {
	private View view;
	private Context context;
	public final PopupWindow popupwindow;
	private EditText editText;
	private LayoutInflater inflater;
    private View popupwindow_view;
    private PopupWindow popupWindow;
    private Animation animation;
    private int keyboard_type;
    private String editString;
    /**
     * Digits entered so far. formatSum keeps this at six characters or fewer, and pwdEdtv is set
     * from it after each key.
     */
    private StringBuffer stringBuffer;
    private Button backspace_button,ok_button,button0,button1,button2,button3,button4,button5,button6,button7,button8,button9;
	private EditText pwdEdtv,inputPwdEdtv;
	private List<String> dataList;
	
	@SuppressLint("NewApi")
	public KeyBoards(View view,Context context,EditText editText,int keyboard_type) {
		super(view);
		this.view = view;
		this.context = context;
		this.popupwindow = new PopupWindow(context);
		this.editText = editText;
		this.keyboard_type = keyboard_type;
		
		inflater = LayoutInflater.from(context);
		 // TYPE_NULL stops the system keyboard from opening for the target field, so this popup is
		 // its only input. The password transformation masks whatever OK copies in.
		 editText.setInputType(InputType.TYPE_NULL);
		 editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		 this.editString = editText.getText().toString();
		 stringBuffer = new StringBuffer();
		 popupwindow_view = inflater.inflate(R.layout.keyboard_layout,
	                null);
		 // Full width, with the height wrapping the key layout. The true flag makes this window
		 // focusable, which show sets again.
		 popupWindow = new PopupWindow(popupwindow_view,
				 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		 animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
		 popupwindow_view.setAnimation(animation);
		 
		 initComponent();
		 initData();
	}
	
	private void initData() {
		 // Button i shows list element i. onClick reads the label, so the label decides which
		 // digit a key types, not the button id.
		 dataList = gridviewList();
		 button0.setText(dataList.get(0));
		 button1.setText(dataList.get(1));
		 button2.setText(dataList.get(2));
		 button3.setText(dataList.get(3));
		 button4.setText(dataList.get(4));
		 button5.setText(dataList.get(5));
		 button6.setText(dataList.get(6));
		 button7.setText(dataList.get(7));
		 button8.setText(dataList.get(8));
		 button9.setText(dataList.get(9));
	}
	
	@SuppressLint("NewApi")
	private void initComponent() {
       backspace_button = (Button) popupwindow_view.findViewById(R.id.backspace_button);
       backspace_button.setOnClickListener(this);
       ok_button = (Button) popupwindow_view.findViewById(R.id.ok_button);
       ok_button.setOnClickListener(this);
       button0 = (Button) popupwindow_view.findViewById(R.id.button0);
       button0.setOnClickListener(this);
       button1 = (Button) popupwindow_view.findViewById(R.id.button1);
       button1.setOnClickListener(this);
       button2 = (Button) popupwindow_view.findViewById(R.id.button2);
       button2.setOnClickListener(this);
       button3 = (Button) popupwindow_view.findViewById(R.id.button3);
       button3.setOnClickListener(this);
       button4 = (Button) popupwindow_view.findViewById(R.id.button4);
       button4.setOnClickListener(this);
       button5 = (Button) popupwindow_view.findViewById(R.id.button5);
       button5.setOnClickListener(this);
       button6 = (Button) popupwindow_view.findViewById(R.id.button6);
       button6.setOnClickListener(this);
       button7 = (Button) popupwindow_view.findViewById(R.id.button7);
       button7.setOnClickListener(this);
       button8 = (Button) popupwindow_view.findViewById(R.id.button8);
       button8.setOnClickListener(this);
       button9 = (Button) popupwindow_view.findViewById(R.id.button9);
       button9.setOnClickListener(this);
       pwdEdtv = (EditText) popupwindow_view.findViewById(R.id.key_edtv);
       pwdEdtv.setInputType(InputType.TYPE_NULL);
       pwdEdtv.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
	}
	
	@SuppressLint("NewApi")
	public void show(){
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
	     popupWindow.showAtLocation(editText,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	
	private List<String> gridviewList() {
		StringBuffer buffer = new StringBuffer();
		String s = "1234567890";
		StringBuffer stringBuff = new StringBuffer();
		stringBuff.append(s);
		dataList = new ArrayList<String>();
		// Each pass moves one randomly chosen remaining digit from stringBuff into buffer, so
		// after ten passes every digit appears exactly once. Example: index 3 from "1234567890"
		// appends '4' and leaves "123567890".
		do {
			Random rand = new Random();
			int index = rand.nextInt(stringBuff.length());
			buffer.append(stringBuff.charAt(index));
			stringBuff.delete(index, index + 1);
		} while (stringBuff.length() > 0);
		// Reads the shuffled characters from last to first, which keeps the order random and lines
		// indices 0 to 9 up with button0 to button9.
		for (int i = 9; i >= 0; i--) {
			dataList.add(String.valueOf(buffer.charAt(i)));
		}
		return dataList;
	}
	
	@Override
	public void onClick(View v) {
		// 0 means "append this button's label". The backspace branch changes it to -1, which skips
		// the label step below.
		int keyCodeId = 0;
		String text = "";
		switch (v.getId()) {
		case R.id.backspace_button:
			keyCodeId = -1;
			inputData(text,keyCodeId);
			break;
		case R.id.ok_button:
			// The masked entry is read before the popup closes. An empty entry leaves the target
			// field's current text as it was.
			String popupTvStrg = pwdEdtv.getText().toString();
			dismiss();
			if (!TextUtils.isEmpty(popupTvStrg)) {
				editText.setText(popupTvStrg);
			}
			break;
		default:
			break;
		}
		// Every click whose code is still 0 arrives here and passes its own button label to
		// inputData.
		if (keyCodeId == 0) {
			text = ((Button) v).getText().toString();
			inputData(text,keyCodeId);
		}
		
	}
	
private void inputData(String data, int keyCodeId) {
	String lastValue="";
	switch (keyCodeId) {
	case 0:
		String result1 = formatSum(data);
		// formatSum has already capped the buffer at six, so this cut is a second limit on the
		// length shown.
		if(result1.length()<=6){
			lastValue = result1;
		}else if(result1.length()>6){
			lastValue = result1.substring(0, 6);
		}
		pwdEdtv.setText(lastValue);
		pwdEdtv.setSelection(lastValue.length());
		break;
	case -1:
		backspaceData();
		break;
			
	default:
		break;
	}
	
}

	
  private void backspaceData() {
	  Log.i("info","backspaceData----->");  
		if (stringBuffer.length() > 0) {
			// deleteCharAt shortens the shared buffer in place, and the field shows the shortened
			// buffer. An empty buffer leaves both unchanged.
			pwdEdtv.setText(stringBuffer.deleteCharAt(stringBuffer.length() - 1));
		}
	}
  
	// 追加输入的字符，最多保留6位
	private String formatSum(String data) {
		stringBuffer.append(data);
		
		// Example: with "12345" stored, appending "6" keeps "123456". Appending "7" next gives
		// "1234567", which is cut back to "123456", so digits past the sixth are dropped.
		if(stringBuffer.length()>=6){
			String smg = stringBuffer.substring(0, 6);
			stringBuffer = new StringBuffer(smg);
		}
		String result = stringBuffer.toString();
		return result;
	}
	
	@Override
	public void dismiss() {
		// Closes the outer window first. The inner popup, the one show displays, is closed and set
		// to null only while it is showing, so show must not be called after this.
		super.dismiss();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			dataList.clear();
			dataList = null;
		}
	}
	
	
	  /**
	   * Groups the parsed number by thousands and keeps at most len fractional digits, dropping
	   * trailing zeros. Null or empty input gives "", and non-numeric text throws
	   * NumberFormatException. Example with comma grouping: ("1234567.891", 2) gives
	   * "1,234,567.89".
	   */
	  public static String formatMoney(String s, int len) {
	        if (s == null || s.length() < 1) {
	            return "";
	        }
	        double num = Double.parseDouble(s.trim());
	        NumberFormat formater = null;
	        if (len == 0) {
	            formater = new DecimalFormat("###,###");
	        } else {
	            StringBuffer buff = new StringBuffer();
	            buff.append("###,###.");
	            for (int i = 0; i < len; i++) {
	                buff.append("#");
	            }
	            formater = new DecimalFormat(buff.toString());
	        }
	        return formater.format(num);
	    }
	
}
