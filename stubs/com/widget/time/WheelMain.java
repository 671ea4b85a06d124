/*
 * Stand-in for com.widget.time.WheelMain (a wheel date-and-hour picker widget library, not served
 * by any registry). Only the members the app calls (RosLeaveApplyActivity): new WheelMain(View),
 * the field screenheight, initDateTimePicker(year, month0, day, hour) and getTime().
 * The view is the caller's inflated R.layout.timepicker, which holds four Android NumberPickers
 * (year, month, day, hour); getTime() gives the picked value as "yyyy-MM-dd HH".
 */
package com.widget.time;

import java.util.Calendar;
import java.util.Locale;

import android.view.View;
import android.widget.NumberPicker;

import com.tg.zhixinghui.R;

public class WheelMain {

	/** Display height set by the caller; the NumberPickers size themselves, so it is only kept. */
	public int screenheight;

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;

	public WheelMain(View view) {
		yearPicker = (NumberPicker) view.findViewById(R.id.timepicker_year);
		monthPicker = (NumberPicker) view.findViewById(R.id.timepicker_month);
		dayPicker = (NumberPicker) view.findViewById(R.id.timepicker_day);
		hourPicker = (NumberPicker) view.findViewById(R.id.timepicker_hour);
	}

	/**
	 * Seeds the picker. month is zero-based as Calendar.MONTH gives it; hour is 0-23.
	 */
	public void initDateTimePicker(int year, int month, int day, int hour) {
		NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
			public String format(int value) {
				return String.format(Locale.US, "%02d", value);
			}
		};
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		yearPicker.setValue(year);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setFormatter(twoDigits);
		monthPicker.setValue(month + 1);
		dayPicker.setMinValue(1);
		dayPicker.setFormatter(twoDigits);
		updateDayRange();
		dayPicker.setValue(day);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setFormatter(twoDigits);
		hourPicker.setValue(hour);

		NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		yearPicker.setOnValueChangedListener(monthChange);
		monthPicker.setOnValueChangedListener(monthChange);
	}

	/** The picked date and hour as "yyyy-MM-dd HH", zero-padded. */
	public String getTime() {
		return String.format(Locale.US, "%04d-%02d-%02d %02d", yearPicker.getValue(),
				monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue());
	}

	/** Day wheel runs to the last day of the picked month (NumberPicker clamps the value). */
	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
