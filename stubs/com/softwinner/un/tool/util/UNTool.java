/*
 * Stand-in for the UN camera SDK's entry point (com.softwinner.un.tool.util.UNTool): LAN search, connect,
 * IOCtrl commands to the in-process camera (camera.standin.UNCamera); every answer comes back on the SDK's own
 * thread through the registered UNToolCallbackListener. Nothing answers before initTool or after deInitTool.
 */
package com.softwinner.un.tool.util;

import android.content.Context;
import android.util.Log;

import camera.standin.UNCamera;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UNTool {

	/** The SDK's callbacks, all on its own thread. */
	public interface UNToolCallbackListener {
		/** The LAN-search answer: LanSearchInfo records, one a device. */
		void onSearchDevice(IOCtrlReturnMsg msg);

		void onConnectDeviceSuccess(IOCtrlReturnMsg msg);

		void onConnectDeviceFail(IOCtrlReturnMsg msg);

		/** An answer to an IOCtrl command; getType() is the command it answers. */
		void onIOCtrlReturn(IOCtrlReturnMsg msg);
	}

	private static UNTool tool;
	private ExecutorService sdk;
	private volatile UNToolCallbackListener listener;
	private volatile int sid = -1;

	public static synchronized UNTool getInstance() {
		if (tool == null) {
			tool = new UNTool();
		}
		return tool;
	}

	public synchronized void initTool(Context context) {
		if (sdk == null) {
			sdk = Executors.newSingleThreadExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "un-sdk");
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	public void setCallbackListener(UNToolCallbackListener listener) {
		this.listener = listener;
	}

	/** Searches the LAN; a camera that is there answers with its record. */
	public void sendSearchDevice() {
		run(new Runnable() {
			public void run() {
				byte[] found = UNCamera.get().search();
				if (found.length > 0 && listener != null) {
					listener.onSearchDevice(new IOCtrlReturnMsg(-1, 0, found, found.length));
				}
			}
		});
	}

	public void sendConnectDevice(final String uid, final String password) {
		run(new Runnable() {
			public void run() {
				sid = UNCamera.get().connect(uid, password);
				if (listener == null) {
					return;
				}
				if (sid >= 0) {
					listener.onConnectDeviceSuccess(new IOCtrlReturnMsg(sid, 0, null, 0));
				} else {
					listener.onConnectDeviceFail(new IOCtrlReturnMsg(sid, 0, null, 0));
				}
			}
		});
	}

	public void sendIOCtrlMsg(final IOCtrlMessage msg) {
		run(new Runnable() {
			public void run() {
				if (!UNCamera.get().connected(msg.getSid())) {
					return;
				}
				for (byte[] reply : UNCamera.get().answer(msg.getType(), msg.getData())) {
					if (listener != null) {
						listener.onIOCtrlReturn(new IOCtrlReturnMsg(msg.getSid(), msg.getType(), reply, reply.length));
					}
				}
			}
		});
	}

	/** Whether a camera is connected, so its stream plays (for UNVideoViewHelper). */
	public boolean streaming() {
		return UNCamera.get().connected(sid);
	}

	public void unBindUNService(Context context) {
		// the SDK's service is a part of this in-process stand-in: nothing to unbind
	}

	public synchronized void deInitTool(Context context) {
		if (sdk != null) {
			sdk.shutdown();
			sdk = null;
		}
		UNCamera.get().disconnect();
		sid = -1;
	}

	synchronized void run(final Runnable job) {
		if (sdk == null) {
			return;
		}
		sdk.execute(new Runnable() {
			public void run() {
				try {
					job.run();
				} catch (RuntimeException e) {
					Log.e("UNTool", "callback failed", e);
				}
			}
		});
	}
}
