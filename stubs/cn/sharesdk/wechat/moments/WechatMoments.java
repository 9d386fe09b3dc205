// Plain stand-in for ShareSDK's WechatMoments platform (SDK not available).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = WechatMoments.class.getSimpleName();
}
