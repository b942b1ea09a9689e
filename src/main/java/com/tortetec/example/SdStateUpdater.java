/*
 * Turns a card state code from the camera into a localized message in MenuActivity's card state
 * TextView; because it touches a view, it is meant for the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.tortetec.common.FileUtil;
import com.dorderex.denver.R;

class SdStateUpdater implements Runnable {
    final MenuActivity activity;
    private final String stateCode;

    SdStateUpdater(MenuActivity activity, String s) {
        this.activity = activity;
        this.stateCode = s;
    }

    @Override
    public void run() {
        TextView textView = (TextView) activity.findViewById(R.id.textView_card_info_state);

        // A String switch compares with equals, and a null stateCode throws NullPointerException.
        // Codes "0", "1" and "2" select the removed, inserted and locked strings, and "3024" to
        // "3029" each select their own error or status string; for example, "3026" shows
        // sd_unformatted. Any other code leaves the text as it was.
        switch (stateCode) {
            case "0":
                textView.setText(FileUtil.getString(activity, R.string.sd_removed));
                break;
            case "1":
                textView.setText(FileUtil.getString(activity, R.string.sd_inserted));
                break;
            case "2":
                textView.setText(FileUtil.getString(activity, R.string.sd_locked));
                break;

            case "3024":
                textView.setText(FileUtil.getString(activity, R.string.sd_diskerror));
                break;
            case "3025":
                textView.setText(FileUtil.getString(activity, R.string.sd_unknownformat));
                break;

            case "3026":
                textView.setText(FileUtil.getString(activity, R.string.sd_unformatted));
                break;
            case "3027":
                textView.setText(FileUtil.getString(activity, R.string.sd_notinit));
                break;

            case "3028":
                textView.setText(FileUtil.getString(activity, R.string.sd_initOK));
                break;
            case "3029":
                textView.setText(FileUtil.getString(activity, R.string.sd_numFull));
                break;
            default:
                break;
        }
    }
}
