/*
 * Covers the main activity's starts: the licence dialog, the profile records the first run writes,
 * the screens it asks to open for a result and the calorie summary built from today's diary rows.
 * Rows are seeded with Flow.addRow, and billing is bound with BillingStandIn before the activity
 * is built.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.vending.billing.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Start: licence agreement, first-run profile, subscription check and today's calorie summary. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void firstStartWritesProfileAsksForProfileAndSubscriptionAndShowsTodaysCalories() {
		Flow.addRow("A", Flow.today() + " 08:00", "Walking", 450, 30);
		Flow.addRow("F", Flow.today() + " 09:00", "Banana", 600, 20);
		// This row is dated 2000-01-01 and must not count, which is why the totals below are 450
		// and 600 with no 999.
		Flow.addRow("F", "2000-01-01 09:00", "Old meal", 999, 0);
		Flow.bindBilling(new BillingStandIn());
		Diabetigacc main = Robolectric.buildActivity(Diabetigacc.class).setup().get();

		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		assertEquals(main.getString(R.string.eula_text), shadowOf(eula).getMessage().toString());
		// Ten profile records exist as soon as the activity is set up, while the agreement is
		// still showing.
		assertEquals(10, new ProfileHelper(main).reccount());

		// Requests come off in the order they were made: Subscrn with request code 9 and para 1
		// first, then Profile with code 4.
		IntentForResult subscription = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Subscrn.class.getName(), subscription.intent.getComponent().getClassName());
		assertEquals(9, subscription.requestCode);
		assertEquals(1, subscription.intent.getIntExtra("para", 0));
		IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Profile.class.getName(), profile.intent.getComponent().getClassName());
		assertEquals(4, profile.requestCode);

		// The first-run goals are 1, so each percentage is 100 times the total.
		assertEquals("Difference: -150.0\nSpent Calories: 450.0 Goal(%): 45000.0"
				+ "\nConsume Calories: 600.0 Goal(%): 60000.0", Flow.text(main, R.id.textView1));
	}

	@Test
	public void acceptedAgreementIsNotAskedAgainAndRefusingClosesTheApp() {
		Flow.bindBilling(new BillingStandIn());
		Robolectric.buildActivity(Diabetigacc.class).setup();
		// Accepting is remembered. The next start shows no dialog and still has ten records, so
		// the profile is not written a second time.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Flow.idle();
		ShadowAlertDialog.reset();
		Diabetigacc again = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(10, new ProfileHelper(again).reccount());
		// Clearing the eula preferences brings the dialog back on the next start, and refusing it
		// finishes the activity.
		again.getSharedPreferences("eula", 0).edit().clear().commit();

		Diabetigacc refused = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Flow.idle();
		assertTrue(refused.isFinishing());
	}
}
