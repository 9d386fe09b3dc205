/*
 * Static helpers for talking to a POS terminal over the app's Bluetooth connection. They cover
 * hex-formatting strings, checking the network, downloading an update file over HTTP and pushing
 * it to the terminal, reading the CPU ID, and encrypting values through JniClient. The update path
 * runs in order: beginDownloadPos saves the HTTP body to external storage and records its file
 * name in CBApplication. beginUpgrade then reads that same file back, sends it to the terminal as
 * framed packets, and finishes with EOT and a closing packet. The outcome goes to the caller's
 * Handler as UPDATE_COMPLETE or INIT_FAIL.
 */
package com.dralalin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.dralalin.app.CBApplication;
import com.dralalin.connection.BluetoothConnection;
import com.example.JniClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具
 *
 */
public class Tools {

    /**
     * 构建要发送的数据
     * @Title: formatSendData
     * @param str
     * @return
     */
    public static String formatSendData(String str) {
        // Dots are removed before the length is measured, so the prefix counts only what is sent.
        // For example "1.23" becomes "123", "%2s" of 3 gives " 3", which becomes "03", and the
        // result is "03 " followed by the hex of the bytes. Lengths over 99 give a three-digit
        // prefix.
        str = str.replace(".", "");
        String len = String.format("%2s", str.length()).replace(" ", "0");
        return (len + " " + ByteUtils.getHexStr(str.getBytes())).toString();
    }

    /**
     * Same dot stripping as formatSendData, but returns only the hex of the bytes with no length
     * prefix.
     */
    public static String formatSendDataNotLength(String str) {
        str = str.replace(".", "");
        return ByteUtils.getHexStr(str.getBytes());
    }

    /**
     * 检测网络
     * @Title: goodNet
     * @param mContext
     * @return
     */
    public static boolean goodNet(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or the active one reports itself
        // unavailable.
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Does blocking HTTP and Bluetooth I/O on the calling thread, so on Android it must run off
     * the main thread. Any exception here or in beginUpgrade ends in the catch below and reports
     * INIT_FAIL.
     */
    public static void beginDownloadPos(final Handler mHandler, String posUrl, String pass) {
        // 根据服务器返回的参数下载Pos更新文件
        try {
			URL url = new URL(posUrl);
			HttpURLConnection HttpConn = (HttpURLConnection) url
					.openConnection();
			// 设置请求超时时间
			HttpConn.setConnectTimeout(5 * 1000);
			HttpConn.setDoInput(true);
			// Only HTTP 200 is accepted; every other code reports failure without reading the
			// body.
			int code = HttpConn.getResponseCode();
			if (code == 200) {// 获取从服务器发送过来的流
				InputStream is = HttpConn.getInputStream();
				if (null != is) {
					// 创建文件
					File tempFile = new File(Environment
							.getExternalStorageDirectory(), posUrl
							.substring(posUrl.lastIndexOf("/") + 1));

					// The file name is the text after the last "/" of the URL, e.g.
					// ".../pos/v2.bin" gives "v2.bin". It is stored in CBApplication because
					// beginUpgrade looks the file up again by that name.
					CBApplication.getInstance().setFileNameForUpdate(posUrl.substring(posUrl.lastIndexOf("/") + 1));

					// An old file of the same name is deleted so the new download starts from an
					// empty file.
					if (tempFile.exists()) {
						tempFile.delete();
					}
					tempFile.createNewFile();
					// 文件写入输入流
					BufferedInputStream bis = new BufferedInputStream(is);
					FileOutputStream fos = new FileOutputStream(tempFile);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					byte[] buffer = new byte[1024];
					int length;
					while ((length = bis.read(buffer)) != -1) {
						bos.write(buffer, 0, length);
					}
					// All streams are closed before beginUpgrade so the whole file is on disk when
					// it is read back.
					bos.flush();
					bos.close();
					fos.flush();
					fos.close();
					is.close();
					bis.close();

					// The upgrade runs synchronously right after the download, using the same
					// pass.
					beginUpgrade(mHandler, pass);
				} else {
					// 下载失败
					V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
				}
			} else {
				// 下载失败
				V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
			}
        } catch (Exception e) {
            // Also catches runtime errors from beginUpgrade, such as a substring on a reply
            // shorter than two hex characters, and turns them into INIT_FAIL.
            e.printStackTrace();
            // 下载失败
            V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
        }

    }

    /**
     * 开始升级
     */
    private static void beginUpgrade(final Handler mHandler, String pass) {
        // 发送指令A2
        String hex = "A2";
        // 生成指令
        byte[] sendData = OperationUtils.generate(hex, pass);
        // Any non-null reply with non-empty hex counts as success for command A2; its content is
        // not checked.
        byte[] resultA2 = new NetRequestUtil().sendData(sendData, CBApplication.getInstance().getConnection());

        if (resultA2 != null && !TextUtils.isEmpty(ByteUtils.getHexStr(resultA2))) {
            // 成功后,下发开始下载指令
            byte[] resultOpen = new NetRequestUtil().receiveDataAndOpenDownload(CBApplication.getInstance().getConnection());
            // 成功后准备下载
            String resultStr = ByteUtils.getHexStr(resultOpen).replace(" ", "");
            // Proceeds only when the last reply byte of the open-download step is 0x43.
            if (TextUtils.equals(resultStr.substring(resultStr.length() - 2), "43")) {
                String fileName = CBApplication.getInstance().getFileNameForUpdate();
                // 开始下载
                // 从文件中获得字节数组
                byte[] streamData = ByteUtils.getStreamByFile(Environment.getExternalStorageDirectory().getPath(), fileName);

                // 存放分包数据 首包长度为128 其余每包长度为248
                Map<Integer, byte[]> map = new HashMap<Integer, byte[]>();
                // 首包为128长度

                byte[] data = new byte[128];
                // 文件名称转换
                byte[] data_name = fileName.getBytes();
                // 文件长度转换
                byte[] data_len = ByteUtils.converLongToBytes(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + fileName).length());

                // Header packet layout: the file name from offset 0, one zero byte, then the
                // length bytes. For "a.bin" the name fills 0–4, byte 5 stays 0, and the length
                // starts at 6. Name plus one plus length must fit in 128 bytes or arraycopy
                // throws.
                System.arraycopy(data_name, 0, data, 0, data_name.length);
                System.arraycopy(data_len, 0, data, data_name.length + 1, data_len.length);

                // 放入第一个
                map.put(0, data);
                // 其余数据按248长度分包, 下标从1开始
                int times = streamData.length / 248;
                // Each full 248-byte slice becomes packet i+1. For a 600-byte file times is 2, so
                // packets 1 and 2 take bytes 0–495.
                for (int i = 0; i < times; i++) {
                    byte[] data_cutting1 = new byte[248];
                    // 进行赋值
                    System.arraycopy(streamData, i * 248, data_cutting1, 0, 248);
                    map.put(i + 1, data_cutting1);
                }
                // 判断是否还有剩余数据, 有则再添加一个包
                if (streamData.length > times * 248) {
                    // The remainder goes in one more packet that is zero-padded to 248. In the
                    // 600-byte example, 104 bytes go into packet 3.
                    byte[] data_cutting2 = new byte[248];
                    // 进行赋值
                    System.arraycopy(streamData, times * 248, data_cutting2, 0, streamData.length - (times * 248));
                    map.put(times + 1, data_cutting2);
                }
                // 标记
                boolean isSuccess = true;
                // Keys run without gaps from 0, so map.size() visits every packet in order.
                for (int i = 0; i < map.size(); i++) {
                    // 进行数据下载 返回结果为06代表正确
                    // 构建发送数据的数组 为133或253
                    byte[] data_send;
                    // Frame size is 1 header byte + 2 sequence bytes + payload + 2 CRC bytes:
                    // 1+2+128+2=133 for the first packet and 1+2+248+2=253 for the others.
                    if (i == 0) {
                        // 首包
                        data_send = new byte[133];
                    } else {
                        data_send = new byte[253];
                    }
                    // 包序号及其反码
                    byte _A = (byte) formatSendData(i);
                    // The sequence byte is the index mod 256, followed by its bitwise complement.
                    // For example i=300 gives 0x2C and 0xD3.
                    byte _B = (byte) ~_A;

                    byte[] data_first = new byte[]{_A, _B};
                    // The CRC covers only the payload, not the header or the sequence bytes.
                    byte[] data_last = ByteUtils.intToByte(ByteUtils.getCRC(map.get(i)), 2);
                    // 进行数组赋值
                    if (i == 0) {
                        // 首包
                        data_send[0] = 0x01;
                        System.arraycopy(data_first, 0, data_send, 1, data_first.length);
                        System.arraycopy(map.get(i), 0, data_send, 3, map.get(i).length);
                        // The CRC goes right after the payload at 3+128=131.
                        System.arraycopy(data_last, 0, data_send, 131, data_last.length);

                    } else {
                        data_send[0] = 0x02;
                        System.arraycopy(data_first, 0, data_send, 1, data_first.length);
                        System.arraycopy(map.get(i), 0, data_send, 3, map.get(i).length);
                        // For data packets the CRC sits at 3+248=251.
                        System.arraycopy(data_last, 0, data_send, 251, data_last.length);
                    }
                    // Each packet waits for its own reply. The first reply whose last byte is not
                    // 06 stops the loop and fails the update.
                    byte[] result = new NetRequestUtil().sendDataForDownload(data_send, CBApplication.getInstance().getConnection());
                    String result_str = ByteUtils.getHexStr(result).replace(" ", "");
                    String data_lastOne = result_str.substring(result_str.length() - 2);
                    // 返回06代表正确
                    if (!TextUtils.equals(data_lastOne, "06")) {
                        // 如果有一个返回非06 则失败 并且停止循环
                        isSuccess = false;
                        break;
                    }
                }
                // 成功继续进行
                if (isSuccess) {
                    // 发送结束命令EOT等待回复
                    byte[] data_sendEOT = new byte[1];
                    // 0x04 is sent once, after every packet has been acknowledged.
                    data_sendEOT[0] = 0x04;
                    byte[] result = new NetRequestUtil().sendDataForDownload(data_sendEOT, CBApplication.getInstance().getConnection());
                    String result_str = ByteUtils.getHexStr(result).replace(" ", "");
                    String data_lastOne = result_str.substring(result_str.length() - 2);
                    // 06代表成功
                    if (TextUtils.equals(data_lastOne, "06")) {
                        // 发送结束命令 数据为1 0 0
                        byte[] data_send = new byte[133];
                        // Closing packet: a 133-byte frame with header 0x01, sequence 0 and
                        // complement 0xFF; the payload and CRC bytes stay zero.
                        data_send[0] = 0x01;
                        byte _A = (byte) 0;
                        byte _B = (byte) ~_A;

                        data_send[1] = _A;
                        data_send[2] = _B;

                        byte[] resultEnd = new NetRequestUtil().sendDataForDownload(data_send, CBApplication.getInstance().getConnection());
                        String result_strEnd = ByteUtils.getHexStr(resultEnd).replace(" ", "");
                        String data_lastOneEnd = result_strEnd.substring(result_strEnd.length() - 2);
                        // 返回06代表结束命令执行成功
                        if (!TextUtils.equals(data_lastOneEnd, "06")) {
                            // 返回非06 则失败
                            isSuccess = false;
                        }
                    } else {
                        // A reply to EOT that does not end in 06 fails the update.
                        isSuccess = false;
                    }

                }
                // 成功继续进行
                if (isSuccess) {
                    // 通知更新控件 更新结束
                    V50Utils.sendMessage(mHandler, V50Utils.UPDATE_COMPLETE);

                } else {
                    // 下载失败
                    V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
                }

            } else {
                // 下载失败
                V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
            }
        } else {
            // 下载失败
            V50Utils.sendMessage(mHandler, V50Utils.INIT_FAIL, "POS更新失败");
        }
    }

    /**
     * 取数据对256的余数
     * @Title: formatSendData
     * @param num
     * @return
     */
    private static int formatSendData(int num) {
        // For non-negative num this is num mod 256, e.g. 513 - 2*256 = 1.
        return num - num / 256 * 256;
    }

    /**
     * 得到cpu号
     */
    public static String getCpuID(String pass) {
        String hexRes = "B5";
        // 传递一个指令码即可
        byte[] ba = OperationUtils.generate(ByteUtils.getHexStr(ByteUtils.getByteByNoSpli(hexRes)), pass);
        BluetoothConnection connection = CBApplication.getInstance().getConnection();
        byte[] result = new NetRequestUtil().sendData(ba, connection);
        // Returns null when the terminal gives no reply; otherwise MessageDataUtil parses the CPU
        // ID with the same pass.
        if (result == null) {
            return null;
        }
        return MessageDataUtil.getPosCpuID(result, pass);
    }

    /**
     * 数据加密
     * @param value
     * @param pinkey
     * @return
     */
    public static String encode(String value, String pinkey) {
        // Null or empty input returns "" without calling the native encoder.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] encodeData = JniClient.EncodeData(value, pinkey, "1", "0");
        // The encrypted bytes are returned as one hex string with the spaces removed.
        return ByteUtils.getHexStr(encodeData).replace(" ", "").trim();
    }

    /**
     * 获取实体的十六进制长度
     */
    public static String getHexLenthByString(String msg) {
        String resultString = "";
        if (TextUtils.isEmpty(msg)) {
            resultString = "00";
        } else {
            // Counts space-separated tokens and writes the count in hex padded to two digits. For
            // example "01 02 0A" gives 3, which becomes "03", and 20 tokens give "14". Counts
            // above 255 give three digits.
            resultString = Integer.toHexString(msg.split(" ").length);
            if (resultString.length() == 1) {
                resultString = "0" + resultString;
            }
        }
        return resultString;
    }

    /**
     * 不为空时返回带空格的、为空时返回带两个零的字符串
     */
    public static String getHexByStringNotEmpty(String msg) {
        String resultString = "";
        if (TextUtils.isEmpty(msg)) {
            // An empty field becomes the placeholder "00 "; otherwise the value gets a trailing
            // space so that joined fields stay separated.
            resultString = "00 ";
        } else {
            resultString += msg + " ";
        }
        return resultString;
    }

    /**
     * 不为空时返回带空格的字符串
     */
    public static String getHexByString(String msg) {
        String resultString = "";
        if (TextUtils.isEmpty(msg)) {
            // Unlike getHexByStringNotEmpty, an empty field yields "" and is left out entirely.
            return "";
        }
        resultString += msg + " ";
        return resultString;
    }
}
