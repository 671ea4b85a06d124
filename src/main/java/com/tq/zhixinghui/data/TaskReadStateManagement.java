/*
 * Remembers which tasks have been read by storing their autoid values in the TaskReadState table
 * of the zhixinghui database. After openDataBase, insertData marks one autoid, fetchAllDatas
 * returns them as a map for quick membership checks, and deleteAllDatas clears every mark.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.TaskReadStateBean;

import java.util.HashMap;
import java.util.Map;

public class TaskReadStateManagement {
	public static final String ID = "_id";
	private static final String TAG = "TaskReadState";
	private static final String TABLE_NAME = "TaskReadState";
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public TaskReadStateManagement(Context context) {
		this.mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	/**
	 * Must run before the data methods, which use the handle set here.
	 */
	public void openDataBase() throws SQLException {
		 mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * insert a record to database
	 * 
	 * @param taskreadstatebean
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertData(TaskReadStateBean taskreadstatebean) {
		String autoid = taskreadstatebean.getAutoid();
		ContentValues initialValues = new ContentValues();
		initialValues.put("autoid", autoid);
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * Return a map of all read task autoids in the database, keyed by autoid
	 * 
	 * @return Map
	 */
	public Map<String, String> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);
		Map<String, String> data = new HashMap<String, String>();
		// An empty table skips the loop and yields an empty map.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String autoid = cursor.getString(cursor
					.getColumnIndex("autoid"));
			TaskReadStateBean bean = new TaskReadStateBean();
			bean.setAutoid(autoid == null ? "" : autoid);
			// Key and value are the same autoid, so duplicate rows collapse: rows 7, 7 and 9 yield
			// a map of two entries. A null autoid is stored under a null key, which HashMap
			// allows.
			data.put(autoid, autoid);

			cursor.moveToNext();
		}
		cursor.close();
		return data;
	}

	public boolean deleteAllDatas() {
		// 删除数据库中的所有记录
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		// False when there were no read marks to delete.
		return count > 0;
	}
}
