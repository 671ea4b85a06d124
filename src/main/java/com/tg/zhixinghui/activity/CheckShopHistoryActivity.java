/*
 * Shows a user's store patrol history in a searchable list and opens a selected record in the
 * patrol detail screen. On creation it reads the user id from the local user table. It then loads
 * history rows from the local patrol table, and downloads them only when that table is empty; the
 * refresh button always downloads. After each download, the callbacks reload the rows from the
 * local table and reassign shoplist, which every search filters. The adapter field always holds
 * the list currently on screen, and item clicks read from it.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.CheckShopHistoryAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;
import com.tq.zhixinghui.bean.Shop;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.PatroStoreHistoryBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.PatrolStoreHistory;

import java.util.ArrayList;
import java.util.List;

public class CheckShopHistoryActivity extends BaseActivity {



	private ImageButton button_titleBack,refushbtn;            // 后退按钮、刷新按钮

	private EditText searchText,searchbox;            // 搜索框

	private Button searchbtn;// 搜索按钮

	private RelativeLayout searchlayout;// 搜索布局

	private String keyword,userid;  // 关键词、用户ID

	/**
	 * Source list for every search; after each download it is replaced with the rows read back
	 * from the table.
	 */
	private List<PatrolStoreHistoryBean> shoplist = new ArrayList<PatrolStoreHistoryBean>();// 店铺信息列表

	private ListView historylistview;

	public CheckShopHistoryAdapter adpAdapter;



	private View waitLoadView;

	private LinearLayout tiparea;

	/**
	 * Reused buffer for search hits. It is cleared at the start of each search and is also the
	 * list the adapter shows after a search.
	 */
	private List<PatrolStoreHistoryBean> shopsearchlist = new ArrayList<PatrolStoreHistoryBean>();
	/**
	 * Rows most recently read from the patrol history table; null or empty when nothing is stored.
	 */
	public List<PatrolStoreHistoryBean> listpshbm = new ArrayList<PatrolStoreHistoryBean>();
	public PatroStoreHistoryBeanManager pshbm =new PatroStoreHistoryBeanManager(
			this);

	public UserBeanManager ubm = new UserBeanManager(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkshophistory);
		createNavMenu();
		init();
		initsearch();
	}

	public void init() {
		keyword = "";
		ubm.openDataBase();
		// Takes the id from the first stored user row, so at least one user must be saved locally
		// before this screen opens. The id is sent with every download and passed to the detail
		// screen.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		historylistview = (ListView) findViewById(R.id.historyListView);
		historylistview.setDivider(null);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(this.getResources().getDrawable(R.drawable.s_tital_btn_icon_refresh));
		searchbtn = (Button) findViewById(R.id.searchbtn);
		waitLoadView = findViewById(R.id.wait_load_view);
		searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);
		searchlayout.setVisibility(View.GONE);
		tiparea = (LinearLayout) findViewById(R.id.tiparea);
		tiparea.setVisibility(View.GONE);

		// Runs after all views are bound because the loader sets the adapter and view visibility.
		// When the local table is empty, this returns the rows read before the download, and the
		// download callback replaces shoplist later.
		shoplist = this.getHistoryData();// 店铺列表补充

		initListener();
	}

	private void initListener(){
		// 列表监听事件
		historylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {	
				Intent intent = new Intent();
				intent.setClass(CheckShopHistoryActivity.this, CreatePatrolShowActivity.class);
				// Reads from the current adapter, so after a search the position refers to the
				// filtered list, not the full one.
				PatrolStoreHistoryBean pshb = (PatrolStoreHistoryBean) adpAdapter.getItem(position);
				intent.putExtra("dname", pshb.getDname());
				intent.putExtra("did", pshb.getDid());
				intent.putExtra("areaname", pshb.getAreaname());
				intent.putExtra("userid", userid);
				intent.putExtra("patrol_id", pshb.getPatrol_id());
				intent.putExtra("prcid", pshb.getPrcid());
				startActivity(intent);
			}
		});

		// 后退按钮点击处理
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				CheckShopHistoryActivity.this.finish();
			}
		});

		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button stays disabled until a download callback re-enables it, which keeps
				// refreshes from overlapping.
				refushbtn.setEnabled(false);
				searchlayout.setVisibility(View.GONE);
				waitLoadView.setVisibility(View.VISIBLE);
				historylistview.setVisibility(View.GONE);
				tiparea.setVisibility(View.GONE);
				// The value returned here is the list held when the request starts; the finished
				// callback assigns the downloaded rows to shoplist itself.
				shoplist = getHisttoryByInter();// 店铺列表补充

			}
		});

		// 搜索按钮Layout
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignores blank keywords, unlike the text watcher, which filters on every change.
				if (!"".equals(keyword.trim())) {


					doMySearch(keyword);

				}
			}
		});
	}
	@Override
	protected int getViewId() {
		return R.layout.activity_checkshophistory;
	}


	@Override
	protected String getPageTitle() {
		return "巡店历史";
	}

	public void initsearch()
	{
		searchText = (EditText) findViewById(R.id.searchbox);
		historylistview = (ListView) findViewById(R.id.historyListView);


		// 搜索框监听
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
									  int count) {

				// Keeps the raw text, including spaces; trimming happens in the search and in the
				// button check.
				keyword = charSequence.toString();
				// An empty box matches every row, since every string contains the empty string, so
				// clearing the text restores the full list.
				doMySearch(keyword);// 执行搜索


			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	/**
	 * Matches the trimmed keyword, ignoring case, as a substring of store name, prcid and patrol
	 * date. For example, keyword " ab " becomes "ab" and matches a store named "Abc". A new
	 * adapter is set on the shared hit list each time.
	 */
	private void doMySearch(String keyword) {
		shopsearchlist.clear();
		for (int i = 0; i < shoplist.size(); i++) {
			if(shoplist.get(i).getDname().toLowerCase().contains(keyword.toLowerCase().trim())||shoplist.get(i).getPrcid().toLowerCase().contains(keyword.toLowerCase().trim())||shoplist.get(i).getPatrol_date().toLowerCase().contains(keyword.toLowerCase().trim())){
				shopsearchlist.add(shoplist.get(i));
			}
		}
		adpAdapter = new CheckShopHistoryAdapter(this, shopsearchlist);
		historylistview.setAdapter(adpAdapter);

	}

	public List<PatrolStoreHistoryBean> getHistoryData()
	{
		// On the download path the database stays open, and whichever callback runs closes it,
		// which is why onFinished below reads without reopening it.
		pshbm.openDataBase();
		listpshbm = pshbm.fetchAllDatas();
		if (listpshbm != null && listpshbm.size() > 0) {
			listpshbm = pshbm.fetchAllDatas();
			adpAdapter = new CheckShopHistoryAdapter(this, listpshbm);
			historylistview.setAdapter(adpAdapter);
			pshbm.closeDataBase();
			searchlayout.setVisibility(View.VISIBLE);
			waitLoadView.setVisibility(View.GONE);

		}else{
			// Only runs when no history is stored locally.
			PatrolStoreHistory asyncTask = new PatrolStoreHistory(new TqNetRequestTask.TqNetCallback() {
				@Override
				public void onCanceled() {
					CommonUtils.toastLongInfo(CheckShopHistoryActivity.this, "canceled");
					pshbm.closeDataBase();
				}

				@Override
				public void onException(TqNetException e) {
					CommonUtils.toastLongInfo(CheckShopHistoryActivity.this, "网络异常，请重新尝试");


					waitLoadView.setVisibility(View.GONE);
					refushbtn.setEnabled(true);
					tiparea.setVisibility(View.VISIBLE);
					pshbm.closeDataBase();
				}

				@Override
				public void onFinished(TqNetResponse result) {
					listpshbm = pshbm.fetchAllDatas();
					shoplist = listpshbm; // the search reads the downloaded rows
					// An empty result shows the tip area instead of the list and hides the search
					// bar.
					if(listpshbm != null && listpshbm.size() >= 1)
					{
						adpAdapter = new CheckShopHistoryAdapter(CheckShopHistoryActivity.this, listpshbm);
						historylistview.setAdapter(adpAdapter);

						searchlayout.setVisibility(View.VISIBLE);
					}else{
						tiparea.setVisibility(View.VISIBLE);
						searchlayout.setVisibility(View.GONE);
					}
					waitLoadView.setVisibility(View.GONE);
					refushbtn.setEnabled(true);
					pshbm.closeDataBase();

				}
			},CheckShopHistoryActivity.this,userid);
			asyncTask.execute(new TqNetRequest[0]);

		}

		// On the download path this returns the rows read before the request, empty or null, not
		// the downloaded ones.
		return listpshbm;

	}
	public List<PatrolStoreHistoryBean> getHisttoryByInter()
	{
		// Unlike getHistoryData, this downloads whatever is stored locally, and it opens the
		// database itself inside onFinished because nothing holds it open across the request.
		PatrolStoreHistory asyncTask = new PatrolStoreHistory(new TqNetRequestTask.TqNetCallback() {
			@Override
			public void onCanceled() {
				CommonUtils.toastLongInfo(CheckShopHistoryActivity.this, "canceled");
				waitLoadView.setVisibility(View.GONE);
				tiparea.setVisibility(View.VISIBLE);
				refushbtn.setEnabled(true);
			}

			@Override
			public void onException(TqNetException e) {
				CommonUtils.toastLongInfo(CheckShopHistoryActivity.this, "网络异常，请重新尝试");
				waitLoadView.setVisibility(View.GONE);
				tiparea.setVisibility(View.VISIBLE);
				refushbtn.setEnabled(true);
			}

			@Override
			public void onFinished(TqNetResponse result) {

				pshbm.openDataBase();
				listpshbm = pshbm.fetchAllDatas();
				shoplist = listpshbm; // the search reads the downloaded rows
				// Each branch sets the list, search bar, wait view, tip area and refresh button
				// together, undoing the state set by the refresh click.
				if(listpshbm != null && listpshbm.size() >= 1)
				{
					adpAdapter = new CheckShopHistoryAdapter(CheckShopHistoryActivity.this, listpshbm);
					historylistview.setAdapter(adpAdapter);
					searchlayout.setVisibility(View.VISIBLE);
					historylistview.setVisibility(View.VISIBLE);
					waitLoadView.setVisibility(View.GONE);
					tiparea.setVisibility(View.GONE);
					refushbtn.setEnabled(true);
					pshbm.closeDataBase();
				}else{
					tiparea.setVisibility(View.VISIBLE);
					searchlayout.setVisibility(View.GONE);
					historylistview.setVisibility(View.GONE);
					waitLoadView.setVisibility(View.GONE);
					refushbtn.setEnabled(true);
					pshbm.closeDataBase();
				}

			}
		},CheckShopHistoryActivity.this,userid);
		asyncTask.execute(new TqNetRequest[0]);

		return listpshbm;

	}

	/**
	 * Builds seven fixed Shop entries, each with a name, check date and id.
	 */
	public List<Shop> initTestData(){

		List<Shop> sl = new ArrayList<Shop>();
		Shop sh1 = new Shop();
		Shop sh2 = new Shop();
		Shop sh3 = new Shop();
		Shop sh4 = new Shop();
		Shop sh5 = new Shop();
		Shop sh6 = new Shop();
		Shop sh7 = new Shop();
		sh1.setShopName("牡丹园店");
		sh1.setShopCheckTime("2014-12-18");
		sh1.setShopid("000001");

		sh2.setShopName("天津店");
		sh2.setShopCheckTime("3014-12-20");
		sh2.setShopid("000002");

		sh3.setShopName("西三旗店");
		sh3.setShopCheckTime("2014-12-08");
		sh3.setShopid("000003");

		sh4.setShopName("通州店");
		sh4.setShopCheckTime("2014-12-18");
		sh4.setShopid("000004");

		sh5.setShopName("牡丹园店2");
		sh5.setShopCheckTime("2014-12-22");
		sh5.setShopid("000005");

		sh6.setShopName("牡丹园店3");
		sh6.setShopCheckTime("3014-12-18");
		sh6.setShopid("000006");

		sh7.setShopName("西钓鱼台店");
		sh7.setShopCheckTime("2014-12-11");
		sh7.setShopid("000007");


		sl.add(sh1);
		sl.add(sh2);
		sl.add(sh3);
		sl.add(sh4);
		sl.add(sh5);
		sl.add(sh6);
		sl.add(sh7);
		return sl;
	}

	/**
	 * Shows an info dialog whose single confirm button has no listener, so pressing it only
	 * dismisses the dialog.
	 */
	private void showDialog(String title, String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确认", null);
		builder.create().show();
	}
}
