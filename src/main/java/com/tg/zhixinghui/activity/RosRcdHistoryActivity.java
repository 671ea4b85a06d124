/*
 * Lists the user's report history fetched from the server. onCreate reads the id of the first
 * stored user. initDate then starts a ROSDiscardList request with that id and shows a wait dialog
 * until a callback arrives. A ret_code of "0" leads to reading the rows from the local discard
 * list table and binding them to rcd_history, while the E01, E02 and E99 codes show a toast
 * instead. There is no onResume hook here, so the list loads once per creation of the screen.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosDiscardHistoryAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosDiscardListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosDiscardListManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSDiscardList;

import java.util.List;
import java.util.Map;

/**
 * 说明：报备
 */
public class RosRcdHistoryActivity extends BaseActivity {

	private ImageButton button_titleBack, refushbtn;
	private ListView rcd_history;
	private RosDiscardHistoryAdapter rsaadpter;
	private List<RosDiscardListBean> rsaList;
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
		// userid must be set here before initDate hands it to the request.
		initUser();
		init();
		initDate();
		ButtonListen();

	}

	private void initUser() {
		ubm.openDataBase();
		// Uses only the first row of the user table; an empty table makes get(0) throw.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}

	private void ButtonListen() {

		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initDate() {
		ROSDiscardList asyncTask = new ROSDiscardList(new TqNetRequestTask.TqNetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onFinished(TqNetResponse result) {
				Map<String, String> resultsMap = (Map<String, String>) result.result;
				// On success the data comes from the local table through RosDiscardListManager,
				// not from resultsMap.
				if ("0".equals(resultsMap.get("ret_code"))) {

					RosDiscardListManager rllm = new RosDiscardListManager(
							RosRcdHistoryActivity.this);
					rllm.openDataBase();
					rsaList = rllm.fetchAllDatas();
					rllm.closeDataBase();
					rsaadpter = new RosDiscardHistoryAdapter(
							RosRcdHistoryActivity.this, rsaList);
					// With ret_code "0" but no rows, no adapter is set and no message appears; the
					// E02 toast is shown only when the server sends that code.
					if (rsaList != null && rsaList.size() >= 1) {
						rcd_history.setAdapter(rsaadpter);
					}
				} else if ("app.rosrecord.datalist_E01".equals(resultsMap
						.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosRcdHistoryActivity.this,
							"用户ID错误,提交失败!");
				} else if ("app.rosrecord.datalist_E02".equals(resultsMap.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosRcdHistoryActivity.this,
							"无报备据!");
				} else if ("app.rosrecord.datalist_E99".equals(resultsMap
						.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosRcdHistoryActivity.this,
							"未知错误!");
				}
				// Runs after every branch, including ret_codes not listed, so any reply closes the
				// dialog.
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosRcdHistoryActivity.this, "网络异常，请重新尝试");
			}

			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();

				CommonUtils
						.toastLongInfo(RosRcdHistoryActivity.this, "canceled");
			}
		}, this, userid);
		asyncTask.execute();
		// Opened after execute and closed by whichever of the three callbacks fires.
		WaitLoadDialog.getInstance().showDialog(this, null, false);
	}

	public void init() {
		rcd_history = (ListView) findViewById(R.id.rcd_history);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_rcdhistory;
	}

	@Override
	protected String getPageTitle() {
		return "报备历史";
	}
}
