/*
 * Shows a full-screen picture chosen from a list of local image paths, with a Gallery strip of the
 * same list for switching between them. onCreate reads the start index and the list from the
 * launching Intent, drops the first "addpic" entry and draws the start picture; initListener then
 * wires tapping, deleting and going back. picPositon and smallbitmaptemp hold the shown index and
 * its decoded bitmap, and the tap and delete handlers both use them. Each of the three exits
 * (title back, back key, deleting the last picture) puts the list into the result under
 * "listShowPic" with code -1, which is Activity.RESULT_OK.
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

public class ShowBigPicActivity extends BaseActivity {
	private ImageView imageView = null;
	private Gallery gallery = null;
	/**
	 * Index of the picture now in imageView; the tap handler compares against it to skip
	 * re-decoding, and delete removes the path at it.
	 */
	private int picPositon;
	private int position;
	/**
	 * Decoded bitmap of the current picture, kept so it can be recycled before the next one is
	 * decoded.
	 */
	private Bitmap smallbitmaptemp;
	private static final int CHOOSE_BIG_PICTURE = 5;
	private List<String> list;
	/**
	 * When this extra equals "1", the delete button is disabled for the whole visit.
	 */
	private String isuse;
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
		// Both indexes start from the same "position" string extra; a missing or non-numeric value
		// makes parseInt throw before the screen is built.
		position = Integer.parseInt(intent.getStringExtra("position"));
		picPositon = Integer.parseInt(intent.getStringExtra("position"));
		isuse = intent.getStringExtra("isuse");
		list = (List<String>) intent.getSerializableExtra("list");
		// Only the first path containing "addpic" is removed, and the break ends the loop right
		// after the removal shifts the indexes.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).contains("addpic")){
				list.remove(list.get(i));
				break;
			}
		}
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		deletebtn = (Button) findViewById(R.id.deletebtn);
		if("1".equals(isuse)){
			deletebtn.setEnabled(false);
			deletebtn.setBackgroundResource(R.drawable.huiseanniu);
		}
    	gallery = (Gallery) findViewById(R.id.photo_gallery);   
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	width=dm.widthPixels;
    	height=dm.heightPixels;
        // The adapter gets the screen size in pixels read just above.
        ImageAdapter imageAdapter = new ImageAdapter(this,list,
    	                			width,height);
        gallery.setAdapter(imageAdapter);
        gallery.setSpacing(5);
        gallery.setSelection(position);
        // position indexes the list as it stands after the "addpic" entry was removed.
        smallbitmaptemp = PictureUtilZ
				.getSmallBitmap(list.get(position).toString());
		// The start picture is shown scaled through setScaleImage, while later taps show the
		// decoded bitmap directly.
		imageView.setImageBitmap(PictureUtilZ.setScaleImage(ShowBigPicActivity.this,
				smallbitmaptemp));
        initListener();
	}

    public void initListener(){
    	//设置Gallery组件的点击事件
    	gallery.setOnItemClickListener(
    		new AdapterView.OnItemClickListener(){
    			public void onItemClick(AdapterView<?> arg0, View arg1,
    							int arg2, long arg3) {
    				// Tapping the item already shown does nothing.
    				if(picPositon!=arg2){
    					// The previous bitmap is recycled before the next decode, so two decoded
    					// pictures are not held at once; System.gc() only asks the VM to collect.
    					if (smallbitmaptemp != null && !smallbitmaptemp.isRecycled()) {
    						smallbitmaptemp.recycle();
    						smallbitmaptemp = null;
    					}
    					System.gc();
    					picPositon=arg2;
    					smallbitmaptemp = PictureUtilZ
								.getSmallBitmap(list.get(arg2).toString());
    					// If decoding yields null, the view keeps what it showed before.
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
				// The list goes back through the result whether or not anything was deleted.
				intent.putExtra("listShowPic", (Serializable)list);
				setResult(-1, intent);
				finish();
			}
		});
      	deletebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deletebtn.setEnabled(false);
				deletebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiseanniu));
				// With two or more paths the screen stays open. For [a, b, c] with picPositon 1, b
				// is removed from shared preferences and from the list, the gallery is rebuilt
				// over [a, c], and a is shown at index 0.
				if(list!=null&&list.size()>=2){
					String delepath = list.get(picPositon);
					SharedPreferencesUtil.deleteOnePath(ShowBigPicActivity.this, delepath);
					list.remove(picPositon);
					ImageAdapter imageAdapter = new ImageAdapter(ShowBigPicActivity.this,list,
		    	                			width,height);
			        gallery.setAdapter(imageAdapter);
			        gallery.setSpacing(5);
			        // Sets the gallery's left margin to -300 pixels; the cast needs layout params
			        // that carry margins.
			        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams(); 
			        mlp.setMargins(-300, 0, 0, 0); 
			        gallery.setLayoutParams(mlp);
			        gallery.setSelection(0);
			        // picPositon must follow the reset selection, or the next tap or delete would
			        // use a stale index.
			        picPositon=0;
			        Bitmap smallbitmap = PictureUtilZ
							.getSmallBitmap(list.get(0).toString());
					imageView.setImageBitmap(smallbitmap);
					deletebtn.setEnabled(true);
					deletebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
				}else{
					// With one path left, deleting it empties the list, and the empty list is
					// returned before the screen closes.
					deletebtn.setEnabled(false);
					String delepath = list.get(picPositon);
					SharedPreferencesUtil.deleteOnePath(ShowBigPicActivity.this, delepath);
					list.remove(picPositon);
					Intent intent = new Intent();
					intent.putExtra("listShowPic", (Serializable)list);
					setResult(-1, intent);
					finish();
				}
			}
      	});
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key returns the list just as the title back button does; only the
		// first key-down counts, and repeats are ignored.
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
