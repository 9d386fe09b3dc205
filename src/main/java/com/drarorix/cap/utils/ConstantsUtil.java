/*
 * Keeps process-wide mutable settings: the user role, the device ID, the session ID that
 * EncryPtionUtils sends as a cookie, and server URLs derived from one base path.
 */
package com.drarorix.cap.utils;

import com.drarorix.cap.acty.PeanutsHomeActy;

public class ConstantsUtil {

			public static PeanutsHomeActy peanutsHomeActy = null;
			public static int ROLE_ID = 0;
			// 版本号
			public static String versionName = "1.0.1";
			// 手机唯一标识
			public static String onlyUuID = null;

			// /获取项目路径
			public static String APPURLPATH= "http://www.payserver.example:8000/proOneMobile/";
			//公共路径
			public static String HTTP_URL = APPURLPATH + "/forward1_2/fcn.action";
			
			// 服务器返回的session ID
			public static String SESSION_ID = null;
			
			/**
			 * EncryPtionUtils.encry writes its own literal "80" as the terminal type, so changing
			 * this field does not change that request prefix.
			 */
			public static int TERMINAL_ID = 80;
			
			
			//图片查询
			public static String PICTURE_HTTP_URL = APPURLPATH + "user_1_2/userDPIAction_plaintextUserDPI.action";
			
}
