package com.velvoria.inspirational;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity, found through the package manager and
 * started as a launcher starts it. Not in the default test run: README's start command runs it.
 * Tests start the app through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// null adds no extra_feature, which is the plain launcher start.
		main_overview app = launch(null).get();
		System.out.println("Quote shown: " + ((TextView) app.findViewById(R.id.txtDataItem)).getText());
		System.out.println("Quotes listed: " + ((ListView) app.findViewById(R.id.listViewData)).getAdapter().getCount());
		// 42 is the id that the app's quote notification is posted under, as every test reads it.
		System.out.println("Notification 42: " + notificationText(42));
	}

	/** Starts the launcher activity, with extra_feature set when feature is not null. */
	static ActivityController<? extends main_overview> launch(String feature) {
		Application context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity returns null when the manifest declares no launcher activity, and this
		// line then throws.
		ActivityInfo info = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		// The class name comes from the manifest, so whichever activity is the launcher gets
		// started. It must extend main_overview, or asSubclass throws.
		Intent intent = new Intent(main).setClassName(info.packageName, info.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (feature != null) {
			intent.putExtra("extra_feature", feature);
		}
		try {
			Class<? extends main_overview> type = Class.forName(info.name).asSubclass(main_overview.class);
			// setup() runs create, start, resume and visible. Idling afterwards delivers work the
			// activity posted to the main looper, such as AsyncTask results.
			ActivityController<? extends main_overview> controller = Robolectric.buildActivity(type, intent).setup();
			ShadowLooper.idleMainLooper();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Notification id as posted, or null when it is not. */
	static Notification notification(int id) {
		Context context = RuntimeEnvironment.getApplication();
		// The shadow records posted notifications. It gives null for an id that was never posted
		// or has been cancelled.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** The text view of notification id, as the status bar shows it. */
	static TextView notificationView(int id) {
		// Builds the notification's RemoteViews as the status bar would. notification(id) must not
		// be null here.
		View view = notification(id).contentView.apply(RuntimeEnvironment.getApplication(), null);
		return (TextView) view.findViewById(R.id.status_text);
	}

	static String notificationText(int id) {
		return notificationView(id).getText().toString();
	}
}
