/*
 * Stores RosDiscardDetailBean records as rows of the rosdiscarddetailbean table in the shared
 * zhixinghui SQLite database and reads them back. openDataBase must run first, because every other
 * method works through the handle it sets. closeDataBase should run when the caller is done.
 * insertData and updateDate write the same nineteen bean fields to columns. fetchAllDatas reads
 * those fields back together with each row's _id, and updateDate uses that _id to find its row.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.RosDiscardDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流- 报销详情Manager
 */
public class RosDiscardDetailBeanManager {
	private static final String DB_NAME = "zhixinghui";

	/**
	 * Passed to the helper as the schema version. Every manager opening this file uses 7; a
	 * different number would make SQLiteOpenHelper run its upgrade or downgrade path.
	 */
	private static final int DB_VERSION = 7;
	private static final String TAG = "rosdiscarddetailbean";

	public static final String ID = "_id";
	private static final String TABLE_NAME = "rosdiscarddetailbean";

	private Context mContext = null;
	/**
	 * Stays null until openDataBase runs, so calling insertData, fetchAllDatas, updateDate or
	 * deleteAllDatas before then throws NullPointerException.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public RosDiscardDetailBeanManager(Context context) {
		mContext = context;
		Log.i(TAG, "RosDiscardDetailBeanManager construction!");
	}

	/**
	 * Creates a new helper on each call and asks it for a writable handle. This lets the helper
	 * create or upgrade the schema on first open, and throws SQLException if the file cannot be
	 * opened.
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper also closes the handle in mSQLiteDatabase, so further queries need
	 * another openDataBase call.
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	public long insertData(RosDiscardDetailBean bean) {
		
		String rcd_id = bean.getRcd_id();
		String did = bean.getDid();
		String prcid = bean.getPrcid();
		String dname = bean.getDname();
		String roleid = bean.getRoleid();
		
		String rolename = bean.getRolename();
		String areaid = bean.getAreaid();
		String areaname = bean.getAreaname();
		String rcd_typeid = bean.getRcd_typeid();
		String rcd_isopen = bean.getRcd_isopen();
		
		String rcd_begindate = bean.getRcd_begindate();
		String rcd_enddate = bean.getRcd_enddate();
		String rcd_days = bean.getRcd_days();
		String rcd_msg = bean.getRcd_msg();
		String photo_arr = bean.getPhoto_arr();
		
		String rcd_date = bean.getRcd_date();
		String phone_name = bean.getPhone_name();
		String phone_paths = bean.getPhone_paths();
		String type_state = bean.getTypeState();
		
		ContentValues values = new ContentValues();

		values.put("rcd_id", rcd_id);
		values.put("did", did);
		values.put("prcid", prcid);
		values.put("dname", dname);
		values.put("roleid", roleid);
		
		values.put("rolename", rolename);
		values.put("areaid", areaid);
		values.put("areaname", areaname);
		values.put("rcd_typeid", rcd_typeid);
		values.put("rcd_isopen", rcd_isopen);
		
		values.put("rcd_begindate", rcd_begindate);
		values.put("rcd_enddate", rcd_enddate);
		values.put("rcd_days", rcd_days);
		values.put("rcd_msg", rcd_msg);
		values.put("photo_arr", photo_arr);
		
		values.put("rcd_date", rcd_date);
		values.put("phone_name", phone_name);
		values.put("phone_paths", phone_paths);
		values.put("typeState", type_state);
		

		// Returns the new row's _id, or -1 if SQLite rejects the row. The bean's _idnew is not set
		// here, so a bean for updateDate should come from fetchAllDatas.
		return mSQLiteDatabase.insert(TABLE_NAME, ID, values);
	}

	/*查询所有*/
	public List<RosDiscardDetailBean> fetchAllDatas() {
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null,
				null, null, null);

		List<RosDiscardDetailBean> allDatas = new ArrayList<RosDiscardDetailBean>();
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			RosDiscardDetailBean bean = new RosDiscardDetailBean();
			
			// Each named column must exist in the table, otherwise getColumnIndex gives -1 and
			// getString throws.
			bean.setRcd_id(cursor.getString(cursor
					.getColumnIndex("rcd_id")));
			bean.setDid(cursor.getString(cursor
					.getColumnIndex("did")));
			bean.setPrcid(cursor.getString(cursor
					.getColumnIndex("prcid")));
			bean.setDname(cursor.getString(cursor
					.getColumnIndex("dname")));
			bean.setRoleid(cursor.getString(cursor
					.getColumnIndex("roleid")));
			
			bean.setRolename(cursor.getString(cursor
					.getColumnIndex("rolename")));
			bean.setAreaid(cursor.getString(cursor
					.getColumnIndex("areaid")));
			bean.setAreaname(cursor.getString(cursor
					.getColumnIndex("areaname")));
			bean.setRcd_typeid(cursor.getString(cursor
					.getColumnIndex("rcd_typeid")));
			bean.setRcd_isopen(cursor.getString(cursor
					.getColumnIndex("rcd_isopen")));
			
			bean.setRcd_begindate(cursor.getString(cursor
					.getColumnIndex("rcd_begindate")));
			bean.setRcd_enddate(cursor.getString(cursor
					.getColumnIndex("rcd_enddate")));
			bean.setRcd_days(cursor.getString(cursor
					.getColumnIndex("rcd_days")));
			bean.setRcd_msg(cursor.getString(cursor
					.getColumnIndex("rcd_msg")));
			bean.setPhoto_arr(cursor.getString(cursor
					.getColumnIndex("photo_arr")));
			
			bean.setRcd_date(cursor.getString(cursor
					.getColumnIndex("rcd_date")));
			bean.setPhone_name(cursor.getString(cursor
					.getColumnIndex("phone_name")));
			bean.setPhone_paths(cursor.getString(cursor
					.getColumnIndex("phone_paths")));
			bean.setTypeState(cursor.getString(cursor
					.getColumnIndex("typeState")));
			
			// Reads the row key as text into _idnew, which updateDate binds to locate this same
			// row.
			bean.set_idnew(cursor.getString(cursor
					.getColumnIndex("_id")));

			allDatas.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return allDatas;
	}
	
	/*根据ID更新报销详情*/
	public int updateDate(RosDiscardDetailBean bean){

		// Every column is rewritten, including rcd_id, so any field left null on the bean replaces
		// the stored value with NULL.
		ContentValues values = new ContentValues();
		
		values.put("rcd_id", bean.getRcd_id());
		values.put("did", bean.getDid());
		values.put("prcid", bean.getPrcid());
		values.put("dname", bean.getDname());
		values.put("roleid", bean.getRoleid());
		
		values.put("rolename", bean.getRolename());
		values.put("areaid", bean.getAreaid());
		values.put("areaname", bean.getAreaname());
		values.put("rcd_typeid", bean.getRcd_typeid());
		values.put("rcd_isopen", bean.getRcd_isopen());
		
		values.put("rcd_begindate", bean.getRcd_begindate());
		values.put("rcd_enddate", bean.getRcd_enddate());
		values.put("rcd_days", bean.getRcd_days());
		values.put("rcd_msg", bean.getRcd_msg());
		values.put("photo_arr", bean.getPhoto_arr());
		
		values.put("rcd_date", bean.getRcd_date());
		values.put("phone_name", bean.getPhone_name());
		values.put("phone_paths", bean.getPhone_paths());
		values.put("typeState", bean.getTypeState());
		
		// Matches on _id alone and returns the number of rows changed. For example, a bean fetched
		// with _idnew "3" changes only row 3, and an unknown id returns 0.
		return mSQLiteDatabase.update(TABLE_NAME, values, "_id =?", new String[] {bean.get_idnew()});
	}

	/*删除所有数据*/
	public boolean deleteAllDatas() {
		// A null where clause removes every row. The result is true only if at least one row was
		// deleted, so an already empty table gives false.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
