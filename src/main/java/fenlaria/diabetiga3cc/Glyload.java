/*
 * Computes glycaemic load from a whole-number glycaemic index and a carbohydrate amount when the
 * button is pressed, and shows it in textView3. Up closes the screen without setting a result.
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

public class Glyload extends Activity {
	
	int findx;
	TextView textView1,textView2,textView3;
	EditText editText1,editText2;
	Button button1;
	String gindex,gloadp,reqd,cal,carb;
	float gload,fcarb;
	Resources res;

	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
  {
      switch (item.getItemId()) {
      case android.R.id.home:
	               // No setResult is called, so the caller gets the activity's default cancelled
	               // result.
	               finish();
              break;}
      return true;} 

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glyload);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res=getResources();
		gindex=res.getString(R.string.gindex);
		gloadp=res.getString(R.string.gloadp);
		carb=res.getString(R.string.chg)+"\n";
		reqd=res.getString(R.string.reqd);
        cal=res.getString(R.string.cal);
		textView1=(TextView)findViewById(R.id.textView1);
		textView1.setText(gindex);
		textView2=(TextView)findViewById(R.id.textView2);
		textView2.setText(carb);
		textView3=(TextView)findViewById(R.id.textView3);
		editText1=(EditText)findViewById(R.id.editText1);
		editText2=(EditText)findViewById(R.id.editText2);
		button1=(Button)findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clicker());
				}
		
	public class Clicker implements View.OnClickListener 
	{
		public void onClick(View v) 
		{
		// The fields are checked in order, and only the first invalid one gets an error. A bad
		// index therefore hides a bad carbohydrate value until the index is fixed.
		if(v==button1)
		{if(!Numbers.isInt(editText1.getText()))
					{editText1.setError(reqd);}
			else if(!Numbers.isFloat(editText2.getText()))
					{editText2.setError(reqd);}
			else{
				findx=Integer.parseInt(""+editText1.getText());
				fcarb=Float.parseFloat(""+editText2.getText());
				// Load is the index times the carbohydrate amount, divided by 100, in float
				// arithmetic. For example, 55 and 30 give 1650 / 100 = 16.5.
				gload=((findx*fcarb)/100);
				textView3.setText("\n"+gloadp+": "+gload);
			}
		}
	}
}
}
