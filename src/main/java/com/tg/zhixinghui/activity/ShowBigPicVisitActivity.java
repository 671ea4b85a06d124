/*
 * Picks at creation how to load the one path it is given, then wires two buttons that both close
 * the screen. A path beginning with "http" goes through the ImageLoader singleton; any other
 * string is decoded as a local file and scaled for this activity. The title back button closes
 * with no result set, while the delete button closes with RESULT_OK.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.PictureUtilZ;

/**
 * Shows the single picture named by the "imgpath" extra, a local path or an http URL. It has no
 * gallery and no list.
 */
public class ShowBigPicVisitActivity extends BaseActivity {
	private ImageView imageView = null;
	private Gallery gallery = null;
	private String imgpath;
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
		// The "imgpath" extra must be present; a null value fails at startsWith below.
		imgpath = intent.getStringExtra("imgpath");
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		deletebtn = (Button) findViewById(R.id.deletebtn);
    	gallery = (Gallery) findViewById(R.id.photo_gallery);   
    	// The layout's Gallery is looked up only to hide it, since this screen has a single
    	// picture.
    	gallery.setVisibility(View.GONE);
		// The update screens send bean.getPhoto(), which after a save is the card's http URL;
		// that one is shown through universal-image-loader, as ShowBigPicNetActivity does.
		if (imgpath.startsWith("http")) {
			// The loader gets its default configuration before its first display call in this
			// screen.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
			// No DisplayImageOptions are passed, so the loader's configured defaults apply.
			ImageLoader.getInstance().displayImage(imgpath, imageView);
		} else {
			// Any other path is decoded by PictureUtilZ.getSmallBitmap and then scaled by
			// setScaleImage for this activity.
			Bitmap smallbitmap = PictureUtilZ
					.getSmallBitmap(imgpath);
			imageView.setImageBitmap(PictureUtilZ.setScaleImage(ShowBigPicVisitActivity.this,
					smallbitmap));
		}
        initListener();
	}

    public void initListener(){
    	
    	
      	button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ends without setResult, so the caller sees RESULT_CANCELED.
				finish();
			}
		});
      	deletebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The result intent carries no extras; only the code -1, Activity.RESULT_OK, tells
				// the caller that the delete button was used.
				Intent intent = new Intent();
				setResult(-1, intent);
				finish();
			}
      	});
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
