package com.tg.zhixinghui.interfa;

/**
 * One area row from the area list reply, plus the reply's head fields copied onto it. Fields are
 * public and also have accessors, as in RoleBean.
 */
public class AreaListBean {
	public String method;
	public String ret_code;
	public String ret_msg;

	/**
	 * Stays 0 until set. AreaList fills it with Integer.parseInt.
	 */
	public int areaid;
	public String areaname;

	/**
	 * Prints every field on its own line to stdout.
	 */
	public void getAllAtt(){
		System.out.println("method:" + method);
		System.out.println("ret_code:" + ret_code);
		System.out.println("ret_msg:" + ret_msg);
		System.out.println("areaid:" + areaid);
		System.out.println("areaname:" + areaname);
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

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

}
