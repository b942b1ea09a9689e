/*
 * Asks for confirmation before formatting the card. Only the dialog's OK button starts the work.
 * That runs on a new thread, which sends the format command and then reloads the settings screen
 * through SettingsLoader.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.CameraApi;

/** Formats the camera's card (cmd 3010) once confirmed, then reloads the settings (free space, card state). */
class CardFormatClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MenuActivity activity;

    CardFormatClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The Cancel button passes null, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(FileUtil.getString(activity, R.string.format_confirm))
                .setPositiveButton(FileUtil.getString(activity, R.string.ok), this)
                .setNegativeButton(FileUtil.getString(activity, R.string.cancel), null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoading(true);
        new Thread(new Runnable() {
            public void run() {
                // Both steps run in order on the same thread, so the settings are read only after
                // the format command has returned.
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3010", 3010);
                new SettingsLoader(activity).run();
            }
        }).start();
    }
}
