/*
 * Shows the reports kept in the local discard detail table and links to the history list and to
 * adding a new report. initDate reads every stored row and binds them to rcb_tmp in reverse of the
 * table's order. It runs from onCreate and again from onResume, so an entry saved on the add path
 * appears when the user comes back. Adding goes through ChooseShopActivity with a "rcdDiscard"
 * extra in its bundle.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosDiscardMainAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tq.zhixinghui.bean.RosDiscardDetailBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosDiscardDetailBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：报备
 */
public class RosRcdMainActivity extends BaseActivity {

	private Button but_rcd_history, but_rcd_add;
	private ImageButton button_titleBack, refushbtn;
	private ListView rcb_tmp;

	private RosDiscardMainAdapter rsaadpter;
	private List<RosDiscardDetailBean> rsaList;

	private UserBeanManager ubm = new UserBeanManager(this);

	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		createNavMenu();
		initUser();
		init();
		initDate();
		ButtonListen();

	}

	private void initUser() {
		ubm.openDataBase();
		// Only the first user row is used; an empty table makes get(0) throw.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}

	private void ButtonListen() {

		but_rcd_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RosRcdMainActivity.this,
						RosRcdHistoryActivity.class);
				startActivity(intent);
			}
		});

		but_rcd_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RosRcdMainActivity.this, ChooseShopActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("rcdDiscard", "rcdDiscard");
				intent.putExtras(bundle);
				startActivity(intent);
						
			}
		});
		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initDate() {
		RosDiscardDetailBeanManager rllm = new RosDiscardDetailBeanManager(
				RosRcdMainActivity.this);
		rllm.openDataBase();
		rsaList = rllm.fetchAllDatas();
		rllm.closeDataBase();
		// With a null or empty list nothing is bound, so a ListView that already had an adapter
		// keeps showing its old rows.
		if (rsaList != null && rsaList.size() >= 1) {
			// show the stored entries in reverse order
			List<RosDiscardDetailBean> rsaListTep = new ArrayList<RosDiscardDetailBean>();
			// Walks from the last index down to 0: stored rows A, B, C become C, B, A, and a
			// single row stays as it is. The reversed copy goes to the adapter, while rsaList
			// keeps the table order.
			for (int i = rsaList.size() - 1; i >= 0; i--) {
				rsaListTep.add(rsaList.get(i));
			}
			rsaadpter = new RosDiscardMainAdapter(RosRcdMainActivity.this,
					rsaListTep);
			rcb_tmp.setAdapter(rsaadpter);
		}

	}

	public void init() {

		but_rcd_history = (Button) findViewById(R.id.but_rcd_history);
		but_rcd_add = (Button) findViewById(R.id.but_rcd_add);
		rcb_tmp = (ListView) findViewById(R.id.rcb_tmp);
	}

	@Override
	protected void onResume() {
		// Reloads the table each time the screen comes to the front; on first start this repeats
		// the read done in onCreate.
		initDate();
		super.onResume();
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_mainrcd;
	}

	@Override
	protected String getPageTitle() {
		return "店面报备";
	}
}
