/*
 * Shows the current user's profile (role, area, real name and username) on a page that has a
 * navigation menu. The data comes from the first row returned by the local user database. The back
 * button closes the page.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;

import java.util.List;

public class CenterActivity extends BaseActivity {

	private ImageButton button_titleBack;
	private TextView rolename;
	private TextView areaname;
	private TextView glorylevel;
	private TextView username;
	/**
	 * The manager is built when the field is initialised and is bound to this activity.
	 */
	private UserBeanManager ubm = new UserBeanManager(CenterActivity.this);
	private int width;
	private int height;
	private LinearLayout layout;
	private ImageButton refushbtn;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		
		refushbtn=(ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// The screen size is read here and used only to compute layoutheight.
		height = dm.heightPixels;
		layout = (LinearLayout) findViewById(R.id.layout);
		
		int layoutheight = height/3;
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,layoutheight);
		
		init();
	}
	
	public void init()
	{
		rolename=(TextView) findViewById(R.id.rolename);
		areaname=(TextView) findViewById(R.id.areaname);
		glorylevel=(TextView) findViewById(R.id.glorylevel);
		username=(TextView) findViewById(R.id.username);
		
		ubm.openDataBase();
		List<UserBean> listUb = ubm.fetchAllDatas();
		// Only the first stored user is shown; a null list and an empty list both lead to the
		// blank branch.
		UserBean ub = (listUb == null || listUb.isEmpty()) ? null : listUb.get(0);
		if(ub == null)
		{
			// With no stored user every field is cleared, so the labels are not shown either.
			rolename.setText("");
			areaname.setText("");
			glorylevel.setText("");
			username.setText("");
		}
		else
		{
			rolename.setText("角色 ： " + ub.getRolename());
			areaname.setText("分区 ： " + ub.getAreaname());
			// The glorylevel view shows the user's real name, under the label meaning "name".
			glorylevel.setText("姓名 ： " + ub.getRealname());
			username.setText(ub.getUsername());
		}
		
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getViewId() {
		// This hook and getPageTitle override BaseActivity and supply this page's layout and
		// title.
		return R.layout.activity_center;
	}

	@Override
	protected String getPageTitle() {
		return "个人中心";
	}

}
