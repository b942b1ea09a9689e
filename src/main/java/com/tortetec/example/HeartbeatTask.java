/*
 * Polls the camera over HTTP from a background thread and mirrors its state into shared fields of
 * VideoActivity. A first command decides whether the camera counts as connected. While connected,
 * it reads the battery code, the movie size list, a map of settings, and then the maximum record
 * time and free capture count. Every view change is handed to a small Runnable posted with
 * runOnUiThread, so views are touched only on the UI thread, and those runners read the activity
 * fields when they run.
 */
package com.tortetec.example;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tortetec.util.ConfigEntry;
import com.tortetec.util.MovieSizeItem;
import com.tortetec.util.WifiState;
import com.dorderex.denver.entity.CameraApi;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

 class HeartbeatTask implements Runnable {
    final VideoActivity activity;

    HeartbeatTask(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        List list;
        int i;
        // A reply whose status is null counts as no response and shows the failure view. This run
        // does not set connected to false, so a value set by an earlier run still lets the queries
        // below run.
        if (CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3016", 3016)).getStatus() == null) {
            Log.e("VideoActivity", "heartbeat no response");
            this.activity.runOnUiThread(new HeartbeatFailRunner(this));
        } else {
            this.activity.connected = true;
            // The device MAC is saved in the private "device_info" preferences only while the
            // phone's own hotspot is disabled. commit writes synchronously on this background
            // thread.
            if (this.activity.wifiController.getWifiApState().equals(WifiState.WIFI_AP_STATE_DISABLED)) {
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("device_info", Context.MODE_PRIVATE).edit();
                edit.putString("device_mac", this.activity.wifiController.getMacAddress());
                edit.commit();
            }
        }
        if (this.activity.connected) {
            try {
                // If this query throws, batteryLevel keeps its previous value, so the icon update
                // below can repeat the last known code.
                ConfigEntry batteryEntry = CameraApi.parseEntry(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3019", 3019));
                this.activity.batteryLevel = batteryEntry.getValue();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            if (this.activity.batteryLevel == null) {
                Log.e("VideoActivity", "battery no response");
            } else {
                this.activity.runOnUiThread(new BatteryIconUpdater(this));
            }
            // One try block covers all the remaining queries. A failure in any of them skips the
            // rest, including the StatusRefresher post.
            try {
                list = CameraApi.parseMovieSizeList(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3030", 3030));
                // Both movie size lists are cleared and rebuilt in step, so movieSizeLabels.get(i)
                // names movieSizeValues.get(i). MovieSizeLabelUpdater relies on this pairing.
                this.activity.movieSizeValues.clear();
                this.activity.movieSizeLabels.clear();
                for (i = 0; i < list.size(); i++) {
                    MovieSizeItem movieSize = (MovieSizeItem) list.get(i);
                    this.activity.movieSizeValues.add(movieSize.getIndex());
                    // A name containing "@" is used as it is. Another non-empty name gets its
                    // frame rate added, so name "1080P" with rate 30 becomes "1080P 30FPS". An
                    // empty name falls back to the description.
                    if (movieSize.getName().contains("@")) {
                        this.activity.movieSizeLabels.add(movieSize.getName());
                    } else if (!movieSize.getName().equals("")) {
                        this.activity.movieSizeLabels.add(new StringBuilder(String.valueOf(movieSize.getName())).append(" ").append(movieSize.getFrameRate()).append("FPS").toString());
                    } else {
                        this.activity.movieSizeLabels.add(movieSize.getDescription());
                    }
                }
                if (this.activity.movieSizeValues == null || this.activity.movieSizeValues.isEmpty()) {
                    Log.e("VideoActivity", "query_movie_size fail");
                }
                // Settings are merged into settingsMap by command key, so a key missing from this
                // reply keeps its value from an earlier poll.
                list = CameraApi.parseEntryList(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3014", 3014));
                i = 0;
                while (i < list.size()) {
                    ConfigEntry settingEntry = (ConfigEntry) list.get(i);
                    this.activity.settingsMap.put(settingEntry.getCmd(), settingEntry.getStatus());
                    i++;
                }
                this.activity.delay(200);
                Iterator it = this.activity.settingsMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String cmd = (String) entry.getKey();
                    String status = (String) entry.getValue();
                    int i2;
                    // Key "2002" is applied only when cameraMode is 1. Its status is looked up in
                    // movieSizeValues, and the first matching index goes to MovieSizeLabelUpdater;
                    // with no match the label stays unchanged.
                    if (cmd.equals("2002") && this.activity.cameraMode == 1 && this.activity.movieSizeValues != null) {
                        i2 = 0;
                        while (i2 < this.activity.movieSizeValues.size()) {
                            if (status.equals(this.activity.movieSizeValues.get(i2))) {
                                this.activity.runOnUiThread(new MovieSizeLabelUpdater(this, i2));
                                break;
                            }
                            i2++;
                        }
                    }
                    // Keys "2003" and "2005" are applied in any camera mode, while "1002" is
                    // applied only when cameraMode is 0.
                    if (cmd.equals("2003")) {
                        this.activity.runOnUiThread(new CaptureModeUpdater(this, status));
                    }
                    if (cmd.equals("2005")) {
                        this.activity.runOnUiThread(new EvSeekBarUpdater(this, status));
                    }
                    if (cmd.equals("1002") && this.activity.cameraMode == 0) {
                        this.activity.runOnUiThread(new PhotoSizeLabelUpdater(this, status));
                    }
                }
                // Both values are kept as strings and are only displayed by StatusRefresher, which
                // is posted last so it sees them.
                ConfigEntry maxRecTimeEntry = CameraApi.parseEntry(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=2009", 2009));
                this.activity.maxRecordTime = maxRecTimeEntry.getValue();
                ConfigEntry freeCaptureEntry = CameraApi.parseEntry(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=1003", 1003));
                this.activity.freeCaptureNum = freeCaptureEntry.getValue();
                Log.e("", "max_rec_time = " + this.activity.maxRecordTime + ",free_capture_num = " + this.activity.freeCaptureNum);
                this.activity.runOnUiThread(new StatusRefresher(this));
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }
}
