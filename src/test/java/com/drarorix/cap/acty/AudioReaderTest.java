package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caldarel.reader.ClowReader;
import com.caldarel.reader.ReaderRecorder;
import com.drarorix.cap.AppTest;
import com.newland.audio.AudioRecorder;
import com.newland.audio.AudioWorker;
import com.newland.audio.PcmQueue;
import com.newland.audio.signal.source.AudioSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import standin.AudioJackReader;

/** 音频口刷卡器(替身)的信号经 AudioRecord 的影子进入 ReaderRecorder(原生解码库替身)和 newland 的 AudioRecorder。 */
public class AudioReaderTest extends AppTest {
	private static final String TRACK2 = "6222020200112233445=2512101";
	private final Application app = RuntimeEnvironment.getApplication();
	private final AudioJackReader jack = new AudioJackReader();
	private final List<String> results = new ArrayList<String>();

	@Before
	public void plugIn() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				return jack.read(data, offset, size);
			}

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				return jack.read(data, offset, size);
			}
		});
		IntentFilter filter = new IntentFilter();
		for (String a : new String[] { "DECODE_SUCCESS", "DECODE_ERROR", "DEVICE_ERROR", "TIME_OUT" }) {
			filter.addAction("com.caldarel.reader." + a);
		}
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String m = intent.getStringExtra("message");
				results.add(intent.getAction().substring(20) + (m == null ? "" : " " + m));
			}
		}, filter);
	}

	@Test
	public void swipeIsDecodedAndBroadcast() {
		record();
		jack.swipe(TRACK2, 1);
		waitUntil(() -> !results.isEmpty());
		assertEquals("DECODE_SUCCESS " + TRACK2, results.get(0));
	}

	@Test
	public void halfSwipeIsADecodeErrorAndNoSwipeTimesOut() {
		record();
		jack.swipe(TRACK2, 0.5);
		waitUntil(() -> !results.isEmpty());
		record();
		waitUntil(() -> results.size() == 2);
		assertEquals("[DECODE_ERROR, TIME_OUT]", results.toString());
	}

	@Test
	public void newlandRecorderQueuesTheSwipe() {
		PcmQueue queue = new PcmQueue();
		AudioSource source = new AudioSource();
		AudioRecorder recorder = new AudioRecorder(app, queue);
		AudioWorker worker = new AudioWorker(source, queue);
		recorder.start();
		worker.start();
		jack.swipe(TRACK2, 1);
		// 录下(平滑过)的采样经队列到 AudioSource: 交给解码库替身读出卡
		ClowReader decoder = new ClowReader();
		byte[] out = new byte[300];
		int[] outLen = { 300 };
		decoder.newDemoduleData(out, 2, out, outLen, new int[7], 1);
		int[] r = { 0 };
		waitUntil(() -> {
			for (short[] block; r[0] == 0 && (block = source.take()) != null;) {
				byte[] pcm = new byte[block.length * 2];
				for (int i = 0; i < block.length; i++) {
					pcm[2 * i] = (byte) block[i];
					pcm[2 * i + 1] = (byte) (block[i] >> 8);
				}
				r[0] = decoder.newDemoduleData(pcm, pcm.length, out, outLen, new int[7], ClowReader.WD_SDKEY);
			}
			return r[0] != 0;
		});
		recorder.stop();
		worker.stop();
		assertEquals(TRACK2, new String(out, 0, outLen[0]));
	}

	/** 开始录音解码(一张卡) */
	private void record() {
		ReaderRecorder recorder = new ReaderRecorder(app);
		recorder.init();
		recorder.start();
	}
}
