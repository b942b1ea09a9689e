package com.dorderex.denver.setting;

import com.dorderex.denver.util.HandlerMessages;

/**
 * If no percentage is shown 800 ms after start, the card is taken as absent and message 1 shows the
 * missing-card toast.
 */
class SdCardThread extends Thread {
    final SdCardSettingActivity activity;

    SdCardThread(SdCardSettingActivity sdCardSettingActivity) {
        this.activity = sdCardSettingActivity;
    }

    @Override
    public void run() {
        try {
            sleep(800);
            if (this.activity.percentText.getText().toString().equals("")) {
                this.activity.sdCardInserted = false;
                HandlerMessages.sendMessage(1, null, this.activity.handler);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
