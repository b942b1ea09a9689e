/*
 * A dialog button that only dismisses its dialog, leaving the camera's password as it was and
 * sending no request.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
    final PasswordDialogListener owner;

    PasswordCancelListener(PasswordDialogListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
