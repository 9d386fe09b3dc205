// Plain stand-in for the JPush Android SDK's TagAliasCallback (SDK not available).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
