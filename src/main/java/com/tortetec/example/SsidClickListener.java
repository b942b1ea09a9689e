/*
 * Renames the camera's Wi-Fi. A tap opens a dialog prefilled with the shown name; OK sends the
 * name URL-encoded as cmd 3003 on a worker thread, clears the loading indicator and then exits the
 * app on the UI thread.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.CameraApi;

/** Asks for the camera's new Wi-Fi name and sends it (cmd 3003); the app then exits, as after a new password. */
class SsidClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MenuActivity activity;
    /**
     * A new field is created on every tap, so OK reads the field of the dialog it belongs to.
     */
    private EditText nameField;

    SsidClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        nameField = new EditText(activity);
        nameField.setText(activity.SSIDText.getText());
        new AlertDialog.Builder(activity).setTitle(FileUtil.getString(activity, R.string.input_new_name_hint)).setView(nameField)
                .setPositiveButton(FileUtil.getString(activity, R.string.ok), this)
                .setNegativeButton(FileUtil.getString(activity, R.string.cancel), null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read on the UI thread before the worker starts, so the worker never touches
        // the view; an empty field is sent as an empty str.
        final String name = nameField.getText().toString();
        activity.showLoading(true);
        new Thread(new Runnable() {
            public void run() {
                // Uri.encode escapes spaces and symbols, so "My Cam" goes as "My%20Cam". The reply
                // is not inspected, and the exit follows in either case.
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3003&str=" + Uri.encode(name), 3003);
                activity.showLoading(false);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CameraApplication.getInstance().exitApp();
                    }
                });
            }
        }).start();
    }
}
