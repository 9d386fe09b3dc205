// Plain stand-in for the V50/V90 Bluetooth card reader device (the hardware can't be had here).
// It sits on the other end of the Bluetooth socket: it reads the SDK's frames (2-byte length, body
// DES-encrypted with the key "11111111", XOR check byte) and answers each command from the serial
// number and firmware version it is given and the card swiped on it; it takes a firmware upload in
// the SDK's block protocol and keeps the image it received.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.dralalin.util.ByteUtils;

public class V50Reader {

	/** 一张卡: 磁道内容(不含起止符), 卡片序列号, IC卡与否; pin 为持卡人在刷卡器键盘上输入的密码 */
	public static class Card {
		public String track1, track2, track3, seq = "001", pin;
		public boolean ic;
	}

	private static final byte[] KEY = "11111111".getBytes(StandardCharsets.US_ASCII);
	private final String sn;
	private final String version;
	private InputStream in;
	private OutputStream out;
	private boolean waiting, noise;
	private Card card;
	private String amount = "";
	/** 未被C7确认的IC交易的55域(冲正信息) */
	private byte[] pending;
	private boolean upgrading;
	private String fileName, firmwareName;
	private long fileSize;
	private byte[] firmware;
	private final ByteArrayOutputStream image = new ByteArrayOutputStream();

	public V50Reader(String sn, String version) {
		this.sn = sn;
		this.version = version;
	}

	/** 接上蓝牙连接: in 为SDK写来的数据, out 为发给SDK的数据 */
	public void attach(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
		Thread t = new Thread(this::serve, "V50Reader");
		t.setDaemon(true);
		t.start();
	}

	/** 刷卡: 刷卡器在等卡时读到卡并上送, 否则不理会(返回false) */
	public synchronized boolean swipe(Card card) throws IOException {
		if (!waiting) {
			return false;
		}
		waiting = false;
		this.card = card;
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		if (card.ic) {
			info.write(0);
		} else {
			info.write((card.track1 != null ? 0x10 : 0) | (card.track2 != null ? 0x20 : 0) | (card.track3 != null ? 0x40 : 0));
			info.write(ascii((card.track1 != null ? "%" + card.track1 + "?" : "") + (card.track2 != null ? ";" + card.track2 + "?" : "")
					+ (card.track3 != null ? ";" + card.track3 + "?" : "")));
		}
		send(frame(0, info.toByteArray()));
		return true;
	}

	/** 线路干扰: 下一个应答的校验位出错 */
	public synchronized void noise() {
		noise = true;
	}

	/** 升级收到的固件名和内容 */
	public synchronized String firmwareName() {
		return firmwareName;
	}

	public synchronized byte[] firmware() {
		return firmware;
	}

	private void serve() {
		try {
			while (true) {
				int b0 = next();
				if (upgrading) {
					block(b0);
					continue;
				}
				int b1 = next();
				byte[] body = new byte[(b0 << 8) | b1];
				for (int i = 0; i < body.length; i++) {
					body[i] = (byte) next();
				}
				if ((b0 ^ b1 ^ xor(body, body.length - 1)) != (body[body.length - 1] & 0xFF)) {
					send(frame(0xFF, new byte[0])); // 校验位不对
					continue;
				}
				byte[] plain = des(Cipher.DECRYPT_MODE, Arrays.copyOf(body, body.length - 1));
				int len = ((plain[0] & 0xFF) << 8) | (plain[1] & 0xFF);
				answer(Arrays.copyOfRange(plain, 2, 2 + len - 1));
			}
		} catch (IOException e) {
			// 连接已关闭
		}
	}

	/** 按指令应答: cmd[0] 为指令码, 之后为参数 */
	private synchronized void answer(byte[] cmd) throws IOException {
		byte[] p = Arrays.copyOfRange(cmd, 1, cmd.length);
		switch (cmd[0] & 0xFF) {
		case 0xA1: // 版本
			send(frame(0, ascii("VER=" + version)));
			break;
		case 0xA2: // 进入升级: 应答后请求数据('C')
			send(frame(0, new byte[0]));
			send(ascii("CCCCCC"));
			upgrading = true;
			break;
		case 0xA3: // 01 开始等卡, 00 结束
			waiting = p[0] == 1;
			send(frame(0, new byte[0]));
			break;
		case 0xB1: // 键盘显示金额, 持卡人输入密码: 应答 长度+密码, 没有密码为取消(FF)
			send(card == null || card.pin == null ? frame(0xFF, new byte[0]) : frame(0, lv(ascii(card.pin))));
			break;
		case 0xB5: // 序列号
			send(frame(0, lv(ascii(sn))));
			break;
		case 0xD1: // 金额
			amount = new String(p, 1, p[0], StandardCharsets.US_ASCII);
			send(frame(0, new byte[0]));
			break;
		case 0xD2: // 明文密码交给IC卡
			send(frame(card != null && card.ic ? 0 : 0xFF, new byte[0]));
			break;
		case 0xC3: // 开始PBOC: 交易类型 + 日期时间, 应答55域
			pending = field55(new String(p, 1 + p[0], 14, StandardCharsets.US_ASCII));
			send(frame(0, lv(pending)));
			break;
		case 0xC5: // 23域
			send(frame(0, lv(ascii(card.seq))));
			break;
		case 0xC6: // 冲正信息: 未确认的交易的55域
			send(frame(0, pending == null ? new byte[0] : pending));
			break;
		case 0xC7: // 写入联机结果: 有发卡行认证数据则写卡成功("00"), 否则55域写入失败("10"); 冲正标志非00则仍需冲正
			boolean written = p[2] > 0;
			if (written && p[1] == 0) {
				pending = null;
			}
			send(frame(0, lv(ascii(written ? "00" : "10"))));
			break;
		case 0xC8: // 二磁道等效数据
			send(frame(0, ascii("57" + card.track2)));
			break;
		default:
			send(frame(0xFF, new byte[0]));
		}
	}

	/** 55域: 授权金额(9F02), 交易日期(9A), 卡序列号(5F34), 应用密文(9F26: 卡号、金额、日期时间的DES-CBC末块) */
	private byte[] field55(String dateTime) {
		String pan = card.track2.split("=")[0];
		byte[] amt = bcd(String.format("%12s", amount).replace(' ', '0'));
		byte[] date = bcd(dateTime.substring(2, 8));
		byte[] mac = des(Cipher.ENCRYPT_MODE, Arrays.copyOf(ascii(pan + amount + dateTime), (pan.length() + amount.length() + 21) / 8 * 8), true);
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		tlv(f, 0x9F02, amt);
		tlv(f, 0x9A, date);
		tlv(f, 0x5F34, bcd("0" + card.seq.substring(card.seq.length() - 1)));
		tlv(f, 0x9F26, Arrays.copyOfRange(mac, mac.length - 8, mac.length));
		return f.toByteArray();
	}

	/** 升级数据块: 01 首块(文件名、长度)或全0的结束块, 02 数据块, 04 传输结束; 正确应答06, 出错18 18 */
	private synchronized void block(int type) throws IOException {
		if (type == 0x04) {
			send(new byte[] { 0x06 });
			return;
		}
		byte[] b = new byte[(type == 0x01 ? 128 : 248) + 4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) next();
		}
		byte[] data = Arrays.copyOfRange(b, 2, b.length - 2);
		int crc = ((b[b.length - 2] & 0xFF) << 8) | (b[b.length - 1] & 0xFF);
		int seq = type == 0x01 ? 0 : (image.size() / 248 + 1) & 0xFF;
		if ((b[0] & 0xFF) != seq || (b[1] & 0xFF) != (~seq & 0xFF) || crc != ByteUtils.getCRC(data)) {
			upgrading = false;
			send(new byte[] { 0x18, 0x18 });
			return;
		}
		if (type == 0x02) {
			image.write(data);
		} else if (data[0] != 0) {
			int n = 0;
			while (data[n] != 0) {
				n++;
			}
			fileName = new String(data, 0, n, StandardCharsets.US_ASCII);
			fileSize = 0;
			for (int i = 0; i < 8; i++) {
				fileSize = (fileSize << 8) | (data[n + 1 + i] & 0xFF);
			}
			image.reset();
		} else {
			// 结束块: 按首块的长度去掉补齐的部分, 固件收下
			firmware = Arrays.copyOf(image.toByteArray(), (int) fileSize);
			firmwareName = fileName;
			upgrading = false;
		}
		send(new byte[] { 0x06 });
	}

	/** 应答帧: 长度(2) + DES(长度 + 状态 + 数据 + 校验, 补0到8的倍数) + 校验 */
	private byte[] frame(int status, byte[] info) {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		int len = info.length + 2;
		plain.write(len >> 8);
		plain.write(len);
		plain.write(status);
		plain.write(info, 0, info.length);
		plain.write(xor(plain.toByteArray(), plain.size()));
		byte[] body = des(Cipher.ENCRYPT_MODE, Arrays.copyOf(plain.toByteArray(), (plain.size() / 8 + 1) * 8));
		byte[] f = new byte[body.length + 3];
		f[0] = (byte) ((body.length + 1) >> 8);
		f[1] = (byte) (body.length + 1);
		System.arraycopy(body, 0, f, 2, body.length);
		f[f.length - 1] = (byte) (xor(f, f.length - 1) ^ (noise ? 0x5A : 0));
		noise = false;
		return f;
	}

	/**
	 * 发给SDK. 蓝牙连接的管道在最后读它的线程结束后拒收("Read end dead"), 而SDK每次调用换一个线程:
	 * 等SDK的新线程开始读再发。
	 */
	private void send(byte[] data) throws IOException {
		for (int tries = 0;; tries++) {
			try {
				out.write(data);
				out.flush();
				return;
			} catch (IOException e) {
				if (tries > 1000 || !"Read end dead".equals(e.getMessage())) {
					throw e;
				}
				pause();
			}
		}
	}

	/** SDK写来的下一个字节(只在有数据时读: 管道在写它的线程结束后, 空时读会出错) */
	private int next() throws IOException {
		while (in.available() == 0) {
			pause();
		}
		return in.read();
	}

	private static void pause() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static byte[] des(int mode, byte[] data) {
		return des(mode, data, false);
	}

	private static byte[] des(int mode, byte[] data, boolean cbc) {
		try {
			Cipher c = Cipher.getInstance(cbc ? "DES/CBC/NoPadding" : "DES/ECB/NoPadding");
			if (cbc) {
				c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(new byte[8]));
			} else {
				c.init(mode, new SecretKeySpec(KEY, "DES"));
			}
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int xor(byte[] data, int n) {
		int x = 0;
		for (int i = 0; i < n; i++) {
			x ^= data[i];
		}
		return x & 0xFF;
	}


	private static byte[] lv(byte[] v) {
		byte[] r = new byte[v.length + 1];
		r[0] = (byte) v.length;
		System.arraycopy(v, 0, r, 1, v.length);
		return r;
	}

	private static void tlv(ByteArrayOutputStream f, int tag, byte[] v) {
		if (tag > 0xFF) {
			f.write(tag >> 8);
		}
		f.write(tag);
		f.write(v.length);
		f.write(v, 0, v.length);
	}

	private static byte[] bcd(String digits) {
		byte[] r = new byte[digits.length() / 2];
		for (int i = 0; i < r.length; i++) {
			r[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return r;
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}
}
