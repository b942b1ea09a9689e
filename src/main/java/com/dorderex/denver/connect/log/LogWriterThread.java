package com.dorderex.denver.connect.log;

/**
 * Started by each enabled FileLogger, which it keeps as owner.
 */
class LogWriterThread extends Thread {

	private boolean running = false;
	final FileLogger owner;

	LogWriterThread(FileLogger fileLogger) {
		owner = fileLogger;
	}

	public void run() {
	}

}
