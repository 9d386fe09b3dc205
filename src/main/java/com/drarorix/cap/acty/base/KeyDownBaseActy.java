/*
 * Intercepts the back key and handles the push service's reply to alias and tag updates. A
 * timed-out update (code 6002) is retried through the handler after five seconds with the same
 * alias. The retry reuses the same callback, so repeated timeouts keep rescheduling. Success and
 * other codes are only logged.
 */
package com.drarorix.cap.acty.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drarorix.cap.utils.DialogUtils;

import java.util.Set;

public class KeyDownBaseActy extends BaseActy {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit dialog and also clears the push alias (the empty string), with no
        // tags. The key is consumed here, so the screen stays until the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDialog(this, myApplication);
            JPushInterface.setAliasAndTags(KeyDownBaseActy.this.getApplicationContext(), "", null, mAliasCallback);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Message what-code that tells the handler to resend the alias.
     */
    private final int MSG_SET_ALIAS = 500;

    /**
     * Field initializers run in order, but the callback reads handler only when a result arrives,
     * which is after construction.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> set) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("jpush", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 5s.";
                    Log.i("jpush", logs);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 5 * 1000);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("jpush", logs);
            }
            Log.i("jpush", logs);
        }

    };
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity. msg.obj
     * carries the alias from the callback.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("jpush", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(KeyDownBaseActy.this.getApplicationContext(),
                            (String) msg.obj,
                            null, mAliasCallback);
                    break;

            }
        }
    };
}
