/*
 * Calculates one figure from three numeric inputs: the second entry minus the first, divided by
 * the third. Labels and button text come from string resources. The click handler checks each
 * field in turn and writes the result to textView4.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Hbscd extends Activity {
	String tgsText;
	String absText;
	String cfText;
	String hbscdText;
	String calText;
	String requiredText;
	Resources res;
	float tgsValue, absValue, cfValue;
	float hbscdValue;
	EditText editText1, editText2, editText3;
	TextView textView1, textView2, textView3, textView4;
	Button button1;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()){
	      case android.R.id.home:
	    	  finish();
	    	  break;
	   }
	   return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);  
		 setContentView(R.layout.hbscd);
		 res = getResources();
		 // The three input labels end with a newline, and the result label starts with one.
		 absText = res.getString(R.string.abs)+"\n";
		 tgsText = res.getString(R.string.tgs)+"\n";
		 cfText = res.getString(R.string.cf)+"\n";
		 hbscdText = "\n"+res.getString(R.string.hbscd);
		 calText = res.getString(R.string.cal);
		 requiredText = res.getString(R.string.reqd);
		 ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 textView1 = (TextView)this.findViewById(R.id.textView1);
		 textView1.setText(tgsText);
		 textView2 = (TextView)this.findViewById(R.id.textView2);
		 textView2.setText(absText);
		 textView3 = (TextView)this.findViewById(R.id.textView3);
		 textView3.setText(cfText);
		 textView4 = (TextView)this.findViewById(R.id.textView4);
		 editText1 = (EditText)this.findViewById(R.id.editText1);
		 editText2 = (EditText)this.findViewById(R.id.editText2);
		 editText3 = (EditText)this.findViewById(R.id.editText3);
		 button1 = (Button)this.findViewById(R.id.button1);
		 button1.setText(calText);
		 button1.setOnClickListener(new Clicke());
	}
	
	public class Clicke implements View.OnClickListener {
		public void onClick(View arg0) {
			// The handler acts only for button1, even though the listener class could be attached
			// to other views.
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
						    tgsValue = Float.parseFloat(""+editText1.getText());
						    absValue = Float.parseFloat(""+editText2.getText());
						    cfValue = Float.parseFloat(""+editText3.getText());
						    // Example: with 100 in the first field, 250 in the second and 50 in
						    // the third, (250 - 100) / 50 = 3.0. A third value of 0 gives
						    // Infinity, or NaN when the difference is also 0, under float rules,
						    // and no exception is thrown.
						    hbscdValue = (absValue-tgsValue)/cfValue;
						    // The result text reads as a new line, then the label, a colon and the
						    // float, for example "<label>: 3.0".
						    textView4.setText(hbscdText+": "+hbscdValue);
			    		}
			    	}
			    }
			 }		
		}
	}
}
