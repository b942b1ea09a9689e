/*
 * A queued photo load: the page index and an offset, both -1 until the creator sets them.
 */
package com.dorderex.denver.Activity;

public class LoadRequest {
	public int photoIndex;
	public int offset;
	final PbPhotoActivity activity;
	
	public  LoadRequest(PbPhotoActivity activity)
	{
		this.activity=activity;
		photoIndex = -1;
		offset = -1;
	}

}
