/*
 * Records one food entry. The launching intent's extras supply a food name, five nutrient values,
 * a list of measure names and a parallel list of measure quantities. The user picks a measure,
 * quantity, label, date and time, and one row is inserted through the content resolver at
 * Dccp.CONTENT_URI. Choosing a measure sets posit and a default quantity, and editing the quantity
 * recalculates calories live. On save, Clicker checks the inputs, scales all five nutrients by the
 * measure and quantity, inserts the row, sets result 1721 and finishes. The date and time dialogs
 * write the shared day/month/year/hour/minute fields, and timechanged turns them into dategr and
 * timev.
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
import android.text.Editable;
import android.text.TextWatcher;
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

public class AddFood extends Activity {

	EditText editText1, editText2, editText3, editText4;
	String fname, quan, calories, notes, saves, reqd, fnames;
	TextView textView1, textView2, textView3, textView4;
	Bundle intentExtras, resultExtras;
	Resources res;
	/**
	 * calsv..fibrv hold the values from the extras; the *2 fields hold those values scaled by
	 * measure and quantity; calsv1 holds the calories shown after a measure is chosen.
	 */
	float calsv, carbv, protv, lipdv, fibrv, calsv1, calsv2, carbv2, protv2, lipdv2, fibrv2, editxt3;
	long timev;
	String editxt1;
	Uri uri = Dccp.CONTENT_URI;
	String[] foodqname, foodquan, label2;
	Spinner spinner1, spinner2;
	/**
	 * Index into foodquan for the chosen measure, set by Measureselect; 0 selects the
	 * divide-by-100 quantity path in both calculations.
	 */
	int posit;
	String hundred, one;
	Button button1, button11, button12;
	String editxt4;
	int labels;
	
	String hour11, minute11, date11, month11;
	Calendar c;
	int yy, mm, dd, Hr, min;
	String dategr, change;
	TimePickerDialog mTimePicker;
	DatePickerDialog mDatePicker;
	/**
	 * month here is 1-based (see onCreate), and timechanged subtracts 1 before handing it back to
	 * Calendar.
	 */
	int day, month, year, hour, minute;
	TextView textView11, textView12;

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
		// app icon in action bar clicked; go home
			AddFood.this.finish();
	
	        break;
		default:
			break;

		}
		// Returns true for every item, including ones the switch does not handle.
		return true;
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.addfood);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setHomeButtonEnabled(true);

		
		res = getResources();
		
		fname = res.getString(R.string.foodn);
		quan = res.getString(R.string.quan);
		notes = res.getString(R.string.notes);
		saves = res.getString(R.string.saves);
		reqd = res.getString(R.string.reqd);
		
		label2 = res.getStringArray(R.array.label2);
		calories = res.getString(R.string.calories);
		
		hundred = res.getString(R.string.hundred);
		one = res.getString(R.string.one);
		
		resultExtras =  new Bundle();
		// The launching intent must carry extras, or the reads below fail; each float default is
		// the field's current value, which is still 0 here, so a missing key yields 0.
		intentExtras =  getIntent().getExtras();
		
		fnames = intentExtras.getString("fname");
		calsv = intentExtras.getFloat("calsv", calsv);
		carbv = intentExtras.getFloat("carbv", carbv);
		protv = intentExtras.getFloat("protv", protv);
		lipdv = intentExtras.getFloat("lipdv", lipdv);
		fibrv = intentExtras.getFloat("fibrv", fibrv);
		
		// foodqname labels the measure spinner; foodquan is read at the same positions, and
		// Measureselect reads indices 0 to 2.
		foodqname = intentExtras.getStringArray("foodqname");
		foodquan = intentExtras.getStringArray("foodquan");
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(fname);
		
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(quan);
		
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setText(calories);
		
		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setText(notes);
		
		
        editText1 = (EditText) findViewById(R.id.editText1);
        editText1.setText(fnames);

        editText2 = (EditText) findViewById(R.id.editText2);
        
        // Registered before the spinner is filled, so the spinner's first selection callback,
        // which sets this field's text, also runs the watcher.
        editText2.addTextChangedListener(new quanchang());
        

        editText3 = (EditText) findViewById(R.id.editText3);
        // Shows the unscaled value only until the spinner's first selection callback replaces it.
        editText3.setText(""+calsv);
        
        editText4 = (EditText) findViewById(R.id.editText4);
        // Starts as a single space, so an untouched notes field is stored as " ".
        editText4.setText(" ");

        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, foodqname);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new Measureselect());
        
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, label2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);

        button1 = (Button) findViewById(R.id.button1);
        button1.setText(saves);
        // One Clicker class serves all three buttons and tells them apart by comparing the view
        // with each button field.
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
		
		c = Calendar.getInstance();
		yy = c.get(Calendar.YEAR);
		mm = c.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so it is incremented to give 1 to 12 for display and for
		// the shared month field.
		mm++;
		dd = c.get(Calendar.DAY_OF_MONTH);
		day = dd; month = mm; year = yy;
		textView11.setText(""+dd+"/"+mm+"/"+yy);
		
		min = c.get(Calendar.MINUTE);
		Hr = c.get(Calendar.HOUR_OF_DAY);
		hour = Hr; minute = min;
		textView12.setText(String.format("%02d:%02d:%02d", Hr, min, 0));

		// Runs once here so dategr and timev are set even if the user never opens either dialog.
		timechanged();
	       
	}
	
	
	/**
	 * Zero-pads each part, for example day 5 becomes "05", to build dategr as year-MM-dd HH:mm;
	 * timev is epoch milliseconds in the device time zone with seconds set to 0, while the
	 * millisecond field keeps the value from getInstance.
	 */
	private void timechanged() {
	       if (hour < 10) {
    	   hour11 = "0"+hour;
       } else {
    	   hour11 = ""+hour;
       }
       if (minute < 10) {
    	   minute11 = "0"+minute;
    	   } else {
    		   minute11 = ""+minute;
    	   }
       if (day < 10) {
    	   date11 = "0"+day;
    	   } else {
    		   date11 = ""+day;
    	   }
       if (month < 10) {
    	   month11 = "0"+month;
    	   } else {
    		   month11 = ""+month;
    	   }
     
       dategr = year+"-"+month11+"-"+date11+" "+hour11+":"+minute11;
       
       Calendar calendar = Calendar.getInstance();
		calendar.set(year, month-1, day, hour, minute, 0);
	       timev = calendar.getTimeInMillis();
	       
	}


	public class Clicker implements View.OnClickListener {
		

		@Override
		public void onClick(View v) {

			if (v == button1) {
				
				 // Only the first failing field gets an error: an empty name, then the quantity,
				 // then the calories, each checked with Numbers.isFloat.
				 if (editText1.getText().toString().length()==0) {
					 
			        	editText1.setError(reqd);
			        
			        }  else if (!Numbers.isFloat(editText2.getText())) {
			        	editText2.setError(reqd);
			        
			        } else if (!Numbers.isFloat(editText3.getText())) {
			        	editText3.setError(reqd);
			        
			        } else {
			        
			        // the first measure is given per 100 units of quantity
			        if (posit ==0) {
			            // Worked example: quantity 50, foodquan[0] "100", calsv 200 gives
			            // (50/100)*(200*(100/100)) = 100.
			            calsv2 = (Float.parseFloat(editText2.getText().toString())/100)*(calsv*(Float.parseFloat(foodquan[posit].toString())/100));
			            carbv2 = (Float.parseFloat(editText2.getText().toString())/100)*(carbv*(Float.parseFloat(foodquan[posit].toString())/100));
			            protv2 = (Float.parseFloat(editText2.getText().toString())/100)*(protv*(Float.parseFloat(foodquan[posit].toString())/100));
			            lipdv2 = (Float.parseFloat(editText2.getText().toString())/100)*(lipdv*(Float.parseFloat(foodquan[posit].toString())/100));
			            fibrv2 = (Float.parseFloat(editText2.getText().toString())/100)*(fibrv*(Float.parseFloat(foodquan[posit].toString())/100));
			            
			        } else {
			        	// Here the quantity counts whole measures: quantity 2, foodquan[1] "30",
			        	// calsv 200 gives 2*(200*0.30) = 120.
			        	calsv2 = Float.parseFloat(editText2.getText().toString())*(calsv*(Float.parseFloat(foodquan[posit].toString())/100));
			        	carbv2 = Float.parseFloat(editText2.getText().toString())*(carbv*(Float.parseFloat(foodquan[posit].toString())/100));
			        	protv2 = Float.parseFloat(editText2.getText().toString())*(protv*(Float.parseFloat(foodquan[posit].toString())/100));
			        	lipdv2 = Float.parseFloat(editText2.getText().toString())*(lipdv*(Float.parseFloat(foodquan[posit].toString())/100));
			        	fibrv2 = Float.parseFloat(editText2.getText().toString())*(fibrv*(Float.parseFloat(foodquan[posit].toString())/100));
			            
			        }	
			        
				editxt1 = ""+editText1.getText();
				// The checks above let through only text that Float.parseFloat accepts in editText2
				// and editText3.
				editxt3 = Float.parseFloat(""+editText3.getText());
				editxt4 = ""+editText4.getText();
				
				labels = spinner2.getSelectedItemPosition();
				
				// Human-readable summary of all five values, stored alongside the separate numeric
				// columns.
				String Exfield = "Cal: "+editxt3+" Carbs: "+carbv2+" Prot: "+protv2+" Lipid: "+lipdv2+" Fibr: "+fibrv2;
				
				ContentValues insertvalues = new ContentValues();
				insertvalues.put("dates1", dategr);
				
				insertvalues.put("times1", timev);
					
				insertvalues.put("values1", editxt3);
				
				insertvalues.put("values2", carbv2);
				
				insertvalues.put("values3", protv2);
				
				insertvalues.put("values4", lipdv2);
				
				insertvalues.put("values5", fibrv2);
				
				insertvalues.put("prod1", editxt1);
				
				// A constant type code stored with every row saved from this screen.
				insertvalues.put("stype1", "F");
				
				// Stores the label text, not its spinner position.
				insertvalues.put("labels1", label2[labels]);
				
				insertvalues.put("notes1", editxt4);
				
				insertvalues.put("extras1", Exfield);
						
					getContentResolver().insert(uri,insertvalues);
					
					Intent returnIntent = new Intent();
					returnIntent.putExtras(resultExtras);
					// Uses result code 1721 rather than RESULT_OK; resultExtras is never filled,
					// so the returned bundle is empty.
					setResult(1721, returnIntent);
					finish();
					
			        
			        }
			} else if (v == button11) {
				// Process to get Current Date
			       final Calendar mcurrentDate = Calendar.getInstance();
			       // The dialog opens on today's date, not on a date the user picked earlier.
			       int mYear = mcurrentDate.get(Calendar.YEAR);
			       int mMonth = mcurrentDate.get(Calendar.MONTH);
			       int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
			       
			       // Show current date
			       
			       mDatePicker = new DatePickerDialog(AddFood.this, new DatePickerDialog.OnDateSetListener() {
			    	   @Override
			    	   public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
			    		   // DatePicker months start at 0; adding 1 matches the 1-based month
			    		   // field that timechanged expects.
			    		   selectedmonth = selectedmonth + 1;
			    		   
			    		   textView11.setText(""+ selectedday+ "/" + selectedmonth + "/" + selectedyear);
			    		  
			    		   year = selectedyear; month = selectedmonth; day = selectedday;
						       timechanged();
			    	   }
			    	  }, mYear, mMonth, mDay);
			    	  mDatePicker.setTitle("Select Date");
			    	
			    	  mDatePicker.show();  
			       } else if (v == button12) {
			    	   mTimePicker = new TimePickerDialog(AddFood.this, new TimePickerDialog.OnTimeSetListener() {

				  		     @Override
				  		     public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
				  		    
				  		    textView12.setText(String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0));
				  		    hour = selectedHour; minute = selectedMinute;
				  		    timechanged();
				  		     } 
				  		     }, Hr, min, true);
				  		     mTimePicker.setTitle("Select Time");
				  		     mTimePicker.show();
			    	   
			  		    }
		      
		    }
		
		}
	
		
		/**
		 * Handles only positions 0, 1 and 2; any other position leaves posit and both fields
		 * unchanged.
		 */
		public class Measureselect implements AdapterView.OnItemSelectedListener {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				if(arg2==0){
					// This setText runs quanchang at once, while posit still holds the previous
					// measure, so the calories it writes can be wrong. The setText two lines below
					// overwrites them, and posit is updated last.
					editText2.setText(hundred);
					calsv1 = calsv*(Float.parseFloat(""+foodquan[0])/100);
					editText3.setText(""+calsv1);
					
					posit = 0;
					
				}
			
				if(arg2==1){
					editText2.setText(one);
					
					calsv1 = (calsv*(Float.parseFloat(""+foodquan[1])/100));
					
					editText3.setText(""+calsv1);
					
					posit = 1;
							
				}
				
				if(arg2==2){
					editText2.setText(one);
					
					calsv1 = (calsv*(Float.parseFloat(""+foodquan[2])/100));
					
					editText3.setText(""+calsv1);
					
					posit = 2;
							
				}
				
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				// Restores the per-100 default and the unscaled calories.
				editText2.setText(hundred);
				editText3.setText(""+calsv);
				posit = 0;
				
			}

	}
		
		/**
		 * Only afterTextChanged does work; it keeps the calories field in step with the quantity
		 * for the current measure.
		 */
		public class quanchang implements TextWatcher {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-numeric quantity text is flagged and the calories field is left as it was.
				if (!Numbers.isFloat(editText2.getText())) {
		        	editText2.setError(reqd);
		        
		        } else if (posit ==0) {
		        	// Uses the same per-100 formula as the save path, so the shown calories match
		        	// what calsv2 would become on save.
		        	calsv2 = (Float.parseFloat(editText2.getText().toString())/100)*(calsv*(Float.parseFloat(foodquan[posit].toString())/100));
		        	
		        	editText3.setText(""+calsv2);
		        
		        } else {
		        	calsv2 = Float.parseFloat(editText2.getText().toString())*(calsv*(Float.parseFloat(foodquan[posit].toString())/100));
		        	
		        	editText3.setText(""+calsv2);
		        }
				
			}

	}

	
}
