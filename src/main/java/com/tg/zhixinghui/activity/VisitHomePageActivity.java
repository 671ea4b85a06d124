/*
 * Home screen for visits: it lists the locally cached visit records and links to the visit book, a
 * chooser for the new visit type, and the visit history. init wires every button, then loads the
 * cache through getLocalData. That method first removes records older than seven days together
 * with their stored photo files, and returns what remains. refresh builds MyAdapter over the
 * activity's list field, so list must be assigned before refresh is called. Tapping a row hands
 * that record to VisitHandleActivity and closes this screen.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.VisitInfoBean;
import com.tq.zhixinghui.data.VisitInfoBeanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitHomePageActivity extends BaseActivity {
	private ListView listView = null;
	/**
	 * Records that MyAdapter shows and that the row click indexes; init replaces this list with
	 * the result of getLocalData.
	 */
	private List<VisitInfoBean> list = new ArrayList<VisitInfoBean>();
	private Map<String, String> map = new HashMap<String, String>();
	
	private ImageButton button_titleBack;// 顶部条的返回按钮
	private LinearLayout tiparea;//刷新加载提示
	private Button mail;
	private Button addvisit;
	private Button visithis;
	private ImageButton refushbtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		init();
	}
	
	public void init(){
		listView = (ListView) findViewById(R.id.listview_visit);
		listView.setDivider(null);
		
		tiparea = (LinearLayout)findViewById(R.id.tiparea);  //刷新提示
		
		// 返回按钮事件
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		button_titleBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		
		refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		
		mail = (Button) findViewById(R.id.visit_mail);
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// Opens the visit book with the "isChange" flag set to true.
				bundle.putBoolean("isChange", true);
				intent.putExtras(bundle);
				intent.setClass(VisitHomePageActivity.this, VisitBookActivity.class);
				startActivity(intent);
			}
		});
		
		addvisit = (Button) findViewById(R.id.visit_newvisit);
		addvisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The chooser layout is inflated into a new container, which becomes the dialog's
				// content view.
				LinearLayout lin = new LinearLayout(VisitHomePageActivity.this); 
				LayoutInflater inflater = LayoutInflater.from(VisitHomePageActivity.this);
				
				View vi = inflater.inflate(R.layout.activity_visitbook_detail, lin, false);
				final LinearLayout qudao = (LinearLayout)vi.findViewById(R.id.visitbook_tv_qudao);
				final LinearLayout kehu= (LinearLayout)vi.findViewById(R.id.visitbook_tv_kehu);//选项筛选
				TextView tv = (TextView)vi.findViewById(R.id.visitbook_tv_head);
				tv.setText("选择拜访类型:");
				
				lin.addView(vi);
				 // Kept in a final local so that both option listeners can dismiss the dialog
				 // before they navigate.
				 final AlertDialog dialog = new AlertDialog.Builder(VisitHomePageActivity.this,
						 3).setView(lin).show();
				// The qudao option opens VisitChannelActivity and kehu opens
				// VisitCustomerActivity; each one dismisses the chooser first.
				qudao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(VisitHomePageActivity.this, VisitChannelActivity.class);
						startActivity(intent);
					}
				});
				
				kehu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(VisitHomePageActivity.this, VisitCustomerActivity.class);
						startActivity(intent);
					}
					
					
				});
				
			}
		});
		
		visithis = (Button) findViewById(R.id.historylistbtn);
		visithis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(VisitHomePageActivity.this, VisitHistoryActivity.class);
				startActivity(intent);
			}
		});
		
		listView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Runs deleteAllpaths, then passes the chosen record to
						// VisitHandleActivity, serialized under the "visitinfo" key.
						SharedPreferencesUtil.deleteAllpaths(VisitHomePageActivity.this);
						VisitInfoBean  vib = list.get(position);
						Intent intent = new Intent();
						intent.setClass(VisitHomePageActivity.this, VisitHandleActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("visitinfo", vib);
						intent.putExtras(bundle);
						startActivity(intent);
						
						// This screen finishes after the hand-off, so going back does not return
						// to this list.
						finish();
					}
				}
				);
		
		// Must run before refresh, because MyAdapter takes this list when it is built.
		list = getLocalData();
		
		// A null or empty cache shows the refresh tip and sets no adapter.
		if(list != null && list.size() >= 1){
			refresh();
		}else{
			tiparea.setVisibility(View.VISIBLE);
		}
		
		
	}
	public void refresh(){
		MyAdapter myAdapter = new MyAdapter(VisitHomePageActivity.this, map);
		listView.setAdapter(myAdapter);
	}
	
	
	/**
	 * 获取缓存数据，并删除创建超过七天的数据
	 * @return
	 */
	public List<VisitInfoBean> getLocalData(){
		//--获取到缓存中的拜访数据集合
		List<VisitInfoBean> listpshbm = new ArrayList<VisitInfoBean>();
		VisitInfoBeanManager vifbm = new VisitInfoBeanManager(VisitHomePageActivity.this);
		vifbm.openDataBase();
		listpshbm = vifbm.fetchAllDatas();
		System.out.println("查询到缓存中的巡店记录数为："+listpshbm.size());
		String id;
		for (int i = 0; i < listpshbm.size(); i++) {
			// Each record's creation date is compared with today's date; a difference greater than
			// 7, e.g. 8, deletes the record, while exactly 7 keeps it.
			String startDate = listpshbm.get(i).getCreatedate();
			String endDate = DateUtil.getNowDate();
			// 将超过七天的数据从缓存中删除，避免产生大量的数据
			if (DateUtil.getDateSub(startDate, endDate) > 7) {
				id = listpshbm.get(i).get_idnew();
				//删除拜访图片缓存文件夹中的图片 
				String phonenames = listpshbm.get(i).getPhone_name();
				
				// Photo names are stored as one semicolon-separated string; e.g. "a.jpg;b.jpg"
				// with path P deletes P/a.jpg and then P/b.jpg.
				if(phonenames!=null && !"".equals(phonenames)){
					String[] listTempName = phonenames.split(";");
					//遍历listTempName
					for(int j = 0; j < listTempName.length; j++){
						String delpath  = listpshbm.get(i).getPhone_paths() + "/" + listTempName[j];
						PictureUtilZ.deleteTempFile(delpath);
					}
				}
				// The row is removed by its _idnew value after its files; deletions change the
				// table, not listpshbm, so the loop's indexes stay valid.
				vifbm.deleteOneDatas(id);
			}
		}
		// Fetched again, so the caller gets only the records that survived the purge.
		listpshbm = vifbm.fetchAllDatas();
		vifbm.closeDataBase();
		return listpshbm;
	}

	
	@Override
	protected int getViewId() {
		return R.layout.activity_visit_homepage;
	}
	
	
	@Override
	protected String getPageTitle() {
		return "渠道拜访";
	}


	/**
	 * 自定义适配器
	 */
	class MyAdapter extends BaseAdapter{

		Context mContent = null;
		List<VisitInfoBean> lists = null;
		Map<String, String> map = new HashMap<String, String>();
		
		public MyAdapter(Context mContent, Map<String, String> map) {
			super();
			this.mContent = mContent;
			// Rows come from the activity's list field as it is at construction; if list is
			// reassigned later, this adapter keeps the old list.
			this.lists = list;
			this.map = map;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated, with its text views cached in its tag, only when no
			// recycled view is supplied.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContent).inflate(R.layout.activity_visit_homepage_view, null);
				holder.visit_type = (TextView) convertView.findViewById(R.id.visit_type);
				holder.visit_msg = (TextView) convertView.findViewById(R.id.visit_msg);
				holder.visit_no = (TextView) convertView.findViewById(R.id.visit_no);
				holder.visit_add = (TextView) convertView.findViewById(R.id.visit_add);
				holder.visit_time = (TextView) convertView.findViewById(R.id.visit_time);
				holder.visit_readstate = (TextView) convertView.findViewById(R.id.visit_readstate);
				holder.visit_object = (TextView) convertView.findViewById(R.id.visit_object);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			VisitInfoBean visit = (VisitInfoBean)getItem(position);
			holder.visit_type.setText("["+visit.getVtype()+"]");
			holder.visit_msg.setText(visit.getName()+" "+visit.getPhone());
			
			//若是客户拜访，联系渠道信息显示客户简称.若是渠道拜访，联系渠道显示编号
			if("客户".equals(visit.getVtype())){
				holder.visit_no.setText(visit.getCompany());
			}else if(visit.getCode()!= null &&  !"".equals(visit.getCode())){//(若code不为null且不为"",表示正式渠道)
				holder.visit_no.setText(visit.getCode()+" "+visit.getDname());
			}else if(visit.getDname()==null){//(若dname为null,表示临时渠道)
			    holder.visit_no.setText("临时-临时渠道");
			}else{//没有编号但dname有值,显示临时渠道加渠道名称
			    holder.visit_no.setText("临时-临时渠道"+visit.getDname());
			}
			
			holder.visit_add.setText(visit.getIndustry());
			holder.visit_time.setText(visit.getVisit_time());
			holder.visit_object.setText(visit.getPurpose());
			
			// Only a type state of exactly "0" counts as submitted and shows in green; any other
			// value, including null, shows as not submitted in red.
			if("0".equals(visit.getTypeState())){
				holder.visit_readstate.setText("已提交");
				holder.visit_readstate.setTextColor(Color.GREEN);
			}else{
				holder.visit_readstate.setText("未提交");
				holder.visit_readstate.setTextColor(Color.RED);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds one row's text views, so getView can skip the lookups when a row is recycled.
	 */
	class ViewHolder{
		TextView visit_type;
		TextView visit_msg;
		TextView visit_no;
		TextView visit_object;
		TextView visit_add;
		TextView visit_time;
		TextView visit_readstate;
	}
}
