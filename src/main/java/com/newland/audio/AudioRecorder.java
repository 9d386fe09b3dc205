/*
 * Captures microphone audio on a background thread as 44.1 kHz mono 16-bit PCM, smooths each
 * 2205-sample block and pushes it into a shared PcmQueue. start sets the volatile running flag and
 * launches a RecordTask thread. recordLoop reads while that flag stays true. stop clears the flag
 * and waits for the thread to end.
 */
package com.newland.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.format.Time;

import com.newland.audio.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class AudioRecorder {

	private static final Logger log = LoggerFactory.getLogger(AudioRecorder.class, false);
	private Thread thread = null;
	private volatile boolean running = false;;
	private String savePath = "";
	private AudioRecord audioRecord = null;
	private PcmQueue buffer = null;

	public AudioRecorder(Context context, PcmQueue buffer) {
		if (context != null) {
			this.savePath = FileUtil.getSavePath(context);
		}
		this.buffer = buffer;
	}

	// In-place three-tap (1, 2, 1) / 4 smoothing filter.
	private static void smooth(short[] buffer, int type) {
		// Only type 3 filters; any other type, or an array shorter than 3, is left unchanged. The
		// filter works in place, so buffer[i-2] is already smoothed when it is used. The sum is
		// computed as an int before dividing, so it cannot overflow a short: 0, 4, 0 gives
		// (0+8+0)/4 = 2.
		if (type == 3) {
			for (int i = 2; i < buffer.length; i++) {
				buffer[i - 1] = ((short) ((buffer[(i - 2)] + buffer[i - 1] * 2 + buffer[i]) / 4));
			}
		}
	}

	final void recordLoop() {
		FileOutputStream os = null;
		// A copy of the processed audio is written only when logging is on and a save path was
		// found. If opening the file fails, os stays null and recording goes on without it.
		if ((log.isEnabled()) && (!"".equals(savePath))) {
			Time and = new Time();
			and.setToNow();
			String url = String.format("%s_%s_%04d-%02d-%02d_%02d-%02d-%02d",
					new Object[] { Build.MODEL, Build.VERSION.RELEASE,
							Integer.valueOf(and.year), Integer.valueOf(and.month + 1),
							Integer.valueOf(and.monthDay), Integer.valueOf(and.hour),
							Integer.valueOf(and.minute), Integer.valueOf(and.second) });
			url = new StringBuilder(String.valueOf(url)).append("_").append("recordAudio.log")
					.toString();
			File file = FileUtil.createFile(savePath, url);
			try {
				os = new FileOutputStream(file, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			int retry = 0;
			int minBufferSize = AudioRecord
					.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
			// getMinBufferSize returns bytes. The floor of 8820 bytes is 4410 samples, or 100 ms
			// at 44100 Hz, and the requested buffer is twice that, e.g. 17640 bytes.
			minBufferSize = minBufferSize < 8820 ? 8820 : minBufferSize;
			int bufferSize = 2 * minBufferSize;

			if ((audioRecord != null) && (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED)) {
				audioRecord.release();
			}
			this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);

			int i = 0;
			// Waits up to 5 × 50 ms = 250 ms for STATE_INITIALIZED, then gives up without
			// recording.
			while ((i < 5) && (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)) {
				try {
					Thread.sleep(50L);
				} catch (Exception localException) {
				}
				i++;
			}
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				log.error("AudioRecord init error!");
				return;
			}
			audioRecord.startRecording();
			// 2205 samples is 50 ms of audio per read.
			short[] buf1 = new short[2205];
			// Carries the last two samples of the previous block into the next filter pass.
			short[] buf2 = new short[4];
			short[] buf3 = new short[buf1.length + 4];

			while (running) {
				Thread.sleep(5L);
				int status = audioRecord.read(buf1, 0, buf1.length);
				if (status > 0) {
					System.arraycopy(buf2, 0, buf3, 0, 2);
					System.arraycopy(buf1, 0, buf3, 2, buf1.length);
					smooth(buf3, 3);
					smooth(buf3, 3);
					short[] buf4 = new short[buf1.length];
					// The output is buf3[1..2205], one slot behind the input position.
					// buf3[2205..2206] are carried into buf2 for the next block.
					System.arraycopy(buf3, 1, buf4, 0, buf4.length);
					System.arraycopy(buf3, buf4.length, buf2, 0, 2);
					// More than 50 pending blocks (about 2.5 s) means the consumer is behind, so
					// the whole backlog is dropped rather than left to grow.
					if (buffer.size() > 50) {
						log.warn("Incoming Queue full!, Clear It!\n");
						buffer.clear();
					}
					buffer.push(buf4);
					if ((log.isEnabled()) && (!"".equals(savePath))) {
						if (os != null) {
							try {
								// 16-bit samples written little-endian
								byte[] b = new byte[buf4.length * 2];

								for (int n = 0; n < buf4.length; n++) {
									b[(n * 2)] = ((byte) (buf4[n] & 0xFF));
									b[(n * 2 + 1)] = ((byte) (buf4[n] >>> 8));
								}
								os.write(b);
								os.flush();
							} catch (Exception e) {
								e.printStackTrace();
								try {
									os.close();
								} catch (Exception ex) {
								}
								os = null;
							}
						}
					}
					Thread.sleep(10L);
					retry = 0;
				} else {
					// Failed reads are only counted. After more than five in a row, an error is
					// logged on each further failure, but the loop keeps going until running is
					// cleared.
					retry++;
					if (retry > 5) {
						log.error("AudioRecord error!");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.audioRecord != null) {
				try {
					// stop is called only when recording actually started.
					if (this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
						this.audioRecord.stop();
					}
				} catch (Exception e) {
					log.error("unexcept recorder status!");
					e.printStackTrace();
				}

				// The recorder is released and nulled on every exit, including the early return
				// after an init failure.
				this.audioRecord.release();
			}
			this.audioRecord = null;

			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isRunning() {
		return this.running;
	}

	public void start() {
		synchronized (this) {
			if (!isRunning()) {
				this.running = true;
				this.thread = new Thread(new RecordTask(this));
				this.thread.setPriority(Thread.NORM_PRIORITY);
				this.thread.start();
			}
		}
	}

	public void stop() {
		synchronized (this) {
			if (this.running) {
				this.running = false;
			}
			try {
				// Waits at most 1 s, so the thread may still be finishing after stop returns.
				if (this.thread.isAlive())
					this.thread.join(1000L);
			} catch (Exception localException) {
			}
		}
	}

}
