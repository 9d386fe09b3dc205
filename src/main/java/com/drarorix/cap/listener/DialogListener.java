package com.drarorix.cap.listener;

/**
 * 对话框回调
 */
public interface DialogListener {
	void refreshActivity(Object object);
}
