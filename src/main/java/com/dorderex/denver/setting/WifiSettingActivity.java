/*
 * Screen for editing the camera's Wi-Fi name and password. initData reads the current SSID and
 * password from the starting intent; then the views are bound and filled and the connection is
 * opened. The save button in the title bar asks for confirmation through a dialog, and the eye
 * icon toggles whether the password is shown. Every non-null camera reply is passed to handler as
 * a message numbered by the reply type.
 */
package com.dorderex.denver.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

import org.json.JSONObject;

public class WifiSettingActivity
extends BaseActivity
implements View.OnClickListener,
CameraEventListener {
    WifiSettingActivity activity;
    private TextView titleSave;
    EditText wifiNameEdit;
    EditText wifiPwdEdit;
    private ImageView showPwdIcon;
    private String ssid;
    /**
     * False at start, so the first tap on show_pwd reveals the password and sets the checked icon.
     */
    private boolean pwdVisible;
    CameraCommander connection;
    private String wifiPassword;
    /**
     * Built together with the activity object; onReply posts every reply type to it without
     * filtering.
     */
    @SuppressLint(value={"HandlerLeak"})
    Handler handler = new WifiHandler(this);
    String pendingSsid;
    String pendingPassword;
    boolean saving;

    private void initData() {
        this.activity = this;
        CameraApplication.addActivity(this.activity);
        Intent intent = this.getIntent();
        // Both extras come from SettingActivity's Wi-Fi row. The password is null when the config
        // reply held none.
        this.ssid = intent.getStringExtra(IntentKeys.EXTRA_SSID);
        this.wifiPassword = intent.getStringExtra(IntentKeys.EXTRA_WIFI_PASSWORD);
        this.initTitleBar();
        this.showTitle();
        this.bindViews();
        this.initViews();
    }

    private void showTitle() {
        String titleText = StringUtil.getString(this.activity, R.string.wifi_set);
        this.setTitleText(titleText, 0);
    }

    private void bindViews() {
        this.titleSave = (TextView)this.findViewById(R.id.title_save);
        this.wifiNameEdit = (EditText)this.findViewById(R.id.wifi_name);
        this.wifiPwdEdit = (EditText)this.findViewById(R.id.wifi_pwd);
        this.showPwdIcon = (ImageView)this.findViewById(R.id.show_pwd);
    }

    private void initViews() {
        this.connection = new CameraCommander(this);
        this.wifiNameEdit.setText(this.ssid);
        this.wifiPwdEdit.setText(this.wifiPassword);
        // The save button takes its clicks through onClick.
        this.titleSave.setVisibility(View.VISIBLE);
        this.titleSave.setOnClickListener(this);
        this.showPwdIcon.setOnClickListener(this);
    }

    private void showSaveConfirm() {
        // This only asks for confirmation; the OK button goes to SaveConfirmListener, which
        // receives this activity.
        new AlertDialog.Builder(this.activity).setMessage(StringUtil.getString(this.activity, R.string.wifi_set_sure)).setPositiveButton(StringUtil.getString(this.activity, R.string.ok), new SaveConfirmListener(this)).setNegativeButton(StringUtil.getString(this.activity, R.string.cancel), new SaveCancelListener(this)).create().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_save: {
                this.showSaveConfirm();
                break;
            }
            case R.id.show_pwd: {
                if (this.pwdVisible) {
                    // Password currently shown: switch back to masked text and the unchecked icon.
                    this.wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.showPwdIcon.setImageResource(R.drawable.radio_nor);
                } else {
                    // HideReturnsTransformationMethod shows the characters as typed.
                    this.wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.showPwdIcon.setImageResource(R.drawable.radio_chk);
                }
                // postInvalidate asks for a redraw so the new transformation appears.
                this.wifiPwdEdit.postInvalidate();
                // The flag flips after the views change, so it always describes what the field now
                // shows.
                this.pwdVisible = !this.pwdVisible;
            }
        }
    }

    @Override
    public void onReply(CameraCommand cameraCommand, JSONObject json) {
        // Unlike the other settings screens, no type is filtered: a null reply is dropped, and any
        // other reply posts its type.
        if (json != null) {
            HandlerMessages.sendMessage(cameraCommand.getType(), null, this.handler);
        }
    }

    @Override
    public void onResponse(CameraCommand cameraCommand, JSONObject json) {
    }

    @Override
    public void onPush(JSONObject json) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come first so bindViews can find the fields.
        this.setContentView(R.layout.activity_setting_wifi);
        this.initData();
    }

}
