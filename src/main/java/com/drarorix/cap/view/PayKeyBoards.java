/*
 * Shows a custom numeric keypad in a popup at the bottom of the screen and writes each key press
 * into a given EditText, whose system soft keyboard is turned off. A constructor calls init, which
 * copies the field's current text into a shared StringBuffer, inflates the keypad layout into an
 * inner PopupWindow and, through initComponent, routes every key to onClick; show() then displays
 * that inner window. onClick turns the pressed key into a flag for inputData, which appends,
 * deletes or clears through formatSum, backspaceData and clearData; each of these edits the
 * StringBuffer and then sets the field's text. For keyboard_type 1 the buffer holds digits whose
 * last two are the decimals, and returnResult with formatMoney renders them as "￥：" plus a grouped
 * two-decimal amount. Other types show the buffer as it is, and type 2 masks it.
 */
package com.drarorix.cap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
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

/**
 * A single onClick serves all twelve keys. Backspace and ok are told apart by view id, and a digit
 * key is read from its label text.
 */
public class PayKeyBoards extends PopupWindow implements View.OnClickListener {

    /**
     * The four-argument constructor passes this view to the superclass as its content. The
     * five-argument constructor only stores it.
     */
    public View view;
    // 自定义键盘
    public final PopupWindow popupwindow;
    // 定义一个PopupWindow
    private PopupWindow popupWindow;
    // 文本内容
    private String editString;
    // 显示内容文本对象
    private EditText editText;
    // 动画效果
    private Animation animation;
    // 返回数据的list
    private List<String> dataList;
    // 框内内容的StringBuffer
    private StringBuffer stringBuffer;
    // 填充布局
    private LayoutInflater inflater;
    // 十个数字
    private Button button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9;
    // 确定按键
    private Button ok_button;
    // 回退键
    private Button backspace_button;
    // 清除键
    private Button clear_button;
    // 输入小数点
    private Button point_button;
    // 输入两个0
    private Button double_zero_button;

    // 上下文
    private Context context;

    // 此view是PopupWindow对应的view
    private View popupwindow_view;

    // 键盘类型 1：金额，保留两位小数 2：密码 3：普通文本
    private int keyboard_type;

    @SuppressLint("NewApi")
    public PayKeyBoards(View view, Context context2, EditText editText2, int keyboard_type2) {
        // Makes view the content of this outer window, while the keypad itself lives in the inner
        // popupWindow that init creates.
        super(view);
        this.view = view;
        this.context = context2;
        popupwindow = new PopupWindow(context);
        this.editText = editText2;
        this.keyboard_type = keyboard_type2;
        // init builds everything that show() and onClick rely on, so the object is ready for
        // show() as soon as the constructor returns.
        init(view, context2, editText2, keyboard_type2);
    }

    /**
     * With no explicit super call, this constructor uses PopupWindow's no-argument constructor, so
     * the outer window gets no content view.
     */
    public PayKeyBoards(View view, Context context2, EditText editText2, int keyboard_type2,
                        PopupWindow.OnDismissListener onDismissListener) {
        this.view = view;
        this.context = context2;
        popupwindow = new PopupWindow(context);
        this.editText = editText2;
        this.keyboard_type = keyboard_type2;
        init(view, context2, editText2, keyboard_type2);
        // Must come after init, because popupWindow is created there. The listener sits on the
        // inner window that show() displays, so it runs when dismiss() closes that window.
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * <p>
     * 函数名：init
     * 功能：初始化键盘
     * </p>
     */
    private void init(View view, Context context2, EditText editText2, int keyboard_type2) {
        // 填充键盘布局
        inflater = LayoutInflater.from(context2);
        // 禁止系统软键盘
        editText2.setInputType(InputType.TYPE_NULL);
        // Snapshot of the field's text at construction time, which becomes the starting content of
        // the buffer.
        editString = editText2.getText().toString();
        stringBuffer = new StringBuffer();

        popupwindow_view = inflater.inflate(R.layout.pay_keyboard, null);
        // The window fills the parent's width and wraps the keypad's height. The final true makes
        // it focusable.
        popupWindow = new PopupWindow(popupwindow_view, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // 实例化动画
        animation = AnimationUtils.loadAnimation(context2, R.anim.alpha_in);
        // 开始动画
        popupwindow_view.setAnimation(animation);
        // 将光标设置不可见
        editText2.setCursorVisible(false);
        // Strips the currency prefix, grouping commas and dot, so a field showing "￥：1,234.56"
        // starts the buffer as "123456". Later digits then extend that amount.
        if (keyboard_type2 == 1) {
            editString = editString.replace("￥：", "").replace(",", "").replace(".", "");
            stringBuffer.append(editString);
        } else if (keyboard_type2 == 2) {
            // 设置密码隐藏
            editText2.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            stringBuffer.append(editString);
        } else if (keyboard_type2 == 3) {
            // Types 2 and 3 start from the field's text unchanged, while any other type starts
            // with an empty buffer.
            stringBuffer.append(editString);
        }
        // 初始化组件
        initComponent();
    }

    /**
     * <p>
     * 函数名：initData
     * 功能：初始化数据
     * </p>
     */
    private void initData() {
        // 设置随机排列的数字
        dataList = gridviewList();
        // Requires initComponent to have run first, since the button fields are null before that.
        // Because onClick reads the label, the shuffled layout still enters the digit each button
        // shows.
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

    /**
     * <p>
     * 函数名：initComponent
     * 功能：初始化组件
     * </p>
     */
    private void initComponent() {
        // 退格键
        backspace_button = (Button) popupwindow_view
                .findViewById(R.id.backspace_button);
        // Backspace and ok share this listener with the digit keys. onClick tells them apart by
        // id.
        backspace_button.setOnClickListener(this);
        // 隐藏键
        ok_button = (Button) popupwindow_view
                .findViewById(R.id.ok_button);
        ok_button.setOnClickListener(this);

        // 数据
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

    /** PopupWindow显示的方法 */
    @SuppressLint("NewApi")
    public void show() {
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        // 点击空白处时
        popupWindow.setOutsideTouchable(true);
        // Focus lets the popup receive touches. Together with the outside-touchable flag, this
        // lets a tap outside the keypad close it.
        popupWindow.setFocusable(true);
        // Applies the background and flags just set to the window.
        popupWindow.update();
        // The anchor is the edited field, already in the screen's window; only its window token
        // and the bottom gravity matter here.
        popupWindow.showAtLocation(editText,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 数字键盘上面的数字会随机排列。
     */
    // 将随机排列的数字存入list
    private List<String> gridviewList() {
        // 用一个StringBuffer来专门弄数字
        StringBuffer temp = new StringBuffer();
        // Each loop pass picks one remaining character at random and deletes it from
        // stringBuffer2. The loop therefore runs exactly ten times, and temp ends as a permutation
        // of all ten digits with no repeats.
        String str = "1234567890";
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append(str);
        // 随机排序
        dataList = new ArrayList<String>();
        do {
            Random random = new Random();
            // nextInt(n) returns 0 to n-1, so s always indexes one of the characters still left.
            int s = random.nextInt(stringBuffer2.length());
            temp.append(stringBuffer2.charAt(s));
            stringBuffer2.delete(s, s + 1);
        } while (stringBuffer2.length() > 0);
        // 要反转一下
        for (int i = 9; i >= 0; i--) {
            // Reads temp from index 9 down to 0, so the list holds the permutation reversed. This
            // also replaces the dataList field as a side effect.
            dataList.add(String.valueOf(temp.charAt(i)));
        }
        return dataList;
    }

    @Override
    public void onClick(View v) {
        // Digit keys keep flag 0, which makes inputData append the label text.
        int flag = 0;
        switch (v.getId()) {
            case R.id.backspace_button:
                flag = -1;
                break;
            case R.id.ok_button:
                flag = -3;
                // The keypad closes first. The -3 flag then reaches inputData's default branch, so
                // the field text is left as it was.
                dismiss();
                break;
        }
        // The cast holds for every view this listener is registered on, since initComponent
        // attaches it only to Buttons.
        String onclickNum = ((Button) v).getText().toString();
        inputData(onclickNum, flag);
    }

    private void inputData(String num, int flag) {
        // -2 clears, -1 deletes one digit and 0 appends num. Any other value, such as ok's -3,
        // changes nothing.
        switch (flag) {
            case -2:
                // 清除
                clearData();
                break;
            case -1:
                // 回退
                backspaceData();
                break;
            case 0:
                // 输入数字并格式化显示
                String fomartResult = formatSum(num);
                editText.setText(fomartResult);
                // Moves the caret to the end, since the cursor is hidden and typing always extends
                // the text.
                editText.setSelection(fomartResult.length());
                break;
            default:
                break;
        }
    }

    /** 删除键所做的动作。 */
    private void backspaceData() {
        // For example, a buffer of "12.34" gives deleteDot "1234". clearData shows "￥：0.00", the
        // buffer becomes "123", and returnResult shows "￥：1.23".
        if (keyboard_type == 1) {
            String deleteDot = stringBuffer.toString().replace(".", "").trim();
            if (deleteDot == null || "".equals(deleteDot)
                    || deleteDot.length() == 0) {
                return;
            }
            clearData();
            stringBuffer.append(deleteDot);
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            if (stringBuffer.length() == 0) {
                // Deleting the last remaining digit leaves the "￥：0.00" that clearData just set.
                return;
            }
            String result = returnResult();
            editText.setText(result);
        } else {
            if (stringBuffer.length() > 0) {
                // deleteCharAt returns the same buffer, so the field receives the shortened buffer
                // directly as its text.
                editText.setText(stringBuffer.deleteCharAt(stringBuffer.length() - 1));
            }
        }
    }

    private void clearData() {
        // Empties the buffer, so the next digit starts a new value.
        stringBuffer.delete(0, stringBuffer.length());
        if (keyboard_type == 1) {
            editText.setText("￥：0.00");
        } else {
            editText.setText("");
        }
    }

    /**
     * 格式化金额或者其它用键盘输入的情况
     */
    // 格式化结果并返回
    private String formatSum(String num) {
        // The digit is appended first, so the length checks below count it.
        stringBuffer.append(num);
        String result;
        // 表示金额的情况
        if (keyboard_type == 1) {
            if (stringBuffer.length() == 0) {
                // Only reachable when num is empty, since any appended character makes the length
                // at least 1.
                result = "￥：0" + ".00";
            } else if (stringBuffer.length() == 1) {
                // A single digit is hundredths, so "5" shows as "￥：0.05".
                result = "￥：0" + ".0" + stringBuffer.toString();
            } else if (stringBuffer.length() == 2) {
                // Two digits fill the decimals, so "12" shows as "￥：0.12".
                result = "￥：0" + "." + stringBuffer.toString();
            } else {
                // From three characters on, returnResult takes over, so "123" shows as "￥：1.23".
                result = returnResult();
            }
        }
        else {
            // 密码或其它类型
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * 将已输入的数字格式化为金额并返回
     */
    private String returnResult() {

        String toString = stringBuffer.toString();
        // The buffer may still hold the dot inserted by the previous call. Stripping it turns
        // "1.234" into "1234", which then formats as "12.34".
        String deleteResult = toString.replace(".", "");

        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append(deleteResult);
        int stringLength = stringBuffer.length();
        // Pads a single digit to two, so the dot goes in at index 0 rather than -1.
        if (stringLength == 1) {
            stringBuffer.insert(0, "0");
            stringLength++;
        }
        // Puts the dot before the last two digits and leaves the dotted value in the buffer for
        // the next call.
        toString = stringBuffer.insert(stringLength - 2, ".").toString();
        // formatMoney drops trailing zeros, so "10.00" comes back as "10" and "10.50" as "10.5".
        // The checks below restore two decimals.
        toString = "￥：" + PayKeyBoards.formatMoney(toString, 2);
        int indexOf = toString.indexOf(".") + 1;
        // indexOf returns -1 when there is no dot, so indexOf is 0 here. "￥：10" becomes "￥：10.00".
        if (indexOf == 0) {
            toString = toString + ".00";
        } else {
            String point = toString.substring(indexOf);
            // A single decimal is padded, so "￥：10.5" becomes "￥：10.50".
            if (point.length() == 1) {
                toString = toString + "0";
            }
        }
        return toString;
    }

    // 销毁键盘
    @Override
    public void dismiss() {
        // Closes the outer window. The inner keypad window is closed next, only if it is showing,
        // and the field is then set to null.
        super.dismiss();
        if (popupWindow != null && (popupWindow.isShowing())) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        Log.e("$$$$$$$$$$$$$$$$$$$$$", "################销毁键盘");
    }

    /**
     * <p>
     * 函数名：formatMoney
     * 功能：格式化钱
     * </p>
     */
    public static String formatMoney(String s0, int digit) {
        String result = "";
        // Null or empty input returns "" without parsing.
        if (s0 != null && s0.length() >= 1) {
            // trim allows surrounding spaces. Non-numeric text makes parseDouble throw
            // NumberFormatException.
            double s1 = Double.parseDouble(s0.trim());
            NumberFormat formater = null;
            if (digit == 0) {
                // With digit 0 the value is shown with grouping only, for example 1234567 as
                // "1,234,567".
                formater = new DecimalFormat("###,###");
            } else {
                StringBuffer buff = new StringBuffer();
                buff.append("###,###.");
                for (int i = 0; i < digit; i++) {
                    buff.append("#");
                }
                // For digit 2 the pattern is "###,###.##". The optional '#' drops trailing zeros,
                // so 1234.5 shows as "1,234.5". Separators follow the default locale.
                formater = new DecimalFormat(buff.toString());
            }
            result = formater.format(s1);
        }

        return result;
    }

}
