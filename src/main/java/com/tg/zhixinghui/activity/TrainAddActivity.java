/*
 * Builds and saves a training record entered by hand on a form. onCreate reads the first stored
 * user, seeds a TrainListBean with a timestamp id and fixed status flags, and then loads three
 * type lists from local storage into spinner label lists. It also starts a network request whose
 * callback fills the product spinner. Spinner listeners store the chosen positions in flag fields,
 * and the save handler checks these and the text fields before copying them into the bean and
 * inserting it. Product ids and names are read from static CommonUtils fields, which this activity
 * clears on save, on key presses and on destroy.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainTypeBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainProd;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainTypeServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;
import com.tq.zhixinghui.service.interfa.TrainTypeInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TrainAddActivity extends BaseActivity{

	/**
	 * Bound to this activity at construction; onCreate opens it, reads once and closes it again.
	 */
	public UserBeanManager ubm=new UserBeanManager(this);
	private String userid,userrealname,userfenqu;
	/**
	 * Label lists behind the three spinners; initData puts a prompt at index 0, then appends type
	 * names in the same order as list1, list2 and list3.
	 */
	List<String> datalist01 = new ArrayList<String>();
	List<String> datalist02 = new ArrayList<String>();
	List<String> datalist03= new ArrayList<String>();
	List<TrainTypeBean> list1 = new ArrayList<TrainTypeBean>();
	List<TrainTypeBean> list2 = new ArrayList<TrainTypeBean>();
	List<TrainTypeBean> list3 = new ArrayList<TrainTypeBean>();
	/**
	 * Filled only by the product request's callback, with one bean per entry of the returned map.
	 */
	LinkedList<TrainTypeBean> list4=new LinkedList<TrainTypeBean>();

	private  MySpinner train_xgcp;
	private  ImageButton button_titleBack,refushbtn;
	private  Button savebtn;
	private Spinner yewuhuodongspinner;
	/**
	 * Each flag holds the spinner's selected position and starts at 0, the placeholder that save
	 * rejects.
	 */
	private int yewuhuodongspinnerflag;
	private Spinner shoukeleixingspinner;
	private int shoukeleixingspinnerflag;
	private Spinner jiangshileixingspinner;
	private int jiangshileixingspinnerflag;
	private EditText jiangshiname,chengshi,didian,train_zhuti;
	private int xgspinnerflag;


	/**
	 * The record under construction: created in onCreate and completed field by field in the save
	 * handler.
	 */
	private TrainListBean tlb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

		createNavMenu();
		ubm.openDataBase();
		// Requires at least one stored user row, and uses only the first row returned.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid=ub.getUserid();
		userrealname=ub.getRealname();
		userfenqu=ub.getAreaname();
		ubm.closeDataBase();

		tlb = new TrainListBean();

		//主键
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// A 14-digit yyyyMMddHHmmss string serves as the key, so its resolution is one second.
		String pushtime =sdf.format(new Date());
		tlb.setTid(pushtime);
		tlb.setIsdonefeedback("0");
		tlb.setIsdonepeople("0");
		tlb.setIsdonephoto("0");
		tlb.setIsdonesubmit("0");
		tlb.setPlanInOrOut("1");
		tlb.setIfupdate("1");
		//初始化控件
		initID();
		
		// Runs after initID because the product callback writes into train_xgcp, and before
		// initView because the adapters wrap the label lists filled here.
		initData(null,null);

		initView();
		//初始化点击监听
		initOnClick();


	}
	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		// The refresh button is reused to show the logo image.
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));

		savebtn=(Button) findViewById(R.id.savebtn);
		yewuhuodongspinner=(Spinner) findViewById(R.id.train_yewuhuodong);
		shoukeleixingspinner=(Spinner) findViewById(R.id.train_shoukeleixing);
		jiangshileixingspinner=(Spinner) findViewById(R.id.train_jiangshileixing);
		train_xgcp=(MySpinner) findViewById(R.id.train_xgcp);
		train_xgcp.setText("选择相关产品");
		jiangshiname=(EditText) findViewById(R.id.train_jiangshi);
		chengshi=(EditText) findViewById(R.id.train_chengshi);
		didian=(EditText) findViewById(R.id.train_didian);
		train_zhuti=(EditText) findViewById(R.id.train_zhuti);

	}
	/**
	 * Gets the three categories by key from TrainTypeServiceImpl. An empty category shows a toast
	 * but does not stop, so its spinner holds only the placeholder and save can never pass that
	 * check.
	 */
	private void initData(String selection, String[] selectionArgs) {

		datalist01.add("选择业务活动");
		datalist02.add("选择授课类型");
		datalist03.add("选择讲师类型");
		TrainTypeInterface tyinfo=new TrainTypeServiceImpl(this);
		list1=tyinfo.fetchAllDatasByType("trn_opeid");
		list2=tyinfo.fetchAllDatasByType("trn_tsid");
		list3=tyinfo.fetchAllDatasByType("trn_typeid");

		// The request is asynchronous and returns at once, so products arrive later, independent
		// of the loops below.
		getProdList();

		if(list1.size()==0||list2.size()==0||list3.size()==0){
			CommonUtils.toastShortInfo(TrainAddActivity.this, "类型获取异常，请链接网络");
		}
		for(TrainTypeBean ttb:list1){
			datalist01.add(ttb.getTypename());
		}
		for(TrainTypeBean ttb:list2){
			datalist02.add(ttb.getTypename());
		}
		for(TrainTypeBean ttb:list3){
			datalist03.add(ttb.getTypename());
		}

	}
	//相关产品
	private void getProdList() {

		TrainProd asyncTask =  new TrainProd(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onCanceled() {

			}

			@Override
			public void onException(TqNetException e) {
				// On failure only a toast is shown; list4 stays empty and train_xgcp is never
				// given content.
				CommonUtils.toastShortInfo(TrainAddActivity.this, "相关产品获取异常，请链接网络");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onFinished(TqNetResponse result) {
				// The result is cast unchecked to a map of product id to name; each key becomes
				// both id and typeid, and beans follow the map's insertion order.
				LinkedHashMap<String, String> resultsMap=(LinkedHashMap<String, String>) result.result;
				for (String key : resultsMap.keySet()) {
					TrainTypeBean tb=new TrainTypeBean();
					tb.setId(key);
					tb.setType("prodstree");
					tb.setTypeid(key);
					tb.setTypename(resultsMap.get(key));
					list4.add(tb);
				}
				train_xgcp.initContent(train_xgcp, list4);
			}
		}, this);
		asyncTask.execute(new TqNetRequest[0]);


	}
	/**
	 * Wires the three type spinners the same way: an adapter over the label list, a prompt, and a
	 * listener that copies the position into its flag.
	 */
	private void initView() {

		//业务活动下拉菜单
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datalist01);  
		//设置下拉列表的风格  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		//将adapter添加到spinner中
		yewuhuodongspinner.setAdapter(adapter); 
		//添加事件Spinner事件监听
		yewuhuodongspinner.setPrompt("选择业务活动");
		yewuhuodongspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				yewuhuodongspinnerflag=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { 

			}});


		//授课类型下拉菜单
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datalist02);  

		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

		shoukeleixingspinner.setAdapter(adapter2); 

		shoukeleixingspinner.setPrompt("选择授课类型");
		shoukeleixingspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				shoukeleixingspinnerflag=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}});

		//讲师类型下拉菜单
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datalist03);

		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  

		jiangshileixingspinner.setAdapter(adapter3); 

		jiangshileixingspinner.setPrompt("选择讲师类型");
		jiangshileixingspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				jiangshileixingspinnerflag=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { 

			}});


	}
	private void initOnClick() {

		// Returns to TrainHomeActivity by starting it and finishing this one; onDestroy then
		// clears the shared product fields.
		button_titleBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){			 
				Intent intent = new Intent();
				intent.setClass(TrainAddActivity.this, TrainHomeActivity.class);
				startActivity(intent);
				finish();

			}}) ;
		savebtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){	
				// Disabling the button blocks repeat taps while saving, and each failed check
				// turns it back on before returning.
				savebtn.setEnabled(false);
				// Checks run in a fixed order, three spinners, then lecturer, city and place, and
				// only the first failure is reported. The empty test matches "" exactly, so text
				// of only spaces passes.
				if(yewuhuodongspinnerflag==0){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请选择业务活动");
					savebtn.setEnabled(true);
					return;
				}else if(shoukeleixingspinnerflag==0){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请授课类型活动");
					savebtn.setEnabled(true);
					return;
				}else if(jiangshileixingspinnerflag==0){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请讲师类型活动");
					savebtn.setEnabled(true);
					return;
				}else if("".equals(jiangshiname.getText().toString())){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请输入讲师姓名");
					savebtn.setEnabled(true);
					return;
				}else if("".equals(chengshi.getText().toString())){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请输入培训城市");
					savebtn.setEnabled(true);
					return;
				}else if("".equals(didian.getText().toString())){
					CommonUtils.toastShortInfo(TrainAddActivity.this, "请输入培训地点");
					savebtn.setEnabled(true);
					return;
				}else{
					tlb.setTcity(chengshi.getText().toString());
					tlb.setLecturer(jiangshiname.getText().toString());
					tlb.setAddress(didian.getText().toString());
					// Spinner position 0 is the placeholder, so the bean for position n sits at
					// index n-1 (position 2 reads list1.get(1)).
					// The three ids store the type's id, not the spinner position, as TrainManage,
					// TrainScenePhoto and the server read them.
					tlb.setTrn_opeid(list1.get(yewuhuodongspinnerflag-1).getTypeid());
					tlb.setTrn_opename(list1.get(yewuhuodongspinnerflag-1).getTypename());
					tlb.setTrn_tsid(list2.get(shoukeleixingspinnerflag-1).getTypeid());
					tlb.setTrn_tsname(list2.get(shoukeleixingspinnerflag-1).getTypename());
					tlb.setTrn_typeid(list3.get(jiangshileixingspinnerflag-1).getTypeid());
					tlb.setTrn_typename(list3.get(jiangshileixingspinnerflag-1).getTypename());

					// train_date takes the first 10 characters of a second getCurTime call, not
					// the string just stored in createtime.
					tlb.setCreatetime(CommonUtils.getCurTime());
					tlb.setTrain_date(CommonUtils.getCurTime().substring(0, 10));
					// The topic is checked last, after the bean already holds the other fields; on
					// failure these stay on tlb and are overwritten by the next attempt.
					String tname=train_zhuti.getText().toString();
					if("".equals(tname)){
						CommonUtils.toastShortInfo(TrainAddActivity.this, "请输入培训主题");
						savebtn.setEnabled(true);
					}else{
						tlb.setTname(tname);
						tlb.setAreaname(userfenqu);
						tlb.setOrganizer(userrealname);

						// This is the shared static list itself, not a copy.
						List<String> prodList=CommonUtils.prodId;
						//相关产品
						String products ="";
						// Builds a CDATA-wrapped array of quoted ids, e.g. ids a and b give
						// <![CDATA[ ["a","b"] ]]>. With no ids products stays "".
						if(prodList.size()>0){
							products= "<![CDATA[ [";
							for( int i=0 ;i <prodList.size();i++ ) {
								if(i!=prodList.size()-1){
									products+="\""+prodList.get(i)+"\",";
								}else{
									products+="\""+prodList.get(i)+"\"] ]]>";
								}
							}
						}
						//名字
						String productsname=CommonUtils.prodStr;
						tlb.setProducts(products);
						tlb.setProductsname(productsname);

						TrainListInterface tlf=new TrainListServiceImpl(TrainAddActivity.this); 
						// After the insert the shared product selection is reset, so a later form
						// starts with none chosen.
						tlf.insertData(tlb);
						CommonUtils.toastShortInfo(TrainAddActivity.this, "保存成功");
						CommonUtils.prodStr="";
						CommonUtils.prodId=new ArrayList<String>();
						Intent intent = new Intent();
						intent.setClass(TrainAddActivity.this, TrainHomeActivity.class);
						startActivity(intent);
						// Turned back on before finish so the button is usable if the activity is
						// shown again.
						savebtn.setEnabled(true);
						finish();
					}
				}

			}
		}) ;
	}


	/**
	 * Layout resource for this screen, handed to BaseActivity.
	 */
	@Override
	protected int getViewId() {
		return R.layout.activity_train_add;
	}


	@Override
	protected String getPageTitle() {

		return "添加计划外培训";
	}
	/**
	 * Clears the shared product selection for every key, not only back. A first back press also
	 * opens TrainHomeActivity and finishes, and the event still goes on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		CommonUtils.prodStr="";
		CommonUtils.prodId=new ArrayList<String>();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent intent = new Intent();
			intent.setClass(TrainAddActivity.this, TrainHomeActivity.class);
			startActivity(intent);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Besides prodStr and prodId, also resets the prodStrnosure and prodIdnosure pair before the
	 * base teardown.
	 */
	@Override
	protected void onDestroy() {
		CommonUtils.prodStr="";
		CommonUtils.prodId=new ArrayList<String>();

		CommonUtils.prodStrnosure="";
		CommonUtils.prodIdnosure=new ArrayList<String>();

		super.onDestroy();
	}
}
