/*
 * Holds one row of a record list as strings with matching key-name constants. The fields cover
 * ids, names, role, area, type, a date range, a submit time and an upload flag. Each field is
 * initialised to its own key name, so a fresh instance returns, for example, "did" from getDid()
 * until a setter overwrites it. The class is Serializable with a fixed version id.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 要离职店面列表
 */
public class RosDiscardListBean implements Serializable {
	/**
	 * Changing this id breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = -5406325256156395773L;
	// 接口字段
	private String rcd_id = "rcd_id";
	/**
	 * Defaults are the key strings themselves, not empty or null. Code that tests whether a field
	 * was filled must compare against these texts.
	 */
	private String did = "did";// 店面id
	private String prcid = "prcid";// 任务单号
	private String dname = "dname";// 店面名称
	private String roleid = "roleid";// 角色id
	private String rolename = "rolename";
	private String areaid = "areaid";// 片区id
	private String areaname = "areaname";// 片区
	private String rcd_typeid = "rcd_typeid";// 类型
	private String rcd_begindate = "rcd_begindate";// 开始时间
	private String rcd_enddate = "rcd_enddate";// 结束时间
	private String rcd_date = "rcd_date";// 提交时间
	/**
	 * The default is the text "rcd_issub", which is neither "0" nor "1", so a check for either
	 * flag value fails until the field is set.
	 */
	private String rcd_issub = "rcd_issub";// 上传标识（0没提交，1已提交）

	/**
	 * Each constant repeats both its field's name and that field's default. For example,
	 * rcd_idc.equals(new RosDiscardListBean().getRcd_id()) is true.
	 */
	public static final String rcd_idc = "rcd_id";
	public static final String didc = "did";
	public static final String prcidc = "prcid";
	public static final String dnamec = "dname";
	public static final String roleidc = "roleid";
	public static final String rolenamec = "rolename";
	public static final String areaidc = "areaid";
	public static final String areanamec = "areaname";
	public static final String rcd_typeidc = "rcd_typeid";
	public static final String rcd_begindatec = "rcd_begindate";
	public static final String rcd_enddatec = "rcd_enddate";
	public static final String rcd_datec = "rcd_date";
	public static final String rcd_issubc = "rcd_issub";

	public String getRcd_id() {
		return rcd_id;
	}

	public void setRcd_id(String rcd_id) {
		this.rcd_id = rcd_id;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getPrcid() {
		return prcid;
	}

	public void setPrcid(String prcid) {
		this.prcid = prcid;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getRcd_typeid() {
		return rcd_typeid;
	}

	public void setRcd_typeid(String rcd_typeid) {
		this.rcd_typeid = rcd_typeid;
	}

	public String getRcd_begindate() {
		return rcd_begindate;
	}

	public void setRcd_begindate(String rcd_begindate) {
		this.rcd_begindate = rcd_begindate;
	}

	public String getRcd_enddate() {
		return rcd_enddate;
	}

	public void setRcd_enddate(String rcd_enddate) {
		this.rcd_enddate = rcd_enddate;
	}

	public String getRcd_date() {
		return rcd_date;
	}

	public void setRcd_date(String rcd_date) {
		this.rcd_date = rcd_date;
	}

	/**
	 * Returns the raw flag text. The 0/1 meaning comes from the field comment and is not enforced
	 * here.
	 */
	public String getRcd_issub() {
		return rcd_issub;
	}

	public void setRcd_issub(String rcd_issub) {
		this.rcd_issub = rcd_issub;
	}

}
