/*
 * Feedback screen where the user picks a feedback type from a spinner, types up to 500 characters
 * and submits them with the user ID stored in the local database. init binds the views and fills
 * the spinner, whose listener records the chosen position in feedback_type. initListener wires the
 * back button, the submit flow and the length limiter. Submit checks the type, then the text, then
 * the network, before it starts a FeedBackSubmit task. The task's callback reports the server's
 * ret_code as a toast and enables the button again.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.FeedBackSubmit;

import java.util.Map;

/**
 * 
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

	private EditText feedbacktext;
	private Button feedback_submit;
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private String feedback_type;
	private String feedback_content;
	private Spinner spinner;
	/**
	 * Upper bound enforced by the TextWatcher in initListener; longer input is cut back to this
	 * many characters.
	 */
	private int num = 500;// 允许输入的最大字数
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();

		createNavMenu();

		init();
		initListener();
	}

	/**
	 * Must run before initListener, which attaches listeners to the views bound here.
	 */
	public void init() {
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		feedback_submit = (Button) findViewById(R.id.feedback_submit);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		spinner = (Spinner) findViewById(R.id.type_select);

		// 初始化下拉框
		ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter.createFromResource(this, R.array.feedbackstyle,
				android.R.layout.simple_spinner_item);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayadapter);
		// The listener stores the spinner position as a string, so the first entry leaves
		// feedback_type at "0", which submit rejects as no type chosen.
		spinner.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
		spinner.setVisibility(View.VISIBLE);

	}

	public void initListener() {

		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		feedback_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 从sqlite中读取用户ID
				UserBeanManager ubm = new UserBeanManager(FeedBackActivity.this);
				ubm.openDataBase();
				// The first stored user row supplies the ID sent with the feedback.
				UserBean ub = ubm.fetchAllDatas().get(0);
				ubm.closeDataBase();
				// feedback_type stays null until the spinner reports a selection, and "0" is the
				// first entry, so both cases ask the user to choose a type.
				if (feedback_type != null && !"0".equals(feedback_type)) {

					// 检测反馈内容
					if (feedbacktext.getText().toString() != null && !"".equals(feedbacktext.getText().toString().trim())) {
						feedback_content = feedbacktext.getText().toString();
						// 提交
						if (Constant.isNetworkAvailable(FeedBackActivity.this)) {

							// The button stays disabled while the request runs so repeated taps
							// cannot send duplicates; onFinished and onException enable it again.
							feedback_submit.setEnabled(false);
							FeedBackSubmit getTask = new FeedBackSubmit(new TqNetRequestTask.TqNetCallback() {

								@Override
								public void onFinished(TqNetResponse result) {

									@SuppressWarnings("unchecked")
									Map<String, String> resultsMap = (Map<String, String>) result.result;
									// Only the four listed codes produce a toast; any other
									// ret_code ends silently, though the button is still enabled
									// again below.
									if ("0".equals(resultsMap.get("ret_code"))) {
										CommonUtils.toastLongInfo(FeedBackActivity.this, "提交成功！");
									} else if ("app.patrol.feedback_E01".equals(resultsMap.get("ret_code"))) {
										CommonUtils.toastLongInfo(FeedBackActivity.this, "用户ID错误,提交失败!");
									} else if ("app.patrol.feedback_E02".equals(resultsMap.get("ret_code"))) {
										CommonUtils.toastLongInfo(FeedBackActivity.this, "反馈类型错误,提交失败!");
									} else if ("app.patrol.feedback_E99".equals(resultsMap.get("ret_code"))) {
										CommonUtils.toastLongInfo(FeedBackActivity.this, "未知错误,提交失败!");
									}
									feedback_submit.setEnabled(true);
								}

								@Override
								public void onException(TqNetException e) {
									CommonUtils.toastLongInfo(FeedBackActivity.this, "网络异常,提交失败，请稍后重新提交!");
									feedback_submit.setEnabled(true);
								}

								@Override
								public void onCanceled() {

								}
							}, v.getContext(), ub.getUserid(), feedback_type, feedback_content);
							getTask.execute();
						} else {
							CommonUtils.toastShortInfo(FeedBackActivity.this, "网络故障，请稍后重试");
						}

					} else {
						CommonUtils.toastShortInfo(FeedBackActivity.this, "反馈意见不能为空");
					}
				} else {
					CommonUtils.toastShortInfo(FeedBackActivity.this, "请选择一种反馈类型！");
				}
			}
		});

		feedbacktext.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the full new text so afterTextChanged can measure it against num.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				selectionStart = feedbacktext.getSelectionStart();
				selectionEnd = feedbacktext.getSelectionEnd();

				// 超出字数限制时删除最后输入的字符
				if (temp.length() > num) {
					// Moves back from the cursor by the number of extra characters, which removes
					// what was just typed. For example, pasting 3 characters at the end of 500
					// gives length 503 and cursor 503, so the range 500 to 503 is deleted.
					int tempSelection = selectionStart - (temp.length() - num);
					s.delete(tempSelection, selectionEnd);
					// Setting the text fires this watcher again, but the text is now at most num
					// characters long, so the nested call deletes nothing.
					feedbacktext.setText(s);
					// Puts the cursor where the removed text began instead of leaving it at the
					// start of the field.
					feedbacktext.setSelection(tempSelection);
				}

			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected String getPageTitle() {
		return "反馈";
	}

	// 内部类，选择反馈类型
	class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

			// Position becomes the feedback type code sent to the server; picking the third entry,
			// for example, sends "2".
			feedback_type = String.valueOf(position);

		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
