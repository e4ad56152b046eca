/*
 * Shows a licence dialog on the given activity unless a private preference already records
 * acceptance. The dialog cannot be cancelled, so the user must press a button. Accepting stores
 * the flag; refusing finishes the activity and stores nothing, so the next call asks again.
 */
package fenlaria.diabetiga3cc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Shows the licence agreement on first start. Accepting is remembered, so the dialog does not come
 * back; refusing closes the activity.
 */
public class EULA {

	private static final String PREFS = "eula";
	private static final String ACCEPTED = "eula.accepted";

	public static void show(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
		if (prefs.getBoolean(ACCEPTED, false)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.eula_title)
				.setMessage(R.string.eula_text)
				.setCancelable(false)
				.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// commit writes synchronously, so the flag is stored before the dialog
						// closes.
						prefs.edit().putBoolean(ACCEPTED, true).commit();
					}
				})
				.setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.show();
	}
}
