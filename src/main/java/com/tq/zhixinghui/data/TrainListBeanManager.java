/*
 * Stores training-list records as rows of one SQLite table and turns them back into TrainListBean
 * objects. openDataBase has to run first: it opens the database through ZxhSQLiteOpenHelper, uses
 * tabbleIsExist on a readable handle to create the table when it is missing, and then keeps a
 * writable handle that every insert, query, update and delete goes through. Writes copy each bean
 * getter into a ContentValues under a fixed column name, and reads copy each column back through
 * the matching setter, so both mappings and the CREATE statement must list the same columns.
 * closeDataBase closes the helper, after which openDataBase must run again before any other call.
 */
package com.tq.zhixinghui.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tq.zhixinghui.bean.TrainListBean;

import java.util.ArrayList;

/**
 * Holds no rows in memory; every method runs straight against the database, and one instance is
 * tied to the Context given to the constructor.
 */
public class TrainListBeanManager {
    private static final String TAG = "trainlistbean";

    /**
     * Context handed to ZxhSQLiteOpenHelper in openDataBase; the constructor only stores it, so
     * nothing is opened until that call.
     */
    private Context mContext = null;

    /**
     * Name of the database the helper opens; the table below is created inside it.
     */
    private static final String DB_NAME = "zhixinghui";
    private static final String TABLE_NAME = "trainlistbean";
    /**
     * Passed to the helper as the schema version; when it differs from the version stored on the
     * device, SQLiteOpenHelper runs its upgrade or downgrade callbacks the first time a handle is
     * fetched.
     */
    private static final int DB_VERSION = 7;

    /**
     * Writable handle used by all reads and writes; it stays null until openDataBase finishes, so
     * calling those methods earlier fails with a NullPointerException.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    private ZxhSQLiteOpenHelper mSqLiteOpenHelper = null;
    /**
     * Handle from getReadableDatabase, used only by tabbleIsExist and by the table creation in
     * openDataBase.
     */
    private SQLiteDatabase sqllite =null;

    /**
     * Primary key column; SQLite fills it when insertData leaves it out, and deleteOneDataById
     * matches on it, while updateDate matches on tid instead.
     */
    public static final String ID = "_id";

    public TrainListBeanManager(Context context){
        mContext = context;
        Log.i(TAG, TAG+" construction!");
    }

    public void openDataBase() throws SQLException {
        // The helper is built here rather than in the constructor, so creating the manager touches
        // no storage.
        mSqLiteOpenHelper = new ZxhSQLiteOpenHelper(mContext, DB_NAME, null, DB_VERSION);
        // Stored in the field before the check because tabbleIsExist reads sqllite directly rather
        // than taking a handle as a parameter.
        sqllite = mSqLiteOpenHelper.getReadableDatabase();
        // An exception inside tabbleIsExist is rethrown, so this branch runs only for a missing
        // table, never when the check itself fails.
        if(!tabbleIsExist(TABLE_NAME)){
            // Every column except _id is varchar, so numbers, flags and dates are stored and read
            // back as strings; _id, declared integer primary key, is the rowid and gets a value
            // automatically on insert.
            String DB_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
                    + ID + " integer primary key,"
                    + "tid varchar,"
                    + "tname varchar,"
                    + "train_date varchar,"
                    + "signup_date varchar,"
                    + "trn_opeid varchar,"
                    + "trn_typeid varchar,"
                    + "trn_tsid varchar,"
                    + "trn_opename varchar,"
                    + "trn_typename varchar,"
                    + "trn_tsname varchar,"
                    + "products varchar,"
                    + "areaid varchar,"
                    + "areaname varchar,"
                    + "organizer varchar,"
                    + "organizer_phone varchar,"
                    + "number varchar,"
                    + "length varchar,"
                    + "lecturer varchar,"
                    + "address varchar,"
                    + "sgp_tag varchar,"
                    + "sgp_person varchar,"
                    + "tfeedback varchar,"
                    + "issubmit varchar,"
                    + "isdonepeople varchar,"
                    + "isdonephoto varchar,"
                    + "isdonefeedback varchar,"
                    + "planInOrOut varchar,"
                    + "createtime varchar,"
                    + "docscore varchar,"
                    + "kecheng_manyidu varchar,"
                    + "jiangshi_manyiduc varchar,"
                    + "zuzhi_manyiduc varchar,"
                    + "ifupdate varchar,"
                    + "photo_path varchar,"
                    + "productsname varchar,"
                    + "photo_name varchar,"
                    + "realid varchar,"
                    + "tcity varchar,"
                    + "feedback_manyidu varchar,"
                    + "isdonesubmit varchar"
                    + ")";
            // The existence check returned false, so there is no table and this DROP does nothing.
            sqllite.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME+";");
            sqllite.execSQL(DB_CREATE);
        }
        // Fetched only after the table is known to exist; this is the handle the rest of the class
        // uses.
        mSQLiteDatabase = mSqLiteOpenHelper.getWritableDatabase();
    }

    public void closeDataBase() throws SQLException {
        // Closing the helper closes the database it opened, so the handles in both fields stop
        // working until openDataBase is called again.
        mSqLiteOpenHelper.close();
    }

    /**
     * Returns the new row's id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert does.
     * _id is not put, so each call adds a new row even if one with the same tid already exists;
     * updateDate is the path that rewrites rows for an existing tid.
     */
    public long insertData(TrainListBean trainListBean) {
        ContentValues initialValues = new ContentValues();
        // A null from a getter is stored as SQL NULL, and the read methods hand it back to the
        // setter as null.
        initialValues.put("tid", trainListBean.getTid());
        initialValues.put("tname", trainListBean.getTname());
        initialValues.put("train_date", trainListBean.getTrain_date());
        initialValues.put("signup_date", trainListBean.getSignup_date());
        initialValues.put("trn_opeid", trainListBean.getTrn_opeid());
        initialValues.put("trn_typeid", trainListBean.getTrn_typeid());
        initialValues.put("trn_tsid", trainListBean.getTrn_tsid());
        initialValues.put("trn_opename", trainListBean.getTrn_opename());
        initialValues.put("trn_typename", trainListBean.getTrn_typename());
        initialValues.put("trn_tsname", trainListBean.getTrn_tsname());
        initialValues.put("products", trainListBean.getProducts());
        initialValues.put("productsname", trainListBean.getProductsname());
        initialValues.put("areaid", trainListBean.getAreaid());
        initialValues.put("areaname", trainListBean.getAreaname());
        initialValues.put("organizer", trainListBean.getOrganizer());
        initialValues.put("organizer_phone", trainListBean.getOrganizer_phone());
        initialValues.put("number", trainListBean.getNumber());
        initialValues.put("length", trainListBean.getLength());
        initialValues.put("lecturer", trainListBean.getLecturer());
        initialValues.put("address", trainListBean.getAddress());
        initialValues.put("sgp_tag", trainListBean.getSgp_tag());
        initialValues.put("sgp_person", trainListBean.getSgp_person());
        initialValues.put("tfeedback", trainListBean.getTfeedback());
        initialValues.put("issubmit", trainListBean.getIssubmit());
        initialValues.put("isdonepeople", trainListBean.getIsdonepeople());
        initialValues.put("isdonephoto", trainListBean.getIsdonephoto());
        initialValues.put("isdonefeedback", trainListBean.getIsdonefeedback());
        initialValues.put("isdonesubmit", trainListBean.getIsdonesubmit());
        initialValues.put("planInOrOut", trainListBean.getPlanInOrOut());
        initialValues.put("createtime", trainListBean.getCreatetime());
        initialValues.put("docscore", trainListBean.getDocscore());
        initialValues.put("kecheng_manyidu", trainListBean.getKecheng_manyidu());
        // The columns jiangshi_manyiduc and zuzhi_manyiduc carry a trailing c that the getters
        // lack; the read methods and updateDate use the same spelling, so all of them must change
        // together.
        initialValues.put("jiangshi_manyiduc", trainListBean.getJiangshi_manyidu());
        initialValues.put("zuzhi_manyiduc", trainListBean.getZuzhi_manyidu());
        initialValues.put("ifupdate", trainListBean.getIfupdate());
        initialValues.put("photo_path", trainListBean.getPhoto_path());
        initialValues.put("photo_name", trainListBean.getPhoto_name());
        initialValues.put("realid", trainListBean.getRealid());
        initialValues.put("tcity", trainListBean.getTcity());
        initialValues.put("feedback_manyidu", trainListBean.getFeedback_manyidu());
        // ID is the null-column hack, which SQLite needs only when the values are empty; here
        // every column is put above, so it is never used.
        return mSQLiteDatabase.insert(TABLE_NAME, ID, initialValues);
    }


    /**
     * where is a selection with ? placeholders filled from select in order, and passing null for
     * both returns every row. Rows come back with the highest _id first, which for automatically
     * assigned ids is normally the latest insert. Example: where "tid=?" with select {"42"}
     * returns all rows whose tid is the string 42, newest first.
     */
    public ArrayList<TrainListBean> fetchAllDatas(String where, String[] select) {
        // Null for the column list selects all columns, so getColumnIndex below can find every
        // column the table has.
        Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, where, select, null, null, "_id desc");
        ArrayList<TrainListBean> orderList = new ArrayList<TrainListBean>();
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            TrainListBean mTrainListBean = new TrainListBean();
            // The integer _id is read with getString, so the bean gets its decimal text; a row id
            // of 7 becomes "7".
            mTrainListBean.setId(mCursor.getString(mCursor.getColumnIndex(ID)));
            mTrainListBean.setTid(mCursor.getString(mCursor.getColumnIndex("tid")));
            mTrainListBean.setTname(mCursor.getString(mCursor.getColumnIndex("tname")));
            mTrainListBean.setTrain_date(mCursor.getString(mCursor.getColumnIndex("train_date")));
            mTrainListBean.setSignup_date(mCursor.getString(mCursor.getColumnIndex("signup_date")));
            mTrainListBean.setTrn_opeid(mCursor.getString(mCursor.getColumnIndex("trn_opeid")));
            mTrainListBean.setTrn_typeid(mCursor.getString(mCursor.getColumnIndex("trn_typeid")));
            mTrainListBean.setTrn_tsid(mCursor.getString(mCursor.getColumnIndex("trn_tsid")));
            mTrainListBean.setTrn_opename(mCursor.getString(mCursor.getColumnIndex("trn_opename")));
            mTrainListBean.setTrn_typename(mCursor.getString(mCursor.getColumnIndex("trn_typename")));
            mTrainListBean.setTrn_tsname(mCursor.getString(mCursor.getColumnIndex("trn_tsname")));
            mTrainListBean.setProducts(mCursor.getString(mCursor.getColumnIndex("products")));
            mTrainListBean.setAreaid(mCursor.getString(mCursor.getColumnIndex("areaid")));
            mTrainListBean.setAreaname(mCursor.getString(mCursor.getColumnIndex("areaname")));
            mTrainListBean.setOrganizer(mCursor.getString(mCursor.getColumnIndex("organizer")));
            mTrainListBean.setOrganizer_phone(mCursor.getString(mCursor.getColumnIndex("organizer_phone")));
            mTrainListBean.setNumber(mCursor.getString(mCursor.getColumnIndex("number")));
            mTrainListBean.setLength(mCursor.getString(mCursor.getColumnIndex("length")));
            mTrainListBean.setLecturer(mCursor.getString(mCursor.getColumnIndex("lecturer")));
            mTrainListBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
            mTrainListBean.setSgp_tag(mCursor.getString(mCursor.getColumnIndex("sgp_tag")));
            mTrainListBean.setSgp_person(mCursor.getString(mCursor.getColumnIndex("sgp_person")));
            mTrainListBean.setTfeedback(mCursor.getString(mCursor.getColumnIndex("tfeedback")));
            mTrainListBean.setIssubmit(mCursor.getString(mCursor.getColumnIndex("issubmit")));
            mTrainListBean.setIsdonepeople(mCursor.getString(mCursor.getColumnIndex("isdonepeople")));
            mTrainListBean.setIsdonephoto(mCursor.getString(mCursor.getColumnIndex("isdonephoto")));
            mTrainListBean.setIsdonefeedback(mCursor.getString(mCursor.getColumnIndex("isdonefeedback")));
            mTrainListBean.setIsdonesubmit(mCursor.getString(mCursor.getColumnIndex("isdonesubmit")));
            mTrainListBean.setPlanInOrOut(mCursor.getString(mCursor.getColumnIndex("planInOrOut")));
            mTrainListBean.setCreatetime(mCursor.getString(mCursor.getColumnIndex("createtime")));
            mTrainListBean.setDocscore(mCursor.getString(mCursor.getColumnIndex("docscore")));
            mTrainListBean.setKecheng_manyidu(mCursor.getString(mCursor.getColumnIndex("kecheng_manyidu")));
            mTrainListBean.setJiangshi_manyidu(mCursor.getString(mCursor.getColumnIndex("jiangshi_manyiduc")));
            mTrainListBean.setZuzhi_manyidu(mCursor.getString(mCursor.getColumnIndex("zuzhi_manyiduc")));
            mTrainListBean.setIfupdate(mCursor.getString(mCursor.getColumnIndex("ifupdate")));
            mTrainListBean.setPhoto_path(mCursor.getString(mCursor.getColumnIndex("photo_path")));
            mTrainListBean.setPhoto_name(mCursor.getString(mCursor.getColumnIndex("photo_name")));
            mTrainListBean.setRealid(mCursor.getString(mCursor.getColumnIndex("realid")));
            mTrainListBean.setTcity(mCursor.getString(mCursor.getColumnIndex("tcity")));
            mTrainListBean.setFeedback_manyidu(mCursor.getString(mCursor.getColumnIndex("feedback_manyidu")));
            // getColumnIndex gives -1 when the queried table has no productsname column, and the
            // bean then gets an empty string instead of a cursor read at that index. The CREATE in
            // openDataBase includes the column, so this branch is taken only for a table that
            // statement did not create.
            if(-1==mCursor.getColumnIndex("productsname")){
                mTrainListBean.setProductsname("");
            }else{
                mTrainListBean.setProductsname(mCursor.getString(mCursor.getColumnIndex("productsname")));
            }
            orderList.add(mTrainListBean);
            mCursor.moveToNext();
        }
        // The cursor is closed before returning, so the returned beans hold their own copies of
        // the row values.
        mCursor.close();
        return orderList;
    }
    /**
     * Uses the same column-to-setter mapping as fetchAllDatas, but rows arrive in whatever order
     * SQLite returns them and productsname is read without the -1 check. Every matching row is
     * returned, not just one, and an empty list means nothing matched.
     */
    public ArrayList<TrainListBean> fetchOneDataDetail(String where, String[] select) {
        Cursor mCursor = mSQLiteDatabase.query(TABLE_NAME, null, where, select, null, null, null);
        ArrayList<TrainListBean> orderList = new ArrayList<TrainListBean>();
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            TrainListBean mTrainListBean = new TrainListBean();
            mTrainListBean.setId(mCursor.getString(mCursor.getColumnIndex(ID)));
            mTrainListBean.setTid(mCursor.getString(mCursor.getColumnIndex("tid")));
            mTrainListBean.setTname(mCursor.getString(mCursor.getColumnIndex("tname")));
            mTrainListBean.setTrain_date(mCursor.getString(mCursor.getColumnIndex("train_date")));
            mTrainListBean.setSignup_date(mCursor.getString(mCursor.getColumnIndex("signup_date")));
            mTrainListBean.setTrn_opeid(mCursor.getString(mCursor.getColumnIndex("trn_opeid")));
            mTrainListBean.setTrn_typeid(mCursor.getString(mCursor.getColumnIndex("trn_typeid")));
            mTrainListBean.setTrn_tsid(mCursor.getString(mCursor.getColumnIndex("trn_tsid")));
            mTrainListBean.setTrn_opename(mCursor.getString(mCursor.getColumnIndex("trn_opename")));
            mTrainListBean.setTrn_typename(mCursor.getString(mCursor.getColumnIndex("trn_typename")));
            mTrainListBean.setTrn_tsname(mCursor.getString(mCursor.getColumnIndex("trn_tsname")));
            mTrainListBean.setProducts(mCursor.getString(mCursor.getColumnIndex("products")));
            mTrainListBean.setAreaid(mCursor.getString(mCursor.getColumnIndex("areaid")));
            mTrainListBean.setAreaname(mCursor.getString(mCursor.getColumnIndex("areaname")));
            mTrainListBean.setOrganizer(mCursor.getString(mCursor.getColumnIndex("organizer")));
            mTrainListBean.setOrganizer_phone(mCursor.getString(mCursor.getColumnIndex("organizer_phone")));
            mTrainListBean.setNumber(mCursor.getString(mCursor.getColumnIndex("number")));
            mTrainListBean.setLength(mCursor.getString(mCursor.getColumnIndex("length")));
            mTrainListBean.setLecturer(mCursor.getString(mCursor.getColumnIndex("lecturer")));
            mTrainListBean.setAddress(mCursor.getString(mCursor.getColumnIndex("address")));
            mTrainListBean.setSgp_tag(mCursor.getString(mCursor.getColumnIndex("sgp_tag")));
            mTrainListBean.setSgp_person(mCursor.getString(mCursor.getColumnIndex("sgp_person")));
            mTrainListBean.setTfeedback(mCursor.getString(mCursor.getColumnIndex("tfeedback")));
            mTrainListBean.setIssubmit(mCursor.getString(mCursor.getColumnIndex("issubmit")));
            mTrainListBean.setIsdonepeople(mCursor.getString(mCursor.getColumnIndex("isdonepeople")));
            mTrainListBean.setIsdonephoto(mCursor.getString(mCursor.getColumnIndex("isdonephoto")));
            mTrainListBean.setIsdonefeedback(mCursor.getString(mCursor.getColumnIndex("isdonefeedback")));
            mTrainListBean.setIsdonesubmit(mCursor.getString(mCursor.getColumnIndex("isdonesubmit")));
            mTrainListBean.setPlanInOrOut(mCursor.getString(mCursor.getColumnIndex("planInOrOut")));
            mTrainListBean.setCreatetime(mCursor.getString(mCursor.getColumnIndex("createtime")));
            mTrainListBean.setDocscore(mCursor.getString(mCursor.getColumnIndex("docscore")));
            mTrainListBean.setKecheng_manyidu(mCursor.getString(mCursor.getColumnIndex("kecheng_manyidu")));
            mTrainListBean.setJiangshi_manyidu(mCursor.getString(mCursor.getColumnIndex("jiangshi_manyiduc")));
            mTrainListBean.setZuzhi_manyidu(mCursor.getString(mCursor.getColumnIndex("zuzhi_manyiduc")));
            mTrainListBean.setIfupdate(mCursor.getString(mCursor.getColumnIndex("ifupdate")));
            mTrainListBean.setPhoto_path(mCursor.getString(mCursor.getColumnIndex("photo_path")));
            mTrainListBean.setPhoto_name(mCursor.getString(mCursor.getColumnIndex("photo_name")));
            mTrainListBean.setRealid(mCursor.getString(mCursor.getColumnIndex("realid")));
            mTrainListBean.setTcity(mCursor.getString(mCursor.getColumnIndex("tcity")));
            mTrainListBean.setFeedback_manyidu(mCursor.getString(mCursor.getColumnIndex("feedback_manyidu")));
            mTrainListBean.setProductsname(mCursor.getString(mCursor.getColumnIndex("productsname")));
            orderList.add(mTrainListBean);
            mCursor.moveToNext();
        }
        mCursor.close();
        return orderList;
    }

    public boolean deleteAllDatas() {
        // A null where clause deletes every row; the result is true only if at least one row was
        // removed, so an already empty table gives false.
        return mSQLiteDatabase.delete(TABLE_NAME, null, null) > 0;
    }

    /**
     * Matches the local _id, not the tid used by updateDate; the id is bound as an argument, so
     * "5" deletes the row with _id 5 and returns false when no such row exists.
     */
    public boolean deleteOneDataById(String id) {
        String[] select = new String[]{id};
        return mSQLiteDatabase.delete(TABLE_NAME, ID + "=?", select) > 0;
    }

    /**
     * Rewrites every column except _id in all rows whose tid equals the bean's tid and returns how
     * many rows changed. A result of 0 means no row has that tid, and no row is inserted in that
     * case. Rows that share a tid all receive the same values.
     */
    public int updateDate(TrainListBean paramGameBean) {
        ContentValues cv = new ContentValues();
        cv.put("tid", paramGameBean.getTid());
        cv.put("tname", paramGameBean.getTname());
        cv.put("train_date", paramGameBean.getTrain_date());
        cv.put("signup_date", paramGameBean.getSignup_date());
        cv.put("trn_opeid", paramGameBean.getTrn_opeid());
        cv.put("trn_typeid", paramGameBean.getTrn_typeid());
        cv.put("trn_tsid", paramGameBean.getTrn_tsid());
        cv.put("trn_opename", paramGameBean.getTrn_opename());
        cv.put("trn_typename", paramGameBean.getTrn_typename());
        cv.put("trn_tsname", paramGameBean.getTrn_tsname());
        cv.put("products", paramGameBean.getProducts());
        cv.put("areaid", paramGameBean.getAreaid());
        cv.put("areaname", paramGameBean.getAreaname());
        cv.put("organizer", paramGameBean.getOrganizer());
        cv.put("organizer_phone", paramGameBean.getOrganizer_phone());
        cv.put("number", paramGameBean.getNumber());
        cv.put("length", paramGameBean.getLength());
        cv.put("lecturer", paramGameBean.getLecturer());
        cv.put("address", paramGameBean.getAddress());
        cv.put("sgp_tag", paramGameBean.getSgp_tag());
        cv.put("sgp_person", paramGameBean.getSgp_person());
        cv.put("tfeedback", paramGameBean.getTfeedback());
        cv.put("issubmit", paramGameBean.getIssubmit());
        cv.put("isdonepeople", paramGameBean.getIsdonepeople());
        cv.put("isdonephoto", paramGameBean.getIsdonephoto());
        cv.put("isdonefeedback", paramGameBean.getIsdonefeedback());
        cv.put("isdonesubmit", paramGameBean.getIsdonesubmit());
        cv.put("planInOrOut", paramGameBean.getPlanInOrOut());
        cv.put("createtime", paramGameBean.getCreatetime());
        cv.put("docscore", paramGameBean.getDocscore());
        cv.put("kecheng_manyidu", paramGameBean.getKecheng_manyidu());
        cv.put("jiangshi_manyiduc", paramGameBean.getJiangshi_manyidu());
        cv.put("zuzhi_manyiduc", paramGameBean.getZuzhi_manyidu());
        cv.put("ifupdate", paramGameBean.getIfupdate());
        cv.put("photo_path", paramGameBean.getPhoto_path());
        cv.put("photo_name", paramGameBean.getPhoto_name());
        cv.put("realid", paramGameBean.getRealid());
        cv.put("tcity", paramGameBean.getTcity());
        cv.put("feedback_manyidu", paramGameBean.getFeedback_manyidu());
        cv.put("productsname", paramGameBean.getProductsname());
        // The bean's tid is both a new value and the lookup key, so this method cannot change a
        // row's tid; the row is found by the value it already holds.
        String[] where = {paramGameBean.getTid()};
        int result = mSQLiteDatabase.update(TABLE_NAME, cv, "tid =?", where);
        return result;
    }
    /**
     * 用于判断表是否存在
     */
    //tabbleIsExist   表是否存在
    public boolean tabbleIsExist(String tabName){
        // Counts sqlite_master rows of type table with the given name, so the result is true
        // exactly when that table exists; a null name returns false without touching the database.
        boolean result = false;
        if(tabName == null){
            return false;
        }
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            // The name is trimmed before binding, so " trainlistbean " finds the same table as
            // "trainlistbean".
            Cursor cursor = sqllite.rawQuery(sql, new String[]{tabName.trim()});
            // count(*) always yields one row, so moveToNext succeeds, and count is 0 or 1 because
            // table names in one database are unique.
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("visitbook",e.getMessage());
            throw new SQLException(e.getMessage());
        }
        return result;
    }

}
