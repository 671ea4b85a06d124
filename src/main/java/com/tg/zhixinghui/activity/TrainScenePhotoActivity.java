/*
 * Shows the scene photos for one training record passed in the intent, lets the user add photos
 * with the camera and browse them full size, and saves the list of photo file names back to the
 * record. onCreate fills the labels and the tip text, then builds a Gallery from listPic, which
 * ends with an "add" placeholder image while the record is still editable. Before the camera
 * starts, each new photo path is written to a single-row StoreImgPathBean table and to the
 * SharedPreferences path list. onActivityResult reads those back to rebuild the gallery. The save
 * button turns the current list into a semicolon-separated name string and updates the record
 * through TrainListServiceImpl.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tq.zhixinghui.bean.StoreImgPathBean;
import com.tq.zhixinghui.bean.TrainListBean;
import com.tq.zhixinghui.data.StoreImgPathBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.service.impl.TrainListServiceImpl;
import com.tq.zhixinghui.service.interfa.TrainListInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainScenePhotoActivity extends BaseActivity {

	/**
	 * Request code for a picture chosen from the media store; the result's path is read through
	 * the MediaStore DATA column.
	 */
	private static final int CHOOSE_BIG_PICTURE = 5;
	private static final int REQUEST_TAKE_PHOTO = 9;
	static final int CALL_REQUEST = 1;
	static final int SHOW_BIG_PIC_REQUEST = 0;

	public UserBeanManager ubm = new UserBeanManager(this);

	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private Gallery gallery = null;
	/**
	 * Full paths shown in the gallery; while the record is editable the last entry is the saved
	 * placeholder at addpicPath, so a tap on the last position means "take a photo".
	 */
	private List<String> listPic = new ArrayList<String>();
	private Button savebtn;
	private TextView tips;
	private RelativeLayout demoshow;
	private LinearLayout layout12;
	private ImageView demo1,demo2,demo3;
	private String userid;
	/**
	 * Photo file names separated by ";", without directory; they are joined to photo_path when the
	 * gallery is built.
	 */
	private String photo_name = "";
	/**
	 * Starts as the album directory and is replaced by the record's own path when the record
	 * already has photos.
	 */
	private String photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath();

	private TrainListBean tlb;

	private String picZipPath = "";
	private int width;
	private int height;
	public String mCurrentPhotoPath = "";
	/**
	 * Holds the path of the photo being taken; it is reloaded from its table after the camera
	 * returns.
	 */
	public StoreImgPathBean sipb = new StoreImgPathBean();

	private File cameracachepath;
	private String addpicPath;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private String tempphotourl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		// Takes the user id from the first row of the user table, so at least one user row must
		// exist or get(0) throws.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		// The record must be present under "trainlistbean"; initData and initView dereference it
		// without a null check.
		tlb = (TrainListBean) getIntent().getSerializableExtra("trainlistbean");
		// Views must be looked up first because initData and initView write to them.
		initID();
		initData(null, null);
		initView();
		initOnClick();

	}

	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		label3 = (TextView) findViewById(R.id.label3);
		gallery = (Gallery) findViewById(R.id.photo_gallery);
		savebtn = (Button) findViewById(R.id.savebtn);
		tips = (TextView) findViewById(R.id.tips);
		demoshow = (RelativeLayout) findViewById(R.id.demoshow);
		layout12 = (LinearLayout) findViewById(R.id.layout12);
		demo1 = (ImageView) findViewById(R.id.demo1);
		demo2 = (ImageView) findViewById(R.id.demo2);
		demo3 = (ImageView) findViewById(R.id.demo3);
	}

	private void initData(String selection, String[] selectionArgs) {
		label1.setText(tlb.getTrn_opename());
		label2.setText(tlb.getTrn_tsname() == null ? "-" : tlb.getTrn_tsname());
		tlb.getPlanInOrOut();
		label3.setText("培训ID:"
				+ (tlb.getTid() == null ? "-" : tlb.getTid()));
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// Chooses the tip text, colour and visible sample blocks by operation id; ids other than 2
		// to 6 fall into the final branch.
		if (tlb.getTrn_opeid().equals("2")) {
			tips.setText("培训时长要求15分钟。系统自动根据首尾两张照片的拍摄间隔计算，请确保在培训结束后拍一张合影以记录培训时间。");
		} else if (tlb.getTrn_opeid().equals("4")) {
			tips.setTextColor(getResources().getColor(R.color.green));
			tips.setText("平板业务培训照片示例，拍照要求：1.培训场地外景照片1张；2.培训会场带示例品牌LOGO横幅照片1张；3.培训会场全景照片1张（体现所有参会人员）；4.培训讲师授课照片1张；5.培训学员听课照片1张");
			layout12.setVisibility(View.GONE);
			demoshow.setVisibility(View.GONE);
		} else if (tlb.getTrn_opeid().equals("3")) {
			tips.setText("提示:培训时长要求1小时，系统自动根据首尾两张照片的拍摄间隔计算，请确保在培训结束后拍一张合影以记录培训时间。拍照要求：每场培训最少2张照片。集中培训：1.要求现场整体场景照片1张，体现人员数量；2.体现出培训的PPT内容。分散培训：1.要求现场整体场景照片1张，体现店面环境；2.在店面内与培训对象的合影。示例照片如下：");
			tips.setTextColor(getResources().getColor(R.color.green));
			layout12.setVisibility(View.GONE);
			demo1.setBackgroundResource(R.drawable.demo_rka1);
			demo2.setBackgroundResource(R.drawable.demo_rka2);
			demo3.setBackgroundResource(R.drawable.demo_rka3);
		} else if (tlb.getTrn_opeid().equals("5")) {
			tips.setText("提示:培训时长要求3小时，系统自动根据首尾两张照片的拍摄间隔计算，请确保在培训结束后拍一张合影以记录培训时间。");
			layout12.setVisibility(View.GONE);
			demoshow.setVisibility(View.GONE);
		} else if (tlb.getTrn_opeid().equals("6")) {
			tips.setText("提示:巡店时长要求0.5小时。系统自动根据首尾两张照片的拍摄间隔计算，请确保在培训结束后拍一张合影以记录培训时间。");
			layout12.setVisibility(View.GONE);
			demoshow.setVisibility(View.GONE);
		} else {
			tips.setText("培训时长要求0.5小时。系统自动根据首尾两张照片的拍摄间隔计算，请确保在培训结束后拍一张合影以记录培训时间。");
			layout12.setVisibility(View.GONE);
			demoshow.setVisibility(View.GONE);
		}
		// Rebuilds full paths from the saved names, e.g. path "/p" and names "a.jpg;b.jpg" give
		// "/p/a.jpg" and "/p/b.jpg", and adds each one that is not yet in the stored path list.
		if (tlb.getPhoto_name() != null && !"".equals(tlb.getPhoto_name().trim())) {
			String[] names = tlb.getPhoto_name().split(";");
			List<String> temp = SharedPreferencesUtil.getAllPaths(this);
			for (int i = 0; i < names.length; i++) {
				String onepath = tlb.getPhoto_path() + "/" + names[i];
				listPic.add(onepath);
				if (!temp.contains(onepath)) {
					SharedPreferencesUtil.saveOnePath(this, onepath);
				}
			}
			photo_name = tlb.getPhoto_name();
			photo_path = tlb.getPhoto_path();
		}
		// A record whose isdonesubmit is "1" is read-only: saving is disabled and no placeholder
		// is appended, so no tap starts the camera.
		if ("1".equals(tlb.getIsdonesubmit())) {
			setUnEdit();
		} else {
			int resID = R.drawable.addpic;
			Drawable image = getResources().getDrawable(resID);
			BitmapDrawable bd = (BitmapDrawable) image;
			Bitmap bm = bd.getBitmap();

			// The placeholder drawable is written to a PNG file so the adapter can treat it like
			// any other path.
			addpicPath = saveMyBitmap(bm, "addpic");
			listPic.add(addpicPath);
		}

		ImageAdapter imageAdapter = new ImageAdapter(
				TrainScenePhotoActivity.this, listPic, width, height);
		gallery.setAdapter(imageAdapter);
		gallery.setSpacing(5);
		// The negative left margin moves the gallery 300 pixels left of where its parent places
		// it.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		int left = -300;
		int top = 0;
		int right = 0;
		int bottom = 0;
		mlp.setMargins(left, top, right, bottom);
		gallery.setLayoutParams(mlp);
		gallery.setSelection(0);
	}

	private void initOnClick() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savebtn.setEnabled(false);
				// Drops the trailing placeholder so it is not stored as a photo; the check matches
				// any last path containing "add".
				if (listPic.get(listPic.size() - 1).contains("add")) {
					listPic.remove(listPic.size() - 1);
				}
				photo_name = "";
				// Keeps only the file name of each path, e.g. "/p/a.jpg" and "/p/b.jpg" give
				// "a.jpg;b.jpg"; an empty list gives "".
				for (int i = 0; i < listPic.size(); i++) {
					String[] picPathNew = listPic.get(i).split("/");
					photo_name += picPathNew[picPathNew.length - 1];
					if (i != listPic.size()-1) {
						photo_name += ";";
					}
				}
				// 更新本地数据库
				tlb.setPhoto_name(photo_name);
				tlb.setPhoto_path(photo_path);
				int havephoto = 0;
				// The record counts as photographed ("1") only when at least one name was
				// collected.
				if (!"".equals(photo_name) && photo_name != null) {
					havephoto = 1;
				} else {
					havephoto = 0;
				}
				if (havephoto == 0) {
					tlb.setIsdonephoto("0");
				} else if (havephoto == 1) {
					tlb.setIsdonephoto("1");
				}
				TrainListInterface tlinterface = new TrainListServiceImpl(
						TrainScenePhotoActivity.this);
				// Writes the updated names, path and photo flag to the local store before the
				// toast and finish.
				tlinterface.updateDate(tlb);
				CommonUtils.toastShortInfo(TrainScenePhotoActivity.this, "临时保存成功");
				savebtn.setEnabled(true);
				finish();
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Submitted records open the viewer in read-only mode ("1") without waiting for a
				// result.
				if ("1".equals(tlb.getIsdonesubmit())) {
					// 点击图片大图浏览
					Intent intent = new Intent();
					intent.setClass(TrainScenePhotoActivity.this,
							ShowBigPicActivity.class);
					intent.putExtra("position", String.valueOf(arg2));
					intent.putExtra("list", (Serializable) listPic);
					intent.putExtra("isuse", "1");
					startActivity(intent);
				} else {
					// Only the last position, the placeholder, starts the camera; every other
					// position opens the viewer in edit mode.
					if (arg2 == listPic.size() - 1) { // 点击最后一张，打开拍照功能
						takePhoto();
					} else {
						// 点击图片大图浏览
						Intent intent = new Intent();
						intent.setClass(TrainScenePhotoActivity.this,
								ShowBigPicActivity.class);
						intent.putExtra("position", String.valueOf(arg2));
						intent.putExtra("list", (Serializable) listPic);
						intent.putExtra("isuse", "0");
						// The viewer may return an edited list, which onActivityResult handles
						// under SHOW_BIG_PIC_REQUEST.
						startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
					}
				}
			}
		});

	}

	/**
	 * The camera writes the full-size image straight to the file from createImageFile through
	 * EXTRA_OUTPUT; an IOException leaves the camera unopened.
	 */
	private void takePhoto() {
		try {
			File f = createImageFile();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
			startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names the file by the current second, e.g. "20240101120000.jpg", so two photos taken in the
	 * same second get the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
		String timeStampzip = format.format(new Date());
		// Keeps photo_name ending in ";", e.g. "" becomes "x.jpg;", and "a.jpg" becomes
		// "a.jpg;x.jpg;".
		if ("".equals(photo_name)) {
			photo_name += imageFileName + ";";
		} else if (photo_name.endsWith(";")) {
			photo_name += imageFileName + ";";
		} else {
			photo_name += ";" + imageFileName + ";";
		}
		picZipPath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";
		mCurrentPhotoPath = image.getAbsolutePath();

		StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
		sipbm.openDataBase();
		List<StoreImgPathBean> list = sipbm.fetchAllDatas();
		// The table is cleared before the insert, so it holds only the latest pending photo path,
		// which onActivityResult reads as row 0.
		if (list != null && list.size() > 0) {
			sipbm.deleteAllDatas();
		}
		sipb.setImgpath(mCurrentPhotoPath);
		sipbm.insertData(sipb);
		// The path is added to the shared list now, which is why a cancelled capture must remove
		// it again.
		SharedPreferencesUtil.saveOnePath(this, mCurrentPhotoPath);
		sipbm.closeDataBase();

		return image;
	}

	/**
	 * Greys out the save button; the gallery still opens the viewer.
	 */
	public void setUnEdit() {
		savebtn.setEnabled(false);
		savebtn.setBackgroundResource(R.drawable.huiseanniu);
	}

	/**
	 * Writes the bitmap as a lossless PNG named bitName in the album directory and returns its
	 * absolute path.
	 */
	public String saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File(PictureUtilZ.getAlbumDir() + "/" + bitName + ".png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The path is returned even when the file could not be opened, so the caller still
			// gets a path that may not exist.
			return f.getAbsolutePath();
		}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拍照返回后
		if (requestCode == REQUEST_TAKE_PHOTO) {

			if (resultCode == RESULT_OK) {
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(
						this);
				sipbm.openDataBase();
				// Reading the path from the table rather than from the field keeps it available if
				// the activity was recreated while the camera was open.
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				// The gallery list is replaced by the stored path list, which now includes the new
				// photo, instead of being appended to.
				listPic = SharedPreferencesUtil.getAllPaths(this);

				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(sipb
						.getImgpath());

				mCurrentPhotoPath = sipb.getImgpath();
				// Re-appends the placeholder so it stays the last item and keeps the camera tap
				// working.
				listPic.add(addpicPath);
				for (int i = 0; i < listPic.size(); i++) {
					System.out.println("listPic---:" + listPic.get(i));
				}
				ImageAdapter imageAdapter = new ImageAdapter(
						TrainScenePhotoActivity.this, listPic, width, height);
				gallery.setAdapter(imageAdapter);
				gallery.setSpacing(5);
				gallery.setSelection(0);
				// A scaled copy of the photo is also written out as a JPEG; the full-size file
				// stays where the camera put it.
				saveBitmapToSD(smallbitmap);
			} else {
				// On cancel or failure, the empty file reserved for the photo is deleted and its
				// path is removed from the shared list.
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(
						this);
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				mCurrentPhotoPath = sipb.getImgpath();
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
				SharedPreferencesUtil.deleteOnePath(this, mCurrentPhotoPath);
			}
		}

		// 从相册选择照片返回后
		if (requestCode == CHOOSE_BIG_PICTURE) {

			// Looks up the file path for the returned content Uri through the media store, scales
			// the image down and saves the copy.
			if (resultCode == RESULT_OK) {
				// 得到图片的相对路径
				Uri originalUri = data.getData();

				// 用managedQuery()来得到游标，根据游标得到图片的绝对路径
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);

				// 获取图片路径所在列的索引
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径
				String curpath = cursor.getString(column_index);
				// The cursor is moved to its first row before reading, so only the first matching
				// row's path is used.
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(curpath);
				saveBitmapToSD(smallbitmap);
			} else {
				// A cancelled pick deletes the file at mCurrentPhotoPath, the last photo path set
				// in this activity.
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
			}
		}

		// The viewer returns the edited list without the placeholder, so it is added back before
		// the adapter is rebuilt.
		if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode == RESULT_OK) {
			listPic = (List<String>) data.getSerializableExtra("listShowPic");
			listPic.add(addpicPath);
			ImageAdapter imageAdapter = new ImageAdapter(
					TrainScenePhotoActivity.this, listPic, width, height);
			gallery.setAdapter(imageAdapter);
			gallery.setSpacing(5);
			gallery.setSelection(0);
		}
	}

	/**
	 * Saves the bitmap at full JPEG quality under a millisecond-timestamp name in cameracachepath;
	 * an IOException is ignored and the file may be left empty or incomplete.
	 */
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
	 * Layout resource id returned to BaseActivity.
	 */
	@Override
	protected int getViewId() {
		return R.layout.activity_train_scenephoto;
	}

	@Override
	protected String getPageTitle() {
		return "培训现场拍照";
	}
}
