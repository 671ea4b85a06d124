/*
 * Robolectric tests of the home screen and the screens it leads to, each driven through TestApp
 * helpers against the replacement server held in server. A test reaches home, taps or swipes, then
 * checks the activity that was started, a toast, or data the app stored against rows in
 * server.state(). setUp resets static state in Constant that would otherwise carry over between
 * tests in one process. Bottom-bar taps go through pastTabGate, because a second tab tap within
 * 500 ms is dropped.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.zhixinghui.activity.AboutAppActivity;
import com.tg.zhixinghui.activity.CenterActivity;
import com.tg.zhixinghui.activity.CheckShopCurrentActivity;
import com.tg.zhixinghui.activity.FeedBackActivity;
import com.tg.zhixinghui.activity.HomeActivity;
import com.tg.zhixinghui.activity.LoginActivity;
import com.tg.zhixinghui.activity.NoticeActivity;
import com.tg.zhixinghui.activity.RosAllActivity;
import com.tg.zhixinghui.activity.SettingActivity;
import com.tg.zhixinghui.activity.TaskActivity;
import com.tg.zhixinghui.activity.TrainHomeActivity;
import com.tg.zhixinghui.activity.VisitHomePageActivity;
import com.tg.zhixinghui.base.Constant;
import com.tq.zhixinghui.bean.Announcement;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.bean.TaskInfo;
import com.tq.zhixinghui.bean.TrainTypeBean;
import com.tq.zhixinghui.data.CheckTypeBeanManager;
import com.tq.zhixinghui.data.GetNoticeManagement;
import com.tq.zhixinghui.data.GetTaskManagement;
import com.tq.zhixinghui.service.impl.TrainTypeServiceImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
		// Home checks the version and fetches the patrol types once per process.
		Constant.ischeckversion = false;
		Constant.isgetchecktype = false;
		// TYPELIST is shared static state; left filled, an earlier test's types would add to the
		// size that homeFetchesPatrolAndTrainingTypes compares with the server's row count.
		Constant.TYPELIST.clear();
	}

	/** The bottom tabs ignore a tap within 500 ms (real time) of the last one. */
	private static void pastTabGate() {
		try {
			// A real sleep, not Robolectric's clock, because the gate counts real time; 510 leaves
			// a 10 ms margin, and 500 or less could let the next tab tap be dropped.
			Thread.sleep(510);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of tapping while the gate may still be shut.
			throw new AssertionError(e);
		}
	}

	/** Starts the bottom tab's screen, past DesUtil's gate. */
	private static Activity tab(Activity from, int id) {
		// Wait first, then tap, then take the screen the tap started; without the wait, a tab
		// tapped soon after another starts nothing.
		pastTabGate();
		TestApp.click(from, id);
		return TestApp.next(from);
	}

	private static String row(ListView list, int i) {
		// Asks the adapter for a fresh row view (null convertView) and reads its home_item_txt, so
		// the list need not be laid out or scrolled.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.home_item_txt)).getText().toString();
	}

	@Test
	public void homeListsNewestTasksAndNotices() throws Exception {
		Activity home = TestApp.home();
		GetTaskManagement tm = new GetTaskManagement(home);
		tm.openDataBase();
		List<TaskInfo> tasks = tm.fetchAllDatas();
		tm.closeDataBase();
		GetNoticeManagement nm = new GetNoticeManagement(home);
		nm.openDataBase();
		List<Announcement> notices = nm.fetchAllDatas();
		nm.closeDataBase();
		// Both lists must be non-empty, or the get(0) checks below would throw instead of failing.
		assertTrue(tasks.size() > 0 && notices.size() > 0);
		ListView taskList = (ListView) home.findViewById(R.id.taskinfolist);
		ListView noticeList = (ListView) home.findViewById(R.id.announcelist);
		// Home shows at most three rows: with 5 stored tasks the adapter holds 3, with 2 it holds
		// 2.
		assertEquals(Math.min(3, tasks.size()), taskList.getAdapter().getCount());
		assertEquals(Math.min(3, notices.size()), noticeList.getAdapter().getCount());
		// Rows are numbered from 1 with the 、 mark, and row 0 must be the first stored item.
		assertEquals("1、" + tasks.get(0).getTitle(), row(taskList, 0));
		assertEquals("1、" + notices.get(0).getTitle(), row(noticeList, 0));
		for (Announcement a : notices) {
			assertTrue(!"北京区域会议通知".equals(a.getTitle()));
		}
	}

	@Test
	public void homeFetchesPatrolAndTrainingTypes() {
		Activity home = TestApp.home();
		List<Map<String, String>> offered = server.state().rows("tasktypes");
		CheckTypeBeanManager m = new CheckTypeBeanManager(home);
		m.openDataBase();
		List<CheckTypeBean> types = m.fetchAllDatas();
		m.closeDataBase();
		assertEquals(offered.size(), types.size());
		assertEquals(offered.size(), Constant.TYPELIST.size());
		assertEquals("常规巡店", Constant.TYPRIDNAMEMAP.get("0"));
		// Needs at least two task types from the server; the message of the second must be found
		// through its type name.
		assertEquals(offered.get(1).get("tasktypemsg"), Constant.TYPENAMEMSGMAP.get(offered.get(1).get("tasktypename")));
		TrainTypeServiceImpl trainTypes = new TrainTypeServiceImpl(home);
		for (String type : new String[] { "trn_opeid", "trn_tsid", "trn_typeid" }) {
			// offered is reused: for each type group it holds the server's train_types rows whose
			// type column matches.
			offered = server.state().where("train_types", "type", type);
			List<TrainTypeBean> stored = trainTypes.fetchAllDatasByType(type);
			// Checked before get(0), so an empty group fails here with a clear assertion.
			assertTrue(offered.size() > 0);
			assertEquals(offered.size(), stored.size());
			assertEquals(offered.get(0).get("type_name"), stored.get(0).getTypename());
		}
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		Activity home = TestApp.home();
		int[] ids = { R.id.checkshopbtn, R.id.trainbtn, R.id.visitbtn, R.id.task_moreannounce, R.id.ann_moreannounce };
		Class<?>[] screens = { CheckShopCurrentActivity.class, TrainHomeActivity.class, VisitHomePageActivity.class,
				TaskActivity.class, NoticeActivity.class };
		for (int i = 0; i < ids.length; i++) {
			TestApp.click(home, ids[i]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the one
			// its own click started; no gate is needed, as these are not bottom tabs.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void leftSwipeOnHomeOpensRosScreens() {
		Activity home = TestApp.home();
		long t = SystemClock.uptimeMillis();
		// A leftward drag of 400 px at one height: down at x 600, a move to 450 after 20 ms, up at
		// 200 after 40 ms.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 450, 400, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 400, 0));
		// Runs what the gesture posted before the started activity is read.
		TestApp.idle();
		assertEquals(RosAllActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sameVersionIsReportedLatestInSettings() {
		Activity home = TestApp.home();
		// With the server's version left as seeded, home raises no update dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Activity setting = tab(home, R.id.bottom_center_layout_ly);
		TestApp.click(setting, R.id.check_newversion);
		assertEquals("当前为最新版本，暂未发现版本更新。", TestApp.toast());
	}

	@Test
	public void newerVersionOffersDownloadOfServerFile() throws Exception {
		// Set before home opens, because home checks the version as it starts.
		server.state().rows("config").get(0).put("app_version", "1.1");
		Activity home = TestApp.home();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本请下载！", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		File apk = new File(Environment.getExternalStorageDirectory(), "ZhiXingHui_1.1.apk");
		// The download lands in the external storage root as ZhiXingHui_1.1.apk and must match the
		// server's bytes exactly.
		assertArrayEquals(server.state().file("update/ZhiXingHui_1.1.apk"), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent must point at that same file.
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void versionAnswerWithoutVersionIsANetworkError() {
		// An empty version in the answer gives the network-error toast, not the up-to-date one.
		server.state().rows("config").get(0).put("app_version", "");
		Activity setting = tab(TestApp.home(), R.id.bottom_center_layout_ly);
		TestApp.click(setting, R.id.check_newversion_tip);
		assertEquals("网络异常，请重新尝试", TestApp.toast());
	}

	@Test
	public void bottomBarOpensCentreSettingsAndHome() {
		Activity home = TestApp.home();
		Activity centre = tab(home, R.id.bottom_promotion_layout_ly);
		assertTrue(centre instanceof CenterActivity);
		// Labels and values are compared as whole strings, so any change to the label text or to
		// the spacing around ： fails these checks.
		assertEquals("zhangsan", ((TextView) centre.findViewById(R.id.username)).getText().toString());
		assertEquals("姓名 ： 张三", ((TextView) centre.findViewById(R.id.glorylevel)).getText().toString());
		assertEquals("角色 ： 督导", ((TextView) centre.findViewById(R.id.rolename)).getText().toString());
		assertEquals("分区 ： 上海", ((TextView) centre.findViewById(R.id.areaname)).getText().toString());
		Activity setting = tab(centre, R.id.bottom_center_layout_ly);
		assertTrue(setting instanceof SettingActivity);
		TestApp.click(setting, R.id.about_app);
		assertEquals(AboutAppActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// about_app is not a bottom tab, but the tap that opened settings was, so the gate is
		// waited out before the next tab tap.
		pastTabGate();
		TestApp.click(setting, R.id.bottom_cinema_layout_ly);
		assertEquals(HomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void secondTabTapWithinHalfASecondIsIgnored() {
		Activity home = TestApp.home();
		pastTabGate();
		TestApp.click(home, R.id.bottom_promotion_layout_ly);
		// Tapped right after the first, well within 500 ms.
		TestApp.click(home, R.id.bottom_center_layout_ly);
		assertEquals(CenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The first call took CenterActivity's intent; null shows that the settings tab started
		// nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void feedbackIsSentAndKept() {
		Activity setting = tab(TestApp.home(), R.id.bottom_center_layout_ly);
		TestApp.click(setting, R.id.user_feedback);
		Activity feedback = TestApp.next(setting);
		((Spinner) feedback.findViewById(R.id.type_select)).setSelection(2);
		// Lets the spinner's selection callback run before the form is submitted.
		TestApp.idle();
		TestApp.type(feedback, R.id.feedbacktext, "签到页面打开较慢");
		TestApp.click(feedback, R.id.feedback_submit);
		assertEquals("提交成功！", TestApp.toast());
		List<Map<String, String>> kept = server.state().rows("feedbacks");
		assertEquals(1, kept.size());
		// The server keeps the sender's userid, 1001 here, together with the chosen type and the
		// text.
		assertEquals("1001", kept.get(0).get("userid"));
		// Spinner position 2 arrives as f_type "2".
		assertEquals("2", kept.get(0).get("f_type"));
		assertEquals("签到页面打开较慢", kept.get(0).get("f_content"));
	}

	@Test
	public void feedbackNeedsATypeAndText() {
		TestApp.login(TestApp.USER, TestApp.PASSWORD);
		// Built straight after login, skipping home, since only the form's checks are under test.
		Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		TestApp.type(feedback, R.id.feedbacktext, "内容");
		TestApp.click(feedback, R.id.feedback_submit);
		assertEquals("请选择一种反馈类型！", TestApp.toast());
		((Spinner) feedback.findViewById(R.id.type_select)).setSelection(1);
		TestApp.idle();
		TestApp.type(feedback, R.id.feedbacktext, " ");
		TestApp.click(feedback, R.id.feedback_submit);
		assertEquals("反馈意见不能为空", TestApp.toast());
		assertEquals(0, server.state().rows("feedbacks").size());
		// text pasted past 500 characters is cut back to 500, the cursor after it
		EditText box = (EditText) feedback.findViewById(R.id.feedbacktext);
		box.setText("字".repeat(499));
		box.setSelection(499);
		// 499 plus 3 characters exceed the 500 limit by 2, so only "你" of the inserted text stays
		// and the cursor ends at 500.
		box.getText().insert(499, "你好吗");
		assertEquals("字".repeat(499) + "你", box.getText().toString());
		assertEquals(500, box.getSelectionStart());
	}

	@Test
	public void logoutReturnsToPrefilledLogin() {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.titleout);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您要退出知行汇吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		// Logout finishes home rather than leaving it beneath the login screen.
		assertTrue(home.isFinishing());
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals("0", intent.getStringExtra("isLogin"));
		Activity login = TestApp.next(home);
		assertTrue(login instanceof LoginActivity);
		assertEquals(TestApp.USER, ((TextView) login.findViewById(R.id.login_name)).getText().toString());
		assertEquals(TestApp.PASSWORD, ((TextView) login.findViewById(R.id.login_pwd)).getText().toString());
		// The prefilled login screen does not go on to home by itself.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void backOnLoginAsksThenClosesEveryActivity() {
		LoginActivity login = TestApp.login(TestApp.USER, TestApp.PASSWORD);
		Activity home = TestApp.next(login);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您要退出知行汇吗？", shadowOf(ask).getMessage().toString());
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only System.exit is stopped: checkExit turns it
		// into a SecurityException that carries the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.idle();
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			// Restored in finally so that later tests run without the exit trap.
			System.setSecurityManager(before);
		}
		// null would mean System.exit was never called; "exit 0" proves it ran with status 0.
		assertEquals("exit 0", exit);
		assertTrue(login.isFinishing());
		// Home, started from login, must be finishing too, not only the login screen.
		assertTrue(home.isFinishing());
	}
}
