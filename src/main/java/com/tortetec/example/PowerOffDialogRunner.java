/*
 * Runs on the UI thread when no device IP was received. It shows a progress dialog with the
 * power-off message, whose only button finishes the activity.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

 class PowerOffDialogRunner implements Runnable {
    final DeviceIpListener owner;

    PowerOffDialogRunner(DeviceIpListener deviceIpListener) {
        this.owner = deviceIpListener;
    }

    @Override
    public void run() {
        // The dialog is stored in the activity's progressDialog field, replacing any earlier
        // reference held there.
        this.owner.activity.progressDialog = new ProgressDialog(this.owner.activity);
        this.owner.activity.progressDialog.setMessage(FileUtil.getString(this.owner.activity.context, R.string.camera_poweroff));
        // Because it is not cancelable, the back key does not close it, so the Close button is the
        // only way to dismiss it.
        this.owner.activity.progressDialog.setCancelable(false);
        this.owner.activity.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, FileUtil.getString(this.owner.activity.context, R.string.close), new PowerOffDialogClickListener(this));
        this.owner.activity.progressDialog.show();
    }
}
