/*
 * Records which notice autoids have been read, in the NoticeReadState table of the shared
 * "zhixinghui" database. After openDataBase, insertData stores one autoid per row. fetchAllDatas
 * returns all stored autoids as a map in which each key and its value are the same autoid, so
 * callers can test membership with containsKey. deleteAllDatas clears the table.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.NoticeReadStateBean;

import java.util.HashMap;
import java.util.Map;

public class NoticeReadStateManagement {
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private static final String TABLE_NAME = "NoticeReadState";
	public static final String ID = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	private static final String TAG = "NoticeReadState";

	public NoticeReadStateManagement(Context context) {
		mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	public long insertData(NoticeReadStateBean noticeReadStateBean) {
		long rowId = -1;

		String autoid = noticeReadStateBean.getAutoid();

		ContentValues initialValues = new ContentValues();
		initialValues.put("autoid", autoid);

		// Returns the new row ID, or -1 on failure. Inserting the same autoid twice adds a second
		// row unless the table schema forbids it.
		rowId = mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);

		return rowId;
	}

	public Map<String,String> fetchAllDatas() {

		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		Map<String, String> noticeReadStateBeanList = new HashMap<String, String>();

		for (cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext()) {  
			int autoid = cursor.getColumnIndex("autoid") ;

			String asAutoid = cursor.getString(autoid) ;

			NoticeReadStateBean noticeReadStateBean = new NoticeReadStateBean() ;
			noticeReadStateBean.setAutoid(asAutoid  == null?"":asAutoid);

			// Duplicate autoids collapse into one map entry because the key is the autoid itself.
			// For example, rows "7", "7" and "9" give a map of size 2.
			noticeReadStateBeanList.put(asAutoid, asAutoid) ;
		}
		cursor.close();
		return noticeReadStateBeanList ;
	}

	public boolean deleteAllDatas() {

		// Returns true only when at least one row was deleted, so it returns false on an empty
		// table.
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}

}
