/*
 * Saves store search records in the DstoreSearchBean table of the zhixinghui database and loads
 * them back as beans. openDataBase must be called first, because it creates the helper and the
 * writable handle that insertData, fetchAllDatas, deleteAllDatas and closeDataBase rely on. Each
 * row holds six columns, and fetchAllDatas reads the same six back into each bean.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.DstoreSearchBean;

import java.util.ArrayList;
import java.util.List;

public class DstoreSearchBeanManager {

	/** 数据库名称 */
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = DataBaseConst.DB_VERSION;
	private static final String TAG = "DstoreSearchBean";
	private static final String TABLE_NAME = "DstoreSearchBean";//表名
	/** ID列 */
	public static final String ID  = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public DstoreSearchBeanManager(Context context) {//构造函数
		mContext = context;		
		Log.i(TAG, "UserDataManager construction!");
	}

	/**
	 * 打开数据库
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		// Uses the shared database name and the DataBaseConst version, the same pair the other
		// managers pass.
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 * 
	 * @throws SQLException
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入数据
	 * @return
	 */
	public long insertData(DstoreSearchBean DstoreSeachBean) {
		String did = DstoreSeachBean.getDid() ;
		DstoreSeachBean.getPrcid() ;
		String dname = DstoreSeachBean.getDname() ;
		String roleid = DstoreSeachBean.getRoleid();
		String rolename = DstoreSeachBean.getRolename();
		String areaid = DstoreSeachBean.getAreaid();
		String areaname = DstoreSeachBean.getAreaname();
		// The written columns match the ones fetchAllDatas reads: did, dname, roleid, rolename,
		// areaid and areaname.
		ContentValues value = new ContentValues();
		value.put("did", did);
		value.put("dname", dname);
		value.put("roleid", roleid);
		value.put("rolename", rolename);
		value.put("areaid", areaid);
		value.put("areaname", areaname);
		// Returns the new row ID, or -1 if SQLite rejects the row.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, value);
	}

	/**
	 * 获取所有的数据
	 * 
	 * @return
	 */
	public List<DstoreSearchBean> fetchAllDatas() {//返回集合
		Cursor SpCursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<DstoreSearchBean> dstoreSearchBeans = new ArrayList<DstoreSearchBean>();
		// On an empty table moveToFirst leaves isAfterLast true, so no beans are built.
		SpCursor.moveToFirst();
		while(!SpCursor.isAfterLast()) {
			DstoreSearchBean DstoreSearchBean = new DstoreSearchBean();
			DstoreSearchBean.setDid(SpCursor.getString(SpCursor.getColumnIndex("did")));
			DstoreSearchBean.setDname(SpCursor.getString(SpCursor.getColumnIndex("dname")));
			DstoreSearchBean.setRoleid(SpCursor.getString(SpCursor.getColumnIndex("roleid")));
			DstoreSearchBean.setRolename(SpCursor.getString(SpCursor.getColumnIndex("rolename")));
			DstoreSearchBean.setAreaid(SpCursor.getString(SpCursor.getColumnIndex("areaid")));
			DstoreSearchBean.setAreaname(SpCursor.getString(SpCursor.getColumnIndex("areaname")));
			dstoreSearchBeans.add(DstoreSearchBean);
			SpCursor.moveToNext();
		}
		SpCursor.close();
		return dstoreSearchBeans;
	}

	/**
	 * 删除所有数据
	 * @return
	 */
	public boolean deleteAllDatas() {
		// Removes every row and returns true only if there was at least one.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}

}
