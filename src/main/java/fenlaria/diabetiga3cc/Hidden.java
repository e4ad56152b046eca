/*
 * Computes total and hidden calories from four numeric fields. The first field is a stated calorie
 * figure and the other three are nutrient amounts. The total is a weighted sum of the three
 * amounts, and the hidden figure is that total minus the stated one. All four fields start with a
 * text from resources, and the results go to textView1. The Home button returns result code 13.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Hidden extends Activity {
	TextView textView1,textView11, textView12,textView13,textView14;
	EditText editText1, editText2, editText3, editText4;
	Button button1;
	String calText,colLabel,figLabel, pigLabel,chgLabel;
	String initText, requiredText;
	Resources res;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()){
	      case android.R.id.home:
	    	  	// Only the Home path sets result code 13; leaving by any other route finishes
	    	  	// without it.
	    	  	Intent returnIntent = new Intent();
	    	 	setResult(13,returnIntent);    	  
	    	  	finish();
	    	  	break;
	   }
	   return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.hidden);
		 ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 res = getResources(); 
		 calText = res.getString(R.string.cal);
		 colLabel = res.getString(R.string.col);
		 figLabel = res.getString(R.string.fig);
		 pigLabel = res.getString(R.string.pig);
		 chgLabel = res.getString(R.string.chg);
		 initText = res.getString(R.string.init);
		 requiredText = res.getString(R.string.reqd);		 
		 
		 textView1 = (TextView)this.findViewById(R.id.textView1);
		 
		 textView11 = (TextView)this.findViewById(R.id.textView11);
		 textView11.setText(colLabel);
		 textView12 = (TextView)this.findViewById(R.id.textView12);
		 textView12.setText(figLabel);
		 
		 textView13 = (TextView)this.findViewById(R.id.textView13);
		 textView13.setText(chgLabel);
		 textView14 = (TextView)this.findViewById(R.id.textView14);
		 textView14.setText(pigLabel);
		 
		 editText1 = (EditText)this.findViewById(R.id.editText1);
		 // Each field is prefilled with initText; if that text is not a float, the first click
		 // marks the field as required.
		 editText1.setText(initText);   
		 editText2 = (EditText)this.findViewById(R.id.editText2);
		 editText2.setText(initText);
		 editText3 = (EditText)this.findViewById(R.id.editText3);
		 editText3.setText(initText);
		 editText4 = (EditText)this.findViewById(R.id.editText4);
		 editText4.setText(initText);
		 button1 = (Button)this.findViewById(R.id.button1);
		 button1.setText(calText);
		 button1.setOnClickListener(new Clicke());
	}
	
	class Clicke implements View.OnClickListener {		
		 /**
		  * The parsed inputs and the results are fields of the listener, and each valid click
		  * overwrites them.
		  */
		 String editxt1, editxt2, editxt3, editxt4;
		 float cl, cfl, cbl, cpl;
		 float tcab, hcab;
		public void onClick(View arg0) {
			if (arg0==button1){
			    // Fields are checked in order, so each click flags only the first empty or non-numeric one.
			    if ( !Numbers.isFloat(editText1.getText()) ){
			    	  editText1.setError(requiredText);
			    }
			    else {
			    	if ( !Numbers.isFloat(editText2.getText()) ){
				    	  editText2.setError(requiredText);
				    }
			    	else {
					    	if ( !Numbers.isFloat(editText3.getText()) ){
						    	  editText3.setError(requiredText);
						    }
					    	else {
							    	if ( !Numbers.isFloat(editText4.getText()) ){
								    	  editText4.setError(requiredText);
								    }
							    	else {
										    editxt1 = ""+editText1.getText();
										    // editText1 feeds cl, the figure subtracted from the
										    // total; the three fields after it feed the weighted
										    // sum.
										    cl = Float.parseFloat(editxt1);
										    editxt2 = ""+editText2.getText();
										    cfl = Float.parseFloat(editxt2);
										    editxt3 = ""+editText3.getText();
										    cbl = Float.parseFloat(editxt3);
										    editxt4 = ""+editText4.getText();
										    cpl = Float.parseFloat(editxt4);
										    // 9 kcal per gram for the first nutrient, 4 kcal per gram for the other two
										    tcab = cfl*9 + cbl*4 + cpl*4;
										    // Example: amounts 10, 20 and 5 give 10*9 + 20*4 + 5*4
										    // = 190; with 150 in the first field the hidden value
										    // is 40.0, and it is negative when the first field
										    // exceeds the total.
										    hcab = tcab - cl;
										    // These result labels are fixed English strings,
										    // unlike the other labels, which come from resources.
										    CharSequence text =  " Total Calorie: "+tcab+"\n Hidden Calorie: "+hcab;
										    textView1.setText(text);
						    		}
					    	}
			    	}
			    }
			 }
		}
	}
}
