/*
 * Shows, on the UI thread, the movie size label at the index HeartbeatTask matched.
 */
package com.tortetec.example;

 class MovieSizeLabelUpdater implements Runnable {
    final HeartbeatTask owner;
    private final int index;

    MovieSizeLabelUpdater(HeartbeatTask heartbeatTask, int i) {
        this.owner = heartbeatTask;
        this.index = i;
    }

    @Override
    public void run() {
        // The index came from movieSizeValues, and movieSizeLabels is built in the same order, so
        // this index names that size.
        this.owner.activity.resolutionText.setText((CharSequence) this.owner.activity.movieSizeLabels.get(this.index));
    }
}
