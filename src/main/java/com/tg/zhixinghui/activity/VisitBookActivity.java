/*
 * Shows the user's visit contact book from the local database, grouped under letter headers with a
 * tappable letter index. It lets the user search, refresh from the server, add, edit and delete
 * entries, or, in pick mode, hand one record back to the caller. onCreate reads the user id and
 * the mode, then each change repeats the same pair: initData reloads listbean with an optional
 * SQL-style filter, and initView rebuilds every row, header and index key from it. initView also
 * records header offsets in headNumMap, which onScroll reads to keep the fixed header label in
 * step with scrolling. Network calls show the shared WaitLoadDialog, and each of their callback
 * paths dismisses it.
 */
package com.tg.zhixinghui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.MyScrollView;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitBookManager;
import com.tq.zhixinghui.net.ChannelDelete;
import com.tq.zhixinghui.net.VisitBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the scroll listener so that visitbook_book reports its vertical offset to onScroll.
 */
public class VisitBookActivity extends BaseActivity implements
		MyScrollView.OnScrollListener {

	private ImageButton refushbtn, add, button_titleBack;
	private MyScrollView visitbook_book, visitbook_id;
	private LinearLayout visitbook_lin_book, visitbook_lin_id;
	private EditText visitbook_ed_search;
	private ArrayList<VisitBookBean> listbean;
	private String[] dataArray = { "k", "K", "===", "足球", "鞍山", "案场", "白宫",
				"白云", "白俄", "长沙", "常州", "常熟", "大厂", "大娜迦", "福州", "福建", "富豪",
				"广州", "湖南", "湖北", "胡同", "加州", "加拉大", "家具", "开门", "开始", "可能",
				"连接", "利用", "煤化工", "密度", "漫画", "你好", "你的", "哪些", "欧版", "排行",
				"贫困", "平时", "请问", "确认", "其他", "染发", "让他", "头像", "是个", "数据",
				"天空", "退出", "提示", "为空", "维护", "新建", "想到", "用户", "阅读", "知道",
				"这本", "足球", "怡情" };

	@Override
	protected int getViewId() {
		return R.layout.activity_visitbook;
	}

	@Override
	protected String getPageTitle() {
		return "拜访通讯录";
	}

	/**
	 * onCreate overwrites this with the "isChange" extra, which Bundle reads as false when the key
	 * is absent. False also limits queries to records whose adtype contains showflag, and greys
	 * out one option in the add dialog.
	 */
	private boolean isChange = true;// 为false时点击条目将所选记录返回给调用方

	public UserBeanManager ubm = new UserBeanManager(this);
	private String userid, showflag;
	private TextView visitbook_tv_headid;
	private View dview;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();

		// Takes the user id from the first stored user row, so at least one user row must exist
		// before this screen opens.
		ubm.openDataBase();
		userid = ((UserBean) ubm.fetchAllDatas().get(0)).getUserid();
		ubm.closeDataBase();
		activity = this;
		initID();

		Bundle bundle = this.getIntent().getExtras();
		isChange = bundle.getBoolean("isChange");

		// In pick mode the list is filtered by type. For example, showflag "客户" gives the
		// selection argument "%客户%".
		if (!isChange) {
			showflag = bundle.getString("showflag");
			initData("adtype like ?", new String[] { "%" + showflag + "%" });
		} else {
			initData(null, null);
		}

		initView();
		initSearch();
		initOnClick();
	}

	private void initID() {
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(this.getResources().getDrawable(R.drawable.s_tital_btn_icon_refresh));
		add = (ImageButton) findViewById(R.id.ib_add);
		add.setImageDrawable(this.getResources().getDrawable(R.drawable.add40));
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);

		visitbook_ed_search = (EditText) findViewById(R.id.visitbook_ed_search);
		visitbook_book = (MyScrollView) findViewById(R.id.visitbook_book);
		visitbook_id = (MyScrollView) findViewById(R.id.visitbook_id);
		visitbook_lin_book = (LinearLayout) findViewById(R.id.visitbook_lin_book);
		visitbook_lin_id = (LinearLayout) findViewById(R.id.visitbook_lin_id);
		visitbook_tv_headid = (TextView) findViewById(R.id.visitbook_tv_headid);
	}

	/**
	 * Replaces listbean with a fresh query result. The first time a load comes back empty, it
	 * starts a server refresh. refushflag stays at 1 afterwards, so the reload inside refresh's
	 * callback, and later empty searches, do not fetch again.
	 */
	private void initData(String selection, String[] selectionArgs) {
		listbean = new ArrayList<VisitBookBean>();
		VisitBookManager visitbookmanager = new VisitBookManager(this);
		visitbookmanager.openDataBase();
		listbean = visitbookmanager.fetchAllDatas(selection, selectionArgs);
		visitbookmanager.closeDataBase();

		if (listbean == null || listbean.size() <= 0) {
			if (refushflag == 0) {// 数据表中没有数据，自动更新一次
				refushflag++;
				refresh();
			}
		}
	}

	/**
	 * Last letter written to the fixed header by onScroll, kept so the label is only reset when
	 * the letter changes.
	 */
	private String headString;
	/**
	 * Letters that already have a header and an index key in the current build; only the keys
	 * matter.
	 */
	private Map<String, String> daohangMap;
	private Map<View, Number> headMap;
	/**
	 * Maps each header letter to its top within the list container; it is filled after layout by
	 * the runnable posted at the end of initView.
	 */
	private Map<String, Number> headNumMap;
	private int refushflag = 0;

	/**
	 * Rebuilds everything from listbean. A header is created on the first record of each abc
	 * value, so rows group under one header per letter only when listbean arrives ordered by abc.
	 */
	private void initView() {
		visitbook_lin_book.removeAllViews();
		visitbook_lin_id.removeAllViews();
		daohangMap = null;
		daohangMap = new HashMap<String, String>();
		headMap = null;
		headMap = new HashMap<View, Number>();
		final LayoutInflater layoutinflater = LayoutInflater.from(this);

		if (listbean.size() == 0) {
			visitbook_tv_headid.setVisibility(View.GONE);
		} else {
			visitbook_tv_headid.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < listbean.size(); i++) {
			final VisitBookBean bean = listbean.get(i);

			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView head = new TextView(this);
				head.setText(bean.getAbc());
				head.setTextSize(16);
				head.setTag(bean.getAbc());
				head.setBackgroundResource(R.color.gray_font);
				ColorStateList csl = (ColorStateList) getBaseContext()
						.getResources().getColorStateList(R.color.white);
				head.setTextColor(csl);
				head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The first group's header is not added to the list; its letter goes to the fixed
				// label instead. The header still enters headMap, so with no parent its top reads
				// 0 and the first letter maps to offset 0.
				if (i == 0) {
					visitbook_tv_headid.setText(bean.getAbc());
				} else {
					visitbook_lin_book.addView(head);
				}
				headMap.put(head, 0);
			}

			// Inflating against the container with attachToRoot false keeps the row's layout
			// params; the row is added explicitly two steps later.
			final View view = layoutinflater.inflate(
					R.layout.activity_visitbook_role, visitbook_lin_book, false);
			TextView name = (TextView) view
					.findViewById(R.id.visitbook_tv_name);
			TextView role = (TextView) view
					.findViewById(R.id.visitbook_tv_role);
			TextView qudao = (TextView) view
					.findViewById(R.id.visitbook_tv_qudao);
			TextView phone = (TextView) view
					.findViewById(R.id.visitbook_tv_phone);
			TextView adtype = (TextView) view
					.findViewById(R.id.visitbook_tv_adtype);
			adtype.setText("[" + bean.getAdtype() + "]");
			name.setText(bean.getName());
			role.setText(bean.getRole());

			// Customer rows show the company; all other types show code and dname separated by two
			// spaces.
			if ("客户".equals(bean.getAdtype())) {
				qudao.setText(bean.getCompany());
			} else {
				qudao.setText(bean.getCode() + "  " + bean.getDname());
			}
			phone.setText(bean.getPhone());
			visitbook_lin_book.addView(view);

			// The first row is the reference point for measuring scroll offsets in the index-key
			// handler.
			if (i == 0) {
				dview = view;
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// In pick mode the record goes back under "visitbook" with flag "1". Otherwise
					// an edit screen is chosen by adtype "渠道" or "客户", and this screen finishes.
					if (isChange == false) {
						Intent intent = new Intent();
						intent.putExtra("flag", "1");
						Bundle bundle = new Bundle();
						bundle.putSerializable("visitbook", bean);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						if (bean.getAdtype().equals("渠道")) {
							intent.setClass(VisitBookActivity.this,
									UpdateVisitBookQuDaoActivity.class);
						}
						if (bean.getAdtype().equals("客户")) {
							intent.setClass(VisitBookActivity.this,
									UpdateVisitBookKeHuActivity.class);
						}
						startActivityForResult(intent, 10);
						finish();
					}

				}
			});

			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// A long press asks for confirmation, then sends ChannelDelete with the record
					// id and user id.
					new AlertDialog.Builder(VisitBookActivity.this)
							.setTitle("删除通讯录提示")
							.setMessage("确定删除此条通讯信息吗？")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											ChannelDelete cd = new ChannelDelete(
													new TqNetRequestTask.TqNetCallback() {

														@Override
														public void onFinished(
																TqNetResponse result) {
															// A non-"0" ret_code shows ret_msg. Whatever
															// ret_code is, the record is then deleted locally
															// and the list is reloaded with the same filter
															// onCreate chose.
															Map map = (Map) result.result;
															String ret_code = (String) map
																	.get("ret_code");
															if (!"0"
																	.equals(ret_code)) {
																String ret_msg = (String) map
																		.get("ret_msg");
																Toast.makeText(
																		VisitBookActivity.this,
																		ret_msg,
																		Toast.LENGTH_LONG)
																		.show();
															}
															VisitBookManager vbm = new VisitBookManager(
																	VisitBookActivity.this);
															vbm.openDataBase();
															vbm.deleteOneData(bean);
															vbm.closeDataBase();
															if (!isChange) {
																initData("adtype like ?", new String[] { "%"
																		+ showflag + "%" });
															} else {
																initData(null,
																		null);
															}
															initView();
															WaitLoadDialog
																	.getInstance()
																	.dismissDialog();
														}

														@Override
														public void onException(
																TqNetException e) {
															WaitLoadDialog
																	.getInstance()
																	.dismissDialog();
														}

														@Override
														public void onCanceled() {
															WaitLoadDialog
																	.getInstance()
																	.dismissDialog();
														}
													}, VisitBookActivity.this,
													bean.getId(), userid);
											// The task starts first and the wait dialog is shown
											// after it; every callback path dismisses the dialog.
											cd.execute();
											WaitLoadDialog.getInstance()
													.showDialog(activity, null,
															false);
										}
									}).setNegativeButton("否", null).show();

					return true;
				}
			});

			// Adds one index key per letter. The captured view is the first row of that letter, so
			// a tap jumps to that row rather than to the header above it.
			if (!daohangMap.containsKey(bean.getAbc())) {
				TextView key = new TextView(this);
				key.setText(bean.getAbc());
				key.setTextSize(15);
				key.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				key.setGravity(Gravity.CENTER);
				key.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posting lets pending layout finish. The row's window y minus the first
						// row's window y is its distance inside the content. For example, 900 −
						// 200 scrolls to 700; a negative result is clamped to 0.
						visitbook_book.post(new Runnable() {
							public void run() {
								visitbook_book.fullScroll(View.FOCUS_UP);

								int[] location = new int[2];
								view.getLocationInWindow(location);
								int viewTop = location[1];
								int[] location1 = new int[2];
								dview.getLocationInWindow(location1);
								int dviewTop = location1[1];
								int offset = viewTop - dviewTop;
								if (offset < 0) {
									offset = 0;
								}
								visitbook_book.smoothScrollTo(0, offset);
								// Sets the fixed header directly, because the smooth scroll's own
								// onScroll calls may pass through other letters.
								visitbook_tv_headid.setText(bean.getAbc());
							}
						});
					}
				});
				visitbook_lin_id.addView(key);
				daohangMap.put(bean.getAbc(), "");
			}
			// Set on every iteration; the listener is the same each time.
			visitbook_book.setOnScrollListener(this);
		}

		// Runs after layout so that getTop is valid. A header whose tag is null, because abc was
		// null, is stored under "*".
		visitbook_book.post(new Runnable() {
			public void run() {
				if (headMap != null && headMap.size() > 0) {
					headNumMap = null;
					headNumMap = new HashMap<String, Number>();
					for (View key : headMap.keySet()) {
						int h = key.getHeight();
						int b = key.getTop();

						String abc;
						if (key.getTag() == null) {
							abc = "*";
						} else {
							abc = key.getTag().toString();
						}

						int ch = visitbook_book.getHeight();
						int ct = visitbook_book.getTop();

						headNumMap.put(abc, b);
					}
				}
			}
		});

	}

	/**
	 * Asks the server for this user's contact book. On ret_code "0" it re-reads the local database
	 * with the current mode's filter, ignoring any search text, and rebuilds the view; otherwise
	 * it shows ret_msg.
	 */
	public void refresh() {
		VisitBook visitbook = new VisitBook(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onFinished(TqNetResponse result) {
				Map map = (Map) result.result;
				String ret_code = (String) map.get("ret_code");
				if ("0".equals(ret_code)) {
					if (!isChange) {
						initData("adtype like ?", new String[] { "%"
								+ showflag + "%" });
					} else {
						initData(null, null);
					}
					initView();
				} else {
					String ret_msg = (String) map.get("ret_msg");
					Toast.makeText(VisitBookActivity.this, ret_msg,
							Toast.LENGTH_LONG).show();
				}
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onException(TqNetException e) {
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onCanceled() {
				WaitLoadDialog.getInstance().dismissDialog();
			}
		}, this, userid);
		visitbook.execute();
		WaitLoadDialog.getInstance().showDialog(activity, null, false);
	}

	/**
	 * Wires the refresh, back and add buttons in the title bar.
	 */
	private void initOnClick() {
		refushbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});

		// Back returns flag "0" with an empty "Code", the same result the hardware back key sends.
		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", "0");
				intent.putExtra("Code", "");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks which type to add. In pick mode, showflag "客户" disables the channel option,
				// and any other showflag disables the customer option.
				LinearLayout lin = new LinearLayout(VisitBookActivity.this);
				final View vi = LayoutInflater.from(VisitBookActivity.this)
						.inflate(R.layout.activity_visitbook_detail, lin, false);

				final LinearLayout qudao = (LinearLayout) vi
						.findViewById(R.id.visitbook_tv_qudao);
				final LinearLayout kehu = (LinearLayout) vi
						.findViewById(R.id.visitbook_tv_kehu);

				if (!isChange) {
					if ("客户".equals(showflag)) {
						qudao.setBackgroundResource(R.drawable.huiseanniu);
						qudao.setEnabled(false);
					} else {
						kehu.setBackgroundResource(R.drawable.huiseanniu);
						kehu.setEnabled(false);
					}
				}

				TextView tv_head = (TextView) vi
						.findViewById(R.id.visitbook_tv_head);
				tv_head.setText("选择添加通讯录的类型:");
				lin.addView(vi);
				final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
						VisitBookActivity.this, AlertDialog.THEME_HOLO_LIGHT)
						.setView(lin).show();

				qudao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Passes the mode on; results come back through onActivityResult with
						// request code 0.
						bundle.putBoolean("isChange", isChange);
						intent.putExtras(bundle);
						intent.setClass(VisitBookActivity.this,
								AddVisitBookQudaoActivity.class);
						startActivityForResult(intent, 0);
					}
				});

				kehu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isChange", isChange);
						intent.putExtras(bundle);
						intent.setClass(VisitBookActivity.this,
								AddVisitBookKehuActivity.class);
						startActivityForResult(intent, 0);
					}
				});
			}
		});
	}

	private void initSearch() {
		visitbook_ed_search.addTextChangedListener(new EditChangedListener());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only afterTextChanged acts; DEBUG is false, so the log calls stay off.
	 */
	class EditChangedListener implements TextWatcher {

		private CharSequence temp;
		private boolean DEBUG = false;
		private String TAG = "edittext";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (DEBUG) {
				Log.i(TAG, "输入文本之前的状态");
			}
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (DEBUG) {
				Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (DEBUG) {
				Log.i(TAG, "输入文字后的状态");
			}
			// Non-empty text matches name or abc containing it; for example, "张" binds "%张%" to
			// both. This filter replaces any showflag restriction, and clearing the box reloads
			// everything.
			String str = s.toString();
			if (str.length() != 0) {
				initData("name like ? or abc like ?", new String[] {
						"%" + str + "%", "%" + str + "%" });
				initView();
			} else {
				initData(null, null);
				initView();
			}
		}
	}

	/**
	 * Picks the header whose top is the nearest at or above scrollY. With tops A=0, B=400, C=900
	 * and scrollY=500, the differences 500, 100 and −400 select B. count starts at one million as
	 * an upper bound.
	 */
	@Override
	public void onScroll(int scrollY) {
		String abc = "";
		int count = 1000000;
		for (String key : headNumMap.keySet()) {

			int i = scrollY - headNumMap.get(key).intValue();
			if (i < count && i >= 0) {
				count = i;
				abc = key;
			}
		}
		// The label is only rewritten when the letter changes; an empty result also clears it.
		if (!abc.equals(headString)) {
			headString = abc;
			visitbook_tv_headid.setText(abc);
		}

	};

	/**
	 * Flag "0" reloads everything, "99" reloads customers and "98" reloads channels. Any other
	 * flag keeps listbean, but any non-null result still rebuilds the view.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String flag = data.getStringExtra("flag");
			if ("0".equals(flag)) {
				initData(null, null);
			}
			if ("99".equals(flag)) {
				initData("adtype like ?", new String[] { "%客户%" });
			}
			if ("98".equals(flag)) {
				initData("adtype like ?", new String[] { "%渠道%" });
			}
			initView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press sets the flag "0" result before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("flag", "0");
			intent.putExtra("Code", "");
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
