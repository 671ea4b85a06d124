/*
 * Drives the ROS screens end to end under Robolectric: each test logs in through TestApp, swipes
 * left from Home with ros(), then walks the sales report, store filing or leave screens. It checks
 * results through toasts, list rows and the rows the server stores. The helpers work the widgets
 * as a user would, and each one idles the main looper so async answers arrive before the next
 * assertion. Shared state is reset around every test: the server's seeded data, the two static
 * quantity fields in Constant, and the TestClock offset. Tests that change the default time zone
 * restore it in a finally block.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.zhixinghui.activity.HomeActivity;
import com.tg.zhixinghui.activity.RosAllActivity;
import com.tg.zhixinghui.activity.RosApplyActivity;
import com.tg.zhixinghui.activity.RosApplyDetailActivity;
import com.tg.zhixinghui.activity.RosApplySubActivity;
import com.tg.zhixinghui.activity.RosLeaveApplyActivity;
import com.tg.zhixinghui.activity.RosLeaveDetailActivity;
import com.tg.zhixinghui.activity.RosLeaveMainActivity;
import com.tg.zhixinghui.activity.RosRcdApplyActivity;
import com.tg.zhixinghui.activity.RosRcdHistoryActivity;
import com.tg.zhixinghui.activity.RosRcdMainActivity;
import com.tg.zhixinghui.base.Constant;
import com.tq.zhixinghui.bean.AdressListBean;
import com.tq.zhixinghui.bean.RosDiscardDetailBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

/**
 * ROS (Home's left swipe): the weekly sales report (Fridays only, GMT+8), store filing and leave,
 * each from the app's start against the replacement server, plus their checks. The day is set
 * with TestClock, the clock new Date() and Calendar.getInstance() read.
 */
@RunWith(RobolectricTestRunner.class)
public class RosTest {
	/** Friday 2026-12-18 and Thursday 2026-12-17, 20:00 in GMT+8 (12:00 UTC). */
	static final long FRIDAY = 1797595200000L;
	/**
	 * Exactly one day (86,400,000 ms) earlier, so the wall-clock hour stays the same and only the
	 * weekday differs from FRIDAY.
	 */
	static final long THURSDAY = FRIDAY - 24L * 3600 * 1000;

	/**
	 * The shared server from TestApp.server(); tests read its stored rows to confirm that a
	 * refused submission wrote nothing.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		// TestApp.server() starts the server once and reseeds it on later calls. It also points
		// the app's base URLs at it, installs the media provider and makes AsyncTasks run inline,
		// so it must run before any login.
		server = TestApp.server();
		// the camera's file:// output is scanned by the media provider (the app targets SDK 22)
		// the entered quantities live in static fields, as in one app process
		Constant.RosApply_sold_arr = "";
		// Static fields outlive a single test in the same JVM, so a leftover quantity string or
		// total would change what the next sales form sends or shows.
		Constant.RosApply_sold_all = 0;
	}

	@After
	public void tearDown() {
		// Runs after a failure too, so a set day or photo offset never carries into the next test.
		TestClock.reset();
	}

	@Test
	public void fridaySalesReportShowsInListAndDetail() throws Exception {
		// A Friday enables the apply button, and the server accepts the upload.
		TestClock.set(FRIDAY);
		Activity ros = ros(TestApp.home());
		TestApp.click(ros, R.id.but_sail);
		Activity apply = TestApp.next(ros);
		assertEquals(RosApplyActivity.class, apply.getClass());
		assertTrue(apply.findViewById(R.id.but_sailApply).isEnabled());
		TestApp.click(apply, R.id.but_sailApply);
		Activity form = TestApp.next(apply);
		ListView models = list(form, R.id.phoneListView);
		assertEquals(3, models.getChildCount()); // the model with mdshow N is left out
		assertEquals("1.Think S1:", text(models.getChildAt(0), R.id.phonename));
		// Rows 0 and 2 get 3 and 2 and row 1 stays blank, so the saved report totals 3 + 2 = 5
		// (checked as 合计5台) and the detail lists two rows.
		quantity(models, 0, "3");
		quantity(models, 2, "2");
		TestApp.click(form, R.id.salessub);
		assertEquals("上传成功！", TestApp.toast());
		assertTrue(form.isFinishing());

		// Clicking the ROS button again starts a fresh apply screen, which loads the report just
		// saved.
		TestApp.click(ros, R.id.but_sail);
		apply = TestApp.next(ros);
		ListView sold = list(apply, R.id.lastApplyListView);
		assertEquals(1, sold.getChildCount());
		assertEquals("合计5台", text(sold.getChildAt(0), R.id.txt_sold_total));
		sold.getChildAt(0).performClick();
		Activity detail = TestApp.next(apply);
		assertEquals(RosApplyDetailActivity.class, detail.getClass());
		assertEquals("合计5台", text(detail, R.id.applysum));
		// The label 上报时间： is 5 characters and the date is 10, so the first 15 characters drop any
		// time that follows.
		assertEquals("上报时间：2026-12-18", text(detail, R.id.applytime).substring(0, 15));
		ListView rows = list(detail, R.id.phoneListView);
		assertEquals(2, rows.getChildCount());
		assertEquals("1.Think S1:", text(rows.getChildAt(0), R.id.phonename));
		assertEquals("3", text(rows.getChildAt(0), R.id.phonenum));
		assertEquals("2.Think Pad A8:", text(rows.getChildAt(1), R.id.phonename));
		assertEquals("2", text(rows.getChildAt(1), R.id.phonenum));
	}

	@Test
	public void salesReportIsClosedOnOtherDays() throws Exception {
		TestClock.set(THURSDAY);
		Activity ros = ros(TestApp.home());
		TestApp.click(ros, R.id.but_sail);
		Activity apply = TestApp.next(ros);
		// The button is disabled on Thursday, so the form is then built directly to reach the
		// server's own weekday check.
		assertFalse(apply.findViewById(R.id.but_sailApply).isEnabled());
		// the server answers by the device's date as well
		Activity form = Robolectric.buildActivity(RosApplySubActivity.class, new Intent(apply, RosApplySubActivity.class))
				.setup().get();
		// Lets the model list load before a row is filled.
		TestApp.idle();
		// One quantity makes the form non-empty, so the empty-form check passes and the weekday
		// refusal is what answers.
		quantity(list(form, R.id.phoneListView), 1, "4");
		TestApp.click(form, R.id.salessub);
		assertEquals("非周五，不能上报销量！", TestApp.toast());
		assertFalse(form.isFinishing());
		// A refusal must leave the sales table untouched.
		assertTrue(server.state().rows("ros_sales").isEmpty());
	}

	@Test
	public void serverJudgesFridayAndSameDayInGmt8OnAUtcHost() throws Exception {
		TimeZone host = TimeZone.getDefault();
		// On a UTC host, the host date and the GMT+8 date fall on different days, so this test
		// shows that both the button and the server judge by GMT+8.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			TestClock.set(FRIDAY - 17L * 3600 * 1000); // Friday 03:00 GMT+8, Thursday 19:00 UTC
			Activity ros = ros(TestApp.home());
			TestApp.click(ros, R.id.but_sail);
			Activity apply = TestApp.next(ros);
			// Enabled even though the host's own date is Thursday.
			assertTrue(apply.findViewById(R.id.but_sailApply).isEnabled());
			TestApp.click(apply, R.id.but_sailApply);
			Activity form = TestApp.next(apply);
			quantity(list(form, R.id.phoneListView), 1, "4");
			TestApp.click(form, R.id.salessub);
			assertEquals("上传成功！", TestApp.toast());
			// Six hours later the UTC date has moved to Friday, but GMT+8 is still the same
			// Friday, so the second upload counts as a repeat on the same day.
			TestClock.set(FRIDAY - 11L * 3600 * 1000); // Friday 09:00 GMT+8, Friday 01:00 UTC
			// The earlier form finished, but the apply screen is still there and can open a new
			// one.
			TestApp.click(apply, R.id.but_sailApply);
			form = TestApp.next(apply);
			quantity(list(form, R.id.phoneListView), 1, "2");
			TestApp.click(form, R.id.salessub);
			assertEquals("当天已经上传，不能重复提交！", TestApp.toast());
		} finally {
			// Restores the host zone so later tests see their usual default.
			TimeZone.setDefault(host);
		}
	}

	@Test
	public void emptySalesFormIsRefused() throws Exception {
		Activity home = TestApp.home();
		// No day is set here, so this toast holds on any real day only if the empty check runs
		// ahead of the weekday check.
		Activity form = Robolectric.buildActivity(RosApplySubActivity.class, new Intent(home, RosApplySubActivity.class))
				.setup().get();
		TestApp.idle();
		TestApp.click(form, R.id.salessub);
		assertEquals("请至少填写一项！", TestApp.toast());
	}

	@Test
	public void storeFilingShowsInHistoryAndDetail() throws Exception {
		TestClock.set(FRIDAY);
		Activity ros = ros(TestApp.home());
		TestApp.click(ros, R.id.but_rcd);
		Activity main = TestApp.next(ros);
		assertEquals(RosRcdMainActivity.class, main.getClass());
		TestApp.click(main, R.id.but_rcd_add);
		Activity choose = TestApp.next(main);
		ListView stores = list(choose, R.id.shopcommonlist);
		// Opens the first store in the list, which fills the store name on the filing form.
		stores.performItemClick(stores.getChildAt(0), 0, 0);
		Activity form = TestApp.next(choose);
		assertEquals(RosRcdApplyActivity.class, form.getClass());
		assertEquals("南京路店", text(form, R.id.tx_rcd_name));
		// The type spinner's first entry is selected by default.
		assertEquals("店面装修", ((Spinner) form.findViewById(R.id.Spinner_type)).getSelectedItem());
		TestApp.click(form, R.id.rcd_yes);
		// The month is 0-based here, so 11 is the twelfth month; the days from 28 to 30 count
		// inclusively as 30 − 28 + 1 = 3, shown as 3天.
		pickDay(form, R.id.ed_begindate, 2026, 11, 28);
		pickDay(form, R.id.ed_enddate, 2026, 11, 30);
		assertEquals("3天", text(form, R.id.ros_leave_hour));
		TestApp.type(form, R.id.rcd_reason, "店面重新装修，暂停营业");
		// Two photos are taken because the form refuses fewer than 2 (see storeFilingChecks).
		takePhoto(form);
		takePhoto(form);
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("提交成功！", TestApp.toast());
		assertTrue(form.isFinishing());

		// the sent copy is kept as a local row marked 已提交
		TestApp.click(ros, R.id.but_rcd);
		main = TestApp.next(ros);
		ListView drafts = list(main, R.id.rcb_tmp);
		// The first row of the local list is the copy just sent.
		assertEquals("已提交", text(drafts.getChildAt(0), R.id.txt_rcb_issub));

		TestApp.click(main, R.id.but_rcd_history);
		Activity history = TestApp.next(main);
		assertEquals(RosRcdHistoryActivity.class, history.getClass());
		ListView rows = list(history, R.id.rcd_history);
		assertEquals(1, rows.getChildCount());
		assertEquals("南京路店", text(rows.getChildAt(0), R.id.txt_rcb_name));
		assertEquals("店面装修", text(rows.getChildAt(0), R.id.txt_rcb_reason));
		rows.getChildAt(0).performClick();
		Activity detail = TestApp.next(history);
		assertEquals(RosRcdApplyActivity.class, detail.getClass());
		assertEquals("2026-12-28", text(detail, R.id.ed_begindate));
		assertEquals("2026-12-30", text(detail, R.id.ed_enddate));
		assertEquals("店面重新装修，暂停营业", text(detail, R.id.rcd_reason));
		assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.photo_gallery)).getAdapter().getCount());
		// The history detail reuses the filing form with submit disabled, so it is read-only.
		assertFalse(detail.findViewById(R.id.rcd_submit).isEnabled());
	}

	@Test
	public void storeFilingChecks() throws Exception {
		Activity home = TestApp.home();
		// Builds the same store bean a store row passes; the extra addRos marks the form as a new
		// filing rather than a draft.
		AdressListBean store = new AdressListBean();
		store.setDid("D001");
		store.setPrcid("P01");
		store.setDname("南京路店");
		Intent intent = new Intent(home, RosRcdApplyActivity.class);
		intent.putExtra("AdressListBean", store);
		intent.putExtra("isaddRos", "addRos");
		Activity form = Robolectric.buildActivity(RosRcdApplyActivity.class, intent).setup().get();
		TestApp.idle();
		// Each click reveals the next missing item, so the steps below follow the order in which
		// the form checks its fields.
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("请选择是否正常营业", TestApp.toast());
		TestApp.click(form, R.id.rcd_no);
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("请选择报备开始时间", TestApp.toast());
		pickDay(form, R.id.ed_begindate, 2030, 5, 10);
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("请选择报备结束时间", TestApp.toast());
		// An end day two days before the start is accepted for now, because the description check
		// comes before the date-order check.
		pickDay(form, R.id.ed_enddate, 2030, 5, 8);
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("请填写详细描述", TestApp.toast());
		TestApp.type(form, R.id.rcd_reason, "卖场装修");
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("开始日期不能大于结束日期", TestApp.toast());
		// With the end fixed after the start, only the photo count remains.
		pickDay(form, R.id.ed_enddate, 2030, 5, 12);
		TestApp.click(form, R.id.rcd_submit);
		assertEquals("照片数量不能小于2张，请继续拍照!", TestApp.toast());
		// None of the refusals reached the server.
		assertTrue(server.state().rows("ros_records").isEmpty());
	}

	@Test
	public void storeFilingDraftWithOver50PhotosIsRefused() throws Exception {
		Activity home = TestApp.home();
		RosDiscardDetailBean draft = new RosDiscardDetailBean();
		draft.setDid("D001");
		draft.setPrcid("P01");
		draft.setDname("南京路店");
		draft.setRcd_typeid("1");
		draft.setRcd_isopen("N");
		draft.setRcd_begindate("2030-06-10");
		draft.setRcd_enddate("2030-06-12");
		draft.setRcd_days("3");
		draft.setRcd_msg("装修");
		draft.setTypeState("N");
		StringBuilder names = new StringBuilder();
		// 51 names, one over the limit of 50, each ending in a semicolon.
		for (int i = 0; i < 51; i++) {
			names.append("zxh_").append(i).append(".jpg;");
		}
		draft.setPhone_name(names.toString());
		draft.setPhone_paths("/sdcard/zxh");
		// as RosDiscardMainAdapter opens a draft row
		Intent intent = new Intent(home, RosRcdApplyActivity.class);
		intent.putExtra("RosDiscardDetailBean", draft);
		// notAddRos opens the form on an existing draft taken from the bean, instead of a new
		// filing.
		intent.putExtra("isaddRos", "notAddRos");
		Activity form = Robolectric.buildActivity(RosRcdApplyActivity.class, intent).setup().get();
		TestApp.idle();
		TestApp.click(form, R.id.rcd_submit);
		// The photo files named in the draft do not exist, yet the count alone is enough for the
		// refusal.
		assertEquals("照片数量不能大于50张，请选择删除适量!", TestApp.toast());
	}

	@Test
	public void leaveShowsInListAndDetail() throws Exception {
		// No day is set, because leave is not tied to a weekday.
		Activity ros = ros(TestApp.home());
		TestApp.click(ros, R.id.but_leave);
		Activity main = TestApp.next(ros);
		assertEquals(RosLeaveMainActivity.class, main.getClass());
		TestApp.click(main, R.id.but_leave_apply);
		Activity form = TestApp.next(main);
		assertEquals(RosLeaveApplyActivity.class, form.getClass());
		leaveType(form, "事假");
		// Unlike pickDay, the month is the wheel's own value, so 12 shows as -12- in the field
		// text.
		pickHour(form, R.id.ed_begindate, 2026, 12, 21, 9);
		pickHour(form, R.id.ed_enddate, 2026, 12, 21, 18);
		assertEquals("2026-12-21 09:00:00", text(form, R.id.ed_begindate));
		// The hours are typed in by hand rather than derived from the times: 09:00 to 18:00 spans
		// 9 hours, but 8 is entered and then shown in the list and detail.
		TestApp.type(form, R.id.ros_leave_hour, "8");
		TestApp.type(form, R.id.leave_reason, "家中有事");
		TestApp.click(form, R.id.leave_submit);
		assertEquals("提交成功！", TestApp.toast());
		assertTrue(form.isFinishing());

		TestApp.click(ros, R.id.but_leave);
		main = TestApp.next(ros);
		ListView leaves = list(main, R.id.leave_tmp);
		assertEquals(1, leaves.getChildCount());
		assertEquals("事假", text(leaves.getChildAt(0), R.id.txt_leave_type));
		assertEquals("待审核", text(leaves.getChildAt(0), R.id.txt_leave_issub));
		// The list row shows only the date parts of both times, followed by the typed hours.
		assertEquals("2026-12-21~2026-12-21  8小时", text(leaves.getChildAt(0), R.id.txt_leave_date));
		leaves.getChildAt(0).performClick();
		Activity detail = TestApp.next(main);
		assertEquals(RosLeaveDetailActivity.class, detail.getClass());
		assertEquals("待审核", text(detail, R.id.leave_zhuangtai));
		assertEquals("事假", text(detail, R.id.leave_type));
		assertEquals("2026-12-21 18:00:00", text(detail, R.id.leave_endtime));
		assertEquals("8", text(detail, R.id.leave_qjsc));
		assertEquals("家中有事", text(detail, R.id.leave_reason));
		// The refusal section stays hidden while the request is still 待审核.
		assertEquals(View.GONE, detail.findViewById(R.id.refuselayout).getVisibility());
	}

	@Test
	public void leaveChecks() throws Exception {
		Activity home = TestApp.home();
		Activity form = Robolectric.buildActivity(RosLeaveApplyActivity.class, new Intent(home, RosLeaveApplyActivity.class))
				.setup().get();
		TestApp.idle();
		TestApp.click(form, R.id.leave_submit);
		assertEquals("请选择请假类型", TestApp.toast());
		leaveType(form, "年假");
		TestApp.click(form, R.id.leave_submit);
		assertEquals("请选择请假开始时间", TestApp.toast());
		pickHour(form, R.id.ed_begindate, 2026, 12, 22, 14);
		TestApp.click(form, R.id.leave_submit);
		assertEquals("请选择请假结束时间", TestApp.toast());
		// An end of 10:00 before a start of 14:00 on the same day is refused.
		pickHour(form, R.id.ed_enddate, 2026, 12, 22, 10);
		TestApp.click(form, R.id.leave_submit);
		assertEquals("开始日期不能大于或等于结束日期", TestApp.toast());
		// An end equal to the start is refused too, as the message's 或等于 says.
		pickHour(form, R.id.ed_enddate, 2026, 12, 22, 14);
		TestApp.click(form, R.id.leave_submit);
		assertEquals("开始日期不能大于或等于结束日期", TestApp.toast());
		// The next morning at 10:00 is after the start, so the time checks pass and the hours
		// field is asked for next.
		pickHour(form, R.id.ed_enddate, 2026, 12, 23, 10);
		TestApp.click(form, R.id.leave_submit);
		assertEquals("请输入请假时长", TestApp.toast());
		TestApp.type(form, R.id.ros_leave_hour, "12");
		TestApp.click(form, R.id.leave_submit);
		assertEquals("请输入请假原因", TestApp.toast());
		assertTrue(server.state().rows("ros_leaves").isEmpty());
	}

	@Test
	public void userWithoutFlagsSeesButtonsDisabled() throws Exception {
		// next() on the login screen yields Home for this second seeded user.
		Activity ros = ros(TestApp.next(TestApp.login("lisi", "654321")));
		assertEquals(View.VISIBLE, ros.findViewById(R.id.info).getVisibility());
		for (int id : new int[] { R.id.but_sail, R.id.but_rcd, R.id.but_leave }) {
			// Each button keeps the grey background, and the loop checks it by the drawable
			// resource it was created from.
			assertEquals(R.drawable.huiseanniu, shadowOf(ros.findViewById(id).getBackground()).getCreatedFromResId());
			TestApp.click(ros, id);
			// A click on a grey button starts no screen.
			assertNull(shadowOf(ros).getNextStartedActivity());
		}
	}

	/** Home's left swipe; returns the RosAllActivity it opens. */
	private static Activity ros(Activity home) {
		long t = SystemClock.uptimeMillis();
		// Down at x 400 and up at x 50 one tenth of a second later, with a negative x velocity,
		// make a leftward fling; onFling is called directly rather than through a gesture
		// detector.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0);
		((HomeActivity) home).onFling(down, up, -3500, 0);
		// The swipe should have started the ROS overview.
		Activity ros = TestApp.next(home);
		assertEquals(RosAllActivity.class, ros.getClass());
		return ros;
	}

	/** The list view, laid out so its rows are its children. */
	private static ListView list(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// Until it is measured and laid out, a ListView has no child rows and getChildAt returns
		// null; a 4000 px height lets every row in these tests become a child.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 4000);
		return lv;
	}

	/** Types a quantity into a model row; the row takes it when its field loses focus. */
	private static void quantity(ListView models, int row, String qty) {
		EditText field = (EditText) models.getChildAt(row).findViewById(R.id.phonenum);
		// Focusing first means the next call's focus request blurs this field, which is when its
		// row records the value.
		field.requestFocus();
		field.setText(qty);
	}

	/** Opens the date picker of a field, sets the day (month 0-based) and presses 设置. */
	private static void pickDay(Activity a, int field, int year, int month0, int day) {
		TestApp.click(a, field);
		// The latest dialog is the one this click opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(dialog).getView()).updateDate(year, month0, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the field update after 设置 is pressed.
		TestApp.idle();
	}

	/** Opens the wheel picker of a leave time, sets date and hour and presses 确定. */
	private static void pickHour(Activity a, int field, int year, int month, int day, int hour) {
		TestApp.click(a, field);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds the four NumberPicker wheels.
		View wheels = shadowOf(dialog).getView();
		((NumberPicker) wheels.findViewById(R.id.timepicker_year)).setValue(year);
		((NumberPicker) wheels.findViewById(R.id.timepicker_month)).setValue(month);
		((NumberPicker) wheels.findViewById(R.id.timepicker_day)).setValue(day);
		((NumberPicker) wheels.findViewById(R.id.timepicker_hour)).setValue(hour);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private static void leaveType(Activity a, String name) {
		// Selects the entry whose text matches exactly; if nothing matches, the selection is left
		// as it was, with no error.
		Spinner types = (Spinner) a.findViewById(R.id.Spinner01);
		for (int i = 0; i < types.getCount(); i++) {
			if (name.equals(types.getItemAtPosition(i))) {
				types.setSelection(i);
			}
		}
		// Idling lets the spinner's selection callback run before the next step.
		TestApp.idle();
	}

	/** Taps the add-photo tile; the camera writes a JPEG where asked, a second after the last. */
	private static void takePhoto(Activity a) throws Exception {
		// Moves the clock one second past the time TestClock currently gives, the real time plus
		// the offset property, so back-to-back photos get different times.
		TestClock.set(System.currentTimeMillis() + Long.getLong(TestClock.OFFSET, 0L) + 1000);
		AdapterView<?> gallery = (AdapterView<?>) a.findViewById(R.id.photo_gallery);
		// The last gallery item is the add-photo tile, so clicking it starts the camera.
		int last = gallery.getAdapter().getCount() - 1;
		gallery.performItemClick(null, last, last);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes to the path the app passed in EXTRA_OUTPUT.
		File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 64×48 RGB JPEG with one green pixel gives a real, decodable image file.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.setRGB(5, 5, 0x00FF00);
		ImageIO.write(img, "jpg", out);
		// The result data is null because the image is in the output file and not in the intent.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		TestApp.idle();
	}

	/**
	 * Reads a TextView anywhere in the activity.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a TextView inside one list row, since the same id repeats across rows.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
