/*
 * Shows the user's earlier sales reports and opens the submission screen. onCreate reads the user
 * id from the local user table, binds the views, and enables the report button only on a Friday in
 * GMT+8. It then starts a list request, and onResume starts the same request again. On first
 * display onCreate and then onResume both call initDate, so two requests start. On ret_code "0"
 * the rows are read from the local list table and bound to the list view; other codes show a
 * toast, and each callback dismisses the shared waiting dialog.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosSalesApplyListAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosSalesListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosSalesListManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSSalesList;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * @ clsName : RosApplyActivity
 * @ description  : ROS销量上报页面
 */
public class RosApplyActivity extends BaseActivity{
	
	/**上次上报列表*/
	private ListView lastApplyListView;
	/**我也要上报*/
	private Button but_sailApply;
	/**title退出键*/
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private List<RosSalesListBean> rsaList;
	private RosSalesApplyListAdapter rsaadpter;
	private UserBeanManager ubm =  new UserBeanManager(this);
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		button_titleBack =  (ImageButton) findViewById(R.id.titleBack);
		refushbtn =  (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		createNavMenu();
		// Must run before initDate, because the request is built with userid.
		initUser();
		init();
		initDate();
		ButtonListen();
	}
	
	private void initUser() {
		ubm.openDataBase();
		// Takes the first stored user row, so the user table must hold at least one row or this
		// call fails.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid=ub.getUserid();
		ubm.closeDataBase();	
	}

	/**
	 * @ description : 监听
	 */
	private void ButtonListen(){
		//我也要上报按钮
		but_sailApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RosApplyActivity.this, RosApplySubActivity.class);
				startActivity(intent);
			}
		});
		//title退出按钮
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initDate() {
		ROSSalesList asyncTask = new ROSSalesList(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplyActivity.this, "canceled");
				
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplyActivity.this, "网络异常，请重新尝试");
			}

			@Override
			public void onFinished(TqNetResponse result) {
				@SuppressWarnings("unchecked")
				Map<String,String> resultsMap = (Map<String,String>)result.result;
				// On success the rows come from the local table through RosSalesListManager, not
				// from the response map itself.
				if ("0".equals(resultsMap.get("ret_code"))) {
					
					
					RosSalesListManager rllm = new RosSalesListManager(RosApplyActivity.this);
					rllm.openDataBase();
					rsaList = rllm.fetchAllDatas();
					rllm.closeDataBase();
					
					rsaadpter = new RosSalesApplyListAdapter(RosApplyActivity.this, rsaList);
					// The adapter is attached only when there is at least one row; on a null or
					// empty list, any adapter set by an earlier refresh stays on the view.
					if(rsaList!=null&&rsaList.size()>=1){
						lastApplyListView.setAdapter(rsaadpter);
					}
				} else if ("app.rossold.datalist_E01".equals(resultsMap.get("ret_code"))) {
					// 用户ID错误!
					CommonUtils.toastLongInfo(RosApplyActivity.this, "用户ID错误,提交失败!");
					
				} else if ("app.rossold.datalist_E02".equals(resultsMap.get("ret_code"))) {
					// 无上报历史数据!
					CommonUtils.toastLongInfo(RosApplyActivity.this, "无上报历史数据!");
					
				}else if ("app.rossold.datalist_E99".equals(resultsMap.get("ret_code"))) {
					// 未知错误!
					CommonUtils.toastLongInfo(RosApplyActivity.this, "未知错误!");
					
				}
				// Runs after every branch, including a ret_code that matches none of the checks,
				// which shows no toast.
				WaitLoadDialog.getInstance().dismissDialog();
			}
		}, RosApplyActivity.this, userid);
		asyncTask.execute();
		
		// The dialog is shown after execute; every callback dismisses it again.
		WaitLoadDialog.getInstance().showDialog(RosApplyActivity.this, null, false);
	}
	
	/**
	 * @ description : 初始化函数
	 */
	public void init() {
		//我也要上报按钮
		but_sailApply = (Button)findViewById(R.id.but_sailApply);
		// Starts disabled with the grey background, and only the Friday check below turns it back
		// on.
		but_sailApply.setEnabled(false);
		but_sailApply.setBackgroundResource(R.drawable.huiseanniu);
		
		lastApplyListView = (ListView)findViewById(R.id.lastApplyListView);
		//控制周五才能上报销量
		Calendar c = Calendar.getInstance();
		//按东八区时间计算星期
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6;
		// on a Friday, 6 - 1 = 5 matches "5".
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1);
        if ("5".equals(mWay)){
        	but_sailApply.setEnabled(true);
            but_sailApply.setBackgroundResource(R.drawable.checkshopbtn);
        }
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_salesapply;
	}

	@Override
	protected String getPageTitle() {
		return "销量上报";
	}
	
	
		
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list each time the screen comes back, for example after the submission
		// screen finishes.
		initDate();
	}

}
