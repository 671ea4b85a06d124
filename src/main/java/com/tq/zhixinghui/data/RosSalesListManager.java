/*
 * Keeps sales list summaries in the rossaleslist table of the same zhixinghui database at version
 * 7 that the other managers here use. openDataBase must come first to set the writable handle,
 * after which insertData, fetchAllDatas and deleteAllDatas work on it until closeDataBase. Each
 * RosSalesListBean is one row of sold_id, sold_date and sold_total text columns.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosSalesListBean;

import java.util.ArrayList;
import java.util.List;

public class RosSalesListManager {

	public static final String ID = "_id";
	private static final String TAG = "rossaleslist";
	private static final String TABLE_NAME = "rossaleslist";
	private static final String DB_NAME = "zhixinghui";
	/**
	 * Must match the version the other managers use on the same file, since SQLiteOpenHelper
	 * treats a differing stored version as an upgrade or downgrade.
	 */
	private static final int DB_VERSION = 7;

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosSalesListManager(Context context) {

		this.mContext = context;
		Log.i(TAG, "RosDiscardListManager construction!");
	}

	public void openDataBase() throws SQLException {

		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		// Closing the helper closes the database it returned, so another openDataBase is needed
		// before further data calls.
		mSqLiteOpenHelper.close();
	}

	/**
	 * insert a record to database
	 * 
	 * @param rossaleslistbean
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertData(RosSalesListBean rossaleslistbean) {
		String sold_id = rossaleslistbean.getSold_id();
		String sold_date = rossaleslistbean.getSold_date();
		String sold_total = rossaleslistbean.getSold_total();

		ContentValues initialValues = new ContentValues();
		initialValues.put("sold_id", sold_id);
		initialValues.put("sold_date", sold_date);
		initialValues.put("sold_total", sold_total);
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * get all result of rossaleslistbean
	 * 
	 * */
	public List<RosSalesListBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<RosSalesListBean> rossalearraydata = new ArrayList<RosSalesListBean>();
		// Walks every row once, and each bean gets its three columns read by name, so column order
		// in the table does not matter.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RosSalesListBean bean = new RosSalesListBean();
			bean.setSold_id(cursor.getString(cursor.getColumnIndex("sold_id")));
			bean.setSold_date(cursor.getString(cursor.getColumnIndex("sold_date")));
			bean.setSold_total(cursor.getString(cursor.getColumnIndex("sold_total")));
			rossalearraydata.add(bean);
			cursor.moveToNext();

		}
		cursor.close();
		return rossalearraydata;
	}

	public boolean deleteAllDatas() {
		// 删除数据库中的所有记录
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		// True only if at least one row was removed.
		return count > 0;
	}
}
