/*
 * Drives the login screen under Robolectric against the server that TestApp.server() prepares
 * before each test. It covers the form, a good and a bad password, blank fields, a second launch
 * with a stored user, a return from Home, and a request signed with a wrong app key. A good login
 * is checked by its toast, by the next activity, and by reading the local user table through
 * UserBeanManager.
 */
package com.tg.zhixinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tg.zhixinghui.activity.HomeActivity;
import com.tg.zhixinghui.activity.LoginActivity;
import com.tg.zhixinghui.base.Constant;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		// The tests below rely on this server accepting TestApp.USER with TestApp.PASSWORD.
		TestApp.server();
	}

	@Test
	public void launcherShowsLoginForm() {
		LoginActivity a = TestApp.launch();
		assertTrue(a.findViewById(R.id.login_name) instanceof EditText);
		assertTrue(a.findViewById(R.id.login_pwd) instanceof EditText);
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_loginBtn).getVisibility());
	}

	@Test
	public void rightPasswordStoresUserAndOpensHome() {
		LoginActivity a = TestApp.login(TestApp.USER, TestApp.PASSWORD);
		assertEquals("登录成功！", TestApp.toast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The table is opened for the read and closed after it; one row with userid 1001 shows
		// that the login stored exactly this user.
		UserBeanManager m = new UserBeanManager(a);
		m.openDataBase();
		List<UserBean> users = m.fetchAllDatas();
		m.closeDataBase();
		assertEquals(1, users.size());
		assertEquals("1001", users.get(0).getUserid());
		assertEquals("Y", users.get(0).getTkd_spedd());
	}

	@Test
	public void wrongPasswordIsRefusedWithServerMessage() {
		LoginActivity a = TestApp.login(TestApp.USER, "wrong");
		assertEquals("登录失败！用户名或密码错误", TestApp.toast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreAskedFor() {
		// A blank user name is asked for first; the second call passes a single space as password,
		// which still counts as missing.
		TestApp.login("", TestApp.PASSWORD);
		assertEquals("请输入用户名！", TestApp.toast());
		TestApp.login(TestApp.USER, " ");
		assertEquals("请输入密码！", TestApp.toast());
	}

	@Test
	public void startedAgainWithStoredUserGoesToHome() {
		// The first login leaves the user row stored, so a fresh LoginActivity forwards straight
		// to Home.
		TestApp.login(TestApp.USER, TestApp.PASSWORD);
		LoginActivity again = TestApp.launch();
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backFromHomeToLoginDoesNotCrash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
		TestApp.type(login.get(), R.id.login_name, TestApp.USER);
		TestApp.type(login.get(), R.id.login_pwd, TestApp.PASSWORD);
		TestApp.click(login.get(), R.id.login_loginBtn);
		// Pause and stop login as when Home covers it, finish Home, then restart and resume login;
		// the form must come back usable.
		login.pause().stop();
		TestApp.next(login.get()).finish();
		login.restart().resume();
		assertEquals(View.VISIBLE, login.get().findViewById(R.id.login_loginBtn).getVisibility());
	}

	@Test
	public void requestWithBadSignIsRefused() {
		String key = Constant.ZXH_app_key;
		// Constant.ZXH_app_key is static and shared by all tests, so the finally block restores it
		// even when the assertion fails.
		Constant.ZXH_app_key = "NOT_THE_KEY";
		try {
			TestApp.login(TestApp.USER, TestApp.PASSWORD);
			assertEquals("登录失败！签名错误", TestApp.toast());
		} finally {
			Constant.ZXH_app_key = key;
		}
	}
}
