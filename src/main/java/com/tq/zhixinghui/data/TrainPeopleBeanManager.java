/*
 * Stores TrainPeopleBean records in table trainpeoplebean of the shared zhixinghui SQLite database
 * and reads them back as beans. openDataBase must run first. It opens a ZxhSQLiteOpenHelper at
 * version 7, creates the table when sqlite_master has no entry for it, and keeps the writable
 * handle that every insert, query, update and delete uses. Queries take a raw selection and its
 * arguments from the caller. Each cursor row is mapped column by column into a new bean, with
 * every column read as a string. closeDataBase closes the helper along with the databases it
 * opened.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.tq.zhixinghui.bean.TrainPeopleBean;

import java.util.ArrayList;

public class TrainPeopleBeanManager
{

	private static final String TAG = "trainpeoplebean";

	// 数据库名
	private static final String DB_NAME = "zhixinghui";
	// 表名
	private static final String TABLE_NAME = "trainpeoplebean";
	// 版本
	private static final int DB_VERSION = 7;
	// 主键列名
	public static final String ID = "_id";
	private Context mContext = null;
	/**
	 * Writable handle set at the end of openDataBase; it is null until then, so any data method
	 * called earlier throws NullPointerException.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Created in openDataBase; closeDataBase dereferences it, so closing before opening throws
	 * NullPointerException.
	 */
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	/**
	 * Handle used by tabbleIsExist and by the table creation in openDataBase, not by the data
	 * methods.
	 */
	private SQLiteDatabase sqllite = null;

	public TrainPeopleBeanManager(Context c)
	{
		mContext = c;
		Log.i(TAG, "trainpeoplebean construction!");
	}

	// 打开数据库
	public void openDataBase() throws SQLException
	{
		// A new helper is built on every call, with the same database name and version as
		// TrainPeopleHistoryBeanManager and TrainTypeManager, so all three tables live in one
		// database file.
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		/*******************************************************************************
		 * 创建数据库表
		 ******************************************************************************/
		if (!tabbleIsExist(TABLE_NAME)){
			// Every column except _id is varchar, so values are stored and compared as text; _id
			// is an integer primary key, which SQLite fills in on insert when no value is given.
			String DB_CREATE =	"CREATE TABLE "
			+ TABLE_NAME
			+ " ("
			+ BaseColumns._ID
			+ " integer primary key,abc varchar,tid varchar,name varchar,phononum varchar,signStyle varchar,issign varchar,productmodel varchar,product varchar,feedback varchar,moreopportunity varchar,issubmitfeedback varchar)";
			
			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");// 先删除再创建
			sqllite.execSQL(DB_CREATE);
		}
		
		// Taken after the table check and creation; insertData, the fetch methods, updateDate and
		// deleteAllDatas all go through this handle.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException
	{
		mSqLiteOpenHelper.close();
	}

	// 添加数据
	public long insertData(TrainPeopleBean mTrainPeopleBean)
	{
		// All eleven non-key columns are put, null values included, and _id is left to SQLite;
		// insert returns the new row id, or -1 if the insert fails.
		ContentValues con = new ContentValues();
		con.put("abc", mTrainPeopleBean.getAbc());
		con.put("tid", mTrainPeopleBean.getTid());
		con.put("name", mTrainPeopleBean.getName());
		con.put("phononum", mTrainPeopleBean.getPhononum());
		con.put("signStyle", mTrainPeopleBean.getSignStyle());
		con.put("issign", mTrainPeopleBean.getIssign());
		con.put("productmodel", mTrainPeopleBean.getProductmodel());
		con.put("product", mTrainPeopleBean.getProduct());
		con.put("feedback", mTrainPeopleBean.getFeedback());
		con.put("moreopportunity", mTrainPeopleBean.getMoreopportunity());
		con.put("issubmitfeedback", mTrainPeopleBean.getIssubmitfeedback());
		return mSQLiteDatabase.insert(TABLE_NAME, ID, con);
	}

	//查询所有
	public ArrayList<TrainPeopleBean> fetchAllDatas(String selections,
			String[] selectionArgs)
	{
		// A null selection returns every row; rows come back sorted by abc, then by name, as text,
		// e.g. (A, Wang), (A, Zhang), (B, Li).
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null, "abc,name");
		ArrayList<TrainPeopleBean> mTrainPeopleBeans = new ArrayList<TrainPeopleBean>();
		TrainPeopleBean mTrainPeopleBean;
		// On an empty result isAfterLast is already true after moveToFirst, so the loop is skipped
		// and an empty list is returned.
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			mTrainPeopleBean = new TrainPeopleBean();
			// _id is read as a string, so row 5 yields "5"; updateDate later passes this string
			// back as its where argument.
			mTrainPeopleBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainPeopleBean.setAbc(mCursor.getString(mCursor
					.getColumnIndex("abc")));
			mTrainPeopleBean.setTid(mCursor.getString(mCursor
					.getColumnIndex("tid")));
			mTrainPeopleBean.setName(mCursor.getString(mCursor
					.getColumnIndex("name")));
			mTrainPeopleBean.setPhononum(mCursor.getString(mCursor
					.getColumnIndex("phononum")));
			mTrainPeopleBean.setSignStyle(mCursor.getString(mCursor
					.getColumnIndex("signStyle")));
			mTrainPeopleBean.setIssign(mCursor.getString(mCursor
					.getColumnIndex("issign")));
			mTrainPeopleBean.setProductmodel(mCursor.getString(mCursor
					.getColumnIndex("productmodel")));
			mTrainPeopleBean.setProduct(mCursor.getString(mCursor
					.getColumnIndex("product")));
			mTrainPeopleBean.setFeedback(mCursor.getString(mCursor
					.getColumnIndex("feedback")));
			mTrainPeopleBean.setMoreopportunity(mCursor.getString(mCursor
					.getColumnIndex("moreopportunity")));
			mTrainPeopleBean.setIssubmitfeedback(mCursor.getString(mCursor
					.getColumnIndex("issubmitfeedback")));
			mTrainPeopleBeans.add(mTrainPeopleBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainPeopleBeans;

	}

	//根据tid查找
	public ArrayList<TrainPeopleBean> fetchPeopleByTid(String selections,
			String[] selectionArgs)
	{
		// Same query, sort order and mapping as fetchAllDatas; the tid filter comes only from the
		// selection the caller passes, e.g. "tid=?" with the tid as its argument.
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null, "abc,name");
		ArrayList<TrainPeopleBean> mTrainPeopleBeans = new ArrayList<TrainPeopleBean>();
		TrainPeopleBean mTrainPeopleBean;
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			mTrainPeopleBean = new TrainPeopleBean();
			mTrainPeopleBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainPeopleBean.setAbc(mCursor.getString(mCursor
					.getColumnIndex("abc")));
			mTrainPeopleBean.setTid(mCursor.getString(mCursor
					.getColumnIndex("tid")));
			mTrainPeopleBean.setName(mCursor.getString(mCursor
					.getColumnIndex("name")));
			mTrainPeopleBean.setPhononum(mCursor.getString(mCursor
					.getColumnIndex("phononum")));
			mTrainPeopleBean.setSignStyle(mCursor.getString(mCursor
					.getColumnIndex("signStyle")));
			mTrainPeopleBean.setIssign(mCursor.getString(mCursor
					.getColumnIndex("issign")));
			mTrainPeopleBean.setProductmodel(mCursor.getString(mCursor
					.getColumnIndex("productmodel")));
			mTrainPeopleBean.setProduct(mCursor.getString(mCursor
					.getColumnIndex("product")));
			mTrainPeopleBean.setFeedback(mCursor.getString(mCursor
					.getColumnIndex("feedback")));
			mTrainPeopleBean.setMoreopportunity(mCursor.getString(mCursor
					.getColumnIndex("moreopportunity")));
			mTrainPeopleBean.setIssubmitfeedback(mCursor.getString(mCursor
					.getColumnIndex("issubmitfeedback")));
			mTrainPeopleBeans.add(mTrainPeopleBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainPeopleBeans;

	}

	//根据id查找
	public ArrayList<TrainPeopleBean> fetchPeopleById(String selections,
			String[] selectionArgs)
	{
		// No sort order is given, so rows come back in whatever order SQLite returns; the _id
		// filter must come from the caller's selection, e.g. "_id=?".
		Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, selections,
				selectionArgs, null, null,null);
		ArrayList<TrainPeopleBean> mTrainPeopleBeans = new ArrayList<TrainPeopleBean>();
		TrainPeopleBean mTrainPeopleBean;
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast())
		{
			mTrainPeopleBean = new TrainPeopleBean();
			mTrainPeopleBean.setId(mCursor.getString(mCursor
					.getColumnIndex("_id")));
			mTrainPeopleBean.setAbc(mCursor.getString(mCursor
					.getColumnIndex("abc")));
			mTrainPeopleBean.setTid(mCursor.getString(mCursor
					.getColumnIndex("tid")));
			mTrainPeopleBean.setName(mCursor.getString(mCursor
					.getColumnIndex("name")));
			mTrainPeopleBean.setPhononum(mCursor.getString(mCursor
					.getColumnIndex("phononum")));
			mTrainPeopleBean.setSignStyle(mCursor.getString(mCursor
					.getColumnIndex("signStyle")));
			mTrainPeopleBean.setIssign(mCursor.getString(mCursor
					.getColumnIndex("issign")));
			mTrainPeopleBean.setProductmodel(mCursor.getString(mCursor
					.getColumnIndex("productmodel")));
			mTrainPeopleBean.setProduct(mCursor.getString(mCursor
					.getColumnIndex("product")));
			mTrainPeopleBean.setFeedback(mCursor.getString(mCursor
					.getColumnIndex("feedback")));
			mTrainPeopleBean.setMoreopportunity(mCursor.getString(mCursor
					.getColumnIndex("moreopportunity")));
			mTrainPeopleBean.setIssubmitfeedback(mCursor.getString(mCursor
					.getColumnIndex("issubmitfeedback")));
			mTrainPeopleBeans.add(mTrainPeopleBean);
			mCursor.moveToNext();
		}

		mCursor.close();
		return mTrainPeopleBeans;

	}
	
	//删除所有
	public boolean deleteAllDatas()
	{
		// A null where clause deletes every row; the result is true only if at least one row was
		// removed, so an already empty table gives false.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}

	// 判断表是否存在
	public boolean tabbleIsExist(String tableName)
	{
		// Counts sqlite_master entries of type table with the trimmed name. Returns false for a
		// null name or for no match. A failed query, as before openDataBase has set sqllite, is
		// rethrown.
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

	//根据id更新数据
	public int updateDate(TrainPeopleBean trainPeopleBean)
	{
		ContentValues updateValues = new ContentValues();
		updateValues.put("abc",
				trainPeopleBean.getAbc());
		updateValues.put("tid",
				trainPeopleBean.getTid());
		updateValues.put("name",
				trainPeopleBean.getName());
		updateValues.put("phononum",
				trainPeopleBean.getPhononum());
		updateValues.put("signStyle",
				trainPeopleBean.getSignStyle());
		updateValues.put("issign",
				trainPeopleBean.getIssign());
		updateValues.put("productmodel",
				trainPeopleBean.getProductmodel());
		updateValues.put("product",
				trainPeopleBean.getProduct());
		updateValues.put("feedback",
				trainPeopleBean.getFeedback());
		updateValues.put("moreopportunity",
				trainPeopleBean.getMoreopportunity());
		updateValues.put("issubmitfeedback",
				trainPeopleBean.getIssubmitfeedback());
		// Matches the row by _id: the id string, e.g. "5", is compared with the integer _id
		// column, and the column's integer affinity converts it, so row 5 is updated. The return
		// is the number of rows changed, 0 if no row has that id.
		String[] whereArgs = new String[] { trainPeopleBean.getId() };
		return mSQLiteDatabase.update(TABLE_NAME, updateValues, ID + " =?",
				whereArgs);
	}
}
