package com.velvoria.inspirational;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

//*************************************************************************************************************************

public class appWidget extends AppWidgetProvider {

    /**
     * Not read by any method here; onUpdate declares a local of the same name that shadows it.
     */
    private static SharedPreferences appPrefs;

    /**
     * Fallback refresh period in seconds, used only when "default_duration" is absent from the
     * default preferences.
     */
    private int default_duration = 3600;
    private int default_duration_test = 3600;

    private final String TAG = "widget_inspirational";


    //---------------------------------------------------------------------------------------------------------------------
    //start the update service for each instance and schedule its repeating alarm
    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


        // A local that shadows the static field of the same name, so that field stays unset.
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        for (int appWidgetId : appWidgetIds) {

            Log.i(TAG, "##########onUpdate:" + appWidgetId);

            //fire update service
            Intent intent = new Intent(context.getApplicationContext(), UpdateService.class);
            // Both the single id and a one-element array are sent, so the service can read
            // whichever extra it expects.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,new int[]{appWidgetId});
            context.startService(intent);

            //update schedule alarm
            Intent alarmintent = new Intent(context, appWidget.class);
            //set intent flags
            alarmintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //send the appwidget id to the intent
            alarmintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            //send the appwidget id to the intent
            alarmintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            //set data scheme and intent action
            alarmintent.setData(Uri.withAppendedPath(Uri.parse("imgwidget://widget/id/"), String.valueOf(appWidgetId)));
            // The per-id data Uri keeps each instance's PendingIntent distinct, because extras are
            // ignored when intents are compared. onDeleted and confirm build the same action and
            // Uri, which lets them match this alarm.
            alarmintent.setAction("app.intent.action.ALARM_UPDATE");
            //PendingIntent wrapper for appWidget
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT);
            //setRepeating on pendingIntent
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //set duration in seconds
            long duration = appPrefs.getInt("default_duration", default_duration) * 1000;
            //alarm type uses the same time base as SystemClock.elapsedRealtime()
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + duration, duration, pendingIntent);

        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);

    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public void onEnabled(Context context) {

        //called on placing first instance of this widget

        super.onEnabled(context);
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public void onDisabled(Context context) {

        //broadcast receiver with app wigdet extra data to trigger update intent
        Intent active = new Intent(context, appWidget.class);
        // No data Uri and request code 0, so this PendingIntent does not match the per-id alarms
        // set in onUpdate.
        active.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        //pendingIntent for BroadcastReceiver
        PendingIntent updateIntent = PendingIntent.getBroadcast(context, 0, active, PendingIntent.FLAG_UPDATE_CURRENT);
        // Built with the same intent and request code as updateIntent, so it resolves to the same
        // PendingIntent.
        PendingIntent componentIntent = PendingIntent.getBroadcast(context, 0, active, PendingIntent.FLAG_UPDATE_CURRENT);
        //cancel sending duplicate alarms
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) ;
        manager.cancel(updateIntent);
        manager.cancel(componentIntent);

        super.onDisabled(context);
    }

    //---------------------------------------------------------------------------------------------------------------------
    //called on delete a particular id from host launcher/overview
    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        //read all the instanceIds being removed
        //get default shared preferences of the app
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is shared across the loop, and every commit writes all the removals queued so
        // far.
        SharedPreferences.Editor prefeditor = prefs.edit();

        for (int appWidgetId : appWidgetIds) {

            //remove id entry while preserving others
            prefeditor.remove("widget_" + appWidgetId + "_time");
            prefeditor.commit();

            //broadcast receiver with app wigdet extra data to trigger update intent
            Intent active = new Intent(context, appWidget.class);
            active.setAction("app.intent.action.ALARM_UPDATE");
            active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            active.setData(Uri.withAppendedPath(Uri.parse("imgwidget://widget/id/"), String.valueOf(appWidgetId)));


            // Action, data Uri and request code are the same as in onUpdate, so cancel() finds
            // that instance's repeating alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, appWidgetId, active, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            manager.cancel(alarmIntent);

        }


        super.onDeleted(context, appWidgetIds);
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without a single id, such as the system's update broadcast that carries only
        // the id array, goes to super.onReceive, which hands an update on to onUpdate.
        int AppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        if (AppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

            //broadcasts from appwidget settings are ignored here
            if (!intent.getAction().equals("app.intent.action.SETTINGS")) {

                //AlarmManager broadcast receiver
                if (intent.getAction().equals("app.intent.action.ALARM_UPDATE")) {

                    // Each alarm tick restarts the update service for just this one instance.
                    updateAlarmListener(context, AppWidgetId);

                } else
                //reboot alarmIntent & notify new instance has been added
                if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {

                    updateAlarmListener(context, AppWidgetId);

                } else
                //reboot alarmIntent & notify an instance has been removed
                if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {

                    int[] appWidgetIds = new int[]{AppWidgetId};
                    // Called directly, so it does not also pass through super.onReceive, which
                    // runs here only for intents without a single id.
                    onDeleted(context, appWidgetIds);

                }

            }

            //broadcasts whose data names this app's package refresh the instance
            if (intent != null && intent.getDataString() != null) {

                if (intent.getData().getSchemeSpecificPart().equals(context.getPackageName())) {

                    updateAlarmListener(context, AppWidgetId);

                }

            }

        } else {
            super.onReceive(context, intent);
        }

    }

    //---------------------------------------------------------------------------------------------------------------------

    private void updateWidgetButtonListener(Context context, int appWidgetId) {

        //set intent to refresh quotes immediately for this instance
        Intent clickIntent = new Intent(context.getApplicationContext(), UpdateService.class);
        //send the appwidget id to the intent
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        context.startService(clickIntent);

    }

    //---------------------------------------------------------------------------------------------------------------------

    private void updateAlarmListener(Context context, int appWidgetId) {

        //set intent to refresh quotes immediately for this instance
        Intent clickIntent = new Intent(context.getApplicationContext(), UpdateService.class);
        // The empty "feature" extra tells the service apart from a button tap, which sends
        // "random".
        clickIntent.putExtra("feature", "");
        //set intent flags
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //send the appwidget id to the intent
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //send the appwidget array to the intent
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        //set data scheme
        clickIntent.setData(Uri.withAppendedPath(Uri.parse("imgwidget://widget/id/"), String.valueOf(appWidgetId)));
        context.startService(clickIntent);

    }

    //---------------------------------------------------------------------------------------------------------------------
    //OnClickListener
    //---------------------------------------------------------------------------------------------------------------------

    public static PendingIntent buildButtonPendingIntent(Context context, RemoteViews remoteViews, int appWidgetId) {

        //set intent to refresh quotes immediately for this instance
        Intent clickIntent = new Intent(context.getApplicationContext(), UpdateService.class);
        clickIntent.putExtra("feature", "random");
        //set intent flags
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //send the appwidget id to the intent
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //send the appwidget array to the intent
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        //set data scheme
        clickIntent.setData(Uri.withAppendedPath(Uri.parse("imgwidget://widget/id/"), String.valueOf(appWidgetId)));
        // The request code is the widget id and the Uri is per id, so each instance's button keeps
        // its own PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;

    }

    //---------------------------------------------------------------------------------------------------------------------

    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews, int appWidgetId) {

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(appWidgetId, remoteViews);

    }

} //end appWidget

//*************************************************************************************************************************
