/*
 * Base activity for screens to extend: on creation it caches the application object, it reports
 * resume and pause to the Umeng analytics agent, and it offers helpers for string lookup, drawable
 * lookup by name, a confirm dialog and a one-button image dialog. The two nested interfaces carry
 * the callbacks those dialogs run when their button is pressed.
 */
package com.drarorix.cap.acty.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class BaseActy extends Activity {

    /**
     * Set in onCreate, so it is null before that. The cast there requires the application class to
     * be ContextApplication.
     */
    public ContextApplication myApplication;
    /**
     * Holds the dialog most recently built by initDialog.
     */
    public Dialog mdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (ContextApplication) this.getApplicationContext();
    }

    protected String getS(int id) {
        return getResources().getString(id);
    }

    /**
     * Looks up a public static field of R.drawable by name and reads its int id; for a static
     * field, getInt ignores its argument. Any failure, such as a name with no matching field,
     * falls back to charge_home_img and logs an error, so a caller always gets a usable id.
     */
    public int getResourceByReflect(String picturename) {
        Class drawable = R.drawable.class;
        Field field;
        int r_id;
        try {
            field = drawable.getField(picturename);
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            r_id = R.drawable.charge_home_img;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds and shows an alert with the given texts. The positive button runs dpc.onClick before
     * dismissing. The negative button has no listener and only closes the dialog. cancelable
     * governs the back key and outcancelable governs a touch outside.
     */
    public void CreatDialog(String title, String message, String postiveMsg, String cancelMsg,
                            Context context, final DialogPostiveClick dpc, boolean cancelable, boolean outcancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(postiveMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dpc.onClick();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(cancelMsg, null);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outcancelable);
        dialog.show();
    }

    public interface DialogPostiveClick {
        public void onClick();
    }

    /**
     * Shows a dialog whose background is the given drawable id. Its button calls takePhoto.photo()
     * first, then dismisses. A touch outside does not close it.
     */
    public void initDialog(int drawable, final TakePhoto takePhoto) {

        mdialog = new Dialog(this, R.style.loading_dialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_realname_imag1, null);
        mdialog.setContentView(rootView);
        ImageButton iknow = (ImageButton) rootView.findViewById(R.id.ibn_iknow);
        ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);

        ivBg.setBackgroundResource(drawable);

        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto.photo();
                mdialog.dismiss();
            }
        });

        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

    public interface TakePhoto {
        public void photo();
    }
}
