/*
 * Persists tip_sound, tip_shake and tip_auto setting strings in the SettingBean table of the
 * zhixinghui database at version 7. After openDataBase, a caller can insert a settings row, read
 * all rows back, delete them, or overwrite them with updateDate. closeDataBase then releases the
 * helper.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.SettingBean;

import java.util.ArrayList;
import java.util.List;

public class SettingBeanManager {
	public static final String ID = "_id";
	private static final String TAG = "SettingBean";
	private static final String TABLE_NAME = "SettingBean";
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public SettingBeanManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "SettingBeanManager construction!");
	}

	/**
	 * mSQLiteDatabase stays null until this runs, so every other data method depends on it.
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
	 * @param settingbean
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insertData(SettingBean settingbean) {

		String tip_sound = settingbean.getTip_sound();
		String tip_shake = settingbean.getTip_shake();
		String tip_auto = settingbean.getTip_auto();

		ContentValues initialValues = new ContentValues();
		initialValues.put("tip_sound", tip_sound);
		initialValues.put("tip_shake", tip_shake);
		initialValues.put("tip_auto", tip_auto);
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * get all result of SettingBean
	 * 
	 * */
	public List<SettingBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);
		List<SettingBean> data = new ArrayList<SettingBean>();
		// An empty table leaves the cursor after the last row at once, giving an empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SettingBean bean = new SettingBean();
			bean.setTip_auto(cursor.getString(cursor
					.getColumnIndex("tip_auto")));
			bean.setTip_shake(cursor.getString(cursor
					.getColumnIndex("tip_shake")));
			bean.setTip_sound(cursor.getString(cursor
					.getColumnIndex("tip_sound")));

			data.add(bean);
			cursor.moveToNext();
		}

		cursor.close();
		return data;
	}

	public boolean deleteAllDatas() {
		// 删除数据库中的所有记录
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		// False when the table held no rows.
		return count > 0;
	}

	/**
	 * update database
	 * */
	public int updateDate(SettingBean bean) {
		ContentValues args = new ContentValues();
		args.put("tip_auto", bean.getTip_auto());
		args.put("tip_shake", bean.getTip_shake());
		args.put("tip_sound", bean.getTip_sound());
		// With an empty where clause and no arguments the update has no WHERE, so every row gets
		// the same three values. On an empty table it changes nothing and returns 0, since it
		// never inserts.
		String whereClause = "";
		String[] whereArgs = new String[] {};
		int count = mSQLiteDatabase
				.update(TABLE_NAME, args, whereClause, whereArgs);
		// The count of rows changed, e.g. 1 when a single settings row exists.
		return count;
	}
}
