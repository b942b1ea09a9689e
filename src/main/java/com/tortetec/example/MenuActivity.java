/*
 * Shows the camera settings menu and fills it with values read from the camera. onResume builds
 * the views and their listeners, shows a progress dialog through ProgressDialogTask and starts a
 * thread running a SettingsLoader. loadSettings sends numbered commands through CameraApi, keeps
 * the parsed values in this activity's fields, and hands every view change to a small task posted
 * with runOnUiThread. Each helper listener and task receives this activity as obj, so fields such
 * as wdrEnabled, cyclicRecord and videoSize are shared between that code and the UI thread.
 * onPause stops the player, if there is one, and hides the dialog.
 */
package com.tortetec.example;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.util.CameraConfig;
import com.tortetec.util.ConfigEntry;
import com.tortetec.util.WifiCameraClient;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.entity.CameraApi;
import com.dorderex.denver.util.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/*
 * 功能：设置菜单页面
 */
@SuppressWarnings({ "rawtypes", "deprecation", "unused" })
public class MenuActivity extends BaseActivity {

	// A new client is built on every onResume, so none is kept across pauses.
	private WifiCameraClient bridge;
	TextView SSIDText, passwordText, recordSizeText, photoSizeText,
			autoShutdownText, cyclicRecordText, selfTimerText, gsensorText,
			tvFormatText, networkCacheText;
	private TextView cardFormatText;

	CheckBox autoRecordCheck, motionDetectCheck, audioCheck,
			timeCheck, wdrCheck;
	ProgressDialog progressDialog;
	// Same object as this; it is handed to every helper listener and UI task so they can reach the
	// views and fields.
	MenuActivity obj;
	LibVLC mLibVLC = null;
	int cyclicRecord;
	// loadSettings only ever switches these flags to true, and only ever switches recordWDR and
	// recordS to false, so a later reply never reverses a value that an earlier load set.
	boolean autoRecordEnabled = false, wdrEnabled = false, audioEnabled = false,
			motionDetectEnabled = false, timeEnabled = false, recordWDR = true,
			recordS=true;
	// Compared with equals against the camera's status for key "2002"; the index of the match is
	// what RecordSizeLabelTask receives.
	ArrayList movieSizeValues = new ArrayList();

	public static boolean active = false;

	ArrayList movieSizeLabels = new ArrayList();
	boolean loadingShown = false;

	// Registers the activity with CameraApplication and obtains the player; views are built later,
	// in onResume, not here.
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		obj = this;
		initWindow();
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CameraApplication.getInstance().addActivity(this);
		try {
			// If this throws, mLibVLC stays null. That is why onPause and initViews check it.
			mLibVLC = org.videolan.a.a.b.a();
		} catch (LibVlcException e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		if (mLibVLC != null) {
			mLibVLC.stop();
		}
		showLoading(false);
	}

	protected void onResume() {
		super.onResume();
		// Constructed before initViews reads CameraConfig's static option lists; the instance
		// itself is not kept.
		new CameraConfig();
		bridge = new WifiCameraClient(this);
		active = true;
		initViews();
		// initViews has already run, so every view field and listener is in place before the
		// dialog is shown and the loading thread starts.
		showLoading(true);
		startLoading();
	}

	private void initViews() {
		// Each layout block is hidden when its CameraConfig option list is empty; the view lookups
		// below run either way.
		if (CameraConfig.gsensorOptions.size() == 0) {
			findViewById(R.id.RelativeLayout2).setVisibility(View.GONE);
		}
		if (CameraConfig.layout1Options.size() == 0) {
			findViewById(R.id.RelativeLayout1).setVisibility(View.GONE);
		}
		if (CameraConfig.layout4Options.size() == 0) {
			findViewById(R.id.RelativeLayout4).setVisibility(View.GONE);
		}
		autoRecordCheck = (CheckBox) findViewById(R.id.checkBox_autoRecord);
		motionDetectCheck = (CheckBox) findViewById(R.id.CheckBox_motionDetect);
		audioCheck = (CheckBox) findViewById(R.id.CheckBox_audio);
		timeCheck = (CheckBox) findViewById(R.id.CheckBox_time);
		wdrCheck = (CheckBox) findViewById(R.id.CheckBox_WDR);

		SSIDText = (TextView) findViewById(R.id.textView_camera_info_SSID);
		SSIDText.setOnClickListener(new SsidClickListener(obj));
		passwordText = (TextView) findViewById(R.id.textView_camera_info_pwd);
		passwordText.setOnClickListener(new PasswordDialogListener(obj));
		autoRecordCheck
				.setOnCheckedChangeListener(new AutoRecordCheckListener(obj));
		motionDetectCheck
				.setOnCheckedChangeListener(new MotionDetectCheckListener(obj));
		audioCheck.setOnCheckedChangeListener(new AudioCheckListener(obj));
		timeCheck.setOnCheckedChangeListener(new TimeCheckListener(obj));
		wdrCheck.setOnCheckedChangeListener(new WdrCheckListener(obj));
		autoShutdownText = (TextView) findViewById(R.id.textView_adv_setting_auto_shotdown);
		// Each option row gets an ArrayAdapter over its CameraConfig list, which is passed to that
		// row's click listener.
		ArrayAdapter autoshutdownAdapter = new ArrayAdapter(obj,
				android.R.layout.simple_spinner_item, CameraConfig.autoShutdownOptions);
		autoShutdownText.setOnClickListener(new PowerOffDialogListener(obj,
				autoshutdownAdapter));
		cyclicRecordText = (TextView) findViewById(R.id.textView_record_info_cyclicRecord);
		ArrayAdapter recAdapter = new ArrayAdapter(obj,
				android.R.layout.simple_spinner_item, CameraConfig.cyclicRecordOptions);
		cyclicRecordText.setOnClickListener(new CyclicRecordClickListener(obj,
				recAdapter));
		selfTimerText = (TextView) findViewById(R.id.self_timer);

		ArrayAdapter selftimerAdapter = new ArrayAdapter(obj,
				android.R.layout.simple_spinner_item, CameraConfig.selfTimerOptions);
		selfTimerText.setOnClickListener(new SelfTimerClickListener(obj,
				selftimerAdapter));
		recordSizeText = (TextView) findViewById(R.id.textView_record_info_recSize);
		recordSizeText.setOnClickListener(new RecordSizeClickListener(obj));
		photoSizeText = (TextView) findViewById(R.id.textView_photo_info_photoSize);
		photoSizeText.setOnClickListener(new PhotoSizeClickListener(obj));
		gsensorText = (TextView) findViewById(R.id.textView_adv_setting_Gsensor);
		ArrayAdapter gesenAdapter = new ArrayAdapter(obj,
				android.R.layout.simple_spinner_item, CameraConfig.gsensorOptions);
		gsensorText.setOnClickListener(new GsensorClickListener(obj,
				gesenAdapter));

		tvFormatText = (TextView) findViewById(R.id.textView_adv_setting_TVformat);
		ArrayAdapter tvAdapter = new ArrayAdapter(obj,
				android.R.layout.simple_spinner_item, CameraConfig.tvFormatOptions);

		tvFormatText.setOnClickListener(new TvFormatClickListener(obj,
				tvAdapter));
		cardFormatText = (TextView) findViewById(R.id.textView_card_format);
		cardFormatText.setOnClickListener(new CardFormatClickListener(obj));
		networkCacheText = (TextView) findViewById(R.id.textView_network_cache);
		// Without a player, the row keeps its layout text and gets no click listener; with one, a
		// caching value of 1500 reads "1500 ms".
		if (mLibVLC != null) {
			networkCacheText.setText(mLibVLC.getNetworkCaching() + " ms");
			networkCacheText.setOnClickListener(new NetworkCacheClickListener(obj));
		}
	}

	void showLoading(boolean show) {
		// Posted to the UI thread, so it can be called from any thread.
		runOnUiThread(new ProgressDialogTask(obj, show));
	}

	// Raw integers taken in loadSettings from the statuses for keys "1004", "3007", "2011" and
	// "3009".
	int videoSize, autoShut, gsen, tvForm;

	// Blocks on each command in turn and on a half-second sleep, and changes views only through
	// posted tasks. Any parse error, such as a non-numeric reply, throws out of the method and
	// leaves infoLoaded false.
	final void loadSettings() {
		Map map = new HashMap();
		ConfigEntry configEntry = CameraApi.parseWifiInfo(CameraApi.sendCommand(
				"http://192.168.1.254/?custom=1&cmd=3029", 3029));

		map.put("ssid", configEntry.getSsid());
		map.put("passphrase", configEntry.getPassphrase());
		WifiManager mWm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWm.getConnectionInfo();
		// The ssid and passphrase reported by the camera are posted together with the phone's
		// current WifiInfo.
		runOnUiThread(new UpdateWifiInfoTask(obj, map, wifiInfo));
		String stateVideo = CameraApi.parseResponse(
				CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3022", 3022)
				).getValue();

		// The bit of value 1 clears recordS and the bit of value 16 clears recordWDR. For example,
		// "17" keeps both true and "16" clears only recordS.
		if ((Integer.parseInt(stateVideo) & 1) == 0) {
			recordS= false;
		}
		if ((Integer.parseInt(stateVideo) & 16) == 0) {
			recordWDR = false;
		}
		int wdrFlag = Integer.parseInt(stateVideo) & 16;

		// Keyed by each entry's cmd, with its status as the value; if a cmd repeats, only its last
		// status is kept.
		Map<String, String> simpleUiMap = new HashMap<String, String>();
		List uiRenderList = CameraApi.parseEntryList(CameraApi.sendCommand(
				"http://192.168.1.254/?custom=1&cmd=3014", 3014));
		for (int i = 0; i < uiRenderList.size(); i++) {
			ConfigEntry item = ((ConfigEntry) uiRenderList.get(i));
			simpleUiMap.put(item.getCmd(), item.getStatus());
		}

		// HashMap iteration order is unspecified, so the posted tasks run in no fixed order; each
		// case touches a different field or view.
		Iterator ir = simpleUiMap.entrySet().iterator();
		while (ir.hasNext()) {
			Map.Entry entry1 = (Map.Entry) ir.next();
			String key1 = (String) entry1.getKey();
			String value1 = (String) entry1.getValue();
			switch (key1) {
			case "1002":
				runOnUiThread(new PhotoSizeLabelTask(obj, value1));
				break;
			case "1004":
				// Integer.valueOf throws NumberFormatException on a non-numeric status, which ends
				// the whole load.
				videoSize = Integer.valueOf(value1);
				break;

			case "2002":
				if (movieSizeValues != null) {
					for (int j = 0; j < movieSizeValues.size(); j++) {
						// Posts the index of the first element equal to the status; with no match
						// nothing is posted and the label keeps its text. This break leaves only
						// the for loop.
						if (value1.equals(movieSizeValues.get(j))) {
							runOnUiThread(new RecordSizeLabelTask(obj, j));

							break;
						}
					}
				}
				break;
			case "3007":
				autoShut = Integer.valueOf(value1);
				break;
			case "2004":
				// Only "1" counts here and in the flag cases below; any other status leaves the
				// flag untouched.
				if (value1.equals("1")) {
					wdrEnabled = true;
				}
				break;
			case "2006":
				if (value1.equals("1")) {
					motionDetectEnabled = true;
				}
				break;
			case "2007":
				if (value1.equals("1")) {
					audioEnabled = true;
				}
				break;
			case "2008":
				if (value1.equals("1")) {
					timeEnabled = true;
				}
				break;
			case "2003":
				cyclicRecord = Integer.valueOf(value1);
				break;
			case "2012":
				if (value1.equals("1")) {
					autoRecordEnabled = true;
				}
				break;
			case "2011":
				gsen = Integer.valueOf(value1);
				break;
			case "3009":
				tvForm = Integer.valueOf(value1);
				break;
			}
		}
		try {
			// Delays RefreshDoneTask by half a second; an interrupt is only printed, and the load
			// carries on.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		runOnUiThread(new RefreshDoneTask(obj));
		// check sd card state
		final String stateSdcard = CameraApi.parseResponse(
				CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3024", 3024)).getValue();
		runOnUiThread(new SdStateUpdater(obj, stateSdcard));

		// get sd card space
		String sdSpace = CameraApi.parseResponse(
				CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3017", 3017)).getValue();
		// The reply (bytes) is divided by 1024 three times: total in KB, then mb and gb. For
		// example, "524288000" gives total 512000, mb 500, and the text "500 MB".
		// "3221225472" gives "3 GB". Values of 1024 or more in the top unit are still shown as GB.
		double total = Double.parseDouble(sdSpace);
		total = total / 1024;
		double mb = total / 1024;
		double gb = mb / 1024;
		// Picks the largest unit that reaches 1. For example, "1000" bytes gives a total of 0.977
		// and the text "0.98 KB".
		if (gb < 1) {
			if (mb < 1) {
				sdSpace = (new DecimalFormat("#.##").format(total))
						+ " KB";
			} else {
				sdSpace = (new DecimalFormat("#.##").format(mb)) + " MB";
			}
		} else {
			sdSpace = (new DecimalFormat("#.##").format(gb)) + " GB";
		}
		runOnUiThread(new CardSpaceUpdater(obj, sdSpace));
		
		//get system version
		ConfigEntry systemParams = CameraApi.parseVersion(CameraApi.sendCommand(
				"http://192.168.1.254/?custom=1&cmd=3012", 3012));
		
		final String versionName = systemParams.getString();
		runOnUiThread(new SystemVersionUpdater(obj, versionName));
		// Set only after every step above has finished without an exception; this class never
		// resets it.
		infoLoaded = true;
	}

	boolean infoLoaded = false;

	private void startLoading() {
		// Each onResume starts a fresh thread with a SettingsLoader for this activity.
		new Thread(new SettingsLoader(obj)).start();
	}
}
