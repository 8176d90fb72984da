package com.velvoria.inspirational;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainOverviewTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The scheduledReceiver alarm is set seconds ahead of a time between since and now. */
	static void assertAlarmAhead(long since, int seconds) {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(scheduledReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		long ahead = alarm.getTriggerAtMs() - seconds * 1000L;
		assertTrue(since <= ahead && ahead <= System.currentTimeMillis());
	}

	@Test
	public void startShowsSavesListsAndPostsARandomQuoteAndSetsTheAlarm() {
		long since = System.currentTimeMillis();
		main_overview app = AppStart.launch(null).get();

		String shown = ((TextView) app.findViewById(R.id.txtDataItem)).getText().toString();
		assertTrue(Arrays.asList(utils.list_inspiration).contains(shown));
		assertEquals(shown, prefs().getString("inspirational_item", null));
		assertEquals(utils.list_inspiration.length, ((ListView) app.findViewById(R.id.listViewData)).getAdapter().getCount());
		assertEquals(shown, AppStart.notificationText(42));
		assertAlarmAhead(since, 3600);
	}
}
