/*
 * Stand-in for the UN camera SDK's device record (com.softwinner.un.tool.domain.UNDevice): a camera found
 * by the LAN search, its password, and the sid and state of the connection to it.
 */
package com.softwinner.un.tool.domain;

public class UNDevice {
	private final String uid;
	private final String password;
	private int sid;
	private final String ip;
	private final int port;
	private int state;

	public UNDevice(String uid, String password, int sid, String ip, int port, int state) {
		this.uid = uid;
		this.password = password;
		this.sid = sid;
		this.ip = ip;
		this.port = port;
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public String getPassword() {
		return password;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String toString() {
		return "UNDevice[uid=" + uid + ", ip=" + ip + ", port=" + port + ", sid=" + sid + ", state=" + state + "]";
	}
}
