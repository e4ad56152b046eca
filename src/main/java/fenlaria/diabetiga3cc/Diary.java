/*
 * Shows diary rows from the Dccp provider in a list and lets the user pick a row or a menu target
 * to send back to the caller. Three fields hold the current query: selection, selectionArgs and
 * nos. onCreate starts loader 0 with them, and the filter and count menu items rewrite them and
 * restart the loader. The row click and the filtered export run fresh queries with the same three
 * values. Picking a row packs its text into resultExtras and returns code 22, menu items return
 * other codes with the same bundle, and Up navigation exports every row before finishing.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Lists diary rows through loader 0, filtered by type letter. Menu items either return a result
 * code with resultExtras to the caller, change the filter or count and reload, or export to a
 * tab-separated file.
 */
public class Diary extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Provider address used by the loader, the row-click query and both exports.
	 */
	Uri uri = Dccp.CONTENT_URI;
	/**
	 * Starting filter: ten type tests joined by or. The count of ? marks must equal the length of
	 * selectionArgs, and each filter menu item below sets both together to keep them in step.
	 */
	String selection = DiaryHelper.DATA_TYPE
			+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
			+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
			+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
			+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
			+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
			+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
			+ "=?";
	/**
	 * Row count chosen in the menu ("10", "50", "100" or empty). It is passed in the sortOrder
	 * position of every query and CursorLoader in this class.
	 */
	String nos = "";
	/**
	 * Bound to the ? marks in order. These are the ten letters the filter menu can pick, and
	 * item38 restores the same full list.
	 */
	String[] selectionArgs = { "C", "S", "K", "L", "A", "F", "W", "P", "M", "R" };
	int id_To_Search;
	SimpleCursorAdapter mAdapter;
	ListView mListView;
	Bundle intentExtras;
	/**
	 * Only a row click fills this bundle, and that click also finishes the activity.
	 */
	Bundle resultExtras;
	int rowno;
	int rowIda;
	Resources res;
	String typev;
	String datev;
	String prodv;
	String values;
	String values1;
	String valuesp;
	String para1vs;
	String para2vs;
	String para3vs;
	String para4vs;
	String para5vs;
	String tag1v;
	String tag2v;
	String notev;
	float timev;
	float para1v;
	float para2v;
	float para3v;
	float para4v;
	float para5v;
	String[] laboption;
	String[] actoption;
	String itemstr;
	String[] label2;
	String[] bprect;
	File file;
	File exportDir;
	
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu diarymenu) {
		MenuInflater infla = getMenuInflater();
		infla.inflate(R.menu.diarymenu, diarymenu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent returnIntent = new Intent();
		// resultExtras is created in onCreate; every result code below carries it.
		returnIntent.putExtras(resultExtras);
		// There are three kinds of item. Result items set a code and finish. Filter and count
		// items change the query fields and call restartLoader so onCreateLoader builds a new
		// CursorLoader. Export items write a file. Unmatched ids fall through, and the method
		// still returns true, so they count as handled.
		switch (item.getItemId()) {

		case R.id.item11:
			// Each result item maps to its own code: item11 to 11 through item18 to 18, and item2
			// to 2. The caller tells them apart only by that code.
			this.setResult(11, returnIntent);
			finish();
			break;
		case R.id.item12:
			this.setResult(12, returnIntent);
			finish();
			break;
		case R.id.item13:
			this.setResult(13, returnIntent);
			finish();
			break;
		case R.id.item14:
			this.setResult(14, returnIntent);
			finish();
			break;
		case R.id.item15:
			this.setResult(15, returnIntent);
			finish();
			break;
		case R.id.item16:
			this.setResult(16, returnIntent);
			finish();
			break;
		case R.id.item17:
			this.setResult(17, returnIntent);
			finish();
			break;
		case R.id.item18:
			this.setResult(18, returnIntent);
			finish();
			break;
		case R.id.item2:
			this.setResult(2, returnIntent);
			finish();
			break;
		case android.R.id.home:
			// Up exports all rows and finishes without setResult, so the caller receives
			// RESULT_CANCELED.
			savedatatofile("ALL");
			finish();
			break;
			
		case R.id.item5:
			// Exports only the rows the list currently shows, using the same selection, args and
			// nos. The activity stays open.
			savedatatofile("param");
			
			break;
		case R.id.item31:
			// Single-letter filter: one ? mark and a one-element array.
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "A" };
			// restartLoader discards loader 0 and calls onCreateLoader again, which reads the new
			// fields. initLoader would keep the old query.
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item32:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "F" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item33:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "W" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item34:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "P" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item35:
			// Two ? marks paired with the two letters A and F.
			selection = DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "A", "F" };
			getSupportLoaderManager().restartLoader(0, null, this);
			break;
		case R.id.item36:
			selection = DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "S", "K", "L" };
			getSupportLoaderManager().restartLoader(0, null, this);
			break;
			
		case R.id.item37:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "C" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item38:
			// Restores the full ten-letter filter that the fields start with.
			selection = DiaryHelper.DATA_TYPE
					+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
					+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
					+ "=? or " + DiaryHelper.DATA_TYPE + "=? or "
					+ DiaryHelper.DATA_TYPE + "=? or " + DiaryHelper.DATA_TYPE
					+ "=?";
			selectionArgs = new String[] { "C", "S", "K", "L", "A", "F", "W",
					"P", "M", "R" };
			getSupportLoaderManager().restartLoader(0, null, this);
			break;
		case R.id.item39:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "M" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item391:
			selection = DiaryHelper.DATA_TYPE + "=?";
			selectionArgs = new String[] { "R" };
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item41:
			// Count items keep the current type filter and change only nos.
			nos = "10";
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item42:
			nos = "50";
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item43:
			nos = "100";
			getSupportLoaderManager().restartLoader(0, null, this);

			break;
		case R.id.item44:
			// Empty again, as at start. The exports and the row click pass the same value.
			nos = "";
			getSupportLoaderManager().restartLoader(0, null, this);

			break;

		}
		return true;
	}
	
	/**
	 * Writes rows as tab-separated text under Diabetigacc on external storage. "ALL" writes every
	 * provider row to the all_entries file, and "param" writes the current filtered view to the
	 * selected_entries file. Any other argument only creates the directory. FileWriter truncates,
	 * so each export replaces the earlier file of the same name.
	 */
	private void savedatatofile(String stringsave) {
		
		exportDir = new File(Environment.getExternalStorageDirectory(), "/Diabetigacc");
        // mkdirs also creates missing parent directories. If it fails, creating the file below
        // throws and the catch ends the export.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        
        String csvline;
        Cursor select;
        
        if (stringsave.equals("ALL")){
        	file = new File(exportDir, "Diabetigacc_all_entries.csv");
            try {
                file.createNewFile();
                
                FileWriter csvWrite = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(csvWrite);
                
                // Null selection, args and sort order request the whole table, in the order the
                // provider returns it.
                select = this.getContentResolver().query(uri, null,null,null, null);
                while(select.moveToNext())
                {
                	// Column indexes follow DiaryHelper's table order: 1 is the type, 2 the date,
                	// 4 the product, 5 to 9 the five values, 10 the first label and 13 the notes.
                	// The _id, time, second label and extras columns are left out. Each record
                	// starts with a newline, so the file opens with an empty line and has no
                	// trailing newline. A null column is written as the text null.
                	csvline="\n"
                    + select.getString(1) +"\t"
                    + select.getString(2)+"\t"
                    + select.getString(4)+"\t"
                    + select.getString(5)+"\t"
                    + select.getString(6)+"\t"
                    + select.getString(7)+"\t"
                    + select.getString(8)+"\t"
                    + select.getString(9)+"\t"
                    + select.getString(10)+"\t"
                    + select.getString(13);
                    out.write(csvline);
                    
                }
                // Closing the BufferedWriter flushes its buffer and closes the FileWriter. Without
                // this, buffered records might never reach the file.
                select.close();
				out.close();
            } catch (Exception sqlEx) {
                
            }
        }
        if (stringsave.equals("param")){
        	file = new File(exportDir, "Diabetigacc_selected_entries.csv");
            try {
                file.createNewFile();
                
                FileWriter csvWrite = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(csvWrite);
                
                // Same query as the visible list, so the file holds what the list shows after the
                // last restartLoader.
                select = this.getContentResolver().query(uri, null,selection,selectionArgs, nos);
                while(select.moveToNext())
                {
                	csvline="\n"
                    + select.getString(1) +"\t"
                    + select.getString(2)+"\t"
                    + select.getString(4)+"\t"
                    + select.getString(5)+"\t"
                    + select.getString(6)+"\t"
                    + select.getString(7)+"\t"
                    + select.getString(8)+"\t"
                    + select.getString(9)+"\t"
                    + select.getString(10)+"\t"
                    + select.getString(13);
                    out.write(csvline);
                    
                }
                select.close();
				out.close();
            } catch (Exception sqlEx) {
                
            }
            
        }
        
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.diaryview);
		// getActionBar returns null when the theme has no action bar, and the next line would then
		// throw.
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res = getResources();
		mListView = (ListView) findViewById(R.id.listViews);

		// Binds the date, type, product, extras and first label columns to text1 to text5 in
		// jitem, in that order. The cursor starts as null and arrives through onLoadFinished.
		// SimpleCursorAdapter needs an _id column, which KEY_ROWID supplies.
		mAdapter = new SimpleCursorAdapter(getBaseContext(),
				R.layout.jitem, null, new String[] {
						DiaryHelper.DATE_FIELD, DiaryHelper.DATA_TYPE,
						DiaryHelper.PROD_FIELD, DiaryHelper.EXTRA_FIELD,
						DiaryHelper.LABEL_TYPE1 }, new int[] { R.id.text1,
						R.id.text2, R.id.text3, R.id.text4, R.id.text5 }, 0);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new onitemclicked());

		// Starts loader 0 with the initial ten-letter filter and an empty nos.
		this.getSupportLoaderManager().initLoader(0, null, this);

		intentExtras = this.getIntent().getExtras();
		// Click and menu callbacks run only after onCreate returns, so they always find this
		// bundle.
		resultExtras = new Bundle();

		
	}

	/**
	 * Turns a tapped row into a readable text block and returns it with the row's _id under result
	 * code 22.
	 */
	public class onitemclicked implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the row's position in the adapter. The query below must return rows in the
			// same order as the loaded cursor for this position to land on the tapped row.
			id_To_Search = arg2;
			// Runs a new query with the list's own selection, args and nos rather than reading the
			// adapter's cursor.
			Cursor getrowselect = getContentResolver().query(uri, null,
					selection, selectionArgs, nos);
			getrowselect.moveToPosition(id_To_Search);
			resultExtras.putInt("para", 23);
			// Column 0 is _id, sent back as row_Ida.
			rowIda = getrowselect.getInt(0);
			typev = getrowselect.getString(1);
			datev = getrowselect.getString(2);
			prodv = getrowselect.getString(4);
			// Value column 1 is read before the type branches, and every branch reuses it. C reads
			// it again.
			para1vs = getrowselect.getString(5);
			tag1v = getrowselect.getString(10);
			notev = getrowselect.getString(13);
			// The type letter decides how the value columns are labelled. F and P are handled by
			// the first chain, and C, S, K, L, W, R, M and A by the second.
			if (typev.contains("F")) {
				// The leading newline puts a blank line before Calories inside itemstr.
				values = "\nCalories: " + para1vs;
				para2vs = getrowselect.getString(6);
				para3vs = getrowselect.getString(7);
				para4vs = getrowselect.getString(8);
				para5vs = getrowselect.getString(9);
				values1 = values + "\n" + "Carbohydrates: " + para2vs + "\n"
						+ "Proteins: " + para3vs + "\n" + "Lipids: " + para4vs
						+ "\n" + "Fibre: " + para5vs;
			} else if (typev.contains("P")) {
				para2vs = getrowselect.getString(6);
				para3vs = getrowselect.getString(7);
				values1 = "SYSTOLE: " + para1vs + "\nDIASTOLE: " + para2vs
						+ "\nPULSE: " + para3vs;
			}
			// A type letter that matches no branch leaves values1 unset, and string concatenation
			// then prints it as null.
			if (typev.contains("C")) {
				para1vs = getrowselect.getString(5);
				para2vs = getrowselect.getString(6);
				para3vs = getrowselect.getString(7);
				para4vs = getrowselect.getString(8);
				para5vs = getrowselect.getString(9);
				values1 = "Total: " + para1vs + "\nHDL: " + para2vs + "\nLDL: "
						+ para3vs + "\nVLDL: " + para4vs + "\nTRYGLYCERIDES: "
						+ para5vs;
			}

			else if (typev.contains("S") || typev.contains("K")
					|| typev.contains("L") || typev.contains("W")
					|| typev.contains("R") || typev.contains("M")) {

				// Single-value types show only value column 1.
				values1 = "\nValue: " + para1vs;

			}
			else if (typev.contains("A")) {
				para2vs = getrowselect.getString(6);
				valuesp = "CALOIRES BURNT: " + para1vs + "\nDURATION: "
						+ para2vs;
				para3vs = getrowselect.getString(7);
				// For A, a null third value drops the Times line, so the block ends after
				// DURATION.
				if(para3vs !=null){
				values1 = valuesp + "\n" + "Times: " + para3vs;
				}
				else{
					values1 = valuesp;
				}
			}
			// Layout: type, date, product, the value lines, a blank line, the first label, another
			// blank line, then the notes.
			itemstr = "Type: " + typev + "\n" + "Date: " + datev + "\n"
					+ prodv + "\n" + values1 + "\n\nLabel: " + tag1v
					+ "\n\nNOTES: \n" + notev;
			resultExtras.putInt("row_Ida", rowIda);
			resultExtras.putString("itemstr", itemstr);
			// The cursor can be closed here because every needed value is already held in strings.
			getrowselect.close();
			Intent returnIntent = new Intent();
			returnIntent.putExtras(resultExtras);
			// Code 22 marks a row pick, distinct from every menu code.
			setResult(22, returnIntent);
			finish();
		}
	}

	/**
	 * Reads selection, selectionArgs and nos at call time, so edits to them apply only after
	 * restartLoader. id and args are ignored because only loader 0 is used.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, uri, null, selection, selectionArgs, nos);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		// swapCursor does not close the old cursor. The loader owns and closes it.
		mAdapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor, so the list does not
		// read a closed cursor.
		mAdapter.swapCursor(null);
	}
}
