/*
 * Shows the announcement list, reading announcements and their read marks from two local database
 * tables and fetching from the network only when nothing is stored. onCreate reads the first
 * stored user and finds the views, then fills the list from getLocalData; if that is empty, it
 * runs GetNoticeList with the user's area and role name and rereads the local tables when the task
 * reports "ok". The refresh button repeats that fetch on demand. Three panels share the screen
 * (the list, a tip panel and a waiting view), and each branch sets their visibility. Tapping a row
 * records it as read and opens NoticeDetailActivity.
 */
package com.tg.zhixinghui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.Announcement;
import com.tq.zhixinghui.bean.NoticeReadStateBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.GetNoticeManagement;
import com.tq.zhixinghui.data.NoticeReadStateManagement;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.GetNoticeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告
 * */
public class NoticeActivity extends BaseActivity {

	private ListView listView;
	private ImageButton backButton, refushbtn;
	/**
	 * Current announcements; each getLocalData call replaces it, and it is handed to each new
	 * MyAdapter.
	 */
	private List<Announcement> list = new ArrayList<Announcement>();
	/**
	 * The "isrefush" intent extra; only the exact string "true" makes init load the local data at
	 * once.
	 */
	private String isrefush;
	/**
	 * Read marks keyed by announcement autoid; getLocalData replaces it, and MyAdapter only tests
	 * whether a key is present.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private UserBeanManager ubm = new UserBeanManager(this);
	/**
	 * Replaced in onCreate by the first stored user, whose area name and role name are sent with
	 * each notice request.
	 */
	private UserBean ub = new UserBean();
	/**
	 * tipinfo and listnotice_layout, together with wait_layout_ly below, are the tip, list and
	 * waiting panels toggled as data loads.
	 */
	private LinearLayout tipinfo,listnotice_layout;
	private View wait_layout_ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		// Read before init(), because init tests this value.
		this.isrefush = getIntent().getStringExtra("isrefush");
		// 获取第一个user
		ubm.openDataBase();
		// Expects at least one stored user row, since get(0) is taken with no size check.
		ub = ubm.fetchAllDatas().get(0);
		ubm.closeDataBase();
		
		// 初始化
		init();
		// 监听
		initListener();
		// The list starts hidden and is shown only once some announcement is present.
		listnotice_layout.setVisibility(View.GONE);
		// 判断有无本地数据
		list = getLocalData();
		// After the local read the tip panel shows by default; the branch below hides it once data
		// appears.
		wait_layout_ly.setVisibility(View.GONE);
		tipinfo.setVisibility(View.VISIBLE);
		
		// Local rows take priority: the network is contacted only when the local table yields a
		// null or empty list.
		if (list != null && list.size() >= 1) {// 有本地数据
			MyAdapter myAdapter = new MyAdapter(NoticeActivity.this, list, map);
			listView.setAdapter(myAdapter);
			listView.setAdapter(myAdapter);
			wait_layout_ly.setVisibility(View.GONE);
			tipinfo.setVisibility(View.GONE);
			listnotice_layout.setVisibility(View.VISIBLE);
		} else {// 无本地数据
			// 调用网络，请求数据
			GetNoticeList getTask = new GetNoticeList(new TqNetRequestTask.TqNetCallback() {
				@Override
				public void onFinished(TqNetResponse result) {
					// The response result is expected to be a String; "ok" means the task has
					// stored the notices, so the list is rebuilt from the local tables rather than
					// from the response.
					String res = (String) result.result;
					if ("ok".equals(res)) {
						list = getLocalData();
						if (list != null && list.size() >= 1) {
							MyAdapter myAdapter = new MyAdapter(
									NoticeActivity.this, list, map);
							listView.setAdapter(myAdapter);
							wait_layout_ly.setVisibility(View.GONE);
							tipinfo.setVisibility(View.GONE);
							listnotice_layout.setVisibility(View.VISIBLE);
						} else {
							// The fetch reported "ok" but nothing was stored, so the tip stays
							// visible and the list stays hidden.
							tipinfo.setVisibility(View.VISIBLE);
						}
					} else {
						// Any other result, like an exception below, leaves only the tip panel
						// visible.
						tipinfo.setVisibility(View.VISIBLE);
						listnotice_layout.setVisibility(View.GONE);
						wait_layout_ly.setVisibility(View.GONE);
					}
				
				}

				@Override
				public void onException(TqNetException e) {
					tipinfo.setVisibility(View.VISIBLE);
					listnotice_layout.setVisibility(View.GONE);
					wait_layout_ly.setVisibility(View.GONE);
				}

				@Override
				public void onCanceled() {

				}
			}, NoticeActivity.this, ub.getAreaname(), ub.getRolename());
			// Runs asynchronously with no extra requests; the callbacks above update the views
			// when it ends.
			getTask.execute(new TqNetRequest[0]);
		}

	}

	/** 初始化 */
	public void init() {

		// Looks up every view that the listeners and callbacks use, so it must run before
		// initListener and before any data is shown.
		listView = (ListView) super.findViewById(R.id.listview_notice);
		listView.setDivider(null);
		backButton = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);	
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.s_tital_btn_icon_refresh));
		tipinfo = (LinearLayout) findViewById(R.id.tipinfo);
		listnotice_layout = (LinearLayout) findViewById(R.id.listnotice_layout);
		wait_layout_ly = (View) findViewById(R.id.wait_load_view);		
		// 如果是点击刷新按钮
		if ("true".equals(isrefush)) {
			// Only when opened with isrefush "true" are the local tables shown at once; onCreate
			// reads them again afterwards.
			list = getLocalData();
			MyAdapter myAdapter = new MyAdapter(NoticeActivity.this, list, map);
			listView.setAdapter(myAdapter);
		}

	}

	/** 监听事件 */
	public void initListener() {
		// 返回 按钮监听事件
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 刷新按钮监听事件
		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the waiting view shows while the request runs.
				wait_layout_ly.setVisibility(View.VISIBLE);
				listnotice_layout.setVisibility(View.GONE);
				tipinfo.setVisibility(View.GONE);
				
				
				// Connectivity is checked first; without it no request is sent.
				if (Constant.isNetworkAvailable(NoticeActivity.this)) {
					// 调用网络，请求数据
					GetNoticeList getTask = new GetNoticeList(
							new TqNetRequestTask.TqNetCallback() {
								@Override
								public void onFinished(TqNetResponse result) {
									String res = (String) result.result;
									if ("ok".equals(res)) {
										// As in onCreate, an "ok" result means the data is reread
										// from the local tables.
										list = getLocalData();
										if (list != null && list.size() >= 1) {
											MyAdapter myAdapter = new MyAdapter(
													NoticeActivity.this, list,
													map);
											listView.setAdapter(myAdapter);
											wait_layout_ly
													.setVisibility(View.GONE);
											listnotice_layout
													.setVisibility(View.VISIBLE);
										} else {
											// Success with no stored rows: the tip replaces the
											// waiting view, and the list stays hidden.
											tipinfo.setVisibility(View.VISIBLE);
											wait_layout_ly.setVisibility(View.GONE);
										}
									} else {
										// On a result other than "ok", as on an exception or with
										// no network, both the tip and the previous list are
										// shown.
										tipinfo.setVisibility(View.VISIBLE);
										listnotice_layout
												.setVisibility(View.VISIBLE);
										wait_layout_ly.setVisibility(View.GONE);
									}
								
								}

								@Override
								public void onException(TqNetException e) {
									tipinfo.setVisibility(View.VISIBLE);
									listnotice_layout
											.setVisibility(View.VISIBLE);
									wait_layout_ly.setVisibility(View.GONE);
								}

								@Override
								public void onCanceled() {
								}
							}, NoticeActivity.this, ub.getAreaname(),
							ub.getRolename());
					getTask.execute(new TqNetRequest[0]);
				} else {
					CommonUtils.toastShortInfo(NoticeActivity.this, "网络异常，请检查网络后重试");
					tipinfo.setVisibility(View.VISIBLE);
					listnotice_layout.setVisibility(View.VISIBLE);
					wait_layout_ly.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Opens the announcement and read-state tables, reads both in full and closes them. It stores
	 * the results in the list and map fields as well as returning the list, so a MyAdapter built
	 * afterwards from the map field gets the fresh read marks.
	 */
	public List<Announcement> getLocalData() {
		GetNoticeManagement asm = new GetNoticeManagement(NoticeActivity.this);
		NoticeReadStateManagement not = new NoticeReadStateManagement(
				NoticeActivity.this);
		asm.openDataBase();
		not.openDataBase();
		list = asm.fetchAllDatas();
		map = not.fetchAllDatas();
		asm.closeDataBase();
		not.closeDataBase();
		return list;

	}

	/**
	 * Adapts the announcement list to rows, marking a row as read when its autoid is a key of the
	 * read-state map.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContent;
		List<Announcement> list;
		Map<String, String> map;

		public MyAdapter(Context mContent, List<Announcement> list,
				Map<String, String> map) {
			super();
			this.mContent = null;
			this.list = null;
			this.map = null;
			this.mContent = mContent;
			this.list = list;
			this.map = map;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated and has its views cached in a ViewHolder tag; a recycled
			// row reuses that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContent).inflate(
						R.layout.activity_notice_view, null);
				holder.notice_listview_LinearLayout = (LinearLayout) convertView
						.findViewById(R.id.notice_listview_LinearLayout);
				holder.notice_title = (TextView) convertView
						.findViewById(R.id.notice_title);
				holder.notice_time = (TextView) convertView
						.findViewById(R.id.notice_time);
				holder.notice_read_type = (TextView) convertView
						.findViewById(R.id.notice_read_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final Announcement ann = (Announcement) getItem(position);
			holder.notice_title.setText(ann.getTitle());
			holder.notice_time.setText(ann.getOpenTime());
			// Read state depends only on whether the key is present; the map's values are never
			// consulted.
			if (map.containsKey(ann.getAutoid())) {
				holder.notice_read_type.setText("已读");
				holder.notice_read_type.setTextColor(Color.GREEN);
			} else {
				holder.notice_read_type.setText("未读取");
				holder.notice_read_type.setTextColor(Color.RED);
			}
			// A fresh listener is set on every bind, so a recycled row opens the announcement it
			// currently shows.
			holder.notice_listview_LinearLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without network the row is not marked read, and a dialog says
							// details can't be viewed offline.
							if (Constant.isNetworkAvailable(NoticeActivity.this)) {
								NoticeReadStateManagement not = new NoticeReadStateManagement(
										mContent);
								NoticeReadStateBean notBean = new NoticeReadStateBean();
								notBean.setAutoid(ann.getAutoid());
								not.openDataBase();
								// The read mark is stored before leaving, so the row shows as read
								// once the list is rebuilt.
								not.insertData(notBean);
								not.closeDataBase();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// NoticeDetailActivity reads these "bean" and "task" extras.
								bundle.putSerializable("bean", ann);
								bundle.putString("task", "true");
								intent.putExtras(bundle);
								intent.setClass(NoticeActivity.this,
										NoticeDetailActivity.class);
								startActivity(intent);
								// This screen closes; the detail screen's back handling starts a
								// new NoticeActivity.
								finish();
							} else {
								Constant.showDialog("温馨提示", "无网络下无法查看详情",
										NoticeActivity.this);
							}
						}
					});

			return convertView;
		}

	}

	/**
	 * Holds a row's views in its tag so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		LinearLayout notice_listview_LinearLayout;
		TextView notice_title, notice_time, notice_read_type;
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_notice;
	}

	@Override
	protected String getPageTitle() {
		return "公告";
	}

	/**
	 * Builds a sample Announcement from literal values, putting an empty string in place of any
	 * null field before each setter.
	 */
	public Announcement getTestNotice() {
		String autoid = "1";
		String title = "欢迎获取公告";
		String description = "这是公告内容";
		String contentUrl = "323223232323<img alt=''"
				+ " src='/haitao/file/"
				+ "up/2015-01-03/20150103204450_718.jpg' />";
		String externalUrl = "http://192.168.2.191:8080/haitao/file/html"
				+ "/commodity/2015-01-03\u0012b0289520875.html";
		String receivingAreaid = "东北大区";
		String receivingRoleid = "角色1";
		String announcetype = "1";
		String saveTime = "2012-12-12";
		String saveSpecificTime = "10:11:11";
		String openTime = "2012-12-12";
		String announcestate = "2";
		String publisePeopleid = "super";
		String savePeopleid = "123";
		String note = "特特额额";

		Announcement bean = new Announcement();
		if (autoid == null) {
			autoid = "";
		}
		bean.setAutoid(autoid);
		if (title == null) {
			title = "";
		}
		bean.setTitle(title);
		if (description == null) {
			description = "";
		}
		bean.setDescription(description);
		if (contentUrl == null) {
			contentUrl = "";
		}
		bean.setContentUrl(contentUrl);
		if (externalUrl == null) {
			externalUrl = "";
		}
		bean.setExternalUrl(externalUrl);
		if (receivingAreaid == null) {
			receivingAreaid = "";
		}
		bean.setReceivingAreaid(receivingAreaid);
		if (receivingRoleid == null) {
			receivingRoleid = "";
		}
		bean.setReceivingRoleid(receivingRoleid);
		if (announcetype == null) {
			announcetype = "";
		}
		bean.setAnnouncetype(announcetype);
		if (saveTime == null) {
			saveTime = "";
		}
		bean.setSaveTime(saveTime);
		if (saveSpecificTime == null) {
			saveSpecificTime = "";
		}
		bean.setSaveSpecificTime(saveSpecificTime);
		if (openTime == null) {
			openTime = "";
		}
		bean.setOpenTime(openTime);
		if (announcestate == null) {
			announcestate = "";
		}
		bean.setAnnouncestate(announcestate);
		if (publisePeopleid == null) {
			publisePeopleid = "";
		}
		bean.setPublisePeopleid(publisePeopleid);
		if (savePeopleid == null) {
			savePeopleid = "";
		}
		bean.setSavePeopleid(savePeopleid);
		if (note == null) {
			note = "";
		}
		bean.setNote(note);
		return bean;
	}

}
