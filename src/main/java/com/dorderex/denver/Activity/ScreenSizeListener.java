/*
 * On a global layout pass, measures the status bar once and gives the photo's DragImageView the
 * usable screen size: the stored height minus the status bar, and the full stored width.
 */
package com.dorderex.denver.Activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ScreenSizeListener  implements ViewTreeObserver.OnGlobalLayoutListener
{

	final PhotoHandler handler;
	
	ScreenSizeListener(PhotoHandler handler)
	{
		this.handler=handler;
	}
	@Override
	public void onGlobalLayout() {
		// A statusBarHeight of 0 means not yet measured. After a pass that finds a nonzero top
		// edge, later layouts do nothing; if the top stays 0, it is measured again on each layout.
		if(handler.activity.statusBarHeight==0){
			Rect frame = new Rect();   
			handler.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
			 //获取状态栏高度   
		    handler.activity.statusBarHeight=frame.top; 
		    handler.activity.dragImageView.setScreenHeight(handler.activity.screenHeight-handler.activity.statusBarHeight);
		    handler.activity.dragImageView.setScreenWidth(handler.activity.screenWidth);
			
		}
		      
	}
	
}
