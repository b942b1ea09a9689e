/*
 * Opens a list dialog titled with the power-off string. Its choices come from the adapter given at
 * construction, and a tap on any of them is handled by a new PowerOffItemListener built with this
 * listener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class PowerOffDialogListener implements View.OnClickListener {
    final MenuActivity activity;
    private final ArrayAdapter adapter;

    PowerOffDialogListener(MenuActivity activity, ArrayAdapter arrayAdapter) {
        this.activity = activity;
        this.adapter = arrayAdapter;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(FileUtil.getString(activity, R.string.power_off))
                .setAdapter(adapter, new PowerOffItemListener(this))
                .create()
                .show();
    }
}
