/*
 * Keeps a local SQLite table of visit history records, each built from and read back into a
 * VisitInfoHistoryBean. openDataBase must run before any other method: it creates the helper,
 * makes the table on a readable handle if it is absent, and then opens the writable handle that
 * insert, fetch, delete and update all share. Rows are matched by the text column "id", while
 * "_id" is the integer key SQLite fills in. closeDataBase ends the session through the helper.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.tq.zhixinghui.bean.VisitInfoHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class VisitInfoHistoryBeanManager {
	
	// 自增ID
	public static final String ID = BaseColumns._ID;
	// 版本
	private static final int DB_VERSION = 7;
	// 表名
	private static final String TABLE_NAME = "visitInfoHistoryBean";
	//TAG
	private static final String TAG ="visitInfohistoryBean";
	//数据库名
	private static final String DB_NAME = "zhixinghui";
	//上下文
	private Context mContext = null;
	//数据库操作	
	private SQLiteDatabase mSQLiteDatabase = null;
	//数据库操作
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	
	/**
	 * Readable handle used only by openDataBase and tabbleIsExist; it stays null until
	 * openDataBase sets it.
	 */
	private SQLiteDatabase sqllite = null;
	
	/**
	 * Only keeps the context; no database is touched until openDataBase.
	 */
	public VisitInfoHistoryBeanManager(Context context) {
		this.mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}
	/**
	 * 打开数据库
	 */
	public void openDataBase() throws SQLException {
		// A new helper is built on every open, and closeDataBase closes that one.
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext,
				DB_NAME, null, DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		// The table is created on demand: when sqlite_master lists no table by this name, the drop
		// and create below run on the readable handle before the writable one is opened.
		if(!tabbleIsExist(TABLE_NAME)){
			// Every column except _id is varchar, so visit_time is stored and later sorted as
			// text.
			final String DB_CREATE = "CREATE TABLE "
					+ TABLE_NAME
					+ " ("
					+ "_id"+" integer primary key,"
					+ "id"+" varchar,"
					+ "userid"+" varchar," 
					+ "vtype"  +" varchar,"
					+ "purpose"+" varchar," 
					+ "visit_time"  +" varchar,"
					+ "summary"+" varchar," 
					+ "name"+" varchar," 
					+ "phone"  +" varchar,"
					+ "role"+" varchar," 
					+ "dname"+" varchar," 
					+ "code"  +" varchar,"
					+ "company"+" varchar," 
					+ "industry"+" varchar," 
					+ "type"  +" varchar,"
					+ "adid"+" varchar," 
					+ "photo"  +" varchar,"
					+"customerOrretail"+" varchar,"
					+"typeState"+" varchar"
					+ ")";
			
			String DROP = "DROP TABLE IF EXISTS "+TABLE_NAME +";";
			sqllite.execSQL(DROP);
			sqllite.execSQL(DB_CREATE);
	}
		// Handle used by every data method; calling them before openDataBase hits a null field and
		// throws NullPointerException.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}
	/**
	 * 关闭数据库
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}
	/**
	 * 插入数据
	 */
	public long insertData(VisitInfoHistoryBean vb) {
		String id = vb.getId();
		String userid = vb.getUserid();
		String vtype = vb.getVtype();
		String purpose = vb.getPurpose();
		String visit_time = vb.getVisit_time();
		String summary = vb.getSummary();
		String name = vb.getName();
		String phone = vb.getPhone();
		String role = vb.getRole();
		String dname = vb.getDname();
		String code = vb.getCode();
		String company = vb.getCompany();
		String industry = vb.getIndustry();
		String type = vb.getType();
		String adid = vb.getAdid();
		String photo = vb.getPhoto();
		String customerOrretail = vb.getCustomerOrretail();
		String typeState = vb.getTypeState();
		
		// _id is left out so SQLite assigns it; the bean's id is stored as given, and nothing here
		// stops two rows from sharing one id.
		ContentValues vals = new ContentValues();
		vals.put("id", id);
		vals.put("userid", userid);
		vals.put("vtype",vtype);
		vals.put("purpose",purpose);
		vals.put("visit_time",visit_time);
		vals.put("summary",summary);
		vals.put("name",name);
		vals.put("phone",phone);
		vals.put("role",role);
		vals.put("dname",dname);
		vals.put("code",code);
		vals.put("company",company);
		vals.put("industry",industry);
		vals.put("type",type);
		vals.put("adid",adid);
		vals.put("photo",photo);
		vals.put("customerOrretail",customerOrretail);
		vals.put("typeState",typeState);
		
		// Returns the new row ID, or -1 if the insert fails; the ID column hack only matters for
		// an empty ContentValues, and all 18 keys are put here.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, vals);
	}
	/**
	 * 查询所有数据
	 */
	public List<VisitInfoHistoryBean> fetchAllDatas() {
		// Ordering compares visit_time as text, so it follows time order only when every value has
		// the same fixed-width format.
		Cursor cursor = mSQLiteDatabase.query(
				TABLE_NAME, null, null, null, null, null, "visit_time desc");
		List<VisitInfoHistoryBean> list = new ArrayList<VisitInfoHistoryBean>();
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VisitInfoHistoryBean vb = new VisitInfoHistoryBean();
			// Column indexes are looked up again for each row, and every column is read as a
			// string.
			vb.setId(cursor.getString(cursor.getColumnIndex("id")));
			vb.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			vb.setVtype(cursor.getString(cursor.getColumnIndex("vtype")));
			vb.setPurpose(cursor.getString(cursor.getColumnIndex("purpose")));
			vb.setVisit_time(cursor.getString(cursor.getColumnIndex("visit_time")));
			vb.setSummary(cursor.getString(cursor.getColumnIndex("summary")));

			vb.setName(cursor.getString(cursor.getColumnIndex("name")));

			vb.setPhone(cursor.getString(cursor.getColumnIndex("phone")));

			vb.setRole(cursor.getString(cursor.getColumnIndex("role")));

			vb.setDname(cursor.getString(cursor.getColumnIndex("dname")));

			vb.setCode(cursor.getString(cursor.getColumnIndex("code")));

			vb.setCompany(cursor.getString(cursor.getColumnIndex("company")));

			vb.setIndustry(cursor.getString(cursor.getColumnIndex("industry")));

			vb.setType(cursor.getString(cursor.getColumnIndex("type")));

			vb.setAdid(cursor.getString(cursor.getColumnIndex("adid")));

			vb.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			
			vb.setCustomerOrretail(cursor.getString(cursor.getColumnIndex("customerOrretail")));
			vb.setTypeState(cursor.getString(cursor.getColumnIndex("typeState")));
			
			list.add(vb);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	/**
	 * 删除所有数据
	 */
	public boolean deleteAllDatas() {
		// True when at least one row was removed, false when the table was already empty.
		return mSQLiteDatabase.delete(
				TABLE_NAME, null, null) > 0; 
	}
	/**
	 * 删除单条数据
	 */
	public boolean deleteOneData(VisitInfoHistoryBean vb) {
		// Matches the text id column, not _id, so every row sharing that id is deleted.
		String[] whereValue = {vb.getId()};
		return mSQLiteDatabase.delete(TABLE_NAME, "id ="+"?", whereValue) > 0;
	}
	/**
	 * 更新数据
	 */
	public int updateDate(VisitInfoHistoryBean vb) {
		// id is not put, so it stays as the key of the row; every other column is overwritten,
		// with null where the bean holds null.
		ContentValues vals = new ContentValues();
		vals.put("userid", vb.getUserid());
		vals.put("vtype",vb.getVtype());
		vals.put("purpose",vb.getPurpose());
		vals.put("visit_time",vb.getVisit_time());
		vals.put("summary",vb.getSummary());
		vals.put("name",vb.getName());
		vals.put("phone",vb.getPhone());
		vals.put("role",vb.getRole());
		vals.put("dname",vb.getDname());
		vals.put("code",vb.getCode());
		vals.put("company",vb.getCompany());
		vals.put("industry",vb.getIndustry());
		vals.put("type",vb.getType());
		vals.put("adid",vb.getAdid());
		vals.put("photo",vb.getPhoto());
		vals.put("customerOrretail",vb.getCustomerOrretail());
		vals.put("typeState",vb.getTypeState());
		
		String[] whereValue = {vb.getId()};
		// Returns the number of rows changed; 0 when no row carries the bean's id.
		return mSQLiteDatabase.update(TABLE_NAME, vals, "id ="+"?", whereValue);
	}
	/**
	 * 判断表是否存在
	 */

	 public boolean tabbleIsExist(String tableName){

		  // Looks the trimmed name up in sqlite_master. Gives false for a null name or a missing
		  // table. An exception is logged and rethrown.
		  boolean result = false;

		  if(tableName == null){

		   return false;

		  }

		  try {

		   String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";

		   // The trimmed name is bound as a parameter, so " visitInfoHistoryBean " finds the same
		   // table.
		   Cursor cursor = sqllite.rawQuery(sql, new String[] {tableName.trim()});

		   // count(*) yields one row, and any count above zero gives true.
		   if(cursor.moveToNext()){

		    int count = cursor.getInt(0);

		    if(count>0){

		     result = true;

		    }

		   }

		   cursor.close();

		  } catch (Exception e) {

			   Log.i("visitbook", e.getMessage());
			   throw new SQLException(e.getMessage());

		  }

		  return result;

	 }

}
