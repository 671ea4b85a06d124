/*
 * Holds one record of seven private String fields with getters and setters, built either empty or
 * fully in one call; it is Serializable, so it can be passed whole.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 数据类别列表
 */
public class CheckTypeBean implements Serializable{

	/**
	 * Fixed version stamp; changing it stops older serialized copies from loading.
	 */
	private static final long serialVersionUID = 3162707586757169932L;
	/**
	 * Constants hold key texts, and those paired with a field spell its name exactly, e.g.
	 * begindatec holds begindate.
	 */
	public static final String autoidc = "autoid";
	public static final String tasktypeidc = "tasktypeid";
	public static final String tasktypenamec = "tasktypename";
	public static final String tasktypemsgc = "tasktypemsg";
	public static final String begindatec = "begindate";
	public static final String enddatec = "enddate";
	public static final String expirec = "expire";
	public static final String externalUrlc = "externalUrl";
	
	private String autoid;
	private String tasktypeid;
	private String tasktypename;
	private String tasktypemsg;
	private String begindate;
	private String enddate;
	private String expire;
	
/**
 * Leaves all fields null until the setters run.
 */
public CheckTypeBean(){
		
	}
	/**
	 * Takes all seven fields in declaration order. Every parameter is a String, so swapping
	 * arguments such as begindate and enddate compiles but stores them in the wrong fields.
	 */
	public CheckTypeBean(String autoid , String tasktypeid , String tasktypename , String tasktypemsg ,
			String begindate ,String enddate ,String expire){
		this.autoid = autoid;
		this.tasktypeid = tasktypeid;
		this.tasktypename = tasktypename;
		this.tasktypemsg = tasktypemsg;
		this.begindate = begindate;
		this.enddate = enddate;
		this.expire = expire;
	}
	public String getAutoid() {
		return autoid;
	}
	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}
	public String getTasktypeid() {
		return tasktypeid;
	}
	public void setTasktypeid(String tasktypeid) {
		this.tasktypeid = tasktypeid;
	}
	public String getTasktypename() {
		return tasktypename;
	}
	public void setTasktypename(String tasktypename) {
		this.tasktypename = tasktypename;
	}
	public String getTasktypemsg() {
		return tasktypemsg;
	}
	public void setTasktypemsg(String tasktypemsg) {
		this.tasktypemsg = tasktypemsg;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
}
