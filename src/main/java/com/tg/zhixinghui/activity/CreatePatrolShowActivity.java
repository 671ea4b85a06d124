/*
 * Displays one stored store-patrol record as a read-only form. onCreate takes the executor id,
 * record id, prcid and display labels from the launching Intent, fills the header labels, and
 * requests the record through PatrolStoreSingle. Its callback builds a PatrolStoreBean and then
 * calls init, initListener and setUnEdit in that order. init fills the score row, the task-type
 * spinner, the feedback, the coordinates and a photo gallery, and, when feedback is present,
 * starts a second request, GetQuestionByVersion, whose callback pairs the stored answers with the
 * questions by position. The static task-type tables in Constant are shared app-wide and are
 * reloaded from the local database here whenever they are empty.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageShowAdapter;
import com.tg.zhixinghui.adapter.QuestionShowAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.bean.QuestionListBean;
import com.tq.zhixinghui.data.CheckTypeBeanManager;
import com.tq.zhixinghui.net.GetQuestionByVersion;
import com.tq.zhixinghui.net.PatrolStoreSingle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 巡店记录查看页面（只读）
 */
@SuppressLint("ResourceAsColor")
public class CreatePatrolShowActivity extends BaseActivity {
	
	/**
	 * Loading overlay: made visible in onCreate and hidden at the end of init, on init's early
	 * return after a photo parse error, or when the record request fails.
	 */
	private View waitLoadView;
	private File cameracachepath;
	private RadioButton RadioButtonYes;
	private RadioButton RadioButtonNo;
	// 定位相关
	private LocationClient locationClient;
	private LocationManager locationManager;
	// 自定义相机相关
	private ImageView imageView = null;
	private Gallery gallery = null;
	/**
	 * Photo URLs parsed from the record's photo string in init. The same list backs the gallery
	 * adapter and is passed whole to the large-picture screen.
	 */
	private List<String> listPic = new ArrayList<String>();
	private int num = 500;
	//显示问题列表
	private List<PatrolStoreBean> listQuestion = new ArrayList<PatrolStoreBean>();
	private QuestionShowAdapter qa;
	//自定义photo相关
	public String imageUrl;
	private ImageView camimg;
	private EditText feedbacktext;
	private ListView questionlistView;
	private TextView label1value;
	private TextView label2value;
	private TextView label3value;
	private TextView labelareavalue;
	private Button jwdbtn;
	private Button savebtn;
	private Button submitbtn;
	private String userid;
	private String prcid;
	
	private String picZipPath = "";
	private String tempphotourl;
	private double longitude;
	private double latitude;
	private List<Bitmap> bitmaplist;
	private String photo_path = "";
	private ImageButton button_titleBack;
	private Spinner spinner;
	/**
	 * Set to true in init only when the loaded record has non-empty feedback.
	 */
	private boolean isSaveOrUpdate = false;
	private TextView pointview;//显示得分
	private View lineview;
	private String photo_name = "";
	private ImageButton refushbtn;
	PatrolStoreBean psb = new PatrolStoreBean();
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		waitLoadView = findViewById(R.id.wait_load_view);
		waitLoadView.setVisibility(View.VISIBLE);
		Intent inet = getIntent();
		userid = inet.getStringExtra("userid");//执行人id
		String patrol_id = inet.getStringExtra("patrol_id");//存储巡店消息的id
		prcid = inet.getStringExtra("prcid");
		String dname = inet.getStringExtra("dname");
		inet.getStringExtra("did");
		String areaname = inet.getStringExtra("areaname");
		refushbtn = (ImageButton)findViewById(R.id.refushbtn);
	    refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));;
		camimg = (ImageView)findViewById(R.id.camimg);
		gallery = (Gallery)this.findViewById(R.id.photo_gallery);
		label1value = (TextView)findViewById(R.id.label1value);
		label2value = (TextView)findViewById(R.id.label2value);
		labelareavalue = (TextView) findViewById(R.id.labelareavalue);
		label1value.setText(dname);
		label2value.setText(prcid);
		labelareavalue.setText(areaname);
		// The request is asynchronous, so every view that init looks up and every listener is set
		// only once its callback runs. Until then the page shows just the header labels.
		patrolstoresinglebtn(userid,patrol_id);
		
		
		
	}
	
	/**
	 * 通过接口查询单条巡店的数据，
	 * @param userid
	 * @param patrol_id
	 */
	public void patrolstoresinglebtn(final String userid,final String patrol_id){
		PatrolStoreSingle asyncTask = new PatrolStoreSingle(new  TqNetRequestTask.TqNetCallback() {
			@Override
			public void onFinished(TqNetResponse result) {
				// The response is a Map whose values are read as Strings. point is forced to ""
				// when absent so that init's string comparisons never see null.
				Map retMap = (Map)result.result;
				String patrol_id = (String) retMap.get("patrol_id");
				String feedback = (String) retMap.get("feedback");
				String photo_arr = (String) retMap.get("photo_arr");
				String lng_num = (String) retMap.get("lng_num");
				String lat_num = (String) retMap.get("lat_num");
				String question_arr = (String) retMap.get("question_arr");
				String question_version = (String)retMap.get("question_version");
				String point = (String)retMap.get("point");
				String tasktypeid = (String)retMap.get("tasktypeid");
				if(point==null)point = "";
				PatrolStoreBean psb = new PatrolStoreBean();
				// A missing patrol_id is treated as a failed lookup. Empty feedback makes init
				// skip the whole record-loading block, but the version, score and task type from
				// the response are still copied.
				if(patrol_id==null){
					psb.setFeedback("");
					psb.setPhone_paths("");
					psb.setLat_num("");
					psb.setLng_num("");
					psb.setQuestion_arr("");
					psb.setQuestion_version(question_version);
					psb.setPoint(point);
					psb.setTasktypeid(tasktypeid);
					CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "查询详情失败："+retMap.get("ret_msg"));
				}else{
					psb.setFeedback(feedback);
					psb.setPhone_paths(photo_arr.replace("\\", ""));
					psb.setLat_num(lat_num);
					psb.setLng_num(lng_num);
					psb.setQuestion_arr(question_arr);
					psb.setQuestion_version(question_version);
					psb.setPoint(point);
					psb.setTasktypeid(tasktypeid);
				}
				System.out.println("接口图片地址："+photo_arr);
				// initListener must follow init, because init is what assigns the back button it
				// attaches a listener to.
				init(psb);
				initListener();
				setUnEdit();
				
			}
			
			@Override
			public void onException(TqNetException e) {
				// The overlay is hidden here because init, which would otherwise hide it, never
				// runs on this path.
				CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "网络异常，请重新尝试");
				waitLoadView.setVisibility(View.GONE);
			}
			
			@Override
			public void onCanceled() {
				CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "canceled");
			}
		},
		this,userid,patrol_id);
		asyncTask.execute();
		
	}
	
	/**
	 * 进行页面数据初始化
	 */
	public void init(PatrolStoreBean psb){
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		questionlistView = (ListView)findViewById(R.id.questionlist);
		jwdbtn = (Button)findViewById(R.id.jwdbtn);
		savebtn = (Button)findViewById(R.id.savebtn);
		submitbtn = (Button)findViewById(R.id.submitbtn);
		label3value = (TextView)findViewById(R.id.label3value);
		RadioButtonYes =  (RadioButton)findViewById(R.id.ONEYES);
		RadioButtonNo  =  (RadioButton)findViewById(R.id.ONENO);
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		lineview = findViewById(R.id.pointviewline);
		LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout1_point);
		pointview = (TextView)findViewById(R.id.labelpointvalue);
		// The score row appears only for a real score, e.g. "85" shows it while "" or "0" hides
		// both the row and its divider line.
		if(!"".equals(psb.getPoint())&&!"0".equals(psb.getPoint())){
			lineview.setVisibility(View.VISIBLE);
			ll.setVisibility(View.VISIBLE);
			pointview.setText(psb.getPoint());
		}else{
			lineview.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
			pointview.setText("");
		}
		// Lookup tables are loaded from the local database only while TYPELIST is empty, and are
		// cleared and rebuilt only if the database returns rows. Each type adds name→id, id→name
		// and name→message entries plus its name to TYPELIST, so a repeated name overwrites map
		// entries but appears twice in the list.
		if(Constant.TYPELIST.size()==0){
			CheckTypeBeanManager ctbm = new CheckTypeBeanManager(this);
			ctbm.openDataBase();
			List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
			ctbm.closeDataBase();
			if(ctblist.size()>0){
				Constant.TYPENAMEMSGMAP.clear();
				Constant.TYPRNAMEIDMAP.clear();
				Constant.TYPRIDNAMEMAP.clear();
				Constant.TYPELIST.clear();
				for(CheckTypeBean ctb:ctblist){
					Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(), ctb.getTasktypeid());
					Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(), ctb.getTasktypename());
					Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(), ctb.getTasktypemsg());
					Constant.TYPELIST.add(ctb.getTasktypename());
				}
			}
		}
		spinner = (Spinner) findViewById(R.id.spinner2);
		List<String> typeshowlist = new ArrayList<String>(); 
		// The disabled spinner holds a single entry: the name for the record's task type id, or
		// "常规巡店" when no name is found for it.
		String typename = Constant.TYPRIDNAMEMAP.get(psb.getTasktypeid());
		if(typename==null||"".equals(typename)){
			typeshowlist.add("常规巡店");
		}else{
			typeshowlist.add(typename);
		}
		ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(CreatePatrolShowActivity.this, android.R.layout.simple_spinner_item, typeshowlist);
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arr_adapter);
		
		/**
		 * 加载已有巡店数据
		 */
		final String strJorg = psb.getQuestion_arr();
		// Everything below depends on non-empty feedback. A record with empty feedback loads no
		// photos, requests no questions and shows only the score and task type.
		if(!"".equals(psb.getFeedback())){
			System.out.println("再次编辑，需要从缓存中加载数据-----");
			isSaveOrUpdate = true;
			listPic.clear();
			feedbacktext.setText(psb.getFeedback());
			label3value.setText("经度："+psb.getLng_num()+"\n纬度："+psb.getLat_num());
			String picpaths = psb.getPhone_paths();
			picpaths = picpaths.replace("{", "").replace("}", "");
			String[] pics = picpaths.split(",");
			bitmaplist = new ArrayList<Bitmap>();
			for(int i=0;i<pics.length;i++){
				String imageUrl;
				try {
					// Only the key and the scheme's colons go, so a URL keeps its ":port"
					// ("1":"http://h:p/a" -> "http//h:p/a", "//" -> "://" below).
					String httpurl = pics[i].split(":", 2)[1].replaceFirst(":", "");
					imageUrl = httpurl.replace("\"", "").replace("//", "://");
					listPic.add(imageUrl);
				} catch (Exception e1) {
					CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "发生数据错误，数据版本号与试题答案不对应");
					waitLoadView.setVisibility(View.GONE);
					return;
				}
			}
			
			//初始化图片加载工具
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The shared ImageLoader instance is set up before the adapter receives it, because
			// the adapter loads the gallery images through it.
			imageLoader.init(ImageLoaderConfiguration.createDefault(CreatePatrolShowActivity.this));
			
			DisplayMetrics dm = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// Screen width and height in pixels are passed on to the adapter together with the URL
			// list.
			ImageShowAdapter imageAdapter = new ImageShowAdapter(CreatePatrolShowActivity.this, listPic,width,height,imageLoader);

			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(2);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)gallery.getLayoutParams();
	        // The negative left margin moves the gallery 300 pixels left of its laid-out position,
	        // then the first photo is selected.
	        mlp.setMargins(-300, 0, 0, 0);
	        gallery.setLayoutParams(mlp);
	        gallery.setSelection(0);
	        /**
	    	 * 根据问卷版本获取试题
	    	 */
	    	{
	    		// Questions are fetched for the record's question_version, using the activity's
	    		// userid and prcid. The answers in strJorg only make sense against that same
	    		// version.
	    		GetQuestionByVersion getqueasyncTask = new GetQuestionByVersion(new  TqNetRequestTask.TqNetCallback() {
	    			@Override
	    			public void onFinished(TqNetResponse result) {
	    				Map retMap = (Map)result.result;
	    				List<QuestionListBean> listtemp = (List<QuestionListBean>)retMap.get("datalist");
	    				int i;
	    				for(i=0;i<listtemp.size();i++){
	    					PatrolStoreBean pb = new PatrolStoreBean();
	    					// Question text is numbered from 1, e.g. index 0 with text "Q" becomes
	    					// "1.Q". It is stored in the bean's question_arr field while the
	    					// answer goes through setAns.
	    					pb.setQuestion_arr((i+1)+"."+listtemp.get(i).getQuestion());
	    					listQuestion.add(pb);
	    				}
	    				// Example: {"1":"A","2":"B"} yields the entries "1":"A" and "2":"B",
	    				// giving answers A and B for questions 1 and 2. The loop does nothing when
	    				// strJorg is empty.
	    				String[] que_answer = strJorg.replace("{", "").replace("}", "").split(",");
	    				for(i=0;!"".equals(strJorg)&&i<que_answer.length&&i<listQuestion.size();i++){
	    					// The key is parsed but the value is not kept, so a non-numeric key
	    					// throws here. Answers are matched to questions by position, and
	    					// answers beyond the returned questions are skipped.
	    					Integer.parseInt(que_answer[i].split(":")[0].replace("\"", ""));
	    					String ans = que_answer[i].split(":")[1].replace("\"", "");
	    					listQuestion.get(i).setAns(ans);;
	    				}	
	    				// The empty view is shown when the question list has no rows.
	    				questionlistView.setEmptyView(findViewById(R.id.questionlistempty));
	    				qa = new QuestionShowAdapter(CreatePatrolShowActivity.this, listQuestion);
	    				questionlistView.setAdapter(qa);
	    				// The list's height is recomputed only after the adapter is set, since it
	    				// is derived from the adapter's rows.
	    				com.tg.zhixinghui.utils.CommonUtils.setListViewHeightBasedOnChildrenForCreate(questionlistView);
	    			}
	    			
	    			@Override
	    			public void onException(TqNetException e) {
	    				CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "网络异常，获取问卷试题失败。");
	    				// On failure an empty adapter is installed, so the empty view is what the
	    				// user sees.
	    				listQuestion.clear();
	    				questionlistView.setEmptyView(findViewById(R.id.questionlistempty));
	    				qa = new QuestionShowAdapter(CreatePatrolShowActivity.this, listQuestion);
	    				questionlistView.setAdapter(qa);
	    			}
	    			
	    			@Override
	    			public void onCanceled() {
	    				CommonUtils.toastLongInfo(CreatePatrolShowActivity.this, "canceled");
	    			}
	    		}, 
	    		CreatePatrolShowActivity.this,this.userid,psb.getQuestion_version(),prcid);
	    		getqueasyncTask.execute();

	    	}
		}
		// Reached when feedback is empty or after the question request has started, and it
		// disables the controls before the overlay is hidden.
		setUnEdit();
		waitLoadView.setVisibility(View.GONE);
	}

	/**
	 * 给按钮添加监听事件
	 */
	public void initListener(){
		
		// 点击照片查看更多照片
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Opens the large-picture screen with the tapped index as a string and the whole URL
			// list. The cast works because listPic is an ArrayList, which is Serializable.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(CreatePatrolShowActivity.this, ShowBigPicNetActivity.class);
				intent.putExtra("position",String.valueOf(arg2));
				intent.putExtra("list",(Serializable)listPic);
				startActivity(intent);
			}
		});
		//导航条返回
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreatePatrolShowActivity.this.finish();
			}
		});
	}
	
	/**
	 * 设置不可编辑
	 */
	public void setUnEdit(){
		// Views are looked up again here, so this method works whether or not init has already
		// assigned the fields.
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		questionlistView = (ListView)findViewById(R.id.questionlist);
		jwdbtn = (Button)findViewById(R.id.jwdbtn);
		savebtn = (Button)findViewById(R.id.savebtn);
		submitbtn = (Button)findViewById(R.id.submitbtn);
		spinner = (Spinner) findViewById(R.id.spinner2);
		spinner.setEnabled(false);
		feedbacktext.setEnabled(false);
		jwdbtn.setEnabled(false);
		jwdbtn.setBackgroundColor(getResources().getColor(R.color.gray));
		savebtn.setEnabled(false);
		submitbtn.setEnabled(false);
		questionlistView.setEnabled(false);
		// The location button is both disabled and hidden, while save and submit stay visible but
		// disabled with a gray background.
		jwdbtn.setVisibility(View.GONE);
		submitbtn.setBackgroundResource(R.drawable.huiseanniu);
		savebtn.setBackgroundResource(R.drawable.huiseanniu);
		
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_createpatrol;
	}

	@Override
	protected String getPageTitle() {
		return "巡店查看";
	}
}
