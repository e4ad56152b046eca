/*
 * Estimates a MODY probability from four text fields and five spinners, and shows the result as
 * "Probability of having MODY". onCreate loads localized labels and spinner choices and connects
 * the calculate button to Clickers. On a click, Clickers checks the fields in a fixed order and
 * shows one error at a time. It converts the third field to percent when the unit spinner is at
 * position 1, then scores the inputs with one of two logistic models, chosen by the treatment
 * spinner. calcppv maps the rounded percent to a fixed table value, which textView8 shows; results
 * are stored in activity fields that each click overwrites.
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

public class Mody extends Activity {
	/**
	 * Band index set by calcppv: the tens digit of the rounded percent, plus 10 when the treatment
	 * spinner is at position 1, so it ranges from 0 to 19.
	 */
	int intProb;
	Resources res;

	float hba1c;
	/**
	 * Logistic probability rounded to a whole percent, from 0 to 100.
	 */
	long pMODY;
	/**
	 * Table value chosen by calcppv and shown to the user; calcppv writes it, and its caller
	 * assigns the returned value to it again.
	 */
	float ppv; 
	double ORMODY;
	/**
	 * Linear score of whichever model runs; ORMODY holds its exponential.
	 */
	float LogORMODY;
	String[] malefem;
	String[] yesno;
	String[] instreat;
	String[] hba1cunit;
	Spinner spinner1;
	Spinner spinner2;
	Spinner spinner4;
	Spinner spinner3;
	Spinner spinner5;
	EditText editText1;
	EditText editText2;
	EditText editText3;
	EditText editText4;
	Button button2;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView6;
	TextView textView7;
	TextView textView8;
	String cal;
	String agediag;
	String treatquest;
	String typetreat;
	String bmikg;
	String hba1cper;
	String cage;
	String diapar;
	String reqd;
	String a35;
	String abmi;
	String ahba1c;
	String dage;
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		// Only the action-bar home item is handled, by closing the screen; every item returns
		// true, so each one counts as consumed.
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
	        setContentView(R.layout.mody);
	        ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
	        res=getResources();
	        cal=res.getString(R.string.cal);
	        agediag=res.getString(R.string.agediag);
	        treatquest=res.getString(R.string.treatquest);	        
	        typetreat=res.getString(R.string.typetreat);	        
	        bmikg=res.getString(R.string.bmikg);	       
	        hba1cper=res.getString(R.string.hba1cper);
	        cage=res.getString(R.string.cage);
	        diapar=res.getString(R.string.diapar);
	        reqd=res.getString(R.string.reqd);
	        a35=res.getString(R.string.a35);
	        dage=res.getString(R.string.dage);
	        abmi=res.getString(R.string.abmi);
	        ahba1c=res.getString(R.string.ahba1c);
	        
	        malefem=res.getStringArray(R.array.malefem);
	        yesno=res.getStringArray(R.array.yesno);
	        instreat=res.getStringArray(R.array.instreat);
	        hba1cunit=res.getStringArray(R.array.HbA1cunita);
	        textView1=(TextView) findViewById(R.id.textView1);
	        textView1.setText(agediag);
	        textView2=(TextView) findViewById(R.id.textView2);
	        textView2.setText(treatquest);
	        textView3=(TextView) findViewById(R.id.textView3);
	        textView3.setText(typetreat);
	        textView4=(TextView) findViewById(R.id.textView4);
	        textView4.setText(bmikg);
	        textView5=(TextView) findViewById(R.id.textView5);
	        textView5.setText(hba1cper);
	        textView6=(TextView) findViewById(R.id.textView6);
	        textView6.setText(cage);
	        textView7=(TextView) findViewById(R.id.textView7);
	        textView7.setText(diapar);
	        textView8=(TextView) findViewById(R.id.textView8);
	        // The result line starts blank and is filled only after a calculation succeeds.
	        textView8.setText("");
	        button2=(Button)findViewById(R.id.button2);
	        button2.setText(cal);
	        button2.setOnClickListener(new Clickers());
	        spinner1 = (Spinner) findViewById(R.id.spinner1);
    		// The calculation reads spinner positions, not their text, so reordering a string
    		// array changes the model inputs.
    		ArrayAdapter<String> adapta = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, malefem );		
    		adapta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner1.setAdapter(adapta);
	        spinner2 = (Spinner) findViewById(R.id.spinner2);
    		ArrayAdapter<String> adaptb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesno );		
    		adaptb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner2.setAdapter(adaptb);
	        spinner3 = (Spinner) findViewById(R.id.spinner3);
    		ArrayAdapter<String> adaptc = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, instreat );		
    		adaptc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner3.setAdapter(adaptc);
	        spinner4 = (Spinner) findViewById(R.id.spinner4);
    		ArrayAdapter<String> adaptd = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hba1cunit );		
    		adaptd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner4.setAdapter(adaptd);
    		spinner5 = (Spinner) findViewById(R.id.spinner5);
    		ArrayAdapter<String> adapte = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesno );		
    		adapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner5.setAdapter(adapte);
	        
	        editText1 = (EditText) findViewById(R.id.editText1);
	        editText2 = (EditText) findViewById(R.id.editText2);
	        editText3 = (EditText) findViewById(R.id.editText3);
	        editText4 = (EditText) findViewById(R.id.editText4);
	        
	 }
	
	 /**
	  * Handles the calculate button; calcppv belongs to this inner class but writes the activity's
	  * intProb and ppv.
	  */
	 public class Clickers implements View.OnClickListener{
		 @Override
		 public void onClick(View v)    {    
			 if (v==button2){
					// The chain stops at the first failure, so only one field shows an error; the
					// format checks come first, so every later parse sees text that passed the
					// Numbers check for its field.
					if (!Numbers.isInt(editText1.getText())) {
						editText1.setError(reqd);
					}else if(!Numbers.isFloat(editText2.getText())){
							editText2.setError(reqd);
					}else if(!Numbers.isFloat(editText3.getText())){
						editText3.setError(reqd);
					}else if(!Numbers.isInt(editText4.getText())){
						editText4.setError(reqd);
					}else if(Integer.parseInt(editText1.getText()+"")>35){
						editText1.setError(a35);
					}else if(Integer.parseInt(editText1.getText()+"")>Integer.parseInt(editText4.getText()+"")){
						editText1.setError(dage);
					}else if(Float.parseFloat(editText2.getText()+"")<14||Float.parseFloat(editText2.getText()+"")>70){
						editText2.setError(abmi);
					}else{							
						int hbtype=spinner4.getSelectedItemPosition();
						float hbval=Float.parseFloat(""+editText3.getText());
						// For example, an entry of 48 becomes 2.152 + 0.09148 × 48 ≈ 6.54; any
						// other position uses the entry unchanged.
						if(hbtype==1){
							// convert mmol/mol to percent
							hba1c=(float)(2.152+0.09148*Float.parseFloat(editText3.getText()+""));
							
						}else{
							hba1c=hbval;
							}
						// The range check runs on the converted value, so the limits 3 to 15 apply
						// to the percent figure whichever unit was entered.
						if (hba1c<3||hba1c>15){
						 editText3.setError(ahba1c);
					}else{
						int agedx=Integer.parseInt(""+editText1.getText());
						// Sex enters the models as 1 or 2 (position plus one), while the other
						// spinners enter as raw positions starting at 0.
						int sext=spinner1.getSelectedItemPosition()+1;
						int insoha=spinner2.getSelectedItemPosition();
						int tti=spinner3.getSelectedItemPosition();
						float bmi=Float.parseFloat(""+editText2.getText());
						int age=Integer.parseInt(""+editText4.getText());
						int pardm=spinner5.getSelectedItemPosition();
						// Treatment position 1 selects the model that uses neither BMI nor the
						// insulin spinner; every other position uses the model that includes both.
						if(tti==1){
							LogORMODY=(float)(1.81962-0.65980*hba1c+3.14039*pardm+1.31308*sext-0.08294*age+0.10108*agedx);
						}else{
							LogORMODY=(float)(19.28003-0.23237*bmi-0.31537*agedx+0.69426*sext-0.99518*insoha-0.62760*hba1c+1.74734*pardm-0.03517*age);
						}
						// p = OR / (1 + OR) stays between 0 and 1, so pMODY ranges from 0 to 100;
						// for example, a score of 0 gives OR 1, p 0.5 and pMODY 50.
						ORMODY=Math.exp(LogORMODY);
						pMODY=Math.round((ORMODY/(1+ORMODY))*100);
						// The displayed figure is the table value, not pMODY; for example, pMODY
						// 50 shows 35.8, or 6.4 when the treatment position is 1.
						ppv=calcppv(pMODY,tti,agedx);
						textView8.setText("Probability of having MODY: "+ppv+" %");
						}
					}
				}
	     }
		private float calcppv(long pMODY, int tti, int age) {
			// pMODY is a long, so pMODY / 10 already truncates; 47 gives band 4.
			intProb=(int) Math.floor(pMODY/10);
			// A pMODY of 100 would give band 10, so it is folded into band 9, which then covers 90
			// to 100.
			if(pMODY>99){
				intProb=9;
			}
			// Treatment position 1 moves the lookup to cases 10 to 19; for example, 47 becomes 14
			// and returns 4.9.
			if(tti==1){
				intProb=intProb+10;
			}
			switch (intProb) {
			case 0:
				ppv=(float) 4.6;
				break;
			case 1:
				ppv=(float) 15.1;
				break;
			case 2:
				ppv=(float) 21.0;
				break;
			case 3:
				ppv=(float) 24.4;
				break;
			case 4:
				ppv=(float) 32.9;
				break;
			case 5:
				ppv=(float) 35.8;
				break;
			case 6:
				ppv=(float) 45.5;
				break;
			case 7:
				ppv=(float) 58.0;
				break;
			case 8:
				ppv=(float) 62.4;
				break;
			case 9:
				ppv=(float) 75.5;
				break;
			case 10:
				ppv=(float) 0.7;
				break;
			case 11:
				ppv=(float) 1.9;
				break;
			case 12:
				ppv=(float) 2.6;
				break;
			case 13:
				ppv=(float) 4.0;
				break;
			case 14:
				ppv=(float) 4.9;
				break;
			case 15:
				ppv=(float) 6.4;
				break;
			case 16:
				ppv=(float) 7.2;
				break;
			case 17:
				ppv=(float) 8.2;
				break;
			case 18:
				ppv=(float) 12.6;
				break;
			case 19:
				ppv=(float) 49.4;
				break;

			// With pMODY between 0 and 100, every band from 0 to 19 has its own case, so this
			// branch is never taken by the shown caller.
			default:
				break;
			}
			return ppv;
		}
	 }
}
