/*
 * Starts main_overview with each extra_feature value used by the app's receivers and notification.
 * It checks which quote is posted or shown, whether the activity finishes and whether an alarm is
 * set. Further tests fire the launcher's alarm and a PACKAGE_REPLACED broadcast and read the
 * activity intent each one starts. Tests that seed inspirational_item use "Saved quote", which is
 * not in the built-in list, so the posted text tells a fresh draw apart from the saved one.
 */
package com.velvoria.inspirational;

import static com.velvoria.inspirational.MainOverviewTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** main_overview started again by its receivers and its notification. */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

	static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void alarmLaunchPostsANewQuoteAndFinishes() {
		// "Saved quote" lies outside the list, so a posted quote from the list proves that a new
		// one was drawn and then saved.
		prefs().edit().putString("inspirational_item", "Saved quote").commit();
		main_overview app = AppStart.launch("receiver_alarm").get();

		String posted = AppStart.notificationText(42);
		assertTrue(Arrays.asList(utils.list_inspiration).contains(posted));
		assertEquals(posted, prefs().getString("inspirational_item", null));
		// An alarm launch finishes after posting rather than staying on screen.
		assertTrue(app.isFinishing());
	}

	@Test
	public void bootLaunchPostsTheSavedQuoteAndFinishes() {
		prefs().edit().putString("inspirational_item", "Saved quote").commit();
		main_overview app = AppStart.launch("receiver_boot").get();

		assertEquals("Saved quote", AppStart.notificationText(42));
		// A boot launch reposts the saved quote unchanged and also finishes.
		assertTrue(app.isFinishing());
	}

	@Test
	public void notificationLaunchShowsTheSavedQuoteAndSetsNoAlarm() {
		prefs().edit().putString("inspirational_item", "Saved quote").commit();
		main_overview app = AppStart.launch("notification").get();

		assertEquals("Saved quote", MainOverviewTest.shownQuote(app));
		// A notification launch shows the saved quote but, unlike the launcher start, sets no
		// alarm.
		assertNull(shadowOf(alarms()).getNextScheduledAlarm());
	}

	@Test
	public void theAlarmStartsTheActivityThroughScheduledReceiver() throws Exception {
		AppStart.launch(null);
		// Sending the PendingIntent broadcasts to scheduledReceiver, and idling delivers it. The
		// receiver must then start main_overview with receiver_alarm.
		shadowOf(alarms()).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(main_overview.class.getName(), started.getComponent().getClassName());
		assertEquals("receiver_alarm", started.getStringExtra("extra_feature"));
	}

	/**
	 * Delivers PACKAGE_REPLACED as the system does, to the receivers the package manager resolves
	 * from the manifest (Robolectric's own broadcast drops the filter's data scheme).
	 */
	static Intent startedAfterReplaced(String packageName) throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName));
		// Each matching receiver is built by reflection from its manifest class name and called
		// directly, so the package: data URI reaches it intact.
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(replaced, 0)) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, replaced);
		}
		// Null when no receiver started an activity.
		return shadowOf(context).getNextStartedActivity();
	}

	@Test
	public void replacingThisPackageStartsTheBootLaunch() throws Exception {
		Intent started = startedAfterReplaced("com.velvoria.inspirational");

		assertEquals(main_overview.class.getName(), started.getComponent().getClassName());
		assertEquals("receiver_boot", started.getStringExtra("extra_feature"));
	}

	@Test
	public void replacingAnotherPackageStartsNothing() throws Exception {
		// A package: URI naming a different package must start nothing.
		assertNull(startedAfterReplaced("com.example.other"));
	}
}
