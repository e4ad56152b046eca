/*
 * Shows one text asset chosen by the integer "para" in the launching intent's extras. Codes 81 to
 * 86 select files under help/, and codes 71 to 79 select files under info/. The chosen asset is
 * read whole into a byte array, decoded to a String and shown in textView1.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class Helper extends Activity {
	Resources res;
	TextView textView1;
	Bundle helpBundle;
	int para;
	AssetManager assetManager;
	InputStream stream;
	byte[] buffer;
	String content;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		 setContentView(R.layout.helper);
		 ActionBar actionBar = getActionBar();
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setHomeButtonEnabled(true);
		 res=getResources();
		 assetManager = getAssets();
		 textView1 = (TextView)this.findViewById(R.id.textView1);
		 // The launching intent must carry extras, or helpBundle is null; an absent "para" key
		 // makes getInt return 0, which matches none of the codes.
		 helpBundle = getIntent().getExtras();
		 para = helpBundle.getInt("para");
		 try {
			 // The codes are distinct, so at most one of these independent checks opens a stream.
			 if ( para==81 ){
				 stream = assetManager.open("help/Dosehelp");
			 }
			 if ( para==82 ){
				 stream = assetManager.open("help/Calculation");
			 }
			 if ( para==83 ){
				 stream = assetManager.open("help/Diabetesc");
			 }
			 if ( para==84 ){
				 stream = assetManager.open("help/Journal");
			 }
			 if ( para==85 ){
				 stream = assetManager.open("help/Save");
			 }
			 if ( para==86 ){
				 stream = assetManager.open("help/About");
			 }
			 //-----------Info
			 if ( para==71 ){
				 stream = assetManager.open("info/Albumin");
			 }
			 if ( para==72 ){
				 stream = assetManager.open("info/Calcium");
			 }
			 if ( para==73 ){
				 stream = assetManager.open("info/Cholesterol");
			 }
			 if ( para==74 ){
				 stream = assetManager.open("info/Diabetes");
			 }
			 if ( para==75 ){
				 stream = assetManager.open("info/Dose");
			 }
			 if ( para==76 ){
				 stream = assetManager.open("info/Hba1c");
			 }
			 if ( para==77 ){
				 stream = assetManager.open("info/Mody");
			 }
			 if ( para==78 ){
				 stream = assetManager.open("info/Normal Values");
			 }
			 if ( para==79 ){
				 stream = assetManager.open("info/Triglycerides");
			 }
			 // The buffer is sized by available() and filled by a single read call.
			 int size = stream.available();
			 buffer = new byte[size];
			 stream.read(buffer);
			 stream.close();
			 // new String(byte[]) decodes with the platform's default charset.
			 content = new String(buffer);
			 textView1.setText(content);
		 } catch (IOException e) {}
	}
}
