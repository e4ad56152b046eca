/*
 * Computes albumin-corrected calcium from two typed values and a unit choice, and can also hand
 * the raw inputs back to the calling activity. onCreate loads strings and unit arrays, wires both
 * unit spinners and the button, and must run before any listener fires. Clicke validates the
 * inputs, picks a reference albumin and correction factor from the albumin unit position, and
 * writes the result text. The two spinner listeners copy each other's position, so the calcium and
 * albumin units stay at the same index.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import fenlaria.diabetiga3cc.util.Numbers;

public class Calcium extends Activity {
	Spinner spinner1, spinner2;
	EditText editText1, editText2;
	TextView textView1, textView11, textView12;
	Button button1;
	String calciumText, albuminText, calciumLabel, calciumMessage, requiredMessage, calciumNote;
	Resources res;
	String calciumUnits[], albuminUnits[];
	/**
	 * Inputs and results are held in fields rather than locals, so they persist between clicks and
	 * between the button and the Up handler.
	 */
	float calciumValue, calciumMmol, albuminValue, adjustedAlbuminValue, adjustedAlbumin, correctedCalcium, correctionFactor;
	int normalCalcium, albuminIndex, calciumUnitIndex;
	Bundle resultBundle;

	public class Clicke implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == button1) {
				// The calcium field is checked first; if it is invalid, only it gets the error,
				// and the albumin field is not checked until calcium parses.
				if (!Numbers.isFloat(editText1.getText())) {
					editText1.setError(requiredMessage);
				} else {
					if (!Numbers.isFloat(editText2.getText())) {
						editText2.setError(requiredMessage);
					} else {

						calciumText = "" + editText1.getText();
						albuminText = "" + editText2.getText();
						calciumValue = Float.parseFloat(calciumText);
						albuminValue = Float.parseFloat(albuminText);
						calciumUnitIndex = spinner1.getSelectedItemPosition();
						// The albumin spinner position selects the formula constants, while the
						// calcium spinner position selects only the unit label shown with the
						// result.
						albuminIndex = spinner2.getSelectedItemPosition();
						// Position 0 uses reference 4 and factor 0.8, so calcium 8.0 with albumin
						// 3.0 gives 8.0 + 0.8 × (4 − 3) = 8.8. Position 1 uses reference 40 and
						// factor 0.02, so 2.0 with 30 gives 2.2. Any other position keeps the
						// previous values, which are 0 on first use, and the result then equals
						// the measured calcium.
						switch (albuminIndex) {
						case 0:
							normalCalcium = 4;
							correctionFactor = 0.8f;
							break;
						case 1:
							normalCalcium = 40;
							correctionFactor = 0.02f;
							break;

						}
						// Corrected calcium = measured calcium + factor * (normal albumin - measured albumin),
						// 0.8 for mg/dl and g/dl, 0.02 for mmol/L and g/L
						correctedCalcium = (float) (calciumValue + (correctionFactor * (normalCalcium - albuminValue)));
						// The fixed normal ranges are appended in both unit systems, whichever
						// unit is selected.
						CharSequence rs = "\n" + "Corrected Calcium: " + correctedCalcium + " " + calciumUnits[calciumUnitIndex]
								+ "\n\n" + "Normal Calcium \n8.8 - 10.5 mg/dl\n2.1 \u2013 2.6 mmol/L";
						textView1.setText(rs);

					}
				}
			}
		}
	}

	/**
	 * Pressing Up with valid inputs returns them to the caller; otherwise it marks the first
	 * invalid field and the activity stays open.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (!Numbers.isFloat(editText1.getText())) {
				editText1.setError(requiredMessage);
			} else {
				if (!Numbers.isFloat(editText2.getText())) {
					editText2.setError(requiredMessage);
				} else {

					calciumText = "" + editText1.getText();
					albuminText = "" + editText2.getText();
					calciumValue = Float.parseFloat(calciumText);
					albuminValue = Float.parseFloat(albuminText);
					resultBundle = new Bundle();
					// The raw measured values are returned under these keys, not the corrected
					// calcium.
					resultBundle.putFloat("Calcium", calciumValue);
					resultBundle.putFloat("Albumin", albuminValue);
					Intent returnIntent = new Intent();
					returnIntent.putExtras(resultBundle);
					// The caller receives result code 12 rather than the standard RESULT_OK.
					setResult(12, returnIntent);
					finish();

				}
			}

			break;

		default:
		}
		// Reports every menu item as handled, including those that fall through to default.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calcium);
		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		res = getResources();
		calciumLabel = res.getString(R.string.cal);
		calciumMessage = res.getString(R.string.cclm);
		calciumNote = "\n\n" + res.getString(R.string.calg);
		requiredMessage = res.getString(R.string.reqd);
		// The unit arrays must be loaded before the adapters below are built from them and before
		// the click handler indexes calciumUnits.
		calciumUnits = res.getStringArray(R.array.ccu);
		albuminUnits = res.getStringArray(R.array.cau);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView11.setText(calciumMessage);
		textView12 = (TextView) findViewById(R.id.textView12);
		textView12.setText(calciumNote);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, calciumUnits);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		// Each spinner gets a listener that mirrors its position onto the other spinner.
		spinner1.setOnItemSelectedListener(new spinch());
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, albuminUnits);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2);
		spinner2.setOnItemSelectedListener(new spinch2());

		button1 = (Button) findViewById(R.id.button1);
		button1.setText(calciumLabel);
		Clicke clk = new Clicke();
		button1.setOnClickListener(clk);

	}

	// Keeps the albumin unit spinner in step with the calcium unit spinner
	public class spinch2 implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Reads the position back from spinner2 instead of using the position argument; both
			// give the newly selected index.
			spinner1.setSelection(spinner2.getSelectedItemPosition());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	public class spinch implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Mirrors spinch2, so a change on either spinner moves both to the same index.
			spinner2.setSelection(spinner1.getSelectedItemPosition());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

}
