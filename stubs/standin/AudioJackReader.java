// Plain stand-in for an audio-jack magnetic card reader (the device can't be had here): what its plug
// gives the phone's microphone input, 16-bit mono at 44100 Hz. Silence until a card is swiped; a
// swipe gives the card's track 2 as an F2F signal (a level flip at every bit cell, one more in the
// middle of a cell for a 1): leading zeros, ';', the characters (4 bits low bit first and an odd
// parity bit), '?', the LRC, trailing zeros, the swipe slowing a little as it goes. A read blocks
// for the time its samples take, as a microphone does.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioJackReader {
	public static final int RATE = 44100;
	private short[] signal = new short[0];
	private int pos;

	/** 刷卡: track2 为二磁道内容(不含起止符), part 为刷过磁头的部分(1 为整张卡) */
	public synchronized void swipe(String track2, double part) {
		List<Integer> bits = new ArrayList<Integer>();
		int lrc = 0;
		for (int i = 0; i < 20; i++) {
			bits.add(0);
		}
		for (char c : (";" + track2 + "?").toCharArray()) {
			lrc ^= c - '0';
			character(bits, c - '0');
		}
		character(bits, lrc);
		for (int i = 0; i < 20; i++) {
			bits.add(0);
		}
		int n = (int) (bits.size() * part);
		short[] s = new short[n * 30 + 200];
		double x = 100;
		int level = 12000;
		for (int i = 0; i < n; i++) {
			double cell = 20 + 6.0 * i / n;
			int[] flips = bits.get(i) == 1 ? new int[] { 0, 1 } : new int[] { 0 };
			for (int k = 0; k < flips.length; k++) {
				level = -level;
				double end = x + cell / flips.length;
				Arrays.fill(s, (int) Math.round(x), (int) Math.round(end), (short) level);
				x = end;
			}
		}
		short[] rest = Arrays.copyOfRange(signal, Math.min(pos, signal.length), signal.length);
		signal = Arrays.copyOf(rest, rest.length + s.length);
		System.arraycopy(s, 0, signal, rest.length, s.length);
		pos = 0;
	}

	/** 麦克风读取: len 个采样 */
	public int read(short[] buf, int off, int len) {
		synchronized (this) {
			for (int i = 0; i < len; i++) {
				buf[off + i] = pos < signal.length ? signal[pos++] : 0;
			}
		}
		try {
			Thread.sleep(len * 1000L / RATE);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return len;
	}

	/** 麦克风读取: len 个字节(16位小端) */
	public int read(byte[] buf, int off, int len) {
		short[] s = new short[len / 2];
		read(s, 0, s.length);
		for (int i = 0; i < s.length; i++) {
			buf[off + 2 * i] = (byte) s[i];
			buf[off + 2 * i + 1] = (byte) (s[i] >> 8);
		}
		return s.length * 2;
	}

	/** 一个字符: 4位(低位在前)和奇校验位 */
	private static void character(List<Integer> bits, int v) {
		int ones = 0;
		for (int k = 0; k < 4; k++) {
			bits.add((v >> k) & 1);
			ones += (v >> k) & 1;
		}
		bits.add(ones % 2 == 0 ? 1 : 0);
	}
}
