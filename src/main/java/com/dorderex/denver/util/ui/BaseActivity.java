package com.dorderex.denver.util.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.R;
import com.dorderex.denver.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The screens' common part: the title bar (views title_back and title_text of the screen's layout),
 * the loading dialog, toasts, opening screens and loading images.
 */
public class BaseActivity extends Activity {

	/** This screen, for its helpers. */
	public Context context = this;

	private ImageView titleBack;

	private TextView titleText;

	private ProgressDialog loadingDialog;

	/** Sets up the window of the layout just set: the theme's background (CameraApplication.bgImageRes) and its title bar. */
	public void initWindow() {
		getWindow().setBackgroundDrawableResource(CameraApplication.bgImageRes);
		initTitleBar();
	}

	/** Finds the title bar of the layout just set; its back button closes the screen. */
	public void initTitleBar() {
		titleBack = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		if (titleBack != null) {
			titleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** Shows title in the title bar; backVisibility (View.VISIBLE = 0, GONE) is the back button's. */
	public void setTitleText(String title, int backVisibility) {
		titleText.setText(title);
		if (titleBack != null) {
			titleBack.setVisibility(backVisibility);
		}
	}

	public void setTitleText(int titleRes, int backVisibility) {
		setTitleText(getString(titleRes), backVisibility);
	}

	/** Shows the progress dialog while the user waits on the camera (screens keep their own showLoading). */
	public void showProgress() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	public void dismissProgress() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String text) {
		ToastUtil.show(this, text);
	}

	public void showToast(int textRes) {
		showToast(getString(textRes));
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/** Starts the screen cls with the extras in bundle (or none). */
	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** Shows the image at url in view (options null: the loader's defaults). */
	public void loadImage(DisplayImageOptions options, String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
