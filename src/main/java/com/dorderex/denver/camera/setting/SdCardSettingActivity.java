/*
 * Shows how much of the camera's SD card is used and lets the user format it. On create it posts
 * message 1 with sdCardReady assumed true, so SdCardSettingHandler asks for free space and then
 * total space. onReply stores each type-5 reply in this class and passes it back to the handler,
 * which fills the progress bar and labels. SdCardQueryThread clears sdCardReady if nothing is
 * shown within 800 ms, and a type-1 reply can set it from the camera's insert state. The listener,
 * thread and handler classes read and write these package-visible fields directly.
 */
package com.dorderex.denver.camera.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

import org.json.JSONObject;

public class SdCardSettingActivity extends BaseActivity implements CameraEventListener {
    SdCardSettingActivity activity;
    ProgressBar progressBar;
    TextView spaceText;
    TextView percentText;
    CameraCommander connectHelper;
    boolean sdCardReady;
    long totalBytes;
    long freeBytes;
    long usedBytes;
    /**
     * Tells which space figure a type-5 reply carries: false while the free-space reply is
     * awaited, true once the handler has asked for total space.
     */
    boolean totalQueried;
    /**
     * Keeps the last formatted total so that message 4 can reuse it after a format.
     */
    String totalText = "";
    private RelativeLayout formatLayout;
    String spaceFormat = "";
    String spaceInfo = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new SdCardSettingHandler(this);

    private void init() {
        activity = this;
        initTitleBar();

        showFormatHint();
        bindViews();
        startCheck();
    }

    private void showFormatHint() {
        setTitleText(StringUtil.getString(activity, R.string.sdcard_need_format), 0);
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        formatLayout = (RelativeLayout) findViewById(R.id.sendformat);
        spaceText = (TextView) findViewById(R.id.space);
        percentText = (TextView) findViewById(R.id.percent);
        formatLayout.setOnClickListener(new SdCardClickListener(this));
    }

    private void startCheck() {
        connectHelper = new CameraCommander(this);

        // Assumes a card is present so that the first message 1 sends a free-space query.
        // SdCardQueryThread or a type-1 reply may clear this later.
        sdCardReady = true;
        HandlerMessages.sendMessage(1, null, handler);
        new SdCardQueryThread(this).start();
    }

    final void showFormatDialog() {
        new AlertDialog.Builder(activity).setMessage(StringUtil.getString(activity, R.string.sdcard_format_msg))
                .setPositiveButton(StringUtil.getString(activity, R.string.ok), new SdCardFormatConfirmListener(this))
                .setNegativeButton(StringUtil.getString(activity, R.string.cancel), new SdCardCancelListener(this)).create().show();
    }

    @Override
    public void onResponse(CameraCommand cmd, JSONObject json) {}

    @Override
    public void onPush(JSONObject json) {}

    @Override
    public void onReply(CameraCommand cmd, JSONObject json) {
        if (json == null) {
            return;
        }
        switch (cmd.getType()) {
            case 5:
                // The handler sets totalQueried only when it sends the total query. So the first
                // type-5 reply after message 1 is stored as free space and the next one as total.
                if (!totalQueried) {
                    freeBytes = json.optLong("param");
                } else {
                    totalBytes = json.optLong("param");
                }
                HandlerMessages.sendMessage(5, null, handler);
                break;
            case 4:
                HandlerMessages.sendMessage(4, null, handler);
                break;
            case 1:
                // Any param other than "insert" marks the card absent. That includes a missing
                // param, for which optString returns an empty string.
                sdCardReady = json.optString("param").equals("insert");
                HandlerMessages.sendMessage(1, null, handler);
                break;
            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sdcard);
        init();
    }
}
