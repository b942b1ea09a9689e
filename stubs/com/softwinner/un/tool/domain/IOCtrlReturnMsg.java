/*
 * Stand-in for the UN camera SDK's IOCtrl reply (com.softwinner.un.tool.domain.IOCtrlReturnMsg): the camera's
 * answer (type: the command it answers) with its payload, on the connection with that sid.
 */
package com.softwinner.un.tool.domain;

public class IOCtrlReturnMsg {
	private final int sid;
	private final int type;
	private final byte[] data;
	private final int len;

	public IOCtrlReturnMsg(int sid, int type, byte[] data, int len) {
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
		return "IOCtrlReturnMsg[sid=" + sid + ", type=0x" + Integer.toHexString(type) + ", len=" + len + "]";
	}
}
