/*
 * Starts a password change: it shows a dialog titled with the new-password prompt that holds a
 * fresh, empty EditText. OK is wired to PasswordConfirmListener and Cancel to
 * PasswordCancelListener. A new EditText is made on each click, so every dialog starts blank, and
 * that field is passed down the confirm chain.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class PasswordDialogListener implements View.OnClickListener {
    final MenuActivity activity;

    PasswordDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(FileUtil.getString(activity, R.string.input_new_password));

        EditText et = new EditText(activity);
        et.setText("");
        dialogBuilder.setView(et);
        dialogBuilder.setPositiveButton(FileUtil.getString(activity, R.string.ok), new PasswordConfirmListener(this, et));
        dialogBuilder.setNegativeButton(FileUtil.getString(activity, R.string.cancel), new PasswordCancelListener(this));
        dialogBuilder.show();
    }
}
