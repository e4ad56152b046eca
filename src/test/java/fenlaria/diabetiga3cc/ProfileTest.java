/*
 * Checks the profile, body-figure and goal screens, each opened from the main menu, against what
 * they save in the profile store, read back with ProfileHelper.getparam. Saved numbers return as
 * floats, so a typed 64 reloads as 64.0, while editText5 keeps whole numbers. Paramscr's figures
 * feed the Fitscr grid, and the goals feed the main screen's percentage summary.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profile, fitness figures through Paramscr and Fitcalc, calorie goals. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void profileSavesTypedValuesThatTheNextVisitLoads() {
		Diabetigacc main = Flow.launchMain();
		Profile profile = Flow.fromMenu(main, R.id.item4, Profile.class);
		Flow.fill(profile, new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5},
				"Asha", "64", "162", "60", "41");
		// The spinner position is saved too and comes back selected on the next visit.
		Flow.select(profile, R.id.spinner1, 1);
		Flow.click(profile, R.id.button1);
		assertTrue(profile.isFinishing());
		Flow.back(main, profile);

		Profile again = Flow.fromMenu(main, R.id.item4, Profile.class);
		assertEquals("Asha", Flow.text(again, R.id.editText1));
		assertEquals("64.0", Flow.text(again, R.id.editText2));
		assertEquals("162.0", Flow.text(again, R.id.editText3));
		assertEquals("60.0", Flow.text(again, R.id.editText4));
		// editText5 reloads as 41, not 41.0, and the 41.5 tried in the next test is refused.
		assertEquals("41", Flow.text(again, R.id.editText5));
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	@Test
	public void emptyRequiredFieldShowsItsErrorAndSavesNothing() {
		Diabetigacc main = Flow.launchMain();
		Profile profile = Flow.fromMenu(main, R.id.item4, Profile.class);
		Flow.type(profile, R.id.editText1, "Asha");
		// Clearing editText2 after a name is typed stops the save at that field. The name is not
		// stored either, so no part of the profile is written.
		Flow.type(profile, R.id.editText2, "");
		Flow.click(profile, R.id.button1);
		assertEquals("Input Required!", Flow.error(profile, R.id.editText2));
		assertFalse(profile.isFinishing());
		assertEquals("", new ProfileHelper(profile).getparam("Pname"));
		Flow.type(profile, R.id.editText2, "64");
		Flow.rejects(profile, R.id.editText5, "41.5", R.id.button1);
	}

	@Test
	public void paramscrReturns31AndMainOpensFitscrWithFitcalcFigures() {
		Diabetigacc main = Flow.launchMain();
		Paramscr param = Flow.fromMenu(main, R.id.item31, Paramscr.class);
		Flow.fill(param, new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4},
				"81", "180", "30", "65");
		// editText3 must be a whole number: 30.5 is refused before 30 is saved.
		Flow.rejects(param, R.id.editText3, "30.5", R.id.button1);
		Flow.type(param, R.id.editText3, "30");
		Flow.click(param, R.id.button1);
		// Paramscr finishes with 31, and the height is stored as 180.0.
		assertEquals(31, shadowOf(param).getResultCode());
		assertEquals("180.0", new ProfileHelper(param).getparam("htv"));
		Flow.back(main, param);

		Fitscr fit = Flow.open(main, Fitscr.class);
		GridView grid = (GridView) fit.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		// 81 kg at 180 cm: BMI 25.0, overweight; elbow 65 mm at that height is a medium frame.
		assertEquals("BMI: 25.0\nCategory: Overweight\nNormal 20 to 24", grid.getAdapter().getItem(2));
		// BMR: 66 + 13.7 x 81 + 5 x 180 - 6.8 x 30 = 1871.7.
		assertEquals("BMR: 1871.7\nNormal 1200 to 1800\n", grid.getAdapter().getItem(3));
		assertEquals("Ideal Weight: 74.52 kg\nFrame Type: Medium\n", grid.getAdapter().getItem(4));
		// Normal is BMR x 1.2 = 2246.04. Gain adds 500, and lose is 0.8 of normal: 2246.04 x 0.8 =
		// 1796.83.
		assertEquals("Calories Required\nNormal: 2246.0398\nGain Weight: 2746.0398\nLose Weight: 1796.8318",
				grid.getAdapter().getItem(0));
	}

	@Test
	public void goalsAreSavedAndTheMainScreenMeasuresAgainstThem() {
		// Today's rows give 250 kcal spent and 1000 consumed, half of each goal set below.
		Flow.addRow("A", Flow.today() + " 07:00", "Walking", 250, 40);
		Flow.addRow("F", Flow.today() + " 08:00", "Rice", 1000, 100);
		Diabetigacc main = Flow.launchMain();
		Goals goals = Flow.fromMenu(main, R.id.item19, Goals.class);
		assertEquals("Calories to consume", Flow.text(goals, R.id.textView2));
		// A lone dot in editText1 is not a number, so it is flagged and not saved.
		Flow.fill(goals, new int[] {R.id.editText1, R.id.editText2}, ".", "500");
		Flow.click(goals, R.id.button1);
		assertEquals("Input Required!", Flow.error(goals, R.id.editText1));
		Flow.fill(goals, new int[] {R.id.editText1, R.id.editText2}, "2000", "500");
		Flow.click(goals, R.id.button1);
		Flow.back(main, goals);
		assertEquals("2000.0", new ProfileHelper(main).getparam("gov1"));
		// Difference is spent minus consumed, 250 - 1000 = -750. 1000 of 2000 and 250 of 500 each
		// make 50 %.
		assertEquals("Difference: -750.0\nSpent Calories: 250.0 Goal(%): 50.0"
				+ "\nConsume Calories: 1000.0 Goal(%): 50.0", Flow.text(main, R.id.textView1));
	}
}
