package com.tq.zhixinghui.bean;

/**
 * 门店查询结果，表DstoreSearchBean：字段同AdressListBean（巡店次数、日期不用）：
 * method, ret_code, ret_msg, did(部门ID), prcid, dname, roleid, rolename, areaid, areaname
 */
public class DstoreSearchBean extends AdressListBean {

	private static final long serialVersionUID = 7726364756775001526L;
}
