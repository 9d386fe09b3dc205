/*
 * Provides a lazily created singleton with no state of its own, plus a static key-value map shared
 * by the whole process, and a call that clears that map and ends the process.
 */
package com.drarorix.cap.utils;

import android.content.Context;

import java.util.HashMap;

public class DataStore {

	private static DataStore dataStore;

	public static synchronized DataStore getInstance() {
		if (dataStore == null) {
			dataStore = new DataStore();
		}
		return dataStore;
	}
	private DataStore() {
	}


	public static HashMap<String, Object> contextMap = new HashMap<String, Object>();
	
	public static HashMap<String, Object> getMap() {
		return contextMap;
	}

	public static void setMap(HashMap<String, Object> session) {
		contextMap = session;
	}


	/**
	 * 清理数据，清理退出程序
	 */
	public static void removeAllData(Context context) {
		if (contextMap != null) {
			contextMap.clear();
			contextMap = null;
		}
		System.gc();
		 // Ends the whole process, so no caller code after removeAllData runs.
		 System.exit(0);
	
	}
	
	
	
}
