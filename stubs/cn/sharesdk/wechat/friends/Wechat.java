// Plain stand-in for ShareSDK's Wechat platform (SDK not available).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = Wechat.class.getSimpleName();
}
