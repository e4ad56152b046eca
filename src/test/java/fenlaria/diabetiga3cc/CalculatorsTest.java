/*
 * Drives each calculator screen from the main menu. The helpers open a screen through Flow, type
 * values into its fields in order and press its button; the tests then read the result text or a
 * field's error. Most tests first give a field text that its parse refuses, then valid numbers
 * whose expected output is traced from the inputs.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each calculator, opened from the main menu, computes from its fields. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * Launches a fresh main screen on each call, so every test starts from the paid state that
	 * Flow.launchMain checks.
	 */
	private static <T extends Activity> T calculator(int item, Class<T> type) {
		Diabetigacc main = Flow.launchMain();
		return Flow.fromMenu(main, item, type);
	}

	/** Types the values into the fields in order, then presses the given button. */
	private static void compute(Activity screen, int button, int[] fields, String... values) {
		Flow.fill(screen, fields, values);
		Flow.click(screen, button);
	}

	/**
	 * compute needs at least as many values as the array has ids, or fill runs past the values.
	 */
	private static final int[] TWO = {R.id.editText1, R.id.editText2};
	private static final int[] THREE = {R.id.editText1, R.id.editText2, R.id.editText3};
	private static final int[] FOUR = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};

	@Test
	public void carbohydrateCoverageDoseDividesTheMealsCarbohydrateByTheGramsPerUnit() {
		Chdcover screen = calculator(R.id.item32, Chdcover.class);
		// A lone "." cannot be parsed, so the second field gets the error.
		compute(screen, R.id.button1, TWO, "60", ".");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText2));
		// 60 g at 15 g per unit gives 4.0 units.
		compute(screen, R.id.button1, TWO, "60", "15");
		assertEquals("\nCarbohydrate coverage dose (units): 4.0", Flow.text(screen, R.id.textView3));
	}

	@Test
	public void highSugarCorrectionDoseIsTheExcessOverTheCorrectionFactor() {
		Hbscd screen = calculator(R.id.item33, Hbscd.class);
		// A lone "-" is refused just like ".".
		compute(screen, R.id.button1, THREE, "120", "-", "50");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText2));
		// The excess 250 − 120 = 130 over a factor of 50 gives 2.6.
		compute(screen, R.id.button1, THREE, "120", "250", "50");
		assertEquals("\nHigh blood sugar correction dose (units): 2.6", Flow.text(screen, R.id.textView4));
	}

	@Test
	public void mealtimeDoseAddsBothDoses() {
		Tmd screen = calculator(R.id.item34, Tmd.class);
		// Pressing with every field empty flags the first field; a "." typed there is flagged the
		// same way.
		Flow.click(screen, R.id.button1);
		assertEquals("Input Required!", Flow.error(screen, R.id.editText1));
		compute(screen, R.id.button1, TWO, ".", "2.6");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText1));
		// 4 + 2.6 = 6.6.
		compute(screen, R.id.button1, TWO, "4", "2.6");
		assertEquals("\nTotal mealtime insulin dose (units): 6.6", Flow.text(screen, R.id.textView3));
	}

	@Test
	public void totalDailyInsulinIsBasedOnKilogramsOrPounds() {
		Tdir screen = calculator(R.id.item35, Tdir.class);
		Flow.rejects(screen, R.id.editText1, "-", R.id.button1);
		// At spinner position 0, 70 gives 38.5 (0.55 per unit); at position 1, 160 gives 40.0
		// (0.25 per unit).
		compute(screen, R.id.button1, new int[] {R.id.editText1}, "70");
		assertEquals("\nTotal daily insulin requirement (units): 38.5", Flow.text(screen, R.id.textView3));
		Flow.select(screen, R.id.spinner1, 1);
		compute(screen, R.id.button1, new int[] {R.id.editText1}, "160");
		assertEquals("\nTotal daily insulin requirement (units): 40.0", Flow.text(screen, R.id.textView3));
	}

	@Test
	public void bolusGivesBasalDoseCarbohydrateRatioAndCorrectionFactor() {
		Bolus screen = calculator(R.id.item36, Bolus.class);
		Flow.rejects(screen, R.id.editText1, ".", R.id.button1);
		// From 40 total units, the basal dose is half (20), 500 / 40 = 12.5 and 1800 / 40 = 45.
		compute(screen, R.id.button1, new int[] {R.id.editText1}, "40");
		assertEquals("\nBasal dose (units): 20.0\nCarbohydrate ratio (500 rule): 12.5"
				+ "\nCorrection factor (1800 rule): 45.0", Flow.text(screen, R.id.textView2));
	}

	@Test
	public void correctionDoseUsesTheChosenRule() {
		dose screen = calculator(R.id.item37, dose.class);
		// At rule position 2 the factor is 45.0 (1800 / 40); (250 − 115) / 45 = 3.0, and the
		// ketone dose is 1.5 × 3.0 = 4.5.
		Flow.select(screen, R.id.spinner1, 2);
		compute(screen, R.id.button1, THREE, "40", "250", "115");
		assertEquals("\n Insulin Sensitvity Factor: 45.0\n Corrected Dose: 3.0"
				+ "\n Corrected Dose with Ketones: 4.5\n", Flow.text(screen, R.id.textView1));
		// This leaves "." in the glucose field, so the Up check below finds no number.
		Flow.rejects(screen, R.id.editText2, ".", R.id.button1);
		// Up hands the glucose back only when it is a number.
		Flow.menu(screen, android.R.id.home);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void ratiosUseBothRules() {
		Ratio screen = calculator(R.id.item38, Ratio.class);
		Flow.rejects(screen, R.id.editText1, ".", R.id.button1);
		// With spinner2 at position 2 and 50 units: 1800 / 50 = 36, 450 / 50 = 9, and 36 / 9 = 4.
		Flow.select(screen, R.id.spinner2, 2);
		compute(screen, R.id.button1, new int[] {R.id.editText1}, "50");
		assertEquals(" BloodSugar/Insulin: 36.0\n Carb /Insulin: 9.0\n BloodSugar/carb: 4.0",
				Flow.text(screen, R.id.textView1));
	}

	@Test
	public void glycemicLoadIsIndexTimesCarbohydrateOverHundred() {
		Glyload screen = calculator(R.id.item61, Glyload.class);
		// 55.5 is refused because the index field must parse as a whole number; then 55 × 30 / 100
		// = 16.5.
		compute(screen, R.id.button1, TWO, "55.5", "30");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText1));
		compute(screen, R.id.button1, TWO, "55", "30");
		assertEquals("\nGlycemic load: 16.5", Flow.text(screen, R.id.textView3));
	}

	/**
	 * Runs one conversion and returns the HbA1c percent it gives. Position 0 takes the percent
	 * itself, so only the average-glucose line is checked and the input is returned. For other
	 * positions the percent is parsed out of the result text.
	 */
	private static float percent(Glucose screen, int unit, String value) {
		Flow.select(screen, R.id.spinner1, unit);
		compute(screen, R.id.button1, new int[] {R.id.editText21}, value);
		String text = Flow.text(screen, R.id.textView2);
		if (unit == 0) {
			assertTrue(text, text.contains("Estimated Average Glucose(mg/dl): 154.2"));
			return Float.parseFloat(value);
		}
		Matcher m = Pattern.compile("HbA1c \\(%\\): ([0-9.]+)").matcher(text);
		assertTrue(text, m.find());
		return Float.parseFloat(m.group(1));
	}

	@Test
	public void glucoseCalculatorTakesFourInputUnits() {
		Glucose screen = calculator(R.id.item62, Glucose.class);
		Flow.rejects(screen, R.id.editText21, ".", R.id.button1);
		// Each input unit must give back 7 %. 154.2 is the average glucose asserted for 7 %, and
		// 8.5667 is 154.2 / 18; a tolerance of 0.01 absorbs rounding.
		assertEquals(7f, percent(screen, 0, "7"), 0f);
		assertEquals(7f, percent(screen, 1, "53"), 0.01f);
		assertEquals(7f, percent(screen, 2, "154.2"), 0.01f);
		assertEquals(7f, percent(screen, 3, "8.5667"), 0.01f);
	}

	@Test
	public void calciumIsCorrectedForAlbuminInEitherUnitPair() {
		Calcium screen = calculator(R.id.item63, Calcium.class);
		compute(screen, R.id.button1, TWO, ".", "3");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText1));
		// 8 + 0.8 × (4 − 3) = 8.8 mg/dl.
		compute(screen, R.id.button1, TWO, "8", "3");
		assertTrue(Flow.text(screen, R.id.textView1).startsWith("\nCorrected Calcium: 8.8 mg/dl"));
		// Switching the second unit spinner also moves the first one to the matching pair.
		Flow.select(screen, R.id.spinner2, 1);
		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItemPosition());
		compute(screen, R.id.button1, TWO, "2", "35");
		// mmol/L and g/L: 2 + 0.02 x (40 - 35).
		assertTrue(Flow.text(screen, R.id.textView1).startsWith("\nCorrected Calcium: 2.1 mmol/L"));
	}

	@Test
	public void hiddenCaloriesAreTheNutrientCaloriesAboveTheLabel() {
		Hidden screen = calculator(R.id.item64, Hidden.class);
		Flow.rejects(screen, R.id.editText1, ".", R.id.button1);
		// The nutrient calories total 370, which is 70 above the 300 on the label.
		compute(screen, R.id.button1, FOUR, "300", "10", "50", "20");
		assertEquals(" Total Calorie: 370.0\n Hidden Calorie: 70.0", Flow.text(screen, R.id.textView1));
	}

	@Test
	public void riskScoreAddsEachCategory() {
		Risk screen = calculator(R.id.item65, Risk.class);
		// With every spinner at its first position the score is 0.
		Flow.click(screen, R.id.button1);
		assertEquals("DIBETIC RISK:0 %", Flow.text(screen, R.id.textView6));
		// Earlier selections stay set, so each expected score is the running total after that
		// step.
		int[][] steps = {{R.id.spinner1, 1, 20}, {R.id.spinner1, 2, 30}, {R.id.spinner3, 1, 40}, {R.id.spinner3, 2, 50},
				{R.id.spinner4, 1, 60}, {R.id.spinner4, 2, 70}, {R.id.spinner5, 1, 90}, {R.id.spinner6, 1, 100}};
		for (int[] step : steps) {
			Flow.select(screen, step[0], step[1]);
			Flow.click(screen, R.id.button1);
			assertEquals("DIBETIC RISK:" + step[2] + " %", Flow.text(screen, R.id.textView6));
		}
	}

	@Test
	public void modyChecksItsRangesAndUsesTheModelOfTheTreatment() {
		Mody screen = calculator(R.id.item66, Mody.class);
		int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
		// Each row breaks one rule and flags field flagged[i] with errors[i], leaving the result
		// empty. The rows give a diagnosis age of 36, a current age of 20 below a diagnosis age of
		// 25, a BMI of 13, and an HbA1c of 16.
		String[][] outOfRange = {{"36", "22", "7", "40"}, {"25", "22", "7", "20"}, {"25", "13", "7", "30"},
				{"25", "22", "16", "30"}};
		int[] flagged = {R.id.editText1, R.id.editText1, R.id.editText2, R.id.editText3};
		String[] errors = {"Age at diagnosis must be 35 or less", "Age at diagnosis is above the current age",
				"BMI must be between 14 and 70", "HbA1c must be between 3 and 15 %"};
		for (int i = 0; i < errors.length; i++) {
			compute(screen, R.id.button2, fields, outOfRange[i]);
			assertEquals(errors[i], Flow.error(screen, flagged[i]));
			assertEquals("", Flow.text(screen, R.id.textView8));
			// Clearing the flagged field and its error lets each row's error be checked on its
			// own; rows one and two flag the same field.
			Flow.type(screen, flagged[i], "");
			((android.widget.TextView) screen.findViewById(flagged[i])).setError(null);
		}
		// The fourth field takes whole numbers only, so 30.5 is refused.
		compute(screen, R.id.button2, fields, "25", "22", "7", "30.5");
		assertEquals("Input Required!", Flow.error(screen, R.id.editText4));
		// With spinner5 at position 1, the valid inputs give 75.5 %; the later spinner3 and
		// spinner4 choices with 53 in the third field give 12.6 %.
		Flow.select(screen, R.id.spinner5, 1);
		compute(screen, R.id.button2, fields, "25", "22", "7", "30");
		assertNull(Flow.error(screen, R.id.editText3));
		assertEquals("Probability of having MODY: 75.5 %", Flow.text(screen, R.id.textView8));
		Flow.select(screen, R.id.spinner3, 1);
		Flow.select(screen, R.id.spinner4, 1);
		compute(screen, R.id.button2, fields, "25", "22", "53", "30");
		assertEquals("Probability of having MODY: 12.6 %", Flow.text(screen, R.id.textView8));
	}
}
