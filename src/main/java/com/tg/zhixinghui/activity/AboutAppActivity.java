/*
 * Shows a static about page: once the base-class setup in onCreate has run, init wires the title
 * back button to close the screen and puts the logo image on refushbtn.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;

/**
 * 关于知行汇界面
 */
public class AboutAppActivity extends BaseActivity {

	private ImageButton button_titleBack;
	private ImageButton refushbtn;// 刷新图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		init();
	}

	public void init() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		// refushbtn only shows the logo here; no click listener is set on it.
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getViewId() {
		// Layout resource and title text for this page are handed to the base class through these
		// two overrides.
		return R.layout.activity_aboutapp;
	}

	@Override
	protected String getPageTitle() {
		return "关于知行汇";
	}
}
