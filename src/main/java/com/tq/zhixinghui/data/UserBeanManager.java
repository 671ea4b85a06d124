/*
 * Stores and reads user records in the "user" table of the zhixinghui database, with each UserBean
 * field kept in a text column of the same name. openDataBase must run first: it builds the open
 * helper and keeps the writable handle that insertData, fetchAllDatas and deleteAllDatas all use.
 * closeDataBase then closes the database through that helper. Unlike the two visit managers, this
 * class never checks for or creates its table, so it relies on the table already existing.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserBeanManager {
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	/**
	 * The name and version match those VisitBookManager and VisitInfoBeanManager pass to
	 * ZxhSQLiteOpenHelper, so all three managers request the same database.
	 */
	private static final String DB_NAME = "zhixinghui";
	private static final String TAG = "userbean";
	private static final String TABLE_NAME = "user";
	/**
	 * Passed as the nullColumnHack to insert.
	 */
	public static final String ID = "_id";
	private static final int DB_VERSION = 7;

	/**
	 * Only keeps the context; no database work happens until openDataBase is called.
	 */
	public UserBeanManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(this.mContext, DB_NAME, null, DB_VERSION);
		// Every data method dereferences mSQLiteDatabase, so calling one before this assignment
		// has run throws NullPointerException.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		// Needs openDataBase to have run first, because mSqLiteOpenHelper is null until then;
		// after closing, call openDataBase again before any further data access.
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入一条用户记录
	 * 
	 * @param userBean
	 * @return 新行的行号
	 */
	public long insertData(UserBean userBean) {
		// Every getter is copied as is, including null ones; ContentValues.put stores a null as
		// SQL NULL.
		String userid = userBean.getUserid();
		String password = userBean.getPassword();
		String username = userBean.getUsername();
		String realname = userBean.getRealname();
		String inouttag = userBean.getInouttag();
		String roleid = userBean.getRoleid();
		String rolename = userBean.getRolename();
		String lduname = userBean.getLduname();
		String lofname = userBean.getLofname();
		String areaid = userBean.getAreaid();
		String areaname = userBean.getAreaname();
		String gloryid = userBean.getGloryid();
		String d_did = userBean.getD_did();
		String d_roleid = userBean.getD_roleid();
		String d_rolename = userBean.getD_rolename();
		String d_prcid = userBean.getD_prcid();
		String d_name = userBean.getD_name();
		String lastlogintime = userBean.getLastlogintime();
		String tkd_gendd = userBean.getTkd_gendd();
		String tkd_spedd = userBean.getTkd_spedd();
		String xun_minute = userBean.getXun_minute();

		ContentValues initialValues = new ContentValues();

		initialValues.put("userid", userid);
		initialValues.put("password", password);
		initialValues.put("username", username);
		initialValues.put("realname", realname);
		initialValues.put("inouttag", inouttag);
		initialValues.put("roleid", roleid);
		initialValues.put("rolename", rolename);
		initialValues.put("lduname", lduname);
		initialValues.put("lofname", lofname);
		initialValues.put("areaid", areaid);
		initialValues.put("areaname", areaname);
		initialValues.put("gloryid", gloryid);
		initialValues.put("d_did", d_did);
		initialValues.put("d_roleid", d_roleid);
		initialValues.put("d_rolename", d_rolename);
		initialValues.put("d_prcid", d_prcid);
		initialValues.put("d_name", d_name);
		initialValues.put("lastlogintime", lastlogintime);
		initialValues.put("xun_minute", xun_minute);
		initialValues.put("tkd_gendd", tkd_gendd);
		initialValues.put("tkd_spedd", tkd_spedd);
		// Returns the new row ID, or -1 if SQLite rejects the row. The "_id" hack would only apply
		// to an empty value set, and that cannot happen here because 21 keys are always put.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * 获取所有用户记录
	 * 
	 * @return 用户列表
	 */
	public List<UserBean> fetchAllDatas() {
		// Selects all columns with no filter and no sort order, so rows come back in whatever
		// order SQLite returns them.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<UserBean> users = new ArrayList<UserBean>();
		// On an empty table moveToFirst returns false and isAfterLast is already true, so the loop
		// is skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserBean user = new UserBean();
			// Columns are looked up by name, so the order of columns in the table does not matter;
			// a missing column gives index -1 and getString then fails.
			user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setRealname(cursor.getString(cursor.getColumnIndex("realname")));
			user.setInouttag(cursor.getString(cursor.getColumnIndex("inouttag")));
			user.setRoleid(cursor.getString(cursor.getColumnIndex("roleid")));
			user.setRolename(cursor.getString(cursor.getColumnIndex("rolename")));
			user.setLduname(cursor.getString(cursor.getColumnIndex("lduname")));
			user.setLofname(cursor.getString(cursor.getColumnIndex("lofname")));
			user.setAreaid(cursor.getString(cursor.getColumnIndex("areaid")));
			user.setAreaname(cursor.getString(cursor.getColumnIndex("areaname")));
			user.setGloryid(cursor.getString(cursor.getColumnIndex("gloryid")));
			user.setD_did(cursor.getString(cursor.getColumnIndex("d_did")));
			user.setD_roleid(cursor.getString(cursor.getColumnIndex("d_roleid")));
			user.setD_rolename(cursor.getString(cursor.getColumnIndex("d_rolename")));
			user.setD_prcid(cursor.getString(cursor.getColumnIndex("d_prcid")));
			user.setD_name(cursor.getString(cursor.getColumnIndex("d_name")));
			user.setLastlogintime(cursor.getString(cursor.getColumnIndex("lastlogintime")));
			user.setXun_minute(cursor.getString(cursor.getColumnIndex("xun_minute")));
			user.setTkd_gendd(cursor.getString(cursor.getColumnIndex("tkd_gendd")));
			user.setTkd_spedd(cursor.getString(cursor.getColumnIndex("tkd_spedd")));

			
			users.add(user);
			cursor.moveToNext();
		}

		cursor.close();
		return users;
	}

	/**
	 * 删除所有用户记录
	 * 
	 * @return 有记录被删除时返回true
	 */
	public boolean deleteAllDatas() {
		// A null where clause deletes every row and returns the count. For example, 3 rows give 3
		// and true, while an already empty table gives 0 and false.
		int num = mSQLiteDatabase.delete(TABLE_NAME, null, null);
		if (num > 0) {
			return true;
		}
		return false;
	}
}
