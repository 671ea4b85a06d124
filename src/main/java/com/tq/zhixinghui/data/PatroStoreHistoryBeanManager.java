/*
 * Keeps a local copy of patrol history entries in the patrostorehistorybean table of the shared
 * "zhixinghui" database. Each PatrolStoreHistoryBean maps to one row with nine text columns.
 * insertData writes those columns, and fetchAllDatas reads the same set back into new beans.
 * openDataBase must run first to set the database field, and closeDataBase releases the helper
 * afterward. deleteAllDatas empties the table.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class PatroStoreHistoryBeanManager {
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private static final String TABLE_NAME = "patrostorehistorybean";
	public static final String ID = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	private static final String TAG = "patrostorehistorybean";

	public PatroStoreHistoryBeanManager(Context context) {
		mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * Returns the row ID from insert, or -1 if the insert fails. Null bean fields are stored as
	 * SQL NULL.
	 */
	public long insertData(PatrolStoreHistoryBean patrolStoreHistoryBean) {
		long rowId = -1;

		String patrol_id = patrolStoreHistoryBean.getPatrol_id() ; 
		String did = patrolStoreHistoryBean.getDid() ; 
		String prcid = patrolStoreHistoryBean.getPrcid() ; 
		String dname = patrolStoreHistoryBean.getDname() ; 
		String roleid = patrolStoreHistoryBean.getRoleid() ; 
		String rolename = patrolStoreHistoryBean.getRolename() ; 
		String areaid = patrolStoreHistoryBean.getAreaid() ; 
		String areaname = patrolStoreHistoryBean.getAreaname() ; 
		String patrol_date = patrolStoreHistoryBean.getPatrol_date() ; 

		ContentValues initialValues = new ContentValues();
		initialValues.put("patrol_id", patrol_id);
		initialValues.put("did", did);
		initialValues.put("prcid", prcid);
		initialValues.put("dname", dname);
		initialValues.put("roleid", roleid);
		initialValues.put("rolename", rolename);
		initialValues.put("areaid", areaid);
		initialValues.put("areaname", areaname);
		initialValues.put("patrol_date", patrol_date);

		rowId = mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);

		return rowId;
	}

     /**
      * @Description:显示所有数据
      * @return List<PatrolStoreHistoryBean>
      */
	public List<PatrolStoreHistoryBean> fetchAllDatas() {

		// Reads all rows with no order clause, so list order is whatever SQLite returns.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		List<PatrolStoreHistoryBean> patrolStoreHistoryBeanList = new ArrayList<PatrolStoreHistoryBean>();

		// On an empty table the loop body is skipped and an empty list is returned.
		for (cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext()) {  

			PatrolStoreHistoryBean patrolStoreHistoryBean = new PatrolStoreHistoryBean() ;

			// NULL cells are not converted here, so they leave the bean field null. A column
			// missing from the table gives index -1, which makes getString throw.
			patrolStoreHistoryBean.setPatrol_id(cursor.getString(cursor.getColumnIndex("patrol_id"))) ; 
			patrolStoreHistoryBean.setDid(cursor.getString(cursor.getColumnIndex("did"))) ; 
			patrolStoreHistoryBean.setPrcid(cursor.getString(cursor.getColumnIndex("prcid"))) ; 
			patrolStoreHistoryBean.setDname(cursor.getString(cursor.getColumnIndex("dname"))) ; 
			patrolStoreHistoryBean.setRoleid(cursor.getString(cursor.getColumnIndex("roleid"))) ; 
			patrolStoreHistoryBean.setRolename(cursor.getString(cursor.getColumnIndex("rolename"))) ; 
			patrolStoreHistoryBean.setAreaid(cursor.getString(cursor.getColumnIndex("areaid"))) ; 
			patrolStoreHistoryBean.setAreaname(cursor.getString(cursor.getColumnIndex("areaname"))) ; 
			patrolStoreHistoryBean.setPatrol_date(cursor.getString(cursor.getColumnIndex("patrol_date"))) ; 
			
			patrolStoreHistoryBeanList.add(patrolStoreHistoryBean) ;
		}
		cursor.close();
		return patrolStoreHistoryBeanList ;
	}

    /**
     * @Description:清除所有数据
     * @return boolean
     */
	public boolean deleteAllDatas() {

		// Returns true only if rows were removed, so it returns false when the table was already
		// empty.
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}
}
