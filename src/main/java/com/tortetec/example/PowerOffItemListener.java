/*
 * Shows the picked power-off label at once, before the camera replies, then turns on the loading
 * indicator and lets PowerOffTimeSetter send the position on a new thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.tortetec.util.CameraConfig;

/** An auto power-off pick: shown in its row, then sent by PowerOffTimeSetter. */
class PowerOffItemListener implements DialogInterface.OnClickListener {
    final PowerOffDialogListener owner;

    PowerOffItemListener(PowerOffDialogListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes autoShutdownOptions; for example, 2 shows "3MIN".
        owner.activity.autoShutdownText.setText((CharSequence) CameraConfig.autoShutdownOptions.get(which));
        owner.activity.showLoading(true);
        new Thread(new PowerOffTimeSetter(this, which)).start();
    }
}
