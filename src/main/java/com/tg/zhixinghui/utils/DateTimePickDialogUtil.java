package com.tg.zhixinghui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date(+time) picking dialogs for EditText fields. The pickers start at initDateTime
 * (yyyy年MM月dd日, optionally followed by " HH:mm"), or now when it does not parse.
 */
public class DateTimePickDialogUtil {

	private static final String DATE_FORMAT = "yyyy年MM月dd日";
	private static final String DATE_TIME_FORMAT = "yyyy年MM月dd日 HH:mm";

	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	private Calendar initCalendar() {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			String[] formats = { DATE_TIME_FORMAT, DATE_FORMAT };
			for (String format : formats) {
				try {
					Date date = new SimpleDateFormat(format, Locale.CHINA).parse(initDateTime);
					calendar.setTime(date);
					break;
				} catch (ParseException e) {
					// try the next format
				}
			}
		}
		return calendar;
	}

	private DatePicker newDatePicker(Calendar calendar) {
		DatePicker datePicker = new DatePicker(activity);
		datePicker.setCalendarViewShown(false);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		return datePicker;
	}

	private static String format(String format, int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, hour, minute, 0);
		return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * Shows a date and time picker; "设置" writes the choice into inputDate as
	 * yyyy年MM月dd日 HH:mm (the visit time). Returns the dialog shown.
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		Calendar calendar = initCalendar();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = newDatePicker(calendar);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("请选择日期时间")
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(format(DATE_TIME_FORMAT, datePicker.getYear(),
								datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
					}
				})
				.setNegativeButton("取消", null).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Shows a date picker; "设置" writes the date as yyyy年MM月dd日 into begin (isBegin) or end,
	 * then, when both fields hold a date (yyyy年MM月dd日 or yyyy-MM-dd), writes into days the
	 * number of days from begin to end, both counted, as "N天" (empty when end is before begin).
	 */
	public void dateTimeDel(final EditText begin, final EditText end, final TextView days,
			final boolean isBegin) {
		final DatePicker datePicker = newDatePicker(initCalendar());
		new AlertDialog.Builder(activity)
				.setTitle("请选择日期")
				.setView(datePicker)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String date = format(DATE_FORMAT, datePicker.getYear(),
								datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0);
						if (isBegin) {
							begin.setText(date);
						} else {
							end.setText(date);
						}
						Date b = parseDay(begin.getText().toString());
						Date e = parseDay(end.getText().toString());
						if (b != null && e != null) {
							long n = (e.getTime() - b.getTime()) / (24L * 60 * 60 * 1000) + 1;
							days.setText(n > 0 ? n + "天" : "");
						}
					}
				})
				.setNegativeButton("取消", null).create().show();
	}

	/** yyyy年MM月dd日 or yyyy-MM-dd as a UTC midnight; null when it does not parse. */
	private static Date parseDay(String text) {
		String dashed = text.trim().replace("年", "-").replace("月", "-").replace("日", "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return sdf.parse(dashed);
		} catch (ParseException e) {
			return null;
		}
	}
}
