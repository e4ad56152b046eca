/*
 * Collects the inputs for a calculation, prefilled from the profile held by ProfileHelper: weight,
 * height, age, a fourth float value (ew, stored as "ebv"), gender, activity type and a unit
 * system. The unit spinner's listener keeps unittype and the three unit labels in step. When the
 * calculate button passes validation, the values go into a result bundle returned with code 31.
 * Six of them are then written back to the profile rows, and the helper is closed before finish.
 * pdb must exist before loadprofile runs, and it is closed on both exits, Up and calculate.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Paramscr extends Activity {

	String cal, ages;
	String[] units, genders,activetype,wtunit,htunit,frunit;
	/**
	 * unittype is set only by changeunit and is not read from spinner1 at click time; gender and
	 * actype are read from their spinners when the button is pressed.
	 */
	int unittype,gender,actype, age;
	float wt, ht,ew;
	TextView textView1, textView2, textView3, textView4,textView5,textView6,textView7,textView8;
	EditText editText1, editText2, editText3, editText4;
	Spinner spinner1, spinner2,spinner3;
	Button button1;
	String unitLabel, genderLabel, activeLabel;
	Resources res; 
	ArrayAdapter<String> adapter,adapter1,adapter2;
	ProfileHelper pdb; 
	Cursor cdp;
	Bundle resultExtras;
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up closes the helper and finishes without calling setResult, so the caller receives
			// RESULT_CANCELED and no extras.
			pdb.close();
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paramscr);

		res = getResources();
		 unitLabel = res.getString(R.string.unitc);
		 genderLabel = res.getString(R.string.genders);
		 activeLabel = res.getString(R.string.active);
		 ages = res.getString(R.string.ages);
		 cal = res.getString(R.string.calc);
		units = res.getStringArray(R.array.unito);
		genders = res.getStringArray(R.array.gendero);
		activetype = res.getStringArray(R.array.activeo);
		wtunit = res.getStringArray(R.array.wtunit);
		htunit = res.getStringArray(R.array.htunit);
		frunit = res.getStringArray(R.array.frunit);
		
		// Show the Up button in the action bar.
		 ActionBar actionBar = getActionBar();
  		 actionBar.setDisplayHomeAsUpEnabled(true);
  		 actionBar.setHomeButtonEnabled(true);
  		 
  		// The helper is created before the views are wired because loadprofile, the last step of
  		// onCreate, reads from it.
  		pdb = new ProfileHelper(this);
		
  		 textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(unitLabel);
			
			textView2 = (TextView) findViewById(R.id.textView2);
			
			textView3 = (TextView) findViewById(R.id.textView3);

			textView4 = (TextView) findViewById(R.id.textView4);
			textView4.setText(genderLabel);

			textView5 = (TextView) findViewById(R.id.textView5);
			textView5.setText(ages);
			
			textView6 = (TextView) findViewById(R.id.textView6);
			textView6.setText(activeLabel);
			
			textView7 = (TextView) findViewById(R.id.textView7);
			
			

			spinner1 = (Spinner) findViewById(R.id.spinner1);
			spinner2 = (Spinner) findViewById(R.id.spinner2);
			spinner3 = (Spinner) findViewById(R.id.spinner3);

			// The position in units indexes wtunit, htunit and frunit in changeunit, so those
			// arrays must be at least as long as units.
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, units);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);

			spinner1.setOnItemSelectedListener(new changeunit());

			 adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, genders);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter1);

			 adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, activetype);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapter2);

			
			editText1 = (EditText) findViewById(R.id.editText1);
			editText2 = (EditText) findViewById(R.id.editText2);
			editText3 = (EditText) findViewById(R.id.editText3);
			editText4 = (EditText) findViewById(R.id.editText4);
			button1 = (Button) findViewById(R.id.button1);
			button1.setText(cal);
			button1.setOnClickListener(new calcbutton());
			// This runs after the adapters are set, since setSelection picks a position within
			// them; the listener set on spinner1 is then told of the restored unit and updates
			// unittype and the labels.
			loadprofile(this);
			
		 }
		 
		 /**
		  * Height goes to editText2 and weight to editText1. The "sev" and "unv" values must parse
		  * as integers, or parseInt throws NumberFormatException, and they should be positions
		  * within the gender and unit lists. The activity spinner is not restored and keeps its
		  * first entry.
		  */
		 private void loadprofile(Paramscr paramscr) {
			 editText2.setText(pdb.getparam("htv"));
			 editText1.setText(pdb.getparam("wtv"));
			 editText4.setText(pdb.getparam("ebv"));
			 editText3.setText(pdb.getparam("agv"));
			 spinner2.setSelection(Integer.parseInt(pdb.getparam("sev")));
			 spinner1.setSelection(Integer.parseInt(pdb.getparam("unv")));
		}

	public class calcbutton implements View.OnClickListener {
			 @Override
			 public void  onClick(View v) {
				 
				 // Only the first empty or non-numeric field is flagged per click, checked in the
				 // order 1 to 4.
				 if(v==  button1){
	        		
	        		if (!Numbers.isFloat(editText1.getText()) )   
	    		        editText1.setError( "Input Required!" );
	        		else if (!Numbers.isFloat(editText2.getText()) )   
	        			editText2.setError( "Input Required!" );
	        		else if (!Numbers.isInt(editText3.getText()) )   
	        			editText3.setError( "Input Required!" );
	        		else if (!Numbers.isFloat(editText4.getText()) )   
	        			editText4.setError( "Input Required!" );
	        		
	        		else{
	        			// Non-numeric text such as "." was flagged above. Age must be a whole number,
	        			// so "30.5" is flagged too.
	        			wt =Float.parseFloat(editText1.getText()+"");
	        			ht =Float.parseFloat(editText2.getText()+"");
	        			age =Integer.parseInt(editText3.getText()+"");
	        			ew =Float.parseFloat(editText4.getText()+"");
	        			// Gender and activity type are kept as list positions, not as labels.
	        			gender  =spinner2.getSelectedItemPosition();
	        			actype = spinner3.getSelectedItemPosition();
	        			
	        			Bundle resultExtras= new Bundle();
	        			// The caller receives all seven inputs, actype included, although actype
	        			// is not among the values written back to the profile below.
	        			resultExtras.putInt("unittype", unittype);
	        			resultExtras.putFloat("wt", wt);
	        			resultExtras.putFloat("ht", ht);
	        			resultExtras.putInt("age", age);
	        			resultExtras.putFloat("ew", ew);
	        			resultExtras.putInt("gender", gender);
	        			resultExtras.putInt("actype", actype);
	        			
	        			// Each replaceval call walks the cursor returned by the previous one.
	        			// updatevalue must therefore return the profile rows with the id in
	        			// column 0 and the parameter name in column 1.
	        			cdp = pdb.getprofile();
	        			// Height and weight are stored as the float's string form, so an entry of
	        			// "70" is saved as "70.0".
	        			cdp = replaceval(cdp,"htv","" + ht, null);
	        			cdp = replaceval(cdp,"wtv","" + wt, null);

	        			cdp = replaceval(cdp,"sev","" + gender, null);
	        			cdp = replaceval(cdp,"agv","" + age, null);
	        			cdp = replaceval(cdp,"ebv","" + ew, null);
	        			cdp = replaceval(cdp,"unv","" + unittype, null);
	        			// Nothing in the activity uses the cursor or the helper after this point,
	        			// which is why the button finishes right away.
	        			cdp.close();
	        			pdb.close();

	        			Intent returnIntent = new Intent();
	        			returnIntent.putExtras(resultExtras);
	        			// Code 31 marks a completed set of calculation inputs; Up leaves the
	        			// default result instead.
	        			setResult(31, returnIntent);
    					
	        			finish();
	        				
	        			
	        		}
	        	}
				
			}
		 	/**
		 	 * Updates the first row whose column 1 equals param. If no row matches, nothing is
		 	 * written and the cursor comes back past its last row. The cursor must hold at least
		 	 * one row, since column 0 is read right after moveToFirst.
		 	 */
		 	private Cursor replaceval(Cursor c, String param, String value, String value2) {
		 		c.moveToFirst();
	 			int rowId= c.getInt(0);
	 			String rowName= c.getString(1);
	 			// The first row is checked on its own because the loop below starts with
	 			// moveToNext, which would skip row 0. For example, with rows (1,"Pname") and
	 			// (2,"htv") and param "htv", row 0 does not match, so the loop moves to row 1 and
	 			// calls updatevalue(2, "htv", value, null).
	 			if (rowName.equals(param)) {
					// The cursor from updatevalue replaces c, so the next replaceval call walks
					// the rows as they are after this write.
					c=	pdb.updatevalue(rowId, param, value, value2);
					return c;
				}
	 				
					while (c.moveToNext()) {
						
	 				rowId= c.getInt(0);
	 				rowName= c.getString(1);
	 				if (rowName.equals(param)) {
						c=	pdb.updatevalue(rowId, param, value, value2);
						break;
					}
				}
					
					
		 		return c;
			}
	  }
	
	 
		 
		 /**
		  * position indexes the three unit label arrays; choosing position 1 shows wtunit[1],
		  * htunit[1] and frunit[1] and makes 1 the unit saved as "unv". With nothing selected,
		  * unit 0 is used.
		  */
		 public class changeunit implements  AdapterView.OnItemSelectedListener{
				
			

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						unittype = position;
						textView2.setText(wtunit[unittype]);
						textView3.setText(htunit[unittype]);
						textView7.setText(frunit[unittype]);

					}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					unittype = 0;
					textView2.setText(wtunit[unittype]);
					textView3.setText(htunit[unittype]);
					textView7.setText(frunit[unittype]);

					
				}
				
			}

		 
}
