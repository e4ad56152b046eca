/*
 * Records one lipid-panel reading: five numeric results, a note, a label chosen from a spinner,
 * and a date and time, saved as one row through the content resolver. onCreate fills the captions
 * and inputs from string resources and starts the chosen moment at the current time. timechanged
 * turns the day, month, year, hour and minute fields into the text timestamp dategr and the
 * millisecond value timev. The date and time dialogs change those fields and call timechanged
 * again, so a save writes the last picked moment. A valid save inserts the row, returns result
 * code 14 and closes the activity.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import fenlaria.diabetiga3cc.util.Numbers;

public class AddCholes extends Activity
{
	
    String saves;
    int labels;
    TextView textView1;
    TextView textView11,textView12;
    Button button1,button11,button12;
    /**
     * Content URI that the save inserts into.
     */
    Uri uri = Dccp.CONTENT_URI; 
    String reqd;
    /**
     * Parsed results of the five lipid fields, filled in screen order at indexes 0 to 4 on save.
     */
    float chl[] = new float[6];

    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    EditText editText4;
    EditText editText5;
    EditText editText6;
    String notes,notev;

   /**
    * day, month, year, hour and minute hold the chosen moment that timechanged reads, with month
    * 1-based; dd, mm, yy, Hr and min keep the moment captured in onCreate.
    */
   int day,month,year,mm,dd,yy,Hr,min,hour,minute;
    long timev;
    Spinner spinner1;
	String dategr,choles;
	
	TimePickerDialog mTimePicker;

	DatePickerDialog mDatePicker;
	DatePicker datePicker;
	TimePicker timePicker;
	String hour11,minute11,date11,month11,change;
	Calendar now;
	Resources res;
    String[] laboption,lipidtests;
    Bundle resultExtras;
	
    /**
     * The action-bar up item closes the screen without saving; every item is reported as handled
     * by returning true.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	    switch (item.getItemId()) {
    	        case android.R.id.home:
    	        	finish();
    	        	break;
            }
    	    return true;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcholes);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true); 
		actionBar.setHomeButtonEnabled(true);
    	res =  getResources();	
    	notes = res.getString(R.string.notes);
		saves = res.getString(R.string.saves);
		reqd = res.getString(R.string.reqd);
		choles = res.getString(R.string.choles);
		// laboption feeds the spinner and supplies the label text stored on save; lipidtests
		// supplies the five field captions, so it needs at least five entries.
		laboption =  res.getStringArray(R.array.wtrec);
		lipidtests = res.getStringArray(R.array.lipidtests);
		resultExtras = new Bundle();
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(lipidtests[0]);	
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(lipidtests[1]);	
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setText(lipidtests[2]);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setText(lipidtests[3]);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView5.setText(lipidtests[4]);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView6.setText(notes);
        editText1 = (EditText) findViewById(R.id.editText1);
 	    // Each input starts as a single space, so the notes length check in Clicker passes unless
 	    // the user clears that field.
 	    editText1.setText(" ");
        editText2 = (EditText) findViewById(R.id.editText2);
 	    editText2.setText(" ");
        editText3 = (EditText) findViewById(R.id.editText3);
 	    editText3.setText(" ");
        editText4 = (EditText) findViewById(R.id.editText4);
 	    editText4.setText(" ");
        editText5 = (EditText) findViewById(R.id.editText5);
 	    editText5.setText(" ");
        editText6 = (EditText) findViewById(R.id.editText6);
 	    editText6.setText(" ");
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, laboption);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner1.setAdapter(adapter);
		button1 = (Button) findViewById(R.id.button1);
		button1.setText(saves);
		// Each button gets its own Clicker, and onClick tells them apart by comparing the view
		// reference.
		button1.setOnClickListener(new Clicker());

		change = res.getString(R.string.change);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView12 = (TextView) findViewById(R.id.textView12);
		
		button11 = (Button) findViewById(R.id.button11);
		button11.setText(change);
		button11.setOnClickListener(new Clicker());
		button12 = (Button) findViewById(R.id.button12);
		button12.setText(change);
		button12.setOnClickListener(new Clicker());
		
		now = Calendar.getInstance();
		yy = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added for display and storage: MONTH 0 becomes
		// month 1.
		mm = 1+now.get(Calendar.MONTH);
		dd = now.get(Calendar.DAY_OF_MONTH);
		day = dd;month = mm;year = yy;
		textView11.setText(""+dd+"/"+mm+"/"+yy);
		min = now.get(Calendar.MINUTE);
		Hr = now.get(Calendar.HOUR_OF_DAY);
		hour = Hr;minute = min;
		textView12.setText(String.format("%02d:%02d:%02d", Hr, min, 0));
		// Sets dategr and timev from the current moment, so a save made without opening either
		// dialog still has a timestamp.
		timechanged();
	 
	  }
	
	  /**
	   * Pads hour, minute, day and month to two digits and builds dategr as year-MM-dd HH:mm:
	   * month 3, day 7, hour 9 and minute 5 give year-03-07 09:05. timev is the same moment in
	   * epoch milliseconds in the default time zone, with seconds set to 0. Month goes back to
	   * zero-based for Calendar.set.
	   */
	  private void timechanged()
	  {
		   if(hour<10){
			   hour11 = "0"+hour;
		   }
		   else {
			   hour11 = ""+hour;
		   }
		   if(minute<10){
			   minute11 = "0"+minute;
		   }
		   else {
			   minute11 = ""+minute;
		   }
		   if(day<10){
			   date11 = "0"+day;
		   }
		   else {
			   date11 = ""+day;
		   }
		   if(month<10){
			   month11 = "0"+month;
		   }
		   else {
			   month11 = ""+month;
		   }
		   dategr = ""+year+"-"+month11+"-"+date11+" "+hour11+":"+minute11;
		   Calendar cal = Calendar.getInstance();
		    cal.set(year, (month-1), day, hour, minute,0);
		    timev = cal.getTimeInMillis();
			  
	  }
	    public class Clicker implements View.OnClickListener 
	{
		
	public void onClick(View v) 
		{
		// Fields are checked in screen order, and only the first failing one gets an error;
		// nothing is stored until all of them pass.
		if (v == button1) 
		{
		if(!Numbers.isFloat(editText1.getText()) ){
		    editText1.setError( "Input Required!" );
		}
		else if(!Numbers.isFloat(editText2.getText()) ){
		    editText2.setError( "Input Required!" );
		}
		else if(!Numbers.isFloat(editText3.getText()) ){
		    editText3.setError( "Input Required!" );
		}
		else if(!Numbers.isFloat(editText4.getText()) ){
		    editText4.setError( "Input Required!" );
		}
		else if(!Numbers.isFloat(editText5.getText()) ){
		    editText5.setError( "Input Required!" );
		}
		else if(editText6.getText().toString().length() == 0 ){
		    editText6.setError( "Input Required!" );
		}
		else{
		chl[0] = Float.parseFloat(""+editText1.getText());
		chl[1] = Float.parseFloat(""+editText2.getText());
		chl[2] = Float.parseFloat(""+editText3.getText());
		chl[3] = Float.parseFloat(""+editText4.getText());
		chl[4] = Float.parseFloat(""+editText5.getText());
		notev = ""+editText6.getText();
		labels = spinner1.getSelectedItemPosition() ;
		// Readable summary of the five values; float concatenation adds a decimal, so a typed 190
		// appears as "Total: 190.0".
		String exfield = "Total: "+chl[0]+"  HDL: "+chl[1]+"  LDL: "+chl[2]+"  VLDL: "+chl[3]+"  TRY: "+chl[4];
	   	ContentValues insertvalues = new ContentValues();
		insertvalues.put("dates1", dategr);
		insertvalues.put("times1", timev);
		insertvalues.put("values1", chl[0]);
		insertvalues.put("values2", chl[1]);
		insertvalues.put("values3", chl[2]);
		insertvalues.put("values4", chl[3]);
		insertvalues.put("values5", chl[4]);
		insertvalues.put("prod1", choles);
		// Type code "C" marks these rows; AddDose writes "M" to the same URI.
		insertvalues.put("stype1","C");
		// The spinner position selects the label text that is stored, not the index.
		insertvalues.put("labels1",laboption[labels]);
		insertvalues.put("notes1",notev);
		insertvalues.put("extras1",exfield);
	 	getContentResolver().insert(uri, insertvalues);

		Intent returnIntent = new Intent();
		returnIntent.putExtras(resultExtras);
		// Result code 14 and the empty resultExtras bundle go back to the launching activity;
		// leaving through the up item sets no result.
		setResult(14, returnIntent);
	 	finish();
		
	    }
	    }
		else if(v == button11)
			{
			 // The date dialog always opens on today's date, not on a date picked earlier.
			 final Calendar mcurrentDate = Calendar.getInstance();
	         int mYear = mcurrentDate.get(Calendar.YEAR);
	         int mMonth = mcurrentDate.get(Calendar.MONTH);
	         int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


	         mDatePicker=new DatePickerDialog(AddCholes.this, new DatePickerDialog.OnDateSetListener() {

	             public void onDateSet(DatePicker datepicker, int selectedYear,
	                     int selectedMonth, int selectedDay) {
					         textView11.setText(selectedDay+"/"+(1+selectedMonth)+"/"+selectedYear);
					         year = selectedYear;
					         // selectedMonth is zero-based; adding 1 keeps month in the 1-based
					         // form that timechanged expects.
					         month = (1+selectedMonth);
					         day = selectedDay;
							timechanged();
	             }
	         }, mYear, mMonth, mDay);
	         mDatePicker.setTitle("Select Date");   
	         mDatePicker.show();  

			}
			else if(v == button12){
				   // Opens in 24-hour mode on Hr and min from onCreate, even after an earlier
				   // pick; the callback changes only hour and minute.
				   mTimePicker = new TimePickerDialog(AddCholes.this,new TimePickerDialog.OnTimeSetListener() {
				 
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					        	textView12.setText(String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0));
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
     }
