/*
 * Shows text passed in by the caller and, in one mode, lets the user delete the matching
 * content-provider row. The launching intent's extras must hold an int "para" and a string
 * "showstring"; para 23 also needs "row_Ida". onCreate lays out the screen for para 23 or 13. The
 * delete click removes the row by _id and returns 221, and the home button returns 1711 or 221
 * depending on para.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Ninfoview extends Activity {
	 int para;
	 int row_Ida;
	 String dele;
	 String showstring;
	 /**
	  * Delete requests go to this provider URI, and row_Ida picks the row by its _id.
	  */
	 Uri uri = Dccp.CONTENT_URI;
	 LinearLayout slayout;
	 Bundle intentExtras;
	 Bundle resultExtras;
	 Resources res;
	 Button button1;
	 TextView textView1;
	 
	 @Override
		public boolean onOptionsItemSelected (MenuItem item){
			switch (item.getItemId()){
				case android.R.id.home:
					// For any para other than 13 or 23, home neither sets a result nor finishes;
					// it only consumes the event.
					if(para==13){
						Intent intent=new Intent();
						setResult(1711,intent);	
						finish();
					}else if(para==23){
						Intent intent=new Intent();
						setResult(221,intent);	
						finish();
					}
				break;
			}
			return true;
		}
	 @Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.infoview);
	        slayout=(LinearLayout)findViewById(R.id.linear1);
	        ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
	        res=getResources();
	        dele=res.getString(R.string.dele);
	        intentExtras=getIntent().getExtras();
		    resultExtras=new Bundle();
	        // getExtras() returns null when the intent carries no extras, and this call would then
	        // throw.
	        para=intentExtras.getInt("para");
	        showstring=intentExtras.getString("showstring");
	        textView1=(TextView) findViewById(R.id.textView1);
	        textView1.setText(showstring);
	        button1=(Button)findViewById(R.id.button1);
	        button1.setText(dele);
	        button1.setOnClickListener(new Clickers());
	        // Clearing first leaves only the views added here, in this order; for any other para,
	        // the inflated layout stays as it is.
	        if(para==23){
	        	// deletable entry: show text and delete button
	        	row_Ida=intentExtras.getInt("row_Ida");
	        	slayout.removeAllViews();
	        	textView1.setText(showstring);
	        	slayout.addView(textView1);
	        	slayout.addView(button1);
	        }else if(para==13){
	        	// read-only entry: show text only
	        	slayout.removeAllViews();
	        	textView1.setText(showstring);
	        	slayout.addView(textView1);
	        }
	 }
	 public class Clickers implements View.OnClickListener{
		 @Override
		 public void onClick(View v)    {  
			 if(v==button1){
					// The selection is built by concatenating the int id; for example, row 7
					// deletes rows where _id=7.
					getContentResolver().delete(uri,"_id="+row_Ida, null);
					Intent intent=new Intent();
					intent.putExtras(resultExtras);
					setResult(221,intent);	
					finish();
				}
			} 
		 }
}
