/*
 * Keeps the connection alive on a background thread by calling the main activity's keep-alive
 * sender for as long as its flag stays set.
 */
package com.dorderex.denver.Activity;

class KeepAliveThread extends Thread {
    final Main activity;

    KeepAliveThread(Main mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            // Send a keep-alive every 10 seconds while the flag is set
            while (this.activity.keepAliveRunning) {
                // The sleep comes before the send, so the first keep-alive goes out ten seconds
                // after start. If the flag is cleared during a sleep, one more is still sent.
                sleep(10000);
                this.activity.sendKeepAlive(255);
            }
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }
}
