/*
 * Acts as the widget host. It binds widget id 7 to the appWidget provider, runs the configure
 * activity named in the provider's XML, and replays each UpdateService start the app requests so
 * the widget's views get applied. Tests then check the text shown, the period saved as
 * widget_7_time and the repeating ALARM_UPDATE alarm for id 7. Deleting the widget must drop both
 * the period and the alarm. The @Before step saves "Saved quote", which the widget shows on
 * placing and on alarm ticks.
 */
package com.velvoria.inspirational;

import static com.velvoria.inspirational.MainOverviewTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The widget placed, tapped, ticked and removed, with Robolectric as its host. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Ties the bound widget, its saved period key and its alarm's extra together.
	 */
	static final int ID = 7;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application context = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);

	@Before
	public void saveAQuote() {
		prefs().edit().putString("inspirational_item", "Saved quote").commit();
	}

	/** Runs each UpdateService start the app asked for, as the host runs an IntentService. */
	void runStartedServices() {
		// Pulls started services one at a time until none remain, so services started while
		// another runs are handled too.
		for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null;) {
			assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
			// After each start command, every looper is idled, not only the main one, so work
			// queued on a service's own thread also runs before the next intent.
			Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
		}
	}

	String widgetText() {
		return ((TextView) shadowOf(widgets).getViewFor(ID).findViewById(R.id.txtTitle)).getText().toString();
	}

	/** The configure activity that res/xml/widget_provider.xml names for the manifest's provider. */
	String configureActivity() throws Exception {
		ComponentName provider = new ComponentName(context, appWidget.class);
		ActivityInfo info = context.getPackageManager().getReceiverInfo(provider, PackageManager.GET_META_DATA);
		XmlResourceParser xml = info.loadXmlMetaData(context.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		// Skips the start of the document and any other tags until the appwidget-provider element,
		// whose attributes can then be read.
		while (xml.getName() == null || !xml.getName().equals("appwidget-provider")) {
			xml.next();
		}
		// Read in the android namespace. It holds the class name used as the configure intent's
		// target.
		return xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
	}

	/** Places the widget: binds the id to the provider and runs its configure activity. */
	Activity place() throws Exception {
		// Binding first lets getViewFor return the widget's views once the provider updates them.
		shadowOf(widgets).bindAppWidgetId(ID, new ComponentName(context, appWidget.class));
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(context, configureActivity())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ID);
		// setup runs the activity through resume. It is expected to save the period, finish with
		// RESULT_OK and start UpdateService.
		ActivityController<preferences_widget> controller = Robolectric.buildActivity(preferences_widget.class, configure).setup();
		runStartedServices();
		return controller.get();
	}

	ShadowAlarmManager.ScheduledAlarm widgetAlarm() {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			// Only alarms with the ALARM_UPDATE action and this widget's id count. A missing id
			// reads as 0 and never matches 7.
			if ("app.intent.action.ALARM_UPDATE".equals(intent.getAction())
					&& intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) == ID) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void placingTheWidgetShowsTheSavedQuoteAndSetsItsAlarm() throws Exception {
		Activity configure = place();

		// Placing without a chosen period saves 3600 seconds. The alarm interval is the same span
		// in milliseconds, 3600000.
		assertEquals(3600, prefs().getInt("widget_" + ID + "_time", 0));
		assertTrue(configure.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		assertEquals("Saved quote", widgetText());
		assertEquals(3600 * 1000L, widgetAlarm().interval);
	}

	@Test
	public void theSystemsUpdateBroadcastWithOnlyTheIdArrayRefreshesThePlacedWidget() {
		shadowOf(widgets).bindAppWidgetId(ID, new ComponentName(context, appWidget.class));
		// Carries only EXTRA_APPWIDGET_IDS and skips configuration, so the provider must still
		// update a widget it was never configured for.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(new ComponentName(context, appWidget.class)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { ID }));
		ShadowLooper.idleMainLooper();
		runStartedServices();

		assertEquals("Saved quote", widgetText());
		assertEquals(3600 * 1000L, widgetAlarm().interval);
	}

	@Test
	public void tappingTheTextShowsARandomQuoteOfTheImportedFileOrTheList() throws Exception {
		place();
		shadowOf(widgets).getViewFor(ID).findViewById(R.id.txtTitle).performClick();
		runStartedServices();
		assertTrue(Arrays.asList(utils.list_inspiration).contains(widgetText()));

		File file = folder.newFile();
		FileWriter writer = new FileWriter(file);
		writer.write("Imported one\nImported two\n");
		writer.close();
		// Pointing importedFilePath at the file makes the next tap draw from its two lines instead
		// of the list.
		prefs().edit().putString("importedFilePath", file.getPath()).commit();
		shadowOf(widgets).getViewFor(ID).findViewById(R.id.txtTitle).performClick();
		runStartedServices();
		assertTrue(Arrays.asList("Imported one", "Imported two").contains(widgetText()));
	}

	@Test
	public void anAlarmTickShowsTheSavedQuote() throws Exception {
		place();
		// Changing the saved quote after placing shows that each tick reads the preference again.
		prefs().edit().putString("inspirational_item", "Newer quote").commit();
		widgetAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		runStartedServices();

		assertEquals("Newer quote", widgetText());
	}

	@Test
	public void removingTheWidgetDropsItsPeriodAndCancelsItsAlarm() throws Exception {
		place();
		assertNotNull(widgetAlarm());
		// The deleted broadcast carries the single id. Afterwards the period key must be gone and
		// the alarm cancelled.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setComponent(new ComponentName(context, appWidget.class)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ID));
		ShadowLooper.idleMainLooper();

		assertTrue(!prefs().contains("widget_" + ID + "_time"));
		assertNull(widgetAlarm());
	}
}
