/*
 * Click listener bound to a PbMainActivity whose onClick takes no action, so clicking its view has
 * no effect.
 */
package com.dorderex.denver.Activity;

import android.view.View;

class NoOpClickListener
implements View.OnClickListener
{
	final PbMainActivity activity;

	NoOpClickListener(PbMainActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
	}
}
