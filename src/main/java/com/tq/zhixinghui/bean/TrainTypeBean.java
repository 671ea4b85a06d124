/*
 * Serializable record of four strings, id, type, typeid and typename, each with a plain getter and
 * setter; nothing here validates them or ties one to another.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 培训类型（业务活动、授课类型、讲师类型、相关产品），表traintype：
 * id, type(类型分组，如trn_opeid), typeid, typename
 */
public class TrainTypeBean implements Serializable {

	private static final long serialVersionUID = 5475270654777870840L;

	private String id;
	/**
	 * Groups the rows: HomeTest reads them back per type value, such as trn_opeid, trn_tsid and
	 * trn_typeid.
	 */
	private String type;
	private String typeid;
	private String typename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

}
