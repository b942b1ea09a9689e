/*
 * Click handler that finishes the MovieListActivity it was built with, closing that screen
 * whenever the attached view is clicked.
 */
package com.dorderex.denver.movielist;

import android.view.View;

class CloseClickListener
implements View.OnClickListener {
    final MovieListActivity activity;

    CloseClickListener(MovieListActivity movieListActivity) {
        this.activity = movieListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
