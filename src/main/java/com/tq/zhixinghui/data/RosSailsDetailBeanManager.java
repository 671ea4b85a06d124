/*
 * Stores and reads sales detail rows in the rossailsdetailbean table of the zhixinghui SQLite
 * database, version 7, through ZxhSQLiteOpenHelper. A caller constructs it with a Context, calls
 * openDataBase, then inserts, lists or clears rows, and ends with closeDataBase. Each
 * RosSalesDetailBean maps to one row of four text columns: sold_id, sold_date, sold_total and
 * sold_arr.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosSalesDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RosSailsDetailBeanManager {
	public static final String ID = "_id";
	private static final String TAG = "rossailsdetailbean";
	private static final String TABLE_NAME = "rossailsdetailbean";
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosSailsDetailBeanManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "RosSailsDetailBeanManager construction!");
	}

	/**
	 * Sets mSQLiteDatabase, which is null until then, so this must run before any insert, fetch or
	 * delete.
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
	 * @param rossalesdetailbean
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertData(RosSalesDetailBean rossalesdetailbean) {
		String sold_id = rossalesdetailbean.getSold_id();
		String sold_date = rossalesdetailbean.getSold_date();
		String sold_total = rossalesdetailbean.getSold_total();
		String sold_arr = rossalesdetailbean.getSold_arr();
		ContentValues initialValues = new ContentValues();
		initialValues.put("sold_id", sold_id);
		initialValues.put("sold_date", sold_date);
		initialValues.put("sold_total", sold_total);
		initialValues.put("sold_arr", sold_arr);
		// All four keys are put even when a getter returns null, so the values are never empty and
		// the ID null-column hack does not come into play.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * get all result of rossalesdetailbean
	 * 
	 * */
	public List<RosSalesDetailBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);
		List<RosSalesDetailBean> rossalearraydata = new ArrayList<RosSalesDetailBean>();
		// On an empty table isAfterLast is already true after moveToFirst, so the loop is skipped
		// and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RosSalesDetailBean bean = new RosSalesDetailBean();
			bean.setSold_arr(cursor.getString(cursor
					.getColumnIndex("sold_arr")));
			bean.setSold_date(cursor.getString(cursor
					.getColumnIndex("sold_date")));
			bean.setSold_id(cursor.getString(cursor
					.getColumnIndex("sold_id")));
			bean.setSold_total(cursor.getString(cursor
					.getColumnIndex("sold_total")));
			rossalearraydata.add(bean);
			cursor.moveToNext();

		}
		cursor.close();
		return rossalearraydata;
	}

	public boolean deleteAllDatas() {
		// 删除数据库中的所有记录
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		// Returns false when nothing was deleted, e.g. on an already empty table.
		return count > 0;
	}
}
