package com.dorderex.denver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Where a camera screen goes when the user leaves the camera: from here the user connects to a camera again.
 */
public class UploadActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload);
		findViewById(R.id.upload_connect).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent().setClassName(this, "com.dorderex.denver.ConnectActivity"));
		finish();
	}
}
