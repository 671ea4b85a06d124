/*
 * Shows the user's training history as a list and lets them refresh it, filter it and open an
 * entry. onCreate reads the user id from the first row of the local user table. initData then
 * fills the list from locally stored history or, when none is stored, from a network request keyed
 * by that id. The field listbean holds the full list that search filters over. Each refresh or
 * search swaps in a fresh MyAdapter rather than changing the current one, and tapping a row sends
 * its bean to the detail screen.
 */
package com.tg.zhixinghui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListHistoryBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainData;
import com.tq.zhixinghui.service.impl.TrainListHistoryServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListHistoryInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainHistoryActivity extends BaseActivity {
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private Button searchbtn;
	private EditText searchText;
	private ListView trainlistview;
	/**
	 * Full, unfiltered list: initData and each refresh replace it, and doMySearch reads it without
	 * changing it.
	 */
	private ArrayList<TrainListHistoryBean> listbean = new ArrayList<TrainListHistoryBean>();
	/**
	 * Taken from the first stored user in onCreate and sent with every history request.
	 */
	private  String userid;
	/**
	 * Latest text of the search box, kept current by a TextWatcher; null until the user types.
	 */
	private  String keyword;

	public UserBeanManager ubm = new UserBeanManager(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		 // Reads the first row without checking, so the local user table is expected to hold at
		 // least one user before this screen opens.
		 userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		initID();
		// Runs after initID because initData sets the adapter on trainlistview, which initID looks
		// up.
		initData(null,null);
		initOnClick();
	}

	/**
	 * Adapter over a fixed list reference; to show other data the code builds a new adapter
	 * instead of updating this one.
	 */
	class MyAdapter extends BaseAdapter{
		Context mContent=null;
		List<TrainListHistoryBean > lists=null;
		public MyAdapter(Context context,ArrayList<TrainListHistoryBean> listbean) {
			super();
			mContent=context;
			lists=listbean;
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
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row layout only when no recycled view is given, and caches its six
			// TextViews in a ViewHolder tag so recycled rows skip findViewById.
			if(convertView==null){
				holder= new ViewHolder();
				convertView = LayoutInflater.from(mContent).inflate(
						R.layout.activity_train_history_item, null);
				holder.tvjihua = (TextView)convertView.findViewById(R.id.train_jihua);
				holder.tvhudong = (TextView)convertView.findViewById(R.id.train_huodong);
				holder.tvdidian = (TextView)convertView.findViewById(R.id.train_didian);
				holder.tvdate = (TextView)convertView.findViewById(R.id.train_date);
				holder.tvtecher = (TextView)convertView.findViewById(R.id.train_teacher);
				holder.tvid = (TextView)convertView.findViewById(R.id.train_id);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			TrainListHistoryBean tlbtemp = (TrainListHistoryBean) getItem(position);
			// A plan flag of "0" shows the in-plan label; any other value, including null, shows
			// the out-of-plan label.
			if("0".equals(tlbtemp.getPlanInOrOut())){
				holder.tvjihua.setText("[计划内]");
			}else{
				holder.tvjihua.setText("[计划外]");
			}

			holder.tvhudong.setText(tlbtemp.getTrn_opeid());
			holder.tvdidian.setText(tlbtemp.getAddress());
			holder.tvdate.setText(tlbtemp.getTrain_date());
			holder.tvtecher.setText(tlbtemp.getLecturer());
			holder.tvid.setText(tlbtemp.getRealid());
			return convertView;

		}
	}
	class ViewHolder {
		TextView tvjihua;//计划内外
		TextView tvhudong;//活动类型
		TextView tvdidian;//地点
		TextView tvdate;//时间
		TextView tvtecher;//讲师
		TextView tvid;//id

	}
	private void initID() {
		button_titleBack=(ImageButton)findViewById(R.id.titleBack);
		refushbtn = (ImageButton)findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.s_tital_btn_icon_refresh));
		searchbtn = (Button)findViewById(R.id.searchbtn);
		searchText = (EditText)findViewById(R.id.searchbox);
		trainlistview = (ListView)findViewById(R.id.train_listview);

	}
	/**
	 * Prefers locally stored history. Only when that is null or empty does it show the wait dialog
	 * and fetch from the network, and then the list appears later through initView.
	 */
	private void initData(String selection, String[] selectionArgs) {
		TrainListHistoryInterface thi = new TrainListHistoryServiceImpl(this);
		ArrayList<TrainListHistoryBean> historybean = (ArrayList<TrainListHistoryBean>) thi.fetchAllDatas();
		if(historybean != null && historybean.size()>=1){
			MyAdapter myAdapter = new MyAdapter(TrainHistoryActivity.this,historybean);
			// Keeps the local list as the full list so that search filters over what is shown.
			listbean = historybean;
			trainlistview.setAdapter(myAdapter);
			WaitLoadDialog.getInstance().dismissDialog();
		}else{
			WaitLoadDialog.getInstance().showDialog(this, null, false);
			TrainData traindata = new TrainData(new TqNetRequestTask.TqNetCallback()
			{
				@Override
				public void onFinished(TqNetResponse result)
				{
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) result.result;
					String ret = (String)map.get("ret_code");
					// Replaces the full list with the server's datalist; the cast assumes the
					// response map holds an ArrayList under that key.
					listbean = (ArrayList<TrainListHistoryBean>) map.get("datalist");
					// Must follow the assignment, because initView builds its adapter from
					// listbean.
					initView();
					WaitLoadDialog.getInstance().dismissDialog();
				}

				@Override
				public void onException(TqNetException ex)
				{
					// Failure or cancel only closes the dialog and leaves the current list on
					// screen.
					WaitLoadDialog.getInstance().dismissDialog();
				}

				@Override
				public void onCanceled()
				{
					WaitLoadDialog.getInstance().dismissDialog();
				}
			}, this, userid);
			traindata.execute(new TqNetRequest[0]);
		}

	}

	private void initView() {
		MyAdapter myAdapter = new MyAdapter(TrainHistoryActivity.this,listbean);
		trainlistview.setAdapter(myAdapter);
	}

	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Refresh always goes to the network, bypassing local history, and handles the response
		// the same way initData does.
		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				WaitLoadDialog.getInstance().showDialog(TrainHistoryActivity.this, null, false);
				TrainData traindata = new TrainData(new TqNetRequestTask.TqNetCallback()
				{
					@Override
					public void onFinished(TqNetResponse result)
					{
						@SuppressWarnings("unchecked")
						Map<String, Object> map = (Map<String, Object>) result.result;
						String ret = (String)map.get("ret_code");
						listbean = (ArrayList<TrainListHistoryBean>) map.get("datalist");
						initView();
						WaitLoadDialog.getInstance().dismissDialog();
					}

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
				}, TrainHistoryActivity.this, userid);
				traindata.execute(new TqNetRequest[0]);
			}
		});

		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Ignores a missing, empty or whitespace-only keyword, so pressing search then
				 // leaves the current list unchanged.
				 if(keyword != null && !"".equals(keyword.trim())){
					 doMySearch(keyword);
				 }

			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Updated on each edit, so a search uses the box text as it is at the time of the
				// tap.
				keyword = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		trainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// take the item from the shown (possibly filtered) list
				TrainListHistoryBean tlbtemp = (TrainListHistoryBean) arg0.getItemAtPosition(arg2);
				Intent intent = new Intent();
				intent.setClass(TrainHistoryActivity.this, TrainHistoryDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("trainhistorylistbean",tlbtemp);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void doMySearch(String str) {
		ArrayList<TrainListHistoryBean> listbeanNew = new ArrayList<TrainListHistoryBean>();
		for(int i = 0 ;i<listbean.size();i++){
			// Matches case-insensitively on either the real id or the activity id after trimming
			// the keyword; for example " AB " becomes "ab" and matches an id "xAbc".
			if(listbean.get(i).getRealid().toLowerCase().contains(str.toLowerCase().trim()) || listbean.get(i).getTrn_opeid().toLowerCase().contains(str.toLowerCase().trim())){
				listbeanNew.add(listbean.get(i));
			}

		}
		// The filtered list goes into a new adapter while listbean keeps the full list, so later
		// searches still run over every entry.
		MyAdapter myAdapter = new MyAdapter(TrainHistoryActivity.this,listbeanNew);
		trainlistview.setAdapter(myAdapter);
	}
	@Override
	protected int getViewId() {
		return R.layout.activity_train_history;
	}

	@Override
	protected String getPageTitle() {
		return "培训历史";
	}
}
