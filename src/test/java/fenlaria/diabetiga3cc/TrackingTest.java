/*
 * Checks activity tracking. The main activity's switch registers a PendingIntent for activity
 * updates and keeps its position in preferences. Detections sent to that PendingIntent are handled
 * by ActivityRecognitionIntentServices2, which turns time spent moving into calories in one
 * DailyActivity diary row. Time between detections is moved on with ShadowSystemClock, and
 * calories follow METs x kg x hours at the 70 kg set by trackingAt70kg.
 */
package fenlaria.diabetiga3cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.Switch;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Activity tracking. The service measures time with System.currentTimeMillis; instrumenting it
 * lets Robolectric's clock stand for the time that passes between detections on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fenlaria.diabetiga3cc.ActivityRecognitionIntentServices2")
public class TrackingTest {

	/** The device's part: a detection goes to the PendingIntent the app registered. */
	private static void detect(Diabetigacc main, DetectedActivity... activities) throws Exception {
		// activityUpdates is only set once the switch is on, so detect is called after
		// trackingAt70kg; before that it is null.
		PendingIntent updates = main.mGoogleApiClient.activityUpdates;
		Intent detection = new Intent().putExtra(ActivityRecognitionResult.EXTRA_ACTIVITY_RESULT,
				new ActivityRecognitionResult(Arrays.asList(activities)));
		updates.send(RuntimeEnvironment.getApplication(), 0, detection);
		Intent started;
		// Started services without a component are skipped until the one naming the service is
		// found.
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (started.getComponent() == null);
		// IntentService hands each start to onHandleIntent on its worker thread.
		Robolectric.buildIntentService(ActivityRecognitionIntentServices2.class, started).create().get()
				.onHandleIntent(started);
	}

	private static DetectedActivity activity(int type, int confidence) {
		return new DetectedActivity(type, confidence);
	}

	private static Diabetigacc trackingAt70kg() {
		Diabetigacc main = Flow.launchMain();
		// The 70 kg goes into the profile before the switch is turned on, and every calorie figure
		// below depends on it.
		new ProfileHelper(main).updatevalue(3, "wtv", "70", null);
		((Switch) main.findViewById(R.id.mySwitch)).setChecked(true);
		return main;
	}

	@Test
	public void theSwitchKeepsItsPositionAndConnectsActivityRecognition() {
		Diabetigacc main = Flow.launchMain();
		assertNull(main.mGoogleApiClient.activityUpdates);
		((Switch) main.findViewById(R.id.mySwitch)).setChecked(true);
		// The position is stored under swpos, and the PendingIntent handed over for updates is the
		// activity's own mActivityRecognitionPendingIntent.
		assertTrue(main.sp.getBoolean("swpos", false));
		assertNotNull(main.mGoogleApiClient.activityUpdates);
		assertSame(main.mActivityRecognitionPendingIntent, main.mGoogleApiClient.activityUpdates);

		// A new main activity restores the switch from swpos and registers again untouched.
		// Switching it off clears both the preference and the registration.
		Diabetigacc next = Robolectric.buildActivity(Diabetigacc.class).setup().get();
		assertTrue(((Switch) next.findViewById(R.id.mySwitch)).isChecked());
		assertNotNull(next.mGoogleApiClient.activityUpdates);
		((Switch) next.findViewById(R.id.mySwitch)).setChecked(false);
		assertFalse(next.sp.getBoolean("swpos", true));
		assertNull(next.mGoogleApiClient.activityUpdates);
	}

	@Test
	public void timeSpentMovingBecomesCaloriesInTodaysActivityRow() throws Exception {
		Diabetigacc main = trackingAt70kg();
		detect(main, activity(DetectedActivity.WALKING, 80));
		// The walking detection starts timing, and a STILL at 90 thirty minutes later ends it: 3.5
		// METs x 70 kg x 0.5 h = 122.5 kcal.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		detect(main, activity(DetectedActivity.STILL, 90));
		assertEquals(Collections.singletonList("A|Walking|122.5|30|null|null|null|DailyActivity|null"), Flow.rows());

		detect(main, activity(DetectedActivity.WALKING, 70));
		ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
		detect(main, activity(DetectedActivity.STILL, 90));
		// A second bout adds to the same row instead of making another, giving 245 kcal over 60
		// minutes.
		assertEquals(Collections.singletonList("A|Walking|245|60|null|null|null|DailyActivity|null"), Flow.rows());
	}

	@Test
	public void unsureDetectionsAreIgnoredAndOnFootIsRefinedToRunning() throws Exception {
		Diabetigacc main = trackingAt70kg();
		// ON_FOOT is the most confident result here, and it is refined to running, which scores 60
		// against walking's 20.
		detect(main, activity(DetectedActivity.ON_FOOT, 80), activity(DetectedActivity.WALKING, 20),
				activity(DetectedActivity.RUNNING, 60));
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		// A STILL at confidence 40 is ignored, so the running bout goes on. The STILL at 60 two
		// minutes later ends it at 12 minutes.
		detect(main, activity(DetectedActivity.STILL, 40));
		assertEquals(Collections.emptyList(), Flow.rows());
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		detect(main, activity(DetectedActivity.STILL, 60));
		// 12 minutes running: 7 METs x 12 x 70 kg / 60.
		assertEquals(Collections.singletonList("A|Running|98|12|null|null|null|DailyActivity|null"), Flow.rows());
	}
}
