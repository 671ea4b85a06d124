/*
 * Shows one announcement passed in the "bean" extra: its title and open time go into text views,
 * and its external URL loads in a WebView with JavaScript enabled. Both the title-bar back button
 * and the hardware back key start a new NoticeActivity and close this screen, so the list is
 * rebuilt with fresh read marks.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tq.zhixinghui.bean.Announcement;

/**
 * 公告详情
 * */
public class NoticeDetailActivity extends BaseActivity {
	TextView notice_textview;
	/**
	 * Holds the "task" extra; NoticeActivity passes "true".
	 */
	private String istask = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		Bundle bunde = getIntent().getExtras();		
		// Requires extras carrying a Serializable Announcement under "bean".
		Announcement ann = (Announcement) bunde.getSerializable("bean");
		istask= bunde.getString("task");
		notice_textview = (TextView) super.findViewById(R.id.notice_title);
		notice_textview.setText(ann.getTitle());
		// The same field is reused for the time view once the title is set.
		notice_textview = (TextView) super.findViewById(R.id.notice_time);
		notice_textview.setText(ann.getOpenTime());

		WebView myWebView = (WebView) findViewById(R.id.notice_detail_webview);
		WebSettings websett = myWebView.getSettings();
		websett.setJavaScriptEnabled(true);
		myWebView.loadUrl(ann.getExternalUrl());
		//单页面返回
		ImageButton backButton = (ImageButton) findViewById(R.id.titleBack);
		
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NoticeDetailActivity.this, NoticeActivity.class);
				startActivity(intent);
				NoticeDetailActivity.this.finish();
			}
		});
		ImageButton refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
	}

	/**
	 * Only the first back event acts, so repeats from a held key skip the relaunch; the event is
	 * still passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断用户按下的是否为返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 返回键的逻辑
			Intent intent = new Intent();
			intent.setClass(this, NoticeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_notice_detail;
	}

	@Override
	protected String getPageTitle() {
		return "公告详情";
	}

}
