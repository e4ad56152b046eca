package fenlaria.diabetiga3cc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for one SQLite table of rows holding a name, a value and a second value, keyed by an
 * autoincrement _id.
 */
public class ProfileHelper extends SQLiteOpenHelper {
	
	private static String DBNAME = "PDB";
	private static int version = 1;
	Cursor mCursor ; 
	SQLiteDatabase database;
	
	private String PROFILE_TABLE = "ptable";
	private String KEY_ROWID = "_id";
	private String PDATA_NAME = "pname";
	private String PDATA_VALUE = "pdvalue";
	private String PDATA_VALUE2 = "pdvalue2";

	String createTableSql = "CREATE TABLE "
			+ PROFILE_TABLE
			+"("
			+ KEY_ROWID +  " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ PDATA_NAME + " TEXT, " 
			+ PDATA_VALUE + " TEXT, "
			+ PDATA_VALUE2 + " TEXT );";
	
	public ProfileHelper (Context context) {
		
		super(context, DBNAME, null, version);
		// The database is opened here, so onCreate runs on first use and the table exists before
		// any method below touches database.
		database = this.getWritableDatabase();	
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) { 
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Returns every row (distinct query), already moved to the first row. The cursor is also kept
	 * in mCursor, which the insert methods return.
	 */
	public Cursor getprofile() {
		mCursor = database.query(true, PROFILE_TABLE, 
				new String[] { KEY_ROWID, PDATA_NAME,PDATA_VALUE, PDATA_VALUE2 } , null, null, null, null, null, null);
		if (mCursor != null) { 
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Only pname and pdvalue of the row whose _id equals rowId are changed. The return is whatever
	 * cursor getprofile last stored, or null if it was never called.
	 */
	public Cursor updatevalue(int rowId, String name, String value, String value2) {
		
		
		ContentValues nvalue = new ContentValues();
		nvalue.put(PDATA_NAME,name);	
		nvalue.put(PDATA_VALUE, value);
		database.update(PROFILE_TABLE, nvalue, KEY_ROWID + "=" + rowId, null);
		return mCursor;
		
	}
	
	/**
	 * Scans rows in query order and returns pdvalue (column 2) of the first row whose pname
	 * (column 1) equals name. The table must hold at least one row, because the first row is read
	 * unconditionally.
	 */
	public String getparam(String name) {
		
    Cursor c = getprofile ();
		
		
		c.moveToFirst();
		 String rowName = c.getString(1);
		 String value;
		if (!rowName.equals(name)) {
			 do {
				
				// no matching row: the last name read is returned
				if (!c.moveToNext()) {
					return rowName;
				}
				 rowName = c.getString(1);
			
			 } while (!rowName.equals(name));
			value=c.getString(2);
			 
		} else { 
			
			value=c.getString(2);
			
		}

		
		
		return value;
		
		
	}
	
	public Cursor insertprofile(String name, String value, String value2) {
		
		
		ContentValues nvalue = new ContentValues();
		nvalue.put(PDATA_NAME,name);	
		nvalue.put(PDATA_VALUE, value);
		nvalue.put(PDATA_VALUE2, value2);
		database.insert(PROFILE_TABLE, null, nvalue); 
		return mCursor;
		
	}

	public long reccount () {
		Cursor countCursor =database.rawQuery("select count(*) from " + PROFILE_TABLE, null);
		countCursor.moveToFirst();
		long count = countCursor.getInt(0);
		countCursor.close();
		return count;
	}
	

	
}
