package com.drarorix.cap.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data 上传
 */
public class HttpReqUtils {
	private static final String LINE = "\r\n";

	/**
	 * 以multipart/form-data方式POST表单字段和文件，返回UTF-8响应内容
	 */
	public static String postAsMultipart(String url, HashMap<String, String> params, HashMap<String, File> files) throws Exception {
		String boundary = "----FormBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(90 * 1000);
		conn.setReadTimeout(90 * 1000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					out.write(("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE
							+ "Content-Type: text/plain; charset=UTF-8" + LINE + LINE + entry.getValue() + LINE).getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					if (file == null) {
						continue;
					}
					out.write(("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
							+ file.getName() + "\"" + LINE + "Content-Type: application/octet-stream" + LINE + LINE).getBytes("UTF-8"));
					FileInputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					out.write(LINE.getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + "--" + LINE).getBytes("UTF-8"));
			out.flush();
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
