/*
 * Lets the user edit two goal values kept in the profile database under the keys gov1 and gov2. On
 * creation the screen labels its views from string resources and fills both fields with the stored
 * values. Pressing the button checks that both fields hold floats, writes each value back through
 * replaceval, which scans the profile cursor for the row with that name, and ends with result code
 * 20. The Home button only finishes, so on that path the caller gets Android's default cancelled
 * result.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Goals extends Activity {
	TextView textView0,textView1,textView2;
	EditText editText1, editText2;
	Button button1;
	float goalValue1, goalValue2;
	/**
	 * profileCursor is replaced by the cursor that each update returns, so later lookups see the
	 * refreshed profile rows.
	 */
	ProfileHelper profileDb;Cursor profileCursor;
	Resources res;
	String dcal, burns, saves, consume;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}
	
	// Finds the profile row named pfield and stores the new value there; returns the cursor unchanged if no row matches.
	public Cursor replaceval(Cursor profileCursor, String pfield, String pvalue, String ptag) {
		// The cursor must hold at least one row, because the result of moveToFirst is not checked
		// before reading columns 0 and 1.
		profileCursor.moveToFirst(); int rowId=profileCursor.getInt(0);
		String pname = profileCursor.getString(1);
		// The first row is tested directly; only when it does not match does the loop scan the
		// rows after it.
		if ( !pname.equals(pfield) ){
			while ( profileCursor.moveToNext() ){
				rowId = profileCursor.getInt(0);
				pname = profileCursor.getString(1);
				if ( pname.equals(pfield) ) {
					// updatevalue returns a new cursor, so scanning stops here. Only the first
					// row whose name matches is updated.
					profileCursor = profileDb.updatevalue(rowId, pfield, pvalue, ptag);
					break;
				}	
			}	
		} else	{
			profileCursor = profileDb.updatevalue(rowId,pfield, pvalue, ptag);
		}	
		return profileCursor;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.goals);
		 ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 profileDb = new ProfileHelper(this);
		 res = getResources();
		 saves = res.getString(R.string.saves);
		 dcal = res.getString(R.string.dcal);
		 burns = res.getString(R.string.burns);
		 consume = res.getString(R.string.consume);
		 textView0 = (TextView)this.findViewById(R.id.textView0);
		 textView0.setText(dcal);
		 textView1 = (TextView)this.findViewById(R.id.textView1); 
		 textView1.setText(burns);
		 textView2 = (TextView)this.findViewById(R.id.textView2);
		 textView2.setText(consume);
		 editText1 = (EditText)this.findViewById(R.id.editText1);
		 editText2 = (EditText)this.findViewById(R.id.editText2);
		 button1 = (Button)this.findViewById(R.id.button1);
		 button1.setText(saves);
		 button1.setOnClickListener(new Clicker());
		 loadprofile(this);
	}
	
	private void loadprofile(Goals goals) {
		// The stored strings are shown exactly as saved, for example "2000.0" for a goal entered
		// as 2000.
		editText1.setText(profileDb.getparam("gov1"));
		editText2.setText(profileDb.getparam("gov2"));			
	}
	
	public class Clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Fields are checked in order, so each click flags only the first empty or non-numeric one.
			if ( !Numbers.isFloat(editText1.getText()) ){
		    	  editText1.setError("Input Required!");
		    }
		    else {
		    	if ( !Numbers.isFloat(editText2.getText()) ){
			    	  editText2.setError("Input Required!");
			    }
		    	else {
				    // Saving passes the value through Float, so the stored text is in
				    // Float.toString form: typing 2000 saves "2000.0".
				    goalValue1 = Float.parseFloat(""+editText1.getText());
				    goalValue2 = Float.parseFloat(""+editText2.getText());
				    profileCursor = profileDb.getprofile();
					profileCursor = replaceval(profileCursor, "gov1",""+goalValue1, null);
					// This lookup runs on the cursor returned by the gov1 update, not on the
					// cursor fetched at the start.
					profileCursor = replaceval(profileCursor, "gov2",""+goalValue2, null);
					Intent returnIntent = new Intent();
					// Result code 20 is set only on this path, after both values have been
					// written.
					setResult(20,returnIntent);
					finish();
		    	}
		    }
		}
	}
}
