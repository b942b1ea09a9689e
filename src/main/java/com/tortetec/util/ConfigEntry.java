package com.tortetec.util;

import java.util.ArrayList;

/** One reply of the camera (or one cmd/status pair of the 3014 status list), as CameraApi parses it. */
public class ConfigEntry {

	public String cmd, status, value, string, ssid, passphrase;
	public ArrayList fileList;

	public String getCmd() {
		return cmd;
	}

	public String getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}

	public String getString() {
		return string;
	}

	public String getSsid() {
		return ssid;
	}

	public String getPassphrase() {
		return passphrase;
	}

	public ArrayList getFileList() {
		return fileList;
	}
}
