/*
 * Shows one food's nutrient values, read from the starting intent's extras, as a six-cell grid and
 * a pie chart in a WebView. Tapping a cell returns the matching total string under "Selpo" with
 * code 1711. The Up button returns 1710 and the ok menu item returns 171, both with empty intents.
 * The chart page reads the food name and four float values through the JavaScript object
 * registered as nutrivaluepass. All data is read once in onCreate, so the grid, the click handler
 * and the chart getters only see those values.
 */
package fenlaria.diabetiga3cc;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

@SuppressLint("SetJavaScriptEnabled")
public class Nutriscr extends Activity {
	WebView webView;
	/**
	 * The six display strings fill the grid, each *tot string is what a tap on the matching cell
	 * returns, and selpo holds the string picked by the last tap.
	 */
	String cals,fname,carbs,prot,lipd,vits,mins,carbtot,caltot,protot,lipidtot,mintot,vittot,selpo;
	/**
	 * These are read with getFloat, so a missing key leaves 0.0 and the chart still gets a number.
	 */
	float carbv,protv,lipdv,fibrv;
    String[] gridItems;
    Bundle resultExtras,intentExtras;
    
    @Override
	public boolean onCreateOptionsMenu(Menu okmenu) {
		getMenuInflater().inflate(R.menu.okmenu, okmenu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The three result codes let the caller tell Up (1710), ok (171) and a grid pick (1711)
		// apart; only a grid pick carries extras.
		switch (item.getItemId()) {
			/**
			 * Respond to the action bar's Up/Home button
			 */
			case android.R.id.home:
				Intent upIntent = new Intent();
				setResult(1710, upIntent);
				finish();
				break;

			case R.id.itemok:
				Intent okIntent = new Intent();
				setResult(171, okIntent);
				finish();
				break;
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fitscr);
        // Show the Up button in the action bar.
    		ActionBar actionBar = getActionBar();
    		actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.setHomeButtonEnabled(true);
        // The starting intent must carry extras, since they are read here without a null check.
        Bundle intentExtras = this.getIntent().getExtras();
        fname = intentExtras.getString("fname");
        
        mins = intentExtras.getString("mins");
        vits = intentExtras.getString("vits");
        cals = intentExtras.getString("cals");
        lipd = intentExtras.getString("lipd");
        prot = intentExtras.getString("prot");
        carbs = intentExtras.getString("carbs");
        vittot = intentExtras.getString("vittot");
        mintot = intentExtras.getString("mintot");
        carbtot = intentExtras.getString("carbtot");
        caltot = intentExtras.getString("caltot");
        protot = intentExtras.getString("protot");
        lipidtot = intentExtras.getString("lipidtot");
        carbv = intentExtras.getFloat("carbv");
        protv = intentExtras.getFloat("protv");
        lipdv = intentExtras.getFloat("lipdv");
        fibrv = intentExtras.getFloat("fibrv");
        resultExtras = new Bundle();
        // The order here fixes the grid positions that itemclicker maps to totals: 0 carbs, 1
        // cals, 2 prot, 3 lipd, 4 mins, 5 vits.
        gridItems = new String[] {
        		carbs, cals, prot, lipd, mins, vits
        	};
        final GridView gv = (GridView) findViewById( R.id.gridView1 );
       
       ArrayAdapter<String> adapter=new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, gridItems );
       
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new itemclicker());
        webView= (WebView) findViewById(R.id.webView11);
        // The interface is added and JavaScript is enabled before loadUrl, because a registered
        // object is visible only to pages loaded after registration; the page then calls, for
        // example, nutrivaluepass.getNum1().
        webView.addJavascriptInterface(new WebAppInterface(),"nutrivaluepass");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/charts/nutripiechart.html");
        }

		public class itemclicker implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // For example, a tap on the third cell (position 2, showing prot) returns protot.
                switch (position) {
                case 0: selpo=carbtot;break;
                case 1: selpo=caltot;break;
                case 2: selpo=protot;break;
                case 3: selpo=lipidtot;break;
                case 4: selpo=mintot;break;
                case 5: selpo=vittot;break;
                }
                resultExtras.putString("Selpo", selpo);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(resultExtras);
                setResult(1711, returnIntent);
                finish();
            }
		}
		
		 public class WebAppInterface {
		        
		        @JavascriptInterface
		        public String getNum0() {
		        	
		            return fname;
		        }
		        @JavascriptInterface
		        public float getNum1() {
		            
		            return carbv;
		        }
		        @JavascriptInterface
		        public float getNum2() {
		            
		            return protv;
		        }
		        @JavascriptInterface
		        public float getNum3() {
		           
		            return lipdv;
		        }
		        @JavascriptInterface
		        public float getNum4() {
		           
		            return fibrv;
		        }
		    }
	   
}
