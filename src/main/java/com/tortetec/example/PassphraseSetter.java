/*
 * Sends the password field's text to the camera as command 3004, URI-encoding it so spaces or &
 * cannot split the query. A missing entry or null value is logged as a failure. Either way,
 * loading is hidden and PassphraseDoneTask is posted to the UI thread to exit the app.
 */
package com.tortetec.example;

import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.tortetec.util.ConfigEntry;
import com.dorderex.denver.entity.CameraApi;

class PassphraseSetter implements Runnable {
    final PassphraseConfirmListener owner;
    private final EditText passwordField;

    PassphraseSetter(PassphraseConfirmListener listener, EditText editText) {
        this.owner = listener;
        this.passwordField = editText;
    }

    @Override
    public void run() {
        ConfigEntry configEntry = CameraApi.parseResponse(
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3004&str=" + Uri.encode(passwordField.getText().toString()), 3004));
        String passphraseResult = configEntry != null ? configEntry.getValue() : null;
        if (passphraseResult == null) {
            Log.e("MenuActivity", "set_passphrase fail");
        }

        owner.owner.owner.activity.showLoading(false);
        owner.owner.owner.activity.runOnUiThread(new PassphraseDoneTask(this));
    }
}
