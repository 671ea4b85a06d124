/*
 * Lets the user pick a store, either from a common-store list loaded after a network request or
 * from live keyword search results, and then opens the next screen for that store. onCreate reads
 * the user id from the local user table, starts the common-store request in init, and wires the
 * search box in initsearch. Both lists' item taps share one rule: when the intent's rcdDiscard
 * extra equals "rcdDiscard" the store goes to RosRcdApplyActivity; otherwise a patrol is created,
 * capped at three per store, per user, per day. The field keyword links the text watcher, the
 * search button and the stale-response check in doMySearch.
 */
package com.tg.zhixinghui.activity;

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
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ChooseShopAdapter;
import com.tg.zhixinghui.adapter.CommonShopAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.AdressListBean;
import com.tq.zhixinghui.bean.DstoreSearchBean;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.bean.Shop;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.AdressListBeanManager;
import com.tq.zhixinghui.data.DstoreSearchBeanManager;
import com.tq.zhixinghui.data.PatrolStoreBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.PatrolStoreAddressList;
import com.tq.zhixinghui.net.StoreMsgSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseShopActivity extends BaseActivity {

	private EditText searchText;
	/**
	 * Mirrors the search box text on every edit; doMySearch compares each response's key against
	 * it to drop outdated results.
	 */
	private String keyword;
	private ImageButton refushbtn;
	/** 返回按钮 */
	private ImageButton button_titleBack;
	/** list */
	private ListView shoplistview;
	private ListView shopcommonlistview;
	public ChooseShopAdapter adpAdapter;
	public CommonShopAdapter commonShopAapter;
	/** 搜索按钮 */
	public Button searchbtn;
	/** 网络异常显示 */
	private LinearLayout tiparea;
	private TextView tiparea_textview;
	/** 请稍后提示 */
	private View waitLoadView;
	private TextView chooseshoptip;
	private RelativeLayout searchlayout;
	private TextView commonshoptip;
	/** 存放门店信息 */
	private List<AdressListBean> shoplist = new ArrayList<AdressListBean>();
	/**
	 * Never filled; patrolStoreAddressList returns it, so shoplist starts empty until the download
	 * callback reloads it from the database.
	 */
	private List<AdressListBean> shoplistalb = new ArrayList<AdressListBean>();
	private List<DstoreSearchBean> shopsearchlist = new ArrayList<DstoreSearchBean>();
	public AdressListBeanManager albm = new AdressListBeanManager(this);
	public UserBeanManager ubm = new UserBeanManager(this);
	private DstoreSearchBeanManager dsbm = new DstoreSearchBeanManager(this);
	/** userid */
	private String userid;
	/**
	 * Reset to zero before each count, so taps on different stores never share a tally.
	 */
	private int createCount = 0;
	/**
	 * Mode flag copied from the launching intent; stays "" when the extra is absent, which selects
	 * the create-patrol path.
	 */
	private String rcdDiscard = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseshop);
		createNavMenu();

		// The user id must be loaded before init, because patrolStoreAddressList and every search
		// request send it. An empty user table makes get(0) throw here.
		ubm.openDataBase();
		List<UserBean> userlist = ubm.fetchAllDatas();
		userid = userlist.get(0).getUserid();
		ubm.closeDataBase();
		init();
		initView();
		initsearch();
	}

	public void init() {
		keyword = "";
		// Read before any listener is attached, so both list click handlers see the final mode.
		if (getIntent().hasExtra("rcdDiscard")) {
			rcdDiscard = getIntent().getStringExtra("rcdDiscard");
		}
		waitLoadView = findViewById(R.id.wait_load_view);
		shoplistview = (ListView) findViewById(R.id.shopalllistnew);
		shopcommonlistview = (ListView) findViewById(R.id.shopcommonlist);
		shopcommonlistview.setDivider(null);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		searchbtn = (Button) findViewById(R.id.searchbtn);
		// adpAdapter is still null here, so the search list shows nothing until doMySearch builds
		// an adapter.
		shoplistview.setAdapter(adpAdapter);
		shoplistview.setDivider(null);
		tiparea_textview = (TextView) findViewById(R.id.tiparea_textview);
		chooseshoptip = (TextView) findViewById(R.id.chooseshoptip);
		commonshoptip = (TextView) findViewById(R.id.commonshoptip);
		searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);
		tiparea = (LinearLayout) findViewById(R.id.tiparea);
		tiparea.setVisibility(View.GONE);
		// The download runs asynchronously. This assignment only yields the empty placeholder
		// list; the real common stores arrive in onFinished.
		shoplist = patrolStoreAddressList();
		initListener();
	}

	public void initView() {
		// Tips and search bar stay hidden until the download callback decides which of them to
		// show.
		chooseshoptip.setVisibility(View.GONE);
		searchlayout.setVisibility(View.GONE);
		commonshoptip.setVisibility(View.GONE);
	}

	private void initListener() {
		shoplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The adapter is rebuilt on each search, so position indexes the most recent
				// result list, whose leading status entry was already removed.
				DstoreSearchBean dsb = (DstoreSearchBean) adpAdapter.getItem(position);
				if ("rcdDiscard".equals(rcdDiscard)) {
					SharedPreferencesUtil.deleteAllpaths(ChooseShopActivity.this);
					Intent intent = new Intent();
					intent.setClass(ChooseShopActivity.this, RosRcdApplyActivity.class);
					Bundle bundle = new Bundle();
					// RosRcdApplyActivity expects an AdressListBean, so the search row's fields
					// are copied into one to match what the common-list path passes directly.
					AdressListBean alb = new AdressListBean();
					alb.setMethod(dsb.getMethod());
					alb.setRet_code(dsb.getRet_code());
					alb.setRet_msg(dsb.getRet_msg());
					alb.setDid(dsb.getDid());
					alb.setPrcid(dsb.getPrcid());
					alb.setDname(dsb.getDname());
					alb.setRoleid(dsb.getRoleid());
					alb.setRolename(dsb.getRolename());
					alb.setAreaid(dsb.getAreaid());
					alb.setAreaname(dsb.getAreaname());
					bundle.putSerializable("AdressListBean", alb);
					bundle.putString("isaddRos", "addRos");
					intent.putExtras(bundle);
					startActivity(intent);
					// Finishing means Back from the apply screen skips this chooser.
					ChooseShopActivity.this.finish();
				} else {
					PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(ChooseShopActivity.this);
					psbm.openDataBase();
					List<PatrolStoreBean> listall = psbm.fetchAllDatas();
					psbm.closeDataBase();
					// Counts today's patrol records for this store's prcid and this user. For
					// example, with two such rows the count is 2, which is below 3, so the create
					// screen opens; a third existing row yields 3 and the limit dialog appears
					// instead.
					createCount = 0;
					if (listall != null && listall.size() > 1) {
						for (int i = 0; i < listall.size(); i++) {
							PatrolStoreBean psb = listall.get(i);
							if (psb.getPatrol_date().equals(DateUtil.getNowDate()) && psb.getPrcid().equals(dsb.getPrcid()) && psb.getUserid().equals(userid)) {
								createCount++;
							}
						}
					}
					if (createCount < 3) {
						Intent intent = new Intent();
						intent.setClass(ChooseShopActivity.this, CreatePatrolActivity.class);
						intent.putExtra("did", dsb.getDid());
						intent.putExtra("dname", dsb.getDname());
						intent.putExtra("prcid", dsb.getPrcid());
						intent.putExtra("areaid", dsb.getAreaid());
						intent.putExtra("areaname", dsb.getAreaname());
						startActivity(intent);
					} else {
						Constant.showDialog("温馨提示", "同一家店面当天最多只能建立3次巡店", ChooseShopActivity.this);
					}

				}
			}
		});
		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChooseShopActivity.this.finish();

			}
		});
		searchbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input never triggers a request, though the text watcher
				// still searches on each edit.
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
		return "选店面";
	}

	/**
	 * Starts the common-store request and returns at once; the callback fills the UI later.
	 */
	public List<AdressListBean> patrolStoreAddressList() {
		final PatrolStoreAddressList asyncTask = new PatrolStoreAddressList(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onCanceled() {
				CommonUtils.toastLongInfo(ChooseShopActivity.this, "canceled");
			}

			@Override
			public void onException(TqNetException ex) {
				// On failure the search bar and tip area are still shown, so the user can fall
				// back to keyword search.
				CommonUtils.toastLongInfo(ChooseShopActivity.this, "网络异常，请重新尝试");
				waitLoadView.setVisibility(View.GONE);
				chooseshoptip.setVisibility(View.VISIBLE);
				searchlayout.setVisibility(View.VISIBLE);
				tiparea.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinished(TqNetResponse respone) {
				// The list shown is read from the local address table, not from the response
				// object.
				albm.openDataBase();
				shoplist = albm.fetchAllDatas();
				commonShopAapter = new CommonShopAdapter(ChooseShopActivity.this, shoplist);
				// Empty or missing data keeps the common list without an adapter and shows the
				// no-records tip; the search bar is shown either way.
				if (shoplist == null || shoplist.size() < 1) {
					albm.closeDataBase();
					waitLoadView.setVisibility(View.GONE);
					tiparea_textview.setText("没有对应的常用门店记录");
					chooseshoptip.setVisibility(View.VISIBLE);
					searchlayout.setVisibility(View.VISIBLE);
					tiparea.setVisibility(View.VISIBLE);

				} else {
					shopcommonlistview.setAdapter(commonShopAapter);
					albm.closeDataBase();
					waitLoadView.setVisibility(View.GONE);
					shoplistview.setVisibility(View.VISIBLE);
					commonshoptip.setVisibility(View.VISIBLE);
					chooseshoptip.setVisibility(View.VISIBLE);
					searchlayout.setVisibility(View.VISIBLE);
					tiparea.setVisibility(View.GONE);
				}
				// The common-list tap handler is attached only here, so taps before the request
				// finishes do nothing. It reads shoplist at tap time, which matches the adapter
				// built above.
				shopcommonlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// Saved paths are cleared on every common-store tap, in either mode.
						SharedPreferencesUtil.deleteAllpaths(ChooseShopActivity.this);
						AdressListBean alb = shoplist.get(position);
						if ("rcdDiscard".equals(rcdDiscard)) {
							SharedPreferencesUtil.deleteAllpaths(ChooseShopActivity.this);
							Intent intent = new Intent();
							intent.setClass(ChooseShopActivity.this, RosRcdApplyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("AdressListBean", alb);
							bundle.putString("isaddRos", "addRos");
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else {
							PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
									ChooseShopActivity.this);
							psbm.openDataBase();
							List<PatrolStoreBean> listall = psbm.fetchAllDatas();
							psbm.closeDataBase();
							createCount = 0;
							// Same per-day limit as the search list: three patrols per store, user
							// and date.
							if (listall != null && listall.size() > 1) {
								for (int i = 0; i < listall.size(); i++) {
									PatrolStoreBean psb = listall.get(i);
									if (psb.getPatrol_date().equals(
											DateUtil.getNowDate())
											&& psb.getPrcid().equals(
													alb.getPrcid())
											&& psb.getUserid()
													.equals(userid)) {
										createCount++;
									}
								}
							}

							if (createCount < 3) {
								Intent intent = new Intent();
								intent.putExtra("did",alb.getDid());
								intent.putExtra("dname",alb.getDname());
								intent.putExtra("areaid",alb.getAreaid());
								intent.putExtra("areaname",alb.getAreaname());
								intent.putExtra("prcid",alb.getPrcid());
								intent.setClass(ChooseShopActivity.this, CreatePatrolActivity.class);
								startActivity(intent);
							} else {
								Constant.showDialog("温馨提示", "同一家店面当天最多只能建立3次巡店",
										ChooseShopActivity.this);
							}
						}
					}

				});
			}
		}, this, userid);
		// The task is given an empty request array; its parameters travel through the constructor.
		asyncTask.execute(new TqNetRequest[0]);
		return shoplistalb;
	}

	public void initsearch() {
		searchText = (EditText) findViewById(R.id.searchbox_shop);
		// Looks up the same view id as init, so the field keeps pointing at the same ListView.
		shoplistview = (ListView) findViewById(R.id.shopalllistnew);
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 实时刷新
				keyword = s.toString();
				// A request goes out on every keystroke. Overlapping replies are sorted out by the
				// keyword check in doMySearch's onFinished.
				doMySearch(keyword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void doMySearch(final String searchKey) {
		// An empty key only swaps the visible list back to common stores, with no network call.
		shopsearchlist.clear();
		if ("".equals(searchKey)) {
			shoplistview.setVisibility(View.GONE);
			shopcommonlistview.setVisibility(View.VISIBLE);
		} else {
			final StoreMsgSearch asyncTask = new StoreMsgSearch(new TqNetRequestTask.TqNetCallback() {
				@Override
				public void onCanceled() {
					CommonUtils.toastLongInfo(ChooseShopActivity.this, "canceled");
				}

				@Override
				public void onException(TqNetException ex) {
					CommonUtils.toastLongInfo(ChooseShopActivity.this, ex.getMessage());
				}

				@Override
				public void onFinished(TqNetResponse respone) {
					// Drops a reply whose key no longer matches the current box text. For example,
					// typing "ab" sends "a" then "ab"; if the "a" reply arrives last, it is
					// ignored.
					if (!searchKey.equals(keyword)) {
						return;
					}
					@SuppressWarnings("unchecked")
					Map<String, List<DstoreSearchBean>> map = (Map<String, List<DstoreSearchBean>>) respone.result;
					shopsearchlist.clear();
					// Element 0 of the returned list carries the status message, not a store, so
					// it is removed before display in both branches.
					shopsearchlist = map.get("dstoresearchlistMap");
					// A size below 2 means no stores came back; the status message is toasted, and
					// after removal the adapter is built on an empty list.
					if (shopsearchlist == null || shopsearchlist.size() < 2) {
						List<DstoreSearchBean> list = map.get("dstoresearchlistMap");
						CommonUtils.toastShortInfo(ChooseShopActivity.this, list.get(0).getRet_msg());
						shopsearchlist.remove(0);
						// A new adapter per reply keeps the list and its click handler, which
						// reads adpAdapter, tied to the same data.
						adpAdapter = new ChooseShopAdapter(ChooseShopActivity.this, shopsearchlist);
						shoplistview.setAdapter(adpAdapter);
						shoplistview.setVisibility(View.VISIBLE);
						commonshoptip.setVisibility(View.VISIBLE);
						searchlayout.setVisibility(View.VISIBLE);
					} else {
						shopsearchlist.remove(0);
						adpAdapter = new ChooseShopAdapter(ChooseShopActivity.this, shopsearchlist);
						shoplistview.setAdapter(adpAdapter);
						shoplistview.setVisibility(View.VISIBLE);
						commonshoptip.setVisibility(View.VISIBLE);
						searchlayout.setVisibility(View.VISIBLE);
					}
				}
			}, this, searchKey, "-1", userid);
			asyncTask.execute(new TqNetRequest[0]);

		}
	}

	/**
	 * Returns seven fixed Shop objects, each with a name, a check date string and a six-digit id,
	 * added in the order they are built.
	 */
	public List<Shop> initTestData() {
		/** 模拟门店一个list并且赋值 */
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

}
