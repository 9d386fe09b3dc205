package com.newland.audio;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with a fixed tag; nothing is written while disabled.
 */
public final class Logger {

	private final String tag;
	private final boolean enabled;

	Logger(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void error(String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public void warn(String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}
}
