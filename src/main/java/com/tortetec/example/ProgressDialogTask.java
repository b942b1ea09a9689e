/*
 * Shows or hides MenuActivity's progress dialog, as chosen by showDialog. The dialog and the
 * loadingShown flag are kept on the activity, so every caller that toggles loading shares one
 * dialog.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class ProgressDialogTask implements Runnable {
    final MenuActivity activity;
    private final boolean showDialog;

    ProgressDialogTask(MenuActivity activity, boolean z) {
        this.activity = activity;
        this.showDialog = z;
    }

    @Override
    public void run() {
        // The loadingShown flag stops a second show call from opening another dialog while one is up.
        if (showDialog) {
            if (!activity.loadingShown) {
                activity.progressDialog = ProgressDialog.show(activity,
                        FileUtil.getString(activity, R.string.processing),
                        FileUtil.getString(activity, R.string.please_wait),
                        true);
                activity.loadingShown = true;
            }
        } else {
            // Hiding clears the flag before dismissing, so the next show call opens a new dialog.
            activity.loadingShown = false;
            activity.progressDialog.dismiss();
        }
    }
}
