/*
 * Converts one entered value into HbA1c in the other unit plus several average-glucose estimates.
 * The spinner position decides whether the value is HbA1c in percent or mmol/mol, or an average
 * glucose in mg/dl or mmol/l. Each case first works out HbA1c in percent and then applies the same
 * linear formulas. The button runs the calculation after Numbers.isFloat accepts the input and
 * shows the result in textView2. Up returns result code 9.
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

public class Glucose extends Activity {
	
	int labels;
	Float hbval,hbval1;
	String cal,init,althba1c;
	EditText editText21;
	Button button1;
	Resources res;
	String[] hba1cunit;
	Spinner spinner1;
	TextView textView2;
	String reqd;
	Float hba1c;
	double MPG,MPGM,MBG,eAg,eAgalt;
	Bundle intentExtras;
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
  {
      switch (item.getItemId()) {
      case android.R.id.home:
               Intent returnIntent = new Intent();  
               setResult(9,returnIntent);
               finish();
              break;}
      return true;} 

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glucose);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res=getResources();
		cal=res.getString(R.string.cal);
		init=res.getString(R.string.init);
		hba1cunit=res.getStringArray(R.array.Hba1cunit);
		reqd=res.getString(R.string.reqd);
		textView2=(TextView)findViewById(R.id.textView2);
		editText21=(EditText)findViewById(R.id.editText21);
		editText21.setText(init);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  
       					 android.R.layout.simple_spinner_item, hba1cunit);  
	   		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   		 spinner1.setAdapter(adapter);
		button1=(Button)findViewById(R.id.button1);
		button1.setText(cal);
		button1.setOnClickListener(new Clickers());
		
	}
		
	class Clickers implements View.OnClickListener 
	{
		 String editxt21;
		public void onClick(View v) {
			if(v==button1)
			{
				
				if(!Numbers.isFloat(editText21.getText()))
					editText21.setError(reqd);
				else
				{
					editxt21=""+editText21.getText();
					labels=spinner1.getSelectedItemPosition();
					// The check above lets through only text that parseFloat accepts.
					hbval=Float.parseFloat(editxt21);
					// The positions follow the output labels: 0 reads percent, 1 reads mmol/mol, 2
					// reads mg/dl average glucose and 3 reads mmol/l. Any other position leaves
					// the values from the previous click.
					switch(labels)
					{
						case 0:
						
							// Example for 7 %: (7 - 2.15) * 10.929 ≈ 53.0 mmol/mol, MPG = 171.9,
							// MBG ≈ 153.0, MPGM = 9.57, eAg = 154.2 and eAgalt = 8.54.
							hba1c=hbval;
							althba1c="HbA1c (mmol/mol): " + (float)((hbval-2.15)*10.929);
							MPG=((hba1c*35.6)-77.3);
							MBG=MPG*0.89;
							MPGM=((hba1c*1.98)-4.29);
							eAg=((hba1c*28.7)-46.7);
							eAgalt=((hba1c*1.59)-2.59);
							break;
							
						case 1:
							// This reverses the percent-to-mmol/mol formula, so 53 gives about 7.0
							// %.
							hba1c=(float) (((hbval/10.929)+2.15));
							althba1c="HbA1c (%): " + hba1c;
							MPG=((hba1c*35.6)-77.3);
							MBG=MPG*0.89;
							MPGM=((hba1c*1.98)-4.29);
							eAg=((hba1c*28.7)-46.7);
							eAgalt=((hba1c*1.59)-2.59);
							break;
							
						case 2:	
							
							// This solves eAg = 28.7 * HbA1c - 46.7 for HbA1c, so 154.2 gives 7.0
							// %. The entered value is then reported unchanged as eAg.
							hba1c=(float) ((hbval+46.7)/28.7);
							althba1c="HbA1c (mmol/mol): " + (float)((hba1c-2.15)*10.929) + "\nHbA1c (%): " + hba1c;
							MPG=((hba1c*35.6)-77.3);
							MBG=MPG*0.89;
							MPGM=((hba1c*1.98)-4.29);
							eAg=(double) hbval;
							eAgalt=((hba1c*1.59)-2.59);
							break;
						
						case 3:
							
							// mmol/l is multiplied by 18 to get mg/dl before the same inversion,
							// so 8.54 gives about 6.98 %. eAgalt shows the typed value.
							hbval1=hbval*18;
							hba1c=(float) ((hbval1+46.7)/28.7);
							althba1c="HbA1c (mmol/mol): " + (float)((hba1c-2.15)*10.929) + "\nHbA1c (%): " + hba1c;
							MPG=((hba1c*35.6)-77.3);
							MBG=MPG*0.89;
							MPGM=((hba1c*1.98)-4.29);
							eAg=((hba1c*28.7)-46.7);
							eAgalt=(double) hbval;
							break;
						
					}
					CharSequence text="\n\n"+althba1c+
							"\n\nAverage whole Blood Glucose: "+MBG
							+"\n\nMean Plasma Glucose(mg/dl): "+MPG+
							"\nMean Plasma Glucose(mmol/l): "+MPGM+
							"\n\nEstimated Average Glucose(mg/dl): "+eAg+
							"\nEstimated Average Glucose(mmol/l): "+eAgalt;
					textView2.setText(text);
					
					}
					}
				}
			}
		}
