package com.tortetec.example;

/** Shows the chosen photo size in the top bar (on the UI thread). */
class CaptureSizeLabelUpdater implements Runnable {
    final CaptureSizeRunnable owner;
    private final String label;

    CaptureSizeLabelUpdater(CaptureSizeRunnable captureSizeRunnable, String s) {
        owner = captureSizeRunnable;
        label = s;
    }

    @Override
    public void run() {
        owner.activity.resolutionText.setText(label);
    }
}
