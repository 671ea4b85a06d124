package com.tg.zhixinghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here (README): starts the replacement server,
 * launches the launcher activity from the manifest and saves a screenshot of each screen it
 * shows under target/screenshots/. With -Dstart.user and -Dstart.password it types them into
 * the login form and clicks 登录, then shows the screen that opens; -Dstart.clicks=id,id,… then
 * clicks those views (by their R.id names) one after the other, following each screen opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		TestApp.server();
		Activity login = TestApp.launch();
		shot(login);
		String user = System.getProperty("start.user");
		if (user != null) {
			TestApp.type(login, R.id.login_name, user);
			TestApp.type(login, R.id.login_pwd, System.getProperty("start.password", ""));
			TestApp.click(login, R.id.login_loginBtn);
			System.out.println("Toast: " + TestApp.toast());
			Activity screen = TestApp.next(login);
			shot(screen);
			for (String id : System.getProperty("start.clicks", "").split(",")) {
				if (id.length() == 0) {
					continue;
				}
				int toasts = ShadowToast.shownToastCount();
				TestApp.click(screen, screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
				System.out.println("Clicked " + id + (ShadowToast.shownToastCount() > toasts ? ", toast: " + TestApp.toast() : ""));
				if (shadowOf(screen).peekNextStartedActivity() != null) {
					screen = TestApp.next(screen);
				}
				shot(screen);
			}
		}
	}

	private static void shot(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File("target/screenshots", a.getClass().getSimpleName() + ".png");
		out.getParentFile().mkdirs();
		FileOutputStream f = new FileOutputStream(out);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
		f.close();
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}
}
