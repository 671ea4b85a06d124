/*
 * Shows local pictures, given as path strings, as fixed-size thumbnails in a Gallery. Each getView
 * call builds a fresh ImageView and decodes a reduced bitmap through PictureUtilZ.getSmallBitmap.
 * It sizes the cell from the screen width and height passed to the constructor.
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
import com.tg.zhixinghui.utils.PictureUtilZ;

import java.util.List;

/**
 * 图片适配器
 * 
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	String imageUrl;
	ImageView imageview;
	private int screenwidth, screenheight;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private List<String> imageInteger;

	public ImageAdapter(Context c ,List<String> integers,int width,int height){
		context = c;
		imageInteger = integers;
		screenheight = height;
		screenwidth = width;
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
		// The item and the id are both the position itself, not the stored path.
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

		// convertView is ignored, so every call creates a view and decodes its bitmap again.
		ImageView imageView = new ImageView(context);

		Bitmap smallbitmap = PictureUtilZ.getSmallBitmap(imageInteger.get(position)
				.toString());
		imageView.setImageBitmap(smallbitmap);

		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// The last item keeps CENTER_INSIDE, while every other one is stretched with FIT_XY to
		// fill its cell.
		if (position != imageInteger.size()-1) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The cell is a sixth of the width by 5/28 of the height, using integer division: a
		// 720x1280 screen gives 120x228.
		imageView.setLayoutParams(new Gallery.LayoutParams(screenwidth / 6,screenheight*5/28));

		return imageView;
	}
}
