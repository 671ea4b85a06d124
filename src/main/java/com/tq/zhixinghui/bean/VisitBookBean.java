/*
 * Serializable record of fourteen contact fields, every one a String with a plain getter and
 * setter; nothing here checks, trims or derives a value, so each field stays null until a caller
 * sets it. Fields such as id and userid are kept as text, so comparing or sorting them follows
 * String rules.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 通讯录联系人（渠道/客户），表visitBookBean：
 * id, abc(姓名拼音首字母，排序用), userid, company, industry, type, name, phone, role,
 * dname, code, photo(图片地址), adtype, customerOrretail("0"渠道 / "1"客户)
 */
public class VisitBookBean implements Serializable {

	private static final long serialVersionUID = 8842514861359412280L;

	private String id;
	/**
	 * Not kept in step with name: setName leaves abc as it was, so code that renames a contact
	 * must set abc again for the ordering to follow.
	 */
	private String abc;
	private String userid;
	private String company;
	private String industry;
	private String type;
	private String name;
	private String phone;
	private String role;
	private String dname;
	private String code;
	private String photo;
	private String adtype;
	/**
	 * A string flag, not a boolean, so callers test it with equals against its text values; null,
	 * from a contact never given one, matches neither.
	 */
	private String customerOrretail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAbc() {
		return abc;
	}

	public void setAbc(String abc) {
		this.abc = abc;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAdtype() {
		return adtype;
	}

	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	public String getCustomerOrretail() {
		return customerOrretail;
	}

	public void setCustomerOrretail(String customerOrretail) {
		this.customerOrretail = customerOrretail;
	}

}
