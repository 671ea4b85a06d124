/*
 * Holds the full detail of one record for a store as strings, each with a key-name constant. The
 * fields cover ids, names, role and area, type, an open flag, a begin and end date, days, a
 * message, photos and a submit time. Most fields start as an empty string, so their getters return
 * "" rather than null before being set. typeState, phone_paths, phone_name and _idnew start null,
 * and _idnew has no key constant. The class is Serializable with a fixed version id.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 要离职店面详情
 */
public class RosDiscardDetailBean implements Serializable {
	/**
	 * Changing this id breaks deserialization of instances serialized under the old value.
	 */
	private static final long serialVersionUID = -7851195271499387935L;
	// 接口字段
	private String rcd_id = "";
	/**
	 * Empty-string defaults let callers call equals or concatenate without a null check. The cost
	 * is that an unset field looks the same as one explicitly set to "".
	 */
	private String did = "";// 店面id
	private String prcid = "";// 任务单号
	private String dname = "";// 店面名称
	private String roleid = "";// 角色id
	private String rolename = "";
	private String areaid = "";// 片区id
	private String areaname = "";// 片区
	private String rcd_typeid = "";// 类型
	private String rcd_isopen = "";// 是否有特殊说明提交
	private String rcd_begindate = "";// 开始时间
	private String rcd_enddate = "";// 结束时间
	/**
	 * rcd_days is kept as text like the dates. Nothing here checks that it agrees with the span
	 * from rcd_begindate to rcd_enddate.
	 */
	private String rcd_days = "";
	private String rcd_msg = "";// 备注
	private String photo_arr = "";// 图片
	private String rcd_date = "";// 提交时间
	/**
	 * From here on the fields have no initializer and start null, unlike the empty-string fields
	 * above.
	 */
	private String typeState;// 类型ID
	private String phone_paths;// 照片(多张)
	private String phone_name;// 照片说明

	// 特殊字段
	private String _idnew;// 存储记录数据用，默认为NULL
	/**
	 * Each constant equals its field's name. There is none for _idnew, so that value has no key
	 * string here.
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
	public static final String rcd_isopenc = "rcd_isopen";
	public static final String rcd_begindatec = "rcd_begindate";
	public static final String rcd_enddatec = "rcd_enddate";
	public static final String rcd_daysc = "rcd_days";
	public static final String rcd_msgc = "rcd_msg";
	public static final String photo_arrc = "photo_arr";
	public static final String rcd_datec = "rcd_date";
	/**
	 * typeStatec is the only key in camel case, matching the typeState field rather than the
	 * underscore style of the others.
	 */
	public static final String typeStatec = "typeState";
	public static final String phone_pathsc = "phone_paths";
	public static final String phone_namec = "phone_name";

	/**
	 * Accessors below return the current value exactly as stored, so unset fields yield "" or null
	 * according to their defaults.
	 */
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

	public String getRcd_isopen() {
		return rcd_isopen;
	}

	public void setRcd_isopen(String rcd_isopen) {
		this.rcd_isopen = rcd_isopen;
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

	public String getRcd_days() {
		return rcd_days;
	}

	public void setRcd_days(String rcd_days) {
		this.rcd_days = rcd_days;
	}

	public String getRcd_msg() {
		return rcd_msg;
	}

	public void setRcd_msg(String rcd_msg) {
		this.rcd_msg = rcd_msg;
	}

	public String getPhoto_arr() {
		return photo_arr;
	}

	public void setPhoto_arr(String photo_arr) {
		this.photo_arr = photo_arr;
	}

	public String getRcd_date() {
		return rcd_date;
	}

	public void setRcd_date(String rcd_date) {
		this.rcd_date = rcd_date;
	}

	public String getTypeState() {
		return typeState;
	}

	public void setTypeState(String typeState) {
		this.typeState = typeState;
	}

	public String getPhone_paths() {
		return phone_paths;
	}

	public void setPhone_paths(String phone_paths) {
		this.phone_paths = phone_paths;
	}

	public String getPhone_name() {
		return phone_name;
	}

	public void setPhone_name(String phone_name) {
		this.phone_name = phone_name;
	}

	public String get_idnew() {
		return _idnew;
	}

	public void set_idnew(String _idnew) {
		this._idnew = _idnew;
	}

}
