package com.tg.zhixinghui.utils;

import android.graphics.Bitmap;

public class ImageThumbnail {

	/**
	 * Divisor (at least 1) that brings w x h within targetW x targetH when both sides are divided
	 * by it.
	 */
	public static int reckonThumbnail(int w, int h, int targetW, int targetH) {
		int scaleW = (w + targetW - 1) / targetW;
		int scaleH = (h + targetH - 1) / targetH;
		int scale = Math.max(scaleW, scaleH);
		if (scale < 1) {
			scale = 1;
		}
		return scale;
	}

	/** Copy of bmp scaled to w x h. */
	public static Bitmap PicZoom(Bitmap bmp, int w, int h) {
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}
}
