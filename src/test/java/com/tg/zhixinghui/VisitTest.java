/*
 * Robolectric tests of the visit screens: the contact book (add, update, delete, pinyin headings),
 * the field checks on the channel and customer add forms, and recording, submitting and searching
 * a visit. Screens are either reached from Home through visitHome and book, or built directly with
 * intents that carry the extras they read. Camera results are faked by writing a JPEG to the
 * intent's EXTRA_OUTPUT path and returning RESULT_OK. Where one screen returns a result to
 * another, the test hands it over with receiveResult because it drives both sides. Assertions read
 * views and the test server's rows and files.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.zhixinghui.activity.AddVisitBookKehuActivity;
import com.tg.zhixinghui.activity.AddVisitBookQudaoActivity;
import com.tg.zhixinghui.activity.ShowBigPicVisitActivity;
import com.tg.zhixinghui.activity.VisitBookActivity;
import com.tg.zhixinghui.activity.VisitDetailActivity;
import com.tg.zhixinghui.activity.VisitHandleActivity;
import com.tg.zhixinghui.activity.VisitHistoryActivity;
import com.tg.zhixinghui.activity.VisitHomePageActivity;
import com.tq.zhixinghui.bean.VisitInfoBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
	/**
	 * Test server whose visitbook and visits rows the tests seed and inspect.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	@Test
	public void addChannelContactFromStoreSearchThenSeeItListed() throws Exception {
		VisitBookActivity book = book();
		// The book starts with the server's two seeded contacts.
		assertEquals(names(book).toString(), 2, names(book).size());
		book.findViewById(R.id.ib_add).performClick();
		// The new-contact dialog offers a choice; this picks the channel form.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.visitbook_tv_qudao).performClick();
		Activity add = TestApp.next(book);
		assertTrue(add instanceof AddVisitBookQudaoActivity);

		// Typing in the search field brings up a popup of matching stores.
		TestApp.type(add, R.id.visitbook_qudao_ed_search, "南京");
		TestApp.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The first hit sits two levels down: the first child of the content view's first child.
		TextView hit = (TextView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0);
		hit.performClick();
		assertEquals("南京路店", ((TextView) add.findViewById(R.id.visitbook_qudao_ed_qudaoname)).getText().toString());
		// Position 2 is the role saved as 店长, as the row assertion below shows.
		select(add, R.id.visitbook_qudao_ed_zhiwu, 2);
		TestApp.type(add, R.id.visitbook_qudao_ed_tel, "13612345678");
		TestApp.type(add, R.id.visitbook_qudao_ed_name, "孙经理");
		TestApp.click(add, R.id.add_kehu_lin_img);
		photo(add);
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("添加成功", TestApp.toast());
		assertTrue(add.isFinishing());
		// Hands the finished add screen's result back to the book as if the book had received it.
		shadowOf(book).receiveResult(new Intent(add, AddVisitBookQudaoActivity.class), Activity.RESULT_OK,
				shadowOf(add).getResultIntent());
		// The new contact appears straight away, before any refresh.
		assertTrue(names(book).contains("孙经理"));

		// The next app.visit.info list brings it back from the server, with its card at an http URL.
		TestApp.click(book, R.id.refushbtn);
		// After the refresh the server's list has three contacts.
		assertEquals(3, names(book).size());
		assertTrue(names(book).contains("孙经理"));
		Map<String, String> row = server.state().find("visitbook", "name", "孙经理");
		assertEquals("渠道", row.get("adtype"));
		// The chosen store's code is saved with the contact.
		assertEquals("P01", row.get("code"));
		assertEquals("店长", row.get("role"));
		// The business card photo was uploaded and the server holds its file.
		assertNotNull(server.state().file(row.get("image")));
	}

	@Test
	public void updateChannelContactWithItsCardShownThenDeleteCustomer() throws Exception {
		VisitBookActivity book = book();
		row(book, "王店长").performClick();
		Activity update = TestApp.next(book);
		assertEquals("南京路店", ((TextView) update.findViewById(R.id.visitbook_qudao_ed_qudaoname)).getText().toString());

		// The stored card is an http URL; the viewer shows it.
		TestApp.click(update, R.id.add_kehu_lin_img);
		// The stored card is passed to the viewer as the "imgpath" extra.
		Intent viewIntent = shadowOf(update).getNextStartedActivity();
		assertTrue(viewIntent.getStringExtra("imgpath").startsWith("http://"));
		ShowBigPicVisitActivity viewer = Robolectric.buildActivity(ShowBigPicVisitActivity.class, viewIntent).setup().get();
		ImageView img = (ImageView) viewer.findViewById(R.id.camimg);
		// The image loads asynchronously, so this polls up to 250 times at 20 ms, about 5 seconds,
		// idling each time.
		for (int i = 0; i < 250 && bitmap(img) == null; i++) {
			Thread.sleep(20);
			TestApp.idle();
		}
		assertEquals(90, bitmap(img).getWidth()); // the server's card, 90x54
		assertEquals(54, bitmap(img).getHeight());

		TestApp.type(update, R.id.visitbook_qudao_ed_tel, "13811112222");
		TestApp.click(update, R.id.addvisitbook_tijiao);
		assertEquals("修改成功", TestApp.toast());
		// The edited phone is written to server row 501.
		assertEquals("13811112222", server.state().find("visitbook", "id", "501").get("phone"));
		book = (VisitBookActivity) TestApp.next(update);

		row(book, "赵总").performClick();
		Activity kehu = TestApp.next(book);
		// On the customer screen this view deletes the contact, as the toast and the missing row
		// 502 show.
		TestApp.click(kehu, R.id.commonshopname);
		assertEquals("删除成功", TestApp.toast());
		assertNull(server.state().find("visitbook", "id", "502"));
		// The customer screen returns flag "0" as its result.
		assertEquals("0", shadowOf(kehu).getResultIntent().getStringExtra("flag"));
		TestApp.click(book, R.id.refushbtn);
		// Only one contact is left after the refresh.
		assertEquals(names(book).toString(), 1, names(book).size());
	}

	@Test
	public void bookListsContactsByPinyinInitialsUnderTheirHeadings() throws Exception {
		// Added after the seeded 王店长 (WDZ) and 赵总 (ZZ); by character code 安 < 张 < 王 < 赵.
		String[][] added = { { "511", "张主管" }, { "512", "安助理" } };
		for (String[] c : added) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			// The fields a customer row does not use are set to empty strings so that every row
			// has the same keys.
			for (String f : new String[] { "company", "industry", "type", "dname", "code", "image" }) {
				row.put(f, "");
			}
			row.put("id", c[0]);
			row.put("userid", "1001");
			row.put("adtype", "客户");
			row.put("name", c[1]);
			// The phone is built from the id, e.g. "511" gives 13800005110, eleven digits.
			row.put("phone", "1380000" + c[0] + "0");
			row.put("role", "经理");
			server.state().rows("visitbook").add(row);
		}
		VisitBookActivity book = book();
		// the first heading is pinned above the list, the others sit above their rows
		assertEquals("AZL", ((TextView) book.findViewById(R.id.visitbook_tv_headid)).getText().toString());
		List<String> shown = new ArrayList<String>();
		LinearLayout lin = (LinearLayout) book.findViewById(R.id.visitbook_lin_book);
		for (int i = 0; i < lin.getChildCount(); i++) {
			View v = lin.getChildAt(i);
			TextView name = (TextView) v.findViewById(R.id.visitbook_tv_name);
			// Heading rows are bare TextViews while contact rows hold a visitbook_tv_name view, so
			// each child shows either its heading or its contact name.
			shown.add((name != null ? name : (TextView) v).getText().toString());
		}
		// The first group's heading AZL is pinned above the list rather than in it, so the list
		// opens with that group's contact.
		assertEquals("[安助理, WDZ, 王店长, ZZ, 赵总, ZZG, 张主管]", shown.toString());
		LinearLayout index = (LinearLayout) book.findViewById(R.id.visitbook_lin_id);
		// The side index has one entry per heading, four in all, with ZZG last.
		assertEquals(4, index.getChildCount());
		assertEquals("ZZG", ((TextView) index.getChildAt(3)).getText().toString());
	}

	@Test
	public void channelAddChecksEachField() throws Exception {
		TestApp.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVisitBookQudaoActivity.class);
		// isChange true opens the form in update mode; with no channel passed, the first save is
		// refused.
		intent.putExtra("isChange", true);
		Activity add = Robolectric.buildActivity(AddVisitBookQudaoActivity.class, intent).setup().get();
		TestApp.idle();
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("渠道获取错误，请退出重新操作!", TestApp.toast());
		// A channel typed by hand instead of picked.
		TestApp.click(add, R.id.channelselect);
		// With hand entry chosen, the fields are checked in order: role, channel name, phone, name
		// and then the card photo.
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("请选择受访人职务!", TestApp.toast());
		select(add, R.id.visitbook_qudao_ed_zhiwu, 1);
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("请选择选择或者输入渠道!", TestApp.toast());
		TestApp.type(add, R.id.visitbook_qudao_ed_qudaoname, "临时小店");
		// Five digits fail the phone check.
		TestApp.type(add, R.id.visitbook_qudao_ed_tel, "12345");
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("请输入正确的受访人电话!", TestApp.toast());
		TestApp.type(add, R.id.visitbook_qudao_ed_tel, "13612345678");
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("请输入受访人姓名!", TestApp.toast());
		TestApp.type(add, R.id.visitbook_qudao_ed_name, "周老板");
		TestApp.click(add, R.id.addvisitbook_tijiao);
		assertEquals("请拍摄名片!", TestApp.toast());
		// The last save is refused for lack of a card, so nothing reaches the server.
		assertNull(server.state().find("visitbook", "name", "周老板"));
	}

	@Test
	public void customerAddChecksCompanyTradeAndTypeThenSavesWithEmptyDname() throws Exception {
		TestApp.home();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVisitBookKehuActivity.class);
		// isChange false opens the customer form in add mode.
		intent.putExtra("isChange", false);
		Activity add = Robolectric.buildActivity(AddVisitBookKehuActivity.class, intent).setup().get();
		TestApp.idle();
		TestApp.click(add, R.id.add_kehu_tijiao);
		assertEquals("请输入客户公司信息!", TestApp.toast());
		TestApp.type(add, R.id.visitbook_kehu_companyname, "华信科技");
		select(add, R.id.add_kehu_zhiwu, 3);
		TestApp.click(add, R.id.add_kehu_tijiao);
		assertEquals("请选择客户行业!", TestApp.toast());
		// Industry position 7 is saved as 互联网 and organisation type position 4 as 民营企业, per the
		// row assertions.
		select(add, R.id.add_kehu_hangye, 7);
		TestApp.click(add, R.id.add_kehu_tijiao);
		assertEquals("请选择客户组织类型!", TestApp.toast());
		select(add, R.id.add_kehu_leixing, 4);
		TestApp.type(add, R.id.add_kehu_tel, "13712345678");
		TestApp.type(add, R.id.add_kehu_xingming, "吴采购");
		TestApp.click(add, R.id.add_kehu_lin_img);
		photo(add);
		TestApp.click(add, R.id.add_kehu_tijiao);
		assertEquals("添加成功", TestApp.toast());
		// A successful customer add returns flag "99".
		assertEquals("99", shadowOf(add).getResultIntent().getStringExtra("flag"));
		Map<String, String> row = server.state().find("visitbook", "name", "吴采购");
		assertEquals("客户", row.get("adtype"));
		assertEquals("华信科技", row.get("company"));
		assertEquals("互联网", row.get("industry"));
		assertEquals("民营企业", row.get("type"));
		assertEquals("采购负责人", row.get("role"));
		// A customer row is saved with an empty dname.
		assertEquals("", row.get("dname"));
	}

	@Test
	public void recordChannelVisitSubmitThenSeeItInHistory() throws Exception {
		Activity home = visitHome();
		home.findViewById(R.id.visit_newvisit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.visitbook_tv_qudao).performClick();
		Activity channel = TestApp.next(home);
		TestApp.click(channel, R.id.save_submit);
		// Submitting with no visitee is refused first.
		assertEquals("请输入受访人", TestApp.toast());

		// The visitee is picked from the visit book, which offers channels only.
		TestApp.click(channel, R.id.respondents);
		// The intent is peeked, not consumed, so it can be passed to receiveResult after the
		// picker returns.
		Intent pick = shadowOf(channel).peekNextStartedActivity();
		VisitBookActivity picker = (VisitBookActivity) TestApp.next(channel);
		// Opened from a channel visit, the book lists only the channel contact.
		assertEquals("[王店长]", names(picker).toString());
		row(picker, "王店长").performClick();
		shadowOf(channel).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("王店长", ((TextView) channel.findViewById(R.id.respondents)).getText().toString());
		// leaving the book again by its back button keeps the contact picked before
		TestApp.click(channel, R.id.respondents);
		pick = shadowOf(channel).peekNextStartedActivity();
		picker = (VisitBookActivity) TestApp.next(channel);
		TestApp.click(picker, R.id.titleBack);
		// The back button's result still carries the contact picked before.
		shadowOf(channel).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		TestApp.click(channel, R.id.save_submit);
		home = TestApp.next(channel);
		ListView list = (ListView) home.findViewById(R.id.listview_visit);
		// The saved visit is the only one on the visit home list.
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Activity handle = TestApp.next(home);
		TestApp.type(handle, R.id.feedbacktext, "新品陈列到位");
		shoot(handle);
		// Sleeps to the next full second: at 300 ms past a second it sleeps 700 ms, so the second
		// photo's name differs from the first.
		Thread.sleep(1000 - System.currentTimeMillis() % 1000); // photos are named by the second
		shoot(handle);
		submit(handle);
		assertEquals("提交成功！", TestApp.toast());
		home = TestApp.next(handle);
		View first = ((ListView) home.findViewById(R.id.listview_visit)).getAdapter().getView(0, null, null);
		// After submit the row's state reads 已提交.
		assertEquals("已提交", ((TextView) first.findViewById(R.id.visit_readstate)).getText().toString());

		TestApp.click(home, R.id.historylistbtn);
		VisitHistoryActivity history = (VisitHistoryActivity) TestApp.next(home);
		ListView rows = (ListView) history.findViewById(R.id.historyListView);
		assertEquals(1, rows.getAdapter().getCount());
		View line = rows.getAdapter().getView(0, null, rows);
		// The history line shows type, name and phone separated by three spaces.
		assertEquals("[渠道]   王店长   13800000001", ((TextView) line.findViewById(R.id.visit_line1)).getText().toString());
		// the search runs over the rows just downloaded; a channel row has no industry
		TestApp.type(history, R.id.searchbox, "制造");
		TestApp.click(history, R.id.searchbtn);
		// The channel row has no industry, so 制造 matches nothing.
		assertEquals(0, rows.getAdapter().getCount());
		// The phone prefix 1380 matches the row again.
		TestApp.type(history, R.id.searchbox, "1380");
		TestApp.click(history, R.id.searchbtn);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		VisitDetailActivity detail = (VisitDetailActivity) TestApp.next(history);
		assertEquals("P01   南京路店", ((TextView) detail.findViewById(R.id.label1)).getText().toString());
		assertEquals("王店长 / 店长", ((TextView) detail.findViewById(R.id.label2)).getText().toString());
		assertEquals("新品陈列到位", ((TextView) detail.findViewById(R.id.feedbacktext)).getText().toString());
		// The detail shows both submitted photos.
		assertEquals(2, ((Gallery) detail.findViewById(R.id.photo_gallery)).getAdapter().getCount());
	}

	@Test
	public void submitChecksNetworkSummaryAndPhotoCount() throws Exception {
		TestApp.home();
		VisitInfoBean vib = new VisitInfoBean();
		vib.setVtype("渠道");
		vib.setName("王店长");
		vib.setRole("店长");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitHandleActivity.class);
		intent.putExtra("visitinfo", vib);
		Activity handle = Robolectric.buildActivity(VisitHandleActivity.class, intent).setup().get();
		TestApp.idle();

		submit(handle);
		assertEquals("拜访总结不能为空", TestApp.toast());
		TestApp.type(handle, R.id.feedbacktext, "总结");
		shoot(handle);
		submit(handle);
		assertEquals("照片数量不能小于2张，请继续拍照!", TestApp.toast());
		// Turns the default network off so the third submit fails on the network check.
		shadowOf((ConnectivityManager) handle.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		submit(handle);
		assertEquals("当前没有网络，无法提交，请先保存！", TestApp.toast());
		// Still one visit row, so none of the three refused submits added one.
		assertEquals(1, server.state().rows("visits").size());
	}

	// ---- helpers ----

	/** Home → 拜访. */
	private static Activity visitHome() {
		Activity home = TestApp.home();
		TestApp.click(home, R.id.visitbtn);
		// Home's visit button; the screen it starts must be VisitHomePageActivity.
		Activity visit = TestApp.next(home);
		assertTrue(visit instanceof VisitHomePageActivity);
		return visit;
	}

	/** Home → 拜访 → 通讯录. */
	private static VisitBookActivity book() {
		Activity visit = visitHome();
		TestApp.click(visit, R.id.visit_mail);
		return (VisitBookActivity) TestApp.next(visit);
	}

	/** The names of the contacts the visit book shows. */
	private static List<String> names(VisitBookActivity book) {
		// Heading rows have no visitbook_tv_name view and are skipped, so only contact names are
		// returned.
		List<String> names = new ArrayList<String>();
		LinearLayout lin = (LinearLayout) book.findViewById(R.id.visitbook_lin_book);
		for (int i = 0; i < lin.getChildCount(); i++) {
			TextView name = (TextView) lin.getChildAt(i).findViewById(R.id.visitbook_tv_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/**
	 * Returns the whole contact row, which takes the tap; fails with the names shown when none
	 * matches.
	 */
	private static View row(VisitBookActivity book, String name) {
		LinearLayout lin = (LinearLayout) book.findViewById(R.id.visitbook_lin_book);
		for (int i = 0; i < lin.getChildCount(); i++) {
			TextView tv = (TextView) lin.getChildAt(i).findViewById(R.id.visitbook_tv_name);
			if (tv != null && name.equals(tv.getText().toString())) {
				return lin.getChildAt(i);
			}
		}
		throw new AssertionError("no contact " + name + " in " + names(book));
	}

	private static Bitmap bitmap(ImageView img) {
		// Null until the image view holds a BitmapDrawable, which the viewer poll relies on.
		return img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap() : null;
	}

	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position, false);
		TestApp.idle();
	}

	/** Answers the camera intent the activity started: a small JPEG where it asked. */
	private static void photo(Activity a) throws Exception {
		// Takes the started camera intent and writes a 64x48 JPEG at its EXTRA_OUTPUT path before
		// returning RESULT_OK.
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(img, "jpg", out);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		TestApp.idle();
	}

	/** Taps the gallery's last tile (the add tile) and takes a photo. */
	private static void shoot(Activity handle) throws Exception {
		Gallery gallery = (Gallery) handle.findViewById(R.id.photo_gallery);
		// The last gallery tile is the add tile, which starts the camera.
		gallery.performItemClick(null, gallery.getAdapter().getCount() - 1, 0);
		photo(handle);
	}

	/** Clicks 提交 and waits for the toast its worker thread leads to. */
	private static void submit(Activity handle) throws Exception {
		// Submit shows its toast from a worker thread, so this polls up to 500 times at 10 ms,
		// about 5 seconds, until the toast count rises.
		int shown = ShadowToast.shownToastCount();
		handle.findViewById(R.id.submitbtn).performClick();
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(10);
			TestApp.idle();
		}
		// A last idle runs whatever the toast's arrival posted.
		TestApp.idle();
	}
}
