package com.tortetec.common;

/** One file of the camera's card listing (cmd 3015); path is the camera's, e.g. "A:\CARDV\MOVIE\x.MP4". */
public class FileItem {

	public String name, path, thumb;
}
