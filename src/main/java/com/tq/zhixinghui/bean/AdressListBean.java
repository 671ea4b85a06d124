/*
 * Holds one record as thirteen public String fields, each paired with a constant holding its key
 * text and with a getter and setter. Because the fields are public, direct access and the
 * accessors read and write the same value. getAllAtt dumps every field to standard output. The
 * class is Serializable, so a whole record can be stored or passed as one object.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

public class AdressListBean implements Serializable  {
	/**
	 * Fixed version stamp for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = -7758226558283981439L;
	/**
	 * Each constant's text is the exact name of its paired field, e.g. ret_codec holds ret_code;
	 * renaming a field without its constant breaks that match.
	 */
	public static final String ret_codec = "ret_code";
	public static final String ret_msgc = "ret_msg";
	public static final String methodc = "method";
	public static final String didc = "did";//部门ID
	public static final String prcidc = "prcid";
	public static final String dnamec = "dname";
	public static final String roleidc = "roleid";
	public static final String rolenamec = "rolename";
	public static final String areanamec = "areaname";
	public static final String areaidc = "areaid";
	public static final String patrol_sumc = "patrol_sum";
	public static final String patrol_lastdatec = "patrol_lastdate";
	public static final String patrol_msumc = "patrol_msum";
	
	
	
	
	

	/**
	 * Fields start null, and nothing here validates or converts them, so every value, numbers and
	 * dates included, stays a raw string.
	 */
	public String ret_code;
	public String ret_msg;
	public String method;
	public String did;//部门ID
	public String prcid;
	public String dname;
	public String roleid;
	public String rolename;
	public String areaname;
	public String areaid;
	public String patrol_sum;
	public String patrol_lastdate;
	public String patrol_msum;

	
	/**
	 * Prints one name:value line per field, with null shown as null. The order differs from the
	 * declarations: method comes first, and areaid comes before areaname. Nothing is returned
	 * despite the get prefix.
	 */
	public void getAllAtt(){
		System.out.println("method:"+method);
		System.out.println("ret_code:"+ret_code);
		System.out.println("ret_msg:"+ret_msg);
		System.out.println("did:"+did);
		System.out.println("prcid:"+prcid);
		System.out.println("dname:"+dname);
		System.out.println("roleid:"+roleid);
		System.out.println("rolename:"+rolename);
		System.out.println("areaid:"+areaid);
		System.out.println("areaname:"+areaname);
		System.out.println("patrol_sum:"+patrol_sum);
		System.out.println("patrol_lastdate:"+patrol_lastdate);
		System.out.println("patrol_msum:"+patrol_msum);
	}
	public String getPatrol_msum() {
		return patrol_msum;
	}
	public void setPatrol_msum(String patrol_msum) {
		this.patrol_msum = patrol_msum;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getRet_code() {
		return ret_code;
	}
	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}
	public String getRet_msg() {
		return ret_msg;
	}
	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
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
	public String getPatrol_sum() {
		return patrol_sum;
	}
	public void setPatrol_sum(String patrol_sum) {
		this.patrol_sum = patrol_sum;
	}
	public String getPatrol_lastdate() {
		return patrol_lastdate;
	}
	public void setPatrol_lastdate(String patrol_lastdate) {
		this.patrol_lastdate = patrol_lastdate;
	}
	

}
