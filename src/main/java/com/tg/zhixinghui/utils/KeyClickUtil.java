package com.tg.zhixinghui.utils;

public class KeyClickUtil {

	/** Taps closer together than this (ms) count as one. */
	private static final long INTERVAL = 1000;
	private static long lastClickTime = 0;

	/**
	 * True when called again within INTERVAL of the last accepted call; such a call does not move
	 * the mark. Otherwise the call is accepted, recorded, and false is returned.
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
