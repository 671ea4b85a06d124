/*
 * Lists training records from a local store read through TrainListServiceImpl. When that store is
 * empty, or the refresh button is pressed, it runs the TrainList network task and, once the task
 * finishes, reads the store again and rebuilds the list. The history button opens the history
 * screen. Add opens the add screen and finishes this one, and tapping a row opens the detail
 * screen with the selected record and also finishes this one. MyAdapter renders each record,
 * marking in-plan versus out-of-plan records and whether the record has been submitted.
 */
package com.tg.zhixinghui.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.TrainList;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import java.util.List;

public class TrainHomeActivity extends BaseActivity {
	public UserBeanManager ubm = new UserBeanManager(this);
	private ImageButton button_titleBack, refushbtn;
	private ListView trainlistview;
	private Button historybtn, addbtn;
	private String userid;
	/**
	 * Shared by the adapter and the row click handler; it is replaced whenever the network task
	 * finishes.
	 */
	private List<TrainListBean> listbean;
	private TrainListInterface tlinterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();

		ubm.openDataBase();
		// Assumes the local user table holds at least one record and uses the first record's id
		// for the network request.
		UserBean ub = ubm.fetchAllDatas().get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();

		initID();
		initData(null, null);
		initView();
		initOnClick();
	}

	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.s_tital_btn_icon_refresh));
		trainlistview = (ListView) findViewById(R.id.train_listview);
		historybtn = (Button) findViewById(R.id.train_historybtn);
		addbtn = (Button) findViewById(R.id.train_addbtn);
	}

	private void initData(String selection, String[] selectionArgs) {
		tlinterface = new TrainListServiceImpl(this);
		// The network is only contacted on start when the local store returns null or an empty
		// list.
		listbean = tlinterface.fetchAllDatas();
		if (listbean == null || listbean.size() == 0) {
			initDBdata();
		} 
	}

	public void initDBdata() {
		// The wait dialog is shown before the task starts, and each of the three callbacks
		// dismisses it.
		WaitLoadDialog.getInstance().showDialog(this, null, false);
		TqNetRequestTask.TqNetCallback callback = new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onCanceled() {
				CommonUtils.toastLongInfo(TrainHomeActivity.this, "canceled");
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onException(TqNetException e) {
				CommonUtils.toastLongInfo(TrainHomeActivity.this, "网络异常，请重新尝试");
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onFinished(TqNetResponse result) {
				// Rather than reading the response object, the list is fetched again from the
				// local service, and a new adapter is built so the list shows the fresh data.
				listbean = tlinterface.fetchAllDatas();
				initView();
				WaitLoadDialog.getInstance().dismissDialog();
			}
		};

		TrainList asyncTask = new TrainList(callback, this, userid);
		// Starts the request with an empty TqNetRequest array.
		asyncTask.execute(new TqNetRequest[0]);
	}

	private void initView() {
		// The adapter keeps the listbean reference it sees now, so any new listbean only appears
		// after initView builds a fresh adapter.
		MyAdapter myAdapter = new MyAdapter(this);
		trainlistview.setAdapter(myAdapter);

	}

	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrainHomeActivity.this.finish();
			}
		});
		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDBdata();
			}
		});
		historybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainHomeActivity.this,
						TrainHistoryActivity.class);
				startActivity(intent);
			}
		});
		addbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainHomeActivity.this, TrainAddActivity.class);
				startActivity(intent);
				TrainHomeActivity.this.finish();
			}
		});
		trainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes listbean by position, which matches the rows because the adapter holds
				// that same list until the next reload.
				TrainListBean tlbtemp = (TrainListBean) listbean.get(position);
				Intent intent = new Intent();
				intent.setClass(TrainHomeActivity.this, TrainDetailActivity.class);
				Bundle bundle=new Bundle();
				// The detail screen receives the record as a Serializable under the key
				// "trainlistbean".
				bundle.putSerializable("trainlistbean", tlbtemp);
				intent.putExtras(bundle);
				startActivity(intent);
				TrainHomeActivity.this.finish();
			}
		});

	}

	@Override
	protected int getViewId() {
		return R.layout.activity_train_homepage;
	}

	@Override
	protected String getPageTitle() {
		return "培训";
	}

	class MyAdapter extends BaseAdapter {
		private List<TrainListBean> lists;
		private Context mContent;

		public MyAdapter(Context context) {
			mContent = null;
			lists = null;
			mContent = context;
			lists = listbean;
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
			// Inflates a row and caches its views in a ViewHolder tag only when no recycled view
			// is given; recycled rows reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContent).inflate(
						R.layout.activity_train_homepage_item, null);
				holder.tvjihua = (TextView) convertView
						.findViewById(R.id.train_jihua);
				holder.tvhudong = (TextView) convertView
						.findViewById(R.id.train_huodong);
				holder.tvdidian = (TextView) convertView
						.findViewById(R.id.train_didian);
				holder.tvdate = (TextView) convertView
						.findViewById(R.id.train_date);
				holder.tvtecher = (TextView) convertView
						.findViewById(R.id.train_teacher);
				holder.tvisdone = (TextView) convertView
						.findViewById(R.id.train_isdone);
				holder.tvid = (TextView) convertView
						.findViewById(R.id.train_id);
				holder.tvid_label =(TextView) convertView
						.findViewById(R.id.train_id_label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			TrainListBean tlbtemp =(TrainListBean) getItem(position);
			// Plan flag "0" shows the id and its label in dark text; any other value hides them
			// and colours the text blue. Both branches set visibility and colour because a
			// recycled row keeps what its previous record set.
			if("0".equals(tlbtemp.getPlanInOrOut())){
				holder.tvjihua.setText("[计划内]");
				holder.tvid.setVisibility(View.VISIBLE);
				holder.tvid_label.setVisibility(View.VISIBLE);
				holder.tvid.setText(tlbtemp.getTid());
				holder.tvhudong.setTextColor(getResources().getColor(R.color.zxhblacktext));
				holder.tvjihua.setTextColor(getResources().getColor(R.color.zxhblacktext));
			}else{
				holder.tvjihua.setText("[计划外]");
				holder.tvid.setVisibility(View.GONE);
				holder.tvid_label.setVisibility(View.GONE);
				holder.tvhudong.setTextColor(Color.BLUE);
				holder.tvjihua.setTextColor(Color.BLUE);
			}
			
			holder.tvhudong.setText(tlbtemp.getTrn_opename());
			holder.tvdidian.setText(tlbtemp.getAddress());
			holder.tvdate.setText(tlbtemp.getTrain_date());
			holder.tvtecher.setText(tlbtemp.getLecturer());
			// Submit flag "0" marks the record as not submitted in red; any other value, including
			// null, shows it as submitted in green.
			if("0".equals(tlbtemp.getIsdonesubmit())){
				holder.tvisdone.setText("未提交");
				holder.tvisdone.setTextColor(Color.RED);
			}else{
				holder.tvisdone.setText("已提交");
				holder.tvisdone.setTextColor(Color.GREEN);
			}
			return convertView;
		}

	}

	/**
	 * Caches one row's views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tvjihua;
		TextView tvhudong;
		TextView tvdidian;
		TextView tvdate;
		TextView tvtecher;
		TextView tvisdone;
		TextView tvid;
		TextView tvid_label;
	}
}
