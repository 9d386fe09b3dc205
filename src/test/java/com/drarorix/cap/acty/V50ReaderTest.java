package com.drarorix.cap.acty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralalin.bean.ICCardBean;
import com.dralalin.bean.MagneticCardBean;
import com.dralalin.main.V50SDK;
import com.drarorix.cap.AppTest;
import com.drarorix.cap.blue.BluetoothConnectionBluetoothTask;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.V50Reader;

/** V50蓝牙刷卡器(替身)经 BluetoothConnectionBluetoothTask 连上, V50SDK 的各个调用。 */
public class V50ReaderTest extends AppTest {
	private static final String PAN = "6222021234567890123";
	private final List<Message> got = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}
	};
	private V50Reader reader;

	@Test
	public void snSwipeCardNumberAndCancel() throws Exception {
		assertEquals(1000, connect("1.0.3", false).what);
		V50SDK.getSN(handler);
		assertEquals("V50A0012345", expect(1011));
		V50SDK.startPOS(handler, "1.00");
		assertEquals(1007, next().what);
		reader.swipe(card(false));
		assertEquals(1008, next().what);
		MagneticCardBean bean = (MagneticCardBean) expect(1004);
		assertEquals(PAN + " 2512", bean.getCardNo() + " " + bean.getExpireDate());
		// 密码和磁道经 JniClient.EncodeData(替身库: 与密钥异或)加密: ISO-0 密码块, 二磁道 D 分隔 F 补齐
		assertEquals("06122662A9876FED", decode(bean.getPin()));
		assertEquals(String.format("%-48s", PAN + "D2512101").replace(' ', 'F'), decode(bean.getTrackTwo()));
		assertEquals("", bean.getTrackThree());
		V50SDK.getCardNumber(handler);
		assertEquals(1015, next().what);
		reader.swipe(card(false));
		assertEquals(PAN, expect(1013));
		V50SDK.startPOS(handler, "1.00");
		assertEquals(1007, next().what);
		V50SDK.cancelWaitForCard(handler);
		assertEquals(1009, next().what);
	}

	@Test
	public void icCardPayResultAndReversal() throws Exception {
		connect("1.0.3", false);
		V50SDK.startPOS(handler, "1.00");
		assertEquals(1007, next().what);
		reader.swipe(card(true));
		assertEquals(1008, next().what);
		ICCardBean bean = (ICCardBean) expect(1005);
		assertEquals(PAN + " 2512 001", bean.getCardNo() + " " + bean.getExpireDate() + " " + bean.getData23());
		assertEquals("06122662A9876FED", decode(bean.getPin()));
		// 55域: 金额 1.00 元(100分), 今天的日期, 卡序列号, 应用密文
		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		assertTrue(bean.getData55(), bean.getData55().startsWith("9F0206000000000100" + "9A03" + today + "5F340101" + "9F2608"));
		// 未写入联机结果的交易要冲正: 冲正信息即其55域
		V50SDK.getFlushesInfo(handler);
		assertEquals(bean.getData55(), expect(1020));
		V50SDK.sendICPayResult(handler, "11 22 33 44 55 66 77 88 30 30", "31 32 33 34 35 36", "30 30", "", "01", "00");
		assertEquals(1017, next().what);
		V50SDK.getFlushesInfo(handler);
		assertEquals(1021, next().what);
		V50SDK.getCardNumber(handler);
		assertEquals(1015, next().what);
		reader.swipe(card(true));
		assertEquals(PAN, expect(1013));
	}

	@Test
	public void firmwareCheckUpdatesAnOlderReaderOnly() throws Exception {
		// 版本服务器的地址不带端口: 替身服务器也监听 update.example 的80端口(CI 以 root 运行)
		assertEquals(1002, connect("1.0.2", true).what);
		assertEquals(1003, next().what);
		assertEquals("V90_1.0.3.bin", reader.firmwareName());
		assertArrayEquals(server.store.file("/V80UpdateVersion/V90_1.0.3.bin"), reader.firmware());
		assertEquals(1000, connect("1.0.3", true).what);
	}

	@Test
	public void lineErrorsAndCancelledPin() throws Exception {
		connect("1.0.3", false);
		reader.noise();
		V50SDK.getSN(handler);
		assertEquals("获取SN失败", expect(1012));
		reader.noise();
		V50SDK.startPOS(handler, "1.00");
		assertEquals("打开刷卡器返回信息错误", expect(1006));
		// 刷卡数据的校验位出错
		V50SDK.startPOS(handler, "1.00");
		assertEquals(1007, next().what);
		reader.noise();
		reader.swipe(card(false));
		assertEquals("刷卡失败", expect(1006));
		// 持卡人在密码键盘上取消
		V50SDK.startPOS(handler, "1.00");
		assertEquals(1007, next().what);
		V50Reader.Card card = card(false);
		card.pin = null;
		reader.swipe(card);
		assertEquals(1008, next().what);
		assertEquals("没有获取到密码", expect(1006));
	}

	/** 连接(替身)刷卡器, 返回 V50SDK.init 之后的第一个消息 */
	private Message connect(String version, boolean checkUpdate) {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Tools.close();
		V50SDK.setUpdateMode(checkUpdate);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new BluetoothConnectionBluetoothTask("00:11:22:33:AA:BB", activity, handler).execute();
		waitUntil(() -> Tools.socket != null);
		reader = new V50Reader("V50A0012345", version);
		reader.attach(shadowOf(Tools.socket).getOutputStreamSink(), shadowOf(Tools.socket).getInputStreamFeeder());
		return next();
	}

	private static V50Reader.Card card(boolean ic) {
		V50Reader.Card card = new V50Reader.Card();
		card.track2 = PAN + "=2512101";
		card.pin = "123456";
		card.ic = ic;
		return card;
	}

	/** Handler 收到的下一个消息 */
	private Message next() {
		waitUntil(() -> !got.isEmpty());
		return got.remove(0);
	}

	/** 下一个消息须为 what, 返回其 obj */
	private Object expect(int what) {
		Message m = next();
		assertEquals(what, m.what);
		return m.obj;
	}

	/** 还原 EncodeData 的加密(与密钥异或) */
	private static String decode(String hex) {
		byte[] key = BluetoothConnectionBluetoothTask.desKey.getBytes(StandardCharsets.US_ASCII);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < hex.length() / 2; i++) {
			s.append((char) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ key[i % key.length]));
		}
		return s.toString();
	}
}
