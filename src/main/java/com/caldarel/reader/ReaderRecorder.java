/*
 * Records 16-bit mono PCM at 44100 Hz from the microphone on its own thread and feeds each buffer
 * to the native ClowReader decoder, then broadcasts one result action. init() must run before
 * start(): it opens and starts the AudioRecord, allocates the read buffer and sets the loop flag,
 * or it broadcasts DEVICE_ERROR and clears that flag. run() calls simpleCar_20(), whose loop ends
 * on a decode, a decoder failure, a read error or 8 seconds, and turns iFlag into a broadcast.
 * stopRecorder() clears the shared flag so the loop ends at its next check.
 */
package com.caldarel.reader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

@SuppressLint("NewApi")
@TargetApi(3)
public class ReaderRecorder extends Thread {// 实现了runnable接口
	protected AudioRecord m_in_rec = null;
	protected int m_in_buf_size;
	protected byte[] m_in_bytes;
	boolean m_keepR_running;
	ClowReader card = new ClowReader();
	Intent intent;
	boolean isRunning;
	int sw;
	byte[] resp;
	int iFlag;
	String strLog = "demo";
	/**
	 * One-element array so the native decoder can write back the decoded length; run() uses
	 * respLen[0] as the number of characters of resp to send.
	 */
	int[] respLen = { 300 };
	int times = 0;

	private Context context;

	public ReaderRecorder(Context context) {
		super();
		this.context = context;
	}

	@SuppressLint("NewApi")
	private boolean createAudioRecorder() {
		// Any earlier recorder is stopped and released first, so calling init() again keeps only
		// one AudioRecord open.
		if (m_in_rec != null) {
			m_in_rec.stop();
			m_in_rec.release();
			m_in_rec = null;
		}
		m_in_buf_size = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, m_in_buf_size);
		// A recorder that failed to initialize is still non-null here; startAudioRecorder catches
		// that case through getState().
		return m_in_rec == null ? false : true;
	}

	private boolean startAudioRecorder() {
		boolean ret = false;
		if (m_in_rec != null && m_in_rec.getState() != AudioRecord.STATE_UNINITIALIZED) {
			m_in_rec.startRecording();
			ret = true;
		}
		return ret;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		card = new ClowReader();

		simpleCar_20();
		// iFlag 1 is a decode, 2 a decoder failure, 3 a read error and 4 the timeout; 0, left when
		// the loop never ran, sends nothing.
		switch (iFlag) {
		case 1:// 解码成功
			intent = new Intent("com.caldarel.reader.DECODE_SUCCESS");
			String temp = new String(resp);
			String strNo = temp.substring(0, respLen[0]);
			intent.putExtra("message", strNo);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			break;
		case 2:// 解码失败

			intent = new Intent("com.caldarel.reader.DECODE_ERROR");
			context.sendBroadcast(intent);

			break;

		case 3:// 设备错误

			intent = new Intent("com.caldarel.reader.DEVICE_ERROR");
			context.sendBroadcast(intent);
			break;
		case 4:// 超时
			intent = new Intent("com.caldarel.reader.TIME_OUT");
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}

	}

	public void simpleCar_20() {
		try {
			resp = new byte[300];
			int[] otherInfo = { 0, 0, 0, 0, 0, 0, 0 };
			int iRecord = 2;
			sw = 0;
			times = 0;
			iFlag = 0;
			long begintime = System.currentTimeMillis();
			// This first call, with flag 1, the empty resp buffer and a length of 2, runs before
			// any audio is read; its result is replaced inside the loop.
			sw = card.newDemoduleData(resp, iRecord, resp, respLen,
					otherInfo, 1);
			while (m_keepR_running) {
				times++;
				iRecord = m_in_rec.read(m_in_bytes, 0, m_in_buf_size);
				byte[] bytes_pkg = m_in_bytes.clone();
				if (iRecord < 0) {
					iFlag = 3;
					m_keepR_running = false;
					break;
				}
				sw = card.newDemoduleData(bytes_pkg, iRecord, resp,
						respLen, otherInfo, ClowReader.WD_SDKEY);
				if (1 == sw) {
					iFlag = 1;
					m_keepR_running = false;
				} else if (sw < 0) {
					iFlag = 2;
					m_keepR_running = false;
				}

				long endtime = System.currentTimeMillis();
				// The timeout is checked after the decode, so a success on the same pass that
				// reaches 8000 ms is reported as iFlag 4.
				if (endtime - begintime >= 8000) {
					iFlag = 4;
					m_keepR_running = false;
				}
			}

			stopAudioRecorder();
			m_in_bytes = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void init() {
		m_keepR_running = true;
		if (!createAudioRecorder()) {

			intent = new Intent("com.caldarel.reader.DEVICE_ERROR");
			context.sendBroadcast(intent);
			m_keepR_running = false;

		} else if (!startAudioRecorder()) {

			intent = new Intent("com.caldarel.reader.DEVICE_ERROR");
			context.sendBroadcast(intent);
			m_keepR_running = false;

		} else {
			m_in_bytes = new byte[m_in_buf_size];
		}
	}

	// 停止聆听
	private void stopAudioRecorder() {
		m_keepR_running = false;
		if (m_in_rec != null) {
			if (m_in_rec.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				m_in_rec.stop();
			}
			m_in_rec.release();
			m_in_rec = null;
		}
	}

	public void stopRecorder() {
		// Only clears the flag; the recording thread leaves the loop after its current read and
		// releases the recorder itself.
		if (m_keepR_running) {
			m_keepR_running = false;
		}
	}

}
