package com.tg.zhixinghui.utils;

public class DesUtil {

	/** Bottom-tab taps closer together than this (ms) count as one. */
	private static final long INTERVAL = 500;
	private static long lastOperationTime = 0;

	/**
	 * Gates the three bottom-tab clicks of BaseActivity: false while a tab click repeats within
	 * INTERVAL of the last accepted one (the click is then ignored), true otherwise. Same guard as
	 * KeyClickUtil.isFastClick, inverted, with its own timestamp.
	 */
	public static boolean IsNormalOperation() {
		long time = System.currentTimeMillis();
		if (time - lastOperationTime < INTERVAL) {
			return false;
		}
		lastOperationTime = time;
		return true;
	}
}
