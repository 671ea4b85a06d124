/*
 * Shows the detail of one past sales report. onCreate reads the "sold_id" extra and the stored
 * user id, then init sends a detail request with both. On ret_code "0" it reads the first row of
 * the local detail table and shows its date and total. It then parses the row's sold_arr JSON into
 * model rows for the list view. Other listed error codes show a toast, and each callback dismisses
 * the waiting dialog.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.RosSalesSubAdapter2;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosModelListBean;
import com.tq.zhixinghui.bean.RosSalesDetailBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosSailsDetailBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSSalesDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ clsName : RosApplyDetailActivity
 * @ description  : ROS销量上报详情页面
 */

public class RosApplyDetailActivity extends BaseActivity{
	
	/**机型列表*/
	private ListView phoneListView;
	/**title退出键*/
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	
	/**
	 * Created once and only ever appended to; init, the only place that fills it, runs once per
	 * activity from onCreate.
	 */
	private List<RosModelListBean> rsaList = new ArrayList<RosModelListBean>();
	
	private TextView applytime;
	private TextView applysum;
	
	private RosSalesSubAdapter2 rsaadpter;
	
	/**
	 * Stays empty when the intent carries no "sold_id" extra, and the request is then sent with an
	 * empty id.
	 */
	private String sold_id = "";
	
	private UserBeanManager ubm =  new UserBeanManager(this);
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		button_titleBack =  (ImageButton) findViewById(R.id.titleBack);
		refushbtn =  (ImageButton)findViewById(R.id.refushbtn);
		// The refresh button only gets the logo image here; no click listener is set on it.
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		
		//读取传入的上报ID
		if(this.getIntent().hasExtra("sold_id"))
			sold_id = this.getIntent().getStringExtra("sold_id");
		
		// initUser must come before init, because init sends userid in the request.
		createNavMenu();
		//下面为初始化函数
		initUser();
		init();
		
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
		//title退出按钮
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * @ description : 初始化函数
	 */
	public void init() {
		//界面赋值
		applytime = (TextView) findViewById(R.id.applytime);
		applysum = (TextView) findViewById(R.id.applysum);
		
		phoneListView = (ListView) findViewById(R.id.phoneListView);
	
		ROSSalesDetail asyncTask = new ROSSalesDetail(new TqNetRequestTask.TqNetCallback() {

			
			
			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplyDetailActivity.this, "canceled");
				
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosApplyDetailActivity.this, "网络异常，请重新尝试");
			}

			@Override
			public void onFinished(TqNetResponse result) {
				@SuppressWarnings("unchecked")
				Map<String,String> resultsMap = (Map<String,String>)result.result;
				
				if ("0".equals(resultsMap.get("ret_code"))) {//success
					
					RosSailsDetailBeanManager rdm = new RosSailsDetailBeanManager(RosApplyDetailActivity.this);
					rdm.openDataBase();
					RosSalesDetailBean rsdb = new RosSalesDetailBean();
					// The bean created just above is replaced at once by the first row of the
					// detail table, which must hold at least one row.
					rsdb= rdm.fetchAllDatas().get(0);
					String rsarr = rsdb.getSold_arr();
					applytime.setText("上报时间："+rsdb.getSold_date());
					applysum.setText("合计"+rsdb.getSold_total()+"台");
					
					
					JSONArray jsOb;
					try {
						// sold_arr must be a JSON array of arrays, for example [["A1","3"]], which
						// gives one row with mdname "A1" and mdshow "3".
						jsOb = new JSONArray(rsarr);
						for (int i = 0; i < jsOb.length(); i++) {
							// Each outer element must itself be a JSON array for this cast to
							// succeed; only JSONException is caught below.
							JSONArray js = (JSONArray) jsOb.get(i);
							RosModelListBean rmb = new RosModelListBean();
							// 第一项为机型名称，其余为上报数值
							for (int j = 0; j < js.length(); j++) {
								js.getString(j);
								if (j == 0) {
									rmb.setMdname(js.getString(j));
								}else {
									// When an inner array has more than two elements, each later
									// one is passed to setMdshow in turn.
									rmb.setMdshow(js.getString(j));
								}
								
							}
							rsaList.add(rmb);
							
						}
					} catch (JSONException e) {
						// On a parse error, rows already added stay in the list, later ones are
						// dropped, and the steps below still run.
						e.printStackTrace();
					}
					
					// Closed only after parsing, because the bean's data is read while the
					// database is open.
					rdm.closeDataBase();
					
					
					
					
					
					rsaadpter = new RosSalesSubAdapter2(RosApplyDetailActivity.this, rsaList);
					// An empty result leaves the list view without an adapter, so only the date
					// and total show.
					if(rsaList!=null&&rsaList.size()>=1){
						phoneListView.setAdapter(rsaadpter);
					}
				// The datadetail call's own error codes, not the list call's.
				} else if ("app.rossold.datadetail_E01".equals(resultsMap.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosApplyDetailActivity.this, "用户ID错误!");
					
				} else if ("app.rossold.datadetail_E02".equals(resultsMap.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosApplyDetailActivity.this, "销量上报ID有误!");
					
				}else if ("app.rossold.datadetail_E99".equals(resultsMap.get("ret_code"))) {
					CommonUtils.toastLongInfo(RosApplyDetailActivity.this, "未知错误!");
					
				}
				// Dismissed after every branch, including unmatched codes, which show no toast.
				WaitLoadDialog.getInstance().dismissDialog();
			}
		}, RosApplyDetailActivity.this,userid,sold_id);
		asyncTask.execute();
		// Shown after the request starts; each callback dismisses it.
		WaitLoadDialog.getInstance().showDialog(RosApplyDetailActivity.this, null, false);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_salesapplydetail;
	}

	@Override
	protected String getPageTitle() {
		return "销量上报详情";
	}
	
	
	
}
