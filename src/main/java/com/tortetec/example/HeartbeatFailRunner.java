/*
 * HeartbeatTask posts this to the UI thread when its first query returns no status; it calls
 * showConnectionFail(true) on the activity.
 */
package com.tortetec.example;

 class HeartbeatFailRunner implements Runnable {
    final HeartbeatTask owner;

    HeartbeatFailRunner(HeartbeatTask heartbeatTask) {
        this.owner = heartbeatTask;
    }

    @Override
    public void run() {
        this.owner.activity.showConnectionFail(true);
    }
}
