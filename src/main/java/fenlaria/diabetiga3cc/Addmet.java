/*
 * Shows a form for logging one physical activity and works out the calories it burned as METs
 * times weight in kilograms times minutes over 60. The form is prefilled from the launching
 * intent's extras and from the saved profile weight and unit. The date and time pickers write into
 * shared day, month, year, hour and minute fields, and timechanged turns these into dategr and
 * timev. The save button stores the entered weight and unit back into the profile, inserts one row
 * through the content resolver and ends with result 181. The Up arrow ends with result 182.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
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

public class Addmet extends Activity {
	Bundle intentExtras;
	Bundle resultExtras;
	/**
	 * Content URI that a saved activity row is inserted into.
	 */
	Uri uri = Dccp.CONTENT_URI;
	String wgts,reqd,saves,notes,act,actdes,label,cal,times,mets,change;
	Resources res;
	ProfileHelper pdb;
	Button button1,button2,button11,button12;
	TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView11,textView12;
	EditText editText1,editText2,editText3,editText4,editText5,editText6,editText8;
	Spinner spinner1,spinner2;
	TimePickerDialog mTimePicker;
	DatePickerDialog mDatePicker;
	String[] wtunits;
	String[] label2;
	String editxt1,editxt2,notev,date11,hour11,minute11,month11,dategr;
	/**
	 * wtuv is the weight as typed, wtv2 that weight in kilograms, and cburn the computed calories.
	 */
	float wtuv, mval, cburn, wtv2, wt;
	long timev;
	/**
	 * mm and month hold 1-based months, from Calendar's 0-based month plus one; timechanged
	 * subtracts the one again.
	 */
	int minv,unitselect,ntimes,mcode,labels,rowIda2,yy,mm,dd,hour,minute,day,month,year,Hr,min;
    Cursor cdp;
    String mhead,mdesc;
    Calendar c;
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
		    	Intent returnIntent = new Intent();
		        returnIntent.putExtras(resultExtras);
		   	    setResult(182, returnIntent);
	        	finish();
	    		break;
	       }
	    return true;
	}
	
	/**
	 * Finds the row whose second column equals param and passes its id to updatevalue, returning
	 * the cursor that gives back. The cursor must hold at least one row, since the first row is
	 * read without checking. If no row matches, the same cursor comes back positioned past its
	 * last row.
	 */
	public Cursor replaceval(Cursor cdp, String param, String value, String value2) {
		// The first row is checked before the loop because moveToFirst already positioned the
		// cursor, so the loop's moveToNext continues from the second row.
		cdp.moveToFirst();
		int rowId=cdp.getInt(0);
		String rowName=cdp.getString(1);
		if (rowName.equals(param)) {
			// updatevalue hands back a cursor that replaces the one passed in, so callers must
			// keep the returned cursor, as the save path does.
			cdp=pdb.updatevalue(rowId, param,  value,  value2);
			return cdp;
		}else {
		while (cdp.moveToNext()) {
		  rowId=cdp.getInt(0);
		  rowName=cdp.getString(1);
		  if (rowName.equals(param)) {
			cdp=pdb.updatevalue(rowId, param,  value,  value2);
			break;
		   }
		}
		}
		return cdp;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmet);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		pdb=new ProfileHelper(this);
	    res=getResources();
	    notes=res.getString(R.string.notes);
	    saves=res.getString(R.string.saves);
	    reqd=res.getString(R.string.reqd);
	    wgts=res.getString(R.string.wgts);
	    act=res.getString(R.string.acty);
	    times=res.getString(R.string.times);
	    actdes=res.getString(R.string.actdes);
	    cal=res.getString(R.string.cal);
	    label=res.getString(R.string.label);
	    mets=res.getString(R.string.mets);
	    label2=res.getStringArray(R.array.phyactype);
	    wtunits=res.getStringArray(R.array.wtunits); 
	    resultExtras=new Bundle();
	    // The intent must carry extras or the next line throws; a missing float key such as mval
	    // or wt reads as 0.
	    intentExtras=getIntent().getExtras();
	    rowIda2=intentExtras.getInt("rowIda2");
	    mcode=intentExtras.getInt("mcode");
	    mval=intentExtras.getFloat("mval");
	    wt=intentExtras.getFloat("wt");
	    mhead=intentExtras.getString("mhead");
	    mdesc=intentExtras.getString("mdesc");
	    
	    textView1=(TextView)findViewById(R.id.textView1);
	    textView1.setText(act);
	    
	    textView2=(TextView)findViewById(R.id.textView2);
	    textView2.setText(actdes);
	    
	    textView3=(TextView)findViewById(R.id.textView3);
	    textView3.setText("MINUTES");
	    
	    textView4=(TextView)findViewById(R.id.textView4);
	    textView4.setText(mets);
	    
	    textView5=(TextView)findViewById(R.id.textView5);
	    textView5.setText(wgts);
	    
	    textView6=(TextView)findViewById(R.id.textView6);
	    textView6.setText(notes);
	    
	    textView7=(TextView)findViewById(R.id.textView7);
	    // First estimate for the default 60 minutes, using the weight from the extras, so mval 8
	    // and wt 70 show 560.0.
	    textView7.setText(""+mval*wt*60/60);
	    
	    textView8=(TextView)findViewById(R.id.textView8);
	    textView8.setText(times);
	    
	    editText1=(EditText)findViewById(R.id.editText1);
	    editText1.setText(mhead);
	  
	    editText2=(EditText)findViewById(R.id.editText2);
	    editText2.setText(mdesc);
	    
	    editText3=(EditText)findViewById(R.id.editText3);
	    editText3.setText("60");
	    
	    editText4=(EditText)findViewById(R.id.editText4);
	    editText4.setText(""+mval);
	    
	    editText5=(EditText)findViewById(R.id.editText5);
	    editText5.setText(""+wt); 
	    
	    editText6=(EditText)findViewById(R.id.editText6);
	    // Notes start as one space so the non-empty check below passes when the user leaves them
	    // untouched.
	    editText6.setText(" ");
	    
	    editText8=(EditText)findViewById(R.id.editText8);
	    editText8.setText("1");
	    
	    spinner1 = (Spinner) findViewById(R.id.spinner1);
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,      android.R.layout.simple_spinner_item, wtunits);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner1.setAdapter(adapter);
	    
        spinner2=(Spinner)findViewById(R.id.spinner2);
        ArrayAdapter<String> adapter2;
        
        adapter2 = new ArrayAdapter<String>(this,   android.R.layout.simple_spinner_item, label2);
	        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner2.setAdapter(adapter2);
        
        button1=(Button)findViewById(R.id.button1);
        button1.setText(cal);
        button1.setOnClickListener(new Clicker());
        
        button2=(Button)findViewById(R.id.button2);
        button2.setText(saves);
        button2.setOnClickListener(new Clicker());
        
	    // Runs after spinner1 has its adapter, because the saved unit is a position in wtunits; it
	    // overwrites the weight that was just set from the extras.
	    loadprofile(this);
        change=res.getString(R.string.change);
	    textView11=(TextView)findViewById(R.id.textView11);
	    textView12=(TextView)findViewById(R.id.textView12);
	    button11=(Button)findViewById(R.id.button11);
	    button11.setText(change);
	    button11.setOnClickListener(new Clicker());
	    button12=(Button)findViewById(R.id.button12);
	    button12.setText(change);
	    button12.setOnClickListener(new Clicker());
	    c=Calendar.getInstance();
    	yy=c.get(Calendar.YEAR);
    	mm=c.get(Calendar.MONTH)+1;
    	dd=c.get(Calendar.DAY_OF_MONTH);
    	day=dd;
    	month=mm;
    	year=yy;
    	textView11.setText(""+dd+"/"+mm+"/"+yy);
    	min=c.get(Calendar.MINUTE);
    	Hr=c.get(Calendar.HOUR_OF_DAY);
    	hour=Hr;
    	minute=min;
    	textView12.setText(String.format("%02d:%02d:%02d", Hr, min, 0));
    	// Called once here so dategr and timev already hold the current moment if neither picker
    	// is used.
    	timechanged();
	}

	private void loadprofile(Addmet addmet) {
		editText5.setText(pdb.getparam("wtv"));
		// The stored unv value must parse as an int and fit wtunits, or this throws.
		spinner1.setSelection(Integer.parseInt(pdb.getparam("unv")));
	}

	/**
	 * A single listener serves all four buttons and branches on which view was clicked. Button11
	 * and button12 open the pickers. Any other button runs the checks in order, and only the first
	 * failing field gets an error. When all checks pass, the calculation runs for both the
	 * calculate and save buttons, but only button2 writes anything.
	 */
	public class Clicker implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v==button11){
			
			    Calendar mcurrentDate = Calendar.getInstance();
			    int mYear = mcurrentDate.get(Calendar.YEAR);
			    int mMonth = mcurrentDate.get(Calendar.MONTH);
			    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		
			    // The dialog works with 0-based months, so onDateSet adds one before storing the
			    // month.
			    mDatePicker = new DatePickerDialog(Addmet.this, new DatePickerDialog.OnDateSetListener() {
		       @Override
		       public void onDateSet(DatePicker datepicker, int selectedyear,int selectedmonth, int selectedday) {
		         selectedmonth=selectedmonth+1;
			     textView11.setText(""+selectedday+"/"+selectedmonth+"/"+selectedyear);
			     year=selectedyear;
			     month=selectedmonth;
			     day=selectedday;
			     timechanged();
		         
		    }
		}, mYear, mMonth, mDay);
		  mDatePicker.setTitle("Select Date");    
		  mDatePicker.show();  
		}else if (v==button12){
			
			// The picker always opens at the hour and minute captured in onCreate, not at the last
			// time chosen.
			mTimePicker = new TimePickerDialog(Addmet.this, new TimePickerDialog.OnTimeSetListener() {
			        @Override
			        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
			        	textView12.setText(String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0));
			        	hour=selectedHour;
			        	minute=selectedMinute;
			        	timechanged();
			        }
			    }, Hr, min, true);//24 hour time
			    mTimePicker.setTitle("Select Time");
			    mTimePicker.show();
		}else if (editText1.getText().toString().length()==0 ) {
		   editText1.setError("Input Required!");
		}else if ( editText2.getText().toString().length()==0 ) {
		   editText2.setError("Input Required!");
		}else if ( !Numbers.isInt(editText3.getText()) ) {
		   editText3.setError("Input Required!");
		}else if (  !Numbers.isFloat(editText4.getText()) ) {
		   editText4.setError("Input Required!");
		}else if ( !Numbers.isFloat(editText5.getText()) ) {
		   editText5.setError("Input Required!");
		}else if (editText6.getText().toString().length()==0 ) {
		   editText6.setError("Input Required!");
		}else if (!Numbers.isInt(editText8.getText()) ) {
		   editText8.setError("Input Required!");
		 }else {
		  	    editxt1=""+editText1.getText();
			    editxt2=""+editText2.getText();
		  	    // The checks above let through only numbers, whole ones for the minutes and the
		  	    // repeat count.
		  	    minv=Integer.parseInt(""+editText3.getText());
		  	    mval=Float.parseFloat(""+editText4.getText());
		  	    wtuv=Float.parseFloat(""+editText5.getText());
		  	    ntimes=Integer.parseInt(""+editText8.getText());
		  	    notev=""+editText6.getText();
		  	    unitselect=spinner1.getSelectedItemPosition();
		  	    labels=spinner2.getSelectedItemPosition();
	  	    
		  	    // Position 0 is used as kilograms as typed; any other unit is divided by
		  	    // 2.2046226218 pounds per kilogram, so 154 becomes about 69.85.
		  	    if (unitselect==0) {
		  	      wtv2=wtuv;
		  	   }else {
		  		  wtv2=(float)(wtuv/2.2046226218);
		  	    }
		  	    // For example, mval 8 with 69.85 kg over 30 minutes gives 8 × 69.85 × 30 / 60 =
		  	    // 279.4.
		  	    cburn=mval*wtv2*minv/60;
                textView7.setText(""+cburn);
	    	 
	    	 if (v==button2) {
	    		 // The profile keeps the weight as typed plus the unit position, not the converted
	    		 // kilograms, so loadprofile restores the same text and spinner choice next time.
	    		 cdp=pdb.getprofile();
	  		     cdp=replaceval(cdp,"wtv",""+wtuv,null);
	  		     cdp=replaceval(cdp,"unv",""+unitselect,null);
	  		     // Closes only the cursor returned by the last replaceval call.
	  		     cdp.close();
	    	     String Exfield="Calburn: "+cburn+" Mins: "+minv+" Times: "+ntimes;
	  		     ContentValues insertvalues = new ContentValues();
                 // dategr is the text form "yyyy-MM-dd HH:mm" and timev the epoch milliseconds of
                 // the same moment, both built by timechanged.
                 insertvalues.put("dates1", dategr);
                 insertvalues.put("times1", timev);
                 insertvalues.put("values1", cburn);
                 insertvalues.put("values2", minv);
                 insertvalues.put("values3", ntimes);
                 insertvalues.put("prod1", editxt1+"   "+editxt2);
                 insertvalues.put("stype1", "A");
                 // The selected position indexes the same label2 array that spinner2 displays.
                 insertvalues.put("labels1", label2[labels]);
                 insertvalues.put("notes1", notev);
                 insertvalues.put("extras1", Exfield);
                 getContentResolver().insert(uri, insertvalues);
                 Intent returnIntent = new Intent();
        		 returnIntent.putExtras(resultExtras);
        		 setResult(181, returnIntent);
          		 finish();
	    	 }
        }
		}
	}
	/**
	 * Rebuilds dategr and timev from the shared date and time fields. The date or time pickers
	 * call it after each change, and onCreate calls it once. Each part is zero-padded to two
	 * digits, so day 5, month 3, hour 9 and minute 7 give "-03-05 09:07" after the year.
	 */
	private void timechanged() {
		
  	   if (hour<10) {
  		   hour11="0"+hour;
  	   }else {
  		 hour11=""+hour;
  	   }
  	   if (minute<10) {
  		   minute11="0"+minute;
  	   }else {
  		 minute11=""+minute;
  	   }
  	   if (day<10) {
  		   date11="0"+day;
  	   }else {
  		 date11=""+day;
  	   }
  	   if (month<10) {
  		   month11="0"+month;
  	   }else {
  		 month11=""+month;
  	   }
         
  	   dategr=""+year+"-"+month11+"-"+date11+" "+hour11+":"+minute11;
         
  	    Calendar calendar = Calendar.getInstance();
  	    // Subtracts one to go back to Calendar's 0-based month and sets seconds to 0, but the
  	    // milliseconds of the current instant from getInstance stay in timev.
  	    calendar.set(year, month-1, day, hour, minute, 0);
        timev=calendar.getTimeInMillis();

	}
}
