// Plain stand-in for ShareSDK's QZone platform (SDK not available).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = QZone.class.getSimpleName();

	public static class ShareParams extends Platform.ShareParams {
	}
}
