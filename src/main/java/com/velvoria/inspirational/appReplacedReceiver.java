/*
 * Starts main_overview in a new task, with both extras set to "receiver_boot", when a broadcast's
 * data URI names this app's own package.
 */
package com.velvoria.inspirational;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public  class appReplacedReceiver extends BroadcastReceiver {
	
	 @Override 
	 public void onReceive(Context context, Intent intent) { 
		 if (intent != null && intent.getDataString() != null) { 
			 // For a "package:" URI the scheme-specific part is the package name, so broadcasts
			 // about other apps are ignored.
			 if (intent.getData().getSchemeSpecificPart().equals(context.getPackageName())) { 
				 Intent i = new Intent(context, main_overview.class);
			     // A receiver's context is not an activity, so the new-task flag is needed to
			     // start one.
			     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			     i.putExtra("extra_feature", "receiver_boot");
			     i.putExtra("extra_feature_misc", "receiver_boot");
				 context.startActivity(i);
				
			}
			
		}
		if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
	    }
	 }
}
