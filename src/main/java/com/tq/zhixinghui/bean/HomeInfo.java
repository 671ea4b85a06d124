/*
 * Serializable wrapper around one string, info, with a plain getter and setter and no checks.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 首页任务/公告列表的一行文字
 */
public class HomeInfo implements Serializable {

	private static final long serialVersionUID = -892723338049442008L;

	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
