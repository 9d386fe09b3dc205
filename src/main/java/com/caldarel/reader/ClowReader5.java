package com.caldarel.reader;

/**
 * Same native decode signature as ClowReader, but bound to the separate ClowReader5 library.
 */
public class ClowReader5 {
	static {
		System.loadLibrary("ClowReader5");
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
}
