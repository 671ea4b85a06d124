/*
 * Keeps TrainPeopleHistoryBean records in table trainpeoplehistorybean of the zhixinghui database,
 * with the same columns as the table in TrainPeopleBeanManager. openDataBase must be called before
 * anything else. It builds the helper, creates the table when sqlite_master has no entry for it,
 * and sets the writable handle used by insertData, the two fetch methods and deleteAllDatas. Each
 * fetch maps cursor rows into new beans, reads every column as a string, and returns them without
 * a set order. closeDataBase closes the helper.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.tq.zhixinghui.bean.TrainPeopleHistoryBean;

import java.util.ArrayList;

public class TrainPeopleHistoryBeanManager
{

	private static final String TAG = "trainpeoplehistorybean";

	// 数据库名
	private static final String DB_NAME = "zhixinghui";
	// 表名
	private static final String TABLE_NAME = "trainpeoplehistorybean";
	// 版本
	private static final int DB_VERSION = 7;
	// 主键列名
	public static final String ID = "_id";
	private Context mContext = null;
	/**
	 * Writable handle set by openDataBase; null until then, so data calls made before opening
	 * throw NullPointerException.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	/**
	 * Handle used only for the table check and creation.
	 */
	private SQLiteDatabase sqllite = null;

	public TrainPeopleHistoryBeanManager(Context c)
	{
		mContext = c;
		Log.i(TAG, "trainpeoplehistorybean construction!");
	}

	// 打开数据库
	public void openDataBase() throws SQLException
	{
		// Same database name and version as the other two managers, so this table shares their
		// database file.
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		/*******************************************************************************
		 * 创建数据库表
		 ******************************************************************************/
		if (!tabbleIsExist(TABLE_NAME)){
			// Same eleven text columns as trainpeoplebean plus the integer _id key that SQLite
			// assigns on insert.
			String DB_CREATE =	"CREATE TABLE "
			+ TABLE_NAME
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key,abc varchar,tid varchar,name varchar,phononum varchar,signStyle varchar,issign varchar,productmodel varchar,product varchar,feedback varchar,moreopportunity varchar,issubmitfeedback varchar)";
			
			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");// 先删除再创建
			sqllite.execSQL(DB_CREATE);
		}
		
		// All later reads and writes of this manager use this handle.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException
	{
		// Requires a prior openDataBase, since the helper is created there.
		mSqLiteOpenHelper.close();
	}

	// 添加数据
	public long insertData(TrainPeopleHistoryBean mTrainPeopleHistoryBean)
	{
		// Eleven keys are always put, nulls included; the returned long is the new _id, or -1 when
		// the insert fails.
		ContentValues con = new ContentValues();
		
		con.put("abc", mTrainPeopleHistoryBean.getAbc());
		con.put("tid", mTrainPeopleHistoryBean.getTid());
		con.put("name", mTrainPeopleHistoryBean.getName());
		con.put("phononum", mTrainPeopleHistoryBean.getPhononum());
		con.put("signStyle", mTrainPeopleHistoryBean.getSignStyle());
		con.put("issign", mTrainPeopleHistoryBean.getIssign());
		con.put("productmodel", mTrainPeopleHistoryBean.getProductmodel());
		con.put("product", mTrainPeopleHistoryBean.getProduct());
		con.put("feedback", mTrainPeopleHistoryBean.getFeedback());
		con.put("moreopportunity", mTrainPeopleHistoryBean.getMoreopportunity());
		con.put("issubmitfeedback", mTrainPeopleHistoryBean.getIssubmitfeedback());

		return mSQLiteDatabase.insert(TABLE_NAME, ID, con);
	}

	//查询所有
	public ArrayList<TrainPeopleHistoryBean> fetchAllDatas(
			String selections, String[] selectionArgs)
	{
		// No sort order is given, so the list follows whatever order SQLite returns; a null
		// selection returns every row.
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null, null);
		ArrayList<TrainPeopleHistoryBean> mTrainPeopleHistoryBeans = new ArrayList<TrainPeopleHistoryBean>();
		TrainPeopleHistoryBean mTrainPeopleHistoryBean;
		// An empty result leaves isAfterLast true, so an empty list is returned.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			mTrainPeopleHistoryBean = new TrainPeopleHistoryBean();
			// The integer _id comes back as text, e.g. 12 becomes "12".
			mTrainPeopleHistoryBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainPeopleHistoryBean.setAbc(mCursor.getString(mCursor
					.getColumnIndex("abc")));
			mTrainPeopleHistoryBean.setTid(mCursor.getString(mCursor
					.getColumnIndex("tid")));
			mTrainPeopleHistoryBean.setName(mCursor.getString(mCursor
					.getColumnIndex("name")));
			mTrainPeopleHistoryBean.setPhononum(mCursor.getString(mCursor
					.getColumnIndex("phononum")));
			mTrainPeopleHistoryBean.setSignStyle(mCursor.getString(mCursor
					.getColumnIndex("signStyle")));
			mTrainPeopleHistoryBean.setIssign(mCursor.getString(mCursor
					.getColumnIndex("issign")));
			mTrainPeopleHistoryBean.setProductmodel(mCursor.getString(mCursor
					.getColumnIndex("productmodel")));
			mTrainPeopleHistoryBean.setProduct(mCursor.getString(mCursor
					.getColumnIndex("product")));
			mTrainPeopleHistoryBean.setFeedback(mCursor.getString(mCursor
					.getColumnIndex("feedback")));
			mTrainPeopleHistoryBean.setMoreopportunity(mCursor.getString(mCursor
					.getColumnIndex("moreopportunity")));
			mTrainPeopleHistoryBean.setIssubmitfeedback(mCursor.getString(mCursor
					.getColumnIndex("issubmitfeedback")));
			mTrainPeopleHistoryBeans.add(mTrainPeopleHistoryBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainPeopleHistoryBeans;

	}

	//根据tid查找
	public ArrayList<TrainPeopleHistoryBean> fetchPeopleByTid(String selections,
			String[] selectionArgs)
	{
		// Identical to fetchAllDatas; the tid filter exists only if the caller's selection
		// supplies one, e.g. "tid=?".
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null,null);
		ArrayList<TrainPeopleHistoryBean> mTrainPeopleHistoryBeans = new ArrayList<TrainPeopleHistoryBean>();
		TrainPeopleHistoryBean mTrainPeopleHistoryBean;
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			mTrainPeopleHistoryBean = new TrainPeopleHistoryBean();
			mTrainPeopleHistoryBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainPeopleHistoryBean.setAbc(mCursor.getString(mCursor
					.getColumnIndex("abc")));
			mTrainPeopleHistoryBean.setTid(mCursor.getString(mCursor
					.getColumnIndex("tid")));
			mTrainPeopleHistoryBean.setName(mCursor.getString(mCursor
					.getColumnIndex("name")));
			mTrainPeopleHistoryBean.setPhononum(mCursor.getString(mCursor
					.getColumnIndex("phononum")));
			mTrainPeopleHistoryBean.setSignStyle(mCursor.getString(mCursor
					.getColumnIndex("signStyle")));
			mTrainPeopleHistoryBean.setIssign(mCursor.getString(mCursor
					.getColumnIndex("issign")));
			mTrainPeopleHistoryBean.setProductmodel(mCursor.getString(mCursor
					.getColumnIndex("productmodel")));
			mTrainPeopleHistoryBean.setProduct(mCursor.getString(mCursor
					.getColumnIndex("product")));
			mTrainPeopleHistoryBean.setFeedback(mCursor.getString(mCursor
					.getColumnIndex("feedback")));
			mTrainPeopleHistoryBean.setMoreopportunity(mCursor.getString(mCursor
					.getColumnIndex("moreopportunity")));
			mTrainPeopleHistoryBean.setIssubmitfeedback(mCursor.getString(mCursor
					.getColumnIndex("issubmitfeedback")));
			mTrainPeopleHistoryBeans.add(mTrainPeopleHistoryBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainPeopleHistoryBeans;

	}

	//删除所有
	public boolean deleteAllDatas()
	{
		// Deletes every row; returns false when the table was already empty.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}

	// 判断表是否存在
	public boolean tabbleIsExist(String tableName)
	{
		// Returns false for a null name or for no matching table. A failed query is rethrown.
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
