/*
 * Shows the attendees of one training session as a letter-grouped scrolling list with a side index
 * and a pinned group header, and lets the user record each attendee's product feedback in a
 * dialog. onCreate reads the session from the launching intent, initData loads its attendees from
 * the local people store, and initView builds header rows, item rows and index entries in one pass
 * over that list. Once layout has run, a posted task records each header's top offset in
 * headNumMap, and onScroll uses those offsets to pick the letter shown in the pinned header.
 * Saving a dialog writes the attendee back and, if the session is not yet marked, marks the
 * session as having feedback too.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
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
import com.tg.zhixinghui.utils.CommonUtils;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainPeopleFeedbackActivity extends BaseActivity implements MyScrollView.OnScrollListener{

	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private MyScrollView trainbook_book,trainbook_id;
	private LinearLayout trainbook_lin_book,trainbook_lin_id;
	private TextView trainbook_tv_headid;
	public UserBeanManager ubm = new UserBeanManager(this);//用户表的操作对象
	private String userid;//用户id
	private TrainListBean tlb;//培训表
	private TrainPeopleInterface tpinterface;//参会人员表操作对象
	/**
	 * Rows are grouped by the first appearance of each getAbc value, so the order returned by the
	 * store decides where headers fall.
	 */
	private List<TrainPeopleBean> userlist = new ArrayList<TrainPeopleBean>();
	/**
	 * Letter currently shown in the pinned header, kept so onScroll calls setText only when it
	 * changes.
	 */
	private String headString;
	/**
	 * Group letter to the top offset of that group's header within the list layout; filled after
	 * layout and read by onScroll.
	 */
	private Map<String,Number> headNumMap;
	/**
	 * Used as a set of letters that already have a header and an index entry; every value is an
	 * empty string.
	 */
	private Map<String,String> daohangMap;
	/**
	 * Header views created in initView; only the keys are read, and every value is 0.
	 */
	private Map<View,Number> headMap;
	/**
	 * The first item row, used as the reference point when computing index-jump offsets.
	 */
	private View dview;
	private int totalfeedback;//完成的人数
	private TrainListInterface tlinterface;//培训表操作对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Takes the user id from the first stored user row, so at least one row must exist or
		// get(0) throws IndexOutOfBoundsException.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		// The session must arrive under this key, because initData reads its tid.
		tlb = (TrainListBean) getIntent().getSerializableExtra("trainlistbean");
		// View lookups come first because initView writes into those views, and initData must fill
		// userlist before initView iterates it.
		initID();
		initData(null, null);
		initView();
		initOnClick();
	}
	
	
	
	private void initID() {
		button_titleBack = (ImageButton)findViewById(R.id.titleBack);
		refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		trainbook_book = (MyScrollView)findViewById(R.id.trainbook_book);
		trainbook_id = (MyScrollView)findViewById(R.id.trainbook_id);
		trainbook_lin_book = (LinearLayout)findViewById(R.id.trainbook_lin_book);
		trainbook_lin_id = (LinearLayout)findViewById(R.id.trainbook_lin_id);
		trainbook_tv_headid = (TextView)findViewById(R.id.trainbook_tv_headid);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(String selection,String[] selectionArgs) {
		tpinterface = new TrainPeopleServiceImpl(TrainPeopleFeedbackActivity.this);
		userlist = tpinterface.fetchPeopleByTid(tlb.getTid());
		// Counts attendees whose flag is the string "1"; any other value, including null, counts
		// as not submitted.
		totalfeedback = 0;
		for (TrainPeopleBean bean : userlist) {
			if ("1".equals(bean.getIssubmitfeedback())) {
				totalfeedback++;
			}
		}
	}
	
	/**
	 * 显示view
	 */
	private void initView() {
		// Clears both containers and resets the maps so the whole list can be rebuilt from
		// userlist.
		trainbook_lin_book.removeAllViews();
		trainbook_lin_id.removeAllViews();
		daohangMap = null;
		daohangMap = new HashMap<String, String>();
		headMap=null;
		headMap=new HashMap<View,Number>();
		LayoutInflater layoutinflater = LayoutInflater.from(this);
		// An empty list hides the pinned header, and the loop below then creates no rows, index
		// entries or scroll listener.
		if (userlist.size()==0) {
			trainbook_tv_headid.setVisibility(View.GONE);
		}else{
			trainbook_tv_headid.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < userlist.size(); i++) {
			final TrainPeopleBean bean = userlist.get(i);
			// Both this check and the one before the index entry see the same state, because the
			// letter is recorded in daohangMap only at the end of the iteration.
			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView head = new TextView(TrainPeopleFeedbackActivity.this);
				head.setText(bean.getAbc());
				head.setTextSize(16);
				head.setTag(bean.getAbc());
				head.setBackgroundResource(R.color.gray_font);
				ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.white);
				head.setTextColor(csl);
				head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽和高
				// The first group's header is not added to the list, since the pinned header
				// already shows that letter; it is never laid out, so its top stays 0.
				if (i==0) {
					trainbook_tv_headid.setText(bean.getAbc());
				}else{
					trainbook_lin_book.addView(head);
				}
				headMap.put(head, 0);
			}
			// Inflated against the list for its layout params, but attached only after its fields
			// and click handler are set.
			final View view = layoutinflater.inflate(R.layout.activity_train_people_item, trainbook_lin_book,false);
			TextView name = (TextView)view.findViewById(R.id.trainbook_tv_name);//姓名
			TextView phone = (TextView)view.findViewById(R.id.trainbook_tv_phone);//手机号
			TextView type = (TextView)view.findViewById(R.id.trainbook_tv_type);//签到类型
			final ImageView iv = (ImageView)view.findViewById(R.id.mgr_ok_01);
			if ("1".equals(bean.getIssubmitfeedback())) {
				iv.setBackgroundResource(R.drawable.mgr_feedback_ok);
			}else{
				iv.setBackgroundResource(R.drawable.mgr_feedback_no);
			}
			LinearLayout homelayout = (LinearLayout)view.findViewById(R.id.homelayout);
			homelayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LinearLayout lin = new LinearLayout(TrainPeopleFeedbackActivity.this);
					View vi = LayoutInflater.from(TrainPeopleFeedbackActivity.this).inflate(R.layout.activity_train_people_feedback_add, lin,false);
					final TextView jixing = (TextView)vi.findViewById(R.id.jixing);
					final TextView xilie = (TextView)vi.findViewById(R.id.xilie);
					final TextView yijian = (TextView)vi.findViewById(R.id.yijian);
					final TextView shangji = (TextView)vi.findViewById(R.id.shangji);
					Button save = (Button)vi.findViewById(R.id.add);
					Button cancel = (Button)vi.findViewById(R.id.cancel);
					// A submitted attendee's dialog shows the stored answers read-only with Save
					// disabled, so feedback can be entered only once from this screen.
					if ("1".equals(bean.getIssubmitfeedback())) {
						jixing.setText(bean.getProductmodel());
						xilie.setText(bean.getProduct());
						yijian.setText(bean.getFeedback());
						shangji.setText(bean.getMoreopportunity());
						jixing.setEnabled(false);
						xilie.setEnabled(false);
						yijian.setEnabled(false);
						shangji.setEnabled(false);
						save.setEnabled(false);
					}
					lin.addView(vi);
					final AlertDialog dialog = new AlertDialog.Builder(TrainPeopleFeedbackActivity.this,AlertDialog.THEME_HOLO_LIGHT).setView(lin).show();
					save.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String jixingstr = jixing.getText().toString();
							String xiliestr = xilie.getText().toString();
							String yijianstr = yijian.getText().toString();
							String shangjistr = shangji.getText().toString();
							// Fields are checked in order and only the first empty one is
							// reported, leaving the dialog open; a field holding only spaces
							// passes.
							if ("".equals(jixingstr)) {
								CommonUtils.toastLongInfo(TrainPeopleFeedbackActivity.this, "体验机型不能为空");
							}else if ("".equals(xiliestr)) {
								CommonUtils.toastLongInfo(TrainPeopleFeedbackActivity.this, "产品系列不能为空");
							}else if ("".equals(yijianstr)) {
								CommonUtils.toastLongInfo(TrainPeopleFeedbackActivity.this, "体验意见不能为空");
							}else if ("".equals(shangjistr)) {
								CommonUtils.toastLongInfo(TrainPeopleFeedbackActivity.this, "商机情况不能为空");
							}else{
								// The bean in userlist is changed in place and then persisted, so
								// reopening this row's dialog shows it read-only without
								// reloading.
								bean.setProductmodel(jixingstr);
								bean.setProduct(xiliestr);
								bean.setFeedback(yijianstr);
								bean.setMoreopportunity(shangjistr);
								bean.setIssubmitfeedback("1");
								tpinterface.updateDate(bean);
								dialog.dismiss();
								// Updates this row's icon directly instead of rebuilding the list.
								iv.setBackgroundResource(R.drawable.mgr_feedback_ok);
								// Marks and persists the session as having feedback when any
								// attendee is saved while the session's flag is not yet "1".
								if (!"1".equals(tlb.getIsdonefeedback())) {
									tlb.setIsdonefeedback("1");
									tlinterface = new TrainListServiceImpl(TrainPeopleFeedbackActivity.this);
									tlinterface.updateDate(tlb);
								}
							}
						}
					});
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
			type.setText("刚现场报名");
			trainbook_lin_book.addView(view);
			if(i==0){
				dview = view;
			}
			// Only the first row of each letter gets an index entry, so the view captured by its
			// click handler is that group's first row.
			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView key = new TextView(TrainPeopleFeedbackActivity.this);
				key.setText(bean.getAbc());
				key.setTextSize(15);
				key.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽和高
				key.setGravity(Gravity.CENTER);  
				key.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						trainbook_book.post( new Runnable() {   
	                        @Override  
	                        public void run() {   
	                        	// Scrolling to the top first means both window positions are read
	                        	// from the same scroll state. The item's distance from the first
	                        	// item then equals the scroll target.
	                        	trainbook_book.fullScroll(View.FOCUS_UP);  
	                        	int[] itemLocation = new int[2];  
	                            view.getLocationInWindow(itemLocation);  
	                            int itemY = itemLocation[1];//获取item的Y轴 
	                            
	                            int[] dviewLocation = new int[2];  
	                            dview.getLocationInWindow(dviewLocation);  
	                            int dviewY = dviewLocation[1];  //获取第一个item的Y轴位置
	                            
	                            // Example: with the first row at window y 200 and the group's
	                            // first row at y 1400, the offset is 1200, the scroll position
	                            // that puts that row at the top.
	                            int offset = itemY-dviewY;
	                            if(offset<0){//判断如果偏移值小于0代表滚过头了，小于0即设置为0
	                            	offset=0;
	                            }
	                            trainbook_book.smoothScrollTo(0, offset);
	                            trainbook_tv_headid.setText(bean.getAbc());
	                        }   
	                    });
					}
				});
				trainbook_lin_id.addView(key);
				daohangMap.put(bean.getAbc(), "");
			}
			// The same listener is set again for every row, so it is registered only when the list
			// has rows.
			trainbook_book.setOnScrollListener(TrainPeopleFeedbackActivity.this);
		}
		// Posted so it runs after the rows are laid out; before layout every getTop would read 0.
		trainbook_book.post( new Runnable() {   
            @Override  
            public void run() {   
                 if(headMap==null||headMap.size()<=0)return ;
                 headNumMap = null;
                 headNumMap = new HashMap<String, Number> ();
                 for(View v :headMap.keySet()){
                        int viewh=v.getHeight();
                        int viewtop = v.getTop();
                        String headtext;
                        // A header built for a null letter has no tag and is stored under "*".
                        if (v.getTag()==null) {
                        	headtext = "*";
						}else{
							headtext = v.getTag().toString();
						}
                        int scrollerH = trainbook_book.getHeight();
                        int scrollertop = trainbook_book.getTop();
                        // Keyed by letter, so onScroll can compare the scroll position against
                        // each header's top.
                        headNumMap.put(headtext, viewtop);
                 }  
            }   
       }); 
	}
	
	/**
	 * 触发事件的响应
	 */
	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the screen and returns to the previous activity.
				TrainPeopleFeedbackActivity.this.finish();;
			}
		});
	}
	
	@Override
	protected int getViewId() {
		// Supplies the screen's layout resource through the base-class hook.
		return R.layout.activity_train_people_feedback;
	}

	@Override
	protected String getPageTitle() {
		return "参会人员反馈";
	}

	@Override
	public void onScroll(int scrollY) {
		// Picks the header with the smallest non-negative value of scrollY minus its top, which is
		// the nearest header at or above the scroll position.
		String h="";
		// Starting bound for the search: a header more than 1000000 px above the scroll position
		// is never chosen.
		int g = 1000000;
        for (String k : headNumMap.keySet()) {
                int key = scrollY-headNumMap.get(k).intValue();
                // Example: tops A=0, B=800, C=1500 and scrollY 1000 give 1000, 200 and -500, so B
                // is shown.
                if(key<g&&key>=0){
                        h=k;
                        g=key;
                }
        }
        // If no header qualifies, h stays empty and the pinned header text is cleared.
        if(!h.equals(headString)){
                headString = h;
                trainbook_tv_headid.setText(h);
        }
	}
}
