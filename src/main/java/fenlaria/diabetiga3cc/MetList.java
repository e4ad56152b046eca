/*
 * Lets the user search the asset database by typing, then returns one picked entry to the caller.
 * On each text change longer than two characters it opens the database, queries getmet, binds the
 * METS_CODE, M_HEAD and M_ACT columns to the list, and closes the database again. Tapping a row
 * opens the database, loads that row by its id and passes it to sendmetitem. sendmetitem packs the
 * row's columns into the result with code 18, closes the cursor and the database, and finishes.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class MetList extends Activity {
	Resources res;
	AutoCompleteTextView textViewauto;
	ListView MetListView;
	int[] viewIds;
	String[] prod;
	SimpleCursorAdapter metadaptor;
	String[] column;
	AssetDBHelper dbHelper;
	Cursor itemCursor,searchCursor;
	Bundle resultExtras;
	int rowIda2,mcode;
	float mval;
	String mhead , mdesc;
	int i;
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()){
	      case android.R.id.home:
	    	  finish();
	    	  break;
	   }
	   return true;
	}
	
	/**
	 * Reads only the first row of itemCursor: row id, code, value, head and description from columns 0–4.
	 * Returns them with result code 18, then closes the cursor and the database before finishing.
	 */
	public void sendmetitem(Cursor itemCursor, long id) {
		itemCursor.moveToFirst();
		rowIda2 = itemCursor.getInt(0); 
		mcode = itemCursor.getInt(1); 
		// Column 2 is read as text and parsed, so a non-numeric value throws NumberFormatException
		// before any result is set.
		mval = Float.parseFloat(itemCursor.getString(2));
		mhead = itemCursor.getString(3);
		mdesc = itemCursor.getString(4);
		// resultExtras is one Bundle reused across calls, so each put overwrites the previous value for
		// that key.
		resultExtras.putInt("rowIda2", rowIda2);
		resultExtras.putInt("mcode", mcode); 
		resultExtras.putFloat("mval", mval);
		resultExtras.putString("mhead", mhead);
		resultExtras.putString("mdesc", mdesc);
		Intent returnIntent = new Intent();
		returnIntent.putExtras(resultExtras);
		setResult(18,returnIntent);
		// The cursor and database are closed only after every column has been copied into
		// resultExtras.
		itemCursor.close();
		dbHelper.closeDataBase();
		finish();
	}
	
   	public void displaydata(Cursor cursor) {
		// The adapter is built inside the loop, so it is created only when the cursor has at least
		// one row. With no rows, the adapter from the previous search, or null on the first
		// search, is set again.
		while (cursor.moveToNext()){
			 column = new String[] {"METS_CODE","M_HEAD","M_ACT"};
			 viewIds = new int[] { R.id.textView1, R.id.textView2, R.id.textView3 };
			 metadaptor = new SimpleCursorAdapter(this, R.layout.metlisttext, cursor, column, viewIds, 0);
		 } 
		 // SimpleCursorAdapter positions the cursor itself, so the loop leaving it past the last
		 // row does not affect what is shown.
		 MetListView.setAdapter(metadaptor);
   	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.foodlist);
		 ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 res=getResources();
		 resultExtras=new Bundle(); 
		 dbHelper=new AssetDBHelper(this);
		 // The database is created, opened and closed once here, before any search or click opens
		 // it again.
		 dbHelper.CreateDB();
		 dbHelper.openDataBase(); 
		 dbHelper.closeDataBase();
		 textViewauto = (AutoCompleteTextView)this.findViewById(R.id.autoCompleteTextView1);
		 textViewauto.addTextChangedListener(new AutoTextChangeindicator());
		 MetListView=(ListView)findViewById(R.id.listView1);
		 MetListView.setOnItemClickListener(new ClickListener());
	}
	
	
	public class AutoTextChangeindicator implements TextWatcher {
	 	public void beforeTextChanged(CharSequence s, int start, int count, int after){
	 		
	 	}
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	// A search runs only from three typed characters upward; shorter text leaves the list
	    	// as it is.
	    	if ( s.length() > 2 ){
	    		dbHelper.openDataBase();
	    		searchCursor = dbHelper.getmet(s);
	    		displaydata(searchCursor);
	    		dbHelper.closeDataBase();
	    	}
	    }
	    public void afterTextChanged(Editable s) {
	    } 
	}

	public class ClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The database opened here is closed inside sendmetitem, after the selected row has
			// been read.
			dbHelper.openDataBase();  
			// id is the adapter's row id, which SimpleCursorAdapter takes from the cursor's _id
			// column.
			itemCursor = dbHelper.getmetitem(id);  
			sendmetitem(itemCursor, id);
		    }
	}   
}
