package com.dorderex.denver.util;

import android.content.Context;

/** Made by the connect screen; none of its callers asks it anything yet. */
public class NetworkHelper {

	public NetworkHelper(Context context) {
	}
}
