/*
 * Runs a form for filing a store status report: a reason chosen from a spinner, a start and end
 * date, whether the store stays open, a description, and photos shown in a gallery. onCreate reads
 * intent extras that pick one of three modes: a new report for an address record, a locally saved
 * report, or a history record loaded from the server by id. init fills the form for that mode, and
 * only then does ButtonListen wire the controls. The draft button writes the fields to a local
 * table without checks. Submit validates the fields, zips the photos and sends them through a
 * network task, then keeps a submitted copy locally when the reply code is "0". The camera flow
 * stores its target path in a one-row table and in shared preferences so onActivityResult can
 * rebuild the shared listPic from storage.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageAdapter;
import com.tg.zhixinghui.adapter.ImageShowAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateTimePickDialogUtil;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.AdressListBean;
import com.tq.zhixinghui.bean.RosDiscardDetailBean;
import com.tq.zhixinghui.bean.StoreImgPathBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.RosDiscardDetailBeanManager;
import com.tq.zhixinghui.data.StoreImgPathBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.ROSDiscardApply;
import com.tq.zhixinghui.net.ROSDiscardDetail;
import com.tq.zhixinghui.net.VisitSubmit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies setContentView(), createNavMenu() and the two hooks
 * overridden at the end of the class. The fields declared further down (isaddRos, roshistory,
 * his_rcd_id, isBendi, ubm) are initialised at construction, like the ones here, so they exist
 * before onCreate runs.
 */
public class RosRcdApplyActivity extends BaseActivity {
	/**
	 * Absolute path of the add-photo image that saveMyBitmap writes in init. While the form is
	 * editable, this path is kept as the last gallery entry so that cell acts as the add button.
	 * Code here treats any list entry containing "addpic" as this placeholder rather than as a
	 * photo.
	 */
	private String addpicPath;
	/**
	 * Request code for the camera intent launched by takePhoto; onActivityResult tells it apart
	 * from the other codes.
	 */
	private static final int REQUEST_TAKE_PHOTO = 9;
	private static final int CHOOSE_BIG_PICTURE = 5;
	static final int SHOW_BIG_PIC_REQUEST = 0; // The request code
	static final int CALL_REQUEST = 1; // The request code
	private Gallery photo_gallery;
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private RadioButton rcd_yes, rcd_no;
	private VisitSubmit asyncTask;
	/**
	 * Created only in beginProgress. It stays null until then, which is why endProgress checks for
	 * null first.
	 */
	private ProgressDialog progressDialog;
	private EditText ed_begindate, ed_enddate, rcd_reason;
	private Spinner Spinner_type;
	private Button rcd_submit, rcd_tmpsub;
	private TextView ros_leave_hour;
	/**
	 * Path of the last compressed copy written by saveBitmapToSD, named after the current time in
	 * milliseconds.
	 */
	private String tempphotourl;
	private File cameracachepath;
	/**
	 * Photo file paths, or image URLs in history mode, in gallery order. In editable modes the
	 * placeholder addpicPath is appended last, so position size()-1 opens the camera. Submit
	 * strips the placeholder before counting and zipping, and puts it back on every failure after
	 * that point.
	 */
	private List<String> listPic;
	/**
	 * Screen width and height in pixels, measured in init and passed to the gallery adapters.
	 */
	private int width;
	private int height;
	private TextView tx_rcd_name;
	/**
	 * Report being shown. It comes from the intent for a saved report, is replaced by server data
	 * in history mode, and stays an empty bean for a new report. A getTypeState() of "Y" marks a
	 * submitted record and locks the form.
	 */
	private RosDiscardDetailBean dsbean = new RosDiscardDetailBean();
	/**
	 * Address record passed in for a new report; it supplies the store name, did and prcid.
	 */
	private AdressListBean albean = new AdressListBean();
	/**
	 * Trimmed label of the selected spinner item. It is the key into Constant.rcdReason for the
	 * type id, and three of its values make submit require 2 to 50 photos.
	 */
	private String leave_typename = "";
	private String userid = "";
	/**
	 * "Y" or "N" from the radio buttons. Empty means neither is checked, which submit rejects.
	 */
	private String rcd_isopen = "";
	/**
	 * Semicolon-separated photo file names without directories. The draft and submit paths rebuild
	 * it, and createImageFile appends to it.
	 */
	private String photo_name = "";
	/**
	 * Album directory captured once at construction. It is stored with each local record as the
	 * directory of every name in photo_name, and init rebuilds full paths as this value + "/" +
	 * name.
	 */
	private String photo_path = PictureUtilZ.getAlbumDir().getAbsolutePath();
	/**
	 * Zip archive handed to ROSDiscardApply. It is set by getZipPath at submit, and earlier by
	 * createImageFile after each photo.
	 */
	private String picZipPath = "";
	/**
	 * Path of the most recent camera target file, restored from the one-row table after the camera
	 * returns.
	 */
	public String mCurrentPhotoPath = "";
	/**
	 * Holder for the single row StoreImgPathBeanManager keeps for the current camera path.
	 */
	public StoreImgPathBean sipb = new StoreImgPathBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		// Replaces the title bar's refresh icon with the app logo.
		refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
		// 从上一个页面传来的经销商信息
		if (getIntent().hasExtra("AdressListBean")) {
			albean = (AdressListBean) getIntent().getSerializableExtra("AdressListBean");
		}

		// The value is later compared with "addRos" (new report) and "notAddRos" (existing
		// report). Its presence marks photos as local files, so isBendi is set to "Y".
		if (getIntent().hasExtra("isaddRos")) {
			isaddRos = getIntent().getStringExtra("isaddRos");
			isBendi = "Y";
		}

		if (getIntent().hasExtra("RosDiscardDetailBean")) {
			dsbean = (RosDiscardDetailBean) getIntent().getSerializableExtra("RosDiscardDetailBean");
		}
		// A history record shows server images, so isBendi "N" makes the gallery open
		// ShowBigPicNetActivity instead of the local viewer.
		if (getIntent().hasExtra("roshistory")) {
			roshistory = getIntent().getStringExtra("roshistory");
			isBendi = "N";
		}

		// Server id of the report; init sends it with userid to ROSDiscardDetail in history mode.
		if (getIntent().hasExtra("his_rcd_id")) {
			his_rcd_id = getIntent().getStringExtra("his_rcd_id");
		}

		// Order matters. initUser sets userid, which init's history request sends, and init looks
		// up the view fields that ButtonListen dereferences.
		initUser();
		init();

		ButtonListen();

	}

	/**
	 * Text shown by myHandler message 9.
	 */
	private String ret_msg = "";

	/**
	 * Reads the first row of the local user table and keeps its user id. get(0) throws when the
	 * table is empty, so a stored user row is required before this screen opens.
	 */
	private void initUser() {
		ubm.openDataBase();
		List<UserBean> listData = ubm.fetchAllDatas();
		UserBean ub = listData.get(0);
		userid = ub.getUserid();
		ubm.closeDataBase();
	}

	/**
	 * Attaches every listener. Call it only after init, because each view field used here is null
	 * until init looks it up.
	 */
	private void ButtonListen() {
		// 返回键被单击的时候，触发事件
		button_titleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both date fields open the same picker seeded with today's date. The helper gets both
		// date fields and the day-count label, and the final flag is true here and false for the
		// end field.
		ed_begindate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String nowdate = DateUtil.getChinaNowDate();
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(RosRcdApplyActivity.this, nowdate);
				dateTimePicKDialog.dateTimeDel(ed_begindate, ed_enddate, ros_leave_hour, true);
			}
		});

		ed_enddate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String nowdate = DateUtil.getChinaNowDate();
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(RosRcdApplyActivity.this, nowdate);
				dateTimePicKDialog.dateTimeDel(ed_begindate, ed_enddate, ros_leave_hour, false);
			}
		});

		// The two radio buttons are kept mutually exclusive by hand. Each click records its value
		// and unchecks the other button, and a click that leaves a button unchecked checks it
		// again.
		rcd_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rcd_isopen = "Y";
				if (rcd_yes.isChecked()) {
					rcd_no.setChecked(false);
				} else {
					rcd_yes.setChecked(true);
				}
			}
		});
		rcd_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rcd_isopen = "N";
				if (rcd_no.isChecked()) {
					rcd_yes.setChecked(false);
				} else {
					rcd_no.setChecked(true);
				}
			}
		});

		// 提交草稿
		rcd_tmpsub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-reads the radio state instead of trusting rcd_isopen, because init sets only
				// local copies when it prefills the form and leaves the field empty.
				if (rcd_yes.isChecked()) {
					rcd_isopen = "Y";
				} else if (rcd_no.isChecked()) {
					rcd_isopen = "N";
				}
				String begin = ed_begindate.getText().toString().trim();
				String end = ed_enddate.getText().toString().trim();

				String rcd_typeid = Constant.rcdReason.get(leave_typename);
				// Turns the displayed form "Y年M月D日" into "Y-M-D", and rcd_days drops the trailing
				// 天 from the label, e.g. "3天" gives "3".
				String rcd_begindate = begin.replace("年", "-").replace("月", "-").replace("日", "");
				String rcd_enddate = end.replace("年", "-").replace("月", "-").replace("日", "");
				String rcd_days = ros_leave_hour.getText().toString().replace("天", "");
				// 新建状态传因为经销商id 不是拜访导航中传来的id
				String did = "";
				String prcid = "";
				// A new report takes its store ids from the address record; a saved or history
				// report takes them from dsbean.
				if (isaddRos.equals("addRos")) {
					did = albean.getDid();
					prcid = albean.getPrcid();
				} else {
					did = dsbean.getDid();
					prcid = dsbean.getPrcid();
				}
				String rcd_msg = rcd_reason.getText().toString().trim();

				RosDiscardDetailBeanManager rolm = new RosDiscardDetailBeanManager(RosRcdApplyActivity.this);
				rolm.openDataBase();
				RosDiscardDetailBean bean = new RosDiscardDetailBean();
				bean.setDid(did);
				bean.setPrcid(prcid);
				bean.setRcd_begindate(rcd_begindate);
				bean.setRcd_enddate(rcd_enddate);
				bean.setRcd_days(rcd_days);
				bean.setRcd_typeid(rcd_typeid);
				bean.setRcd_isopen(rcd_isopen);
				bean.setRcd_msg(rcd_msg);
				// TypeState "N" marks an unsubmitted draft. Submit stores "Y", which locks the
				// form when the record is reopened.
				bean.setTypeState("N");
				bean.setDname(tx_rcd_name.getText().toString());

				// Builds the name list from listPic with the placeholder included. For example,
				// [".../a.jpg", ".../b.jpg", ".../addpic.png"] gives "a.jpg;b.jpg;addpic.png".
				// When init restores the list, it skips "addpic.png" while saving paths to shared
				// preferences.
				photo_name = "";
				for (int i = 0; i < listPic.size(); i++) {
					String[] picPathNew = listPic.get(i).split("/");
					photo_name += picPathNew[picPathNew.length - 1];
					if (i != listPic.size() - 1) {
						photo_name += ";";
					}
				}
				bean.setPhone_name(photo_name);
				bean.setPhone_paths(photo_path);

				// "notAddRos" overwrites the existing local row identified by _idnew; every other
				// mode inserts a new row.
				if (isaddRos.equals("notAddRos")) {

					bean.set_idnew(dsbean.get_idnew());
					rolm.updateDate(bean);
				} else {
					rolm.insertData(bean);
				}

				rolm.closeDataBase();
				finish();
			}
		});

		// 提交
		rcd_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getIntent().hasExtra("AdressListBean")) {
					albean = (AdressListBean) getIntent().getSerializableExtra("AdressListBean");
				}
				if (rcd_yes.isChecked()) {
					rcd_isopen = "Y";
				} else if (rcd_no.isChecked()) {
					rcd_isopen = "N";
				}
				// An empty value here means neither radio button is checked.
				if ("".equals(rcd_isopen)) {
					CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "请选择是否正常营业");
					return;
				}
				String begin = ed_begindate.getText().toString().trim();
				String end = ed_enddate.getText().toString().trim();
				if ("".equals(begin)) {
					CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "请选择报备开始时间");
					return;
				}
				if ("".equals(end)) {
					CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "请选择报备结束时间");
					return;
				}
				String rcd_msg = rcd_reason.getText().toString().trim();
				if ("".equals(rcd_msg)) {
					CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "请填写详细描述");
					return;
				}

				// Checks date order by deleting every separator and comparing the remaining digits
				// as one integer. With year, month and day at fixed widths, a larger number is a
				// later date. Integer.valueOf throws NumberFormatException if any non-digit
				// characters remain.
				int beginInt = Integer.valueOf(begin.replace("年", "").replace("月", "").replace("日", "").replace("-", ""));
				int endInt = Integer.valueOf(end.replace("年", "").replace("月", "").replace("日", "").replace("-", ""));
				if (beginInt > endInt) {
					CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "开始日期不能大于结束日期");
					return;
				}

				// These are final because the network callback below captures them when it stores
				// the local copy.
				final String rcd_typeid = Constant.rcdReason.get(leave_typename);
				final String rcd_begindate = begin.replace("年", "-").replace("月", "-").replace("日", "");
				final String rcd_enddate = end.replace("年", "-").replace("月", "-").replace("日", "");
				final String rcd_days = ros_leave_hour.getText().toString().replace("天", "");
				// 新建状态传因为经销商id 不是拜访导航中传来的id
				final String did;
				final String prcid;
				if (isaddRos.equals("addRos")) {
					did = albean.getDid();
					prcid = albean.getPrcid();
				} else {
					did = dsbean.getDid();
					prcid = dsbean.getPrcid();
				}

				// Removes the add-photo placeholder so only real photos are counted, named and
				// zipped.
				for (int i = 0; i < listPic.size(); i++) {
					if (listPic.get(i).contains("addpic")) {
						listPic.remove(listPic.get(i));
					}
				}
				// For these three reasons the photo count must be between 2 and 50. On either
				// failure the placeholder is appended again so the gallery keeps its add button,
				// and the toast is shown through myHandler.
				if (("店面装修".equals(leave_typename) || "卖场装修".equals(leave_typename) || "撤店".equals(leave_typename))) {
					if (listPic.size() < 2) {
						listPic.add(addpicPath);
						Message message = new Message();
						message.what = 5;
						myHandler.sendMessage(message);
						return;
					}
					if (listPic.size() > 50) {
						listPic.add(addpicPath);
						// endProgress does nothing when beginProgress has never run.
						endProgress("");
						Message message = new Message();
						message.what = 6;
						myHandler.sendMessage(message);
						return;
					}
				}

				// Rebuilds photo_name from the remaining photos only, so the submitted copy lists
				// real file names without addpic.png.
				photo_name = "";
				for (int i = 0; i < listPic.size(); i++) {
					if (listPic.get(i).contains("addpic")) {
						listPic.remove(listPic.get(i));
					} else {
						String[] picPathNew = listPic.get(i).split("/");
						photo_name += picPathNew[picPathNew.length - 1];
						if (i != listPic.size() - 1) {
							photo_name += ";";
						}
					}
				}

				// Each photo is passed to PictureUtilZ.getSmallBitmapPath, then all of listPic is
				// zipped into a new timestamped archive. A false result or a thrown exception
				// stops the upload with message 7. With no photos, picZipPath keeps whatever value
				// it already held and is sent as is.
				if (listPic.size() > 0) {
					for (int i = 0; i < listPic.size(); i++) {
						PictureUtilZ.getSmallBitmapPath(listPic.get(i));
					}
					boolean isZipSuccess = false;
					picZipPath = getZipPath();
					try {
						System.out.println("ZIP路径》》" + picZipPath);
						isZipSuccess = PictureUtilZ.zipFiles(listPic, picZipPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("图像压缩是否成功：" + isZipSuccess);
					if (!isZipSuccess) {
						listPic.add(addpicPath);
						endProgress("");
						Message message = new Message();
						message.what = 7;
						myHandler.sendMessage(message);
						return;
					}
				}

				// result.result is cast to a map of string fields. ret_code "0" means success, and
				// the other codes select an error toast.
				TqNetRequestTask.TqNetCallback cc = new TqNetRequestTask.TqNetCallback() {

					@Override
					public void onFinished(TqNetResponse result) {

						@SuppressWarnings("unchecked")
						Map<String, String> resultsMap = (Map<String, String>) result.result;

						// On success a local copy is saved with TypeState "Y". It is inserted for
						// a new report, or replaces the row with dsbean's _idnew otherwise, and
						// then the screen closes.
						if ("0".equals(resultsMap.get("ret_code"))) {
							RosDiscardDetailBeanManager rolm = new RosDiscardDetailBeanManager(RosRcdApplyActivity.this);
							rolm.openDataBase();
							RosDiscardDetailBean bean = new RosDiscardDetailBean();
							bean.setDid(did);
							bean.setPrcid(prcid);
							bean.setRcd_begindate(rcd_begindate);
							bean.setRcd_enddate(rcd_enddate);
							bean.setRcd_date(rcd_days);
							bean.setRcd_typeid(rcd_typeid);
							bean.setTypeState("Y");
							bean.setDname(tx_rcd_name.getText().toString());
							bean.setPhone_name(photo_name);
							bean.setPhone_paths(photo_path);
							bean.setRcd_isopen(rcd_isopen);
							bean.setRcd_days(rcd_days);
							bean.setRcd_msg(rcd_msg);
							if (isaddRos.equals("addRos")) {
								rolm.insertData(bean);
							} else {
								bean.set_idnew(dsbean.get_idnew());
								rolm.updateDate(bean);

							}
							rolm.closeDataBase();

							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "提交成功！");
							finish();
						} else if ("app.rosrecord.submit_E01".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "用户ID错误,提交失败!");
						} else if ("app.rosrecord.submit_E02".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "店面ID或PRCID错误,提交失败!");
						} else if ("app.rosrecord.submit_E03".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备原因有误,提交失败!");
						} else if ("app.rosrecord.submit_E04".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备开始日期有误,提交失败!");
						} else if ("app.rosrecord.submit_E05".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备结束日期有误,提交失败!");
						} else if ("app.rosrecord.submit_E06".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备开始日期请填写5天以后的日期,提交失败!");
						} else if ("app.rosrecord.submit_E07".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备详情为空,提交失败!");
						} else if ("app.rosrecord.submit_E08".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "非督导用户无操作权限,提交失败!");
						} else if ("app.rosrecord.submit_E09".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "照片ZIP包无法解压缩!");
						} else if ("app.rosrecord.submit_E10".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "照片压缩包非ZIP格式!");
						} else if ("app.rosrecord.submit_E11".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "照片上传失败,提交失败!");
						} else if ("app.rosrecord.submit_E12".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "参数丢失,提交失败!");
						} else if ("app.rosrecord.submit_E99".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "未知错误,提交失败!");
						}
						// On any non-zero code the user stays on the form, so the placeholder goes
						// back as the gallery's last cell.
						if (!"0".equals(resultsMap.get("ret_code"))) {
							listPic.add(addpicPath);
						}
						// Every callback branch dismisses the wait dialog that was shown right
						// after execute().
						WaitLoadDialog.getInstance().dismissDialog();
					}

					@Override
					public void onException(TqNetException ex) {
						// Network failure and cancellation also put back the placeholder that was
						// stripped before the upload.
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "网络异常，请重新尝试");
						listPic.add(addpicPath);

					}

					@Override
					public void onCanceled() {
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "canceled");
						listPic.add(addpicPath);

					}

				};

				// Sends the zip path with the form fields and the platform name "Android". The
				// wait dialog opens after execute(), and each callback closes it.
				ROSDiscardApply asyncTask = new ROSDiscardApply(cc, RosRcdApplyActivity.this, userid, did, prcid, rcd_typeid, rcd_isopen, rcd_begindate, rcd_enddate, rcd_days, rcd_msg,
						picZipPath, "Android");
				asyncTask.execute();
				WaitLoadDialog.getInstance().showDialog(RosRcdApplyActivity.this, null, false);
			}
		});
		Spinner_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Keeps the label for the type-id lookup and for the photo-count rule at submit.
				leave_typename = parent.getItemAtPosition(position).toString().trim();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		photo_gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

				// Submitted records open a read-only viewer (isuse "1"): local files use
				// ShowBigPicActivity and history images use ShowBigPicNetActivity. This branch
				// returns before the placeholder check, since locked lists carry no placeholder.
				if ("Y".equals(dsbean.getTypeState())) {
					Intent intent = new Intent();
					if (isBendi.equals("Y")) {

						intent.setClass(RosRcdApplyActivity.this, ShowBigPicActivity.class);
					} else {
						intent.setClass(RosRcdApplyActivity.this, ShowBigPicNetActivity.class);
					}
					intent.putExtra("position", String.valueOf(arg2));
					intent.putExtra("list", (Serializable) listPic);
					intent.putExtra("isuse", "1");
					startActivity(intent);
					return;
				}
				// In editable mode the last position is the placeholder, so tapping it starts the
				// camera; any other position opens the editable viewer with isuse "0".
				if (arg2 == listPic.size() - 1) {
					takePhoto();

				} else {
					Intent intent = new Intent();
					intent.setClass(RosRcdApplyActivity.this, ShowBigPicActivity.class);
					intent.putExtra("position", String.valueOf(arg2));
					intent.putExtra("list", (Serializable) listPic);
					intent.putExtra("isuse", "0");
					// The result is handled in the SHOW_BIG_PIC_REQUEST branch of onActivityResult,
					// which replaces listPic.
					startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);

				}
			}
		});
	}

	/**
	 * Builds the archive path from the album directory and the current time in the pattern
	 * yyyyMMdd_HHmmss, so two calls within the same second return the same path.
	 */
	public String getZipPath() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStampzip = sdf.format(new Date());
		String pizpath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";
		return pizpath;
	}

	/**
	 * Writes the bitmap as a PNG named bitName + ".png" in the album directory, replacing any
	 * existing file. It returns that absolute path even when the stream cannot be opened. init
	 * uses it to give the add-photo image a file path the gallery adapter can show.
	 */
	public String saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File(PictureUtilZ.getAlbumDir() + "/" + bitName + ".png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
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

	/**
	 * Counterpart of beginProgress. Submit calls it on the photo-count and zip failures.
	 */
	public void endProgress(String msg) {
		// 进度框可能尚未创建
		if (progressDialog == null) {
			return;
		}
		progressDialog.setMessage(msg);
		progressDialog.dismiss();
	}

	/**
	 * Asks the camera app to write straight into a new album file through EXTRA_OUTPUT.
	 * createImageFile first persists the path, so onActivityResult reads it back from storage
	 * rather than from the result intent. An IOException only prints a stack trace, and no camera
	 * opens.
	 */
	private void takePhoto() {
		File f;
		try {
			f = createImageFile();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
			startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows an indeterminate dialog that the back key cannot dismiss; only its cancel button,
	 * handled by SureButtonListener, closes it.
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

	/**
	 * Names the photo "zxh_" plus a yyyyMMdd_HHmmss timestamp and appends the name to photo_name
	 * with a trailing ';'. For example, "" becomes "zxh_T.jpg;" and "a.jpg" becomes
	 * "a.jpg;zxh_T.jpg;". It also points picZipPath at a matching zip name. The returned File is
	 * only a path, and the camera app creates the file.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = sdf.format(new Date());
		String imageFileName = "zxh_" + timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
		String timeStampzip = sdf.format(new Date());
		if ("".equals(photo_name)) {
			photo_name += imageFileName + ";";
		} else {
			if (photo_name.endsWith(";")) {
				photo_name += imageFileName + ";";
			} else {
				photo_name += ";" + imageFileName + ";";
			}
		}
		picZipPath = PictureUtilZ.getAlbumDir() + timeStampzip + ".zip";
		mCurrentPhotoPath = image.getAbsolutePath();

		// 将拍照路径保存在数据库
		StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
		sipbm.openDataBase();
		List<StoreImgPathBean> list = sipbm.fetchAllDatas();
		// Clears earlier rows so the table holds only the newest path, which onActivityResult
		// reads with get(0).
		if (list != null && list.size() > 0) {
			sipbm.deleteAllDatas();
		}
		sipb.setImgpath(mCurrentPhotoPath);
		sipbm.insertData(sipb);
		// Also adds the path to the shared-preferences list, from which onActivityResult rebuilds
		// listPic after the camera returns.
		SharedPreferencesUtil.saveOnePath(RosRcdApplyActivity.this, mCurrentPhotoPath);
		sipbm.closeDataBase();
		return image;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * 判断是否是手机拍照返回或是本地资源中返回，
		 * 如果是拍照返回的话直接获取图片，本地返回先获取图片的路径，根据路径得到文件(其实也就是file:///...这样的地址)
		 * 然后把地址路径再转为bitmap图片
		 */

		if (requestCode == REQUEST_TAKE_PHOTO) {
			// After a successful capture, the one-row table yields the file path and listPic is
			// rebuilt from shared preferences, which init and createImageFile filled. The
			// placeholder is then appended last, and the gallery gets a fresh adapter positioned
			// at the first item.
			if (resultCode == RESULT_OK) {
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();
				// 从xml中恢复集合
				listPic = SharedPreferencesUtil.getAllPaths(RosRcdApplyActivity.this);

				// 压缩图片
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(sipb.getImgpath());

				mCurrentPhotoPath = sipb.getImgpath();
				// 需要把上传图片的按钮也加到集合里，当做是图片传入显示在
				listPic.add(addpicPath);
				for(int i=0;i<listPic.size();i++){
					System.out.println("listPic---:"+listPic.get(i));
				}
				ImageAdapter imageAdapter = new ImageAdapter(RosRcdApplyActivity.this, listPic, width, height);
				photo_gallery.setAdapter(imageAdapter);
				photo_gallery.setSpacing(5);
				photo_gallery.setSelection(0);// 设置图片位置的
				// 保存图片
				saveBitmapToSD(smallbitmap);

			} else {
				// 取消拍照 删除绝对路径图片 以及xml记录
				StoreImgPathBeanManager sipbm = new StoreImgPathBeanManager(this);
				// On a cancelled capture, the stored path's file and its shared-preferences entry
				// are removed so the discarded photo does not appear when listPic is next rebuilt.
				sipbm.openDataBase();
				sipb = sipbm.fetchAllDatas().get(0);
				sipbm.closeDataBase();

				mCurrentPhotoPath = sipb.getImgpath();
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
				SharedPreferencesUtil.deleteOnePath(RosRcdApplyActivity.this, mCurrentPhotoPath);
			}
		}
		if (requestCode == CHOOSE_BIG_PICTURE) {
			if (resultCode == RESULT_OK) {
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column. Only a compressed copy is saved; listPic is left unchanged.
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String curpath = cursor.getString(column_index);

				// 压缩图片
				Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(curpath);
				saveBitmapToSD(smallbitmap);

			} else {
				// 删除绝对路径图片
				PictureUtilZ.deleteTempFile(mCurrentPhotoPath);
			}
		}
		// This is the result of the large view. The placeholder is
		// appended to the returned list so the add button stays last.
		if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode == RESULT_OK) {

			// The viewer returns its possibly edited list without the placeholder, which is
			// appended right after.
			listPic = (List<String>) data.getSerializableExtra("listShowPic");

			listPic.add(addpicPath);
			ImageAdapter imageAdapter = new ImageAdapter(RosRcdApplyActivity.this, listPic, width, height);
			photo_gallery.setAdapter(imageAdapter);
			photo_gallery.setSpacing(5);
			photo_gallery.setSelection(0);
		}
	}

	// 保存压缩后的图片
	private void saveBitmapToSD(Bitmap bitmap) {
		tempphotourl = cameracachepath + "/" + System.currentTimeMillis() + ".jpg";
		File fImage = new File(tempphotourl);
		try {
			fImage.createNewFile();

			FileOutputStream iStream = new FileOutputStream(fImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, iStream);
			iStream.close();
		} catch (IOException e) {

		}

	}

	// 取消按钮的监听类
	@SuppressWarnings("deprecation")
	private class SureButtonListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (asyncTask != null) {
				asyncTask.cancel(true);
			}
			dialog.dismiss();
		}
	}

	/**
	 * Mode string from the intent: "addRos" for a new report, "notAddRos" for an existing one. It
	 * stays empty when the extra is missing, and init then takes the new-report branch.
	 */
	private String isaddRos = "";
	private String roshistory = "";
	private String his_rcd_id = "";
	/**
	 * "Y" when the gallery shows local files and "N" for server images. The gallery click uses it
	 * to pick the viewer.
	 */
	private String isBendi = "";
	/**
	 * Created during field initialisation with this activity as context, before onCreate runs;
	 * initUser opens and closes it.
	 */
	private UserBeanManager ubm = new UserBeanManager(RosRcdApplyActivity.this);

	/**
	 * Looks up the views, loads the spinner items from R.array.spingarr_rcd, and branches on the
	 * mode. History mode fetches the record and shows it locked. Local mode fills the form from
	 * dsbean. New mode shows the store name from albean. In history mode listPic stays null until
	 * the server reply arrives.
	 */
	public void init() {
		Spinner_type = (Spinner) this.findViewById(R.id.Spinner_type);
		String[] mItems = getResources().getStringArray(R.array.spingarr_rcd);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner_type.setAdapter(_Adapter);

		tx_rcd_name = (TextView) findViewById(R.id.tx_rcd_name);
		rcd_yes = (RadioButton) findViewById(R.id.rcd_yes);
		rcd_no = (RadioButton) findViewById(R.id.rcd_no);

		ed_begindate = (EditText) findViewById(R.id.ed_begindate);
		ed_enddate = (EditText) findViewById(R.id.ed_enddate);
		rcd_submit = (Button) findViewById(R.id.rcd_submit);
		rcd_tmpsub = (Button) findViewById(R.id.rcd_tmpsub);
		rcd_reason = (EditText) findViewById(R.id.rcd_reason);

		ros_leave_hour = (TextView) findViewById(R.id.ros_leave_hour);
		photo_gallery = (Gallery) findViewById(R.id.photo_gallery);
		if (("notAddRos").equals(isaddRos)) {
			// 是否是历史 等于roshistory 是
			if ("roshistory".equals(roshistory)) {
				this.setTitle("报备历史");
				isBendi = "N";

				// Runs when the detail request finishes. On ret_code "0" it rebuilds dsbean from
				// the reply, fills and locks the form, and loads the photo URLs into the gallery.
				TqNetRequestTask.TqNetCallback cc = new TqNetRequestTask.TqNetCallback() {

					@Override
					public void onFinished(TqNetResponse result) {

						@SuppressWarnings("unchecked")
						Map<String, String> resultsMap = (Map<String, String>) result.result;
						if ("0".equals(resultsMap.get("ret_code"))) {

							if ("0".equals(resultsMap.get("ret_code"))) {
								dsbean = new RosDiscardDetailBean();
								dsbean.setRcd_id(resultsMap.get("rcd_id"));
								dsbean.setDid(resultsMap.get("did"));
								dsbean.setPrcid(resultsMap.get("prcid"));
								dsbean.setDname(resultsMap.get("dname"));
								dsbean.setRoleid(resultsMap.get("roleid"));
								dsbean.setRolename(resultsMap.get("rolename"));
								dsbean.setAreaid(resultsMap.get("areaid"));
								dsbean.setAreaname(resultsMap.get("areaname"));
								dsbean.setRcd_typeid(resultsMap.get("rcd_typeid"));
								dsbean.setRcd_isopen(resultsMap.get("rcd_isopen"));
								dsbean.setRcd_begindate(resultsMap.get("rcd_begindate"));
								dsbean.setRcd_enddate(resultsMap.get("rcd_enddate"));
								dsbean.setRcd_days(resultsMap.get("rcd_days"));
								dsbean.setRcd_msg(resultsMap.get("rcd_msg"));
								dsbean.setPhoto_arr(resultsMap.get("photo_arr"));
								dsbean.setRcd_date(resultsMap.get("rcd_date"));
								dsbean.setTypeState("Y");
								String rcd_id = "";
								String did = "";
								String prcid = "";
								String dname = "";
								String roleid = "";
								String rolename = "";
								String areaid = "";
								String areaname = "";
								String rcd_typeid = "";
								String rcd_isopen = "";
								String rcd_begindate = "";
								String rcd_enddate = "";
								String rcd_days = "";
								String rcd_msg = "";
								String photo_arr = "";
								String rcd_date = "";

								// Copies each bean field into a local, turning null into "", so
								// the setText calls below never receive null.
								if (dsbean.getRcd_id() != null) {
									rcd_id = dsbean.getRcd_id();
								}
								if (dsbean.getDid() != null) {
									did = dsbean.getDid();
								}
								if (dsbean.getPrcid() != null) {
									prcid = dsbean.getPrcid();
								}
								if (dsbean.getDname() == null) {
									dname = "";
								} else {
									dname = dsbean.getDname();
								}
								if (dsbean.getRoleid() != null) {
									roleid = dsbean.getRoleid();
								}
								if (dsbean.getRolename() != null) {
									rolename = dsbean.getRolename();
								}
								if (dsbean.getAreaid() != null) {
									areaid = dsbean.getAreaid();
								}
								if (dsbean.getAreaname() != null) {
									areaname = dsbean.getAreaname();
								}
								if (dsbean.getRcd_typeid() == null) {
									rcd_typeid = "";
								} else {
									rcd_typeid = dsbean.getRcd_typeid();
								}
								if (dsbean.getRcd_isopen() == null) {
									rcd_isopen = "";
								} else {
									rcd_isopen = dsbean.getRcd_isopen();
								}
								if (dsbean.getRcd_begindate() == null) {
									rcd_begindate = "";
								} else {
									rcd_begindate = dsbean.getRcd_begindate();
								}
								if (dsbean.getRcd_enddate() == null) {
									rcd_enddate = "";
								} else {
									rcd_enddate = dsbean.getRcd_enddate();
								}
								if (dsbean.getRcd_days() == null) {
									rcd_days = "";
								} else {
									rcd_days = dsbean.getRcd_days();
								}
								if (dsbean.getRcd_msg() == null) {
									rcd_msg = "";
								} else {
									rcd_msg = dsbean.getRcd_msg();
								}
								if (dsbean.getPhoto_arr() != null) {
									photo_arr = dsbean.getPhoto_arr();
								}
								if (dsbean.getRcd_date() != null) {
									rcd_date = dsbean.getRcd_date();
								}

								// Only the radio buttons change here. The rcd_isopen below is a
								// local that shadows the field, so the field keeps its value until
								// a button is clicked or draft or submit re-reads the radio state.
								if ("Y".equals(rcd_isopen)) {
									rcd_yes.setChecked(true);
									rcd_isopen = "Y";
								}

								if ("N".equals(rcd_isopen)) {
									rcd_no.setChecked(true);
								}
								ed_begindate.setText(rcd_begindate);
								ed_enddate.setText(rcd_enddate);
								rcd_reason.setText(rcd_msg);
								tx_rcd_name.setText(dname);
								ros_leave_hour.setText(rcd_days);
								// Maps the numeric type id to a spinner position: "3" selects
								// position 2, and "99" selects the last position,
								// Constant.rcdReason.size()-1. This relies on the spinner array
								// having as many entries as rcdReason. Integer.valueOf throws on a
								// non-numeric id.
								if (!"".equals(rcd_typeid)) {
									int rcd_typenum = Integer.valueOf(rcd_typeid);
									if (rcd_typenum != 99) {
										Spinner_type.setSelection(rcd_typenum - 1, true);
										leave_typename = Spinner_type.getItemAtPosition(rcd_typenum - 1).toString().trim();
									} else {
										Spinner_type.setSelection(Constant.rcdReason.size() - 1, true);
										leave_typename = Spinner_type.getItemAtPosition(Constant.rcdReason.size() - 1).toString().trim();
									}
								}

								// A history record is read-only, so every input is disabled before
								// the buttons are greyed out.
								rcd_yes.setEnabled(false);
								rcd_no.setEnabled(false);
								Spinner_type.setEnabled(false);
								rcd_reason.setEnabled(false);
								ed_begindate.setEnabled(false);
								ed_enddate.setEnabled(false);
								// 提交草稿按钮不可用
								if (dsbean.getTypeState().equals("Y")) {
									rcd_submit.setEnabled(false);
									rcd_submit.setBackgroundResource(R.drawable.huiseanniu);
									rcd_tmpsub.setEnabled(false);
									rcd_tmpsub.setBackgroundResource(R.drawable.huiseanniu);
								}
								// 根据屏幕的宽度来适配

								DisplayMetrics dm = new DisplayMetrics();
								getWindowManager().getDefaultDisplay().getMetrics(dm);
								width = dm.widthPixels;
								height = dm.heightPixels;
								listPic = new ArrayList<String>();
								if (dsbean != null) {
									// photo_arr is a JSON object keyed "1", "2" and so on. The
									// loop counts the keys and probes m = 1..n, so {"1":u1,"2":u2}
									// yields [u1,u2] in numeric order, while {"2":a,"3":b} yields
									// only [a] because key "1" is missing.
									String pc = dsbean.getPhoto_arr();
									if (!"".equals(pc) && pc != null) {
										JSONObject jsOb;
										try {
											jsOb = new JSONObject(pc);
											int m = 0;
											@SuppressWarnings("unchecked")
											Iterator<String> keys = jsOb.keys();
											while (keys.hasNext()) {
												m++;
												if (jsOb.has(String.valueOf(m))) {
													String pcUrl = jsOb.getString(String.valueOf(m));
													listPic.add(pcUrl);
												}
												keys.next();
											}
											for (int i = 0; i < listPic.size(); i++) {
												if (listPic.get(i).contains("addpic")) {
													listPic.remove(listPic.get(i));
												}
											}
											// 从网络回显图片
											ImageLoader imageLoader = ImageLoader.getInstance();
											imageLoader.init(ImageLoaderConfiguration.createDefault(RosRcdApplyActivity.this));
											int width = dm.widthPixels;
											int height = dm.heightPixels;
											ImageShowAdapter imageAdapter = new ImageShowAdapter(RosRcdApplyActivity.this, listPic, width, height, imageLoader);

											photo_gallery.setAdapter(imageAdapter);
											photo_gallery.setSpacing(5);

											MarginLayoutParams mlp = (MarginLayoutParams) photo_gallery.getLayoutParams();
											// Moves the gallery 300 pixels to the left of its
											// laid-out position; the other two gallery setups in
											// init do the same.
											mlp.setMargins(-300, 0, 0, 0);
											photo_gallery.setLayoutParams(mlp);
											photo_gallery.setSelection(0);// 设置图片位置的

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
						} else if ("app.rosrecord.datadetail_E01".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "用户ID错误！");
						} else if ("app.rosrecord.datadetail_E02".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "报备ID错误！");
						} else if ("app.rosrecord.datadetail_E99".equals(resultsMap.get("ret_code"))) {
							CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "未知错误！");
						}
						WaitLoadDialog.getInstance().dismissDialog();
					}

					@Override
					public void onException(TqNetException ex) {
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "网络异常，请重新尝试");
					}

					@Override
					public void onCanceled() {
						WaitLoadDialog.getInstance().dismissDialog();
						CommonUtils.toastLongInfo(RosRcdApplyActivity.this, "canceled");
					}

				};
				// The reply arrives asynchronously. The wait dialog shown here stays up until one
				// of the callbacks above dismisses it.
				ROSDiscardDetail asydt = new ROSDiscardDetail(cc, RosRcdApplyActivity.this, userid, his_rcd_id);
				asydt.execute();
				WaitLoadDialog.getInstance().showDialog(RosRcdApplyActivity.this, null, false);
			} else {
				// Locally saved report: the form is filled from the bean passed in, and its photos
				// are read from local files.
				isBendi = "Y";

				String rcd_id = "";
				String did = "";
				String prcid = "";
				String dname = "";
				String roleid = "";
				String rolename = "";
				String areaid = "";
				String areaname = "";
				String rcd_typeid = "";
				String rcd_isopen = "";
				String rcd_begindate = "";
				String rcd_enddate = "";
				String rcd_days = "";
				String rcd_msg = "";
				String photo_arr = "";
				String rcd_date = "";

				if (dsbean.getRcd_id() != null) {
					rcd_id = dsbean.getRcd_id();
				}
				if (dsbean.getDid() != null) {
					did = dsbean.getDid();
				}
				if (dsbean.getPrcid() != null) {
					prcid = dsbean.getPrcid();
				}
				if (dsbean.getDname() == null) {
					dname = "";
				} else {
					dname = dsbean.getDname();
				}
				if (dsbean.getRoleid() != null) {
					roleid = dsbean.getRoleid();
				}
				if (dsbean.getRolename() != null) {
					rolename = dsbean.getRolename();
				}
				if (dsbean.getAreaid() != null) {
					areaid = dsbean.getAreaid();
				}
				if (dsbean.getAreaname() != null) {
					areaname = dsbean.getAreaname();
				}
				if (dsbean.getRcd_typeid() == null) {
					rcd_typeid = "";
				} else {
					rcd_typeid = dsbean.getRcd_typeid();
				}
				if (dsbean.getRcd_isopen() == null) {
					rcd_isopen = "";
				} else {
					rcd_isopen = dsbean.getRcd_isopen();
				}
				if (dsbean.getRcd_begindate() == null) {
					rcd_begindate = "";
				} else {
					rcd_begindate = dsbean.getRcd_begindate();
				}
				if (dsbean.getRcd_enddate() == null) {
					rcd_enddate = "";
				} else {
					rcd_enddate = dsbean.getRcd_enddate();
				}
				if (dsbean.getRcd_days() == null) {
					rcd_days = "";
				} else {
					rcd_days = dsbean.getRcd_days();
				}
				if (dsbean.getRcd_msg() == null) {
					rcd_msg = "";
				} else {
					rcd_msg = dsbean.getRcd_msg();
				}
				if (dsbean.getPhoto_arr() != null) {
					photo_arr = dsbean.getPhoto_arr();
				}
				if (dsbean.getRcd_date() != null) {
					rcd_date = dsbean.getRcd_date();
				}
				if ("Y".equals(rcd_isopen)) {
					rcd_yes.setChecked(true);
					rcd_isopen = "Y";
				}

				if ("N".equals(rcd_isopen)) {
					rcd_no.setChecked(true);
				}
				ed_begindate.setText(rcd_begindate);
				ed_enddate.setText(rcd_enddate);
				rcd_reason.setText(rcd_msg);
				tx_rcd_name.setText(dname);
				ros_leave_hour.setText(rcd_days);
				if (!"".equals(rcd_typeid)) {
					// Same mapping as in history mode: id n selects position n-1, and id 99
					// selects the last item.
					int rcd_typenum = Integer.valueOf(rcd_typeid);
					if (rcd_typenum != 99) {
						Spinner_type.setSelection(rcd_typenum - 1, true);
						leave_typename = Spinner_type.getItemAtPosition(rcd_typenum - 1).toString().trim();
					} else {
						Spinner_type.setSelection(Constant.rcdReason.size() - 1, true);
						leave_typename = Spinner_type.getItemAtPosition(Constant.rcdReason.size() - 1).toString().trim();
					}
				}

				// 根据屏幕的宽度来适配
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				width = dm.widthPixels;
				height = dm.heightPixels;
				listPic = new ArrayList<String>();
				if (dsbean != null) {
					String pc = dsbean.getPhone_name();
					if (!"".equals(pc) && pc != null) {
						// 本地先显示照片
						String[] pcPath = dsbean.getPhone_name().split(";");
						for (int i = 0; i < pcPath.length; i++) {
							listPic.add(dsbean.getPhone_paths() + "/" + pcPath[i]);
							if (!"addpic.png".equals(pcPath[i])) {
								SharedPreferencesUtil.saveOnePath(RosRcdApplyActivity.this, dsbean.getPhone_paths() + "/" + pcPath[i]);
							}
						}

					}
				}

				// Writes the add-photo drawable to the album as addpic.png and keeps its path as
				// the placeholder.
				int resID = R.drawable.addpic;
				Drawable image = getResources().getDrawable(resID);
				BitmapDrawable bd = (BitmapDrawable) image;
				Bitmap bm = bd.getBitmap();
				addpicPath = saveMyBitmap(bm, "addpic");

				// 提交草稿按钮不可用
				if (dsbean.getTypeState().equals("Y")) {
					rcd_submit.setEnabled(false);
					rcd_submit.setBackgroundResource(R.drawable.huiseanniu);
					rcd_tmpsub.setEnabled(false);
					rcd_tmpsub.setBackgroundResource(R.drawable.huiseanniu);

					rcd_yes.setEnabled(false);
					rcd_no.setEnabled(false);
					Spinner_type.setEnabled(false);
					rcd_reason.setEnabled(false);
					ed_begindate.setEnabled(false);
					ed_enddate.setEnabled(false);
					if (listPic.contains(addpicPath)) {
						listPic.remove(addpicPath);
					}
				} else {
					if (!listPic.contains(addpicPath)) {
						listPic.add(addpicPath);
					}
				}
				// 有图片显示本地图片

				ImageAdapter imageAdapter = new ImageAdapter(RosRcdApplyActivity.this, listPic, width, height);
				photo_gallery.setAdapter(imageAdapter);
				photo_gallery.setSpacing(5);
				MarginLayoutParams mlp = (MarginLayoutParams) photo_gallery.getLayoutParams();
				mlp.setMargins(-300, 0, 0, 0);
				photo_gallery.setLayoutParams(mlp);
				photo_gallery.setSelection(0);// 设置图片位置的
			}
		} else {
			isBendi = "Y";

			// New report: the store name comes from the address record, and photos come only from
			// dsbean's names, if any, plus the placeholder.
			tx_rcd_name.setText(albean.getDname());

			// 根据屏幕的宽度来适配
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
			height = dm.heightPixels;
			listPic = new ArrayList<String>();
			if (dsbean != null) {
				String pc = dsbean.getPhone_name();
				if (!"".equals(pc) && pc != null) {
					// 本地先显示照片
					String[] pcPath = dsbean.getPhone_name().split(";");
					for (int i = 0; i < pcPath.length; i++) {
						listPic.add(dsbean.getPhone_paths() + "/" + pcPath[i]);
						if (!"addpic.png".equals(pcPath[i])) {
							SharedPreferencesUtil.saveOnePath(RosRcdApplyActivity.this, dsbean.getPhone_paths() + "/" + pcPath[i]);
						}
					}

				}
			}
			// 需要把上传图片的按钮也加到集合里，当做是图片传入显示在

			int resID = R.drawable.addpic;
			Drawable image = getResources().getDrawable(resID);
			Bitmap bm = ((BitmapDrawable) image).getBitmap();
			addpicPath = saveMyBitmap(bm, "addpic");

			// Ensures the add button is present as the only or last gallery cell.
			if (!listPic.contains(addpicPath)) {
				listPic.add(addpicPath);
			}

			ImageAdapter imageAdapter = new ImageAdapter(RosRcdApplyActivity.this, listPic, width, height);
			photo_gallery.setAdapter(imageAdapter);
			photo_gallery.setSpacing(5);
			MarginLayoutParams mlp = (MarginLayoutParams) photo_gallery.getLayoutParams();
			mlp.setMargins(-300, 0, 0, 0);
			photo_gallery.setLayoutParams(mlp);
		}

	}

	/**
	 * Turns message codes into toasts on the thread that created the activity. Codes 5, 6 and 7
	 * are sent by the submit listener in this class after it restores the placeholder.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 消息代码，用来标识是哪一个消息
			case 1:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "当前没有网络，无法提交，请先保存！");
				break;
			case 2:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "提交被取消");
				break;
			case 3:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "");
				break;
			case 4:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "尚有问题未做选答！");
				break;
			case 5:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "照片数量不能小于2张，请继续拍照!");
				break;
			case 6:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "照片数量不能大于50张，请选择删除适量!");
				break;
			case 7:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "图像处理异常,提交失败!");
				break;
			case 8:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "网络可能存在异常，请重新尝试!");
				break;
			case 9:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, ret_msg);
				break;
			case 10:
				CommonUtils.toastShortInfo(RosRcdApplyActivity.this, "提交成功！");
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	protected int getViewId() {
		return R.layout.activity_ros_rcdform;
	}

	@Override
	protected String getPageTitle() {
		return "新建报备";
	}

}
