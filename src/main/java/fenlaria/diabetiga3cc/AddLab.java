/*
 * Records one lab test result as a row through the content resolver at Dccp.CONTENT_URI, then
 * closes the screen with result code 13. spinner1 picks a test group and, through testselect,
 * swaps the list shown in spinner2. spinner3 picks a label. The date and time buttons open picker
 * dialogs whose callbacks update the chosen year, month, day, hour and minute and call
 * timechanged. timechanged rebuilds the date text and epoch millis that the save button stores.
 * onCreate calls timechanged once, so those two values are already set if the user saves without
 * touching either picker.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import fenlaria.diabetiga3cc.util.Numbers;

public class AddLab extends Activity{
	
	Spinner spinner1, spinner2, spinner3;
	Button button1, button11, button12;
	EditText editText1, editText2, editText3;
	TextView textView1, textView2, textView3, textView11, textView12;
	DatePicker datePicker;
	TimePicker timePicker;
	Calendar c;
	/**
	 * yy/mm/dd and Hr/min hold the moment onCreate ran, with mm already one-based. year/month/day
	 * and hour/minute hold the chosen date and time that timechanged reads. They start equal to
	 * the first set and are overwritten by the picker callbacks.
	 */
	int yy, mm, dd, year, month, day, Hr, min, hour, minute;
	DatePickerDialog mDatePicker;
	TimePickerDialog mTimePicker;
	String notev, typev, ltestn,
	date11, month11, hour11, minute11, dategr, notes, saves, reqd, other, value,
	change;
	/**
	 * Spinner positions read on save; labels2 indexes whichever test array spinner2 is showing at
	 * that moment.
	 */
	int labels1, labels2, labels3;
	Uri uri = Dccp.CONTENT_URI;
	float labval;
	long timev;
	/**
	 * testgroup feeds spinner1, and the three test arrays back spinner2 in turn. laboption feeds
	 * spinner3 and supplies the label text that gets stored.
	 */
	String[] testgroup, sugartests, kidneytests, othertests, laboption;
	ArrayAdapter<String> adapter22, adapter23, adapter24;
	Resources res;
	Bundle resultExtras;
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
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.addlab);
	    ActionBar actionBar = getActionBar(); 
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true); 
	    resultExtras = new Bundle();
		res = getResources();
	    notes = res.getString(R.string.notes);
	    saves = res.getString(R.string.saves);
	    reqd = res.getString(R.string.reqd);
	    other = res.getString(R.string.other);
	    value = res.getString(R.string.value);
		testgroup = 
		(res.getStringArray(R.array.testgroup));
		sugartests = 
		(res.getStringArray(R.array.sugartests));
		kidneytests = 
		(res.getStringArray(R.array.kidneytests));
		othertests = 
		(res.getStringArray(R.array.othertests));
		laboption = (res.getStringArray(R.array.wtrec));
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(other);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(value);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setText(notes);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		// Notes start as a single space, so the notes check on save passes unless the user clears
		// the field.
		editText3.setText(" ");
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, testgroup);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new testselect());
        adapter22 = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, sugartests);
        adapter22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter23 = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, kidneytests);
        adapter23.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter24 = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, othertests);
        adapter24.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        // spinner2 starts on the sugar tests, matching group position 0 in spinner1.
        spinner2.setAdapter(adapter22);
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item, laboption);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);
		button1 = (Button) findViewById(R.id.button1);
		button1.setText(saves);
		button1.setOnClickListener(new Clicker());
        change = res.getString(R.string.change);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView12 = (TextView) findViewById(R.id.textView12);
		button11 = (Button) findViewById(R.id.button11);
		button11.setText(change);
		// One listener class serves all three buttons and tells them apart by comparing the
		// clicked view with the button fields.
		button11.setOnClickListener(new Clicker());
		button12 = (Button) findViewById(R.id.button12);
		button12.setText(change);
		button12.setOnClickListener(new Clicker());
		c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added for display; timechanged subtracts it
        // again before computing the millis.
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
	    timechanged();
		
	}
	/**
	 * Keeps spinner2's list in step with the group: position 0 shows sugar tests, 1 kidney tests
	 * and 2 other tests. Any higher position leaves the current list in place.
	 */
	public class testselect 
    implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent,
            View view, int pos, long id) {

        	switch(pos)
        	{
        	case 0: spinner2.setAdapter(adapter22); break;
	        case 1: spinner2.setAdapter(adapter23); break;
	        case 2: spinner2.setAdapter(adapter24); break;
	        default:break;
        	}
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        	// With no group selected, spinner2 falls back to the sugar tests.
        	spinner2.setAdapter(adapter22);
        }
    }
	
	public class Clicker implements View.OnClickListener{
		@Override
		public void onClick(View v){
			
	        if(v == button1)
			{
        		// Checks run in order (value, then notes), and only the first empty field (or a
        		// value that is not a number) gets an error.
        		if(!Numbers.isFloat(editText2.getText()) )
                {
                	editText2.setError(reqd);
                }
        		else if(editText3.getText().toString().length() == 0 )
                {
                	editText3.setError(reqd);
                }
	        	else 
	        	{
	        		// labels2 is looked up in the array matching labels1, so the two spinners must
	        		// agree for the name lookups below to pick the right entry.
	        		labels1 = spinner1.getSelectedItemPosition();
	        		labels2 = spinner2.getSelectedItemPosition();
	        		labels3 = spinner3.getSelectedItemPosition();
	        		// Parsing runs only after Numbers.isFloat accepted the same text above.
	        		labval = Float.parseFloat(""+editText2.getText());
	        		notev = ""+editText3.getText();
	        		// Resolves the test name and type code: sugar gives S, kidney K, the third
	        		// group L. In the sugar group position 7, and in the kidney group position 5,
	        		// take the name typed in editText1 instead of the array entry; the third group
	        		// always does. An empty typed name sets an error and returns before anything
	        		// is stored.
	        		if(labels1 == 0)
	        		{
	        			if(labels2 == 7)
	        			{
	        			if(editText1.getText().toString().length() == 0 )
		                {
		                    editText1.setError(reqd);
		                    return;
		                }
	        			else
	        			{
	        				ltestn = ""+editText1.getText();
	        				typev = "S";
	        			}
	        			}
	        			else
	        			{
            				ltestn = sugartests[labels2];
            				typev = "S";
        				}
	        		}
	        		else if(labels1 == 1)
	        		{
	        			if(labels2 == 5)
	        			{
	        			if(editText1.getText().toString().length() == 0 )
	        			{
	        				editText1.setError(reqd);
	        				return;
	        			}
	        			else
	        			{
	        				ltestn = ""+editText1.getText();
	        				typev = "K";
	        			}
	        			}
	        			else
	        			{
            				ltestn = kidneytests[labels2];
            				typev = "K";
        				}
	        		}
	        		else if(labels1 == 2)
	        		{
	        			if(editText1.getText().toString().length() == 0 )
	        			{
	        				editText1.setError(reqd);
	        				return;
	        			}
	        			else
	        			{
	        				ltestn = ""+editText1.getText();
	        				typev = "L";
	        			}
	        		}
    					// Summary text built from the name and value. The float uses Java's
    					// default conversion, so a name with value 7 gives "name: 7.0".
    					String exfield = ltestn+": "+labval;
	        	ContentValues insertvalues = new ContentValues();
		        // Both the formatted date text and the epoch millis come from the latest
		        // timechanged call.
		        insertvalues.put("dates1", dategr);
		        insertvalues.put("times1", timev);
		        insertvalues.put("values1", labval);
		        insertvalues.put("prod1", ltestn);
		        insertvalues.put("stype1", typev);
		        // The labels1 column gets the spinner3 text at the chosen position, not the index.
		        insertvalues.put("labels1", laboption[labels3]);
		        insertvalues.put("notes1", notev);
		        insertvalues.put("extras1", exfield);
		        getContentResolver().insert(uri,insertvalues);
				Intent returnIntent = new Intent();
	 	        returnIntent.putExtras(resultExtras);
	 	        // Result code 13, with a bundle to which nothing is added here.
	 	        setResult(13,returnIntent);				 					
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
	            mDatePicker = new DatePickerDialog(AddLab.this, new DatePickerDialog.OnDateSetListener() {
	                @Override
	                public void onDateSet(DatePicker datepicker, int selectedyear,
	                        int selectedmonth, int selectedday) {
	                	
	                	// The dialog month is zero-based; storing it one-based keeps month
	                	// consistent with onCreate and timechanged.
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
	            mTimePicker = new TimePickerDialog(AddLab.this, new TimePickerDialog.OnTimeSetListener() {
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
	    // month-1 undoes the one-based month, and seconds are set to zero to match the minute
	    // shown.
	    myDate.set(year, month-1, day, hour, minute, 0);
	    timev = myDate.getTimeInMillis(); 
	}
}
