/*
 * Offers five network cache values in a dialog. The pick is applied to the activity's LibVLC
 * instance and shown in its row.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** Picks the live view's network cache (latency): set on the player and shown as "n ms". */
class NetworkCacheClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MenuActivity activity;
    private final String[] choices = { "300", "500", "1000", "1500", "2000" };

    NetworkCacheClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setItems(choices, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped position in choices; for example, 2 passes 1000 to setNetworkCaching
        // and shows "1000 ms".
        activity.mLibVLC.setNetworkCaching(Integer.parseInt(choices[which]));
        activity.networkCacheText.setText(choices[which] + " ms");
    }
}
