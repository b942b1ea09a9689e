/*
 * Camera settings list screen. On create it shows progress and requests the camera's
 * configuration. The type-3 reply becomes SettingItems, updates ConnectActivity.cameraStatus, and
 * is reordered under four section headers before SettingHandler refreshes the list. Tapping a row
 * either opens a local dialog or screen, or requests that key's options; the type-9 reply leads to
 * DialogActivity, and the value chosen there comes back in onActivityResult and is sent with
 * setSetting. A NetworkReceiver stays registered from initState until onDestroy.
 */
package com.dorderex.denver.camera.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;
import com.dorderex.denver.DialogActivity;
import com.dorderex.denver.R;
import com.dorderex.denver.a12.NetworkReceiver;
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

public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, CameraEventListener {
    SettingActivity activity;
    Dialog dialog;
    CameraCommander connectHelper;
    /**
     * 0 for ordinary settings, 1 while the Wi-Fi name is edited, 2 while the Wi-Fi password is
     * edited. On a type-2 reply SettingHandler uses it to choose between reloading the config and
     * the delayed app exit.
     */
    int editMode;
    /**
     * Option strings from the last type-9 reply. SettingHandler passes them to DialogActivity, and
     * onActivityResult looks up the chosen one in them.
     */
    List options;
    SettingAdapter adapter;
    /**
     * Key of the last tapped row. It names the setting that setSetting changes and is the title of
     * the options dialog.
     */
    String selectedKey = "";
    String selectedValue = "";
    String lastText;
    private ListView settingList;
    private LayoutInflater inflater;
    private List items;
    private boolean resumed;
    private NetworkReceiver networkReceiver;
    /**
     * Fixed display order, rebuilt on each type-3 reply: localized section-header labels mixed
     * with the setting keys listed under them.
     */
    private List displayKeys = new ArrayList<>();
    private String wifiPassword;
    private int selectedIndex;
    boolean resolutionChanged;

    /**
     * Static, so one value is shared by all instances of this activity. initState resets it to
     * empty, and onActivityResult sets it to the option DialogActivity returned.
     */
    public static String selectedOption;
    private int selectedOptionIndex;

    @SuppressLint("HandlerLeak")
    Handler handler = new SettingHandler(this);


    private void init() {
        activity = this;
        inflater = LayoutInflater.from(this);

        CameraApplication.addActivity(activity);

        initTitleBar();
        bindBackButton();
        initState();
        initList();
    }

    /**
     * Builds the Wi-Fi name or password dialog from one layout that holds both fields. It hides
     * the field editMode does not use and fills the other with the current value. editMode must
     * already be 1 or 2; with 0 both fields show and the title stays empty.
     */
    private void showEditDialog(String configStatus) {
        View layout = LayoutInflater.from(this).inflate(R.layout.camera_name_password_set_2, null);
        LinearLayout nameLayout = (LinearLayout) layout.findViewById(R.id.wifi_name_ll);
        LinearLayout passwordLayout = (LinearLayout) layout.findViewById(R.id.wifi_password_ll);
        EditText nameEditText = (EditText) layout.findViewById(R.id.camera_name);
        EditText passwordEditText = (EditText) layout.findViewById(R.id.wifi_password);

        String title = "";
        if (editMode == 1) {
            passwordLayout.setVisibility(View.GONE);
            nameEditText.setText(configStatus);
            title = StringUtil.getString(activity, R.string.camera_wifi_name_configuration);
        } else if (editMode == 2) {
            nameLayout.setVisibility(View.GONE);
            passwordEditText.setText(configStatus);
            title = StringUtil.getString(activity, R.string.camera_wifi_pass_configuration);
        }

        dialog = new AlertDialog.Builder(this).setTitle(title).setView(layout).setCancelable(true)
                .setPositiveButton(R.string.camera_configuration_set, new CameraNameSaveListener(this, nameEditText, passwordEditText)).create();
        dialog.show();
    }

    private void bindBackButton() {
        ((ImageView) findViewById(R.id.title_back)).setOnClickListener(new SettingBackListener(this));
    }

    /**
     * The items and options lists and connectHelper are created before requestConfig, because its
     * reply clears and fills items.
     */
    private void initState() {
        resolutionChanged = false;
        selectedOption = "";
        items = new ArrayList<>();
        options = new ArrayList<>();
        showProgress();
        connectHelper = new CameraCommander(this);
        connectHelper.requestConfig();
        networkReceiver = new NetworkReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        // Runs the receiver's handling once, with a null intent, before any connectivity broadcast
        // arrives.
        networkReceiver.onReceive(this, null);
    }

    private void initList() {
        settingList = ((ListView) findViewById(R.id.setting_list));
        // The adapter wraps this same items list. onReply clears and refills it in place instead
        // of replacing it, which is why SettingHandler only has to call notifyDataSetChanged.
        adapter = new SettingAdapter(items, activity);
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(this);
    }

    private void showCameraHintDialog() {
        new AlertDialog.Builder(activity).setMessage(R.string.setting_camera_hint)
                .setPositiveButton(R.string.ok, new HintConfirmListener(this))
                .setNegativeButton(R.string.cancel, new HintCancelListener(this)).create().show();
    }


    @Override
    public void onResponse(CameraCommand cmd, JSONObject json) {
    }

    @Override
    public void onPush(JSONObject json) {
    }

    @Override
    public void onReply(CameraCommand cmd, JSONObject json) {
        if (json == null) {
            return;
        }
        switch (cmd.getType()) {
            case 2: {
                HandlerMessages.sendMessage(2, null, handler);
                break;
            }
            case 3: {
                try {
                    // Each element is expected to be an object whose first entry maps a setting
                    // key to its value. Without a param array, the current list is left as it was.
                    JSONArray array = json.optJSONArray("param");
                    if (array == null) {
                        break;
                    }
                    List optionItems = new ArrayList<SettingItem>();
                    List optionKeys = new ArrayList();
                    displayKeys.clear();
                    this.items.clear();
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject configObject = array.optJSONObject(i);
                        // Only the first key of each object is used; the value lookup asks keys()
                        // for its first key again, so any further entries in the object are
                        // ignored.
                        String key = configObject.keys().next().toString();
                        String value = configObject.optString(configObject.keys().next().toString());
                        optionKeys.add(key);
                        if (key.equals("wifi_password")) {
                            wifiPassword = value;
                        }

                        // Values copied into ConnectActivity.cameraStatus are what onItemClick
                        // reads later, for example the video resolution checked before timelapse
                        // options are requested.
                        if (key.equals("photo_size")) {
                            ConnectActivity.cameraStatus.setPhotoSize(value);
                        }


                        if (key.equals("video_resolution")) {
                            ConnectActivity.cameraStatus.setVideoResolution(value);
                        }

                        if (key.equals("video_timelapse")) {
                            ConnectActivity.cameraStatus.setTimelapse(value);
                        }
                        if (key.equals("Loop_Record")) {
                            ConnectActivity.cameraStatus.setLoopRecord(value);
                        }
                        if (key.equals("photo_autoShoot")) {
                            ConnectActivity.cameraStatus.setAutoShoot(value);
                        }
                        if (key.equals("photo_selfTimer")) {
                            ConnectActivity.cameraStatus.setSelfTimer(value);
                        }
                        if (key.equals("photo_burstRate")) {
                            ConnectActivity.cameraStatus.setBurstRate(value);
                        }

                        if (key.equals("sw_version")) {
                            try {
                                // Keeps the text between the first and second underscores, so
                                // "X_1.2.3_abc" becomes "1.2.3". Without a second underscore, the
                                // second substring throws, the exception is caught, and value
                                // keeps the text after the first underscore.
                                value = value.substring(value.indexOf("_") + 1);
                                value = value.substring(0, value.indexOf("_"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (key.equals("sdcard_need_format")) {
                            value = "";
                        }
                        SettingItem item = new SettingItem();
                        item.setKey(key);
                        item.setValue(value);
                        optionItems.add(item);
                        i++;
                    }
                    // Header labels are localized strings stored in the same list as keys. Later
                    // code tells them apart by comparing with the same four resources.
                    displayKeys.add(StringUtil.getString(activity, R.string.setting_tab_video));
                    displayKeys.add("video_quality");
                    displayKeys.add("video_stamp");
                    displayKeys.add("video_resolution");
                    displayKeys.add("video_timelapse");
                    displayKeys.add("Loop_Record");
                    displayKeys.add(StringUtil.getString(activity, R.string.setting_tab_photo));
                    displayKeys.add("photo_size");
                    displayKeys.add("photo_stamp");
                    displayKeys.add("photo_autoShoot");
                    displayKeys.add("photo_selfTimer");
                    displayKeys.add("photo_burstRate");
                    displayKeys.add(StringUtil.getString(activity, R.string.setting_tab_camera));
                    displayKeys.add("buzzer_volume");
                    displayKeys.add("wifi_ssid");
                    displayKeys.add("wifi_password");
                    displayKeys.add("led_mode");
                    displayKeys.add("camera_clock");
                    displayKeys.add(StringUtil.getString(activity, R.string.setting_tab_device));
                    displayKeys.add("hw_version");
                    displayKeys.add("serial_number");
                    displayKeys.add("sw_version");
                    i = 0;
                    while (i < displayKeys.size()) {
                        int index;
                        String settingKey = (String) displayKeys.get(i);
                        if (settingKey.equals(StringUtil.getString(activity, R.string.setting_tab_video))
                                || settingKey.equals(StringUtil.getString(activity, R.string.setting_tab_photo))
                                || settingKey.equals(StringUtil.getString(activity, R.string.setting_tab_camera))
                                || settingKey.equals(StringUtil.getString(activity, R.string.setting_tab_device))) {
                            this.items.add(new SettingItem(settingKey, ""));
                        } else {
                            // Keys the camera did not report are skipped, so a section can end up
                            // with fewer rows. If a key appears twice in the reply, indexOf uses
                            // the first one.
                            index = optionKeys.indexOf(settingKey);
                            if (index >= 0) {
                                items.add((SettingItem) optionItems.get(index));
                            }
                        }
                        i++;
                    }
                    // Always appended last, whether or not the camera sent sdcard_need_format.
                    // That key is not in displayKeys, so the camera's own entry is never shown.
                    items.add(new SettingItem("sdcard_need_format", ""));

                    HandlerMessages.sendMessage(3, items, handler);
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9: {
                try {

                    // Options arrive under "options", and each element is stored as its string
                    // form. If the array is missing, the previous options are kept and still sent
                    // to the handler.
                    JSONArray optArray = json.optJSONArray("options");
                    if (optArray != null) {
                        options.clear();
                        int i = 0;
                        while (i < optArray.length()) {

                            String option = optArray.opt(i).toString();
                            options.add(option);

                            i++;
                        }
                    }

                    HandlerMessages.sendMessage(9, options, handler);
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_SETTING are handled. The value is sent for selectedKey, which
        // still holds the row tapped before DialogActivity opened, and the camera's type-2 reply
        // then makes SettingHandler reload the config.
        if (resultCode == IntentKeys.RESULT_SETTING) {
            selectedOption = data.getStringExtra(IntentKeys.EXTRA_SELECTED_VALUE);
            selectedOptionIndex = options.indexOf(selectedOption);
            activity.connectHelper.setSetting(selectedKey, selectedOption);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Matches the registerReceiver call in initState.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        connectHelper.cancelPending();
        // Reset on every tap, so a later type-2 reply takes the app-exit path only when a Wi-Fi
        // row set it again.
        editMode = 0;

        selectedIndex = position;
        selectedKey = ((SettingItem) items.get(selectedIndex)).getKey();
        selectedValue = ((SettingItem) items.get(selectedIndex)).getValue();

        // Taps on header rows do nothing. A header is recognised by its localized label, which is
        // also its key.
        if (!selectedKey.equals(StringUtil.getString(activity, R.string.setting_tab_video))
                && !selectedKey.equals(StringUtil.getString(activity, R.string.setting_tab_photo))
                && !selectedKey.equals(StringUtil.getString(activity, R.string.setting_tab_camera))
                && !selectedKey.equals(StringUtil.getString(activity, R.string.setting_tab_device))) {


            if (selectedKey.equals("wifi_ssid")) {
                editMode = 1;
                showEditDialog(((SettingItem) items.get(selectedIndex)).getValue());
            } else if (selectedKey.equals("wifi_password")) {
                editMode = 2;
                showEditDialog(((SettingItem) items.get(selectedIndex)).getValue());
            } else if (selectedKey.equals("camera_clock")) {
                showCameraHintDialog();
            } else if (selectedKey.equals("hw_version") || selectedKey.equals("serial_number")) {
                // Read-only entries
            }else if(selectedKey.equals("sw_version")){
                showToast(R.string.setting_vision_hint);
            } else if (selectedKey.equals("sdcard_need_format")) {
                openActivity(SdCardSettingActivity.class);
            } else if (selectedKey.equals(StringUtil.getString(activity, R.string.base_color))) {
                Intent intent = new Intent(activity, DialogActivity.class);
                intent.putExtra(IntentKeys.EXTRA_COLOR_SETTING, true);
                intent.putExtra(IntentKeys.EXTRA_TITLE, selectedKey);
                startActivity(intent);
            } else if (selectedKey.equals("video_timelapse")) {
                // Timelapse options are requested only when the cached resolution contains "30P"
                // and not "SuperView"; otherwise a limit toast is shown.
                if (!ConnectActivity.cameraStatus.getVideoResolution().contains("30P") || ConnectActivity.cameraStatus.getVideoResolution().contains("SuperView")) {
                    Toast.makeText(activity,StringUtil.getString(activity, R.string.timelapse_limit),Toast.LENGTH_SHORT).show();
                }else{
                    connectHelper.requestOptions(selectedKey);
                }
            } else {
                // Every other key asks the camera for its options, and the type-9 reply continues
                // the flow in SettingHandler.
                connectHelper.requestOptions(selectedKey);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
