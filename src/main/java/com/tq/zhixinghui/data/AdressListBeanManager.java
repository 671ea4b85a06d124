/*
 * Stores address-list records in the adresslistbean table of the zhixinghui SQLite database and
 * reads them back. A caller builds the manager with a Context and calls openDataBase, which
 * creates the helper and the writable handle. It then uses insertData, fetchAllDatas or
 * deleteAllDatas and finishes with closeDataBase. The helper and the handle are the shared state:
 * both stay null until openDataBase runs, so every other method needs that call first. Each bean
 * maps to one row through ten text columns, with the same names used for writing and reading.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.AdressListBean;

import java.util.ArrayList;
import java.util.List;

public class AdressListBeanManager {

	/** 数据库名称 */
	private static final String DB_NAME = "zhixinghui";
	/**
	 * Shared with the other managers through DataBaseConst, so they all open the same database
	 * name at the same schema version.
	 */
	private static final int DB_VERSION = DataBaseConst.DB_VERSION;
	private static final String TAG = "adresslistbean";
	private static final String TABLE_NAME = "adresslistbean";
	/** ID列 */
	public static final String ID  = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public AdressListBeanManager(Context context) {
		mContext = context;		
		Log.i(TAG, "UserDataManager construction!");
	}

	/**
	 * 打开数据库
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		// The handle is kept for the later calls, and closeDataBase closes it through the helper.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 * @throws SQLException
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入数据
	 * @return
	 */
	public long insertData(AdressListBean adressListBean) {
		String did = adressListBean.getDid() ;
		String prcid = adressListBean.getPrcid() ;
		String dname = adressListBean.getDname() ;
		String roleid = adressListBean.getRoleid();
		String rolename = adressListBean.getRolename();
		String areaid = adressListBean.getAreaid();
		String areaname = adressListBean.getAreaname();
		String PatrolSum = adressListBean.getPatrol_sum();
		String PatrolMSum = adressListBean.getPatrol_msum();
		String PatrolLastDate = adressListBean.getPatrol_lastdate();

		ContentValues value = new ContentValues();
		value.put("did", did);
		value.put("prcid", prcid);
		value.put("dname", dname);
		value.put("roleid", roleid);
		value.put("rolename", rolename);
		value.put("areaid", areaid);
		value.put("areaname", areaname);
		value.put("patrol_sum", PatrolSum);
		value.put("patrol_lastdate", PatrolLastDate);
		value.put("patrol_msum", PatrolMSum);

		// ID is passed as the null-column hack. The return is the new row ID, or -1 if the insert
		// fails.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, value);
	}

	/**
	 * 获取所有的数据
	 * @return
	 */
	public List<AdressListBean> fetchAllDatas() {
		Cursor SpCursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<AdressListBean> adressListBeans = new ArrayList<AdressListBean>();

		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		SpCursor.moveToFirst();
		while(!SpCursor.isAfterLast()) {
			AdressListBean adressListBean = new AdressListBean();
			adressListBean.setDid(SpCursor.getString(SpCursor.getColumnIndex("did")));
			adressListBean.setPrcid(SpCursor.getString(SpCursor.getColumnIndex("prcid")));
			adressListBean.setDname(SpCursor.getString(SpCursor.getColumnIndex("dname")));
			adressListBean.setRoleid(SpCursor.getString(SpCursor.getColumnIndex("roleid")));
			adressListBean.setRolename(SpCursor.getString(SpCursor.getColumnIndex("rolename")));
			adressListBean.setAreaid(SpCursor.getString(SpCursor.getColumnIndex("areaid")));
			adressListBean.setAreaname(SpCursor.getString(SpCursor.getColumnIndex("areaname")));
			adressListBean.setPatrol_sum(SpCursor.getString(SpCursor.getColumnIndex("patrol_sum")));
			adressListBean.setPatrol_lastdate(SpCursor.getString(SpCursor.getColumnIndex("patrol_lastdate")));
			adressListBean.setPatrol_msum(SpCursor.getString(SpCursor.getColumnIndex("patrol_msum")));
			adressListBeans.add(adressListBean);
			SpCursor.moveToNext();
		}
		SpCursor.close();
		return adressListBeans;
	}

	/**
	 * 删除所有数据
	 * @return
	 */
	public boolean deleteAllDatas() {
		// A null where clause removes every row. The result is false when the table was already
		// empty, because zero rows were deleted.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
