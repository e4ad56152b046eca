/*
 * Adds rows through Flow.addRow, opens the diary from the main menu and waits for its loader
 * before reading the list. Menu items filter by type or limit the count. Clicking a row returns a
 * code that main turns into a detail screen, whose button deletes the row. Export items write
 * tab-separated files to external storage.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The diary lists, filters, counts, deletes and exports rows. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	private static Diary openDiary(Diabetigacc main, int rows) {
		Diary diary = Flow.fromMenu(main, R.id.item2, Diary.class);
		waitForLoad(diary, null, rows);
		return diary;
	}

	/** Picks a filter or count item and waits for the list's new rows. */
	private static void choose(Diary diary, int item, int rows) {
		// The current cursor is kept from before the menu click, so the wait can tell the reloaded
		// list from the old one.
		Cursor before = diary.mAdapter.getCursor();
		Flow.menu(diary, item);
		waitForLoad(diary, before, rows);
	}

	/** The loader queries on a background thread: waits until it hands the list a new cursor. */
	private static void waitForLoad(Diary diary, Cursor before, int rows) {
		// Polls up to 500 times, about 10 ms apart, running main-looper tasks each time. If no new
		// cursor arrives, the count is still checked against whatever list is shown.
		for (int i = 0; i < 500 && diary.mAdapter.getCursor() == before; i++) {
			Flow.idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals(rows, list(diary).getAdapter().getCount());
	}

	private static ListView list(Diary diary) {
		return (ListView) diary.findViewById(R.id.listViews);
	}

	/** Date and type of each listed row, as the row views show them. */
	private static List<String> shown(Diary diary) {
		ListView list = list(diary);
		ListAdapter adapter = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built fresh through the adapter, so its text is what the list would
			// draw.
			View row = adapter.getView(i, null, list);
			shown.add(((TextView) row.findViewById(R.id.text1)).getText() + " "
					+ ((TextView) row.findViewById(R.id.text2)).getText());
		}
		return shown;
	}

	private static String export(String name) throws Exception {
		// Export files go into a Diabetigacc folder on external storage and are read back as
		// UTF-8.
		File file = new File(Environment.getExternalStorageDirectory(), "Diabetigacc/" + name);
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void rowsAreListedNewestFirstAndFilteredAndCounted() {
		// Twelve A rows for days 10 to 21, plus one food row and one glucose row: 14 in all, with
		// the glucose row newest.
		for (int day = 10; day <= 21; day++) {
			Flow.addRow("A", "2026-03-" + day + " 07:00", "Walking", day, 30);
		}
		Flow.addRow("F", "2026-03-15 08:00", "Rice", 200, 40);
		Flow.addRow("R", "2026-03-22 08:00", "GLUCOSE", 110);
		Diabetigacc main = Flow.launchMain();
		Diary diary = openDiary(main, 14);
		assertEquals(Arrays.asList("2026-03-22 08:00 R", "2026-03-21 07:00 A"), shown(diary).subList(0, 2));

		// item31 leaves the 12 A rows; item41 cuts them to 10 (days 21 down to 12); item35 keeps
		// 10 rows including the food row; item44 shows 13 and item391 shows one.
		choose(diary, R.id.item31, 12);
		choose(diary, R.id.item41, 10);
		assertEquals("2026-03-12 07:00 A", shown(diary).get(9));
		choose(diary, R.id.item35, 10);
		assertTrue(shown(diary).contains("2026-03-15 08:00 F"));
		choose(diary, R.id.item44, 13);
		choose(diary, R.id.item391, 1);
	}

	@Test
	public void aClickedRowOpensWithItsTextAndDeleteRemovesOnlyThatRow() {
		Flow.addRow("P", "2026-03-20 08:00", "Blood pressure", 128, 84, 72);
		Flow.addRow("W", "2026-03-21 08:00", "Weight(kg)", 70);
		Flow.addRow("R", "2026-03-22 08:00", "GLUCOSE", 110);
		Diabetigacc main = Flow.launchMain();
		Diary diary = openDiary(main, 3);
		// Position 2 is the oldest row, the blood pressure one. The diary answers with code 22,
		// and main then opens the detail screen with para 23.
		list(diary).performItemClick(null, 2, 0);
		assertEquals(22, shadowOf(diary).getResultCode());
		Flow.back(main, diary);

		Ninfoview info = Flow.open(main, Ninfoview.class);
		assertEquals(23, info.getIntent().getIntExtra("para", 0));
		// Columns that addRow never set, such as label and notes, show as null.
		assertEquals("Type: P\nDate: 2026-03-20 08:00\nBlood pressure\nSYSTOLE: 128\nDIASTOLE: 84\nPULSE: 72"
				+ "\n\nLabel: null\n\nNOTES: \nnull", Flow.text(info, R.id.textView1));
		// button1 deletes the shown row and answers 221, so the reopened diary lists only the
		// other two.
		Flow.click(info, R.id.button1);
		assertEquals(221, shadowOf(info).getResultCode());
		Flow.back(main, info);
		Diary again = Flow.open(main, Diary.class);
		waitForLoad(again, null, 2);
		assertEquals(Arrays.asList("2026-03-22 08:00 R", "2026-03-21 08:00 W"), shown(again));
		// Position 0 is now the newest row, the glucose reading.
		list(again).performItemClick(null, 0, 0);
		Flow.back(main, again);
		assertEquals("Type: R\nDate: 2026-03-22 08:00\nGLUCOSE\n\nValue: 110\n\nLabel: null\n\nNOTES: \nnull",
				Flow.text(Flow.open(main, Ninfoview.class), R.id.textView1));
	}

	@Test
	public void exportWritesTheSelectedRowsAndUpWritesAllRowsTabSeparated() throws Exception {
		Flow.addRow("W", "2026-03-21 08:00", "Weight(kg)", 70);
		Flow.addRow("R", "2026-03-22 08:00", "GLUCOSE", 110);
		Diabetigacc main = Flow.launchMain();
		Diary diary = openDiary(main, 2);
		// item33 narrows the list to the weight row alone. item5 then exports only the listed
		// rows, while Up exports every row, newest first, and closes the diary.
		choose(diary, R.id.item33, 1);
		Flow.menu(diary, R.id.item5);
		// Each exported row starts with a newline and holds type, date, product and the value
		// columns, with unset ones as null.
		assertEquals("\nW\t2026-03-21 08:00\tWeight(kg)\t70\tnull\tnull\tnull\tnull\tnull\tnull",
				export("Diabetigacc_selected_entries.csv"));
		Flow.menu(diary, android.R.id.home);
		assertTrue(diary.isFinishing());
		assertEquals("\nR\t2026-03-22 08:00\tGLUCOSE\t110\tnull\tnull\tnull\tnull\tnull\tnull"
				+ "\nW\t2026-03-21 08:00\tWeight(kg)\t70\tnull\tnull\tnull\tnull\tnull\tnull",
				export("Diabetigacc_all_entries.csv"));
	}

	@Test
	public void entryItemsReturnTheirCodeAndTheMainActivityOpensThatEntryScreen() {
		Diabetigacc main = Flow.launchMain();
		Diary diary = openDiary(main, 0);
		// An entry item answers with its own code, 14 here, and main opens the matching entry
		// screen; item2 leads main to the chart screen.
		Flow.menu(diary, R.id.item14);
		assertEquals(14, shadowOf(diary).getResultCode());
		Flow.back(main, diary);
		Flow.open(main, AddCholes.class);

		Diary again = openDiary(main, 0);
		Flow.menu(again, R.id.item2);
		Flow.back(main, again);
		Flow.open(main, WebChartview.class);
	}
}
