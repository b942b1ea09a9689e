/*
 * Handles OK in the new-password dialog by opening a second dialog with the input hint as its
 * message. Its OK button hands the same EditText to PassphraseConfirmListener, and Cancel goes to
 * PassphraseCancelListener. The typed text is not read here, only passed along.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PasswordDialogListener owner;
    private final EditText passwordField;

    PasswordConfirmListener(PasswordDialogListener listener, EditText editText) {
        owner = listener;
        passwordField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setMessage(FileUtil.getString(owner.activity, R.string.input_new_name_hint));
        builder.setPositiveButton(FileUtil.getString(owner.activity, R.string.ok), new PassphraseConfirmListener(this, passwordField));
        builder.setNegativeButton(FileUtil.getString(owner.activity, R.string.cancel), new PassphraseCancelListener(this));
        builder.show();
    }
}
