/*
 * Shows fitness figures computed elsewhere as six text tiles in a grid. onCreate reads the figures
 * from the launching intent's extras. It turns the integer extras into labels by indexing string
 * arrays from resources and builds one string per tile for an ArrayAdapter.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.GridView;

public class Fitscr extends Activity {
	String[] gridItems;
	float bmi;
	int bmicat;
	float bmr;
	float idwt;
	int frtype;
	float creq;
	float creqg;
	float creql;
	float bf;
	float ebf;
	int fcat;
	float tbw;
	float wnd;
	/**
	 * Indexes wtunit, watunit and waunit alike, so those three arrays must list their units in the
	 * same order.
	 */
	int unittype;
	String[] bmicats;
	String[] Frame;
	String[] fcats;
	String[] wtunit;
	String[] waunit;
	String[] watunit;
	Resources res;
	String bmisquare;
	String bmrsquare;
	String idwtsqr;
	String calsqr;
	String fatsqr;
	String watsqr;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity, and every item is reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
			
		}
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitscr);
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		res = getResources();
		bmicats = res.getStringArray(R.array.BMICATS);
		Frame = res.getStringArray(R.array.frtype);
		fcats = res.getStringArray(R.array.Fcats);
		wtunit = res.getStringArray(R.array.wtunits);
		waunit = res.getStringArray(R.array.waunit);
		watunit = res.getStringArray(R.array.watunit);
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw. A missing key reads as 0 or 0.0.
		Bundle intentExtras = this.getIntent().getExtras();
		bmi = intentExtras.getFloat("bmi");
		bmicat = intentExtras.getInt("bmicat");
		bmr = intentExtras.getFloat("bmr");
		idwt = intentExtras.getFloat("idwt");
		frtype = intentExtras.getInt("frtype");
		creq = intentExtras.getFloat("creq");
		creqg = intentExtras.getFloat("creqg");
		creql = intentExtras.getFloat("creql");
		bf = intentExtras.getFloat("bf");
		ebf = intentExtras.getFloat("ebf");
		fcat = intentExtras.getInt("fcat");
		tbw = intentExtras.getFloat("tbw");
		wnd = intentExtras.getFloat("wnd");
		unittype = intentExtras.getInt("unittype");
		// bmicat must lie within BMICATS, or the lookup throws ArrayIndexOutOfBoundsException, and
		// the same holds for frtype, fcat and unittype below. For example, bmi 22.5 with bmicat 1
		// shows "BMI: 22.5" and the second category.
		bmisquare = "BMI: " + bmi + "\nCategory: " + bmicats[bmicat]
				+ "\nNormal 20 to 24";
		bmrsquare = "BMR: " + bmr + "\nNormal 1200 to 1800\n";
		idwtsqr = "Ideal Weight: " + idwt + " " + wtunit[unittype] + "\nFrame Type: "
				+ Frame[frtype] + "\n";
		calsqr = "Calories Required\nNormal: " + creq + "\nGain Weight: "
				+ creqg + "\nLose Weight: " + creql;
		// Floats print in Java's default form, so a body fat of 18 shows as 18.0.
		fatsqr = "BODY FAT\nTotal :" + bf + " % \nExcess: " + ebf
				+ "\nCategory: " + fcats[fcat] + "\nEssential Fat 2 to 4 %";
		watsqr = "Water\nTotal: " + tbw + " " + watunit[unittype] + "\nNormal 45 to 60 %\nDrink: "
				+ wnd + " " + waunit[unittype] + "\n";
		// Tile order is calories, fat, BMI, BMR, ideal weight, then water, and the grid shows them
		// in this order.
		gridItems = new String[] { calsqr, fatsqr, bmisquare, bmrsquare, idwtsqr,
				watsqr };

		GridView gv = (GridView) findViewById(R.id.gridView1);
		// simple_list_item_1 shows each string in one TextView, and the embedded newlines become
		// the lines of a tile.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1,
				gridItems);

		gv.setAdapter(adapter);

	}

}
