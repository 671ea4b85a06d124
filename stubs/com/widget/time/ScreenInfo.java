/*
 * Stand-in for com.widget.time.ScreenInfo (a wheel time-picker widget library, not served by any
 * registry). Only the members the app calls (RosLeaveApplyActivity): new ScreenInfo(Activity)
 * and getHeight(), the display height in pixels.
 */
package com.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {

	private Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
