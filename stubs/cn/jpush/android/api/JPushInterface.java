// Plain stand-in for the JPush Android SDK's JPushInterface (SDK not available). No push service
// is reached: the alias and tags are kept here and every set succeeds; openNotification delivers
// an opened notification to the app as the SDK's broadcast does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String TAG = "JPushInterface";
	private static boolean debug;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (debug) {
			Log.d(TAG, "init " + context.getPackageName());
		}
	}

	/**
	 * Keeps the alias and tags and reports success (code 0) on the main thread.
	 */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		alias = newAlias;
		tags = newTags;
		if (debug) {
			Log.d(TAG, "alias=" + alias + " tags=" + tags);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, newAlias, newTags);
			}
		});
	}

	/**
	 * The user opened a notification with this text: broadcast NOTIFICATION_OPENED with the alert
	 * to the app's own package, whose receiver declares the package name as its category.
	 */
	public static void openNotification(Context context, String alert) {
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ALERT, alert);
		context.sendBroadcast(intent);
	}
}
