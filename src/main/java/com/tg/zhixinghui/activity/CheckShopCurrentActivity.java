/*
 * Lists the locally stored store-patrol records and links to the screens for adding, history and
 * mail. Every time the activity resumes, init reloads the records. Records older than 7 days are
 * deleted first, together with their photo files and related questions. The remaining records are
 * then shown through CheckShopAdapter, and a tip area appears when the list is empty. Tapping a
 * record clears the saved photo paths and opens that record in the edit screen.
 */
package com.tg.zhixinghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.CheckShopAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.data.PatrolStoreBeanManager;

import java.util.ArrayList;
import java.util.List;

public class CheckShopCurrentActivity extends BaseActivity {

	private ImageButton button_titleBack;
	private Button addbtn,historylistbtn,maillistbtn;
	/** 列表为空时显示的提示内容 */
	private LinearLayout tiparea;
	/** 巡店列表相关 */
	private List<PatrolStoreBean> list = new ArrayList<PatrolStoreBean>();
	private ListView listview;
	/**
	 * Kept so that the record clean-up in init can pass this activity as context.
	 */
	private Activity activity;
	private ImageButton refushbtn;
	public CheckShopAdapter adpAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("=================CheckShopCurrentActivity onCreate=====================");
		setContentView(R.layout.activity_checkshopcurrent);
		activity = CheckShopCurrentActivity.this;
		createNavMenu();
	}
	
	protected void onResume() {
		super.onResume();
		System.out.println("=================CheckShopCurrentActivity onResume=====================");
		// Running init on each resume reloads the list and prunes old records whenever the user
		// comes back to this screen.
		init();
	}
	
	public void init()
	{
		listview = (ListView) findViewById(R.id.currentListView);
		listview.setDivider(null);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		tiparea = (LinearLayout) this.findViewById(R.id.tiparea);
		
		refushbtn=(ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		
		addbtn = (Button) findViewById(R.id.addbtn);
		historylistbtn = (Button) findViewById(R.id.historylistbtn);
		maillistbtn = (Button) findViewById(R.id.maillistbtn);
		//查询本地数据库巡店记录，取出7天之前的执行删除操作
		PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(CheckShopCurrentActivity.this);
		psbm.openDataBase();
		list = psbm.fetchAllDatas();
		System.out.println("查询到缓存中的巡店记录数为：" + list.size());
		for(int i=0;i<list.size();i++)
		{
			String startDate = list.get(i).getPatrol_date();
			String endDate = DateUtil.getNowDate();
			// The check uses a strict greater-than, so a record whose date difference is exactly 7
			// is kept.
			if(DateUtil.getDateSub(startDate, endDate) > 7)
			{
				//执行删除
				String id = list.get(i).get_idnew();
				// Photo names are stored as one ';'-joined string; "a.jpg;b.jpg;" splits to
				// ["a.jpg", "b.jpg"] because split drops the trailing empty piece.
				String[] listTempName = list.get(i).getPhone_name().split(";");
				for(int j=0;j<listTempName.length;j++)
				{
					String delpath = list.get(i).getPhone_paths() + "/" + listTempName[j];
					PictureUtilZ.deleteTempFile(delpath);
				}
				
				// Deleting rows does not affect the loop, because it walks the list already
				// fetched into memory.
				psbm.deleteOneDatas(id);
				//删除关联问题
				CommonUtils.delQquestionByDB(activity, id);
			}
		}
		// The list is fetched again so that only the records that survived the clean-up are shown
		// and clicked.
		list = psbm.fetchAllDatas();
		// The database is closed only after the second fetch, because both fetches and the deletes
		// need it open.
		psbm.closeDataBase();
		
		//创建巡店信息列表数据
		adpAdapter = new CheckShopAdapter(CheckShopCurrentActivity.this, list);
		listview.setAdapter(adpAdapter);
		// The tip area is shown for a null list as well as for an empty one.
		if( list == null || list.size() < 1 )
		{
			tiparea.setVisibility(View.VISIBLE);
		}
		else
		{
			tiparea.setVisibility(View.GONE);
		}
		
		initListener();
	}
	
	private void initListener() {

		// 巡店列表点击项,点击后打开新的页面
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				
				// The saved photo paths are cleared before the editor opens, as is also done for
				// the add and mail buttons; the history button does not clear them.
				SharedPreferencesUtil.deleteAllpaths( CheckShopCurrentActivity.this );
				
				// position indexes the same list that was given to the adapter, so each row maps
				// to its own record.
				PatrolStoreBean psb = (PatrolStoreBean) list.get(position);
				Intent intent = new Intent();
				intent.setClass(CheckShopCurrentActivity.this,CreatePatrolEditActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("psb", psb);
				intent.putExtras(mBundle);
				CheckShopCurrentActivity.this.startActivity(intent);
			}
		});
		// 标题返回按钮
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 添加按钮，执行新的活动页面创建
		addbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//在这里如果录入前有离开录入，前面路径全部清空
				SharedPreferencesUtil.deleteAllpaths( CheckShopCurrentActivity.this );
				
				Intent intent = new Intent();
				intent.setClass(CheckShopCurrentActivity.this,ChooseShopActivity.class);
				CheckShopCurrentActivity.this.startActivity(intent);
			}
		});
		// 历史按钮，执行新的活动页面创建
		historylistbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CheckShopCurrentActivity.this,CheckShopHistoryActivity.class);
				CheckShopCurrentActivity.this.startActivity(intent);
			}
		});
		// 信箱活动按钮
		maillistbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//在这里如果录入前有离开录入，前面路径全部清空
				SharedPreferencesUtil.deleteAllpaths( CheckShopCurrentActivity.this );
				
				Intent intent = new Intent();
				intent.setClass(CheckShopCurrentActivity.this, MailListActivity.class);
				CheckShopCurrentActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_checkshopcurrent;
	}

	@Override
	protected String getPageTitle() {
		return "巡店";
	}

}
