/*
 * Opens each help and information menu item from the main activity and compares the Helper
 * screen's text with that item's asset file, then checks that the exit item finishes the main
 * activity.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Help and information pages, and exit. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void eachHelpAndInformationItemShowsItsPage() throws Exception {
		int[] items = {R.id.item71, R.id.item72, R.id.item73, R.id.item74, R.id.item75, R.id.item76, R.id.item77,
				R.id.item78, R.id.item79, R.id.item81, R.id.item82, R.id.item83, R.id.item84, R.id.item85, R.id.item86};
		// pages[i] belongs to items[i], so both arrays must keep the same length and order.
		String[] pages = {"info/Albumin", "info/Calcium", "info/Cholesterol", "info/Diabetes", "info/Dose",
				"info/Hba1c", "info/Mody", "info/Normal Values", "info/Triglycerides", "help/Dosehelp",
				"help/Calculation", "help/Diabetesc", "help/Journal", "help/Save", "help/About"};
		Diabetigacc main = Flow.launchMain();
		for (int i = 0; i < items.length; i++) {
			Helper helper = Flow.fromMenu(main, items[i], Helper.class);
			InputStream page = main.getAssets().open(pages[i]);
			String text = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			// Requiring more than 40 characters keeps an empty asset from passing the equality
			// check below against an equally empty view.
			assertTrue(pages[i], text.length() > 40);
			assertEquals(pages[i], text, Flow.text(helper, R.id.textView1));
		}
	}

	@Test
	public void exitFinishesTheMainActivity() {
		Diabetigacc main = Flow.launchMain();
		Flow.menu(main, R.id.item10);
		assertTrue(main.isFinishing());
	}
}
