package com.newland.audio;

/**
 * Creates Loggers tagged with the simple name of the owning class.
 */
public final class LoggerFactory {

	/**
	 * Logging is on unless asked otherwise.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return getLogger(clazz, true);
	}

	public static Logger getLogger(Class<?> clazz, boolean enabled) {
		return new Logger(clazz.getSimpleName(), enabled);
	}
}
