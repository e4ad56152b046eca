/*
 * Adds diary rows through Flow.addRow, opens the chart screen from the main menu and reads the
 * series it passes to its web page through the JavaScript interface. Menu items switch the chart,
 * limit the row count, save the chart as an image, or return a code that the main screen turns
 * into another screen. The last test checks the main screen's own chart of today's glucose.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** Charts from the diary rows, and the chart of today's glucose on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaidOutWebView.class)
public class ChartTest {

	/**
	 * Checks that the chart page was loaded and returns the object registered as
	 * "chartvaluespass"; the tests read counts and bracketed series from it.
	 */
	private static WebChartview.WebAppInterface bridge(WebChartview chart) {
		ShadowWebView web = shadowOf((WebView) chart.findViewById(R.id.webView1));
		assertEquals("file:///android_asset/charts/chart.html", web.getLastLoadedUrl());
		return (WebChartview.WebAppInterface) web.getJavascriptInterface("chartvaluespass");
	}

	private static WebChartview openCharts(Diabetigacc main) {
		return Flow.fromMenu(main, R.id.item5, WebChartview.class);
	}

	@Test
	public void eachChartBuildsItsSeriesFromItsRows() {
		// Adds one row per type. Only the two weight rows feed the first chart, newest first, so
		// 70 comes before 71.
		Flow.addRow("W", "2026-03-20 08:00", "Weight(kg)", 71);
		Flow.addRow("W", "2026-03-21 08:00", "Weight(kg)", 70);
		Flow.addRow("A", "2026-03-21 09:00", "Walking", 120, 30);
		Flow.addRow("F", "2026-03-21 10:00", "Rice", 200, 40, 4, 1, 2);
		Flow.addRow("P", "2026-03-21 11:00", "Blood pressure", 128, 84, 72);
		Flow.addRow("C", "2026-03-21 12:00", "Lipid profile", 190, 45, 110, 30, 150);
		Flow.addRow("R", "2026-03-21 13:00", "GLUCOSE", 110);
		Flow.addRow("M", "2026-03-21 14:00", "Metformin", 500);
		WebChartview chart = openCharts(Flow.launchMain());
		WebChartview.WebAppInterface data = bridge(chart);
		assertEquals(0, data.getNum0());
		assertEquals(2, data.getNum1());
		assertEquals("[70.0,71.0]", data.getNum12());

		// After item11, getNum0 becomes 1, and the walking row and the food row are counted once
		// each.
		Flow.menu(chart, R.id.item11);
		data = bridge(chart);
		assertEquals(1, data.getNum0());
		assertEquals("[120.0]", data.getNum12());
		assertEquals("[200.0]", data.getNum22());
		assertEquals(1, data.getNum1());
		assertEquals(1, data.getNum2());

		// From here on, the interface fetched after item11 is reused, so that same object must
		// show each newly chosen chart.
		Flow.menu(chart, R.id.item12);
		assertEquals("[40.0] [4.0] [1.0] [2.0]", data.getNum12() + " " + data.getNum13() + " "
				+ data.getNum14() + " " + data.getNum15());
		Flow.menu(chart, R.id.item14);
		assertEquals("[128.0] [84.0] [72.0]", data.getNum12() + " " + data.getNum13() + " " + data.getNum14());
		Flow.menu(chart, R.id.item15);
		assertEquals("[190.0] [45.0] [110.0] [30.0] [150.0]", data.getNum12() + " " + data.getNum13() + " "
				+ data.getNum14() + " " + data.getNum15() + " " + data.getNum16());
		Flow.menu(chart, R.id.item16);
		assertEquals(5 + " " + "[110.0]", data.getNum0() + " " + data.getNum12());
		Flow.menu(chart, R.id.item17);
		assertEquals(6 + " " + "[500.0]", data.getNum0() + " " + data.getNum12());
	}

	@Test
	public void countItemsLimitTheRowsAndTheChartIsSavedAsAJpeg() throws Exception {
		// Twelve weight rows hold 70 to 81. item21 cuts the series to the 10 newest, which start
		// with 81 and 80.
		for (int day = 10; day <= 21; day++) {
			Flow.addRow("W", "2026-03-" + day + " 08:00", "Weight(kg)", 60 + day);
		}
		WebChartview chart = openCharts(Flow.launchMain());
		assertEquals(12, bridge(chart).getNum1());
		Flow.menu(chart, R.id.item21);
		assertEquals(10, bridge(chart).getNum1());
		assertTrue(bridge(chart).getNum12().startsWith("[81.0,80.0,"));

		// item5 writes Chart<digits>.jpg into the Diabetigacc folder on external storage, and it
		// must be the only file there.
		Flow.menu(chart, R.id.item5);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Diabetigacc").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Chart\\d+\\.jpg"));
		assertTrue(saved[0].length() > 0);

		// Where no file can be written (a file stands in the folder's place), the chart stays open.
		File folder = saved[0].getParentFile();
		assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
		Flow.menu(chart, R.id.item5);
		assertFalse(chart.isFinishing());
	}

	@Test
	public void returnItemsOpenTheMatchingScreenFromTheMainActivity() {
		Diabetigacc main = Flow.launchMain();
		// The two arrays run in parallel: each chart item returns a result, and once it is handed
		// back, main starts the matching screen.
		int[] items = {R.id.item4, R.id.item31, R.id.item32, R.id.item33, R.id.item34, R.id.item35, R.id.item36,
				R.id.item37};
		Class<?>[] screens = {Diary.class, MetList.class, FoodList.class, AddBp.class, Addwt.class, AddCholes.class,
				AddDose.class, Addglu.class};
		for (int i = 0; i < items.length; i++) {
			WebChartview chart = openCharts(main);
			Flow.menu(chart, items[i]);
			Flow.back(main, chart);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void todaysGlucoseReadingsAreTheMainChartsPoints() {
		// Only today's R readings become points, newest first. The reading from 2000 is left out,
		// and the value of today's food row is read through getNum2.
		Flow.addRow("R", Flow.today() + " 07:00", "GLUCOSE", 110);
		Flow.addRow("R", Flow.today() + " 13:00", "GLUCOSE", 145);
		Flow.addRow("F", Flow.today() + " 12:00", "Rice", 200);
		Flow.addRow("R", "2000-01-01 07:00", "GLUCOSE", 300);
		Diabetigacc main = Flow.launchMain();
		ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.webView1));
		assertEquals("file:///android_asset/charts/mainchart.html", web.getLastLoadedUrl());
		Diabetigacc.WebAppInterface chart = (Diabetigacc.WebAppInterface) web.getJavascriptInterface("chartvaluepass");
		assertEquals(2, chart.getNum23());
		assertEquals("[145.0,110.0]", chart.getNum22());
		assertEquals(200f, chart.getNum2(), 0f);
	}
}
