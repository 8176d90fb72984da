package com.velvoria.inspirational;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Background service that refreshes the text shown by the widgets,
 * either the saved item or a random one.
 */
public class UpdateService extends IntentService{
	private static final String TAG = "widget_service";

	public UpdateService() {
		super(TAG);
	}
	
    
	/**
	 * Main entry point for the update process, which builds the update
	 * and then pushes it through to the widget.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Find list of widgets to be updated
		int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		// Loop through the list of widgets, building and pushing an update for each

		for (int appWidgetId : allWidgetIds) {
			// The views are built and pushed before the text is set, so the click handler is live
			// even if loading the text fails.
			RemoteViews remoteviews = buildUpdate(this, appWidgetId);
			appWidget.pushWidgetUpdate(this, remoteviews, appWidgetId);
			boolean randomItem = false;
			// Only the exact extra "random" picks a random line; any other value or none shows the
			// saved item.
			String feat = intent.getStringExtra("feature"); 
			if(feat!=null){
				if(feat.equals("random")){
					randomItem = true;	
				}
			}
			if(randomItem){
				launchData(this, remoteviews,appWidgetId, true);
			}else{
				launchData(this, remoteviews,appWidgetId);
			}
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    
	/** 
	 * Build the widget views with the click handler on the title.
	 */
	public RemoteViews buildUpdate(Context context, int appWidgetId) {
		RemoteViews remoteviews_main = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
		
		// Click on title
		remoteviews_main.setOnClickPendingIntent(R.id.txtTitle, appWidget.buildButtonPendingIntent(context, remoteviews_main,appWidgetId));

		return remoteviews_main;	
	}
	
	public void launchData(Context context, RemoteViews remoteViews_main,int appWidgetId) {
		launchData(context, remoteViews_main, appWidgetId, false);
	}
	
	public void launchData(Context context, RemoteViews remoteViews_main,int appWidgetId, boolean randomItem) {
		// Starts empty so the widget shows an empty title when the preference is missing or an
		// exception is swallowed.
		String item = "";
		try{
			SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
			item = app_preferences.getString("inspirational_item", "");
			
			if(randomItem){
		 		String importedFilePath =  app_preferences.getString("importedFilePath", "");
		 		String[] list_inspi = null;
		 		boolean ok = false;
	  			// Prefer the imported file, fall back to the built-in list
	  			if(!importedFilePath.equals("")){
	  				File f = new File(importedFilePath);
	    			if(f.exists()){
	        			String[] list_inspiration_temp = readFromFile(f);
		        		if(list_inspiration_temp!=null){
		        			list_inspi = list_inspiration_temp;
		        			ok = true;
		        		
		        		}
	    			}	
	  			}
	  			if(!ok){
	  				list_inspi = utils.list_inspiration; 
	  			}
				  if(list_inspi!=null){
					  item = launchRandomItem(list_inspi);
				  }
			}
		}catch(Exception e){
			
		}
		 // The push here runs even after an exception, so the widget always receives the current
		 // text.
		 remoteViews_main.setTextViewText(R.id.txtTitle, item);
		 remoteViews_main.setOnClickPendingIntent(R.id.txtTitle, appWidget.buildButtonPendingIntent(context, remoteViews_main,appWidgetId));	 
		 appWidget.pushWidgetUpdate(context, remoteViews_main,appWidgetId);	

	}
	
	private String launchRandomItem(String[] data){
		int nb = data.length;
		// The draw is limited to 0..9999 before the modulo, so entries past index 9999 are never
		// chosen. An empty array would throw, but readFromFile never returns one.
		int i = new Random().nextInt(10000)%(nb);
		return data[i];
		 
	}
	
	/**
	 * Returns null for a missing, unreadable or empty file; any read error is swallowed.
	 */
	private String[] readFromFile(File f) {

		InputStream instream;
		String[] temp = null;
	    try {
	        // open the file for reading
	          instream = new FileInputStream(f);
	 
	        // if file the available for reading
	        if (instream != null) {
	          // prepare the file for reading
	          InputStreamReader inputreader = new InputStreamReader(instream);
	          BufferedReader buffreader = new BufferedReader(inputreader);
	                    
	          String line;
	          ArrayList<String> listLines = new ArrayList<String>();
	          // read every line of the file into the list, one line at a time
	          while ((line = buffreader.readLine()) != null) {
	            listLines.add(line);
	          }
	          buffreader.close();
	          if(listLines.size() >0){
	        	  temp = listLines.toArray(new String[listLines.size()]);
	          }
	        }
	    }
	     catch (java.io.FileNotFoundException e) {
	    } catch (Exception e) {
		}
	    return temp;
	}
}
