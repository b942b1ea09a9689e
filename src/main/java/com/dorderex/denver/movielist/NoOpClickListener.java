/*
 * Dialog button listener that does nothing itself; the dialog still closes on the button press as
 * usual.
 */
package com.dorderex.denver.movielist;

import android.content.DialogInterface;

class NoOpClickListener
implements DialogInterface.OnClickListener {
    final MovieListActivity activity;

    NoOpClickListener(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
