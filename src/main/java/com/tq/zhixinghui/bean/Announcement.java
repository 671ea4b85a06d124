/*
 * Holds one announcement as fifteen private String fields, each with a getter, a setter and a
 * constant whose text is the field's name. An instance can be built empty and filled through
 * setters, or mostly filled in one constructor call. With the constructor, autoid and
 * saveSpecificTime stay unset. The class is Serializable, so an instance can be stored or passed
 * whole.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 公告信息列表
 */
public class Announcement implements Serializable{
	
	/**
	 * Fixed serialization version; altering it stops earlier serialized copies from loading.
	 */
	private static final long serialVersionUID = 3856926373111715229L;
	
	/**
	 * Key strings match the field names exactly, e.g. openTimec holds openTime, so lookups by
	 * these constants line up with the fields.
	 */
	public static final String autoidc = "autoid";
	public static final String titlec = "title";
	public static final String descriptionc = "description";
	public static final String contentUrlc = "contentUrl";
	public static final String externalUrlc = "externalUrl";
	public static final String receivingAreaidc = "receivingAreaid";
	public static final String receivingRoleidc = "receivingRoleid";
	public static final String announcetypec = "announcetype";
	public static final String saveTimec = "saveTime";
	public static final String saveSpecificTimec = "saveSpecificTime";
	public static final String openTimec = "openTime";
	public static final String announcestatec = "announcestate";
	public static final String publisePeopleidc = "publisePeopleid";
	public static final String savePeopleidc = "savePeopleid";
	public static final String notec = "note";
	

	private String autoid;
	private String title;
	private String description;
	private String contentUrl;
	private String externalUrl;
	private String receivingAreaid;
	private String receivingRoleid;
	private String announcetype;
	private String saveTime;
	private String saveSpecificTime;
	private String openTime;
	private String announcestate;
	private String publisePeopleid;
	private String savePeopleid;
	private String note;
	
	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public Announcement(){}
	/**
	 * Sets thirteen of the fifteen fields in this parameter order; autoid and saveSpecificTime
	 * stay null and need their setters. Every parameter is a String, so a swapped pair such as
	 * saveTime and openTime still compiles and silently lands in the wrong field.
	 */
	public  Announcement(String title,String description,String contentUrl,String externalUrl,
			String receivingAreaid , String receivingRoleid ,String announcetype,String saveTime,
			String openTime,String announcestate,String publisePeopleid,String savePeopleid,
			String note){
		this.title = title;
		this.description = description;
		this.contentUrl = contentUrl;
		this.externalUrl = externalUrl;
		this.receivingAreaid = receivingAreaid;
		this.receivingRoleid = receivingRoleid;
		this.announcetype = announcetype;
		this.saveTime = saveTime;
		this.openTime = openTime;
		this.announcestate = announcestate;
		this.publisePeopleid = publisePeopleid;
		this.savePeopleid = savePeopleid;
		this.note = note;
}
	/**
	 * Plain accessors: each getter returns its field as stored, and each setter overwrites it with
	 * no check, so null and empty values pass straight through.
	 */
	public String getAutoid() {
		return autoid;
	}
	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public String getExternalUrl() {
		return externalUrl;
	}
	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}
	public String getReceivingAreaid() {
		return receivingAreaid;
	}
	public void setReceivingAreaid(String receivingAreaid) {
		this.receivingAreaid = receivingAreaid;
	}
	public String getReceivingRoleid() {
		return receivingRoleid;
	}
	public void setReceivingRoleid(String receivingRoleid) {
		this.receivingRoleid = receivingRoleid;
	}
	public String getAnnouncetype() {
		return announcetype;
	}
	public void setAnnouncetype(String announcetype) {
		this.announcetype = announcetype;
	}
	public String getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}
	/**
	 * The long constructor does not set this field, so it stays null unless setSaveSpecificTime
	 * has been called.
	 */
	public String getSaveSpecificTime() {
		return saveSpecificTime;
	}
	public void setSaveSpecificTime(String saveSpecificTime) {
		this.saveSpecificTime = saveSpecificTime;
	}
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getAnnouncestate() {
		return announcestate;
	}
	public void setAnnouncestate(String announcestate) {
		this.announcestate = announcestate;
	}
	public String getPublisePeopleid() {
		return publisePeopleid;
	}
	public void setPublisePeopleid(String publisePeopleid) {
		this.publisePeopleid = publisePeopleid;
	}
	public String getSavePeopleid() {
		return savePeopleid;
	}
	public void setSavePeopleid(String savePeopleid) {
		this.savePeopleid = savePeopleid;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
	
	

}
