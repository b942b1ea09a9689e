/*
 * Runs on the UI thread and starts the live view in vlcPlayer: an RTSP stream when cameraMode is
 * 1, an HTTP stream otherwise. It then clears the loading state.
 */
package com.tortetec.example;

import com.tortetec.common.FileUtil;

import android.util.Log;

 class LiveViewPlayTask implements Runnable {
    final HotspotModeChangeTask owner;

    LiveViewPlayTask(HotspotModeChangeTask modeChangeTask) {
        this.owner = modeChangeTask;
    }

    @Override
    public void run() {
        try {
            Log.e("", "===videoPlayForLiveView 3===");
            // In mode 1 the stream starts only if the player is not already playing, so a repeated
            // run does not restart it. The other branch replays its stream whenever a player
            // exists.
            if (this.owner.owner.activity.cameraMode == 1) {
                if (!this.owner.owner.activity.vlcPlayer.isPlaying()) {
                    this.owner.owner.activity.vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
                }
            } else if (this.owner.owner.activity.vlcPlayer != null) {
                this.owner.owner.activity.vlcPlayer.playMRL(FileUtil.stream("http://192.168.1.254:8192"));
            }
            // When playMRL throws, this call is skipped, because the exception jumps to the catch
            // block, which only logs.
            this.owner.owner.activity.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "===exception3===" + e.getMessage());
        }
    }
}
