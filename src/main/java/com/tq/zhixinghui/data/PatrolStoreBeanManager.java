/*
 * Holds patrol inspection records in the patrolstorebean table of the shared "zhixinghui" database
 * so they can be listed, edited and removed one at a time. After openDataBase sets the database
 * field, insertData stores a PatrolStoreBean as a new row. fetchAllDatas lists rows from the
 * highest _id down and copies each row's _id into the bean through set_idnew. updateDate and
 * deleteOneDatas find a row by that same _id, so a bean needs its _idnew from fetchAllDatas before
 * it can be updated. deleteAllDatas clears all rows.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.PatrolStoreBean;

import java.util.ArrayList;
import java.util.List;

public class PatrolStoreBeanManager {
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private static final String TABLE_NAME = "patrolstorebean";
	public static final String ID = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	private static final String TAG = "patrolstorebean";

	public PatrolStoreBeanManager(Context context) {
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

	/**
	 * @Description:保存入库数据
	 * @param patrolStoreBean
	 * @return long
	 */
	public long insertData(PatrolStoreBean patrolStoreBean) {
		// Writes 21 text columns but not _id, which fetchAllDatas later reads back. The result is
		// the new row ID, or -1 if the insert fails.
		long rowId = -1;

		String userid = patrolStoreBean.getUserid();
		String did = patrolStoreBean.getDid();
		String prcid = patrolStoreBean.getPrcid(); 
		String feedback = patrolStoreBean.getFeedback(); 
		String question_version = patrolStoreBean.getQuestion_version(); 
		String question_arr = patrolStoreBean.getQuestion_arr() ; 
		String lng_num = patrolStoreBean.getLng_num(); 
		String lat_num = patrolStoreBean.getLat_num() ;
		String photo = patrolStoreBean.getPhoto() ; 
		String patrol_date =  patrolStoreBean.getPatrol_date() ; 
		String phone_model =  patrolStoreBean.getPhone_model() ; 
		String phone_os =  patrolStoreBean.getPhone_os() ; 
		String phone_paths = patrolStoreBean.getPhone_paths() ; 
		String dname = patrolStoreBean.getDname(); 
		String phone_name = patrolStoreBean.getPhone_name() ; 
		String ans = patrolStoreBean.getAns() ; 
		String areaid = patrolStoreBean.getAreaid() ; 
		String areaname = patrolStoreBean.getAreaname() ; 
		String isdone = patrolStoreBean.getIsdone() ; 
		String tasktypeid = patrolStoreBean.getTasktypeid() ;
		String point = patrolStoreBean.getPoint() ; 

		ContentValues initialValues = new ContentValues();
		initialValues.put("userid", userid);
		initialValues.put("did", did);
		initialValues.put("dname", dname);
		initialValues.put("prcid", prcid);
		initialValues.put("feedback", feedback);
		initialValues.put("question_version", question_version);
		initialValues.put("question_arr", question_arr);
		initialValues.put("lng_num", lng_num);
		initialValues.put("lat_num", lat_num);
		initialValues.put("photo", photo);
		initialValues.put("patrol_date", patrol_date);
		initialValues.put("phone_model", phone_model);
		initialValues.put("phone_os", phone_os);
		initialValues.put("phone_name", phone_name);
		initialValues.put("isdone", isdone);
		initialValues.put("ans", ans);
		initialValues.put("areaid", areaid);
		initialValues.put("areaname", areaname);
		initialValues.put("phone_paths", phone_paths);
		initialValues.put("tasktypeid", tasktypeid);
		initialValues.put("point", point);
		initialValues.put("phone_paths", phone_paths);

		rowId = mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);

		return rowId;
	}

	public List<PatrolStoreBean> fetchAllDatas() {

		// Sorts by _id in descending order. For example, rows with _id 1, 2 and 3 come back as 3,
		// 2, 1.
		String orderBy = ID + " desc";
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, orderBy);
		List<PatrolStoreBean> patrolStoreBeanList = new ArrayList<PatrolStoreBean>();

		// On an empty table the loop body never runs and an empty list is returned.
		for (cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext()) {  

			PatrolStoreBean patrolStoreBean = new PatrolStoreBean() ;

			patrolStoreBean.setUserid(cursor.getString(cursor.getColumnIndex("userid"))) ;
			patrolStoreBean.setDid(cursor.getString(cursor.getColumnIndex("did"))) ;
			patrolStoreBean.setPrcid(cursor.getString(cursor.getColumnIndex("prcid"))) ;
			patrolStoreBean.setFeedback(cursor.getString(cursor.getColumnIndex("feedback"))) ;
			patrolStoreBean.setQuestion_version(cursor.getString(cursor.getColumnIndex("question_version"))) ;
			patrolStoreBean.setQuestion_arr(cursor.getString(cursor.getColumnIndex("question_arr"))) ;
			patrolStoreBean.setLng_num(cursor.getString(cursor.getColumnIndex("lng_num"))) ;
			patrolStoreBean.setLat_num(cursor.getString(cursor.getColumnIndex("lat_num"))) ;
			patrolStoreBean.setPhoto(cursor.getString(cursor.getColumnIndex("photo"))) ;
			patrolStoreBean.setPatrol_date(cursor.getString(cursor.getColumnIndex("patrol_date"))) ;
			patrolStoreBean.setPhone_os(cursor.getString(cursor.getColumnIndex("phone_os")));
			patrolStoreBean.setPhone_paths(cursor.getString(cursor.getColumnIndex("phone_paths")));
			patrolStoreBean.setDname(cursor.getString(cursor.getColumnIndex("dname")));
			patrolStoreBean.setIsdone(cursor.getString(cursor.getColumnIndex("isdone"))) ;
			patrolStoreBean.setPhone_name(cursor.getString(cursor.getColumnIndex("phone_name"))) ;
			patrolStoreBean.setAns(cursor.getString(cursor.getColumnIndex("ans")));  
			patrolStoreBean.setAreaid(cursor.getString(cursor.getColumnIndex("areaid")));
			patrolStoreBean.setAreaname(cursor.getString(cursor.getColumnIndex("areaname")));
			patrolStoreBean.setPhone_model(cursor.getString(cursor.getColumnIndex("phone_model")));
			// Reads _id as a string and keeps it in _idnew. updateDate passes it back as its where
			// argument, and this is what ties an edited bean to its row.
			patrolStoreBean.set_idnew(cursor.getString(cursor.getColumnIndex("_id")));
			patrolStoreBean.setTasktypeid(cursor.getString(cursor.getColumnIndex("tasktypeid"))) ;
			patrolStoreBean.setPoint(cursor.getString(cursor.getColumnIndex("point"))) ;
			
			patrolStoreBeanList.add(patrolStoreBean) ;
		}
		cursor.close();
		return patrolStoreBeanList ;
	}

	public boolean deleteAllDatas() {

		// Removes every row and returns true only if at least one existed.
		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}

     /**
      * @Description:根据id删除单条巡检
      * @param _id
      */
	public void deleteOneDatas(String _id) {

		ContentValues contentValues = new ContentValues();
		String[] whereArgs = { _id };
		// Deletes the row whose _id equals the given string. The deleted count is not returned,
		// and an _id that matches no row deletes nothing.
		mSQLiteDatabase.delete(TABLE_NAME, "_id =?", whereArgs);
	}
	
	 /**
      * @Description:更新单条巡检数据
      * @param patrolStoreBean
      * @return int
      */
	public int updateDate(PatrolStoreBean patrolStoreBean) {
		 
		// Only these 14 columns change. userid, did, dname, prcid, question_version, areaid and
		// areaname keep the values written by insertData.
		ContentValues initialValues = new ContentValues();
		initialValues.put("feedback", patrolStoreBean.getFeedback());
		initialValues.put("question_arr", patrolStoreBean.getQuestion_arr());
		initialValues.put("lng_num", patrolStoreBean.getLng_num());
		initialValues.put("lat_num", patrolStoreBean.getLat_num());
		initialValues.put("photo", patrolStoreBean.getPhoto());
		initialValues.put("patrol_date", patrolStoreBean.getPatrol_date());
		initialValues.put("phone_model", patrolStoreBean.getPhone_model());
		initialValues.put("phone_os", patrolStoreBean.getPhone_os());
		initialValues.put("phone_name", patrolStoreBean.getPhone_name());
		initialValues.put("isdone", patrolStoreBean.getIsdone());
		initialValues.put("ans", patrolStoreBean.getAns());
		initialValues.put("phone_paths", patrolStoreBean.getPhone_paths());
		initialValues.put("point", patrolStoreBean.getPoint());
		initialValues.put("tasktypeid", patrolStoreBean.getTasktypeid());

		String[] whereArgs = { patrolStoreBean.get_idnew() };
		// Returns the number of rows changed: 1 when a row has the bean's _idnew as its _id, and 0
		// when none does.
		return mSQLiteDatabase.update(TABLE_NAME, initialValues, "_id =?", whereArgs);
	}
}
