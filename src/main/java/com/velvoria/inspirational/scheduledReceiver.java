package com.velvoria.inspirational;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens main_overview when its broadcast arrives.
 */
public class scheduledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        //action required to relaunch the app
        Intent intent1 = new Intent(context, main_overview.class);
        //new task required when starting an activity from a receiver context
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //send extra to detect what receiver to use
        intent1.putExtra("extra_feature", "receiver_alarm");
        // The same marker goes in two extras so either key can be read on arrival.
        intent1.putExtra("extra_feature_misc", "receiver_alarm");
        //startActivity
        context.startActivity(intent1);

    }
}
