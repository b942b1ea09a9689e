/*
 * On confirm, sends the text of one of two edit fields to the camera as a setting, choosing the
 * field by the activity's edit mode.
 */
package com.dorderex.denver.camera.setting;

import android.content.DialogInterface;
import android.widget.EditText;

/** Sends the edited Wi-Fi name (editMode 1) or password (editMode 2); SettingHandler takes the reply. */
class CameraNameSaveListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    private final EditText nameEdit;
    private final EditText passwordEdit;

    CameraNameSaveListener(SettingActivity settingActivity, EditText nameEdit, EditText passwordEdit) {
        this.activity = settingActivity;
        this.nameEdit = nameEdit;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any editMode other than 1 or 2 sends nothing, and only the field for the current mode is
        // read.
        if (activity.editMode == 1) {
            // The text goes under key "wifi_ssid" exactly as typed, with no trimming or empty
            // check.
            activity.connectHelper.setSetting("wifi_ssid", nameEdit.getText().toString());
        } else if (activity.editMode == 2) {
            activity.connectHelper.setSetting("wifi_password", passwordEdit.getText().toString());
        }
    }
}
