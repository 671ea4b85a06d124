/*
 * Holds one sales detail, with sold_id, sold_date, sold_total and sold_arr, as strings that
 * default to their own key names, plus matching key constants and plain accessors.
 */
package com.tq.zhixinghui.bean;

/**
 * 销售详情
 */
public class RosSalesDetailBean {
	// 接口字段
	private String sold_id = "sold_id";// 主键ID
	private String sold_date = "sold_date";// 星期时间
	/**
	 * The total is text, and the two-decimal rule in its comment is not enforced here. When unset
	 * it reads "sold_total", which does not parse as a number.
	 */
	private String sold_total = "sold_total";// 总销售额（保留两位小数）
	private String sold_arr = "sold_arr";// 明星单品

	/**
	 * Each constant equals its field's name and that field's default value.
	 */
	public static final String sold_idc = "sold_id";
	public static final String sold_datec = "sold_date";
	public static final String sold_totalc = "sold_total";
	public static final String sold_arrc = "sold_arr";
	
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

	public String getSold_arr() {
		return sold_arr;
	}

	public void setSold_arr(String sold_arr) {
		this.sold_arr = sold_arr;
	}

	
}
