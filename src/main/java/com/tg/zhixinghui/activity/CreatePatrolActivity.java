/*
 * Runs the screen that records one store patrol. It reads the user and store context, fetches a
 * question list into a QuestionAdapter, collects camera photos in a Gallery, and takes coordinates
 * from a LocationClient callback. All of this builds up in the one PatrolStoreBean psb.
 * saveSometimes writes psb to the local database as a draft; the submit button checks it, zips the
 * photos, stores it and sends it through PatrolStoreSubmit. The submit checks run on a background
 * thread and post each outcome as a numbered Message to myHandler, which closes the progress
 * dialog and shows the matching text. The pending capture path is kept in the StoreImgPathBean
 * table and in shared preferences so onActivityResult can read it back after the camera returns.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageAdapter;
import com.tg.zhixinghui.adapter.QuestionAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.KeyClickUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.bean.QuestionListBean;
import com.tq.zhixinghui.bean.StoreImgPathBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.CheckTypeBeanManager;
import com.tq.zhixinghui.data.PatrolStoreBeanManager;
import com.tq.zhixinghui.data.StoreImgPathBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.GetQuestionByVersion;
import com.tq.zhixinghui.net.PatrolStoreSubmit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePatrolActivity extends BaseActivity{
	
	/**
	 * The value 0 is also the request code getGpsByGps uses to open the location settings screen,
	 * so a return from there reaches the same branch in onActivityResult; that branch only acts on
	 * RESULT_OK.
	 */
	static final int SHOW_BIG_PIC_REQUEST = 0;
	static final int CALL_REQUEST = 1;
	private static final String TAG = "GpsActivity";
	private RadioButton RadioButtonYes,RadioButtonNo;
	private EditText feedbacktext;
	private Button jwdbtn,savebtn,submitbtn;
	private ListView questionlistView;    
	/**
	 * The last submit request, kept in a field so the progress dialog's cancel button can cancel
	 * it.
	 */
	PatrolStoreSubmit asyncTask;
	private TextView label1value,label2value,label3value,labelareavalue,feedbacktiptext;
	private ImageButton button_titleBack,refushbtn ;
	private String did;
	private String dname;
	private String userid;
	private String prcid;
	/**
	 * Screen size in pixels, set in onCreate and passed to every ImageAdapter built for the
	 * gallery.
	 */
	private int width;
	private int height;
	/**
	 * Set only by a location callback and otherwise left at 0.0; saveSometimes stores them as they
	 * are, while submit checks the label text and the string form of these values first.
	 */
	private double latitude;
	private double longitude;
	private View waitLoadView;

	private LocationManager lm;
	private Gallery gallery = null;// 动态展示图片
	private ImageView camimg, imageView = null;// 照相
	private ImageView addpicbtn;
	private File cameracachepath;// 照片缓存路径
	private String tempphotourl;// 拍照时保存照片的临时路径
	private ProgressDialog progressDialog;
	/**
	 * Absolute image paths shown in the gallery; every rebuild appends addpicPath at the end when
	 * it is missing, and the gallery click handler treats the last position as that tile.
	 */
	private List<String> listPic;// 图片路径地址存储
	/**
	 * Path of the PNG made from the addpic drawable; both saving and submitting drop entries whose
	 * path contains "add" as this tile.
	 */
	private String addpicPath;
	/**
	 * Assigned only in queryQuestion's callbacks; saveSometimes falls back to an empty answer map
	 * while it is still null.
	 */
	private QuestionAdapter qa;// 综合题
	private int num = 500;// 定义最多输入字数

	private LocationManager locationManager;
	private String areaid,areaname;
	private LocationClient locationClient;// 百度定位

	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Question rows built by CommonUtils.getQquestionByWeb; their count is the number of answers
	 * submit requires.
	 */
	private List<PatrolStoreBean> listQuestion = new ArrayList<PatrolStoreBean>();
	/**
	 * Zip target, reset to the album directory plus a timestamp on each createImageFile call;
	 * submit zips the photos there and deletes it after a server-confirmed upload or a network
	 * error.
	 */
	private String picZipPath = "";
	private String photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath();
	/**
	 * Semicolon-separated capture file names in capture order; submit reads the first and last to
	 * measure the span between photos, then rebuilds the string from the gallery paths.
	 */
	private String photo_name = "";
	/**
	 * The single patrol record shared by save and submit; once the first insert sets _idnew, later
	 * saves and submits update that row instead of inserting again.
	 */
	private PatrolStoreBean psb = new PatrolStoreBean();
	public UserBeanManager ubm = new UserBeanManager(this);
	/**
	 * The stored user's xun_minute value; submit compares the first-to-last photo interval with it
	 * and refuses when it is empty.
	 */
	private String userphotolimit="";
	public String mCurrentPhotoPath = "";
	public StoreImgPathBean sipb = new StoreImgPathBean();
	private Spinner spinner;
	/**
	 * Server message copied before message 9 is posted so the handler can show it.
	 */
	private String ret_msg = "";
	/**
	 * Set by the spinner listener from Constant's name maps; because the lookup is concatenated
	 * with "", a name with no mapping gives typeid the text "null".
	 */
	private String typeid;
	private String typename;
	/**
	 * Both come from the submit response and are read by handler case 10.
	 */
	private String point = ""; 
	private String Show_point = ""; 
	private TextView selectmemo;
	private static final int REQUEST_TAKE_PHOTO = 9;// 拍照回传
	private static final int CHOOSE_BIG_PICTURE = 5;// 选择图库返回

	@Override
	protected int getViewId() {
		return R.layout.activity_createpatrol;
	}

	@Override
	protected String getPageTitle() {
		return "新建巡店";
	}

	/**
	 * Stops any LocationClient started by getGps so location requests are not left running after
	 * the screen closes.
	 */
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}
	/**
	 * Writes the current draft through saveSometimes whenever the system saves state, for example
	 * while the camera app is in front, so the same row is inserted or updated as with the save
	 * button.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("=================================调用自动保存=======================================");
		saveSometimes();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Order matters: userid and prcid must be set before init, because init starts the
		// question request that sends them.
		super.onCreate(savedInstanceState);
		listPic = new ArrayList<String>();
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Uses the first user row; get(0) throws when the user table is empty.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		userphotolimit=ubm.fetchAllDatas().get(0).getXun_minute();
		ubm.closeDataBase();
		Intent intent = getIntent();
		did = intent.getStringExtra("did");
		dname = intent.getStringExtra("dname");
		areaid = intent.getStringExtra("areaid");
		areaname = intent.getStringExtra("areaname");
		prcid = intent.getStringExtra("prcid");
		camimg = (ImageView) this.findViewById(R.id.camimg);
		gallery = (Gallery) this.findViewById(R.id.photo_gallery);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		System.err.println("测试进入");
		
		spinner = (Spinner) this.findViewById(R.id.spinner2);
		selectmemo = (TextView) this.findViewById(R.id.selectmemo);
        
        //将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constant.TYPELIST);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        // Constant.TYPELIST is static and shared. When empty, it is rebuilt from the cached check
        // types together with the three lookup maps the spinner listener reads. The adapter above
        // wraps this same list object.
        if(Constant.TYPELIST.size()==0){
        	CheckTypeBeanManager ctbm = new CheckTypeBeanManager(this);
        	ctbm.openDataBase();
        	List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
        	ctbm.closeDataBase();
        	if(ctblist.size()>0){
        		// All four collections are cleared and refilled together so the name, id and
        		// message maps stay in step with the list.
        		Constant.TYPENAMEMSGMAP.clear();
        		Constant.TYPRNAMEIDMAP.clear();
        		Constant.TYPRIDNAMEMAP.clear();
        		Constant.TYPELIST.clear();
        		for (CheckTypeBean ctb : ctblist) {
					Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(), ctb.getTasktypeid());
					Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(), ctb.getTasktypename());
					Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(), ctb.getTasktypemsg());
					Constant.TYPELIST.add(ctb.getTasktypename());
				}
        	}
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	
	        // Resolves the selected name to its id and message; the memo line is shown for any id
	        // other than "0", including "null" for an unmapped name, whose message then also reads
	        // "null".
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	//得到被选择的项的内容
	        	 Spinner  spinner = (Spinner) parent;
	        	 typename = spinner.getItemAtPosition(position)+"";
	        	 String msg = Constant.TYPENAMEMSGMAP.get(typename)+""; 
	        	 typeid = Constant.TYPRNAMEIDMAP.get(typename)+"";
	        	 if(!"0".equals(typeid)){
	              	selectmemo.setText(msg);
	              	selectmemo.setVisibility(View.VISIBLE);
	        	 }else{
	        		 selectmemo.setVisibility(View.GONE);
	        	 }
	        }
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
        
		init();
	}
	// gallery设置
	public void initGallery() {
		// Writes the addpic drawable to a PNG so the add tile can go through the same path-based
		// ImageAdapter as real photos; the contains check keeps it from being appended twice.
		int resID = R.drawable.addpic;
		Drawable image = getResources().getDrawable(resID);
		BitmapDrawable bd = (BitmapDrawable) image;
		Bitmap bm = bd.getBitmap();
		addpicPath = saveMyBitmap(bm, "addpic");
		if (!listPic.contains(addpicPath)) {
			listPic.add(addpicPath);
		}
		ImageAdapter imageAdapter = new ImageAdapter(CreatePatrolActivity.this, listPic, width, height);
		gallery.setAdapter(imageAdapter);
		gallery.setSpacing(5);
		ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)gallery.getLayoutParams();
		mlp.setMargins(-300, 0, 0, 0);
		gallery.setLayoutParams(mlp);
		gallery.setSelection(0);
	}
	 /**
     * 保存bitmap到本地,返回文件路径
     */
    public String saveMyBitmap(Bitmap mBitmap, String bitName) {
        // The path is the album directory's string with the name appended directly. If the file
        // cannot be opened, the path is still returned, so callers get a path whether or not the
        // PNG was written.
        File f = new File(PictureUtilZ.getAlbumDir() + bitName + ".png");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return f.getAbsolutePath();
        }
        // PNG is lossless, so the quality value of 100 has no effect here.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f.getAbsolutePath();
    }
	/**
	 * Binds the views, fills the header labels from the Intent values, starts the question
	 * request, sets up the gallery and finally attaches all listeners.
	 */
	public void init() {
		waitLoadView = findViewById(R.id.wait_load_view);
		waitLoadView.setVisibility(View.GONE);
		feedbacktext = (EditText) this.findViewById(R.id.feedbacktext);
		questionlistView = (ListView) this.findViewById(R.id.questionlist); 
		jwdbtn = (Button) this.findViewById(R.id.jwdbtn); 
		savebtn = (Button) this.findViewById(R.id.savebtn); 
		submitbtn = (Button) this.findViewById(R.id.submitbtn); 
		label3value = (TextView) findViewById(R.id.label3value);
		RadioButtonYes = (RadioButton) this.findViewById(R.id.ONEYES);
		RadioButtonNo = (RadioButton) this.findViewById(R.id.ONENO);
		button_titleBack = (ImageButton) this.findViewById(R.id.titleBack);
		label1value = (TextView) this.findViewById(R.id.label1value);
		label1value.setText(dname);
		label2value = (TextView) this.findViewById(R.id.label2value);
		label2value.setText(prcid);
		labelareavalue = (TextView) this.findViewById(R.id.labelareavalue);
		labelareavalue.setText(areaname);
		
		refushbtn = (ImageButton) this.findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		
		queryQuestion();
		initGallery();// 初始化相片功能

		initListener();

	}
	/**
	 * 查询问题
	 */
	private void queryQuestion() {
		// Sends userid, the question version currently held in psb, and prcid. A network exception
		// gives an empty list with the empty view so the form stays usable. A finished request
		// stores the returned question_version in psb, converts datalist, and sizes the ListView
		// to its rows.
		GetQuestionByVersion asyncTask = new GetQuestionByVersion(
				new TqNetRequestTask.TqNetCallback() {
					@Override
					public void onCanceled() {
						CommonUtils.toastLongInfo(CreatePatrolActivity.this, "canceled");
					}

					@Override
					public void onException(TqNetException e) {
						CommonUtils.toastLongInfo(CreatePatrolActivity.this,"网络异常，获取问卷试题失败。");
						listQuestion.clear();
						questionlistView.setEmptyView(findViewById(R.id.questionlistempty));
						qa = new QuestionAdapter(CreatePatrolActivity.this, listQuestion);
						questionlistView.setAdapter(qa);
					}

					@SuppressWarnings("rawtypes")
					@Override
					public void onFinished(TqNetResponse result) {
						{
							// The raw datalist is kept in the questionlist field because
							// CommonUtils.saveQuestion later stores it against the saved patrol
							// id.
							Map resultsMap = (Map) result.result;
							questionlist = (List<QuestionListBean>) resultsMap
									.get("datalist");
							String question_version = (String) resultsMap
									.get("question_version");

							psb.setQuestion_version(question_version);
							questionlistView.setEmptyView(findViewById(R.id.questionlistempty));
							listQuestion = CommonUtils.getQquestionByWeb(
									CreatePatrolActivity.this, questionlist);

							qa = new QuestionAdapter(CreatePatrolActivity.this,
									listQuestion);
							questionlistView.setAdapter(qa);
							// 根据子项调整ListView高度
							CommonUtils.setListViewHeightBasedOnChildrenForCreate(questionlistView);
						}

					}
				}, this, userid,psb.getQuestion_version(), prcid);
		asyncTask.execute(new TqNetRequest[] {});

	}
	
	/**
	 * Raw questions from the last successful request; stays empty after a failure, and is what
	 * saveQuestion stores with a newly inserted patrol row.
	 */
	List<QuestionListBean> questionlist = new ArrayList<QuestionListBean>();
	
    private void takePhoto(){
    	// Creates the target file first so its path and name are recorded before the camera opens,
    	// then has the camera app write the full image to that Uri; the result comes back under
    	// REQUEST_TAKE_PHOTO. If creating the file fails, no camera is started.
    	try {
            File f =  createImageFile();
            Uri localUri = Uri.fromFile(f);
            Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT,localUri);
            startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
   
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Names follow zxh_yyyyMMdd_HHmmss.jpg; submit relies on this shape to cut the timestamp
        // back out, and two captures in the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = "zxh_" + timeStamp+".jpg";
        File image = new File(PictureUtilZ.getAlbumDir(),imageFileName);
        String timeStampzip = format.format(new Date());
        // Each name is appended with a trailing ";", e.g. "a.jpg;" becomes "a.jpg;b.jpg;". The
        // middle branch handles a string without a trailing separator, which is the form submit
        // leaves behind.
        if("".equals(photo_name)){
        	photo_name = photo_name+imageFileName+";";
        }else{
        	if(photo_name.endsWith(";")){
        		photo_name = photo_name+imageFileName+";";
        	}else{
        		photo_name = photo_name+";"+imageFileName+";";
        	}
        }
        // Refreshed on every capture, so submit zips to the name from the latest capture.
        picZipPath = PictureUtilZ.getAlbumDir()+timeStampzip+".zip";
        mCurrentPhotoPath = image.getAbsolutePath();
        
		// After this the table holds only the pending capture, because onActivityResult reads back
		// row 0. The same path joins the preference list that onActivityResult reloads into
		// listPic.
		StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
		sipbm.openDataBase();
		List<StoreImgPathBean> list = sipbm.fetchAllDatas();
		if (list != null && list.size() > 0) {
			sipbm.deleteAllDatas();
		}
		sipb.setImgpath(mCurrentPhotoPath);
		sipbm.insertData(sipb);
		SharedPreferencesUtil.saveOnePath(this, mCurrentPhotoPath);
		sipbm.closeDataBase();
        
        
        return image;
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful capture rebuilds listPic from all stored preference paths, appends the add
		// tile at the end, and gives the gallery a new adapter.
		if(requestCode == REQUEST_TAKE_PHOTO){ 
			if(resultCode == RESULT_OK){
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				sipbm.openDataBase();
				// Reads the row written by createImageFile; get(0) expects that row to exist.
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				listPic = SharedPreferencesUtil.getAllPaths(this);
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(sipb.getImgpath());
				mCurrentPhotoPath = sipb.getImgpath();
				if (!listPic.contains(addpicPath)) {
					listPic.add(addpicPath);
				}
				for (int i = 0; i < listPic.size(); i++) {
					System.out.println("listPic---:"+listPic.get(i));
				}
				ImageAdapter imageAdapter = new ImageAdapter(CreatePatrolActivity.this, listPic, width, height);
				gallery.setAdapter(imageAdapter);
				gallery.setSpacing(5);
				gallery.setSelection(0);
				
				//保存图片到sd卡 
				saveBitmapToSD(smallbitmap);
			}
			else{
				
				// On a cancelled capture, the reserved file is deleted and its name removed from
				// photo_name and from the preference list. The name is removed together with its
				// ";", matching how createImageFile added it: "a.jpg;b.jpg;" becomes "a.jpg;".
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				mCurrentPhotoPath = sipb.getImgpath();
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);//放弃拍照，删除原图
				photo_name = photo_name.replace(new File(mCurrentPhotoPath).getName() + ";", "");
				SharedPreferencesUtil.deleteOnePath(this, mCurrentPhotoPath);
			}
		}
		
		// Resolves the picked image's file path through the MediaStore DATA column and stores a
		// reduced copy; the picked path itself is not added to listPic.
		if(requestCode == CHOOSE_BIG_PICTURE){
			if(resultCode == RESULT_OK){
				Uri originalUri = data.getData();
		        String[] proj = { MediaStore.Images.Media.DATA }; 
		        Cursor cursor = managedQuery(originalUri, proj, null, null, null); 
		        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        cursor.moveToFirst();
		        String curpath =  cursor.getString(column_index);
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(curpath);
			//保存图片到sd卡
				saveBitmapToSD(smallbitmap);
			}else{
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);//放弃选择，删除原图
			}
		}
		// SHOW_BIG_PIC_REQUEST is the request code for the picture viewer. Its result replaces
		// listPic, and the add tile is appended again at the end.
		if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode==RESULT_OK) {
			listPic = (List<String>) data.getSerializableExtra("listShowPic");
			if (!listPic.contains(addpicPath)) {
				listPic.add(addpicPath);
			}
			ImageAdapter imageAdapter = new ImageAdapter(CreatePatrolActivity.this, listPic, width, height);
			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(5);
			gallery.setSelection(0);
		} 
	}

	public void initListener() {

		// Coordinates are requested only with a network connection; the result arrives later in
		// MyLocationListenner.
		jwdbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Constant.isNetworkAvailable(CreatePatrolActivity.this)) {
					CommonUtils.toastShortInfo(CreatePatrolActivity.this, "没有发现网络，无法获取您当前经纬度！");
				} else {
					getGps();
				}
			}
		});

		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// isFastClick ignores rapid repeat taps. After saving, the screen closes and opens
		// CheckShopCurrentActivity whether or not the returned value was above zero.
		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!KeyClickUtil.isFastClick()){
					long storeid00 =saveSometimes();
					if(storeid00>0){
						CommonUtils.toastShortInfo(CreatePatrolActivity.this, "保存成功！");
					}else{
						CommonUtils.toastShortInfo(CreatePatrolActivity.this, "保存失败！");
					}
					System.out.println("保存到本地的数据ID为："+storeid00);
					finish();
					Intent intent = new Intent();
					intent.setClass(CreatePatrolActivity.this, CheckShopCurrentActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		
		// Shows the progress dialog, then runs the checks on a new thread. Each failed check posts
		// one numbered message and stops, in this order: network, coordinate label, coordinate
		// values, feedback, answer count, photo count, photo interval, zip.
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!KeyClickUtil.isFastClick()){
					beginProgress();

					new Thread() {
						@Override
						public void run() {
							if (!Constant.isNetworkAvailable(CreatePatrolActivity.this)) {
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);
							} else {

								String jingweidu = (String) label3value.getText();
								// 截取空格
								jingweidu = jingweidu.trim();
								// The label still holding this placeholder text means no location
								// has arrived yet.
								if ("经纬度".equals(jingweidu)) {
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								} else {

									String latitudestr = String
											.valueOf(latitude);
									String longitudestr = String
											.valueOf(longitude);
									// Rejects Double.MIN_VALUE and any value whose string form
									// uses exponent notation. String.valueOf switches to that form
									// below 0.001 and at 10^7 and above, e.g. 0.0001 becomes
									// "1.0E-4"; 0.0 prints as "0.0" and passes.
									if(latitudestr.equals(""+(Double.MIN_VALUE))||longitudestr.equals(""+(Double.MIN_VALUE))){
										Message message = new Message();
										message.what = 13;
										myHandler.sendMessage(message);
									}else{
										if(latitudestr.toLowerCase().contains("e")
												||longitudestr.toLowerCase().contains("e")){
											Message message = new Message();
											message.what = 13;
											myHandler.sendMessage(message);
										}else{
										psb.setLat_num(latitudestr);
										psb.setLng_num(longitudestr);
										// 判断反馈意见是否为空
										if (feedbacktext.getText().toString()
												.trim().length() < 1) {
											Message message = new Message();
											message.what = 3;
											myHandler.sendMessage(message);
										} else {
											psb.setFeedback(feedbacktext
													.getText().toString()
													.trim());
											// 获取问题集合遍历
											Map<Integer, String> mapAnswer = qa
													.getMapAnswer();
											List<Integer> listQ = new ArrayList<Integer>(mapAnswer.keySet());

											int sum = listQuestion.size();
											if (listQ.size() >= sum) {
												String question_arr = "";
												for (int i = 0; i < listQ.size(); i++) {
													if (i == (listQ.size()-1)) {
														question_arr += i + ":"
																+ mapAnswer
																		.get(i);
													} else {
														question_arr += i + ":"
																+ mapAnswer
																		.get(i)
																+ ",";
													}
												}
												
												psb.setQuestion_arr(question_arr);
												
												//判断图片是否不少于2张数量，最多50张数量
												List<String> listPic = new ArrayList<String>(CreatePatrolActivity.this.listPic);
												int m = listPic.size();
												if(m>0){
													for (int i = 0; i < m; i++) {
														if(listPic.get(i).contains("add")){
															listPic.remove(i);
															break;
														}
													}
												}
												// Requires between 2 and 50 photos. These early
												// returns leave psb partly updated but write nothing
												// to the database.
												if(listPic.size()<2){
													Message message = new Message();
													message.what = 5;
													myHandler.sendMessage(message);
													return;
												}
												if(listPic.size()>50){
													Message message = new Message();
													message.what = 6;
													myHandler.sendMessage(message);
													return;
												}
												
												// The first and last entries are the earliest and
												// latest captures; split drops the empty string
												// after a trailing ";", so the last element is still
												// a name.
												String[] names = photo_name.split(";"); 
												String jpg1 = names[0];
												String jpg2 = names[names.length-1];
												// Removing "_" turns zxh_yyyyMMdd_HHmmss.jpg into
												// zxhyyyyMMddHHmmss.jpg, so characters 3 to 16 are
												// the 14-digit timestamp.
												jpg1 = jpg1.replace("_", "").trim();
												jpg2 = jpg2.replace("_", "").trim();
												String timeStamp1 = jpg1.substring(3,17);
												String timeStamp2 = jpg2.substring(3,17);
												// The difference is compared with userphotolimit
												// below: photos closer together than the limit give
												// message 11, and a missing limit gives message 12.
												long cha = CommonUtils.getTimeCha(timeStamp1, timeStamp2);
												
												
												System.err.println("时间间隔："+cha);
												
												// 检查拍照间隔
												if(!"".equals(userphotolimit)&&userphotolimit!=null){
													long  xunlimit = Long.parseLong(userphotolimit);
													if(cha<xunlimit){
				    									Message message = new Message();
				    									message.what = 11;
				    									myHandler.sendMessage(message);
														return;
													}
												}else{
				    								Message message = new Message();
				    								message.what = 12;
				    								myHandler.sendMessage(message);
													return;
												}
												
												// Rebuilt from the remaining gallery paths as file
												// names only, joined by ";" with no trailing
												// separator, e.g. /d/a.jpg and /d/b.jpg give
												// "a.jpg;b.jpg".
												photo_name = "";
		
												for (int i = 0; i < listPic.size(); i++) {
													String[] picPathNew = listPic.get(i).split("/");
													photo_name += picPathNew[picPathNew.length-1];
													if(i != (listPic.size()-1)){
														photo_name = photo_name + ";";
													}
												}
												
												psb.setPhone_name(photo_name);
												psb.setPhone_paths(photo_path);
												
												for (int i = 0; i < listPic.size(); i++) {
													PictureUtilZ.getSmallBitmapPath(listPic.get(i));
												}
												// An exception from zipFiles counts as a failed zip
												// and posts message 7.
												boolean isZipSuccess = false;
												try {
													System.out.println("ZIP路径》》"+picZipPath);
													isZipSuccess = PictureUtilZ.zipFiles(listPic,picZipPath);
												} catch (Exception e) {
													e.printStackTrace();
												}
												System.out.println("图像压缩是否成功："+isZipSuccess);
												if(isZipSuccess){
													psb.setPhoto(picZipPath);
													System.out.println("压缩包："+psb.getPhoto());
													System.out.println("文件路径："+psb.getPhone_paths());
													System.out.println("文件名:"+psb.getPhone_name());
		
													String patrol_date = DateUtil.getNowDate();
		
													psb.setPatrol_date(patrol_date);
													psb.setDid(did);
													psb.setDname(dname);
													psb.setUserid(userid);
													psb.setPrcid(prcid);
													psb.setAreaid(areaid);
													psb.setAreaname(areaname);
													psb.setTasktypeid(typeid);
													
													// With an id from an earlier save, the row is
													// updated. Otherwise the row is inserted, the new id
													// is written back into psb, the row is updated once
													// more so it carries its own id, and the raw
													// questions are stored under that id.
													if (psb.get_idnew()!= null && !"".equals(psb.get_idnew())) {
														PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
																CreatePatrolActivity.this);
														psbm.openDataBase();
														long storeid = psbm.updateDate(psb);
														psbm.closeDataBase();
													} else {
														PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
																CreatePatrolActivity.this);
														psbm.openDataBase();
														long storeid = psbm
																.insertData(psb);
														psb.set_idnew(storeid+"");
														psbm.updateDate(psb);
														psbm.closeDataBase();
														CommonUtils.saveQuestion(
																CreatePatrolActivity.this,
																questionlist,storeid+"");
													}
													System.out.println("保存到本地的数据ID为："+psb.get_idnew());
													//提交
													asyncTask = new PatrolStoreSubmit(
															new TqNetRequestTask.TqNetCallback() {

																@Override
																public void onCanceled() {
																}

																@Override
																public void onException(TqNetException e) {
																	// A network failure deletes the zip; the row saved
																	// above stays in the database.
																	PictureUtilZ.deleteTempFile(picZipPath);
																	endProgress("网络异常，请重新尝试");
																	Message message = new Message();
																	message.what = 8;
																	myHandler.sendMessage(message);
																}

																@SuppressWarnings("rawtypes")
																@Override
																public void onFinished(
																		TqNetResponse result) {
																	Map map = (Map) result.result;
																	String ret_code = (String) map
																			.get("ret_code");
																	String submitid  = (String)map.get("patrol_id");
																	
																	// Success needs ret_code "0" and a non-blank
																	// patrol_id. The row is then marked isdone "0"
																	// (saveSometimes writes "1") with the returned
																	// point, message 10 shows the result, and the zip is
																	// deleted. Otherwise message 9 carries the server's
																	// ret_msg.
																	if("0".equals(ret_code)){
																		
																		
																		System.out.println("成功：返回ID》》》》》》》》》》》》》："+submitid);
																		if (submitid == null || "".equals(submitid.trim())) {
																			ret_msg = (String)map.get("ret_msg");
																			Message message = new Message();
																			message.what = 9;
																			myHandler.sendMessage(message);
																		}else{
																			Show_point = (String) map.get("Show_point");
																			point = (String) map.get("point");
																			PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(CreatePatrolActivity.this);
																			psbm.openDataBase();
																			psb.setIsdone("0");
																			psb.setPoint(point);
																			long psbid = psbm.updateDate(psb);
																			psbm.closeDataBase();
																			
																			Message message = new Message();
																			message.what = 10;
																			myHandler.sendMessage(message);
																			//最终提交成功后才删除该压缩图片
																			PictureUtilZ.deleteTempFile(picZipPath);
						                                                }
																	}else{
																		ret_msg = (String)map.get("ret_msg");
																		Message message = new Message();
																		message.what = 9;
																		myHandler.sendMessage(message);
																	}
																}

															}, CreatePatrolActivity.this,
															psb, picZipPath);
													asyncTask
															.execute(new TqNetRequest[] {});
												}else{

													Message message = new Message();
													message.what = 7;
													myHandler.sendMessage(message);
												}
											} else {
												Message message = new Message();
												message.what = 4;
												myHandler.sendMessage(message);
												return;
											}
										}
									
									}
									
								}
							}
						}
						}
					}.start();
				}
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
            	// The last position is always the add-picture tile, so it starts the camera. Any
            	// other position opens the viewer with the current list, and its edited list comes
            	// back under SHOW_BIG_PIC_REQUEST.
            	if (position == listPic.size()-1) {
        			takePhoto();
				}else {
					Intent intent = new Intent();
					intent.setClass(CreatePatrolActivity.this, ShowBigPicActivity.class);
					intent.putExtra("position", String.valueOf(position));
					intent.putExtra("list", (Serializable) listPic);
					intent.putExtra("isuse", "0");
					startActivityForResult(intent,SHOW_BIG_PIC_REQUEST);
				}
            }
        });

		// 监听反馈的文本输入的字符,输入的字数
		feedbacktext.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;// 监听前的文本

			private int selectionStart;

			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the full text after the change; afterTextChanged compares its length with
				// num.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */

				selectionStart = feedbacktext.getSelectionStart();
				selectionEnd = feedbacktext.getSelectionEnd();
				// Input is capped at num (500) characters by deleting the characters just typed
				// past it before the cursor. Setting the text again retriggers the watcher, but the
				// length is then within the cap.
				if (temp.length() > num) {
					int tempSelection = selectionStart - (temp.length() - num);
					// Pasting 3 characters into a full 500-character text, with the cursor ending
					// at 503, gives tempSelection 503 - (503 - 500) = 500, so the range 500 to 503
					// is removed.
					s.delete(tempSelection, selectionEnd);
					feedbacktext.setText(s);
					feedbacktext.setSelection(tempSelection);
				}
			}

		});

	}
	
	/**
	 * Saves the current state as a draft and returns the value from insert or update. Unlike
	 * submit it checks nothing: 0.0 coordinates, untrimmed feedback and any number of answers are
	 * stored. The save button is disabled while it runs.
	 */
	private long saveSometimes(){
		
		savebtn.setEnabled(false);
		String text = (String) label3value.getText();
		// 获取到经纬度,保存入库
		String la = String.valueOf(latitude);
		String ln = String.valueOf(longitude);
		psb.setLat_num(la);
		psb.setLng_num(ln);

		String photo_name_temp = "";
		// Skips paths containing "add". The ";" goes after every index but the last, so with the
		// add tile last, [a, b, add] gives "a;b;" with a trailing separator.
		for (int i = 0; i < listPic.size(); i++) {
			String picname = listPic.get(i);
			// 过滤掉"添加图片"
			if (picname.contains("add")) {
			} else {
				String[] picPathNew = picname.split("/");
				photo_name_temp += picPathNew[picPathNew.length - 1];
				if (i != (listPic.size() - 1)) {
					photo_name_temp = photo_name_temp+ ";";
				}
			}
		}
		psb.setPhone_name(photo_name_temp);
		psb.setPhone_paths(photo_path);

		psb.setFeedback(feedbacktext.getText().toString());
		// 获取问题集合遍历保存入库
		Map<Integer, String> mapAnswer = qa == null ? new HashMap<Integer, String>()
				: (Map<Integer, String>) qa.getMapAnswer();
		List<Integer> listQ = new ArrayList<Integer>(mapAnswer.keySet());

		String question_arr = "";
		// Pairs use the map's own keys in its iteration order, e.g. keys 0 and 2 give "0:x,2:y",
		// unlike submit, which uses the loop index.
		for (int i = 0; i < listQ.size(); i++) {
			if (i == (listQ.size()-1)) {
				question_arr += listQ.get(i) + ":"
						+ mapAnswer.get(listQ.get(i));
			} else {
				question_arr += listQ.get(i) + ":"
						+ mapAnswer.get(listQ.get(i)) + ",";
			}
		}
		psb.setQuestion_arr(question_arr);

		String patrol_date = DateUtil.getNowDate();
		psb.setPatrol_date(patrol_date);
		psb.setDid(did);
		psb.setDname(dname);
		psb.setUserid(userid);
		psb.setPrcid(prcid);
		psb.setAreaid(areaid);
		psb.setAreaname(areaname);
		psb.setIsdone("1");
		psb.setTasktypeid(typeid);

		PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
				CreatePatrolActivity.this);
		psbm.openDataBase();
		long storeid=0l;
		
		// On the update path, storeid is whatever updateDate returns; the save button reports
		// success when it is above zero.
		if (psb.get_idnew()!= null && !"".equals(psb.get_idnew())) {
			 storeid = psbm.updateDate(psb);
		} else {
			storeid = psbm.insertData(psb);
			psb.set_idnew(storeid+"");
			psbm.updateDate(psb);
			CommonUtils.saveQuestion(
					CreatePatrolActivity.this,
					questionlist,storeid+"");
		}

		psbm.closeDataBase();
		savebtn.setEnabled(true);
		return storeid;
	}

	/**
	 * Writes the bitmap as a JPEG under a millisecond timestamp name in cameracachepath; IO errors
	 * are ignored, and the file is not added to listPic.
	 */
	private void saveBitmapToSD(Bitmap bitmap) {
		/* 并且把图片保存像sd卡中 */
		tempphotourl = cameracachepath + "/" + System.currentTimeMillis()
				+ ".jpg";
		File fImage = new File(tempphotourl);
		try {
			fImage.createNewFile();
			FileOutputStream iStream = new FileOutputStream(fImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, iStream);
			iStream.close();
		} catch (IOException e) {
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A fix is taken only when both coordinates are nonzero. It is copied to the static
			// Constant.TradeCore_Msg fields, the activity fields and the label. The client stops
			// after the first non-null location either way, so a zero fix needs another tap.
			if (location != null) {
				if (location.getLongitude() != 0 && location.getLatitude() != 0) {
					Constant.TradeCore_Msg.jingdu = location.getLongitude();
					Constant.TradeCore_Msg.weidu = location.getLatitude();
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					label3value.setText("经度: " + longitude + "\n" + "纬度: "
							+ latitude);
				}
				locationClient.stop();
				LatLonPoint LL = new LatLonPoint(Constant.TradeCore_Msg.weidu,
						Constant.TradeCore_Msg.jingdu);
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 获取GPS经纬度
	 */
	public void getGps() {

		// Stops any earlier client before creating a new one, so repeated taps leave only one
		// running; the listener stops it after its first result.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// bd09ll coordinates are the values that end up in latitude, longitude and psb.
		option.setCoorType("bd09ll");// 设置坐标类型
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPriority(1); // 设置优先级
		option.setPoiExtraInfo(true);
		locationClient.setLocOption(option);
		locationClient.start();

	}
	

	public void getGpsByGps() {
        // Uses the platform LocationManager instead. When GPS is off, it offers the location
        // settings screen. The dialog does not wait, so the last known fix of the best enabled
        // provider is read and shown right after it appears.
        lm = (LocationManager) getSystemService(LOCATION_SERVICE);  

        //判断GPS是否正常启动  
        if(!lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){  
            //返回开启GPS导航设置界面  
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  
            builder.setTitle("请开启GPS定位功能！");  
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
                    startActivityForResult(intent, 0);  
                }  
            });  
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {
                }  
            });  
            builder.create();  
            builder.show();  
        } 

        //获取Location  
        String bestProvider = lm.getBestProvider(getCriteria(), true);  
        Location location = lm.getLastKnownLocation(bestProvider);  
        updateView(location);  
    }  
      
    private void updateView(Location location) {  
        // A missing last known location clears the coordinate label and leaves latitude and
        // longitude unchanged.
        if (location != null) {
        	Constant.TradeCore_Msg.jingdu = location.getLongitude();
			Constant.TradeCore_Msg.weidu = location.getLatitude();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			label3value.setText("经度: " + String.valueOf(location.getLongitude())+"\n" + "纬度: "
					+ String.valueOf(location.getLatitude()));
        } else {  
        	label3value.setText("");
        }  
    }  
      
    private Criteria getCriteria() {  
        Criteria criteria = new Criteria();  
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细  
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  
        // 设置是否要求速度  
        criteria.setSpeedRequired(false);  
        // 设置是否允许运营商收费  
        criteria.setCostAllowed(false);  
        // 设置是否需要方位信息  
        criteria.setBearingRequired(false);  
        // 设置是否需要海拔信息  
        criteria.setAltitudeRequired(false);  
        // 设置对电源的需求  
        criteria.setPowerRequirement(Criteria.POWER_LOW);  
        return criteria;  
    }  

	public void beginProgress() {
		// An indeterminate dialog with no number or percent text that the back key cannot close;
		// besides endProgress, its only exit is the cancel button.
		progressDialog = new ProgressDialog(CreatePatrolActivity.this);
		progressDialog.setIcon(R.drawable.app);
		progressDialog.setMessage("正在提交,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setProgressNumberFormat("");
		progressDialog.setProgressPercentFormat(null);
		progressDialog.setButton2("取消", new SureButtonListener());
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void showMsgDialog(Context ctx,String msg) {
		
		// Shown after a successful upload; confirming closes this screen and opens
		// CheckShopCurrentActivity, the same screen the save button opens.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("评分消息");
		
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
								Intent intent = new Intent();
								intent.setClass(CreatePatrolActivity.this, CheckShopCurrentActivity.class);
								startActivity(intent);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}

	public void endProgress(String msg) {
		// Does nothing when no dialog is showing, so a network error can call it from the callback
		// and again from handler case 8.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
			progressDialog.dismiss();
		}
	}

	/**
	 * Created on the main thread with the activity, so messages from the submit thread and the
	 * network callbacks are handled there. Codes: 1 no network, 2 no coordinates, 3 empty
	 * feedback, 4 unanswered questions, 5 and 6 photo count, 7 zip failure, 8 network error, 9
	 * server message, 10 success, 11 interval too short, 12 no limit, 13 bad coordinates.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "当前没有网络，无法提交，请先保存！");
				break;
			case 2:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "未选择经纬度！");
				break;
			case 3:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "反馈意见不能为空，请重新填入！");
				break;
			case 4:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "尚有问题未做选答！");
				break;
			case 5:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "照片数量不能小于2张，请继续拍照!");
				break;
			case 6:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "照片数量不能大于50张，请选择删除适量!");
				break;
			case 7:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "图像处理异常,提交失败!");
				break;
			case 8:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "网络可能存在异常，请重新尝试!");
				break;
			case 9:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, ret_msg);
				break;
			case 10:
				endProgress("");
				// A non-empty score opens the result dialog, which includes the score only when
				// Show_point is "1"; an empty score only shows a toast, and the screen stays open.
				if(!"".equals(point)){
					if("1".equals(Show_point)){
						showMsgDialog(CreatePatrolActivity.this,"巡店上传成功，您本次巡店评分是："+point);
					}else{
						showMsgDialog(CreatePatrolActivity.this,"巡店上传成功");
					}
				}else{
					CommonUtils.toastShortInfo(CreatePatrolActivity.this, "未获取到当前评分");
				}
				break;
			case 11:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "照片拍摄间隔不足"+userphotolimit+"分钟，不能提交上传，请在巡店结束后重新拍摄一张照片");
				break;
			case 12:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "未获取到巡店限制时间，请临时保存后退出系统重新登录，再次提交。");
				break;
			case 13:
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolActivity.this, "经纬度获取异常，请确保打开GPS重新获取。");
				break;
			}
			super.handleMessage(msg);
		}
	};

	private class SureButtonListener implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancels the last submit request started, if any, before closing the dialog.
			if(asyncTask!=null){
				asyncTask.cancel(true);
			}
			dialog.dismiss();
		}
	}

}
