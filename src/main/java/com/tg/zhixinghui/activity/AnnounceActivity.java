/*
 * Shows the announcement screen. The base class gets its layout and title from getViewId and
 * getPageTitle, the right-hand title button shows the app logo, and the back button only closes
 * the activity.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;

/**
 * 公告界面
 */
public class AnnounceActivity extends BaseActivity {

  private ImageButton button_titleBack,refushbtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    createNavMenu();
    
    button_titleBack = (ImageButton) findViewById(R.id.titleBack);
    refushbtn = (ImageButton) findViewById(R.id.refushbtn);
    // This title-bar button only shows the zxhlogo image; no click handler is attached to it.
    refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));

    button_titleBack.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View arg0) {
        AnnounceActivity.this.finish();
      }
    });
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_gonggao;
  }

  @Override
  protected String getPageTitle() {
    return "公告";
  }

}
