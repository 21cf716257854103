/*
 * Keeps six local SQLite tables and gives each one insert, list and delete methods for the app's
 * screens. Every table has an autoincrement ID followed by text columns. SQLiteOpenHelper calls
 * onCreate when the database file is first opened and onUpgrade when the stored schema version is
 * lower than DATABASE_VERSION. onUpgrade drops all six tables and rebuilds them through onCreate,
 * so a version bump erases every stored row. Inserts report success unless SQLite returns -1. List
 * methods read columns by position and wrap each row in a list-item object. Deletes either remove
 * the rows that match one column value or empty a whole table.
 */
package in.co.quaritra.connectbsnl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The helper opens or creates this file in the app's private databases directory, and every
     * method shares it.
     */
    private static final String DATABASE_NAME = "bsnlconnect_app.db";

    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade wipes all six
     * tables before recreating them empty.
     */
    private static final int DATABASE_VERSION = 2;

    // Table names
    private static final String TABLE_LDAP = "ldap";
    private static final String TABLE_DSLAMPING = "dslamping";
    private static final String TABLE_EMPSEARCH = "empsearch";
    private static final String TABLE_PINGMASTER = "pingmaster";
    private static final String TABLE_BROADBANDUSAGE = "broadbandusage";
    private static final String TABLE_BBNLOLTPING = "bbnlolt";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Column order in each CREATE TABLE fixes the positional indexes the get...List methods
        // read, with ID always at index 0. Inserting a column in the middle would shift every
        // later index.
        String sqlLdap = "CREATE TABLE " + TABLE_LDAP + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, LANDLINE TEXT, EVENT_TIME TEXT)";
        String sqlDslamping = "CREATE TABLE " + TABLE_DSLAMPING + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DSLAM_IP TEXT, DSLAM_TYPE TEXT," +
                "DSLAM_OUTER TEXT, DSLAM_LOCATION TEXT, DSLAM_MAKE TEXT)";
        String sqlEmpsearch = "CREATE TABLE " + TABLE_EMPSEARCH + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, EMP_NAME TEXT, EMP_PERNER TEXT, " +
                "EMP_MOBILE TEXT, EMP_AREA TEXT)";
        String sqlBroadbandusage = "CREATE TABLE " + TABLE_BROADBANDUSAGE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, USAGE_UPLOAD TEXT, USAGE_DOWNLOAD TEXT, " +
                "USAGE_TOTAL TEXT, USAGE_TIME TEXT)";
        String sqlBbnloltping = "CREATE TABLE " + TABLE_BBNLOLTPING + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DEVICE_IP TEXT, DEVICE_LOCATION TEXT)";
        String sqlPingmaster = "CREATE TABLE " + TABLE_PINGMASTER + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DEVICE_IP TEXT, " +
                "DEVICE_NAME TEXT,BNG_IP TEXT, DEVICE_CONTEXT TEXT)";

        // None of the statements uses IF NOT EXISTS. onCreate therefore relies on running only
        // against a fresh database or right after onUpgrade has dropped every table.
        sqLiteDatabase.execSQL(sqlLdap);
        sqLiteDatabase.execSQL(sqlDslamping);
        sqLiteDatabase.execSQL(sqlEmpsearch);
        sqLiteDatabase.execSQL(sqlBroadbandusage);
        sqLiteDatabase.execSQL(sqlBbnloltping);
        sqLiteDatabase.execSQL(sqlPingmaster);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // IF EXISTS lets the upgrade go on even when one of the tables is absent, so every drop
        // statement succeeds before onCreate runs.
        String sqlPingmaster = "DROP TABLE IF EXISTS " + TABLE_PINGMASTER;
        String sqlEmpsearch = "DROP TABLE IF EXISTS " + TABLE_EMPSEARCH;
        String sqlLdap = "DROP TABLE IF EXISTS " + TABLE_LDAP;
        String sqlDslamping = "DROP TABLE IF EXISTS " + TABLE_DSLAMPING;
        String sqlBbnlolt = "DROP TABLE IF EXISTS " + TABLE_BBNLOLTPING;
        String sqlBroadbandusage = "DROP TABLE IF EXISTS " + TABLE_BROADBANDUSAGE;

        sqLiteDatabase.execSQL(sqlPingmaster);
        sqLiteDatabase.execSQL(sqlEmpsearch);
        sqLiteDatabase.execSQL(sqlLdap);
        sqLiteDatabase.execSQL(sqlDslamping);
        sqLiteDatabase.execSQL(sqlBbnlolt);
        sqLiteDatabase.execSQL(sqlBroadbandusage);

        // Recreates the six tables with the current schema, all of them empty.
        onCreate(sqLiteDatabase);
    }

    /**
     * SQLiteDatabase.insert returns the new row ID, or -1 on failure, and the boolean reports
     * which of the two happened.
     */
    public boolean insertLdap(String landline, String event_time) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("LANDLINE", landline);
        contentValues.put("EVENT_TIME", event_time);
        long result = sqLiteDatabase.insert(TABLE_LDAP, null, contentValues);
        return result != -1;
    }
    /**
     * Empties the ldap table but keeps its schema. Closing the connection means the next
     * getWritableDatabase or getReadableDatabase call on this helper has to reopen it.
     */
    public void deleteLdap() {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from "+ TABLE_LDAP);
        sqLiteDatabase.close();
    }
    /**
     * Returns the newest rows first. For example, rows with IDs 1, 2 and 3 come back as 3, 2, 1.
     * An empty table gives an empty list, not null.
     */
    public ArrayList<CustomListviewLdap> getLdapList() {
        ArrayList<CustomListviewLdap> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM ldap ORDER BY ID DESC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // A new cursor sits before the first row, so moveToNext visits each row exactly once and
        // the loop body never runs when there are no rows.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String landline = cursor.getString(1);
            String event_time = cursor.getString(2);
            data.add(new CustomListviewLdap(id, landline, event_time));
        }
        cursor.close();
        return data;
    }

    /**
     * Stores one row per call with no duplicate check, so the same IP can be saved more than once.
     */
    public boolean insertDslamping(String dslam_ip, String dslam_type, String dslam_outer, String dslam_location, String dslam_make) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DSLAM_IP", dslam_ip);
        contentValues.put("DSLAM_TYPE", dslam_type);
        contentValues.put("DSLAM_OUTER", dslam_outer);
        contentValues.put("DSLAM_LOCATION", dslam_location);
        contentValues.put("DSLAM_MAKE", dslam_make);
        long resultDslam = sqLiteDatabase.insert(TABLE_DSLAMPING, null, contentValues);
        return resultDslam != -1;
    }
    /**
     * Unlike the ldap list, this list is in ascending ID order, so the oldest saved entry comes
     * first.
     */
    public ArrayList<CustomListviewDslamping> getDslampingList() {
        ArrayList<CustomListviewDslamping> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM dslamping ORDER BY ID ASC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String dslam_ip = cursor.getString(1);
            String dslam_type = cursor.getString(2);
            String dslam_outer = cursor.getString(3);
            String dslam_location = cursor.getString(4);
            String dslam_make = cursor.getString(5);
            data.add(new CustomListviewDslamping(id, dslam_ip, dslam_type, dslam_outer, dslam_location, dslam_make));
        }
        cursor.close();
        return data;
    }
    /**
     * Deletes every row whose DSLAM_IP equals the argument, so duplicates of one IP are removed
     * together. Returns the number of rows removed, which is 0 when nothing matches. The value is
     * bound to the ? placeholder, so it is never parsed as SQL.
     */
    public Integer deleteDslamip(String dslam_ip) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        return sqLiteDatabase.delete(TABLE_DSLAMPING,"DSLAM_IP = ?",new String[]{dslam_ip});
    }

    /**
     * Adds one employee row. EMP_PERNER is the column that deleteEmp later matches on.
     */
    public boolean insertEmployeesearch(String emp_name, String emp_perner, String emp_mobile, String emp_area) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("EMP_NAME", emp_name);
        contentValues.put("EMP_PERNER", emp_perner);
        contentValues.put("EMP_MOBILE", emp_mobile);
        contentValues.put("EMP_AREA", emp_area);
        long resultEmpsearch = sqLiteDatabase.insert(TABLE_EMPSEARCH, null, contentValues);
        return resultEmpsearch != -1;
    }
    /**
     * Builds the employee list in insertion order, reading the columns by position from 1 to 4
     * after the ID.
     */
    public ArrayList<CustomListviewEmpsearch> getEmpsearchList() {
        ArrayList<CustomListviewEmpsearch> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM empsearch ORDER BY ID ASC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String emp_name = cursor.getString(1);
            String emp_perner = cursor.getString(2);
            String emp_mobile = cursor.getString(3);
            String emp_area = cursor.getString(4);
            data.add(new CustomListviewEmpsearch(id, emp_name, emp_perner, emp_mobile, emp_area));
        }
        cursor.close();
        return data;
    }
    /**
     * Removes every empsearch row whose EMP_PERNER equals the argument and returns how many were
     * deleted.
     */
    public Integer deleteEmp(String emp_perner) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        return sqLiteDatabase.delete(TABLE_EMPSEARCH,"EMP_PERNER = ?",new String[]{emp_perner});
    }
    /**
     * Clears the whole empsearch table and closes the connection, in the same way deleteLdap does.
     */
    public void deleteallEmp(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from empsearch");
        sqLiteDatabase.close();
    }

    /**
     * Adds one pingmaster row. DEVICE_IP is the key deleteDeviceip matches on.
     */
    public boolean insertPingmaster(String device_ip, String device_name, String bng_ip, String device_context) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DEVICE_IP", device_ip);
        contentValues.put("DEVICE_NAME", device_name);
        contentValues.put("BNG_IP", bng_ip);
        contentValues.put("DEVICE_CONTEXT", device_context);
        long resultpingmaster = sqLiteDatabase.insert(TABLE_PINGMASTER, null, contentValues);
        return resultpingmaster != -1;
    }
    public ArrayList<CustomListviewPingmaster> getPingmasterList() {
        ArrayList<CustomListviewPingmaster> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM pingmaster ORDER BY ID ASC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String device_ip = cursor.getString(1);
            String device_name = cursor.getString(2);
            String bng_ip = cursor.getString(3);
            String device_context = cursor.getString(4);
            data.add(new CustomListviewPingmaster(id, device_ip, device_name, bng_ip, device_context));
        }
        cursor.close();
        return data;
    }
    /**
     * Affects only the pingmaster table. The bbnlolt table also has a DEVICE_IP column, but its
     * rows are removed separately by deleteBbnloltping.
     */
    public Integer deleteDeviceip(String device_ip) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        return sqLiteDatabase.delete(TABLE_PINGMASTER,"DEVICE_IP = ?",new String[]{device_ip});
    }

    /**
     * Stores the four usage values as text, so no numeric check or conversion happens here.
     */
    public boolean insertBroadbandusage(String usage_upload, String usage_download, String usage_total, String usage_time) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("USAGE_UPLOAD", usage_upload);
        contentValues.put("USAGE_DOWNLOAD", usage_download);
        contentValues.put("USAGE_TOTAL", usage_total);
        contentValues.put("USAGE_TIME ", usage_time);
        long resultBroadbandusage = sqLiteDatabase.insert(TABLE_BROADBANDUSAGE, null, contentValues);
        return resultBroadbandusage != -1;
    }
    /**
     * Reads rows in ascending ID order and maps the columns at indexes 1 to 4 onto the list item.
     */
    public ArrayList<CustomListviewBroadbandusage> getBroadbandusageList() {
        ArrayList<CustomListviewBroadbandusage> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM broadbandusage ORDER BY ID ASC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String usage_upload = cursor.getString(1);
            String usage_download = cursor.getString(2);
            String usage_total = cursor.getString(3);
            String usage_time = cursor.getString(4);
            data.add(new CustomListviewBroadbandusage(id, usage_upload, usage_download, usage_total, usage_time));
        }
        cursor.close();
        return data;
    }
    /**
     * Empties the broadbandusage table and closes the connection.
     */
    public void deleteBroadbandusage() {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from " + TABLE_BROADBANDUSAGE);
        sqLiteDatabase.close();
    }

    /**
     * Adds one bbnlolt row holding only an IP and a location.
     */
    public boolean insertBbnloltping(String device_ip, String device_location) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DEVICE_IP", device_ip);
        contentValues.put("DEVICE_LOCATION", device_location);
        long resultBbnloltping = sqLiteDatabase.insert(TABLE_BBNLOLTPING, null, contentValues);
        return resultBbnloltping != -1;
    }
    /**
     * Reads columns by position: index 0 is the ID, 1 the IP, 2 the location. Rows come back
     * oldest first.
     */
    public ArrayList<CustomListviewBbnloltping> getBbnloltpingList() {
        ArrayList<CustomListviewBbnloltping> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM bbnlolt ORDER BY ID ASC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String device_ip = cursor.getString(1);
            String device_location = cursor.getString(2);
            data.add(new CustomListviewBbnloltping(id, device_ip, device_location));
        }
        cursor.close();
        return data;
    }
    /**
     * Deletes every bbnlolt row whose DEVICE_IP matches and returns the count, which is 0 when no
     * row matches.
     */
    public Integer deleteBbnloltping(String device_ip) {
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        return sqLiteDatabase.delete(TABLE_BBNLOLTPING,"DEVICE_IP = ?",new String[]{device_ip});
    }
}
