/*
 * Serializable record of one string, autoid, kept with a plain getter and setter and nothing else.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 已读任务，表中只存autoid
 */
public class TaskReadStateBean implements Serializable {

	private static final long serialVersionUID = -5182513832886728665L;

	private String autoid;

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

}
