/*
 * Settings screen that builds title/value rows from CameraSettingsManager and, on a tap, opens a
 * single-choice dialog for that setting. onCreate sets the layout, then initFields registers the
 * activity, sets the title bar, loads the rows and binds the list, in that order. loadItems pairs
 * each title id with the value at the same index and posts the rows to SettingHandler as message
 * 3. A tap is matched by the row's label text, not its position. Each dialog pre-checks the entry
 * whose text equals the camera's current value, then hands the choice to a per-setting listener.
 */
package com.dorderex.denver.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.adapter.SettingAdapter;
import com.dorderex.denver.common.AppLog;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.function.timelapse.TimeLapseSettings;
import com.dorderex.denver.model.DeviceInfo;
import com.dorderex.denver.model.SettingValue;
import com.dorderex.denver.setting.CameraSettingsManager;
import com.dorderex.denver.setting.SettingConverter;
import com.dorderex.denver.setting.state.CameraStateStore;
import com.dorderex.denver.setting.state.SettingHelper;
import com.dorderex.denver.util.HandlerMessages;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Rows of the list, rebuilt by loadItems and shared with the adapter and onItemClick.
	 */
	List items;
	SetActivity activity;
	private LayoutInflater inflater;
	int selectedPosition;
	private ListView settingList;
	SettingAdapter adapter;
	/**
	 * Label of the last tapped row; dispatchSetting compares it against localized strings to pick
	 * a dialog.
	 */
	String selectedName = "";
	String selectedValue = "";
	private CameraSettingsManager settings = CameraSettingsManager.getInstance();
	CameraStateStore cameraSettings = CameraStateStore.getInstance();
	SettingConverter settingConverter = new SettingConverter();
	SettingHelper settingHelper = new SettingHelper();
	Resources resources = null;
	ArrayList titleIds = null;
	ArrayList valueStrings = null;
	/**
	 * The single slot for choice dialogs, reused by showChoiceDialog so that at most one of them
	 * is open at a time.
	 */
	private AlertDialog choiceDialog = null;
	public static String lastSetting;
	public CameraStateStore cameraConfig = CameraStateStore.getInstance();
	public DeviceInfo deviceInfo = DeviceInfo.getInstance();
	List valueList;
	int itemCount;
	String pendingValue;
	private AlertDialog formatDialog;
	
	private void showChoiceDialog(
			CharSequence title, 
			CharSequence[] items,
			int checkedItem,
			DialogInterface.OnClickListener listener) {
		
		// A new dialog is built only when none exists or the previous one has closed, so a second
		// tap while a choice is open is ignored.
		if (choiceDialog == null || (choiceDialog != null && !choiceDialog.isShowing())) {
			choiceDialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setSingleChoiceItems(items, checkedItem, listener)
			.create();
			choiceDialog.show();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new SettingHandler(this);
	
	private void loadItems() {
		lastSetting = "";
		items = new ArrayList();
		valueList = new ArrayList();
		resources = this.getResources();

		// The manager is loaded before its title ids and values are read below.
		initSettingData();
		
		titleIds = settings.getTitleIds();
		valueStrings = settings.getValues();
		
		// Titles and values are paired by index. If the value list is shorter, ArrayList.get
		// throws IndexOutOfBoundsException.
		for(int i = 0; i < titleIds.size(); i++){
			SettingItem item = new SettingItem(resources.getString((Integer)titleIds.get(i)), (String)valueStrings.get(i));
			items.add(item);
		}
		HandlerMessages.sendMessage(3, items, handler);
	}
	
	private void initFields() {
		activity = this;
		inflater = LayoutInflater.from(this);
		CameraApplication.addActivity(activity);
		initTitleBar();
	    initTitle();
		// setupList hands items to the adapter, so loadItems has to run first to create that list.
		loadItems();
	    setupList();
	}

	private void initTitle() {
		setTitleText(R.string.setting, 0);
	}
	
	private void setupList(){
		settingList = (ListView)findViewById(R.id.setting_list);
		adapter = new SettingAdapter(items, activity);
		settingList.setAdapter(adapter);//show list
		settingList.setOnItemClickListener(this);		
	}
	
	private void showTimeLapseIntervalDialog() {
		Log.d("tigertiger", "showTimeLapseIntervalDialog");
		CharSequence title = getString(R.string.setting_time_lapse_interval);
		String[] items = TimeLapseSettings.getInstance().getIntervalUIStrings();
		
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "videoTimeLapseIntervalString == null");
			return;
		}
		
		// Position defaults to 0, so the first entry is checked when nothing matches. When several
		// entries match, the last one wins because the loop does not stop early.
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(TimeLapseSettings.getInstance().getCurrentInterval())) {
				position = index;
			}
			index++;
		}
		// The chosen interval is applied by TimeLapseIntervalListener, which, unlike the other
		// listeners here, gets no items array.
		showChoiceDialog(title, items, position, 
				new TimeLapseIntervalListener(this));
	}	
	
	/**
	 * Asks for confirmation before formatting. "Yes" goes to ConfirmClickListener and "No" goes to
	 * FormatCancelListener.
	 */
	private void showFormatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.setting_format_desc);
		builder.setNegativeButton(R.string.setting_no, new FormatCancelListener(this));
		builder.setPositiveButton(R.string.setting_yes, new ConfirmClickListener(this));
		formatDialog = builder.create();
		formatDialog.show();	
	}
	
	private void showDateStampDialog() {
		CharSequence title = resources.getString(R.string.setting_datestamp);
		String[] items = settings.getDateStampUIStrings();
		
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "dateStampUIString == null");
			return;
		}
		
		// Converter code 3 turns the camera's raw date stamp into a label. The dialog entries are
		// matched against that label's name, which is dereferenced with no null check.
		SettingValue settingValue = settingConverter.toUIValue(3, cameraSettings.getDateStamp());
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(settingValue.name)) {
				position = index;
			}
			index++;
		}
		
		// The listener gets the same array the dialog shows, so a chosen index refers to the same
		// entry in both.
		showChoiceDialog(title, items, position,  
				new DateStampSettingListener(this, items));				 
	}
	
	private void showPowerSupplyDialog() {
		CharSequence title = resources.getString(R.string.setting_power_supply);
		String[] items = settings.getPowerFrequencyUIStrings();
		
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "eleFreUIString == null");
			return;
		}
		
		// Same pattern with converter code 2 and the camera's power frequency.
		SettingValue settingValue = settingConverter.toUIValue(2, cameraSettings.getPowerFrequency());
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(settingValue.name)) {
				position = index;
			}
			index++;
		}
		
		showChoiceDialog(title, items, position,  
				new PowerFrequencySettingListener(this, items));			
	}
	
	private void showWhiteBalanceDialog() {
		CharSequence title = resources.getString(R.string.setting_awb);
		String[] items = settings.getWhiteBalanceUIStrings();
			
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "whiteBalanceUIString == null");
			return;
		}
			
		// Same pattern with converter code 1 and the white balance value.
		SettingValue settingValue = settingConverter.toUIValue(1, cameraSettings.getWhiteBalance());
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(settingValue.name)) {
				position = index;
			}
			index++;
		}

		showChoiceDialog(title, items, position, 
				new WhiteBalanceSettingListener(this, items));
	}
	
	private void showDelayTimeDialog() {
		CharSequence title = getString(R.string.stream_set_timer);
		String[] items = settings.getDelayTimeUIStrings();
		
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "delayTimeUIString == null");
			return;
		}
		
		// Same pattern with converter code 6 and the delay time.
		SettingValue settingValue = settingConverter.toUIValue(6, cameraSettings.getDelayTime());
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(settingValue.name)) {
				position = index;
			}
			index++;
		}
		
		showChoiceDialog(title, items, position,  
				new DelayTimeSettingListener(this, items));			
	}
	
	private void showBurstDialog() {
		String title = getString(R.string.setting_burst);
		String[] items = settings.getBurstUIStrings();
		
		if (items == null) {
			AppLog.i("[Error] -- SettingView: ", "burstUIString == null");
			return;
		}
		
		// Same pattern with converter code 0 and the burst number.
		SettingValue settingValue = settingConverter.toUIValue(0, cameraSettings.getBurstNumber());
		int position = 0;
		int index = 0;
		for (String item: items) {
			if (item.equals(settingValue.name)) {
				position = index;
			}
			index++;
		}
		
		showChoiceDialog(title, items, position, 
				new BurstSettingListener(this, items));
	}	
	
	/** Gives the settings list its texts (the values are read from the camera when asked). */
	private void initSettingData() {
		settings.load(this);
	}

	final ArrayList getValueList() {
		// Reads the manager's values afresh on each call, not the rows built in loadItems.
		return settings.getValues();
	}
	
	public void showNoSdDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_no_sd);
		builder.setPositiveButton("OK", new DismissClickListener(this));
		AlertDialog alertDialog = builder.create();
		// Back or a touch outside can also close this notice, besides the OK button.
		alertDialog.setCancelable(true);
		alertDialog.show();	
	}

	public void dispatchSetting(String name) {
		// Branches on the selectedName field, which onItemClick sets. A label with no branch opens
		// nothing, and neither do camera awake and camera sleep.
		if (selectedName.equals(StringUtil.getString(activity,R.string.setting_burst))) {
			showBurstDialog();
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.mode_self_timer))) {
			showDelayTimeDialog();
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.setting_awb))) {
			showWhiteBalanceDialog();
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.setting_power_supply))) {
			showPowerSupplyDialog();
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.setting_datestamp))) {
			showDateStampDialog();
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.setting_format))) {
			// Formatting without an SD card shows the no-card notice instead of the confirmation.
			if(!cameraSettings.isSdCardExist()){
				showNoSdDialog();
			}else{
				showFormatDialog();
			}
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.camera_awake))) {
		} else if (selectedName.equals(StringUtil.getString(activity,R.string.camera_sleep))) {
		} else if (StringUtil.getString(activity,R.string.setting_time_lapse).equals(selectedName)
				|| StringUtil.getString(activity,R.string.setting_photo_timelapse).equals(selectedName)) {
			// Both the video and photo time-lapse rows open the same interval dialog.
			showTimeLapseIntervalDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initFields();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The row is looked up in items by its list position, so the adapter's order has to match
		// items.
		selectedPosition = position;
		selectedName = ((SettingItem)this.items.get(this.selectedPosition)).getKey();
		selectedValue = ((SettingItem)this.items.get(this.selectedPosition)).getValue();
		
		// Taps on the four information rows (app version, product name, firmware version, about)
		// are not passed on and open nothing.
		if ((!selectedName.equals(StringUtil.getString(activity, R.string.setting_app_version)))
				&& (!selectedName.equals(StringUtil.getString(activity, R.string.setting_product_name)))
				&& (!selectedName.equals(StringUtil.getString(activity, R.string.setting_firmware_version)))
				&& (!selectedName.equals(StringUtil.getString(activity, R.string.setting_about)))) {
			dispatchSetting(selectedName);
		} 
	}

}
