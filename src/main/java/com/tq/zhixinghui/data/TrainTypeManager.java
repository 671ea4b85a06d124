/*
 * Stores TrainTypeBean rows with type, typeid and typename in table traintype of the shared
 * zhixinghui database. openDataBase must run first. It creates the table if sqlite_master lacks it
 * and sets the writable handle used by inserts, the sorted query and both deletes. closeDataBase
 * closes the helper.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.tq.zhixinghui.bean.TrainTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TrainTypeManager
{

	private static final String TAG = "traintype";

	// 数据库名
	private static final String DB_NAME = "zhixinghui";
	// 表名
	private static final String TABLE_NAME = "traintype";
	// 版本
	private static final int DB_VERSION = 7;
	// 主键列名
	public static final String ID = "_id";
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	private SQLiteDatabase sqllite = null;

	public TrainTypeManager(Context c)
	{
		mContext = c;
		Log.i(TAG, "traintype construction!");
	}

	// 打开数据库
	public void openDataBase() throws SQLException
	{
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		/*******************************************************************************
		 * 创建数据库表
		 ******************************************************************************/
		if (!tabbleIsExist(TABLE_NAME))
		{
			// All three data columns are varchar, so typeid is held and sorted as text, not as a
			// number.
			String DB_CREATE = "CREATE TABLE "
					+ TABLE_NAME
					+ " ("
					+ BaseColumns._ID
					+ " integer primary key,type varchar,typeid varchar,typename varchar)";

			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");// 先删除再创建
			sqllite.execSQL(DB_CREATE);
		}

		// insertData, fetchAllDatasByType and both delete methods use this handle; it is null
		// before this line runs.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException
	{
		mSqLiteOpenHelper.close();
	}

	// 添加数据
	public long insertData(TrainTypeBean mTrainTypeBean)
	{
		// Puts all three columns; the returned long is the new _id, or -1 if the insert fails.
		ContentValues con = new ContentValues();
		con.put("type", mTrainTypeBean.getType());
		con.put("typeid", mTrainTypeBean.getTypeid());
		con.put("typename", mTrainTypeBean.getTypename());
		return mSQLiteDatabase.insert(TABLE_NAME, ID, con);
	}

	//按条件查询，按typeid排序
	public List<TrainTypeBean> fetchAllDatasByType(String selections,
			String[] selectionArgs)
	{
		// Sorting on the text typeid is lexical: "10" comes before "9", and "2" before "20".
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null, "typeid");
		List<TrainTypeBean> mTrainTypeBeans = new ArrayList<TrainTypeBean>();
		TrainTypeBean mTrainTypeBean;
		mCursor.moveToFirst();
		// An empty result skips the loop and yields an empty list.
		while (!mCursor.isAfterLast())
		{
			mTrainTypeBean = new TrainTypeBean();
			mTrainTypeBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainTypeBean.setType(mCursor.getString(mCursor
					.getColumnIndex("type")));
			mTrainTypeBean.setTypeid(mCursor.getString(mCursor
					.getColumnIndex("typeid")));
			mTrainTypeBean.setTypename(mCursor.getString(mCursor
					.getColumnIndex("typename")));

			mTrainTypeBeans.add(mTrainTypeBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainTypeBeans;

	}

	//删除所有
	public boolean deleteAllDatas()
	{
		// Clears the whole table; true only if some row was removed.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}

	//根据type删除所有
	public boolean deleteAllDatasByType(String type)
	{
		String[] whereArgs = new String[] { type };
		// Removes only rows whose type equals the argument; returns true if at least one matched,
		// false otherwise.
		return mSQLiteDatabase.delete(TABLE_NAME, "type=?", whereArgs) > 0;
	}

	// 判断表是否存在
	public boolean tabbleIsExist(String tableName)
	{
		// Returns false for a null name or for no match. A failed query is rethrown.
		boolean result = false;
		if (tableName == null)
		{
			return false;
		}
		try
		{
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			Cursor cursor = sqllite.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext())
			{
				int count = cursor.getInt(0);
				if (count > 0)
				{
					result = true;
				}
			}
			cursor.close();

		} catch (Exception e)
		{
			Log.i("visitbook", e.getMessage());
			throw new SQLException(e.getMessage());
		}
		return result;
	}
}
