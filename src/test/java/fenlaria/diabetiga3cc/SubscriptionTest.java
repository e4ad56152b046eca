/*
 * Checks the subscription gate with two billing services bound. BillingStandIn lists a price but
 * reports no purchase and refuses a buy; the other is Flow.PaidBilling. Each test builds the main
 * activity, follows it to the Subscrn screen it starts, then checks where the menu items lead
 * afterwards.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.vending.billing.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscription gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	@Test
	public void afterTheTrialAnUnpaidAnswerSendsEveryMenuItemToTheSubscriptionScreen() {
		Flow.bindBilling(new BillingStandIn());
		Diabetigacc main = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		Subscrn subscrn = Flow.open(main, Subscrn.class);
		assertEquals("Subscription Available", Flow.text(subscrn, R.id.textView2));
		// The price is BillingStandIn's PRICE, taken from its SKU details answer.
		assertEquals("Subscription Price 1.99 USD", Flow.text(subscrn, R.id.textView3));
		// The buy button leaves Subscrn open, because the buy request answers with code 3 rather
		// than OK.
		Flow.click(subscrn, R.id.button1);
		assertFalse(subscrn.isFinishing());
		Flow.menu(subscrn, android.R.id.home);
		assertEquals(112, shadowOf(subscrn).getResultCode());
		Flow.back(main, subscrn);
		// After home returns 112, brought is 1, and each of these items opens Subscrn with para 16
		// instead of its own screen.
		assertEquals(1, main.brought);

		for (int item : new int[] {R.id.item11, R.id.item2, R.id.item62, R.id.item4}) {
			Subscrn asked = Flow.fromMenu(main, item, Subscrn.class);
			assertEquals(16, asked.getIntent().getIntExtra("para", 0));
		}
	}

	@Test
	public void aPaidSubscriptionAnswersAtOnceAndKeepsTheMenuOpen() {
		Flow.bindBilling(new Flow.PaidBilling());
		Diabetigacc main = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		Subscrn subscrn = Flow.open(main, Subscrn.class);
		assertEquals("You are Subscribed", Flow.text(subscrn, R.id.textView2));
		assertEquals(View.GONE, subscrn.findViewById(R.id.button1).getVisibility());
		// With Flow.PaidBilling bound, Subscrn hides the buy button and finishes by itself.
		// brought stays 0, so item11 reaches Addwt, while item9 still opens Subscrn with para 16.
		assertTrue(subscrn.isFinishing());
		Flow.back(main, subscrn);
		assertEquals(0, main.brought);
		Flow.fromMenu(main, R.id.item11, Addwt.class);
		assertEquals(16, Flow.fromMenu(main, R.id.item9, Subscrn.class).getIntent().getIntExtra("para", 0));
	}
}
