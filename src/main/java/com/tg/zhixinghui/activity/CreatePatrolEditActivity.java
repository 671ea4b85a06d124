/*
 * Edits one saved store-patrol record, passed in the intent as a PatrolStoreBean. It shows the
 * store name and code, a patrol-round spinner, a photo gallery, a GPS fix, feedback text and a
 * questionnaire, then either saves them back to the local database or checks and uploads them.
 * init fills the views from the record and loads questions from the local cache, or from the
 * network when the cache is empty; initListener wires the buttons. Photo paths are kept in
 * listPic, in shared preferences and in a one-row image-path table, with an add-picture
 * placeholder at the end of the list. Submission runs on a worker thread that reports each outcome
 * to myHandler as a numeric code, and a record whose isdone is "0" is shown read-only.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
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
import com.tg.zhixinghui.adapter.QuestionEditAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.KeyClickUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.bean.QuestionListBean;
import com.tq.zhixinghui.bean.StoreImgPathBean;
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

@SuppressLint("ResourceAsColor")
public class CreatePatrolEditActivity extends BaseActivity {
	static final int SHOW_BIG_PIC_REQUEST = 0; // 查看大图返回
	static final int CALL_REQUEST = 1; // 拨打电话结果
	private static final int CHOOSE_BIG_PICTURE = 5; // 选择图片
	private static final String TAG = "GpsActivity";
	private ImageView imageView = null;
	private Gallery gallery = null;
	/**
	 * Paths shown in the gallery. While the record is editable, the last entry is the add-picture
	 * placeholder; code that counts or names photos skips any path containing "add".
	 */
	private List<String> listPic = new ArrayList<String>();
	private int width;
	private int height;
	private EditText feedbacktext;
	private TextView feedbacktiptext;
	/**
	 * Maximum number of feedback characters; the TextWatcher in initListener enforces it.
	 */
	private int num = 500;
	public TextView subtip;
	private RadioButton RadioButtonYes;
	private RadioButton RadioButtonNo;
	private TextView label1value;
	private TextView label2value;
	private TextView label3value;
	private TextView selectmemo;
	private Button jwdbtn;
	private Button submitbtn;
	private Button savebtn;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationManager locationManager;
	private LocationManager lm;
	private File cameracachepath;
	private String tempphotourl;
	private ListView questionlistView;
	private QuestionEditAdapter qa;
	/**
	 * Path of the zip archive that is uploaded. createImageFile, saveSometimes and the submit
	 * thread each set it again from the current time.
	 */
	private String picZipPath = "";
	/**
	 * Absolute path of the placeholder image written by saveMyBitmap. Its file name "addpic"
	 * contains "add", which is how the photo loops recognise and skip it.
	 */
	private String addpicPath;
	/**
	 * Directory of the captured photos. Only the directory goes into psb; the file names go into
	 * photo_name.
	 */
	private String photo_path = "";
	/**
	 * File names of the photos separated by ";". The submit thread reads the first and last names
	 * to check the time between shots.
	 */
	private String photo_name = "";
	/**
	 * The record being edited. onCreate replaces this default with the bean from the intent, and
	 * save and submit write every edited field back into it.
	 */
	private PatrolStoreBean psb = new PatrolStoreBean();
	private Map<Integer, String> mapAnswerOld = new HashMap<Integer, String>();
	PatrolStoreSubmit asyncTask;
	/**
	 * Path of the photo the camera is writing to. It is empty after the activity is recreated, and
	 * onActivityResult then reads the path back from the image-path table.
	 */
	public String mCurrentPhotoPath = "";
	public StoreImgPathBean sipb = new StoreImgPathBean();
	private static final int REQUEST_TAKE_PHOTO = 9;// 照相机拍照
	private List<PatrolStoreBean> listQuestion;
	private ImageButton refushbtn;
	private View lineview;
	private TextView pointview;
	private Spinner spinner;
	private String typename;
	/**
	 * Server message shown by handler case 9. It is set by the upload callback before the message
	 * is sent.
	 */
	private String ret_msg = "";
	private ImageButton button_titleBack;
	private String prcid;
	/**
	 * Score returned by the server. With Show_point equal to "1", handler case 10 shows it to the
	 * user.
	 */
	private String point = "";
	private String Show_point = "";
	/**
	 * Passed to each QuestionEditAdapter and used to re-enable the save button. setUnEdit sets it
	 * to false for submitted records.
	 */
	private boolean flag = true;// 可编辑时，flag=true
	private String typeid;
	private double latitude;
	private double longitude;
	private ImageView camimg;
	private ProgressDialog progressDialog;// 进度条
	private LocationClient locationClient;

	List<QuestionListBean> questions = new ArrayList<QuestionListBean>();
	private String userid;

	/**
	 * Minimum number of minutes between the first and last photo, read from the user table. An
	 * empty or null value stops submission with handler code 12.
	 */
	private String userphotolimit = "";// 拍照时间间隔
	public UserBeanManager ubm = new UserBeanManager(this);

	/**
	 * Runs on the main thread and turns the codes sent by the submit thread into messages for the
	 * user. Every case first closes the progress dialog, so beginProgress must have been called.
	 * Code 10 is the success path: it shows the score dialog, whose button finishes the activity.
	 * Codes 1 to 9 and 11 to 13 each report one failed check or a failed upload.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 网络不可用
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"当前没有网络，无法提交，请先保存！");
				break;
			case 2:
				// 经纬度不存在提示
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"未选择经纬度！");
				break;
			case 3:
				// 反馈意见不能为空
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"反馈意见不能为空，请重新填入！");
				break;
			case 4:
				// 尚有问题未做选答
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"尚有问题未做选答！");
				break;
			case 5:
				// 照片数量不能小于2张
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"照片数量不能小于2张，请继续拍照!");
				break;

			case 6:
				// 照片数量不能大于50张
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"照片数量不能大于50张，请选择删除适量!");
				break;
			case 7:
				// 图像处理异常,提交失败
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"图像处理异常,提交失败!");
				break;

			case 8:
				// 网络可能存在异常
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"网络可能存在异常，请重新尝试!");
				break;

			case 9:
				// 提交后判断后台服务返回的结果
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						ret_msg);
				break;

			case 10:
				endProgress("");
				// An empty score means the server reply had no "point" entry. In that case the
				// user only gets a toast and no dialog.
				if (!"".equals(point)) {
					if ("1".equals(Show_point)) {
						showMsgDialog(CreatePatrolEditActivity.this,
								"巡店上传成功，您本次巡店评分是：" + point);
					} else {
						showMsgDialog(CreatePatrolEditActivity.this, "巡店上传成功");
					}
				} else {
					CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
							"未获取到当前评分");
				}
				break;
			case 11:
				// 巡店图片时间间隔不足
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"照片拍摄间隔不足" + userphotolimit + "分钟，不能提交上传，请在巡店结束后重新拍摄一张照片");
				break;
			case 12:
				// 拍照时间间隔获取不到
				endProgress("");
				CommonUtils
						.toastShortInfo(CreatePatrolEditActivity.this,
								"未获取到巡店限制时间，请临时保存后退出系统重新登录，再次提交。");
				break;
			case 13:
				// 经纬度异常提示
				endProgress("");
				CommonUtils.toastShortInfo(CreatePatrolEditActivity.this,
						"经纬度获取异常，请确保打开GPS重新获取。");
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out
				.println("=================================调用自动保存=======================================");
		// Writes the current edits to the local record whenever the system saves instance state,
		// so a draft survives if the process is killed.
		saveSometimes();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			// Stops location updates that getGps may have started, so the listener is not called
			// after the activity is gone.
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before any findViewById call in init and initListener.
		setContentView();
		createNavMenu();

		ubm.openDataBase();
		// Both values come from the first row of the user table, so at least one user must be
		// stored. fetchAllDatas is called once for each value.
		userphotolimit = ubm.fetchAllDatas().get(0).getXun_minute();
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();

		psb = (PatrolStoreBean) getIntent().getSerializableExtra("psb");

		camimg = (ImageView) findViewById(R.id.camimg);
		gallery = (Gallery) findViewById(R.id.photo_gallery);
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Screen size is read before init because init passes it to the ImageAdapter.
		height = dm.heightPixels;

		// init must run before initListener, which sets listeners on the views and on the gallery
		// that init finds and fills.
		init(psb);

		initListener();
	}

	/**
	 * Fills every view from the record. The patrol-round list comes from a static cache that is
	 * filled from the database when empty. Photos come from the stored names joined to the stored
	 * directory. Answers come from the "index:answer" pairs in question_arr, matched to questions
	 * loaded locally by record id and version. If no questions are stored locally and the network
	 * is up, queryQuestion loads them asynchronously.
	 */
	public void init(PatrolStoreBean psb) {
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);

		questionlistView = (ListView) findViewById(R.id.questionlist);
		jwdbtn = (Button) findViewById(R.id.jwdbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		submitbtn = (Button) findViewById(R.id.submitbtn);

		label3value = (TextView) findViewById(R.id.label3value);

		RadioButtonYes = (RadioButton) findViewById(R.id.ONEYES);
		RadioButtonNo = (RadioButton) findViewById(R.id.ONENO);

		// 顶部退出
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);

		label1value = (TextView) findViewById(R.id.label1value);
		label1value.setText(psb.getDname());

		label2value = (TextView) findViewById(R.id.label2value);
		label2value.setText(psb.getDid());// 编号
		typeid = psb.getTasktypeid();

		spinner = (Spinner) findViewById(R.id.spinner2);
		selectmemo = (TextView) findViewById(R.id.selectmemo);
		// 巡店轮次选择项填入下拉列表
		if (Constant.TYPELIST.size() == 0) {
			CheckTypeBeanManager ctbm = new CheckTypeBeanManager(this);
			ctbm.openDataBase();
			List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
			ctbm.closeDataBase();
			if (ctblist.size() > 0) {
				Constant.TYPENAMEMSGMAP.clear();
				Constant.TYPRNAMEIDMAP.clear();
				Constant.TYPRIDNAMEMAP.clear();
				Constant.TYPELIST.clear();
				for (CheckTypeBean ctb : ctblist) {
					Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(),
							ctb.getTasktypeid());
					Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(),
							ctb.getTasktypename());
					Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(),
							ctb.getTasktypemsg());
					Constant.TYPELIST.add(ctb.getTasktypename());
				}
			}
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constant.TYPELIST);
		// 适配器
		arr_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner.setAdapter(arr_adapter);
		// Selects the record's type in the spinner by matching its name. The explanatory memo
		// appears only for positions after the first.
		typename = Constant.TYPRIDNAMEMAP.get(typeid);
		if (typeid != null && !"".equals(typeid)) {
			for (int j = 0; j < Constant.TYPELIST.size(); j++) {
				if (typename.equals(Constant.TYPELIST.get(j))) {
					spinner.setSelection(j, true);// 默认选中
					if (j > 0) {
						selectmemo.setText(Constant.TYPENAMEMSGMAP.get(typename));
						selectmemo.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// view为显示选择值的TextView。
				Spinner sp = (Spinner) parent;
				// Appending "" turns a missing map entry into the text "null" instead of a null
				// reference, so typeid is never null after a selection. The memo is hidden only
				// when the selected type id is "0".
				typename = sp.getItemAtPosition(position) + "";
				String msg = Constant.TYPENAMEMSGMAP.get(typename) + "";
				typeid = Constant.TYPRNAMEIDMAP.get(typename) + "";
				if (!"0".equals(typeid)) {
					selectmemo.setText(msg);
					selectmemo.setVisibility(View.VISIBLE);
				} else {
					selectmemo.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 判断是不是已经提交
		if (psb != null) {
			System.out.println("再次编辑，需要从缓存中加载数据-----");
			listPic.clear();

			label1value = (TextView) findViewById(R.id.label1value);
			label1value.setText(psb.getDname());

			label2value = (TextView) findViewById(R.id.label2value);
			label2value.setText(psb.getPrcid());// 编号
			prcid = psb.getPrcid();

			feedbacktext.setText((String) psb.getFeedback());
			label3value.setText("经度 :" + psb.getLng_num() + "\n纬度 :"
					+ psb.getLat_num());

			// The stored coordinates must be numeric strings; saveSometimes writes them with
			// String.valueOf, so a record it saved can be parsed here.
			latitude = Double.parseDouble(psb.getLat_num());
			longitude = Double.parseDouble(psb.getLng_num());

			// 照片处理

			if (!"".equals(psb.getPhone_name().trim())) {
				// Each stored name is joined to the photo directory and also added to shared
				// preferences. The camera handler rebuilds the gallery from there, so it will keep
				// the photos loaded here.
				String[] names = psb.getPhone_name().split(";");
				List<String> temp = SharedPreferencesUtil
						.getAllPaths(CreatePatrolEditActivity.this);
				for (int i = 0; i < names.length; i++) {
					String onepath = psb.getPhone_paths() + "/" + names[i];
					listPic.add(onepath);
					if (!temp.contains(onepath)) {
						SharedPreferencesUtil.saveOnePath(
								CreatePatrolEditActivity.this, onepath);// 强制让内存中存在一份
					}
				}
			}

			photo_name = psb.getPhone_name();
			photo_path = psb.getPhone_paths();
			picZipPath = psb.getPhoto();

			// Submitted records become read-only. setUnEdit runs before any QuestionEditAdapter is
			// built below, so the adapters receive flag as false.
			if ("0".equals(psb.getIsdone())) {
				setUnEdit();// 设置禁止编辑的状态
			} else {
				int resID = R.drawable.addpic;
				Drawable image = getResources().getDrawable(resID);
				BitmapDrawable bd = (BitmapDrawable) image;
				Bitmap bm = bd.getBitmap();
				// The placeholder drawable is written to a file because the gallery adapter works
				// with file paths. Its tile at the end of the list opens the camera.
				addpicPath = CreatePatrolEditActivity.this.saveMyBitmap(bm,
						"addpic");
				if (!listPic.contains(addpicPath)) {
					listPic.add(addpicPath);
				}
			}

			ImageAdapter imageAdapter = new ImageAdapter(this, listPic, width,
					height);
			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(5);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
					.getLayoutParams();
			// A negative left margin of 300 pixels shifts the gallery to the left. The same layout
			// steps are repeated everywhere the gallery is rebuilt.
			mlp.setMargins(-300, 0, 0, 0);
			gallery.setLayoutParams(mlp);
			gallery.setSelection(0);
			// -------加载问题-----------

			// 从缓存中获取问题的版本号
			String version = psb.getQuestion_version();
			questionlistView.setEmptyView(findViewById(R.id.questionlistempty));

			listQuestion = CommonUtils.getQquestionByDB(this, psb.get_idnew(),
					version);

			if (listQuestion == null || listQuestion.size() == 0) {
				if (Constant
						.isNetworkAvailable(CreatePatrolEditActivity.this)) {
					// 本地没有问题集合，则从网络中获取一下问题集合,并保存
					queryQuestion();
				} else {
					questionlistView
							.setEmptyView(findViewById(R.id.questionlistempty));

					qa = new QuestionEditAdapter(
							CreatePatrolEditActivity.this, listQuestion, flag);
					questionlistView.setAdapter(qa);
				}
			} else {
				if (psb.getQuestion_arr() != null
						&& !"".equals(psb.getQuestion_arr().trim())) {
					// question_arr is a list of "index:answer" items separated by commas. For
					// example, "0:A,1:B" sets answer A on question 0 and B on question 1. An empty
					// trailing item after the last comma is dropped by split.
					String[] que_answer = psb.getQuestion_arr().split(",");

					for (int k = 0; k < que_answer.length; k++) {
						String ans = "";
						int position = Integer.parseInt(que_answer[k]
								.split(":")[0]);
						ans = ans + que_answer[k].split(":")[1];
						listQuestion.get(position).setAns(ans);
					}
				}
				qa = new QuestionEditAdapter(CreatePatrolEditActivity.this,
						listQuestion, flag);
				questionlistView.setAdapter(qa);
				CommonUtils
						.setListViewHeightBasedOnChildrenForCreate(questionlistView);

				Map<Integer, String> mapAnswer1 = qa.getMapAnswer();
			}
		}
	}

	/**
	 * Loads the questions for this record's question version from the network. On success it
	 * stores them under the record's local id and records the returned version on psb, so the
	 * local cache is used next time. On failure it shows an empty question list.
	 */
	private void queryQuestion() {
		GetQuestionByVersion asyncTask = new GetQuestionByVersion(
				new TqNetRequestTask.TqNetCallback() {
					@Override
					public void onCanceled() {
						CommonUtils.toastLongInfo(
								CreatePatrolEditActivity.this, "canceled");
					}

					@Override
					public void onException(TqNetException e) {
						CommonUtils.toastLongInfo(
								CreatePatrolEditActivity.this, "网络异常，获取问卷试题失败。");
						listQuestion.clear();
						questionlistView
								.setEmptyView(findViewById(R.id.questionlistempty));
						qa = new QuestionEditAdapter(
								CreatePatrolEditActivity.this, listQuestion,
								flag);
						questionlistView.setAdapter(qa);
					}

					@Override
					public void onFinished(TqNetResponse tqNetResponse) {
						Map resultsMap = (Map) tqNetResponse.result;
						questions = (List<QuestionListBean>) resultsMap
								.get("datalist");
						CommonUtils.saveQuestion(
								CreatePatrolEditActivity.this, questions, psb
										.get_idnew() + "");
						String question_version = (String) resultsMap
								.get("question_version");
						psb.setQuestion_version(question_version);
						questionlistView
								.setEmptyView(findViewById(R.id.questionlistempty));

						listQuestion = CommonUtils.getQquestionByWeb(
								CreatePatrolEditActivity.this, questions);
						qa = new QuestionEditAdapter(
								CreatePatrolEditActivity.this, listQuestion,
								flag);

						questionlistView.setAdapter(qa);
						CommonUtils
								.setListViewHeightBasedOnChildrenForCreate(questionlistView);
					}
				}, CreatePatrolEditActivity.this, userid,
				psb.getQuestion_version(), prcid);

		asyncTask.execute();
	}

	private void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 调用系统相机拍照，结果在onActivityResult中处理
		try {
			// The camera writes the full-size picture to the file that createImageFile names and
			// records, and the result is handled in onActivityResult under REQUEST_TAKE_PHOTO.
			File file = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names a new photo zxh_ followed by the time to the second plus .jpg, so two shots in the
	 * same second get the same name. It appends the name to photo_name with a ";" after it; for
	 * example "a.jpg" becomes "a.jpg;b.jpg;". The image-path table is emptied before the insert,
	 * so it always holds just this latest path for recovery after the activity is recreated.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {

		// Create an image file name
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format1.format(new Date());
		String photo_name_temp = "zxh_" + timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), photo_name_temp);

		String timeStampzip = format1.format(new Date());
		photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath();

		if ("".equals(photo_name)) {
			photo_name = photo_name + photo_name_temp + ";";
		} else {
			if (photo_name.endsWith(";")) {
				photo_name = photo_name + photo_name_temp + ";";
			} else {
				photo_name = photo_name + ";" + photo_name_temp + ";";
			}
		}

		picZipPath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";

		mCurrentPhotoPath = image.getAbsolutePath();
		StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
		sipbm.openDataBase();
		sipbm.deleteAllDatas();
		sipb.setImgpath(mCurrentPhotoPath);
		sipbm.insertData(sipb);
		SharedPreferencesUtil.saveOnePath(CreatePatrolEditActivity.this,
				mCurrentPhotoPath);
		sipbm.closeDataBase();
		return image;
	}

	/**
	 * Wires the location, back, save and submit buttons, the gallery taps and the feedback length
	 * limit.
	 */
	public void initListener() {
		jwdbtn.setOnClickListener(new View.OnClickListener() { // 经纬度
					public void onClick(View v) {
						if (!Constant
								.isNetworkAvailable(CreatePatrolEditActivity.this)) {
							CommonUtils.toastShortInfo(
									CreatePatrolEditActivity.this,
									"没有发现网络，无法获取您当前经纬度！");
						} else {
							getGps();
						}
					}
				});

		button_titleBack.setOnClickListener(new View.OnClickListener() { // 退出
					public void onClick(View v) {
						finish();
					}
				});

		savebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 防止过快点击操作
				if (!KeyClickUtil.isFastClick()) {
					// saveSometimes returns the local row id, and a value above zero counts as
					// success. Either way the screen closes and the current patrol list opens.
					long storeidtemp = saveSometimes();
					if (storeidtemp > 0) {
						CommonUtils.toastShortInfo(
								CreatePatrolEditActivity.this, "保存成功！");
					} else {
						CommonUtils.toastShortInfo(
								CreatePatrolEditActivity.this, "保存失败！");
					}
					System.out.println("保存到本地的数据ID为：" + storeidtemp);
					finish();
					Intent intent = new Intent();
					intent.setClass(CreatePatrolEditActivity.this,
							CheckShopCurrentActivity.class);
					startActivity(intent);
				}
			}
		});

		submitbtn.setOnClickListener(new View.OnClickListener() {
			// 提交数据
			@Override
			public void onClick(View v) {
				// 防止过快点击操作
				if (!KeyClickUtil.isFastClick()) {
					// The worker thread works on a copy taken on the main thread, so removing the
					// placeholder never changes the list the gallery shows.
					final List<String> listPicCopy = new ArrayList<String>(listPic);
					beginProgress();
					// The checks run in a fixed order and stop at the first failure, each sending
					// its own handler code: network (1), location present (2) and well formed
					// (13), feedback (3), every question answered (4), photo count (5, 6), time
					// limit known (12) and met (11). After that the photos are zipped (7 on
					// failure), the record is saved locally and the upload starts.
					new Thread() {
						@Override
						public void run() {
							super.run();
							if (!Constant
									.isNetworkAvailable(CreatePatrolEditActivity.this)) {
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								// 网络可用
								String jingweidu = (String) label3value
										.getText();
								jingweidu = jingweidu.trim();

								// 标签仍为默认文字"经纬度"时表示尚未获取经纬度
								if ("经纬度".equals(jingweidu)) {
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								} else {
									String latitudestr = String
											.valueOf(latitude);
									String longitudestr = String
											.valueOf(longitude);

									// String.valueOf writes doubles in scientific notation when
									// their size is below 10^-3 or at least 10^7. Any string
									// containing "e" is therefore rejected as a bad fix, as is the
									// exact value 4.9E-324.
									if (latitudestr.equals("4.9E-324")
											|| longitudestr.equals("4.9E-324")
											|| latitudestr.toLowerCase()
													.contains("e")
											|| longitudestr.toLowerCase()
													.contains("e")) {
										Message message = new Message();
										message.what = 13;
										myHandler.sendMessage(message);
									} else {
										// 设置经纬度
										psb.setLat_num(latitudestr);
										psb.setLng_num(longitudestr);

										// 反馈意见不能为空
										if (feedbacktext.getText().toString()
												.trim().length() < 1) {
											Message message = new Message();
											message.what = 3;
											myHandler.sendMessage(message);
										} else {
											psb.setFeedback(feedbacktext
													.getText().toString()
													.trim());
											// 问题部分的答案提取
											Map<Integer, String> mapAnswer = qa
													.getMapAnswer();
											List listQ = new ArrayList<Integer>(
													mapAnswer.keySet());
											// The answer map must hold at least as many keys as
											// there are questions. Keys stand for answered
											// questions, so this requires every question to have
											// an answer.
											int sum = listQuestion.size();
											if (listQ.size() >= sum) {
												// The string is built from indexes 0 to count-1,
												// reading the answer stored at each index, and keeps
												// a trailing comma. For example, two answers give
												// "0:A,1:B,".
												String question_arr = "";
												for (int i = 0; i < listQ
														.size(); i++) {
													question_arr = question_arr
															+ i
															+ ":"
															+ mapAnswer
																	.get(i)
															+ ",";
												}
												psb.setQuestion_arr(question_arr);// 编辑问卷调查的结果选项
												// The add-picture placeholder is dropped before
												// counting, so only real photos count toward the 2
												// to 50 range. It is dropped from this copy, so the
												// gallery's own list keeps its add slot whatever the
												// outcome.
												List<String> listPic = listPicCopy;
												int picCount = listPic.size();
												if (picCount > 0) {
													for (int i = 0; i < picCount; i++) {
														if (listPic.get(i)
																.contains("add")) {
															listPic.remove(i);
															break;
														}
													}
												}

												if (listPic.size() < 2) {// 要求照片数量至少为2
													Message message = new Message();
													message.what = 5;
													myHandler
															.sendMessage(message);
												} else if (listPic.size() > 50) {
													Message message = new Message();
													message.what = 6;
													myHandler
															.sendMessage(message);
												} else {
													// 判断照片时间间隔
													String[] names = photo_name
															.split(";");
													// Removing "_" from a name like zxh_ plus
													// date_time.jpg leaves "zxh" and then fourteen
													// digits. substring(3, 17) takes those digits, date
													// then time, from the first and the last photo
													// names.
													String jpg1 = names[0];
													String jpg2 = names[names.length - 1];
													jpg1 = jpg1.replace("_", "")
															.trim();

													jpg2 = jpg2.replace("_", "")
															.trim();
													String timeStamp1 = jpg1
															.substring(3, 17);
													String timeStamp2 = jpg2
															.substring(3, 17);

													long cha = CommonUtils
															.getTimeCha(
																	timeStamp1,
																	timeStamp2);

													// 获取时间差
													System.err.println("时间间隔："
															+ cha);

													if (!"".equals(userphotolimit)
															&& userphotolimit != null) {
														long xunlimit = Long
																.parseLong(userphotolimit);
														// The gap between the first and last photo is
														// compared directly with the limit. Message 11
														// reports the limit in minutes.
														if (cha < xunlimit) {
															// 照片时间间隔提示
															Message message = new Message();
															message.what = 11;
															myHandler
																	.sendMessage(message);
														} else {
															// 根据现有照片路径重新拼接照片名称
															photo_name = "";
															for (int i = 0; i < listPic
																	.size(); i++) {
																String[] picPathNew = listPic
																		.get(i)
																		.split(
																				"/");
																photo_name = photo_name
																		+ picPathNew[picPathNew.length - 1];
																if (i != listPic
																		.size() - 1) {
																	photo_name = photo_name
																			+ ";";
																}
															}
															psb.setPhone_name(photo_name);// 编辑名称
															psb.setPhone_paths(photo_path);// 编辑路径

															for (int i = 0; i < listPic
																	.size(); i++) {
																PictureUtilZ
																		.getSmallBitmapPath(listPic
																				.get(i));
															}

															boolean isZipSuccess = false;
															// A new zip name from the current time, so each
															// submit attempt writes a separate archive.
															picZipPath = getZipPath();

															try {
																System.out
																		.println("ZIP路径》》"
																				+ picZipPath);
																isZipSuccess = PictureUtilZ
																		.zipFiles(
																				listPic,
																				picZipPath);
															} catch (Exception e1) {
																e1.printStackTrace();
															}
															System.out
																	.println("图像压缩是否成功："
																			+ isZipSuccess);
															if (isZipSuccess) {
																psb.setPhoto(picZipPath);// 编辑压缩包
																System.out
																		.println("压缩包："
																				+ psb.getPhoto());
																System.out
																		.println("文件路径："
																				+ psb.getPhone_paths());
																System.out
																		.println("文件名:"
																				+ psb.getPhone_name());

																psb.setTasktypeid(typeid);// 获取巡店类型
																// 获取问卷版本号
																if (questions
																		.size() > 0) {
																	psb.setQuestion_version(questions
																			.get(0)
																			.getQversion());
																}
																PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
																		CreatePatrolEditActivity.this);
																psbm.openDataBase();
																// The record is saved locally before the upload, so
																// the validated data is kept even if the request
																// fails.
																final long storeid = psbm
																		.updateDate(psb);
																psbm.closeDataBase();
																psb.setTasktypeid(typeid);// 获取巡店类型
																System.out
																		.println("保存到本地的数据ID为："
																				+ storeid);

																asyncTask = new PatrolStoreSubmit(
																		new TqNetRequestTask.TqNetCallback() {
																			@Override
																			public void onCanceled() {
																			}

																			@Override
																			public void onException(
																					TqNetException e) {
																				// 删除压缩文件
																				PictureUtilZ
																						.deleteTempFile(picZipPath);
																				Message message = new Message();
																				message.what = 8;
																				myHandler
																						.sendMessage(message);
																			}

																			@Override
																			public void onFinished(
																					TqNetResponse tqNetResponse) {
																				Map map = (Map) tqNetResponse.result;
																				String submitid = (String) map
																						.get("patrol_id");
																				String ret_code = (String) map
																						.get("ret_code");

																				// The upload counts as successful only when ret_code
																				// is "0" and a non-blank patrol_id comes back. Then
																				// the record is marked submitted (isdone "0"), the
																				// zip is deleted and case 10 shows the score. In
																				// every other case the server's ret_msg is shown
																				// through case 9.
																				if ("0".equals(ret_code)) {
																					if (submitid == null
																							|| "".equals(submitid
																									.trim())) {
																						ret_msg = (String) map
																								.get("ret_msg");
																						Message message = new Message();
																						message.what = 9;
																						myHandler
																								.sendMessage(message);
																					} else {
																						// 提交成功后，更改标识
																						PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(
																								CreatePatrolEditActivity.this);
																						psbm.openDataBase();
																						psb.setIsdone("0");
																						long updateResult = psbm
																								.updateDate(psb);
																						psbm.closeDataBase();

																						PictureUtilZ
																								.deleteTempFile(picZipPath);
																						Show_point = (String) map
																								.get("Show_point");
																						point = (String) map
																								.get("point");
																						Message message = new Message();
																						message.what = 10;
																						myHandler
																								.sendMessage(message);

																					}
																				} else {
																					ret_msg = (String) map
																							.get("ret_msg");
																					Message message = new Message();
																					message.what = 9;
																					myHandler
																							.sendMessage(message);
																				}
																			}
																		},
																		CreatePatrolEditActivity.this,
																		psb,
																		picZipPath);

																asyncTask
																		.execute();
															} else {
																Message message = new Message();
																message.what = 7;
																myHandler
																		.sendMessage(message);
															}
														}
													} else {
														Message message = new Message();
														message.what = 12;
														myHandler
																.sendMessage(message);
													}
												}
											} else {
												Message message = new Message();
												message.what = 4;
												myHandler.sendMessage(message);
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

		// For a submitted record every tap opens the picture viewer. Otherwise a tap on the last
		// tile, the add-picture placeholder, opens the camera and any other tap opens the viewer.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if ("0".equals(psb.getIsdone())) {
					Intent intent = new Intent();
					intent.setClass(CreatePatrolEditActivity.this,
							ShowBigPicEditActivity.class);
					intent.putExtra("isdone", psb.getIsdone());
					intent.putExtra("position", String.valueOf(position));
					intent.putExtra("list", (Serializable) listPic);
					// This request returns the edited list under "listShowPic".
					startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
				} else {
					if (position == listPic.size() - 1) {
						takePhoto();
					} else {
						Intent intent = new Intent();
						intent.setClass(CreatePatrolEditActivity.this,
								ShowBigPicEditActivity.class);
						intent.putExtra("isdone", psb.getIsdone());
						intent.putExtra("position", String.valueOf(position));
						intent.putExtra("list", (Serializable) listPic);
						startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
					}
				}
			}
		});

		// 设置字数限制补充
		feedbacktext.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			// num caps the feedback at 500 characters. temp is set in onTextChanged, which runs
			// before afterTextChanged, so it is non-null here. When the text exceeds the cap, the
			// characters before the cursor that cross it are removed, undoing the input.
			public void afterTextChanged(Editable s) {

				selectionStart = feedbacktext.getSelectionStart();
				selectionEnd = feedbacktext.getSelectionEnd();

				if (temp.length() > num) {
					// For example, with num 500 and text of 503 characters, a cursor at 503 gives
					// tempSelection 500, so characters 500 to 503 are deleted and the cursor
					// returns to 500.
					int tempSelection = selectionStart - (temp.length() - num);
					s.delete(
							tempSelection,
							selectionEnd);
					feedbacktext.setText(s);
					feedbacktext.setSelection(tempSelection);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
		});// edittext 监听结束
	}

	/**
	 * Writes the current screen state into psb and updates the local row, returning the row id.
	 * The save button is disabled while this runs and afterwards follows flag, so it stays
	 * disabled for read-only records. Answers are stored as "key:answer" pairs using the map's
	 * actual keys, with no trailing comma. question_arr is left unchanged when no question adapter
	 * exists.
	 */
	private long saveSometimes() {
		savebtn.setEnabled(false);
		String text = (String) label3value.getText();
		psb.setLat_num(String.valueOf(latitude));
		psb.setLng_num(String.valueOf(longitude));

		String photo_name_temp = "";

		for (int i = 0; i < listPic.size(); i++) {
			String picname = listPic.get(i);
			// The placeholder is left out of the stored names. A separator follows each name
			// unless that name is the last entry of listPic.
			if (!picname.contains("add")) {
				String[] picPathNew = picname.split("/");
				photo_name_temp = photo_name_temp
						+ picPathNew[picPathNew.length - 1];
				if (i != listPic.size() - 1) {
					photo_name_temp = photo_name_temp + ";";
				}
			}
		}
		psb.setPhone_name(photo_name_temp);// 编辑名称
		psb.setPhone_paths(photo_path);// 编辑路径
		picZipPath = getZipPath();

		psb.setFeedback(feedbacktext.getText().toString().trim());

		// 问题部分的答案提取

		Map<Integer, String> mapAnswer = qa != null ? qa.getMapAnswer()
				: new HashMap<Integer, String>();
		List listQ = new ArrayList<Integer>(mapAnswer.keySet());

		String question_arr = "";

		for (int i = 0; i < listQ.size(); i++) {
			if (i == listQ.size() - 1) {
				question_arr = question_arr + listQ.get(i) + ":"
						+ mapAnswer.get(listQ.get(i));
			} else {
				question_arr = question_arr + listQ.get(i) + ":"
						+ mapAnswer.get(listQ.get(i)) + ",";
			}

		}
		if (qa != null) {
			psb.setQuestion_arr(question_arr);
		}
		// 获取问卷版本号
		if (questions.size() > 0) {
			psb.setQuestion_version(questions.get(0).getQversion());
		}
		psb.setTasktypeid(typeid);// 获取巡店类型
		PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(this);
		psbm.openDataBase();
		final long storeid = psbm.updateDate(psb);
		psbm.closeDataBase();

		savebtn.setEnabled(flag);

		return storeid;
	}

	/**
	 * Shows a modal progress dialog for the submit thread. Its cancel button cancels the upload
	 * task if one was started. endProgress needs this dialog to exist.
	 */
	public void beginProgress() {
		progressDialog = new ProgressDialog(this);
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

	public void endProgress(String msg) {
		progressDialog.setMessage(msg);
		progressDialog.dismiss();
	}

	public void showMsgDialog(Context ctx, String msg) {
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
								intent.setClass(CreatePatrolEditActivity.this,
										CheckShopCurrentActivity.class);
								startActivity(intent);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 调用相机和相册返回的处理器
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 相机返回处理
		if (requestCode == REQUEST_TAKE_PHOTO) {
			// 处理返回的图片
			if (resultCode == RESULT_OK) {
				Bitmap smallbitmap;
				// After the activity is recreated while the camera is open, the field is empty
				// again, so the path is read from the image-path table, which createImageFile
				// keeps down to one row.
				if (mCurrentPhotoPath == null
						|| "".equals(mCurrentPhotoPath)) {
					// 从本地数据库中查询最新的一条数据的路径
					StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(
							this);
					sipbm.openDataBase();
					sipb = sipbm.fetchAllDatas().get(0);
					sipbm.closeDataBase();
					smallbitmap = PictureUtilZ.getSmallBitmap(sipb.getImgpath());
					mCurrentPhotoPath = sipb.getImgpath();
				} else {
					smallbitmap = PictureUtilZ
							.getSmallBitmap(mCurrentPhotoPath);
				}

				// The list is replaced rather than added to, so it becomes every path stored in
				// shared preferences, including those init copied there from the record.
				listPic = SharedPreferencesUtil
						.getAllPaths(CreatePatrolEditActivity.this);
				if (!listPic.contains(addpicPath)) {
					listPic.add(addpicPath);
				}
				ImageAdapter imageAdapter = new ImageAdapter(this, listPic,
						width, height);
				gallery.setAdapter(imageAdapter);
				gallery.setSpacing(5);
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
						.getLayoutParams();
				mlp.setMargins(-300, 0, 0, 0);
				gallery.setLayoutParams(mlp);
				gallery.setSelection(0);
				saveBitmapToSD(smallbitmap);

			} else {
				// The path comes from the table rather than the field, so the cancelled photo is
				// found even after the activity is recreated. The ";" after its name is removed
				// along with it.
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(
						this);
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				mCurrentPhotoPath = sipb.getImgpath();
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
				photo_name = photo_name.replace(new File(mCurrentPhotoPath).getName() + ";", "");
				SharedPreferencesUtil.deleteOnePath(
						CreatePatrolEditActivity.this, mCurrentPhotoPath);
			}
		}

		// 得到相册选择图片的uri，然后获得路径
		if (requestCode == CHOOSE_BIG_PICTURE) {
			if (resultCode == RESULT_OK) {
				Uri originalUri = data.getData(); // 获得图片的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String curpath = cursor.getString(column_index);
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(curpath);
				if (listPic.size() < 1) {
					listPic.remove(listPic.size() - 1);
				}
				listPic.add(mCurrentPhotoPath);
				if (!listPic.contains(addpicPath)) {
					listPic.add(addpicPath);
				}
				ImageAdapter imageAdapter = new ImageAdapter(this, listPic,
						width, height);
				gallery.setAdapter(imageAdapter);
				gallery.setSpacing(5);
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
						.getLayoutParams();
				mlp.setMargins(-300, 0, 0, 0);
				gallery.setLayoutParams(mlp);
				gallery.setSelection(0);
				saveBitmapToSD(smallbitmap);
			} else {
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
			}

		}
		if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode == RESULT_OK) {
			listPic = (List<String>) data.getSerializableExtra("listShowPic");
			// The placeholder is added back only to editable records, because read-only records
			// never show it.
			if (!"0".equals(psb.getIsdone())) {
				if (!listPic.contains(addpicPath)) {
					listPic.add(addpicPath);
				}
			}
			ImageAdapter imageAdapter = new ImageAdapter(this, listPic, width,
					height);
			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(5);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
					.getLayoutParams();
			mlp.setMargins(-300, 0, 0, 0);
			gallery.setLayoutParams(mlp);
			gallery.setSelection(0);
		}
	}

	// 将Bitmap保存到缓存目录下
	private void saveBitmapToSD(Bitmap bitmap) {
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

	/**
	 * Starts the map provider's location client for one fix in bd09ll coordinates with GPS
	 * preferred. Any earlier client is stopped first so two clients never report to the same
	 * listener.
	 */
	public void getGps() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(CreatePatrolEditActivity.this);
		locationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPriority(1); // GPS优先
		option.setPoiExtraInfo(true);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	private final void openGPS(Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the platform location service instead: it asks the settings app to turn on GPS if it is
	 * off, then shows the last known location of the best enabled provider that matches
	 * getCriteria.
	 */
	public void getGpsByGps() {
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			openGPS(this);
		}

		String bestProvider = lm.getBestProvider(getCriteria(), true);

		Location location = lm.getLastKnownLocation(bestProvider);
		updateView(location);

	}

	/**
	 * Receives fixes from the location client started in getGps. A fix with zero latitude or
	 * longitude is ignored, but the client is stopped after any non-null fix, so the user must tap
	 * the location button again to retry. Valid coordinates also go into the shared static
	 * Constant.TradeCore_Msg.
	 */
	public class MyLocationListenner implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getLongitude() != 0
						&& location.getLatitude() != 0) {
					Constant.TradeCore_Msg.jingdu = location.getLongitude();
					Constant.TradeCore_Msg.weidu = location.getLatitude();

					latitude = location.getLatitude();
					longitude = location.getLongitude();
					label3value.setText("经度: " + longitude + "\n纬度: " + latitude);
				}
				locationClient.stop();
				LatLonPoint point = new LatLonPoint(Constant.TradeCore_Msg.weidu,
						Constant.TradeCore_Msg.jingdu);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * A null location clears the label, and submission then fails at the "经纬度" check only if the
	 * label still holds that default text.
	 */
	private void updateView(Location location) {
		if (location != null) {
			Constant.TradeCore_Msg.jingdu = location.getLongitude();
			Constant.TradeCore_Msg.weidu = location.getLatitude();

			latitude = location.getLatitude();
			longitude = location.getLongitude();
			label3value.setText("经度: " + String.valueOf(location.getLongitude())
					+ "\n纬度: " + String.valueOf(location.getLatitude()));
		} else {
			label3value.setText("");
		}
	}

	/**
	 * Asks for a fine-accuracy, low-power provider that needs no speed, bearing, altitude or cost.
	 */
	private Criteria getCriteria() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setSpeedRequired(false);
		criteria.setCostAllowed(false);
		criteria.setBearingRequired(false);
		criteria.setAltitudeRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	// 自定义的对话框监听
	private class SureButtonListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			if (asyncTask != null) {
				asyncTask.cancel(true);
			}
			dialog.dismiss();
		}
	}

	private class SureButtonListenerC implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			if (asyncTask == null) {
				asyncTask.cancel(true);
				dialog.dismiss();
			}
		}
	}

	/**
	 * Writes the bitmap into the album directory under the given name and returns the absolute
	 * path. If the file cannot be opened, it returns the path without writing anything.
	 */
	public String saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File(PictureUtilZ.getAlbumDir() + "/" + bitName + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return f.getAbsolutePath();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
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
	 * Makes the screen read-only for a submitted record: feedback, location, save, submit, the
	 * question list and the spinner are disabled. Setting flag to false keeps saveSometimes from
	 * re-enabling the save button.
	 */
	public void setUnEdit() {
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		questionlistView = (ListView) findViewById(R.id.questionlist);
		jwdbtn = (Button) findViewById(R.id.jwdbtn);
		savebtn = (Button) findViewById(R.id.savebtn);
		submitbtn = (Button) findViewById(R.id.submitbtn);

		feedbacktext.setEnabled(false);

		jwdbtn.setBackgroundColor(getResources().getColor(R.color.gray));// 添加经纬度按钮颜色

		jwdbtn.setVisibility(View.GONE);

		jwdbtn.setEnabled(false);
		savebtn.setEnabled(false);
		submitbtn.setEnabled(false);
		submitbtn.setBackgroundResource(R.drawable.huiseanniu);
		savebtn.setBackgroundResource(R.drawable.huiseanniu);
		questionlistView.setEnabled(false);
		spinner.setEnabled(false);

		flag = false;
	}

	/**
	 * Builds an archive path from the album directory and the current time to the second, so two
	 * calls in the same second return the same path.
	 */
	public String getZipPath() {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStampzip = format1.format(new Date());
		String pizpath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";
		return pizpath;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_createpatrol;
	}

	@Override
	protected String getPageTitle() {
		return "新建巡店";
	}
}
