/*
 * Stand-in for the UN camera SDK's IOCtrl request (com.softwinner.un.tool.domain.IOCtrlMessage): a command
 * number and its payload, for the connection with that sid.
 */
package com.softwinner.un.tool.domain;

public class IOCtrlMessage {
	private final int sid;
	private final int type;
	private final byte[] data;
	private final int len;

	public IOCtrlMessage(int sid, int type, byte[] data, int len) {
		this.sid = sid;
		this.type = type;
		this.data = data;
		this.len = len;
	}

	public int getSid() {
		return sid;
	}

	public int getType() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	public int getLen() {
		return len;
	}

	public String toString() {
		return "IOCtrlMessage[sid=" + sid + ", type=0x" + Integer.toHexString(type) + ", len=" + len + "]";
	}
}
