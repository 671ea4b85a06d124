/*
 * Shows the management screen for one training task. The task bean arrives in the intent and is
 * reloaded from the local task table. Its four step flags, where "1" means done, set the check
 * marks. Three tiles open the people, photo and feedback screens, each passing the same bean. The
 * submit tile checks the flags and the photo time span, zips the photos, loads the task's people
 * and sends everything through an asynchronous TrainSubmit whose callback records success. The
 * progress dialog and the asyncTask field are shared between the submit handler and the dialog's
 * cancel button.
 */
package com.tg.zhixinghui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainSubmit;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TrainManageActivity extends BaseActivity {
    private ImageButton button_titleBack,refushbtn;  
    /**
     * Built with the activity as context at field initialisation; onCreate opens it, reads the
     * user id and closes it again.
     */
    public UserBeanManager ubm = new UserBeanManager(this); 
    private TrainListBean tlb;
    private String userid;
    /**
     * Copies of the bean's flags taken in initData; the submit handler reads these copies, so they
     * match the bean as of the last initData call.
     */
    private String isdonepeople,isdonephoto,isdonefeedback,isdonesubmit,trn_opeid;
    
    private TextView label1,label2,label3,tv141;
    private ImageView mgr_ok_01,mgr_ok_02,mgr_ok_03,mgr_ok_04;
    private LinearLayout feedbacklayout,peoplemanagelayout,scenephonelayout,submitlayout;
    private TrainSubmit asyncTask;
    
    /**
     * Holds full paths made from photo_path plus "/" plus each photo name; cleared at the start of
     * every submit attempt.
     */
    private List<String> listPic = new ArrayList<String>();//待压缩上传的照片路径
    private List<TrainPeopleBean> userlist = new ArrayList<TrainPeopleBean>();
    TrainListInterface tlinterface = new TrainListServiceImpl(this);
    private TrainPeopleInterface tpinterface;
    private ProgressDialog progressDialog;
    
	/**
	 * 这里查询最新数据库中的这行数据是否发生变化，需重新填充数据
	 */
	@Override  
	protected void onRestart() {
		super.onRestart();
		// Reloads the row by id so flags saved by the child screens show when the user comes back;
		// an empty result keeps the old bean.
		if (tlb!=null) {
			List<TrainListBean> tllist=tlinterface.fetchOneDataDetail(tlb.getId());
			if (tllist!=null&&tllist.size()>0) {
				tlb=tllist.get(0);
			}
		}
		initData(null,null);
	}
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);
        setContentView();  
    	createNavMenu();
        ubm.openDataBase(); 
        // Uses the first stored user row, so at least one row must exist or get(0) throws
        // IndexOutOfBoundsException.
        userid = ubm.fetchAllDatas().get(0).getUserid();
        ubm.closeDataBase(); 
        
        // 获取当前任务的相关对象
        tlb = (TrainListBean)getIntent().getSerializableExtra("trainlistbean");
    	// initData dereferences tlb, so the intent must carry the bean under "trainlistbean", the
    	// key every child screen also receives.
    	if (tlb!=null) {
			List<TrainListBean> tllist=tlinterface.fetchOneDataDetail(tlb.getId());
			if (tllist!=null&&tllist.size()>0) {
				tlb=tllist.get(0);
			}
		}
         
        // initID must run before initData, because initData writes into the views that initID
        // looks up.
        initID();
        initData(null, null);
        initView();
        initOnClick();
    }  
    
    private void initID() {
    	button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
        //顶头信息
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        tv141 = (TextView) findViewById(R.id.tv141);
        //任务对号标记
        mgr_ok_01 = (ImageView) findViewById(R.id.mgr_ok_01);
        mgr_ok_02 = (ImageView) findViewById(R.id.mgr_ok_02);
        mgr_ok_03 = (ImageView) findViewById(R.id.mgr_ok_03);
        mgr_ok_04 = (ImageView) findViewById(R.id.mgr_ok_04);
        //按键
        feedbacklayout = (LinearLayout) findViewById(R.id.layout13);//培训反馈
        peoplemanagelayout = (LinearLayout) findViewById(R.id.layout11);//人员管理
        scenephonelayout = (LinearLayout) findViewById(R.id.layout12);//现场拍照
        submitlayout = (LinearLayout) findViewById(R.id.layout14);//数据提交
    }
    
    /**
     * Both arguments are ignored and every caller passes null; the screen is filled only from tlb.
     */
    private void initData(String where,String[] orderBy) {
    	isdonepeople=tlb.getIsdonepeople();
    	isdonephoto=tlb.getIsdonephoto();
    	isdonefeedback=tlb.getIsdonefeedback();
    	isdonesubmit=tlb.getIsdonesubmit();
    	trn_opeid=tlb.getTrn_opeid();
    	//填表单数据
    	label1.setText(tlb.getTrn_opename());
    	// A null name or id is shown as "-" rather than the text "null".
    	label2.setText(tlb.getTrn_tsname()==null?"-":tlb.getTrn_tsname());
    	label3.setText("培训ID:"+(tlb.getTid()==null?"-":tlb.getTid()));
    	//判断是哪些步骤已经完成了
    	if("1".equals(isdonepeople))
		{
    		mgr_ok_01.setBackgroundResource(R.drawable.mgr_ok);
		}
    	else
    	{
    		mgr_ok_01.setBackgroundResource(R.drawable.mgr_ok_no);
    	}
    	if("1".equals(isdonephoto))
		{
    		mgr_ok_02.setBackgroundResource(R.drawable.mgr_ok);
		}
    	else
    	{
    		mgr_ok_02.setBackgroundResource(R.drawable.mgr_ok_no);
    	}
    	if("1".equals(isdonefeedback))
		{
    		mgr_ok_03.setBackgroundResource(R.drawable.mgr_ok);
		}
    	else
    	{
    		mgr_ok_03.setBackgroundResource(R.drawable.mgr_ok_no);
    	}
    	if("1".equals(isdonesubmit))
		{
    		mgr_ok_04.setBackgroundResource(R.drawable.mgr_ok);
		}
    	else
    	{
    		mgr_ok_04.setBackgroundResource(R.drawable.mgr_ok_no);
    	}
    	//显示层叠和小标题
    	if("3".equals(trn_opeid))
		{
    		feedbacklayout.setVisibility(View.GONE);
    		tv141.setText("3.数据提交");
		}
    }
    
    private void initView() {
    	
    }
    
    private void initOnClick() {
    	//后退
    	button_titleBack.setOnClickListener(new View.OnClickListener(){
    		   public void onClick(View v){
    			   finish();
    		   }
    	 });
    	feedbacklayout.setOnClickListener(new View.OnClickListener() {//培训反馈
			@Override
			public void onClick(View v) { 
				// trn_opeid "2" opens TrainPeopleFeedbackActivity; any other value opens
				// TrainFeedbackActivity.
				if("2".equals(trn_opeid)) {
                    Intent intent = new Intent();
                    intent.setClass(TrainManageActivity.this, TrainPeopleFeedbackActivity.class);
                    Bundle b=new Bundle();
                    b.putSerializable("trainlistbean", tlb);
                    intent.putExtras(b);
            		startActivity(intent);
				}
				else
				{
                    Intent intent = new Intent();
                    intent.setClass(TrainManageActivity.this, TrainFeedbackActivity.class);
                    Bundle b=new Bundle();
                    b.putSerializable("trainlistbean", tlb);
                    intent.putExtras(b);
            		startActivity(intent);
				}
			}
		});
    	peoplemanagelayout.setOnClickListener(new View.OnClickListener() {//人员管理
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TrainManageActivity.this, TrainPeopleManageActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("trainlistbean", tlb);
                intent.putExtras(b);
        		startActivity(intent);
			}
		});
    	scenephonelayout.setOnClickListener(new View.OnClickListener() {//现场拍照
			@Override
			public void onClick(View v) {
				
				SharedPreferencesUtil.deleteAllpaths(TrainManageActivity.this);

                Intent intent = new Intent();
                intent.setClass(TrainManageActivity.this, TrainScenePhotoActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("trainlistbean", tlb);
                intent.putExtras(b);
        		startActivity(intent);
			}
		});
    	submitlayout.setOnClickListener(new View.OnClickListener() {//数据提交
			@Override
			public void onClick(View v) {
				// The tile is disabled and the dialog shown first, so every exit path below
				// re-enables the tile and dismisses the dialog.
				submitlayout.setEnabled(false);
				beginProgress();
				listPic.clear();
				// Submission needs people and photo done, plus either type "3", which has no
				// feedback step, or feedback done.
				if("1".equals(isdonepeople)&&"1".equals(isdonephoto)) {
					if(tlb.getTrn_opeid().equals("3")||"1".equals(isdonefeedback)){
					//时间间隔
					if(tlb.getPhoto_name()!=null && !"".equals(tlb.getPhoto_name().trim())) {
						// Photo names are ";"-separated, and at least two are needed to measure a
						// time span.
						String[] names =tlb.getPhoto_name().split(";");
						if (names.length<2)
						{
							CommonUtils.toastLongInfo(TrainManageActivity.this, "照片拍摄不足两张，请继续拍摄");
							submitlayout.setEnabled(true);
							endProgress("");
							return;
						}
						// The first 14 characters of the first and last names are treated as
						// timestamps, and getTimeCha's result is compared in minutes. Example:
						// photos 40 minutes apart pass the default 30 but fail type "3", which
						// needs 60. A name shorter than 14 characters makes substring throw.
						String timeStamp1 = names[0].substring(0,14);
						String timeStamp2 = names[names.length-1].substring(0,14);
						long cha = CommonUtils.getTimeCha(timeStamp1, timeStamp2);
						// Minimum spans by trn_opeid: "2" needs 15, "4" has no limit, "3" needs
						// 60, "5" needs 180 and any other value needs 30.
						if(tlb.getTrn_opeid().equals("2")){//间隔不能少于15分钟
							if (cha<15)
							{
								CommonUtils.toastLongInfo(TrainManageActivity.this, "照片拍摄间隔不足15分钟，请在培训结束后重新拍摄一张照片");
								submitlayout.setEnabled(true);
								endProgress("");
								return;
							}
						}
						else if(tlb.getTrn_opeid().equals("4")){//无限制
						}
						else if(tlb.getTrn_opeid().equals("3")){//间隔不能少于1小时
							if (cha<60)
							{
								CommonUtils.toastLongInfo(TrainManageActivity.this, "照片拍摄间隔不足1小时，请在培训结束后重新拍摄一张照片");
								submitlayout.setEnabled(true);
								endProgress("");
								return;
							}
						}
						else if(tlb.getTrn_opeid().equals("5")){//间隔不能少于3小时
							if (cha<180)
							{
								CommonUtils.toastLongInfo(TrainManageActivity.this, "照片拍摄间隔不足3小时，请在培训结束后重新拍摄一张照片");
								submitlayout.setEnabled(true);
								endProgress("");
								return;
							}
						}
						else{//间隔不能少于30分钟
							if (cha<30)
							{
								CommonUtils.toastLongInfo(TrainManageActivity.this, "照片拍摄间隔不足0.5小时，请在培训结束后重新拍摄一张照片");
								submitlayout.setEnabled(true);
								endProgress("");
								return;
							}
						}
						// Every name becomes a path here, not just the first and last ones used
						// for the time check.
						for (int i = 0; i < names.length; i++) {
							String onepath=tlb.getPhoto_path()+"/"+names[i];
							listPic.add(onepath);
						}
					}
					
					if(listPic.size()==0)
					{
						CommonUtils.toastLongInfo(TrainManageActivity.this, "拍摄的照片不存在");
						submitlayout.setEnabled(true);
						endProgress("");
						return;
					}
					
					for (int i = 0; i < listPic.size(); i++) {
						PictureUtilZ.getSmallBitmapPath(listPic.get(i));
					}
					// Computed once and captured as final, so each callback deletes the same zip
					// file when the request ends.
					final String picZipPath=getZipPath();
					try {
						System.out.println("ZIP路径》》"+picZipPath);
						//压缩照片
						boolean isZipSuccess=PictureUtilZ.zipFiles(listPic, picZipPath);//压缩文件以备发送
						if(!isZipSuccess){
							CommonUtils.toastLongInfo(TrainManageActivity.this, "压缩照片失败");
							submitlayout.setEnabled(true);
							endProgress("");
							return;
						}
					} catch (Exception e) {
						CommonUtils.toastLongInfo(TrainManageActivity.this, "照片压缩失败");
						submitlayout.setEnabled(true);
						endProgress("");
						return;
					}
					
					// The task's people are read by tid and sent together with the bean, the user
					// id and the zip path.
					tpinterface = new TrainPeopleServiceImpl(TrainManageActivity.this);
					userlist = tpinterface.fetchPeopleByTid(tlb.getTid());

					asyncTask = new TrainSubmit(new TqNetRequestTask.TqNetCallback(){
						@Override
						public void onCanceled() {
							CommonUtils.toastLongInfo(TrainManageActivity.this, "canceled");
			                endProgress("");
			                submitlayout.setEnabled(true);
			                PictureUtilZ.deleteTempFile(picZipPath);
						}
						
						@Override
						public void onException(TqNetException e) {
							CommonUtils.toastLongInfo(TrainManageActivity.this, "网络异常，请重新尝试");
			                endProgress("");
			                listPic.clear();
			                submitlayout.setEnabled(true);
			                PictureUtilZ.deleteTempFile(picZipPath);
						}

						@Override
						public void onFinished(TqNetResponse result) {
							// The response result is cast to a string map; only ret_code "0"
							// counts as success, and anything else shows ret_msg.
							Map<String, String> map = (Map<String, String>) result.result;
							String ret_code = map.get("ret_code");
							if (!"0".equals(ret_code)) 
							{	
								String ret_msg = map.get("ret_msg");
								Toast.makeText(TrainManageActivity.this, "数据提交失败，"+ret_msg, Toast.LENGTH_LONG).show();
							    listPic.clear();
							    PictureUtilZ.deleteTempFile(picZipPath);
							} 
							else
							{
								// On success the check mark, the bean flag and the stored row are
								// updated and CommonUtils.isSub is set. The isdonesubmit field
								// keeps its old value until initData runs again.
								mgr_ok_04.setBackgroundResource(R.drawable.mgr_ok);
					    		tlb.setIsdonesubmit("1");
					    		tlinterface.updateDate(tlb);
					    		CommonUtils.isSub="1";
								CommonUtils.toastLongInfo(TrainManageActivity.this, "提交成功");
								PictureUtilZ.deleteTempFile(picZipPath);
								endProgress("");
								submitlayout.setEnabled(true);
							}
							// Runs after either branch, so a failed response also closes the
							// dialog and re-enables the tile.
							endProgress("");
							submitlayout.setEnabled(true);
						}
					
					},TrainManageActivity.this, tlb, userlist, userid,picZipPath);
					
					asyncTask.execute();
				
				}
				else
				{
					// Reached when people and photos are done but feedback is still missing for a
					// type other than "3".
					CommonUtils.toastLongInfo(TrainManageActivity.this,"存在未完成的步骤,不能提交数据.");
					submitlayout.setEnabled(true);
					endProgress("");
				}
				} else {
					// Reached when the people step or the photo step is not done.
					CommonUtils.toastLongInfo(TrainManageActivity.this,"存在未完成的步骤,不能提交数据.");
					submitlayout.setEnabled(true);
					endProgress("");
				}
			}
		});
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_train_manage;
    }

    @Override
    protected String getPageTitle() {
        return "培训管理";
    }
    /**
	 * 压缩文件名称生成规则：yyyyMMdd_HHmmss
	 * 
	 * @return String   zip路径
	 */
	public String getZipPath()
	{
		// The zip name is the current time to the second, appended directly to the album directory
		// path with a ".zip" suffix.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStampzip = dateFormat.format(new Date());
		String pizpath = PictureUtilZ.getAlbumDir()+timeStampzip+".zip";
		return pizpath;
	}
	
	//进度对话框
	public void beginProgress() {
		// Each call creates a new dialog and replaces the field, so endProgress always dismisses
		// the most recent one.
		progressDialog = new ProgressDialog(this); 
		progressDialog.setIcon(R.drawable.app);
		progressDialog.setMessage("正在提交,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(true);
		// The back key cannot close the dialog; only its "取消" button does.
		progressDialog.setCancelable(false);
		progressDialog.setProgressNumberFormat("");
		progressDialog.setProgressPercentFormat(null);
		// Registers the cancel action as the dialog's second (negative) button.
		progressDialog.setButton2("取消", new SureButtonListener());
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 进度窗口消除
	 */
	public void endProgress(String msg) {
		// beginProgress must have run first, otherwise progressDialog is null here.
		progressDialog.setMessage(msg);
		progressDialog.dismiss();
	}
	
	/**
	 * Cancels the running submit task, if one has started, with interruption allowed, then closes
	 * the dialog.
	 */
	private class  SureButtonListener implements 	DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(asyncTask!=null){
				asyncTask.cancel(true);
			}
			dialog.dismiss();
		}
		
	}
    
	
}
