package com.dralalin.util;

import com.drarorix.cap.utils.HttpHandlerUtils;

import java.util.Map;

/**
 * POST 请求，参数以表单方式提交，返回响应正文
 */
public class HttpPostRepay {

	/**
	 * 超时时间（秒）
	 */
	private static final int TIME_OUT = 10;

	/**
	 * @param url 请求地址
	 * @param params 表单参数，为 null 时不带参数
	 * @return 响应正文
	 */
	public String submitDataByDoPost(String url, Map<String, String> params) throws Exception {
		return HttpHandlerUtils.getStringByPost(url, params, TIME_OUT);
	}
}
