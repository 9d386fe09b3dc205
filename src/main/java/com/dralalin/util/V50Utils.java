/*
 * Holds the what-codes that terminal events are posted to a Handler with, plus helpers for the
 * terminal. The helpers send a command, unwrap its reply, trim reply data, post messages and build
 * an encrypted PIN block. getReturnValue and getStatusValue share one path. Each frames the
 * command with the fixed pass "11111111", sends it over CBApplication's Bluetooth connection,
 * unwraps the reply with that same pass, and checks for status word "00".
 */
package com.dralalin.util;

import android.os.Handler;
import android.os.Message;

import com.dralalin.app.CBApplication;
import com.dralalin.connection.BluetoothConnection;
import com.example.JniClient;

/**
 * v50与手机交互基本指令，不室友操作区分
 *
 */
public class V50Utils {
    /**
     * 初始化成功
     */
    public static final int INIT_SUCCESS = 1000;
    /**
     * 初始化失败
     */
    public static final int INIT_FAIL = 1001;
    /**
     * 更新中
     */
    public static final int UPDATING = 1002;
    /**
     * 更新成功
     */
    public static final int UPDATE_COMPLETE = 1003;
    /**
     * 磁条卡刷卡成功
     */
    public static final int START_MAGNETIC_SUCCESS = 1004;
    /**
     * IC卡刷卡成功
     */
    public static final int START_IC_SUCCESS = 1005;
    /**
     * 开始刷卡失败
     */
    public static final int START_POS_FAIL = 1006;
    /**
     * 等待刷卡
     */
    public static final int WAITING_FOR_CARD = 1007;
    /**
     * 等待输入密码
     */
    public static final int WAITING_FOR_PASSWORD = 1008;
    /**
     * 取消刷卡成功
     */
    public static final int CANCEL_POS_SUCCESS = 1009;
    /**
     * 取消刷卡失败
     */
    public static final int CANCEL_POS_FAIL = 1010;
    /**
     * 获取SN成功
     */
    public static final int GET_SN_SUCCESS = 1011;
    /**
     * 获取SN失败
     */
    public static final int GET_SN_FAIL = 1012;
    /**
     * 获取卡号成功
     */
    public static final int GET_CARDNUM_SUCCESS = 1013;
    /**
     * 获取卡号失败
     */
    public static final int GET_CARDNUM_FAIL = 1014;
    /**
     * 获取卡号timeout
     */
    public static final int GET_CARDNUM_WAIT = 1015;
    /**
     * 写卡失败
     */
    public static final int WRITE_IC_FAIL = 1016;
    /**
     * 做IC成功
     */
    public static final int IC_PAY_SUCCESS = 1017;
    /**
     * 做IC失败
     */
    public static final int IC_PAY_FAIL = 1018;

    /**
     * 清空IC卡区数据成功
     */
    public static final int IC_PAY_FLUSHES = 1019;

    /*
       清空IC卡区数据成功
     */
    public static final int GET_FLUSHES_SUCCESS = 1020;

    /*
       清空IC卡区数据失败
     */
    public static final int GET_FLUSHES_FAIL = 1021;


    /**
     * Returns the payload only when the status is "00" and the payload is non-empty. A missing
     * reply, a failed unwrap, another status and an empty payload all give null, so callers cannot
     * tell these cases apart.
     */
    public static byte[] getReturnValue(String hex) {
        // 传递一个指令码即可
        String pass = "11111111";
        byte[] data = OperationUtils.generate(hex, pass);
        BluetoothConnection connection = CBApplication.getInstance().getConnection();
        byte[] result = new NetRequestUtil().sendData(data, connection);

        if (result == null) {
            return null;
        }
        // Unwrapping uses the same pass as generate; the two must match.
        byte[] message = MessageDataUtil.getReviceMessage(result, pass);
        if (message == null) {
            return null;
        }
        // 判断状态为, 读取文件夹指令

        if ("00".equals(MessageDataUtil.getStatusWord(message))) {
            byte[] messageInfo = MessageDataUtil.getMessageInfo(message);
            // An empty payload is reported as null, the same as a failure.
            if (messageInfo.length == 0) {
                messageInfo = null;
            }
            return messageInfo;

        } else {
            return null;
        }
    }

    /**
     * True only for status "00"; "ff" and any other status give false.
     */
    public static boolean getStatusValue(String hex) {
        // 传递一个指令码即可
        String pass = "11111111";
        byte[] data = OperationUtils.generate(hex, pass);
        BluetoothConnection connection = CBApplication.getInstance().getConnection();
        byte[] result = new NetRequestUtil().sendData(data, connection);
        if (result == null) {
            return false;
        }
        byte[] message = MessageDataUtil.getReviceMessage(result, pass);
        if (message == null) {
            return false;
        }
        // 判断状态为, 只判断成功失败 不关注返回数据
        if ("00".equals(MessageDataUtil.getStatusWord(message))) {
            return true;
        } else if ("ff".equals(MessageDataUtil.getStatusWord(message).toLowerCase())) {
            return false;
        }
        return false;
    }

    /**
     * 除去第一个06 从第二位之后
     *
     * @param result
     * @return
     */
    public static byte[] getInfoByte(byte[] result) {
        // Drops the first byte, e.g. {06, 12, 34} becomes {12, 34}. An empty array makes the size
        // -1 and throws NegativeArraySizeException.
        byte[] b = new byte[result.length - 1];
        System.arraycopy(result, 1, b, 0, b.length);
        return b;
    }

    /**
     * 去除空格及开头两位
     *
     * @param info
     * @return
     */
    public static String formatReturnInfo(String info) {
        // For example "06 12 34" becomes "061234" and then "1234". Input with fewer than two
        // characters after removing spaces throws.
        return info.replace(" ", "").substring(2);
    }

    /**
     * 带对象
     *
     * @param mHandler
     * @param what
     * @param obj
     */
    public static void sendMessage(Handler mHandler, int what, Object obj) {
        // Message.obtain takes a message from Android's pool; the Handler delivers it on its own
        // thread.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * 无对象
     *
     * @param mHandler
     * @param what
     */
    public static void sendMessage(Handler mHandler, int what) {
        // Same as the other overload, but obj is left unset.
        Message msg = Message.obtain();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    public static String getEncodePin(String xarpwd, String cardNum,String pinKey) {
        int length = cardNum.length();
        // Takes the 12 digits just before the last digit of the card number. For a 19-digit
        // number, substring(6, 18) is taken. Numbers shorter than 13 characters throw.
        String PAN=cardNum.substring(length - 12 - 1, length - 1);
        PAN="0000"+PAN;
        // With a six-character xarpwd this is 16 characters, the same as the "0000"-prefixed PAN
        // it is combined with.
        String PIN_BLOCK ="06"+ xarpwd +"FFFFFFFF";
        // The PAN field and PIN block are combined with ByteUtils.yihuo, and the result is
        // encrypted natively with pinKey.
        String value = ByteUtils.yihuo(PAN, PIN_BLOCK);
        byte[] encode = JniClient.EncodeData(value, pinKey, "1", "0");
        // The result is returned as hex with the spaces removed.
        return ByteUtils.getHexStr(encode).replace(" ", "").trim();
    }
}
