// Stand-in for the location service SDK's client (com.baidu.location.h_2): it keeps the listeners
// registered with b(d_2) and is started by b(). This machine has no location service, so it
// reports nothing.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

	public final Context context;
	public final List<d_2> listeners = new ArrayList<d_2>();
	public boolean started;

	public h_2(Context context) {
		this.context = context;
	}

	/** Registers a listener. */
	public void b(d_2 listener) {
		listeners.add(listener);
	}

	/** Starts the client. */
	public void b() {
		started = true;
	}
}
