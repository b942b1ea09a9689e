/*
 * Logs two lines through an enabled FileLogger and polls its currentFile, since the text may reach
 * the file after log returns.
 */
package com.dorderex.denver.connect.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {

	/** An enabled logger's lines reach the day's file, in order, each stamped and with its tag. */
	@Test
	public void loggedLinesReachTheDaysFile() throws Exception {
		FileLogger logger = new FileLogger(true);
		logger.log("[Connect]", "first");
		logger.log("[Connect]", "second");
		String text = "";
		// Polls every 20 ms, up to 250 times (about 5 s), until "second" is in the file.
		for (int i = 0; i < 250 && !text.contains("second"); i++) {
			Thread.sleep(20);
			text = new String(Files.readAllBytes(logger.currentFile.toPath()));
		}
		// The whole file must match: each line is "[stamp][tag]message" ended by CRLF, in call
		// order, with nothing else.
		assertTrue(text, text.matches("\\[[-0-9 :]+\\]\\[Connect\\]first\r\n\\[[-0-9 :]+\\]\\[Connect\\]second\r\n"));
	}
}
