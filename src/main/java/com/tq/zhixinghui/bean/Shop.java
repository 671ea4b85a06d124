/*
 * Describes one shop in the shop check list: its ID, name and submission time, a done flag and a
 * report number, each reached through a plain getter and setter.
 */
package com.tq.zhixinghui.bean;

/**
 * 店铺体检---店铺信息
 * shopName			店铺名称
 * shopCheckTime	提交时间
 * isDone			是否已填写体检报告
 * checkNumber		体检报告编号
 */
public class Shop {

	/**
	 * Nothing here is pre-filled, unlike the key-text beans: the strings start null and the ints
	 * start at 0.
	 */
	private String shopid;
	
	private String shopName;
	
	private String shopCheckTime;
	
	private int isDone;
	
	/**
	 * As an int, the report number cannot be null; a shop with no number set reads 0.
	 */
	private int checkNumber;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopCheckTime() {
		return shopCheckTime;
	}

	public void setShopCheckTime(String shopCheckTime) {
		this.shopCheckTime = shopCheckTime;
	}

	public int getIsDone() {
		return isDone;
	}

	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}

	public int getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(int checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	
}
