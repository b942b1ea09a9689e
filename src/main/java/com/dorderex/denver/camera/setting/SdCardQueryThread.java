/*
 * Timeout check started by SdCardSettingActivity. After 800 ms, if the percent label is still
 * empty because no space reply has been shown, it marks the card not ready and posts message 1, so
 * the handler shows the no-card toast.
 */
package com.dorderex.denver.camera.setting;

import com.dorderex.denver.util.HandlerMessages;

class SdCardQueryThread extends Thread {
    final SdCardSettingActivity activity;

    SdCardQueryThread(SdCardSettingActivity sdCardSettingActivity) {
        activity = sdCardSettingActivity;
    }

    @Override
    public void run() {
        try {
            sleep(800);
            if (activity.percentText.getText().toString().equals("")) {
                activity.sdCardReady = false;
                HandlerMessages.sendMessage(1, null, activity.handler);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
