package com.velvoria.inspirational;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

/**
 * Configuration screen opened with a widget id. It records that instance's period and confirms at
 * once.
 */
public class preferences_widget extends PreferenceActivity {

    /**
     * This stays INVALID when the launching intent carries no id extra.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    SharedPreferences prefs;
    ListPreference listeTimePref;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        //Within the preference activity:
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() does not end onCreate, so onCreate returns here: nothing is written or
            // confirmed for an invalid id.
            finish();
            return;
        }

        //default shared preferences of the app + instanceIds
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //update + apply widget preferences
        updateWidgetPrefs();
        confirm();
    }

    private void updateWidgetPrefs() {
        //use instanceId as sharedpreference key to control each widget independently
        //synchronize widget prefs with overall app prefs

        SharedPreferences.Editor prefeditor = prefs.edit();
        // Copies the app-wide period into a per-instance key, which onDeleted removes when the
        // instance goes.
        prefeditor.putInt("widget_" + mAppWidgetId + "_time", prefs.getInt("default_duration", 3600)).commit();

    }

    private void updateWidgetDefaultPrefs() {

    }

    private void confirm() {

        //now apply changes
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_widget);
        // Empty RemoteViews of the widget layout; the contents come from the update service.
        appWidgetManager.updateAppWidget(mAppWidgetId, views);

        Intent resultValue = new Intent(this, appWidget.class);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        //set intent flags
        resultValue.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //set data scheme
        resultValue.setData(Uri.withAppendedPath(Uri.parse("imgwidget://widget/id/"), String.valueOf(mAppWidgetId)));

        resultValue.setAction("app.intent.action.ALARM_UPDATE");

        setResult(RESULT_OK, resultValue);

        //fire AlarmManager to restart widget
        new appWidget().onUpdate(this, AppWidgetManager.getInstance(this), new int[]{mAppWidgetId});

        finish();
    }

    @Override
    public void onBackPressed() {

        //update widget prefs and leave
        updateWidgetPrefs();
        // confirm() already calls finish() from onCreate, so reaching this runs onUpdate and
        // resets the alarm a second time.
        confirm();
        super.onBackPressed();

    }

}
