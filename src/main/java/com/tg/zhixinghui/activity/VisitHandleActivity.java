/*
 * Shows one visit record passed in by the intent, lets the user edit its summary and photo list,
 * and then either saves it locally or submits it to the server. onCreate reads the user id and
 * then calls init and initListener. init fills the labels and builds listPic, the gallery's list
 * of full photo paths, which ends with an "add picture" placeholder whenever the visit is
 * editable. Save and submit both drop that placeholder, join the file names with ";" into vib and
 * write vib through VisitInfoBeanManager. Submit also zips the photos and sends them with
 * VisitSubmit on a worker thread, reporting each outcome through myHandler's numbered messages.
 * Taking a photo stores the pending path in StoreImgPathBeanManager and SharedPreferencesUtil
 * before the camera opens, and onActivityResult reads it back from there to rebuild the gallery.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.StoreImgPathBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitInfoBean;
import com.tq.zhixinghui.data.StoreImgPathBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitInfoBeanManager;
import com.tq.zhixinghui.net.VisitSubmit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 
 * 拜访处理页面
 * 
 */
public class VisitHandleActivity extends BaseActivity {
	static final int CALL_REQUEST = 1;
	/**
	 * Request code for the editable picture viewer; onActivityResult replaces listPic with the
	 * list the viewer returns.
	 */
	static final int SHOW_BIG_PIC_REQUEST = 0;
	private ImageButton button_titleBack; // 标题返回按钮
	private Button submitbtn; // 提交按钮
	private Button savebtn; // 保存按钮
	private TextView label1; // 拜访的客户或者通道
	private TextView label2; // 拜访的人名，职务
	private EditText feedbacktext;// 拜访总结输入框
	private Gallery gallery = null;
	public UserBeanManager ubm = new UserBeanManager(this);
	public String userid;
	/**
	 * Request code whose result onActivityResult handles by looking up the picked image's file
	 * path in MediaStore.
	 */
	private static final int CHOOSE_BIG_PICTURE = 5;
	private VisitInfoBean vib = new VisitInfoBean(); // 拜访信息对象
	private String photo_name = ""; // 文件名称
	/**
	 * Default photo folder. init replaces it with the visit's stored folder when photos exist, and
	 * save and submit write it back into vib.
	 */
	private String photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath(); // 文件所在的文件夹路径
	/**
	 * Zip archive path, taken from vib.getPhoto() in init, set in createImageFile and replaced by
	 * getZipPath on each submit.
	 */
	private String picZipPath = ""; // 压缩包
	public String mCurrentPhotoPath = ""; // 拍照图片路径
	public StoreImgPathBean sipb = new StoreImgPathBean(); // 拍照图片数据对象
	private String addpicPath; // 添加照片的路径
	private int width;
	private int height;
	private File cameracachepath; // 摄像机文件夹路径
	private String tempphotourl; // 压缩图片路径
	private String ret_msg = "";
	/**
	 * Full paths shown in the gallery; while the visit is editable the last entry is addpicPath.
	 */
	private List<String> listPic;
	private VisitSubmit asyncTask;// 自定义异步线程
	private ProgressDialog progressDialog;

	/**
	 * Built on the main thread as a field, so handleMessage runs on the UI thread, which lets the
	 * submit worker thread show toasts. Codes 1–8 and 10 show fixed texts; code 9 shows ret_msg,
	 * which the sender stores first.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "当前没有网络，无法提交，请先保存！");
				break;
			case 2:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "提交被取消");
				break;
			case 3:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "拜访总结不能为空");
				break;
			case 4:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "尚有问题未做选答！");
				break;
			case 5:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "照片数量不能小于2张，请继续拍照!");
				break;
			case 6:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "照片数量不能大于50张，请选择删除适量!");
				break;
			case 7:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "图像处理异常,提交失败!");
				break;
			case 8:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "网络可能存在异常，请重新尝试!");
				break;
			case 9:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, ret_msg);
				break;
			case 10:
				CommonUtils.toastShortInfo(VisitHandleActivity.this, "提交成功！");
				break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView();
		this.createNavMenu();
		String visitcode = this.getIntent().getStringExtra("id");
		ubm.openDataBase();
		// The first row of the user table supplies userid, so that table must hold at least one
		// row or get(0) throws.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		init();
		initListener();
	}

	/**
	 * 初始化组件
	 */
	public void init() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		gallery = (Gallery) findViewById(R.id.photo_gallery);
		submitbtn = (Button) findViewById(R.id.submitbtn);
		savebtn = (Button) findViewById(R.id.savebtn);

		// The caller must pass the "visitinfo" extra; every later step reads vib.
		vib = (VisitInfoBean) getIntent().getSerializableExtra("visitinfo"); // 接收拜访信息对象
		// For a customer visit the label shows the company, otherwise dname; a null code shows the
		// temporary-channel text instead.
		if ("客户".equals(vib.getVtype())) {
			label1.setText(vib.getCode() == null ? "临时渠道" : (vib.getCode() + "   " + vib.getCompany()) == null ? "" : vib.getCompany());
		} else {
			label1.setText(vib.getCode() == null ? "临时渠道" : (vib.getCode() + "   " + vib.getDname()) == null ? "" : vib.getDname());
		}

		label2.setText(vib.getName() + " / " + vib.getRole());
		feedbacktext.setText(vib.getSummary());

		// Screen size in pixels, passed to every ImageAdapter this class creates.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// 加载图片
		listPic = new ArrayList<String>();
		// Stored names are ";"-separated and resolved against the one stored folder, e.g. names
		// "a.jpg;b.jpg" with folder "/p" give "/p/a.jpg" and "/p/b.jpg".
		if (vib.getPhone_name() != null && !"".equals(vib.getPhone_name().trim())) {
			String[] names = vib.getPhone_name().split(";");
			// Paths are also registered in SharedPreferences because the camera result rebuilds
			// listPic from getAllPaths; the contains check keeps duplicates out.
			List<String> temp = SharedPreferencesUtil.getAllPaths(this);
			for (int i = 0; i < names.length; i++) {
				String onepath = vib.getPhone_paths() + "/" + names[i];
				listPic.add(onepath);
				if (!temp.contains(onepath)) {
					SharedPreferencesUtil.saveOnePath(this, onepath);
				}
			}
			photo_name = vib.getPhone_name();
			photo_path = vib.getPhone_paths();
			picZipPath = vib.getPhoto();
		}

		// typeState "0" is what a successful submit sets, so such a visit opens read-only and gets
		// no placeholder.
		if ("0".equals(vib.getTypeState())) {
			setUnEdit();
		} else {
			// The placeholder drawable is written to the album folder as addpic.png so it can sit
			// in listPic as a path like the photos. Save and submit find it because its path
			// contains "add".
			int resID = R.drawable.addpic;
			Drawable image = getResources().getDrawable(resID);

			BitmapDrawable bd = (BitmapDrawable) image;
			Bitmap bm = bd.getBitmap();
			addpicPath = saveMyBitmap(bm, "addpic");
			listPic.add(addpicPath);
		}

		ImageAdapter imageAdapter = new ImageAdapter(this, listPic, width, height);
		gallery.setAdapter(imageAdapter);
		gallery.setSpacing(5);

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		// A negative left margin shifts the gallery 300 pixels to the left.
		mlp.setMargins(-300, 0, 0, 0);
		gallery.setLayoutParams(mlp);

		gallery.setSelection(0);

	}

	/**
	 * 不可编辑操作
	 */
	public void setUnEdit() {
		feedbacktext.setEnabled(false);
		savebtn.setEnabled(false);
		submitbtn.setEnabled(false);
		submitbtn.setBackgroundResource(R.drawable.huiseanniu);
		savebtn.setBackgroundResource(R.drawable.huiseanniu);
	}

	/**
	 * 初始化监听
	 */
	public void initListener() {
		// Same exit as the back key and a finished save or submit: close this page and open the
		// visit home page.
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VisitHandleActivity.this.finish();
				Intent intent = new Intent();
				intent.setClass(VisitHandleActivity.this, VisitHomePageActivity.class);
				startActivity(intent);
			}
		});

		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on the UI thread before the worker starts, and every branch in
				// the worker ends with endProgress.
				beginProgress();
				new Thread() {
					public void run() {
						// Checks run in order: network first, then a non-blank summary, then the
						// photo count.
						if (!Constant.isNetworkAvailable(VisitHandleActivity.this)) {
							endProgress("");
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);
						} else if (feedbacktext.getText().toString().trim().length() < 1) {

							endProgress("");
							Message message = new Message();
							message.what = 3;
							myHandler.sendMessage(message);
						} else {
							vib.setSummary(feedbacktext.getText().toString().trim());
							// Drops the placeholder before counting. Every failure branch below
							// re-adds addpicPath so the gallery list again ends with the camera
							// trigger.
							if (listPic.get(listPic.size() - 1).contains("add")) {
								listPic.remove(listPic.size() - 1);
							}
							// Fewer than two real photos stops the submit with code 5.
							if (listPic.size() < 2) {
								listPic.add(addpicPath);
								endProgress("");
								Message message = new Message();
								message.what = 5;
								myHandler.sendMessage(message);

							} else if (listPic.size() <= 50) {
								// Keeps only the last path segment of each photo, e.g. "/p/x.jpg"
								// and "/p/y.jpg" become "x.jpg;y.jpg"; the folder is stored once
								// as photo_path.
								photo_name = "";
								for (int i = 0; i < listPic.size(); i++) {
									String[] picPathNew = listPic.get(i).split("/");
									photo_name += picPathNew[picPathNew.length - 1];
									if (i != listPic.size() - 1) {
										photo_name += ";";
									}
								}
								vib.setPhone_name(photo_name);
								vib.setPhone_paths(photo_path);

								for (int i = 0; i < listPic.size(); i++) {
									PictureUtilZ.getSmallBitmapPath(listPic.get(i));
								}
								boolean isZipSuccess = false;
								// A fresh timestamped archive name is used on every submit
								// attempt.
								picZipPath = getZipPath();

								// Any exception from zipping leaves isZipSuccess false and ends in
								// code 7.
								try {
									System.out.println("ZIP路径》》" + picZipPath);
									isZipSuccess = PictureUtilZ.zipFiles(listPic, picZipPath);
								} catch (Exception e) {
									e.printStackTrace();
								}

								System.out.println("图像压缩是否成功：" + isZipSuccess);

								if (isZipSuccess) {
									vib.setPhoto(picZipPath);
									System.out.println("压缩包：" + vib.getPhoto());
									System.out.println("文件路径：" + vib.getPhone_paths());
									System.out.println("文件名:" + vib.getPhone_name());
									// 更新数据库里面拜访信息
									VisitInfoBeanManager vifm = new VisitInfoBeanManager(VisitHandleActivity.this);
									vifm.openDataBase();
									long l = vifm.updateDate(vib);
									vifm.closeDataBase();

									asyncTask = new VisitSubmit(new TqNetRequestTask.TqNetCallback() {

										@Override
										public void onFinished(TqNetResponse response) {
											// The server result is read as a map, and ret_code "0"
											// means accepted.
											Map<String, Object> result = (Map<String, Object>) response.result;
											String ret_code = (String) result.get("ret_code");
											if ("0".equals(ret_code)) {
												// Marks the visit submitted and writes it again, so
												// reopening it calls setUnEdit; the sent archive is
												// then deleted and the page returns home.
												vib.setTypeState("0");
												// 更新数据库里面拜访信息
												VisitInfoBeanManager vifm = new VisitInfoBeanManager(VisitHandleActivity.this);
												vifm.openDataBase();
												long l = vifm.updateDate(vib);
												vifm.closeDataBase();
												endProgress("");
												Message message = new Message();
												message.what = 10;
												myHandler.sendMessage(message);
												PictureUtilZ.deleteTempFile(picZipPath);
												VisitHandleActivity.this.finish();
												Intent intent = new Intent();
												intent.setClass(VisitHandleActivity.this, VisitHomePageActivity.class);
												startActivity(intent);
											} else {

												listPic.add(addpicPath);
												endProgress("");
												// ret_msg must be set before message 9 is sent,
												// because the handler reads the field when it runs.
												ret_msg = (String) result.get("ret_msg");
												Message message = new Message();
												message.what = 9;
												myHandler.sendMessage(message);
											}
										}

										@Override
										public void onCanceled() {
											// The dialog is not dismissed here;
											// SureButtonListener, which triggers the cancel,
											// dismisses it itself.
											listPic.add(addpicPath);
											Message message = new Message();
											message.what = 2;
											myHandler.sendMessage(message);
										}

										@Override
										public void onException(TqNetException exception) {
											// The archive is deleted on a network error, so the
											// next attempt zips again under a new name.
											PictureUtilZ.deleteTempFile(picZipPath);
											listPic.add(addpicPath);
											endProgress("网络异常，请重新尝试");
											Message message = new Message();
											message.what = 8;
											myHandler.sendMessage(message);
										}
									}, VisitHandleActivity.this, vib, picZipPath);
									// VisitSubmit receives the visit and archive path through its
									// constructor, so the request array is empty.
									asyncTask.execute(new TqNetRequest[0]);

								} else {
									listPic.add(addpicPath);
									endProgress("");
									Message message = new Message();
									message.what = 7;
									myHandler.sendMessage(message);
								}
							} else {
								// More than 50 photos stops the submit with code 6.
								listPic.add(addpicPath);
								endProgress("");
								Message message = new Message();
								message.what = 6;
								myHandler.sendMessage(message);
							}
						}
					}
				}.start();

			}
		});

		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled against repeated taps and re-enabled on both outcomes.
				savebtn.setEnabled(false);
				
				// Unlike submit, saving checks neither the photo count nor a blank summary and
				// stores the text untrimmed.
				if (listPic.get(listPic.size() - 1).contains("add")) {
					listPic.remove(listPic.size() - 1);
				}
				
				photo_name = "";
				for (int i = 0; i < listPic.size(); i++) {
					String[] picPathNew = listPic.get(i).split("/");
					photo_name += picPathNew[picPathNew.length - 1];
					if (i != listPic.size() - 1) {
						photo_name += ";";
					}
				}
				vib.setPhone_name(photo_name);
				vib.setPhone_paths(photo_path);
				vib.setSummary(feedbacktext.getText().toString());

				VisitInfoBeanManager vifm = new VisitInfoBeanManager(VisitHandleActivity.this);
				vifm.openDataBase();
				long storeid = vifm.updateDate(vib);
				vifm.closeDataBase();
				// A positive value from updateDate counts as success here.
				if (storeid > 0) {
					CommonUtils.toastShortInfo(VisitHandleActivity.this, "保存成功！");
					System.out.println("保存到本地的数据ID为：" + storeid);
					savebtn.setEnabled(true);
					finish();
					Intent intent = new Intent();
					intent.setClass(VisitHandleActivity.this, VisitHomePageActivity.class);
					startActivity(intent);
				} else {
					CommonUtils.toastShortInfo(VisitHandleActivity.this, "保存失败！");
					savebtn.setEnabled(true);
				}
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, // The
															// AdapterView
															// where
															// the
															// click
															// happened
					View arg1, // The view within the AdapterView that
								// was clicked (this will be a view
								// provided by the adapter)
					int arg2, // The position of the view in the
								// adapter
					long arg3 // The row id of the item that was
								// clicked
			) {
				// A submitted visit opens every photo in the viewer with isuse "1" and takes no
				// result back.
				if ("0".equals(vib.getTypeState())) {
					Intent intent = new Intent();
					intent.setClass(VisitHandleActivity.this, ShowBigPicActivity.class);
					intent.putExtra("position", String.valueOf(arg2));
					// The cast needs the runtime list to be serializable to go into the intent.
					intent.putExtra("list", (Serializable) listPic);
					intent.putExtra("isuse", "1");

					startActivity(intent);
				} else {
					// When editable, the last position is the placeholder, e.g. three photos plus
					// placeholder make position 3 open the camera.
					if (arg2 == (listPic.size() - 1)) {
						takePhoto();
					} else {
						Intent intent = new Intent();
						intent.setClass(VisitHandleActivity.this, ShowBigPicActivity.class);
						intent.putExtra("position", String.valueOf(arg2));
						intent.putExtra("list", (Serializable) listPic);
						intent.putExtra("isuse", "0");

						// This request gets the edited list back as "listShowPic", which is
						// handled at the end of onActivityResult.
						startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
					}
				}
			}
		});
	}

	// 将图片写到SD卡中
	public String saveMyBitmap(Bitmap mBitmap, String bitName) {

		// Always writes to the same album file, replacing the previous placeholder image.
		File f = new File(PictureUtilZ.getAlbumDir() + "/" + bitName + ".png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The path is returned even when the file cannot be opened, so the placeholder entry
			// is still added.
			return f.getAbsolutePath();
		}
		// PNG is lossless, so the quality argument 100 has no effect.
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
	 * Camera request code. The result handler reads the photo path back from the database, not
	 * from the returned intent.
	 */
	private static final int REQUEST_TAKE_PHOTO = 9;

	private void takePhoto() {
		try {
			File f = createImageFile();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// "output" is the camera intent's output key, so the camera writes the full image into
			// the file created here.
			localIntent.putExtra("output", localUri);
			startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		// Names look like "zxh_yyyyMMdd_HHmmss.jpg", so two shots in the same second get the same
		// name.
		String imageFileName = "zxh_" + timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);

		String timeStampzip = format.format(new Date());
		// Appends the new name with a trailing ";", e.g. "a.jpg" becomes "a.jpg;zxh_….jpg;" and ""
		// becomes "zxh_….jpg;".
		if ("".equals(photo_name)) {
			photo_name = photo_name + imageFileName + ";";
		} else if (photo_name.endsWith(";")) {
			photo_name = photo_name + imageFileName + ";";
		} else {
			photo_name = photo_name + ";" + imageFileName + ";";
		}

		picZipPath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";

		mCurrentPhotoPath = image.getAbsolutePath();
		// 创建拍摄图片路径临时记录对象
		StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
		sipbm.openDataBase();
		List<StoreImgPathBean> list = sipbm.fetchAllDatas();
		if (list != null && list.size() > 0) {
			sipbm.deleteAllDatas();
		}
		sipb.setImgpath(mCurrentPhotoPath);
		sipbm.insertData(sipb);
		// The path is registered before the shot; a cancelled shot removes it again in
		// onActivityResult.
		SharedPreferencesUtil.saveOnePath(this, mCurrentPhotoPath);
		sipbm.closeDataBase();
		return image;
	}

	/**
	 * 获取系统返回的结果
	 */
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 回传结果，根据不同操作在意保存数据库
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (resultCode == RESULT_OK) {

				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				sipbm.openDataBase();
				// Reads the single pending row that createImageFile wrote.
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				// The gallery is rebuilt from every path saved in SharedPreferences, which
				// includes the new shot, and then the placeholder is appended.
				listPic = SharedPreferencesUtil.getAllPaths(this);
				// A reduced bitmap of the new shot is also written as a separate JPEG by
				// saveBitmapToSD.
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(sipb.getImgpath());
				mCurrentPhotoPath = sipb.getImgpath();

				listPic.add(addpicPath);

				for (int i = 0; i < listPic.size(); i++) {
					System.out.println("listPic---:" + listPic.get(i));
				}

				ImageAdapter imageAdapter = new ImageAdapter(this, listPic, width, height);
				gallery.setAdapter(imageAdapter);
				gallery.setSpacing(5);
				gallery.setSelection(0);
				saveBitmapToSD(smallbitmap);
			} else {

				// On a cancelled or failed shot, the empty file is deleted and its path removed
				// from preferences, so it never appears in the gallery.
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				mCurrentPhotoPath = sipb.getImgpath();
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
				SharedPreferencesUtil.deleteOnePath(this, mCurrentPhotoPath);
			}
		}

		if (requestCode == CHOOSE_BIG_PICTURE) {
			if (resultCode == RESULT_OK) {
				Uri originalUri = data.getData();

				// Asks MediaStore for the DATA column to turn the picked content Uri into a file
				// path, read from the first cursor row.
				String[] proj = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				cursor.moveToFirst();
				String curpath = null;
				curpath = cursor.getString(column_index);
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(curpath);
				saveBitmapToSD(smallbitmap);
			} else {
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
			}
		}

		if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode == RESULT_OK) {
			listPic = (List<String>) data.getSerializableExtra("listShowPic");
			// The placeholder is appended to the returned list so the last gallery item stays the
			// camera trigger.
			listPic.add(addpicPath);
			ImageAdapter imageAdapter = new ImageAdapter(this, listPic, width, height);
			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(5);
			gallery.setSelection(0);
		}
	}

	/**
	 * 保存位图到本地
	 */
	private void saveBitmapToSD(Bitmap bitmap) {
		// Names the file by the current milliseconds. IO errors are swallowed, so callers get no
		// signal if writing fails.
		tempphotourl = cameracachepath + "/" + System.currentTimeMillis() + ".jpg";
		File fImage = new File(tempphotourl);
		try {
			fImage.createNewFile(); // 新建文件

			FileOutputStream iStream = new FileOutputStream(fImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, iStream); // 压缩并把输出流写进刚新建的文件
			iStream.close(); // 关闭输出流
		} catch (IOException e) {
		}
	}

	// 页面布局
	protected int getViewId() {
		return R.layout.activity_visithandle;
	}

	@Override
	protected String getPageTitle() {
		return "拜访详情";
	}

	/**
	 * 显示提交进度框
	 */
	public void beginProgress() {
		// A new dialog is built for each submit, and endProgress dismisses whichever one is
		// current.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.app);

		progressDialog.setMessage("正在提交,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		// Blank number and percent formats hide the progress counts on the indeterminate bar.
		progressDialog.setProgressNumberFormat("");
		progressDialog.setProgressPercentFormat(null);

		// 取消按钮
		progressDialog.setButton2("取消", new SureButtonListener());
		progressDialog.setCancelable(false);

		progressDialog.show();
	}

	public void endProgress(final String msg) {
		// dialog消失的时候
		// The submit thread calls this too, so the dialog is touched on the UI thread only.
		runOnUiThread(new Runnable() {
			public void run() {
				progressDialog.setMessage(msg);
				progressDialog.dismiss();
			}
		});
	}

	private class SureButtonListener implements android.content.DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			// Before the worker has created asyncTask, pressing cancel only closes the dialog.
			if (asyncTask != null) {
				asyncTask.cancel(true);
			}
			dialog.dismiss();
		}
	}

	public String getZipPath() {
		// Create a zip file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// Seconds-level timestamp, e.g. format "yyyyMMdd_HHmmss", appended directly to the album
		// folder path with ".zip".
		String timeStampzip = format.format(new Date());
		String pizpath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";
		return pizpath;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) closes the page and opens the home page; the
		// event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			Intent intent = new Intent();
			intent.setClass(VisitHandleActivity.this, VisitHomePageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
