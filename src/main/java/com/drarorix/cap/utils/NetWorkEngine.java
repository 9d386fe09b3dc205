package com.drarorix.cap.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * 网络请求入口
 */
public class NetWorkEngine {

	/**
	 * 客户端类型，与RequestApplication中的clientType一致
	 */
	public static String getClientType() {
		return "2";
	}

	public static String postAsMultipart(String url, HashMap<String, String> params, HashMap<String, File> files) throws Exception {
		return HttpReqUtils.postAsMultipart(url, params, files);
	}

	public static boolean checkNetStates(Context context) {
		return NetUtils.checkNetStates(context);
	}

	public static void setNetStates(Context context) {
		NetUtils.setNetStates(context);
	}
}
