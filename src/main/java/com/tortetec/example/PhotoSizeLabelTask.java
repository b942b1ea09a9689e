package com.tortetec.example;

import com.tortetec.util.CameraConfig;

/** The photo size row: the label at the camera's 1002 status. */
class PhotoSizeLabelTask implements Runnable {
    final MenuActivity activity;
    private final String value;

    PhotoSizeLabelTask(MenuActivity activity, String s) {
        this.activity = activity;
        this.value = s;
    }

    @Override
    public void run() {
        activity.photoSizeText.setText((CharSequence) CameraConfig.photoSizeOptions.get(Integer.parseInt(value)));
    }
}
