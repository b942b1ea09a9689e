/*
 * Leaves the video screen. A click stops the camera stream, then the play threads, removes each of
 * the three event listeners that was set, empties the frame cache and finishes the activity.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final PbVideoActivity activity;
    
    BackClickListener(PbVideoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.videoPlayback.stopPlaybackStream();
        activity.stopPlayThreads();
        // Null listeners are skipped, so the screen still closes when one of them was never
        // registered.
        if(activity.playEndListener != null)
        {
        	activity.eventManager.removeEventListener(70, activity.playEndListener);
        }
        if(activity.streamCloseListener != null)
        {
        	activity.eventManager.removeEventListener(69, activity.streamCloseListener);
        }
        if(activity.progressListener != null)
        {
        	activity.eventManager.removeEventListener(67, activity.progressListener);
        }
        activity.frameCache.evictAll();
        activity.finish();
    }
}
