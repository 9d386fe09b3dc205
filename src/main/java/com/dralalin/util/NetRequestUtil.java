/*
 * Sends request bytes on a BluetoothConnection's output stream, then reads the reply from its
 * input stream one byte at a time. Each method ends the read by its own rule: a two-byte length
 * prefix, a tail of 0x43 bytes, or a 0x06 byte or a 0x18 0x18 pair. Each method returns the bytes
 * read, or null when reading fails.
 */
package com.dralalin.util;

import android.text.TextUtils;

import com.dralalin.connection.BluetoothConnection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetRequestUtil {

	/**
	 * 发送消息
	 * @param data
	 * @param blueConn
	 * @return
	 * byte[]
	 */
	public byte[] sendData(byte[] data, BluetoothConnection blueConn) {
		byte[] result = null;
		try {
			// 发送数据
			BufferedOutputStream bos = new BufferedOutputStream(blueConn.getOutputStream());
			bos.write(data);
			bos.flush();
			// 接收数据
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			ByteArrayOutputStream bao1 = new ByteArrayOutputStream();
			InputStream in = blueConn.getInputStream();
			int rData = 0;
			Integer pData = null;
			int count = 0;
			// Both buffers get the same bytes, but bao1 is decoded only at count 2, giving the
			// number of bytes expected after the prefix; a prefix decoding to 5 ends the loop at
			// count 7, so all 7 bytes are returned.
			do {
				rData = in.read();
				bao1.write(rData);
				bao.write(rData);
				count++;
				if (count == 2) {
					pData = MessageDataUtil.getInt(bao1.toByteArray());
				}
			} while (pData == null || pData != count - 2);
			result = bao.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}
	/**
	 * 接收数据，直到收到连续的0x43结束
	 * 
	 * @param blueConn
	 * @return
	 *         byte[]
	 */
	public byte[] receiveDataAndOpenDownload(BluetoothConnection blueConn) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		InputStream in = blueConn.getInputStream();
		int count = 0;
		String dataStr_three;
		do {
			try {
				int rData = 0;
				rData = in.read();
				bao.write(rData);
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
			String dataStr = ByteUtils.getHexStr(bao.toByteArray()).replace(" ", "");
			String dataStr_one = dataStr.substring(dataStr.length() - 2);
			dataStr_three = "";
			if (dataStr.length() > 5) {
				dataStr_three = dataStr.substring(dataStr.length() - 6);
			}

			if (TextUtils.equals(dataStr_one, "43")) {
				count++;
			}
		} while (!(count > 5 && TextUtils.equals(dataStr_three, "434343")));
		return bao.toByteArray();
	}
	/**
	 * 发送消息 Describe: Return:
	 * 
	 * @param data
	 * @return
	 *         byte[]
	 */
	public byte[] sendDataForDownload(byte[] data, BluetoothConnection blueConn) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(blueConn.getOutputStream());
			bos.write(data);
			bos.flush();
			// 接收数据
			// 循环读取数据
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			InputStream in = blueConn.getInputStream();

			int rData = 0;
			String dataStr_one;
			String dataStr;
			// Stops on a byte read as 06, or sooner through the break when the last two bytes read
			// as 1818; either terminator stays in the returned array.
			do {
				try { 
					rData = in.read();
					bao.write(rData);
				} catch (Throwable t) {
					t.printStackTrace();
					return null;
				}
				dataStr = ByteUtils.getHexStr(bao.toByteArray()).replace(" ", "");
				dataStr_one = dataStr.replace(" ", "").substring(dataStr.length() - 2);
				if (dataStr.length() > 3 && TextUtils.equals(dataStr.substring(dataStr.length() - 4), "1818")) {
					break;
				}

			} while (!TextUtils.equals(dataStr_one, "06"));
			return bao.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
