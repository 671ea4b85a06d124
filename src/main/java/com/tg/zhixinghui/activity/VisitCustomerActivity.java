/*
 * Records a new customer visit, with the same flow as the channel screen but a different purpose
 * list, vtype and picker flag. The respondent field opens VisitBookActivity, and a returned
 * contact is kept in vbb and shown by name. The time field opens a date-time dialog, and the
 * spinner tracks the chosen purpose text. Commit builds a VisitInfoBean from these, inserts it
 * through VisitInfoBeanManager and moves to VisitHomePageActivity. Every exit path ends on that
 * home page.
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
 * 描述：新增客户拜访
 */
public class VisitCustomerActivity extends BaseActivity {

	// 标题左按钮
	private ImageButton button_titleBack;

	private Button commit = null;

	// 交易目的下拉框
	private Spinner spinner;
	private EditText respondents;// 受访人
	private EditText visitime;// 拜访时间
	private String initStartDateTime = "2013年9月3日 17:44"; // 初始化开
																// 始时间
	private String userid;
	/**
	 * Used only during onCreate to read the current user, and closed straight after.
	 */
	public UserBeanManager ubm = new UserBeanManager(this);

	private String mudi_type; // 目的类别
	private String mudi_type_name;
	/**
	 * Set only from an accepted picker result; commit is blocked while it is still null.
	 */
	private VisitBookBean vbb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Throws if no user row is stored. Otherwise the first row supplies the userid written
		// into each saved visit.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		respondents = (EditText) findViewById(R.id.respondents);
		visitime = (EditText) findViewById(R.id.visitime);

		commit = (Button) findViewById(R.id.save_submit);

		// 交易目的下拉框
		spinner = (Spinner) findViewById(R.id.mudi_select);
		// Loads the purpose choices from the customerstyle array, with the standard spinner
		// layouts for the closed view and the dropdown.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.customerstyle,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
		spinner.setVisibility(View.VISIBLE);
		commit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A non-empty field and a picked contact are both required. Either alone shows the
				// same "请输入受访人" toast and saves nothing.
				if ("".equals(respondents.getText().toString()) || vbb == null) {
					Toast.makeText(VisitCustomerActivity.this, "请输入受访人",
							Toast.LENGTH_SHORT).show();
				} else {

					// Apart from the non-empty respondent text and a chosen contact, nothing here is checked. All vbb
					// fields come from the most recent VisitBookActivity result, the only place
					// vbb is set.
					VisitInfoBeanManager vifm = new VisitInfoBeanManager(
							VisitCustomerActivity.this);

					VisitInfoBean visitinfo = new VisitInfoBean();
					// Marks the record as a customer visit; the channel screen writes "渠道" here.
					visitinfo.setVtype("客户");
					visitinfo.setCode(vbb.getCode());
					visitinfo.setName(vbb.getName());
					visitinfo.setDname(vbb.getDname());
					String vtime = visitime.getText().toString();
					// Converts, for example, "2013年9月3日 17:44" into "2013-9-3 17:44". Text without
					// these markers passes through unchanged.
					vtime = vtime.replace("年", "-").toString().replace("月", "-")
							.toString().replace("日", "");
					visitinfo.setVisit_time(vtime);
					visitinfo.setIndustry(vbb.getIndustry());
					visitinfo.setPurpose(mudi_type_name);
					visitinfo.setPhone(vbb.getPhone());
					visitinfo.setCompany(vbb.getCompany());
					visitinfo.setRole(vbb.getRole());
					// Fixed at "1" here, the same value the channel screen uses.
					visitinfo.setCustomerOrretail("1");
					visitinfo.setUserid(userid);
					visitinfo.setType(vbb.getType());
					visitinfo.setAdid(vbb.getId());
					// Creation timestamp taken at save time, independent of the visit time field.
					visitinfo.setCreatedate(DateUtil.getNowDate());
					vifm.openDataBase();
					vifm.insertData(visitinfo);
					vifm.closeDataBase();
					// The screen is finished before the home page starts, the same order as in the
					// back handlers.
					VisitCustomerActivity.this.finish();
					Intent intent = new Intent();
					intent.setClass(VisitCustomerActivity.this,
							VisitHomePageActivity.class);
					VisitCustomerActivity.this.startActivity(intent);
				}

			}

		});
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VisitCustomerActivity.this.finish();
				Intent intent = new Intent();
				intent.setClass(VisitCustomerActivity.this,
						VisitHomePageActivity.class);
				VisitCustomerActivity.this.startActivity(intent);
			}
		});
		visitime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new dialog per tap, starting from the current date and writing into visitime.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						VisitCustomerActivity.this, DateUtil.getChinaNowDate());
				dateTimePicKDialog.dateTimePicKDialog(visitime);
			}
		});
		respondents
				.setOnClickListener(new EditText.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent2 = new Intent();
						Bundle bun = new Bundle();
						bun.putBoolean("isChange", false);
						// showflag 客户 goes to the picker together with isChange=false. The result
						// arrives in onActivityResult under request code 0.
						bun.putString("showflag", "客户");// 标志显示客户
						intent2.putExtras(bun);
						intent2.setClass(VisitCustomerActivity.this,
								VisitBookActivity.class);
						startActivityForResult(intent2, 0);
					}
				});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_visitcustomer;
	}

	@Override
	protected String getPageTitle() {
		return "新增拜访—客户";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The codes are ignored. A null Intent, for example when the picker closes without setting
		// a result, changes nothing.
		if (data != null) {
			String flag = data.getStringExtra("flag");
			VisitBookBean picked = (VisitBookBean) data.getSerializableExtra("visitbook");
			// vbb and the respondent text are only replaced by a non-null pick whose flag is not
			// "0"; otherwise the earlier pick is kept.
			if (!"0".equals(flag) && picked != null) {
				vbb = picked;
				respondents.setText(vbb.getName());
			}
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial press is handled here; repeats skip straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			Intent intent = new Intent();
			intent.setClass(VisitCustomerActivity.this,
					VisitHomePageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 使用XML形式操作交易目的列表
	class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// For example, picking the first item sets "0".
			mudi_type = String.valueOf(position);// 目的类别
			// Relies on the row view being a TextView, as simple_spinner_item is. The text becomes
			// the saved purpose.
			mudi_type_name = ((TextView) view).getText().toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
