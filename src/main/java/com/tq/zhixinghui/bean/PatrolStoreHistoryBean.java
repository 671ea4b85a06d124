/*
 * Carries the result of submitting a patrol task: a return code and message, plus store, role,
 * area, method and date fields, each a public String with a matching key-name constant. Because
 * the fields are public and also have getters and setters, callers may read them either way.
 * getAllAtt dumps every field to standard output.
 */
package com.tq.zhixinghui.bean;

/**
 * 任务提交结果
 */
public class PatrolStoreHistoryBean
{
	// 接口字段
	public String ret_code;
	/**
	 * No field has an initializer, so each starts null. Code may also assign the fields directly,
	 * bypassing the setters.
	 */
	public String ret_msg;
	public String patrol_id;
	public String did;
	public String prcid;
	public String dname;
	public String roleid;
	public String rolename;
	public String areaid;
	public String areaname;
	public String method;
	public String patrol_date;
	/**
	 * Each constant equals its field's name as text, so renaming a field means renaming the string
	 * in its constant too.
	 */
	public static final String methodc = "method";
	public static final String ret_codec = "ret_code";
	public static final String ret_msgc = "ret_msg";
	public static final String patrol_idc = "patrol_id";
	public static final String didc = "did";
	public static final String prcidc = "prcid";
	public static final String dnamec = "dname";
	public static final String roleidc = "roleid";
	public static final String rolenamec = "rolename";
	public static final String areaidc = "areaid";
	public static final String areanamec = "areaname";
	public static final String patrol_datec = "patrol_date";

	/**
	 * 输出对象全部属性
	 */
	public void getAllAtt()
	{
		// Prints one "name:value" line per field to System.out, starting with method and ending
		// with patrol_date. A null field prints as "null" because string concatenation turns null
		// into that text. Despite the get prefix, it returns nothing.
		System.out.println("method:"+method);
		System.out.println("ret_code:"+ret_code);
		System.out.println("ret_msg:"+ret_msg);
		System.out.println("patrol_id:"+patrol_id);
		System.out.println("did:"+did);
		System.out.println("prcid:"+prcid);
		System.out.println("dname:"+dname);
		System.out.println("roleid:"+roleid);
		System.out.println("rolename:"+rolename);
		System.out.println("areaid:"+areaid);
		System.out.println("areaname:"+areaname);
		System.out.println("patrol_date:"+patrol_date);
	}

	/**
	 * Accessors below are plain reads and writes of the public fields.
	 */
	public String getMethod()
	{
		return method;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public String getRet_code()
	{
		return ret_code;
	}

	public void setRet_code(String ret_code)
	{
		this.ret_code = ret_code;
	}

	public String getRet_msg()
	{
		return ret_msg;
	}

	public void setRet_msg(String ret_msg)
	{
		this.ret_msg = ret_msg;
	}

	public String getPatrol_id()
	{
		return patrol_id;
	}

	public void setPatrol_id(String patrol_id)
	{
		this.patrol_id = patrol_id;
	}

	public String getDid()
	{
		return did;
	}

	public void setDid(String did)
	{
		this.did = did;
	}

	public String getPrcid()
	{
		return prcid;
	}

	public void setPrcid(String prcid)
	{
		this.prcid = prcid;
	}

	public String getDname()
	{
		return dname;
	}

	public void setDname(String dname)
	{
		this.dname = dname;
	}

	public String getRoleid()
	{
		return roleid;
	}

	public void setRoleid(String roleid)
	{
		this.roleid = roleid;
	}

	public String getRolename()
	{
		return rolename;
	}

	public void setRolename(String rolename)
	{
		this.rolename = rolename;
	}

	public String getAreaid()
	{
		return areaid;
	}

	public void setAreaid(String areaid)
	{
		this.areaid = areaid;
	}

	public String getAreaname()
	{
		return areaname;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	public String getPatrol_date()
	{
		return patrol_date;
	}

	public void setPatrol_date(String patrol_date)
	{
		this.patrol_date = patrol_date;
	}

}
