/*
 * Holds one role record from a role-list reply together with the head values method, ret_code and
 * ret_msg copied into it. RoleList fills it through the setters, and getAllAtt prints every field
 * to standard output. The fields are public, so they can also be read or written directly.
 */
package com.tg.zhixinghui.interfa;

public class RoleBean {
	public String method;
	public String ret_code;
	public String ret_msg;

	/**
	 * The int fields stay 0 until set; RoleList fills them from parsed text.
	 */
	public int roleid;
	public String rolename;
	public int inouttag;
	public String prodtag;
	public int parent_roleid;
	public String roletype;
	public String areatype;
	public String dd_grptag;
	public String du_grptag;

	/**
	 * Prints one name:value line per field in declaration order; unset String fields print as
	 * null.
	 */
	public void getAllAtt(){
		System.out.println("method:" + method);
		System.out.println("ret_code:" + ret_code);
		System.out.println("ret_msg:" + ret_msg);
		System.out.println("roleid:" + roleid);
		System.out.println("rolename:" + rolename);
		System.out.println("inouttag:" + inouttag);
		System.out.println("prodtag:" + prodtag);
		System.out.println("parent_roleid:" + parent_roleid);
		System.out.println("roletype:" + roletype);
		System.out.println("areatype:" + areatype);
		System.out.println("dd_grptag:" + dd_grptag);
		System.out.println("du_grptag:" + du_grptag);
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

	public int getRoleid() {
		return roleid;
	}

	public void setRoleid(int roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public int getInouttag() {
		return inouttag;
	}

	public void setInouttag(int inouttag) {
		this.inouttag = inouttag;
	}

	public String getProdtag() {
		return prodtag;
	}

	public void setProdtag(String prodtag) {
		this.prodtag = prodtag;
	}

	public int getParent_roleid() {
		return parent_roleid;
	}

	public void setParent_roleid(int parent_roleid) {
		this.parent_roleid = parent_roleid;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}

	public String getAreatype() {
		return areatype;
	}

	public void setAreatype(String areatype) {
		this.areatype = areatype;
	}

	public String getDd_grptag() {
		return dd_grptag;
	}

	public void setDd_grptag(String dd_grptag) {
		this.dd_grptag = dd_grptag;
	}

	public String getDu_grptag() {
		return du_grptag;
	}

	public void setDu_grptag(String du_grptag) {
		this.du_grptag = du_grptag;
	}

}
