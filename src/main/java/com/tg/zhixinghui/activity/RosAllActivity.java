/*
 * Offers three entry buttons (apply, reception and leave), each enabled by a flag on the first
 * stored user. onCreate finds the views, init looks up the buttons and info panel, initUser reads
 * the flags to set each button's background and gate flag, and then the listeners are attached.
 * init must run before initUser because initUser changes the views that init finds. A disabled
 * button stays clickable, but its click does nothing.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;

public class RosAllActivity extends BaseActivity
{
	private ImageButton button_titleBack;
	private Button but_sail;
	private Button but_rcd;
	private Button but_leave;
	/**
	 * Gate flags set by initUser; a click starts its screen only when its flag is true.
	 */
	private Boolean isSail = false;
	private Boolean isRcd = false;
	private Boolean isLeave = false;
	private LinearLayout info;
	private ImageButton refushbtn;
	private UserBeanManager ubm = new UserBeanManager(this); // 用户表的管理
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		// 控件的初始化
		init();
		initUser();
		// 监听事件
		ButtonListen();

	}

	private void initUser()
	{
		// 从用户表取一条数据
		ubm.openDataBase();
		// Expects at least one user row, since get(0) is taken with no size check.
		UserBean ub = ubm.fetchAllDatas().get(0);
		// Only exactly "Y" enables reception and leave; any other value greys both buttons and
		// shows the info panel.
		if(!ub.getTkd_gendd().equals("Y"))
		{
			info.setVisibility(View.VISIBLE);
			but_rcd.setBackground(getResources().getDrawable(R.drawable.huiseanniu));
			but_leave.setBackground(getResources().getDrawable(R.drawable.huiseanniu));
			isRcd = false;
			isLeave = false;
		}else
		{
			info.setVisibility(View.INVISIBLE);
			but_rcd.setBackground(getResources().getDrawable(R.drawable.checkshopbtn));
			but_leave.setBackground(getResources().getDrawable(R.drawable.checkshopbtn));
			isRcd = true;
			isLeave = true;
		}
		
		// The Tkd_spedd flag alone gates the apply button, independent of the other two.
		if(!ub.getTkd_spedd().equals("Y"))
		{
			but_sail.setBackground(getResources().getDrawable(R.drawable.huiseanniu));
			isSail = false;
		}else
		{
			but_sail.setBackground(getResources().getDrawable(R.drawable.checkshopbtn));
			isSail = true;
		}	
		// The database stays open across both flag checks and closes after them.
		ubm.closeDataBase();
	}

	private void ButtonListen()
	{
		// 申请按钮
		but_sail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When false the button does nothing, and no message is shown.
				if (isSail)
				{
					Intent intent = new Intent();
					intent.setClass(RosAllActivity.this, RosApplyActivity.class);
					startActivity(intent);
				}
			}
		});
		// 接待按钮
		but_rcd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isRcd)
				{
					Intent intent = new Intent();
					intent.setClass(RosAllActivity.this, RosRcdMainActivity.class);
					startActivity(intent);
				}
			}
		});
		// 离店按钮
		but_leave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isLeave)
				{
					Intent intent = new Intent();
					intent.setClass(RosAllActivity.this, RosLeaveMainActivity.class);
					startActivity(intent);
				}
			}
		});
		// 单页面返回
		button_titleBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void init()
	{
		info = (LinearLayout) findViewById(R.id.info);
		but_sail = (Button) findViewById(R.id.but_sail);
		but_rcd = (Button) findViewById(R.id.but_rcd);
		but_leave = (Button) findViewById(R.id.but_leave);

	}

	@Override
	protected int getViewId()
	{
		return R.layout.activity_ros_all;
	}

	@Override
	protected String getPageTitle()
	{
		return "Think店面 ROS";
	}

}
