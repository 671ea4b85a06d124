package com.tg.zhixinghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaverio.base.android.net.TqNetRequestTask;
import com.tg.zhixinghui.activity.LoginActivity;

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
}
