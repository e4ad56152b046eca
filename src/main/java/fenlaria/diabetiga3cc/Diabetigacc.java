/*
 * Main screen of a diabetes and calorie tracker: on first run it seeds a profile store, then loads
 * profile values and the two calorie goals, sums today's spent and consumed calories from a
 * content provider, and shows them as text and as a chart in a WebView that reads the figures
 * through a JavaScript bridge. The options menu starts record and calculator screens by request
 * code, and onActivityResult chains screens by matching each returned result code with its request
 * code, passing data forward in the shared Bundle jks. A switch saved in SharedPreferences
 * connects or disconnects a Google API client that, once connected, asks for activity-recognition
 * updates delivered to a service. A purchase flag set from the subscription screen decides whether
 * menu choices open their screens.
 */
package fenlaria.diabetiga3cc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import fenlaria.diabetiga3cc.util.Fitcalc;

/**
 * Registers itself as the connection and connection-failure callbacks of the activity-recognition
 * client built in onCreate.
 */
public class Diabetigacc extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	String MY_DB;
	Intent profilesc,paramcl,addwtx,addbpx,addlabx,addchx,addDsx,addglux,addfox,ninfovx,nutriscrx;
	Intent addmetx,fitdisp,diaryx,foodlistx,metlistx,addmyfood,chcov,bscd,tmd,tdir,bolus;
	Intent cdose,ratio,gloadp,gluco,ccalcium,hidden,drisk,mody,helper,wcvc,buys,goals;

	int row_Ida, mcode,unittype,gender,actype;
	/**
	 * Set from the "brought" extra when the subscription screen returns result 112 for request 9;
	 * while it is zero the menu opens its screens, and any other value sends every menu choice to
	 * the subscription screen.
	 */
	int brought =0;
	int age,bmicat,fcat,frtype,numx;
	float mval,wt,wnd,tbw,bmi,idwt,bf,bmr,ebf,ew,ht;
	float creq,creql,calsv,carbv;
	float creqg,protv,lipdv,fibrv;
	SharedPreferences sp;
	/**
	 * Content provider queried by caloriesdisp for today's diary rows.
	 */
	Uri uri =  Dccp.CONTENT_URI;
	Cursor getrowselect,cdp;
	String typev,rowType,rowValue,date11,month11, todaydate;
	String nos,names;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	String caltot;
	String lipidtot;
	String mintot;
	String vittot;
	String carbtot;
	String fname,mins,vits,cals,lipd,prot,carbs,Protot,protot,mhead,mdesc,showstring;
	String fnamemintot;
	/**
	 * Only rows whose type column contains this letter become chart points.
	 */
	String typeLetter = "R";
	int rowIda2;
	/**
	 * spentcal and consumecal are recomputed by caloriesdisp and read by the chart page through
	 * WebAppInterface.
	 */
	float totcal =0.0f;
	float spentcal =0.0f;
	float consumecal =0.0f;
	float gov2,gov1;
	TextView textView1;
	GoogleApiClient mGoogleApiClient;
	
	PendingIntent mActivityRecognitionPendingIntent;
	Switch mySwitch ;

	/*
	 * The Intent to use each time
	 * we call requestActivityUpdates(). 
	 */
	Intent recognitionIntent;

	ProfileHelper pdb;
	String[] foodqname,foodquan;
	/**
	 * One Bundle reused for every outgoing intent, so keys put for an earlier screen are still in
	 * it and are also handed to later screens.
	 */
	Bundle jks,jksi;
	WebView webView;
	SharedPreferences.Editor editor;
	boolean swpos;
	Fitcalc calc;
	/**
	 * Hold the chart's x and y values as bracketed, comma-separated lists built in caloriesdisp.
	 */
	StringBuffer sbx,sby;
	SimpleDateFormat ddates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EULA.show(this);		
		
		setContentView(R.layout.diabetigaccx);
		profilesc = new Intent(this, Profile.class);
		paramcl = new Intent(this, Paramscr.class);
		fitdisp = new Intent(this, Fitscr.class);
		diaryx = new Intent(this, Diary.class);
		addwtx = new Intent(this, Addwt.class);
		addbpx = new Intent(this, AddBp.class);
		addlabx = new Intent(this, AddLab.class);
		addchx = new Intent(this, AddCholes.class);
		addDsx = new Intent(this, AddDose.class);
		addglux = new Intent(this, Addglu.class);
		addfox = new Intent(this, AddFood.class);
		addmetx = new Intent(this, Addmet.class);
		foodlistx = new Intent(this, FoodList.class);
		metlistx = new Intent(this, MetList.class);
		nutriscrx = new Intent(this, Nutriscr.class);
		ninfovx = new Intent(this, Ninfoview.class);
		addmyfood = new Intent(this, Myfood.class);
		chcov = new Intent(this, Chdcover.class);
		bscd = new Intent(this, Hbscd.class);
		tmd = new Intent(this, Tmd.class);
		tdir = new Intent(this, Tdir.class);
		bolus = new Intent(this, Bolus.class);
		cdose = new Intent(this, dose.class);
		ratio = new Intent(this, Ratio.class);
		gloadp = new Intent(this, Glyload.class);
		gluco = new Intent(this, Glucose.class);
		ccalcium = new Intent(this, Calcium.class);
		hidden = new Intent(this, Hidden.class);
		drisk = new Intent(this, Risk.class);
		mody = new Intent(this, Mody.class);
		helper = new Intent(this, Helper.class);
		wcvc = new Intent(this, WebChartview.class);
		buys = new Intent(this, Subscrn.class);
		goals = new Intent(this, Goals.class);
		

		// Restores the weight and the saved switch position before the switch is wired up below.
		sp = getSharedPreferences(MY_DB, Context.MODE_PRIVATE);	
		editor = sp.edit();
		wt = sp.getFloat("wt", 0.0f);
		swpos = sp.getBoolean("swpos", false);
		
		jks = new Bundle();
		jksi = new Bundle();
		pdb = new ProfileHelper(this);

		// Must run before caloriesdisp, because it loads gov1 and gov2, the divisors of the goal
		// percentages.
		initialize();
		
		mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
		.addApi(ActivityRecognition.API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();
	        
		textView1 = (TextView)findViewById(R.id.textView1);
		mySwitch = (Switch)findViewById(R.id.mySwitch);
		
		// Restore the saved switch position
		mySwitch.setChecked(swpos);
		
		mySwitch.setOnCheckedChangeListener(new Checkedchanges());
		// Connecting here leads to onConnected, which requests the activity updates; with the
		// switch off the client stays disconnected.
		if(mySwitch.isChecked())
		{
			
			mGoogleApiClient.connect();
		}
		else
		{
			
			 mGoogleApiClient.disconnect();
		}
		
		// The subscription screen reports back whether the app was bought
		jks.putInt("para", 1);
		buys.putExtras(jks);
		// Request code 9 comes back in onActivityResult; until a 112 result arrives, brought stays
		// zero.
		startActivityForResult(buys, 9);
		// Runs at once, before any launched screen returns, using the profile values loaded by
		// initialize.
		caloriesdisp();
	}

	/**
	 * Registers the bridge under the name "chartvaluepass", enables JavaScript and loads the
	 * bundled chart page; the page pulls its numbers through the bridge getters, so the fields
	 * must be filled before this call.
	 */
	private void displaythechart()
	{
		webView= (WebView)findViewById(R.id.webView1);
		webView.addJavascriptInterface(new WebAppInterface(), "chartvaluepass");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/charts/mainchart.html");
	}

	/**
	 * Queries today's rows, builds the chart arrays from rows matching typeLetter, totals spent
	 * (type with "A") and consumed (type with "F") calories into the text view, then reloads the
	 * chart; with no rows, the text, totals and arrays keep their previous values.
	 */
	private void caloriesdisp()
	{
		Calendar cal = Calendar.getInstance();
		int x = cal.get(Calendar.DATE);
		String date = String.valueOf(x);
		x = cal.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so one is added: index 2 becomes month 3.
		String month1 = String.valueOf(x+1);
		x = cal.get(Calendar.YEAR);
		String year = String.valueOf(x);
		if(Integer.parseInt(date)<10){
			// An int plus a String concatenates, so day 5 becomes "05"; the month is padded the
			// same way, giving a key such as year-03-05.
			date11 = 0+ date;
		}
		else{
			date11 = date;
		}
		if(Integer.parseInt(month1)<10){
			month11 = 0+ month1;
		}
		else{
			month11 = month1;
		}
		// set the date content
		todaydate = year+"-"+month11+"-"+date11;

		nos="";

		String sel2 = "dates1 LIKE ?";
		// The pattern wraps the date in %, so any dates1 value containing today's date matches,
		// including one with a time after it.
		getrowselect = getContentResolver().query(uri, null, sel2,
				new String[]{"%" + todaydate + "%"}, "");


		if (getrowselect.getCount() != 0)
		{	sbx =  new StringBuffer();
		sbx.append("[");
		sby =  new StringBuffer();
		sby.append("[");
		// needComma puts a separator before every point but the first; two matching rows with x
		// 1.0 and 2.0 give "[1.0,2.0]".
		boolean needComma =false;
		int points =0;
		getrowselect.moveToFirst();
		// build the chart coordinate arrays from today's matching rows
		while (!getrowselect.isAfterLast()) {

			// Column 1 holds the row type, column 3 the x value and column 5 the y value. Only
			// rows whose type contains typeLetter become chart points, and numx counts them.
			typev = getrowselect.getString(1);

			if (typev.contains(typeLetter)) {
				if(needComma){
				sbx.append(",");
				sby.append(",");
				needComma = false;
				}
				// Column 3 feeds the x list and column 5 the y list.
				sbx.append(getrowselect.getFloat(3));
				sby.append(getrowselect.getFloat(5));
				needComma = true;
				points++;
				
			}
			getrowselect.moveToNext();
		}
		// numx is the point count the chart page reads through getNum23.
		numx = points;
		sbx.append("]");
		sby.append("]");
		
		// display the text 
		
		getrowselect.moveToFirst();
		// Totals are reset here, so each call starts from zero rather than adding to the previous
		// day's figures.
		totcal =0;
		consumecal =0;
		spentcal = 0;
		rowType = getrowselect.getString(1);
		rowValue = getrowselect.getString(5);
		
		// A type containing "A" counts as spent; only otherwise is "F" checked, so a type
		// containing both counts once, as spent; a non-numeric value throws NumberFormatException.
		if(rowType.contains("A"))
		{
			spentcal = spentcal + Float.parseFloat(rowValue); 
		}
		
	else if(rowType.contains("F"))
		{
		consumecal = consumecal+ Float.parseFloat(rowValue);
		
		}
			// Goal percent is 100 × total / goal; with the seeded goal of 1, 250 spent calories
			// show as 25000.
			textView1.setText("Difference: "+ (spentcal - consumecal)+ 
					"\nSpent Calories: "+spentcal +
					" Goal(%): "+(100*spentcal/gov2)+
					"\nConsume Calories: "+consumecal +
					" Goal(%): "+(100*consumecal/gov1)) ;

		// The cursor already sits on the first row, so moveToNext continues from the second; the
		// text is rewritten after every row and ends with the full-day totals.
		while(getrowselect.moveToNext()){
			rowType = getrowselect.getString(1);
			rowValue = getrowselect.getString(5);
			if(rowType.contains("A")){
				spentcal = spentcal + Float.parseFloat(rowValue);}
			else if(rowType.contains("F")){
				consumecal = consumecal+ Float.parseFloat(rowValue);}
			
				textView1.setText("Difference: "+ (spentcal - consumecal)+ 
						"\nSpent Calories: "+spentcal +
						" Goal(%): "+(100*spentcal/gov2)+
						"\nConsume Calories: "+consumecal +
						" Goal(%): "+(100*consumecal/gov1)) ;

		}

		displaythechart();
		
		}
		getrowselect.close();

		}

/**
 * Seeds the profile on first run (record count zero) and always ends by loading the profile into
 * fields.
 */
private void initialize() {
	// first run: create the default profile entries
	if(pdb.reccount() == 0){

		cdp = pdb.insertprofile("Pname", "", null);
		cdp = pdb.insertprofile("htv", "0", null);
		cdp = pdb.insertprofile("wtv", "0", null);
		cdp = pdb.insertprofile("sev", "0", null);
		cdp = pdb.insertprofile("agv", "0", null);
		cdp = pdb.insertprofile("ebv", "0", null);
		cdp = pdb.insertprofile("unv", "0", null);
		// Both goals start at 1, so the goal percentages in caloriesdisp have a nonzero divisor.
		cdp = pdb.insertprofile("gov1", "1", null);
		cdp = pdb.insertprofile("gov2", "1", null);
		cdp = pdb.insertprofile("gov3", "1", null);

		// startActivityForResult returns at once, so loadprofile below reads the seeded defaults;
		// the values entered on the profile screen are reloaded in onActivityResult.
		startActivityForResult(profilesc, 4);
	}
	loadprofile();
}

/**
 * Reads each parameter by key and parses it; gov1 is the consumed-calorie goal and gov2 the
 * spent-calorie goal, as caloriesdisp uses them, and a non-numeric stored value throws.
 */
private void loadprofile() {
	names = pdb.getparam("Pname")+"";
	ht = Float.parseFloat(pdb.getparam("htv")+"");
	wt = Float.parseFloat(pdb.getparam("wtv")+"");
	ew = Float.parseFloat(pdb.getparam("ebv")+"");
	age =Integer.parseInt( pdb.getparam("agv")+"");
	gender =Integer.parseInt( pdb.getparam("sev")+"");
	unittype =Integer.parseInt( pdb.getparam("unv")+"");
	gov1 = Float.parseFloat(pdb.getparam("gov1")+"");
	gov2 = Float.parseFloat(pdb.getparam("gov2")+"");
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.diabetigacc, menu);
	return true;
}

/**
 * Most items start their screen with a request code equal to the item number; onActivityResult
 * routes on that code.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();

	if(brought == 0){
		if(id == R.id.item11){

			startActivityForResult(addwtx,11);
		}else if(id == R.id.item12){

			startActivityForResult(addbpx,12);
		}else if(id == R.id.item13){

			startActivityForResult(addlabx,13);
		}
		else if(id == R.id.item14){

			startActivityForResult(addchx,14);
		}
		else if(id == R.id.item15){

			startActivityForResult(addDsx,15);
		}
		else if(id == R.id.item16){

			startActivityForResult(addglux,16);
		}
		else if(id == R.id.item17){

			startActivityForResult(foodlistx,17);
		}
		else if(id == R.id.item18){

			startActivityForResult(metlistx,18);
		}
		else if(id == R.id.item2){

			startActivityForResult(diaryx,2);
		}
		else if(id == R.id.item31){

			startActivityForResult(paramcl,31);
		}
		else if(id == R.id.item32){

			startActivityForResult(chcov,32);
		}
		else if(id == R.id.item33){

			startActivityForResult(bscd,33);
		}
		else if(id == R.id.item34){

			startActivityForResult(tmd,34);
		}
		else if(id == R.id.item35){

			startActivityForResult(tdir,35);
		}
		else if(id == R.id.item36){

			startActivityForResult(bolus,36);
		}
		else if(id == R.id.item37){

			startActivityForResult(cdose,37);
		}
		else if(id == R.id.item38){

			startActivityForResult(ratio,38);
		}

		else if(id == R.id.item4){

			startActivityForResult(profilesc,4);
		}
		else if(id == R.id.item5){

			startActivityForResult(wcvc,5);
		}
		else if(id == R.id.item61){

			startActivityForResult(gloadp,61);
		}
		else if(id == R.id.item62){

			startActivityForResult(gluco,62);
		}
		else if(id == R.id.item63){

			startActivityForResult(ccalcium,63);
		}
		else if(id == R.id.item64){

			startActivityForResult(hidden,64);
		}
		else if(id == R.id.item65){

			startActivityForResult(drisk,65);
		}
		else if(id == R.id.item66){

			startActivityForResult(mody,66);
		}
		else if(id == R.id.item71){
			// Items 71–86 share the Helper screen and tell it which item was chosen through the
			// "para" extra, equal to the request code.
			jks.putInt("para", 71);
			helper.putExtras(jks);
			startActivityForResult(helper,71);
		}
		else if(id == R.id.item72){
			jks.putInt("para", 72);
			helper.putExtras(jks);
			startActivityForResult(helper,72);
		}
		else if(id == R.id.item73){
			jks.putInt("para", 73);
			helper.putExtras(jks);
			startActivityForResult(helper,73);
		}
		else if(id == R.id.item74){
			jks.putInt("para", 74);
			helper.putExtras(jks);
			startActivityForResult(helper,74);
		}
		else if(id == R.id.item75){
			jks.putInt("para", 75);
			helper.putExtras(jks);
			startActivityForResult(helper,75);
		}
		else if(id == R.id.item76){
			jks.putInt("para", 76);
			helper.putExtras(jks);
			startActivityForResult(helper,76);
		}
		else if(id == R.id.item77){
			jks.putInt("para", 77);
			helper.putExtras(jks);
			startActivityForResult(helper,77);
		}
		else if(id == R.id.item78){
			jks.putInt("para", 78);
			helper.putExtras(jks);
			startActivityForResult(helper,78);
		}
		else if(id == R.id.item79){
			jks.putInt("para", 79);
			helper.putExtras(jks);
			startActivityForResult(helper,79);
		}

		else if(id == R.id.item81){
			jks.putInt("para", 81);
			helper.putExtras(jks);
			startActivityForResult(helper,81);
		}
		else if(id == R.id.item82){
			jks.putInt("para", 82);
			helper.putExtras(jks);
			startActivityForResult(helper,82);
		}
		else if(id == R.id.item83){
			jks.putInt("para", 83);
			helper.putExtras(jks);
			startActivityForResult(helper,83);
		}
		else if(id == R.id.item84){
			jks.putInt("para", 84);
			helper.putExtras(jks);
			startActivityForResult(helper,84);
		}
		else if(id == R.id.item85){
			jks.putInt("para", 85);
			helper.putExtras(jks);
			startActivityForResult(helper,85);
		}
		else if(id == R.id.item86){
			jks.putInt("para", 86);
			helper.putExtras(jks);
			startActivityForResult(helper,86);
		}
		else if(id == R.id.item9){

			// Opens the subscription screen with para 16, unlike the para 1 sent from onCreate.
			jks.putInt("para", 16);
			buys.putExtras(jks);
			startActivityForResult(buys,9);
		}
		else if(id == R.id.item10){

			super.onDestroy();
			finish();
		}
		else if(id == R.id.item19){

			startActivityForResult(goals,19);
		}
	}else{
		jks.putInt("para", 16);
		buys.putExtras(jks);
		startActivityForResult(buys,9);
	}
	
	// Returns false even after handling the item.
	return false;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Every returning screen first causes a profile reload and a recount of today's calories, then
	// the branches below chain to the next screen; each result and request pair appears only once,
	// so at most one branch starts a screen.
	loadprofile();
	caloriesdisp();
	// The entry screens 11–16, returning their own code, lead to the diary.
	if(resultCode == 11 && requestCode == 11){			
		startActivityForResult(diaryx,2);
	}
	if(resultCode == 12 && requestCode == 12){
		startActivityForResult(diaryx,2);
	}
	if(resultCode == 13 && requestCode == 13){

		startActivityForResult(diaryx,2);
	}
	if(resultCode == 14 && requestCode == 14){
		startActivityForResult(diaryx,2);
	}
	if(resultCode == 15 && requestCode == 15){
		
		startActivityForResult(diaryx,2);
	}
	if(resultCode == 16 && requestCode == 16){
		
		startActivityForResult(diaryx,2);
	}
	
	if(resultCode == 2 && requestCode == 17){
			startActivityForResult(diaryx,2);
		}
		
	// Food list result 172 opens the own-food screen, and its return with 172 goes back to the
	// food list.
	if(resultCode == 172 && requestCode == 17){
		startActivityForResult(addmyfood,172);
	}
	if(resultCode == 172 && requestCode == 172){
		startActivityForResult(foodlistx,17);
	}
	
	if(resultCode == 1710 && requestCode == 171){
		startActivityForResult(foodlistx,17);
	}
	// The nutrition screen (request 171) returns 1711 with a "Selpo" string, shown in Ninfoview
	// with para 13; returning 1711 from there reopens the nutrition screen.
	if(resultCode == 1711 && requestCode == 171){
		showstring = data.getStringExtra("Selpo");
		jks.putInt("para", 13);
		jks.putString("showstring", showstring);
		ninfovx.putExtras(jks);
		startActivityForResult(ninfovx,1711);
	}
	if(resultCode == 1711 && requestCode == 1711){

		// Re-sends the food fields stored by the request-17 branch below, so this path shows the
		// last food chosen from the food list.
		jks.putString("fname", fname);
		jks.putString("mins", mins);
		jks.putString("vits", vits);
		jks.putString("cals", cals);
		jks.putString("lipd", lipd);
		jks.putString("prot", prot);
		jks.putString("carbs", carbs);
		jks.putString("vittot", vittot);
		jks.putString("mintot", mintot);
		jks.putString("carbtot", carbtot);
		jks.putString("caltot", caltot);
		jks.putString("protot", protot);
		jks.putString("lipidtot", lipidtot);
		jks.putFloat("carbv", carbv);
		jks.putFloat("protv", protv);
		jks.putFloat("lipdv", lipdv);
		jks.putFloat("fibrv", fibrv);
		nutriscrx.putExtras(jks);
		startActivityForResult(nutriscrx,171);
	}
	// The parameter screen returns body values, startcalc derives the fitness figures from them,
	// and Fitscr shows them without a result coming back.
	if(resultCode == 31 && requestCode == 31){
		ht = data.getFloatExtra("ht", ht);
		wt = data.getFloatExtra("wt", wt);
		gender =data.getIntExtra("gender", gender);
		age = data.getIntExtra("age", age);
		actype = data.getIntExtra("actype", actype);
		ew = data.getFloatExtra("ew", ew);
		unittype = data.getIntExtra("unittype", unittype);

		startcalc();
		jks.putFloat("bmi", bmi);
		jks.putInt("bmicat", bmicat);
		jks.putFloat("bmr", bmr);
		jks.putFloat("idwt", idwt);
		jks.putInt("frtype", frtype);
		jks.putFloat("creq",creq);
		jks.putFloat("creqg", creqg);
		jks.putFloat("creql", creql);
		jks.putFloat("bf", bf);
		jks.putFloat("ebf", ebf);
		jks.putInt("fcat", fcat);
		jks.putFloat("tbw", tbw);
		jks.putFloat("wnd", wnd);
		jks.putInt("unittype", unittype);
		fitdisp.putExtras(jks);
		startActivity(fitdisp);
	}
	
	
	// A food chosen in the food list is kept in fields, because later steps (1711 and 171) re-send
	// it, then forwarded to the nutrition screen.
	if(resultCode == 17 && requestCode == 17){
		fname = data.getStringExtra("fname");
		mins = data.getStringExtra("mins");
		vits = data.getStringExtra("vits");
		cals = data.getStringExtra("cals");
		lipd = data.getStringExtra("lipd");
		prot = data.getStringExtra("prot");
		carbs = data.getStringExtra("carbs");
		vittot = data.getStringExtra("vittot");
		mintot = data.getStringExtra("mintot");
		carbtot = data.getStringExtra("carbtot");
		caltot = data.getStringExtra("caltot");
		protot = data.getStringExtra("protot");
		lipidtot = data.getStringExtra("lipidtot");
		calsv = data.getFloatExtra("calsv",calsv);
		carbv = data.getFloatExtra("carbv", carbv);
		protv = data.getFloatExtra("protv", protv);
		lipdv = data.getFloatExtra("lipdv", lipdv);
		fibrv = data.getFloatExtra("fibrv", fibrv);
		foodqname = data.getStringArrayExtra("foodqname");
		foodquan = data.getStringArrayExtra("foodquan");
		jks.putString("fname", fname);
		jks.putString("mins", mins);
		jks.putString("vits", vits);
		jks.putString("cals", cals);
		jks.putString("lipd", lipd);
		jks.putString("prot", prot);
		jks.putString("carbs", carbs);
		jks.putString("vittot", vittot);
		jks.putString("mintot", mintot);
		jks.putString("carbtot", carbtot);
		jks.putString("caltot", caltot);
		jks.putString("protot", protot);
		jks.putString("lipidtot", lipidtot);
		jks.putFloat("carbv", carbv);
		jks.putFloat("protv", protv);
		jks.putFloat("lipdv", lipdv);
		jks.putFloat("fibrv", fibrv);
		jks.putFloat("calsv",calsv);
		jks.putStringArray("foodqname", foodqname);
		jks.putStringArray("foodquan", foodquan);
		nutriscrx.putExtras(jks);
		startActivityForResult(nutriscrx,171);
	}

	// Confirming in the nutrition screen opens AddFood with the stored food values; its 1721
	// result leads to the diary.
	if(resultCode == 171 && requestCode == 171){
		jks.putString("fname", fname);
		jks.putFloat("calsv",calsv);
		jks.putFloat("lipdv", lipdv);
		jks.putFloat("protv", protv);
		jks.putFloat("carbv", carbv);
		jks.putFloat("fibrv", fibrv);
		jks.putStringArray("foodqname", foodqname);
		jks.putStringArray("foodquan", foodquan);

		addfox.putExtras(jks);
		startActivityForResult(addfox,1721);
	}

	
	if(resultCode == 1721 && requestCode == 1721){
		startActivityForResult(diaryx,2);
	}
	

	// A chosen activity opens Addmet together with the current weight wt; its result 181 leads to
	// the diary and 182 back to the list.
	if(resultCode == 18 && requestCode == 18){

		rowIda2 = data.getIntExtra("rowIda2", rowIda2);
		mcode = data.getIntExtra("mcode", mcode);
		mval = data.getFloatExtra("mval", mval);
		mhead= data.getStringExtra("mhead");
		mdesc= data.getStringExtra("mdesc");
		jks.putInt("rowIda2", rowIda2);
		jks.putInt("mcode", mcode);
		jks.putFloat("mval", mval);
		jks.putFloat("wt", wt);
		jks.putString("mhead", mhead);
		jks.putString("mdesc", mdesc);
		addmetx.putExtras(jks);
		startActivityForResult(addmetx,181);

	}

	if(resultCode == 181 && requestCode == 181){
		startActivityForResult(diaryx,2);
	}

	if(resultCode == 182 && requestCode == 181){
		startActivityForResult(metlistx,18);
	}
	// The diary returns 22 with a row text and id, shown in Ninfoview with para 23; its 221 result
	// reopens the diary.
	if(resultCode == 22 && requestCode == 2){	
		showstring =data.getStringExtra("itemstr");
		row_Ida = data.getIntExtra("row_Ida", row_Ida);
		jks.putInt("para", 23);
		jks.putString("showstring", showstring);
		jks.putInt("row_Ida", row_Ida);
		ninfovx.putExtras(jks);
		startActivityForResult(ninfovx, 221);
	}
	if(resultCode == 221 && requestCode == 221){
		startActivityForResult(diaryx,2);
	}
	
	// Result codes 11–18 from the diary open the matching entry or list screen, and result 2 opens
	// the chart view.
	if(resultCode == 11 && requestCode == 2){
		startActivityForResult(addwtx,11);
	}
       if(resultCode == 12 && requestCode == 2){
		startActivityForResult(addbpx,12);
	}
	  if(resultCode == 13 && requestCode == 2){		
		  startActivityForResult(addlabx,13);
		}
		
	  if(resultCode == 14 && requestCode == 2){			
		  startActivityForResult(addchx,14);
		}
		
	  if(resultCode == 15 && requestCode == 2){
			
		  	startActivityForResult(addDsx,15);
			}
		
		if(resultCode == 16 && requestCode == 2){
			
			startActivityForResult(addglux,16);
			}
		if(resultCode == 17 && requestCode == 2){
			startActivityForResult(foodlistx,17);
			}
			
		if(resultCode == 18 && requestCode == 2){
		
			startActivityForResult(metlistx,18);
			}

		if(resultCode == 2 && requestCode == 2){
			startActivityForResult(wcvc,5);
		}
	
		
		// The chart view's result codes 31–37 and 4 open the lists, entry screens and diary.
		if(resultCode == 31 && requestCode == 5){
			startActivityForResult(metlistx,18);
		}
		if(resultCode == 32 && requestCode == 5){
			startActivityForResult(foodlistx,17);
		
		}
		if(resultCode == 33 && requestCode == 5){
			startActivityForResult(addbpx,12);
		
		}
		if(resultCode == 34 && requestCode == 5){
			startActivityForResult(addwtx,11);
			
		}
		if(resultCode == 35 && requestCode == 5){
			startActivityForResult(addchx,14);
		
		}
		if(resultCode == 36 && requestCode == 5){
			startActivityForResult(addDsx,15);
		
		}
		if(resultCode == 37 && requestCode == 5){
			startActivityForResult(addglux,16);
			
		}
		if(resultCode == 4 && requestCode == 5){
			startActivityForResult(diaryx,2);
			
		}
		if(resultCode == 112 && requestCode == 9){
			jksi = data.getExtras();
			// Bundle.getInt gives 0 when the key is absent, which leaves the menu open.
			brought = jksi.getInt("brought");
		}
}

/**
 * Order matters: bmicat needs bmi, and the three calorie needs need bmr and the activity type
 * actype.
 */
private void startcalc() {
	calc = new Fitcalc();
	
	bmi = calc.bmicalc(ht,wt,unittype);
	bmicat = calc.bmicat(bmi);
	bmr = calc.bmrcalc(ht,wt, age,gender,unittype);
	idwt = calc.idwt(ht,unittype);
	frtype = calc.frtype(ht,gender,unittype,ew);
	creq = calc.creqs(bmr,actype);
	creqg = calc.creqg(bmr,actype);
	creql = calc.creql(bmr,actype);
	bf = calc.bfat(ht, wt, gender, unittype, age);
	ebf = calc.ebfat(ht, wt, gender, unittype, age);
	fcat = calc.fatcat(ht, wt, gender, unittype, age);
	tbw = calc.tbwcal(ht, wt, gender, unittype, age);
	wnd =calc.wnd(wt,unittype);

}

/**
 * Getters the chart page calls through "chartvaluepass": spent and consumed totals, their goals,
 * the x and y lists, and the point count. They read the activity's fields as they are when called.
 */
public class WebAppInterface {

    @JavascriptInterface            
    public float getNum1() {
        return spentcal;
    }
    @JavascriptInterface            
    public float getNum2() {
        return consumecal;
    }
    @JavascriptInterface            
    public float getNum11() {
        return gov2;
    }
    @JavascriptInterface            
    public float getNum12() {
        return gov1;
    }
    @JavascriptInterface            
    public String getNum21() {
        // sbx and sby are filled before displaythechart runs, because the page is loaded only
        // after rows are found.
        return sbx.toString();
    }
    @JavascriptInterface            
    public String getNum22() {
        return sby.toString();
    }
    @JavascriptInterface            
    public int getNum23() {
        return numx;
    }

    }
@Override
public void onConnectionFailed(ConnectionResult result) {
	// Shows the connection result in the calorie text view, replacing the totals until the next
	// recount.
	textView1.setText("Failed Connection"+result);
		
}

/**
 * Runs after connect; asks for activity updates to be sent to the recognition service.
 */
@Override
public void onConnected(Bundle arg0) {

	recognitionIntent = new Intent(getApplicationContext(), ActivityRecognitionIntentServices2.class);
	
	// Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each connect,
	// which lets the switch's off branch remove those same updates.
	mActivityRecognitionPendingIntent =
			PendingIntent.getService(getApplicationContext(), 0, recognitionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
	// The 100 is the requested detection interval in milliseconds.
	ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
		mGoogleApiClient,
		100,
		mActivityRecognitionPendingIntent);
}

@Override
public void onConnectionSuspended(int arg0) {
	textView1.setText("Failed Suspended"+arg0);
		
}
	
	/**
	 * Saves the switch position so onCreate restores it, and starts or stops activity updates to
	 * match.
	 */
	public class Checkedchanges implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked is true if the switch is in the On position
	        if(isChecked)
			{
	        	// A fresh editor is taken before saving the position.
	        	editor = sp.edit(); 
	        	editor.putBoolean("swpos", isChecked);
	    		editor.commit();
				mGoogleApiClient.connect();
			}
			else
			{
				
				editor.putBoolean("swpos", isChecked);
	    		editor.commit();
				// Updates are removed while the client is still connected, then the client is
				// disconnected.
				ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mGoogleApiClient,
						mActivityRecognitionPendingIntent);
				mGoogleApiClient.disconnect();
			}
		
		}
	}

}
