/*
 * Screen for the camera's SD card. It shows a format tip, binds the space and percent views, and
 * opens a CameraCommander whose replies drive the display. onCreate sets the layout before
 * initData so the views can be found. startConnection then assumes a card is present, posts an
 * initial message to handler and starts SdCardThread. Replies arrive in onReply, which stores the
 * card state and space figures in fields and posts a message of the same number; onReply touches
 * no views itself.
 */
package com.dorderex.denver.setting;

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

public class SdCardSettingActivity
extends BaseActivity
implements CameraEventListener {
    SdCardSettingActivity activity;
    CameraCommander connection;
    long freeSpace;
    private RelativeLayout sendFormatLayout;
    TextView spaceText;
    TextView percentText;
    ProgressBar progressBar;
    String statusText = "";
    /**
     * Chooses where a type 5 reply goes: true stores it in totalSpace, false in freeSpace. It must
     * be set before that reply arrives.
     */
    boolean queryTotal;
    long totalSpace;
    long usedSpace;
    /**
     * Starts true in startConnection and is replaced by each type 1 reply.
     */
    boolean sdCardInserted;
    String errorText = "";
    String totalText = "";
    /**
     * Built together with the activity object, so it already exists when startConnection posts its
     * first message.
     */
    @SuppressLint(value={"HandlerLeak"})
    Handler handler = new SdCardHandler(this);

    private void initData() {
        this.activity = this;
        this.initTitleBar();
        this.showFormatTip();
        this.bindViews();
        this.startConnection();
    }

    private void showFormatTip() {
        String tipText = StringUtil.getString(this.activity, R.string.sdcard_need_format);
        this.setTitleText(tipText, 0);
    }

    private void bindViews() {
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        this.sendFormatLayout = (RelativeLayout)this.findViewById(R.id.sendformat);
        this.spaceText = (TextView)this.findViewById(R.id.space);
        this.percentText = (TextView)this.findViewById(R.id.percent);
        this.sendFormatLayout.setOnClickListener(new FormatClickListener(this));
    }

    private void startConnection() {
        this.connection = new CameraCommander(this);
        this.sdCardInserted = true;
        HandlerMessages.sendMessage(1, null, this.handler);
        new SdCardThread(this).start();
    }

    /**
     * Asks for confirmation before formatting; the OK and cancel listeners each receive this
     * activity.
     */
    final void showFormatConfirm() {
        new AlertDialog.Builder(this.activity).setMessage(StringUtil.getString(this.activity, R.string.sdcard_format_msg)).setPositiveButton(StringUtil.getString(this.activity, R.string.ok), new FormatConfirmListener(this)).setNegativeButton(StringUtil.getString(this.activity, R.string.cancel), new FormatCancelListener(this)).create().show();
    }

    @Override
    public void onReply(CameraCommand cameraCommand, JSONObject json) {
        // A null reply is ignored, and reply types other than 1, 4 and 5 post nothing.
        if (json != null) {
            switch (cameraCommand.getType()) {
                case 1: {
                    // Only the exact param "insert" counts as inserted; a missing param reads as
                    // empty text and so as not inserted.
                    this.sdCardInserted = json.optString("param").equals("insert");
                    HandlerMessages.sendMessage(1, null, this.handler);
                    break;
                }
                case 4: {
                    HandlerMessages.sendMessage(4, null, this.handler);
                    break;
                }
                case 5: {
                    if (!this.queryTotal) {
                        // A missing or non-numeric param is stored as 0.
                        this.freeSpace = json.optLong("param");
                    } else {
                        this.totalSpace = json.optLong("param");
                    }
                    HandlerMessages.sendMessage(5, null, this.handler);
                    break;
                }
            }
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
        this.setContentView(R.layout.activity_setting_sdcard);
        this.initData();
    }

}
