/*
 * Serializable holder of two strings, url and version, read and written through plain accessors;
 * nothing here checks, parses or compares either value.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 服务端最新版本信息：url(安装包地址), version
 */
public class AppMsg implements Serializable {

	private static final long serialVersionUID = 4780268584103075220L;

	private String url;
	private String version;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
