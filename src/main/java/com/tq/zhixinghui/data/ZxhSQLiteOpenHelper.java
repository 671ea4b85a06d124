/*
 * Builds and migrates the app's local SQLite schema through Android's SQLiteOpenHelper. onCreate
 * builds every table from scratch, and onUpgrade steps through each version between the stored one
 * and the requested one, rebuilding or altering the tables that step touches. Most table builders
 * first drop the table of the same name and then run a CREATE TABLE statement assembled from
 * string pieces, so calling one on an existing database wipes that table's rows. Every table
 * starts with the integer key column named by ID and stores all other fields as varchar text.
 */
package com.tq.zhixinghui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds no state of its own beyond what SQLiteOpenHelper keeps. The framework decides whether
 * onCreate or onUpgrade runs when the database is first opened, and runs it inside a transaction,
 * so a thrown SQLException rolls the whole step back and leaves the stored version unchanged.
 */
public class ZxhSQLiteOpenHelper extends SQLiteOpenHelper{
	/**
	 * Log tag shared by the creation and upgrade logging below.
	 */
	private static final String TAG = "UserDataManager";
	/**
	 * Declared in every table as "integer primary key", which SQLite treats as the rowid.
	 * Inserting a row without it auto-assigns the next key (1, 2, 3...). The name _id is the key
	 * column Android's CursorAdapter expects, and it is public so other classes can query by it.
	 */
	public static final String ID = "_id";//表中的id，用于检索
	/**
	 * The database opens lazily on the first getWritableDatabase or getReadableDatabase call. If
	 * the file's stored version is 0, onCreate runs; if it is lower than version, onUpgrade runs.
	 * There is no onDowngrade override, so opening with a lower version than the stored one throws
	 * by default.
	 */
	public ZxhSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// db.getVersion() logs 0 here, because SQLiteOpenHelper records the new version only after
		// onCreate returns.
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		//创建userbean的表，
		createUserBean(db);
		//创建通讯录的表
		createAddressListBean(db);
		//创建门店搜索的表
		createDstoreSearchBean(db);
		//门店巡查的表
		createPatrolStoreBean(db);
		//巡查历史的表
		createPatrolHistoreBean(db);
		
		// Announcement, NoticeReadState, TaskInfo and TaskReadState are built only here; no
		// onUpgrade case rebuilds them, so changing their columns needs a new upgrade case.
		createAnnouncement(db);
		createNoticeReadState(db);
		createTaskInfo(db);
		createTaskReadState(db);
		
		//已巡查门店图片路径的表
		createStoreImgPathBean(db);
		//设置校正的界面
		createSettingBean(db);
		//访问商机的表
		visitInfoBean(db);
		//通讯录
		visitBookBean(db);
		//访问历史
		visitInfoHistoryBean(db);
		//课程类型
		trainTypeBean(db);
		//培训人员的表
		trainPeopleBean(db);
		//培训表
		trainListBean(db);
		//培训人员历史
		trainPeopleHistoryBean(db);
		//培训历史
		trainListHistoryBean(db);
		//动态问卷
		questionBean(db);
		
		//巡店类型表
		createCheckType(db);
		/***********换味陈列************/
		//表示陈列的表
		RosDiscardDetailBean(db);
		//换味陈列提交后的表
		RosDiscardListBean(db);
		//换味陈列临时表
		RosDiscardListLinShiBean(db);
		//请假表
		RosLeaveDetailBean(db);
		//请假临时表
		RosLeaveListBean(db);
		//缺货表
		RosSailsDetailBean(db);
		//缺货临时表
		RosSalesListBean(db);
		//模板表
		RosModelListBean(db);
	}

	/**
	 * Rebuilds the user table. It is called from onCreate and from upgrade steps 2, 4 and 5, so
	 * column changes here reach upgraded installs only through one of those steps.
	 */
	public void createUserBean(SQLiteDatabase db){
		String TABLE_NAME = "user";
		// varchar gives these columns TEXT affinity in SQLite, so values compare as strings. For
		// example, "10" sorts before "9" in ORDER BY unless a query casts the value.
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"userid"+" varchar,"+
				"password"+" varchar,"+
				"username"+" varchar,"+
				"realname"+" varchar,"+
				"inouttag"+" varchar,"+
				"roleid"+" varchar,"+
				"rolename"+" varchar,"+
				"lduname"+" varchar,"+
				"lofname"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"gloryid"+" varchar,"+
				"d_did"+" varchar,"+
				"d_roleid"+" varchar,"+
				"d_rolename"+" varchar,"+
				"d_prcid"+" varchar,"+
				"d_name"+" varchar,"+
				"xun_minute"+" varchar,"+
				"tkd_gendd"+" varchar,"+
				"tkd_spedd"+" varchar,"+
				"lastlogintime"+" varchar)";
		// Dropping first lets the same method serve onCreate, where the drop finds nothing, and
		// onUpgrade, where any stored row, such as a saved login, is deleted.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		// execSQL runs a single statement and throws SQLException if the generated DDL is
		// malformed, which aborts the surrounding create or upgrade transaction.
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		// Writes the full generated statement at error level, so it appears even when logs are
		// filtered to errors.
		Log.e(TAG, DB_CREATE);
	}
	
	/**
	 * Builds adresslistbean with per-store patrol counters (patrol_sum, patrol_msum,
	 * patrol_lastdate). createNewAddressListBean produces the identical column list and is the one
	 * upgrade step 2 uses.
	 */
	public void createAddressListBean(SQLiteDatabase db){
		String TABLE_NAME = "adresslistbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"did"+" varchar,"+
				"prcid"+" varchar,"+
				"dname"+" varchar,"+
				"roleid"+" varchar,"+
				"rolename"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"patrol_sum"+" varchar,"+
				"patrol_msum"+" varchar,"+
				"patrol_lastdate"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * DstoreSearchBean has the same leading columns as adresslistbean but none of the patrol
	 * counters. It is built only in onCreate.
	 */
	public void createDstoreSearchBean(SQLiteDatabase db){
		String TABLE_NAME = "DstoreSearchBean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"did"+" varchar,"+
				"prcid"+" varchar,"+
				"dname"+" varchar,"+
				"roleid"+" varchar,"+
				"rolename"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * Rebuilt in upgrade step 5, which deletes any patrol rows still stored locally. _idnew is a
	 * separate varchar column, not a key, so nothing enforces its uniqueness.
	 */
	public void createPatrolStoreBean(SQLiteDatabase db){
		String TABLE_NAME = "patrolstorebean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"userid"+" varchar,"+
				"did"+" varchar,"+
				"dname"+" varchar,"+
				"prcid"+" varchar,"+
				"feedback"+" varchar,"+
				"question_version"+" varchar,"+
				"question_arr"+" varchar,"+			
				"lng_num"+" varchar,"+
				"lat_num"+" varchar,"+
				"photo"+" varchar,"+
				"patrol_date"+" varchar,"+
				"phone_model"+" varchar,"+
				"phone_os"+" varchar,"+
				"phone_name"+" varchar,"+
				"ans"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"isdone"+" varchar,"+
				"_idnew"+" varchar,"+
				"point"+" varchar,"+
				"tasktypeid"+" varchar,"+
				"phone_paths"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * patrostorehistorybean links to a patrol through the text column patrol_id; there is no
	 * foreign key, so deleting a patrol leaves its history rows in place. It is built only in
	 * onCreate.
	 */
	public void createPatrolHistoreBean(SQLiteDatabase db){
		String TABLE_NAME = "patrostorehistorybean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"patrol_id"+" varchar,"+
				"did"+" varchar,"+
				"prcid"+" varchar,"+
				"dname"+" varchar,"+
				"roleid"+" varchar,"+
				"rolename"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"patrol_date"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * The trailing semicolon inside DB_CREATE is accepted by execSQL because the string still
	 * holds a single statement.
	 */
	public void createAnnouncement(SQLiteDatabase db){
		String TABLE_NAME = "Announcement";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"autoid"+" varchar,"+
							"title" +" varchar,"+
							"description"+" varchar,"+
							"contentUrl"+" varchar,"+
							"externalUrl"+" varchar,"+	
							"receivingAreaid"+" varchar,"+
							"receivingRoleid"+" varchar,"+
							"announcetype"+" varchar,"+
							"saveTime"+" varchar,"+
							"saveSpecificTime"+" varchar,"+
							"openTime"+" varchar,"+
							"announcestate"+" varchar,"+
							"publisePeopleid"+" varchar,"+
							"savePeopleid"+" varchar,"+
							"note"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	/**
	 * Besides the key, this table holds only autoid, which matches Announcement.autoid by value.
	 * Nothing enforces that link or makes autoid unique, so inserting the same autoid twice stores
	 * two rows.
	 */
	public void createNoticeReadState(SQLiteDatabase db){
		// Logs 0 during onCreate and the old version during an upgrade, for the same reason given
		// in onCreate.
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		String TABLE_NAME = "NoticeReadState";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"autoid"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	
	/**
	 * TaskInfo mirrors Announcement's receiving and saving columns and adds the task schedule
	 * fields (taskStartTime, taskEndTime, doFrequency). All of them are stored as text.
	 */
	public void createTaskInfo(SQLiteDatabase db){
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		String TABLE_NAME = "TaskInfo";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"autoid"+" varchar,"+
							"title" +" varchar,"+
							"description"+" varchar,"+
							"taskNumber"+" varchar,"+
							"taskStartTime"+" varchar,"+	
							"taskEndTime"+" varchar,"+
							"doFrequency"+" varchar,"+
							"taskType"+" varchar,"+
							"taskState"+" varchar,"+
							"receivingAreaid"+" varchar,"+
							"receivingRoleid"+" varchar,"+	
							"saveTime"+" varchar,"+
							"saveSpecificTime"+" varchar,"+
							"openTime"+" varchar,"+
							"publisePeopleid"+" varchar,"+
							"savePeopleid"+" varchar,"+
							"note"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	
	/**
	 * Same shape as NoticeReadState, paired by value with TaskInfo.autoid, with no uniqueness on
	 * autoid.
	 */
	public void createTaskReadState(SQLiteDatabase db){
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		String TABLE_NAME = "TaskReadState";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"autoid"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	
	/**
	 * Holds one imgpath string per row; only the path text is stored here, not the image. It is
	 * built only in onCreate.
	 */
	public void createStoreImgPathBean(SQLiteDatabase db){
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		String TABLE_NAME = "storeimgpathbean";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"imgpath"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	/**
	 * Each tip flag is a nullable text column with no default, and no row is inserted here, so
	 * readers must handle an empty table on first run.
	 */
	public void createSettingBean(SQLiteDatabase db){
		Log.i(TAG, "db.getVersion()="+db.getVersion());
		String TABLE_NAME = "SettingBean";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
							ID+" integer primary key," +
							"tip_auto"+" varchar," +
							"tip_shake"+" varchar," +
							"tip_sound"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	/**
	 * Has both the _id key and a separate text column id; only _id is unique. Rebuilt in upgrade
	 * step 2.
	 */
	public void visitInfoBean(SQLiteDatabase db){
		String TABLE_NAME = "visitInfoBean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"id"+" varchar,"+
				"userid"+" varchar,"+
				"vtype"+" varchar,"+
				"purpose"+" varchar,"+
				"visit_time"+" varchar,"+
				"summary"+" varchar,"+
				"name"+" varchar,"+
				"phone"+" varchar,"+
				"role"+" varchar,"+
				"dname"+" varchar,"+
				"code"+" varchar,"+
				"company"+" varchar,"+
				"industry"+" varchar,"+
				"type"+" varchar,"+
				"adid"+" varchar,"+
				"photo"+" varchar,"+
				"customerOrretail"+" varchar,"+
				"phone_name"+" varchar,"+
				"phone_paths"+" varchar,"+
				"createdate"+" varchar,"+
				"typeState"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * Same columns as visitInfoBean except phone_name, phone_paths and createdate, so copying rows
	 * from visitInfoBean into this table needs an explicit column list.
	 */
	public void visitInfoHistoryBean(SQLiteDatabase db){
		String TABLE_NAME = "visitInfoHistoryBean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"id"+" varchar,"+
				"userid"+" varchar,"+
				"vtype"+" varchar,"+
				"purpose"+" varchar,"+
				"visit_time"+" varchar,"+
				"summary"+" varchar,"+
				"name"+" varchar,"+
				"phone"+" varchar,"+
				"role"+" varchar,"+
				"dname"+" varchar,"+
				"code"+" varchar,"+
				"company"+" varchar,"+
				"industry"+" varchar,"+
				"type"+" varchar,"+
				"adid"+" varchar,"+
				"photo"+" varchar,"+
				"customerOrretail"+" varchar,"+
				"typeState"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}

	
	/**
	 * visitBookBean is rebuilt in upgrade step 2 together with the visit tables.
	 */
	public void visitBookBean(SQLiteDatabase db){
		String TABLE_NAME = "visitBookBean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"id"+" varchar,"+
				"abc"+" varchar,"+
				"userid"+" varchar,"+
				"company"+" varchar,"+
				"industry"+" varchar,"+
				"type"+" varchar,"+
				"name"+" varchar,"+
				"phone"+" varchar,"+
				"role"+" varchar,"+
				"dname"+" varchar,"+
				"code"+" varchar,"+
				"photo"+" varchar,"+
				"adtype"+" varchar,"+
				"customerOrretail"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * Holds type, typeid and typename as text; it is rebuilt in upgrade step 2.
	 */
	public void trainTypeBean(SQLiteDatabase db){
		String TABLE_NAME = "traintype";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"type"+" varchar,"+
				"typeid"+" varchar,"+
				"typename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * trainpeoplebean links to a training through the text tid. trainpeoplehistorybean has exactly
	 * the same columns in the same order.
	 */
	public void trainPeopleBean(SQLiteDatabase db){
		String TABLE_NAME = "trainpeoplebean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"abc"+" varchar,"+
				"tid"+" varchar,"+
				"name"+" varchar,"+
				"phononum"+" varchar,"+
				"signStyle"+" varchar,"+
				"issign"+" varchar,"+
				"productmodel"+" varchar,"+
				"product"+" varchar,"+
				"feedback"+" varchar,"+
				"moreopportunity"+" varchar,"+
				"issubmitfeedback"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	/**
	 * Same column list as trainpeoplebean. Both are rebuilt in upgrade step 2.
	 */
	public void trainPeopleHistoryBean(SQLiteDatabase db){
		String TABLE_NAME = "trainpeoplehistorybean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"abc"+" varchar,"+
				"tid"+" varchar,"+
				"name"+" varchar,"+
				"phononum"+" varchar,"+
				"signStyle"+" varchar,"+
				"issign"+" varchar,"+
				"productmodel"+" varchar,"+
				"product"+" varchar,"+
				"feedback"+" varchar,"+
				"moreopportunity"+" varchar,"+
				"issubmitfeedback"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * The progress flags (issubmit, isdonepeople, isdonephoto, isdonefeedback) hold "0" or "1" as
	 * text, per their inline notes. Here productsname comes before products, while the history
	 * table has the reverse order, so a positional copy between the two tables would swap them.
	 */
	public void trainListBean(SQLiteDatabase db){
		String TABLE_NAME = "trainlistbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"tid"+" varchar,"+
				"tname"+" varchar,"+
				"train_date"+" varchar,"+
				"signup_date"+" varchar,"+
				"trn_opeid"+" varchar,"+
				"trn_typeid"+" varchar,"+
				"trn_tsid"+" varchar,"+
				"trn_opename"+" varchar,"+
				"trn_typename"+" varchar,"+
				"trn_tsname"+" varchar,"+
				"productsname"+" varchar," +
				"products"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"organizer"+" varchar,"+
				"organizer_phone"+" varchar,"+
				"number"+" varchar,"+
				"length"+" varchar,"+
				"lecturer"+" varchar,"+
				"address"+" varchar,"+
				"sgp_tag"+" varchar,"+
				"sgp_person"+" varchar,"+
				"tfeedback"+" varchar,"+
				"issubmit"+" varchar,"+	//是否提交过	0.为提交		1，已提交
				"isdonepeople"+" varchar,"+	//完善人员		0，没完善	1，已完善	
				"isdonephoto"+" varchar,"+	//拍照			0，没拍照	1，已拍照		
				"isdonefeedback"+" varchar,"+ //反馈			0，没反馈	1，已反馈
				"planInOrOut"+" varchar,"+ //0，售后	1，培训沙龙
				"createtime"+" varchar,"+  // 创建的时间
				"docscore"+" varchar,"+  // 打分
				"kecheng_manyidu"+" varchar,"+  // 打分
				"jiangshi_manyiduc"+" varchar,"+  // 打分
				"zuzhi_manyiduc"+" varchar,"+  // 打分
				"ifupdate"+" varchar,"+
				"photo_path"+" varchar,"+  // 文件路径
				"photo_name"+" varchar,"+  // 文件叫什么名字
				"realid"+" varchar,"+
				"tcity"+" varchar,"+
				"feedback_manyidu"+" varchar,"+
				"isdonesubmit"+" varchar)";	//完成提交
		// Dropping the table here clears every stored training, including ones whose flags say
		// they were not yet submitted.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * Creates the same trainlistbean layout without dropping first. If the table already exists,
	 * SQLite rejects the CREATE and execSQL throws, so the table must be absent before this is
	 * called.
	 */
	public void trainListBean2(SQLiteDatabase db){
		String TABLE_NAME = "trainlistbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"tid"+" varchar,"+
				"tname"+" varchar,"+
				"train_date"+" varchar,"+
				"signup_date"+" varchar,"+
				"trn_opeid"+" varchar,"+
				"trn_typeid"+" varchar,"+
				"trn_tsid"+" varchar,"+
				"trn_opename"+" varchar,"+
				"trn_typename"+" varchar,"+
				"trn_tsname"+" varchar,"+
				"productsname"+" varchar," +
				"products"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"organizer"+" varchar,"+
				"organizer_phone"+" varchar,"+
				"number"+" varchar,"+
				"length"+" varchar,"+
				"lecturer"+" varchar,"+
				"address"+" varchar,"+
				"sgp_tag"+" varchar,"+
				"sgp_person"+" varchar,"+
				"tfeedback"+" varchar,"+
				"issubmit"+" varchar,"+	//是否提交过	0.为提交		1，已提交
				"isdonepeople"+" varchar,"+	//完善人员		0，没完善	1，已完善	
				"isdonephoto"+" varchar,"+	//拍照			0，没拍照	1，已拍照		
				"isdonefeedback"+" varchar,"+ //反馈			0，没反馈	1，已反馈
				"planInOrOut"+" varchar,"+ //0，售后	1，培训沙龙
				"createtime"+" varchar,"+  // 创建的时间
				"docscore"+" varchar,"+  // 打分
				"kecheng_manyidu"+" varchar,"+  // 打分
				"jiangshi_manyiduc"+" varchar,"+  // 打分
				"zuzhi_manyiduc"+" varchar,"+  // 打分
				"ifupdate"+" varchar,"+
				"photo_path"+" varchar,"+  // 文件路径
				"photo_name"+" varchar,"+  // 文件叫什么名字
				"realid"+" varchar,"+
				"tcity"+" varchar,"+
				"feedback_manyidu"+" varchar,"+
				"isdonesubmit"+" varchar)";	//完成提交
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * Rebuilt in upgrade steps 2 and 7, and both rebuilds discard stored history rows.
	 */
	public void trainListHistoryBean(SQLiteDatabase db){
		String TABLE_NAME = "trainlisthistorybean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"tid"+" varchar,"+
				"tname"+" varchar,"+
				"train_date"+" varchar,"+
				"signup_date"+" varchar,"+
				"trn_opeid"+" varchar,"+
				"trn_typeid"+" varchar,"+
				"trn_tsid"+" varchar,"+
				"trn_opename"+" varchar,"+
				"trn_typename"+" varchar,"+
				"trn_tsname"+" varchar,"+
				"products"+" varchar,"+
				"productsname"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"organizer"+" varchar,"+
				"organizer_phone"+" varchar,"+
				"number"+" varchar,"+
				"length"+" varchar,"+
				"lecturer"+" varchar,"+
				"address"+" varchar,"+
				"sgp_tag"+" varchar,"+
				"sgp_person"+" varchar,"+
				"tfeedback"+" varchar,"+
				"issubmit"+" varchar,"+	//是否提交过	0.为提交		1，已提交
				"isdonepeople"+" varchar,"+	//完善人员		0，没完善	1，已完善	
				"isdonephoto"+" varchar,"+	//拍照			0，没拍照	1，已拍照		
				"isdonefeedback"+" varchar,"+ //反馈			0，没反馈	1，已反馈
				"planInOrOut"+" varchar,"+ //0，售后	1，培训沙龙
				"createtime"+" varchar,"+  // 创建的时间
				"docscore"+" varchar,"+  // 打分
				"kecheng_manyidu"+" varchar,"+  // 打分
				"jiangshi_manyiduc"+" varchar,"+  // 打分
				"zuzhi_manyiduc"+" varchar,"+  // 打分
				"ifupdate"+" varchar,"+
				"photo_path"+" varchar,"+  // 文件路径
				"photo_name"+" varchar,"+  // 文件叫什么名字
				"realid"+" varchar,"+
				"tcity"+" varchar,"+
				"feedback_manyidu"+" varchar,"+
				"isdonesubmit"+" varchar)";	//完成提交
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	/**
	 * Same layout as trainListHistoryBean with no drop, so it throws if trainlisthistorybean
	 * already exists.
	 */
	public void trainListHistoryBean2(SQLiteDatabase db){
		String TABLE_NAME = "trainlisthistorybean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"tid"+" varchar,"+
				"tname"+" varchar,"+
				"train_date"+" varchar,"+
				"signup_date"+" varchar,"+
				"trn_opeid"+" varchar,"+
				"trn_typeid"+" varchar,"+
				"trn_tsid"+" varchar,"+
				"trn_opename"+" varchar,"+
				"trn_typename"+" varchar,"+
				"trn_tsname"+" varchar,"+
				"products"+" varchar,"+
				"productsname"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"organizer"+" varchar,"+
				"organizer_phone"+" varchar,"+
				"number"+" varchar,"+
				"length"+" varchar,"+
				"lecturer"+" varchar,"+
				"address"+" varchar,"+
				"sgp_tag"+" varchar,"+
				"sgp_person"+" varchar,"+
				"tfeedback"+" varchar,"+
				"issubmit"+" varchar,"+	//是否提交过	0.为提交		1，已提交
				"isdonepeople"+" varchar,"+	//完善人员		0，没完善	1，已完善	
				"isdonephoto"+" varchar,"+	//拍照			0，没拍照	1，已拍照		
				"isdonefeedback"+" varchar,"+ //反馈			0，没反馈	1，已反馈
				"planInOrOut"+" varchar,"+ //0，售后	1，培训沙龙
				"createtime"+" varchar,"+  // 创建的时间
				"docscore"+" varchar,"+  // 打分
				"kecheng_manyidu"+" varchar,"+  // 打分
				"jiangshi_manyiduc"+" varchar,"+  // 打分
				"zuzhi_manyiduc"+" varchar,"+  // 打分
				"ifupdate"+" varchar,"+
				"photo_path"+" varchar,"+  // 文件路径
				"photo_name"+" varchar,"+  // 文件叫什么名字
				"realid"+" varchar,"+
				"tcity"+" varchar,"+
				"feedback_manyidu"+" varchar,"+
				"isdonesubmit"+" varchar)";	//完成提交
		db.execSQL(DB_CREATE);
	}
	
	//动态问卷
	public void questionBean(SQLiteDatabase db){
		// questionlist stores each question under a bizid and qversion as plain text. It is
		// rebuilt in both upgrade step 2 and step 5.
		String TABLE_NAME = "questionlist";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"bizid"+" varchar,"+
				"qversion"+" varchar,"+
				"question"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//巡店类型表
	public void createCheckType(SQLiteDatabase db){
		// CheckTypeBean keeps begindate, enddate and expire as text; it is rebuilt in upgrade
		// steps 2 and 5.
		String TABLE_NAME = "CheckTypeBean";
		String DB_CREATE = "CREATE TABLE "+TABLE_NAME+" (" +
				ID+" integer primary key," +
				"tasktypeid"+" varchar,"+
				"tasktypename"+" varchar,"+
				"tasktypemsg"+" varchar,"+
				"begindate"+" varchar,"+
				"enddate"+" varchar,"+
				"expire"+" varchar);";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
		Log.i(TAG, "db.execSQL(DB_CREATE)");
		Log.e(TAG, DB_CREATE);
	}
	
	/********换味陈列***************/
	//表示陈列的表
	public void RosDiscardDetailBean(SQLiteDatabase db){
		// rosdiscarddetailbean is one of the eight Ros tables that onCreate and upgrade step 5
		// both drop and recreate.
		String TABLE_NAME = "rosdiscarddetailbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"did"+" varchar,"+
				"dname"+" varchar,"+
				"photo_arr"+" varchar,"+
				"prcid"+" varchar,"+
				"rcd_begindate"+" varchar,"+
				"rcd_date"+" varchar,"+
				"rcd_days"+" varchar,"+
				"rcd_enddate"+" varchar,"+
				"rcd_id"+" varchar,"+
				"rcd_isopen"+" varchar,"+
				"rcd_msg"+" varchar,"+
				"rcd_typeid"+" varchar,"+
				"roleid"+" varchar,"+
				"phone_name"+" varchar,"+
				"phone_paths"+" varchar,"+
				"typeState"+" varchar,"+
				"rolename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//换味陈列临时表
	public void RosDiscardListLinShiBean(SQLiteDatabase db){
		// rosdiscardlistlinshi and rosdiscardlist have the identical column list, including
		// rcd_issub, so a row can move between them column for column.
		String TABLE_NAME = "rosdiscardlistlinshi";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"did"+" varchar,"+
				"dname"+" varchar,"+
				"prcid"+" varchar,"+
				"rcd_begindate"+" varchar,"+
				"rcd_date"+" varchar,"+
				"rcd_enddate"+" varchar,"+
				"rcd_id"+" varchar,"+
				"rcd_typeid"+" varchar,"+
				"roleid"+" varchar,"+
				"rcd_issub"+" varchar,"+
				"rolename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//换味陈列提交后的表
	public void RosDiscardListBean(SQLiteDatabase db){
		String TABLE_NAME = "rosdiscardlist";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"did"+" varchar,"+
				"dname"+" varchar,"+
				"prcid"+" varchar,"+
				"rcd_begindate"+" varchar,"+
				"rcd_date"+" varchar,"+
				"rcd_enddate"+" varchar,"+
				"rcd_id"+" varchar,"+
				"rcd_typeid"+" varchar,"+
				"roleid"+" varchar,"+
				"rcd_issub"+" varchar,"+
				"rolename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//请假提交后的表
	public void RosLeaveDetailBean(SQLiteDatabase db){
		// The leave tables share leave_id as text, with no link enforced. rosleavelist lacks
		// leave_affexplain, leave_date and leave_explain.
		String TABLE_NAME = "rosleavedetailbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"leave_affexplain"+" varchar,"+
				"leave_affsta_name"+" varchar,"+
				"leave_affsta"+" varchar,"+
				"leave_begintime"+" varchar,"+
				"leave_date"+" varchar,"+
				"leave_endtime"+" varchar,"+
				"leave_explain"+" varchar,"+
				"leave_hour"+" varchar,"+
				"leave_id"+" varchar,"+
				"leave_typeid"+" varchar,"+
				"leave_typename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//请假提交临时表
	public void RosLeaveListBean(SQLiteDatabase db){
		String TABLE_NAME = "rosleavelist";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"leave_affsta_name"+" varchar,"+
				"leave_affsta"+" varchar,"+
				"leave_begintime"+" varchar,"+
				"leave_endtime"+" varchar,"+
				"leave_hour"+" varchar,"+
				"leave_id"+" varchar,"+
				"leave_typeid"+" varchar,"+
				"leave_typename"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//缺货提交后的表
	public void RosSailsDetailBean(SQLiteDatabase db){
		// sold_arr is a single text column per row, next to sold_total, which is also stored as
		// text.
		String TABLE_NAME = "rossailsdetailbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"sold_arr"+" varchar,"+
				"sold_date"+" varchar,"+
				"sold_id"+" varchar,"+
				"sold_total"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	//缺货提交临时表
	public void RosSalesListBean(SQLiteDatabase db){
		// Dropped and rebuilt by onCreate and by upgrade step 5, like the other Ros tables.
		String TABLE_NAME = "rossaleslist";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"sold_date"+" varchar,"+
				""+" varchar,"+
				"sold_id"+" varchar,"+
				"sold_total"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	//模板表
	public void RosModelListBean(SQLiteDatabase db){
		// Built in onCreate and rebuilt in upgrade step 5.
		String TABLE_NAME = "rosmodellist";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"mdid"+" varchar,"+
				""+" varchar,"+
				"mdname"+" varchar,"+
				"mdshow"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// From version 1 to 7, steps 2, 4, 5 and 7 run in turn. The user table is dropped three
		// times (steps 2, 4, 5), CheckTypeBean and questionlist twice (steps 2, 5), and
		// trainlisthistorybean twice (steps 2, 7).
		Log.i(TAG, "UserSQLOpenHelper onUpgrade");
		Log.i("DEMO", "oldVersion="+oldVersion+",newVersion"+newVersion);
		
		// Every version after oldVersion up to newVersion runs its branch in order. Going from 1 to
		// 5 runs cases 2, 4 and 5, and a version with no case (3, 6, 8 and up) changes no table but
		// newVersion is still recorded as the version.
		for (int version = oldVersion + 1; version <= newVersion; version++)
		switch (version) {
		// Step 2 rebuilds the user, address list, visit, training, question and check-type tables.
		// Patrol, announcement, task, setting and image-path tables keep their rows.
		case 2://修改了adresslistbean
			createUserBean(db);
			createNewAddressListBean(db);
			visitInfoBean(db);
			visitBookBean(db);
			visitInfoHistoryBean(db);
			trainTypeBean(db);
			trainPeopleBean(db);
			trainListBean(db);
			trainPeopleHistoryBean(db);
			trainListHistoryBean(db);
			questionBean(db);
			createCheckType(db);
			break;
		// Step 4 touches only the user table, so any stored user row is lost.
		case 4:
			createUserBean(db);
			Log.i("DEMO","重新定义了userbean");
			break;
		// Step 5 rebuilds patrolstorebean, the check-type and question tables, every Ros table
		// and, last, the user table.
		case 5:
			createCheckType(db);
			questionBean(db);
			createPatrolStoreBean(db);
			Log.i("DEMO","增加巡店类型存储,增加问卷字段，");
			//换味陈列
			RosDiscardDetailBean(db);
			RosDiscardListLinShiBean(db);
			RosDiscardListBean(db);
			RosLeaveDetailBean(db);
			RosLeaveListBean(db);
			RosSailsDetailBean(db);
			RosSalesListBean(db);
			RosModelListBean(db);
			createUserBean(db);
			break;
		// TABLE_NAME and sql are scoped to the whole switch block, so another case that declares
		// variables with these names will not compile.
		case 7:
			//培训存储历史加上产品
			String TABLE_NAME = "trainlistbean";
			// ALTER TABLE appends productsname after the last existing column. An upgraded
			// trainlistbean then has a different column order than a freshly created one, so code
			// should read columns by name, not by index.
			String sql = "ALTER TABLE "+TABLE_NAME+" ADD COLUMN productsname varchar";  
			// Case 2 already recreates trainlistbean with productsname.
			if (oldVersion >= 2) db.execSQL(sql);
			// Recreates the history table with the current column list, so every stored history
			// row is deleted.
			trainListHistoryBean(db);
			break;
		}
		
	}

	/**
	 * Same columns as createAddressListBean; it is called only from upgrade step 2, and the drop
	 * clears the stored address list.
	 */
	public void createNewAddressListBean(SQLiteDatabase db){
		String TABLE_NAME = "adresslistbean";
		String DB_CREATE="CREATE TABLE "+TABLE_NAME+" ("+
				ID+" integer primary key,"+
				"did"+" varchar,"+
				"prcid"+" varchar,"+
				"dname"+" varchar,"+
				"roleid"+" varchar,"+
				"rolename"+" varchar,"+
				"areaid"+" varchar,"+
				"areaname"+" varchar,"+
				"patrol_sum"+" varchar,"+
				"patrol_msum"+" varchar,"+
				"patrol_lastdate"+" varchar)";
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		db.execSQL(DB_CREATE);
	}

}
