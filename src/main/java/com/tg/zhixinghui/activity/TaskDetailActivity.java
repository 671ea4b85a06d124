/*
 * Displays one task passed in the launching intent: its title, execution period, receiving role,
 * frequency and description, plus check marks for the task types named in its type string. A start
 * button, shown only when the task's note is "1", clears stored paths and opens
 * CheckShopCurrentActivity. The title-bar back button and the hardware back key both start a new
 * TaskActivity and finish this screen, so the list is rebuilt from local data.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.TaskInfo;

public class TaskDetailActivity extends BaseActivity {
	TextView task_textview;
	CheckBox checkBox;
	private ImageView check_photo;
	private ImageView check_feedback;
	private ImageView check_question;
	private ImageView check_other;
	private String istask = "";
	private Button startbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();

		TaskInfo task = new TaskInfo();
		// Extras are required: a missing bundle or a missing "bean" entry makes the calls below
		// throw NullPointerException.
		Bundle bunde = getIntent().getExtras();
		task = (TaskInfo) bunde.getSerializable("bean");
		istask = bunde.getString("task");

		// One TextView field is reused to fill five different views in turn.
		task_textview = (TextView) super.findViewById(R.id.task_name);
		task_textview.setText(task.getTitle());

		task_textview = (TextView) super.findViewById(R.id.task_execute_time);
		// Joins start and end with "~", so a start A and an end B show as "A~B".
		task_textview.setText(task.getTaskStartTime() + "~"
				+ task.getTaskEndTime());

		task_textview = (TextView) super.findViewById(R.id.task_people);
		task_textview.setText(task.getReceivingRoleid());

		task_textview = (TextView) super.findViewById(R.id.task_dofrequency);
		task_textview.setText(task.getDoFrequency());

		task_textview = (TextView) super.findViewById(R.id.task_demand);
		task_textview.setText(task.getDescription());

		check_photo = (ImageView) findViewById(R.id.check_photo);
		check_feedback = (ImageView) findViewById(R.id.check_feedback);
		check_question = (ImageView) findViewById(R.id.check_question);
		check_other = (ImageView) findViewById(R.id.check_other);

		task.getTaskType().split(";");
		// Each type is matched as a substring of the whole string; the sample type from
		// TaskActivity.getTestTaskBean checks the first three images and leaves check_other
		// unchanged.
		if (task.getTaskType().contains("拍照")) {
			check_photo.setImageDrawable(getResources().getDrawable(
					R.drawable.checkbox_checked_small));

		}
		if (task.getTaskType().contains("反馈")) {
			check_feedback.setImageDrawable(getResources().getDrawable(
					R.drawable.checkbox_checked_small));

		}
		if (task.getTaskType().contains("问卷")) {
			check_question.setImageDrawable(getResources().getDrawable(
					R.drawable.checkbox_checked_small));

		}
		if (task.getTaskType().contains("其他")) {
			check_other.setImageDrawable(getResources().getDrawable(
					R.drawable.checkbox_checked_small));

		}
		startbtn = (Button) super.findViewById(R.id.startbtn);
		startbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesUtil.deleteAllpaths(TaskDetailActivity.this);
				Intent intent = new Intent();
				intent.setClass(TaskDetailActivity.this,
						CheckShopCurrentActivity.class);
				TaskDetailActivity.this.startActivity(intent);
			}
		});
		// Hidden by default; any note other than "1", including null, keeps it hidden.
		startbtn.setVisibility(View.GONE);
		String taskflag = task.getNote();
		if ("1".equals(taskflag)) {
			startbtn.setVisibility(View.VISIBLE);
		}

		/* 控制返回按钮键 */
		ImageButton backButton = (ImageButton) findViewById(R.id.titleBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TaskDetailActivity.this, TaskActivity.class);
				startActivity(intent);
				TaskDetailActivity.this.finish();

			}
		});

		/* 控制刷新按钮键 */
		ImageButton refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		// The refresh button only gets an image here; no listener is set on it.
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not auto-repeats, relaunches the list.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(TaskDetailActivity.this, TaskActivity.class);
			startActivity(intent);
			TaskDetailActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_task_detail;
	}

	@Override
	protected String getPageTitle() {
		return "任务详情";
	}

}
