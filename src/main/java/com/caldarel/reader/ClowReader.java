package com.caldarel.reader;

/**
 * JNI bridge to the native ClowReader library, which is loaded when this class is initialised.
 */
public class ClowReader {
	static {
		System.loadLibrary("ClowReader");
	}

	/**
	 * @param buf_in
	 *            输入数据
	 * @param bytes_in
	 *            输入数据长度
	 * @param buf_out
	 *            输出buffer
	 * @param bytes_out
	 *            输出长度
	 * @param bytes_out_str_stack
	 *            附加信息
	 * @param flag
	 *            标志位
	 * @return 1 解码成功，小于0 解码失败
	 */
	public native int newDemoduleData(byte[] buf_in, int bytes_in,
			byte[] buf_out, int[] bytes_out, int[] bytes_out_str_stack,
			int flag);

	/**
	 * Open-mode and password flag values. WD_SDPASS and WD_EXCLUSIVE_OPEN share the value 1, and
	 * ReaderRecorder passes WD_SDKEY as the decode flag.
	 */
	public static final int WD_SHARE_OPEN = 0;
	public static final int WD_EXCLUSIVE_OPEN = 1;
	public static final int WD_SDKEY = 2;
	public static final int WD_SDPASS = 1;
	public static final int WD_SDKPASS = 4;
	public static final int WD_URPASS = 8;
	public static final int WD_SIMPASS = 16;

}
