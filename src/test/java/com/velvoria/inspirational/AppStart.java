package com.velvoria.inspirational;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.RemoteViews;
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
		main_overview app = launch(null).get();
		System.out.println("Quote shown: " + ((TextView) app.findViewById(R.id.txtDataItem)).getText());
		System.out.println("Quotes listed: " + ((ListView) app.findViewById(R.id.listViewData)).getAdapter().getCount());
		System.out.println("Notification 42: " + notificationText(42));
	}

	/** Starts the launcher activity, with extra_feature set when feature is not null. */
	static ActivityController<? extends main_overview> launch(String feature) {
		Application context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ActivityInfo info = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		Intent intent = new Intent(main).setClassName(info.packageName, info.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (feature != null) {
			intent.putExtra("extra_feature", feature);
		}
		try {
			Class<? extends main_overview> type = Class.forName(info.name).asSubclass(main_overview.class);
			ActivityController<? extends main_overview> controller = Robolectric.buildActivity(type, intent).setup();
			ShadowLooper.idleMainLooper();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text that notification id shows, or null when it is not posted. */
	static String notificationText(int id) {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification notification = shadowOf(manager).getNotification(id);
		if (notification == null) {
			return null;
		}
		RemoteViews views = notification.contentView;
		return ((TextView) views.apply(context, null).findViewById(R.id.status_text)).getText().toString();
	}
}
