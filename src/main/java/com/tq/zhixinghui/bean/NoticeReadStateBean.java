/*
 * Serializable holder of a single string, autoid, set and read through plain accessors with no
 * validation.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 已读公告，表中只存autoid
 */
public class NoticeReadStateBean implements Serializable {

	private static final long serialVersionUID = 744302575743358107L;

	private String autoid;

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

}
