/*
 * Stores and reads task records in the TaskInfo table of the local SQLite database "zhixinghui". A
 * caller builds the manager with a Context, calls openDataBase to get a writable database through
 * ZxhSQLiteOpenHelper, then uses insertData, fetchAllDatas or deleteAllDatas, and finally calls
 * closeDataBase. insertData writes seventeen text columns from a TaskInfo, and fetchAllDatas reads
 * the same seventeen columns back into new TaskInfo objects. Every data method uses the
 * mSQLiteDatabase field that openDataBase sets, so calling one before openDataBase fails with a
 * NullPointerException.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class GetTaskManagement {
	/**
	 * The same database name and version appear in each table manager in this package, so all of
	 * them open "zhixinghui" at version 7 through the same helper class.
	 */
	private static final String DB_NAME = "zhixinghui";
	private static final int DB_VERSION = 7;
	private static final String TABLE_NAME = "TaskInfo";
	/**
	 * Name of the primary key column. It is also passed to insert as the null-column hack, so a
	 * row with no values can still be inserted.
	 */
	public static final String ID = "_id";

	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	private static final String TAG = "TaskInfo";

	public GetTaskManagement(Context context) {
		mContext = context;
		Log.i(TAG, "UserDataManager construction!");
	}

	/**
	 * Each call builds a new helper and replaces both fields, so closeDataBase acts on the helper
	 * from the most recent call.
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null,
				DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * Precondition: openDataBase has run. Otherwise mSqLiteOpenHelper is still null and this
	 * throws.
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

	/**
	 * Returns the row ID produced by SQLiteDatabase.insert, or -1 when the insert fails. The
	 * initial -1 is always overwritten by that result.
	 */
	public long insertData(TaskInfo taskInfo) {
		long rowId = -1;

		String autoid = taskInfo.getAutoid() ;
		String title = taskInfo.getTitle() ;
		String description = taskInfo.getDescription() ;
		String taskNumber = taskInfo.getTaskNumber() ;
		String taskStartTime= taskInfo.getTaskStartTime() ;
		String taskEndTime = taskInfo.getTaskEndTime() ;
		String doFrequency = taskInfo.getDoFrequency() ;
		String taskType = taskInfo.getTaskType() ;
		String taskState = taskInfo.getTaskState() ;
		String receivingAreaid = taskInfo.getReceivingAreaid() ;
		String receivingRoleid = taskInfo.getReceivingRoleid() ;
		String saveTime = taskInfo.getSaveTime() ;
		String saveSpecificTime = taskInfo.getSaveSpecificTime() ;
		String openTime = taskInfo.getOpenTime()  ;
		String publisePeopleid = taskInfo.getPublisePeopleid() ;
		String savePeopleid = taskInfo.getSavePeopleid() ;
		String note = taskInfo.getNote() ;

		// A null getter result is stored as SQL NULL. fetchAllDatas later turns such cells back
		// into empty strings.
		ContentValues initialValues = new ContentValues();
		initialValues.put("autoid", autoid);
		initialValues.put("title", title);
		initialValues.put("description", description);
		initialValues.put("taskNumber", taskNumber);
		initialValues.put("taskStartTime", taskStartTime);
		initialValues.put("taskEndTime", taskEndTime);
		initialValues.put("doFrequency", doFrequency);
		initialValues.put("taskType", taskType);
		initialValues.put("taskState", taskState);
		initialValues.put("receivingAreaid", receivingAreaid);
		initialValues.put("receivingRoleid", receivingRoleid);
		initialValues.put("saveTime", saveTime);
		initialValues.put("saveSpecificTime", saveSpecificTime);
		initialValues.put("openTime", openTime);
		initialValues.put("publisePeopleid", publisePeopleid);
		initialValues.put("savePeopleid", savePeopleid);
		initialValues.put("note", note);

		rowId = mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);

		return rowId;
	}

	public List<TaskInfo> fetchAllDatas() {

		// The query has no selection, grouping or order clause, so it returns every row in
		// whatever order SQLite produces.
		Cursor cursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);

		List<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();

		// On an empty table moveToFirst fails and the cursor is already after the last row. The
		// loop body then never runs and an empty list is returned.
		for (cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext()) {  
			// Each name must be a column of the table. A missing one gives index -1, and the
			// getString call below then throws.
			int autoid = cursor.getColumnIndex("autoid") ;
			int title = cursor.getColumnIndex("title") ;
			int description = cursor.getColumnIndex("description") ;
			int taskNumber = cursor.getColumnIndex("taskNumber") ;
			int taskStartTime = cursor.getColumnIndex("taskStartTime") ;
			int taskEndTime = cursor.getColumnIndex("taskEndTime") ;
			int doFrequency = cursor.getColumnIndex("doFrequency") ;
			int taskType = cursor.getColumnIndex("taskType") ;
			int taskState = cursor.getColumnIndex("taskState") ;
			int receivingAreaid = cursor.getColumnIndex("receivingAreaid") ;
			int receivingRoleid = cursor.getColumnIndex("receivingRoleid") ;
			int saveTime = cursor.getColumnIndex("saveTime") ;
			int saveSpecificTime = cursor.getColumnIndex("saveSpecificTime") ;
			int openTime = cursor.getColumnIndex("openTime") ;
			int publisePeopleid = cursor.getColumnIndex("publisePeopleid") ;
			int savePeopleid = cursor.getColumnIndex("savePeopleid") ;
			int note = cursor.getColumnIndex("note") ;

			String asAutoid = cursor.getString(autoid) ;
			String asTtitle = cursor.getString(title) ;
			String asDescription = cursor.getString(description) ;
			String asTaskNumber = cursor.getString(taskNumber) ;
			String asTaskStartTime = cursor.getString(taskStartTime) ;
			String asTaskEndTime = cursor.getString(taskEndTime) ;
			String asDoFequency = cursor.getString(doFrequency) ;
			String asTaskType = cursor.getString(taskType) ;
			String asTaskState = cursor.getString(taskState) ;
			String asReceivingAreaiod = cursor.getString(receivingAreaid) ;
			String asReceivingRoleiod = cursor.getString(receivingRoleid) ;
			String asSaveTime = cursor.getString(saveTime) ;
			String asSaveSpecialTime = cursor.getString(saveSpecificTime) ;
			String asOpenTime = cursor.getString(openTime) ;
			String asPublisePeopleid = cursor.getString(publisePeopleid) ;
			String asSavePeopleid = cursor.getString(savePeopleid) ;
			String asNote = cursor.getString(note) ;


			TaskInfo taskInfo = new TaskInfo() ;
			// NULL cells become "" here, so every field of a returned TaskInfo is non-null. For
			// example, a row stored with a null note yields getNote() equal to "".
			taskInfo.setAutoid(asAutoid  == null?"":asAutoid);
			taskInfo.setTitle(asTtitle  == null?"":asTtitle);
			taskInfo.setDescription(asDescription == null?"":asDescription);
			taskInfo.setTaskNumber(asTaskNumber == null? "" : asTaskNumber);
			taskInfo.setTaskStartTime(asTaskStartTime  == null ?"":asTaskStartTime);
			taskInfo.setTaskEndTime(asTaskEndTime  == null ?"":asTaskEndTime);
			taskInfo.setDoFrequency(asDoFequency  == null ?"":asDoFequency);
			taskInfo.setTaskType(asTaskType  == null ?"":asTaskType);
			taskInfo.setTaskState(asTaskState  == null ?"":asTaskState);
			taskInfo.setReceivingAreaid(asReceivingAreaiod  == null ?"":asReceivingAreaiod);
			taskInfo.setReceivingRoleid(asReceivingRoleiod  == null ?"":asReceivingRoleiod);
			taskInfo.setSaveTime(asSaveTime  == null ?"":asSaveTime);
			taskInfo.setSaveSpecificTime(asSaveSpecialTime  == null ?"":asSaveSpecialTime);
			taskInfo.setOpenTime(asOpenTime  == null ?"":asOpenTime);
			taskInfo.setPublisePeopleid(asPublisePeopleid  == null ?"":asPublisePeopleid);
			taskInfo.setSavePeopleid(asSavePeopleid  == null ?"":asSavePeopleid);
			taskInfo.setNote(asNote  == null ?"":asNote);

			taskInfoList.add(taskInfo) ;
		}
		cursor.close();
		return taskInfoList;
	}

	/**
	 * Deletes every row. It returns true only if at least one row was removed, so an already empty
	 * table gives false rather than an error.
	 */
	public boolean deleteAllDatas() {

		int count = mSQLiteDatabase.delete(TABLE_NAME, null, null);

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}

}
