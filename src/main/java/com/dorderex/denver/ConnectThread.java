package com.dorderex.denver;

import com.dorderex.denver.entity.CameraApi;

/**
 * The HTTP-command camera's probe (mode 8): its heartbeat command answered with a status means the
 * camera is there.
 */
class ConnectThread implements Runnable {

	final ConnectActivity activity;

	ConnectThread(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (CameraApi.parseResponse(CameraApi.sendCommand("http://192.168.1.254/?custom=1&cmd=3016", 3016)).getStatus() != null) {
			activity.handler.obtainMessage(5).sendToTarget();
		} else {
			activity.handler.obtainMessage(-2).sendToTarget();
		}
	}
}
