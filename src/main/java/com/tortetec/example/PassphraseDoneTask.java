/*
 * Posted to the UI thread once the passphrase command has finished; it leaves the app through
 * CameraApplication's exitApp().
 */
package com.tortetec.example;

import com.dorderex.denver.CameraApplication;

class PassphraseDoneTask implements Runnable {
    final PassphraseSetter owner;

    PassphraseDoneTask(PassphraseSetter setter) {
        owner = setter;
    }

    @Override
    public void run() {
        CameraApplication.getInstance().exitApp();
    }
}
