/*
 * Holds one user's details as twenty-one private String fields, each with a plain getter and
 * setter and a public key constant. Unlike the other beans in this package, this class is not
 * Serializable, and its fields are not null on construction. Each field starts with the same text
 * as its key constant. Values are stored without validation or conversion, and no call order is
 * required.
 */
package com.tq.zhixinghui.bean;

/**
 * This class does not implement Serializable, so it cannot go through Java serialization the way
 * the training and person beans can.
 */
public class UserBean {
	
	/**
	 * Every constant's value is exactly its field's name, the constant name without the trailing
	 * "c". This gives callers a string key per field.
	 */
	public static final String useridc = "userid";
	public static final String passwordc = "password";
	public static final String usernamec = "username";
	public static final String realnamec = "realname";
	public static final String inouttagc = "inouttag";
	public static final String roleidc = "roleid";
	public static final String rolenamec = "rolename";
	public static final String ldunamec = "lduname";
	public static final String lofnamec = "lofname";
	public static final String areaidc = "areaid";
	public static final String areanamec = "areaname";
	public static final String gloryidc = "gloryid";
	public static final String d_didc = "d_did";
	public static final String d_roleidc = "d_roleid";
	public static final String d_rolenamec = "d_rolename";
	public static final String d_prcidc = "d_prcid";
	public static final String d_namec = "d_name";
	public static final String lastlogintimec = "lastlogintime";
	public static final String tkd_genddc = "tkd_gendd";
	public static final String tkd_speddc = "tkd_spedd";
	public static final String xun_minutec = "xun_minute";
	
	/**
	 * Each field is initialised to the text of its own key. So a getter called before its setter
	 * returns, for example, "userid" rather than null, and a null check alone cannot tell whether
	 * the value was ever set.
	 */
	private String userid = "userid";
	private String password = "password";
	private String username = "username";
	private String realname = "realname";
	private String inouttag = "inouttag";
	private String roleid = "roleid";
	private String rolename = "rolename";
	private String lduname = "lduname";
	private String lofname = "lofname";
	private String areaid = "areaid";
	private String areaname = "areaname";
	private String gloryid = "gloryid";
	private String d_did = "d_did";
	private String d_roleid = "d_roleid";
	private String d_rolename = "d_rolename";
	private String d_prcid = "d_prcid";
	private String d_name = "d_name";
	private String lastlogintime = "lastlogintime";
	private String tkd_gendd = "tkd_gendd";
	private String tkd_spedd = "tkd_spedd";
	/**
	 * xun_minute is text like the rest. Treating it as a number requires parsing by the caller.
	 */
	private String xun_minute = "xun_minute";
	
	/**
	 * Setters assign without checks. Passing null replaces the initial key text with null, and
	 * after that the getter returns null.
	 */
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getInouttag() {
		return inouttag;
	}
	public void setInouttag(String inouttag) {
		this.inouttag = inouttag;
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
	public String getLduname() {
		return lduname;
	}
	public void setLduname(String lduname) {
		this.lduname = lduname;
	}
	public String getLofname() {
		return lofname;
	}
	public void setLofname(String lofname) {
		this.lofname = lofname;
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
	public String getGloryid() {
		return gloryid;
	}
	public void setGloryid(String gloryid) {
		this.gloryid = gloryid;
	}
	public String getD_did() {
		return d_did;
	}
	public void setD_did(String d_did) {
		this.d_did = d_did;
	}
	public String getD_roleid() {
		return d_roleid;
	}
	public void setD_roleid(String d_roleid) {
		this.d_roleid = d_roleid;
	}
	public String getD_rolename() {
		return d_rolename;
	}
	public void setD_rolename(String d_rolename) {
		this.d_rolename = d_rolename;
	}
	public String getD_prcid() {
		return d_prcid;
	}
	public void setD_prcid(String d_prcid) {
		this.d_prcid = d_prcid;
	}
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getLastlogintime() {
		return lastlogintime;
	}
	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}
	/**
	 * The accessor order here differs from the field order, which has no effect. Each getter
	 * returns only its own field.
	 */
	public String getXun_minute() {
		return xun_minute;
	}
	public void setXun_minute(String xun_minute) {
		this.xun_minute = xun_minute;
	}
	public String getTkd_gendd() {
		return tkd_gendd;
	}
	public void setTkd_gendd(String tkd_gendd) {
		this.tkd_gendd = tkd_gendd;
	}
	public String getTkd_spedd() {
		return tkd_spedd;
	}
	/**
	 * Like every setter here, this stores its argument as given, including null or empty text.
	 */
	public void setTkd_spedd(String tkd_spedd) {
		this.tkd_spedd = tkd_spedd;
	}

}
