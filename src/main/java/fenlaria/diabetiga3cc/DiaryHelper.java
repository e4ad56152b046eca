/*
 * Creates the SQLite table behind the diary and wraps insert, delete and query on it. The DDB
 * field opens a writable database while the object is built, and on first use that runs onCreate,
 * which makes the table. The three data methods all go through that single handle. Queries return
 * distinct rows with the newest date first and use nos as the row limit.
 */
package fenlaria.diabetiga3cc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * SQLite helper for database "DDB", table "dtable". Diary reads its columns by index, so the order
 * in createTableSql is relied on.
 */
public class DiaryHelper extends SQLiteOpenHelper {

	private static String DBNAME = "DDB";
	/**
	 * Stays at 1, so onUpgrade is not called. Raising it would run the empty onUpgrade and keep
	 * the old schema.
	 */
	private static int version = 1;
	public static final String KEY_ROWID = "_id";
	public static final String DIARY_TABLE = "dtable";
	public static final String DATA_TYPE = "stype1"; // A=activity F=food etc
	public static final String DATE_FIELD = "dates1";
	public static final String TIME_FIELD = "times1";
	public static final String PROD_FIELD = "prod1"; // description/productname
	// /foodname
	public static final String VALUE_FIELD1 = "values1";
	public static final String VALUE_FIELD2 = "values2";
	public static final String VALUE_FIELD3 = "values3";
	public static final String VALUE_FIELD4 = "values4";
	public static final String VALUE_FIELD5 = "values5";
	public static final String LABEL_TYPE1 = "labels1";
	public static final String LABEL_TYPE2 = "labels2";
	public static final String EXTRA_FIELD = "extras1";
	public static final String NOTES_FIELD = "notes1";
	/**
	 * Column order sets the cursor indexes: 0 _id, 1 type, 2 date, 3 time, 4 product, 5 to 9
	 * values, 10 and 11 labels, 12 extras, 13 notes.
	 */
	private String createTableSql = "CREATE TABLE " + DIARY_TABLE + "(" + KEY_ROWID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + DATA_TYPE
			+ " TEXT, " + DATE_FIELD + " TEXT, " + TIME_FIELD
			+ " FLOAT, " + PROD_FIELD + " TEXT, " + VALUE_FIELD1
			+ " FLOAT, " + VALUE_FIELD2 + " FLOAT, " + VALUE_FIELD3
			+ " FLOAT, " + VALUE_FIELD4 + " FLOAT, " + VALUE_FIELD5
			+ " FLOAT, " + LABEL_TYPE1 + " TEXT, " + LABEL_TYPE2
			+ " TEXT, " + EXTRA_FIELD + " TEXT, " + NOTES_FIELD + " TEXT );";

	/**
	 * Field initializers run after the SQLiteOpenHelper constructor returns, so the helper already
	 * has DBNAME and version when this opens the database.
	 */
	SQLiteDatabase DDB = this.getWritableDatabase();

	public DiaryHelper(Context context) {
		super(context, DBNAME, null, version);

	}

	@Override
	public void onCreate(SQLiteDatabase DDB) {

		DDB.execSQL(createTableSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase DDB, int arg1, int arg2) {

	}

	// Adding Data into the Table
	public Uri adddata(ContentValues values) {
		// The insert's row id, or -1, is dropped, and null is returned either way.
		DDB.insert(DIARY_TABLE, null, values);
		return null;
	}

	// Deleting Data from the Table
	public int deldata(String whereClause) {
		// whereClause is used as raw SQL with no arguments, and a null clause deletes every row.
		// The deleted count is dropped and 0 is returned.
		DDB.delete(DIARY_TABLE, whereClause, null);
		return 0;
	}

	// Retriving Data from the Table
	public Cursor getdata(String selection, String[] selectionArgs, String nos) {
		// Both branches run a DISTINCT query sorted on dates1 as text, descending, and pass nos as
		// LIMIT. An empty or null nos adds no limit.
		if (selection == null) {

			return DDB.query(true,DIARY_TABLE, null, null,
					null, null, null, DATE_FIELD + " DESC ", nos);
		} else {

			return DDB.query(true,DIARY_TABLE, null, selection,
					selectionArgs, null, null, DATE_FIELD + " DESC ", nos);
		}

	}

}
