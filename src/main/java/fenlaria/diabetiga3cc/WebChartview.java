/*
 * Shows stored readings as charts in a WebView and can save the shown chart as a JPEG. A menu
 * choice sets chartType, the query selection and typeLetter. getthechart then runs one loader,
 * which queries Dccp.CONTENT_URI and writes the float columns of matching rows into bracketed list
 * strings held in fields, and then reloads a bundled HTML page. The page reads those strings, the
 * row counts and chartType back through WebAppInterface under the name chartvaluespass, so a
 * loader must finish before the page loads. Other menu items close the activity with a numbered
 * result code for the caller.
 */
package fenlaria.diabetiga3cc;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

@SuppressLint("SetJavaScriptEnabled")
public class WebChartview extends Activity {

	/**
	 * Looked up again, with JavaScript and the bridge set, on every redraw in displythechart;
	 * savechart2image captures whatever it currently shows.
	 */
	WebView webView;
	Resources res;
	/**
	 * Defaults pick the W rows with chartType 0, which is the chart onCreate draws first.
	 */
	Uri uri=Dccp.CONTENT_URI;
	/**
	 * Cursor shared by all loaders; each one opens it, walks it once and closes it before
	 * returning.
	 */
	Cursor selectpara;
	String selection = "stype1=?";
	String[]selectionArgs = { "W" };
	/**
	 * nos is passed to ContentResolver.query in its sortOrder slot, so the provider decides what
	 * its values mean; the empty string is the starting value. typeLetter filters column 1 of each
	 * row again after the query.
	 */
	String nos="",typev,typeLetter="W";
	/**
	 * numx counts the rows kept by the last loader; numy is set only by getCaloriedata, where it
	 * counts F rows.
	 */
	int numx,numy;
	/**
	 * Each buffer holds a bracketed, comma-separated list of floats such as "[5.0,6.2]", rebuilt
	 * from scratch by each loader that fills it.
	 */
	StringBuffer sbx,sby,fbx,fby,sbz,sba,sbb,sbc;
	/**
	 * Picks the loader in getthechart and is handed to the page through getNum0.
	 */
	int chartType=0;
	Long timev;
	File exportDir;
	File filename;
	Calendar calendar;
	
	//*****CREATE OPTINS MENU**********************
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.chartmenu,menu);
		return true;
	}
	//*****MENU CALLED SELECTION*************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			// Chart-type items set chartType, selection and typeLetter together, because the loaders filter on
			// typeLetter as well as on the query selection.
			switch (item.getItemId())
			{
			// Navigation items return a result code equal to the item's number (4, or 31 to 37)
			// and close the chart; the caller acts on the code.
			case R.id.item4:
				Intent returnIntent4 = new Intent();
				setResult(4, returnIntent4);
				finish();
				break;
			case R.id.item5:
				savechart2image();
				break;
			case R.id.item16:
				chartType=5;
				selection = "stype1=?";
				selectionArgs = new String[] { "R" };
				typeLetter="R";
				getthechart();
				break;
			case R.id.item17:
				chartType=6;
				selection = "stype1=?";
				selectionArgs = new String[] { "M" };
				typeLetter="M";
				getthechart();
				break;
			// Both A and F rows are fetched; getCaloriedata splits them by type itself and does
			// not read typeLetter.
			case R.id.item11:
				chartType=1;
				selection = "stype1=? or stype1=?";
				selectionArgs = new String[] { "A","F" };
				typeLetter="A";
				getthechart();
				break;
			case R.id.item12:
				chartType=2;
				selection = "stype1=?";
				selectionArgs = new String[] { "F" };
				typeLetter="F";
				getthechart();
				break;
			case R.id.item13:
				chartType=0;
				selection = "stype1=?";
				selectionArgs = new String[] { "W" };
				typeLetter="W";
				getthechart();
				break;
			case R.id.item14:
				chartType=3;
				selection = "stype1=?";
				selectionArgs = new String[] { "P" };
				typeLetter="P";
				getthechart();
				break;
			case R.id.item15:
				chartType=4;
				selection = "stype1=?";
				selectionArgs = new String[] { "C" };
				typeLetter="C";
				getthechart();
				break;
			// Row-count items keep chartType and selection, so the current chart is redrawn with the new
			// nos.
			case R.id.item21:
				nos="10";
				getthechart();
				break;
			case R.id.item22:
				nos="50";
				getthechart();
				break;
			case R.id.item23:
				nos="100";
				getthechart();
				break;
			case R.id.item24:
				nos="";
				getthechart();
				break;
			case R.id.item31:
				Intent returnIntent31 = new Intent();
				setResult(31, returnIntent31);
				finish();
				break;
			case R.id.item32:
				Intent returnIntent32 = new Intent();
				setResult(32, returnIntent32);
				finish();
				break;
			case R.id.item33:
				Intent returnIntent33 = new Intent();
				setResult(33, returnIntent33);
				finish();
				break;
			case R.id.item34:
				Intent returnIntent34 = new Intent();
				setResult(34, returnIntent34);
				finish();
				break;
			case R.id.item35:
				Intent returnIntent35 = new Intent();
				setResult(35, returnIntent35);
				finish();
				break;
			case R.id.item36:
				Intent returnIntent36 = new Intent();
				setResult(36, returnIntent36);
				finish();
				break;
			case R.id.item37:
				Intent returnIntent37 = new Intent();
				setResult(37, returnIntent37);
				finish();
				break;
			// Up finishes without calling setResult, so the caller gets the default canceled
			// result.
			case android.R.id.home:
				finish();
				break;
			}
			// Every item, including any id not matched above, is reported as handled.
			return true;
		}

	/**
	 * Captures what the WebView currently shows and writes it at JPEG quality 97 into a
	 * Diabetigacc folder on external storage.
	 */
	private void savechart2image(){
         
		webView.setDrawingCacheEnabled(true);
		webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		webView.buildDrawingCache(true);
		
		Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
		calendar=Calendar.getInstance();
		timev=calendar.getTimeInMillis();
		OutputStream fOut = null;
		
		exportDir = new File(Environment.getExternalStorageDirectory(), "/Diabetigacc");
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		// The name carries the current epoch milliseconds, so saves made in different milliseconds
		// get distinct files.
		filename = new File(exportDir, "Chart"+timev+".jpg");
		try {
		       fOut = new FileOutputStream(filename);	       
		} catch (FileNotFoundException e) {
			// If the file can't be opened, the method returns and nothing is written.
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG,97, fOut);
		
		try {
		    // A failure on close is ignored; the compressed image has already been written to the
		    // stream.
		    fOut.close();
		} catch (IOException e) {
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chartsviews);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res = getResources();
		// The loader runs before the page loads, so the bridge getters see built buffers on the
		// first load.
		getthechart();
	}
	
	/**
	 * Each branch fills the buffers first and then reloads the page, so the page reads the new
	 * data; a chartType outside 0 to 6 does nothing.
	 */
	private void getthechart() {
		if(chartType==1){
			getCaloriedata();
			displythechart();
		}else if(chartType==2){
			getFooddata();
			displythechart();
		}else if(chartType==0){
			getdisplaydata();
			displythechart();
		}else if(chartType==3){
			getBPdata();
			displythechart();
		}else if(chartType==4){
			// Cholesterol chart (chartType 4) uses the six-series loader.
			displychlchart();
			displythechart();
		}else if(chartType==5){
			// R and M share the two-series loader with W; only typeLetter and the selection differ.
			getdisplaydata();
			displythechart();
		}else if(chartType==6){
			getdisplaydata();
			displythechart();
		}
		
	}

	/**
	 * Loads six series per kept row, from columns 3, 5, 6, 7, 8 and 9, into sbx, sby, sbz, sba,
	 * sbb and sbc.
	 */
	private void displychlchart() {
		selectpara = getContentResolver().query(uri, null, selection, selectionArgs, nos);
		sbx=new StringBuffer(); sbx.append("[");
		sby=new StringBuffer(); sby.append("[");
		sbz=new StringBuffer(); sbz.append("[");
		sba=new StringBuffer(); sba.append("[");
		sbb=new StringBuffer(); sbb.append("[");
		sbc=new StringBuffer(); sbc.append("[");
    	int count=0;
		// A row whose column 1 lacks typeLetter is skipped and doesn't advance count.
		for (selectpara.moveToFirst(); !selectpara.isAfterLast(); selectpara.moveToNext()) {
			typev=selectpara.getString(1);
			if (typev.contains(typeLetter)) {
				// Every value except the first gets a leading comma, so three rows give "[a,b,c]"
				// and no rows give "[]" with numx 0.
				if(count>0){sbx.append(",");sby.append(",");sbz.append(",");sba.append(",");sbb.append(",");sbc.append(",");}
					sbx.append(selectpara.getFloat(3));
					sby.append(selectpara.getFloat(5));
					sbz.append(selectpara.getFloat(6));
					sba.append(selectpara.getFloat(7));
					sbb.append(selectpara.getFloat(8));
					sbc.append(selectpara.getFloat(9));	
				count++;	
			}
		}
		selectpara.close();
		numx=count;	
		sbx.append("]"); sby.append("]"); sbz.append("]"); sba.append("]"); sbb.append("]"); sbc.append("]");
	}
	/**
	 * Buffers this loader does not rebuild keep the previous chart's data, or stay null if never
	 * filled, so which getters hold current data depends on chartType.
	 */
	private void displythechart() {
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
    	// The bridge is added before loadUrl because objects added with addJavascriptInterface
    	// become visible only to pages loaded after the call. A fresh WebAppInterface reads the
    	// same activity fields.
    	webView.addJavascriptInterface(new WebAppInterface(), "chartvaluespass");
    	webView.loadUrl("file:///android_asset/charts/chart.html");
	}
	/**
	 * Two-series loader shared by W, R and M: column 3 goes to sbx and column 5 to sby. For
	 * example, two matching rows with column 3 values 1.0 and 2.5 give sbx "[1.0,2.5]" and numx 2.
	 */
	private void getdisplaydata() {
		
		selectpara = getContentResolver().query(uri, null, selection, selectionArgs, nos);
		sbx=new StringBuffer();sbx.append("[");
		sby=new StringBuffer();sby.append("[");
    	int count=0;
		for (selectpara.moveToFirst(); !selectpara.isAfterLast(); selectpara.moveToNext()) {
			typev=selectpara.getString(1);
			if (typev.contains(typeLetter)) {
				if(count>0){sbx.append(",");sby.append(",");}
					sbx.append(selectpara.getFloat(3));
					sby.append(selectpara.getFloat(5));
				count++;	
			}
		}
		selectpara.close();
		numx=count;	
		sbx.append("]"); sby.append("]");
	}
	
	
	//*****CALORIE DATA GRAPH*****************************************
	private void getCaloriedata() {
		selectpara = getContentResolver().query(uri, null, selection, selectionArgs, nos);
		sbx=new StringBuffer();sbx.append("[");
		sby=new StringBuffer();sby.append("[");
		fbx=new StringBuffer();fbx.append("[");
		fby=new StringBuffer();fby.append("[");
    	int activityCount=0,foodCount=0;
		for (selectpara.moveToFirst(); !selectpara.isAfterLast(); selectpara.moveToNext()) {
			typev=selectpara.getString(1);
			// A is tested first, so a type string holding both letters counts only as activity.
			if(typev.contains("A")){
				if(activityCount>0){sbx.append(",");sby.append(",");}
					sbx.append(selectpara.getFloat(3));
					sby.append(selectpara.getFloat(5));
				activityCount++;numx=activityCount;
			}else if(typev.contains("F")){
				if(foodCount>0){fbx.append(",");fby.append(",");}
					fbx.append(selectpara.getFloat(3));
					fby.append(selectpara.getFloat(5));
				foodCount++;
			}		
		}
		selectpara.close();
		numx=activityCount;numy=foodCount;	
		sbx.append("]");sby.append("]");
		fbx.append("]");fby.append("]");
	}
	//***FOOD DATA GRAPH********************************************
	private void getFooddata() {
		selectpara = getContentResolver().query(uri, null, selection, selectionArgs, nos);
		sbx=new StringBuffer();
		sbx.append("[");
		sby=new StringBuffer();
		sby.append("[");
    	sbz=new StringBuffer();
    	sbz.append("[");
    	sba=new StringBuffer();
    	sba.append("[");
    	sbb=new StringBuffer();
    	sbb.append("[");

    	int count=0;
		for (selectpara.moveToFirst(); !selectpara.isAfterLast(); selectpara.moveToNext()) {
			typev=selectpara.getString(1);
			if (typev.contains(typeLetter)) {
				if(count>0){sbx.append(",");sby.append(",");sbz.append(",");
				sba.append(",");sbb.append(",");}
					sbx.append(selectpara.getFloat(3));
					sby.append(selectpara.getFloat(6));
					sbz.append(selectpara.getFloat(7));
					sba.append(selectpara.getFloat(8));
					sbb.append(selectpara.getFloat(9));
				count++;
			}
		}
		selectpara.close();
		numx=count;
		sbx.append("]");sby.append("]");sbz.append("]");sba.append("]");sbb.append("]");
	}
	//***BP DATA GRAPH********************************************
	private void getBPdata() {
		selectpara = getContentResolver().query(uri, null, selection, selectionArgs, nos);
		sbx=new StringBuffer();
		sbx.append("[");
		sby=new StringBuffer();
		sby.append("[");
    	sbz=new StringBuffer();
    	sbz.append("[");
    	sba=new StringBuffer();
    	sba.append("[");

    	int count=0;
		for (selectpara.moveToFirst(); !selectpara.isAfterLast(); selectpara.moveToNext()) {
			typev=selectpara.getString(1);
			if (typev.contains(typeLetter)) {
				if(count>0){sbx.append(",");sby.append(",");sbz.append(",");
				sba.append(",");}
					sbx.append(selectpara.getFloat(3));
					sby.append(selectpara.getFloat(5));
					sbz.append(selectpara.getFloat(6));
					sba.append(selectpara.getFloat(7));
				count++;
			}
		}
		selectpara.close();
		numx=count;
		sbx.append("]");sby.append("]");sbz.append("]");sba.append("]");
	}

	/**
	 * The page calls this bridge by the name chartvaluespass. Each getter returns a field's value
	 * at call time, so it reflects the last loader run. Methods marked JavascriptInterface are
	 * called on a WebView thread, not the UI thread.
	 */
	public class WebAppInterface {
		
		@JavascriptInterface
	    public String getNum11() {
	        return sbx.toString();
	    }
		@JavascriptInterface
	    public String getNum12() {
	        return sby.toString();
	    }
    	@JavascriptInterface
	    public String getNum13() {
	        return sbz.toString();
	    }
		@JavascriptInterface
	    public String getNum14() {
	        return sba.toString();
	    }
		@JavascriptInterface
	    public String getNum15() {
	        return sbb.toString();
	    }
		/**
		 * sbc is filled only by displychlchart.
		 */
		@JavascriptInterface
	    public String getNum16() {
	        return sbc.toString();
	    }
		/**
		 * fbx and fby come only from getCaloriedata.
		 */
		@JavascriptInterface
	    public String getNum21() {
	        return fbx.toString();
	    }
		@JavascriptInterface
	    public String getNum22() {
	        return fby.toString();
	    }
		@JavascriptInterface
	    public int getNum1() {
	        return numx;
	    }
		/**
		 * After any chart other than the calorie chart, this still returns the last calorie F
		 * count, or 0 if that chart never ran.
		 */
		@JavascriptInterface
	    public int getNum2() {
	        return numy;
	    }
		/**
		 * Lets the page tell which loader filled the buffers.
		 */
		@JavascriptInterface
	    public int getNum0() {
	        return chartType;
	    }
		
  }
}
