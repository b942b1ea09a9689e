package com.dorderex.denver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.ModeNames;

import java.util.List;

/**
 * The list picker: shows the title and the options it is given with the current value marked, and returns
 * the picked value and its position (RESULT_SETTING). The colour variant lists the app's background colours
 * and keeps the one picked as the app's background.
 */
public class DialogActivity extends Activity implements AdapterView.OnItemClickListener {

	private List options;
	private boolean colorSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list);
		Intent intent = getIntent();
		String title = intent.getStringExtra(IntentKeys.EXTRA_TITLE);
		// Some callers pass a setting's key ("video_resolution"): its name, where there is one.
		String name = ModeNames.getModeName(this, title);
		((TextView) findViewById(R.id.dialog_title)).setText(name.equals("") ? title : name);
		colorSetting = intent.getBooleanExtra(IntentKeys.EXTRA_COLOR_SETTING, false);
		int current;
		if (colorSetting) {
			options = CameraApplication.colorNames;
			current = CameraApplication.bgImages.indexOf(Integer.valueOf(CameraApplication.bgImageRes));
		} else {
			options = (List) intent.getSerializableExtra(IntentKeys.EXTRA_OPTIONS);
			current = options.indexOf(intent.getStringExtra(IntentKeys.EXTRA_CURRENT_VALUE));
		}
		ListView list = (ListView) findViewById(R.id.dialog_list);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, options));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (current >= 0)
			list.setItemChecked(current, true);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (colorSetting) {
			CameraApplication.bgImageRes = ((Integer) CameraApplication.bgImages.get(position)).intValue();
			CameraApplication.bgColorRes = ((Integer) CameraApplication.colorResIds.get(position)).intValue();
			getSharedPreferences(IntentKeys.PREFS_NAME, 0).edit()
					.putInt(IntentKeys.bgImageKey, CameraApplication.bgImageRes)
					.putInt(IntentKeys.bgColorKey, CameraApplication.bgColorRes).commit();
		}
		Intent data = new Intent();
		data.putExtra(IntentKeys.EXTRA_SELECTED_VALUE, String.valueOf(options.get(position)));
		data.putExtra(IntentKeys.EXTRA_POSITION, position);
		setResult(IntentKeys.RESULT_SETTING, data);
		finish();
	}
}
