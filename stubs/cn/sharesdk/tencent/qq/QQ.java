// Plain stand-in for ShareSDK's QQ platform (SDK not available).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = QQ.class.getSimpleName();

	public static class ShareParams extends Platform.ShareParams {
	}
}
