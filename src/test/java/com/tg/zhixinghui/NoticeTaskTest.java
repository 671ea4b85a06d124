/*
 * Walks the notice and task screens reached from Home against the replacement server: listing,
 * opening a detail, the read marks set on return, offline behaviour and a refused list request.
 * The server handle from setUp lets tests change its rows before the screens ask for them. Small
 * helpers build list rows from the adapter, read text views, report which resource an image view's
 * drawable came from, and fetch a URL as UTF-8 text.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaverio.base.android.net.TqNetRequestTask;
import com.tg.zhixinghui.activity.AnnounceActivity;
import com.tg.zhixinghui.activity.CheckShopCurrentActivity;
import com.tg.zhixinghui.activity.NoticeActivity;
import com.tg.zhixinghui.activity.NoticeDetailActivity;
import com.tg.zhixinghui.activity.TaskActivity;
import com.tg.zhixinghui.activity.TaskDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTaskTest {
	/**
	 * Handle to the server state; tests edit its tasks and users tables to change what the app is
	 * served.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	@Test
	public void noticeListOpensDetailWithServedPageAndMarksRead() throws Exception {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.ann_moreannounce);
		Activity list = TestApp.next(home);
		assertTrue(list instanceof NoticeActivity);
		// Only the notices for 上海/督导 (one seeded by names, one by ids), both unread.
		ListView lv = (ListView) list.findViewById(R.id.listview_notice);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("春季新品上市通知", text(row(lv, 0), R.id.notice_title));
		assertEquals("清明节放假安排", text(row(lv, 1), R.id.notice_title));
		assertEquals("未读取", text(row(lv, 0), R.id.notice_read_type));

		row(lv, 0).findViewById(R.id.notice_listview_LinearLayout).performClick();
		Activity detail = TestApp.next(list);
		assertTrue(detail instanceof NoticeDetailActivity);
		assertEquals("春季新品上市通知", text(detail.findViewById(android.R.id.content), R.id.notice_title));
		// The detail page is loaded into the WebView from a URL on the same host as
		// TqNetRequestTask.BASE_URL_ZXH under /files/, and fetching that URL directly must return
		// the notice text.
		String url = shadowOf((WebView) detail.findViewById(R.id.notice_detail_webview)).getLastLoadedUrl();
		URL zxh = new URL(TqNetRequestTask.BASE_URL_ZXH);
		assertTrue(url, url.startsWith("http://" + zxh.getAuthority() + "/files/"));
		assertTrue(get(url).contains("春季新品本周起在各门店上架"));

		// Leaving the detail returns to a new notice list in which only the opened row turns 已读
		// and the second keeps 未读取.
		TestApp.click(detail, R.id.titleBack);
		Activity again = TestApp.next(detail);
		lv = (ListView) again.findViewById(R.id.listview_notice);
		assertEquals("已读", text(row(lv, 0), R.id.notice_read_type));
		assertEquals("未读取", text(row(lv, 1), R.id.notice_read_type));
	}

	@Test
	public void taskListOpensDetailWithKindsAndStartsPatrol() {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.task_moreannounce);
		Activity list = TestApp.next(home);
		assertTrue(list instanceof TaskActivity);
		ListView lv = (ListView) list.findViewById(R.id.listview_task);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("新品陈列巡店", text(row(lv, 0), R.id.task_title));
		assertEquals("未读", text(row(lv, 0), R.id.task_read_type));

		row(lv, 0).findViewById(R.id.task_listview_LinearLayout).performClick();
		Activity detail = TestApp.next(list);
		assertTrue(detail instanceof TaskDetailActivity);
		assertEquals("新品陈列巡店", ((TextView) detail.findViewById(R.id.task_name)).getText().toString());
		assertEquals("2015-03-02~2015-03-31", ((TextView) detail.findViewById(R.id.task_execute_time)).getText().toString());
		// taskType 拍照;反馈: those two kinds are ticked, the others not.
		assertEquals(R.drawable.checkbox_checked_small, ticked(detail, R.id.check_photo));
		assertEquals(R.drawable.checkbox_checked_small, ticked(detail, R.id.check_feedback));
		assertTrue(ticked(detail, R.id.check_question) != R.drawable.checkbox_checked_small);
		assertTrue(ticked(detail, R.id.check_other) != R.drawable.checkbox_checked_small);
		// note "1": the start button leads to the store patrol.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.startbtn).getVisibility());
		TestApp.click(detail, R.id.startbtn);
		// Only the intent is checked; the patrol screen itself is not built here.
		Intent patrol = shadowOf(detail).getNextStartedActivity();
		assertEquals(CheckShopCurrentActivity.class.getName(), patrol.getComponent().getClassName());

		TestApp.click(detail, R.id.titleBack);
		Activity again = TestApp.next(detail);
		lv = (ListView) again.findViewById(R.id.listview_task);
		assertEquals("已读", text(row(lv, 0), R.id.task_read_type));
		assertEquals("未读", text(row(lv, 1), R.id.task_read_type));
	}

	@Test
	public void taskListIsServedFromCacheOfflineButDetailIsRefused() {
		Activity home = TestApp.home();
		// Offline is set and the server's tasks emptied before the list opens, so the two rows
		// shown cannot come from a fresh server answer.
		offline();
		server.state().rows("tasks").clear();
		TestApp.click(home, R.id.task_moreannounce);
		Activity list = TestApp.next(home);
		ListView lv = (ListView) list.findViewById(R.id.listview_task);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("新品陈列巡店", text(row(lv, 0), R.id.task_title));

		row(lv, 0).findViewById(R.id.task_listview_LinearLayout).performClick();
		// Idle lets the refusal dialog appear before it is read; no detail activity may be
		// started.
		TestApp.idle();
		assertEquals("无网络下无法查看详情",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void noticeRefreshOfflineIsRefused() {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.ann_moreannounce);
		Activity list = TestApp.next(home);
		offline();
		// Offline, the refresh click only toasts, and the list already shown stays visible.
		TestApp.click(list, R.id.refushbtn);
		assertEquals("网络异常，请检查网络后重试", TestApp.toast());
		assertEquals(View.VISIBLE, list.findViewById(R.id.listnotice_layout).getVisibility());
	}

	@Test
	public void refusedListRequestShowsTipInsteadOfCrashing() {
		// With no area the server answers RespResult 2; that must reach onException, not a cast.
		server.state().find("users", "username", TestApp.USER).put("areaname", "");
		Activity home = TestApp.home();
		TestApp.click(home, R.id.ann_moreannounce);
		Activity list = TestApp.next(home);
		// The tip takes the list's place: tipinfo is visible and the list layout gone.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tipinfo).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.listnotice_layout).getVisibility());
	}

	@Test
	public void announceScreenOpensAndCloses() {
		AnnounceActivity a = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		assertEquals("公告", ((TextView) a.findViewById(R.id.title_TextView)).getText().toString());
		TestApp.click(a, R.id.titleBack);
		assertTrue(a.isFinishing());
	}

	/**
	 * Marks the default network inactive on the shadow ConnectivityManager; PatrolTest cuts every
	 * network instead, because the check it drives reads getAllNetworkInfo.
	 */
	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setDefaultNetworkActive(false);
	}

	/** The row the list's adapter shows at position. */
	private static View row(ListView lv, int position) {
		// No convertView is passed, so each call returns a new view, not the one on screen, and
		// two calls for one position give two different views.
		ListAdapter adapter = lv.getAdapter();
		return adapter.getView(position, null, lv);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the drawable was created from, or 0 when there is none, so callers
	 * can compare it with R.drawable.checkbox_checked_small.
	 */
	private static int ticked(Activity a, int id) {
		ImageView iv = (ImageView) a.findViewById(id);
		return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the whole body in 4096-byte chunks until read returns -1, then decodes it as UTF-8 so
	 * the Chinese text can be searched.
	 */
	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bo.write(buf, 0, n);
		}
		in.close();
		return new String(bo.toByteArray(), "UTF-8");
	}
}
