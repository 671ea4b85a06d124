/*
 * Shows one training record passed in through the intent and lets the user delete it, open it for
 * managing, find its address on a map or dial its organizer. onCreate reads the user id from the
 * local user database, binds the views, fills them from the record and may ask the server for a
 * fresher copy, which replaces tlb and refills the views. Every click handler reads the shared tlb
 * field, so it acts on whichever copy is current at click time. Back navigation always opens
 * TrainHomeActivity and finishes this screen. The static CommonUtils.isSub flag can disable delete
 * and is reset to "0" when this screen is destroyed.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainDetail;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import java.util.List;
import java.util.Map;

public class TrainDetailActivity extends BaseActivity{
	
    private ImageButton button_titleBack;
    private ImageButton refushbtn;
    private Button delebtn;
    private Button addbtn;
    private Button ditubtn;
    private Button phonebtn;
    private TextView train_name;
    private TextView train_date;
    private TextView train_yewuhuodong;
    private TextView train_shoukeleixing;
    private TextView train_xiangguanchanpin;
    private TextView train_baomingjiezhi;
    private TextView train_suoshufenqu;
    private TextView train_zuzhizhe;
    private TextView train_zuzhizhephone;
    
    private TextView train_address;
    
    private TextView train_renshu;
    private TextView train_shichang;
    private TextView train_teacher;
    private TextView train_tid;
    private TrainPeopleInterface tpinterface;
    /**
     * The training record on screen; it starts as the intent's copy and is replaced when the
     * server refresh returns a non-empty list.
     */
    private TrainListBean tlb;
    private String userid;
    /**
     * Opened and closed in onCreate only to read the user id.
     */
    public UserBeanManager ubm = new UserBeanManager(this);
    /**
     * Copy of the record's plan flag, taken on each initData; "0" disables delete.
     */
    private String inOrOut;
    

	@Override
    protected void onRestart() {
    	super.onRestart();
		// Refills from local data when the user comes back, for example from TrainManageActivity,
		// so the signed-in count reflects any changes; no server refresh runs here.
		initData(null, null);
		initView();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();		
		createNavMenu();

		 ubm.openDataBase();
	     List<UserBean> userlist = ubm.fetchAllDatas();
	     // Takes the first stored user; an empty table makes get(0) throw.
	     userid = userlist.get(0).getUserid();
	     ubm.closeDataBase();
	     tpinterface = new TrainPeopleServiceImpl(this);
	     tlb = (TrainListBean) getIntent().getSerializableExtra("trainlistbean");
	     // initID must run before initData because initData writes into the views it finds; the
	     // record must arrive under the key "trainlistbean".
	     initID();
	     initData(null, null);
	     updateDetail();
	     initView();
	     initOnClick();
		
	}
	
	private void updateDetail(){
		// Skips the network call when the plan flag or ifupdate is "1"; otherwise it shows a
		// non-cancelable wait dialog and asks TrainDetail for this user's copy of the training by
		// tid.
		if("1".equals(tlb.getPlanInOrOut()) ||"1".equals(tlb.getIfupdate())){
    	}else{
    		WaitLoadDialog.getInstance().showDialog(TrainDetailActivity.this, null, false);
    		TqNetRequestTask nett = new TrainDetail(new TqNetRequestTask.TqNetCallback() {
				
				@Override
				public void onFinished(TqNetResponse result) {
					// Treats the result as a map whose "datalist" holds beans; only the first
					// entry replaces tlb, and a null or empty list keeps the intent's copy.
					Map<String,Object> map = (Map<String, Object>) result.result;
	        		List<TrainListBean> tllb = (List<TrainListBean>) map.get("datalist");
	        		if(tllb!=null&&!tllb.isEmpty()){
	        			tlb = tllb.get(0);
	        			initData(null, null);
	        		}
	        		WaitLoadDialog.getInstance().dismissDialog();
				}
				
				@Override
				public void onException(TqNetException e) {
					// Each callback path dismisses the wait dialog, so the screen is not left
					// blocked.
					CommonUtils.toastLongInfo(TrainDetailActivity.this,"网络异常，无法更新详情，请重试");
					WaitLoadDialog.getInstance().dismissDialog();
				}
				
				@Override
				public void onCanceled() {
					CommonUtils.toastLongInfo(TrainDetailActivity.this,"canceled");
					WaitLoadDialog.getInstance().dismissDialog();
				}
			}, this, userid, tlb.getTid());
    		// Runs as an async task, so onCreate goes on and the views first show the intent's
    		// data until onFinished refills them.
    		nett.execute(new TqNetRequest[]{});
    	}
		
	}
	
	private void initID(){
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
        delebtn = (Button) findViewById(R.id.train_delbtn);
        addbtn = (Button) findViewById(R.id.train_addbtn);
        ditubtn = (Button) findViewById(R.id.ditubtn);
        phonebtn = (Button) findViewById(R.id.phonebtn);
        train_name = (TextView) findViewById(R.id.train_name);
        train_date = (TextView) findViewById(R.id.train_date);
        train_yewuhuodong = (TextView) findViewById(R.id.train_yewuhuodong);
        train_shoukeleixing = (TextView) findViewById(R.id.train_shoukeleixing);
        train_xiangguanchanpin = (TextView) findViewById(R.id.train_xiangguanchanpin);
        train_baomingjiezhi = (TextView) findViewById(R.id.train_baomingjiezhi);
        train_suoshufenqu = (TextView) findViewById(R.id.train_suoshufenqu);
        train_zuzhizhe = (TextView) findViewById(R.id.train_zuzhizhe);
        train_zuzhizhephone = (TextView) findViewById(R.id.train_zuzhizhephone);
        train_address = (TextView) findViewById(R.id.train_address);
        train_renshu = (TextView) findViewById(R.id.train_renshu);
        train_shichang = (TextView) findViewById(R.id.train_shichang);
        train_teacher = (TextView) findViewById(R.id.train_teacher);
        train_tid = (TextView) findViewById(R.id.train_tid);
	}
	
	/**
	 * Counts the people stored locally for this tid whose issign is "1" and shows that count, then
	 * copies the bean's fields into the views. Example: three people with issign "1", "0", "1"
	 * give 2. selection and selectionArgs are not read.
	 */
	private void initData(String selection,String[] selectionArgs){
		    int totalpeople = 0;
		    List<TrainPeopleBean> userlist = tpinterface.fetchPeopleByTid(tlb.getTid());
	        for(TrainPeopleBean tpb:userlist){
	         	if("1".equals(tpb.getIssign())){
	         		totalpeople = totalpeople+1;
	         	}
	         }
	        train_name.setText(tlb.getTname());
	        train_date.setText(tlb.getTrain_date());
	        train_yewuhuodong.setText(tlb.getTrn_opename());
	        train_shoukeleixing.setText(tlb.getTrn_tsname());
	        train_xiangguanchanpin.setText(tlb.getProductsname());
	        train_baomingjiezhi.setText(tlb.getSignup_date());
	        train_suoshufenqu.setText(tlb.getAreaname());
	        train_zuzhizhe.setText(tlb.getOrganizer());
	        // A null or empty phone shows "-" and hides the dial button, so the phone click
	        // handler only runs when a number is present.
	        if(tlb.getOrganizer_phone()==null||"".equals(tlb.getOrganizer_phone())){
	        	train_zuzhizhephone.setText("-");
	        	phonebtn.setEnabled(false);
	        	phonebtn.setVisibility(View.GONE);
	        }else{
	        	train_zuzhizhephone.setText(tlb.getOrganizer_phone());
	        	phonebtn.setEnabled(true);
	        	phonebtn.setVisibility(View.VISIBLE);
	        }
	        train_address.setText(tlb.getAddress());
	        train_renshu.setText(totalpeople+"");
	        train_shichang.setText(tlb.getLength());
	        train_teacher.setText(tlb.getLecturer());
	        inOrOut = tlb.getPlanInOrOut();
	        // Delete is greyed out when the plan flag is "0"; otherwise it is greyed out when the
	        // record is already submitted or the global isSub flag is "1". Nothing here re-enables
	        // it, so once disabled it stays disabled for the life of this activity.
	        if("0".equals(inOrOut)){
	        	train_tid.setText(tlb.getTid());
	        	delebtn.setEnabled(false);
	        	delebtn.setBackgroundResource(R.drawable.huiseanniu);
	        }else{
	        	train_tid.setText(tlb.getTid());
	        	if("1".equals(tlb.getIsdonesubmit())){
	        		delebtn.setEnabled(false);
		        	delebtn.setBackgroundResource(R.drawable.huiseanniu);
	        	}
	        	if("1".equals(CommonUtils.isSub)){
	        		delebtn.setEnabled(false);
	        		delebtn.setBackgroundResource(R.drawable.huiseanniu);
	        	}
	        }
	        
	}
	
	private void initView(){
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, where the repeat count is 0, it opens the home screen and
		// finishes; the super call still runs afterwards and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(TrainDetailActivity.this,
					TrainHomeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initOnClick(){
		
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setClass(TrainDetailActivity.this, TrainHomeActivity.class);
                startActivity(intent);
                finish();
			}
		});
		delebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				   AlertDialog.Builder builder = new AlertDialog.Builder(TrainDetailActivity.this);
				   builder.setTitle("确定删除此项培训信息");
				   builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  TrainListInterface tlf = new TrainListServiceImpl(TrainDetailActivity.this);
				    	  // Deletes by the record's id, not its tid, through the local list
				    	  // service, then returns to the home screen.
				    	  tlf.deleteOneDataById(tlb.getId());
				    	  Intent intent = new Intent();
	                      intent.setClass(TrainDetailActivity.this, TrainHomeActivity.class);
	                      startActivity(intent);
	                      CommonUtils.toastShortInfo(TrainDetailActivity.this,"删除成功");
				    	  finish();
				    	  
				      }
				   });
				   // Cancel only closes the dialog; nothing is deleted.
				   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  
				      }
				   });
				   builder.create();
				   builder.show();
			}
		});
		
		addbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainDetailActivity.this, TrainManageActivity.class);
				Bundle bundle = new Bundle();
				// Passes the current tlb under the same key this screen reads, so a
				// server-refreshed copy is what TrainManageActivity receives.
				bundle.putSerializable("trainlistbean", tlb);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		ditubtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Launches only when one of the three map apps checked below is installed; the geo
				// URI with 0,0 and q= asks that app to search the encoded address text.
				if(getInstalledApps(false)){
					Uri mUri = Uri.parse("geo:0,0?q="+Uri.encode(tlb.getAddress()));
				    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				    startActivity(mIntent);
				}else{
					CommonUtils.toastShortInfo(TrainDetailActivity.this,"未安装地图软件，仅支持高德、百度、谷歌地图。");
				}
				
			}
		});
		
		phonebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // ACTION_DIAL opens the dialer with the number filled in and does not place the
				 // call.
				 Uri uri = Uri.parse("tel:"+tlb.getOrganizer_phone()); 
  		         Intent it = new Intent(Intent.ACTION_DIAL, uri);  
  		         startActivity(it);  
			}
		});
		
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_train_detail;
	}

	@Override
	protected String getPageTitle() {
		return "培训详情";
	}
	
	/**
	 * Scans the installed packages for the three map package names and stops at the first match.
	 * With getSysPackages false, any package whose versionName is null is skipped; the only caller
	 * passes false.
	 */
	private boolean getInstalledApps(boolean getSysPackages) {
        boolean flag=false;
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if ((!getSysPackages) && (p.versionName == null)) {
                continue ;
            }
            String pname=p.packageName;
            if(pname.equals("com.autonavi.minimap")||pname.equals("com.baidu.BaiduMap")||pname.equals("com.google.android.apps.maps")){
            	flag=true;
            	break;
            }
        }
        return flag;
    }
	
	@Override
	protected void onDestroy() {
		// Resets the shared static flag before teardown, so a later detail screen does not inherit
		// this screen's disabled-delete state.
		CommonUtils.isSub = "0";
		super.onDestroy();
	}
	
}
