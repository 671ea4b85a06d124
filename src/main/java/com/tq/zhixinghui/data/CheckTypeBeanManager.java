/*
 * Keeps task-type records in the CheckTypeBean table of the zhixinghui database, with six text
 * columns per row. openDataBase creates the helper and the writable handle, so it must run before
 * insertData, fetchAllDatas, deleteAllDatas, updateDate or closeDataBase. fetchAllDatas walks a
 * cursor over the whole table and builds one bean per row. updateDate writes one bean's values
 * without a row filter.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.CheckTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CheckTypeBeanManager {

	/** 数据库名称 */
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = DataBaseConst.DB_VERSION;
	private static final String TAG = "CheckTypeBean";
	private static final String TABLE_NAME = "CheckTypeBean";
	/** ID列 */
	public static final String ID  = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public CheckTypeBeanManager(Context context) {
		mContext = context;		
		Log.i(TAG, "SettingBeanManager construction!");
	}

	/**
	 * 打开数据库
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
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
	 * Copies the six bean fields into ContentValues under their column names and returns the new
	 * row ID, or -1 on failure. A null field is stored as SQL NULL.
	 */
	public long insertData(CheckTypeBean CheckBean) {
		String tasktypeid 	=CheckBean.getTasktypeid();
		String tasktypename	=CheckBean.getTasktypename();
		String tasktypemsg	=CheckBean.getTasktypemsg();
		String begindate    =CheckBean.getBegindate();
		String enddate      =CheckBean.getEnddate();
		String expire       =CheckBean.getExpire();
		ContentValues values = new ContentValues();
		values.put("tasktypeid", tasktypeid);
		values.put("tasktypename", tasktypename);
		values.put("tasktypemsg", tasktypemsg);
		values.put("begindate", begindate);
		values.put("enddate", enddate);
		values.put("expire", expire);
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/**
	 * 获取所有的数据
	 * 
	 * @return
	 */
	public List<CheckTypeBean> fetchAllDatas() {
		Cursor SpCursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<CheckTypeBean> CheckBeans = new ArrayList<CheckTypeBean>();
		// If the query finds no rows, the cursor is already after the last row, so the result is
		// an empty list.
		SpCursor.moveToFirst();
		while(!SpCursor.isAfterLast()) {
			CheckTypeBean CheckBean = new CheckTypeBean();
			CheckBean.setTasktypeid(SpCursor.getString(SpCursor.getColumnIndex("tasktypeid")));
			CheckBean.setTasktypename(SpCursor.getString(SpCursor.getColumnIndex("tasktypename")));
			CheckBean.setTasktypemsg(SpCursor.getString(SpCursor.getColumnIndex("tasktypemsg")));
			CheckBean.setBegindate(SpCursor.getString(SpCursor.getColumnIndex("begindate")));
			CheckBean.setEnddate(SpCursor.getString(SpCursor.getColumnIndex("enddate")));
			CheckBean.setExpire(SpCursor.getString(SpCursor.getColumnIndex("expire")));
			CheckBeans.add(CheckBean);
			SpCursor.moveToNext();
		}
		SpCursor.close();
		return CheckBeans;
	}
	/**
	 * 删除所有数据
	 * @return
	 */
	public boolean deleteAllDatas() {
		// Deletes all rows and returns true only when at least one row was removed.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
	
	
	/**
	 * Sets all six columns from the bean and returns how many rows changed.
	 */
	public int updateDate(CheckTypeBean CheckBean) {
		ContentValues values = new ContentValues();
		values.put("tasktypeid", CheckBean.getTasktypeid());
		values.put("tasktypename", CheckBean.getTasktypename());
		values.put("tasktypemsg", CheckBean.getTasktypemsg());
		values.put("begindate", CheckBean.getBegindate());
		values.put("enddate", CheckBean.getEnddate());
		values.put("expire", CheckBean.getExpire());
		// An empty where clause adds no WHERE, so every row in the table receives these values.
		// The empty argument array matches the absence of placeholders.
		String strings[]= {};
		   return mSQLiteDatabase.update(TABLE_NAME, values, "", strings);
		
	}
}
