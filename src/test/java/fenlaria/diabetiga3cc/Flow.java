package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.android.vending.billing.BillingStandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Drives the app the way the host does: binds the billing service, starts the screens that an
 * activity asks for and hands their results back to it.
 */
final class Flow {
	static final Intent BILLING = new Intent("com.android.vending.billing.InAppBillingService.BIND")
			.setPackage("com.android.vending");

	static {
		// The app leaves cursors open; the leak reports' stack traces would drown the test output.
		CloseGuard.setEnabled(false);
	}

	private Flow() {
	}

	/** Test-only billing answer: the subscription was bought (purchase state 0). */
	static class PaidBilling extends BillingStandIn {
		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
			Bundle answer = super.getPurchases(apiVersion, packageName, type, token);
			try {
				answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(new JSONObject()
						.put("productId", "dbtccyrsub").put("purchaseState", 0)
						.put("purchaseTime", 1700000000000L).put("autoRenewing", true).toString());
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
			return answer;
		}
	}

	static void bindBilling(BillingStandIn billing) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				BILLING, new ComponentName("com.android.vending", "InAppBillingService"), billing);
	}

	/** Launches the main screen with a paid subscription, whose answer reaches it. */
	static Diabetigacc launchMain() {
		bindBilling(new PaidBilling());
		Diabetigacc main = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		Subscrn subscrn = open(main, Subscrn.class);
		back(main, subscrn);
		assertEquals(0, main.brought);
		return main;
	}

	/** Starts the newest screen of the given class that the parent asked for. */
	static <T extends Activity> T open(Activity parent, Class<T> type) {
		ShadowActivity shadow = shadowOf(parent);
		Intent intent;
		while ((intent = shadow.getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				return Robolectric.buildActivity(type, intent).setup().get();
			}
		}
		throw new AssertionError("no screen " + type.getSimpleName() + " was started");
	}

	/** Picks a menu item of the parent and starts the screen of the given class that it asked for. */
	static <T extends Activity> T fromMenu(Activity parent, int item, Class<T> type) {
		menu(parent, item);
		return open(parent, type);
	}

	/** Hands a finished child's result back to the parent that started it. */
	static void back(Activity parent, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Types the values into the fields, in order. */
	static void fill(Activity activity, int[] fields, String... values) {
		for (int i = 0; i < fields.length; i++) {
			type(activity, fields[i], values[i]);
		}
	}

	static void select(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static CharSequence error(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getError();
	}

	/**
	 * Types text that the field's parse rejects and presses the button: the field is flagged and the
	 * screen stays.
	 */
	static void rejects(Activity screen, int field, String text, int button) {
		type(screen, field, text);
		click(screen, button);
		assertEquals("Input Required!", error(screen, field));
		assertFalse(screen.isFinishing());
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		idle();
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static void addRow(String type, String date, String product, float... values) {
		ContentValues row = new ContentValues();
		row.put("stype1", type);
		row.put("dates1", date);
		row.put("times1", System.currentTimeMillis());
		row.put("prod1", product);
		for (int i = 0; i < values.length; i++) {
			row.put("values" + (i + 1), values[i]);
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(Dccp.CONTENT_URI, row);
	}

	/** Every diary row, newest date first, as "type|product|values1|values2|...|labels1|notes1". */
	static ArrayList<String> rows() {
		ArrayList<String> rows = new ArrayList<String>();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Dccp.CONTENT_URI, null, null, null, "");
		assertNotNull(c);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder(c.getString(1));
			for (int i = 4; i <= 13; i++) {
				if (i != 11 && i != 12) {
					row.append('|').append(c.getString(i));
				}
			}
			rows.add(row.toString());
		}
		c.close();
		return rows;
	}
}
