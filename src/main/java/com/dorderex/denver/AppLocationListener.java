package com.dorderex.denver;

import com.baidu.location.d_2;

/**
 * The application's location listener, registered with the location client at start.
 */
class AppLocationListener implements d_2 {

	final CameraApplication app;

	AppLocationListener(CameraApplication app) {
		this.app = app;
	}
}
