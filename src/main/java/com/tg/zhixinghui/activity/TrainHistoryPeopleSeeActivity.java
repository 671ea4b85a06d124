/*
 * Shows the training participants passed in through the launching Intent, sorted by the pinyin
 * initials of each name, with a letter header before each group and a side index of letters that
 * scrolls the list to that group. onCreate reads the current user id from the local user database,
 * takes "listpeople" and "traintype" from the Intent, then runs initID, initData, initView and
 * initOnClick in that order, because initView needs the views found by initID and the list sorted
 * by initData. When traintype is "2", tapping a row opens a read-only dialog with that person's
 * feedback. While the list scrolls, onScroll compares the scroll offset with header positions
 * measured after layout, so the fixed header above the list shows the current group's letter.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.MyScrollView;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.PinYinUtil;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrainHistoryPeopleSeeActivity extends BaseActivity implements MyScrollView.OnScrollListener {

	private ImageButton button_titleBack,refushbtn;
	private MyScrollView trainbook_id;
	private MyScrollView trainbook_book;
	private LinearLayout trainbook_lin_book;
	private LinearLayout trainbook_lin_id;
	private TextView trainbook_tv_headid;
	/**
	 * Maps each initials key to the top offset of its header inside the list layout; filled by the
	 * runnable posted at the end of initView and read by onScroll.
	 */
	private Map<String,Number> headNumMap;
	/**
	 * Keys are the header TextViews built in initView; only the keys are read, and the values are
	 * always 0.
	 */
	private Map<View,Number> headMap;
	/**
	 * Key shown most recently in the fixed header, so onScroll only calls setText when the group
	 * changes.
	 */
	private String headString;
	/**
	 * Acts as a set of keys that already have a header and an index entry; the values are empty
	 * strings.
	 */
	private Map<String,String> daohangMap;
	/**
	 * First row of the list, used as the reference point when an index letter scrolls to its
	 * group.
	 */
	private View dview;
	private TrainListHistoryBean tlhb;
	public UserBeanManager ubm = new UserBeanManager(this);
	private String trn_opeid;
	private String userid;
	
	private List<TrainPeopleBean> userlist =new ArrayList<TrainPeopleBean>();
	int itemp=0;
	private String traintype="";
	List<TrainPeopleBean>  listpeople;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView();   
        createNavMenu();
        
        ubm.openDataBase();
    	// Assumes the local user table holds at least one record and takes the first one.
    	UserBean ub=ubm.fetchAllDatas().get(0);
    	userid= ub.getUserid();
    	ubm.closeDataBase();
    	
        WaitLoadDialog.getInstance().showDialog(this, null, false);
        
        Intent intent=this.getIntent();
        // The list must be present, because initData reads its size straight away.
        listpeople = (List<TrainPeopleBean>) intent.getSerializableExtra("listpeople");
        traintype = intent.getExtras().getString("traintype");
        initID();   
    	initData( null, null);    	
    	initView();
    	initOnClick();
    	
    	WaitLoadDialog.getInstance().dismissDialog();   	
	}
	
	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn=(ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		trainbook_book=(MyScrollView)findViewById(R.id.trainbook_book);
		trainbook_id=(MyScrollView)findViewById(R.id.trainbook_id);
		trainbook_lin_book=(LinearLayout)findViewById(R.id.trainbook_lin_book);
		trainbook_lin_id=(LinearLayout)findViewById(R.id.trainbook_lin_id);
		trainbook_tv_headid=(TextView)findViewById(R.id.trainbook_tv_headid);
	}
	
	private void initData(String selection,String[] selectionArgs) {
		// userlist refers to the same list object as listpeople, so the sort below also reorders
		// the Intent's list.
		userlist = listpeople;
		//给list按照人名拼音首字母排序
				for (int i = 0; i < userlist.size(); i++) {
					// Sets each person's key to the initials PinYinUtil derives from the name; the
					// same key is later used for sorting, group headers and index letters.
					userlist.get(i).setAbc(PinYinUtil.getPinYinHeadChar(userlist.get(i).getName()));
				}	
				ComparatorUser comparator = new ComparatorUser(); 
				// Sorting by key with String.compareTo keeps equal keys together, which initView
				// needs so that each key gets exactly one header at the start of its run.
				Collections.sort(userlist,comparator);
	}
		
	private void initView() {
		// Clears old rows and maps so that calling initView again rebuilds everything instead of
		// appending.
		trainbook_lin_book.removeAllViews();
		trainbook_lin_id.removeAllViews();
		daohangMap=null;
		daohangMap =new HashMap<String,String>();
		headMap=null;
		headMap=new HashMap<View,Number>();
		LayoutInflater layoutinflater = LayoutInflater.from(this);
		// The fixed header is hidden when there is nobody to show.
		if(userlist.size()==0){
			trainbook_tv_headid.setVisibility(View.GONE);
		}
		else{
			trainbook_tv_headid.setVisibility(View.VISIBLE);
		}
		
for( itemp=0;itemp<userlist.size();itemp++){
			
			final TrainPeopleBean bean=userlist.get(itemp);
			if(! daohangMap.containsKey(bean.getAbc())){//如果添加的字母不存在，首字母下的人都放完了才添加进下一个
				//添加进行头显示页面
				TextView head= new TextView(this);
				head.setText(bean.getAbc());
				head.setTextSize(16);
				head.setTag(bean.getAbc());
				head.setBackgroundResource(R.color.gray_font);
				ColorStateList csl=getBaseContext().getResources().getColorStateList(R.color.white);
				head.setTextColor(csl);
				head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// The first group's header is never added to the list; its letter goes into the
				// fixed header instead. The detached view still enters headMap, and its getTop()
				// stays 0, so scroll offset 0 maps to the first key.
				if(itemp==0){
					trainbook_tv_headid.setText(bean.getAbc());
			    }else{
				   trainbook_lin_book.addView(head);
			    }
				headMap.put(head, 0);
			}   
			final View view = layoutinflater.inflate(R.layout.activity_train_people_item, trainbook_lin_book, false);
			//参训人员实例布局单一化了(参训人姓名，电话，来源)
			TextView name = (TextView) view.findViewById(R.id.trainbook_tv_name);
			TextView phone = (TextView) view.findViewById(R.id.trainbook_tv_phone);
			TextView type = (TextView) view.findViewById(R.id.trainbook_tv_type);
			ImageView iv = (ImageView) view.findViewById(R.id.mgr_ok_01);
			LinearLayout homelayout = (LinearLayout) view.findViewById(R.id.homelayout);
			
			// Only type "2" gets the feedback icon and a clickable row; for any other type the row
			// is disabled, so the dialog cannot open.
			if("2".equals(traintype)){
				iv.setBackgroundResource(R.drawable.mgr_feedback_ok);
				homelayout.setEnabled(true);
			}else{
				iv.setBackgroundResource(R.drawable.mgr_ok);
				homelayout.setEnabled(false);
			}
			
			homelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wrapper layout serves as the inflate parent so the dialog content keeps
					// its layout parameters.
					LinearLayout lin=new LinearLayout(TrainHistoryPeopleSeeActivity.this);
					View vi = LayoutInflater.from(TrainHistoryPeopleSeeActivity.this).
							inflate(R.layout.activity_train_people_feedback_add, lin, false);
					
					TextView jixing = (TextView) vi.findViewById(R.id.jixing);
					TextView xilie = (TextView) vi.findViewById(R.id.xilie);
					TextView yijian = (TextView) vi.findViewById(R.id.yijian);
					TextView shangji = (TextView) vi.findViewById(R.id.shangji);
					
					
					// Each of the four fields falls back to the same fixed text when its value is
					// null or empty.
					if(bean.getProductmodel()!=null&&!"".equals(bean.getProductmodel())){
						jixing.setText(bean.getProductmodel());
					}else{
						jixing.setText("没有有提交反馈");
					}
					
					if(bean.getProduct()!=null&&!"".equals(bean.getProduct())){
						xilie.setText(bean.getProduct());
					}else{
						xilie.setText("没有有提交反馈");
					}
					
					if(bean.getFeedback()!=null&&!"".equals(bean.getFeedback())){
						yijian.setText(bean.getFeedback());
					}else{
						yijian.setText("没有有提交反馈");
					}
					
					if(bean.getMoreopportunity()!=null&&!"".equals(bean.getMoreopportunity())){
						shangji.setText(bean.getMoreopportunity());
					}else{
						shangji.setText("没有有提交反馈");
					} 
					
					jixing.setInputType(-1);
					// The fields are disabled so the dialog only displays the feedback.
					jixing.setEnabled(false);
					xilie.setEnabled(false);
					yijian.setEnabled(false);
					shangji.setEnabled(false);
					
					Button save = (Button) vi.findViewById(R.id.add);
					Button cancel = (Button) vi.findViewById(R.id.cancel);
					
					// Save is disabled and greyed, leaving cancel as the only way to close the
					// dialog.
					save.setEnabled(false);
					save.setBackgroundResource(R.drawable.huiseanniu);
					
					lin.addView(vi);
					
					// show() returns the dialog, and the cancel listener is set after it because
					// it needs that reference to dismiss.
					final AlertDialog dialog = new AlertDialog.Builder(TrainHistoryPeopleSeeActivity.this,
							AlertDialog.THEME_HOLO_LIGHT).setView(lin).show();
					
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
			
			name.setText(bean.getName());
			phone.setText(bean.getPhononum());
			// Every row gets the same fixed source text.
			type.setText("刚现场报名");
			
			trainbook_lin_book.addView(view);
			
			//第一个条目作为导航滚动定位的参照
			if(itemp==0){					
				dview=view;
			}
			
			//添加进导航页面
			if(! daohangMap.containsKey(bean.getAbc())){//不存在则添加
				TextView key= new TextView(this);
				key.setText(bean.getAbc());
				key.setTextSize((float)15);
				key.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				key.setGravity(Gravity.CENTER);
				key.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {				
						// Posted so the scroll runs on the UI queue after any pending layout.
						trainbook_book.post(new Runnable() {
						    @Override  
						    public void run() {
						       	// After scrolling to the top, the window Y gap between this
						       	// group's first row and the list's first row equals the row's
						       	// offset in the list. Example: first row at y=300 and target row
						       	// at y=1100 give a scroll of 800; a negative gap is clamped to 0.
						       	trainbook_book.fullScroll(View.FOCUS_UP);  //每次开始都先滑动到顶部
						      	//点击后先得到view之间的间距，即相对位置
								int viewY;
								int ScrollViewY;//滑动的相对长度
								int dviewY;
								int[] viewLocation = new int[2];
								view.getLocationInWindow(viewLocation);
								viewY = viewLocation[1];
								
								int[] dviewLocation = new int[2];
								dview.getLocationInWindow(dviewLocation);
								dviewY = dviewLocation[1];
								ScrollViewY=viewY-dviewY;
								if(ScrollViewY<0){
									ScrollViewY=0;
								}
								trainbook_book.smoothScrollTo(0, ScrollViewY);	
				  				trainbook_tv_headid.setText(bean.getAbc());					
						   }
						});
					}
				});
				trainbook_lin_id.addView(key);	
				daohangMap.put(bean.getAbc(), "");
			}
			// The same listener is set again for each row; the repeated calls have no added
			// effect.
			trainbook_book.setOnScrollListener(this);

		}
		// Posted so header tops are read only after the list has been laid out; before that,
		// getTop returns 0.
		trainbook_book.post(new Runnable() {   //scrollview加载完成之后才能进行操作
			
			@Override
			public void run() {
				if(headMap!=null&&headMap.size()>0){
					headNumMap=null;
					headNumMap= new HashMap<String,Number>();
					Iterator h = headMap.keySet().iterator();		
					while (h.hasNext()) {
						View key = (View)h.next();
						int height = key.getHeight();
						int top=key.getTop();
						String abc;
						// Headers always get a tag here, so "*" is only a fallback.
						if(key.getTag()==null){
							abc="*";
						}else{
							abc=key.getTag().toString();
						}
						int Scrollheight = trainbook_book.getHeight();//获取屏幕（可显示高度）
						int bookquzhi=trainbook_book.getTop();
						// getTop is relative to the list's inner layout, the same coordinate space
						// as the scroll offset onScroll receives.
						headNumMap.put(abc, top);
					}
				}
			}
		});
	}
	
	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	@Override
	protected int getViewId() {
		return R.layout.activity_train_people_feedback;
	}
	@Override
	protected String getPageTitle() {
		return "参会人员情况";
	}
	

	@Override
	public void onScroll(int scrollY) {
		// Chooses the header with the largest top at or above scrollY, which is the smallest
		// non-negative difference. Example: A→0, B→400, C→900 with scrollY 650 gives differences
		// 650, 250 and -250, so B is chosen. If no difference is non-negative, the header text is
		// set to "".
		int Scrollqujian=1000000;
		String Scrolltop="";
		for(String key:headNumMap.keySet()){
			int i=scrollY-headNumMap.get(key).intValue();
			if(i<Scrollqujian&&i>=0){
				Scrollqujian=i;
				Scrolltop=key;
			}
		}
		if(! Scrolltop.equals(headString)){
			headString=Scrolltop;
			trainbook_tv_headid.setText(Scrolltop);
		}
	}
	/**
	 * Compares keys with String.compareTo, so every key must be non-null; initData sets all of
	 * them before sorting.
	 */
	class ComparatorUser implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			TrainPeopleBean user1= (TrainPeopleBean)arg0;
			TrainPeopleBean user2= (TrainPeopleBean)arg1;
			return user1.getAbc().compareTo(user2.getAbc());
		}		
	}
}
