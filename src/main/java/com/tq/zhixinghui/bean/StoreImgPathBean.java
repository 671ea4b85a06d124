/*
 * Wraps a single image path string, which starts as its own key text "imgpath".
 */
package com.tq.zhixinghui.bean;

/**
 * 图片路径
 */
public class StoreImgPathBean {

	private String imgpath = imgpathc;

	public static final String imgpathc = "imgpath";
	
	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	
}
