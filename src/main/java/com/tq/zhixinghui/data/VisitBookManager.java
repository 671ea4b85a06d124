/*
 * Keeps visit-book entries in the visitBookBean table of the zhixinghui database, creating the
 * table on first open. It offers insert, filtered reads sorted by abc and name, and update and
 * single delete keyed on the id text column. openDataBase must run before anything else. It first
 * sets sqllite, which tabbleIsExist queries, and only then sets mSQLiteDatabase, which every other
 * data method uses. Each row maps to a VisitBookBean through columns named like its fields.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.VisitBookBean;

import java.util.ArrayList;

public class VisitBookManager {
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	private static final String DB_NAME = "zhixinghui";
	private static final String TAG = "visitbook";
	private static final String TABLE_NAME = "visitBookBean";
	public static final String ID = "_id";
	private static final int DB_VERSION = 7;
	/**
	 * Handle from getReadableDatabase, used only by tabbleIsExist and by the table creation in
	 * openDataBase.
	 */
	private SQLiteDatabase sqllite = null;

	public VisitBookManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "VisitBookManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(this.mContext, DB_NAME, null, DB_VERSION);
		// Must be assigned before tabbleIsExist runs, since that method queries through sqllite.
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		if (!tabbleIsExist(TABLE_NAME)) {
			// This local shadows the field with the same value. In the schema below, _id is an
			// integer primary key that SQLite assigns, and every other column is varchar.
			String TABLE_NAME = "visitBookBean";
			String DB_CREATE = "CREATE TABLE " + TABLE_NAME
					+ " (_id integer primary key,id varchar,abc varchar,userid varchar,company varchar,industry varchar,type varchar,name varchar,phone varchar,role varchar,dname varchar,code varchar,photo varchar,adtype varchar,customerOrretail varchar)";
			// This is reached only when tabbleIsExist finds no table; a failed query is
			// rethrown there, so no existing table is dropped.
			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");// 如果该表存在，就删除
			sqllite.execSQL(DB_CREATE);
		}
		// The writable handle is taken only after the table is known to exist, so the data methods
		// never see a missing table.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		// Requires openDataBase first, because mSqLiteOpenHelper is null until then.
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入一条记录
	 * 
	 * @param userBean
	 * @return 新行的行号
	 */
	public long insertData(VisitBookBean userBean) {
		// Copies 13 bean fields into columns of the same names. _id is not set, so SQLite assigns
		// it, and the method returns that row ID, or -1 on failure.
		String abc = userBean.getAbc();
		String id = userBean.getId();
		String adtype = userBean.getAdtype();
		String userid = userBean.getUserid();
		String company = userBean.getCompany();
		String industry = userBean.getIndustry();
		String type = userBean.getType();
		String name = userBean.getName();
		String phone = userBean.getPhone();
		String role = userBean.getRole();
		String dname = userBean.getDname();
		String code = userBean.getCode();
		String photo = userBean.getPhoto();

		ContentValues initialValues = new ContentValues();
		initialValues.put("abc", abc);
		initialValues.put("id", id);
		initialValues.put("adtype", adtype);
		initialValues.put("userid", userid);
		initialValues.put("company", company);
		initialValues.put("industry", industry);
		initialValues.put("type", type);
		initialValues.put("name", name);
		initialValues.put("phone", phone);
		initialValues.put("role", role);
		initialValues.put("dname", dname);
		initialValues.put("code", code);
		initialValues.put("photo", photo);

		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * 按条件获取记录，按abc、name排序
	 * 
	 * @return 记录列表
	 */
	public ArrayList<VisitBookBean> fetchAllDatas(String where, String[] selectionArgs) {
		// Sorts by abc and breaks ties by name. For example, rows (B,Li), (A,Zhao) and (A,Wang)
		// come back as (A,Wang), (A,Zhao), (B,Li).
		String sortOrder = "abc,name";
		// The where clause uses ? placeholders filled in order from selectionArgs, and a null
		// where returns every row. For example, "userid=?" with {"u1"} returns only u1's entries.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, where, selectionArgs, null, null, sortOrder);
		ArrayList<VisitBookBean> users = new ArrayList<VisitBookBean>();
		// An empty result skips the loop, so the caller gets an empty list rather than null.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VisitBookBean user = new VisitBookBean();
			user.setAbc(cursor.getString(cursor.getColumnIndex("abc")));
			user.setId(cursor.getString(cursor.getColumnIndex("id")));
			user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			user.setIndustry(cursor.getString(cursor.getColumnIndex("industry")));
			user.setType(cursor.getString(cursor.getColumnIndex("type")));
			user.setName(cursor.getString(cursor.getColumnIndex("name")));
			user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			user.setRole(cursor.getString(cursor.getColumnIndex("role")));
			user.setDname(cursor.getString(cursor.getColumnIndex("dname")));
			user.setCode(cursor.getString(cursor.getColumnIndex("code")));
			user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			user.setAdtype(cursor.getString(cursor.getColumnIndex("adtype")));
			users.add(user);
			cursor.moveToNext();
		}
		cursor.close();
		return users;
	}

	/**
	 * 删除所有记录
	 * 
	 * @return 有记录被删除时返回true
	 */
	public boolean deleteAllDatas() {
		// Deletes every row and returns true only if at least one row was removed.
		int num = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		if (num > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断表是否存在 有表的时候返回true 没有表的时候返回false
	 */
	public boolean tabbleIsExist(String tableName) {
		// A null name returns false without touching the database. Otherwise the name is trimmed,
		// so " visitBookBean " still finds the table.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			Cursor temp_c = null;
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			temp_c = sqllite.rawQuery(sql, new String[] { tableName.trim() });
			// count(*) always yields exactly one row, and because table names in sqlite_master are
			// unique the count is 0 or 1.
			if (temp_c.moveToNext()) {
				int count = temp_c.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			temp_c.close();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
			// Any failure, including a query made before openDataBase has set sqllite, reaches the
			// caller as android.database.SQLException carrying the same message.
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	// 更新某条记录
	public int updateDate(VisitBookBean bean) {
		// Overwrites 12 columns. abc is not in the set, so it keeps its stored value.
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("userid", bean.getUserid());
		cv.put("company", bean.getCompany());
		cv.put("industry", bean.getIndustry());
		cv.put("type", bean.getType());
		cv.put("name", bean.getName());
		cv.put("phone", bean.getPhone());
		cv.put("role", bean.getRole());
		cv.put("dname", bean.getDname());
		cv.put("code", bean.getCode());
		cv.put("photo", bean.getPhoto());
		cv.put("adtype", bean.getAdtype());
		// //行条件
		String where = "id =?";
		// //参数
		String[] parms = { bean.getId() };
		// Matches on the id column, not _id, so every row sharing that id is updated. Returns the
		// number of rows changed, 0 if none matched.
		return mSQLiteDatabase.update(TABLE_NAME, cv, where, parms);
	}

	// ///////////////删除操作
	public boolean deleteOneData(VisitBookBean bean) {
		String where = "id =?";
		String[] value = { bean.getId() };
		// Removes all rows whose id equals the bean's id and returns true if any were removed.
		int i = mSQLiteDatabase.delete(TABLE_NAME, where, value);
		if (i > 0) {
			return true;
		}
		return false;
	}
}
