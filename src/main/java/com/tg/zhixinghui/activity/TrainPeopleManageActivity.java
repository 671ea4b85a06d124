/*
 * Shows the attendee list of one training session and lets the user mark people as signed in or
 * add walk-in attendees. onCreate reads the user id from the first local user record and the
 * session bean from the intent. initData then loads the session's attendees from local storage and
 * may start one network fetch, whose callback reloads and redraws the list. initView rebuilds two
 * scroll views: the people list grouped by the letter from getAbc, and a letter index whose taps
 * scroll the list, while onScroll keeps the sticky header on the current letter. Leaving by the
 * title button or the back key saves to the session record whether anyone is signed in.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.tg.zhixinghui.utils.PinYinUtil;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainSgplist;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.impl.TrainPeopleServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;
import com.tq.zhixinghui.service.interfa.TrainPeopleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参会人员管理
 */
public class TrainPeopleManageActivity extends BaseActivity implements
		MyScrollView.OnScrollListener {
	private ImageButton button_titleBack, add;// 返回，添加人
	private MyScrollView trainbook_book, trainbook_id;// 整个人员布局和组成导航的SCROLLVIEW
	private LinearLayout trainbook_lin_book, trainbook_lin_id;
	private TextView trainbook_tv_headid;
	public UserBeanManager ubm = new UserBeanManager(this);

	private String userid;// 用户id用来获得参会人员列表
	private List<TrainPeopleBean> userlist = new ArrayList<TrainPeopleBean>();// 人员列表对象集合
	/**
	 * Recounted from issign "1" in initData, then moved by one on each row tap, so it stays equal
	 * to the signed-in count between reloads.
	 */
	private int totalpeople;// 已签到人数
	/**
	 * Used only as a set: its keys are the letters that already got a header and an index entry in
	 * the current initView pass, and its values are empty strings.
	 */
	private Map<String, String> daohangMap;// 存放用户名字 归类首字母的范围
	/**
	 * The header views of the current render, each mapped to 0; only the keys are read, after
	 * layout, to measure positions.
	 */
	private Map<View, Number> headMap;// 存放头标题的view
	/**
	 * Maps each letter to the top offset of its header view inside the list layout; it is filled
	 * after layout and read by onScroll.
	 */
	private Map<String, Number> headNumMap;// 存放滚动的头对应的位置;
	private TrainListBean tlb;// 培训表对象
	private TrainPeopleInterface tpinterface;
	/**
	 * Stays 0 until the network fetch has been started once for this activity.
	 */
	private int flag = 0;// 标记是否已经第一次为培训表初始化人员表；
	private View dview;// 第一个人员条目的View，作为滚动定位的参照
	/**
	 * The letter last shown in the sticky header, so onScroll only sets the text when the letter
	 * changes.
	 */
	private String headString;
	private TrainListInterface tlinterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Requires at least one local user record; with none, get(0) throws
		// IndexOutOfBoundsException.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		tlb = (TrainListBean) getIntent().getSerializableExtra("trainlistbean");// 获得培训表
		initID();
		initData(null, null);
		initView();
		initOnClick();
	}

	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		add = (ImageButton) findViewById(R.id.ib_add);
		add.setImageDrawable(getResources().getDrawable(R.drawable.add40));
		trainbook_book = (MyScrollView) findViewById(R.id.trainbook_book);
		trainbook_id = (MyScrollView) findViewById(R.id.trainbook_id);
		trainbook_lin_book = (LinearLayout) findViewById(R.id.trainbook_lin_book);
		trainbook_lin_id = (LinearLayout) findViewById(R.id.trainbook_lin_id);
		trainbook_tv_headid = (TextView) findViewById(R.id.trainbook_tv_headid);
	}

	private void initData(String sql, String[] args) {
		tpinterface = new TrainPeopleServiceImpl(this);
		userlist = tpinterface.fetchPeopleByTid(tlb.getTid());
		// Becomes true if any attendee has signStyle "1" (pre-booked), which means booked people
		// are already stored locally.
		boolean isupdateDB = false;
		for (TrainPeopleBean trainPeopleBean : userlist) {
			if ("1".equals(trainPeopleBean
					.getSignStyle())) {
				isupdateDB = true;
			}
		}
		// The fetch runs only on the first load, with no booked attendee stored and planInOrOut
		// "0"; flag is set before the call so that the initData call inside onFinished does not
		// start a second fetch.
		if (flag == 0 && !isupdateDB
				&& "0".equals(tlb.getPlanInOrOut())) {
			flag = 1;// 代表已经通过了联网操作进行人员表的初始化
			initDBdata();
		}
		// Counting restarts from zero so repeated reloads don't accumulate; for example, five
		// attendees with three issign "1" give 3.
		totalpeople = 0;
		for (TrainPeopleBean trainPeopleBean : userlist) {
			if ("1".equals(trainPeopleBean
					.getIssign())) {
				totalpeople++;
			}
		}
	}

	public void initDBdata() {
		// The dialog blocks the screen until a callback dismisses it; each of the three callbacks
		// does, but only onFinished re-reads the list and redraws.
		WaitLoadDialog.getInstance().showDialog(TrainPeopleManageActivity.this,
				null, false);
		TrainSgplist asyncTask = new TrainSgplist(
				new TqNetRequestTask.TqNetCallback() {
					@Override
					public void onCanceled() {
						CommonUtils.toastLongInfo(
								TrainPeopleManageActivity.this, "canceled");
						WaitLoadDialog.getInstance().dismissDialog();
					}

					@Override
					public void onException(TqNetException e) {
						CommonUtils.toastLongInfo(
								TrainPeopleManageActivity.this, "网络异常，请重新尝试");

						WaitLoadDialog.getInstance().dismissDialog();
					}

					@Override
					public void onFinished(TqNetResponse result) {
						initData(null, null);
						initView();
						WaitLoadDialog.getInstance().dismissDialog();

					}

				}, TrainPeopleManageActivity.this, userid, tlb.getTid());
		asyncTask.execute();
	}

	private void initView() {
		// The layouts and maps are all cleared so this can run again after an add or a network
		// reload without leaving duplicate rows or index letters.
		trainbook_lin_book.removeAllViews();
		trainbook_lin_id.removeAllViews();
		daohangMap = null;
		daohangMap = new HashMap<String, String>();
		headMap = null;
		headMap = new HashMap<View, Number>();
		LayoutInflater layoutinflater = LayoutInflater
				.from(TrainPeopleManageActivity.this);
		// The fixed header above the list is hidden when there are no attendees.
		if (userlist.size() == 0) {
			trainbook_tv_headid.setVisibility(View.GONE);
		} else {
			trainbook_tv_headid.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < userlist.size(); i++) {
			final TrainPeopleBean bean = userlist.get(i);
			// A header is made only for the first attendee of each letter met while walking the
			// list.
			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView head = new TextView(TrainPeopleManageActivity.this);
				head.setText(bean.getAbc());
				head.setTextSize(16);
				head.setTag(bean.getAbc());
				head.setBackgroundResource(R.color.gray_font);
				ColorStateList csl = getBaseContext().getResources()
						.getColorStateList(R.color.white);
				head.setTextColor(csl);
				head.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The first group's header is not put in the list; its letter goes into the fixed
				// header instead, so it is not shown twice, but it is still recorded in headMap.
				if (i == 0) {
					trainbook_tv_headid.setText(bean.getAbc());
				} else {
					trainbook_lin_book.addView(head);
				}
				headMap.put(head, 0);
			}
			final View view = layoutinflater.inflate(
					R.layout.activity_train_people_item, trainbook_lin_book,
					false);
			TextView name = (TextView) view
					.findViewById(R.id.trainbook_tv_name);
			TextView phone = (TextView) view
					.findViewById(R.id.trainbook_tv_phone);
			TextView type = (TextView) view
					.findViewById(R.id.trainbook_tv_type);
			final ImageView iv = (ImageView) view
					.findViewById(R.id.mgr_ok_01);
			// An issign of "0" shows the unchecked icon, and any other value shows the checked
			// one.
			if ("0".equals(bean.getIssign())) {
				iv.setBackgroundResource(R.drawable.mgr_ok_no);
			} else {
				iv.setBackgroundResource(R.drawable.mgr_ok);
			}
			LinearLayout homelayout = (LinearLayout) view
					.findViewById(R.id.homelayout);
			homelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggling works only while isdonesubmit is "0"; each tap flips the bean, the
					// icon and the counter, and saves the bean at once.
					if ("0".equals(tlb.getIsdonesubmit())) {
						if ("0".equals(bean.getIssign())) {
							iv.setBackgroundResource(R.drawable.mgr_ok);
							bean.setIssign("1");
							totalpeople ++;
						} else {
							iv.setBackgroundResource(R.drawable.mgr_ok_no);
							bean.setIssign("0");
							totalpeople --;
						}
						tpinterface.updateDate(bean);// 更新用户人员表
					}
				}
			});
			name.setText(bean.getName());
			phone.setText(bean.getPhononum());
			// A signStyle of "1" is labelled as booked, and any other value as on-site.
			if ("1"
					.equals(bean.getSignStyle())) {
				type.setText("预约报名");
			} else {
				type.setText("刚现场报名");
			}
			trainbook_lin_book.addView(view);
			// The first row is the reference point the index taps measure from.
			if (i == 0) {
				dview = view;
			}
			// This test matches the one above, since the letter is recorded in daohangMap only at
			// the end of this block.
			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView key = new TextView(TrainPeopleManageActivity.this);
				key.setText(bean.getAbc());
				key.setTextSize(15);
				key.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				key.setGravity(Gravity.CENTER);
				key.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Posted so it runs after pending layout. It scrolls to the top, then uses
						// the window-Y gap between this letter's first row and the first row as
						// the list offset. For example, 900 − 300 scrolls to 600, and a negative
						// gap is clamped to 0.
						trainbook_book.post(new Runnable() {
							@Override
							public void run() {
								trainbook_book.fullScroll(View.FOCUS_UP);
								int[] location = new int[2];
								view.getLocationInWindow(location);
								int _y = location[1];
								int[] location2 = new int[2];
								dview.getLocationInWindow(location2);
								int _k = location2[1];
								int c = _y - _k;
								if (c < 0) {
									c = 0;
								}
								trainbook_book.smoothScrollTo(0, c);
								trainbook_tv_headid.setText(bean.getAbc());
							}
						});
					}
				});
				trainbook_lin_id.addView(key);
				daohangMap.put(bean.getAbc(), "");
			}
			// Each pass registers the same listener, the activity itself.
			trainbook_book.setOnScrollListener(this);
		}
		// Posted so the header views are laid out before getTop and getHeight are read.
		trainbook_book.post(new Runnable() {
			@Override
			public void run() {
				if (headMap == null || headMap.size() <= 0) {
					return;
				}
				headNumMap = null;
				headNumMap = new HashMap<String, Number>();
				for (View view : headMap.keySet()) {
					int _h = view.getHeight();
					int _k = view.getTop();
					String abc;
					// A header without a tag is filed under "*".
					if (view.getTag() == null) {
						abc = "*";
					} else {
						abc = view.getTag().toString();
					}
					int b = trainbook_book.getHeight();
					int c = trainbook_book.getTop();
					headNumMap.put(abc, _k);
				}
			}
		});
	}

	private void peopleNumHandle() {
		// The session's isdonepeople flag becomes "1" if at least one person is signed in and "0"
		// otherwise, and the session record is then saved.
		if(totalpeople!=0){
			tlb.setIsdonepeople("1");
		}else{
			tlb.setIsdonepeople("0");
		}
		tlinterface = new TrainListServiceImpl(TrainPeopleManageActivity.this);
		tlinterface.updateDate(tlb);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a held back key saves and finishes; super.onKeyDown is still
		// called every time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			peopleNumHandle();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				peopleNumHandle();
				finish();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("0".equals(tlb.getIsdonesubmit())) {// 没有提交之前可以手动添加信息；
					LinearLayout lin = new LinearLayout(
							TrainPeopleManageActivity.this);
					View vi = LayoutInflater.from(
							TrainPeopleManageActivity.this).inflate(
							R.layout.activity_train_people_add, lin, false);
					final TextView addname = (TextView) vi
							.findViewById(R.id.name);
					final TextView addphone = (TextView) vi
							.findViewById(R.id.phone);
					Button save = (Button) vi.findViewById(R.id.add);
					Button cancel = (Button) vi.findViewById(R.id.cancel);
					lin.addView(vi);
					final AlertDialog dialog = new AlertDialog.Builder(
							TrainPeopleManageActivity.this,
							AlertDialog.THEME_HOLO_LIGHT).setView(lin).show();
					save.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TrainPeopleBean tpbtemp = new TrainPeopleBean();
							String name = addname.getText().toString();
							String phone = addphone.getText().toString();
							// The name is checked first; then the phone must be non-empty and pass
							// isMobileNO.
							if ("".equals(name)) {
								CommonUtils
										.toastLongInfo(
												TrainPeopleManageActivity.this,
												"用户名不能为空");
							} else if ("".equals(phone)
									|| !CommonUtils.isMobileNO(phone)) {
								CommonUtils
										.toastLongInfo(
												TrainPeopleManageActivity.this,
												"请输入正确的手机号码");
							} else {
								// The new attendee gets the pinyin initial of the name as its
								// letter, is signed in at once, and has signStyle "0" so it is
								// labelled on-site.
								tpbtemp.setName(name);
								tpbtemp.setAbc(PinYinUtil
										.getPinYinHeadChar(name));
								tpbtemp.setPhononum(phone);
								tpbtemp
										.setIssign("1");
								tpbtemp
										.setIssubmitfeedback("0");
								tpbtemp.setTid(tlb.getTid());
								tpbtemp
										.setSignStyle("0");
								// After inserting, initData replaces userlist with a fresh read
								// from storage and recounts totalpeople, so the redrawn list shows
								// the stored rows.
								userlist.add(tpbtemp);
								tpinterface.insertData(tpbtemp);
								dialog.dismiss();
								initData(null, null);
								initView();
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
			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_train_people;
	}

	@Override
	protected String getPageTitle() {
		return "参会人员管理";
	}

	@Override
	public void onScroll(int scrollY) {
		// This picks the letter whose header top is the closest one at or above scrollY, that is,
		// the smallest non-negative scrollY − top, with 1000000 as the starting bound. For
		// example, tops A=0, B=400 and C=900 at scrollY 650 give 650, 250 and −250, so B is
		// chosen. If no difference is non-negative, the header text becomes empty.
		int shuzi = 1000000;
		String abc = "";
		for (String key : headNumMap.keySet()) {
			int a = scrollY - headNumMap.get(key).intValue();
			if (a < shuzi && a >= 0) {
				shuzi = a;
				abc = key;
			}
		}
		if (!abc.equals(headString)) {
			headString = abc;
			trainbook_tv_headid.setText(abc);
		}
	}
}
