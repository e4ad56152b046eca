/*
 * Records one medication dose: amount, note, product name, a label from a spinner, and a date and
 * time, inserted as one row through the content resolver. savestate keeps the product, amount and
 * label index of the last save in SharedPreferences, and onCreate reads them back to prefill the
 * form. onCreate starts the chosen moment at the current time. timechanged derives the text
 * timestamp dategr and the millisecond value timev from it. The date and time dialogs change the
 * moment and call timechanged again. A valid save writes the preferences, inserts the row, returns
 * result code 15 and finishes.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import fenlaria.diabetiga3cc.util.Numbers;

public class AddDose extends Activity {
    Button button1, button11, button12;
    TextView textView1;
    TextView textView11, textView12;
    Uri uri = Dccp.CONTENT_URI;
    TextView textView2;
    TextView textView3;
    EditText editText1;
    EditText editText2;
    EditText editText3;
    Spinner spinner1;
    /**
     * Spinner choices; the chosen entry's text goes into the row, and its index is remembered in
     * the preferences.
     */
    String[] label1;
    int labels;
    int hour;
    int minute;
    /**
     * day, month, year, hour and minute (fields above and here) are the chosen moment, with month
     * 1-based; dd, mm, yy, Hr and min keep the moment from onCreate.
     */
    int day, month, year, mm, dd, yy, Hr, min;
    String save;
    String dosetak, label2;
    double times;
    Bundle resultExtras;
    long timev;
    String notes, reqd;
    float dosetaken;
    String change;
    Calendar now;
    String date11, hour11, minute11, month11, dategr;
    DatePickerDialog mDatePicker;
    TimePickerDialog mTimePicker;
    Bundle intentExtras;
    String prods2, doses, typev, notev, parame;
    Resources res;
    String MY_DB;
    /**
     * Preferences file named by MY_DB, holding prods2, doses2 and label2 between visits.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Writes the last product, dose and spinner index with commit(), which writes synchronously,
     * so they are stored before the activity finishes. label2 must be a decimal integer string
     * because onCreate parses it with Integer.parseInt.
     */
    public void savestate(String prod1, String dose1, String label2) {
        editor = prefs.edit();
        editor.putString("prods2", prod1);
        editor.putString("doses2", dose1);
        editor.putString("label2", label2);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddose);
        // prefs has to be set here, before the restore step further down reads it.
        prefs = getSharedPreferences(MY_DB, Context.MODE_PRIVATE);
        editor = prefs.edit();
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        res = getResources();
        save = res.getString(R.string.saves);
        // Captions get a leading newline to add space above their fields.
        dosetak = "\n" + res.getString(R.string.dosetak);
        notes = "\n" + res.getString(R.string.notes);
        label1 = res.getStringArray(R.array.label1);
        parame = "\n" + res.getString(R.string.dosen);
        reqd = res.getString(R.string.reqd);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setText(dosetak);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setText(notes);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setText(parame);
        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        editText2.setText(" ");
        editText3 = (EditText) findViewById(R.id.editText3);
        editText3.setText(" ");
        button1 = (Button) findViewById(R.id.button1);
        button1.setText(save);
        button1.setOnClickListener(new Clicker());
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, label1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        resultExtras = new Bundle();
        intentExtras = new Bundle();
        intentExtras = getIntent().getExtras();
        // restore the values stored by savestate
        doses = prefs.getString("doses2", "");
        prods2 = prefs.getString("prods2", "");
        // The label index defaults to "0", so a first visit selects the first spinner entry; dose
        // and product default to empty text.
        label2 = prefs.getString("label2", "0");
        // editText1 gets the remembered dose with no space placeholder, unlike the notes and
        // product fields.
        editText1.setText(doses);
        editText3.setText(prods2);
        spinner1.setSelection(Integer.parseInt(label2));
        change = res.getString(R.string.change);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);
        button11 = (Button) findViewById(R.id.button11);
        button11.setText(change);
        button11.setOnClickListener(new Clicker());
        button12 = (Button) findViewById(R.id.button12);
        button12.setText(change);
        button12.setOnClickListener(new Clicker());
        now = Calendar.getInstance();
        yy = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: MONTH 11 becomes month 12.
        mm = 1 + now.get(Calendar.MONTH);
        dd = now.get(Calendar.DAY_OF_MONTH);
        day = dd;
        month = mm;
        year = yy;
        textView11.setText("" + dd + "/" + mm + "/" + yy);
        min = now.get(Calendar.MINUTE);
        Hr = now.get(Calendar.HOUR_OF_DAY);
        hour = Hr;
        minute = min;
        textView12.setText(String.format("%02d:%02d:%02d", Hr, min, 0));
        // Sets dategr and timev for the current moment, so a save made without opening either
        // dialog still has a timestamp.
        timechanged();

    }

    /**
     * Pads hour, minute, day and month to two digits and builds dategr as year-MM-dd HH:mm: day 7,
     * month 3, hour 9 and minute 5 give year-03-07 09:05. timev is that moment in epoch
     * milliseconds in the default time zone, with month turned back to zero-based for Calendar.set
     * and seconds set to 0.
     */
    private void timechanged() {
        if (hour < 10) {
            hour11 = "0" + hour;
        } else {
            hour11 = "" + hour;
        }
        if (minute < 10) {
            minute11 = "0" + minute;
        } else {
            minute11 = "" + minute;
        }
        if (day < 10) {
            date11 = "0" + day;
        } else {
            date11 = "" + day;
        }
        if (month < 10) {
            month11 = "0" + month;
        } else {
            month11 = "" + month;
        }
        dategr = "" + year + "-" + month11 + "-" + date11 + " " + hour11 + ":" + minute11;
        Calendar cal = Calendar.getInstance();
        cal.set(year, (month - 1), day, hour, minute, 0);
        timev = cal.getTimeInMillis();

    }

    public class Clicker implements View.OnClickListener {

        public void onClick(View v) {
            // Checks run in screen order, and only the first failing field gets the reqd error;
            // nothing is stored until all pass.
            if (v == button1) {

                if (!Numbers.isFloat(editText1.getText())) {
                    editText1.setError(reqd);
                } else if (editText2.getText().toString().length() == 0) {
                    editText2.setError(reqd);
                } else if (editText3.getText().toString().length() == 0) {
                    editText3.setError(reqd);
                } else {
                    dosetaken = Float.parseFloat("" + editText1.getText());
                    notev = "" + editText2.getText();
                    prods2 = "" + editText3.getText();
                    labels = spinner1.getSelectedItemPosition();
                    // The parsed float is turned back into text before it is remembered, so a
                    // typed 4 is stored and prefilled next time as 4.0.
                    doses = dosetaken + "";
                    label2 = labels + "";
                    typev = "M";
                    // Stored before the insert, so the next visit is prefilled from this entry.
                    savestate(prods2, doses, label2);
                    // Summary line such as "name: 4.0", built from the product text and the
                    // float-formatted dose.
                    String exfield = prods2 + ": " + doses;
                    ContentValues insertvalues = new ContentValues();
                    insertvalues.put("dates1", dategr);
                    insertvalues.put("times1", timev);
                    insertvalues.put("values1", dosetaken);
                    insertvalues.put("prod1", prods2);
                    insertvalues.put("stype1", typev);
                    // The spinner position selects the label text that is stored.
                    insertvalues.put("labels1", label1[labels]);
                    insertvalues.put("notes1", notev);
                    insertvalues.put("extras1", exfield);
                    getContentResolver().insert(uri, insertvalues);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtras(resultExtras);
                    // Result code 15 and the empty resultExtras bundle go back to the launching
                    // activity; the up item closes the screen without a result.
                    setResult(15, returnIntent);
                    finish();

                }
            } else if (v == button11) {
                // The date dialog always opens on today's date, not on an earlier pick.
                final Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                mDatePicker = new DatePickerDialog(AddDose.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        textView11.setText(selectedDay + "/" + (1 + selectedMonth) + "/" + selectedYear);
                        year = selectedYear;
                        // selectedMonth is zero-based; adding 1 keeps month in the 1-based form
                        // that timechanged expects.
                        month = (1 + selectedMonth);
                        day = selectedDay;
                        timechanged();
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.setTitle("Select Date");
                mDatePicker.show();

            } else if (v == button12) {
                // Opens in 24-hour mode on Hr and min from onCreate, even after an earlier pick;
                // the callback updates only hour and minute.
                mTimePicker = new TimePickerDialog(AddDose.this, new TimePickerDialog.OnTimeSetListener() {

                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        textView12.setText(String.format("%02d:%02d:%02d", selectedHour, selectedMinute, 0));
                        hour = selectedHour;
                        minute = selectedMinute;
                        timechanged();
                    }
                }, Hr, min, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }

        }

    }
}
