/*
 * Robolectric tests that drive the training screens against the test server TestApp supplies: the
 * list, detail, add and delete, the manage flow of people, photos, feedback and submit, the
 * history, and the checks that block a save or a submit. Some tests walk the UI from Home through
 * trainHome and clickRow; others store a TrainListBean directly and build a screen with it as the
 * "trainlistbean" extra (unplanned, with, manageWithPhotos), skipping the screens before it. Views
 * are matched by their visible text through texts(), so hidden views never count. Results are
 * checked both in the local store, through the service classes, and in the server's rows.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.zhixinghui.activity.ShowBigPicNetActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.activity.TrainAddActivity;
import com.tg.zhixinghui.activity.TrainFeedbackActivity;
import com.tg.zhixinghui.activity.TrainHistoryDetailActivity;
import com.tg.zhixinghui.activity.TrainHistoryPeopleSeeActivity;
import com.tg.zhixinghui.activity.TrainHomeActivity;
import com.tg.zhixinghui.activity.TrainManageActivity;
import com.tg.zhixinghui.activity.TrainPeopleFeedbackActivity;
import com.tg.zhixinghui.activity.TrainPeopleManageActivity;
import com.tg.zhixinghui.activity.TrainScenePhotoActivity;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {
	/**
	 * Handle to the test server; tests seed or edit its rows before opening a screen and read them
	 * back after a submit.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
		// A new app process: Home fetches the version and the training types again.
		Constant.ischeckversion = false;
		// The camera intent's file:// output is scanned by the media provider (as in VisitTest).
	}

	/** Home's 培训 button opens the training list. */
	private Activity trainHome() {
		Activity home = TestApp.home();
		// The training button on Home; the list is taken as the activity Home starts next.
		TestApp.click(home, R.id.trainbtn);
		return TestApp.next(home);
	}

	/** Clicks the list row whose text shows `text`; returns the activity it started. */
	private Activity clickRow(Activity a, int listId, String text) {
		// Each row is built fresh with getView(i, null, lv) instead of read from the on-screen
		// children, so rows outside the visible area are searched too.
		ListView lv = (ListView) a.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (texts(row).contains(text)) {
				// The row position is also passed as the item id.
				lv.performItemClick(row, i, i);
				// Lets the work the click posted run before the started activity is taken.
				TestApp.idle();
				return TestApp.next(a);
			}
		}
		// The failure message lists every row's texts, separated by '|', so a missing row is easy
		// to diagnose.
		throw new AssertionError("no row shows " + text + " in " + rows(lv));
	}

	private static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			sb.append(texts(lv.getAdapter().getView(i, null, lv))).append('|');
		}
		return sb.toString();
	}

	/** The texts of the visible TextViews under v. */
	private static String texts(View v) {
		// A view that is not VISIBLE contributes nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// The trailing space keeps neighbouring views apart: a name view followed by a phone
			// view gives "name phone ", which is the form the people tests search for.
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static String text(Activity a, int id) {
		// The view must be a TextView; any other type fails with a ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void select(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		// Idling lets the spinner's selection listener run before the next step reads the form.
		TestApp.idle();
	}

	private static void writeJpeg(File f) throws Exception {
		// Creates the parent directories first, because the album or camera directory may not
		// exist yet in a fresh test run.
		f.getParentFile().mkdirs();
		// An 8x8 black image is enough for a file that is readable and not empty.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
	}

	/** Taps the gallery's add tile, writes a JPEG where the camera intent asks, and returns it. */
	private static void takePhoto(TrainScenePhotoActivity a) throws Exception {
		Gallery g = (Gallery) a.findViewById(R.id.photo_gallery);
		// The gallery's last tile is the add tile, so clicking count - 1 starts the camera.
		g.performItemClick(null, g.getAdapter().getCount() - 1, 0);
		// The camera intent was started for a result; its EXTRA_OUTPUT names the file the screen
		// expects to find afterwards.
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the JPEG at that path, standing in for the camera app.
		writeJpeg(new File(out.getPath()));
		// Returns RESULT_OK with an empty intent; the screen gets the photo from the file it
		// named, not from the result data.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		TestApp.idle();
	}

	/** A screen back in front after the one it opened finished. */
	private static void restart(Activity a) {
		// onRestart is called by reflection so that whatever the manage screen does when it comes
		// back to the front runs before the next step is clicked.
		ReflectionHelpers.callInstanceMethod(a, "onRestart");
		TestApp.idle();
	}

	/** The stored row of tid. */
	private static TrainListBean stored(Activity a, String tid) {
		// Linear scan over every stored row; returns null when tid is absent, which is how the
		// delete test checks removal.
		for (TrainListBean b : new TrainListServiceImpl(a).fetchAllDatas()) {
			if (tid.equals(b.getTid())) {
				return b;
			}
		}
		return null;
	}

	/** An unplanned training of type opeid stored as TrainAdd stores it, read back with its _id. */
	private static TrainListBean unplanned(Activity a, String tid, String opeid) {
		// Built with planInOrOut "1", ifupdate "1" and all four step flags "0", so the training
		// starts with no step done.
		TrainListBean b = new TrainListBean();
		b.setTid(tid);
		b.setPlanInOrOut("1");
		b.setIfupdate("1");
		b.setIsdonepeople("0");
		b.setIsdonephoto("0");
		b.setIsdonefeedback("0");
		b.setIsdonesubmit("0");
		b.setTrn_opeid(opeid);
		b.setTrn_opename("类型" + opeid);
		b.setTrn_tsid("1");
		b.setTrn_typeid("1");
		b.setCreatetime("2024-05-01 10:00:00");
		b.setTrain_date("2024-05-01");
		b.setAddress("上海市南京东路1号");
		b.setLecturer("陈老师");
		b.setTname("门店培训");
		b.setTcity("上海");
		// Inserts the bean and then returns the stored copy, not b itself.
		new TrainListServiceImpl(a).insertData(b);
		return stored(a, tid);
	}

	private static Intent with(Activity a, Class<?> c, java.io.Serializable bean) {
		Intent i = new Intent(a, c);
		// Every screen built from these intents reads its training from this extra key.
		i.putExtra("trainlistbean", bean);
		return i;
	}

	@Test
	public void listShowsTheUsersTrainingsAndDetailFetchesOne() {
		// Opens the list and reads every row; the assertions show that rows belonging to another
		// user are left out.
		Activity list = trainHome();
		String shown = rows((ListView) list.findViewById(R.id.train_listview));
		assertTrue(shown, shown.contains("平板业务培训") && shown.contains("顾客体验活动"));
		assertTrue("another user's training is not listed", !shown.contains("P2024003"));

		Activity detail = clickRow(list, R.id.train_listview, "P2024001");
		assertEquals("春季平板业务培训", text(detail, R.id.train_name));
		assertEquals("上海", text(detail, R.id.train_suoshufenqu));
		assertEquals("2小时", text(detail, R.id.train_shichang));
		// Opening the detail leaves the stored row's ifupdate at "1".
		assertEquals("1", stored(detail, "P2024001").getIfupdate());

		TestApp.click(detail, R.id.ditubtn);
		// No map app is installed under Robolectric, so the map button only shows this toast.
		assertEquals("未安装地图软件，仅支持高德、百度、谷歌地图。", TestApp.toast());
		TestApp.click(detail, R.id.phonebtn);
		// The phone button starts an ACTION_DIAL intent whose data is the training's tel: number.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13812345678", dial.getDataString());
	}

	@Test
	public void addedTrainingIsSavedWithTypeIdsThenDeleted() {
		// Without type 现场授课 (id 1), 视频授课 (id 2) is the授课类型 spinner's first choice.
		Map<String, String> ts1 = server.state().where("train_types", "type", "trn_tsid").get(0);
		server.state().rows("train_types").remove(ts1);
		Activity list = trainHome();
		TestApp.click(list, R.id.train_addbtn);
		TrainAddActivity add = (TrainAddActivity) TestApp.next(list);

		// Position 2 of the activity spinner becomes opeid "2" with its name, as the assertions on
		// the saved bean show.
		select(add, R.id.train_yewuhuodong, 2);
		// Position 1 is the first real choice; position 0 counts as nothing chosen, as
		// addChecksEmptyFieldsInOrder shows.
		select(add, R.id.train_shoukeleixing, 1);
		select(add, R.id.train_jiangshileixing, 1);
		TestApp.click(add, R.id.train_xgcp);
		AlertDialog products = ShadowAlertDialog.getLatestAlertDialog();
		ListView prodList = (ListView) shadowOf(products).getView();
		// Ticks the first product in the dialog's list; confirming with the positive button writes
		// the product's name into the field.
		View first = prodList.getAdapter().getView(0, null, prodList);
		((CheckBox) first.findViewById(R.id.prod_cb)).performClick();
		products.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertEquals("平板电脑A1", text(add, R.id.train_xgcp));
		TestApp.type(add, R.id.train_jiangshi, "陈老师");
		TestApp.type(add, R.id.train_chengshi, "上海");
		TestApp.type(add, R.id.train_didian, "上海市南京东路1号");
		TestApp.type(add, R.id.train_zhuti, "门店新品培训");
		TestApp.click(add, R.id.savebtn);
		assertEquals("保存成功", TestApp.toast());

		// The saved row's tid is read from the store because the add screen creates it.
		TrainListBean b = stored(add, new TrainListServiceImpl(add).fetchAllDatas().get(0).getTid());
		assertEquals("门店新品培训", b.getTname());
		assertEquals("2", b.getTrn_opeid());
		assertEquals("顾客体验活动", b.getTrn_opename());
		assertEquals("2", b.getTrn_tsid());
		assertEquals("视频授课", b.getTrn_tsname());
		// Products are stored as a JSON array of ids inside a CDATA wrapper, here the single id
		// "101".
		assertEquals("<![CDATA[ [\"101\"] ]]>", b.getProducts());

		// After a successful save the add screen starts the training list again.
		Activity home2 = TestApp.next(add);
		assertTrue(home2 instanceof TrainHomeActivity);
		// Unplanned trainings carry the "[计划外]" tag in their row, which is how this row is found.
		Activity detail = clickRow(home2, R.id.train_listview, "[计划外]");
		assertEquals("门店新品培训", text(detail, R.id.train_name));
		TestApp.click(detail, R.id.train_delbtn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除此项培训信息", shadowOf(confirm).getTitle());
		// Confirming the dialog deletes the training from the local store.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertEquals("删除成功", TestApp.toast());
		assertNull(stored(detail, b.getTid()));
	}

	@Test
	public void addChecksEmptyFieldsInOrder() {
		// Home runs first so the app's startup fetches complete before the add screen is built
		// directly.
		TestApp.home();
		TrainAddActivity add = Robolectric.buildActivity(TrainAddActivity.class).setup().get();
		TestApp.idle();
		String[] messages = { "请选择业务活动", "请授课类型活动", "请讲师类型活动", "请输入讲师姓名", "请输入培训城市",
				"请输入培训地点", "请输入培训主题" };
		// Each pass clicks save, expects message i, and then fills field i, so the next click
		// fails on the next field. For example, pass 0 expects the activity message and then
		// selects position 1. The topic (i = 6) is never filled.
		for (int i = 0; i < messages.length; i++) {
			TestApp.click(add, R.id.savebtn);
			assertEquals(messages[i], TestApp.toast());
			switch (i) {
			case 0: select(add, R.id.train_yewuhuodong, 1); break;
			case 1: select(add, R.id.train_shoukeleixing, 1); break;
			case 2: select(add, R.id.train_jiangshileixing, 1); break;
			case 3: TestApp.type(add, R.id.train_jiangshi, "陈老师"); break;
			case 4: TestApp.type(add, R.id.train_chengshi, "上海"); break;
			case 5: TestApp.type(add, R.id.train_didian, "上海市南京东路1号"); break;
			default: break;
			}
		}
		// Because the topic stays empty, even the last save is refused and nothing is stored.
		assertTrue(new TrainListServiceImpl(add).fetchAllDatas().isEmpty());
	}

	@Test
	public void plannedTrainingIsRunAndSubmittedIntoHistory() throws Exception {
		Activity list = trainHome();
		Activity detail = clickRow(list, R.id.train_listview, "P2024001");
		TestApp.click(detail, R.id.train_addbtn);
		TrainManageActivity manage = (TrainManageActivity) TestApp.next(detail);

		TestApp.click(manage, R.id.layout11);
		TrainPeopleManageActivity people = (TrainPeopleManageActivity) TestApp.next(manage);
		// The people screen lists the three learners the server holds for this training.
		String names = texts(people.findViewById(R.id.trainbook_lin_book));
		assertTrue(names, names.contains("张伟") && names.contains("李娜") && names.contains("王芳"));
		// Leaves the people screen by its back button; restart then brings the manage screen to
		// the front.
		TestApp.click(people, R.id.titleBack);
		restart(manage);

		TestApp.click(manage, R.id.layout12);
		TrainScenePhotoActivity photos = (TrainScenePhotoActivity) TestApp.next(manage);
		takePhoto(photos);
		Thread.sleep(1000); // photos are named by the second they are taken
		takePhoto(photos);
		// The photo screen's save is a temporary save only; the photos count towards the submit
		// check.
		TestApp.click(photos, R.id.savebtn);
		assertEquals("临时保存成功", TestApp.toast());
		restart(manage);

		TestApp.click(manage, R.id.layout13);
		TrainFeedbackActivity feedback = (TrainFeedbackActivity) TestApp.next(manage);
		// Picks one answer in each of the four radio groups.
		for (int id : new int[] { R.id.radioGroupButton10, R.id.radioGroupButton21, R.id.radioGroupButton32,
				R.id.radioGroupButton40 }) {
			((RadioButton) feedback.findViewById(id)).performClick();
		}
		TestApp.type(feedback, R.id.moreadvice, "讲解清楚");
		TestApp.click(feedback, R.id.savebtn);
		assertEquals("保存成功!", TestApp.toast());
		restart(manage);

		TestApp.click(manage, R.id.layout14);
		// Submit succeeds only once the people, photo and feedback steps have all been done above.
		assertEquals("提交成功", TestApp.toast());
		TrainListBean b = stored(manage, "P2024001");
		// The local row is marked submitted and keeps the realid that the server returned.
		assertEquals("1", b.getIsdonesubmit());
		// The planned training leaves the server's "trainings" table.
		assertNull(server.state().find("trainings", "tid", "P2024001"));
		// Reappears as a "train_data" history row keyed by that realid.
		Map<String, String> h = server.state().find("train_data", "id", b.getRealid());
		assertEquals("P2024001", h.get("tid"));
		// number is the learner count, three.
		assertEquals("3", h.get("number"));
		assertEquals("0", h.get("kecheng"));
		// The two photos are sent as one ';'-separated list.
		assertEquals(2, h.get("images").split(";").length);
		// Products are sent as their names joined by commas.
		assertEquals("平板电脑A1,智能手机S8", h.get("products"));
	}

	@Test
	public void historyListsSubmittedTrainingsWithPeopleAndPhotos() {
		// a learner whose feedback was given in part
		server.state().find("train_learners", "name", "吴敏").put("f1", "S9");
		Activity list = trainHome();
		TestApp.click(list, R.id.train_historybtn);
		Activity history = TestApp.next(list);
		Activity detail = clickRow(history, R.id.train_listview, "9001");
		assertTrue(detail instanceof TrainHistoryDetailActivity);
		assertEquals("四月顾客体验活动", text(detail, R.id.train_name));
		assertEquals("智能手机S8", text(detail, R.id.train_xiangguanchanpin));

		TestApp.click(detail, R.id.train_peoplesee);
		Intent seeIntent = shadowOf(detail).peekNextStartedActivity();
		// The people screen receives the training type as the "traintype" extra.
		assertEquals("2", seeIntent.getStringExtra("traintype"));
		TrainHistoryPeopleSeeActivity see = (TrainHistoryPeopleSeeActivity) TestApp.next(detail);
		String names = texts(see.findViewById(R.id.trainbook_lin_book));
		assertTrue(names, names.contains("周杰 13600001111") && names.contains("吴敏 13600002222"));
		// Tapping a person row opens a dialog with that person's feedback.
		row(see, "周杰").performClick();
		View fb = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("S8", ((TextView) fb.findViewById(R.id.jixing)).getText().toString());
		assertEquals("有购买意向", ((TextView) fb.findViewById(R.id.shangji)).getText().toString());

		TestApp.click(detail, R.id.train_scenesee);
		Intent pics = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowBigPicNetActivity.class.getName(), pics.getComponent().getClassName());
		// The picture viewer receives its URL list as a serializable extra; the cast is unchecked.
		List<String> urls = (List<String>) pics.getSerializableExtra("list");
		assertEquals(2, urls.size());
		// The URLs point at the local test server and end in the photo's file name.
		assertTrue(urls.get(0), urls.get(0).startsWith("http://127.0.0.1:") && urls.get(0).endsWith("20240420163000.jpg"));
		// The server really holds a non-empty file at that path.
		assertTrue(server.state().file("train/9001/20240420163000.jpg").length > 0);
	}

	@Test
	public void peopleAddChecksNameAndMobileNumber() {
		Activity home = TestApp.home();
		// The training is stored with opeid "1", and the people screen is built directly with it.
		TrainListBean b = unplanned(home, "20240501100000", "1");
		TrainPeopleManageActivity people = Robolectric
				.buildActivity(TrainPeopleManageActivity.class, with(home, TrainPeopleManageActivity.class, b)).setup().get();
		TestApp.click(people, R.id.ib_add);
		View form = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		form.findViewById(R.id.add).performClick();
		// An empty name is rejected first.
		assertEquals("用户名不能为空", TestApp.toast());
		((TextView) form.findViewById(R.id.name)).setText("赵敏");
		((TextView) form.findViewById(R.id.phone)).setText("1391234567");
		form.findViewById(R.id.add).performClick();
		assertEquals("请输入正确的手机号码", TestApp.toast());
		((TextView) form.findViewById(R.id.phone)).setText("13912345678");
		form.findViewById(R.id.add).performClick();
		TestApp.idle();
		// Exactly one person is stored for the training, and the screen lists them as "name
		// phone".
		assertEquals(1, new TrainPeopleServiceImpl(people).fetchPeopleByTid(b.getTid()).size());
		assertTrue(texts(people.findViewById(R.id.trainbook_lin_book)).contains("赵敏 13912345678"));
	}

	/** The person row (homelayout) of a people screen that shows name. */
	private static View row(Activity a, String name) {
		// Searches the person rows by their visible text and returns the row's homelayout child,
		// the view that takes the tap.
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.trainbook_lin_book);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).contains(name)) {
				return rows.getChildAt(i).findViewById(R.id.homelayout);
			}
		}
		throw new AssertionError("no row shows " + name);
	}

	@Test
	public void typeTwoFeedbackIsGivenPerPerson() {
		Activity home = TestApp.home();
		// With opeid "2", the feedback step opens the per-person TrainPeopleFeedbackActivity
		// instead of the TrainFeedbackActivity used in the planned test.
		TrainListBean b = unplanned(home, "20240501080000", "2");
		TrainPeopleBean p = new TrainPeopleBean();
		p.setTid(b.getTid());
		p.setName("赵敏");
		p.setAbc("Z");
		p.setPhononum("13912345678");
		// The person is stored as signed in, with no feedback yet.
		p.setIssign("1");
		p.setIssubmitfeedback("0");
		new TrainPeopleServiceImpl(home).insertData(p);
		TrainManageActivity m = Robolectric.buildActivity(TrainManageActivity.class,
				with(home, TrainManageActivity.class, b)).setup().get();
		TestApp.click(m, R.id.layout13);
		Activity feedback = TestApp.next(m);
		assertTrue(feedback instanceof TrainPeopleFeedbackActivity);
		row(feedback, "赵敏").performClick();
		View form = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		form.findViewById(R.id.add).performClick();
		// An empty model field is rejected first.
		assertEquals("体验机型不能为空", TestApp.toast());
		((TextView) form.findViewById(R.id.jixing)).setText("S8");
		((TextView) form.findViewById(R.id.xilie)).setText("S系列");
		((TextView) form.findViewById(R.id.yijian)).setText("拍照清晰");
		((TextView) form.findViewById(R.id.shangji)).setText("有购买意向");
		form.findViewById(R.id.add).performClick();
		// Saving sets the person's issubmitfeedback to "1".
		assertEquals("1", new TrainPeopleServiceImpl(home).fetchPeopleByTid(b.getTid()).get(0).getIssubmitfeedback());
		// With the only person done, the training's isdonefeedback becomes "1" as well.
		assertEquals("1", stored(home, b.getTid()).getIsdonefeedback());
	}

	/** A manage screen for a stored unplanned training with people done and photos of these stamps. */
	private TrainManageActivity manageWithPhotos(Activity home, String tid, String opeid, String... stamps)
			throws Exception {
		// Writes one JPEG per stamp into the album directory and records the names as
		// "a.jpg;b.jpg" with the album path. The first three step flags are set to "1" and the row
		// is updated, so only the submit checks remain.
		TrainListBean b = unplanned(home, tid, opeid);
		StringBuilder names = new StringBuilder();
		for (String s : stamps) {
			writeJpeg(new File(PictureUtilZ.getAlbumDir(), s + ".jpg"));
			// The separator goes only between names, so one stamp gives "a.jpg" with no ';'.
			names.append(names.length() > 0 ? ";" : "").append(s).append(".jpg");
		}
		b.setIsdonepeople("1");
		b.setIsdonephoto("1");
		b.setIsdonefeedback("1");
		b.setPhoto_name(names.toString());
		b.setPhoto_path(PictureUtilZ.getAlbumDir().getAbsolutePath());
		new TrainListServiceImpl(home).updateDate(b);
		return Robolectric.buildActivity(TrainManageActivity.class, with(home, TrainManageActivity.class, b)).setup()
				.get();
	}

	@Test
	public void submitNeedsEveryStepAndTwoPhotos() throws Exception {
		Activity home = TestApp.home();
		TrainListBean fresh = unplanned(home, "20240501090000", "1");
		TrainManageActivity m = Robolectric.buildActivity(TrainManageActivity.class,
				with(home, TrainManageActivity.class, fresh)).setup().get();
		// A fresh training has every step flag "0", so submit is refused before any photo is
		// counted.
		TestApp.click(m, R.id.layout14);
		assertEquals("存在未完成的步骤,不能提交数据.", TestApp.toast());

		// All steps are done but there is a single photo, so the photo count check fails.
		m = manageWithPhotos(home, "20240501091000", "1", "20240501091000");
		TestApp.click(m, R.id.layout14);
		assertEquals("照片拍摄不足两张，请继续拍摄", TestApp.toast());
		// The server still has only the one row it started with, so neither refused attempt
		// reached it.
		assertTrue(server.state().rows("train_data").size() == 1);
	}

	@Test
	public void photoIntervalIsCheckedPerActivityType() throws Exception {
		Activity home = TestApp.home();
		// Per activity type, a second photo that falls just short of the required gap: type 2 is
		// 14 minutes after the first (limit 15), type 3 is 59 minutes (limit 1 hour), type 5 is 2
		// hours 59 minutes (limit 3 hours), and type 1 is 29 minutes (limit 0.5 hours).
		String[][] shortOnes = { { "2", "20240501101400", "照片拍摄间隔不足15分钟，请在培训结束后重新拍摄一张照片" },
				{ "3", "20240501105900", "照片拍摄间隔不足1小时，请在培训结束后重新拍摄一张照片" },
				{ "5", "20240501125900", "照片拍摄间隔不足3小时，请在培训结束后重新拍摄一张照片" },
				{ "1", "20240501102900", "照片拍摄间隔不足0.5小时，请在培训结束后重新拍摄一张照片" } };
		for (int i = 0; i < shortOnes.length; i++) {
			// The tids differ in their last digit i, so each pass stores a separate training.
			TrainManageActivity m = manageWithPhotos(home, "2024050110000" + i, shortOnes[i][0], "20240501100000",
					shortOnes[i][1]);
			TestApp.click(m, R.id.layout14);
			assertEquals(shortOnes[i][2], TestApp.toast());
		}
		// Type 2 at its 15 minutes, and type 4 with no interval, are sent.
		TrainManageActivity m = manageWithPhotos(home, "20240501110000", "2", "20240501110000", "20240501111500");
		TestApp.click(m, R.id.layout14);
		assertEquals("提交成功", TestApp.toast());
		m = manageWithPhotos(home, "20240501120000", "4", "20240501120000", "20240501120001");
		TestApp.click(m, R.id.layout14);
		assertEquals("提交成功", TestApp.toast());
		// Three rows: the one the server started with plus the two successful submits above.
		assertEquals(3, server.state().rows("train_data").size());
	}
}
