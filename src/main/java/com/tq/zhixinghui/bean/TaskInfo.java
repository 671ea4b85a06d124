/*
 * Serializable record of one task's descriptive, scheduling, targeting and ownership data. Each of
 * its 17 fields is a String. Each field has a public key constant with identical text and a plain
 * getter and setter. Instances start with every field null. No setter converts or checks a value,
 * so times and IDs stay in whatever text form the caller supplies.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/** 
 * 任务信息表字段：
 * 字段名 描述
 * autoid
 * title
 * description
 * taskNumber		任务编号
 * taskStartTime		任务开始时间
 * taskEndTime		任务结束时间
 * doFrequency		执行频率
 * taskType			任务类型
 * taskState			任务状态
 * receivingAreaid    接收区域
 * receivingRoleid    接收角色
 * saveTime			saving time
 * saveSpecificTime	specific saving time
 * openTime			open time
 * publisePeopleid		发布者用户id
 * savePeopleid		保存者
 * note				备注
 */
public class TaskInfo implements Serializable {

	/**
	 * Fixed stream version ID. Java serialization compares it on read, so changing it makes
	 * instances written with the old value fail to deserialize with InvalidClassException. Keeping
	 * it lets added fields stay compatible.
	 */
	private static final long serialVersionUID = 3856926373111715230L;

	/**
	 * Each constant's text is exactly the name of the matching field below, which gives callers a
	 * single spelling of every key. If a field is renamed without its constant, that pairing
	 * breaks.
	 */
	public static final String autoidc = "autoid";
	public static final String titlec = "title";
	public static final String descriptionc = "description";
	public static final String taskNumberc = "taskNumber";
	public static final String taskStartTimec = "taskStartTime";
	public static final String taskEndTimec = "taskEndTime";
	public static final String doFrequencyc = "doFrequency";
	public static final String taskTypec = "taskType";
	public static final String taskStatec = "taskState";
	public static final String receivingAreaidc = "receivingAreaid";
	public static final String receivingRoleidc = "receivingRoleid";
	public static final String saveTimec = "saveTime";
	public static final String saveSpecificTimec = "saveSpecificTime";
	public static final String openTimec = "openTime";
	public static final String publisePeopleidc = "publisePeopleid";
	public static final String savePeopleidc = "savePeopleid";	
	public static final String notec = "note";
	
	/**
	 * No field has an initializer, unlike the beans that pre-fill key text, so an unset value
	 * reads null. Times are also held as text, so sorting or comparing them depends on the format
	 * callers store.
	 */
	private String autoid;
	private String title;
	private String description;	
	private String taskNumber;
	private String taskStartTime;
	private String taskEndTime;
	private String doFrequency;
	private String taskType;
	private String taskState;
	private String receivingAreaid;
	private String receivingRoleid;
	/**
	 * saveTime and saveSpecificTime are independent fields: setting one leaves the other
	 * unchanged, and neither is derived from the other here.
	 */
	private String saveTime;
	private String saveSpecificTime;
	private String openTime;
	private String publisePeopleid;
	private String savePeopleid;
	private String note; 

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

	public String getTaskNumber() {
		return taskNumber;
	}

	public void setTaskNumber(String taskNumber) {
		this.taskNumber = taskNumber;
	}

	public String getTaskStartTime() {
		return taskStartTime;
	}

	public void setTaskStartTime(String taskStartTime) {
		this.taskStartTime = taskStartTime;
	}

	public String getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(String taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public String getDoFrequency() {
		return doFrequency;
	}

	public void setDoFrequency(String doFrequency) {
		this.doFrequency = doFrequency;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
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

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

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

	/**
	 * Static accessor for the private serial version constant. It returns the same value as
	 * serialVersionUID and does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
