/*
 * Background loop that calls keepAlive on the activity's connection every ten seconds, until the
 * running flag is cleared or the thread is interrupted.
 */
package com.dorderex.denver.movielist;

class KeepAliveThread
extends Thread {
    final MovieListActivity activity;

    KeepAliveThread(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void run() {
        try {
            while (this.activity.running) {
                this.activity.connection.keepAlive();
                Thread.sleep(10000);
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
