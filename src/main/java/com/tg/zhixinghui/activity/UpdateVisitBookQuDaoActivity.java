/*
 * Lets the user edit or delete one channel contact that arrives as a serialized VisitBookBean
 * under the "bean" extra. onCreate reads the current user id from the local user table, binds the
 * views and listeners, then fills the form from the bean and downloads its photo on a background
 * task. Each edit of the search box runs a store search and lists the matches in a popup; tapping
 * a row stores it in currentdsbean, which submit uses for the code and channel name while
 * ischannel is "1". Submit sends the mutated bean through RetailSave, delete sends its id through
 * ChannelDelete and then removes the local row, and a camera capture passes its file path through
 * shared preferences to onActivityResult.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.tq.zhixinghui.net.ChannelDelete;
import com.tq.zhixinghui.net.RetailSave;
import com.tq.zhixinghui.net.StoreMsgSearch;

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

/**
 * 修改/删除通讯录渠道联系人
 */
public class UpdateVisitBookQuDaoActivity extends BaseActivity {
	private EditText visitbook_qudao_ed_search;// 渠道名称搜索
	private EditText visitbook_qudao_ed_name;// 姓名
	private EditText visitbook_qudao_ed_qudaoname;// 渠道名称
	private EditText visitbook_qudao_ed_tel;// 电话
	private Spinner visitbook_qudao_ed_zhiwu;// 职务
	private ImageButton button_titleBack;
	/**
	 * Id of the first row in the local user table; it is sent with every search, save and delete
	 * request.
	 */
	private String userid;
	private LinearLayout addvisitbook_tijiao,delvisitbook_tijiao;
	private PopupWindow MyPopupWindow;// 弹出框对象
	private LinearLayout add_kehu_lin_img;
	private ImageView add_kehu_iv_img;
	private LinearLayout add_kehu_lin_img2;
	private TextView add_kehu_tv_img2;
	private ImageView add_kehu_iv_img2;
	private ArrayList<VisitBookBean> listbean;
	/**
	 * Holds the R.array.qudaozhiwustyle entries; initBeanData looks up the bean's role text in it
	 * to preselect the spinner.
	 */
	private ArrayAdapter arrayadapter2;
	/**
	 * Written by ImgGetTask on its background thread and read in onPostExecute on the UI thread.
	 */
	private Bitmap bitmap;
	private LinearLayout ischannel_btn;
	private ImageView ischannelimg;
	/**
	 * The contact being edited; submit mutates this same object rather than a copy, and a
	 * successful capture replaces its photo path.
	 */
	private VisitBookBean bean;
	public UserBeanManager ubm = new UserBeanManager(this);
	/**
	 * Stays null until the user taps a row in the search popup.
	 */
	private DstoreSearchBean currentdsbean;
	private String[] strteam;
	/**
	 * Set to the bean's photo before ImgGetTask runs, because doInBackground reads this field and
	 * not its argument.
	 */
	private String picurl = "";
	private String imageFileName = "";//原始路径
	/**
	 * After a newer capture is shown, the file with this name is deleted from the album directory
	 * and the name is replaced.
	 */
	private String currFileName="";// 之前压缩好的图片
	static final int CALL_REQUEST = 1;
	static final int SHOW_BIG_PIC_REQUEST = 10;
	/**
	 * Spinner position as a string; submit treats "0" as no role chosen and refuses to save.
	 */
	private String zhiwu_type;// 职务类型
	private String zhiwu_type_name;// 职务类型名称
	/**
	 * With "1", submit takes the code and name from currentdsbean; with "0", it writes the literal
	 * temporary-channel code.
	 */
	private String ischannel = "1";// "0" 表示临时渠道，默认不是临时渠道

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		Intent i = getIntent();
		bean = (VisitBookBean) i.getSerializableExtra("bean");
		ubm.openDataBase();
		List<UserBean> ubl = ubm.fetchAllDatas();
		// Requires at least one user row; get(0) throws on an empty table.
		userid = ubl.get(0).getUserid();
		ubm.closeDataBase();
		// On first creation, clears paths left from earlier sessions, so a capture result only
		// reads this screen's photo path.
		if (savedInstanceState == null) {
			SharedPreferencesUtil.deleteAllpaths(this);
		}
		// initID must run before initBeanData, which uses arrayadapter2 and the bound views.
		initID();
		initData(null,null);
		initView();
		initOnClick();
		initBeanData();
	}

	/**
	 * Does nothing when no bean was passed; otherwise copies its fields into the form and chooses
	 * the channel mode.
	 */
	public void initBeanData(){
		if(bean!=null){
			visitbook_qudao_ed_qudaoname.setText(bean.getDname());
			visitbook_qudao_ed_name.setText(bean.getName());
			visitbook_qudao_ed_tel.setText(bean.getPhone());
			String zhiwu = bean.getRole();
			ischannelimg = (ImageView) findViewById(R.id.ischannel);
			// A code equal to the temporary-channel marker makes the name field editable and
			// disables search; any other code does the reverse.
			if("临时渠道".equals(bean.getCode())){
				ischannelimg.setBackgroundResource(R.drawable.ischannelyes);
				visitbook_qudao_ed_qudaoname.setEnabled(true);
				visitbook_qudao_ed_search.setEnabled(false);
				ischannel = "0";
			}else{
				ischannelimg.setBackgroundResource(R.drawable.ischannelno);
				visitbook_qudao_ed_qudaoname.setEnabled(false);
				visitbook_qudao_ed_search.setEnabled(true);
				ischannel = "1";
			}
			if(zhiwu!=""){
				// The selection change reaches SpinnerXMLSelectedListener, which sets zhiwu_type
				// and zhiwu_type_name used by submit.
				int pos = arrayadapter2.getPosition(zhiwu);
				visitbook_qudao_ed_zhiwu.setSelection(pos, true);
			}
			ImgGetTask mTask = new ImgGetTask();
			// picurl has to be assigned before execute, since the task reads the field.
			picurl = bean.getPhoto();
			mTask.execute(picurl);
		}
	}
	
	private void initID() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		visitbook_qudao_ed_search = (EditText) findViewById(R.id.visitbook_qudao_ed_search);
		visitbook_qudao_ed_name = (EditText) findViewById(R.id.visitbook_qudao_ed_name);
		visitbook_qudao_ed_qudaoname = (EditText) findViewById(R.id.visitbook_qudao_ed_qudaoname);
		visitbook_qudao_ed_tel = (EditText) findViewById(R.id.visitbook_qudao_ed_tel);
		visitbook_qudao_ed_zhiwu = (Spinner) findViewById(R.id.visitbook_qudao_ed_zhiwu);
		addvisitbook_tijiao = (LinearLayout) findViewById(R.id.addvisitbook_tijiao);
		delvisitbook_tijiao= (LinearLayout) findViewById(R.id.commonshopname);
		//设置职位
		arrayadapter2 = ArrayAdapter.createFromResource(this, R.array.qudaozhiwustyle, android.R.layout.simple_spinner_item);
		arrayadapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		visitbook_qudao_ed_zhiwu.setAdapter(arrayadapter2);
		visitbook_qudao_ed_zhiwu.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
		visitbook_qudao_ed_zhiwu.setVisibility(View.VISIBLE);
		
		add_kehu_lin_img = (LinearLayout) findViewById(R.id.add_kehu_lin_img);
		add_kehu_iv_img = (ImageView) findViewById(R.id.add_kehu_iv_img);
		add_kehu_lin_img2 = (LinearLayout) findViewById(R.id.add_kehu_lin_img2);
		add_kehu_tv_img2 = (TextView) findViewById(R.id.add_kehu_tv_img2);
		add_kehu_iv_img2 = (ImageView) findViewById(R.id.add_kehu_iv_img2);
		// 是否临时渠道
		ischannelimg = (ImageView) findViewById(R.id.ischannel);
		// Starts in the not-temporary look; initBeanData may switch it to the temporary look.
		ischannelimg.setBackgroundResource(R.drawable.ischannelno);
		ischannel_btn = (LinearLayout) findViewById(R.id.channelselect);
	}

	private void initData(String selection,String[] selectionArgs){
		listbean = new ArrayList<VisitBookBean>();
	}
	
	private void initView(){
	}
	
	private void initOnClick(){
		
		addvisitbook_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// With ischannel "1" and no popup pick, code stays "" and the name is the field
				// text that initBeanData copied from the bean.
				String qudao = visitbook_qudao_ed_qudaoname.getText().toString();
				String code = "";
				if("1".equals(ischannel)){
					if(currentdsbean!=null){
						code = currentdsbean.getPrcid();
						qudao = currentdsbean.getDname();
					}
				}else{
					code = "临时渠道";
				}
				String phone = visitbook_qudao_ed_tel.getText().toString();
				String name = visitbook_qudao_ed_name.getText().toString();
				
				// Checks run in this order and the first failure shows its toast and stops the
				// save.
				if("0".equals(zhiwu_type)){
					Toast.makeText(UpdateVisitBookQuDaoActivity.this, "请选择受访人职务!", Toast.LENGTH_LONG).show();
				}else if("".equals(qudao)){
					Toast.makeText(UpdateVisitBookQuDaoActivity.this, "请选择选择或者输入渠道!", Toast.LENGTH_LONG).show();
				}else if("".equals(phone)){
					Toast.makeText(UpdateVisitBookQuDaoActivity.this, "请输入受访人电话!", Toast.LENGTH_LONG).show();
				}else if("".equals(name)){
					Toast.makeText(UpdateVisitBookQuDaoActivity.this, "请输入受访人姓名!", Toast.LENGTH_LONG).show();
				}else{
					// vbb and bean are the same reference, so these edits stay on bean even if the
					// server rejects them.
					VisitBookBean vbb = bean;
					vbb.setUserid(userid);
					// The code is only replaced when the channel name changed; editing only the
					// phone, for example, keeps the bean's old code.
					if (!qudao.equals(vbb.getDname())) {
						vbb.setCode(code);
					}
					vbb.setDname(qudao);
					vbb.setPhone(phone);
					vbb.setName(name);
					vbb.setRole(zhiwu_type_name);
					// This is either the original remote URL or the local capture path set in
					// onActivityResult.
					vbb.setPhoto(bean.getPhoto());
					vbb.setCustomerOrretail("0");
					vbb.setAdtype("渠道");
					String c = PinYinUtil.getPinYinHeadChar(name);
					vbb.setAbc(c);
					RetailSave getTask = new RetailSave(new TqNetRequestTask.TqNetCallback() {
						
						@Override
						public void onFinished(TqNetResponse result) {
							// The response map carries ret_code, where "0" means success; any
							// other value shows ret_msg.
							Map map = (Map)result.result;
							String ret_code = (String)map.get("ret_code");
							if (!"0".equals(ret_code)) {
								String ret_msg = (String)map.get("ret_msg");
								Toast.makeText(UpdateVisitBookQuDaoActivity.this, "修改渠道失败，"+ret_msg, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(UpdateVisitBookQuDaoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
								
								// On success the list screen is started again with isChange true
								// instead of returning a result.
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putBoolean("isChange", true);
								intent.putExtras(bundle);
								intent.setClass(UpdateVisitBookQuDaoActivity.this,VisitBookActivity.class);
								startActivity(intent);
								finish();
							}
							// Runs on both outcomes so the wait dialog opened after execute is
							// closed.
							WaitLoadDialog.getInstance().dismissDialog();
						}
						
						@Override
						public void onException(TqNetException e) {
							Toast.makeText(UpdateVisitBookQuDaoActivity.this, "网络异常请稍后再试", Toast.LENGTH_LONG).show();
							WaitLoadDialog.getInstance().dismissDialog();
						}
						
						@Override
						public void onCanceled() {
							WaitLoadDialog.getInstance().dismissDialog();
						}
					}, UpdateVisitBookQuDaoActivity.this,vbb,"");
					getTask.execute();
					// Shown after execute; each of the three callbacks dismisses it.
					WaitLoadDialog.getInstance().showDialog(UpdateVisitBookQuDaoActivity.this,null,false);
				}
			}
		});
		
		//删除通讯录
		delvisitbook_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UpdateVisitBookQuDaoActivity.this);
				builder.setMessage("确定删除此通讯录？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Sends the bean's id and the user id; the local row is removed
								// only after the server answers ret_code "0".
								ChannelDelete getTask = new ChannelDelete(new TqNetRequestTask.TqNetCallback() {
									
									@Override
									public void onFinished(TqNetResponse result) {
										Map map = (Map)result.result;
										String ret_code = (String)map.get("ret_code");
										if (!"0".equals(ret_code)) {
											String ret_msg = (String)map.get("ret_msg");
											Toast.makeText(UpdateVisitBookQuDaoActivity.this, "删除渠道失败，"+ret_msg, Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(UpdateVisitBookQuDaoActivity.this, "删除成功", Toast.LENGTH_LONG).show();
											VisitBookManager vbm = new VisitBookManager(UpdateVisitBookQuDaoActivity.this);
											vbm.openDataBase();
											vbm.deleteOneData(bean);
											vbm.closeDataBase();
											
											Intent intent = new Intent();
											// Flag "0" tells the caller a deletion happened; the
											// back paths send "1".
											intent.putExtra("flag", "0");
											setResult(RESULT_OK, intent);
											finish();
										}
										WaitLoadDialog.getInstance().dismissDialog();
									}
									
									@Override
									public void onException(TqNetException e) {
										Toast.makeText(UpdateVisitBookQuDaoActivity.this, "网络异常请稍后再试", Toast.LENGTH_LONG).show();
										WaitLoadDialog.getInstance().dismissDialog();
									}
									
									@Override
									public void onCanceled() {
										WaitLoadDialog.getInstance().dismissDialog();
									}
								}, UpdateVisitBookQuDaoActivity.this,bean.getId(),userid);
								getTask.execute();
								WaitLoadDialog.getInstance().showDialog(UpdateVisitBookQuDaoActivity.this,null,false);
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				// Not cancelable and the search key is consumed, so only the two buttons close the
				// dialog.
				alertDialog.setCancelable(false);
				alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						} else {
							return false;
						}
					}
				});
				alertDialog.show();
			}
		});
		
		button_titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Flag "1" reports a plain return with no deletion.
				intent.putExtra("flag", "1");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		add_kehu_lin_img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});

		add_kehu_lin_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateVisitBookQuDaoActivity.this,ShowBigPicVisitActivity.class);
				// Passes whatever the bean holds, a remote URL or a local capture path.
				intent.putExtra("imgpath", bean.getPhoto());
				startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
			}
		});
		
		// 搜索框输入监听
		visitbook_qudao_ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change, including deletions, fires a new request; doMySearch dismisses any
				// open popup before showing the new results.
				doMySearch(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	/**
	 * 搜索
	 */
	private void doMySearch(String info) {
		// Sends the typed text, "-1" and the user id to the store search.
		StoreMsgSearch asyncTask = new StoreMsgSearch(new TqNetRequestTask.TqNetCallback() {
			
			@Override
			public void onCanceled() {
				CommonUtils.toastLongInfo(UpdateVisitBookQuDaoActivity.this, "canceled");
			}
			
			@Override
			public void onException(TqNetException e) {
				CommonUtils.toastLongInfo(UpdateVisitBookQuDaoActivity.this, e.getMessage());
			}
			
			@Override
			public void onFinished(TqNetResponse result) {
				Map map = (Map)result.result;
				List<DstoreSearchBean> shopsearchlist = (List<DstoreSearchBean>) map
						.get("dstoresearchlistMap");
				// The first element is always dropped below, so fewer than two entries means no
				// usable rows; three entries give two rows.
				if (shopsearchlist == null || shopsearchlist.size() < 2) {
					CommonUtils.toastLongInfo(UpdateVisitBookQuDaoActivity.this,
							"没有查到结果");
				} else {
					List<DstoreSearchBean> list = (List<DstoreSearchBean>) map
							.get("dstoresearchlistMap");
					// Removes the first element from the same list object the response map holds.
					list.remove(0);
					String[] strs = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						// Each row label is the prcid and the dname joined by a space.
						strs[i] = list.get(i).getPrcid() + " "
								+ list.get(i).getDname();
					}
					if (MyPopupWindow != null) {
						MyPopupWindow.dismiss();
					}
					iniPopupWindow(strs, visitbook_qudao_ed_search,
							list);
				}
			}
		}, UpdateVisitBookQuDaoActivity.this, info, "-1", userid);
		asyncTask.execute();
	}
	
	/**
	 * 查询弹出框
	 */
	private void iniPopupWindow(String[] strteam, TextView textview, List<DstoreSearchBean> list) {
		ScrollView sv = new ScrollView(UpdateVisitBookQuDaoActivity.this);
		LinearLayout lin = new LinearLayout(UpdateVisitBookQuDaoActivity.this);
		lin.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		lin.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < strteam.length; i++) {
			final String text = strteam[i];
			final DstoreSearchBean temp =list.get(i);
			// Adds a 1-pixel gray divider before every row except the first.
			if (i != 0) {
				View view = new View(UpdateVisitBookQuDaoActivity.this);
				LayoutParams lay = new LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				lay.setMargins(0, 5, 0, 5);
				view.setLayoutParams(lay);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.color.gray_font));
				lin.addView(view);
			}
			TextView tv = new TextView(UpdateVisitBookQuDaoActivity.this);
			tv.setText(strteam[i]);
			tv.setGravity(Gravity.LEFT);
			tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(R.color.black));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping fills the channel name field, remembers the chosen store for submit
					// and closes the popup.
					visitbook_qudao_ed_qudaoname.setText(temp.getDname());
					currentdsbean = temp;
					MyPopupWindow.dismiss();
				}
			});
			lin.addView(tv);
		}
		sv.addView(lin);
		sv.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitbook_add));
		// measure(0, 0) uses UNSPECIFIED specs, so the result is the full natural height of all
		// rows.
		sv.measure(0, 0);
		int height = sv.getMeasuredHeight();
		// 最多显示 4 行
		if (strteam.length > 4) {
			// Integer division first: 10 rows measuring 600 px give 600 / 10 * 4 = 240 px, room
			// for four rows with the rest scrollable.
			height = sv.getMeasuredHeight() / strteam.length * 4;
		}
		// The popup is as wide as the anchor's last measured width.
		MyPopupWindow = new PopupWindow(sv, textview.getMeasuredWidth(), height);
		MyPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		MyPopupWindow.setOutsideTouchable(true);
		MyPopupWindow.showAsDropDown(textview);
	}
	
	private static final int REQUEST_TAKE_PHOTO = 9;
	private static final int CHOOSE_BIG_PICTURE = 5;

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// An IOException from createImageFile is only logged and the camera is not started.
		try {
			File f = createImageFile();
			Uri localUri = Uri.fromFile(f);
			Intent localIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
			// a small bitmap.
			localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
			startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建拍照图片文件并保存其路径
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name has one-second resolution, so two captures within the same second share a file
		// name.
		imageFileName = "zxh_mp_" + timeStamp + ".jpg";
		File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
		// 每次先清空
		SharedPreferencesUtil.deleteAllpaths(UpdateVisitBookQuDaoActivity.this);
		SharedPreferencesUtil.saveOnePath(UpdateVisitBookQuDaoActivity.this,PictureUtilZ.getAlbumDir()+"/"+imageFileName);
		return image;
	}
	
	/**
	 * 照相后获取照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PHOTO && RESULT_OK == resultCode) {
			List<String> listDATA = SharedPreferencesUtil.getAllPaths(UpdateVisitBookQuDaoActivity.this);
			// Relies on createImageFile having saved the path before the camera was launched.
			String path = listDATA.get(0);
			Bitmap bitmap = PictureUtilZ.getSmallBitmap(path);
			// The bean takes the new path before the decode result is checked, so it is set even
			// when decoding fails.
			bean.setPhoto(path);
			PictureUtilZ.getSmallBitmapPath(path);
			if (bitmap != null) {
				// Both sides are divided by the factor reckonThumbnail returns for a 40 by 40
				// target, keeping the aspect ratio.
				int num = ImageThumbnail.reckonThumbnail(bitmap.getWidth(),bitmap.getHeight(), 40, 40);
				Bitmap newbitmap = ImageThumbnail.PicZoom(bitmap, bitmap.getWidth() / num,bitmap.getHeight() / num);
				add_kehu_iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
				add_kehu_iv_img.setImageBitmap(newbitmap);
				// The full-size decode is freed once the scaled copy is on screen.
				bitmap.recycle();
				// On the first capture currFileName is "" and nothing is deleted; afterwards only
				// the latest capture from this screen stays on disk.
				if(!"".equals(currFileName)){
					File file = new File(PictureUtilZ.getAlbumDir()+"/"+currFileName);
					if (file.isFile()) {
						file.delete();
					}
				}
				currFileName = imageFileName;
			} else {
				Toast.makeText(UpdateVisitBookQuDaoActivity.this, "获取失败请重新拍摄!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_updatevisitbook_qudao;
	}

	@Override
	protected String getPageTitle() {

		return "修改/删除通讯录-渠道";
	}
	
	/**
	 * Returns "1" when no bitmap came back and "0" otherwise, but onPostExecute sets the image
	 * either way, so a null result leaves the view empty.
	 */
	private class ImgGetTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			bitmap = loadRmoteImage(picurl);
			if (bitmap == null) {
				return "1";
			} else {
				return "0";
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			add_kehu_iv_img.setImageBitmap(bitmap);
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	// 获取远程图片
	private Bitmap loadRmoteImage(String imgUrl) {
		URL fileURL = null;
		Bitmap bitmap = null;
		// Only strings starting with "http" are fetched; a local path returns null.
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
				// outWidth and outHeight are still 0 here, so lowerBound is 0 and
				// computeSampleSize returns 1.
				options.inSampleSize = computeSampleSize(options, -1,
						320 * 480);
				// RGB_565 stores two bytes per pixel instead of four, halving memory for the
				// photo.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				conn = (HttpURLConnection) fileURL
						.openConnection();
				conn.setDoInput(true);
				// Only the connect phase has a 5-second limit; reads have no timeout set.
				conn.setConnectTimeout(5000);
				conn.connect();
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					int length = (int) conn.getContentLength();
					// An unknown content length of -1 skips decoding, so the method returns null.
					if (length != -1) {
						byte[] imgData = new byte[length];
						int readLen = 0;
						int destPos = 0;
						// Stops when the buffer is full or the stream ends early; destPos is the
						// byte count actually read and is what gets decoded.
						while (destPos < length
								&& (readLen = is.read(imgData, destPos, length - destPos)) > 0) {
							destPos += readLen;
						}
						// The first pass reads only the size; the sample size is then chosen so
						// the decode stays near 320 * 480 pixels or fewer.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(imgData, 0, destPos, options);
						options.inJustDecodeBounds = false;
						options.inSampleSize = computeSampleSize(options, -1,
								320 * 480);
						// For a 1280x960 image: sqrt(1228800 / 153600) is about 2.83, lowerBound
						// is 3, rounded to 4, so the decode is 320x240.
						bitmap = BitmapFactory.decodeByteArray(imgData, 0,
								destPos, options);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream and the connection are released whatever the outcome.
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
	 * Rounds the initial factor up to a power of two when it is 8 or less, else up to a multiple
	 * of 8; 3 gives 4 and 11 gives 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);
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

	private int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Smallest factor whose decode fits within maxNumOfPixels; -1 disables this bound and
		// gives 1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// Largest factor that keeps the shorter side at least minSideLength; -1 disables it and
		// gives 128.
		int upperBound = (minSideLength == -1) ? 128: (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not an auto-repeat, sends flag "1" and finishes; other keys
		// pass straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("flag", "1");
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 makes submit refuse the save; the row text becomes the saved role.
			zhiwu_type = String.valueOf(position);
			// The cast holds because android.R.layout.simple_spinner_item rows are TextViews.
			zhiwu_type_name = ((TextView) view).getText().toString();
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
	
}
