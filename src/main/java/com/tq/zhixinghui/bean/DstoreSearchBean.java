package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 门店查询结果，表DstoreSearchBean；字段同AdressListBean（无巡店次数、日期）：
 * method, ret_code, ret_msg, did(部门ID), prcid, dname, roleid, rolename, areaid, areaname
 */
public class DstoreSearchBean implements Serializable {

	private static final long serialVersionUID = 7726364756775001526L;

	private String method;
	private String ret_code;
	private String ret_msg;
	private String did;
	private String prcid;
	private String dname;
	private String roleid;
	private String rolename;
	private String areaid;
	private String areaname;

	/**
	 * Prints every field to standard output, like AdressListBean.getAllAtt.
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

}
