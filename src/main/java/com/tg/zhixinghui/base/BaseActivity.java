/*
 * Supplies a shared base for pages with a title bar and a three-tab bottom bar. onCreate registers
 * each instance with Exit and sets mExecutionOnCreate. createNavMenu() must run after the layout
 * is set through setContentView(), because it finds views with findViewById; it binds the
 * bottom-bar views, attaches the tab listeners and highlights the tab that matches getViewId(). A
 * tab click clears every highlight and starts the target page while this one stays open, so
 * onRestart re-applies the highlight on return. Any touch-down also hides the soft keyboard.
 */
package com.tg.zhixinghui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.activity.CenterActivity;
import com.tg.zhixinghui.activity.HomeActivity;
import com.tg.zhixinghui.activity.SettingActivity;
import com.tg.zhixinghui.utils.DesUtil;
import com.tg.zhixinghui.utils.Exit;

public abstract class BaseActivity extends Activity {
	private ImageView img_home,img_center,img_setting;
	public TextView home_bottom_style_tv,home_bottom_show_tv,home_bottom_shopping_tv;
	InputMethodManager imm;
	private LinearLayout shopping_img_bn_layout,style_img_bn_layout,show_img_bn_layout;
	//是否执行了OnCreate方法
	public boolean mExecutionOnCreate = false;
	/**
	 * 实例化Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Exit.getInstance().addActivity(this);
		// Nothing here resets the flag, so it stays true for the life of the instance.
		mExecutionOnCreate = true;
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The bottom-bar fields are assigned only in the base createNavMenu; a page whose own
		// createNavMenu leaves them unset (the login page) has no tab to re-apply. Every tab
		// click resets all three tabs to normal and starts a new activity without finishing this
		// one, so returning here has to re-apply this page's highlight.
		if (style_img_bn_layout == null) {
			return;
		}
		// This mapping repeats the switch in createNavMenu, so the two must change together when a
		// tab or layout is added.
		switch (getViewId()) {
		case R.layout.activity_home:
			style_img_bn_layout.setSelected(true);
			img_home.setBackgroundResource(R.drawable.home_pressed);
			home_bottom_style_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.layout.activity_center:
			shopping_img_bn_layout.setSelected(true);
			img_center.setBackgroundResource(R.drawable.user_pressed);
			home_bottom_show_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.layout.activity_setting:
			show_img_bn_layout.setSelected(true);
			img_setting.setBackgroundResource(R.drawable.settingspressed);
			home_bottom_shopping_tv.setTextColor(getResources().getColor(R.color.red));													
			break;
		case R.layout.activity_aboutapp:
			show_img_bn_layout.setSelected(true);
			img_setting.setBackgroundResource(R.drawable.settingspressed);
			home_bottom_shopping_tv.setTextColor(getResources().getColor(R.color.red));
			break;

		default:
			style_img_bn_layout.setSelected(true);
			img_home.setBackgroundResource(R.drawable.home_pressed);
			home_bottom_style_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before any view sees the touch, so a tap anywhere, even on another input field,
		// first hides the keyboard of the focused view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		    if (getCurrentFocus() != null &&
		        getCurrentFocus().getWindowToken() != null) {
		    	// The InputMethodManager is fetched on first need and cached in imm for later
		    	// touches.
		    	if(imm==null){
		    		imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	}
		        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		        InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}
		// The event is always passed on, so normal touch handling is unchanged.
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 获取Activity对应的内容视图
	 */
	protected abstract int getViewId();

	/**
	 * 用于刷新的回调方法，和onCreate()方法作区分
	 */
	public void onRefresh() {
		
	}
	/**
	 * 返回标题
	 */
	protected abstract String getPageTitle();

	/**
	 * 带参数跳转</br>
	 * Intent intent = newIntent();</br>
	 * intent.putExtra("Type", project);</br>
	 * startActivity(intent);</br>
	 * finish();
	 */
	protected Intent newIntent() {
		// The Intent has no target component; the caller must set a class or action before
		// starting it.
		Intent intent = new Intent();
		return intent;
	}

	/**
	 * 设置内容视图
	 */
	protected void setContentView() {
		setContentView(getViewId());
	}

	/**
	 * 设置页面标题
	 */
	public void setTitle(String title) {
		// A String argument resolves to this overload rather than Activity's
		// setTitle(CharSequence), so it changes the in-layout title view and not the window title;
		// a layout without title_TextView is left unchanged.
		TextView tv = (TextView) findViewById(R.id.title_TextView);
		if (tv != null)
			tv.setText(title);
	}

	/**
	 * 创建菜单
	 */
	protected void createNavMenu() {
		TextView tv = (TextView) findViewById(R.id.title_TextView);
		if (tv != null)
			tv.setText(getPageTitle());

		// The text fields map to the tabs as style to home, show to center and shopping to
		// settings.
		home_bottom_style_tv= (TextView) findViewById(R.id.home_bottom_home_tv);
		home_bottom_show_tv = (TextView) findViewById(R.id.home_bottom_center_tv);
		home_bottom_shopping_tv = (TextView) findViewById(R.id.home_bottom_setting_tv);

		// These lookups are used at once, so a layout without any of the bottom-bar ids makes this
		// method throw a NullPointerException. The style layout opens HomeActivity, shopping opens
		// CenterActivity and show opens SettingActivity.
		style_img_bn_layout= (LinearLayout) findViewById(R.id.bottom_cinema_layout_ly);
		style_img_bn_layout.setOnClickListener(clickListener_cinema);

		shopping_img_bn_layout = (LinearLayout) findViewById(R.id.bottom_promotion_layout_ly);
		shopping_img_bn_layout.setOnClickListener(clickListener_promotion);

		show_img_bn_layout = (LinearLayout) findViewById(R.id.bottom_center_layout_ly);
		show_img_bn_layout.setOnClickListener(clickListener_center);

		img_home = (ImageView) findViewById(R.id.bottom_cinema);
		img_center = (ImageView) findViewById(R.id.bottom_promotion);
		img_setting = (ImageView) findViewById(R.id.bottom_center);

		// For example, activity_center selects shopping_img_bn_layout, sets user_pressed and turns
		// the center text red.
		switch (getViewId()) {
		case R.layout.activity_home:
			style_img_bn_layout.setSelected(true);
			img_home.setBackgroundResource(R.drawable.home_pressed);
			home_bottom_style_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.layout.activity_center:
			shopping_img_bn_layout.setSelected(true);
			img_center.setBackgroundResource(R.drawable.user_pressed);
			home_bottom_show_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		case R.layout.activity_setting:
			show_img_bn_layout.setSelected(true);
			img_setting.setBackgroundResource(R.drawable.settingspressed);
			home_bottom_shopping_tv.setTextColor(getResources().getColor(R.color.red));													
			break;
		// The about page highlights the settings tab, the same as activity_setting.
		case R.layout.activity_aboutapp:
			show_img_bn_layout.setSelected(true);
			img_setting.setBackgroundResource(R.drawable.settingspressed);
			home_bottom_shopping_tv.setTextColor(getResources().getColor(R.color.red));													
			break;

		// Any other layout falls back to the home tab.
		default:
			style_img_bn_layout.setSelected(true);
			img_home.setBackgroundResource(R.drawable.home_pressed);
			home_bottom_style_tv.setTextColor(getResources().getColor(R.color.red));
			break;
		}
	}

	/**
	 * The listeners are created with the instance, but the views they touch are assigned in
	 * createNavMenu, where the listeners are also attached, so a click finds those fields set.
	 */
	private View.OnClickListener clickListener_cinema=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing happens unless DesUtil.IsNormalOperation() returns true; only then are all
			// three tabs reset to their normal icon and black text.
			if (DesUtil.IsNormalOperation()) {
				img_home.setBackgroundResource(R.drawable.home_normal);
				img_center.setBackgroundResource(R.drawable.user_normal);
				img_setting.setBackgroundResource(R.drawable.settingsnormal);
				home_bottom_style_tv.setTextColor(Color.BLACK);
				home_bottom_show_tv.setTextColor(Color.BLACK);
				home_bottom_shopping_tv.setTextColor(Color.BLACK);
				Intent intent=new Intent();
				// Only the home tab passes the "filmid" extra, which is the string "false".
				intent.putExtra("filmid", "false");
				intent.setClass(BaseActivity.this, HomeActivity.class);
				// This activity is not finished, so it stays under the new page and comes back
				// through onRestart.
				startActivity(intent);
			}
		}
	};
	private View.OnClickListener clickListener_promotion=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (DesUtil.IsNormalOperation()) {
				img_home.setBackgroundResource(R.drawable.home_normal);
				img_center.setBackgroundResource(R.drawable.user_normal);
				img_setting.setBackgroundResource(R.drawable.settingsnormal);
				home_bottom_style_tv.setTextColor(Color.BLACK);
				home_bottom_show_tv.setTextColor(Color.BLACK);
				home_bottom_shopping_tv.setTextColor(Color.BLACK);
				Intent intent=new Intent();
				intent.setClass(BaseActivity.this, CenterActivity.class);
				startActivity(intent);
			}
		}
	};
	private View.OnClickListener clickListener_center=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (DesUtil.IsNormalOperation()) {
				img_home.setBackgroundResource(R.drawable.home_normal);
				img_center.setBackgroundResource(R.drawable.user_normal);
				img_setting.setBackgroundResource(R.drawable.settingsnormal);
				home_bottom_style_tv.setTextColor(Color.BLACK);
				home_bottom_show_tv.setTextColor(Color.BLACK);
				home_bottom_shopping_tv.setTextColor(Color.BLACK);
				Intent intent=new Intent();
				intent.setClass(BaseActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		}
	};
}
