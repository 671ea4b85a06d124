/*
 * Holds the schema version number that every database manager passes to its helper.
 */
package com.tq.zhixinghui.data;

public class DataBaseConst {
	/**数据库版本号*/
	public static final int DB_VERSION = 7;
}
