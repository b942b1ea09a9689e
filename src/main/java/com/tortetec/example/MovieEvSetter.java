/*
 * Sends the current evSeekBar progress to the camera through NVTKitModel.setMovieEV from a worker
 * thread and logs the reply. When no reply comes back, it shows a failure toast on the UI thread.
 */
package com.tortetec.example;

import android.util.Log;
import android.widget.Toast;

import com.tortetec.nvtkit.NVTKitModel;

 class MovieEvSetter implements Runnable {
    final MovieEvSeekListener owner;

    MovieEvSetter(MovieEvSeekListener movieEvSeekListener) {
        this.owner = movieEvSeekListener;
    }

    @Override
    public void run() {
        // The progress is read when this thread runs and sent as a decimal string, so progress 4
        // is sent as "4".
        String movieEV = NVTKitModel.setMovieEV(String.valueOf(this.owner.activity.evSeekBar.getProgress()));
        Log.e("VideoActivity", "ack = " + movieEV + ",seekBar_MovieEV = " + this.owner.activity.evSeekBar.getProgress());
        Log.e("VideoActivity", "ack = " + movieEV);
        // A null reply is the only case treated as failure; any non-null reply is accepted.
        if (movieEV == null) {
            // toasts can only be shown from the UI thread
            this.owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(owner.activity, "MovieEV fail", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
