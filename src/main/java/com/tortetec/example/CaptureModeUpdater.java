/*
 * Applies a setting value that HeartbeatTask read from the camera, on the UI thread. It picks the
 * matching delay option from CameraConfig, moves currentMode between 1 and 2 unless it is 7 or 8,
 * and writes a readable name into delayText.
 */
package com.tortetec.example;

import com.tortetec.util.CameraConfig;
import com.dorderex.denver.util.ModeNames;

 class CaptureModeUpdater implements Runnable {
    final HeartbeatTask owner;
    private final String value;

    CaptureModeUpdater(HeartbeatTask heartbeatTask, String str) {
        this.owner = heartbeatTask;
        this.value = str;
    }

    @Override
    public void run() {
        String modeName;
        // The value is parsed as a decimal index. For example, "2" selects delayOptions.get(2)
        // when that list has at least three entries.
        int intValue = Integer.valueOf(this.value).intValue();
        // An out-of-range index keeps the previous delaySetting.
        if (intValue < CameraConfig.delayOptions.size()) {
            this.owner.activity.delaySetting = (String) CameraConfig.delayOptions.get(intValue);
        }
        // Index 0 sets mode 1 unless currentMode is already 1, 7 or 8. Any index of 1 or more sets
        // mode 2 unless currentMode is 7 or 8, so those two modes survive every value.
        if (intValue < 1) {
            if (!(this.owner.activity.currentMode == 1 || this.owner.activity.currentMode == 7 || this.owner.activity.currentMode == 8)) {
                this.owner.activity.currentMode = 1;
            }
        } else if (!(this.owner.activity.currentMode == 7 || this.owner.activity.currentMode == 8)) {
            this.owner.activity.currentMode = 2;
        }
        // When ModeNames returns an empty name, the raw delaySetting text is shown instead.
        modeName = ModeNames.getModeName(this.owner.activity.context, this.owner.activity.delaySetting);
        if (modeName.equals("")) {
            this.owner.activity.delayText.setText(this.owner.activity.delaySetting);
        } else {
            this.owner.activity.delayText.setText(modeName);
        }
    }
}
