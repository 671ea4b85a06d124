/*
 * Holds the eleven leave_ fields of RosLeaveDetailBean as rows of rosleavedetailbean in the shared
 * zhixinghui database. openDataBase sets the database handle the other methods use, so it must
 * come first. insertData adds one row per bean, fetchAllDatas returns every row as a new bean, and
 * deleteAllDatas clears the table. No row key is read or written by this class, so rows can only
 * be added, listed or removed together.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosLeaveDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流- 请假详情Manager
 */
public class RosLeaveDetailBeanManager {
	private static final String DB_NAME = "zhixinghui";

	/**
	 * Schema version handed to the helper. It matches the other managers that open zhixinghui; a
	 * mismatch would trigger SQLiteOpenHelper's upgrade or downgrade handling.
	 */
	private static final int DB_VERSION = 7;
	private static final String TAG = "rosleavedetailbean";

	public static final String ID = "_id";
	private static final String TABLE_NAME = "rosleavedetailbean";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosLeaveDetailBeanManager(Context context) {
		mContext = context;
		Log.i(TAG, "RosLeaveDetailBeanManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		// Each call makes a fresh helper and writable handle. This can throw SQLException when the
		// database cannot be opened.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		// Also closes the handle kept in mSQLiteDatabase. Calling this before openDataBase throws
		// NullPointerException.
		mSqLiteOpenHelper.close();
	}

	public long insertData(RosLeaveDetailBean bean) {
		
		String leave_id = bean.getLeave_id();
		String leave_typeid = bean.getLeave_typeid();
		String leave_typename = bean.getLeave_typename();
		String leave_begintime = bean.getLeave_begintime();
		String leave_endtime = bean.getLeave_endtime();
		
		String leave_hour = bean.getLeave_hour();
		String leave_explain = bean.getLeave_explain();
		String leave_date = bean.getLeave_date();
		String leave_affsta = bean.getLeave_affsta();
		String leave_affsta_name = bean.getLeave_affsta_name();
		
		String leave_affexplain = bean.getLeave_affexplain();
		
		
		// All eleven keys are always put, even when their values are null, so the _id null-column
		// hack is never needed.
		ContentValues values = new ContentValues();

		values.put("leave_id", leave_id);
		values.put("leave_typeid", leave_typeid);
		values.put("leave_typename", leave_typename);
		values.put("leave_begintime", leave_begintime);
		values.put("leave_endtime", leave_endtime);
		
		values.put("leave_hour", leave_hour);
		values.put("leave_explain", leave_explain);
		values.put("leave_date", leave_date);
		values.put("leave_affsta", leave_affsta);
		values.put("leave_affsta_name", leave_affsta_name);
		
		values.put("leave_affexplain", leave_affexplain);
		

		// Returns the inserted row id, or -1 when SQLite refuses the row.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/*查询所有*/
	public List<RosLeaveDetailBean> fetchAllDatas() {
		// No selection or ordering is given, so all rows return in SQLite's own order.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);

		List<RosLeaveDetailBean> allDatas = new ArrayList<RosLeaveDetailBean>();
		// For an empty result isAfterLast is already true, so an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			RosLeaveDetailBean bean = new RosLeaveDetailBean();
			
			// Each lookup requires the column in the table schema; a missing one yields index -1
			// and getString fails.
			bean.setLeave_id(cursor.getString(cursor
					.getColumnIndex("leave_id")));
			bean.setLeave_typeid(cursor.getString(cursor
					.getColumnIndex("leave_typeid")));
			bean.setLeave_typename(cursor.getString(cursor
					.getColumnIndex("leave_typename")));
			bean.setLeave_begintime(cursor.getString(cursor
					.getColumnIndex("leave_begintime")));
			bean.setLeave_endtime(cursor.getString(cursor
					.getColumnIndex("leave_endtime")));
			
			bean.setLeave_hour(cursor.getString(cursor
					.getColumnIndex("leave_hour")));
			bean.setLeave_explain(cursor.getString(cursor
					.getColumnIndex("leave_explain")));
			bean.setLeave_date(cursor.getString(cursor
					.getColumnIndex("leave_date")));
			bean.setLeave_affsta(cursor.getString(cursor
					.getColumnIndex("leave_affsta")));
			bean.setLeave_affsta_name(cursor.getString(cursor
					.getColumnIndex("leave_affsta_name")));
			
			bean.setLeave_affexplain(cursor.getString(cursor
					.getColumnIndex("leave_affexplain")));
			
			allDatas.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return allDatas;
	}
	
	
	/*删除所有数据*/
	public boolean deleteAllDatas() {
		// True only when at least one row was removed.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
