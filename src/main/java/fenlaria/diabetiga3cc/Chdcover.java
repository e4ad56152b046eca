/*
 * Computes the ratio of total cholesterol to HDL from two typed values and shows it under an
 * explanatory label. onCreate loads the label strings, fills the two prompt views and attaches the
 * click handler, which validates both fields before dividing.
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

public class Chdcover extends Activity {
	Button button1;
	String calculateLabel, requiredMessage, ratioMessage, totalCholesterolLabel, hdlLabel;
	float totalCholesterolValue, hdlValue, ratioValue;
	Resources res;
	TextView textView1, textView2, textView3;
	EditText editText1, editText2;

	/**
	 * Up closes the screen without setting a result, unlike the calcium screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ccover);
		res = getResources();
		// A newline is appended to each label so the prompt sits on its own line above the input.
		totalCholesterolLabel = res.getString(R.string.tchom) + "\n";
		hdlLabel = res.getString(R.string.cho1in) + "\n";
		ratioMessage = "\n" + res.getString(R.string.chocind);
		calculateLabel = res.getString(R.string.cal);
		requiredMessage = res.getString(R.string.reqd);
		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(totalCholesterolLabel);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setText(hdlLabel);
		textView3 = (TextView) findViewById(R.id.textView3);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		button1 = (Button) findViewById(R.id.button1);
		button1.setText(calculateLabel);
		Clicke clicke = new Clicke();
		button1.setOnClickListener(clicke);
	}

	public class Clicke implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == button1) {

				// Validation runs in field order, so only the first invalid field is flagged per
				// click.
				if (!Numbers.isFloat(editText1.getText())) {
					editText1.setError(requiredMessage);
				} 				
				else {
					if (!Numbers.isFloat(editText2.getText())) {
						editText2.setError(requiredMessage);
					} 					
					
					else{
					
							totalCholesterolValue = Float.parseFloat(editText1.getText() + "");
							hdlValue = Float.parseFloat(editText2.getText() + "");
							// Example: 200 / 50 gives 4.0. Float division by an HDL of 0 yields
							// Infinity, or NaN if both values are 0, and that value is printed as
							// is.
							ratioValue = totalCholesterolValue / hdlValue;
							textView3.setText(ratioMessage + ": " + ratioValue);
					
					
					}
				}
			}
		}
	}

}
