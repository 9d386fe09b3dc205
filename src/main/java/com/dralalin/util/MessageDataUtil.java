/*
 * Parses and checks framed response packets from a device, and builds XOR checksums and zero
 * padding for byte data. A packet starts with a two-byte big-endian length that counts the body
 * plus a trailing XOR checksum byte, so a whole packet is length + 2 bytes. The readers check the
 * outer checksum with effectData, take the body after the header and DES-decrypt it. Every reader
 * except getDecodeMessage then checks the decrypted packet's own checksum. A reader takes the
 * status byte at index 2 and reads the payload that follows it. The String overloads apply the
 * same XOR rule to space-separated hex text.
 */
package com.dralalin.util;

import com.dralalin.bean.BankCardMagneticInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * 接收数据解析工具类
 */
public class MessageDataUtil {
	/**
	 * 将指令发送后，接收到的数据解密处理后的数据
	 * 
	 * @param data
	 *            返回的数据
	 * @param pass
	 *            解密的密码
	 * @return 解密处理后的数据
	 */
	public static byte[] getReviceMessage(byte[] data, String pass) {
		// d stays null on any failure: bad outer checksum, unusable length header, decryption
		// error or bad inner checksum.
		byte[] d = null;
		if (effectData(data)) {
			byte[] t = null;
			try {
				// The length counts the checksum, so length - 1 is the encrypted body. For
				// example, length 9 gives 8 body bytes at indices 2 to 9, with the checksum at
				// index 10. A negative length throws here and ends in null.
				t = new byte[getMessageLength(data) - 1];
			} catch (Exception e) {
				return d;
			}
			System.arraycopy(data, 2, t, 0, t.length);
			try {
				d = DESUtil.decrypt(t, pass.getBytes());

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The plaintext carries its own length header and XOR checksum. A mismatch, or a null
			// d after a failed decrypt, is rejected.
			if (!effectData(d)) {
				d = null;
			}
		}
		return d;
	}
	
	/**
	 * @Description: 获取pos版本号
	 * @param data
	 * @param pass
	 * @return
	 */
	public static String getPosVersion(byte[] data, String pass){
		String posVersion = null;
		byte[] reviceMessage = getReviceMessage(data, pass);
		// Only status "00" yields a version. Any other status, or a packet that could not be
		// decoded, gives null.
		if(reviceMessage != null && "00".equals(getStatusWord(reviceMessage))){
			byte[] messageInfo = getMessageInfo(reviceMessage);
			// The bytes are decoded with the platform default charset.
			posVersion = new String(messageInfo);
		}
		return posVersion;
	}

	/**
	 * 获取解析数据后的状态字
	 * 
	 * @param data
	 *            接收到的数据
	 * @return 状态字
	 */
	public static String getStatusWord(byte[] data) {
		byte[] d = new byte[1];
		// Index 2 is the first byte after the two-byte length header, so data must hold at least 3
		// bytes.
		System.arraycopy(data, 2, d, 0, 1);
		return ByteUtils.getHexStr(d).trim();
	}

	public static String getStatusWordBeforeEncode(byte[] data) {
		// This relies on getDecodeMessage, which uses a fixed key and skips the inner checksum
		// check.
		byte[] message = getDecodeMessage(data);
		return message == null ? null : getStatusWord(message);
	}

	/**
	 * 获取已解密但未处理的数据
	 * 
	 * @param data
	 *            接收到的数据
	 * @return 解密处理后的数据
	 */
	public static byte[] getDecodeMessage(byte[] data) {
		byte[] d = null;
		if (effectData(data)) {
			byte[] t = null;
			try {
				t = new byte[getMessageLength(data) - 1];
			} catch (Exception e) {
				return d;
			}
			System.arraycopy(data, 2, t, 0, t.length);
			try {
				// The key is a fixed literal rather than a caller's key. Unlike getReviceMessage,
				// the decrypted result is returned without checking its checksum.
				d = DESUtil.decrypt(t, "11111111".getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	/**
	 * 获取状态字之后的信息内容
	 * 
	 * @param data
	 *            解密处理后的数据
	 * @return 信息内容
	 */
	public static byte[] getMessageInfo(byte[] data) {
		int messageLength = getMessageLength(data);
		// The length L counts the status byte, the payload and the checksum, so the payload is L -
		// 2 bytes. For example, L = 6 gives 4 payload bytes at indices 3 to 6, with the checksum
		// at index 7.
		byte[] reviceMessage = new byte[messageLength - 2];
		System.arraycopy(data, 3, reviceMessage, 0, reviceMessage.length);
		return reviceMessage;
	}

	/**
	 * 获取输入指令解析处理后的输入信息
	 * 
	 * @param data
	 *            接收到的数据
	 * @param pass
	 *            解密的秘钥
	 * @return 解析处理后的输入信息
	 */
	public static String getInput(byte[] data, String pass) {
		String result = null;
		if (effectData(data)) {
			byte[] t = null;
			try {
				t = new byte[getMessageLength(data) - 1];
			} catch (Exception e) {
				return result;
			}

			System.arraycopy(data, 2, t, 0, t.length);

			byte[] d = null;
			try {
				d = DESUtil.decrypt(t, pass.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (effectData(d)) {
				// Status 0x00 means input was entered, and 0xff maps to "cancel". Any other status
				// returns null.
				if (d[2] == 0x00) {
					int dTotalNum = getMessageLength(d);
					// d32 starts at the status byte, so its first two bytes are d[2] and d[3].
					byte[] d32 = new byte[dTotalNum - 1];
					System.arraycopy(d, 2, d32, 0, d32.length);

					byte[] dd32 = new byte[2];
					if (d32.length >= 2) {
						System.arraycopy(d32, 0, dd32, 0, dd32.length);
						int changdu = ByteUtils.bytesToInt2B(dd32);
						byte[] input = new byte[changdu];
						// The entered text begins at d[4], right after the two bytes read as its
						// length.
						System.arraycopy(d32, 2, input, 0, input.length);
						result = new String(input);
					}
				} else if (d[2] == (byte) 0xff) {
					result = "cancel";
				}
			}

		}
		return result;
	}

	/**
	 * 获取磁条信息
	 * 
	 * @param data
	 *            接收到的数据
	 * @param pass
	 *            解密的秘钥
	 * @return 磁条信息
	 */
	public static BankCardMagneticInfo getCardMangeticInfo(byte[] data,
			String pass) {
		BankCardMagneticInfo bankCardMagneticInfo = null;
		if (effectData(data)) {
			byte[] t = null;
			try {
				t = new byte[getMessageLength(data) - 1];
			} catch (Exception e) {
				return bankCardMagneticInfo;
			}
			System.arraycopy(data, 2, t, 0, t.length);

			byte[] d = null;
			try {
				d = DESUtil.decrypt(t, pass.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (effectData(d)) {
				int length = getMessageLength(d);
				// info holds the status byte, then a track-flag byte, then the track data.
				byte[] info = new byte[length - 1];
				System.arraycopy(d, 2, info, 0, info.length);
				ByteArrayInputStream bIn = new ByteArrayInputStream(info);
				int value0 = 0;
				ByteArrayOutputStream bTrack1 = new ByteArrayOutputStream();
				ByteArrayOutputStream bTrack2 = new ByteArrayOutputStream();
				ByteArrayOutputStream bTrack3 = new ByteArrayOutputStream();
				value0 = bIn.read();
				// A nonzero status byte yields null.
				if (value0 == 0) {
					// 磁道存在标志：0x10磁道1，0x20磁道2，0x40磁道3
					byte trackFlag = (byte) bIn.read();
					int flag = 0;
					// Present tracks are read in the order 1, 2, 3 from one stream. Each must end
					// with '?' so the next track starts at the right byte. For example, flag 0x30
					// reads track 1 and then track 2.
					if ((trackFlag & 0x10) > 0) {
						int b6; // 磁道1数据单位
						flag++;
						// 跳过起始符，读到结束符'?'为止
						while (true) {
							b6 = bIn.read();
							// '%' is dropped wherever it appears, not only at the start.
							if (b6 == '%') {
								continue;
							}
							if (b6 == '?') {
								break;
							}
							bTrack1.write(b6);
						}
					}

					if ((trackFlag & 0x20) > 0) {
						int b6; // 磁道2数据单位
						flag++;
						while (true) {
							b6 = bIn.read();
							if (b6 == ';') {
								continue;
							}
							if (b6 == '?') {
								break;
							}
							bTrack2.write(b6);
						}
					}

					if ((trackFlag & 0x40) > 0) {
						int b6;
						flag++;
						while (true) {
							b6 = bIn.read();
							if (b6 == ';') {
								continue;
							}
							if (b6 == '?') {
								break;
							}
							bTrack3.write(b6);
						}
					}
					// Tracks whose flag is unset come through as empty arrays. Only when no flag
					// bit is set is the result null.
					if (flag == 0) {
						bankCardMagneticInfo = null;
					} else {
						bankCardMagneticInfo = new BankCardMagneticInfo(
								bTrack1.toByteArray(), bTrack2.toByteArray(),
								bTrack3.toByteArray());
					}
				} else {
					bankCardMagneticInfo = null;
				}
			}
		}
		return bankCardMagneticInfo;
	}

	/**
	 * 获取字节的异或校验位： 字节组异或{0x02,0x00,0x00}的计算过程是：(0x02)^(0x00)^(0x00)等于0x02。
	 * 
	 * @param data
	 *            字节数组
	 * @return byte 字节数组的异或校验位
	 */
	public static byte getByteEffect(byte[] data) {
		int mod = 0;
		for (byte b : data) {
			// Bytes are sign-extended into an int, and the cast back keeps the low 8 bits, which
			// equal the XOR of the bytes.
			mod ^= b;
		}
		return (byte) mod;
	}

	/**
	 * 为字节数组数据添加校验位
	 * 
	 * @param data
	 *            带添加的字节数组
	 * @return byte[]添加校验位后的字节数组
	 */
	public static byte[] addEffect(byte[] data) {
		ByteArrayOutputStream ops;
		ops = new ByteArrayOutputStream();
		try {
			ops.write(data);
			int mod = 0;
			for (int i = 0; i < data.length; i++) {
				mod ^= data[i];
			}
			// write(int) stores only the low 8 bits. For example, {0x12, 0x34} gets 0x26 appended.
			ops.write(mod);
			return ops.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据8进行补齐，补0的个数为8减去当前字节数组长度除以8的余数（余数为0时补8个0）
	 * 
	 * @param b
	 * @return
	 */
	public static byte[] append(byte[] b) {

		// a is always between 1 and 8, so at least one zero is added. Length 5 gains 3 zeros, and
		// length 16 gains 8 zeros to become 24.
		int a = 8 - b.length % 8;
		if (a != 0) {
			ByteArrayOutputStream bas;
			bas = new ByteArrayOutputStream();
			try {
				bas.write(b);
				byte[] data = null;
				for (int i = 0; i < a; i++) {
					bas.write(0x00);
				}
				data = bas.toByteArray();
				bas.close();
				return data;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * 判断是否当前包结束了
	 * 
	 * @param hex
	 * @return
	 */
	public static Boolean isEnd(byte[] hex) {
		Boolean result = false;
		if (hex != null && hex.length >= 2) {
			byte[] header = new byte[2];
			System.arraycopy(hex, 0, header, 0, 2);
			int length = (header[0] | (header[1] << 8));
			byte[] filedBody = header;
			// BigInteger reads the two bytes as a signed big-endian value. {0x01, 0x02} gives 258,
			// and a header with its top bit set gives a negative number.
			int headerLength = new BigInteger(filedBody).intValue();
			// The packet is complete when the header equals the byte count after it, e.g. {0x00,
			// 0x03, a, b, c}.
			if (headerLength == hex.length - 2) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Returns the same header value as getMessageLength, but gives 0 instead of -1 for null or
	 * short input.
	 */
	public static int getInt(byte[] hex) {
		int headerLength = 0;
		if (hex != null && hex.length >= 2) {
			byte[] header = new byte[2];
			System.arraycopy(hex, 0, header, 0, 2);
			int length = (header[0] | (header[1] << 8));
			byte[] filedBody = header;
			headerLength = new BigInteger(filedBody).intValue();
		}
		return headerLength;
	}
	
	

	/**
	 * 获取接收到的响应数据包的长度，包含了校验位的
	 * 
	 * @param hex
	 *            数据包
	 * @return 数据包的长度
	 */
	@SuppressWarnings("unused")
	public static int getMessageLength(byte[] hex) {
		if (hex != null && hex.length >= 2) {
			byte[] header = new byte[2];
			// 获取2位
			System.arraycopy(hex, 0, header, 0, 2);
			int length = header[0] | (header[1] << 8);
			byte[] filedBody = header;
			return new BigInteger(filedBody).intValue();
		}
		// With -1, a caller's length - 1 becomes a negative array size. The readers catch that and
		// return null.
		return -1;
	}

	/**
	 * 校验数据的合法性，将获取到的字节，进行亦或处理，最后一位为接收到的亦或值，进行对比
	 * 
	 * @param data
	 *            数据
	 * @return 数据使否合法, null 为不合法
	 */
	public static Boolean effectData(byte[] data) {
		if (data == null) {
			return false;
		}
		// Both sides of the compare are sign-extended ints, and the XOR of sign-extended bytes is
		// itself sign-extended. The test therefore matches plain byte values: {0x02, 0x00, 0x00,
		// 0x02} passes.
		byte[] e = new byte[data.length - 1];
		System.arraycopy(data, 0, e, 0, data.length - 1);
		int effv = 0;
		for (byte b : e) {
			effv ^= b;
		}
		if (effv == data[data.length - 1]) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 校验数据的合法性
	 * 
	 * @param hex
	 *            字符串的数据
	 * @return 数据使否合法
	 */
	public static Boolean effectData(String hex) {
		// Tokens are split on single spaces and parsed as hex, and the last token is the expected
		// checksum. "12 34 26" passes.
		String[] hexs = hex.split(" ");
		int e = 0;
		for (int i = 0; i < hexs.length - 1; i++) {
			e = e ^ Integer.parseInt(hexs[i], 16);
		}
		int v = Integer.parseInt(hexs[hexs.length - 1], 16);
		if (e == v) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取数据的异或校验位
	 * 
	 * @param hex
	 *            字符串的数据
	 * @return 字符串的异或校验位
	 */
	public static String generateMessageEffect(String hex) {
		String[] hexs = hex.split(" ");
		int e = 0;
		for (String h : hexs) {
			e = e ^ Integer.parseInt(h, 16);
		}
		// The result is lowercase hex, zero-padded to two characters: "0a 01" gives "0b".
		// Appending it, as in "0a 01 0b", yields text that effectData(String) accepts.
		return String.format("%2s", Integer.toHexString(e)).replace(" ", "0");
	}
	
	/**
	 * This expects a decrypted layout of length header, status at index 2, an ID length at index 3
	 * and the ID bytes from index 4.
	 */
	public static String getPosCpuID(byte[] data, String pass){
		String posCpuID = null;
		byte[] reviceMessage = getReviceMessage(data, pass);
		if(reviceMessage != null && "00".equals(getStatusWord(reviceMessage))){
			String hexData = ByteUtils.getHexStr(reviceMessage);
			String hexDataStr = hexData.replaceAll(" ", "");
			// Once spaces are removed, characters 6 to 8 are the byte at index 3, provided each
			// byte renders as two hex digits.
			String cpuIDLength = hexDataStr.substring(6, 8);
			int cpuIDLengthInt = Integer.parseInt(cpuIDLength, 16);
			byte[] cpuIDBytes = new byte[cpuIDLengthInt];
			System.arraycopy(reviceMessage, 4, cpuIDBytes, 0, cpuIDBytes.length);
			posCpuID = new String(cpuIDBytes);
		}
		return posCpuID;
	}
}
