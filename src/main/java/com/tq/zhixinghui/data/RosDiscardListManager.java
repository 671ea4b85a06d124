/*
 * Keeps rows of the rosdiscardlist table in the shared zhixinghui database. insertData writes
 * thirteen RosDiscardListBean fields, fetchAllDatas rebuilds a bean from each row, and
 * deleteAllDatas clears the table. openDataBase must run before any of these, and closeDataBase
 * after them. The _id column is never read back, so this class cannot address a single stored row.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosDiscardListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流- 报销列表Manager
 */
public class RosDiscardListManager {
	private static final String DB_NAME = "zhixinghui";

	private static final int DB_VERSION = 7;
	private static final String TAG = "rosdiscardlist";

	/**
	 * Given to insert as the null-column hack, so an insert with no values would write NULL into
	 * _id. Here every insert puts all thirteen keys, so that case does not arise.
	 */
	public static final String ID = "_id";
	private static final String TABLE_NAME = "rosdiscardlist";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosDiscardListManager(Context context) {
		mContext = context;
		Log.i(TAG, "RosDiscardListManager construction!");
	}

	/**
	 * Builds a new helper with schema version 7 on each call and obtains a writable handle. Every
	 * other method depends on this handle being set.
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * Closes the helper and its database; a later query needs openDataBase again.
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	public long insertData(RosDiscardListBean bean) {
		String rcd_id = bean.getRcd_id();
		String did = bean.getDid();
		String prcid = bean.getPrcid();
		String dname = bean.getDname();
		String roleid = bean.getRoleid();
		
		String rolename = bean.getRolename();
		String areaid = bean.getAreaid();
		String areaname = bean.getAreaname();
		String rcd_typeid = bean.getRcd_typeid();
		String rcd_begindate = bean.getRcd_begindate();
		
		String rcd_enddate = bean.getRcd_enddate();
		String rcd_date  = bean.getRcd_date();
		String rcd_issub  = bean.getRcd_issub();
		
		// A null bean field still adds its key and is stored as SQL NULL.
		ContentValues values = new ContentValues();

		values.put("rcd_id", rcd_id);
		values.put("did", did);
		values.put("prcid", prcid);
		values.put("dname", dname);
		values.put("roleid", roleid);
		
		values.put("rolename", rolename);
		values.put("areaid", areaid);
		values.put("areaname", areaname);
		values.put("rcd_begindate", rcd_begindate);
		values.put("rcd_enddate", rcd_enddate);
		values.put("rcd_typeid", rcd_typeid);
		
		values.put("rcd_date", rcd_date);
		values.put("rcd_issub", rcd_issub);

		// Returns the new row id, or -1 if the insert fails.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/*查询所有*/
	public List<RosDiscardListBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);

		List<RosDiscardListBean> allDatas = new ArrayList<RosDiscardListBean>();
		// An empty table leaves the cursor after the last row here, so the list comes back empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			RosDiscardListBean bean = new RosDiscardListBean();
			
			// A column absent from the table makes getColumnIndex return -1, and getString then
			// throws.
			bean.setRcd_id(cursor.getString(cursor
					.getColumnIndex("rcd_id")));
			bean.setDid(cursor.getString(cursor
					.getColumnIndex("did")));
			bean.setPrcid(cursor.getString(cursor
					.getColumnIndex("prcid")));
			bean.setDname(cursor.getString(cursor
					.getColumnIndex("dname")));
			bean.setRoleid(cursor.getString(cursor
					.getColumnIndex("roleid")));
			bean.setRolename(cursor.getString(cursor
					.getColumnIndex("rolename")));
			bean.setAreaid(cursor.getString(cursor
					.getColumnIndex("areaid")));
			bean.setAreaname(cursor.getString(cursor
					.getColumnIndex("areaname")));
			bean.setRcd_typeid(cursor.getString(cursor
					.getColumnIndex("rcd_typeid")));
			bean.setRcd_begindate(cursor.getString(cursor
					.getColumnIndex("rcd_begindate")));
			bean.setRcd_enddate(cursor.getString(cursor
					.getColumnIndex("rcd_enddate")));
			bean.setRcd_date(cursor.getString(cursor
					.getColumnIndex("rcd_date")));
			bean.setRcd_issub(cursor.getString(cursor
					.getColumnIndex("rcd_issub")));

			allDatas.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return allDatas;
	}
	
	/*删除所有数据*/
	public boolean deleteAllDatas() {
		// Deletes all rows; returns false when there was nothing to delete.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}

}
