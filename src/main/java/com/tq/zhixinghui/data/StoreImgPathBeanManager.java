/*
 * Records image file paths, one per row, in the storeimgpathbean table of the zhixinghui database
 * at version 7. Callers open the database first, then add a path with insertData, list every
 * stored path with fetchAllDatas, or clear them all with deleteAllDatas, and finally call
 * closeDataBase.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.StoreImgPathBean;

import java.util.ArrayList;
import java.util.List;

public class StoreImgPathBeanManager {
	public static final String ID = "_id";
	private static final String TAG = "storeimgpathbean";
	private static final String TABLE_NAME = "storeimgpathbean";
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public StoreImgPathBeanManager(Context context) {
		this.mContext=context;
		Log.i(TAG, "UserDataManager construction!");
	}
	
	/**
	 * Each call builds a fresh helper and writable handle, and the data methods throw a
	 * NullPointerException if this has not run.
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}
	
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	
	/**
	 * insert a record to database
	 * 
	 * @param storeimgpathbean
	 * @return
	 *         the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertData(StoreImgPathBean storeimgpathbean) {
		String imgPath = storeimgpathbean.getImgpath();
		ContentValues initialValues = new ContentValues();
		initialValues.put("imgpath", imgPath);
		// Inserts one row per call with only the imgpath column supplied.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}


	
	
	
	/**
	 * get all image paths in the database
	 * 
	 * @return
	 */
	public List<StoreImgPathBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<StoreImgPathBean> imgpathlist = new ArrayList<StoreImgPathBean>();
		// If the table is empty, the cursor is already after the last row, and the returned list
		// is empty rather than null.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			StoreImgPathBean bean = new StoreImgPathBean();
			bean.setImgpath(cursor.getString(cursor.getColumnIndex("imgpath")));
			imgpathlist.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return imgpathlist;
	}
	
	
	public boolean deleteAllDatas() {

			// 删除数据库中的所有记录
			int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);
			// True only when at least one path row was deleted.
			return count > 0;
		}
}
