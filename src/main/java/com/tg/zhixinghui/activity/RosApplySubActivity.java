/*
 * Screen for submitting this week's sales figures per model. onCreate loads the user id and binds
 * the views, then requests the model list. On success the models are read from the local table and
 * bound through RosSalesSubAdapter. The submit button reads the figures from the static fields
 * Constant.RosApply_sold_arr and Constant.RosApply_sold_all, which this class only reads and
 * resets, and sends sold_arr with the user id. On success it clears both fields and finishes. When
 * opened from the report list, it returns there, and that screen's onResume reloads the list.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosSalesSubAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosModelListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosModelListManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSModelList;
import com.tq.zhixinghui.net.ROSSalesApply;

import java.util.List;
import java.util.Map;

/**
 * @ clsName : RosApplySubActivity
 * @ description  : ROS销量上报提交页面
 */
public class RosApplySubActivity extends BaseActivity{
	
	/**机型列表*/
	private ListView phoneListView;
	/**title退出键*/
	private ImageButton button_titleBack;
	
	private ImageButton refushbtn;
	/**提交按钮*/
	private Button salessub;
	
	private List<RosModelListBean> rsaList;
	private RosSalesSubAdapter rsaadpter;
	
	private UserBeanManager ubm =  new UserBeanManager(this);
	/**
	 * Filled by initUser before any request is built; both requests on this screen send it.
	 */
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		button_titleBack =  (ImageButton) findViewById(R.id.titleBack);
		refushbtn =  (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		createNavMenu();
		//下面为初始化函数
		initUser();
		// Binds salessub and phoneListView, so it must run before initDate and ButtonListen use
		// them.
		init();
		initDate();
		//函数调用
		ButtonListen();
	}
	
	private void initUser() {
		ubm.openDataBase();
		// Needs at least one stored user row, or the call to get(0) fails.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid=ub.getUserid();
		ubm.closeDataBase();	
	}

	/**
	 * @ description : 监听
	 */
	private void ButtonListen(){
		//销量提交按钮
		salessub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves focus onto the submit button, taking it from any view in the list that
				// held it, before the shared values are read below.
				salessub.setFocusable(true);
				salessub.setFocusableInTouchMode(true);
				salessub.requestFocus();
				salessub.requestFocusFromTouch();
				String sold_arr = Constant.RosApply_sold_arr;
				int sold_all = Constant.RosApply_sold_all;
				// Rejects the submission if the total is zero or the array string is empty. For
				// example, a total of 0 with a non-empty sold_arr is still refused, and no request
				// is sent.
				if (sold_all==0||"".equals(sold_arr)) {
					CommonUtils.toastLongInfo(RosApplySubActivity.this, "请至少填写一项！");
					return;
				}
				
				/*提交销量数据*/
				ROSSalesApply asyncTask = new ROSSalesApply(new TqNetRequestTask.TqNetCallback() {
					
					@Override
					public void onCanceled() {
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosApplySubActivity.this, "canceled");
						
					}

					@Override
					public void onException(TqNetException e) {
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosApplySubActivity.this, "网络异常，请重新尝试");
					}

					@Override
					public void onFinished(TqNetResponse result) {
						@SuppressWarnings("unchecked")
						Map<String,String> resultsMap = (Map<String,String>)result.result;
						
						// Only "0" counts as success; any code the branches below do not list only
						// dismisses the dialog, with no toast.
						if ("0".equals(resultsMap.get("ret_code"))) {//success
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "上传成功！");
							// Cleared only on success; after a failure the values stay in the
							// static fields, which outlive this activity, so a retry sends them
							// again.
							Constant.RosApply_sold_arr = "";
							Constant.RosApply_sold_all = 0;
							// finish is called before the dialog is dismissed below; the dismissal
							// still runs in this callback.
							finish();
							
						}else if ("app.rossold.submit_E01".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "用户ID错误！");
							
						}else if ("app.rossold.submit_E02".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "销量数据有误！");
							
						}else if ("app.rossold.submit_E03".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "无任何销量数据！");
							
						}else if ("app.rossold.submit_E04".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "非专职督导，无上传权限！");
							
						}else if ("app.rossold.submit_E05".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "当天已经上传，不能重复提交！");
							
						}else if ("app.rossold.submit_E06".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "非周五，不能上报销量！");
							
						}else if ("app.rossold.submit_E99".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosApplySubActivity.this, "未知错误！");
							
						}
						WaitLoadDialog.getInstance().dismissDialog();
					}
				}, RosApplySubActivity.this, userid, sold_arr);
				asyncTask.execute();
				// Shown after the submit request starts; each callback dismisses it.
				WaitLoadDialog.getInstance().showDialog(RosApplySubActivity.this, null, false);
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
		ROSModelList asyncTask = new ROSModelList(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplySubActivity.this, "canceled");
				
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplySubActivity.this, "网络异常，请重新尝试");
			}

			@Override
			public void onFinished(TqNetResponse result) {
				@SuppressWarnings("unchecked")
				Map<String,String> resultsMap = (Map<String,String>)result.result;
				if ("0".equals(resultsMap.get("ret_code"))) {//success
					
					RosModelListManager rllm = new RosModelListManager(RosApplySubActivity.this);
					rllm.openDataBase();
					// On success the models are read from the local table through
					// RosModelListManager, not from the response map.
					rsaList = rllm.fetchAllDatas();
					rllm.closeDataBase();
					
					rsaadpter = new RosSalesSubAdapter(RosApplySubActivity.this, rsaList);
					// The adapter is attached only when there is at least one model, so a null or
					// empty result leaves the list without rows.
					if(rsaList!=null&&rsaList.size()>=1){
						phoneListView.setAdapter(rsaadpter);
					}
				} else if ("app.rossold.modellist_E01".equals(resultsMap.get("ret_code"))) {
					// 用户ID错误!
					CommonUtils.toastLongInfo(RosApplySubActivity.this, "用户ID错误,提交失败!");
					
				}else if ("app.rossold.modellist_E99".equals(resultsMap.get("ret_code"))) {
					// 未知错误!
					CommonUtils.toastLongInfo(RosApplySubActivity.this, "未知错误!");
					
				}
				// Runs after every branch, including codes with no matching check.
				WaitLoadDialog.getInstance().dismissDialog();
			}
		}, RosApplySubActivity.this, userid);
		asyncTask.execute();
		// Shown after the model request starts; each of the three callbacks dismisses it.
		WaitLoadDialog.getInstance().showDialog(RosApplySubActivity.this, null, false);
	}
	
	/**
	 * @ description : 初始化函数
	 */
	public void init() {
		//提交按钮
		salessub = (Button) findViewById(R.id.salessub);
		phoneListView = (ListView) findViewById(R.id.phoneListView);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_salesapplyform;
	}

	@Override
	protected String getPageTitle() {
		return "销量上报";
	}
	
	
	
		
	

}
