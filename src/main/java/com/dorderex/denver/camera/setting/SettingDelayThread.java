/*
 * Runs after the Wi-Fi name or password changes. It waits five seconds, dismisses the settings
 * progress indicator, and then exits the app through CameraApplication.
 */
package com.dorderex.denver.camera.setting;

import com.dorderex.denver.CameraApplication;

class SettingDelayThread extends Thread {
    final SettingHandler handler;

    SettingDelayThread(SettingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            sleep(5000L);
            this.handler.activity.dismissProgress();
            CameraApplication.exitApp();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
