/*
 * Estimates a diabetes risk score from dropdown choices and shows it as a percentage. onCreate
 * loads labels and option arrays from resources, binds one adapter per spinner and prepares a
 * second waist list; the sex spinner's listener swaps spinner3 between the two waist lists. On
 * Calculate, Clicker resets score, reads every spinner's position and adds fixed points per
 * position for age, waist, exercise with the now option, and family history, then writes the total
 * to textView6. Home returns result code 84 with an empty intent.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class Risk  extends Activity {
	
	Spinner spinner1;	
	ArrayAdapter<String> adapter1;
	String[] malefem;
	Spinner spinner2;
	ArrayAdapter<String> adapter2;
	Spinner spinner3;
	ArrayAdapter<String> adapter3;
	/**
	 * Adapter for the fewai waist list; it is attached to spinner3 only by the malefem listener,
	 * when the sex spinner is at position 1.
	 */
	ArrayAdapter<String> adapter31;
	Spinner spinner4;
	ArrayAdapter<String>adapter4;
	String[] fahist;
	Spinner spinner5;
	ArrayAdapter<String>adapter5;
	String[] exerc;
	String[] naoFwOptions;
	Spinner spinner6;
	ArrayAdapter<String>adapter6;
	String[] ageiny;
	String[] mawai;
	String[] fewai;
	TextView textView1;
	String aged;
	TextView textView2;
	String waist;
	TextView textView3;
	String fahis;
	TextView textView4;
	String exer;
	TextView textView5;
	String now;
	TextView textView6;
	Button button1;
	String cal;
	/**
	 * Running total rebuilt from zero on each click and kept as a field, so textView6 shows the
	 * last value computed.
	 */
	int score;
	/**
	 * Spinner positions copied on each click; the switches below score by index, not by option
	 * text.
	 */
	int ages;
	int sexd;
	int wais;
	int nawo;
	int fami;
	int exers;
	
	
	Resources res;
	
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
        	case android.R.id.home:
        
                	Intent returnIntent = new Intent();
 					
                	// Code 84 with an empty intent carries no data back to the caller.
                	setResult(84,returnIntent);
 					finish();
                	break;
                	
        }
        return true;
	}
	
	protected void onCreate(Bundle instate) {
		super.onCreate(instate);
		 setContentView(R.layout.risk);
		 ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			
		res = getResources();
		cal = res.getString(R.string.cal);
		aged = res.getString(R.string.aged);
		waist = res.getString(R.string.waist);
		fahis = res.getString(R.string.fahis);
		exer = res.getString(R.string.exer);
		now = res.getString(R.string.now);
		// Scoring uses only positions, so reordering entries in these arrays changes the points
		// each option earns.
		malefem = res.getStringArray(R.array.malefem);
		ageiny = res.getStringArray(R.array.ageiny);
		mawai = res.getStringArray(R.array.mawai);
		fewai = res.getStringArray(R.array.fewai); 
		exerc = res.getStringArray(R.array.exerc);
		fahist= res.getStringArray(R.array.fahist);
		naoFwOptions= res.getStringArray(R.array.naofw);

		
		//Risk tv
		textView1 = (TextView)findViewById(R.id.textView1);
		textView1.setText(aged);
		
		textView2 = (TextView)findViewById(R.id.textView2);
		textView2.setText(waist);
		
		textView3 = (TextView)findViewById(R.id.textView3);
		textView3.setText(fahis);
		
		textView4 = (TextView)findViewById(R.id.textView4);
		textView4.setText(exer);
		
		textView5 = (TextView)findViewById(R.id.textView5);
		textView5.setText(now);
		
		
		// textView6 gets no label here; it keeps the layout's text until Calculate writes the
		// score.
		textView6 = (TextView)findViewById(R.id.textView6);
		
		// Risk spinners
		
		   // Age dropdown

			spinner1 = (Spinner) findViewById(R.id.spinner1);				
	        adapter1 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, ageiny);        
	        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner1.setAdapter(adapter1);
	 
	       // sex/gender dropdown
	        spinner2 = (Spinner) findViewById(R.id.spinner2);				
	        adapter2 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, malefem);        
	        adapter2.setDropDownViewResource(android. R.layout.simple_spinner_dropdown_item);
	        spinner2.setAdapter(adapter2);			 
	        // Switches spinner3's list whenever the sex choice changes.
	        spinner2.setOnItemSelectedListener(new malefem());
	         
	        //Waist m/f dropdown
	        spinner3 = (Spinner) findViewById(R.id.spinner3);				
	        adapter3 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, mawai);        
	        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	       
	        adapter31= new ArrayAdapter<String> (
	                    this, 
	                    android.R.layout.simple_spinner_item,
	                     fewai);
	            adapter31.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
	        // spinner3 starts on the mawai list, matching sex position 0.
	        spinner3.setAdapter(adapter3);	
	        
	        // family history dropdown  
	        
	        spinner4 = (Spinner) findViewById(R.id.spinner4);				
	        adapter4 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, fahist);        
	        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner4.setAdapter(adapter4);
	        
	        
	        //physical exercise dropdown
	        spinner5 = (Spinner) findViewById(R.id.spinner5);				
	        adapter5 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, exerc);        
	        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner5.setAdapter(adapter5);
	        
	        //Now options dropdown
	        spinner6 = (Spinner) findViewById(R.id.spinner6);				
	        adapter6 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, naoFwOptions);        
	        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner6.setAdapter(adapter6);
	        
	       // calculate button
			button1 = (Button)findViewById(R.id.button1);
			button1.setText(cal);
			button1.setOnClickListener(new Clicker());
			
		
		
		
	}
	
	
	//Start of Calculate
	
	public class Clicker implements View.OnClickListener {

		/**
		 * Clicker is attached only to button1 in onCreate.
		 */
		public void onClick(View v) {
			
			
			if (v == button1) {
				// Reset so repeated clicks do not accumulate points.
				score = 0;
				ages = spinner1.getSelectedItemPosition();
				sexd = spinner2.getSelectedItemPosition();
				// Waist is scored by position alone, so the mawai and fewai lists give the same
				// points per index.
				wais = spinner3.getSelectedItemPosition();
				fami = spinner4.getSelectedItemPosition();
				exers = spinner5.getSelectedItemPosition();
				nawo = spinner6.getSelectedItemPosition();
				
				
				// Age by spinner position: 0 adds 0, 1 adds 20, 2 adds 30. Any other position adds
				// nothing.
				switch (ages) {				
					case 0:						
		 				score = score + 0;
					break;
					case 1:								
		 				score = score + 20;
					break;					
					case 2:						
		 				score = score + 30;
					break;
					}
				
				 
				// Waist by position in whichever list spinner3 currently shows: 0 adds 0, 1 adds
				// 10, 2 adds 20.
				switch (wais) {
				case 0:			
					score = score + 0;
				break;
				case 1:			
					score = score + 10;
				break;
				case 2:			
					score = score + 20;
				break;
				}
				
				// Taken together, these three checks give 0 when both exers and nawo are 0, 20 when
				// only one is 0, and 30 when both are 1.
				if ((exers == 0) && (nawo == 0)) {
					score = score + 0;
				}
				
				else if (( exers == 0) || (nawo == 0)) {
					score = score + 20;
				}
				
				// Positions other than 0 and 1 in both spinners match none of these checks; for
				// example, exers 2 with nawo 1 adds 0.
				if ((exers == 1) && (nawo == 1)) {
					score = score + 30;
				}				
				
				
				// Family history uses the same steps as waist: 0, 10, or 20 for position 2.
				// Example total: age 1 (20) + waist 1 (10) + both 1 (30) + family 1 (10) = 70.
				switch (fami) {
				case 0:			
					score = score + 0;
				break;
				case 1:			
					score = score + 10;
				break;
				// Highest total: age 2 (30) + waist 2 (20) + both 1 (30) + family 2 (20) = 100.
				case 2:			
					score = score + 20;
				break;
				}	
								
			}
			
			// Runs after the button check, so the label is refreshed with whatever score now
			// holds.
			textView6.setText("DIBETIC RISK:" + score + " %" );
		}
	}
	
		
public class malefem implements AdapterView.OnItemSelectedListener { 
		
		
		 /**
		  * Called by spinner2 when its selection changes, with position as the new index.
		  */
		 public void  onItemSelected (AdapterView<?> parent,  View view,  int position,  long id)  {
			
			  // Position 0 shows mawai and 1 shows fewai; any other position leaves the current
			  // list in place.
			  switch (position) {
			  
			  case 0: 
			  spinner3.setAdapter(adapter3);			  
			  break;
			  case 1: 
			  spinner3.setAdapter(adapter31); 
			  break;
			  }
			  
		 }
		 
		 public void onNothingSelected(AdapterView<?> dove) {
			// Do Nothing 
		 }
		 
		}
		
		}
