/*
 * Shows the signed-in user's visit history in a list, served from a local database cache and
 * filled from the network when the cache is empty or when the refresh button is pressed. onCreate
 * reads the user id from the first stored user row, then init wires the views and loads data
 * through getHistoryData, and initsearch keeps the typed keyword current. Both network callbacks
 * follow the same steps once the download is cached: reread the database, point shoplist at the
 * rows, set a new adapter, then restore the loading view, search bar and refresh button. A search
 * filters shoplist into shopsearchlist and shows it through searchAdapter. The item click checks
 * which adapter is showing to decide which list a position indexes.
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
import com.tg.zhixinghui.adapter.VistitInfoHistoryAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.Shop;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitInfoHistoryBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitInfoHistoryBeanManager;
import com.tq.zhixinghui.net.VisitData;

import java.util.ArrayList;
import java.util.List;

public class VisitHistoryActivity extends BaseActivity {

	// 定义listview
	private ListView historylistview; // 显示数据的listview
	// 初始化适配器
	public VistitInfoHistoryAdapter adpAdapter;
	private ImageButton button_titleBack;// 顶部条的返回图标按钮
	// 控件
	private EditText searchbox;
	private Button searchbtn; // 搜索框的按钮

	private ImageButton refushbtn;// 顶部条的刷新按钮
	private View waitLoadView;// 正在加载的状态提示
	private RelativeLayout searchlayout;// 搜索栏布局
	private EditText searchText;// 搜索输入框
	private LinearLayout tiparea;// 刷新提示
	/**
	 * Rows the search filters; it starts as the list getHistoryData returns and is repointed at
	 * the downloaded rows by each onFinished.
	 */
	private List<VisitInfoHistoryBean> shoplist = new ArrayList<VisitInfoHistoryBean>();// 数据源
	/**
	 * Filtered rows shown by searchAdapter; each search clears and refills this same list.
	 */
	private List<VisitInfoHistoryBean> shopsearchlist = new ArrayList<VisitInfoHistoryBean>();// 搜索的数据
	// ----------将查询到的缓存门店数据集合----------
	public List<VisitInfoHistoryBean> listpshbm = new ArrayList<VisitInfoHistoryBean>();
	/**
	 * Built during field initialization with the activity as its context; callers open the
	 * database before fetching and close it afterwards.
	 */
	public VisitInfoHistoryBeanManager pshbm = new VisitInfoHistoryBeanManager(this);
	public UserBeanManager ubm = new UserBeanManager(this);
	private String userid;
	/**
	 * Kept in step with the search box by the text watcher; it starts empty, so the search button
	 * does nothing until text is typed.
	 */
	private String keyword = "";// 搜索输入的字符串
	/**
	 * When adpAdapter is this same object, the item click knows the search results are on screen.
	 */
	private VistitInfoHistoryAdapter searchAdapter;// 搜索结果的适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkshophistory);
		createNavMenu();

		ubm.openDataBase();
		// The first stored user row supplies the id that is sent with every visit download.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		// init must run after userid is set, because getHistoryData may start a download that
		// sends it.
		init();

		initsearch();
	}

	/**
	 * 控件的初始化
	 */
	public void init() {

		historylistview = (ListView) findViewById(R.id.historyListView);
		historylistview.setDivider(null);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.s_tital_btn_icon_refresh));
		searchbtn = (Button) findViewById(R.id.searchbtn);

		waitLoadView = findViewById(R.id.wait_load_view); // 正在加载提示

		searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);// 搜索栏布局
		// The search bar and refresh tip start hidden; the load paths show one of them once the
		// data is known.
		searchlayout.setVisibility(View.GONE);

		tiparea = (LinearLayout) findViewById(R.id.tiparea); // 刷新提示
		tiparea.setVisibility(View.GONE);

		// On a cache hit this is the cached list; on a miss it is whatever the first empty query
		// returned, and the download callback replaces it later.
		shoplist = getHistoryData();

		initListener();
	}

	/**
	 * listview的监听
	 */
	private void initListener() {
		// 设置listview的点击事件
		historylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reloads from the database on each click and uses the clicked position as an
				// index into the search results when they are shown, else into the full cached list.
				pshbm.openDataBase();
				listpshbm = pshbm.fetchAllDatas();
				pshbm.closeDataBase();
				// adpAdapter equals searchAdapter from a search until a load path assigns a fresh
				// adapter; e.g. after searching "138", position 0 is the first matching row, not
				// the first cached row.
				VisitInfoHistoryBean vihb = (adpAdapter == searchAdapter ? shopsearchlist
						: listpshbm).get(arg2);
				Intent intent = new Intent(VisitHistoryActivity.this,
						VisitDetailActivity.class);
				// Only the row id is passed; the detail screen receives it under the "id" key.
				intent.putExtra("id", vihb.getId());
				VisitHistoryActivity.this.startActivity(intent);

			}
		});
		// 返回按钮事件
		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 点击顶部刷新时
		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 加载期间禁用刷新按钮
				refushbtn.setEnabled(false);
				// 搜索栏布局
				searchlayout.setVisibility(View.GONE);
				// 正在加载状态提示
				waitLoadView.setVisibility(View.VISIBLE);
				// The list is hidden while loading; only the successful refresh branch makes it
				// visible again.
				historylistview.setVisibility(View.GONE);
				// 刷新提示
				tiparea.setVisibility(View.GONE);
				// 网站获取的拜访数据
				shoplist = getHisttoryByInter();

			}
		});

		// 搜索框关键字输入
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("guanjianzi>" + keyword);
				// Blank or whitespace-only input is ignored, and the current list stays on screen.
				if (!"".equals(keyword.trim())) {
					doMySearch(keyword);
				}
			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_visithistory;
	}

	@Override
	protected String getPageTitle() {
		return "拜访历史";
	}

	/*******************************************************
	 * 自定义方法： 1、检索
	 ******************************************************/
	public void initsearch() {
		searchText = (EditText) findViewById(R.id.searchbox);
		historylistview = (ListView) findViewById(R.id.historyListView);
		searchText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 将输入的关键字存入keyword ，每输入一个字存入一次
				keyword = s.toString();
			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Case-insensitive substring match on phone or industry, with the query trimmed; e.g. " 138"
	 * matches phone "13800001111". A row without an industry (a channel visit) is matched on its
	 * phone alone. The results go into a new adapter that replaces whatever the list showed.
	 */
	private void doMySearch(String query) {
		// Clearing first stops results from earlier searches from building up.
		shopsearchlist.clear();
		for (int i = 0; i < shoplist.size(); i++) {
			if (shoplist.get(i).getPhone().toLowerCase()
					.contains(query.toLowerCase().trim())
					|| shoplist.get(i).getIndustry() != null // channel rows have no industry
							&& shoplist.get(i).getIndustry().toLowerCase()
							.contains(query.toLowerCase().trim())) {
				shopsearchlist.add(shoplist.get(i));
			}
		}
		adpAdapter = searchAdapter = new VistitInfoHistoryAdapter(VisitHistoryActivity.this,
				shopsearchlist);
		historylistview.setAdapter(adpAdapter);

	}

	/**
	 * 获取本地数据，如果数据库中有数据，就显示数据库中的数据，如果没有，就在网站中取数据，
	 * 并将取到的数据进行缓存
	 * 
	 * @return
	 */
	public List<VisitInfoHistoryBean> getHistoryData() {
		// 开启数据库
		pshbm.openDataBase();
		// The database stays open while the download runs; the onException and onFinished
		// callbacks close it, and onFinished reads through the still-open manager.
		listpshbm = pshbm.fetchAllDatas();

		// A download starts only when the cache is null or empty; if any row is cached, the
		// network is not contacted here.
		if (listpshbm == null || listpshbm.size() <= 0) {
			// 如果检索不到数据，就去网站拿数据
			VisitData asyncTask = new VisitData(
					new TqNetRequestTask.TqNetCallback() {

						@Override
						public void onCanceled() {
							CommonUtils.toastLongInfo(
									VisitHistoryActivity.this, "canceled");
						}

						@Override
						public void onException(TqNetException e) {
							CommonUtils.toastLongInfo(
									VisitHistoryActivity.this, "网络异常，请重新尝试");
							// 将按钮重新可用
							refushbtn.setEnabled(true);
							// 加载提示消失
							waitLoadView.setVisibility(View.GONE);
							// 数据加载不成功
							tiparea.setVisibility(View.VISIBLE);
							// 关闭数据库
							pshbm.closeDataBase();
						}

						@Override
						public void onFinished(TqNetResponse result) {

							// 如果检索到数据(下载的数据，缓存成功后)，显示数据
							listpshbm = pshbm.fetchAllDatas();
							shoplist = listpshbm; // the search reads the downloaded rows
							// One or more rows shows the list and the search bar; an empty result
							// shows the refresh tip instead.
							if (listpshbm != null && listpshbm.size() >= 1) {

								adpAdapter = new VistitInfoHistoryAdapter(
										VisitHistoryActivity.this, listpshbm);
								historylistview.setAdapter(adpAdapter);
								searchlayout.setVisibility(View.VISIBLE);
							} else {
								// 如果没有检索到数据，就显示刷新提示
								tiparea.setVisibility(View.VISIBLE);
								searchlayout.setVisibility(View.GONE);
							}
							// 加载提示消失
							waitLoadView.setVisibility(View.GONE);
							// 将按钮重新可用
							refushbtn.setEnabled(true);
							// 关闭数据库
							pshbm.closeDataBase();

						}
					}, VisitHistoryActivity.this, userid, "");
			// Starts the request; this method carries on to its return before the callback methods
			// update the views.
			asyncTask.execute();
		}

		else {
			// 显示查询到的数据
			listpshbm = pshbm.fetchAllDatas();
			adpAdapter = new VistitInfoHistoryAdapter(this, listpshbm);
			historylistview.setAdapter(adpAdapter);
			// Closed here on the cache path; the network path leaves closing to its callbacks.
			pshbm.closeDataBase();
			searchlayout.setVisibility(View.VISIBLE);
			// 加载提示消失
			waitLoadView.setVisibility(View.GONE);

		}
		// On the network branch this returns the empty or null list from the first query, because
		// the request has not finished yet; onFinished then points shoplist at the downloaded rows.
		return listpshbm;
	}

	/**
	 * 点击右上角的刷新，手动获取网站的数据，将数据缓存，并显示
	 * 
	 * @return
	 */
	public List<VisitInfoHistoryBean> getHisttoryByInter() {
		VisitData asyncTask = new VisitData(
				new TqNetRequestTask.TqNetCallback() {

					@Override
					public void onCanceled() {
						CommonUtils.toastLongInfo(VisitHistoryActivity.this,
								"canceled");
					}

					@Override
					public void onException(TqNetException e) {
						CommonUtils.toastLongInfo(VisitHistoryActivity.this,
								"网络异常，请重新尝试");
						// 将按钮重新可用
						refushbtn.setEnabled(true);
						// 加载提示消失
						waitLoadView.setVisibility(View.GONE);
						// 数据加载不成功
						tiparea.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinished(TqNetResponse result) {
						// Unlike the first-load path, the refresh opens the database only here,
						// after the download, and closes it at the end of this callback.
						pshbm.openDataBase();
						listpshbm = pshbm.fetchAllDatas();
						shoplist = listpshbm; // the search reads the downloaded rows
						// 如果检索到数据(下载的数据，缓存成功后)，显示数据
						if (listpshbm != null && listpshbm.size() >= 1) {
							adpAdapter = new VistitInfoHistoryAdapter(
									VisitHistoryActivity.this, listpshbm);
							historylistview.setAdapter(adpAdapter);
							searchlayout.setVisibility(View.VISIBLE);
							// Undoes the hiding done by the refresh click; the empty and failure
							// branches leave the list hidden.
							historylistview.setVisibility(View.VISIBLE);
						} else {
							// 如果没有检索到数据，就显示刷新提示
							tiparea.setVisibility(View.VISIBLE);
							searchlayout.setVisibility(View.GONE);
						}
						// 加载提示消失
						waitLoadView.setVisibility(View.GONE);
						// 将按钮重新可用
						refushbtn.setEnabled(true);
						// 关闭数据库
						pshbm.closeDataBase();
					}
				}, VisitHistoryActivity.this, userid, "");
		asyncTask.execute();

		// Returns the list held before the request, since the download has not completed yet.
		return listpshbm;
	}

	/**
	 * 测试数据产生方法
	 */
	public List<Shop> initTestData() {
		// Builds seven fixed Shop entries, each with a name, a check date string and a six-digit
		// id.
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
	 * 显示Dialog,中心显示
	 */
	private void showDialog(String title, String msg) {
		// A modal info dialog; its confirm button has a null listener, so a tap only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}
}
