/*
 * Shows one training record's details, fetched from the network for the record passed in by the
 * list screen. onCreate reads the user id from the first local user row and the selected bean from
 * the intent. initData then sends both ids in a detail request, and its callback fills the text
 * fields and stores the picture and attendee lists. Three buttons open the pictures, the attendee
 * list, or an external map app that searches for the record's address. The first two pass whatever
 * lists the callback has stored so far, which are empty before it finishes.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.bean.TrainPeopleBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainDetailHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainHistoryDetailActivity extends BaseActivity {
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private TextView train_name;
	private TextView train_date;
	private TextView train_yewuhuodong;
	private TextView train_shoukeleixing;
	private TextView train_xiangguanchanpin;
	private TextView train_baomingjiezhi;
	private TextView train_suoshufenqu;
	private TextView train_zuzhizhe;
	private TextView train_address;
	private TextView train_renshu;
	private TextView train_shichang;
	private TextView train_teacher;
	private TextView train_tid;
	private TextView train_kechengmyd;
	private TextView train_jiangshimyd;
	private TextView train_zuzhimyd;
	private TextView train_jiangshipingfen;
	private TextView train_tfeedback;
	private Button peoplesee;
	private Button scenesee;
	private  Button ditubtn;
	/**
	 * Bean from the tapped list row; it supplies the real id for the request and the address for
	 * the map search.
	 */
	private TrainListHistoryBean tlb;
	/**
	 * First entry of the detail response; it stays null until the callback fills the screen.
	 */
	private TrainListHistoryBean tlbtemp;

	/**
	 * Both start empty and are replaced by the callback, so the buttons pass whatever has arrived
	 * by the time they are tapped.
	 */
	List<String> listpic = new ArrayList<String>();//图片list
	List<TrainPeopleBean> listpeople = new ArrayList<TrainPeopleBean>();//人员list
	private  String userid;
	public UserBeanManager ubm = new UserBeanManager(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		// The key must match the one TrainHistoryActivity puts in its bundle; initData
		// dereferences tlb, so this extra is required.
		tlb = (TrainListHistoryBean) getIntent().getSerializableExtra("trainhistorylistbean");
		WaitLoadDialog.getInstance().showDialog(this, null, false);
		initID();
		initData(null,null);
		initView();
		initOnClick();
		WaitLoadDialog.getInstance().dismissDialog();

	}
	private void initID() {
		button_titleBack=(ImageButton)findViewById(R.id.titleBack);
		button_titleBack=(ImageButton)findViewById(R.id.titleBack);
		refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		peoplesee = (Button)findViewById(R.id.train_peoplesee);
		scenesee = (Button)findViewById(R.id.train_scenesee);
		ditubtn = (Button)findViewById(R.id.ditubtn);
		train_name = (TextView)findViewById(R.id.train_name);
		train_date = (TextView)findViewById(R.id.train_date);
		train_yewuhuodong = (TextView)findViewById(R.id.train_yewuhuodong);
		train_shoukeleixing = (TextView)findViewById(R.id.train_shoukeleixing);
		train_xiangguanchanpin = (TextView)findViewById(R.id.train_xiangguanchanpin);
		train_baomingjiezhi = (TextView)findViewById(R.id.train_baomingjiezhi);
		train_suoshufenqu = (TextView)findViewById(R.id.train_suoshufenqu);
		train_zuzhizhe = (TextView)findViewById(R.id.train_zuzhizhe);
		train_address = (TextView)findViewById(R.id.train_address);
		train_renshu = (TextView)findViewById(R.id.train_renshu);
		train_shichang = (TextView)findViewById(R.id.train_shichang);
		train_teacher = (TextView)findViewById(R.id.train_teacher);
		train_tid = (TextView)findViewById(R.id.train_tid);
		train_kechengmyd = (TextView)findViewById(R.id.train_kechengmyd);
		train_jiangshimyd = (TextView)findViewById(R.id.train_jiangshimyd);
		train_zuzhimyd = (TextView)findViewById(R.id.train_zuzhimyd);
		train_jiangshipingfen = (TextView)findViewById(R.id.train_jiangshipingfen);
		train_tfeedback = (TextView)findViewById(R.id.train_tfeedback);

	}
	private void initData(String selection, String[] selectionArgs) {
		// Asks for the detail keyed by user id and the record's real id; onFinished runs with the
		// parsed response map.
		TrainDetailHistory traindetail = new TrainDetailHistory(new TqNetRequestTask.TqNetCallback()
		{
			@Override
			public void onFinished(TqNetResponse result)
			{
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) result.result;
				String ret = (String)map.get("ret_code");
				ArrayList<TrainListHistoryBean> list = (ArrayList<TrainListHistoryBean>) map.get("datalist");
				// These replace the empty defaults; if the map has no such key, Map.get returns
				// null and the field becomes null.
				listpic = (List<String>) map.get("imagelist");
				listpeople = (List<TrainPeopleBean>) map.get("peoplelist");
				// Only the first entry of datalist fills the screen; an empty or missing list leaves
				// it unchanged. The tlbtemp set here is null until then.
				if (list == null || list.isEmpty()) {
					return;
				}
				tlbtemp = list.get(0);
				train_name.setText(tlbtemp.getTname());
				train_date.setText(tlbtemp.getCreatetime());
				train_yewuhuodong.setText(tlbtemp.getTrn_opename());
				train_shoukeleixing.setText(tlbtemp.getTrn_tsname());
				train_xiangguanchanpin.setText(tlbtemp.getProductsname());
				train_baomingjiezhi.setText(tlbtemp.getSignup_date());
				train_suoshufenqu.setText(tlbtemp.getAreaname());
				train_zuzhizhe.setText(tlbtemp.getOrganizer());
				train_address.setText(tlbtemp.getAddress());
				train_renshu.setText(tlbtemp.getNumber());
				train_shichang.setText(tlbtemp.getLength());
				train_teacher.setText(tlbtemp.getLecturer());
				train_tid.setText(tlbtemp.getRealid());
				train_kechengmyd.setText(tlbtemp.getKecheng_manyidu());
				train_jiangshimyd.setText(tlbtemp.getJiangshi_manyidu());
				train_zuzhimyd.setText(tlbtemp.getZuzhi_manyidu());
				train_jiangshipingfen.setText(tlbtemp.getDocscore());
				train_tfeedback.setText(tlbtemp.getFeedback_manyidu());
			}

			// On failure or cancel every field stays blank and tlbtemp stays null.
			@Override
			public void onException(TqNetException ex)
			{
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onCanceled()
			{
				WaitLoadDialog.getInstance().dismissDialog();
			}
		}, this, userid, tlb.getRealid());
		traindetail.execute(new TqNetRequest[0]);
	}

	private void initView() {

	}

	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scenesee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainHistoryDetailActivity.this, ShowBigPicNetActivity.class);
				// Position goes as the String "0", not an int, so the receiving screen has to read
				// it as a string extra.
				intent.putExtra("list", (Serializable) listpic);
				intent.putExtra("position","0");
				startActivity(intent);
			}
		});

		peoplesee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainHistoryDetailActivity.this, TrainHistoryPeopleSeeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("listpeople", (Serializable) listpeople);
				// Falls back to an empty activity type when the detail has not loaded yet.
				if(tlbtemp !=null){
					bundle.putString("traintype",tlbtemp.getTrn_opeid());
				}else{
					bundle.putString("traintype","");
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		ditubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转地图 并搜索
				if (getInstalledApps(false)) {
					// The geo:0,0?q= form asks the map app to search for the address as text
					// instead of a fixed point, and Uri.encode keeps spaces and reserved
					// characters from breaking the query.
					Uri mUri = Uri.parse("geo:0,0?q=" +Uri.encode(tlb.getAddress()));
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					startActivity(mIntent);
				}else{
					CommonUtils.toastShortInfo(TrainHistoryDetailActivity.this, "未安装地图软件，仅支持高德、百度、谷歌地图。");
				}

			}
		});

	}
	@Override
	protected int getViewId() {
		return R.layout.activity_train_history_detail;
	}

	@Override
	protected String getPageTitle() {
		return "培训历史详情";
	}

	/**
	 * Walks the installed packages and reports whether any of three fixed map app package names is
	 * present. With getSysPackages false, packages whose versionName is null are skipped; the only
	 * caller passes false.
	 */
	private boolean getInstalledApps(boolean getSysPackages) {
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (!getSysPackages && p.versionName == null) {
				continue;
			}
			String pname = p.packageName;
			// Returns at the first match, so the remaining packages are not checked.
			if (pname.equals("com.autonavi.minimap") || pname.equals("com.baidu.BaiduMap")|| pname.equals("com.google.android.apps.maps")) {
				return true;
			}
		}

		return false;
	}
}
