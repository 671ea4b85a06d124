/*
 * Stores the mdid, mdname and mdshow fields of RosModelListBean as rows of the rosmodellist table
 * in the shared zhixinghui database. openDataBase must run before insertData, fetchAllDatas or
 * deleteAllDatas, which all use the handle it sets.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosModelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流- 模块列表Manager
 */
public class RosModelListManager {
	private static final String DB_NAME = "zhixinghui";

	private static final int DB_VERSION = 7;
	private static final String TAG = "rosmodellist";

	public static final String ID = "_id";
	private static final String TABLE_NAME = "rosmodellist";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosModelListManager(Context context) {
		mContext = context;
		Log.i(TAG, "RosDiscardListManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		// A new helper is built on each call, and the schema version 7 must match the other
		// managers using this file.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	public long insertData(RosModelListBean bean) {
		
		String mdid = bean.getMdid();
		String mdname = bean.getMdname();
		String mdshow = bean.getMdshow();
		
		ContentValues values = new ContentValues();

		values.put("mdid", mdid);
		values.put("mdname", mdname);
		values.put("mdshow", mdshow);
		

		// Returns the row id, or -1 if the insert is rejected.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/*查询所有*/
	public List<RosModelListBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);

		List<RosModelListBean> allDatas = new ArrayList<RosModelListBean>();
		// An empty table yields an empty list, because the cursor starts after the last row.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			RosModelListBean bean = new RosModelListBean();
			
			bean.setMdid(cursor.getString(cursor
					.getColumnIndex("mdid")));
			bean.setMdname(cursor.getString(cursor
					.getColumnIndex("mdname")));
			bean.setMdshow(cursor.getString(cursor
					.getColumnIndex("mdshow")));
			
			allDatas.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return allDatas;
	}
	
	/*删除所有数据*/
	public boolean deleteAllDatas() {
		// Returns true only when rows were actually deleted.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
