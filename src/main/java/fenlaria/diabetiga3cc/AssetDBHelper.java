/*
 * Gives access to a prebuilt SQLite file, Fooddb2.db, shipped in the app assets. CreateDB copies
 * the asset into the app's database directory when no file exists there, openDataBase then opens
 * that file read-write into myDataBase, and the search, lookup and insert methods all work on that
 * handle, so openDataBase has to run before them and closeDataBase after. Searches on foodtab and
 * METS_TABLE match a substring and return open cursors the caller must close.
 */
package fenlaria.diabetiga3cc;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDBHelper extends SQLiteOpenHelper{
	
	private static String DBNAME = "Fooddb2.db";
	/**
	 * onUpgrade runs only when the helper itself opens a file whose stored version is below this
	 * number.
	 */
	private static int DBVER = 1;

    String DB_PATH;
	String myPath;
	
	Context myContext;
	Cursor mCursor;
	String sql;
	SQLiteDatabase myDataBase;

	public AssetDBHelper(Context context) {
		super(context, DBNAME, null, DBVER);
        this.myContext = context;
        
        // Directory of the app's database file with a trailing slash, so myPath is the full path
        // of Fooddb2.db.
        DB_PATH=context.getDatabasePath(DBNAME).getParent()+"/";
		myPath=DB_PATH+DBNAME;
		
	}
	
	
	
	/**
	 * Left empty because the tables come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db){
		}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// The asset is copied over the existing file; a failed copy is only logged.
		try {
			copyDataBase();
			} catch (IOException e) {
				Log.d("COPY", ""+e);
			}
		}

	 /**
	  * Overwrites the file at DB_PATH + DBNAME with the asset, moving up to 1024 bytes per read
	  * until read reports no more data.
	  */
	 private void copyDataBase() throws IOException{
		 String outFileName = DB_PATH + DBNAME;
	        OutputStream myOutput = new FileOutputStream(outFileName);
	        InputStream myInput = myContext.getAssets().open(DBNAME);

	        // Transfer bytes from the input file to the output file
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = myInput.read(buffer))>0){
	            myOutput.write(buffer, 0, length);
	        }

	        //Close the streams
	        myInput.close();
	        myOutput.flush();
	        myOutput.close();
	   }
	 
	
	 public void CreateDB(){
			boolean dbExist = checkDataBase();
			  if(!dbExist){
			   // Opening the helper once creates the database directory and an empty file; closing
			   // it releases that handle before the copy overwrites the file.
			   this.getReadableDatabase();
			   try {
			    this.close();
			    copyDataBase();
			   } catch (IOException e) {
			    Log.d("COPY", ""+e);
			   }
			  }
	 }

	 /**
	  * Tests only that a file exists at myPath, not what it holds, so any file there skips the
	  * copy.
	  */
	 private boolean checkDataBase(){
			boolean checkDB = false;
			try{
			    File dbfile = new File(myPath);
			    checkDB = dbfile.exists();
			    }
			catch(SQLiteException e){
				Log.d("FILECHECK", ""+e);
			}
			return checkDB;}
		 
		 /**
		  * Must be called after CreateDB; until then myDataBase is null and every query method
		  * throws NullPointerException.
		  */
		 public void openDataBase() {
		        //Open the database
		    	myDataBase = SQLiteDatabase.openDatabase(myPath, null,
		                SQLiteDatabase.OPEN_READWRITE);
		    	
		    }
		 
		 /**
		  * Closes both the directly opened handle and any handle held by the helper itself.
		  */
		 public void closeDataBase()throws SQLException {
		        if(myDataBase != null)
		            myDataBase.close();
		        super.close();
		 }
		 
		 /**
		  * The lookup is wrapped in % so it matches anywhere in Shrt_Desc, e.g. "app" matches
		  * "APPLES" since SQLite LIKE ignores ASCII case; _id is selected first so adapters find
		  * it.
		  */
		 public Cursor getdata(CharSequence lookup) {
				mCursor = myDataBase.rawQuery("select  _id,* from  foodtab  where Shrt_Desc like ? ORDER BY Shrt_Desc DESC",
						new String[]{"%"+lookup+"%"});
				return mCursor;
			}	
			
			/**
			 * Returns every column of the row with this _id, or an empty cursor when none matches.
			 */
			public Cursor getfooditem(long id) {
				Cursor mCursor = myDataBase.rawQuery("select * from foodtab where _id = "+id, null);
				return mCursor;
			}
			
			public Cursor getmet(CharSequence lookup) {
				String pattern="%"+lookup+"%";
				// The same pattern is bound three times, so a row matches if any of the three
				// columns contains the lookup.
				mCursor = myDataBase.rawQuery("SELECT _id,* from METS_TABLE WHERE METS_CODE like ?"
												+" OR M_HEAD like ?"
												+" OR M_ACT like ? ORDER BY M_HEAD",
												new String[]{pattern, pattern, pattern});
				return mCursor;
			}	
			
			public Cursor getmetitem(long id) {
				Cursor mCursor = myDataBase.rawQuery("select * from METS_TABLE where _id = "+id, null);
				return mCursor;
			}
			
			/**
			 * All eight values are bound as parameters in column order, and _id is left for SQLite
			 * to assign.
			 */
			public void addfood1(String Shrt_Desc, String Energy, String Carbohydrt, String Protein, String Lipid_Tot, 
					 String Fiber_TD, String GmWtDesc1, String GmWt1){
				sql="INSERT INTO foodtab ('Shrt_Desc', 'Energ_Kcal', 'Carbohydrt_(g)', 'Protein_(g)', 'Lipid_Tot_(g)', 'Fiber_TD_(g)', 'GmWt_Desc1', 'GmWt_1') VALUES " 
					+"(?, ?, ?, ?, ?, ?, ?, ?)";
				myDataBase.execSQL(sql, new Object[]{Shrt_Desc, Energy, Carbohydrt, Protein, Lipid_Tot, Fiber_TD, GmWtDesc1, GmWt1});
			}

}
