/*
 * Edits the stored user profile: name, weight, height, an "ebv" value, age, gender and unit
 * system, loaded from ProfileHelper when the screen opens. The unit spinner's listener sets
 * unittype and the unit labels. The save button validates the five text fields and writes seven
 * profile rows through replaceval on a chain of cursors. It then closes the cursor and the helper
 * and finishes without setting a result. Up also closes the helper and finishes, without saving.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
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

public class Profile extends Activity{

	String ages,name,unitc, saves, names,genders;
	String[] unito, gendero,wtunit,htunit,frunit;
	/**
	 * unittype comes only from changeunit; gender is read from spinner1 at save time.
	 */
	int age,unittype,gender;
	TextView textView1, textView2, textView3, textView4,textView5, textView6,textView7;
	EditText editText1, editText2, editText3,editText4,editText5;
	Spinner spinner1, spinner2;
	Button button1;
	Resources res;
	ArrayAdapter<String> adapter, adapter1;
	ProfileHelper pdb;
	Cursor cdp;
	float wt, ht, ew;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Leaving by Up discards any edits, since nothing is written before the save button is
			// pressed.
			pdb.close();
            finish();
			break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		
		 ActionBar actionBar = getActionBar(); 
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 
		 res = getResources();
		 name = (res.getString(R.string.name));
		 genders = res.getString(R.string.genders);
		 ages = res.getString(R.string.ages);
		 saves = res.getString(R.string.saves);
		 unitc = res.getString(R.string.unitc);
		 
		 gendero = res.getStringArray(R.array.gendero);
		 unito = res.getStringArray(R.array.unito);
		 wtunit = res.getStringArray(R.array.wtunit);
		 htunit = res.getStringArray(R.array.htunit);
		 frunit = res.getStringArray(R.array.frunit);


		 // The helper must exist before loadprofile, which runs at the end of onCreate.
		 pdb = new ProfileHelper(this);

 		 textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(name);
			
			textView2 = (TextView) findViewById(R.id.textView2);
			
			textView3 = (TextView) findViewById(R.id.textView3);

			textView4 = (TextView) findViewById(R.id.textView4);
			textView4.setText(genders);

			textView5 = (TextView) findViewById(R.id.textView5);
			textView5.setText(ages);
			
			textView6 = (TextView) findViewById(R.id.textView6);
			
			textView7 = (TextView) findViewById(R.id.textView7);
			textView7.setText(unitc );


			
			spinner1 = (Spinner) findViewById(R.id.spinner1);
			spinner2 = (Spinner) findViewById(R.id.spinner2);

			// Here spinner1 holds genders and spinner2 holds units, the reverse of the spinners in
			// Paramscr.
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, gendero);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);

			adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, unito);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter1);
			
			// Only the unit spinner has a listener, so unittype follows it while gender is read
			// when saving.
			spinner2.setOnItemSelectedListener(new changeunit());
			
			editText1 = (EditText) findViewById(R.id.editText1);
			editText2 = (EditText) findViewById(R.id.editText2);
			editText3 = (EditText) findViewById(R.id.editText3);
			editText4 = (EditText) findViewById(R.id.editText4);

			editText5 = (EditText) findViewById(R.id.editText5);


			
			button1 = (Button) findViewById(R.id.button1);
			button1.setText(saves);
			button1.setOnClickListener(new savebutton());
			// This runs last, since it fills views and selects spinner positions that the adapters
			// above must already supply.
			loadprofile();

	}
	
	/**
	 * If getparam gives null for "sev" or "unv", the + "" turns it into "null" and parseInt throws
	 * NumberFormatException, so both rows must hold integer text.
	 */
	private void loadprofile() {
		editText1.setText(pdb.getparam("Pname"));
		editText3.setText(pdb.getparam("htv"));
		editText2.setText(pdb.getparam("wtv"));
		editText4.setText(pdb.getparam("ebv"));
		editText5.setText(pdb.getparam("agv"));
		
		spinner1.setSelection(Integer.parseInt(pdb.getparam("sev") + ""));
		spinner2.setSelection(Integer.parseInt(pdb.getparam("unv") + ""));
	}

	/**
	 * Writes value to the first row whose column 1 equals param. If none matches, nothing is
	 * written. The cursor needs at least one row, since it is read right after moveToFirst.
	 */
	public Cursor replaceval(Cursor c, String param, String value, String value2) {
 		c.moveToFirst();
 		int rowId= c.getInt(0);
 		String rowName= c.getString(1);
 		// Row 0 is tested on its own because the loop below begins with moveToNext and would
 		// otherwise pass over it.
 		if (rowName.equals(param)) {
			c=	pdb.updatevalue(rowId, param, value, value2);
			return c;
		}
 			
			// If no row matches, the loop ends with c past its last row, and that same cursor is
			// returned.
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
	
	/**
	 * This uses the same unit mapping as Paramscr, but the third label here is textView6. Picking
	 * position 1 shows wtunit[1], htunit[1] and frunit[1] and saves 1 as "unv".
	 */
	public class changeunit implements  AdapterView.OnItemSelectedListener{
		
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				unittype = position;
				textView2.setText(wtunit[unittype]);
				textView3.setText(htunit[unittype]);
				textView6.setText(frunit[unittype]);

			}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			unittype = 0;
			textView2.setText(wtunit[unittype]);
			textView3.setText(htunit[unittype]);
			textView6.setText(frunit[unittype]);

			
		}
		
	}
		public class savebutton implements View.OnClickListener {
			 @Override
			 public void  onClick(View v) {
				 
				 if(v==  button1){
	        		
	        		// Fields map as editText1 name, 2 weight, 3 height, 4 "ebv", 5 age; height and
	        		// weight sit in the reverse fields from Paramscr. Only the first empty or
	        		// non-numeric field gets an error per click.
	        		if (editText1.getText().toString().length() ==  0 )   
	    		        editText1.setError( "Input Required!" );
	        		else if (!Numbers.isFloat(editText2.getText()) )   
	        			editText2.setError( "Input Required!" );
	        		else if (!Numbers.isFloat(editText3.getText()) )   
	        			editText3.setError( "Input Required!" );
	        		else if (!Numbers.isFloat(editText4.getText()) )   
	        			editText4.setError( "Input Required!" );
	        		else if (!Numbers.isInt(editText5.getText()) )   
	        			editText5.setError( "Input Required!" );
	        		
	        		else{
	        			
	        		// The name is saved exactly as typed.
	        		names = editText1.getText() +"";        
	        		// Non-numeric text was flagged above. Age must be a whole number.
	        		wt =Float.parseFloat(editText2.getText()+"");
	        		ht =Float.parseFloat(editText3.getText()+"");
	        		age =Integer.parseInt(editText5.getText()+"");
		        	ew= Float.parseFloat(editText4.getText()+"");
	        		// Gender is stored as its position in gendero, which loadprofile later
	        		// restores with setSelection.
	        		gender = spinner1.getSelectedItemPosition();
	        			
	        			// Each replaceval call walks the cursor returned by the previous one, so
	        			// updatevalue must return rows with the id in column 0 and the parameter
	        			// name in column 1.
	        			cdp = pdb.getprofile();
	        			cdp = replaceval(cdp,"Pname","" + names, null);
	        			// Height and weight are saved as the float's string form, so an entry of
	        			// "70" becomes "70.0".
	        			cdp = replaceval(cdp,"htv","" + ht, null);
	        			cdp = replaceval(cdp,"wtv","" + wt, null);
	        			cdp = replaceval(cdp,"sev","" + gender, null);
	        			cdp = replaceval(cdp,"agv","" + age, null);
	        			cdp = replaceval(cdp,"ebv","" + ew, null);
	        			// unittype holds whatever changeunit last set, which after loadprofile is
	        			// the restored unit unless the user changed it.
	        			cdp = replaceval(cdp,"unv","" + unittype, null);
	        			// Every replaceval hands back the one profile cursor; it and pdb are closed
	        			// only after all seven writes. Nothing uses them after this.
	        			cdp.close();
	        			pdb.close();
    					finish();
	        		}
	        	}
				
			}
	  }

}
