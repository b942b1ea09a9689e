/*
 * Screen for editing the camera's Wi-Fi name and password, filled in from the SSID and password
 * extras of the launching intent. The title-bar save text opens a confirmation dialog, and the
 * show-password icon switches the password field between masked and plain. Every camera reply that
 * has a body goes to WifiSettingHandler, with the command type as the message code, so the handler
 * decides what each type means.
 */
package com.dorderex.denver.camera.setting;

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

public class WifiSettingActivity extends BaseActivity
        implements View.OnClickListener, CameraEventListener {
    WifiSettingActivity activity;
    CameraCommander connectHelper;
    @SuppressLint("HandlerLeak")
    Handler handler = new WifiSettingHandler(this);
    boolean saving;
    private String initialName;
    private String initialPassword;
    private TextView saveText;
    private ImageView showPasswordIcon;
    EditText nameEdit;
    EditText passwordEdit;
    /**
     * false means the password is masked. onClick flips it after it has applied the new
     * transformation.
     */
    private boolean passwordVisible;
    String pendingName;
    String pendingPassword;

    private void init() {
        activity = this;
        CameraApplication.addActivity(activity);
        Intent intent = getIntent();
        // A missing extra gives null here. setText treats null as empty text, so the field simply
        // starts blank.
        initialName = intent.getStringExtra(IntentKeys.EXTRA_SSID);
        initialPassword = intent.getStringExtra(IntentKeys.EXTRA_WIFI_PASSWORD);
        initTitleBar();
        initTitle();
        bindViews();
        setupViews();
    }

    private void initTitle() {
        setTitleText(StringUtil.getString(activity, R.string.wifi_set), 0);
    }

    private void bindViews() {
        saveText = ((TextView) findViewById(R.id.title_save));
        nameEdit = ((EditText) findViewById(R.id.wifi_name));
        passwordEdit = ((EditText) findViewById(R.id.wifi_pwd));
        showPasswordIcon = ((ImageView) findViewById(R.id.show_pwd));
    }

    private void setupViews() {
        connectHelper = new CameraCommander(this);
        nameEdit.setText(initialName);
        passwordEdit.setText(initialPassword);
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
    }

    private void showSaveConfirm() {
        new AlertDialog.Builder(activity).setMessage(StringUtil.getString(activity, R.string.wifi_set_sure))
                .setPositiveButton(StringUtil.getString(activity, R.string.ok), new WifiConfirmListener(this))
                .setNegativeButton(StringUtil.getString(activity, R.string.cancel), new WifiCancelListener(this)).create().show();
    }

    @Override
    public void onResponse(CameraCommand cmd, JSONObject json) { }

    @Override
    public void onPush(JSONObject json) { }

    @Override
    public void onReply(CameraCommand cmd, JSONObject json) {
        if (json == null) {
            return;
        }
        // Replies without a body are dropped. Otherwise the command type is passed on unchanged as
        // the handler's message code.
        HandlerMessages.sendMessage(cmd.getType(), null, handler);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_pwd:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. The icon switches between the checked and
                // unchecked image to match.
                if (!passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.radio_chk);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.drawable.radio_nor);
                }
                // Redraws the field so the new transformation shows. The flag flips only
                // afterwards, so it always describes the state just applied.
                passwordEdit.postInvalidate();
                passwordVisible = !passwordVisible;

                break;
            case R.id.title_save:
                // This click only opens the confirmation dialog and sends nothing itself; the
                // confirm listener acts on the user's answer.
                showSaveConfirm();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wifi);
        init();
    }

}
