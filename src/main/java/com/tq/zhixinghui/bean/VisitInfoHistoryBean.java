/*
 * Serializable record of eighteen visit and contact fields, all Strings with plain accessors and
 * no checks. It is the parent of VisitInfoBean, so a field added or renamed here also changes that
 * subclass and what it serializes. Several contact fields repeat ones in VisitBookBean, but
 * nothing links the two classes, so a value copied from one does not follow later changes to the
 * other.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 拜访历史记录（服务端VisitData/VisitDetail返回），表visitInfoHistoryBean：
 * id, userid, vtype, purpose, visit_time, summary, name, phone, role, dname, code, company,
 * industry, type, adid, photo, customerOrretail, typeState
 */
public class VisitInfoHistoryBean implements Serializable {

	/**
	 * Fixed explicitly so serialized objects still read back after fields are added; a field
	 * missing from an old stream comes back null. Changing this number makes old streams fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6103810849197860622L;

	private String id;
	private String userid;
	private String vtype;
	private String purpose;
	/**
	 * Held as text: any sort or comparison on it follows String order, which matches time order
	 * only when every value has the same layout.
	 */
	private String visit_time;
	private String summary;
	private String name;
	private String phone;
	private String role;
	private String dname;
	private String code;
	private String company;
	private String industry;
	private String type;
	private String adid;
	private String photo;
	private String customerOrretail;
	/**
	 * A String like the rest; nothing here ties it to vtype or any other field.
	 */
	private String typeState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getVisit_time() {
		return visit_time;
	}

	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCustomerOrretail() {
		return customerOrretail;
	}

	public void setCustomerOrretail(String customerOrretail) {
		this.customerOrretail = customerOrretail;
	}

	public String getTypeState() {
		return typeState;
	}

	public void setTypeState(String typeState) {
		this.typeState = typeState;
	}

}
