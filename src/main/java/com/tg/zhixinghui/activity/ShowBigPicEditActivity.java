/*
 * Displays a list of local image paths as one large picture plus a Gallery strip, and allows
 * deletion only when the "isdone" extra is not "0". In that editable case the first "addpic" entry
 * is stripped, and the delete handler removes the shown path from shared preferences and from the
 * list. When isdone is "0", the list is kept whole, the delete button is greyed and its handler
 * does nothing. picPositon and smallbitmaptemp carry the shown index and bitmap between the tap
 * and delete handlers. Closing returns the list under "listShowPic" with Activity.RESULT_OK (-1).
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.PictureUtilZ;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.List;

public class ShowBigPicEditActivity extends BaseActivity {
	private ImageView imageView = null;
	private Gallery gallery = null;
	/**
	 * Index of the picture shown in imageView; taps compare against it, and delete removes the
	 * path at it.
	 */
	private int picPositon;
	private int position;
	/**
	 * Decoded bitmap of the shown picture, recycled before a later tap decodes another.
	 */
	private Bitmap smallbitmaptemp;
	private static final int CHOOSE_BIG_PICTURE = 5;
	private List<String> list;
	/**
	 * Only the exact string "0" locks editing; null or any other value leaves delete enabled.
	 */
	private String isdone;
	private int width;
	private int height;
	private ImageButton button_titleBack;
	private ImageButton refushbtn;
	private Button deletebtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbigpicl);
		createNavMenu();
		imageView = (ImageView) findViewById(R.id.camimg);
		Intent intent = getIntent();
		isdone = intent.getStringExtra("isdone");
		// A missing or non-numeric "position" extra makes parseInt throw before the view is set
		// up.
		position = Integer.parseInt(intent.getStringExtra("position"));
		picPositon = Integer.parseInt(intent.getStringExtra("position"));
		list = (List<String>) intent.getSerializableExtra("list");
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		deletebtn = (Button) findViewById(R.id.deletebtn);
		// The "addpic" entry is stripped only in editable mode; with isdone "0" the list is shown
		// as received.
		if(!"0".equals(isdone)){
			for (int i = 0; i < list.size(); i++) {
				// The break stops after the first match, so only one entry is removed and the loop
				// does not continue over shifted indexes.
				if(list.get(i).contains("addpic")){
					list.remove(list.get(i));
					break;
				}
			}
		}else{
			deletebtn.setEnabled(false);
			deletebtn.setBackgroundResource(R.drawable.huiseanniu);
		}
    	gallery = (Gallery) findViewById(R.id.photo_gallery);   
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	width=dm.widthPixels;
    	height=dm.heightPixels;
        ImageAdapter imageAdapter = new ImageAdapter(this,list,
    	                			width,height);
        gallery.setAdapter(imageAdapter);
        gallery.setSpacing(5);
        gallery.setSelection(position);
        // The start picture is shown unscaled, the same way each later tap shows its picture.
        smallbitmaptemp = PictureUtilZ
				.getSmallBitmap(list.get(position).toString());
		imageView.setImageBitmap(smallbitmaptemp);
        initListener();
	}

    public void initListener(){
    	//设置Gallery组件的点击事件
    	gallery.setOnItemClickListener(
    		new AdapterView.OnItemClickListener(){
    			public void onItemClick(AdapterView<?> arg0, View arg1,
    							int arg2, long arg3) {
    				// Re-tapping the shown item is ignored; otherwise the old bitmap is recycled
    				// and a collection is requested before the new path is decoded.
    				if(picPositon!=arg2){
    					if (smallbitmaptemp != null && !smallbitmaptemp.isRecycled()) {
    						smallbitmaptemp.recycle();
    						smallbitmaptemp = null;
    					}
    					System.gc();
    					picPositon=arg2;
    					smallbitmaptemp = PictureUtilZ
								.getSmallBitmap(list.get(arg2).toString());
    					// A null decode leaves the previous content in imageView.
    					if(smallbitmaptemp!=null){
    						imageView.setImageBitmap(smallbitmaptemp);
    					}
    				}
     
    			}     		
    		}    		
    	);
    	
      	button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("listShowPic", (Serializable)list);
				setResult(-1, intent);
				finish();
			}
		});
      	deletebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With isdone "0" the click is ignored, on top of the button being disabled in
				// onCreate.
				if (!"0".equals(isdone)) {
					deletebtn.setEnabled(false);
					deletebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiseanniu));
					// Two or more paths: for [a, b] with picPositon 1, b leaves shared preferences
					// and the list, the gallery is rebuilt over [a], and a is shown at index 0
					// with the button enabled again.
					if (list != null && list.size()>=2) {
						String delepath = list.get(picPositon);
						SharedPreferencesUtil.deleteOnePath(ShowBigPicEditActivity.this, delepath);
						list.remove(picPositon);
						ImageAdapter imageAdapter = new ImageAdapter(ShowBigPicEditActivity.this,list,
			    	                			width,height);
				        gallery.setAdapter(imageAdapter);
				        gallery.setSpacing(5);
				        // Sets the gallery's left margin to -300 pixels; the cast needs layout
				        // params that carry margins.
				        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams(); 
				        mlp.setMargins(-300, 0, 0, 0); 
				        gallery.setLayoutParams(mlp);
				        picPositon=0;
				        gallery.setSelection(0);
				        picPositon=0;
				        Bitmap smallbitmap = PictureUtilZ
								.getSmallBitmap(list.get(0).toString());
						imageView.setImageBitmap(smallbitmap);
						deletebtn.setEnabled(true);
						deletebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
					}else{
						// The last path is deleted, and the now empty list is returned with
						// RESULT_OK before the screen closes.
						deletebtn.setEnabled(false);
						String delepath = list.get(picPositon);
						SharedPreferencesUtil.deleteOnePath(ShowBigPicEditActivity.this, delepath);
						list.remove(picPositon);
						Intent intent = new Intent();
						intent.putExtra("listShowPic", (Serializable)list);
						setResult(-1, intent);
						finish();
					}
				}
			}
      	});
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the title back button; key repeats are ignored, so one press
		// finishes once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("listShowPic", (Serializable) list);
			setResult(-1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	protected int getViewId() {
		return R.layout.activity_showbigpicl;
	}

	@Override
	protected String getPageTitle() {
		return "图片查看";
	}

}
