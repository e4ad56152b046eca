/*
 * Records one glucose reading as a row through the content resolver at Dccp.CONTENT_URI, then
 * closes the screen with result code 16. The last saved product, value and label position are kept
 * in shared preferences. onCreate prefills the inputs from them, and each successful save rewrites
 * them through savestate before inserting. The date and time buttons open picker dialogs whose
 * callbacks update the chosen fields and call timechanged. timechanged rebuilds the date text and
 * epoch millis stored with the row; onCreate calls it once so they exist even if neither picker is
 * used.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import fenlaria.diabetiga3cc.util.Numbers;

public class Addglu extends Activity{
	
	/**
	 * The preferences are opened in onCreate, before any save or prefill uses them.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor e;
	Spinner spinner1;
	Button button1, button11, button12;
	EditText editText1, editText2, editText3;
	TextView textView1, textView2, textView3, textView11, textView12;
	Calendar c;
	/**
	 * labels is the spinner position read on save. year/month/day and hour/minute are the chosen
	 * date and time that timechanged reads, starting from the moment onCreate ran.
	 */
	int yy, mm, dd, year, month, day, Hr, min, hour, minute, labels;
	DatePickerDialog mDatePicker;
	TimePickerDialog mTimePicker;
	String notev, typev, editxt1, editxt3,
			date11, month11, hour11, minute11, dategr, notes, save,
			label, reqd, change;
	Uri uri = Dccp.CONTENT_URI;
	float gluval;
	long timev;
	String[] label1;
	Resources res;
	Bundle intentExtras, resultExtras;
	/**
	 * prods, gluvals and label hold the remembered product, value and spinner position as strings.
	 * They are loaded in onCreate and rewritten on each save.
	 */
	String MY_DB, parame, suent, prods, gluvals;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) { 
		case android.R.id.home:
			finish();
        break;
		default:
                    }
		return true;
	}

	/**
	 * Writes under the same keys that onCreate reads. commit writes synchronously, so the values
	 * are stored before the activity finishes.
	 */
	public void savestate(String prods, String gluvals, String label){ 
        e = sp.edit();
        e.putString("prods", prods);
        e.putString("gluvals", gluvals);
        e.putString("label", label);
        e.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.addglu);
	    // Opened first because the inputs below are prefilled from it.
	    sp = getSharedPreferences(MY_DB, MODE_PRIVATE);
        e = sp.edit();
        ActionBar actionBar = getActionBar(); 
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true); 
		res = getResources();
	    save = res.getString(R.string.saves);
	    suent = res.getString(R.string.suent);
	    notes = res.getString(R.string.notes);
	    label1 = res.getStringArray(R.array.label1);
	    parame = res.getString(R.string.parameter);
	    reqd = res.getString(R.string.reqd);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(parame);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(notes);		
		textView3 = (TextView) findViewById(R.id.textView3);
    	textView3.setText(suent);					
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		// Notes start as a single space, so the notes check on save passes unless the user clears
		// the field.
		editText2.setText(" ");
		editText3 = (EditText) findViewById(R.id.editText3);
		button1 = (Button) findViewById(R.id.button1);
		button1.setText(save);
        button1.setOnClickListener(new Clicker());
		spinner1 = (Spinner) findViewById(R.id.spinner1);	
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, label1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);	
        resultExtras = new Bundle();			
		// Defaults when nothing has been saved yet: an empty value, product "GLUCOSE" and label
		// position "0".
		gluvals = sp.getString("gluvals", "");
		prods = sp.getString("prods", "GLUCOSE");	
	    label = sp.getString("label", "0");
		editText1.setText(gluvals);
		editText3.setText(prods);			
	    // The label is kept as a position string; for example "2" selects the third entry of
	    // label1. It must parse as an integer within the list's range.
	    spinner1.setSelection(Integer.parseInt(label));
	    change = res.getString(R.string.change);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView12 = (TextView) findViewById(R.id.textView12);
		button11 = (Button) findViewById(R.id.button11);
		button11.setText(change);
		button11.setOnClickListener(new Clicker());
		button12 = (Button) findViewById(R.id.button12);
		button12.setText(change);
		button12.setOnClickListener(new Clicker());
		c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added for display; timechanged subtracts it
        // again.
        mm = c.get(Calendar.MONTH)+1;
        dd = c.get(Calendar.DATE);
        day = dd;
        month = mm;
        year = yy;
        textView11.setText(dd+"/"+mm+"/"+yy);
        min = c.get(Calendar.MINUTE);
        Hr = c.get(Calendar.HOUR_OF_DAY);
        hour = Hr;
        minute = min;
	    textView12.setText(
	    String.format("%02d:%02d:%02d", Hr, min, 0));
	    // Sets dategr and timev now so a save without using the pickers stores the current date
	    // and time.
	    timechanged();
		
	}
	public class Clicker implements View.OnClickListener{
		@Override
		public void onClick(View v){
			
	        if(v == button1)
			{
	        	// Checks run in order (value, notes, product), and only the first empty field (or a
	        	// value that is not a number) gets an error.
	        	if(!Numbers.isFloat(editText1.getText()) )
                {
                	editText1.setError(reqd);
                }
	        	else if(editText2.getText().toString().length() == 0 )
                {
                	editText2.setError(reqd);
                }
	        	else if(editText3.getText().toString().length() == 0 )
                {
                	editText3.setError(reqd);
                }
	        	else 
	        	{
	        		editxt1 = ""+editText1.getText();
	        		notev = ""+editText2.getText();
	        		editxt3 = ""+editText3.getText();
	        		// Parsing runs only after Numbers.isFloat accepted this text.
	        		gluval = Float.parseFloat(editxt1);
	        		labels = spinner1.getSelectedItemPosition();
	        		prods = ""+editxt3;
	        		// The value is rebuilt from the parsed float, so a typed 5 is remembered and
	        		// prefilled next time as 5.0.
	        		gluvals = ""+gluval;
	        		label = ""+labels;
	        		typev = "R";
	        		// Saved before the insert, so the next visit prefills this entry.
	        		savestate(prods, gluvals, label);
    					// Summary text, for example product "GLUCOSE" with 5.0 gives "GLUCOSE:
    					// 5.0".
    					String exfield = prods+": "+gluvals;
	        	ContentValues insertvalues = new ContentValues();
		        insertvalues.put("dates1", dategr);
		        insertvalues.put("times1", timev);
		        insertvalues.put("values1", gluval);
		        insertvalues.put("prod1", prods);
		        insertvalues.put("stype1", typev);
		        // The row gets the label text at the chosen position, while the preferences keep
		        // the position itself.
		        insertvalues.put("labels1", label1[labels]);
		        insertvalues.put("notes1", notev);
		        insertvalues.put("extras1", exfield);
		        getContentResolver().insert(uri,insertvalues);
				Intent returnIntent = new Intent();
	 	        returnIntent.putExtras(resultExtras);
	 	        // Result code 16, with a bundle to which nothing is added here.
	 	        setResult(16,returnIntent);				 					
				finish();	
	        	}
			}
			else if(v == button11)
	        {
				// The date dialog always opens on today's date, not on a date picked earlier.
				Calendar mcurrentDate = Calendar.getInstance();
	            int mYear = mcurrentDate.get(Calendar.YEAR);
	            int mMonth = mcurrentDate.get(Calendar.MONTH);
	            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
	            mDatePicker = new DatePickerDialog(Addglu.this, new DatePickerDialog.OnDateSetListener() {
	                @Override
	                public void onDateSet(DatePicker datepicker, int selectedyear,
	                        int selectedmonth, int selectedday) {
	                	
	                	// The dialog month is zero-based; storing it one-based matches onCreate
	                	// and timechanged.
	                	int ms = selectedmonth+1;
	                	textView11.setText(selectedday+"/"+ms+"/"+selectedyear);
	                	year = selectedyear;
	                	month = ms;
	                	day = selectedday;
	                	timechanged();
	                }
	            }, mYear, mMonth, mDay);
	            mDatePicker.setTitle("Select Date");
	            mDatePicker.show();  		
	        }
	        else if(v == button12)
	        {
	            mTimePicker = new TimePickerDialog(Addglu.this, new TimePickerDialog.OnTimeSetListener() {
	                @Override
	                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
	                	textView12.setText(
	                		    String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0));
	                	hour = selectedHour;
	                	minute = selectedMinute;
	                	timechanged();
	                }
	            }, Hr, min, true);
	            mTimePicker.setTitle("Select Time");
	            mTimePicker.show();
	        }  													
		}	
	}
	// Builds the "yyyy-MM-dd HH:mm" text and the epoch millis of the selected date and time
	private void timechanged(){
		// Each part is zero-padded to two digits. For example, day 5, month 3, hour 9 and minute 7
		// give "-03-05 09:07" after the year.
		if(hour < 10){
			hour11 = "0"+hour;}
		else{
			hour11 = ""+hour;}
		if(minute < 10){
			minute11 = "0"+minute;}
		else{
			minute11 = ""+minute;}
		if(day < 10){
			date11 = "0"+day;}
		else{
			date11 = ""+day;}
		if(month < 10){
			month11 = "0"+month;}
		else{
			month11 = ""+month;}
		dategr = year+"-"+month11+"-"+date11+" "+hour11+":"+minute11;
	    Calendar myDate = Calendar.getInstance();
	    // month-1 undoes the one-based month, and seconds are zeroed to match the minute shown.
	    myDate.set(year, month-1, day, hour, minute, 0);
	    timev = myDate.getTimeInMillis(); 
	}
}
