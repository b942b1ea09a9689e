package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorderex.denver.entity.CameraApi;

import java.util.List;

/**
 * A settings row's list: the pick is shown in the row and sent to the camera as cmd with par = the pick's
 * value (values, or its position when there are none). cmd 0: the row only shows the pick.
 */
class SettingPicker implements View.OnClickListener, DialogInterface.OnClickListener {
    final MenuActivity activity;
    private final ListAdapter adapter;
    private final TextView row;
    private final int cmd;
    private final List values;

    SettingPicker(MenuActivity activity, ListAdapter adapter, TextView row, int cmd, List values) {
        this.activity = activity;
        this.adapter = adapter;
        this.row = row;
        this.cmd = cmd;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setAdapter(adapter, this).create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        row.setText(String.valueOf(adapter.getItem(which)));
        if (cmd == 0) {
            return;
        }
        activity.showLoading(true);
        new Thread(new Runnable() {
            public void run() {
                CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=" + cmd + "&par=" + (values == null ? which : values.get(which)), cmd);
                activity.showLoading(false);
            }
        }).start();
    }
}
