/*
 * Keeps visit records in the visitInfoBean table of the zhixinghui database, creating the table on
 * first open. It offers insert, a read in descending _id order, update, and two kinds of single
 * delete. openDataBase must run first: it sets sqllite for tabbleIsExist, then sets
 * mSQLiteDatabase, which all other data methods use. Two keys coexist. _id is the SQLite-assigned
 * integer primary key; fetchAllDatas copies it into the bean as _idnew, and updateDate and
 * deleteOneDatas match on it. id is a text column, and deleteOneData matches on that instead.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.VisitInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VisitInfoBeanManager {
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	private static final String DB_NAME = "zhixinghui";
	private static final String TAG = "visitInfoBean";
	private static final String TABLE_NAME = "visitInfoBean";
	public static final String ID = "_id";
	private static final int DB_VERSION = 7;
	/**
	 * Readable handle used only for the table check and creation in openDataBase.
	 */
	private SQLiteDatabase sqllite = null;

	public VisitInfoBeanManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(this.mContext, DB_NAME, null, DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		if (!tabbleIsExist(TABLE_NAME)) {
			String TABLE_NAME = "visitInfoBean";
			// Defines 22 columns: the _id primary key, the id column, and the 20 columns that
			// insertData, fetchAllDatas and updateDate move to and from the bean.
			String DB_CREATE = "CREATE TABLE " + TABLE_NAME
					+ " (_id integer primary key,id varchar,userid varchar,vtype varchar,purpose varchar,visit_time varchar,summary varchar,name varchar,phone varchar,role varchar,dname varchar,code varchar,company varchar,industry varchar,type varchar,adid varchar,photo varchar,customerOrretail varchar,phone_name varchar,phone_paths varchar,createdate varchar,typeState varchar)";
			// tabbleIsExist rethrows a failed query, so this never drops an existing table.
			sqllite.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
			sqllite.execSQL(DB_CREATE);
		}
		// The writable handle is taken after the table is known to exist.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入一条拜访记录
	 * 
	 * @param userBean
	 * @return 新行的行号
	 */
	public long insertData(VisitInfoBean userBean) {
		// Copies 20 bean fields. Neither _id nor id is written, so SQLite assigns _id and the id
		// column stays NULL for rows inserted here.
		String userid = userBean.getUserid();
		String vtype = userBean.getVtype();
		String purpose = userBean.getPurpose();
		String visit_time = userBean.getVisit_time();
		String summary = userBean.getSummary();
		String name = userBean.getName();
		String phone = userBean.getPhone();
		String role = userBean.getRole();
		String dname = userBean.getDname();
		String code = userBean.getCode();
		String company = userBean.getCompany();
		String industry = userBean.getIndustry();
		String type = userBean.getType();
		String adid = userBean.getAdid();
		String photo = userBean.getPhoto();
		String customerOrretail = userBean.getCustomerOrretail();
		String typeState = userBean.getTypeState();
		String phone_paths = userBean.getPhone_paths();
		String phone_name = userBean.getPhone_name();
		String createdate = userBean.getCreatedate();

		ContentValues initialValues = new ContentValues();
		initialValues.put("userid", userid);
		initialValues.put("vtype", vtype);
		initialValues.put("purpose", purpose);
		initialValues.put("visit_time", visit_time);
		initialValues.put("summary", summary);
		initialValues.put("name", name);
		initialValues.put("phone", phone);
		initialValues.put("role", role);
		initialValues.put("dname", dname);
		initialValues.put("code", code);
		initialValues.put("company", company);
		initialValues.put("industry", industry);
		initialValues.put("type", type);
		initialValues.put("adid", adid);
		initialValues.put("photo", photo);
		initialValues.put("customerOrretail", customerOrretail);
		initialValues.put("typeState", typeState);
		initialValues.put("phone_paths", phone_paths);
		initialValues.put("phone_name", phone_name);
		initialValues.put("createdate", createdate);
		// Returns the new row ID, which fetchAllDatas later reports as _idnew, or -1 if the insert
		// fails.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
	}

	/**
	 * 获取所有拜访记录，按_id倒序
	 * 
	 * @return 拜访记录列表
	 */
	public List<VisitInfoBean> fetchAllDatas() {
		// Returns the highest _id first. For example, rows with _id 3, 7 and 5 come back as 7, 5,
		// 3.
		String sortOrder = "_id desc";
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, sortOrder);
		List<VisitInfoBean> users = new ArrayList<VisitInfoBean>();
		// An empty table skips the loop and yields an empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VisitInfoBean user = new VisitInfoBean();
			user.setId(cursor.getString(cursor.getColumnIndex("id")));
			// The integer _id is read as a string, so 7 becomes "7". updateDate and deleteOneDatas
			// bind that same string back.
			user.set_idnew(cursor.getString(cursor.getColumnIndex("_id")));
			user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			user.setVtype(cursor.getString(cursor.getColumnIndex("vtype")));
			user.setPurpose(cursor.getString(cursor.getColumnIndex("purpose")));
			user.setVisit_time(cursor.getString(cursor.getColumnIndex("visit_time")));
			user.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
			user.setName(cursor.getString(cursor.getColumnIndex("name")));
			user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			user.setRole(cursor.getString(cursor.getColumnIndex("role")));
			user.setDname(cursor.getString(cursor.getColumnIndex("dname")));
			user.setCode(cursor.getString(cursor.getColumnIndex("code")));
			user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			user.setIndustry(cursor.getString(cursor.getColumnIndex("industry")));
			user.setType(cursor.getString(cursor.getColumnIndex("type")));
			user.setAdid(cursor.getString(cursor.getColumnIndex("adid")));
			user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			user.setCustomerOrretail(cursor.getString(cursor.getColumnIndex("customerOrretail")));
			user.setTypeState(cursor.getString(cursor.getColumnIndex("typeState")));
			user.setPhone_paths(cursor.getString(cursor.getColumnIndex("phone_paths")));
			user.setPhone_name(cursor.getString(cursor.getColumnIndex("phone_name")));
			user.setCreatedate(cursor.getString(cursor.getColumnIndex("createdate")));
			users.add(user);
			
			cursor.moveToNext();
		}
		cursor.close();
		return users;
	}

	/**
	 * 删除所有拜访记录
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

	// ///////////////删除操作
	public boolean deleteOneData(VisitInfoBean bean) {
		// Matches the id text column. A row whose id is NULL never satisfies "id =?", so such rows
		// are not removed here.
		String where = "id =?";
		String[] value = { bean.getId() };
		int i = mSQLiteDatabase.delete(TABLE_NAME, where, value);
		if (i > 0) {
			return true;
		}
		return false;
	}

	// 更新某条记录
	public int updateDate(VisitInfoBean user) {
		// Overwrites the same 20 columns insertData writes; the id and _id columns are left
		// untouched.
		ContentValues cv = new ContentValues();
		cv.put("userid", user.getUserid());
		cv.put("vtype", user.getVtype());
		cv.put("purpose", user.getPurpose());
		cv.put("visit_time", user.getVisit_time());
		cv.put("summary", user.getSummary());
		cv.put("name", user.getName());
		cv.put("phone", user.getPhone());
		cv.put("role", user.getRole());
		cv.put("dname", user.getDname());
		cv.put("code", user.getCode());
		cv.put("company", user.getCompany());
		cv.put("industry", user.getIndustry());
		cv.put("type", user.getType());
		cv.put("adid", user.getAdid());
		cv.put("photo", user.getPhoto());
		cv.put("customerOrretail", user.getCustomerOrretail());
		cv.put("typeState", user.getTypeState());
		cv.put("phone_paths", user.getPhone_paths());
		cv.put("phone_name", user.getPhone_name());
		cv.put("createdate", user.getCreatedate());
		// //行条件
		String where = "_id =?";
		// //参数
		String[] parms = { user.get_idnew() };
		// Keyed on the primary key _id through get_idnew, so at most one row changes and the
		// result is 1 or 0. For example, "7" from fetchAllDatas selects the row with _id 7.
		return mSQLiteDatabase.update(TABLE_NAME, cv, where, parms);
	}

	/**
	 * Deletes the row whose _id equals the given string, such as "7" from fetchAllDatas. The
	 * delete count is discarded, so a missing row goes unreported.
	 */
	public void deleteOneDatas(String _idnew) {
		ContentValues cv = new ContentValues();
		// //行条件
		String where = "_id =?";
		// //参数
		String[] parms = { _idnew };
		mSQLiteDatabase.delete(TABLE_NAME, where, parms);
		
	}

	/**
	 * 判断表是否存在 有表的时候返回true 没有表的时候返回false
	 */
	public boolean tabbleIsExist(String tableName) {
		// A null name returns false without a query. Otherwise the trimmed name is counted in
		// sqlite_master, giving 0 or 1, and any count above zero means the table exists.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {
			Cursor temp_c = null;
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			temp_c = sqllite.rawQuery(sql, new String[] { tableName.trim() });
			if (temp_c.moveToNext()) {
				int count = temp_c.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			temp_c.close();
		} catch (Exception e) {
			// Any failure is logged under the "visitbook" tag and rethrown.
			Log.i("visitbook", e.getMessage());
			throw new SQLException(e.getMessage());
		}
		return result;
	}
}
