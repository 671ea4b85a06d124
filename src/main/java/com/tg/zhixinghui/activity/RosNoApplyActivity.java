/*
 * Shows a fixed page from the activity_ros_noapply layout whose only actions close it: both the
 * page's but_back button and the title bar's back button call finish.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;

public class RosNoApplyActivity extends BaseActivity {

	private Button but_back;

	private ImageButton button_titleBack, refushbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		createNavMenu();
		// init must run before ButtonListen, which sets a listener on but_back and would otherwise
		// hit a null field.
		init();
		ButtonListen();

	}

	private void ButtonListen() {
		but_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void init() {

		but_back = (Button) findViewById(R.id.but_back);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_noapply;
	}

	@Override
	protected String getPageTitle() {
		return "销量上报";
	}
}
