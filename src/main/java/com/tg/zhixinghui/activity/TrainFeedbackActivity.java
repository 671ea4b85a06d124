/*
 * Shows and saves a feedback form for one training record passed in through the Intent extra
 * "trainlistbean". onCreate reads the first stored user's id from the local database, takes the
 * bean, binds the views, fills the labels, and re-checks any earlier answers; once the record is
 * marked submitted, every input is disabled. Each radio group listener turns the chosen button's
 * text into a numeric code kept as a string field. The save button checks that all five answers
 * are non-empty, writes them onto the bean, and persists it with TrainListServiceImpl.updateDate
 * before closing.
 */
package com.tg.zhixinghui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TrainFeedbackActivity extends BaseActivity {
	private ImageButton button_titleBack,refushbtn;	
	private RadioGroup radioGroup1,radioGroup2,radioGroup3,radioGroup4;
	private EditText moreadvice;
	private Button savebtn;
	private TextView label1,label2,label3;
	
	/**
	 * Each row holds one radio group's five buttons, and the trailing digit is the button's index
	 * in that group.
	 */
	private RadioButton rb10,rb11,rb12,rb13,rb14;
	private RadioButton rb20,rb21,rb22,rb23,rb24;
	private RadioButton rb30,rb31,rb32,rb33,rb34;
	private RadioButton rb40,rb41,rb42,rb43,rb44;
	private TrainListBean tlb;
	public UserBeanManager  ubm = new UserBeanManager(this);
	/**
	 * Answer codes are held as strings, and an empty string means not yet answered, which blocks
	 * saving. They are set by the group listeners or copied from the bean when earlier feedback is
	 * restored.
	 */
	private String kecheng_manyidu ="";
	private String jiangshi_manyidu ="";
	private String zuzhi_manyidu ="";
	private String moreAdvice ="";
	private String dscore ="";
	private String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		// 打开数据库
		ubm.openDataBase();
		// At least one user row must be stored, since get(0) on an empty list throws.
		List<UserBean> ubList = ubm.fetchAllDatas();
		userid = ubList.get(0).getUserid();
		ubm.closeDataBase();
		
		// The bean must be present, because initView dereferences it without a null check.
		tlb = (TrainListBean)getIntent().getSerializableExtra("trainlistbean");
		
		// initID must run before initView and initOnClick, which use the bound fields. Listeners
		// attach last, so the re-checking in initView does not trigger them.
		initID();		
		initData(null,null);
		initView();
		initOnClick();		
 	}
	private void initID(){
		button_titleBack    = (ImageButton)   findViewById(R.id.titleBack)   ;	
		refushbtn           = (ImageButton)   findViewById(R.id.refushbtn)			;
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));	  
		
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		radioGroup3 = (RadioGroup) findViewById(R.id.radioGroup3);
		radioGroup4 = (RadioGroup) findViewById(R.id.radioGroup4);
		moreadvice = (EditText) findViewById(R.id.moreadvice);		
		
		savebtn =  (Button) findViewById(R.id.savebtn);		
		label1 =  (TextView) findViewById(R.id.label1);
		label2 =  (TextView) findViewById(R.id.label2);
		label3 =  (TextView) findViewById(R.id.label3);
		
		rb10 = (RadioButton) findViewById(R.id.radioGroupButton10);
		rb11 = (RadioButton) findViewById(R.id.radioGroupButton11);
		rb12 = (RadioButton) findViewById(R.id.radioGroupButton12);
		rb13 = (RadioButton) findViewById(R.id.radioGroupButton13);
		rb14 = (RadioButton) findViewById(R.id.radioGroupButton14);
		
		rb20 = (RadioButton) findViewById(R.id.radioGroupButton20);
		rb21 = (RadioButton) findViewById(R.id.radioGroupButton21);
		rb22 = (RadioButton) findViewById(R.id.radioGroupButton22);
		rb23 = (RadioButton) findViewById(R.id.radioGroupButton23);
		rb24 = (RadioButton) findViewById(R.id.radioGroupButton24);
		
		rb30 = (RadioButton) findViewById(R.id.radioGroupButton30);
		rb31 = (RadioButton) findViewById(R.id.radioGroupButton31);
		rb32 = (RadioButton) findViewById(R.id.radioGroupButton32);
		rb33 = (RadioButton) findViewById(R.id.radioGroupButton33);
		rb34 = (RadioButton) findViewById(R.id.radioGroupButton34);
		
		rb40 = (RadioButton) findViewById(R.id.radioGroupButton40);
		rb41 = (RadioButton) findViewById(R.id.radioGroupButton41);
		rb42 = (RadioButton) findViewById(R.id.radioGroupButton42);
		rb43 = (RadioButton) findViewById(R.id.radioGroupButton43);
		rb44 = (RadioButton) findViewById(R.id.radioGroupButton44);
		
	}
	private void initData(String selection,String[] selectionArgs){
		
		
	}
	private void initView(){
		label1.setText(tlb.getTrn_opename());
		label2.setText(tlb.getTrn_tsname()==null? "-":tlb.getTrn_tsname());
		tlb.getPlanInOrOut();
		// A null training id is shown as "-".
		label3.setText("培训ID:"+(tlb.getTid()==null? "-":tlb.getTid()));		
		// Earlier answers are restored only when the bean's feedback flag is "1".
		if("1".equals(tlb.getIsdonefeedback())){
			tlb.getTfeedback();
			String feedback_manyidu =tlb.getFeedback_manyidu();
			String docscore =tlb.getDocscore();
			String kecheng_manyidutemp = tlb.getKecheng_manyidu();
			String jiangshi_manyidutemp = tlb.getJiangshi_manyidu();
			String zuzhi_manyidutemp = tlb.getZuzhi_manyidu();
			moreadvice.setText(feedback_manyidu);
			// The position of each button in its list equals its index digit, which
			// initRadioButton and initRadioButtonDscore use to pick a button.
			ArrayList<RadioButton> rblist1 = new ArrayList<RadioButton>();
			ArrayList<RadioButton> rblist2 = new ArrayList<RadioButton>();
			ArrayList<RadioButton> rblist3 = new ArrayList<RadioButton>();
			ArrayList<RadioButton> rblist4 = new ArrayList<RadioButton>();			
			rblist1.add(0,rb10);
			rblist1.add(1,rb11);
			rblist1.add(2,rb12);
			rblist1.add(3,rb13);
			rblist1.add(4,rb14);			
			rblist2.add(0,rb20);
			rblist2.add(1,rb21);
			rblist2.add(2,rb22);
			rblist2.add(3,rb23);
			rblist2.add(4,rb24);			
			rblist3.add(0,rb30);
			rblist3.add(1,rb31);
			rblist3.add(2,rb32);
			rblist3.add(3,rb33);
			rblist3.add(4,rb34);			
			rblist4.add(0,rb40);
			rblist4.add(1,rb41);
			rblist4.add(2,rb42);
			rblist4.add(3,rb43);
			rblist4.add(4,rb44);			
			// A satisfaction code is used directly as the button index, so "2" checks rb12.
			initRadioButton(kecheng_manyidutemp,rblist1);
			initRadioButton(jiangshi_manyidutemp,rblist2);
			initRadioButton(zuzhi_manyidutemp,rblist3);
			// The score is mapped in reverse, so "5" checks rb40 and "1" checks rb44.
			initRadioButtonDscore(docscore,rblist4);
			// The restored values are copied into the answer fields here because no listener is
			// attached yet. Without this, saving unchanged feedback would fail the empty checks.
			dscore = docscore;
			kecheng_manyidu = kecheng_manyidutemp;
			jiangshi_manyidu = jiangshi_manyidutemp;
			zuzhi_manyidu = zuzhi_manyidutemp;
			moreAdvice = feedback_manyidu;
		}
		// Only the radio buttons and the advice box are disabled, so the displayed answers can no
		// longer change.
		if("1".equals(tlb.getIsdonesubmit())){// 已提交，禁止修改
			rb10.setEnabled(false);
			rb11.setEnabled(false);
			rb12.setEnabled(false);
			rb13.setEnabled(false);
			rb14.setEnabled(false);
			
			rb20.setEnabled(false);
			rb21.setEnabled(false);
			rb22.setEnabled(false);
			rb23.setEnabled(false);
			rb24.setEnabled(false);
			
			rb30.setEnabled(false);
			rb31.setEnabled(false);
			rb32.setEnabled(false);
			rb33.setEnabled(false);
			rb34.setEnabled(false);
			
			rb40.setEnabled(false);
			rb41.setEnabled(false);
			rb42.setEnabled(false);
			rb43.setEnabled(false);
			rb44.setEnabled(false);
			
			moreadvice.setEnabled(false);
			
			
			
		}
		
	}
	/**
	 * Checks the button whose index, as text, equals number. Null or anything outside "0" to "4"
	 * checks nothing, and the group keeps its current state.
	 */
	private void initRadioButton(String  number,ArrayList<RadioButton> rblist){
		for(int i =0;i <5;i++){
			if((i+"").equals(number)){
				rblist.get(i).setChecked(true);
			}			
		}	
	}
	/**
	 * Only "1" to "5" match, and value i checks index 5-i. For example, "4" checks index 1.
	 */
	private void initRadioButtonDscore(String  number,ArrayList<RadioButton> rblist){
		for(int i =1;i <6;i++){
			if((i+"").equals(number)){
				rblist.get(5-i).setChecked(true);
			}			
		}	
	}
	private void initOnClick(){
		button_titleBack.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) { 
				finish();
			}  
		});  
		savebtn.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {
				// The advice is read at click time, because no listener tracks the text box.
				moreAdvice =moreadvice.getText().toString();
				// The checks run in order, so only the first missing answer is reported and
				// nothing is saved until all five are filled.
				if("".equals(kecheng_manyidu)){
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "请选择对课程内容的满意度!");
				}else if("".equals(jiangshi_manyidu)){
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "请选择对授课讲师的满意度!");
				}else if("".equals(zuzhi_manyidu)){
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "请选择对培训组织的满意度!");
				}else if("".equals(dscore)){
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "请选择对讲师的评分!");	
				}else if("".equals(moreAdvice)){
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "请填上你宝贵的意见和建议!");
				}
				else{
					// The score is stored only on its own bean field. The JSON array below holds,
					// in order, the course code, the lecturer code, the organisation code and the
					// advice text.
					tlb.setDocscore(dscore);					
					JSONArray jsonarray = new JSONArray();
					jsonarray.put(kecheng_manyidu);
					jsonarray.put(jiangshi_manyidu);
					jsonarray.put(zuzhi_manyidu);
					jsonarray.put(moreAdvice);
					tlb.setJiangshi_manyidu(jiangshi_manyidu);
					tlb.setKecheng_manyidu(kecheng_manyidu);
					tlb.setZuzhi_manyidu(zuzhi_manyidu);
					tlb.setFeedback_manyidu(moreAdvice);					
					tlb.setTfeedback(jsonarray.toString());
					
					TrainListInterface train = new TrainListServiceImpl(TrainFeedbackActivity.this);
					// The feedback flag is set before updateDate, so the stored record carries it.
					// On the next visit, initView then restores these answers.
					tlb.setIsdonefeedback("1");
					train.updateDate(tlb);
					CommonUtils.toastShortInfo(TrainFeedbackActivity.this, "保存成功!");	
					finish();					
				}
			}		
			 
		});  
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override  
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The answer is taken from the checked button's text rather than its id. Changing
				// a label in the layout therefore changes the code stored.
				RadioButton rb = (RadioButton) TrainFeedbackActivity.this.findViewById( group.getCheckedRadioButtonId()); 
				String waterIn = rb.getText().toString();				
				kecheng_manyidu = getValueByText(waterIn)+""; 
			}
		});
		radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override  
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) TrainFeedbackActivity.this.findViewById( group.getCheckedRadioButtonId()); 
				String waterIn = rb.getText().toString();				
				jiangshi_manyidu = getValueByText(waterIn)+""; 
			}
		});
		radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override  
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) TrainFeedbackActivity.this.findViewById( group.getCheckedRadioButtonId()); 
				String waterIn = rb.getText().toString();				
				zuzhi_manyidu = getValueByText(waterIn)+""; 
			}
		});
		radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override  
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) TrainFeedbackActivity.this.findViewById( group.getCheckedRadioButtonId()); 
				String waterIn = rb.getText().toString();				
				dscore = getValueByTextDscore(waterIn)+""; 
			}
		});
				
		
	}
	
	 /**
	  * Maps a satisfaction label to a code from 0 (非常满意) to 4 (非常差). Unmatched text falls back to
	  * 3, the same code as 差.
	  */
	 public int getValueByText(String text){
		 int dataValue = 3;	 
		 if("非常满意".equals(text)){
			 dataValue = 0;
		 }else if("满意".equals(text)){
			 dataValue = 1;
		 }else if("一般".equals(text)){
			 dataValue = 2;
		 }else if("差".equals(text)){
			 dataValue = 3;
		 }else if("非常差".equals(text)){
			 dataValue = 4;
		 }		 
		 return dataValue;
	 }
	 /**
	  * Maps a score label to a value from 5 (卓越) to 1 (差). Unmatched text falls back to 3, the
	  * same value as 好.
	  */
	 public int getValueByTextDscore(String text){
		 int dataValue = 3;	 
		 if("卓越".equals(text)){
			 dataValue = 5;
		 }else if("非常好".equals(text)){
			 dataValue = 4;
		 }else if("好".equals(text)){
			 dataValue = 3;
		 }else if("一般".equals(text)){
			 dataValue = 2;
		 }else if("差".equals(text)){
			 dataValue = 1;
		 }
		 		 
		 
		 return dataValue;
	 }
	/**
	 * Supplies the layout that BaseActivity inflates through setContentView().
	 */
	@Override
	protected int getViewId() {
		return R.layout.activity_train_feedback;
	}

	/**
	 * Supplies the title text that BaseActivity shows in the page header.
	 */
	@Override
	protected String getPageTitle() {
		
		return "培训反馈";
	}

	

}
