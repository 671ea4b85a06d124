/*
 * Holds one row of a leave list as strings with key-name constants. It has the detail form's
 * fields except the explanation, date and approval note. Every field starts as its own key name
 * until set.
 */
package com.tq.zhixinghui.bean;

/**
 * 请假列表
 */
public class RosLeaveListBean {
	// 接口字段
	private String leave_id = "leave_id";// 主键ID
	private String leave_typeid = "leave_typeid";
	private String leave_typename = "leave_typename";
	private String leave_begintime = "leave_begintime";// 开始时间
	private String leave_endtime = "leave_endtime";// 结束时间
	private String leave_hour = "leave_hour";// 请假时长
	/**
	 * The default "leave_affsta" is neither "1" nor "0", so a check for either value fails until
	 * the field is set.
	 */
	private String leave_affsta = "leave_affsta";// 1:请假生效，0:请假未生效
	private String leave_affsta_name = "leave_affsta_name";

	/**
	 * Each constant equals its field's name and default, so the two must be renamed together.
	 */
	public static final String leave_idc = "leave_id";
	public static final String leave_typeidc = "leave_typeid";
	public static final String leave_typenamec = "leave_typename";
	public static final String leave_begintimec = "leave_begintime";
	public static final String leave_endtimec = "leave_endtime";
	public static final String leave_hourc = "leave_hour";
	public static final String leave_affstac = "leave_affsta";
	public static final String leave_affsta_namec = "leave_affsta_name";

	public String getLeave_id() {
		return leave_id;
	}

	public void setLeave_id(String leave_id) {
		this.leave_id = leave_id;
	}

	public String getLeave_typeid() {
		return leave_typeid;
	}

	public void setLeave_typeid(String leave_typeid) {
		this.leave_typeid = leave_typeid;
	}

	public String getLeave_typename() {
		return leave_typename;
	}

	public void setLeave_typename(String leave_typename) {
		this.leave_typename = leave_typename;
	}

	public String getLeave_begintime() {
		return leave_begintime;
	}

	public void setLeave_begintime(String leave_begintime) {
		this.leave_begintime = leave_begintime;
	}

	public String getLeave_endtime() {
		return leave_endtime;
	}

	public void setLeave_endtime(String leave_endtime) {
		this.leave_endtime = leave_endtime;
	}

	public String getLeave_hour() {
		return leave_hour;
	}

	public void setLeave_hour(String leave_hour) {
		this.leave_hour = leave_hour;
	}

	/**
	 * Returns the state text unchanged. The 1/0 meaning is not checked here.
	 */
	public String getLeave_affsta() {
		return leave_affsta;
	}

	public void setLeave_affsta(String leave_affsta) {
		this.leave_affsta = leave_affsta;
	}

	public String getLeave_affsta_name() {
		return leave_affsta_name;
	}

	public void setLeave_affsta_name(String leave_affsta_name) {
		this.leave_affsta_name = leave_affsta_name;
	}

}
