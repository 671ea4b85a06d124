/*
 * Holds one question entry, with an id, the question text, a qversion and a bizid, as strings with
 * key-name constants and plain getters and setters.
 */
package com.tq.zhixinghui.bean;

/**
 * 题目列表
 */
public class QuestionListBean {
	// 接口字段
	String id;
	/**
	 * Fields are package-private with no initial value. They start null, and classes in the same
	 * package can read or write them directly.
	 */
	String question;
	String qversion;
	String bizid;
	public static final String idc = "id";
	public static final String questionc = "question";
	public static final String qversionc = "qversion";
	public static final String bizidc = "bizid";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQversion() {
		return qversion;
	}

	public void setQversion(String qversion) {
		this.qversion = qversion;
	}

	public String getBizid() {
		return bizid;
	}

	public void setBizid(String bizid) {
		this.bizid = bizid;
	}
}
