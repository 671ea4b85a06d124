/*
 * Holds one leave record in detail as strings with key-name constants. The fields cover id, type
 * id and name, begin and end time, hours, explanation, date, approval state with its name, and
 * approval note. Each field starts as its own key name and is replaced through its setter. Unlike
 * the discard beans, this class is not Serializable.
 */
package com.tq.zhixinghui.bean;

/**
 * 请假详情
 */
public class RosLeaveDetailBean {
	// 接口字段
	private String leave_id = "leave_id";// 主键ID
	/**
	 * Defaults equal the key names, so an unset leave_hour reads "leave_hour". Passing that to
	 * Double.parseDouble throws NumberFormatException.
	 */
	private String leave_typeid = "leave_typeid";
	private String leave_typename = "leave_typename";
	private String leave_begintime = "leave_begintime";// 开始时间
	private String leave_endtime = "leave_endtime";// 结束时间
	private String leave_hour = "leave_hour";// 请假时长
	private String leave_explain = "leave_explain";
	private String leave_date = "leave_date";
	/**
	 * Starts as "leave_affsta", which matches neither "1" nor "0" from the comment, so an unset
	 * record is neither in effect nor marked not in effect.
	 */
	private String leave_affsta = "leave_affsta";// 1:请假生效，0:请假未生效
	private String leave_affsta_name = "leave_affsta_name";
	private String leave_affexplain = "leave_affexplain";// 审批说明

	/**
	 * Each constant equals both its field's name and that field's default value.
	 */
	public static final String leave_idc = "leave_id";
	public static final String leave_typeidc = "leave_typeid";
	public static final String leave_typenamec = "leave_typename";
	public static final String leave_begintimec = "leave_begintime";
	public static final String leave_endtimec = "leave_endtime";
	public static final String leave_hourc = "leave_hour";
	public static final String leave_explainc = "leave_explain";
	public static final String leave_datec = "leave_date";
	public static final String leave_affstac = "leave_affsta";
	public static final String leave_affsta_namec = "leave_affsta_name";
	public static final String leave_affexplainc = "leave_affexplain";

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

	public String getLeave_explain() {
		return leave_explain;
	}

	public void setLeave_explain(String leave_explain) {
		this.leave_explain = leave_explain;
	}

	public String getLeave_date() {
		return leave_date;
	}

	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}

	/**
	 * Returns only the state text. leave_affsta_name is stored separately, and nothing here keeps
	 * the two in step.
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

	public String getLeave_affexplain() {
		return leave_affexplain;
	}

	public void setLeave_affexplain(String leave_affexplain) {
		this.leave_affexplain = leave_affexplain;
	}

}
