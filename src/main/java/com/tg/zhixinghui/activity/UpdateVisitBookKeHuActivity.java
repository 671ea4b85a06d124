/*
 * Lets the user edit or delete one customer contact passed in as a serialized VisitBookBean,
 * prefilling the form from it and loading its photo from a URL on a background task. onCreate
 * wires views and spinner adapters before initBeanData, because prefilling looks up spinner
 * positions in those adapters, and the spinner listeners then record the chosen position and label
 * in shared fields. Submitting validates those fields and the text boxes, copies them into the
 * same bean and sends it with a photo path through CustomerSave. Deleting calls ChannelDelete and,
 * on success, removes the row from the local database. A new photo is taken by the camera into a
 * timestamped file whose path is kept in SharedPreferences, so onActivityResult can find it even
 * if the activity was recreated.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.tg.zhixinghui.utils.ImageThumbnail;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.PinYinUtil;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.data.VisitBookManager;
import com.tq.zhixinghui.net.ChannelDelete;
import com.tq.zhixinghui.net.CustomerSave;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UpdateVisitBookKeHuActivity extends BaseActivity{

	private EditText add_kehu_accname;
	private EditText add_kehu_tel;
	private ImageButton button_titleBack;
	private LinearLayout add_kehu_tijiao;
	private LinearLayout del_kehu_tijiao;
	private TextView add_kehu_tv_img;
	private ImageView add_kehu_iv_img;
	private TextView add_kehu_tv_img2;
	private ImageView add_kehu_iv_img2;
	private LinearLayout add_kehu_lin_img;
	private LinearLayout add_kehu_lin_img2;

	//打电话
	static final int CALL_REQUEST = 1;
	static final int SHOW_BIG_PIC_REQUEST = 0;
	private static final int CHOOSE_BIG_PICTURE = 5;

	//属性Spinner绑定--开始
	private Spinner add_kehu_leixing_spinner;
	private Spinner add_kehu_hangye_spinner;
	private Spinner add_kehu_zhiwu_spinner;
	/**
	 * Adapters 1 to 3 back the type, industry and role spinners. initBeanData uses their
	 * getPosition to map stored labels back to positions, so they must be built before it runs.
	 */
	private ArrayAdapter arrayadapter1;
	private ArrayAdapter arrayadapter2;
	private ArrayAdapter arrayadapter3;
	/**
	 * Each *_type field holds the selected spinner position as a string and each *_type_name field
	 * holds the shown label. The listeners at the end of the class set them; submit rejects
	 * position "0" and sends the labels.
	 */
	private String zuzhi_type_name;
	private String zuzhi_type;
	private String hangye_type_name;
	private String hangye_type;
	private String zhiwu_type_name;
	private String zhiwu_type;
	//属性Spinner绑定--结束
	
	private EditText add_kehu_xingming;//客户姓名
	
	private String[] strteam;
	private PopupWindow MyPopupWindow;//自定义弹出框
	private List<String> deleteList;
	
	//联网所需参数
	private String userid;
	/**
	 * Opened and closed in onCreate only to read the current user's id from the first stored user
	 * row.
	 */
	public UserBeanManager ubm = new UserBeanManager(this);
	
	//网络图片编辑
	private Bitmap bitmap;
	/**
	 * Replaced in onCreate by the bean from the launching intent; edits on submit are written into
	 * this same object.
	 */
	private VisitBookBean bean = new VisitBookBean();
	private ArrayList<VisitBookBean> listbean;//所有联系人
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
		createNavMenu();
		
		// Prefill, photo load, submit, delete and the big-picture viewer all read this bean.
		bean = (VisitBookBean) getIntent().getSerializableExtra("bean");
		
		ubm.openDataBase();
		// get(0) needs at least one stored user row.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		
		// On first creation, clears any stored photo paths, so only captures from this screen are
		// read back in onActivityResult.
		if (savedInstanceState == null) {
			SharedPreferencesUtil.deleteAllpaths(this);
		}
		// initID must come before initBeanData, since it creates the spinners and adapters that
		// prefilling selects in.
		initID();
		// Null selection and arguments pass no filter to fetchAllDatas; the result fills listbean
		// and sizes strteam.
		initData(null , null);
		initView();
		initOnClick();
		initBeanData();//加载数据
		
	}
	
	public void initBeanData(){
		if(bean != null){
			add_kehu_accname.setText(bean.getCompany());
			String hy = bean.getIndustry();
			// An empty label skips the lookup, leaving the spinner on position 0, which submit
			// rejects until the user picks a value.
			if(!"".equals(hy)){
				int pos = arrayadapter2.getPosition(hy);
				// Selecting in code still fires the industry listener, which is how hangye_type
				// and hangye_type_name get the stored values when the user changes nothing.
				add_kehu_hangye_spinner.setSelection(pos,true);
			}
			
			String lx = bean.getType();
			if(!"".equals(lx)){
				int pos = arrayadapter1.getPosition(lx);
				add_kehu_leixing_spinner.setSelection(pos,true);
			}
			
			String zhiwu = bean.getRole();
			if(!"".equals(zhiwu)){
				int pos = arrayadapter3.getPosition(zhiwu);
				add_kehu_zhiwu_spinner.setSelection(pos,true);
			}
			
			add_kehu_xingming.setText(bean.getName());
			add_kehu_tel.setText(bean.getPhone());
			
			//加载图片,异步任务
			ImgGetTask mTask = new ImgGetTask();
			// The argument is passed, but doInBackground reads bean.getPhoto() directly.
			mTask.execute(new String[] { bean.getPhoto() });
		}
	}
	/**
	 * 异步任务
	 */
	private class ImgGetTask extends AsyncTask<String, Integer, String> {
		// 主线程
		@Override
		protected void onPreExecute() {
		}

		// 子线程
		@Override
		protected String doInBackground(String... params) {
			// Returns "1" for no image and "0" for success, but onPostExecute does not look at
			// this result.
			bitmap = loadRmoteImage(bean.getPhoto());
			if (bitmap == null) {
				return "1";
			} else {
				return "0";
			}
		}

		// 主线程
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		// 主线程
		@Override
		protected void onPostExecute(String result) {
			// Runs whether or not the load worked; a null bitmap leaves the view without an image.
			add_kehu_iv_img.setImageBitmap(bitmap);
		}

		// 主线程
		@Override
		protected void onCancelled() {

		}

	}
	
	private void initID(){
		deleteList = new ArrayList<>();
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		add_kehu_accname = (EditText) findViewById(R.id.add_kehu_accname);
		
		add_kehu_hangye_spinner = (Spinner) findViewById(R.id.add_kehu_hangye);//客户行业
		add_kehu_leixing_spinner = (Spinner) findViewById(R.id.add_kehu_leixing);
		add_kehu_zhiwu_spinner = (Spinner) findViewById(R.id.add_kehu_zhiwu);//客户职务
		
		//类型下拉框--加载配置文件的内容--开始
		
		//类型Type  公司 个人
		arrayadapter1 = ArrayAdapter.createFromResource(this, R.array.zuzhistyle, android.R.layout.simple_spinner_item);
		//设置下拉列表样式,如果不设置会是默认的样式
		arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为Spinner绑定适配器,并且设置布局的默认属性
		add_kehu_leixing_spinner.setAdapter(arrayadapter1);
		// 为Spinner设置监听器
		add_kehu_leixing_spinner.setOnItemSelectedListener(new ZuzhiSpinnerXMLSelectedListener());
		//显示下拉框
		add_kehu_leixing_spinner.setVisibility(android.view.View.VISIBLE);
		//类型下拉框--加载配置文件的内容--结束
		
		//行业Mobile 服装
		arrayadapter2 = ArrayAdapter.createFromResource(this, R.array.hangyestyle, android.R.layout.simple_spinner_item);
		//设置下拉列表样式,如果不设置会是默认的样式
		arrayadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为Spinner绑定适配器,并且设置布局的默认属性
		add_kehu_hangye_spinner.setAdapter(arrayadapter2);
		// 为Spinner设置监听器
		add_kehu_hangye_spinner.setOnItemSelectedListener(new HangyeSpinnerXMLSelectedListener());
		//显示下拉框
		add_kehu_hangye_spinner.setVisibility(android.view.View.VISIBLE);
		
		//职位 采购
		arrayadapter3 = ArrayAdapter.createFromResource(this, R.array.kehuzhiwustyle, android.R.layout.simple_spinner_item);
		//设置下拉列表样式,如果不设置会是默认的样式
		arrayadapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为Spinner绑定适配器,并且设置布局的默认属性
		add_kehu_zhiwu_spinner.setAdapter(arrayadapter3);
		// 为Spinner设置监听器
		add_kehu_zhiwu_spinner.setOnItemSelectedListener(new ZhiwuSpinnerXMLSelectedListener());
		//显示下拉框
		add_kehu_zhiwu_spinner.setVisibility(android.view.View.VISIBLE);
		
		add_kehu_xingming = (EditText) findViewById(R.id.add_kehu_xingming);//客户姓名
		add_kehu_tel = (EditText) findViewById(R.id.add_kehu_tel);//电话号码需要手动输入
		add_kehu_tijiao = (LinearLayout) findViewById(R.id.add_kehu_tijiao);
		// The delete handler is attached to the layout with id commonshopname.
		del_kehu_tijiao = (LinearLayout) findViewById(R.id.commonshopname);
		add_kehu_lin_img = (LinearLayout) findViewById(R.id.add_kehu_lin_img);
		add_kehu_tv_img = (TextView) findViewById(R.id.add_kehu_tv_img);
		add_kehu_iv_img = (ImageView) findViewById(R.id.add_kehu_iv_img);
		add_kehu_lin_img2 = (LinearLayout) findViewById(R.id.add_kehu_lin_img2);
		add_kehu_tv_img2 = (TextView) findViewById(R.id.add_kehu_tv_img2);
		add_kehu_iv_img2 = (ImageView) findViewById(R.id.add_kehu_iv_img2);
	}
	
	private void initData(String selection,String[] selectionArgs) {
		listbean = new ArrayList<>();
		VisitBookManager visitbookmanager = new VisitBookManager(this);
		visitbookmanager.openDataBase();
		listbean = visitbookmanager.fetchAllDatas(selection,selectionArgs);
		strteam = new String[listbean.size()];
		visitbookmanager.closeDataBase();
		
	}

	private void initView(){
		
	}
	
	private void initOnClick(){
		
		//修改客户提交
		add_kehu_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Fields are read exactly as typed, so a value of only spaces passes the empty
				// checks below.
				String company = add_kehu_accname.getText().toString();
				String phone = add_kehu_tel.getText().toString();
				String name = add_kehu_xingming.getText().toString();
				String photo = bean.getPhoto();
				
				//判断联系人的客户数据是否必填---是
				if( "0".equals(zhiwu_type)){
					Toast.makeText(UpdateVisitBookKeHuActivity.this, "请选择受访人职务!", Toast.LENGTH_LONG).show();
				}else if( "0".equals(hangye_type)){
					Toast.makeText(UpdateVisitBookKeHuActivity.this, "请选择客户行业!", Toast.LENGTH_LONG).show();
				}else if( "0".equals(zuzhi_type)){
					Toast.makeText(UpdateVisitBookKeHuActivity.this, "请选择客户组织类型!", Toast.LENGTH_LONG).show();
				}else if("".equals(company)){
					 Toast.makeText(UpdateVisitBookKeHuActivity.this, "请输入客户公司名称!", Toast.LENGTH_LONG).show();
				}else if("".equals(phone)){
	                 Toast.makeText(UpdateVisitBookKeHuActivity.this, "请输入受访人电话!", Toast.LENGTH_LONG).show();
				}else if("".equals(name)){
					 Toast.makeText(UpdateVisitBookKeHuActivity.this, "请输入受访人姓名!", Toast.LENGTH_LONG).show();
				}else{
					//调用接口   
					final VisitBookBean vbb = bean;
					vbb.setUserid(userid);
					vbb.setCompany(company);
					vbb.setIndustry(hangye_type_name);
					vbb.setType(zuzhi_type_name);
					vbb.setPhone(phone);
					vbb.setName(name);
					vbb.setRole(zhiwu_type_name);
					// After a new capture, onActivityResult has already put the local file path in
					// the bean, so this keeps it.
					vbb.setPhoto(bean.getPhoto());
					vbb.setCustomerOrretail("1");
					vbb.setAdtype("客户");
					// Derived from the name just validated, so it follows any change to the name.
					String c = PinYinUtil.getPinYinHeadChar(name);
					vbb.setAbc(c);
					
					CustomerSave getTask = new CustomerSave(new TqNetRequestTask.TqNetCallback() {
						
						@Override
						public void onFinished(TqNetResponse result) {
							@SuppressWarnings("unchecked")
							Map<String, Object> map = (Map<String, Object>) result.result;
							// A ret_code of "0" means success; any other value shows ret_msg from
							// the same map.
							String ret_code = (String) map.get("ret_code");
							if(!"0".equals(ret_code)){
								String ret_msg = (String) map.get("ret_msg");
								Toast.makeText(UpdateVisitBookKeHuActivity.this, "修改客户失败，"+ret_msg, Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(UpdateVisitBookKeHuActivity.this, "修改成功", Toast.LENGTH_LONG).show();
								
								//设置返回到确定好的页面
								Intent intent = new Intent();
		           				Bundle bundle = new Bundle();
		           				bundle.putBoolean("isChange",true);
		           				intent.putExtras(bundle);
		           				intent.setClass(UpdateVisitBookKeHuActivity.this, VisitBookActivity.class);
		           				startActivity(intent);
		           				finish();
							}
							
							// The finished, exception and cancel callbacks each dismiss the wait
							// dialog, so it closes on every outcome.
							WaitLoadDialog.getInstance().dismissDialog();
						}
						
						@Override
						public void onException(TqNetException e) {
							Toast.makeText(UpdateVisitBookKeHuActivity.this, "网络异常请稍后再试", Toast.LENGTH_LONG).show();
							WaitLoadDialog.getInstance().dismissDialog();
						}
						
						@Override
						public void onCanceled() {
							WaitLoadDialog.getInstance().dismissDialog();
						}
					}, UpdateVisitBookKeHuActivity.this,vbb,PictureUtilZ.getAlbumDir() + "/" + imageFileName);
					getTask.execute(new TqNetRequest[0]);
					// Shown right after the request starts; the callbacks above dismiss it.
					WaitLoadDialog.getInstance().showDialog(UpdateVisitBookKeHuActivity.this, null, false);
			
				}
				
			}
		});
		
		//增加逻辑--删除客户
		del_kehu_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes on the server by bean id and user id; the local row is removed only
				// after a ret_code of "0".
				ChannelDelete getTask = new ChannelDelete(new TqNetRequestTask.TqNetCallback() {
					
					@Override
					public void onFinished(TqNetResponse result) {
						@SuppressWarnings("unchecked")
						Map<String, Object> map = (Map<String, Object>) result.result;
						
						String ret_code = (String) map.get("ret_code");
						if(!"0".equals(ret_code)){
							String ret_msg = (String) map.get("ret_msg");
							Toast.makeText(UpdateVisitBookKeHuActivity.this, "删除渠道失败，"+ret_msg, Toast.LENGTH_LONG).show();
						}else{
							//执行删除数据库中的数据
							VisitBookManager vbm = new VisitBookManager(UpdateVisitBookKeHuActivity.this);
							vbm.openDataBase();
							vbm.deleteOneData(bean);
							vbm.closeDataBase();
							
							Toast.makeText(UpdateVisitBookKeHuActivity.this, "删除成功", Toast.LENGTH_LONG).show();
							//设置返回到确定好的页面
							Intent intent=new Intent();
		           			// Flag "0" marks the delete path; the back button and the back key
		           			// send "1".
		           			intent.putExtra("flag", "0");
		           			setResult(RESULT_OK,intent);
		           			
							finish();
						}
						
						WaitLoadDialog.getInstance().dismissDialog();
					}
					
					@Override
					public void onException(TqNetException e) {
						Toast.makeText(UpdateVisitBookKeHuActivity.this, "网络异常请稍后再试", Toast.LENGTH_LONG).show();
						WaitLoadDialog.getInstance().dismissDialog();
					}
					
					@Override
					public void onCanceled() {
						WaitLoadDialog.getInstance().dismissDialog();
					}
				}, UpdateVisitBookKeHuActivity.this,bean.getId(),userid);
				getTask.execute(new TqNetRequest[0]);
				WaitLoadDialog.getInstance().showDialog(UpdateVisitBookKeHuActivity.this, null, false);
			}
		});
		
		//拍照
		add_kehu_lin_img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//调用拍照功能
				takePhoto();
			}
		});
		
		//返回
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//设置返回到确定好的页面
				Intent intent=new Intent();
				intent.putExtra("flag", "1");
       			setResult(RESULT_OK,intent);
       			
				finish();
			}
		});
		
		//查看大图
		add_kehu_lin_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateVisitBookKeHuActivity.this,ShowBigPicVisitActivity.class);
				// Passes either the stored photo value or, after a capture, the local file path
				// set in onActivityResult.
				intent.putExtra("imgpath", bean.getPhoto());
				startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
			}
		});
	}
	
	//在textview下方弹出选择列表
	private void iniPopupWindow(String[] strteam,TextView textview){
		ScrollView sv = new ScrollView(this);//防止数据太多，弹出框放不下，需要滚动条
		LinearLayout lin = new LinearLayout(this);
		lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lin.setOrientation(LinearLayout.VERTICAL);
		
		// A one-pixel gray divider goes before every item except the first.
		for (int i = 0; i < strteam.length; i++) {
			final String s = strteam[i];
			if(i != 0){
				View view = new View(this);
				LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lay.setMargins(0, 5, 0, 5);
				view.setLayoutParams(lay);
				view.setBackgroundDrawable(getResources().getDrawable(R.color.gray_font));
				lin.addView(view);
			}
			
			TextView tv = new TextView(this);
			tv.setText(strteam[i]);
			tv.setGravity(Gravity.LEFT);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(R.color.black));
			
			// Tapping an item only closes the popup; the chosen text is not stored.
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//弹出框消失
					MyPopupWindow.dismiss();
				}
			});
			lin.addView(tv);
		}
		sv.addView(lin);
		sv.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitbook_add));
		
		sv.measure(0,0);
		int popupHeight = sv.getMeasuredHeight();//h得到高度
		// With more than four items, the height is cut to about eight rows, taken as the average
		// row height times eight. For example, 10 items measuring 500 px give 500/10*8 = 400 px;
		// the integer division happens first.
		if(strteam.length>4){
			popupHeight = sv.getMeasuredHeight()/strteam.length*8;
		}
		// Width matches the anchor's measured width so the list lines up under it.
		MyPopupWindow = new PopupWindow(sv,textview.getMeasuredWidth(),popupHeight);
		MyPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.white));
		MyPopupWindow.setOutsideTouchable(true);
		MyPopupWindow.showAsDropDown(textview);//跟随字view走
		
	}
	
	private static final int REQUEST_TAKE_PHOTO = 9;
	/**
	 * Set by createImageFile on each capture and used for the upload path.
	 */
	private String imageFileName = "";//拍照文件名称
	/**
	 * Name of the last capture that decoded successfully; its file is deleted when a newer capture
	 * succeeds, so older captures are removed.
	 */
	private String currFileName = "";//上次值
	  //开启摄像头    拍照所需配置
	  private void takePhoto() {
		try {
			// If the file cannot be prepared, the IOException is only printed and no camera is
			// opened.
			File f = createImageFile();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app write the full image to this file instead of
			// returning a thumbnail in the result intent.
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
			startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);     
        } catch (IOException e) {
			e.printStackTrace();
        }
	  }
	  
	//创建文件名称等系列参数
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		// Names are zxh_mp_ plus the time to the second, so captures taken at different seconds
		// get different files.
		imageFileName = "zxh_mp" + "_" + timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
		
		//存储在SharedPreferences中，保证当从底层发生销毁时，能拿到路径与存储文件名称。
	    SharedPreferencesUtil.deleteAllpaths(UpdateVisitBookKeHuActivity.this);
	    SharedPreferencesUtil.saveOnePath(UpdateVisitBookKeHuActivity.this, PictureUtilZ.getAlbumDir() + "/" + imageFileName);
		
		return image;
	}

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Results from the big-picture screen (SHOW_BIG_PIC_REQUEST) are ignored here.
	    if(requestCode ==  REQUEST_TAKE_PHOTO && RESULT_OK == resultCode) {
	    	// Reads the path back from SharedPreferences rather than from imageFileName, which is
	    	// reset to "" if the activity was recreated while the camera was open.
	    	String path = (String) SharedPreferencesUtil.getAllPaths(this).get(0);
	    	
			Bitmap bitmap = PictureUtilZ.getSmallBitmap(path);
			
			// The bean keeps the full-size path even if decoding fails below.
			bean.setPhoto(path);
			
			String smallpath = PictureUtilZ.getSmallBitmapPath(path);
			if(bitmap != null){
				// The same multiple divides both sides, so the preview keeps the photo's aspect
				// ratio; the 40 by 40 target is passed to reckonThumbnail.
				int multiple = ImageThumbnail.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(), 40, 40);
				Bitmap newbitmap = ImageThumbnail.PicZoom(bitmap, bitmap.getWidth() / multiple, bitmap.getHeight() / multiple);
				add_kehu_iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
				add_kehu_iv_img.setImageBitmap(newbitmap);
				//目的：一次只存储一张图片。
				bitmap.recycle();
				
				// The old file is removed only after the new one decoded, and only if it is a
				// regular file.
				if(!"".equals(currFileName)){
					File file = new File(PictureUtilZ.getAlbumDir() + "/" + currFileName);
					if(file.isFile()){
						file.delete();
					}
				}
				currFileName = imageFileName;
			}else{
				Toast.makeText(this, "获取失败请重新拍摄!", Toast.LENGTH_LONG).show();
			}
	    }
	}
	  
	@Override
	protected int getViewId() {
		return R.layout.activity_updatevisitbook_kehu;
	}
	
	@Override
	protected String getPageTitle() {
		return "修改/删除通讯录-客户";
	}

	//以下是加载图片--网络图片
		private Bitmap loadRmoteImage(String imgUrl) {

			URL fileURL = null;
			Bitmap bitmap = null;

			// Anything not starting with http returns null without network access.
			if (imgUrl.startsWith("http")) {
				try {
					fileURL = new URL(imgUrl);
				} catch (MalformedURLException err) {
					err.printStackTrace();
				}

				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;

					// 计算图片缩放比例
					options.inSampleSize = computeSampleSize(options, -1, 200 * 768);
					// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;

					conn = (HttpURLConnection) fileURL.openConnection();
					// 设置允许输入
					conn.setDoInput(true);
					conn.setConnectTimeout(5000);
					conn.connect();
					// Only HTTP 200 is decoded. Other codes, and a body without Content-Length
					// (-1), fall through to return null.
					if (conn.getResponseCode() == 200) {
						is = conn.getInputStream();
						int length = conn.getContentLength();
						if (length != -1) {
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							byte[] buffer = new byte[512];
							int readLen = 0;
							int destPos = 0;
							// Reads at most length bytes in 512-byte chunks and stops early if the
							// stream ends.
							while (destPos < length
									&& (readLen = is.read(buffer, 0, Math.min(buffer.length, length - destPos))) > 0) {
								out.write(buffer, 0, readLen);
								destPos += readLen;
							}
							byte[] imgData = out.toByteArray();
							// The first pass fills only outWidth and outHeight; the second decodes
							// with the sample size derived from them.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
							options.inSampleSize = computeSampleSize(options, -1, 200 * 768);
							options.inJustDecodeBounds = false;
							bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
							return bitmap;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The stream and connection are released on every path, including the early
					// return above.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			return bitmap;
		}
		
		/**
		 * Rounds the initial estimate up: to a power of two when it is 8 or less, otherwise to a
		 * multiple of 8. For example, 3 becomes 4, 5 becomes 8 and 10 becomes 16, while 0 or 1
		 * give 1.
		 */
		public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
			int initialSize = computeInitialSampleSize(options, minSideLength,
					maxNumOfPixels);

			int roundedSize;
			if (initialSize <= 8) {
				roundedSize = 1;
				while (roundedSize < initialSize) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (initialSize + 7) / 8 * 8;
			}

			return roundedSize;
		}

		private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
				int maxNumOfPixels) {
			double w = options.outWidth;
			double h = options.outHeight;

			// lowerBound is the smallest whole factor per side that brings w*h under
			// maxNumOfPixels. For example, 1920x1080 with 200*768 = 153600 gives sqrt(13.5) ≈
			// 3.67, so 4. A value of -1 disables a limit, and upperBound then defaults to 128.
			int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
					.sqrt(w * h / maxNumOfPixels));
			int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
					.floor(w / minSideLength), Math.floor(h / minSideLength));

			// If the two limits conflict, the pixel limit wins.
			if (upperBound < lowerBound) {
				return lowerBound;
			}

			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				return 1;
			}
			else if (minSideLength == -1) {
				return lowerBound;
			} else {
				return upperBound;
			}
		}

		//返回键：带结果返回上一页
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// A repeat count of 0 handles only the first press of a held key; super still runs
			// after finish.
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
				Intent intent=new Intent();
				intent.putExtra("flag", "1");
       			setResult(RESULT_OK,intent);

				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

/*-------------------------------------------------------------监听集合-开始---------------------------------------------------------------------*/
	//================================类型属性--开始
	// 下拉框选择组织类型
	class ZuzhiSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The position is stored as text so submit can compare it with "0". The label comes
			// from the item view, which simple_spinner_item makes a TextView.
			zuzhi_type = String.valueOf(position);
			zuzhi_type_name = ((TextView) view).getText().toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	//================================类型属性--结束
	
	//================================行业属性--开始
	// 下拉框选择行业类型
	class HangyeSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			hangye_type = String.valueOf(position);
			hangye_type_name = ((TextView) view).getText().toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	//================================行业属性--结束
	
	//================================职位属性--开始
	// 下拉框选择职位类型
	class ZhiwuSpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			zhiwu_type = String.valueOf(position);
			zhiwu_type_name = ((TextView) view).getText().toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
		//================================职位属性--结束
/*-------------------------------------------------------------监听集合-结束---------------------------------------------------------------------*/
	
}
