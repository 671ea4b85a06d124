/*
 * Shows images by URI in a Gallery through an ImageLoader instance the caller supplies. The
 * constructor builds display options that use the logo drawable as placeholder, empty-URI image
 * and failure image, with memory and disc caching on. getView creates a new ImageView for each
 * position and hands it to displayImage with those options and a listener. The listener fades an
 * image in only the first time its URI finishes loading.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tg.zhixinghui.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片适配器
 * 
 */
public class ImageShowAdapter extends BaseAdapter {
	private Context context;
	String imageUrl;
	ImageView imageview;
	private int screenwidth, screenheight;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	// 首次显示图片的监听器
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private List<String> imageInteger;

	public ImageShowAdapter(Context c ,List<String> integers,int width,int height, ImageLoader imageLoader){
		context = c;
		imageInteger = integers;
		this.imageLoader = imageLoader;
		screenheight = height;
		screenwidth = width;

		// 显示图片
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.zxhlogo)
				.showImageForEmptyUri(R.drawable.zxhlogo)
				.showImageOnFail(R.drawable.zxhlogo).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * 获取图片的个数
	 * 
	 * @return 图片的个数
	 */
	@Override
	public int getCount() {
		return imageInteger.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取图片
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The imageview and imageUrl fields are overwritten on each call, so they hold only the
		// most recent row.
		imageview = new ImageView(context);

		imageUrl = imageInteger.get(position);
		imageLoader.displayImage(imageUrl, imageview, options,
				animateFirstListener);

		// The sizing matches the thumbnail cells: width/6 by height*5/28, for example 120x228 on a
		// 720x1280 screen.
		imageview.setLayoutParams(new Gallery.LayoutParams(screenwidth / 6,screenheight*5/28));

		return imageview;
	}
	
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Because the list is static, the record of shown URIs is shared by every adapter instance
		 * for the life of the process; the synchronized wrapper serializes the contains and add
		 * calls.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load gives a null bitmap and no animation. The first successful load of a
			// URI fades in over 500 ms and is recorded, and later loads of that URI appear without
			// fading.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// 是否第一次显示
				if (firstDisplay) {
					// 图片淡入效果
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
