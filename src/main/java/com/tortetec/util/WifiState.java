package com.tortetec.util;

/** The phone's hotspot states, in the order of WifiManager's WIFI_AP_STATE_* codes (10..14). */
public enum WifiState {
	WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
