/*
 * Collects a new contact record of the customer kind and uploads it with a business-card photo.
 * onCreate loads the first stored user's id and the isChange extra, then wires three spinners
 * whose positions and labels feed the submit handler. The card photo passes through takePhoto,
 * createImageFile and onActivityResult, which share imageFileName, currFileName and isFirstComeIn
 * plus a single path kept in SharedPreferences. Submit validates the fields in a fixed order,
 * builds a VisitBookBean and runs CustomerSave, whose callback reports back to the caller through
 * a flag extra and closes the screen.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.ImageThumbnail;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.PinYinUtil;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.DstoreSearchBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitBookManager;
import com.tq.zhixinghui.net.CustomerSave;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AddVisitBookKehuActivity extends BaseActivity{
	static final int CALL_REQUEST = 1;
	/**
	 * Request code for the full-size preview; onActivityResult treats a RESULT_OK reply to it as a
	 * request to discard the current photo.
	 */
	static final int SHOW_BIG_PIC_REQUEST = 10;
	private ImageButton button_titleBack;
	private EditText add_kehu_accname,visitbook_kehu_companyname;
	private Spinner add_kehu_hangye_spinner;//行业
	private Spinner add_kehu_leixing_spinner;//类型
	private Spinner add_kehu_zhiwu_spinner;//职务
	private EditText add_kehu_xingming;//姓名
	private EditText add_kehu_tel;//电话
	private LinearLayout add_kehu_lin_img;
	private TextView add_kehu_tv_img;
	private ImageView add_kehu_iv_img;
	private LinearLayout add_kehu_tijiao;//提交
	private PopupWindow MyPopupWindow;
	private ArrayList<VisitBookBean> listbean;
	private String[] strteam;
	/**
	 * Spinner positions as strings, written by the listener classes; "0" is rejected on submit as
	 * no choice made.
	 */
	private String zhiwu_type,hangye_type,zuzhi_type;
	/**
	 * Visible labels of the selected entries; these, not the positions, are stored in the bean.
	 */
	private String zhiwu_type_name,hangye_type_name,zuzhi_type_name;
	private String userid;
	/**
	 * Set only by tapping a row in the popup built by iniPopupWindow; while it is null the
	 * submitted code is empty.
	 */
	private DstoreSearchBean currentdsbean;
	private List<String> deleteList;
	private boolean isChange;
	/**
	 * Name of the photo to submit, inside PictureUtilZ.getAlbumDir(); empty means no card photo
	 * yet and blocks submit. createImageFile sets it before the camera runs, and a failed or
	 * cancelled shot rolls it back to currFileName.
	 */
	private String imageFileName = "";// 图片名称
	/**
	 * Name of the last photo that was accepted and shown; this is the file deleted when a newer
	 * shot replaces it or the preview discards it.
	 */
	private String currFileName=""; //当前拍摄图片 
	private static final int REQUEST_TAKE_PHOTO = 9; //拍摄后成功后返回
	/**
	 * True while no accepted photo exists: tapping the card area then opens the camera, otherwise
	 * the preview.
	 */
	private boolean isFirstComeIn=true; //用于判断来是否是第1次拍照 
	private static final int CHOOSE_BIG_PICTURE = 5;
	public UserBeanManager ubm=new UserBeanManager(AddVisitBookKehuActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		ubm.openDataBase();
		List<UserBean> UserList = ubm.fetchAllDatas();
		// Requires at least one stored user; the first row supplies userid, and get(0) throws on
		// an empty list.
		UserBean userBean = UserList.get(0);
		userid=userBean.getUserid();
		ubm.closeDataBase();
		// The caller must pass extras; isChange only picks the flag value returned on success.
		isChange = getIntent().getExtras().getBoolean("isChange");
		// 清空保持的path
		if (savedInstanceState == null) {
			// Only a fresh start clears the stored photo path; after recreation, such as while the
			// camera app had the foreground, the path written by createImageFile must survive so
			// onActivityResult can find it.
			SharedPreferencesUtil.deleteAllpaths(this);
		}
		initID();
		// Loads every stored record (null where and args) into listbean and sizes strteam to
		// match.
		initData(null,null);
		initView();
		initOnClick();
	}

	private void initID(){
		deleteList = new ArrayList<String>();
		//返回键
		button_titleBack=(ImageButton)findViewById(R.id.titleBack);
		//账号
		add_kehu_accname=(EditText)findViewById(R.id.add_kehu_accname);
		//行业类型
		add_kehu_hangye_spinner=(Spinner)findViewById(R.id.add_kehu_hangye);
		//组织类型
		add_kehu_leixing_spinner=(Spinner)findViewById(R.id.add_kehu_leixing);
		//职务类型
		add_kehu_zhiwu_spinner=(Spinner)findViewById(R.id.add_kehu_zhiwu);
		//公司名称
		visitbook_kehu_companyname=(EditText)findViewById(R.id.visitbook_kehu_companyname);
		//初始化类型下拉列表框
		ArrayAdapter<CharSequence>arrayadapter1=ArrayAdapter.createFromResource(this, R.array.zuzhistyle, android.R.layout.simple_spinner_item);
		arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_kehu_leixing_spinner.setAdapter(arrayadapter1);
		// Each adapter is filled from a string-array resource; the matching listener writes that
		// spinner's position and label into the fields read on submit.
		add_kehu_leixing_spinner.setOnItemSelectedListener(new ZuzhiSpinnerXMLSelectedListener());
		add_kehu_leixing_spinner.setVisibility(View.VISIBLE);
		//初始化类型下拉列表框
		ArrayAdapter<CharSequence>arrayadapter2=ArrayAdapter.createFromResource(this, R.array.hangyestyle, android.R.layout.simple_spinner_item);
		arrayadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_kehu_hangye_spinner.setAdapter(arrayadapter2);
		add_kehu_hangye_spinner.setOnItemSelectedListener(new HangyeSpinnerXMLSelectedListener());
		add_kehu_hangye_spinner.setVisibility(View.VISIBLE);
		//职务类型
		ArrayAdapter<CharSequence>arrayadapter3=ArrayAdapter.createFromResource(this, R.array.kehuzhiwustyle, android.R.layout.simple_spinner_item);
		arrayadapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		add_kehu_zhiwu_spinner.setAdapter(arrayadapter3);
		add_kehu_zhiwu_spinner.setOnItemSelectedListener(new ZhiwuSpinnerXMLSelectedListener());
		add_kehu_zhiwu_spinner.setVisibility(View.VISIBLE);
		//姓名
		add_kehu_xingming=(EditText)findViewById(R.id.add_kehu_xingming);
		//联系方式
		add_kehu_tel=(EditText)findViewById(R.id.add_kehu_tel);
		//提交按钮
		add_kehu_tijiao=(LinearLayout)findViewById(R.id.add_kehu_tijiao);
		//名片截图
		add_kehu_lin_img=(LinearLayout)findViewById(R.id.add_kehu_lin_img);
		add_kehu_tv_img=(TextView)findViewById(R.id.add_kehu_tv_img);
		add_kehu_iv_img=(ImageView)findViewById(R.id.add_kehu_iv_img);
	}

	private void initData(String where,String[] id){
		listbean=new ArrayList<VisitBookBean>();
		VisitBookManager visitbookmanager=new VisitBookManager(AddVisitBookKehuActivity.this);
		visitbookmanager.openDataBase();
		listbean=visitbookmanager.fetchAllDatas(where,id);
		strteam=new String[listbean.size()];           
		visitbookmanager.closeDataBase();
	}

	private void initView(){
	}

	private void initOnClick(){
		//添加客户按钮
		add_kehu_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block a second submit; every validation failure and every
				// network callback enables it again.
				add_kehu_tijiao.setEnabled(false);
				String company=visitbook_kehu_companyname.getText().toString();
				String phone=add_kehu_tel.getText().toString();
				String name=add_kehu_xingming.getText().toString();
				// Empty unless a popup row was picked, in which case it is that bean's prcid.
				String code="";
				if(currentdsbean!=null){
					code=currentdsbean.getPrcid();
				}
				// Checks run in this order and stop at the first failure, so only one toast shows:
				// company, the three spinners, phone, name, photo.
				if("".equals(company)){
					Toast.makeText(AddVisitBookKehuActivity.this, "请输入客户公司信息!", Toast.LENGTH_LONG).show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("0".equals(zhiwu_type)){
					Toast.makeText(AddVisitBookKehuActivity.this, "请选择受访人职务!", Toast.LENGTH_LONG).show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("0".equals(hangye_type)){
					Toast.makeText(
							AddVisitBookKehuActivity.this,
							"请选择客户行业!", Toast.LENGTH_LONG)
							.show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("0".equals(zuzhi_type)){
					Toast.makeText(
							AddVisitBookKehuActivity.this,
							"请选择客户组织类型!", Toast.LENGTH_LONG)
							.show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("".equals(phone)||(!CommonUtils.isMobileNO(phone))){
					Toast.makeText(AddVisitBookKehuActivity.this, "请输入正确的受访人电话!", Toast.LENGTH_LONG).show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("".equals(name)){
					Toast.makeText(AddVisitBookKehuActivity.this, "请输入受访人姓名!", Toast.LENGTH_LONG).show();
					add_kehu_tijiao.setEnabled(true);
				}
				else if("".equals(imageFileName)){
					Toast.makeText(AddVisitBookKehuActivity.this, "请拍摄名片!", Toast.LENGTH_LONG).show();
					add_kehu_tijiao.setEnabled(true);
				}
				else{
					VisitBookBean vbb=new VisitBookBean();
					// Id "0" and the fixed customer markers below are sent with every record
					// created here.
					vbb.setId("0");
					vbb.setUserid(userid);
					vbb.setCode(code);
					vbb.setCompany(company);
					vbb.setIndustry(hangye_type_name);
					vbb.setType(zuzhi_type_name);
					vbb.setPhone(phone);
					vbb.setName(name);
					vbb.setRole(zhiwu_type_name);
					// Same full path as the one passed to CustomerSave below, built from the album
					// dir and the current file name.
					vbb.setPhoto(PictureUtilZ.getAlbumDir()+"/"+imageFileName);
					vbb.setCustomerOrretail("1");
					vbb.setAdtype("客户");
					String c = PinYinUtil.getPinYinHeadChar(name);
					vbb.setAbc(c);
					CustomerSave getTask = new CustomerSave(new TqNetRequestTask.TqNetCallback() {
						@Override
						public void onFinished(TqNetResponse result) {
							// The response result is read as a map; ret_code "0" means success,
							// and anything else shows ret_msg.
							Map map = (Map) result.result;
							String ret_code=(String)map.get("ret_code");
							if(!"0".equals(ret_code)){
								String ret_msg=(String)map.get("ret_msg");
								Toast.makeText(
										AddVisitBookKehuActivity.this,
										"新增客户失败，"+ret_msg, Toast.LENGTH_LONG)
										.show();
								add_kehu_tijiao.setEnabled(true);
							}
							else {
								Toast.makeText(
										AddVisitBookKehuActivity.this,
										"添加成功", Toast.LENGTH_LONG)
										.show();
								Intent intent=new Intent();
								// Tells the caller how this screen was opened: "99" when isChange
								// is false, "0" when true; the back paths send "1".
								if(!isChange)
									intent.putExtra("flag", "99");
								else
									intent.putExtra("flag", "0");
								AddVisitBookKehuActivity.this.setResult(RESULT_OK, intent);
								AddVisitBookKehuActivity.this.finish();
								add_kehu_tijiao.setEnabled(true);
							}
							// Runs after both branches, so the wait dialog closes on success and
							// on a failure code.
							WaitLoadDialog.getInstance().dismissDialog();
						}

						@Override
						public void onException(TqNetException e) {
							add_kehu_tijiao.setEnabled(true);
							WaitLoadDialog.getInstance().dismissDialog();
						}

						@Override
						public void onCanceled() {
							add_kehu_tijiao.setEnabled(true);
							WaitLoadDialog.getInstance().dismissDialog();
						}
					},AddVisitBookKehuActivity.this,vbb,PictureUtilZ.getAlbumDir()+"/"+imageFileName);
					// The dialog is shown after execute; each of the three callbacks dismisses it.
					getTask.execute();
					WaitLoadDialog.getInstance().showDialog(
							AddVisitBookKehuActivity.this, null, false);
				}
			}
		});
		//名片拍照按钮
		add_kehu_lin_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//开始拍照
				takePhoto();
			}
		});

		//返回键事件
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Flag "1" reports a plain back press with RESULT_OK, matching onKeyDown.
				intent.putExtra("flag", "1");
				AddVisitBookKehuActivity.this.setResult(RESULT_OK, intent);
				AddVisitBookKehuActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化popupwindow
	 */
	private void iniPopupWindow(final String strteam[],TextView textview, List<DstoreSearchBean> prontoriglist){
		// Builds a scrollable list of strteam labels under textview; row i maps to
		// prontoriglist.get(i), so that list needs at least strteam.length entries.
		final ScrollView sv=new ScrollView(AddVisitBookKehuActivity.this);
		LinearLayout lin =new LinearLayout(AddVisitBookKehuActivity.this);
		lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lin.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < strteam.length; i++) {
			final String s = strteam[i];
			final DstoreSearchBean temp=prontoriglist.get(i);
			// A one-pixel gray divider goes before every row except the first.
			if (i != 0) {
				View view = new View(AddVisitBookKehuActivity.this);
				LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lay.setMargins(0, 5, 0, 5);
				view.setLayoutParams(lay);
				view.setBackgroundDrawable(AddVisitBookKehuActivity.this.getResources().getDrawable(
						R.color.gray_font));
				lin.addView(view);
			}
			TextView tv = new TextView(AddVisitBookKehuActivity.this);
			tv.setText(strteam[i]);
			tv.setGravity(Gravity.LEFT);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setTextSize(16);
			tv.setTextColor(AddVisitBookKehuActivity.this.getResources().getColor(R.color.black));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking a row only records the bean; its prcid becomes code on the next
					// submit.
					currentdsbean=temp;
					MyPopupWindow.dismiss();
				}
			});
			lin.addView(tv);
		}
		sv.addView(lin);
		sv.setBackgroundDrawable(AddVisitBookKehuActivity.this.getResources().getDrawable(
				R.drawable.visitbook_add));
		// measure(0, 0) measures with unspecified bounds, so the height is the full content
		// height.
		sv.measure(0, 0);
		int jjj = sv.getMeasuredHeight();
		// Beyond four rows the height becomes eight times the average row height, divider space
		// included: 10 rows measuring 500 px give 500 / 10 * 8 = 400 px, and the ScrollView
		// scrolls the rest.
		if (strteam.length > 4) {
			jjj = (sv.getMeasuredHeight() / strteam.length) * 8;
		}
		MyPopupWindow = new PopupWindow(sv,
				textview.getMeasuredWidth(),
				jjj);
		// Focusable and outside-touchable with a background set, so a tap outside dismisses the
		// popup.
		MyPopupWindow.setFocusable(true);
		MyPopupWindow.setBackgroundDrawable(AddVisitBookKehuActivity.this.getResources().getDrawable(
				R.color.white));
		MyPopupWindow.setOutsideTouchable(true);
		MyPopupWindow.showAsDropDown(textview);
	}

	class HangyeSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the position, kept as a string for the "0" check on submit; arg1 is the row
			// view, cast to TextView to read its label.
			hangye_type=String.valueOf(arg2);
			hangye_type_name=((TextView) arg1).getText().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	class ZhiwuSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			zhiwu_type=String.valueOf(arg2);
			zhiwu_type_name=((TextView) arg1).getText().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	class ZuzhiSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			zuzhi_type=String.valueOf(arg2);
			zuzhi_type_name=((TextView) arg1).getText().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_addvisitbook_kehu;
	}

	@Override
	protected String getPageTitle() {
		return "添加通讯录-客户";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held key sends flag "1" and finishes; the event still goes on
		// to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent=new Intent();
			intent.putExtra("flag", "1");
			AddVisitBookKehuActivity.this.setResult(RESULT_OK, intent);
			AddVisitBookKehuActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//===================================照相机相关代码===========================================//
	private void takePhoto() {
		// With no accepted photo yet the camera opens; otherwise the current photo is shown full
		// size, where it can be discarded.
		if (isFirstComeIn) {
			try{
				// 创建照片文件，返回图片路径
				File f = createImageFile();
				//获得真实的uri
				Uri localUri = Uri.fromFile(f);
				//创建意图，获取照片
				Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The "output" extra makes the camera save the full image to that file instead of
				// returning a small bitmap.
				localIntent.putExtra("output", localUri); 
				//开始拍照，返回-1为成功。非-1为没有成功拍照，需处理
				startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
			}catch (IOException e){
				// If the file cannot be created, no camera is started.
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(AddVisitBookKehuActivity.this,
					ShowBigPicVisitActivity.class);
			intent.putExtra("imgpath", PictureUtilZ.getAlbumDir() + "/" + imageFileName);
			// 查看大图，返回后可删除照片
			startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
		}
	}
	
		 /**
		 * 创建照片文件
		 * @return
		 * @throws IOException
		 */
		 @SuppressLint("SimpleDateFormat")
		 private File createImageFile()
		        throws IOException{
		        //获得时间
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
				// The name depends on the time down to the second, so two shots in the same second
				// get the same name.
				String timeStamp = format.format(new Date());
				//生产文件名称
				imageFileName = "zxh_mp_" + timeStamp + ".jpg";
				//根据文件路径和名称新建文件
				File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
				
			    //清空当前存储的图片的路径
				SharedPreferencesUtil.deleteAllpaths(this);
				//将当前获得的图片的路径存储
				SharedPreferencesUtil.saveOnePath(this, PictureUtilZ.getAlbumDir()+"/"+imageFileName);
				return image;
				}
		 
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			//如果是从相机返回
			if (requestCode == REQUEST_TAKE_PHOTO && RESULT_OK == resultCode) {
				 //从存储的变量中读取图片的路径
				 List<String> listPic = SharedPreferencesUtil.getAllPaths(this);
				 // The path comes from SharedPreferences, not the fields, so it is still there if
				 // the activity was recreated while the camera ran.
				 String path = listPic.get(0);
				 // imageFileName is restored from the stored path for the same reason.
				 imageFileName = new File(path).getName();
				 //根据路径生成bitmap，进行压缩
				 Bitmap bitmap = PictureUtilZ.getSmallBitmap(path);
				 //保存压缩后bitmap的path
				 PictureUtilZ.getSmallBitmapPath(path);
				//如果bitmap不为null
				 if (bitmap != null) {
					 //根据图片的大小算出缩放比例
					 int scale= ImageThumbnail.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 40, 40);
					 //将原图片缩放，scale：原图片缩放的比例
					 Bitmap newbitmap=ImageThumbnail.PicZoom(bitmap, bitmap.getWidth()/scale, bitmap.getHeight()/scale);
					 add_kehu_iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
					 //设置imageview的图片
					 add_kehu_iv_img.setImageBitmap(newbitmap);
					 add_kehu_tv_img.setVisibility(View.GONE);
					 // The full bitmap is recycled once the thumbnail exists; only newbitmap stays
					 // in the view.
					 bitmap.recycle();
					 // The previously accepted file is deleted only now, after the new one loaded,
					 // so a failed shot keeps the old photo.
					 if(!"".equals(currFileName)){
						 File file=new File(PictureUtilZ.getAlbumDir()+"/"+currFileName);
						 if (file.isFile())
							 file.delete();
					 }
					 currFileName=imageFileName;
					 isFirstComeIn=false;
				 }
				 else{
					 // On failure the old photo stays: imageFileName falls back to currFileName,
					 // which is empty if none was accepted.
					 Toast.makeText(this, "获取失败请重新拍摄!", Toast.LENGTH_LONG).show();
					 imageFileName=currFileName;
				 }
			}
			
			//拍照取消或未成功，恢复为当前已拍摄的图片名称
			if (requestCode == REQUEST_TAKE_PHOTO && RESULT_OK != resultCode) {
				// A cancel leaves isFirstComeIn and the thumbnail as they were.
				imageFileName=currFileName;
			}
			
			//如果点击大图删除照片
			if(requestCode==SHOW_BIG_PIC_REQUEST&&resultCode==RESULT_OK){
				  // Discarding from the preview deletes the file and resets all three photo
				  // fields, so submit again asks for a photo and the next tap opens the camera.
				  if(!"".equals(currFileName)){
					  File file=new File(PictureUtilZ.getAlbumDir()+"/"+currFileName);
					  if (file.isFile())
						  file.delete();
				   }
				  imageFileName="";
				  currFileName="";
				  isFirstComeIn=true;
				  add_kehu_iv_img.setImageDrawable(getResources().getDrawable(R.drawable.addpic));
				  add_kehu_tv_img.setVisibility(View.VISIBLE);
			}
		}
}
