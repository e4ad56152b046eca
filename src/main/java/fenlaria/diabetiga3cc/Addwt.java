/*
 * Records one weight reading with a unit, a label choice, notes and a date and time. On creation
 * the weight and unit are filled from shared preferences and then from the profile database, and
 * the date and time start at the current moment; the change buttons open pickers that update the
 * date and time fields and call timechanged. Saving validates the entries, writes the weight and
 * unit to the profile rows through replaceval and to the preferences, inserts one row through the
 * content provider, returns result code 11 and closes the screen.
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
import android.database.Cursor;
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

public class Addwt extends Activity{
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String MY_DB;
	Resources res;
	String saveLabel,weightLabel,notesLabel,changeLabel;
	String[] weightUnits,weightOptions;
	EditText editText1,editText2;
	Spinner spinner1,spinner2;
	/**
	 * Positions selected in spinner1 and spinner2, used as indexes into weightUnits and
	 * weightOptions when the row is built.
	 */
	int weightUnit,weightOption;
	Button button1,button11,button12;
	TextView textView1,textView2,textView11,textView12;
	float weightRead;
	String weightInput,notesInput,requiredMessage,weightText;
	/**
	 * Content provider address that each saved reading is inserted into.
	 */
	Uri uri=Dccp.CONTENT_URI;
	ProfileHelper profileDb;
	Cursor profileCursor;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// Every menu item is reported as handled by returning true, but only the home button
		// closes the screen.
		switch (menuItem.getItemId()) {

			case android.R.id.home:
                finish();
                break;

			default: break;
		}
		return true;
	}
	
	/**
	 * Finds the first row whose column 1 equals para and passes that row's column 0 id to
	 * updatevalue. The cursor must have at least one row, because the first row is read without
	 * checking moveToFirst.
	 */
	public Cursor replaceval(Cursor c, String para, String valu, String comment) {
		
		
		c.moveToFirst();
		int i=c.getInt(0);
		String pr=c.getString(1);
		if(!(pr.equals(para))){
		boolean found=false;
		while(c.moveToNext()){
			String ro=c.getString(1);
			if(!(ro.equals(para))){
				continue;
			}else{i=c.getInt(0);
			found=true;
			break;}
		}
		// no row with this parameter: leave the profile unchanged
		if(!found){
			return c;
		}
		}
		// The cursor comes back from updatevalue, so callers must keep using the returned one, as
		// the chained calls in the save handler do.
		c=profileDb.updatevalue(i,para,valu,comment);
	       return c;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addwt);
prefs=getSharedPreferences(MY_DB, MODE_PRIVATE);
editor=prefs.edit();
		
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		res=getResources();
		saveLabel=res.getString(R.string.saves);
		weightLabel=res.getString(R.string.wgts);
		notesLabel=res.getString(R.string.notes);
		weightUnits=res.getStringArray(R.array.wtunits);
		weightOptions=res.getStringArray(R.array.wtrec);
		requiredMessage=res.getString(R.string.reqd);
		
		profileDb=new ProfileHelper(this);
		
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setText(weightLabel);
		textView2=(TextView)findViewById(R.id.textView2);
		textView2.setText(notesLabel);
		
		editText1=(EditText)findViewById(R.id.editText1);
		editText2=(EditText)findViewById(R.id.editText2);
		// A single space makes the notes length 1, so the empty-notes check on save passes unless
		// the user clears the field.
		editText2.setText(" ");
		
		spinner1=(Spinner)findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(Addwt.this,
				android.R.layout.simple_spinner_item, weightUnits);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		spinner2=(Spinner)findViewById(R.id.spinner2);
		ArrayAdapter<String> adapter1=new ArrayAdapter<String>(Addwt.this,
				android.R.layout.simple_spinner_item, weightOptions);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter1);
		
		// resultExtras stays empty and is what the save handler sends back with the result.
		resultExtras=new Bundle();
		intentExtras=new Bundle();
		
		intentExtras=getIntent().getExtras();
		
		// These preference values are shown first, but loadprofile below overwrites both fields,
		// so the profile values are what the user sees.
		weightText=prefs.getString("wts", "");
		weightUnit=prefs.getInt("wtunit", 0);
		editText1.setText(weightText);
		spinner1.setSelection(weightUnit);
		
		button1=(Button)findViewById(R.id.button1);
		button1.setText(saveLabel);
		button1.setOnClickListener(new Clicker());
		
		loadprofile(this);
		
		changeLabel=res.getString(R.string.change);
		textView11=(TextView)findViewById(R.id.textView11);
		textView12=(TextView)findViewById(R.id.textView12);
		button11=(Button)findViewById(R.id.button11);
		button11.setText(changeLabel);
		button11.setOnClickListener(new Clicker());
		button12=(Button)findViewById(R.id.button12);
		button12.setText(changeLabel);
		button12.setOnClickListener(new Clicker());
		
		now=Calendar.getInstance();
		yearNow=now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to hold the month as 1 to 12 like the date
		// picker handler does.
		monthNow=now.get(Calendar.MONTH)+1;
		dayNow=now.get(Calendar.DAY_OF_MONTH);
		day=dayNow;month=monthNow;year=yearNow;
		textView11.setText((dayNow)+ "/" + (monthNow) + "/" +(yearNow));
		
		currentMinute=now.get(Calendar.MINUTE);
		currentHour=now.get(Calendar.HOUR_OF_DAY);
		hour=currentHour;minute=currentMinute;
		textView12.setText(String.format("%02d:%02d:%02d",currentHour,currentMinute,0));
		
		// Builds dateTime and timeMillis from the current moment, so saving without touching the
		// pickers records the time the screen opened.
		timechanged();
	}
	
	 /**
	  * Reads the profile parameters "wtv" and "unv"; the unit text must parse as an integer or
	  * Integer.parseInt throws NumberFormatException.
	  */
	 private void loadprofile(Addwt addwt) {
	    	

			
	    editText1.setText(profileDb.getparam("wtv"));
	    spinner1.setSelection(Integer.parseInt(profileDb.getparam("unv")));


		}
	    
	    /**
	     * day, month, year, hour and minute hold the chosen moment with month from 1 to 12;
	     * currentHour and currentMinute keep the opening time and are the time picker's start
	     * values.
	     */
	    int yearNow,monthNow,dayNow,hour,currentHour,minute,currentMinute,month,day,year;
	    Calendar now;
	    DatePickerDialog mDatePicker;
	    TimePickerDialog mTimePicker;
	    String hourText,minuteText,monthText,dayText,dateTime;
	    long timeMillis;
	    Bundle resultExtras,intentExtras;

	/**
	 * Pads each part below 10 with a leading zero, so day 5, month 3, hour 9 and minute 7 give
	 * text ending in "-03-05 09:07".
	 */
	private void timechanged() {
		if(hour<10){hourText="0"+hour;}else{hourText=""+hour;}
		if(minute<10){minuteText="0"+minute;}else{minuteText=""+minute;}
		if(day<10){dayText="0"+day;}else{dayText=""+day;}
		if(month<10){monthText="0"+month;}else{monthText=""+month;}
		dateTime=""+year+"-"+monthText+"-"+dayText+" "+hourText+":"+minuteText;
		Calendar cal=Calendar.getInstance();
		// The month is turned back to the 0-based form Calendar expects; seconds are set to 0
		// while the millisecond field keeps the value from getInstance.
		cal.set(year, month-1, day, hour, minute, 0);
		timeMillis=cal.getTimeInMillis();
	}
	
	public class Clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Weight is checked before notes, so only the first failing field gets an error per
			// click.
			if (v==button1){
				
				
				if (!Numbers.isFloat(editText1.getText())){
					editText1.setError(requiredMessage);
				}
				else if (editText2.getText().toString().length()==0){
					editText2.setError(requiredMessage);
				}
				
				else
				{
					weightInput=""+editText1.getText();
					notesInput=""+editText2.getText();
					
					// The check above lets through only a number. The value is stored in float
					// form, so "70" is saved as "70.0".
					weightRead=Float.parseFloat(weightInput);
					
					
					weightUnit=spinner1.getSelectedItemPosition();
					weightOption=spinner2.getSelectedItemPosition();
					
					// Each replaceval call may return a different cursor, so the result is
					// reassigned each time and only the last one is closed.
					profileCursor=profileDb.getprofile();
		       		profileCursor=replaceval(profileCursor,"wtv",""+weightRead,null);
		       		profileCursor=replaceval(profileCursor,"unv",""+weightUnit,null);
		       		profileCursor.close();
		       		
		       		
		       		// Preferences are written too, so the same weight and unit are stored in both
		       		// places.
		       		editor=prefs.edit();
			    	editor.putString("wts",""+weightRead);
			    	editor.putInt("wtunit", weightUnit);
			    	editor.commit();
			    	
					// With a weight of 70 this gives "Weight: 70.0" followed by two spaces and the
					// unit name at weightUnit.
					String extraField="Weight: "+weightRead+"  "+weightUnits[weightUnit];
					
					ContentValues values=new ContentValues();
					values.put("dates1",dateTime);
					values.put("times1",timeMillis);
					values.put("values1",weightRead);
					values.put("prod1",weightLabel+"("+weightUnits[weightUnit]+")");
					// Each row from this screen carries the type code "W" and the label chosen in
					// spinner2.
					values.put("stype1","W");
					values.put("labels1",weightOptions[weightOption]);
					values.put("notes1",notesInput);
					values.put("extras1",extraField);
					
					getContentResolver().insert(uri, values);
										
					Intent resultValue=new Intent();
					resultValue.putExtras(resultExtras);
					// Result code 11 is returned with no extras before the screen closes.
					setResult(11,resultValue);
					finish();
				}
			}
			
			
			else if(v==button11){
				// The date dialog starts at today, not at a date chosen earlier.
				Calendar mcurrentDate = Calendar.getInstance();
	            int mYear = mcurrentDate.get(Calendar.YEAR);
	            int mMonth = mcurrentDate.get(Calendar.MONTH);
	            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
	            
	            

	            mDatePicker = new DatePickerDialog(Addwt.this, new DatePickerDialog.OnDateSetListener() {
	                @Override
	                public void onDateSet(DatePicker datepicker, int selectedyear,
	                        int selectedmonth, int selectedday) {
	                	// The dialog reports months from 0, so one is added before display and
	                	// storage.
	                	selectedmonth=selectedmonth+1;
	                	textView11.setText(selectedday + "/" + (selectedmonth) + "/" + selectedyear);
	                	year=selectedyear;month=selectedmonth;day=selectedday;
	                	timechanged();
	             }
	            }, mYear, mMonth, mDay);
	            mDatePicker.setTitle("Select Date");               
	            mDatePicker.show();
	          }
			
			
			else if(v==button12){
				// The time dialog starts at currentHour and currentMinute, the time the screen
				// opened, not at a time chosen earlier.
				mTimePicker = new TimePickerDialog(Addwt.this, new TimePickerDialog.OnTimeSetListener() {
	                @Override
	                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
	                	textView12.setText(String.format("%02d:%02d:%02d",selectedHour,selectedMinute,0));
	                	hour=selectedHour;minute=selectedMinute;
	                	timechanged();
	                	
	                }
	            }, currentHour, currentMinute, true);//Yes 24 hour time
	            mTimePicker.setTitle("Select Time");
	            mTimePicker.show();

			}
			}
		}

}
