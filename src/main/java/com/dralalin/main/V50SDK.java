/*
 * Drives a Bluetooth card reader through static methods; every public method other than
 * setUpdateMode and init does its work on a new thread and reports the outcome to the caller's
 * Handler as an integer code, sometimes with a text or bean payload. init must run first: it
 * stores the connection in the application singleton, keeps the PIN key later passed to PIN and
 * track encoding, and optionally checks the reader version against a server. startPOS and
 * getCardNumber open the reader, poll for one length-prefixed card frame, and then either parse
 * magnetic-stripe data or start the chip-card command sequence on a further thread.
 * cancelWaitForCard stops a running poll by clearing the static isRead flag.
 */
package com.dralalin.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dralalin.app.CBApplication;
import com.dralalin.bean.BankCardMagneticInfo;
import com.dralalin.bean.ICCardBean;
import com.dralalin.bean.MagneticCardBean;
import com.dralalin.bean.Update;
import com.dralalin.connection.BluetoothConnection;
import com.dralalin.util.ByteUtils;
import com.dralalin.util.DESUtil;
import com.dralalin.util.HttpPostRepay;
import com.dralalin.util.MessageDataUtil;
import com.dralalin.util.NetRequestUtil;
import com.dralalin.util.OperationUtils;
import com.dralalin.util.TLVUtils;
import com.dralalin.util.Tools;
import com.dralalin.util.V50Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * V50刷卡操作类
 */
public class V50SDK {
	private static final String SecretKey = "11111111";
	/**
	 * Shared between threads: startPOS and getCardNumber set it to true before reading, and
	 * cancelWaitForCard sets it to false so the polling loop exits and the "no card data" message
	 * is suppressed.
	 */
	private static boolean isRead = true;
	static {
		// Runs once when the class is first used; if the native library cannot be loaded, class
		// initialization fails and none of these methods can run.
		System.loadLibrary("DralalinV90");
	}

	/**
	 * 版本检测服务器
	 */
	private static final String mCheckVersionURL = "http://update.example/V80UpdateVersion/posServlet";

	/**
	 * Read only inside init, so it must be set before init is called to take effect; the default
	 * false skips the version check.
	 */
	private static boolean mIsCheckUpdate = false;
	/**
	 * Stays null until init runs; startPOS and onHandleICcard pass it when encoding the PIN and
	 * track 2 (and track 3 on the magnetic path).
	 */
	private static String mPinKey;

	/**
	 * 设置当前的刷卡器操作模式
	 * 
	 * @param isCheckUpdate
	 *            true - 检测更新 false - 直接操作
	 */
	public static void setUpdateMode(boolean isCheckUpdate) {
		mIsCheckUpdate = isCheckUpdate;
	}

	/**
	 * 初始化蓝牙连接，并按操作模式检测当前POS是否需要更新
	 */
	public static void init(final Handler mHandler, final Activity activity,
			BluetoothSocket socket, String pinkey) {
		// Every worker thread later fetches the connection from the application singleton rather
		// than from a parameter, so no reader command works before this is stored.
		BluetoothConnection connection = new BluetoothConnection();
		connection.setBluetoothSocket(socket);
		CBApplication.getInstance().setConnection(connection);
		mPinKey = pinkey;

		// Either path ends in code 1000 when the reader may be used: immediately here, or from
		// checkVersion once the reader's version is at least the server's.
		if (mIsCheckUpdate) {
			checkVersion(mHandler, activity);
		} else {
			V50Utils.sendMessage(mHandler, 1000);
		}
	}

	/**
	 * 启动刷卡器
	 */
	public static void startPOS(final Handler mHandler, final String cash) {
		// All blocking work, including the keypad wait in getPassword, runs on this thread, so the
		// caller's thread is never held.
		new Thread(new Runnable() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {
				// Reset so that an earlier cancelWaitForCard does not end this new read
				// immediately.
				isRead = true;

				String command = "A3 01";// 启动刷卡
				String key = "11111111";
				byte[] openPOS = OperationUtils.generate(command, key);
				BluetoothConnection connection = CBApplication.getInstance()
						.getConnection();
				byte[] returnPOS = new NetRequestUtil().sendData(openPOS,
						connection);
				// A null reply means the start command got no answer, and the read is abandoned
				// with code 1006.
				if (returnPOS == null) {
					V50Utils.sendMessage(mHandler,
							1006, "POS开启刷卡失败");
					return;
				}

				if (!MessageDataUtil.effectData(returnPOS)) {
					// 返回POS信息
					V50Utils.sendMessage(mHandler,
							1006, "打开刷卡器返回信息错误");
					return;
				}

				// 解密后的数据段体
				byte[] bodyData = new byte[returnPOS.length - 3];
				// The body is the reply without its first two bytes and its last byte; for
				// example, a 20-byte reply yields 17 bytes copied from index 2. These bytes are
				// decrypted with the same key, and byte 2 of the result must be 0x00 for the
				// reader to have started.
				System.arraycopy(returnPOS, 2, bodyData, 0, bodyData.length);

				// 解密
				byte[] decodeData = DESUtil.decrypt(bodyData, key.getBytes());

				// 判断启动程序是否成功，若不成功，则直接返回
				if (decodeData[2] == 0x00) {
					// 启动读取卡数据线程，读取磁条数据
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						// An interrupt during the pause is only printed; reading still goes ahead.
						e1.printStackTrace();
					}

					final InputStream iStream = connection.getInputStream();
					// time counts the bytes read so far, and messageLength stays null until the
					// two-byte length prefix has arrived.
					int time = 0;
					Integer messageLength = null;
					ByteArrayOutputStream ostream = new ByteArrayOutputStream();
					ByteArrayOutputStream ostreamLength = new ByteArrayOutputStream();

					V50Utils.sendMessage(mHandler, 1007);

					// Reads one byte per pass. The first two bytes give the remaining length, and
					// the loop stops once that many more bytes have arrived; for example, if the
					// prefix yields 5, the loop ends at time 7 with 7 bytes in ostream. The loop
					// is re-checked after every sleep, which is how a cancel ends the wait.
					while (isRead) {
						try {
							int available = iStream.available();

							// With nothing buffered, the thread sleeps 200 ms instead of calling a
							// blocking read, so a cleared isRead is noticed within one pause.
							if (available == 0) {
								// 没有数据时，休眠
								Thread.sleep(200);
								continue;
							} else {
								// 有数据时，读取数据，保存长度（前两位），以及所有数据
								int read = iStream.read();
								ostreamLength.write(read);
								ostream.write(read);
							}
						} catch (Throwable e) {
							e.printStackTrace();
							// Any error, including an interrupted sleep, discards the length so
							// the code below treats the frame as unread.
							messageLength = null;
							break;
						}
						time++;
						// ostreamLength holds exactly the two prefix bytes at this point; the
						// later bytes written to it are never used.
						if (time == 2) {
							// 获取剩余长度数字
							byte[] lengthData = ostreamLength.toByteArray();
							messageLength = MessageDataUtil.getInt(lengthData);
						}

						// A prefix of 0 ends the loop right after the two length bytes.
						if (messageLength != null
								&& messageLength == time - 2) {
							// 若剩余长度和已读取到的数据长度相等，则结束读取卡数据线程
							break;
						}
					}
					// Null means the loop ended before two bytes arrived or after an error; if the
					// loop ended because of a cancel, isRead is false and no message is sent.
					if (messageLength == null) {
						// 未读到完整数据：读取被取消或出错
						if (isRead) {
							V50Utils.sendMessage(mHandler,
									1006, "没读到卡数据");
						}
						return;
					}

					// The whole frame, including its two length bytes, is passed to the
					// MessageDataUtil parsers.
					byte[] cardData = ostream.toByteArray();

					if ("00".equals(MessageDataUtil
							.getStatusWordBeforeEncode(cardData))) {
						byte[] decodeM = MessageDataUtil
								.getDecodeMessage(cardData);
						byte[] bodyInfo = MessageDataUtil
								.getMessageInfo(decodeM);

						// A decoded body whose hex text is exactly "00" marks a chip card, and the
						// chip sequence runs on a new thread; any other non-empty body is read as
						// magnetic-stripe data.
						String result = ByteUtils.getHexStr(bodyInfo);
						if (TextUtils.isEmpty(result)) {
							V50Utils.sendMessage(mHandler,
									1006, "没读到卡数据");
							return;
						}
						if ("00".equals(result.trim())) {
							// 如果是IC卡
							onHandleICcard(mHandler, cash);
							return;
						}

						// 以下为磁条卡处理
						// 获取磁条信息
						BankCardMagneticInfo mInfo = MessageDataUtil
								.getCardMangeticInfo(cardData, key);
						// Track bytes are turned into text with the platform default charset.
						String t2 = new String(mInfo.getTwo());
						String t3 = new String(mInfo.getThree());

						// Sentinels are removed and the track is split at the separator; for
						// example, ";1234=25120?" gives ["1234", "25120"]. This needs an '=' in
						// track 2, or result2[1] below is out of range.
						String[] result2 = t2.replace(";", "").replace("?", "")
								.split("=");

						// 必须第一步输入密码
						String password = getPassword(mHandler, cash);
						// getPassword blocks this thread until the keypad replies; a keypad cancel
						// or no reply both arrive here as null.
						if (password == null) {
							V50Utils.sendMessage(mHandler,
									1006,
									"没有获取到密码");
							return;
						}

						// The separator becomes 'D' and the text is right-padded with 'F' to at
						// least 48 characters; for example, "1234D25120" (10 characters) gets 38
						// F's, while longer tracks are left as they are.
						String track2 = t2.replace(";", "").replace("?", "")
								.replace("=", "D");
						while (track2.length() < 48) {
							track2 += "F";
						}

						boolean hasThree = false;
						if (!TextUtils.isEmpty(t3)) {
							hasThree = true;
						}

						if (hasThree) {
							// 三磁道格式化为16的倍数
							if (t3.length() % 16 != 0) {
								// Pads track 3 to a multiple of 16; for example, a length of 20
								// becomes 32. A length that is already a multiple, such as 16,
								// gains a full 16 more. An empty track 3 is not padded and is
								// encoded as it is.
								while (t3.length() % 16 != 0) {
									t3 += "F";
								}
							} else {
								t3 += "FFFFFFFFFFFFFFFF";
							}
						}

						MagneticCardBean bean = new MagneticCardBean();
						// The expiry is the first four characters after the separator, so that
						// part must be at least four characters long or substring throws.
						bean.setCardNo(result2[0]);
						// 有效期取前四位
						bean.setExpireDate(result2[1].substring(0, 4));
						// An empty entry is passed on as an empty PIN; any other entry is encoded
						// together with the card number and mPinKey.
						if ("".equals(password)) {
							// 没有输入密码，PIN域为空
							bean.setPin(password);
						} else {
							// 需要对密码进行加密
							bean.setPin(V50Utils.getEncodePin(password,
									result2[0], mPinKey));
						}
						bean.setTrackTwo(Tools.encode(track2, mPinKey));
						bean.setTrackThree(Tools.encode(t3, mPinKey));

						// The magnetic-stripe result is delivered as a MagneticCardBean with code
						// 1004.
						V50Utils.sendMessage(mHandler,
								1004,
								bean);
					} else {
						// 读取卡信息失败
						V50Utils.sendMessage(mHandler,
								1006, "刷卡失败");
						return;
					}
				} else {
					// 启动刷卡程序失败
					V50Utils.sendMessage(mHandler,
							1006, "启动刷卡程序失败");
					return;
				}
			}
		}).start();
	}

	/**
	 * 取消刷卡后的命令
	 */
	public static void cancelWaitForCard(final Handler mHandler) {
		// Cleared before the end command is sent, so a polling loop in startPOS or getCardNumber
		// exits on its next check even if the command fails.
		isRead = false;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Becomes true only when a reply arrives, MessageDataUtil.getReviceMessage parses
				// it, and its status word is "00"; any other outcome reports 1010.
				boolean ret = false;
				String command = "A3 00";// 结束刷卡
				String key = "11111111";
				byte[] closePOS = OperationUtils.generate(command, key);
				BluetoothConnection connection = CBApplication.getInstance()
						.getConnection();
				byte[] returnPOS = new NetRequestUtil().sendData(closePOS,
						connection);

				// 判断是否结束成功
				if (returnPOS != null) {
					byte[] messageInfo = MessageDataUtil.getReviceMessage(
							returnPOS, key);
					if (messageInfo != null) {
						if ("00".equals(MessageDataUtil
								.getStatusWord(messageInfo))) {
							ret = true;
						}
					}
				}

				if (ret) {
					V50Utils.sendMessage(mHandler, 1009);
				} else {
					V50Utils.sendMessage(mHandler,
							1010);
				}
			}
		}).start();
	}

	/**
	 * 获取SN号
	 * 
	 * @param mHandler
	 */
	public static void getSN(final Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null result is reported as 1012 with a message, and any other result is passed
				// on as the payload of 1011.
				String result = Tools.getCpuID("11111111");
				if (result == null) {
					V50Utils.sendMessage(mHandler,
							1012, "获取SN失败");
				} else {
					V50Utils.sendMessage(mHandler, 1011,
							result);
				}
			}
		}).start();
	}

	/**
	 * 获取卡号
	 * 
	 * @param mHandler
	 */
	public static void getCardNumber(final Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the same start-and-poll steps as startPOS but reports only the card number
				// (1013) and reports every failure as 1014. No PIN is requested on the magnetic
				// path.
				isRead = true;

				String command = "A3 01";// 启动刷卡
				String key = "11111111";
				byte[] openPOS = OperationUtils.generate(command, key);
				BluetoothConnection connection = CBApplication.getInstance()
						.getConnection();
				byte[] returnPOS = new NetRequestUtil().sendData(openPOS,
						connection);
				if (returnPOS == null) {
					V50Utils.sendMessage(mHandler,
							1014, "开启刷卡器失败");
					return;
				}

				if (!MessageDataUtil.effectData(returnPOS)) {
					// 返回POS信息
					V50Utils.sendMessage(mHandler,
							1014, "打开刷卡器返回信息错误");
					return;
				}

				// 解密后的数据段体
				byte[] bodyData = new byte[returnPOS.length - 3];
				System.arraycopy(returnPOS, 2, bodyData, 0, bodyData.length);

				// 解密
				byte[] decodeData = DESUtil.decrypt(bodyData, key.getBytes());

				// 判断启动程序是否成功，若不成功，则直接返回
				if (decodeData[2] == 0x00) {
					// 启动读取卡数据线程，读取磁条数据
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					final InputStream iStream = connection.getInputStream();
					int time = 0;
					Integer messageLength = null;
					ByteArrayOutputStream ostream = new ByteArrayOutputStream();
					ByteArrayOutputStream ostreamLength = new ByteArrayOutputStream();

					V50Utils.sendMessage(mHandler, 1015);

					while (isRead) {
						try {
							int available = iStream.available();

							if (available == 0) {
								// 没有数据时，休眠
								Thread.sleep(200);
								continue;
							} else {
								// 有数据时，读取数据，保存长度（前两位），以及所有数据
								int read = iStream.read();
								ostreamLength.write(read);
								ostream.write(read);
							}
						} catch (Throwable e) {
							e.printStackTrace();
							messageLength = null;
							break;
						}
						time++;
						if (time == 2) {
							// 获取剩余长度数字
							byte[] lengthData = ostreamLength.toByteArray();
							messageLength = MessageDataUtil.getInt(lengthData);
						}

						if (messageLength != null
								&& messageLength == time - 2) {
							// 若剩余长度和已读取到的数据长度相等，则结束读取卡数据线程
							break;
						}
					}
					if (messageLength == null) {
						// 未读到完整数据：读取被取消或出错
						if (isRead) {
							V50Utils.sendMessage(mHandler,
									1014,
									"没读到卡数据");
						}
						return;
					}

					byte[] cardData = ostream.toByteArray();

					if ("00".equals(MessageDataUtil
							.getStatusWordBeforeEncode(cardData))) {
						byte[] decodeM = MessageDataUtil
								.getDecodeMessage(cardData);
						byte[] bodyInfo = MessageDataUtil
								.getMessageInfo(decodeM);

						String result = ByteUtils.getHexStr(bodyInfo);
						if (TextUtils.isEmpty(result)) {
							V50Utils.sendMessage(mHandler,
									1014,
									"没读到卡数据");
							return;
						}
						if ("00".equals(result.trim())) {
							// The chip path reads the number through getIcCardNum on another
							// thread, so this thread ends here.
							getIcCardNum(mHandler);
							return;
						}

						// 以下为磁条卡处理
						// 获取磁条信息
						BankCardMagneticInfo mInfo = MessageDataUtil
								.getCardMangeticInfo(cardData, key);
						String t2 = new String(mInfo.getTwo());

						String[] result2 = t2.replace(";", "").replace("?", "")
								.split("=");
						// Only the text before the separator is reported; the other track data is
						// read but not sent.
						V50Utils.sendMessage(mHandler,
								1013, result2[0]);
					} else {
						V50Utils.sendMessage(mHandler,
								1014, "刷卡失败");
						return;
					}
				} else {
					// 启动刷卡程序失败
					V50Utils.sendMessage(mHandler,
							1014, "启动刷卡程序失败");
					return;
				}
			}
		}).start();
	}

	/**
	 * 发送IC卡支付结果
	 * 
	 * @param mHandler
	 */
	public static void sendICPayResult(final Handler mHandler,
			final String authdata, final String authcode,
			final String respcode, final String issuerscript,
			final String emvresult, final String reverflag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds a C7 frame in the form "C7 " + emv result + reverse flag + four lengths +
				// the four values. The values follow the same order as their lengths:
				// authorization data, issuer script, authorization code, then response code.
				String emvR = Tools.getHexByStringNotEmpty(emvresult);
				String reverse = Tools.getHexByStringNotEmpty(reverflag);
				String authDataLength = Tools.getHexLenthByString(authdata);
				String script = Tools.getHexLenthByString(issuerscript);
				String authCodeLength = Tools.getHexLenthByString(authcode);
				String respCodeLength = Tools.getHexLenthByString(respcode);

				String httpResultHex = Tools.getHexByString(authdata)
						+ Tools.getHexByString(issuerscript)
						+ Tools.getHexByString(authcode)
						+ Tools.getHexByString(respcode);

				String command = "C7 " + emvR + reverse + authDataLength + " "
						+ script + " " + authCodeLength + " " + respCodeLength
						+ " " + httpResultHex;
				String key = "11111111";
				byte[] onLine = OperationUtils.generate(command, key);
				BluetoothConnection connection = CBApplication.getInstance()
						.getConnection();
				byte[] returnData = new NetRequestUtil().sendData(onLine,
						connection);

				if (returnData == null) {
					V50Utils.sendMessage(mHandler,
							1016, "写入IC卡失败");
					return;
				}

				// Null means the reply could not be read with the key, and this is reported the
				// same way as no reply.
				byte[] messageInfo = MessageDataUtil.getReviceMessage(
						returnData, key);
				if (messageInfo == null) {
					V50Utils.sendMessage(mHandler,
							1016, "写入IC卡失败");
					return;
				}
				if ("00".equals(MessageDataUtil.getStatusWord(messageInfo))) {
					// 写入结果
					byte[] bInfo = MessageDataUtil.getMessageInfo(messageInfo);
					if (bInfo.length == 0) {
						V50Utils.sendMessage(mHandler,
								1016, "写入IC卡失败");
						return;
					}
					String mC7ResultData = ByteUtils.getHexStr(bInfo);// 返回数据（Hex）

					// The first hex byte of the body gives the length of the result field that
					// follows; for example, a body starting "02 ..." makes the next two bytes the
					// result. Results "00", "10" and "11" map to 1017, 1018 and 1019.
					int resultLength = Integer.parseInt(
							mC7ResultData.split(" ")[0], 16);
					String resultData = TLVUtils.substringByIndex(
							mC7ResultData, 1, resultLength);
					String result = TLVUtils.getStringFromHex(resultData);
					if ("00".equals(result)) {
						// 写入成功
						V50Utils.sendMessage(mHandler, 1017);
						return;
					}
					if ("10".equals(result)) {
						// 55域写入失败
						V50Utils.sendMessage(mHandler, 1018);
						return;
					}
					if ("11".equals(result)) {
						// 23域写入失败
						V50Utils.sendMessage(mHandler, 1019);
						return;
					}
				}
				// Reached when the status word is not "00" or the result is none of the three
				// known values.
				V50Utils.sendMessage(mHandler, 1016,
						"写入IC卡失败");
			}
		}).start();
	}

	/**
	 * 获取抽款信息
	 * 
	 * @param mHandler
	 */
	public static void getFlushesInfo(final Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取刷卡数据
				byte[] info = V50Utils.getReturnValue("C6");
				// A null or empty reply reports 1021; otherwise the bytes are sent with 1020 as
				// hex text with the spaces removed.
				if (info == null || info.length == 0) {
					V50Utils.sendMessage(mHandler,
							1021);
				} else {
					String flushInfo = ByteUtils.getHexStr(info);
					flushInfo = flushInfo.replace(" ", "");
					V50Utils.sendMessage(mHandler,
							1020, flushInfo);
				}
			}
		}).start();
	}

	/**
	 * 检测更新程序
	 * 
	 * @param mHandler
	 * @param context
	 */
	private static void checkVersion(final Handler mHandler,
			final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 检测网络
					if (!Tools.goodNet(context)) {
						V50Utils.sendMessage(mHandler,
								1001, "没有网络连接");
						return;
					} else {
						String UTF8 = "UTF-8";
						HttpPostRepay http = new HttpPostRepay();
						String str = http
								.submitDataByDoPost(mCheckVersionURL, null);
						// The server's reply is URL-decoded before Gson parses it into an Update;
						// a null or malformed reply throws and ends in the catch below.
						str = URLDecoder.decode(str, UTF8);
						Gson gson = new Gson();
						Update update = gson.fromJson(str, Update.class);
						// 获取当前版本
						byte[] versionArr=V50Utils.getReturnValue("A1");
						if (versionArr == null) {
							V50Utils.sendMessage(mHandler,
									1001,
									"蓝牙传输数据失败");
						} else {
							// The reader's reply must contain an '='; the text after it, with dots
							// removed, is compared as an integer. For example, reader "1.2.3"
							// gives 123 and server "1.3.0" gives 130, so a download starts.
							String sversionStr= new String(versionArr).split("=")[1].replace(".", "");
							int sposVersionInt = Integer.parseInt(sversionStr);
							String posSerVersionStr = update.getSdkPosVersion().replace(".", "");
							int posSerVersionInt = Integer.parseInt(posSerVersionStr);

						// 下载最新V90主程序接口：
							if (sposVersionInt < posSerVersionInt) {
								V50Utils.sendMessage(mHandler,
										1002);
								// The handler is passed on so the download can report its own
								// progress after code 1002.
								Tools.beginDownloadPos(mHandler,
										update.getSdkPosUrl(), "11111111");
							} else {
								V50Utils.sendMessage(mHandler,
										1000);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception in the check, such as a network, parse or number-format
					// failure or a missing '=', ends with a single 1001 failure message.
					V50Utils.sendMessage(mHandler,
							1001,
							"打开POS失败");
					return;
				}
			}
		}).start();
	}

	/**
	 * IC卡刷卡处理
	 * 
	 */
	private static void onHandleICcard(final Handler mHandler,
			final String cash) {

		// Runs in a fixed order: keypad PIN, D2 with the PIN, D1 with the amount, C3 to start the
		// transaction, C8 for track 2, then C5 for field 23. Each step returns with 1006 on
		// failure, so later commands go out only after earlier ones succeed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 必须第一步输入密码
				String password = getPassword(mHandler, cash);
				if (password == null) {
					V50Utils.sendMessage(mHandler,
							1006, "没有获取到密码");
					return;
				}

				// 发送密码
				String cs = "D2 " + Tools.formatSendData(password);
				boolean sendPlainPass = V50Utils.getStatusValue(cs);
				if (!sendPlainPass) {
					V50Utils.sendMessage(mHandler,
							1006, "发送密码错误");
					return;
				}

				String money = cash;
				// 发送金额
				String d1 = "D1 " + Tools.formatSendData("" + money);
				boolean sendMoney = V50Utils.getStatusValue(d1);
				if (!sendMoney) {
					V50Utils.sendMessage(mHandler,
							1006, "发送金额错误");
					return;
				}
				// 发起C品牌卡交易
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				// 发起C交易命令=C3 + 数据1域 + 数据2域
				String c3Hex = "C3 " + Tools.formatSendData("100001") + " "
						+ Tools.formatSendDataNotLength(format.format(new Date()));
				// The first data field is fixed at "100001" and the second is the current local
				// time as yyyyMMddHHmmss; getIcCardNum sends "000001" instead.
				byte[] c3Data = V50Utils.getReturnValue(c3Hex);
				int count = 1;
				// 读取IC卡数据，失败时最多重试3次
				while (c3Data == null) {
					if (count >= 4) {
						// 读取失败
						V50Utils.sendMessage(mHandler,
								1006, "没有获取到IC卡信息");
						return;
					} else {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					count++;
					c3Data = V50Utils.getReturnValue(c3Hex);
				}
				// 发起/写入55域信息
				String c3Str = ByteUtils.getHexStr(c3Data);// 返回数据（Hex）
				// The C3 reply, as hex text, becomes the field 55 value in the bean.
				String data55 = V50Utils.formatReturnInfo(c3Str);

				// 获取二磁道信息
				byte[] c8Data = V50Utils.getReturnValue("C8");
				if (c8Data == null) {
					V50Utils.sendMessage(mHandler,
							1006, "没有获取到IC卡信息");
					return;
				}
				String c8Str = new String(ByteUtils.getHexStr(c8Data));
				// The hex reply is turned back into text and its first two characters are dropped;
				// the card number is the part before the first '=', and the track 2 value is the
				// part before the first '|'. For example, "1234=2512|x" gives "1234" and
				// "1234=2512".
				String cardNo = TLVUtils.getStringFromHex(c8Str).substring(2)
						.split("=")[0];
				String c8Tag57 = TLVUtils.getStringFromHex(c8Str).substring(2)
						.split("\\|")[0];

				String[] result2 = c8Tag57.split("=");
				// 获取23域信息
				byte[] c5Data = V50Utils.getReturnValue("C5");
				if (c5Data == null) {
					V50Utils.sendMessage(mHandler,
							1006, "没有获取到IC卡信息");
					return;
				}
				// The first character of the C5 reply is dropped, and the rest is kept as field
				// 23.
				String data23 = new String(c5Data).substring(1);

				// Same padding as on the magnetic path: the separator becomes 'D', then F's fill
				// the text to at least 48 characters.
				String track2 = c8Tag57.replace(";", "").replace("?", "")
						.replace("=", "D");
				while (track2.length() < 48) {
					track2 += "F";
				}

				ICCardBean bean = new ICCardBean();
				bean.setCardNo(cardNo);
				bean.setData23(data23);
				bean.setData55(data55);
				// 有效期取前四位
				bean.setExpireDate(result2[1].substring(0, 4));
				if ("".equals(password)) {
					// 没有输入密码，PIN域为空
					bean.setPin(password);
				} else {
					// 需要对密码进行加密
					bean.setPin(V50Utils.getEncodePin(password, cardNo,
							mPinKey));
				}

				// Only track 2 is encoded on the chip path, and the bean is delivered with code
				// 1005.
				bean.setTrackTwo(Tools.encode(track2, mPinKey));
				V50Utils.sendMessage(mHandler, 1005, bean);

			}
		}).start();
	}

	/**
	 * 获取卡号
	 * 
	 * @param mHandler
	 */
	private static void getIcCardNum(final Handler mHandler) {
		// Sends a fixed PIN and an amount of 0.01 in place of keypad input, then runs the same C3
		// retry loop and C8 read as onHandleICcard. Only the card number is reported, with 1013.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 发送密码
				String cs = "D2 " + Tools.formatSendData("123456");
				boolean sendPlainPass = V50Utils.getStatusValue(cs);
				if (!sendPlainPass) {
					V50Utils.sendMessage(mHandler,
							1014, "获取IC卡数据错误");
					return;
				}

				String money = "0.01";
				// 发送金额
				String d1 = "D1 " + Tools.formatSendData("" + money);
				boolean sendMoney = V50Utils.getStatusValue(d1);
				if (!sendMoney) {
					V50Utils.sendMessage(mHandler,
							1014, "获取IC卡数据错误");
					return;
				}

				// 发起C品牌卡交易
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				// 发起C交易命令=C3 + 数据1域 + 数据2域
				String c3Hex = "C3 " + Tools.formatSendData("000001") + " "
						+ Tools.formatSendDataNotLength(format.format(new Date()));
				byte[] c3Data = V50Utils.getReturnValue(c3Hex);
				int count = 1;
				// 读取IC卡数据，失败时最多重试3次
				while (c3Data == null) {
					if (count >= 4) {
						// 读取失败
						V50Utils.sendMessage(mHandler,
								1014,
								"没有获取到IC卡信息");
						return;
					} else {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					count++;
					c3Data = V50Utils.getReturnValue(c3Hex);
				}

				// 获取二磁道信息
				byte[] c8Data = V50Utils.getReturnValue("C8");
				if (c8Data == null) {
					V50Utils.sendMessage(mHandler,
							1014, "没有获取到IC卡信息");
					return;
				}
				String c8Str = new String(ByteUtils.getHexStr(c8Data));
				// The card number is taken the same way as in onHandleICcard: the first two
				// characters are dropped and the text before the first '=' is kept.
				String cardNo = TLVUtils.getStringFromHex(c8Str).substring(2)
						.split("=")[0];

				V50Utils.sendMessage(mHandler,
						1013, cardNo);
			}
		}).start();
	}

	/**
	 * 获取密码
	 * 
	 * @param mHandler
	 * @param cash
	 * @return 输入的密码，失败或在键盘上取消("cancel")时为null
	 */
	private static String getPassword(final Handler mHandler,
			final String cash) {
		// Runs on the calling worker thread and blocks it until the reader answers; code 1008 goes
		// out first, before the keypad request is sent.
		V50Utils.sendMessage(mHandler, 1008);
		// Builds "B1 06 " + the amount's length in two digits + the amount's bytes in hex; for
		// example, "12.50" gives length "05" followed by "31 32 2E 35 30".
		String command = "B1 06 "
				+ String.format("%2s", cash.length()).replace(" ", "0") + " "
				+ ByteUtils.getHexStr(cash.getBytes());// 金额
		String key = "11111111";
		byte[] massageData = OperationUtils.generate(command, key);
		BluetoothConnection connection = CBApplication.getInstance()
				.getConnection();
		byte[] returnPOS = new NetRequestUtil().sendData(massageData,
				connection);
		if (returnPOS == null) {
			return null;
		}
		String password = MessageDataUtil.getInput(returnPOS, key);
		// Callers treat a null as a failure, while an empty string passes through and leads to an
		// empty PIN field.
		return "cancel".equals(password) ? null : password;
	}
}
