package com.dorderex.denver.connect.log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Started by each enabled FileLogger, which it keeps as owner. Appends each queued line to the
 * owner's file, in order.
 */
class LogWriterThread extends Thread {

	private boolean running = false;
	final FileLogger owner;

	LogWriterThread(FileLogger fileLogger) {
		owner = fileLogger;
	}

	public void run() {
		running = true;
		while (running) {
			try {
				String line = (String) owner.queue.take();
				FileWriter writer = new FileWriter(owner.currentFile, true);
				try {
					writer.write(line);
				} finally {
					writer.close();
				}
			} catch (InterruptedException e) {
				running = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
