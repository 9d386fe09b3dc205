package com.drarorix.cap.log;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 日志记录：在后台线程把本应用的logcat写入files目录下的logcat.txt
 */
public class LogcatHelper {
	private static LogcatHelper instance;
	private final File logFile;
	private Thread logThread;

	private LogcatHelper(Context context) {
		logFile = new File(context.getFilesDir(), "logcat.txt");
	}

	public static synchronized LogcatHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatHelper(context);
		}
		return instance;
	}

	/**
	 * 开始记录日志
	 */
	public synchronized void start() {
		if (logThread != null) {
			return;
		}
		logThread = new Thread(new Runnable() {
			public void run() {
				Process process = null;
				try {
					process = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time" });
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
					FileOutputStream out = new FileOutputStream(logFile, true);
					try {
						String line;
						while ((line = reader.readLine()) != null) {
							out.write((line + "\n").getBytes("UTF-8"));
						}
					} finally {
						out.close();
						reader.close();
					}
				} catch (Exception e) {
					// 没有logcat时停止记录
				} finally {
					if (process != null) {
						process.destroy();
					}
				}
			}
		}, "LogcatHelper");
		logThread.setDaemon(true);
		logThread.start();
	}
}
