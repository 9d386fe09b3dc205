/*
 * Holds server action URLs built from one base address, and plays a long or short vibration
 * pattern.
 */
package com.drarorix.cap.utils;

import android.content.Context;
import android.os.Vibrator;

public class ApplicationContextAction {

		public static final String HTTP_URL = "http://10.0.0.254:8080/proOneMobile/";
		public static final String BANK_ACTION = HTTP_URL
				+ "bank/bankAction_searchBankList.action";
		// 校验是否注册
		public static final String CHECK_REGISTER = HTTP_URL
				+ "user/userAction_firstNextBnRegister.action";

		// 长振动
		public final static int POSITIVE_TYPE = 1;
		// 短振动
		public final static int REVERSE_TYPE = 2;

		/**
		 * Each pattern alternates off and on times in milliseconds, and -1 plays it once. The long
		 * pattern waits 100 then vibrates 400; any type other than POSITIVE_TYPE waits 20 and
		 * vibrates 20.
		 */
		public static void callVibrator(Context context, int vibratorType) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibratorType == POSITIVE_TYPE) {
				vibrator.vibrate(new long[] { 100, 400 }, -1);
			} else {
				vibrator.vibrate(new long[] { 20, 20 }, -1);
			}

		}

	}
