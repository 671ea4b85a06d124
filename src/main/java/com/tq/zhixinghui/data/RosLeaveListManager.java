/*
 * Stores eight leave_ fields of RosLeaveListBean in the rosleavelist table of the shared
 * zhixinghui database. openDataBase must be called first to set the handle. insertData then adds a
 * row per bean, fetchAllDatas turns every row back into a bean, and deleteAllDatas empties the
 * table. closeDataBase releases the database afterwards.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosLeaveListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流- 请假列表Manager
 */
public class RosLeaveListManager {
	private static final String DB_NAME = "zhixinghui";

	private static final int DB_VERSION = 7;
	private static final String TAG = "rosleavelist";

	public static final String ID = "_id";
	private static final String TABLE_NAME = "rosleavelist";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Null until openDataBase runs; every data method dereferences it.
	 */
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosLeaveListManager(Context context) {
		mContext = context;
		Log.i(TAG, "RosDiscardListManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		// Opening through the helper with version 7 lets it create or migrate the schema before
		// the handle is returned.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	public long insertData(RosLeaveListBean bean) {
		
		String leave_id = bean.getLeave_id();
		String leave_typeid = bean.getLeave_typeid();
		String leave_typename = bean.getLeave_typename();
		String leave_begintime = bean.getLeave_begintime();
		String leave_endtime = bean.getLeave_endtime();
		
		String leave_hour = bean.getLeave_hour();
		String leave_affsta = bean.getLeave_affsta();
		String leave_affsta_name = bean.getLeave_affsta_name();
		
		// Null fields are still put, so the stored row has NULL in those columns.
		ContentValues values = new ContentValues();

		values.put("leave_id", leave_id);
		values.put("leave_typeid", leave_typeid);
		values.put("leave_typename", leave_typename);
		values.put("leave_begintime", leave_begintime);
		values.put("leave_endtime", leave_endtime);
		
		values.put("leave_hour", leave_hour);
		values.put("leave_affsta", leave_affsta);
		values.put("leave_affsta_name", leave_affsta_name);
		

		// Result is the new row id or -1 on failure; the _id null-column hack is unused because
		// values is never empty.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/*查询所有*/
	public List<RosLeaveListBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);

		List<RosLeaveListBean> allDatas = new ArrayList<RosLeaveListBean>();
		// With no rows, moveToFirst fails and isAfterLast is true, so the loop does not run.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			RosLeaveListBean bean = new RosLeaveListBean();
			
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
			bean.setLeave_affsta(cursor.getString(cursor
					.getColumnIndex("leave_affsta")));
			bean.setLeave_affsta_name(cursor.getString(cursor
					.getColumnIndex("leave_affsta_name")));
			
			allDatas.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return allDatas;
	}
	
	/*删除所有数据*/
	public boolean deleteAllDatas() {
		// The null where clause deletes everything; false means the table was already empty.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
