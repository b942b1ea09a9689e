/*
 * Implements the callback interface c: each call to a posts message 8 to activity.handler, with
 * eventData.b() as arg1 and eventData.c() times 100 as arg2.
 */
package com.dorderex.denver.Activity;

public class ProgressListener
    implements com.icatch.wificam.a.c
{

    final PbVideoActivity activity;
    
    public ProgressListener(PbVideoActivity activity)
    {
        this.activity = activity;
    }

    public void a(com.icatch.wificam.a.b.c eventData)
    {

        // Scaling by 100 and then truncating to int turns 12.345 into 1234.
        int i = (int) (eventData.c() * 100D);
        activity.handler.obtainMessage(8, eventData.b(), i).sendToTarget();
    }
}
