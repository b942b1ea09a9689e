/*
 * Runs on the UI thread to turn the batteryLevel code that HeartbeatTask stored on the activity
 * into one of the battery drawables. One of the codes also warns the user with a toast.
 */
package com.tortetec.example;

import com.dorderex.denver.R;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ToastUtil;

 class BatteryIconUpdater implements Runnable {
    final HeartbeatTask owner;

    BatteryIconUpdater(HeartbeatTask heartbeatTask) {
        this.owner = heartbeatTask;
    }

    @Override
    public void run() {
        // A String switch calls equals on batteryLevel, so it must be non-null, and HeartbeatTask
        // posts this runner only after its null check. Codes "1" and "2" share one icon.
        switch (this.owner.activity.batteryLevel) {
            case "0":
                this.owner.activity.batteryIcon.setImageResource(R.drawable.battery_3_nor);
                return;
            case "1":
            case "2":
                this.owner.activity.batteryIcon.setImageResource(R.drawable.battery_2_nor);
                return;
            case "3":
                this.owner.activity.batteryIcon.setImageResource(R.drawable.battery_0_nor);
                // Code "3" is the only case that also shows the low-power toast. It shows again on
                // every run that reads this code, so each HeartbeatTask pass repeats it while the
                // code stays at "3".
                ToastUtil.show(this.owner.activity.context, StringUtil.getString(this.owner.activity.context, R.string.low_power));
                return;
            case "4":
                this.owner.activity.batteryIcon.setImageResource(R.drawable.battery_1_nor);
                return;
            case "5":
                this.owner.activity.batteryIcon.setImageResource(R.drawable.battery_charging);
                return;
            // Any other code leaves the current icon as it is.
            default:
                return;
        }
    }
}
