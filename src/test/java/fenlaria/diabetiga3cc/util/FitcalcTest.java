package fenlaria.diabetiga3cc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules behind the fitness figures. */
public class FitcalcTest {

	@Test
	public void bmiCategoryBandsAreHalfOpen() {
		Fitcalc calc = new Fitcalc();
		float[] bmi = {18.9f, 19f, 24.9f, 25f, 30f, 35f, 39.9f, 40f};
		int[] category = {0, 1, 1, 2, 3, 4, 4, 5};
		for (int i = 0; i < bmi.length; i++) {
			assertEquals("BMI " + bmi[i], category[i], calc.bmicat(bmi[i]));
		}
	}

	@Test
	public void imperialFiguresUseInchesAndPoundsAndGiveGallonsAndOunces() {
		Fitcalc calc = new Fitcalc();
		assertEquals(22.955f, calc.bmicalc(70, 160, 1), 0.001f);
		assertEquals(160.313f, calc.idwt(70, 1), 0.001f);
		assertEquals(80f, calc.wnd(160, 1), 0f);
		// 160 lb is 72.73 kg and 70 in is 177.8 cm: 0.3362*72.73 + 0.1074*177.8 - 0.09156*40 + 2.447
		// = 42.33 litres, 11.18 gallons.
		assertEquals(11.182f, calc.tbwcal(70, 160, 0, 1, 40), 0.001f);
		// A woman's BMR takes 4.7 kcal per inch: 655 + 4.35*132 + 4.7*65 - 4.7*40.
		assertEquals(1346.7f, calc.bmrcalc(65, 132, 40, 1, 1), 0.01f);
	}

	@Test
	public void womenHaveTheirOwnBmrBodyFatAndFrameBands() {
		Fitcalc calc = new Fitcalc();
		assertEquals(1340f, calc.bmrcalc(165, 60, 40, 1, 0), 0.001f);
		// BMI 22.04: 1.2*22.04 + 0.23*40 - 5.4 = 30.25 % fat, "obese" for women; a man of the same
		// build takes the 10.8 off.
		assertEquals(30.25f, calc.bfat(165, 60, 1, 0, 40), 0.01f);
		assertEquals(5, calc.fatcat(165, 60, 1, 0, 40));
		assertEquals(19.45f, calc.bfat(165, 60, 0, 0, 40), 0.01f);
		assertEquals(1, calc.frtype(165, 1, 0, 58));
		// 62 in is 157.5 cm and a 2.4 in elbow 60 mm: a medium frame.
		assertEquals(2, calc.frtype(62, 1, 1, 2.4f));
	}

	@Test
	public void childrensBodyWaterEquationGoesByHeight() {
		Fitcalc calc = new Fitcalc();
		// A boy of 150 cm and a girl of 140 cm are past the short-child equations.
		assertEquals(25.597f, calc.tbwcal(150, 40, 0, 0, 12), 0.001f);
		assertEquals(20.067f, calc.tbwcal(140, 35, 1, 0, 10), 0.001f);
	}

	@Test
	public void frameIsUnknownOutsideTheHeightBands() {
		assertEquals(0, new Fitcalc().frtype(150, 0, 0, 60));
	}
}
