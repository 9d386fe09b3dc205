// Plain stand-in for ShareSDK's ShareSDK entry class (SDK not available).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	/**
	 * The real SDK reads its configuration here; the stand-in has nothing to set up.
	 */
	public static void initSDK(Context context) {
	}

	/**
	 * A new platform for QQ, QZone, Wechat or WechatMoments; null for any other name.
	 */
	public static Platform getPlatform(Context context, String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat();
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments();
		}
		return null;
	}
}
