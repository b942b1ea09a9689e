package com.tortetec.example;

import android.os.Handler;

/** The live view's handler on the UI thread (it gets no messages of its own). */
class UiHandler extends Handler {
}
