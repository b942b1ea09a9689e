/*
 * Turns OK into a background send: the loading indicator goes on, then PassphraseSetter runs with
 * the field on a new thread, off the UI thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.widget.EditText;

/** The second OK of the password flow: PassphraseSetter sends the field's text. */
class PassphraseConfirmListener implements DialogInterface.OnClickListener {
    final PasswordConfirmListener owner;
    private final EditText passwordField;

    PassphraseConfirmListener(PasswordConfirmListener listener, EditText editText) {
        owner = listener;
        passwordField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through two owners: this listener's PasswordConfirmListener,
        // then that listener's owner.
        owner.owner.activity.showLoading(true);
        new Thread(new PassphraseSetter(this, passwordField)).start();
    }
}
