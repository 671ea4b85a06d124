/*
 * Collects a supervisor leave request and submits it to the server. onCreate binds the views in
 * init, reads the local user id in initUser, and then ButtonListen attaches listeners to the views
 * that init bound, so init must run first. The two date fields each open a wheel picker preset
 * from their current text. The spinner keeps the chosen type name in leave_typename. The submit
 * button checks the form in a fixed order before starting an ROSLeaveApply request, whose ret_code
 * decides the toast shown and whether the screen closes.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSLeaveApply;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * 督导请假申请
 */
public class RosLeaveApplyActivity extends BaseActivity {
	private ImageButton button_titleBack;
	private ImageButton refushbtn; 
	private Spinner Spinner01;
	
	/**
	 * Starts at the placeholder text that submit treats as "no type chosen"; the spinner listener
	 * overwrites it with the selected item's text.
	 */
	private String leave_typename="请选择";
	private Button leave_submit;//提交
	private EditText ed_begindate,ed_enddate,leave_reason,ros_leave_hour;
	/**
	 * Holds the picker of the most recently opened date dialog; each dialog's confirm button reads
	 * this field, not a local variable.
	 */
	WheelMain wheelMain;
	/**
	 * Filled by initUser from the first stored user row and sent with the submit request.
	 */
	private String userid="";
	private UserBeanManager ubm = new UserBeanManager(this);
	/**
	 * Used only to parse a date field's text back into a Calendar when its picker opens.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		this.button_titleBack = (ImageButton)findViewById(R.id.titleBack);
		this.refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo)); 
		// init binds the date fields, spinner and submit button that ButtonListen attaches
		// listeners to, so it must run before ButtonListen.
		init();
		initUser();
		ButtonListen();
	}
	
	/**
	 * 读取当前用户ID
	 */
	private void initUser() {
		ubm.openDataBase();
		// Only the first row of the local user table is read, so at least one user must be stored
		// before this screen opens.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}
	
	/**
	 * 按钮监听
	 */
	@SuppressLint("SimpleDateFormat") 
	private void ButtonListen(){
		
		/**
		 * 监听返回
		 */

		this.button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RosLeaveApplyActivity.this.finish();
			}
		});
		
		/**
		 * 请假开始时间  时间选择器 
		 */
		ed_begindate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(RosLeaveApplyActivity.this);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(RosLeaveApplyActivity.this);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				
				String time = ed_begindate.getText().toString().trim();
				Calendar calendar = Calendar.getInstance();
				
				// An empty field leaves calendar at the current time; text that fails to parse is
				// only logged, which also leaves the current time.
				if("".equals(time)){
				}else{
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so January reaches the picker as 0; minutes and
				// seconds are not passed, so the picker works to the hour.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);

				wheelMain.initDateTimePicker(year,month,day,hour);
				AlertDialog.Builder builder =new AlertDialog.Builder(RosLeaveApplyActivity.this);
				builder.setTitle("请选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Appends zero minutes and seconds to the picker's time, so the field
						// always ends in :00:00, which the digit comparison in submit relies on.
						ed_begindate.setText(wheelMain.getTime()+":00:00");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
		});
		
		/**
		 * 请假结束时间  时间选择器 
		 */
		
		ed_enddate.setOnClickListener(new View.OnClickListener() {
			// Same flow as the start-time picker, but it presets from and writes back into
			// ed_enddate.
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater.from(RosLeaveApplyActivity.this);
				final View timepickerview = inflater.inflate(R.layout.timepicker, null);
				ScreenInfo screenInfo = new ScreenInfo(RosLeaveApplyActivity.this);
				wheelMain = new WheelMain(timepickerview);
				wheelMain.screenheight = screenInfo.getHeight();
				
				
				String time = ed_enddate.getText().toString();
				Calendar calendar = Calendar.getInstance();
				if("".equals(time)){
				}else{
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				wheelMain.initDateTimePicker(year,month,day,hour);
				AlertDialog.Builder builder =new AlertDialog.Builder(RosLeaveApplyActivity.this);
				builder.setTitle("请选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						ed_enddate.setText(wheelMain.getTime()+":00:00");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
		});
		
		
		/**
		 * 提交申请
		 */
		leave_submit.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast") 
			public void onClick(View v) {
				String leave_explain = leave_reason.getText().toString().trim();
				String leave_hour = ros_leave_hour.getText().toString().trim();
			
				// Checks run in this order and stop at the first failure: type, start time, end
				// time, start before end, duration, reason; the request is sent only when all of
				// them pass.
				if("请选择".equals(leave_typename)){
					CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "请选择请假类型");
				}else{
					String begin = ed_begindate.getText().toString().trim();
					String end = ed_enddate.getText().toString().trim();
					if("".equals(begin)){
						CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "请选择请假开始时间");
					}else if("".equals(end)){
						CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "请选择请假结束时间");
					}else{
						// Strips the separators and then every "0000" run, so a picker-written
						// value of the form yyyy-MM-dd HH:00:00 becomes the ten digits yyyyMMddHH.
						// Both sides are reduced the same way, so they compare as numbers in time
						// order, e.g. yyyyMMdd09 < yyyyMMdd18.
						String beginStr = begin.replace("-", "").replace(" ", "").replace(":", "").replace("0000", "");
						String endStr = end.replace("-", "").replace(" ", "").replace(":", "").replace("0000", "");
						long beginInt = Long.valueOf(beginStr);
						long endInt = Long.valueOf(endStr);
						// A begin later than or equal to the end is rejected.
						if(beginInt>=endInt){
							CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "开始日期不能大于或等于结束日期");
						}else if("".equals(leave_hour)){
							CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "请输入请假时长");
						}else if("".equals(leave_explain)){
							CommonUtils.toastShortInfo(RosLeaveApplyActivity.this, "请输入请假原因");
						}else {
							// Turns the spinner's display text into the type id that is sent to
							// the server.
							String leave_typeid = Constant.leaveReason.get(leave_typename);
							
							// The request gets the untouched begin and end text, not the stripped
							// digits used for the check above.
							ROSLeaveApply asyncTask=new ROSLeaveApply(new TqNetRequestTask.TqNetCallback() {
								@Override 
								public void onFinished(TqNetResponse result) {
									// Only ret_code "0" closes the screen. Each listed error code
									// shows its own message, and E10 and E99 share the same text.
									// A code that is not listed shows no toast, but the wait
									// dialog is still dismissed.
									Map<String, String> resultsMap= (Map<String, String>) result.result;
										if("0".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "提交成功！");
											RosLeaveApplyActivity.this.finish();
										}else if("app.rosleave.submit_E01".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "用户ID错误,提交失败!");
										}else if("app.rosleave.submit_E02".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假原因有误,提交失败!");
										}else if("app.rosleave.submit_E03".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假开始时间有误,提交失败!");
										}else if("app.rosleave.submit_E04".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假结束时间有误,提交失败!");
										}else if("app.rosleave.submit_E05".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假时间区间有误,提交失败!");
										}else if("app.rosleave.submit_E06".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假时长有误,提交失败!");
										}else if("app.rosleave.submit_E07".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请假原因为空,提交失败!");
										}else if("app.rosleave.submit_E08".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "参数丢失,提交失败!");
										}else if("app.rosleave.submit_E09".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "非督导用户无操作权限!");
										}else if("app.rosleave.submit_E10".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "未知错误,提交失败!");
										}else if("app.rosleave.submit_E11".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "请勿反复提交!");
										}else if("app.rosleave.submit_E99".equals(resultsMap.get("ret_code"))){
											CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "未知错误,提交失败!");
										}
										WaitLoadDialog.getInstance().dismissDialog();
								}
								@Override
								public void onCanceled() {
									WaitLoadDialog.getInstance().dismissDialog();
									CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "canceled");
								}
								@Override
								public void onException(TqNetException e) {
									WaitLoadDialog.getInstance().dismissDialog();
									CommonUtils.toastLongInfo(RosLeaveApplyActivity.this, "网络异常，请重新尝试");
								}
							},RosLeaveApplyActivity.this,userid,leave_typeid,begin,end,leave_hour,leave_explain);
							asyncTask.execute();
							// Shown right after execute; whichever of the three callbacks ends the
							// request dismisses it.
							WaitLoadDialog.getInstance().showDialog(RosLeaveApplyActivity.this, null, false);
						}
					}
				}
				
			}
		});
		/*
		 * 请假类型选择
		 */
		Spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the item's display text; submit compares it with the initial placeholder
				// and later maps it to a type id.
				leave_typename = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}});
	}
	
	public void init(){
		this.Spinner01 = (Spinner)findViewById(R.id.Spinner01);
		// The spinner's items come from a string array resource, and leave_typename receives one
		// of these texts.
		String[] mItems = getResources().getStringArray(R.array.spingarr);
		// 建立Adapter并且绑定数据源
		ArrayAdapter<String> _Adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
		_Adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		Spinner01.setAdapter(_Adapter);
		ed_begindate = (EditText)findViewById(R.id.ed_begindate);
		ed_enddate = (EditText)findViewById(R.id.ed_enddate);
		leave_submit = (Button)findViewById(R.id.leave_submit);
		leave_reason = (EditText)findViewById(R.id.leave_reason);
		ros_leave_hour = (EditText)findViewById(R.id.ros_leave_hour);
	}
	

	@Override
	protected int getViewId() {
		// Layout resource this screen reports to BaseActivity.
		return R.layout.activity_ros_leaveform;
	}
	
	
	@Override
	protected String getPageTitle() {
		return "督导请假申请";
	}
	
	

}
