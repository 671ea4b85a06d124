/*
 * Shows pictures from a list of URIs, loaded through universal-image-loader, as one large image
 * with a Gallery strip built by ImageShowAdapter. onCreate initialises the shared ImageLoader and
 * hands it to the adapter. It then displays the start item with options that fall back to the logo
 * drawable. The item-click handler later loads whichever entry is tapped into the same ImageView.
 * Images fade in only the first time their URI loads, tracked in a static list, and no result is
 * ever set.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageShowAdapter;
import com.tg.zhixinghui.base.BaseActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShowBigPicNetActivity extends BaseActivity {
	private ImageView imageView = null;
	private Gallery gallery = null;
	private int picPositon;
	private int position;
	private static final int CHOOSE_BIG_PICTURE = 5;
	/**
	 * Process-wide singleton from ImageLoader.getInstance(), also handed to the gallery adapter.
	 */
	private ImageLoader imageLoader;
    private DisplayImageOptions options;
	private List<String> list;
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
		// parseInt throws if the "position" extra is absent or not a number.
		position = Integer.parseInt(intent.getStringExtra("position"));
		picPositon = Integer.parseInt(intent.getStringExtra("position"));
		list = (List<String>) intent.getSerializableExtra("list");
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		refushbtn = (ImageButton) findViewById(R.id.refushbtn);
		refushbtn.setImageDrawable(getResources().getDrawable(
				R.drawable.zxhlogo));
		deletebtn = (Button) findViewById(R.id.deletebtn);
		deletebtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiseanniu));
		imageLoader = ImageLoader.getInstance();
		// Initialised with the library's default configuration on each creation, before the
		// adapter or any displayImage call uses the loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int width=dm.widthPixels;
    	int height=dm.heightPixels;
		
    	gallery = (Gallery) findViewById(R.id.photo_gallery);   
        ImageShowAdapter imageAdapter = new ImageShowAdapter(this,list,
        	                			width,height,imageLoader);
        gallery.setAdapter(imageAdapter);
        gallery.setSpacing(2);
        gallery.setSelection(position);
        
		// The logo drawable stands in while loading, for an empty URI and on failure; caching in
		// memory and on disk lets a revisited item be shown without fetching it again.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.zxhlogo)
		.showImageForEmptyUri(R.drawable.zxhlogo)
		.showImageOnFail(R.drawable.zxhlogo)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
        
		// animateFirstListener is already set here, because field initialisers run when the
		// activity is constructed, before onCreate.
		imageLoader.displayImage(list.get(position), imageView, options, animateFirstListener);
        initListener();
	}

    /**
     * One listener instance serves the first display and every later tap.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();  
    
  	
    public void initListener(){
    	//设置Gallery组件的点击事件
    	gallery.setOnItemClickListener(
    		new AdapterView.OnItemClickListener(){
    			public void onItemClick(AdapterView<?> arg0, View arg1,
    							int arg2, long arg3) {
    				// A tap on the entry already shown is ignored; otherwise the loader fetches
    				// the image for that URI or reuses its cached copy.
    				if(picPositon!=arg2){
    					picPositon=arg2;
    					imageLoader.displayImage(list.get(arg2).toString(), imageView, options, animateFirstListener);
    				}
    			}     		
    		}    		
    	);
    	
      	button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes without setResult, so the caller receives RESULT_CANCELED.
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

	/**
	 * Triggers a fade-in only on a URI's first successful load.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the URIs seen are kept across every instance of this activity for the life of
         * the process; the synchronized wrapper guards access from more than one thread.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is not animated and its URI is not recorded, so a later successful
            // load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the view in over 500 ms and then records the URI, so later loads of it
                    // show without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
