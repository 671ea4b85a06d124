package com.tg.zhixinghui.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects the app's activities (BaseActivity and BrowserActivity add themselves in onCreate) so
 * that quitting or logging out can finish them all.
 */
public class Exit {

	private static Exit instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private Exit() {
	}

	public static synchronized Exit getInstance() {
		if (instance == null) {
			instance = new Exit();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Quit: finishes every collected activity (the callers then call System.exit(0)). */
	public void exit() {
		finishAll();
	}

	/** Logout: finishes every collected activity; HomeActivity then starts LoginActivity. */
	public void exitHome() {
		finishAll();
	}

	private void finishAll() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
