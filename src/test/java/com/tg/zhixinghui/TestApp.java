package com.tg.zhixinghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.quaverio.base.android.net.TqNetRequestTask;
import com.tg.zhixinghui.activity.LoginActivity;

import java.io.File;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * Test support: the replacement server from stubs/ in-process on a free port, the app pointed at
 * it by the system properties TqNetRequestTask reads, and the app's AsyncTasks run in place so a
 * click is followed by its answer once the main looper idles.
 */
public class TestApp {
	public static final String USER = "zhangsan";
	public static final String PASSWORD = "123456";
	private static ReplacementServer server;

	/** Starts the server once, seeds its state afresh, and points the app at it. */
	public static ReplacementServer server() throws Exception {
		if (server == null) {
			server = new ReplacementServer();
			int port = server.start(0);
			System.setProperty("zxh.base_url", "http://127.0.0.1:" + port + ReplacementServer.XML_PATH);
			System.setProperty("zxh.base_url_zxh", "http://127.0.0.1:" + port + ReplacementServer.JSON_PATH);
		} else {
			server.reset();
		}
		TqNetRequestTask.BASE_URL = System.getProperty("zxh.base_url");
		TqNetRequestTask.BASE_URL_ZXH = System.getProperty("zxh.base_url_zxh");
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		return server;
	}

	/** Runs what the main looper holds. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher activity, started from the launcher intent, as the app's host starts it. */
	public static LoginActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		LoginActivity a = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		idle();
		return a;
	}

	/** Types user and password into the login screen and clicks 登录; returns the login screen. */
	public static LoginActivity login(String user, String password) {
		LoginActivity a = launch();
		type(a, R.id.login_name, user);
		type(a, R.id.login_pwd, password);
		click(a, R.id.login_loginBtn);
		return a;
	}

	/** Logs the seeded user in and returns the Home screen that opens. */
	public static Activity home() {
		return next(login(USER, PASSWORD));
	}

	/** Starts the activity that `from` asked for last, as the system would, and returns it. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
		}
		Activity a;
		try {
			a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		idle();
		return a;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The device's media provider, as far as the camera intent needs it: the app targets SDK 22, so
	 * starting ACTION_IMAGE_CAPTURE with a file:// output has the system scan that file
	 * (MediaStore.scanFile); the answer here names the same file.
	 */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
