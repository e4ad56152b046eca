/*
 * Records how long the user spends cycling, walking, running or on foot, and the calories burned,
 * from Google Play activity-recognition updates. Each update picks the most probable activity,
 * refining On Foot into Walking or Running when one of those is listed. When the label changes,
 * the interval that began at the stored start time is closed. For a moving activity it is
 * converted to minutes and calories and added to today's row for that activity in the Dccp content
 * provider. Shared preferences carry the previous label and its start time from one update to the
 * next, and both are then replaced with the new label and the current time.
 */
package fenlaria.diabetiga3cc;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ActivityRecognitionIntentServices2 extends IntentService {
    ActivityRecognitionResult result;
    DetectedActivity mpactivity,betterActivity;
    float weight,metval;
    ProfileHelper pdb;
    String curract,prevact;
    String MY_DB;
    SharedPreferences prefs;
    long acttime,starttime,currtime;
    SharedPreferences.Editor editor;
    int unittype;
    String month11,date11,todaydate;
    int saved;
    SimpleDateFormat dateFormat;
    Uri uri = Dccp.CONTENT_URI;
    Cursor cdp;
    Intent actIntent = new Intent("fenlaria.diabetig3acc.ACTIVITY_RECOGNITION_DATA");
    /**
     * A constructor is required, and must call the super <code>IntentService(String)</code>
     * constructor with a name for the worker thread.
     */
    public ActivityRecognitionIntentServices2() {
        super("ActivityRecognitionIntentServices2");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            // Get the update
            result = ActivityRecognitionResult.extractResult(intent);

            mpactivity = result.getMostProbableActivity();

            curract = String.valueOf(getTypes(mpactivity.getType()));
            // Updates below 50 percent confidence are dropped entirely, so neither the preferences
            // nor the database change and the running interval keeps its start.
            if(mpactivity.getConfidence() >= 50){
            // On Foot is replaced by the better of Walking or Running when one appears among the
            // probable activities; otherwise the On Foot label stands.
            if(mpactivity.getType() == DetectedActivity.ON_FOOT)
            {
                DetectedActivity betterActivity = walkingOrRunning(result.getProbableActivities());
                if(betterActivity != null)
                {
                    curract = String.valueOf(getTypes(betterActivity.getType()));
                }
            }
            prefs = getSharedPreferences(MY_DB,MODE_PRIVATE);
            editor = prefs.edit();
            prevact = String.valueOf(prefs.getString("prevact","Unknown"));
            // With no stored start, the current time is used, so the first change ever seen yields
            // an interval of about zero length.
            starttime = prefs.getLong("starttime", System.currentTimeMillis());
            // Only a change of label closes an interval; repeated updates with the same label
            // leave the original start time in place.
            if(!prevact.equals(curract)){

                    currtime = System.currentTimeMillis();
                    // Only these four labels earn credit; leaving Still, In Vehicle, Tilting or
                    // Unknown just records the new label and start time.
                    if(prevact.contains("On Bicycle") || prevact.contains("On Foot") || prevact.contains("Running") || prevact.contains("Walking") ) {
                        if(prevact.contains("On Bicycle"))
                            metval = 7.5f;
                        else if(prevact.contains("On Foot"))
                            metval = 3.5f;
                        else if(prevact.contains("Running"))
                            metval = 7f;
                        else if(prevact.contains("Walking"))
                            metval = 3.5f;
                        else
                            metval = 1;

                        // Elapsed milliseconds become whole seconds. Both stamps are wall-clock
                        // time, so a stored start stays comparable across a reboot or sleep.
                        acttime = (currtime - starttime)/1000;
                        // Sets weight in kilograms from the profile before any calorie figure is
                        // computed.
                        getwtvalues();
                        Calendar calendar = Calendar.getInstance();
                        int date = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH)+1;
                        int year = calendar.get(Calendar.YEAR);
                        // Day and month are zero-padded, e.g. day 5 of month 3 gives "05" and
                        // "03", so todaydate matches the yyyy-MM-dd form written by writedb.
                        if(date < 10)
                            date11 = "0" + date;
                        else
                            date11 = String.valueOf(date);
                        if(month < 10)
                            month11 = "0" + month;
                        else
                            month11 = String.valueOf(month);

                        todaydate = year + "-" + month11 + "-" + date11;
                        // The LIKE pattern matches any row whose dates1 contains today's date,
                        // whatever its type; the loop below then keeps only activity rows.
                        Cursor getrowselect = getContentResolver().query(uri, null, "dates1 LIKE ?",new String[] {"%"+ todaydate +"%"}
                        , "");
                        if(!getrowselect.moveToFirst())
                        {
                            // acttime/60 is long division, so minutes are truncated: 150 s gives 2
                            // minutes, and walking at 3.5 MET for a 70 kg user over 30 minutes
                            // gives 3.5*30*70/60 = 122.5 calories.
                            float timeval = acttime/60;
                            float calval = metval*timeval*weight/60;
                            writedb(calval,timeval);
                        }
                        else {
                            // writedb sets saved to 1, so it stays 0 only if no row for this
                            // activity was merged.
                            saved=0;
                            for (getrowselect.moveToFirst(); !getrowselect.isAfterLast();
                                 getrowselect.moveToNext()) {
                                String typev= getrowselect.getString(1);
                                int rowId = getrowselect.getInt(0);
                                String para1Str = getrowselect.getString(5);
                                String para2Str = getrowselect.getString(6);
                                String prodvs=getrowselect.getString(4);
                                // A row for the same activity today is deleted and rewritten with
                                // its stored minutes and calories plus those of the new interval.
                                if (typev.equals("A") && prevact.equals(prodvs)) {
                                        // Columns are read by position, with positions 5 and 6
                                        // taken as the stored calories and minutes, the same order
                                        // writedb uses for values1 and values2.
                                        float para1v = Float.parseFloat(para1Str);
                                        float para2v = Float.parseFloat(para2Str);
                                        float timeval = para2v + acttime/60;
                                        float calval = para1v + metval*(float)(acttime/60)*weight/60;
                                        getContentResolver().delete(uri, "_id=" + rowId, null);
                                        writedb(calval,timeval);
                                }

                            }
                        }
                        getrowselect.close();
                        // No row for this activity exists today, so a fresh row is written for the
                        // interval alone.
                        if(saved==0)
                        {
                            float timeval = acttime/60;
                            float calval = metval*timeval*weight/60;
                            writedb(calval,timeval);

                        }
                    }

                // Write the activity to shared pref, used to determine if it will be saved.
                editor = prefs.edit();
                editor.putString("prevact", curract);
                // The time of this change becomes the start of the new activity's interval.
                editor.putLong("starttime",currtime);
                editor.commit();

            }

        }
    }

    /**
     * Inserts one activity row for today under the previous label and sets saved to 1. todaydate
     * and prevact must already be set by onHandleIntent.
     */
    private void writedb(float calval1,float timeval1){
        Calendar calendar = Calendar.getInstance();
        Long timev = calendar.getTimeInMillis();
        ContentValues insertvalues = new ContentValues();
        insertvalues.put("dates1", todaydate);
        insertvalues.put("times1", timev);
        insertvalues.put("values1", calval1);
        insertvalues.put("values2", timeval1);
        insertvalues.put("prod1", prevact);
        insertvalues.put("stype1", "A");
        insertvalues.put("labels1", "DailyActivity");
        insertvalues.put("extras1", "Calories: "+calval1 + "Time(Mins): " + timeval1);
        getContentResolver().insert(uri, insertvalues);
        saved=1;
    }
    private void getwtvalues(){
        pdb = new ProfileHelper(this);
        loadprofile(this);
    }

    /**
     * Reads weight and unit from the profile; unit 0 keeps the stored value as kilograms, and any
     * other unit divides by 2.2046226218, e.g. 154 becomes about 69.9 kg. Both values must parse
     * as numbers or the parse throws.
     */
    private void loadprofile(ActivityRecognitionIntentServices2 context) {
        //load profile data
        Float wtuv = Float.parseFloat(pdb.getparam("wtv"));
        unittype = Integer.parseInt(pdb.getparam("unv"));
        if (unittype == 0)
            weight = wtuv;
        else
            weight = (float) (wtuv.floatValue() / 2.2046226218);
    }

    /**
     * Returns the Walking or Running entry with the highest confidence. The strict comparison
     * keeps the first of equal entries and skips zero-confidence ones, and it returns null when
     * neither type is listed.
     */
    private DetectedActivity walkingOrRunning(List<DetectedActivity> probableActivities) {
        DetectedActivity myActivity = null;
        int confidence = 0;

        for (DetectedActivity activity : probableActivities) {
            if(activity.getType() == DetectedActivity.RUNNING ||
                    activity.getType() == DetectedActivity.WALKING) {
                if (activity.getConfidence() > confidence) {
                    confidence = activity.getConfidence();
                    myActivity = activity;
                }
            }
        }

        return myActivity;
    }
    /**
     * Maps a detected type to the label stored in preferences and the database; any other type
     * gives an empty string.
     */
    private String getTypes(int type) {
        if (type== DetectedActivity.RUNNING)
            return "Running";
        else if(type== DetectedActivity.WALKING )
            return "Walking";
        else if(type== DetectedActivity.IN_VEHICLE )
            return "In Vehicle";
        else if(type== DetectedActivity.ON_BICYCLE )
            return "On Bicycle";
        else if(type== DetectedActivity.ON_FOOT )
            return "On Foot";
        else if(type== DetectedActivity.STILL )
            return "Still";
        else if(type== DetectedActivity.TILTING )
            return "Tilting";
        else if(type== DetectedActivity.UNKNOWN )
            return "Unknown";
        else
        return "";
    }
}
