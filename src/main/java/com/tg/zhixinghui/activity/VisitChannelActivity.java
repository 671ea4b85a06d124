/*
 * Records a new channel visit (拜访). The user picks a contact from VisitBookActivity, a visit time
 * from a date-time dialog and a purpose from a spinner. onActivityResult stores the picked contact
 * in vbb, and the commit handler copies it into a VisitInfoBean, inserts that locally and returns
 * to VisitHomePageActivity. Commit needs a contact to have been picked first. The title back
 * button, the hardware back key and a successful commit all finish this screen and start the home
 * page.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.DateTimePickDialogUtil;
import com.tg.zhixinghui.utils.DateUtil;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.bean.VisitInfoBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitInfoBeanManager;

/**
 * 描述：新增渠道拜访
 */
public class VisitChannelActivity extends BaseActivity {
	private ImageButton button_titleBack;// 标题左按钮
	private Button commit = null;
	private EditText respondents;// 受访人
	private EditText visitime;// 拜访时间
	private String initStartDateTime = "2013年9月3日 17:44"; // 初始化开
																// 始时间
	private String userid;
	/**
	 * Opened and closed in onCreate around one read, so no connection is held while the screen is
	 * shown.
	 */
	public UserBeanManager ubm = new UserBeanManager(this);

	// 交易目的下拉框
	private Spinner spinner;
	private String mudi_type; // 目的类别
	private String mudi_type_name;
	/**
	 * Contact returned by the picker, and null until the first accepted result. The commit handler
	 * refuses to save while it is null, so a typed name alone is never enough.
	 */
	private VisitBookBean vbb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Needs at least one stored user row, because get(0) on an empty list throws. The first
		// row's userid is stamped on every record saved here.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();

		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		visitime = (EditText) findViewById(R.id.visitime);
		respondents = (EditText) findViewById(R.id.respondents);
		commit = (Button) findViewById(R.id.save_submit);

		// 交易目的下拉框
		spinner = (Spinner) findViewById(R.id.mudi_select);
		// The purpose options come from the channelstyle array resource. The record stores the
		// displayed text of the chosen item, not its index.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.channelstyle,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
		spinner.setVisibility(View.VISIBLE);

		commit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both checks are needed: the text can be non-empty from typing while vbb is still
				// null, and vbb alone would allow a cleared field.
				if ("".equals(respondents.getText().toString()) || vbb == null) {
					Toast.makeText(VisitChannelActivity.this, "请输入受访人",
							Toast.LENGTH_SHORT).show();
				} else {
					// The respondent text must be non-empty and a contact must be picked. Every vbb field below
					// comes from the last VisitBookActivity result, since only onActivityResult
					// assigns vbb.
					VisitInfoBeanManager vifm = new VisitInfoBeanManager(
							VisitChannelActivity.this);

					VisitInfoBean visitinfo = new VisitInfoBean();
					visitinfo.setVtype("渠道");
					visitinfo.setCode(vbb.getCode());
					visitinfo.setName(vbb.getName());
					visitinfo.setDname(vbb.getDname());
					String vtime = visitime.getText().toString();
					// Rewrites the Chinese date markers into dashes; for example "2013年9月3日 17:44"
					// becomes "2013-9-3 17:44". Single-digit months and days are not zero-padded.
					vtime = vtime.replace("年", "-").toString().replace("月", "-")
							.toString().replace("日", "");
					visitinfo.setVisit_time(vtime);
					visitinfo.setIndustry(vbb.getIndustry());
					visitinfo.setPurpose(mudi_type_name);
					visitinfo.setPhone(vbb.getPhone());
					visitinfo.setCompany(vbb.getCompany());
					visitinfo.setRole(vbb.getRole());
					// Always "1" on this screen, whatever kind of contact was picked.
					visitinfo.setCustomerOrretail("1");
					visitinfo.setUserid(userid);
					visitinfo.setType(vbb.getType());
					visitinfo.setAdid(vbb.getId());
					// The save moment, kept apart from the visit time the user chose.
					visitinfo.setCreatedate(DateUtil.getNowDate());
					vifm.openDataBase();
					vifm.insertData(visitinfo);
					vifm.closeDataBase();

					// Finish first, then start the home page. The title button and the back key
					// use the same sequence, so every exit leads there.
					VisitChannelActivity.this.finish();
					Intent intent = new Intent();
					intent.setClass(VisitChannelActivity.this,
							VisitHomePageActivity.class);
					VisitChannelActivity.this.startActivity(intent);
				}

			}

		});
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VisitChannelActivity.this.finish();
				Intent intent = new Intent();
				intent.setClass(VisitChannelActivity.this,
						VisitHomePageActivity.class);
				VisitChannelActivity.this.startActivity(intent);
			}
		});
		visitime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap builds a fresh dialog seeded with the current date, and it targets the
				// visitime field.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						VisitChannelActivity.this, DateUtil.getChinaNowDate());
				dateTimePicKDialog.dateTimePicKDialog(visitime);
			}
		});
		respondents.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent2 = new Intent();
				Bundle bun = new Bundle();
				// The extras isChange=false and showflag 渠道 are sent to the picker. Request code 0
				// is never checked on return.
				bun.putBoolean("isChange", false);
				bun.putString("showflag", "渠道");// 标志显示渠道
				intent2.putExtras(bun);
				intent2.setClass(VisitChannelActivity.this,
						VisitBookActivity.class);
				startActivityForResult(intent2, 0);
			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_visitchannel;
	}

	@Override
	protected String getPageTitle() {
		return "新增拜访—渠道";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither requestCode nor resultCode is checked, so any returned Intent is examined.
		if (data != null) {
			String flag = data.getStringExtra("flag");
			VisitBookBean picked = (VisitBookBean) data.getSerializableExtra("visitbook");
			// vbb and the displayed name are replaced only when flag is not "0" and a contact is
			// attached.
			if (!"0".equals(flag) && picked != null) {
				vbb = picked;
				respondents.setText(vbb.getName());
			}
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, so a held key does not start the home page
		// repeatedly. The event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			Intent intent = new Intent();
			intent.setClass(VisitChannelActivity.this,
					VisitHomePageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 使用XML形式操作交易目的列表
	class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Stores the index as a string; for example the third item gives "2".
			mudi_type = String.valueOf(position);// 目的类别
			// The cast works because simple_spinner_item rows are TextViews. This text is what
			// commit saves as the purpose.
			mudi_type_name = ((TextView) view).getText().toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
