/*
 * Shows the current user's leave records and opens the leave application screen. At start, the id
 * of the first stored user is read from the local database. initDate then starts a ROSLeaveList
 * request with that id and shows a wait dialog until a callback arrives. When the reply's ret_code
 * is "0", the records are read back from the local leave table and bound to the ListView; the E01,
 * E02 and E99 codes only raise a toast. onResume runs the same load again, so the list is
 * refreshed each time the screen returns to the front.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosLeaveHistoryAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosLeaveListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosLeaveListManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSLeaveList;

import java.util.List;
import java.util.Map;

/**
 * 说明：请假
 */
public class RosLeaveMainActivity extends BaseActivity {

	private Button but_leave_apply;
	private ImageButton button_titleBack, refushbtn;
	private ListView leave_tmp;

	private RosLeaveHistoryAdapter rsaadpter;
	private List<RosLeaveListBean> rsaList;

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
		// initUser must run before initDate, because userid is passed into the request when it is
		// built.
		initUser();
		init();
		initDate();
		ButtonListen();

	}

	/**
	 * Takes the id from the first row of the user table; an empty table makes get(0) throw.
	 */
	private void initUser() {
		ubm.openDataBase();
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}

	private void ButtonListen() {

		but_leave_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RosLeaveMainActivity.this,
						RosLeaveApplyActivity.class);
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
		ROSLeaveList asyncTask = new ROSLeaveList(new TqNetRequestTask.TqNetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onFinished(TqNetResponse result) {
				Map<String, String> resultsMap = (Map<String, String>) result.result;
				// On success the rows are read from the local table through RosLeaveListManager,
				// not from resultsMap.
				if ("0".equals(resultsMap.get("ret_code"))) {

					RosLeaveListManager rllm = new RosLeaveListManager(
							RosLeaveMainActivity.this);
					rllm.openDataBase();
					rsaList = rllm.fetchAllDatas();
					rllm.closeDataBase();
					rsaadpter = new RosLeaveHistoryAdapter(
							RosLeaveMainActivity.this, rsaList);
					// The adapter is attached only for a non-empty list; with no rows the ListView
					// keeps whatever adapter it had before, and no message is shown.
					if (rsaList != null && rsaList.size() >= 1) {
						leave_tmp.setAdapter(rsaadpter);
					}
				} else if ("app.rosleave.datalist_E01".equals(resultsMap
						.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosLeaveMainActivity.this,
							"用户ID错误,提交失败!");
				} else if ("app.rosleave.datalist_E02".equals(resultsMap.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosLeaveMainActivity.this,
							"无请假记录!");
				} else if ("app.rosleave.datalist_E99".equals(resultsMap
						.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosLeaveMainActivity.this,
							"未知错误!");
				}
				// Reached after every branch, including ret_codes not listed above, so any reply
				// closes the wait dialog.
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosLeaveMainActivity.this, "网络异常，请重新尝试");
			}

			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();

				CommonUtils.toastLongInfo(RosLeaveMainActivity.this, "canceled");
			}
		}, this, userid);
		asyncTask.execute();
		// Opened after execute and closed by whichever of the three callbacks fires.
		WaitLoadDialog.getInstance().showDialog(this, null, false);
	}

	public void init() {

		but_leave_apply = (Button) findViewById(R.id.but_leave_apply);
		leave_tmp = (ListView) findViewById(R.id.leave_tmp);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_mainleave;
	}

	@Override
	protected String getPageTitle() {
		return "请假申请";
	}

	@Override
	protected void onResume() {
		// On first start this follows the call in onCreate, so two requests are made; afterwards
		// it reloads the list whenever the screen comes back, for example after
		// RosLeaveApplyActivity closes.
		initDate();
		super.onResume();
	}

}
