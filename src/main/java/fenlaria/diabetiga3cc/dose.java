/*
 * Computes an insulin correction from three typed numbers and a rule value picked in a spinner,
 * and can return the second field to the caller. Clicke checks the fields, divides the rule value
 * by editText1's number to get the sensitivity factor, and shows the corrected dose and a 1.5×
 * version in textView1. Pressing Up sends editText2's number back as "Glucosel" with result code
 * 9.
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

public class dose extends Activity {

	/**
	 * Spinner choices. Clicke maps each position to the same numbers through a switch rather than
	 * parsing this array, so the two must change together.
	 */
	String[] carray= {"1500","1600","1800","2000","2200"};

	Resources res;
	String reqd,cal,init;
	EditText editText1,editText2,editText3;
	Button button1;
	TextView textView1,textView11,textView12,textView13;
    String editxt1,editxt2,editxt3;
    Spinner spinner1;
    /**
     * Parsed inputs and results of the last calculation, kept between clicks.
     */
    float tid,cfg,cgl,tgl,isv,cfgk;
    int cr,scriv;
    Bundle doseb;
    String tipd,cglm,tglm;
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			Intent returnIntent = new Intent();
			switch (item.getItemId()) {
				case android.R.id.home:
					// An empty or non-numeric field shows an error and keeps the screen open; otherwise the value
					// goes back under "Glucosel" with result code 9.
					if (!Numbers.isFloat(editText2.getText())) {
						editText2.setError(reqd);
					}else{
					editxt2=""+editText2.getText();
					cgl=Float.parseFloat(editxt2);
					doseb = new Bundle();
					doseb.putFloat("Glucosel", cgl);
					returnIntent.putExtras(doseb);
					setResult(9, returnIntent);
					finish();}
					break;
				}
			return true;
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dose);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res = getResources();
		cal=res.getString(R.string.cal);
		reqd=res.getString(R.string.reqd);
		tipd="\n"+res.getString(R.string.tipd);
		cglm="\n"+res.getString(R.string.cglm);
		tglm="\n"+res.getString(R.string.tglm);
		init=res.getString(R.string.init);	       
		textView1=(TextView)findViewById(R.id.textView1);
		textView11=(TextView)findViewById(R.id.textView11);
		textView11.setText(tipd);
		textView12=(TextView)findViewById(R.id.textView12);
		textView12.setText(cglm);
		textView13=(TextView)findViewById(R.id.textView13);
		textView13.setText(tglm);
		editText1=(EditText)findViewById(R.id.editText1);
		editText1.setText(init);
		editText2=(EditText)findViewById(R.id.editText2);
		editText2.setText(init);
		editText3=(EditText)findViewById(R.id.editText3);
		editText3.setText(init);
        	spinner1 = (Spinner) findViewById(R.id.spinner1);
        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carray);
        	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	spinner1.setAdapter(adapter);
		button1=(Button)findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clicke());
	}

	class Clicke implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == button1) {
				// Fields are checked in order, and only the first empty or non-numeric one gets an error.
				if (!Numbers.isFloat(editText1.getText())) {
					editText1.setError(reqd);
				}else if (!Numbers.isFloat(editText2.getText())) {
					editText2.setError(reqd);
				}else if (!Numbers.isFloat(editText3.getText())) {
					editText3.setError(reqd);
				}else{
					editxt1=""+editText1.getText();
					editxt2=""+editText2.getText();
					editxt3=""+editText3.getText();
					tid=Float.parseFloat(editxt1);
					cgl=Float.parseFloat(editxt2);
					tgl=Float.parseFloat(editxt3);
					cr=spinner1.getSelectedItemPosition();
					// Positions 0 to 4 map to 1500 through 2200. Any other position leaves scriv
					// at its previous value, which is 0 before the first run.
					switch (cr) {
						case 0: scriv=1500;	break;
						case 1: scriv=1600;	break;
						case 2: scriv=1800;	break;
						case 3: scriv=2000;	break;
						case 4: scriv=2200;	break;
					}
					// For example, position 0 (1500) and tid 50 give isv 30; with cgl 250 and tgl
					// 100, cfg is (250-100)/30 = 5.0 and cfgk is 7.5. Float division doesn't
					// throw: tid 0 makes isv Infinity and cfg 0. A cgl below tgl gives a negative
					// dose.
					isv=(float)scriv/tid;
					cfg=(cgl-tgl)/isv;
					cfgk=(float) (cfg*1.5);
					CharSequence text = "\n Insulin Sensitvity Factor: "+isv+
					"\n Corrected Dose: "+cfg+"\n Corrected Dose with Ketones: "+cfgk+"\n";
					textView1.setText(text);
				}
			}
				
		}
	}
}
