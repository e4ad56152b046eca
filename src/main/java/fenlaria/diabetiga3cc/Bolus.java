/*
 * Takes one number and shows three figures derived from it: half the number, 500 divided by it and
 * 1800 divided by it, each on its own line after its label string. The form is validated by the
 * click handler before anything is computed, and the up button closes the screen.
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

public class Bolus extends Activity{
	
	/**
	 * The strings are labels loaded from resources; the floats hold the parsed input and the three
	 * results.
	 */
	String outtext,cal,reqd,tdir,bbid,chocr,hbscf;float tdirv,bbidv,chocrv,hbscfv;
	Resources res;
	Button button1;EditText editText1;TextView textView1,textView2;

	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// Every menu item is reported as handled, but only the home button closes the screen.
		switch (menuItem.getItemId()) {

			case android.R.id.home:
                finish();
                break;

			default: break;
		}
		return true;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bolus);
		
		res=getResources();
		// A newline is appended to the heading so the text view ends with a blank line.
		tdir=res.getString(R.string.tdir)+"\n";cal=res.getString(R.string.cal);
		reqd=res.getString(R.string.reqd);bbid=res.getString(R.string.bbid);	
		chocr=res.getString(R.string.chocr);hbscf=res.getString(R.string.hbscf);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setText(tdir);
		textView2=(TextView)findViewById(R.id.textView2);
		editText1=(EditText)findViewById(R.id.editText1);
		button1=(Button)findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clicke());
	}
	
	public class Clicke implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v==button1){
				// Input that is not a number gets the required-field error and no result is shown.
				if (!Numbers.isFloat(editText1.getText())){
					editText1.setError(reqd);
				}
				else{
					// The check above lets through only a number. An entry of 0 gives
					// Infinity for both divisions.
					tdirv=Float.parseFloat(""+editText1.getText());
					// For an input of 50 this gives 25.0, 10.0 and 36.0.
					bbidv=(float) (0.5*tdirv);chocrv=500f/tdirv;hbscfv=1800f/tdirv;
					// Each result is written as "label: value" on a new line, starting with an
					// empty line.
					outtext="\n"+bbid+": "+bbidv+"\n"+chocr+": "+chocrv+"\n"+hbscf+": "+hbscfv;
					textView2.setText(outtext);
				}
			}
		}
	}
}
