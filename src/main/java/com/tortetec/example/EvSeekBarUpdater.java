/*
 * Runs on the UI thread to move evSeekBar to the setting value HeartbeatTask read for key "2005".
 */
package com.tortetec.example;

 class EvSeekBarUpdater implements Runnable {
    final HeartbeatTask owner;
    private final String value;

    EvSeekBarUpdater(HeartbeatTask heartbeatTask, String str) {
        this.owner = heartbeatTask;
        this.value = str;
    }

    @Override
    public void run() {
        // The value is parsed as a decimal int, so "3" sets progress 3.
        this.owner.activity.evSeekBar.setProgress(Integer.valueOf(this.value).intValue());
    }
}
