/*
 * Helpers for moving images between files, byte arrays, Bitmap objects and an HTTP server.
 * readStream and getBitmapByte produce raw bytes. optimizeBitmap decodes bytes into a downsampled
 * Bitmap. saveBitmap and savePhotoToCard write a Bitmap to storage as JPEG or PNG, and
 * rotateBitmap returns a rotated copy. getBitmapList downloads images and records them in the
 * shared bitmapList, the only state these methods share.
 */
package com.drarorix.cap.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 处理图片
 */
public class ImageUtils {

	/**
	 * Shared static list that getBitmapList fills. Each call starts a new list, so it holds only
	 * the bitmaps of the latest call.
	 */
	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * 获得图片的byte数组
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(File file) throws Exception {
		InputStream inputStream = new FileInputStream(file);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// The buffer is sized to the file length, so a normal file is copied in one read, and the
		// loop still gathers any short reads until read returns -1. Math.max keeps the buffer at
		// least one byte long. Without it, an empty file would give a zero-length buffer on which
		// read returns 0 forever.
		byte[] buffer = new byte[Math.max(1, (int) file.length())];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
			outStream.flush();
		}
		outStream.close();
		inputStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 获得图片的Bitmap
	 * 
	 * @return
	 */
	public static Bitmap optimizeBitmap(byte[] bmpData, int minWndWidth, int minWndHeight) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = null;
		// Decode image size
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int nImageLen = bmpData.length;
		// This first pass has inJustDecodeBounds set, so it fills only outWidth and outHeight: the
		// size is known without allocating pixels.
		BitmapFactory.decodeByteArray(bmpData, 0, nImageLen, options);
		// Both operands are int, so the division truncates before Math.ceil runs: a 1000 px wide
		// image with minWndWidth 300 gives 3, not 4. A zero minWndWidth or minWndHeight throws
		// ArithmeticException.
		int widthRadio = (int) Math.ceil(options.outWidth / minWndWidth);
		int heightRadio = (int) Math.ceil(options.outHeight / minWndHeight);

		// If either of the ratios is greater than 1, one of the sides of the
		// image is greater than the screen
		if (widthRadio > 1 || heightRadio > 1) {
			// The larger ratio wins, so the side that most exceeds its window decides the
			// sampling. For example, ratios 3 and 2 give inSampleSize 3, about a third of each
			// dimension.
			if (widthRadio > heightRadio) {
				options.inSampleSize = widthRadio;
			} else {
				options.inSampleSize = heightRadio;
			}
		}
		// Decode image
		if (options.inSampleSize <= 0)
			options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels at the chosen sample size; the result is null if the
		// bytes are not a decodable image.
		bitmap = BitmapFactory.decodeByteArray(bmpData, 0, nImageLen, options);
		return bitmap;
	}

	/**
	 * 保存Bitmap
	 * 
	 * @param mBmp
	 * @param mDestPhotoPath
	 * @return
	 */
	public static Bitmap saveBitmap(Bitmap mBmp, String mDestPhotoPath, int mQuality) {
		FileOutputStream fos = null;
		File imagePath;
		try {
			imagePath = new File(mDestPhotoPath);
			// Missing parent directories are created first, so writing into a new folder does not
			// fail with FileNotFoundException.
			File file = imagePath.getParentFile();
			if (!file.exists()) {
				file.mkdirs();
			}
			if (imagePath.exists()) {
				imagePath.delete();
				imagePath = new File(mDestPhotoPath);
			}
			fos = new FileOutputStream(imagePath);
			if (null != fos) {
				mBmp.compress(Bitmap.CompressFormat.JPEG, mQuality, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// On a file error the method returns null instead of the bitmap, which is how callers
			// can tell that saving failed.
			mBmp = null;
		} catch (IOException e) {
			e.printStackTrace();
			mBmp = null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {

				}
			}
			System.gc();
		}

		return mBmp;
	}

	/**
	 * 保存图片
	 * 
	 * @param dirPath
	 *            图片所存文件夹dirpath
	 * @param fileName
	 *            图片名字filename
	 * @param bmp
	 */
	public static void savePhotoToCard(String dirPath, String fileName, Bitmap bmp) {

		// When external storage is not mounted, nothing is written and no error is reported.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File dirFile = new File(dirPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File myCaptureFile = new File(dirPath, fileName);
			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(myCaptureFile);
				if (bmp != null && bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					fos.flush();
				}
			} catch (FileNotFoundException e) {
				// A failed write removes the partly written file, so no truncated image is left
				// behind.
				myCaptureFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				myCaptureFile.delete();
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 获取2进制的数组
	 * 
	 * @return
	 */
	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value, so these bytes reproduce the bitmap
		// exactly.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * 将图片按照角度旋转
	 * @param bm Bitmap，所需旋转的图片
	 * @param degress int，旋转角度
	 */
	public static Bitmap rotateBitmap(Bitmap bm,int degress){
		if(bm != null){
			Matrix m = new Matrix();
			m.postRotate(degress);
			// createBitmap with the rotation matrix returns a new bitmap sized to the rotated
			// bounds; for example, 90 degrees swaps width and height. A null input is returned
			// unchanged.
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
					m, true);
			return bm;
		}
		return bm;
	}

	/**
	 * 根据图片的名字下载该图片
	 * @param strings ，图片名字的集合
	 * @return bitmapList，图片集合
	 */
	public static List<Bitmap> getBitmapList(List<String> strings){
		// The list is replaced rather than cleared, so a caller still holding the previous list
		// keeps its contents.
		bitmapList = new ArrayList<Bitmap>();
		for (String url : strings) {

			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(
						"http://192.168.1.252:8001/proOneMobile/" + url);
				HttpResponse execute;

				execute = client.execute(httpGet);
				// Only 200 responses are decoded. Any other status, or any exception, skips that
				// name, so the result can be shorter than the input and its positions need not
				// match the names.
				if (execute.getStatusLine().getStatusCode() == 200) {

					InputStream inputStream = execute.getEntity().getContent();

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.outHeight = 400;
					options.outWidth = 400;
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream,
							null, options);
					bitmapList.add(bitmap);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmapList;
	}

}
