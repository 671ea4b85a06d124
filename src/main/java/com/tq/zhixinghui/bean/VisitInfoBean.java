/*
 * Subclass of VisitInfoHistoryBean that adds four String fields with plain accessors; an instance
 * passes wherever the parent type is expected, and serializing it writes the inherited fields as
 * well as these.
 */
package com.tq.zhixinghui.bean;

/**
 * 本地拜访记录，表visitInfoBean：拜访历史记录的字段加上
 * phone_name(照片名), phone_paths(照片路径), createdate, _idnew(本地行号_id)
 */
public class VisitInfoBean extends VisitInfoHistoryBean {

	/**
	 * Separate from the parent's number; each class's ID covers only the fields that class
	 * declares.
	 */
	private static final long serialVersionUID = 7674918311415852851L;

	private String phone_name;
	private String phone_paths;
	private String createdate;
	private String _idnew;

	public String getPhone_name() {
		return phone_name;
	}

	public void setPhone_name(String phone_name) {
		this.phone_name = phone_name;
	}

	public String getPhone_paths() {
		return phone_paths;
	}

	public void setPhone_paths(String phone_paths) {
		this.phone_paths = phone_paths;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String get_idnew() {
		return _idnew;
	}

	public void set_idnew(String _idnew) {
		this._idnew = _idnew;
	}

}
