/*
 * Stores training history records in the local SQLite table trainlisthistorybean and converts them
 * to and from TrainListHistoryBean objects, with every column kept as text. A caller constructs
 * the manager with a Context, calls openDataBase to build the helper, create the table if it is
 * absent and obtain the writable handle, then inserts, queries, updates or clears rows, and
 * finally calls closeDataBase. Two database handles are shared as fields: sqllite serves only the
 * table check and creation, while mSQLiteDatabase serves every row operation. Column names appear
 * as string literals in the table definition and in each read and write method, so they must stay
 * identical across all of them.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.TrainListHistoryBean;

import java.util.ArrayList;

/**
 * Keeps no rows in memory; each row method goes straight to the database, so an instance is usable
 * for row work only between openDataBase and closeDataBase.
 */
public class TrainListHistoryBeanManager {
	
	/**
	 * Kept from the constructor and used only when openDataBase builds the helper.
	 */
	private Context mContext = null;
	/**
	 * Database name handed to ZxhSQLiteOpenHelper together with DB_VERSION in openDataBase.
	 */
	private static final String DB_NAME = "zhixinghui";
	private static final String TABLE_NAME = "trainlisthistorybean";
	/**
	 * Schema version passed to ZxhSQLiteOpenHelper alongside DB_NAME.
	 */
	private static final int DB_VERSION = 7;
    /**
     * Serves both as the log tag and as the table name checked in openDataBase. It holds the same
     * text as TABLE_NAME, so if one changed without the other the existence check would look for a
     * different table, find none, and drop and recreate this one on every open.
     */
    private static final String TAG ="trainlisthistorybean";
	/**
	 * Writable handle used by insert, both fetches, update and delete; it stays null until
	 * openDataBase reaches its last step.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
	/**
	 * Primary key column, also passed as the null-column hack to insert and used as the sort key
	 * in fetchAllDatas.
	 */
	public static final String ID = "_id";

	/**
	 * Handle from getReadableDatabase, used only by tabbleIsExist and by the table creation in
	 * openDataBase.
	 */
	private SQLiteDatabase sqllite = null;
	
	/**
	 * Only stores the context; no helper or database is created until openDataBase.
	 */
	public TrainListHistoryBeanManager(Context context) {
		mContext=context;
		Log.i(TAG, "trainlisthistorybean construction!");
	}
	
	/**
	 * Must run before any other method, since every row method and tabbleIsExist dereference
	 * handles that it assigns. Each call builds a new helper and replaces the previous field
	 * value.
	 */
	public void openDataBase() throws SQLException {
		
		mSqLiteOpenHelper =  new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		sqllite = mSqLiteOpenHelper.getReadableDatabase();
		
		// The table is created only when sqlite_master lists no table of this name. An existing
		// table is left as it is, rows included, so a column later added to CREATE_TABLE never
		// reaches a device that already has the table, and insert or fetch would then fail on that
		// column.
		if (!tabbleIsExist(TAG) ) { 
			// Every column except _id is varchar, so all bean fields are stored and read back as
			// strings. _id is an integer primary key, which SQLite fills with the new row id
			// because insertData never sets it.
			String  	CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+" ("+ID+" integer primary key," +
					"tid varchar,tname varchar,train_date varchar," +
					"signup_date varchar,trn_opeid varchar,trn_typeid varchar," +
					"trn_tsid varchar,trn_opename varchar,trn_typename varchar," +
					"trn_tsname varchar,products varchar,productsname varchar," +
					"areaid varchar,areaname varchar,organizer varchar,organizer_phone varchar," +
					"number varchar,length varchar,lecturer varchar,address varchar,sgp_tag varchar," +
					"sgp_person varchar,tfeedback varchar,issubmit varchar," +
					"isdonepeople varchar,isdonephoto varchar,isdonefeedback varchar,planInOrOut varchar," +
					"createtime varchar,docscore varchar,kecheng_manyidu varchar," +
					"jiangshi_manyiduc varchar,zuzhi_manyiduc varchar,ifupdate varchar," +
					"photo_path varchar,photo_name varchar,realid varchar,tcity varchar,feedback_manyidu varchar," +
					"isdonesubmit varchar)";
			// Runs only on the branch where the lookup found no table of this name.
			sqllite.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME +";");
			sqllite.execSQL(CREATE_TABLE);
		}

		// Taken after any creation above; this is the handle the row methods rely on.
		mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * Closes the helper and the database it holds open. The two handle fields still reference that
	 * database afterwards, so openDataBase has to run again before any row method.
	 */
	public void closeDataBase() throws SQLException {
		mSqLiteOpenHelper.close();
	}

		/**
		 * Writes every bean field except the id as one new row and returns the row id SQLite
		 * assigns, or -1 if the insert is rejected. No check for an existing tid is made, so
		 * inserting the same tid twice yields two rows, which updateDate later changes together.
		 */
		public long insertData(TrainListHistoryBean trainListHistoryBean) {
			ContentValues contentValues = new ContentValues();
			  contentValues.put("tid", trainListHistoryBean.getTid());
			  contentValues.put("tname", trainListHistoryBean.getTname());
			  contentValues.put("train_date", trainListHistoryBean.getTrain_date());
			  contentValues.put("signup_date", trainListHistoryBean.getSignup_date());
			  contentValues.put("trn_opeid", trainListHistoryBean.getTrn_opeid());
			  contentValues.put("trn_typeid", trainListHistoryBean.getTrn_typeid());
			  contentValues.put("trn_tsid", trainListHistoryBean.getTrn_tsid());
			  contentValues.put("trn_opename", trainListHistoryBean.getTrn_opename());
			  contentValues.put("trn_typename", trainListHistoryBean.getTrn_typename());
			  contentValues.put("trn_tsname", trainListHistoryBean.getTrn_tsname());
			  contentValues.put("products", trainListHistoryBean.getProducts());
			  contentValues.put("productsname", trainListHistoryBean.getProductsname());
			  contentValues.put("areaid", trainListHistoryBean.getAreaid());
			  contentValues.put("areaname", trainListHistoryBean.getAreaname());
			  contentValues.put("organizer", trainListHistoryBean.getOrganizer());
			  contentValues.put("organizer_phone", trainListHistoryBean.getOrganizer_phone());
			  contentValues.put("number", trainListHistoryBean.getNumber());
			  contentValues.put("length", trainListHistoryBean.getLength());
			  contentValues.put("lecturer", trainListHistoryBean.getLecturer());
			  contentValues.put("address", trainListHistoryBean.getAddress());
			  contentValues.put("sgp_tag", trainListHistoryBean.getSgp_tag());
			  contentValues.put("sgp_person", trainListHistoryBean.getSgp_person());
			  contentValues.put("tfeedback", trainListHistoryBean.getTfeedback());
			  contentValues.put("issubmit", trainListHistoryBean.getIssubmit());
			  contentValues.put("isdonepeople", trainListHistoryBean.getIsdonepeople());
			  contentValues.put("isdonephoto", trainListHistoryBean.getIsdonephoto());
			  contentValues.put("isdonefeedback", trainListHistoryBean.getIsdonefeedback());
			  contentValues.put("isdonesubmit", trainListHistoryBean.getIsdonesubmit());
			  contentValues.put("planInOrOut", trainListHistoryBean.getPlanInOrOut());
			  contentValues.put("createtime", trainListHistoryBean.getCreatetime());
			  contentValues.put("docscore", trainListHistoryBean.getDocscore());
			  contentValues.put("kecheng_manyidu", trainListHistoryBean.getKecheng_manyidu());
			  // The column names jiangshi_manyiduc and zuzhi_manyiduc end in c while the bean
			  // accessors do not; the same spelling is used in CREATE_TABLE, both fetches and
			  // updateDate and must stay in step.
			  contentValues.put("jiangshi_manyiduc", trainListHistoryBean.getJiangshi_manyidu());
			  contentValues.put("zuzhi_manyiduc", trainListHistoryBean.getZuzhi_manyidu());
			  contentValues.put("ifupdate", trainListHistoryBean.getIfupdate());
			  contentValues.put("photo_path", trainListHistoryBean.getPhoto_path());
			  contentValues.put("photo_name", trainListHistoryBean.getPhoto_name());
			  contentValues.put("realid", trainListHistoryBean.getRealid());
			  contentValues.put("tcity", trainListHistoryBean.getTcity());
			  contentValues.put("feedback_manyidu", trainListHistoryBean.getFeedback_manyidu());
			// The bean's values are mapped onto columns purely by the keys above; a key with no
			// matching column makes the insert fail and return -1.
			return mSQLiteDatabase.insert(TABLE_NAME, ID, contentValues);
		}

	    /**
	     * Returns every row matching selection, with its ? marks bound from selectionArgs, sorted
	     * by ascending _id. A null selection returns all rows, and no match gives an empty list.
	     * Each column is read as a string, so an _id of 12 comes back as "12". Unlike
	     * fetchOneDataDetail, it never sets photo_path or photo_name on the beans.
	     */
	    public ArrayList<TrainListHistoryBean> fetchAllDatas( String selection, String[] selectionArgs) {
	        
	    	   // A null column list selects every column, which lets getColumnIndex below find
	    	   // each name.
	    	   Cursor results = mSQLiteDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, ID+" asc");
	           
	           ArrayList<TrainListHistoryBean> createlistvisits = new ArrayList<TrainListHistoryBean>();
	          
	           // On an empty cursor moveToFirst fails and isAfterLast is already true, so the body
	           // never runs and an empty list is returned.
	           for ( results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
	           	
	        	   TrainListHistoryBean trainListHistoryBean = new TrainListHistoryBean();
	        	   // Column positions are looked up by name for each row; every name here must
	        	   // match CREATE_TABLE exactly.
	        	   trainListHistoryBean.setId(results.getString(results.getColumnIndex(ID)));
	        	   trainListHistoryBean.setTid(results.getString(results.getColumnIndex("tid")));
	        	   trainListHistoryBean.setTname(results.getString(results.getColumnIndex("tname")));
	        	   trainListHistoryBean.setTrain_date(results.getString(results.getColumnIndex("train_date")));
	        	   trainListHistoryBean.setSignup_date(results.getString(results.getColumnIndex("signup_date")));
	        	   trainListHistoryBean.setTrn_opeid(results.getString(results.getColumnIndex("trn_opeid")));
	        	   trainListHistoryBean.setTrn_typeid(results.getString(results.getColumnIndex("trn_typeid")));
	        	   trainListHistoryBean.setTrn_tsid(results.getString(results.getColumnIndex("trn_tsid")));
	        	   trainListHistoryBean.setTrn_opename(results.getString(results.getColumnIndex("trn_opename")));
	        	   trainListHistoryBean.setTrn_typename(results.getString(results.getColumnIndex("trn_typename")));
	        	   trainListHistoryBean.setTrn_tsname(results.getString(results.getColumnIndex("trn_tsname")));
	        	   trainListHistoryBean.setProducts(results.getString(results.getColumnIndex("products")));
	        	   trainListHistoryBean.setProductsname(results.getString(results.getColumnIndex("productsname")));
	        	   trainListHistoryBean.setAreaid(results.getString(results.getColumnIndex("areaid")));
	        	   trainListHistoryBean.setAreaname(results.getString(results.getColumnIndex("areaname")));
	        	   trainListHistoryBean.setOrganizer(results.getString(results.getColumnIndex("organizer")));
	        	   trainListHistoryBean.setOrganizer_phone(results.getString(results.getColumnIndex("organizer_phone")));
	        	   trainListHistoryBean.setNumber(results.getString(results.getColumnIndex("number")));
	        	   trainListHistoryBean.setLength(results.getString(results.getColumnIndex("length")));
	        	   trainListHistoryBean.setLecturer(results.getString(results.getColumnIndex("lecturer")));
	        	   trainListHistoryBean.setAddress(results.getString(results.getColumnIndex("address")));
	        	   trainListHistoryBean.setSgp_tag(results.getString(results.getColumnIndex("sgp_tag")));
	        	   trainListHistoryBean.setSgp_person(results.getString(results.getColumnIndex("sgp_person")));
	        	   trainListHistoryBean.setTfeedback(results.getString(results.getColumnIndex("tfeedback")));
	        	   trainListHistoryBean.setIssubmit(results.getString(results.getColumnIndex("issubmit")));
	        	   trainListHistoryBean.setIsdonepeople(results.getString(results.getColumnIndex("isdonepeople")));
	        	   trainListHistoryBean.setIsdonephoto(results.getString(results.getColumnIndex("isdonephoto")));
	        	   trainListHistoryBean.setIsdonefeedback(results.getString(results.getColumnIndex("isdonefeedback")));
	        	   trainListHistoryBean.setIsdonesubmit(results.getString(results.getColumnIndex("isdonesubmit")));
	        	   trainListHistoryBean.setPlanInOrOut(results.getString(results.getColumnIndex("planInOrOut")));
	        	   trainListHistoryBean.setCreatetime(results.getString(results.getColumnIndex("createtime")));
	        	   trainListHistoryBean.setDocscore(results.getString(results.getColumnIndex("docscore")));
	        	   trainListHistoryBean.setKecheng_manyidu(results.getString(results.getColumnIndex("kecheng_manyidu")));
	        	   trainListHistoryBean.setJiangshi_manyidu(results.getString(results.getColumnIndex("jiangshi_manyiduc")));
	        	   trainListHistoryBean.setZuzhi_manyidu(results.getString(results.getColumnIndex("zuzhi_manyiduc")));
	        	   trainListHistoryBean.setIfupdate(results.getString(results.getColumnIndex("ifupdate")));
	        	   trainListHistoryBean.setRealid(results.getString(results.getColumnIndex("realid")));
	        	   trainListHistoryBean.setTcity(results.getString(results.getColumnIndex("tcity")));
	        	   trainListHistoryBean.setFeedback_manyidu(results.getString(results.getColumnIndex("feedback_manyidu")));
	        	   // One bean per cursor row, added in cursor order, so the list order is the _id
	        	   // order of the query.
	        	   createlistvisits.add(trainListHistoryBean);
	        	  
	           }
	           
	           // Closed only after the loop, once every value has been copied into the beans as
	           // strings.
	           results.close();	
	        return createlistvisits;
	    }
	 
//查询单个
	    public ArrayList<TrainListHistoryBean> fetchOneDataDetail( String selection, String[] selectionArgs) {
	        
	    	   Cursor results = mSQLiteDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
	           
	           ArrayList<TrainListHistoryBean> createlistvisits = new ArrayList<TrainListHistoryBean>();
	          
	           for ( results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
	           	
	        	   TrainListHistoryBean trainListHistoryBean = new TrainListHistoryBean();
	        	   // _id is read as text, so callers that need a number must parse it themselves.
	        	   trainListHistoryBean.setId(results.getString(results.getColumnIndex(ID)));
	        	   trainListHistoryBean.setTid(results.getString(results.getColumnIndex("tid")));
	        	   trainListHistoryBean.setTname(results.getString(results.getColumnIndex("tname")));
	        	   trainListHistoryBean.setTrain_date(results.getString(results.getColumnIndex("train_date")));
	        	   trainListHistoryBean.setSignup_date(results.getString(results.getColumnIndex("signup_date")));
	        	   trainListHistoryBean.setTrn_opeid(results.getString(results.getColumnIndex("trn_opeid")));
	        	   trainListHistoryBean.setTrn_typeid(results.getString(results.getColumnIndex("trn_typeid")));
	        	   trainListHistoryBean.setTrn_tsid(results.getString(results.getColumnIndex("trn_tsid")));
	        	   trainListHistoryBean.setTrn_opename(results.getString(results.getColumnIndex("trn_opename")));
	        	   trainListHistoryBean.setTrn_typename(results.getString(results.getColumnIndex("trn_typename")));
	        	   trainListHistoryBean.setTrn_tsname(results.getString(results.getColumnIndex("trn_tsname")));
	        	   trainListHistoryBean.setProducts(results.getString(results.getColumnIndex("products")));
	        	   trainListHistoryBean.setProductsname(results.getString(results.getColumnIndex("productsname")));
	        	   trainListHistoryBean.setAreaid(results.getString(results.getColumnIndex("areaid")));
	        	   trainListHistoryBean.setAreaname(results.getString(results.getColumnIndex("areaname")));
	        	   trainListHistoryBean.setOrganizer(results.getString(results.getColumnIndex("organizer")));
	        	   trainListHistoryBean.setOrganizer_phone(results.getString(results.getColumnIndex("organizer_phone")));
	        	   trainListHistoryBean.setNumber(results.getString(results.getColumnIndex("number")));
	        	   trainListHistoryBean.setLength(results.getString(results.getColumnIndex("length")));
	        	   trainListHistoryBean.setLecturer(results.getString(results.getColumnIndex("lecturer")));
	        	   trainListHistoryBean.setAddress(results.getString(results.getColumnIndex("address")));
	        	   trainListHistoryBean.setSgp_tag(results.getString(results.getColumnIndex("sgp_tag")));
	        	   trainListHistoryBean.setSgp_person(results.getString(results.getColumnIndex("sgp_person")));
	        	   trainListHistoryBean.setTfeedback(results.getString(results.getColumnIndex("tfeedback")));
	        	   trainListHistoryBean.setIssubmit(results.getString(results.getColumnIndex("issubmit")));
	        	   trainListHistoryBean.setIsdonepeople(results.getString(results.getColumnIndex("isdonepeople")));
	        	   trainListHistoryBean.setIsdonephoto(results.getString(results.getColumnIndex("isdonephoto")));
	        	   trainListHistoryBean.setIsdonefeedback(results.getString(results.getColumnIndex("isdonefeedback")));
	        	   trainListHistoryBean.setIsdonesubmit(results.getString(results.getColumnIndex("isdonesubmit")));
	        	   trainListHistoryBean.setPlanInOrOut(results.getString(results.getColumnIndex("planInOrOut")));
	        	   trainListHistoryBean.setCreatetime(results.getString(results.getColumnIndex("createtime")));
	        	   trainListHistoryBean.setDocscore(results.getString(results.getColumnIndex("docscore")));
	        	   trainListHistoryBean.setKecheng_manyidu(results.getString(results.getColumnIndex("kecheng_manyidu")));
	        	   trainListHistoryBean.setJiangshi_manyidu(results.getString(results.getColumnIndex("jiangshi_manyiduc")));
	        	   trainListHistoryBean.setZuzhi_manyidu(results.getString(results.getColumnIndex("zuzhi_manyiduc")));
	        	   trainListHistoryBean.setIfupdate(results.getString(results.getColumnIndex("ifupdate")));
	        	   // These two fields are filled by this method only, not by fetchAllDatas.
	        	   trainListHistoryBean.setPhoto_path(results.getString(results.getColumnIndex("photo_path")));
	        	   trainListHistoryBean.setPhoto_name(results.getString(results.getColumnIndex("photo_name")));
	        	   trainListHistoryBean.setRealid(results.getString(results.getColumnIndex("realid")));
	        	   trainListHistoryBean.setTcity(results.getString(results.getColumnIndex("tcity")));
	        	   trainListHistoryBean.setFeedback_manyidu(results.getString(results.getColumnIndex("feedback_manyidu")));
	        	   createlistvisits.add(trainListHistoryBean);
	        	  
	           }
	           
	           // Closed once the loop has copied every value out of the cursor.
	           results.close();	
	        return createlistvisits;
	    }
    
	    /**
	     * Deleting with a null where clause removes every row and returns how many went; the
	     * result is true when at least one row was removed and false when the table was already
	     * empty. The table itself is kept.
	     */
	    public boolean deleteAllDatas() {
	        return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
	    }
	
	    /**
	     * Overwrites all columns except _id on every row whose tid equals the bean's tid and
	     * returns how many rows changed. A result of 0 means no row had that tid, and nothing is
	     * inserted in that case. With two rows sharing tid "T1", both receive identical values and
	     * 2 is returned.
	     */
	    public int updateDate(TrainListHistoryBean trainListHistoryBean) {  
	        ContentValues args = new ContentValues();  
	        
	        args.put("tid", trainListHistoryBean.getTid());
	        args.put("tname", trainListHistoryBean.getTname());
	        args.put("train_date", trainListHistoryBean.getTrain_date());
	        args.put("signup_date", trainListHistoryBean.getSignup_date());
	        args.put("trn_opeid", trainListHistoryBean.getTrn_opeid());
	        args.put("trn_typeid", trainListHistoryBean.getTrn_typeid());
	        args.put("trn_tsid", trainListHistoryBean.getTrn_tsid());
	        args.put("trn_opename", trainListHistoryBean.getTrn_opename());
	        args.put("trn_typename", trainListHistoryBean.getTrn_typename());
	        args.put("trn_tsname", trainListHistoryBean.getTrn_tsname());
	        args.put("products", trainListHistoryBean.getProducts());
	        args.put("productsname", trainListHistoryBean.getProductsname());
	        args.put("areaid", trainListHistoryBean.getAreaid());
	        args.put("areaname", trainListHistoryBean.getAreaname());
	        args.put("organizer", trainListHistoryBean.getOrganizer());
	        args.put("organizer_phone", trainListHistoryBean.getOrganizer_phone());
	        args.put("number", trainListHistoryBean.getNumber());
	        args.put("length", trainListHistoryBean.getLength());
	        args.put("lecturer", trainListHistoryBean.getLecturer());
	        args.put("address", trainListHistoryBean.getAddress());
	        args.put("sgp_tag", trainListHistoryBean.getSgp_tag());
	        args.put("sgp_person", trainListHistoryBean.getSgp_person());
	        args.put("tfeedback", trainListHistoryBean.getTfeedback());
	        args.put("issubmit", trainListHistoryBean.getIssubmit());
	        args.put("isdonepeople", trainListHistoryBean.getIsdonepeople());
	        args.put("isdonephoto", trainListHistoryBean.getIsdonephoto());
	        args.put("isdonefeedback", trainListHistoryBean.getIsdonefeedback());
	        args.put("isdonesubmit", trainListHistoryBean.getIsdonesubmit());
	        args.put("planInOrOut", trainListHistoryBean.getPlanInOrOut());
	        args.put("createtime", trainListHistoryBean.getCreatetime());
	        args.put("docscore", trainListHistoryBean.getDocscore());
	        args.put("kecheng_manyidu", trainListHistoryBean.getKecheng_manyidu());
	        args.put("jiangshi_manyiduc", trainListHistoryBean.getJiangshi_manyidu());
	        args.put("zuzhi_manyiduc", trainListHistoryBean.getZuzhi_manyidu());
	        args.put("ifupdate", trainListHistoryBean.getIfupdate());
	        args.put("photo_path", trainListHistoryBean.getPhoto_path());
	        args.put("photo_name", trainListHistoryBean.getPhoto_name());
	        args.put("realid", trainListHistoryBean.getRealid());
	        args.put("tcity", trainListHistoryBean.getTcity());
	        args.put("feedback_manyidu", trainListHistoryBean.getFeedback_manyidu());
	        
	        // The tid is also written into args above, so it acts as the match key and is
	        // rewritten with the same value.
	        String tidString=trainListHistoryBean.getTid();
	        String selection = "tid =?";  
	        // The tid is passed as a bound argument rather than concatenated into the where
	        // clause.
	        return mSQLiteDatabase.update(TABLE_NAME, args , selection,
	                new String[] {tidString});
	    }
			/**
			 * Reports whether a table with this name exists. It returns false for a null name, and
			 * rethrows a failed query after logging the message. It depends on sqllite, so it
			 * works only after openDataBase has set it.
			 */
			public boolean tabbleIsExist(String TableName) {
				boolean result = false;
				if (TableName == null) {
					return false;
				}
				try {
					// 查询该名称的表的数量
					String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
					// The name is trimmed before binding, so " trainlisthistorybean " matches the
					// table trainlisthistorybean.
					Cursor cursor = sqllite.rawQuery(sql, new String[] {TableName.trim()});
					if (cursor.moveToNext()) {
						// Column 0 is the single count column, aliased c in the query.
						int count = cursor.getInt(0);
						if (count > 0) {
							result = true;
						}
					}
					// Closed after reading the count so the result is decided before release.
					cursor.close();

				} catch (Exception e) {
					// Logged under the tag visitbook, not TAG.
					Log.i("visitbook",e.getMessage());
					// Only the message is carried into the new android.database.SQLException, not
					// the original exception as its cause; openDataBase passes this exception on
					// to its own caller.
					throw new SQLException(e.getMessage());
				}
				return result;
			}
			
}
