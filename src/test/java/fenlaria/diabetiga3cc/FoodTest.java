/*
 * Drives the food, my-food and physical-activity screens under Robolectric. Most tests start from
 * the main activity, move screen by screen through the Flow helpers and return to it with
 * Flow.back. A food pick hands back extras holding the name, per-100 g values, nutrient totals and
 * household measures. AddFood scales those values by quantity and measure, and the saved diary row
 * is read back through Flow.rows.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/** Food, my food and physical activity. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

	/** Types into a FoodList or MetList search box and picks the first row listed. */
	private static void pickFirst(Activity list, String search) {
		// The list only gets an adapter from the third letter on, so a shorter search would leave
		// adapter null on the next line.
		Flow.type(list, R.id.autoCompleteTextView1, search);
		ListView view = (ListView) list.findViewById(R.id.listView1);
		ListAdapter adapter = view.getAdapter();
		// The click passes position 0 with the adapter's id for that row, as a tap on it delivers.
		// Flow.idle then lets work posted by the click finish before the caller reads the result.
		view.performItemClick(null, 0, adapter.getItemId(0));
		Flow.idle();
	}

	/**
	 * Builds FoodList alone, without the main activity. Asserting code 17 first makes a wrong or
	 * missing result fail here instead of showing up later as a null bundle.
	 */
	private static Bundle chosenFood(String search) {
		FoodList list = Robolectric.buildActivity(FoodList.class).setup().get();
		pickFirst(list, search);
		assertEquals(17, shadowOf(list).getResultCode());
		return shadowOf(list).getResultIntent().getExtras();
	}

	@Test
	public void foodIsSearchedShownAndAddedByTheChosenMeasure() {
		Diabetigacc main = Flow.launchMain();
		FoodList list = Flow.fromMenu(main, R.id.item17, FoodList.class);
		pickFirst(list, "banan");
		Flow.back(main, list);

		Nutriscr nutrients = Flow.open(main, Nutriscr.class);
		GridView grid = (GridView) nutrients.findViewById(R.id.gridView1);
		// Values are per 100 g. This 22.84 g is the figure the diary row later multiplies by 2.36.
		assertEquals("CARBOHYDRATES: 22.84", grid.getAdapter().getItem(0));
		ShadowWebView pie = shadowOf((android.webkit.WebView) nutrients.findViewById(R.id.webView11));
		assertEquals("file:///android_asset/charts/nutripiechart.html", pie.getLastLoadedUrl());
		// The chart is an asset page, and the object registered under nutrivaluepass gives back
		// the picked food's name through getNum0.
		assertEquals("BANANAS,RAW", ((Nutriscr.WebAppInterface) pie.getJavascriptInterface("nutrivaluepass")).getNum0());
		// Tapping grid cell 1 leads the main activity to open Ninfoview with para 13 and the
		// calorie text checked below.
		grid.performItemClick(null, 1, 1);
		Flow.back(main, nutrients);

		Ninfoview info = Flow.open(main, Ninfoview.class);
		assertEquals(13, info.getIntent().getIntExtra("para", 0));
		assertEquals("CALORIES\nEnergy (kcal): 89", Flow.text(info, R.id.textView1));
		Flow.menu(info, android.R.id.home);
		Flow.back(main, info);

		// A second Nutriscr visit, confirmed with itemok, is what leads to AddFood, which starts
		// with the chosen name filled in.
		Nutriscr again = Flow.open(main, Nutriscr.class);
		Flow.menu(again, R.id.itemok);
		Flow.back(main, again);

		AddFood add = Flow.open(main, AddFood.class);
		assertEquals("BANANAS,RAW", Flow.text(add, R.id.editText1));
		// Position 2 is the banana's third measure. With quantity 2, each per-100 g value is
		// multiplied by 2.36, e.g. 1.09 becomes the row's 2.5724.
		Flow.select(add, R.id.spinner1, 2);
		Flow.type(add, R.id.editText2, "2");
		// A lone minus sign must be refused on button1. The quantity is typed again afterwards
		// before the real save.
		Flow.rejects(add, R.id.editText3, "-", R.id.button1);
		Flow.type(add, R.id.editText2, "2");
		Flow.click(add, R.id.button1);
		// 1721 is the code AddFood finishes with after a save, and the diary then holds exactly
		// one row.
		assertEquals(1721, shadowOf(add).getResultCode());
		Flow.back(main, add);
		Flow.open(main, Diary.class);
		// Two medium bananas of 118 g: 2 x 89 x 1.18 kcal, 2 x 22.84 x 1.18 g carbohydrate.
		assertEquals(Collections.singletonList("F|BANANAS,RAW|210.04|53.9024|2.5724|0.7788|6.136|Breakfast| "),
				Flow.rows());
	}

	@Test
	public void quantityCountsPerHundredGramsForGramsAndWholeUnitsForAMeasure() {
		Bundle apple = chosenFood("apple");
		AddFood add = Robolectric.buildActivity(AddFood.class, new Intent().putExtras(apple)).setup().get();
		// Grams is the first measure and starts at 100. 150 g at 52 kcal per 100 g gives 52 x 1.5
		// = 78.0.
		assertEquals("100", Flow.text(add, R.id.editText2));
		Flow.type(add, R.id.editText2, "150");
		assertEquals("78.0", Flow.text(add, R.id.editText3));
		// Switching to a household measure resets the quantity to 1 unit. 65.0 kcal for one unit
		// at 52 kcal per 100 g means a 125 g unit.
		Flow.select(add, R.id.spinner1, 1);
		assertEquals("1", Flow.text(add, R.id.editText2));
		assertEquals("65.0", Flow.text(add, R.id.editText3));
		// A quantity still being typed is flagged, not counted.
		Flow.type(add, R.id.editText2, ".");
		assertEquals("Input Required!", Flow.error(add, R.id.editText2));
	}

	@Test
	public void measuresFollowTheHouseholdWeightsThatAFoodHas() {
		// In each case here Grams heads the list with quantity 100, followed only by the weights
		// the food has, so sugars gets Grams alone.
		assertArrayEquals(new String[] {"Grams", "1 cup, quartered or chopped", "1 medium (3\" dia)"},
				chosenFood("apple").getStringArray("foodqname"));
		Bundle rice = chosenFood("rice");
		assertArrayEquals(new String[] {"Grams", "1 cup"}, rice.getStringArray("foodqname"));
		assertArrayEquals(new String[] {"100", "158"}, rice.getStringArray("foodquan"));
		assertArrayEquals(new String[] {"Grams"}, chosenFood("sugars").getStringArray("foodqname"));
	}

	@Test
	public void nutrientTotalsListOnlyNonZeroValues() {
		// Each total is ready-made text: a heading line, then one line per non-zero nutrient, with
		// zero entries simply left out.
		Bundle sugar = chosenFood("sugars");
		assertEquals("MINERALS\nCalcium (mg): 1\nIron (mg): 0.05\nPotassium (mg): 2\nSodium (mg): 1"
				+ "\nZinc (mg): 0.01\nCopper (mg): 0.007\nManganese (mg): 0.004\nSelenium (µg): 0.6",
				sugar.getString("mintot"));
		assertEquals("VITAMINS\nRiboflavin (mg): 0.019", sugar.getString("vittot"));
		assertEquals("CARBOHYDRATES\nSugars (g): 99.8", sugar.getString("carbtot"));
	}

	@Test
	public void searchStartsAtTheThirdLetter() {
		FoodList list = Robolectric.buildActivity(FoodList.class).setup().get();
		Flow.type(list, R.id.autoCompleteTextView1, "ba");
		// With two letters the list gets no adapter at all, not an empty one.
		assertNull(((ListView) list.findViewById(R.id.listView1)).getAdapter());
		Flow.type(list, R.id.autoCompleteTextView1, "ban");
		assertEquals(1, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void myFoodIsAddedToTheFoodTableAndFoundByTheNextSearch() {
		Diabetigacc main = Flow.launchMain();
		FoodList list = Flow.fromMenu(main, R.id.item17, FoodList.class);
		// FoodList's item1 ends that screen with code 172, after which the main activity opens
		// Myfood.
		Flow.menu(list, R.id.item1);
		assertEquals(172, shadowOf(list).getResultCode());
		Flow.back(main, list);

		Myfood mine = Flow.open(main, Myfood.class);
		int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
				R.id.editText7, R.id.editText8};
		// The last two values name one household measure and its weight, 1 dosa of 60 g, which
		// reappear as the second measure at the end.
		Flow.fill(mine, fields, "Ragi dosa", "180", "30", "4", "5", "1 dosa", "60");
		// The untouched fibre field is flagged and nothing is saved.
		Flow.click(mine, R.id.button1);
		assertEquals("Input Required!", Flow.error(mine, R.id.editText6));
		assertFalse(mine.isFinishing());
		Flow.type(mine, R.id.editText6, "3");
		Flow.click(mine, R.id.button1);
		Flow.back(main, mine);

		FoodList again = Flow.open(main, FoodList.class);
		// A FoodList opened afterwards finds the new food, so the save lands in the table the
		// search reads.
		pickFirst(again, "ragi");
		Bundle food = shadowOf(again).getResultIntent().getExtras();
		assertEquals("Ragi dosa", food.getString("fname"));
		assertEquals(180f, food.getFloat("calsv"), 0f);
		assertArrayEquals(new String[] {"Grams", "1 dosa"}, food.getStringArray("foodqname"));
		assertArrayEquals(new String[] {"100", "60"}, food.getStringArray("foodquan"));
	}

	@Test
	public void activityCaloriesAreMetsTimesKilogramsTimesHours() {
		Diabetigacc main = Flow.launchMain();
		// The weight goes straight into the profile store so Addmet shows and uses 70 kg.
		new ProfileHelper(main).updatevalue(3, "wtv", "70", null);
		MetList list = Flow.fromMenu(main, R.id.item18, MetList.class);
		pickFirst(list, "moderate pace");
		Flow.back(main, list);

		Addmet met = Flow.open(main, Addmet.class);
		assertEquals(6, met.getIntent().getIntExtra("rowIda2", 0));
		assertEquals("walking", Flow.text(met, R.id.editText1));
		assertEquals("3.5", Flow.text(met, R.id.editText4));
		assertEquals("70", Flow.text(met, R.id.editText5));
		// Minutes must be whole: 30.5 is refused on button2 before 30 is accepted.
		Flow.rejects(met, R.id.editText3, "30.5", R.id.button2);
		Flow.type(met, R.id.editText3, "30");
		Flow.click(met, R.id.button2);
		// 3.5 METs x 70 kg x 0.5 h = 122.5 kcal, the figure saved with the 30 minutes.
		assertEquals(181, shadowOf(met).getResultCode());
		Flow.back(main, met);
		Flow.open(main, Diary.class);
		assertEquals(Collections.singletonList(
				"A|walking   walking, 2.8 to 3.2 mph, level, moderate pace, firm surface|122.5|30|1|null|null|Exercise| "),
				Flow.rows());
	}

	@Test
	public void poundsAreConvertedToKilogramsForActivityCalories() {
		Diabetigacc main = Flow.launchMain();
		MetList list = Flow.fromMenu(main, R.id.item18, MetList.class);
		pickFirst(list, "running");
		Flow.back(main, list);
		Addmet met = Flow.open(main, Addmet.class);
		Flow.type(met, R.id.editText5, "154");
		// Spinner position 1 makes 154 a weight in pounds, and button1 fills textView7 with the
		// calories.
		Flow.select(met, R.id.spinner1, 1);
		Flow.click(met, R.id.button1);
		// 8 METs for 60 minutes at 154 lb (69.85 kg).
		assertEquals(558.82f, Float.parseFloat(Flow.text(met, R.id.textView7)), 0.01f);
		Flow.click(met, R.id.button2);
		// Saving stores the weight as typed, in pounds, with unit 1, not a converted kilogram
		// figure.
		assertEquals("154.0", new ProfileHelper(met).getparam("wtv"));
		assertEquals("1", new ProfileHelper(met).getparam("unv"));
	}
}
