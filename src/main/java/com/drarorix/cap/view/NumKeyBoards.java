/*
 * Shows a popup number pad at the bottom of the screen that types straight into a target EditText
 * and keeps the entered text in stringBuffer. The constructor calls init, which blocks the system
 * keyboard, fills the buffer from the field's current text according to keyboard_type, and then
 * wires the keys. A digit click appends its label and writes the whole buffer to the field.
 * Backspace trims the buffer, a long press on backspace empties it, and OK closes the popup.
 * dismiss releases the inner popup, so show cannot be used again afterwards.
 */
package com.drarorix.cap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarorix.cap.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NumKeyBoards extends PopupWindow implements
		View.OnClickListener, View.OnLongClickListener {
	
	public final PopupWindow popupwindow;
	private EditText editText;
	private LayoutInflater inflater;
    private View popupwindow_view;
    private PopupWindow popupWindow;
    private Animation animation;
    private String editString;
    private StringBuffer stringBuffer;
    public View view;
    private Context context;
	
	 private Button backspace_button,ok_button,
             button0,button1,button2,button3,button4,button5,button6,button7,button8,button9,
             double_zero_button,point_button,clear_button;
	 
	 /**
	  * Decides how init fills the buffer and how backspaceData trims it. 1 strips currency
	  * formatting, 2 masks the field, and 3 copies the text unchanged. Any other value starts with
	  * an empty buffer.
	  */
	 private int keyboard_type;
	 private List<String> dataList;
	 
	@SuppressLint("NewApi")
	public NumKeyBoards(View view,Context context,EditText editText,int keyboard_type) {
		super(view);
		this.view = view;
		this.context = context;
		this.popupwindow = new PopupWindow(context);
		this.editText = editText;
		this.keyboard_type = keyboard_type;
		
		 init(view, context, editText, keyboard_type);
	}
	
	private void init(View view, Context context, EditText editText,
			int keyboard_type) {
		inflater = LayoutInflater.from(context);
		 editText.setInputType(InputType.TYPE_NULL); 
		 this.editString = editText.getText().toString();

		 stringBuffer = new StringBuffer();
		 popupwindow_view = inflater.inflate(R.layout.pay_keyboard,
                 null);

		 popupWindow = new PopupWindow(popupwindow_view,
				 LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		 // With the cursor hidden, the field only shows what inputData writes.
		 editText.setCursorVisible(false);
		 if(keyboard_type == 1){
			 // Example: a field showing "￥：1,234.50" fills the buffer with "123450", with the
			 // prefix, commas and dots removed.
			 editString = editString.replace("￥：", "").replace(",", "").replace(".","");
			 stringBuffer.append(editString);
		 }else if(keyboard_type ==2){
            editText.setTransformationMethod(
                   PasswordTransformationMethod.getInstance()); 
	    	 stringBuffer.append(editString);
		 }else if(keyboard_type == 3){
			 stringBuffer.append(editString);
		 }
		 
		 initComponent();
	}
	
	/**
	 * Labels button i with the shuffled digit at index i. The label, not the id, is what onClick
	 * appends.
	 */
	private void initData() {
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
	
	private void initComponent() {
       backspace_button = (Button) popupwindow_view.findViewById(R.id.backspace_button);
       backspace_button.setOnClickListener(this);
       // Backspace also takes long presses, which onLongClick uses to wipe the whole entry.
       backspace_button.setOnLongClickListener(this);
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
		// Moves one randomly chosen remaining digit per pass, so the ten labels form a random
		// order with each digit used once.
		do {
			Random rand = new Random();
			int index = rand.nextInt(stringBuff.length());
			buffer.append(stringBuff.charAt(index));
			stringBuff.delete(index, index + 1);
		} while (stringBuff.length() > 0);
		for (int i = 9; i >= 0; i--) {
			dataList.add(String.valueOf(buffer.charAt(i)));
		}
		return dataList;
	}
	
	@Override
	public void onClick(View v) {
		// 0 marks a digit key, -1 marks backspace and -3 marks OK. inputData's switch has no case
		// for -3, and dismiss has already run by then.
		int keyCodeId = 0;
		String text = "";
		switch (v.getId()) {
		case R.id.backspace_button:
			keyCodeId = -1;
			break;
		case R.id.ok_button:
			keyCodeId = -3;
			dismiss();
			break;
		default:
			break;
		}
		if (keyCodeId == 0) {
			text = ((Button) v).getText().toString();
			// The label is appended to the shared buffer, and inputData writes the full buffer
			// text rather than only the new digit. Example: buffer "12" plus key "3" writes "123".
			text = stringBuffer.append(text).toString();
		}
			inputData(text,keyCodeId);
		
	}
	
private void inputData(String text,int keyCodeId) {
	switch (keyCodeId) {
		case 0:
			editText.setText(text);
			break;
			
		case -1:
			backspaceData();
			break;
		case -2:
			clearData();
			break;
		default:
			break;
	}
	
}

	
  private void backspaceData() {
	  if(keyboard_type == 1){
		    // For type 1 the dots are removed before trimming. Example: "12.5" becomes "125",
		    // clearData empties the buffer and the field, and the field is then set to "12". An
		    // empty result changes nothing.
		    String string = stringBuffer.toString().replace(".","").trim();
		    String result=null;
		    if(string != null && !"".equals(string)&& string.length() != 0){
		        clearData();
		        stringBuffer.append(string);
		        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		        result = stringBuffer.toString();
		        editText.setText(result);
		    }
		  }else{
			// Other types drop the last character in place and show the rest. An empty buffer is
			// left as it is.
			if (stringBuffer.length() > 0) {
				editText.setText(stringBuffer.deleteCharAt(stringBuffer.length() - 1));}
		  }
	}
  
  private void clearData() {
	    stringBuffer.delete(0, stringBuffer.length());
	    if(keyboard_type == 1){
            editText.setText("");
	    }else{
	        editText.setText("");
	    }
	}
	
	/**
	 * Returns the buffer text without its last character, for example "1234" gives "123".
	 */
	private String returnResult() {
		String result=stringBuffer.toString();
		int len = result.length();
		if(len>=0){
			result = result.substring(0, len-1);
		}
		return result;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The inner popup, the one that show displays, is closed and set to null only while it is
		// showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	
	  /**
	   * Same formatting as the other keypad: the parsed value is grouped by thousands with at most
	   * len decimals. Example: ("1234.4", 0) uses "###,###" and gives "1,234".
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

	@Override
	public boolean onLongClick(View v) {
		// Swaps in a new empty buffer and blanks the field. Returning true consumes the long
		// press, so no ordinary click follows it.
		stringBuffer = new StringBuffer();
		editText.setText("");
		return true;
	}
	
}
