/*
 * Encrypts a JSON request and POSTs it to the server, keeping session cookies in static fields
 * between calls. requestService runs encry, which builds a "terminal|key|body" string, and then
 * httpClientUtils, which sends that string and returns the response text. After a response body is
 * read, getSessionCookie pulls the SESSION_COOKIE value from the headers into sessionCookieVlaue.
 * The next request sends that value back together with ConstantsUtil.SESSION_ID. All requests in
 * the process share this cookie state.
 */
package com.drarorix.cap.utils;

import android.text.TextUtils;
import android.util.Log;

import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.RSAObjectC;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 服务器交互工具类
 * 
 */
public class EncryPtionUtils {

	/**
	 * Cookie header of the latest request; it keeps its old value when neither cookie source is
	 * set.
	 */
	public static String requestSessionStrg = null;	// 请求参数的Cookie
	/**
	 * Holds "SESSION_COOKIE=<value>" from the last response that carried one; null until then.
	 */
	public static String sessionCookieVlaue = null;	// 返回的Cookie
	public static String jssionId = null;
	
	/**
	 * 发送网络包
	 * @param json	：请求的json明文
	 * @param urlPath		：服务器地址+端口
	 * @param desStrg		：des秘钥
	 * @return
	 * @throws Exception
	 */
	public static String requestService(String json, String urlPath, String desStrg) throws Exception {
		String XML = encry(json,desStrg);
		return httpClientUtils(XML, urlPath);// 发送请求，接收返回数据
	}

	
	/**
	 * 加密报文内容
	 * 
	 * @param json
	 *            ：json报文
	 * @return
	 * @throws Exception 
	 */
	public static String encry(String json, String desStrg) throws Exception {
		
		// First field: Base64 of the literal terminal-type string "80" in UTF-8.
		String terminalTypeId =  new String(Base64.encode("80".getBytes("UTF-8")),"UTF-8");//终端类型
		//利用RSA加密,并进行Base64加密generalKey
		RSAObjectC rsaEncrypt = RSAObjectC.getInstance();
		// The DES key string is RSA-encrypted with RSAObjectC's public key and then
		// Base64-encoded, so it travels next to the body it encrypts.
		byte[] desKey = rsaEncrypt.encrypt(rsaEncrypt.getPublicKey(), desStrg.getBytes("Utf-8"));
		String descryPtionTypeKey = new String(Base64.encode(desKey), "UTF-8");//加密秘钥
		Log.i("info", "#"+descryPtionTypeKey+"#");
		// The JSON body is encrypted with Des3 under that same key string.
		String descryPtionTypeXML = Des3.encode(json, desStrg);//加密json
		Log.i("info", "#"+ descryPtionTypeXML+"#");
		// The Base64 alphabet has no "|", so the first two fields cannot contain the separator.
		String finalXML = terminalTypeId + "|" + descryPtionTypeKey +"|" + descryPtionTypeXML;
		Log.i("info", "参数：" +finalXML);
		return finalXML;
	}

	/**
	 * 网络连接
	 * 
	 * @param XML
	 *            ：加密报文内容
	 * @param urlPath
	 *            ：服务器地址+端口
	 * @return
	 */
	// 提交给客户端的可以是字符串或xml
	// 该函数方法主要用于服务器端和客户端之间进行信息交换,提交的地址为xml的地址或servlet的名字
	public static String httpClientUtils(String XML, String urlPath)
			throws Exception {
		String Method = "POST";
		// Default-charset bytes are used only if the UTF-8 conversion throws.
		byte[] xmlData = XML.getBytes();
		try {
			xmlData = XML.getBytes("UTF-8");
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		String msg = "";
		Log.i("info", "请求URL:" + urlPath);
		Log.i("info", "请求参数:" + XML);
		BufferedReader rd = null;
		try {
			URL url = new URL(urlPath);// 定义URL对象url

			/**
			 * java.net.HttpURLConnection该抽象类是基于Http协议的URLConnection。
			 * 用url.openConnection()来获得新的URLConnection对象，同时设置参数。
			 */
			HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();

			urlCon.setDoOutput(true);// 用url连接进行输出
			urlCon.setDoInput(true);// 用url连接进行输入
			urlCon.setUseCaches(false);// 设置可否使用缓存。默认为true

			urlCon.setRequestMethod(Method);// 设置请求方式

			// 设置连接超时时间
			urlCon.setConnectTimeout(90 * 1000);
			// 设置读数据超时时间
			urlCon.setReadTimeout(90 * 1000);
			// 采用Content-type这个通用头来描述其内容类型，这个通用头刻画实体的真实类型
			urlCon.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// Content-length：这个通用头刻画实体内容的大小
			urlCon.setRequestProperty("Content-length",
					String.valueOf(xmlData.length));

			Log.i("info","requestSessionStrg---第二次请求前1-->" + requestSessionStrg);
			// The cookie is rebuilt before each request. For example, sessionCookieVlaue
			// "SESSION_COOKIE=ab" with SESSION_ID "cd" gives "SESSION_COOKIE=ab;JSESSIONID=cd",
			// while SESSION_ID alone gives "JSESSIONID=cd".
			if (sessionCookieVlaue != null) {

				requestSessionStrg = sessionCookieVlaue + ";";

				if (ConstantsUtil.SESSION_ID != null ) {
					requestSessionStrg = requestSessionStrg
							+ "JSESSIONID=" + ConstantsUtil.SESSION_ID ;
				}

			} else if (ConstantsUtil.SESSION_ID != null) {
				requestSessionStrg = "JSESSIONID=" + ConstantsUtil.SESSION_ID;
			}

			Log.i("info","requestSessionStrg---第二次请求前2-->" + requestSessionStrg);

			// Cookie
			if (requestSessionStrg != null) {				
				// The Cookie header is left out when no cookie value exists yet.
				urlCon.setRequestProperty("Cookie", requestSessionStrg);
			}

			urlCon.setRequestMethod("POST");

			DataOutputStream printout = new DataOutputStream(urlCon
					.getOutputStream());
			printout.write(xmlData);

			printout.flush();

			printout.close();

			Log.i("info", "数据发送完成,等待响应...");
			// 服务器通过输入流向客户端发送数据
			InputStream is = null;
			try {
				// 获得连接的输入流
				is = urlCon.getInputStream();
				if (is != null) {
					rd = new BufferedReader(new InputStreamReader(is, "utf-8"));

					// 读取输入流中的数据，保存至buffer
					String inputLine = null;
					// readLine strips line breaks, so a multi-line reply is joined into one
					// string.
					while ((inputLine = rd.readLine()) != null) {
						msg += inputLine;
					}
					Log.i("info", "解密前数据:" + msg);
					
						// Runs only after a body is read, so a request whose reading failed stores
						// no new cookie.
						getSessionCookie(urlCon);	// 获取返回的Session Cookie，保存至sessionCookieVlaue（静态变量）
						Log.i("info", ConstantsUtil.SESSION_ID + "ConstantsUtil.SESSION_ID");
						
					Log.i("info", "requestSessionStrg---第一次请求后-->" + requestSessionStrg);
				}
			} catch (Exception e1) {
				// Any read or connection failure returns this fixed message in place of the reply,
				// so callers can tell errors apart only by comparing the text.
				msg = "未连接到服务器,请稍后再试!";
				e1.printStackTrace();
			} finally {
				rd.close();
				is.close();
			}
		} catch (Exception ex2) {
			msg = "未连接到服务器,请稍后再试!";
			ex2.printStackTrace();
		}
		return msg;
	}

	
	/**
	 * 获取返回的session值，保存至sessionCookieVlaue（静态变量）
	 */
	public static void getSessionCookie(HttpURLConnection urlCon) {
		String sessionStrg = null;

		// The single Set-Cookie value is checked first; all Set-Cookie values are gathered only
		// when it lacks SESSION_COOKIE.
		String tempSessionId = urlCon.getHeaderField("Set-Cookie");// 读头中的"Set-Cookie"的值
		
		Log.i("info","cookie value:" + tempSessionId);
		/**
		 * 取头名为"Set-Cookie"的值中没有SESSION_COOKIE时，从全部头信息中拼接所有Set-Cookie的值
		 */
		if (tempSessionId != null && tempSessionId.contains("SESSION_COOKIE=")) {
			// 直接使用该cookieValue
		} else {
			Map<String, List<String>> map = urlCon.getHeaderFields();// 获取请求头参数并保存为键值对
			Log.e("error", "map---------->" + map);
			List<String> list = map.get("Set-Cookie");// 根据key的值得到一个对应的List集合
			StringBuilder sb = new StringBuilder();
			if (list != null) {
				for (String cookie : list) {
					// Values are concatenated in header order with no separator.
					sb.append(cookie);
					tempSessionId = sb.toString();
					Log.i("info", "tempSessionId---------->" + tempSessionId);
				}
			}
		}
		Log.i("info", "最原始的---------->" + tempSessionId);
		if (!TextUtils.isEmpty(tempSessionId)) {

			if (tempSessionId.contains("SESSION_COOKIE=")) {
				String session_prefix = "SESSION_COOKIE=";
				// Example: "SESSION_COOKIE=abc123; Path=/" splits into "" and "abc123; Path=/",
				// and the text before the first ";" gives "abc123".
				String[] value = tempSessionId.split(session_prefix);
				Log.i("info", "value.length----->" + value.length);
				Log.i("info", "tempSessionId=====" + tempSessionId + "containSession"
						+ value[1]);
				if (value.length >= 2) {
					sessionStrg = value[1].split(";")[0];
					Log.i("info", "sessionValue5555555555555555555"
							+ sessionStrg);
				}
			}
			// If no SESSION_COOKIE was found, the previously stored value is kept.
			if (null != sessionStrg) {
				sessionCookieVlaue = "SESSION_COOKIE=" + sessionStrg;

				Log.i("info", "##### " + sessionStrg);
			}

		} else {
			Log.i("info", "未获得连接对象");
		}
	}
}
