package com.tortetec.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The option lists the screens offer: labels, and the values the camera takes for them (a setting's status
 * is the position of its label). Lists of the same setting are one list under each name its callers use.
 */
public class CameraConfig {

	/** Loop recording (2003): labels, and the values sent for them. */
	public static ArrayList videoLoopOptions = new ArrayList(), cyclicValues = new ArrayList();
	public static List delayOptions = videoLoopOptions, cyclicRecordOptions = videoLoopOptions;
	/** Photo size (1002). */
	public static ArrayList photoSizes = new ArrayList();
	public static List photoSizeOptions = photoSizes;
	/** Auto power-off (3007): labels, and the values sent for them. */
	public static List autoShutdownOptions = new ArrayList(), powerOffValues = new ArrayList();
	/** G-sensor (2011), TV format (3009, the row RelativeLayout4), self-timer (no command: its row RelativeLayout1 stays hidden). */
	public static List gsensorOptions = new ArrayList(), tvFormatOptions = new ArrayList(), selfTimerOptions = new ArrayList();
	public static List layout4Options = tvFormatOptions, layout1Options = selfTimerOptions;

	public CameraConfig() {
		fill(videoLoopOptions, "OFF", "1MIN", "3MIN", "5MIN");
		fill(cyclicValues, "0", "1", "2", "3");
		fill(photoSizes, "12M", "10M", "8M", "5M", "3M", "2MHD", "VGA", "1.3M");
		fill(autoShutdownOptions, "OFF", "1MIN", "3MIN", "5MIN");
		fill(powerOffValues, "0", "1", "2", "3");
		fill(gsensorOptions, "OFF", "LOW", "MED", "HIGH");
		fill(tvFormatOptions, "NTSC", "PAL");
	}

	private static void fill(List list, String... items) {
		list.clear();
		list.addAll(Arrays.asList(items));
	}
}
