package com.tortetec.example;

/** The movie size row: the label at that position of the camera's size list. */
class RecordSizeLabelTask implements Runnable {
    final MenuActivity activity;
    private final int index;

    RecordSizeLabelTask(MenuActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void run() {
        activity.recordSizeText.setText((CharSequence) activity.movieSizeLabels.get(index));
    }
}
