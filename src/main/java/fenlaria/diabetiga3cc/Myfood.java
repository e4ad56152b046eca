/*
 * Collects eight text fields with localized labels and stores them as one food entry through
 * AssetDBHelper.addfood1. onCreate loads the labels, clears every field and connects the save
 * button to Clicker. A click checks, in field order, that each field is non-empty and flags only
 * the first empty one. When all are filled, it opens the database, adds the row, closes the
 * database and finishes with result code 172. The home button finishes with the same code and the
 * same extras but saves nothing.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Myfood extends Activity {
String saves;
Resources res;
EditText editText1;
EditText editText2;
EditText editText3;
EditText editText4;
EditText editText5;
EditText editText6;
EditText editText7;
EditText editText8;
Button button1;
String reqd;
String foodn;
String value;
String carbs;
String prots;
String lipid;
String fibre;
String calories;
/**
 * Opened and closed around each insert rather than held open for the activity's lifetime.
 */
AssetDBHelper dbHelper;
Cursor fCursor;
String[] fields=new String[10];
TextView textView1;
TextView textView2;
TextView textView21;
TextView textView3;
TextView textView4;
TextView textView5;
TextView textView6;
TextView textView7;
TextView textView8;
TextView textView81;

String measure;
String hgrms;
String megrm;
/**
 * Attached to the result intent on both exit paths; nothing in this class adds keys to it.
 */
Bundle resultExtras;
@Override
public boolean onOptionsItemSelected (MenuItem item){
	// Home returns code 172, the same code as a save, so the caller receives the same result
	// whether or not a row was stored; other items are consumed without action.
	switch (item.getItemId()){
		case android.R.id.home:
		Intent intent=new Intent();
		intent.putExtras(resultExtras);
		setResult(172,intent);	
		finish();
        break;
        default:
        break;
}
	return true;
}
 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfood);
        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
        res=getResources();
        saves=res.getString(R.string.saves);
        reqd=res.getString(R.string.reqd);
        foodn=res.getString(R.string.foodn);
        calories=res.getString(R.string.calories);
        carbs=res.getString(R.string.carbs);
        prots=res.getString(R.string.prots);
        lipid=res.getString(R.string.lipds);
        fibre=res.getString(R.string.fibre);
        measure=res.getString(R.string.measure);
        value=res.getString(R.string.value1);
        hgrms=res.getString(R.string.hgrms);
        megrm=res.getString(R.string.megrm);
        // Must be created before either exit path runs, since both exit paths put it into the
        // result intent.
        resultExtras=new Bundle();
		dbHelper = new AssetDBHelper(this);
        textView1=(TextView) findViewById(R.id.textView1);
        textView1.setText(foodn);
        textView21=(TextView) findViewById(R.id.textView21);
        textView21.setText(hgrms);
        textView2=(TextView) findViewById(R.id.textView2);
        textView2.setText(calories);
        textView3=(TextView) findViewById(R.id.textView3);
        textView3.setText(carbs);
        textView4=(TextView) findViewById(R.id.textView4);
        textView4.setText(prots);
        textView5=(TextView) findViewById(R.id.textView5);
        textView5.setText(lipid);
        textView6=(TextView) findViewById(R.id.textView6);
        textView6.setText(fibre);
        textView7=(TextView) findViewById(R.id.textView7);
        textView7.setText(measure);
        textView81=(TextView) findViewById(R.id.textView81);
        textView81.setText(megrm);
        textView8=(TextView) findViewById(R.id.textView8);
        textView8.setText(value);
        editText1=(EditText)findViewById(R.id.editText1);
        // Every field starts empty, so the checks below flag a field the user did not fill.
        editText1.setText("");
        editText2=(EditText)findViewById(R.id.editText2);
        editText2.setText("");
        editText3=(EditText)findViewById(R.id.editText3);
        editText3.setText("");
        editText4=(EditText)findViewById(R.id.editText4);
        editText4.setText("");
        editText5=(EditText)findViewById(R.id.editText5);
        editText5.setText("");
        editText6=(EditText)findViewById(R.id.editText6);
        editText6.setText("");
        editText7=(EditText)findViewById(R.id.editText7);
        editText7.setText("");
        editText8=(EditText)findViewById(R.id.editText8);
        editText8.setText("");
        button1=(Button)findViewById(R.id.button1);
        button1.setText(saves);
        button1.setOnClickListener(new Clicker());
		
}
 public class Clicker implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		if(v==button1){
			
			// Only emptiness is checked, so any text is accepted and passed on as a string; a
			// single space has length 1 and counts as filled.
			if (editText1.getText().toString().length() == 0) {
				editText1.setError(reqd);
				}else if (editText2.getText().toString().length() == 0) {
					editText2.setError(reqd);
				}else if (editText3.getText().toString().length() == 0) {
					editText3.setError(reqd);
				}else if (editText4.getText().toString().length() == 0) {
					editText4.setError(reqd);
				}else if (editText5.getText().toString().length() == 0) {
					editText5.setError(reqd);
				}else if (editText6.getText().toString().length() == 0) {
					editText6.setError(reqd);
				}else if (editText7.getText().toString().length() == 0) {
					editText7.setError(reqd);
				}else if (editText8.getText().toString().length() == 0) {
					editText8.setError(reqd);
				}else{
			// Only slots 0–7 of fields are used. They are passed in field order, editText1 to
			// editText8.
			fields[0]=""+editText1.getText();
			fields[1]=""+editText2.getText();
			fields[2]=""+editText3.getText();
			fields[3]=""+editText4.getText();
			fields[4]=""+editText5.getText();
			fields[5]=""+editText6.getText();
			fields[6]=""+editText7.getText();
			fields[7]=""+editText8.getText();
			// addfood1 runs between openDataBase and closeDataBase, and the database is closed
			// before the activity finishes.
			dbHelper.openDataBase();
			dbHelper.addfood1(fields[0],fields[1],fields[2],fields[3],fields[4],fields[5],fields[6],fields[7]);
			dbHelper.closeDataBase();
			Intent intent=new Intent();
			intent.putExtras(resultExtras);
			setResult(172,intent);	
			finish();
			}
		}	
	}	
 }
}
