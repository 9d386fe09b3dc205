package com.newland.audio.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Where the recorder's audio dumps are written.
 */
public class FileUtil {

	/**
	 * The app's external files folder, or its internal files folder when external storage is not
	 * available.
	 */
	public static String getSavePath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Makes the folder if needed and creates the file in it (kept if it already exists).
	 */
	public static File createFile(String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
