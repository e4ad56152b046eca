/*
 * Prints what the main activity shows on a first start: any showing dialog, the content view tree,
 * the options menu and the screens it asked to start for a result. It then prints the first of
 * those screens, built as Subscrn from its intent. Billing is bound with BillingStandIn before the
 * activity is built, so the check finds no purchase. Nothing is asserted; the output is for
 * reading.
 */
package fenlaria.diabetiga3cc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app under Robolectric as a device would start it: the Play Store's billing service is
 * bound (the unpaid stand-in), the launcher activity starts, and what it shows is printed.
 * Run with: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		Flow.bindBilling(new BillingStandIn());
		Diabetigacc main = Robolectric.buildActivity(Diabetigacc.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== Dialog: " + shadowOf(dialog).getTitle());
			System.out.println(shadowOf(dialog).getMessage());
		}
		show(main);
		System.out.println("== Menu");
		// The PopupMenu serves only as a source of an empty Menu for onCreateOptionsMenu to fill,
		// and it is never shown.
		Menu menu = new PopupMenu(main, main.findViewById(R.id.textView1)).getMenu();
		main.onCreateOptionsMenu(menu);
		printMenu(menu, "  ");
		System.out.println("== Screens it asked to open");
		IntentForResult asked;
		IntentForResult top = null;
		// Each call removes one request, so the loop drains them all, and top keeps the first.
		while ((asked = shadowOf(main).getNextStartedActivityForResult()) != null) {
			top = top == null ? asked : top;
			System.out.println("  " + asked.intent.getComponent().getShortClassName() + " (request " + asked.requestCode + ")");
		}
		if (top != null) {
			// Only the first request is built, and as Subscrn. In the first-start order checked by
			// MainScreenTest, that request is the subscription screen.
			show(Robolectric.buildActivity(Subscrn.class, top.intent).setup().get());
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped with all its children, because the return comes
		// before the recursion.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// CompoundButton is tested before TextView because it is itself a TextView and would
		// otherwise print without its on/off state.
		if (view instanceof CompoundButton) {
			CompoundButton button = (CompoundButton) view;
			System.out.println(indent + "[" + (button.isChecked() ? "on" : "off") + "] " + button.getText());
		} else if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (!(view instanceof ViewGroup) || view instanceof WebView) {
			System.out.println(indent + "<" + view.getClass().getSimpleName() + ">");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	private static void printMenu(Menu menu, String indent) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			System.out.println(indent + item.getTitle());
			if (item.hasSubMenu()) {
				// Submenus print under their item with two more spaces of indent, at any depth.
				printMenu(item.getSubMenu(), indent + "  ");
			}
		}
	}
}
