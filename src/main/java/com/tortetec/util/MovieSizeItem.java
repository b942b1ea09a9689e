package com.tortetec.util;

/** One movie size of the camera's list (cmd 3030): the value to set it by, its name, frame rate and description. */
public class MovieSizeItem {

	public String index, name, frameRate, description;

	public String getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getFrameRate() {
		return frameRate;
	}

	public String getDescription() {
		return description;
	}
}
