package com.tg.zhixinghui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	/** Today as yyyy-MM-dd. */
	public static String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Today as yyyy年MM月dd日. */
	public static String getChinaNowDate() {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
	}

	/**
	 * Days from start to end (end - start), both yyyy-MM-dd; text after the date (a time) is
	 * ignored. 0 when either does not parse.
	 */
	public static long getDateSub(String start, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Whole days: parsed as UTC midnights, so no daylight-saving hour gets in the way.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long s = sdf.parse(start).getTime();
			long e = sdf.parse(end).getTime();
			return (e - s) / (24L * 60 * 60 * 1000);
		} catch (ParseException e) {
			return 0;
		}
	}
}
