/*
 * Copies the settings state already stored on MenuActivity into its switches and rows. It sends no
 * requests, and because it changes views it must run on the UI thread after those fields are set.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.TextView;

import com.tortetec.util.CameraConfig;

import java.util.List;

/** Shows the loaded states: the five switches, auto power-off, loop length, G-sensor, TV format; no WDR row without WDR. */
class RefreshDoneTask implements Runnable {
    final MenuActivity activity;

    RefreshDoneTask(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoRecordCheck.setChecked(activity.autoRecordEnabled);
        activity.motionDetectCheck.setChecked(activity.motionDetectEnabled);
        activity.audioCheck.setChecked(activity.audioEnabled);
        activity.timeCheck.setChecked(activity.timeEnabled);
        activity.wdrCheck.setChecked(activity.wdrEnabled);
        // Each row treats its stored number as a position in its label list. A position past the
        // end leaves the row's text unchanged: for example, autoShut 4 with four power-off labels.
        show(activity.autoShutdownText, CameraConfig.autoShutdownOptions, activity.autoShut);
        show(activity.cyclicRecordText, CameraConfig.cyclicRecordOptions, activity.cyclicRecord);
        show(activity.gsensorText, CameraConfig.gsensorOptions, activity.gsen);
        show(activity.tvFormatText, CameraConfig.tvFormatOptions, activity.tvForm);
        // The WDR switch is hidden only after its checked state has been set.
        if (!activity.recordWDR) {
            activity.wdrCheck.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty list no index passes the check, so the row keeps its text.
     */
    private static void show(TextView row, List labels, int index) {
        if (index < labels.size()) {
            row.setText((CharSequence) labels.get(index));
        }
    }
}
