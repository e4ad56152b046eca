/*
 * Opens each entry screen from the main menu, checks that an unparsable field is flagged, then
 * fills it and saves. save checks the result code and that main then opens the diary, and
 * Flow.rows reads the stored rows back as pipe-joined strings. The dose and glucose screens are
 * reopened to check that they start with the last saved values.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Each entry screen, opened from the main menu, writes its diary row and returns its code. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

	/** Saves with button1, checks the result code and that the main activity then opens the diary. */
	private static void save(Diabetigacc main, Activity entry, int code) {
		// The result code must equal the screen's menu number, 11 to 16 in these tests.
		Flow.click(entry, R.id.button1);
		assertEquals(code, shadowOf(entry).getResultCode());
		Flow.back(main, entry);
		Flow.open(main, Diary.class);
	}

	@Test
	public void weightIsSavedToTheDiaryAndTheProfile() {
		Diabetigacc main = Flow.launchMain();
		Addwt weight = Flow.fromMenu(main, R.id.item11, Addwt.class);
		Flow.rejects(weight, R.id.editText1, ".", R.id.button1);
		Flow.type(weight, R.id.editText1, "154");
		// Position 1 of spinner1 puts pounds in the product name, and position 1 of spinner2 gives
		// the Clinic label. Empty notes are stored as a single space.
		Flow.select(weight, R.id.spinner1, 1);
		Flow.select(weight, R.id.spinner2, 1);
		save(main, weight, 11);
		assertEquals(Collections.singletonList("W|Weight(lb)|154|null|null|null|null|Clinic| "), Flow.rows());
		// The weight and the unit position also go to the profile and are read back as strings.
		ProfileHelper profile = new ProfileHelper(main);
		assertEquals("154.0", profile.getparam("wtv"));
		assertEquals("1", profile.getparam("unv"));
	}

	@Test
	public void bloodPressureIsSaved() {
		Diabetigacc main = Flow.launchMain();
		AddBp bp = Flow.fromMenu(main, R.id.item12, AddBp.class);
		Flow.fill(bp, new int[] {R.id.editText1, R.id.editText2, R.id.editText21, R.id.editText3},
				"128", "84", "72", "after walk");
		// The pulse field takes whole numbers only, so 72.5 is flagged before 72 is saved.
		Flow.rejects(bp, R.id.editText21, "72.5", R.id.button1);
		Flow.type(bp, R.id.editText21, "72");
		save(main, bp, 12);
		assertEquals(Collections.singletonList("P|Blood pressure|128|84|72|null|null|Sitting|after walk"),
				Flow.rows());
	}

	@Test
	public void labTestTakesItsTypeFromTheGroupAndOtherNeedsATypedName() {
		Diabetigacc main = Flow.launchMain();
		AddLab lab = Flow.fromMenu(main, R.id.item13, AddLab.class);
		Flow.rejects(lab, R.id.editText2, ".", R.id.button1);
		Flow.type(lab, R.id.editText2, "6.8");
		// Position 7 of spinner2 needs a name typed in editText1; without one, the field is
		// flagged and the screen stays open.
		Flow.select(lab, R.id.spinner2, 7);
		Flow.click(lab, R.id.button1);
		assertEquals("Input Required!", Flow.error(lab, R.id.editText1));
		assertFalse(lab.isFinishing());
		Flow.type(lab, R.id.editText1, "Ketones");
		save(main, lab, 13);

		AddLab kidney = Flow.fromMenu(main, R.id.item13, AddLab.class);
		// The group spinner sets the row type. Position 0 saves as S, position 1 saves as K with
		// the chosen test's name, and position 2 saves as L with the typed name.
		Flow.select(kidney, R.id.spinner1, 1);
		Flow.select(kidney, R.id.spinner2, 2);
		Flow.type(kidney, R.id.editText2, "25");
		save(main, kidney, 13);

		AddLab other = Flow.fromMenu(main, R.id.item13, AddLab.class);
		Flow.select(other, R.id.spinner1, 2);
		Flow.type(other, R.id.editText1, "TSH");
		Flow.type(other, R.id.editText2, "2.1");
		save(main, other, 13);

		ArrayList<String> rows = Flow.rows();
		// Sorting makes the check independent of row order, since rows() orders by date and the
		// three saves may share one.
		Collections.sort(rows);
		assertEquals(Arrays.asList("K|Microalbumin|25|null|null|null|null|Home| ",
				"L|TSH|2.1|null|null|null|null|Home| ", "S|Ketones|6.8|null|null|null|null|Home| "), rows);
	}

	@Test
	public void lipidProfileIsSavedWithItsFiveValues() {
		Diabetigacc main = Flow.launchMain();
		AddCholes lipids = Flow.fromMenu(main, R.id.item14, AddCholes.class);
		Flow.fill(lipids, new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5},
				"190", "45", "110", "30", "150");
		Flow.rejects(lipids, R.id.editText3, ".", R.id.button1);
		Flow.type(lipids, R.id.editText3, "110");
		save(main, lipids, 14);
		assertEquals(Collections.singletonList("C|Lipid profile|190|45|110|30|150|Home| "), Flow.rows());
	}

	@Test
	public void doseIsSavedAndPrefillsTheNextEntry() {
		Diabetigacc main = Flow.launchMain();
		AddDose dose = Flow.fromMenu(main, R.id.item15, AddDose.class);
		Flow.type(dose, R.id.editText3, "Metformin");
		Flow.rejects(dose, R.id.editText1, "-", R.id.button1);
		Flow.type(dose, R.id.editText1, "500");
		Flow.select(dose, R.id.spinner1, 2);
		save(main, dose, 15);
		assertEquals(Collections.singletonList("M|Metformin|500|null|null|null|null|Before lunch| "), Flow.rows());

		// The next dose screen starts with the last name, the amount as a float string, and the
		// time position.
		AddDose next = Flow.fromMenu(main, R.id.item15, AddDose.class);
		assertEquals("Metformin", Flow.text(next, R.id.editText3));
		assertEquals("500.0", Flow.text(next, R.id.editText1));
		assertEquals(2, ((Spinner) next.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}

	@Test
	public void glucoseIsSavedAndPrefillsTheNextEntry() {
		Diabetigacc main = Flow.launchMain();
		Addglu glucose = Flow.fromMenu(main, R.id.item16, Addglu.class);
		// The glucose screen prefills the product name GLUCOSE.
		assertEquals("GLUCOSE", Flow.text(glucose, R.id.editText3));
		Flow.rejects(glucose, R.id.editText1, ".", R.id.button1);
		Flow.type(glucose, R.id.editText1, "132");
		Flow.select(glucose, R.id.spinner1, 1);
		save(main, glucose, 16);
		assertEquals(Collections.singletonList("R|GLUCOSE|132|null|null|null|null|After breakfast| "), Flow.rows());

		// Reopening prefills the last value as 132.0, along with its time position.
		Addglu next = Flow.fromMenu(main, R.id.item16, Addglu.class);
		assertEquals("132.0", Flow.text(next, R.id.editText1));
		assertEquals(1, ((Spinner) next.findViewById(R.id.spinner1)).getSelectedItemPosition());
	}
}
