/*
 * Runs off the UI thread and talks to the camera through static fields of CameraApplication that
 * the reply callbacks fill, polling every 100 ms. It fetches the listing first, then asks for one
 * thumbnail per file, waiting for each reply before the next request. Between requests it stops
 * once MovieListActivity.movieList is null.
 */
package com.dorderex.denver.un.activity;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.denver.CameraApplication;
import com.dorderex.denver.ConnectActivity;

import java.util.ArrayList;

/**
 * Asks the camera for its listing (ConnectActivity.onGetAllFile parses and sorts it), shows it,
 * then asks for each file's thumbnail in turn and shows each as it arrives.
 */
class MovieListLoader extends Thread {

	final MovieListActivity activity;

	MovieListLoader(MovieListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Kept so that a listing left from an earlier request is not taken for the new one: the
		// wait below needs a different files object.
		UNIOCtrlDefs.AW_cdr_get_file_list before = CameraApplication.files;
		send(0xA03E, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(1));
		UNIOCtrlDefs.AW_cdr_get_file_list files = CameraApplication.files;
		// Waits for a new listing whose last page has arrived (currentIndex counts from 0, so
		// totalCnt 3 ends at currentIndex 2) and for statusReceived.
		while (files == before || files.currentIndex + 1 < files.totalCnt || !CameraApplication.statusReceived) {
			pause();
			files = CameraApplication.files;
		}
		// Copied so the UI's list and this thread's loop do not share the callback's list.
		final ArrayList<CameraFileEntry> entries = new ArrayList<CameraFileEntry>(CameraApplication.filesList);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (MovieListActivity.movieList != null) {
					MovieListActivity.movieList.addAll(entries);
					activity.adapter.notifyDataSetChanged();
				}
			}
		});
		for (int i = 0; i < entries.size() && MovieListActivity.movieList != null; i++) {
			// Waits until the UI has added the entries, so that selectedIndex always points at a
			// row that exists.
			while (MovieListActivity.movieList != null && MovieListActivity.movieList.size() < entries.size()) {
				pause();
			}
			MovieListActivity.selectedIndex = i;
			// Cleared before sending, so the wait below ends only on this request's reply.
			CameraApplication.statusReceived = false;
			send(0xA048, UNIOCtrlDefs.AW_cdr_handle_file.combindContent(entries.get(i).getFileName().getBytes()));
			while (!CameraApplication.statusReceived) {
				pause();
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.adapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * data must not be null, since its length is sent as the message length.
	 */
	private void send(int command, byte[] data) {
		UNTool.getInstance().sendIOCtrlMsg(new IOCtrlMessage(ConnectActivity.currentDevice.getSid(), command, data,
				data.length));
	}

	private static void pause() {
		try {
			sleep(100);
		} catch (InterruptedException e) {
			return;
		}
	}
}
