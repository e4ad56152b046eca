/*
 * Presents a form for one blood-pressure reading: systolic, diastolic, pulse, notes, a category
 * from a string array, and a date and time that default to now. timechanged rebuilds the stored
 * date text and the epoch-millisecond timestamp whenever the date or time pickers change the
 * selected fields. The save button checks the fields in order and inserts one row of type "P" into
 * the Dccp content provider. It then returns result code 12 and closes the form.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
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

public class AddBp extends Activity{
    TextView textView1,textView2,textView21,textView3,textView11,textView12;
    EditText editText1,editText2,editText21,editText3;
    Spinner spinner1;
    Button button1,button11,button12;
    /**
     * dd, mm, yy, Hr and min hold the date and time at creation; day, month, year, hour and minute
     * hold the selected values, with month counted from 1.
     */
    int systv,diastv,pulsev,labels, dd,mm,yy,day,month,year,hour,Hr,minute,min;
    Resources res;
    String dategr,notes,saves,syst,diast,reqd,bp,pulse,change,date11,month11,hour11,minute11;
    Bundle resultExtras;
    String notev;
    String[] bprect;
    long timev;
    Calendar c;
    DatePickerDialog mDatePicker;
    TimePickerDialog mTimePicker;
    Uri uri = Dccp.CONTENT_URI;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the form without saving, and every item is reported as handled.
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
        setContentView(R.layout.addbp);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        res = getResources();
        notes = res.getString(R.string.notes);
        saves = res.getString(R.string.saves);
        syst = res.getString(R.string.syst);
        diast = res.getString(R.string.diast);
        reqd = res.getString(R.string.reqd);
        bp = res.getString(R.string.bp);
        pulse = res.getString(R.string.pulse);
        bprect = res.getStringArray(R.array.presrec);
        resultExtras = new Bundle();
        textView1 = (TextView) findViewById(R.id.textView1);//Sys
        textView1.setText(syst);
        textView2 = (TextView) findViewById(R.id.textView2);//Diast
        textView2.setText(diast);
        textView21 = (TextView) findViewById(R.id.textView21);//Pulse
        textView21.setText(pulse);
        textView3 = (TextView) findViewById(R.id.textView3);//Notes
        textView3.setText(notes);
        editText1 = (EditText) findViewById(R.id.editText1);//Systolic Pressure Value
        editText2 = (EditText) findViewById(R.id.editText2);//Diastolic Pressure Value
        editText21 = (EditText) findViewById(R.id.editText21);//Pulse Value
        editText3 = (EditText) findViewById(R.id.editText3);//Notes
        // A single space counts as non-empty notes, so the notes check passes unless the user
        // clears the field.
        editText3.setText(" ");
        spinner1 = (Spinner) findViewById(R.id.spinner1); //Blood Pressure Type
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, bprect);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        button1 = (Button) findViewById(R.id.button1);//Save Button
        button1.setText(saves);

        button1.setOnClickListener(new Clicker());
        change = res.getString(R.string.change);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);
        button11 = (Button) findViewById(R.id.button11);
        button11.setText(change);
        button11.setOnClickListener(new Clicker());
        button12 = (Button) findViewById(R.id.button12);
        button12.setText(change);
        button12.setOnClickListener(new Clicker());
        c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to get the 1-based month shown and stored.
        mm = c.get(Calendar.MONTH) + 1;
        dd = c.get(Calendar.DATE);
        day = dd;
        month = mm;
        year = yy;
        textView11.setText(dd + "/" + mm + "/" + yy);
        min = c.get(Calendar.MINUTE);
        Hr = c.get(Calendar.HOUR_OF_DAY);
        hour = Hr;
        minute = min;
        textView12.setText(String.format("%02d:%02d:%02d",Hr,min,0));
        // Fills dategr and timev at once, so a save with no picker change records the current
        // minute.
        timechanged();
    }
    /**
     * Builds dategr as a zero-padded "yyyy-MM-dd HH:mm" string (day 5, month 3, hour 9, minute 7
     * give "-03-05 09:07" after the year) and timev as epoch milliseconds for the same moment.
     */
    private void timechanged(){
        if(hour < 10)
            hour11 = "0" + hour;
        else
            hour11 = String.valueOf(hour);
        if(minute < 10)
            minute11 = "0" + minute;
        else
            minute11 = String.valueOf(minute);
        if(day < 10)
            date11 = "0" + day;
        else
            date11 = String.valueOf(day);
        if(month < 10)
            month11 = "0" + month;
        else
            month11 = String.valueOf(month);
        dategr = year + "-" + month11 + "-" + date11
                + " " + hour11 + ":" + minute11;
        Calendar calendar = Calendar.getInstance();
        // month is converted back to 0-based. Seconds are zeroed, but set leaves the millisecond
        // field untouched, so timev keeps the current milliseconds.
        calendar.set(year,month-1,day,hour,minute,0);
        timev = calendar.getTimeInMillis();
    }
    /**
     * Each button gets its own instance; the handler tells them apart by comparing the clicked
     * view with the button fields.
     */
    public class Clicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v == button1) {
                // All four fields are required, the readings as whole numbers. The first empty (or
                // non-numeric) one gets the error, and nothing is saved.
                if(!Numbers.isInt(editText1.getText())){
                    editText1.setError(reqd);
                }
                else if(!Numbers.isInt(editText2.getText())){
                    editText2.setError(reqd);
                } else if(editText3.getText().toString().length()==0){
                    editText3.setError(reqd);
                }else if(!Numbers.isInt(editText21.getText())){
                    editText21.setError(reqd);
                }
                else {
                    systv = Integer.parseInt("" + editText1.getText());
                    diastv = Integer.parseInt("" + editText2.getText());
                    pulsev = Integer.parseInt("" + editText21.getText());
                    notev = "" + editText3.getText();
                    // The spinner position indexes bprect, the same array that fills the adapter,
                    // so the stored label is the text shown.
                    labels = spinner1.getSelectedItemPosition();
                    ContentValues insertvalues = new ContentValues();
                    insertvalues.put("dates1", dategr);
                    insertvalues.put("times1", timev);
                    insertvalues.put("values1", systv);
                    insertvalues.put("values2", diastv);
                    insertvalues.put("values3", pulsev);
                    insertvalues.put("prod1", bp);
                    insertvalues.put("stype1", "P");
                    insertvalues.put("labels1", bprect[labels]);
                    insertvalues.put("notes1", notev);
                    insertvalues.put("extras1", "BP: " + systv + "/" + diastv + " Pulse: " + pulsev);
                    getContentResolver().insert(uri, insertvalues);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtras(resultExtras);
                    // resultExtras is an empty Bundle. The caller only sees result code 12.
                    setResult(12, returnIntent);
                    finish();
                }
            }
            else if(v == button11){
                // The date dialog always opens on today's date, not on a date chosen earlier.
                final Calendar mcurrentDate=Calendar.getInstance();
                int mYear=mcurrentDate.get(Calendar.YEAR);
                int mMonth=mcurrentDate.get(Calendar.MONTH);
                int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);
                mDatePicker=new DatePickerDialog(AddBp.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // The picker's month is 0-based, so it is shifted to match the 1-based
                        // month used by timechanged.
                        selectedmonth = selectedmonth+1;
                        textView11.setText(selectedday+"/"+selectedmonth+"/"+selectedyear);
                        year = selectedyear;
                        month = selectedmonth;
                        day = selectedday;
                        timechanged();
                    }
                },mYear, mMonth, mDay);
                mDatePicker.setTitle("Select Date");
                mDatePicker.show();

            }
            else if(v == button12){
                // The time dialog opens at the time recorded at creation, not at a time picked
                // earlier.
                mTimePicker = new TimePickerDialog(AddBp.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timepicker, int selectedhour, int selectedminute) {
                         textView12.setText( String.format("%02d:%02d:%02d",selectedhour,selectedminute,0));
                        // Only hour and minute change; the selected date is kept and both stored
                        // values are rebuilt.
                        hour = selectedhour;
                        minute = selectedminute;
                        timechanged();
                    }
                }, Hr, min, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        }
    }
}
