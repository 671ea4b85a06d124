/*
 * Holds one channel sales row as three strings: ID, date and total. A new instance is not empty:
 * each field starts as its own key text, so getSold_total() returns "sold_total" until a setter
 * replaces it.
 */
package com.tq.zhixinghui.bean;

/**
 * 渠道销量：
 * 字段名	  描述
 * sold_id
 * sold_date
 * sold_total
 */
public class RosSalesListBean {

	/**
	 * Referring to constants declared further down is legal here because static fields are
	 * initialized before any instance exists.
	 */
	private String sold_id = sold_idc;
	
	private String sold_date = sold_datec;
	
	private String sold_total = sold_totalc;
	
	public static final String sold_idc = "sold_id";
	
	public static final String sold_datec = "sold_date";
	
	public static final String sold_totalc = "sold_total";
	
	public String getSold_id() {
		return sold_id;
	}

	public void setSold_id(String sold_id) {
		this.sold_id = sold_id;
	}

	public String getSold_date() {
		return sold_date;
	}

	public void setSold_date(String sold_date) {
		this.sold_date = sold_date;
	}

	public String getSold_total() {
		return sold_total;
	}

	public void setSold_total(String sold_total) {
		this.sold_total = sold_total;
	}
	
	
	
}
