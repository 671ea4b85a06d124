/*
 * Caches announcements in the Announcement table of the zhixinghui database, with fifteen text
 * columns per row. openDataBase creates the helper and the writable handle the other methods use,
 * so a caller opens the database first. The caller then inserts announcements one at a time, reads
 * the whole table back or clears it, and closes through the helper. fetchAllDatas resolves every
 * column index once before its loop. It passes an empty string instead of null to each setter,
 * even for columns that insertData stored as NULL.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.Announcement;

import java.util.ArrayList;
import java.util.List;

public class GetNoticeManagement {

	/** 数据库名称 */
	private static final String DB_NAME = "zhixinghui";
	/**
	 * Same version constant as the other managers, so they all open the database at one schema
	 * version.
	 */
	private static final int DB_VERSION = DataBaseConst.DB_VERSION;
	private static final String TAG = "Announcement";
	private static final String TABLE_NAME = "Announcement";
	/** ID列 */
	public static final String ID  = "_id";

	/**
	 * mContext is kept for openDataBase, and the two database fields stay null until that call.
	 */
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;

	public GetNoticeManagement(Context context) {
		mContext = context;		
		Log.i(TAG, "UserDataManager construction!");
	}

	/**
	 * 打开数据库
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 * 
	 * @throws SQLException
	 */
	public void closeDataBase() throws SQLException {
		// openDataBase must have run first. Until then the helper is null and this call throws a
		// NullPointerException.
		mSqLiteOpenHelper.close();
	}

	/**
	 * 插入数据
	 * @return
	 */
	public long insertData(Announcement notice) {
		String autoid = notice.getAutoid() ;
		String title = notice.getTitle();
		String description = notice.getDescription();
		String contentUrl = notice.getContentUrl();
		String externalUrl = notice.getExternalUrl();
		String receivingAreaid = notice.getReceivingAreaid();
		String receivingRoleid = notice.getReceivingRoleid();
		String announcetype = notice.getAnnouncetype();
		String saveTime = notice.getSaveTime();
		String saveSpecificTime = notice.getSaveSpecificTime();
        String openTime = notice.getOpenTime();
        String announcestate = notice.getAnnouncestate();
        String publisePeopleid = notice.getPublisePeopleid();
        String savePeopleid = notice.getSavePeopleid();
        String note = notice .getNote();
		ContentValues value = new ContentValues();
		value.put("autoid", autoid);
		value.put("title", title);
		value.put("description", description);
		value.put("contentUrl", contentUrl);
		value.put("externalUrl", externalUrl);
		value.put("receivingAreaid", receivingAreaid);
		value.put("receivingRoleid", receivingRoleid);
		value.put("announcetype",     announcetype);
        value.put("saveTime", saveTime);
        value.put("saveSpecificTime", saveSpecificTime);
        value.put("openTime", openTime);
        value.put("announcestate", announcestate);
        value.put("publisePeopleid", publisePeopleid);
        value.put("savePeopleid", savePeopleid);
        value.put("note", note);

        // Returns the row ID SQLite assigned, or -1 when the insert fails. ID is given as the
        // null-column hack.
        return mSQLiteDatabase.insert(TABLE_NAME, ID, value);
	}

	/**
	 * 获取所有的数据
	 * 
	 * @return
	 */
	public List<Announcement> fetchAllDatas() {
		Cursor SpCursor = mSQLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
		List<Announcement> adressListBeans = new ArrayList<Announcement>();
		// On an empty table this fails and isAfterLast is already true, so the loop body never
		// runs and an empty list is returned.
		SpCursor.moveToFirst();
		// Indexes are looked up once here and reused for every row in the loop. The query fixes
		// the column set, so they stay valid for the whole cursor.
		int autoidColumn = SpCursor.getColumnIndex("autoid");
        int titleColumn = SpCursor.getColumnIndex("title");
        int descriptionColumn = SpCursor.getColumnIndex("description");
        int contentUrlColumn = SpCursor.getColumnIndex("contentUrl");
        int externalUrlColumn = SpCursor.getColumnIndex("externalUrl");
        int receivingAreaidColumn = SpCursor.getColumnIndex("receivingAreaid");
        int receivingRoleidColumn = SpCursor.getColumnIndex("receivingRoleid");
        int announcetypeColumn = SpCursor.getColumnIndex("announcetype");
        int saveTimeColumn = SpCursor.getColumnIndex("saveTime");
        int saveSpecificTimeColumn = SpCursor.getColumnIndex("saveSpecificTime");
        int openTimeColumn = SpCursor.getColumnIndex("openTime");
        int announcestateColumn = SpCursor.getColumnIndex("announcestate");
        int publisePeopleidColumn = SpCursor.getColumnIndex("publisePeopleid");
        int savePeopleidColumn = SpCursor.getColumnIndex("savePeopleid");
        int noteColumn = SpCursor.getColumnIndex("note");
        // These holders are declared outside the loop and overwritten on each row before they are
        // used.
        String autoid;
        String title;
        String description;
        String contentUrl;
        String externalUrl;
        String receivingAreaid;
        String receivingRoleid;
        String announcetype;
        String savePeopleid;
        String savetime;
        String savespecifictime;
        String opentime;
        String announcestate;
        String publisepeopleid;
        String note;
        
		while(!SpCursor.isAfterLast()) {
			autoid = SpCursor.getString(autoidColumn);
            title = SpCursor.getString(titleColumn);
            description = SpCursor.getString(descriptionColumn);
            contentUrl = SpCursor.getString(contentUrlColumn);
            externalUrl = SpCursor.getString(externalUrlColumn);
            receivingAreaid = SpCursor.getString(receivingAreaidColumn);
            receivingRoleid = SpCursor.getString(receivingRoleidColumn);
            announcetype = SpCursor.getString(announcetypeColumn);
            savetime = SpCursor.getString(saveTimeColumn);
            savespecifictime = SpCursor.getString(saveSpecificTimeColumn);
            opentime = SpCursor.getString(openTimeColumn);
            announcestate = SpCursor.getString(announcestateColumn);
            publisepeopleid = SpCursor.getString(publisePeopleidColumn);
            savePeopleid = SpCursor.getString(savePeopleidColumn);
            note = SpCursor.getString(noteColumn);
			Announcement adressListBean = new Announcement();
			// Each null column value becomes an empty string. For example, a row with only title
			// set yields a bean whose title is filled and whose other fourteen fields are empty
			// strings.
			adressListBean.setAutoid(autoid==null?"":autoid);
			adressListBean.setTitle(title==null?"":title);
            adressListBean.setDescription(description==null?"": description);
            adressListBean.setContentUrl(contentUrl==null?"":contentUrl);
            adressListBean.setExternalUrl(externalUrl==null?"":externalUrl);
            adressListBean.setReceivingAreaid(receivingAreaid==null?"":receivingAreaid);
            adressListBean.setReceivingRoleid(receivingRoleid==null?"":receivingRoleid);
            adressListBean.setAnnouncetype(announcetype==null?"":announcetype);
            adressListBean.setSaveTime(savetime==null?"":savetime);
            adressListBean.setSaveSpecificTime(savespecifictime==null?"":savespecifictime);
            adressListBean.setOpenTime(opentime==null?"":opentime);
            adressListBean.setAnnouncestate(announcestate==null?"":announcestate);
            adressListBean.setPublisePeopleid(publisepeopleid==null?"":publisepeopleid);
            adressListBean.setSavePeopleid(savePeopleid==null?"":savePeopleid);
            adressListBean .setNote(note==null?"":note);
			adressListBeans.add(adressListBean);
			// Moving past the last row sets isAfterLast, which ends the loop.
			SpCursor.moveToNext();
		}
		// The cursor is closed once all rows are read, before the list is returned.
		SpCursor.close();
		return adressListBeans;
	}

	/**
	 * 删除所有数据
	 * @return
	 */
	public boolean deleteAllDatas() {
		// Deletes every announcement row and returns true only when at least one row existed to
		// delete.
		return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	}
}
