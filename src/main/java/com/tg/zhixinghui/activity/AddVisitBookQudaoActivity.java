/*
 * Builds the form for adding a channel contact to the visit book. The user either searches stores
 * on the server and picks one from a drop-down popup, or switches to a typed channel name, then
 * fills in role, phone and name and photographs a business card. Each search keystroke sends a
 * StoreMsgSearch request, its results fill a PopupWindow, and a tap on an entry stores the chosen
 * bean. The card photo goes through the camera intent, the path list in SharedPreferencesUtil and
 * onActivityResult. Submitting validates the form, sends a VisitBookBean through RetailSave, and
 * on success returns RESULT_OK with a "flag" extra and finishes.
 */
package com.tg.zhixinghui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.quaverio.base.android.net.TqNetRequestTask.TqNetCallback;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.DstoreSearchBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitBookBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.RetailSave;
import com.tq.zhixinghui.net.StoreMsgSearch;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 新增拜访客户-渠道
 * 
 */
public class AddVisitBookQudaoActivity extends BaseActivity {
    static final int CALL_REQUEST = 1;
    /**
     * Request code for ShowBigPicVisitActivity; onActivityResult treats RESULT_OK from it as
     * discarding the current card photo.
     */
    static final int SHOW_BIG_PIC_REQUEST = 10;
    // 返回按钮
    private ImageButton button_titleBack;
    /**
     * The search field drives the server lookup; the channel-name field shows the picked store's
     * name and can only be typed into in manual mode.
     */
    private EditText visitbook_qudao_ed_search,visitbook_qudao_ed_name,visitbook_qudao_ed_qudaoname,visitbook_qudao_ed_tel;
    /**
     * The results popup now on screen; it is dismissed before a new one is built, so one shows at
     * a time.
     */
    private PopupWindow MyPopupWindow;
    private String[] strteam;
    private Spinner visitbook_qudao_ed_zhiwu;
    private LinearLayout addvisitbook_tijiao;
    /**
     * zhiwu_type holds the spinner position as a string, and "0" (the first item) is rejected on
     * submit; zhiwu_type_name is the visible label, sent as the role.
     */
    private String zhiwu_type,zhiwu_type_name;
    private ArrayList<VisitBookBean> listbean;
    
    private ImageView add_kehu_iv_img;
    private TextView add_kehu_tv_img; 
    private LinearLayout add_kehu_lin_img;
    
    private ImageView ischannelimg;
    private LinearLayout ischannel_btn;
    
    /**
     * The store picked from the popup. It is required when ischannel is "1" and is cleared when
     * the toggle returns to search mode.
     */
    private DstoreSearchBean currentdsbean;
    
    /**
     * Read from the launching intent; it decides which "flag" value is returned after a successful
     * save.
     */
    private boolean isChange;
    
    private String userid;//app使用者id
    // 操作本地用户数据
    public UserBeanManager ubm = new UserBeanManager(this);
    /**
     * True while no card photo is accepted; it decides whether tapping the photo area opens the
     * camera or the full-size viewer.
     */
    private boolean isFirstComeIn = true;
    private static final int REQUEST_TAKE_PHOTO = 9; // 照相
    private static final int CHOOSE_BIG_PICTURE = 5;
    /**
     * Name of the latest capture target. createImageFile sets it before the camera starts, a
     * cancelled capture resets it to currFileName, and an empty value blocks submission.
     */
    private String imageFileName = "";//新拍摄的文件名
    /**
     * The accepted photo; its file is deleted when a new photo replaces it or the viewer discards
     * it.
     */
    private String currFileName = "";//当前显示的文件名
    
    /**
     * The latest search text; search responses whose key differs from it are ignored.
     */
    private String keyWord="";
    
    /**
     * "1" means the channel comes from search results (the default); "0" means a typed channel,
     * submitted with the code "临时渠道".
     */
    private String ischannel="1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        createNavMenu();
        
        ubm.openDataBase(); // 打开本地数据库
        // Takes the user id from the first local row, so the local database must hold at least one
        // user or get(0) throws.
        userid = ubm.fetchAllDatas().get(0).getUserid();
        ubm.closeDataBase();

        // The caller must pass extras, or getExtras() returns null here; a missing "isChange" key
        // reads as false.
        isChange = this.getIntent().getExtras().getBoolean("isChange");

        // 清空缓存的所有图片
        if (savedInstanceState == null) {
            // Only on a fresh start, so that photo paths recorded before a recreation with saved
            // state are kept.
            SharedPreferencesUtil.deleteAllpaths(this);
        }

        initID();
        initData(null,null);
        initView();
        initOnClick();
    }
    
    private void initID(){
        button_titleBack = (ImageButton)findViewById(R.id.titleBack);
        visitbook_qudao_ed_search = (EditText)findViewById(R.id.visitbook_qudao_ed_search);
        visitbook_qudao_ed_name =  (EditText)findViewById(R.id.visitbook_qudao_ed_name);
        visitbook_qudao_ed_qudaoname = (EditText)findViewById(R.id.visitbook_qudao_ed_qudaoname);
        visitbook_qudao_ed_tel = (EditText)findViewById(R.id.visitbook_qudao_ed_tel);
        visitbook_qudao_ed_zhiwu = (Spinner)findViewById(R.id.visitbook_qudao_ed_zhiwu);
        addvisitbook_tijiao = (LinearLayout)findViewById(R.id.addvisitbook_tijiao);
        
        // Role options come from the qudaozhiwustyle array resource; the listener records the
        // selected position and label.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.qudaozhiwustyle, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitbook_qudao_ed_zhiwu.setAdapter(adapter); 
        visitbook_qudao_ed_zhiwu.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
        visitbook_qudao_ed_zhiwu.setVisibility(View.VISIBLE);
        
        add_kehu_lin_img = (LinearLayout)findViewById(R.id.add_kehu_lin_img);
        add_kehu_tv_img = (TextView) findViewById(R.id.add_kehu_tv_img);
        add_kehu_iv_img = (ImageView) findViewById(R.id.add_kehu_iv_img);
        
        ischannelimg = (ImageView)findViewById(R.id.ischannel);
        // Starts in search mode, matching the initial ischannel of "1".
        ischannelimg.setBackgroundResource(R.drawable.ischannelno);
        
        // In search mode the channel name is filled only by a popup pick, never typed.
        visitbook_qudao_ed_qudaoname.setEnabled(false);
        
        ischannel_btn = (LinearLayout)findViewById(R.id.channelselect);
    }
    
    /**
     * Sends an asynchronous store search for key with "-1" and the user id; the callbacks report
     * cancel and error as toasts and turn a result into the pick popup.
     */
    private void doMySearch(final String key){
      StoreMsgSearch asyncTask = new StoreMsgSearch(new TqNetCallback() {

        @Override
        public void onCanceled() {
          CommonUtils.toastLongInfo(AddVisitBookQudaoActivity.this, "canceled");
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onException(TqNetException e) {
          CommonUtils.toastLongInfo(AddVisitBookQudaoActivity.this, e.getMessage());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFinished(TqNetResponse result) {
          // Drops stale answers: if "ab" then "abc" was typed, the response for "ab" arrives while
          // keyWord is "abc" and is ignored.
          if (!key.equals(keyWord)) {
            return;
          }
          Map<String, Object> map = (Map<String, Object>) result.result;

          List<DstoreSearchBean> shopsearchlist = (List<DstoreSearchBean>) map
              .get("dstoresearchlistMap");

          // At least two entries are needed because the first is dropped before display: 3
          // returned gives 2 choices, while 1 returned gives the "没有查到结果" toast.
          if (shopsearchlist != null && shopsearchlist.size() >= 2) {
            // 去掉第一条
            List<DstoreSearchBean> list = (List<DstoreSearchBean>) map
                .get("dstoresearchlistMap");
            list.remove(0);
            
            String[] strs = new String[list.size()];
            for(int i = 0;i<list.size();i++){
              // Labels read "prcid dname", and strs[i] matches list.get(i) by index so
              // iniPopupWindow can pair each label with its bean.
              strs[i] = list.get(i).getPrcid() +" "+list.get(i).getDname();
            }
            
              if (MyPopupWindow != null)
                MyPopupWindow.dismiss();
              iniPopupWindow(strs, visitbook_qudao_ed_search,list);

          } else {
            CommonUtils.toastLongInfo(AddVisitBookQudaoActivity.this, "没有查到结果");
          }
        }

      }, AddVisitBookQudaoActivity.this,key,
            "-1", userid);
      asyncTask.execute();
    }
    
    private void initData(String where,String[] arg){
        
    }
    
    private void initView(){
       
    }
    
    private void initOnClick(){
        
        // Toggles between search mode ("1") and manual mode ("0"). Both directions clear both text
        // fields and enable only the field the new mode uses; returning to search mode also drops
        // the picked store.
        ischannel_btn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
                if("0".equals(ischannel)){
                    ischannel = "1";
                    currentdsbean = null;
                    ischannelimg.setBackgroundResource(R.drawable.ischannelno);
                    visitbook_qudao_ed_qudaoname.setEnabled(false);
                    if(!"".equals(visitbook_qudao_ed_qudaoname.getText())){
                        visitbook_qudao_ed_qudaoname.setText("");
                    }
                    visitbook_qudao_ed_search.setEnabled(true);
                    if(!"".equals(visitbook_qudao_ed_search)){
                        visitbook_qudao_ed_search.setText("");
                    }
                }else{
                    ischannel="0";
                    ischannelimg.setBackgroundResource(R.drawable.ischannelyes);
                    visitbook_qudao_ed_qudaoname.setEnabled(true);
                    if(!"".equals(visitbook_qudao_ed_qudaoname.getText())){
                        visitbook_qudao_ed_qudaoname.setText("");
                    }
                    visitbook_qudao_ed_search.setEnabled(false);
                    if(!"".equals(visitbook_qudao_ed_search)){
                        visitbook_qudao_ed_search.setText("");
                    }
                }
                
            }
            
        });
        
        addvisitbook_tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
              // Disabled to block a double submit; each validation failure, the missing-store
              // check and every network callback enable it again.
              addvisitbook_tijiao.setEnabled(false);
                
              String qudao = visitbook_qudao_ed_qudaoname.getText().toString();
              
              String code = "临时渠道";
              // In search mode the picked store supplies both the code and the channel name,
              // overriding the field text.
              if("1".equals(ischannel)){
                if(currentdsbean==null){
                    Toast.makeText(AddVisitBookQudaoActivity.this, "渠道获取错误，请退出重新操作!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                    return;
                }
                code = currentdsbean.getPrcid();
                qudao = currentdsbean.getDname();
              }
                
              
                
                String phone = visitbook_qudao_ed_tel.getText().toString();
                
                String name = visitbook_qudao_ed_name.getText().toString();
                
                // Checks run in this order and only the first failure is reported: role, channel,
                // phone (empty or rejected by CommonUtils.isMobileNO), name, card photo.
                if("0".equals(zhiwu_type)){
                    Toast.makeText(AddVisitBookQudaoActivity.this, "请选择受访人职务!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                }else if("".equals(qudao)){
                    Toast.makeText(AddVisitBookQudaoActivity.this, "请选择选择或者输入渠道!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                }else if("".equals(phone)||!CommonUtils.isMobileNO(phone)){//判断手机号格式
                    Toast.makeText(AddVisitBookQudaoActivity.this, "请输入正确的受访人电话!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                }else if("".equals(name)){
                    Toast.makeText(AddVisitBookQudaoActivity.this, "请输入受访人姓名!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                }else if("".equals(imageFileName)){
                    Toast.makeText(AddVisitBookQudaoActivity.this, "请拍摄名片!", Toast.LENGTH_LONG).show();
                    addvisitbook_tijiao.setEnabled(true);
                }else{
                    VisitBookBean vbb = new VisitBookBean();
                    // Id "0", customer-or-retail "0" and type "渠道" are fixed for this form; the
                    // photo path joins the album directory and the captured file name.
                    vbb.setId("0");
                    vbb.setUserid(userid);
                    vbb.setDname(qudao);
                    vbb.setCode(code);
                    vbb.setPhone(phone);
                    vbb.setName(name);
                    vbb.setRole(zhiwu_type_name);
                    vbb.setPhoto(PictureUtilZ.getAlbumDir() + "/" + imageFileName);
                    vbb.setCustomerOrretail("0");
                    vbb.setAdtype("渠道");
                    
                    // The index letters come from PinYinUtil's pinyin head characters of the
                    // contact name.
                    String c = PinYinUtil.getPinYinHeadChar(name);
                    vbb.setAbc(c); 
                    
                    RetailSave getTask = new RetailSave(new TqNetCallback() {

                        @Override
                        public void onCanceled() {
                            addvisitbook_tijiao.setEnabled(true);
                            WaitLoadDialog.getInstance().dismissDialog();
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onException(TqNetException e) {
                            Toast.makeText(AddVisitBookQudaoActivity.this, "网络异常请稍后再试",
                                Toast.LENGTH_LONG).show();
                            addvisitbook_tijiao.setEnabled(true);
                            WaitLoadDialog.getInstance().dismissDialog();
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onFinished(TqNetResponse result) {
                            Map<String, Object> map = (Map<String, Object>) result.result;
                            String ret_code = (String) map.get("ret_code");
                            // ret_code "0" means success: the result carries flag "98" when
                            // isChange is false or "0" when it is true, and the activity finishes;
                            // any other code shows ret_msg and keeps the form open.
                            if ("0".equals(ret_code)) {
                                Toast.makeText(AddVisitBookQudaoActivity.this, "添加成功", Toast.LENGTH_LONG)
                                        .show();
                                Intent intent = new Intent();
                              if (!isChange) {
                                intent.putExtra("flag", "98");
                              } else {
                                intent.putExtra("flag", "0");
                              }
                                AddVisitBookQudaoActivity.this.setResult(Activity.RESULT_OK,
                                        intent);
                                AddVisitBookQudaoActivity.this.finish();
                            } else {
                                String ret_msg = (String) map.get("ret_msg");
                                Toast.makeText(AddVisitBookQudaoActivity.this, "新增渠道失败，" + ret_msg,
                                        Toast.LENGTH_LONG).show();
                            }

                            // Runs on both success and failure, so the button and the wait dialog
                            // never stay locked after a response.
                            addvisitbook_tijiao.setEnabled(true);
                            WaitLoadDialog.getInstance().dismissDialog();
                        }
                    }, AddVisitBookQudaoActivity.this, vbb, "");
                    getTask.execute();
                    // Shown right after the request starts; each of the three callbacks dismisses
                    // it.
                    WaitLoadDialog.getInstance().showDialog(AddVisitBookQudaoActivity.this, null, false); 
                } 
            }
        });
        
        // Leaves without saving and returns flag "1", the same result the hardware back key gives
        // in onKeyDown.
        button_titleBack.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // 不保存数据，直接关闭此界面
                Intent intent = new Intent();
                intent.putExtra("flag", "1");
                AddVisitBookQudaoActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        
        add_kehu_lin_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the camera when no photo is held, otherwise the full-size viewer.
                takePhoto();
            }
           
        });
        
        visitbook_qudao_ed_search.addTextChangedListener(new TextWatcher(){

          @Override
          public void afterTextChanged(Editable s) {
            
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
            
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before,
              int count) {
            // Every edit updates keyWord, and each non-blank edit starts its own search, so fast
            // typing sends many requests and the keyWord check keeps only the newest.
            keyWord = s.toString();
            if (!("".equals(keyWord.trim()))) {
              doMySearch(keyWord);
            }
          }  
        });
    }
    
    /**
     * Builds a scrollable list of tappable labels under the anchor view. list must hold at least
     * team.length beans, because team[i] is paired with list.get(i).
     */
    private void iniPopupWindow(String[] team, View view,
        List<DstoreSearchBean> list) {
      // 垂直滚动视图
      ScrollView sv = new ScrollView(this);
      // 线性布局
      LinearLayout lin = new LinearLayout(this);
      lin.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT));
      lin.setBackgroundDrawable(getResources().getDrawable(R.drawable.boder));
      // 子视图垂直排列
      lin.setOrientation(LinearLayout.VERTICAL);

      // 转换数组一个个进行读取
      for (int i = 0; i < team.length; i++) {
        String s1 = team[i];
        final DstoreSearchBean temp = list.get(i);
        // A 1-pixel gray separator with 5-pixel vertical margins goes before every entry except
        // the first.
        if (i != 0) {
          // 布局分割线
          View view1 = new View(this);
          LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, 1);
          lay.setMargins(0, 5, 0, 5);
          view1.setLayoutParams(lay);
          view1.setBackgroundDrawable(getResources()
              .getDrawable(R.color.gray_font));
          lin.addView(view1);
        }
        TextView tv = new TextView(this);
        tv.setText(team[i]);
        tv.setGravity(Gravity.LEFT);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT));
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.black));
        // A tap copies the store name into the channel field, keeps the bean for submission and
        // closes the popup.
        tv.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            visitbook_qudao_ed_qudaoname.setText(temp.getDname());
            currentdsbean = temp;
            MyPopupWindow.dismiss();
          }
        });
        lin.addView(tv);
      }
      sv.addView(lin);
      sv.setBackgroundDrawable(getResources().getDrawable(
          R.drawable.visitbook_add));
      // Measuring with 0 specs (UNSPECIFIED) yields the full content height before the popup is
      // sized.
      sv.measure(0, 0);
      int height = sv.getMeasuredHeight();
      // Caps the popup at about four rows: a measured 600 px for 6 entries gives 600 / 6 * 4 = 400
      // px. Integer division runs first, and the separators are counted in the per-row share.
      if(team.length>4){
        height = sv.getMeasuredHeight()/team.length*4;
      }
      // The popup is as wide as the anchor's measured width.
      MyPopupWindow = new PopupWindow(sv, view.getMeasuredWidth(), height);

      // 设置popupwindow的背景为白色
      MyPopupWindow.setBackgroundDrawable(getResources().getDrawable(
          R.color.white));
      // With a background set, touches outside the popup dismiss it.
      MyPopupWindow.setOutsideTouchable(true);
      MyPopupWindow.showAsDropDown(view);

    }
    
    /**
     * 相机拍照；已有照片时查看大图
     */
    private void takePhoto() {
      if (isFirstComeIn) {
        try {
          // Also records the target path in SharedPreferencesUtil, where onActivityResult reads it
          // back.
          File f = createImageFile();
          Uri localUri = Uri.fromFile(f);
          Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // EXTRA_OUTPUT makes the camera write the full-size image to that file instead of
          // returning a thumbnail in the result intent.
          localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
          startActivityForResult(localIntent, REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
          // On IOException no camera is launched.
          e.printStackTrace();
        }
      } else {
        Intent intent = new Intent(this,ShowBigPicVisitActivity.class);
        // The viewer gets the full path of the current photo.
        intent.putExtra("imgpath", PictureUtilZ.getAlbumDir() + "/" + imageFileName);
        startActivityForResult(intent, SHOW_BIG_PIC_REQUEST);
      }
  }
    
    /**
     * 生成拍照保存的文件并记录其路径
     * 
     * @return 照片文件
     * @throws IOException
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // The second-resolution timestamp gives names of the form zxh_mp_yyyyMMdd_HHmmss.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        imageFileName = "zxh_mp_" + timeStamp + ".jpg";
        File image = new File(PictureUtilZ.getAlbumDir(), imageFileName);
        // Clearing the list first leaves this path as its only entry, which onActivityResult reads
        // at index 0.
        SharedPreferencesUtil.deleteAllpaths(this);
        SharedPreferencesUtil.saveOnePath(this, PictureUtilZ.getAlbumDir() + "/" + imageFileName);
        return image;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍摄名片返回
        if (requestCode == REQUEST_TAKE_PHOTO && RESULT_OK == resultCode) {
        // Index 0 is the path saved by createImageFile; an empty list would make get(0) throw.
        List<String> listPic = SharedPreferencesUtil.getAllPaths(this);
        String path = listPic.get(0);
        imageFileName = new File(path).getName();

        Bitmap bitmap = PictureUtilZ.getSmallBitmap(path);
        PictureUtilZ.getSmallBitmapPath(path);
        if (bitmap != null) {
          // The thumbnail is scaled down by the factor reckonThumbnail computes for a 40×40
          // target.
          int scale = ImageThumbnail.reckonThumbnail(bitmap.getWidth(),bitmap.getHeight(),40, 40);
          Bitmap newbitmap = ImageThumbnail.PicZoom(bitmap, bitmap.getWidth() / scale,
          bitmap.getHeight() / scale);
          add_kehu_iv_img.setScaleType(ScaleType.FIT_XY);
          add_kehu_iv_img.setImageBitmap(newbitmap);
          add_kehu_tv_img.setVisibility(View.GONE);
          // The full decoded bitmap is released once the scaled copy is on screen.
          bitmap.recycle();
          // The previously accepted photo file is deleted, so only the newest card photo stays on
          // disk.
          if (!"".equals(currFileName)) {
          File file = new File(PictureUtilZ.getAlbumDir() + "/" + currFileName);
          if (file.isFile()) {
          file.delete();
          }
        }
        // The capture is accepted; the next tap on the photo area opens the viewer instead of the
        // camera.
        currFileName = imageFileName;
        isFirstComeIn = false;
        } else {
          Toast.makeText(this, "获取失败请重新拍摄!", Toast.LENGTH_LONG).show();
        }
      } else if (requestCode == REQUEST_TAKE_PHOTO) {
        // A cancelled or failed capture restores the name of the photo still on screen, so
        // submission uses that one.
        imageFileName = currFileName;
      }
      // 查看大图返回
      if (requestCode == SHOW_BIG_PIC_REQUEST && resultCode == RESULT_OK) {
        if (!"".equals(currFileName)) {
          File file = new File(PictureUtilZ.getAlbumDir() + "/" + currFileName);
          if (file.isFile()) {
            file.delete();
          }
        }
          imageFileName = "";
          currFileName = "";
          isFirstComeIn = true;
          add_kehu_iv_img.setImageDrawable(getResources().getDrawable(
              R.drawable.addpic));
          add_kehu_tv_img.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected int getViewId() {
        return R.layout.activity_addvisitbook_qudao;
    }

    @Override
    protected String getPageTitle() {
        return "添加通讯录-渠道";
    }
    
    /**
     * Records the selected role's position and label, which the submit handler checks and sends.
     */
    class SpinnerXMLSelectedListener implements OnItemSelectedListener{ 
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { 
            // 记录选中的职务位置和名称
            zhiwu_type = String.valueOf(position);
            // The cast works because android.R.layout.simple_spinner_item is a single TextView.
            zhiwu_type_name = ((TextView) view).getText().toString(); 
        } 
        public void onNothingSelected(AdapterView<?> arg0) { 
        } 
        
    } 
    
    /**
     * 设置返回键监听事件, 不保存数据直接退出
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back-key event, not on repeats; it returns flag "1" without
        // saving, then still passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 不保存数据，直接关闭此界面
            Intent intent = new Intent();
            intent.putExtra("flag", "1");
            AddVisitBookQudaoActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
