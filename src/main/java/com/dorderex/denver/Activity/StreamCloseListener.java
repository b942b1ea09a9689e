package com.dorderex.denver.Activity;

/**
 * The Class StreamCloseListener.
 */
public class StreamCloseListener implements com.icatch.wificam.a.c {
    /**
     * Holds the activity whose handler receives the forwarded events.
     */
    final PbVideoActivity activity;

    /**
     * Instantiates a new stream close listener.
     *
     * @param activity the activity
     */
    public StreamCloseListener(PbVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.icatch.wificam.a.b.c arg0) {
        // Forwards b() of the event as arg1 of message 7; arg2 is always 0.
        this.activity.handler.obtainMessage(7, arg0.b(), 0).sendToTarget();
    }

}
