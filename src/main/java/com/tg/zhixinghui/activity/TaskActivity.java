/*
 * Shows the task list read from local database tables, marking each task as read or unread, and
 * requests tasks over the network when nothing is stored or when the refresh button is pressed.
 * onCreate loads the current user, then getLocalData fills the shared list and map fields from the
 * task table and the read-state table. Every path that shows tasks builds a new MyAdapter over
 * those two fields. The request callbacks ignore the response object and reread the local tables.
 * Tapping a row records it as read, opens TaskDetailActivity with that task and finishes this
 * screen.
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
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.TaskInfo;
import com.tq.zhixinghui.bean.TaskReadStateBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.GetTaskManagement;
import com.tq.zhixinghui.data.TaskReadStateManagement;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.GetTaskList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskActivity extends BaseActivity {
	private ListView listView = null;
	private List<TaskInfo> list = new ArrayList<TaskInfo>();
	/**
	 * Read-state table contents, keyed by task autoid; only whether a key is present is checked
	 * when a row is drawn.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private ImageButton backButton;
	private ImageButton refushbtn;
	private View wait_load_view;
	private LinearLayout listview_layout;
	private LinearLayout tipinfo;
	/**
	 * Intent extra compared with the literal "true" in init; it is null when the extra is absent,
	 * which skips the early adapter there.
	 */
	private String isrefush;
	private UserBeanManager ubm = new UserBeanManager(TaskActivity.this);
	/**
	 * Replaced in onCreate by the first stored user; its area and role names go into every task
	 * request.
	 */
	private UserBean ub = new UserBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		// Must be read before init runs, because init checks it.
		isrefush = getIntent().getStringExtra("isrefush");
		ubm.openDataBase();
		// Takes the first stored user row, so at least one must exist or get(0) throws
		// IndexOutOfBoundsException.
		ub = ubm.fetchAllDatas().get(0);
		ubm.closeDataBase();
		init();
		initListener();
		wait_load_view.setVisibility(View.VISIBLE);
		listview_layout.setVisibility(View.GONE);
		// Local rows come first; the network is queried only when none are stored.
		list = getLocalData();
		wait_load_view.setVisibility(View.GONE);
		tipinfo.setVisibility(View.VISIBLE);
		if (list == null || list.size() < 1) {
			// The request carries the user's area and role names, and its callback swaps the
			// loading view for either the list or the tip panel.
			GetTaskList getTask = new GetTaskList(new TqNetRequestTask.TqNetCallback() {
				@Override
				public void onFinished(TqNetResponse result) {
					// The response object is not read; the local tables are reread instead, and
					// getLocalData also refreshes map so new read states show.
					list = getLocalData();
					if (list == null || list.size() < 1) {
						tipinfo.setVisibility(View.VISIBLE);
					} else {
						MyAdapter myAdapter = new MyAdapter(TaskActivity.this,
								list, map);
						listView.setAdapter(myAdapter);
						wait_load_view.setVisibility(View.GONE);
						listview_layout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onException(TqNetException e) {
					tipinfo.setVisibility(View.VISIBLE);
					wait_load_view.setVisibility(View.GONE);
					listview_layout.setVisibility(View.GONE);
				}

				@Override
				public void onCanceled() {
				}
			}, TaskActivity.this, ub.getAreaname(), ub.getRolename());
			// Passes an empty request array, so everything the request needs comes from the
			// constructor arguments.
			getTask.execute(new TqNetRequest[0]);
		} else {
			MyAdapter myAdapter = new MyAdapter(TaskActivity.this, list, map);
			listView.setAdapter(myAdapter);
			wait_load_view.setVisibility(View.GONE);
			listview_layout.setVisibility(View.VISIBLE);
		}
	}

	public void init() {
		listView = (ListView) super.findViewById(R.id.listview_task);
		listView.setDivider(null);
		backButton = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.s_tital_btn_icon_refresh));
		wait_load_view = findViewById(R.id.wait_load_view);
		listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
		tipinfo = (LinearLayout) findViewById(R.id.tipinfo);
		// When launched with isrefush "true", shows whatever is already stored; onCreate then
		// reloads the data and sets a new adapter.
		if ("true".equals(isrefush)) {
			list = getLocalData();
			MyAdapter myAdapter = new MyAdapter(TaskActivity.this, list, map);
			listView.setAdapter(myAdapter);
		}
	}

	public void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refushbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves only the loading view visible while the request is pending; each outcome
				// below hides it again.
				wait_load_view.setVisibility(View.VISIBLE);
				tipinfo.setVisibility(View.GONE);
				listview_layout.setVisibility(View.GONE);
				if (Constant.isNetworkAvailable(TaskActivity.this)) {
					GetTaskList getTask = new GetTaskList(new TqNetRequestTask.TqNetCallback() {
						@Override
						public void onFinished(TqNetResponse result) {
							list = getLocalData();
							if (list == null || list.size() < 1) {
								tipinfo.setVisibility(View.VISIBLE);
							} else {
								MyAdapter myAdapter = new MyAdapter(
										TaskActivity.this, list, map);
								listView.setAdapter(myAdapter);
								wait_load_view.setVisibility(View.GONE);
								listview_layout.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onException(TqNetException e) {
							tipinfo.setVisibility(View.VISIBLE);
							wait_load_view.setVisibility(View.GONE);
							listview_layout.setVisibility(View.GONE);
						}

						@Override
						public void onCanceled() {
						}
					}, TaskActivity.this, ub.getAreaname(), ub.getRolename());
					getTask.execute(new TqNetRequest[0]);
				} else {
					tipinfo.setVisibility(View.VISIBLE);
					wait_load_view.setVisibility(View.GONE);
					listview_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Opens, fetches and closes each table in turn, writing the results into the list and map
	 * fields as a side effect, and returns the new list; callers treat a null and an empty result
	 * the same way.
	 */
	public List<TaskInfo> getLocalData() {
		GetTaskManagement asm = new GetTaskManagement(TaskActivity.this);
		asm.openDataBase();
		list = asm.fetchAllDatas();
		asm.closeDataBase();

		TaskReadStateManagement task = new TaskReadStateManagement(
				TaskActivity.this);
		task.openDataBase();
		map = task.fetchAllDatas();
		task.closeDataBase();

		return list;
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_task;
	}

	@Override
	protected String getPageTitle() {
		return "任务";
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView task_title;
		TextView task_time;
		TextView task_read_type;
		LinearLayout task_listview_LinearLayout;
	}

	/**
	 * Keeps the list and map references it was given; later reloads replace the activity's fields,
	 * so a new adapter must be built to show them.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContent = null;
		List<TaskInfo> list = null;
		Map<String, String> map = new HashMap<String, String>();

		public MyAdapter(Context context, List<TaskInfo> list,
				Map<String, String> map) {
			this.mContent = context;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row to inflate; otherwise the recycled row's cached
			// holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContent).inflate(
						R.layout.activity_task_view, null);
				holder.task_listview_LinearLayout = (LinearLayout) convertView
						.findViewById(R.id.task_listview_LinearLayout);
				holder.task_title = (TextView) convertView
						.findViewById(R.id.task_title);
				holder.task_time = (TextView) convertView
						.findViewById(R.id.task_time);
				holder.task_read_type = (TextView) convertView
						.findViewById(R.id.task_read_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TaskInfo task = (TaskInfo) getItem(position);
			holder.task_title.setText(task.getTitle());
			holder.task_time.setText(task.getOpenTime());
			// A task counts as read when its autoid is a key in the read-state map; for example,
			// autoid "1" present gives the green label, absent gives the red one.
			if (map.containsKey(task.getAutoid())) {
				holder.task_read_type.setText("已读");
				holder.task_read_type.setTextColor(Color.GREEN);
			} else {
				holder.task_read_type.setText("未读");
				holder.task_read_type.setTextColor(Color.RED);
			}
			// The listener is set again on every bind so that a recycled row opens the task now at
			// its position, not the one it first showed.
			holder.task_listview_LinearLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Offline taps show a dialog and leave the read state unchanged.
							if (Constant.isNetworkAvailable(TaskActivity.this)) {
								TaskReadStateManagement taskmag = new TaskReadStateManagement(
										mContent);
								TaskReadStateBean taskRB = new TaskReadStateBean();
								taskRB.setAutoid(task.getAutoid());
								taskmag.openDataBase();
								// Stores the read mark before leaving; because this activity
								// finishes, the mark shows once TaskDetailActivity's back handling
								// starts a new TaskActivity.
								taskmag.insertData(taskRB);
								taskmag.closeDataBase();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// TaskDetailActivity reads these keys back: "bean" as the TaskInfo
								// and "task" as a string.
								bundle.putSerializable("bean", task);
								bundle.putString("task", "true");
								intent.putExtras(bundle);
								intent.setClass(TaskActivity.this,
										TaskDetailActivity.class);
								TaskActivity.this.startActivity(intent);
								TaskActivity.this.finish();
							} else {
								Constant.showDialog("温馨提示", "无网络下无法查看详情",
										TaskActivity.this);
							}
						}
					});

			return convertView;
		}
	}

	/**
	 * Builds a fixed TaskInfo from literal sample values; each null check leaves its value
	 * unchanged, since none of the literals is null.
	 */
	public TaskInfo getTestTaskBean() {
		String autoid = "1";
		String title = "标题";
		String description = "描述";
		String taskNumber = "任务编号";
		String taskStartTime = "2014-12-11";
		String taskEndTime = "2014-12-13";
		String doFrequency = "aa";
		String taskType = "拍照;反馈;问卷";
		String taskState = "执行";
		String receivingAreaid = "东北大区";
		String receivingRoleid = "角色1";
		String saveTime = "2014-11-11";
		String saveSpecificTime = "10:10:10";
		String openTime = "2014-12-12";
		String publisePeopleid = "super";
		String savePeopleid = "sss";
		String note = "sdsds";
		TaskInfo bean = new TaskInfo();
		bean.setAutoid(autoid == null ? "" : autoid);
		bean.setTitle(title == null ? "" : title);
		bean.setDescription(description == null ? "" : description);
		bean.setTaskNumber(taskNumber == null ? "" : taskNumber);
		bean.setTaskStartTime(taskStartTime == null ? "" : taskStartTime);
		bean.setTaskEndTime(taskEndTime == null ? "" : taskEndTime);
		bean.setDoFrequency(doFrequency == null ? "" : doFrequency);
		bean.setTaskType(taskType == null ? "" : taskType);
		bean.setTaskState(taskState == null ? "" : taskState);
		bean.setReceivingAreaid(receivingAreaid == null ? "" : receivingAreaid);
		bean.setReceivingRoleid(receivingRoleid == null ? "" : receivingRoleid);
		bean.setSaveTime(saveTime == null ? "" : saveTime);
		bean.setSaveSpecificTime(saveSpecificTime == null ? ""
				: saveSpecificTime);
		bean.setOpenTime(openTime == null ? "" : openTime);
		bean.setPublisePeopleid(publisePeopleid == null ? "" : publisePeopleid);
		bean.setSavePeopleid(savePeopleid == null ? "" : savePeopleid);
		bean.setNote(note == null ? "" : note);
		return bean;
	}
}
