/*
 * Switches the camera to another mode in the background and restarts live view to match. Command
 * 3001 is sent with the requested mode as par. If the reply has a value, the player opens the
 * stream for that mode; if not, a failure toast is posted to the UI thread.
 */
package com.tortetec.example;

import android.util.Log;
import android.widget.Toast;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.CameraApi;

class ModeChangeTask implements Runnable {
    final VideoActivity activity;
    private final int mode;

    ModeChangeTask(VideoActivity videoActivity, int i) {
        this.activity = videoActivity;
        this.mode = i;
    }

    @Override
    public void run() {
        // Playback is stopped before the mode command, and delay(1000L) runs between them.
        if (activity.vlcPlayer != null) {
            activity.vlcPlayer.stop();
        }
        activity.delay(1000L);
        String command = "http://192.168.1.254/?custom=1&cmd=3001&par=" + mode;
        String inComming = CameraApi.sendCommand(command, 3001);
        String result = null;
        // parseResponse runs twice on the same reply; the first call only guards against a null
        // entry.
        if (CameraApi.parseResponse(inComming) != null) {
            result = CameraApi.parseResponse(inComming).getValue();
        }

        if (result == null) {
            Log.e("VideoActivity", "mode_change fail");
        }
        if (result != null) {
            activity.delay(1000L);
            try {

                // Mode 1 opens the RTSP stream only when the player is not already playing; any
                // other mode opens the HTTP stream. Playback exceptions are printed, and the
                // heartbeat and loading steps still run.
                if (mode == 1) {
                    if (!activity.vlcPlayer.isPlaying()) {
                        activity.vlcPlayer.playMRL(FileUtil.stream("rtsp://192.168.1.254/xxx.mov"));
                    }
                } else {
                    if (activity.vlcPlayer != null) {
                        activity.vlcPlayer.playMRL(FileUtil.stream("http://192.168.1.254:8192"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.runOnUiThread(() -> Toast.makeText(activity, FileUtil.getString(activity.context, R.string.changeMode_fail), Toast.LENGTH_SHORT).show());
        }
        // The heartbeat and the end of loading run whether or not the mode change succeeded.
        activity.startHeartbeat();
        activity.setLoading(false);
    }
}
