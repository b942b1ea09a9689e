/*
 * Click listener whose onClick does nothing, so a view given it ignores clicks.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class EmptyClickListener
    implements android.view.View.OnClickListener
{

    final PbVideoActivity activity;
    
    EmptyClickListener(PbVideoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
    }
}
