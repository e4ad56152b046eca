/*
 * Lets the user enter a total daily insulin dose and pick two constants from spinners, then shows
 * three ratios derived from them. The Calculate listener reads the field and both spinner
 * positions, maps each position to its constant and writes the results to textView1. The Home
 * button checks the same field and, when it passes, hands the dose back to the calling activity as
 * a float extra before closing. onCreate must run first, because both handlers use the views and
 * strings it looks up.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Ratio extends Activity  {
	
 
	EditText editText1;
	String editValue;
	Bundle doseBundle;
	Button button1 ;
	float totalDailyDose;
	String calcLabel;
	String tipText;
	TextView textView1;
	TextView textView11;
	int sugarAmount;
	float carbInsulinRatio;
	float bloodSugarInsulinRatio;
	float bloodSugarCarbRatio;
	TextView textView12;
	TextView textView13;
	int carbAmount;
	String sugarText;
	String carbText;
	String initText;
	String requiredMessage;
	Resources res ;
	Spinner spinner1;
	Spinner spinner2;
	/**
	 * Choices shown by spinner1 and spinner2; their order must match the position-to-number
	 * switches in Clicke, which use int literals rather than parsing these strings.
	 */
	String[] sugarOptions={"450","500"};
	String[] carbOptions={"1500","1600","1800","2000","2200"};
	int sugarSpinnerIndex;
	int carbSpinnerIndex;
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
        	case android.R.id.home :
									  				// Home with an empty or non-numeric field shows the error and stays
									  				// on this screen. Otherwise the text must parse as a
									  				// float, and the caller receives it under key "TGI"
									  				// with result code 11.
									  				if ( !Numbers.isFloat(editText1.getText())  ) {
								                		editText1.setError("Reqd!");
									  				 } else {	
									  					

								                		
								                		 // Concatenating with an empty string turns the
								                		 // Editable into a String for parsing.
								                		 editValue = "" + editText1.getText();
								                		 totalDailyDose= Float.parseFloat(editValue);
								                		 doseBundle = new Bundle();
											             doseBundle.putFloat("TGI",totalDailyDose);
															Intent result = new Intent();
															result.putExtras(doseBundle);
															setResult(11, result);
															finish();															
									  				 }	
								
                	

                	break;
        }
        // Returns true for every menu item, including ones not handled above.
        return true;
	
	}
    public void onCreate(Bundle instate)
    {

        super.onCreate(instate);
setContentView(R.layout.ratio);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res = getResources();
		calcLabel = res.getString(R.string.cal);
		tipText = res.getString(R.string.tipd);
		sugarText = res.getString(R.string.sugaru);
		carbText = res.getString(R.string.chru);
		initText = res.getString(R.string.init);
		requiredMessage= res.getString(R.string.reqd);	
		
		
		textView1 = (TextView)findViewById(R.id.textView1);
		textView11 = (TextView)findViewById(R.id.textView11);
		textView11.setText(tipText);
		textView12 = (TextView)findViewById(R.id.textView12);
		textView12.setText(sugarText);
		textView13 = (TextView)findViewById(R.id.textView13);
		textView13.setText(carbText);
		
		
		editText1 = (EditText)findViewById(R.id.editText1);
		editText1.setText(initText);
		
		

		spinner1 = (Spinner) findViewById(R.id.spinner1);				
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, sugarOptions);        
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
 
        spinner2 = (Spinner) findViewById(R.id.spinner2);				
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, carbOptions);        
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter1);       
        
		button1 = (Button)findViewById(R.id.button1);
		button1.setText(calcLabel);
		button1.setOnClickListener(new Clicke());
  
    }
 
    
    class Clicke implements View.OnClickListener{

   	 public void onClick(View v) { 
   		 
   		 // Clicke is attached only to button1, so with the wiring in onCreate this check always
   		 // holds.
   		 if (v == button1) {
   			 
  				if ( !Numbers.isFloat(editText1.getText())  ) {
                		// Unlike the Home path, the error text here comes from the reqd resource
                		// rather than a literal.
                		editText1.setError(requiredMessage);
  				 } else {
  				 	 
                		
                		 editValue = "" + editText1.getText();
                		 totalDailyDose= Float.parseFloat(editValue);
                		 
                		 // Position 0 maps to 450 and 1 to 500, matching sugarOptions; any other
                		 // position leaves sugarAmount at its previous value, which is 0 before
                		 // the first successful click.
                		 sugarSpinnerIndex= spinner1.getSelectedItemPosition();
                		 
        					switch(sugarSpinnerIndex) {
        					 case 0:
        						 sugarAmount=450;
        						 break;
        					 case 1:
        						 sugarAmount=500;
        						
        						 break;
        						 
        					}
        					
        					// Positions 0 through 4 map to 1500, 1600, 1800, 2000 and 2200, in
        					// carbOptions order.
        					carbSpinnerIndex= spinner2.getSelectedItemPosition();
        					switch(carbSpinnerIndex) {
        					 case 0:
        						 carbAmount=1500;
        						 break;
        					 case 1:
        						 carbAmount=1600; 
        						 break;
        					 case 2:
        						 carbAmount=1800; 
        						 break;
        					 case 3:
        						 carbAmount=2000;
        						 break;
        					 case 4:
        						 carbAmount=2200; 
        						 break;
         					}
        					        					
        					// The int constant is promoted to float, so the division is in
        					// floating point; for example, dose 50 with spinner1 at 450 gives 9.0,
        					// shown as Carb /Insulin. A dose of 0 yields Infinity instead of an
        					// exception.
        					carbInsulinRatio= (float) (sugarAmount/(totalDailyDose));
        					  // With spinner2 at 1800 and dose 50 this is 36.0, shown as
        					  // BloodSugar/Insulin.
        					  bloodSugarInsulinRatio= (float) (carbAmount/(totalDailyDose));
        					 // The dose cancels out, so this equals carbAmount/sugarAmount:
        					 // 1800/450 = 4.0 in the example above.
        					 bloodSugarCarbRatio=(float) (bloodSugarInsulinRatio/carbInsulinRatio);
        					 CharSequence text = " BloodSugar/Insulin: " + bloodSugarInsulinRatio + "\n Carb /Insulin: " + carbInsulinRatio  + "\n BloodSugar/carb: " + bloodSugarCarbRatio;
        					
        					 textView1.setText(text);
        					 
  				 }	
   			 
   		 }
   		 
   		 
   	 }
    	
    }
}
