/*
 * Each test drives the patrol screens under Robolectric, mostly by clicks and typing, and checks
 * the toasts and dialogs the app answers with and the rows the replacement server stores. Some
 * tests go through Home as a user would; others build one activity directly after signIn, or seed
 * the local patrol table with drafts whose photo names carry the time stamps the submit rules
 * read. The test plays camera and viewer: it answers camera intents by writing a small JPEG to the
 * requested path and relays activity results by hand. Guarded clicks are spaced by tap and photos
 * by takePhoto, to meet the app's one-second rules.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tg.zhixinghui.activity.BrowserActivity;
import com.tg.zhixinghui.activity.CheckShopCurrentActivity;
import com.tg.zhixinghui.activity.ChooseShopActivity;
import com.tg.zhixinghui.activity.CreatePatrolActivity;
import com.tg.zhixinghui.activity.ShopSearchActivity;
import com.tg.zhixinghui.activity.ShowBigPicActivity;
import com.tg.zhixinghui.activity.ShowBigPicEditActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;
import com.tq.zhixinghui.bean.QuestionListBean;
import com.tq.zhixinghui.data.PatroStoreHistoryBeanManager;
import com.tq.zhixinghui.data.PatrolStoreBeanManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * Store patrol (巡店): create and submit, drafts, history, the address book, shop search and the
 * photo viewers, from Home's 巡店 button against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
	/**
	 * Set in setUp; tests edit its users table and read the patrols it stored.
	 */
	private ReplacementServer server;
	/** When save or submit was last clicked: the app drops taps within 1 s (KeyClickUtil). */
	private static long lastTap;
	/**
	 * When takePhoto last ran; static like lastTap so the one-second spacing also holds from one
	 * test method to the next, as JUnit makes a new instance for each test.
	 */
	private static long lastPhoto;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
		// The device's media provider, which the camera intent of an SDK 22 app asks to scan its
		// file:// output (shared with VisitTest).
	}

	@Test
	public void submittedPatrolIsScoredAndListedInHistory() throws Exception {
		// Photos taken in a test are seconds apart; this account has no photo-interval limit
		// (the rule itself: submitChecksInOrder, photoIntervalCountsFromFirstToLastPhotoName).
		server.state().find("users", "userid", "1001").put("xun_minute", "0");
		Activity home = TestApp.home();
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		TestApp.click(current, R.id.addbtn);
		Activity choose = TestApp.next(current);
		clickRow(choose, R.id.shopcommonlist, "南京路店");
		Activity patrol = TestApp.next(choose);
		assertEquals("南京路店", text(patrol, R.id.label1value));

		locate(patrol);
		String first = takePhoto(patrol);
		String second = takePhoto(patrol);
		// Two 是 and one 否 are given here and the submit expects a score of 67, while
		// photoIntervalCountsFromFirstToLastPhotoName, with all three 是, expects 100.
		answer(patrol, true, true, false);
		TestApp.type(patrol, R.id.feedbacktext, "陈列整齐");
		AlertDialog done = (AlertDialog) submit(patrol);
		assertEquals("巡店上传成功，您本次巡店评分是：67", shadowOf(done).getMessage().toString());
		// The first row of the server's patrols table is the one just sent: its store id and its
		// photo names joined by ';', two of them.
		Map<String, String> stored = server.state().rows("patrols").get(0);
		assertEquals("D001", stored.get("did"));
		assertEquals(2, stored.get("photos").split(";").length);

		// 确定 goes back to the list, where the submitted patrol opens read-only
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		Activity again = TestApp.next(patrol);
		// The list opened by 确定 shows the patrol as 已完成, and opening it gives a screen whose
		// submit button is disabled.
		assertEquals("已完成", text(rowView(again, R.id.currentListView, 0), R.id.checkisdone));
		clickRow(again, R.id.currentListView, "南京路店");
		assertFalse(TestApp.next(again).findViewById(R.id.submitbtn).isEnabled());

		TestApp.click(again, R.id.historylistbtn);
		Activity history = TestApp.next(again);
		// The history list filters as text is typed: 徐家汇 matches nothing because only 南京路店 was
		// submitted, then 南京 brings its row back for clickRow.
		TestApp.type(history, R.id.searchbox, "徐家汇");
		assertEquals(0, ((ListView) history.findViewById(R.id.historyListView)).getAdapter().getCount());
		TestApp.type(history, R.id.searchbox, "南京");
		clickRow(history, R.id.historyListView, "南京路店");
		Activity show = TestApp.next(history);
		assertEquals("67", text(show, R.id.labelpointvalue));
		assertEquals("陈列整齐", text(show, R.id.feedbacktext));
		// The coordinates are the ones locate set, shown as longitude then latitude on two lines.
		assertEquals("经度：121.4737\n纬度：31.2304", text(show, R.id.label3value));
		// each question shows its own answer
		assertTrue(((RadioButton) rowView(show, R.id.questionlist, 0).findViewById(R.id.ONEYES)).isChecked());
		assertTrue(((RadioButton) rowView(show, R.id.questionlist, 2).findViewById(R.id.ONENO)).isChecked());

		// a photo opens in the viewer, which loads it from the server
		AdapterView<?> gallery = (AdapterView<?>) show.findViewById(R.id.photo_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		// Position 1 is the second photo; this read-only gallery has no add-photo tile, so its
		// count equals the two photos.
		gallery.performItemClick(null, 1, 1);
		// the viewer gets the photos' URLs in the order they were taken (SharedPreferencesUtil's list)
		List<?> urls = (List<?>) shadowOf(show).peekNextStartedActivity().getSerializableExtra("list");
		assertEquals(2, urls.size());
		assertTrue(urls.toString(), ((String) urls.get(0)).endsWith("/" + first));
		assertTrue(urls.toString(), ((String) urls.get(1)).endsWith("/" + second));
		Activity viewer = TestApp.next(show);
		ImageView big = (ImageView) viewer.findViewById(R.id.camimg);
		// The picture arrives later from the server, so the loop idles and sleeps 20 ms at a time
		// for up to 10 s until the 64-pixel-wide JPEG replaces the 48-wide stub.
		long end = System.currentTimeMillis() + 10000;
		while (!loaded(big) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			TestApp.idle();
		}
		assertTrue("photo loaded from the server", loaded(big));
	}

	@Test
	public void savedDraftIsResumedFromTheList() throws Exception {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		TestApp.click(current, R.id.addbtn);
		Activity choose = TestApp.next(current);
		clickRow(choose, R.id.shopcommonlist, "徐家汇店");
		Activity patrol = TestApp.next(choose);
		takePhoto(patrol);
		answer(patrol, true);
		TestApp.type(patrol, R.id.feedbacktext, "货架待补");
		tap(patrol, R.id.savebtn);
		assertEquals("保存成功！", TestApp.toast());

		// After saving, the app returns to the patrol list, where the draft shows code and name in
		// one text and is 未完成.
		Activity list = TestApp.next(patrol);
		View row = rowView(list, R.id.currentListView, 0);
		assertEquals("P02 徐家汇店", text(row, R.id.shopname));
		assertEquals("未完成", text(row, R.id.checkisdone));
		clickRow(list, R.id.currentListView, "徐家汇店");
		Activity edit = TestApp.next(list);
		assertEquals("徐家汇店", text(edit, R.id.label1value));
		assertEquals("货架待补", text(edit, R.id.feedbacktext));
		// the photo and the add-photo tile
		assertEquals(2, ((AdapterView<?>) edit.findViewById(R.id.photo_gallery)).getAdapter().getCount());
		ListView questions = (ListView) edit.findViewById(R.id.questionlist);
		View first = questions.getAdapter().getView(0, null, questions);
		assertTrue(((RadioButton) first.findViewById(R.id.ONEYES)).isChecked());
		// A resumed draft can still be submitted, unlike the finished patrol in the first test.
		assertTrue(edit.findViewById(R.id.submitbtn).isEnabled());
	}

	@Test
	public void draftsMoreThanSevenDaysOldArePurgedWhenTheListOpens() throws Exception {
		Activity home = TestApp.home();
		PatrolStoreBeanManager m = new PatrolStoreBeanManager(home);
		m.openDataBase();
		// Each entry is did, store code, name and age in days; the date is today minus that age,
		// so 8 gives the date eight days back.
		String[][] drafts = { { "D001", "P01", "南京路店", "8" }, { "D003", "P02", "徐家汇店", "7" } };
		for (String[] d : drafts) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, -Integer.parseInt(d[3]));
			PatrolStoreBean psb = new PatrolStoreBean();
			psb.setUserid("1001");
			psb.setDid(d[0]);
			psb.setPrcid(d[1]);
			psb.setDname(d[2]);
			psb.setPhone_name("");
			// These drafts carry no photos: an empty name list and the album folder as path.
			psb.setPhone_paths(PictureUtilZ.getAlbumDir().getAbsolutePath());
			psb.setPatrol_date(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
			psb.setIsdone("1");
			m.insertData(psb);
		}
		m.closeDataBase();
		// Opening the list from Home runs the purge, which is checked both on screen and in the
		// database.
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		// 8 days old goes, exactly 7 days old stays
		assertEquals(1, ((ListView) current.findViewById(R.id.currentListView)).getAdapter().getCount());
		assertEquals("P02 徐家汇店", text(rowView(current, R.id.currentListView, 0), R.id.shopname));
		m.openDataBase();
		List<PatrolStoreBean> left = m.fetchAllDatas();
		m.closeDataBase();
		assertEquals(1, left.size());
		assertEquals("D003", left.get(0).getDid());
	}

	@Test
	public void storeIsFoundBySearch() throws Exception {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		TestApp.click(current, R.id.addbtn);
		Activity choose = TestApp.next(current);
		// A term with no match toasts; idle lets the search finish before the toast is read.
		TestApp.type(choose, R.id.searchbox_shop, "不存在");
		TestApp.idle();
		assertEquals("没有找到相关店面", TestApp.toast());
		TestApp.type(choose, R.id.searchbox_shop, "静安");
		TestApp.idle();
		ListView hits = (ListView) choose.findViewById(R.id.shopalllistnew);
		// 静安 hits exactly one store, whose code P04 is passed on to the new patrol.
		assertEquals(1, hits.getAdapter().getCount());
		clickRow(choose, R.id.shopalllistnew, "静安寺店");
		Activity patrol = TestApp.next(choose);
		assertEquals("静安寺店", text(patrol, R.id.label1value));
		assertEquals("P04", text(patrol, R.id.label2value));
	}

	@Test
	public void addressBookOpensStoreDetailAndStartsPatrol() throws Exception {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		TestApp.click(current, R.id.maillistbtn);
		Activity mail = TestApp.next(current);
		assertEquals(3, ((ListView) mail.findViewById(R.id.maillist)).getAdapter().getCount());
		clickRow(mail, R.id.maillist, "五角场店");
		Activity detail = TestApp.next(mail);
		assertEquals("五角场店", text(detail, R.id.shopname));
		// This store has no patrols yet, hence the count of 0 and the long-time tip.
		assertEquals("0", text(detail, R.id.checktimesum));
		assertEquals("小提示：您已经很久未巡店啦", text(detail, R.id.checktip));
		TestApp.click(detail, R.id.checkbtn);
		Activity patrol = TestApp.next(detail);
		assertEquals(CreatePatrolActivity.class, patrol.getClass());
		assertEquals("五角场店", text(patrol, R.id.label1value));
	}

	@Test
	public void emptyAddressBookIsReported() throws Exception {
		// lisi is a second account; the activity its login starts next is Home.
		Activity home = TestApp.next(TestApp.login("lisi", "654321"));
		TestApp.click(home, R.id.checkshopbtn);
		Activity current = TestApp.next(home);
		TestApp.click(current, R.id.maillistbtn);
		TestApp.next(current);
		assertEquals("没有店面通讯录信息", TestApp.toast());
	}

	@Test
	public void submitChecksInOrder() throws Exception {
		Activity patrol = newPatrol("D001", "南京路店", "P01");
		// offline: Constant.isNetworkAvailable reads getAllNetworkInfo
		ConnectivityManager cm = (ConnectivityManager) patrol.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the shadow reports is replaced by a disconnected copy of the same type;
		// the saved originals are put back afterwards so later submits reach the server.
		ShadowConnectivityManager net = shadowOf(cm);
		NetworkInfo[] networks = cm.getAllNetworkInfo();
		for (NetworkInfo n : networks) {
			net.setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					n.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		// Each submit fails on the first rule still unmet, so the messages come in a fixed order:
		// network, position, feedback, answers, photo count, photo interval; each step meets one
		// rule before the next submit.
		assertEquals("当前没有网络，无法提交，请先保存！", toastOf(submit(patrol)));
		for (NetworkInfo n : networks) {
			net.setNetworkInfo(n.getType(), n);
		}
		assertEquals("未选择经纬度！", toastOf(submit(patrol)));
		locate(patrol);
		assertEquals("反馈意见不能为空，请重新填入！", toastOf(submit(patrol)));
		TestApp.type(patrol, R.id.feedbacktext, "门头灯不亮");
		assertEquals("尚有问题未做选答！", toastOf(submit(patrol)));
		answer(patrol, true, true, true);
		takePhoto(patrol);
		assertEquals("照片数量不能小于2张，请继续拍照!", toastOf(submit(patrol)));
		takePhoto(patrol);
		// the two photos are seconds apart; xun_minute is 10
		assertEquals("照片拍摄间隔不足10分钟，不能提交上传，请在巡店结束后重新拍摄一张照片", toastOf(submit(patrol)));
		// None of the refused submits may reach the server.
		assertTrue(server.state().rows("patrols").isEmpty());
	}

	@Test
	public void moreThanFiftyPhotosAreRefused() throws Exception {
		signIn();
		// 51 names one minute apart, from zxh_20240101_100000.jpg at i = 0 to
		// zxh_20240101_105000.jpg at i = 50; the submit is refused for the count, 51 being over
		// 50.
		String[] names = new String[51];
		for (int i = 0; i < names.length; i++) {
			names[i] = String.format("zxh_20240101_10%02d00.jpg", i);
		}
		Activity edit = openDraft(draft(names));
		assertEquals("照片数量不能大于50张，请选择删除适量!", toastOf(submit(edit)));
	}

	@Test
	public void photoIntervalCountsFromFirstToLastPhotoName() throws Exception {
		signIn();
		// first and last photo exactly xun_minute (10) apart, by the names' time stamps
		Activity edit = openDraft(draft("zxh_20240101_100000.jpg", "zxh_20240101_100500.jpg",
				"zxh_20240101_101000.jpg"));
		AlertDialog done = (AlertDialog) submit(edit);
		assertEquals("巡店上传成功，您本次巡店评分是：100", shadowOf(done).getMessage().toString());
		// All three photos are sent, not only the first and last that the interval is measured
		// between.
		assertEquals(3, server.state().rows("patrols").get(0).get("photos").split(";").length);
	}

	@Test
	public void shotCancelledInTheCameraIsNotTheLastPhoto() throws Exception {
		signIn();
		Activity edit = openDraft(draft("zxh_20240101_100000.jpg", "zxh_20240101_100500.jpg"));
		AdapterView<?> gallery = (AdapterView<?>) edit.findViewById(R.id.photo_gallery);
		// The last item is the add-photo tile; the cancelled shot must not count, so first to last
		// stays 100000 to 100500, 5 minutes, under the 10 required.
		int last = gallery.getAdapter().getCount() - 1;
		gallery.performItemClick(null, last, last);
		ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		TestApp.idle();
		assertEquals("照片拍摄间隔不足10分钟，不能提交上传，请在巡店结束后重新拍摄一张照片", toastOf(submit(edit)));
		assertTrue(server.state().rows("patrols").isEmpty());
	}

	@Test
	public void atMostThreePatrolsPerStoreAndDay() throws Exception {
		signIn();
		// Three same-day drafts of 南京路店, since draft always uses D001 and today's date, reach the
		// per-store limit.
		for (int i = 0; i < 3; i++) {
			draft("zxh_20240101_100000.jpg", "zxh_20240101_101000.jpg");
		}
		Activity choose = Robolectric.buildActivity(ChooseShopActivity.class).setup().get();
		TestApp.idle();
		clickRow(choose, R.id.shopcommonlist, "南京路店");
		assertEquals("同一家店面当天最多只能建立3次巡店",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The limit dialog stops the start; another store is not affected.
		assertNull(shadowOf(choose).getNextStartedActivity());
		clickRow(choose, R.id.shopcommonlist, "徐家汇店");
		assertEquals(CreatePatrolActivity.class.getName(),
				shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storeListIsKeptWhenTheServerAnswersAnError() throws Exception {
		signIn();
		Activity choose = Robolectric.buildActivity(ChooseShopActivity.class).setup().get();
		TestApp.idle();
		assertEquals(3, ((ListView) choose.findViewById(R.id.shopcommonlist)).getAdapter().getCount());
		// The server no longer knows the user, so app.patrol.dstoreaddr answers with an error code.
		server.state().rows("users").clear();
		Activity again = Robolectric.buildActivity(ChooseShopActivity.class).setup().get();
		TestApp.idle();
		assertEquals(3, ((ListView) again.findViewById(R.id.shopcommonlist)).getAdapter().getCount());
	}

	@Test
	public void photoViewerDeletesATakenPhoto() throws Exception {
		Activity patrol = newPatrol("D001", "南京路店", "P01");
		takePhoto(patrol);
		takePhoto(patrol);
		AdapterView<?> gallery = (AdapterView<?>) patrol.findViewById(R.id.photo_gallery);
		// Item 0 opens the first photo; ShowBigPicActivity is built here from the captured intent
		// because Robolectric does not start it.
		gallery.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(patrol).getNextStartedActivityForResult();
		Activity viewer = Robolectric.buildActivity(ShowBigPicActivity.class, open.intent).setup().get();
		assertTrue(showsPhoto((ImageView) viewer.findViewById(R.id.camimg)));
		TestApp.click(viewer, R.id.deletebtn);
		TestApp.click(viewer, R.id.titleBack);
		// The viewer's result code and intent are handed back with receiveResult; after deleting
		// one of two photos the gallery holds one photo and the add tile.
		shadowOf(patrol).receiveResult(open.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		TestApp.idle();
		// one photo and the add-photo tile
		assertEquals(2, gallery.getAdapter().getCount());
	}

	@Test
	public void draftPhotoViewerDeletesAPhoto() throws Exception {
		signIn();
		Activity edit = openDraft(draft("zxh_20240101_100000.jpg", "zxh_20240101_101000.jpg"));
		AdapterView<?> gallery = (AdapterView<?>) edit.findViewById(R.id.photo_gallery);
		// As above for a resumed draft, whose viewer is ShowBigPicEditActivity: two photos plus
		// the tile become one photo plus the tile.
		gallery.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
		Activity viewer = Robolectric.buildActivity(ShowBigPicEditActivity.class, open.intent).setup().get();
		assertTrue(showsPhoto((ImageView) viewer.findViewById(R.id.camimg)));
		TestApp.click(viewer, R.id.deletebtn);
		TestApp.click(viewer, R.id.titleBack);
		shadowOf(edit).receiveResult(open.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		TestApp.idle();
		assertEquals(2, gallery.getAdapter().getCount());
	}

	@Test
	public void shopSearchFindsStoredPatrolsByStoreName() throws Exception {
		// History rows are written straight into the local history table for ShopSearchActivity to
		// search.
		PatroStoreHistoryBeanManager m = new PatroStoreHistoryBeanManager(RuntimeEnvironment.getApplication());
		m.openDataBase();
		m.insertData(historyRow("1001", "D001", "P01", "南京路店", "2024-05-06"));
		m.insertData(historyRow("1002", "D003", "P02", "徐家汇店", "2024-05-07"));
		m.closeDataBase();
		Activity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
		TestApp.type(search, R.id.searchbox, "南京");
		ListView hits = (ListView) search.findViewById(R.id.shopalllistnew);
		assertEquals(1, hits.getAdapter().getCount());
		assertEquals("南京路店", text(hits.getAdapter().getView(0, null, hits), R.id.shopname));
	}

	@Test
	public void browserTakesAndShowsAPhoto() throws Exception {
		Activity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		// BrowserActivity asks for a photo as soon as it is set up; the test writes a JPEG to the
		// EXTRA_OUTPUT path and answers RESULT_OK.
		ShadowActivity.IntentForResult camera = shadowOf(browser).getNextStartedActivityForResult();
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(out.getPath()));
		shadowOf(browser).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(showsPhoto((ImageView) browser.findViewById(R.id.camimg)));
	}

	// ---- helpers ----

	/** Logs the seeded user in (the user row the patrol screens read); Home is not opened. */
	private static void signIn() {
		// getNextStartedActivity takes the intent that would open Home, so it is not left for
		// later checks.
		shadowOf(TestApp.login(TestApp.USER, TestApp.PASSWORD)).getNextStartedActivity();
	}

	/** CreatePatrolActivity for a store, as ChooseShopActivity starts it, after a login. */
	private static Activity newPatrol(String did, String dname, String prcid) {
		signIn();
		// Extras as ChooseShopActivity would pass them, area 21/上海 included; idle lets the
		// screen's start-up work finish before use.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePatrolActivity.class);
		intent.putExtra("did", did);
		intent.putExtra("dname", dname);
		intent.putExtra("prcid", prcid);
		intent.putExtra("areaid", "21");
		intent.putExtra("areaname", "上海");
		Activity a = Robolectric.buildActivity(CreatePatrolActivity.class, intent).setup().get();
		TestApp.idle();
		return a;
	}

	/**
	 * A draft of 南京路店 as 保存 leaves it (located, feedback, all three questions 是) with photos
	 * of the given names in the app's photo folder; returns its local id.
	 */
	private static String draft(String... photos) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		StringBuilder names = new StringBuilder();
		// Each photo becomes a 64x48 JPEG in the album folder; names are joined with ';', so a and
		// b give a;b.
		for (String p : photos) {
			writeJpeg(new File(PictureUtilZ.getAlbumDir(), p));
			names.append(names.length() > 0 ? ";" : "").append(p);
		}
		PatrolStoreBean psb = new PatrolStoreBean();
		psb.setUserid("1001");
		psb.setDid("D001");
		psb.setDname("南京路店");
		psb.setPrcid("P01");
		psb.setAreaid("21");
		psb.setAreaname("上海");
		psb.setFeedback("门头整洁");
		psb.setLat_num("31.2304");
		psb.setLng_num("121.4737");
		psb.setQuestion_version("1");
		// 0:Y,1:Y,2:Y answers all three questions 是; version 1 matches the qversion of the
		// questions saved below.
		psb.setQuestion_arr("0:Y,1:Y,2:Y");
		psb.setPhone_name(names.toString());
		psb.setPhone_paths(PictureUtilZ.getAlbumDir().getAbsolutePath());
		// Today's date, so the list's seven-day purge keeps the draft and the per-day limit counts
		// it.
		psb.setPatrol_date(DateUtil.getNowDate());
		psb.setIsdone("1");
		psb.setTasktypeid("0");
		PatrolStoreBeanManager m = new PatrolStoreBeanManager(ctx);
		m.openDataBase();
		// The new row's id keys the question list stored by saveQuestion and is returned to the
		// caller.
		String id = String.valueOf(m.insertData(psb));
		m.closeDataBase();
		List<QuestionListBean> questions = new ArrayList<QuestionListBean>();
		// Each question string is the question followed by its two answer labels, separated by
		// ';'.
		for (String q : new String[] { "店面卫生是否整洁;是;否", "样机是否全部通电演示;是;否", "价签是否齐全规范;齐全;不齐全" }) {
			QuestionListBean b = new QuestionListBean();
			b.setQuestion(q);
			b.setQversion("1");
			questions.add(b);
		}
		CommonUtils.saveQuestion(ctx, questions, id);
		return id;
	}

	/** Opens the newest draft from CheckShopCurrentActivity's list. */
	private static Activity openDraft(String id) {
		Activity list = Robolectric.buildActivity(CheckShopCurrentActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.currentListView);
		lv.performItemClick(null, 0, 0);
		return TestApp.next(list);
	}

	private static PatrolStoreHistoryBean historyRow(String id, String did, String prcid, String dname, String date) {
		PatrolStoreHistoryBean b = new PatrolStoreHistoryBean();
		b.setPatrol_id(id);
		b.setDid(did);
		b.setPrcid(prcid);
		b.setDname(dname);
		b.setAreaid("21");
		b.setAreaname("上海");
		b.setPatrol_date(date);
		return b;
	}

	/** The image view shows a decoded picture. */
	private static boolean showsPhoto(ImageView v) {
		// True for any decoded bitmap, whatever its size.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
	}

	/** The image view shows a loaded bitmap (the 64x48 photo), not the 48x48 stub. */
	private static boolean loaded(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() != 48;
	}

	/**
	 * Asserts that submit returned null, meaning it answered with a toast, then returns that
	 * toast's text.
	 */
	private static String toastOf(Dialog answer) {
		assertNull("a toast, not a dialog", answer);
		return TestApp.toast();
	}


	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row for the position with no convertView, as clickRow does.
	 */
	private static View rowView(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps the row of a list that shows text. */
	private static void clickRow(Activity a, int listId, String text) {
		ListView lv = (ListView) a.findViewById(listId);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// A row matches when its R.id.shopname text contains the given text, so a part such as
			// 南京 picks 南京路店; the first match wins.
			if (text(ad.getView(i, null, lv), R.id.shopname).contains(text)) {
				// Idle after the click lets the started activity or dialog appear before the
				// caller looks for it.
				lv.performItemClick(ad.getView(i, null, lv), i, i);
				TestApp.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** A GPS fix at People's Square, then 获取经纬度. */
	private static void locate(Activity a) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		// The fix is stamped with the current time.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		TestApp.click(a, R.id.jwdbtn);
	}

	/**
	 * Taps the add-photo tile (the gallery's last item); the camera writes a JPEG where asked.
	 * Returns the photo's file name.
	 */
	private static String takePhoto(Activity a) throws Exception {
		// The app names a photo by its second (zxh_yyyyMMdd_HHmmss.jpg): one photo a second.
		long wait = lastPhoto + 1000 - System.currentTimeMillis();
		// With the last photo at t = 0 and now at t = 300 ms, this sleeps 700 ms before the next
		// shot.
		if (wait > 0) {
			Thread.sleep(wait);
		}
		lastPhoto = System.currentTimeMillis();
		AdapterView<?> gallery = (AdapterView<?>) a.findViewById(R.id.photo_gallery);
		int last = gallery.getAdapter().getCount() - 1;
		gallery.performItemClick(null, last, last);
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		// The intent must be a camera capture; its EXTRA_OUTPUT URI names the file the app reads
		// afterwards.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(out.getPath()));
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		TestApp.idle();
		// The file name is returned so the caller can match it with the photo URLs shown later.
		return new File(out.getPath()).getName();
	}

	static void writeJpeg(File f) throws Exception {
		f.getParentFile().mkdirs();
		// 64 wide differs from the 48-wide stub that loaded checks against; the one red pixel
		// gives the image some content.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.setRGB(10, 10, 0xFF0000);
		ImageIO.write(img, "jpg", f);
	}

	/** Checks 是 (true) or the other answer of the first question rows. */
	private static void answer(Activity a, boolean... yes) {
		ListView lv = (ListView) a.findViewById(R.id.questionlist);
		for (int i = 0; i < yes.length; i++) {
			// yes[i] picks ONEYES or ONENO on row i; rows past yes.length are left unanswered.
			View row = lv.getAdapter().getView(i, null, lv);
			((RadioButton) row.findViewById(yes[i] ? R.id.ONEYES : R.id.ONENO)).performClick();
		}
	}

	/** Clicks a button that KeyClickUtil guards, at least 1 s after the last such click. */
	private static void tap(Activity a, int id) throws Exception {
		// 1010 ms leaves 10 ms beyond the 1 s window; a tap 400 ms after the last one waits 610
		// ms.
		long wait = lastTap + 1010 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		lastTap = System.currentTimeMillis();
		TestApp.click(a, id);
	}

	/**
	 * 提交, then waits for the submit thread's answer: returns the dialog it shows, or null when
	 * it answers with a toast (TestApp.toast()).
	 */
	private static Dialog submit(Activity a) throws Exception {
		// The toast count before the click lets a new toast be told from earlier ones.
		int toasts = ShadowToast.shownToastCount();
		tap(a, R.id.submitbtn);
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s: idle the main looper, then look for a new toast or a showing alert
		// dialog that is not a ProgressDialog, sleeping 20 ms between rounds.
		while (System.currentTimeMillis() < end) {
			TestApp.idle();
			if (ShadowToast.shownToastCount() > toasts) {
				return null;
			}
			Dialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				return d;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer to 提交");
	}
}
