/*
 * Computes a single value from a body weight the user enters and a unit picked in a spinner. The
 * result is shown under the tdir label when the button is pressed.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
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

public class Tdir extends Activity {
	
	TextView textView1;
	TextView textView2;
	TextView textView3;
	EditText editText1;
	Button button1;
	String wgt;
	String tdir;
	String cal;
	String reqd;
	String[] wtunits;
	Spinner spinner1;
	Resources res;
	/**
	 * Holds the last computed result; it keeps its old value if the spinner position matches no
	 * case.
	 */
	float tdirv;
	float wgtv;
	int cr;


	/**
	 * The home button closes the screen; every other item is still reported as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{   // Handle item selection
		switch (menuItem.getItemId()) 
		{
		case android.R.id.home:              
			finish();
			return true;
		default:
			return true;
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tdir);

		res = getResources();
		wgt = res.getString(R.string.wgts) + "\n";
		tdir = "\n" + res.getString(R.string.tdir);
		cal = res.getString(R.string.cal);
		reqd = res.getString(R.string.reqd);
		wtunits = res.getStringArray(R.array.wtunits);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(wgt);

		textView2 = (TextView) findViewById(R.id.textView2);

		textView3 = (TextView) findViewById(R.id.textView3);

		editText1 = (EditText) findViewById(R.id.editText1);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		// Spinner positions follow the order of the wtunits array, which the calculation's switch
		// relies on.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, wtunits);
		spinnerArrayAdapter.setDropDownViewResource
		(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(spinnerArrayAdapter);

		button1 = (Button) findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clicke());






	}
	public class Clicke implements View.OnClickListener {


		@Override
		public void onClick(View v) {


			if (v == button1 ) {
				// When Numbers.isFloat rejects the text, shows the required-field error on the
				// input instead of calculating.
				if(!Numbers.isFloat(editText1.getText()) ){
					editText1.setError( reqd);


				} 


				else {
					String wgt = editText1.getText() + "";
					wgtv=Float.parseFloat(wgt);
					cr = spinner1.getSelectedItemPosition();

					// Position 0 multiplies by 0.55 and position 1 divides by 4; for an entry of
					// 80, that gives 44.0 or 20.0.
					switch (cr) {
					case 0:
						tdirv = (float) (wgtv * 0.55);
						break;
					case 1:
						tdirv = (float) (wgtv /4);
						break;
					default:
						break;
					}

					// tdir already begins with a newline, so the result appears on its own line
					// after the label text.
					textView3.setText(tdir+ ": " + tdirv);



				}


			}
		}
	}
}
