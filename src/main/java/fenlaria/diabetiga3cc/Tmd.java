/*
 * Adds two numbers the user enters in two fields and shows the sum under the tmds label when the
 * button is pressed. The first field that fails Numbers.isFloat is flagged instead.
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

public class Tmd extends Activity {
	
	TextView textView1;
	TextView textView2;
	TextView textView3;
	EditText editText1;
	EditText editText2;
	Button button1;

	String chocind;
	float chocindv;
	String hbscd;
	float hbscdv;
	float tmdv;
	String tmds;
	String cal;
	String reqd;
	Resources res;

	/**
	 * Home closes the screen; any other menu item is also reported as handled.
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
		setContentView(R.layout.tmd);


		res = getResources();
		// Each input label gets a trailing newline, while the result label gets a leading one.
		chocind = res.getString(R.string.chocind) + "\n";
		hbscd = res.getString(R.string.hbscd) + "\n";
		tmds = "\n" + res.getString(R.string.tmds);
		cal = res.getString(R.string.cal);
		reqd = res.getString(R.string.reqd);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		textView1 = (TextView) findViewById(R.id.textView1);

		textView1.setText(chocind);

		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(hbscd);

		textView3 = (TextView) findViewById(R.id.textView3);

		editText1 = (EditText) findViewById(R.id.editText1);

		editText2 = (EditText) findViewById(R.id.editText2);

		button1 = (Button) findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clicke());




	}
	public class Clicke implements View.OnClickListener {


		@Override
		public void onClick(View v) {


			if (v == button1 ) {
				// Fields are checked in order, so only the first invalid one gets the error and
				// nothing is calculated.
				if(!Numbers.isFloat(editText1.getText()) ){
					editText1.setError( reqd);


				} else if(!Numbers.isFloat(editText2.getText())) {
					editText2.setError(reqd);

				}

				else {
					// Appending an empty string turns the Editable into a String for parsing.
					String chocind = editText1.getText() + "";
					chocindv=Float.parseFloat(chocind);
					String hbscd = editText2.getText() + "";
					hbscdv=Float.parseFloat(hbscd);
					// Plain float addition, e.g. 3 and 2.5 give 5.5.
					tmdv=chocindv + hbscdv;
					textView3.setText(tmds+ ": "+tmdv);
				}


			}
		}
	}
	
	
	
	
	
	
	
	
	
}
