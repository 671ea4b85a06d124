/*
 * Caches question lists in the questionlist table of the shared "zhixinghui" database; each row
 * carries a bizid and a qversion. openDataBase first gets a readable database into sqllite, checks
 * sqlite_master through tabbleIsExist, and creates the table if it is absent. Only then does it
 * open the writable database used by the insert, query and delete methods. fetchAllDatas takes a
 * where clause supplied by the caller, and deleteAllDatasById removes every row that shares a
 * bizid.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.QuestionListBean;

import java.util.ArrayList;

public class QuestionListBeanManager {
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private static final String TABLE_NAME = "questionlist";
	public static final String ID = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	/**
	 * Used only by openDataBase and tabbleIsExist for the table check. All row reads and writes go
	 * through mSQLiteDatabase.
	 */
	private SQLiteDatabase sqllite = null;

	private static final String TAG = "questionlist";

	// 构造函数
	public QuestionListBeanManager(Context context) {
		mContext = context;
		Log.i(TAG, "VisitBookManager construction!");
	}

	// 打开数据库
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();

		// Creates the table on first use. A failed existence check is rethrown, so it never drops
		// the table and its rows.
		if (!tabbleIsExist(TABLE_NAME)) {
			String TABLE_NAME = "questionlist";
			// The other methods rely on this schema: _id as an integer primary key, plus the
			// bizid, qversion and question text columns.
			String DB_CREATE = "CREATE TABLE " + TABLE_NAME
					+ " (_id integer primary key,bizid varchar,qversion varchar,question varchar)";

			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
			sqllite.execSQL(DB_CREATE);
		}
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	// 关闭数据库
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	// 插入数据
	public long insertData(QuestionListBean questionbean) {
		long rowId = -1;
		ContentValues initialValues = new ContentValues();
		initialValues.put("question", questionbean.getQuestion());
		initialValues.put("bizid", questionbean.getBizid());
		initialValues.put("qversion", questionbean.getQversion());
		// Returns the new row ID, or -1 on failure.
		rowId = mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
		return rowId;
	}

	// 查询数据
	public ArrayList<QuestionListBean> fetchAllDatas(String where, String[] whereArgs) {
		// The where clause uses ? placeholders filled from whereArgs. For example, where "bizid =
		// ?" with {"12"} returns only the rows whose bizid is "12", and a null where returns every
		// row.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, where, whereArgs, null, null, null);
		ArrayList<QuestionListBean> questionlist = new ArrayList<QuestionListBean>();

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			QuestionListBean qbean = new QuestionListBean();
			qbean.setId(cursor.getString(cursor.getColumnIndex("_id")));
			qbean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			qbean.setQversion(cursor.getString(cursor.getColumnIndex("qversion")));
			qbean.setBizid(cursor.getString(cursor.getColumnIndex("bizid")));
			questionlist.add(qbean);
		}
		cursor.close();
		return questionlist;
	}

	// 删除数据
	public boolean deleteAllDatas() {

		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}

	public boolean deleteAllDatasById(String id) {
		// Matches the bizid column, not _id. For example, deleteAllDatasById("5") removes all rows
		// whose bizid is "5" and returns true if there was at least one.
		int count = mSQLiteDatabase.delete(TABLE_NAME, "bizid = ?", new String[] { id });
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	// 检测表是否存在
	public boolean tabbleIsExist(String tableName) {
		boolean tableExist = false;
		// Reads through sqllite, so openDataBase must have set it first. A null name returns false
		// without running a query.
		if (tableName == null) {
			return false;
		}

		try {

			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			// The name is trimmed and bound as a parameter, so " questionlist " still finds the
			// questionlist table.
			Cursor cursor = sqllite.rawQuery(sql, new String[] { tableName.trim() });

			// count(*) yields one row, and the table counts as existing when that count is above
			// zero.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					tableExist = true;
				}
			}
			cursor.close();

		} catch (Exception e) {
			Log.i("visitbook", e.getMessage());
			// Rethrows as android.database.SQLException, which is unchecked, so openDataBase stops
			// here before reaching the create step.
			throw new SQLException(e.getMessage());
		}

		return tableExist;
	}
}
