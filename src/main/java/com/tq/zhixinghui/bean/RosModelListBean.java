/*
 * Holds one category entry, with mdid, mdname and an mdshow flag, as strings whose defaults are
 * their own key names, plus matching constants and plain accessors.
 */
package com.tq.zhixinghui.bean;

/**
 * 类目列表
 */
public class RosModelListBean {
	// 接口字段
	private String mdid="mdid";
	private String mdname="mdname";
	/**
	 * Starts as "mdshow", neither "0" nor "1", so an unset entry counts as neither shown nor
	 * hidden.
	 */
	private String mdshow="mdshow";//0：不显示 1：显示 

	public static final String mdidc = "mdid";
	public static final String mdnamec = "mdname";
	public static final String mdshowc = "mdshow";

	public String getMdid() {
		return mdid;
	}

	public void setMdid(String mdid) {
		this.mdid = mdid;
	}

	public String getMdname() {
		return mdname;
	}

	public void setMdname(String mdname) {
		this.mdname = mdname;
	}

	public String getMdshow() {
		return mdshow;
	}

	public void setMdshow(String mdshow) {
		this.mdshow = mdshow;
	}

}
