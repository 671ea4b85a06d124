/*
 * A serializable holder for one person entry, with the same twelve String fields, key constants
 * and plain accessors as the other person bean in this package. Nothing is checked or converted,
 * and unset fields read as null. Because the two are distinct classes, a change to one's fields
 * does not carry over to the other.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 人员名单Bean类
 */
public class TrainPeopleHistoryBean implements Serializable {
	
	/**
	 * This fixed serialization ID keeps previously serialized instances readable after a recompile
	 * while the fields stay compatible. It differs from the other person bean's ID, so the two
	 * serialized forms are not interchangeable.
	 */
	private static final long serialVersionUID = 6974595374813916441L;

	/**
	 * Every constant's value equals the name of its field, the constant name without the trailing
	 * "c". This gives callers string keys for each field.
	 */
	public static final String idc = "id";
	public static final String tidc = "tid";
	public static final String namec = "name";
	public static final String phononumc = "phononum";
	public static final String signStylec = "signStyle";
	public static final String issignc = "issign";
	public static final String productmodelc = "productmodel";
	public static final String productc = "product";
	public static final String feedbackc = "feedback";
	public static final String moreopportunityc = "moreopportunity";
	public static final String issubmitfeedbackc = "issubmitfeedback";
	public static final String abcc = "abc";
	
	/**
	 * The fields are package-private and start as null.
	 */
	String id;
	String abc;
	String tid;
	String name;
	String phononum;
	String signStyle;
	String issign;
	String productmodel;
	String product;
	String feedback;
	String moreopportunity;
	String issubmitfeedback;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAbc() {
		return abc;
	}
	public void setAbc(String abc) {
		this.abc = abc;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhononum() {
		return phononum;
	}
	public void setPhononum(String phononum) {
		this.phononum = phononum;
	}
	public String getSignStyle() {
		return signStyle;
	}
	public void setSignStyle(String signStyle) {
		this.signStyle = signStyle;
	}
	public String getIssign() {
		return issign;
	}
	public void setIssign(String issign) {
		this.issign = issign;
	}
	public String getProductmodel() {
		return productmodel;
	}
	public void setProductmodel(String productmodel) {
		this.productmodel = productmodel;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public String getMoreopportunity() {
		return moreopportunity;
	}
	public void setMoreopportunity(String moreopportunity) {
		this.moreopportunity = moreopportunity;
	}
	/**
	 * This is the last accessor pair. Like the rest, it does a bare read and a bare assignment
	 * with no checks.
	 */
	public String getIssubmitfeedback() {
		return issubmitfeedback;
	}
	public void setIssubmitfeedback(String issubmitfeedback) {
		this.issubmitfeedback = issubmitfeedback;
	}
	
	
}
