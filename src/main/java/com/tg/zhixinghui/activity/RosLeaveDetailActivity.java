/*
 * Shows one supervisor leave record fetched from the server. onCreate takes leave_id from the
 * launching intent, binds the views in init and reads the local user id. initDate then starts an
 * ROSLeaveDetail request with both ids. initUser and init must run before initDate, because the
 * request needs userid and its callback writes into the bound views. On success the callback fills
 * the views from the first row of the local leave-detail table.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.RosLeaveDetailBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosLeaveDetailBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSLeaveDetail;

import java.util.Map;

/**
 * 督导请假详情
 */

public class RosLeaveDetailActivity extends BaseActivity  {
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	/**
	 * Stays empty when the intent carries no leave_id extra, and is still sent to the server as it
	 * is.
	 */
	private String leave_id = "";
	private TextView leave_zhuangtai,leave_type,leave_begintime,leave_endtime,leave_qjsc,leave_subTime,leave_reason,leave_refuse;
	private LinearLayout refuselayout;
	private UserBeanManager ubm = new UserBeanManager(this);
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
		if(getIntent().hasExtra("leave_id")){
			leave_id = getIntent().getStringExtra("leave_id");
		}
	
		this.button_titleBack = (ImageButton)findViewById(R.id.titleBack);
		this.refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo)); 
		createNavMenu();
		initUser();
		init();
		initDate();
		ButtonListen();
	}
	
	private void initUser() {
		ubm.openDataBase();
		// Only the first stored user row is read, so a user must be saved locally before this
		// screen opens.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}
	
	/**
	 * 监听事件
	 */
	private void ButtonListen(){
		this.button_titleBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RosLeaveDetailActivity.this.finish();	
			}
		});
	}
	
	/**
	 * 获取请假详情
	 */
	
	private void initDate() {
		ROSLeaveDetail asyncTask=new ROSLeaveDetail(new TqNetRequestTask.TqNetCallback() {
			@Override 
			public void onFinished(TqNetResponse result) {
				@SuppressWarnings("unchecked")
				Map<String, String> resultsMap= (Map<String, String>) result.result;
					// Only ret_code "0" fills the views; the listed E-codes show a toast and leave
					// the fields as laid out, and any other code shows nothing.
					if("0".equals(resultsMap.get("ret_code"))){
						RosLeaveDetailBeanManager rdm = new RosLeaveDetailBeanManager(RosLeaveDetailActivity.this);
						rdm.openDataBase();
						RosLeaveDetailBean rldb = new RosLeaveDetailBean();
						// Reads the first row of the local leave-detail table rather than the
						// response map, so the screen shows whatever record is first in that
						// table.
						rldb = rdm.fetchAllDatas().get(0);	
						
						rdm.closeDataBase();
						leave_zhuangtai.setText(rldb.getLeave_affsta_name());
						leave_type.setText(rldb.getLeave_typename());
						leave_begintime.setText(rldb.getLeave_begintime());
						leave_endtime.setText(rldb.getLeave_endtime());
						leave_qjsc.setText(rldb.getLeave_hour());
						leave_subTime.setText(rldb.getLeave_date());
						leave_reason.setText(rldb.getLeave_explain());
						// The refusal section is hidden only while the status name is "待审核"
						// (awaiting review); every other status shows it, and leave_refuse is
						// filled either way.
						if("待审核".equals(rldb.getLeave_affsta_name())){
							refuselayout.setVisibility(View.GONE);
						}else{
							refuselayout.setVisibility(View.VISIBLE);
						}
						leave_refuse.setText(rldb.getLeave_affexplain());
						
					}else if("app.rosleave.datadetail_E01".equals(resultsMap.get("ret_code"))){
						CommonUtils.toastLongInfo(RosLeaveDetailActivity.this, "用户ID错误！");
					}else if("app.rosleave.datadetail_E02".equals(resultsMap.get("ret_code"))){
						CommonUtils.toastLongInfo(RosLeaveDetailActivity.this, "请假ID错误！");
					}else if("app.rosleave.datadetail_E99".equals(resultsMap.get("ret_code"))){
						CommonUtils.toastLongInfo(RosLeaveDetailActivity.this, "未知错误！");
					}
					
				// Runs after every ret_code branch, including unknown codes, so a finished request
				// always closes the wait dialog opened in initDate.
				WaitLoadDialog.getInstance().dismissDialog();
			}
			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosLeaveDetailActivity.this, "canceled");
			}
			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
				CommonUtils.toastLongInfo(RosLeaveDetailActivity.this, "网络异常，请重新尝试");
			}
		},RosLeaveDetailActivity.this,userid,leave_id);
		asyncTask.execute();
		// Shown after execute; each of the three callbacks dismisses it.
		WaitLoadDialog.getInstance().showDialog(RosLeaveDetailActivity.this, null, false);
	}
	
	public void init(){
		leave_zhuangtai = (TextView)findViewById(R.id.leave_zhuangtai);
		leave_type = (TextView)findViewById(R.id.leave_type);
		leave_begintime = (TextView)findViewById(R.id.leave_begintime);
		leave_endtime = (TextView)findViewById(R.id.leave_endtime);
		leave_qjsc = (TextView)findViewById(R.id.leave_qjsc);
		leave_subTime = (TextView)findViewById(R.id.leave_subTime);
		leave_reason = (TextView)findViewById(R.id.leave_reason);
		leave_refuse = (TextView)findViewById(R.id.leave_refuse);
		refuselayout = (LinearLayout)findViewById(R.id.refuselayout);
	}
	
	@Override
	protected int getViewId() {
		return R.layout.activity_ros_leavedetail;
	}
	
	@Override
	protected String getPageTitle() {
		return "请假历史详情";
	}
	
	

}
