package com.dorderex.denver;

import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.denver.un.activity.MovieListActivity;

/**
 * Routes the UN camera's answers (on the SDK's thread) to ConnectActivity. It stays registered after
 * ConnectActivity finishes and so also serves CameraMain and its screens: an answer to a command
 * sets responseReceived and responseSuccess; a status (the settings, the listing once its last
 * chunk is parsed, a thumbnail, the recording state) sets statusReceived. Waiting threads poll them.
 */
class DeviceCallbackListener implements UNTool.UNToolCallbackListener {

	final ConnectActivity activity;

	DeviceCallbackListener(ConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchDevice(IOCtrlReturnMsg msg) {
		activity.handleSearchDeviceResponse(msg);
	}

	@Override
	public void onConnectDeviceSuccess(IOCtrlReturnMsg msg) {
		activity.onConnectDeviceSuccess(msg);
	}

	@Override
	public void onConnectDeviceFail(IOCtrlReturnMsg msg) {
		activity.onConnectDeviceFail(msg);
	}

	@Override
	public void onIOCtrlReturn(IOCtrlReturnMsg msg) {
		switch (msg.getType()) {
		case 0xA03E: // 文件列表: statusReceived once the last chunk is parsed
			CameraApplication.statusReceived = false;
			activity.onGetAllFile(msg);
			if (CameraApplication.files.currentIndex + 1 < CameraApplication.files.totalCnt) {
				return;
			}
			break;
		case 0xA034: // 配置
			activity.onGetConfig(msg);
			break;
		case 0xA048: // 缩略图: the file list's while it is open, else the newest file's
			if (MovieListActivity.movieList != null) {
				activity.onGetFileThumb(msg);
			} else {
				activity.onGetNewFileThumb(msg);
			}
			break;
		case 0xA03A: // 录像: the recording state is a status too
		case 0xA046:
			ack(msg);
			break;
		default: // 设置命令的应答
			ack(msg);
			return;
		}
		CameraApplication.statusReceived = true;
	}

	private static void ack(IOCtrlReturnMsg msg) {
		CameraApplication.responseSuccess = new UNIOCtrlDefs.AW_cdr_set_cmd(msg.getData()).value == 0;
		CameraApplication.responseReceived = true;
	}
}
