/*
 * A dialog button that only dismisses its dialog, so no request is sent and no loading indicator
 * appears.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PassphraseCancelListener implements DialogInterface.OnClickListener {
    final PasswordConfirmListener owner;

    PassphraseCancelListener(PasswordConfirmListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
