/*
 * Settings screen that loads the camera's configuration and shows it as a list grouped under
 * section titles. A tap goes either to a dedicated screen or to a camera options request. initData
 * must call initSettings before initViews, because the adapter is handed the items list that
 * initSettings creates and onReply later refills in place. Camera replies come through onReply,
 * which parses them into items, options and wifiPassword and posts a message with the reply type
 * to handler. A chosen value returns through onActivityResult and is sent back with the key
 * remembered from the last tap.
 */
package com.dorderex.denver.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.adapter.SettingAdapter;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity
extends BaseActivity
implements AdapterView.OnItemClickListener,
CameraEventListener {
    /**
     * Static, so every instance shares it; initSettings resets it to empty and onActivityResult
     * stores the chosen value.
     */
    public static String selectedOption;
    SettingActivity activity;
    private LayoutInflater inflater;
    SettingAdapter adapter;
    /**
     * The same list object is given to SettingAdapter, so onReply clears and refills it rather
     * than replacing it.
     */
    List items;
    private ListView settingList;
    private List tabKeys = new ArrayList();
    boolean loaded;
    /**
     * Allowed values for the last requested key, refilled by each type 9 reply after filtering.
     */
    List options;
    /**
     * Key and value of the last tapped row. onActivityResult writes to selectedKey, so a later tap
     * changes which setting is written.
     */
    String selectedKey = "";
    String selectedValue = "";
    CameraCommander connection;
    int optionIndex;
    /**
     * Taken from the wifi_password entry of the config reply and handed to WifiSettingActivity; it
     * stays null until that reply arrives.
     */
    private String wifiPassword;
    @SuppressLint(value={"HandlerLeak"})
    Handler handler = new SettingHandler(this);
    int selectedPosition;
    String pendingValue;

    private void initData() {
        this.activity = this;
        this.inflater = LayoutInflater.from(this);
        CameraApplication.addActivity(this.activity);
        this.initTitleBar();
        this.showTitle();
        this.initSettings();
        this.initViews();
    }

    private void showTitle() {
        this.setTitleText(R.string.setting, 0);
    }

    /**
     * Shows progress and sends the config request; onReply parses the answer as type 3.
     */
    private void initSettings() {
        this.loaded = false;
        selectedOption = "";
        this.items = new ArrayList();
        this.options = new ArrayList();
        this.showProgress();
        this.connection = new CameraCommander(this);
        this.connection.requestConfig();
    }

    private void initViews() {
        this.settingList = (ListView)this.findViewById(R.id.setting_list);
        this.adapter = new SettingAdapter(this.items, this.activity);
        this.settingList.setAdapter(this.adapter);
        this.settingList.setOnItemClickListener(this);
    }

    private void showCameraHint() {
        new AlertDialog.Builder(this.activity).setMessage(R.string.setting_camera_hint).setPositiveButton(R.string.ok, new CameraHintConfirmListener(this)).setNegativeButton(R.string.cancel, new CameraHintCancelListener(this)).create().show();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.selectedPosition = position;
        // Section title rows are stored with their title text as key and an empty value, so the
        // key alone identifies them below.
        this.selectedKey = ((SettingItem)this.items.get(this.selectedPosition)).getKey();
        this.selectedValue = ((SettingItem)this.items.get(this.selectedPosition)).getValue();
        // section titles are not clickable
        if (this.selectedKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_video)) || this.selectedKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_photo)) || this.selectedKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_camera))) return;
        if (this.selectedKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_device))) {
            return;
        }
        // Every other key is resolved inside this block, which always returns; only wifi_ssid
        // reaches the code after it.
        if (!this.selectedKey.equals("wifi_ssid")) {
            if (this.selectedKey.equals("camera_clock")) {
                this.showCameraHint();
                return;
            }
            if (this.selectedKey.equals("hw_version")) return;
            if (this.selectedKey.equals("serial_number")) {
                return;
            }
            if (this.selectedKey.equals("sw_version")) {
                this.showToast(R.string.setting_vision_hint);
                return;
            } else if (this.selectedKey.equals("sdcard_need_format")) {
                // The SD card row is always present, because onReply appends it even when the
                // camera does not send that key.
                this.openActivity(SdCardSettingActivity.class);
            } else if (this.selectedKey.equals(StringUtil.getString(this.activity, R.string.base_color))) {
                Intent intent = new Intent(this.activity, DialogActivity.class);
                intent.putExtra(IntentKeys.EXTRA_COLOR_SETTING, true);
                intent.putExtra(IntentKeys.EXTRA_TITLE, this.selectedKey);
                this.startActivity(intent);
            } else {
                // Any other key asks the camera for its allowed values; they come back through
                // onReply as type 9.
                this.connection.requestOptions(this.selectedKey);
            }
            return;
        }
        // Opens the Wi-Fi screen with the displayed SSID and the password saved from the config
        // reply, which is null if that entry never arrived.
        Intent intent = new Intent(this.activity, WifiSettingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_SSID, ((SettingItem)this.items.get(this.selectedPosition)).getValue());
        intent.putExtra(IntentKeys.EXTRA_WIFI_PASSWORD, this.wifiPassword);
        this.startActivity(intent);
    }

    @Override
    public void onReply(CameraCommand cameraCommand, JSONObject json) {
        int index;
        // A null reply is dropped, and types other than 2, 3 and 9 post nothing.
        if (json == null) return;
        int msgId = cameraCommand.getType();
        switch (msgId) {
            case 2: {
                HandlerMessages.sendMessage(2, null, this.handler);
                break;
            }
            case 9: {
                try {
                    String option;
                    JSONArray array = json.optJSONArray("options");
                    // If the reply has no options array, the old options stay and message 9 still
                    // carries them.
                    if (array != null) {
                        this.options.clear();
                        index = 0;
                        while (index < array.length()) {
                            option = array.opt(index).toString();
                            // Drops options containing "240P" or "480 120P": ["1080P", "720P 60",
                            // "480 120P"] keeps the first two.
                            if (!option.contains("240P") && !option.contains("480 120P")) {
                                this.options.add(option);
                            }
                            ++index;
                        }
                    }
                    HandlerMessages.sendMessage(9, this.options, this.handler);
                    return;
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    JSONArray array = json.optJSONArray("param");
                    // Without a param array nothing is cleared and no message is posted, so the
                    // current list stays.
                    if (array == null) return;
                    ArrayList parsedItems = new ArrayList();
                    ArrayList parsedKeys = new ArrayList();
                    this.tabKeys.clear();
                    this.items.clear();
                    int itemIndex = 0;
                    while (itemIndex < array.length()) {
                        JSONObject itemObject = array.optJSONObject(itemIndex);
                        // Each element is read as a single-entry object: only the first key from
                        // its iterator is used, together with that key's value as a string.
                        String key = itemObject.keys().next().toString();
                        String value = itemObject.optString(itemObject.keys().next().toString());
                        parsedKeys.add(key);
                        if (key.equals("wifi_password")) {
                            this.wifiPassword = value;
                        }
                        if (key.equals("sw_version")) {
                            // keep the part between the first two underscores
                            try {
                                // Example: "AB_1.2.3_XYZ" becomes "1.2.3". With one underscore,
                                // "A_B" ends as "B", because the second step throws and the catch
                                // keeps the first result; with no underscore the value is
                                // unchanged.
                                value = value.substring(value.indexOf("_") + 1);
                                value = value.substring(0, value.indexOf("_"));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (key.equals("sdcard_need_format")) {
                            value = "";
                        }
                        SettingItem settingItem = new SettingItem();
                        settingItem.setKey(key);
                        settingItem.setValue(value);
                        parsedItems.add(settingItem);
                        ++itemIndex;
                    }
                    // display order, with section titles
                    this.tabKeys.add(StringUtil.getString(this.activity, R.string.setting_tab_video));
                    this.tabKeys.add("video_quality");
                    this.tabKeys.add("video_stamp");
                    this.tabKeys.add("video_resolution");
                    this.tabKeys.add(StringUtil.getString(this.activity, R.string.setting_tab_photo));
                    this.tabKeys.add("photo_size");
                    this.tabKeys.add("photo_stamp");
                    this.tabKeys.add(StringUtil.getString(this.activity, R.string.setting_tab_camera));
                    this.tabKeys.add("buzzer_volume");
                    this.tabKeys.add("wifi_ssid");
                    this.tabKeys.add("led_mode");
                    this.tabKeys.add("camera_clock");
                    this.tabKeys.add(StringUtil.getString(this.activity, R.string.setting_tab_device));
                    this.tabKeys.add("hw_version");
                    this.tabKeys.add("serial_number");
                    this.tabKeys.add("sw_version");
                    // Rows follow tabKeys, not reply order. Titles are always added, a key is
                    // added only if the camera sent it, and sent keys missing from tabKeys are
                    // left out. With duplicate keys, indexOf takes the first.
                    int tabIndex = 0;
                    while (tabIndex < this.tabKeys.size()) {
                        String tabKey = (String)this.tabKeys.get(tabIndex);
                        if (tabKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_video)) || tabKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_photo)) || tabKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_camera)) || tabKey.equals(StringUtil.getString(this.activity, R.string.setting_tab_device))) {
                            this.items.add(new SettingItem(tabKey, ""));
                        } else {
                            int keyIndex = parsedKeys.indexOf(tabKey);
                            if (keyIndex >= 0) {
                                this.items.add(parsedItems.get(keyIndex));
                            }
                        }
                        ++tabIndex;
                    }
                    // These two rows are always appended last, whatever the reply held.
                    this.items.add(new SettingItem("sdcard_need_format", ""));
                    this.items.add(new SettingItem(StringUtil.getString(this.activity, R.string.base_color), ""));
                    // The message carries the same items list the adapter already holds.
                    HandlerMessages.sendMessage(3, this.items, this.handler);
                    return;
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_SETTING carries a choice. Any other result leaves the setting unchanged.
        if (resultCode == IntentKeys.RESULT_SETTING) {
            // getStringExtra gives null if the extra is missing. indexOf then yields -1 in
            // optionIndex, as it does for any value not in options.
            selectedOption = intent.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);
            this.optionIndex = this.options.indexOf(selectedOption);
            // Writes to the key of the most recent tap, so that tap and this result must refer to
            // the same row.
            this.activity.connection.setSetting(this.selectedKey, selectedOption);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_setting);
        this.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress shown by initSettings in case it is still open when the screen goes
        // away.
        this.dismissProgress();
    }

    @Override
    public void onResponse(CameraCommand cameraCommand, JSONObject json) {
    }

    @Override
    public void onPush(JSONObject json) {
    }

}
