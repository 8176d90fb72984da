/*
 * An activity that shows one quote from a list, repeats it in a status-bar notification, and lets
 * the user pick, search, share and recolour quotes or swap the list. The list starts as
 * utils.list_inspiration and can be replaced by the lines of a text file the user picks or
 * downloads; that file's path is kept in preferences and reloaded in onCreate. The current quote
 * lives in the shared preference "inspirational_item", and every path that changes it writes it
 * there and calls launchNotification. launchNotification redraws the notification and, when views
 * exist, the on-screen panel, with text colour chosen from the background's brightness. Launches
 * carrying extra_feature "receiver_alarm" or "receiver_boot" post a notification and finish, while
 * search, the contributions index and downloads run in AsyncTasks whose onPostExecute updates
 * fields and views on the UI thread.
 */
package com.velvoria.inspirational;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore.MediaColumns;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.google.ads.AdView;
import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class main_overview extends Activity {

	/**
	 * Request code passed to startActivityForResult by settings action 5 and matched again in
	 * onActivityResult.
	 */
	private static final int SELECT_FILE = 1;
	private static final int MENU_QUIT = 1;
	private static final int MENU_MANAGE_APP = 2;
	private static final String TAG = "Inspirational";
	private static final String appPn = "com.velvoria.inspirational";
	/**
	 * Static and assigned in onCreate before any read; handlers share the keys
	 * "inspirational_item", "bgColor", "default_duration", "hide_icon" and "importedFilePath"
	 * through it.
	 */
	private static SharedPreferences appPrefs = null;
	private static ImageButton btnColorPicker = null;
	private static ImageButton btnShare = null;
	private static ImageButton btnDuration = null;
	private static ImageButton btnSearch = null;
	private static ImageButton btnSettings = null;
	private static CheckBox checkItemDone = null;
	private static final String marketStr = "https://play.google.com/store/apps/details?id=";
	private static final String marketSearch = "https://play.google.com/store/search?q=";
	private static final String publisherStr = "https://play.google.com/store/apps/developer?id=Example+Studio";
	private static File fdirApp = null;
	private static File fdirVelvoria = null;
	private static File fdirContribs = null;
	private static boolean stopDownload = false;
	private static String bgColorBackup = "#ffffff";
	private static String bgColorWhite = "#ffffff";
	private static String bgColorBlack = "#000000";
	private static String userAgent = "";
	/**
	 * Value given to the notification's when field while the icon is hidden, chosen by SDK level:
	 * Long.MIN_VALUE + 1 from Gingerbread on, Long.MAX_VALUE before.
	 */
	private static final long TIME_HIDDEN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Long.MIN_VALUE + 1 : Long.MAX_VALUE;
	private static String[] list_colors = null;
	/**
	 * Rewritten by checkSD: index 0 holds whether external storage is mounted, index 1 whether it
	 * is writable.
	 */
	private static boolean[] sdAvailable = {
		false, false
	};
	private static boolean mExternalStorageAvailable = false;
	private static boolean mExternalStorageWriteable = false;
	private static File SDCardRoot = null;
	/**
	 * Path of the text file that currently replaces the built-in list, or "" when the built-in
	 * list is active. launchImportFile persists this field rather than its argument, so callers
	 * set it first.
	 */
	private String importedFilePath = "";
	private int default_duration = 3600;
	/**
	 * True for alarm and boot launches. launchNotification then leaves txtDataItem and the panel
	 * alone, which matters because those launches call it before setContentView binds the views.
	 */
	private boolean intent_finish = false;
	private AdView adView = null;
	private boolean ad_displayed = false;
	/**
	 * urlDownloads opens in a browser from settings action 7, urlIndex serves the JSON list read
	 * by queryTask, and urlListContributions is the base that dlFileTask appends a file name to.
	 */
	private String urlDownloads = "https://drive.google.com/folderview?id=YOUR_FOLDER_ID&usp=sharing";
	private String urlListContributions = "http://inspirational.example/contributions";
	private String urlIndex = "http://inspirational.example";
	private ProgressBar progressBarData = null;
	private boolean hide_icon = false;
	/**
	 * Holds the last managedQuery cursor from getPathFromUri.
	 */
	private Cursor cursor = null;
	private dataListAdapterSearch dataAdapterSearch = null;
	private dataListAdapter dataAdapter = null;
	private ListView listViewData = null;
	private ListView listViewDataSearch = null;
	/**
	 * Results of the last finished searchTask, read by dataListAdapterSearch; null until a search
	 * completes, which makes the adapter report zero rows.
	 */
	private ArrayList<String> list_data_search = null;
	private LinearLayout relativeLayoutHandleItem = null;
	private TextView txtDataItem = null;
	/**
	 * The active quote list, read by both adapters, the random draw and the search; replaced on
	 * import and reset to utils.list_inspiration when the import is removed.
	 */
	private String[] list_inspiration = utils.list_inspiration;
	/**
	 * Last notification built; updateNotification re-posts this object as is.
	 */
	private Notification notification_bar = null;
	private NotificationManager notificationManager = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Prefs must be loaded first, because the import restore and the intent handling below
		// both read them.
		appPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		Context appContext = getApplicationContext();
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// Restores an imported list. If the file is gone, unreadable or empty, the stored path is
		// cleared so the next start uses the built-in list without retrying.
		importedFilePath = appPrefs.getString("importedFilePath", "");

		if (!importedFilePath.equals("")) {
			boolean ok = false;
			File f = new File(importedFilePath);

			if (f.exists()) {
				String[] list_inspiration_temp = readFromFile(f);

				if (list_inspiration_temp != null) {
					list_inspiration = list_inspiration_temp;
					ok = true;
				}
			}

			if (!ok) {
				importedFilePath = "";
				SharedPreferences.Editor editor = appPrefs.edit();
				editor.putString("importedFilePath", importedFilePath);
				editor.commit();
			}

		}

		// notif marks a launch from a notification tap. am_launch turns false then, so opening the
		// notification does not reset the alarm countdown.
		boolean notif = false;
		boolean am_launch = true;
		Intent data = getIntent();

		if (data != null) {
			String data_str = data.getStringExtra("extra_feature");
			String data_str_misc = data.getStringExtra("extra_feature_misc");

			if (data_str != null) {
				// Alarm launch: launchNotification() draws a new random quote, stores and posts
				// it, then the activity finishes. intent_finish must be set before that call,
				// because txtDataItem is still null here.
				if (data_str.equals("receiver_alarm")) {
					intent_finish = true;
					launchNotification();
					finish();
				} else if (data_str.equals("receiver_boot")) {
					intent_finish = true;

					String item = appPrefs.getString("inspirational_item", "");

					if (!item.equals("")) {
						launchNotification(item);
					} else {
						launchNotification();
					}

					finish();
				} else if (data_str.equals("notification")) {
					notif = true;
					am_launch = false;
				}

			}
		}

		// Each ordinary launch reschedules the alarm, so the first broadcast comes
		// default_duration seconds from now.
		if (am_launch) {
			launchAlarm();
		}

		setContentView(R.layout.main);

		relativeLayoutHandleItem = (LinearLayout) findViewById(R.id.relativeLayoutHandleItem);

		txtDataItem = (TextView) findViewById(R.id.txtDataItem);

		btnColorPicker = (ImageButton) findViewById(R.id.btnColorPicker);

		btnShare = (ImageButton) findViewById(R.id.btnShare);

		btnDuration = (ImageButton) findViewById(R.id.btnDuration);

		btnSearch = (ImageButton) findViewById(R.id.btnSearch);

		btnSettings = (ImageButton) findViewById(R.id.btnSettings);

		progressBarData = (ProgressBar) findViewById(R.id.progressBarData);

		listViewData = (ListView) findViewById(R.id.listViewData);
		dataAdapter = new dataListAdapter(this);

		// Creates the external storage folders early, so later downloads find fdirContribs set.
		initSDDir();

		// The agent string becomes the prefix of queryTask's User-Agent header; a failed lookup
		// keeps "".
		try {
			userAgent = System.getProperty("http.agent");
		} catch (Exception e) {
		}

		listViewData.setAdapter(dataAdapter);

		String item = launchRandomQuotes();

		// A random quote is always drawn. On a notification, alarm or boot launch it is discarded in
		// favour of the stored one (which an alarm launch has just replaced), and otherwise it is
		// saved as the current item.
		if (notif || intent_finish) {
			item = appPrefs.getString("inspirational_item", "");
		} else {
			SharedPreferences.Editor prefsEditor = appPrefs.edit();
			prefsEditor.putString("inspirational_item", item);
			prefsEditor.commit();
		}

		txtDataItem.setText(item);

		launchNotification(item);

		// Restores the saved background. launchNotification above has already applied it when
		// intent_finish is false; this line also covers alarm and boot launches.
		int color = appPrefs.getInt("bgColor", Color.parseColor("#FFFFFF"));
		relativeLayoutHandleItem.setBackgroundColor(color);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Listeners are attached in onStart, after onCreate has bound every view they touch. Each
		// returning to the foreground sets them again.
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				view.startAnimation(animation);

				// The guard keeps a stale position from indexing past a list that a reload has
				// just shortened.
				if (itemPosition < list_inspiration.length) {
					String item = list_inspiration[itemPosition];

					txtDataItem.setText(item);

					SharedPreferences.Editor prefsEditor = appPrefs.edit();
					prefsEditor.putString("inspirational_item", item);
					prefsEditor.commit();

					launchNotification(item);
				}
			}
		});

		listViewData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int itemPosition, long id) {
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				view.startAnimation(animation);

				// A long press opens the share popup for the quote at this position of
				// list_inspiration.
				if (itemPosition < list_inspiration.length) {
					launchQuickActionItem(view, itemPosition);
				}

				return true;
			}
		});

		// Colour dialog: the saved colour is shown as the picker's old centre, OK saves the new
		// colour, repaints the panel and re-posts the notification so its background matches, and
		// Cancel only dismisses.
		btnColorPicker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				int color_white = Color.parseColor(bgColorWhite);
				int selectedColor = color_white;

				try {
					selectedColor = appPrefs.getInt("bgColor", Color.parseColor("#FFFFFF"));
				} catch (Exception e) {
					selectedColor = Color.parseColor(bgColorWhite);
				}

				LayoutInflater inflater = getLayoutInflater();

				View layoutOptions = inflater.inflate(R.layout.layout_dialog_color,
						(ViewGroup) findViewById(R.id.layout_root_color));

				final ColorPicker picker = (ColorPicker) layoutOptions.findViewById(R.id.picker);
				SVBar svBar = (SVBar) layoutOptions.findViewById(R.id.svbar);
				OpacityBar opacityBar = (OpacityBar) layoutOptions.findViewById(R.id.opacitybar);
				// This local Button shadows the static ImageButton of the same name; it is the
				// dialog's confirm button.
				final Button btnColorPicker = (Button) layoutOptions.findViewById(R.id.btnColorPicker);
				final Button btnColorPickerCancel = (Button) layoutOptions.findViewById(R.id.btnColorPickerCancel);

				picker.addSVBar(svBar);
				picker.addOpacityBar(opacityBar);
				picker.setOldCenterColor(selectedColor);

				final Dialog builderColor = new Dialog(main_overview.this);

				// requestFeature has to run before setContentView, or the platform throws once the
				// content has been added.
				builderColor.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				builderColor.setCancelable(true);
				builderColor.setContentView(layoutOptions);
				builderColor.setCanceledOnTouchOutside(true);

				btnColorPickerCancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						builderColor.dismiss();
					}
				});

				btnColorPicker.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						int selectedColor = picker.getColor();
						SharedPreferences.Editor editor = appPrefs.edit();
						editor.putInt("bgColor", selectedColor);
						editor.commit();

						relativeLayoutHandleItem.setBackgroundColor(selectedColor);

						String item_backup = appPrefs.getString("inspirational_item", "");

						if (!item_backup.equals("")) {
							launchNotification(item_backup);
						}

					}
				});

				builderColor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				builderColor.show();

			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchSearch();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Shares the stored quote wrapped in double quotes, for example "Keep going" with
				// quote marks added on both sides.
				String item_backup = appPrefs.getString("inspirational_item", "");
				String myText = "\"" + item_backup + "\"";

				launchShare(myText);
			}
		});

		btnDuration.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(main_overview.this);

				// utils.list_duration_str supplies the labels and utils.list_duration the matching
				// values at the same index. The chosen value is saved, and launchAlarm reads it as
				// seconds and reschedules at once.
				builder.setItems(utils.list_duration_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						default_duration = utils.list_duration[item];

						SharedPreferences.Editor prefsEditor = appPrefs.edit();
						prefsEditor.putInt("default_duration", default_duration);
						prefsEditor.commit();

						launchAlarm();
					}
				});
				builder.setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();

				alert.show();
			}

		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				launchQuickSettings(v);
			}
		});

		// Tapping the shown quote draws a new random one, stores it and updates the notification.
		txtDataItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				v.startAnimation(animation);

				String item = launchRandomQuotes();

				txtDataItem.setText(item);

				SharedPreferences.Editor prefsEditor = appPrefs.edit();
				prefsEditor.putString("inspirational_item", item);
				prefsEditor.commit();

				launchNotification(item);
			}
		});
	}

	/**
	 * launchAlarm adds default_duration seconds to the current time for the first trigger, so the
	 * saved 900 fires 15 minutes from now. A value below 1 falls back to 3600, one hour.
	 */
	private void launchAlarm() {
		default_duration = appPrefs.getInt("default_duration", 3600);

		if (default_duration < 1) {
			default_duration = 3600;
		}

		Intent myIntent = new Intent(getBaseContext(), scheduledReceiver.class);
		// Same request code, intent and flags on every call give an equal PendingIntent, and
		// setRepeating replaces an alarm already set with it, so repeated calls reschedule instead
		// of stacking.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, default_duration);

		long l_duration = 10000L;

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), l_duration, pendingIntent);
	}

	/**
	 * Copies the text to the clipboard and then opens a share chooser. A clipboard failure is
	 * swallowed, and the share still goes ahead.
	 */
	private void launchShare(String myText) {
		try {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(myText);
			printToast(getString(R.string.copied_text));
		} catch (Exception e) {
		}

		Intent iShare = new Intent(Intent.ACTION_SEND);
		iShare.setType("text/*");
		iShare.putExtra(Intent.EXTRA_TEXT, myText);
		// "sms_body" carries the same text for messaging apps that read that extra instead of
		// EXTRA_TEXT.
		iShare.putExtra("sms_body", myText);
		iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_item_msg));

		startActivity(Intent.createChooser(iShare, getString(R.string.share)));
	}

	/**
	 * Builds a new search dialog and adapter on each call and forces the soft keyboard open. The
	 * submit button searches any non-empty text, and a long press on the field clears it.
	 */
	private void launchSearch() {
		LayoutInflater inflater = getLayoutInflater();

		View layoutOptions = inflater.inflate(R.layout.layout_search, (ViewGroup) findViewById(R.id.rootSearch));

		listViewDataSearch = (ListView) layoutOptions.findViewById(R.id.listViewDataSearch);
		final CheckBox checkInstant = (CheckBox) layoutOptions.findViewById(R.id.checkInstant);
		final EditText editTextDataSearch = (EditText) layoutOptions.findViewById(R.id.editTextDataSearch);
		final ImageButton btnSubmitSearch = (ImageButton) layoutOptions.findViewById(R.id.btnSubmitSearch);

		editTextDataSearch.requestFocus();

		checkInstant.setChecked(true);

		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		} catch (Exception e) {
		}

		dataAdapterSearch = new dataListAdapterSearch(this);
		listViewDataSearch.setAdapter(dataAdapterSearch);

		final Dialog builder = new Dialog(main_overview.this);

		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setCancelable(true);
		builder.setContentView(layoutOptions);
		builder.setCanceledOnTouchOutside(true);

		btnSubmitSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String requete = "" + editTextDataSearch.getText();

				if (!requete.equals("")) {
					launchSearchRequest(requete);
				}
			}
		});

		editTextDataSearch.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				editTextDataSearch.setText("");
				return false;
			}
		});

		editTextDataSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// count is the number of characters just inserted. Typing one letter gives 1 and
			// deleting gives 0, so instant search runs only when at least two characters arrive at
			// once, as with a paste.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String requete = "" + s.toString();

				if (checkInstant.isChecked() && (count > 1)) {
					launchSearchRequest(requete);
				}
			}

		});

		builder.show();
	}

	/**
	 * Searching runs off the UI thread; searchTask publishes its matches through list_data_search.
	 */
	private void launchSearchRequest(String request) {
		executeAsyncTask(new searchTask(), request);
	}

	/**
	 * Takes the red, green and blue bytes of an ARGB int; shift binds tighter than the mask.
	 * Example: 0xFF336699 gives {51, 102, 153}.
	 */
	int[] getRGB(int color) {
		int r = color >> 16 & 0xFF;
		int g = color >> 8 & 0xFF;
		int b = color >> 0 & 0xFF;

		int[] temp = {
				r, g, b
		};
		return temp;
	}

	/**
	 * Weighted brightness in 0..1, with true meaning bright enough for black text. Example: {51,
	 * 102, 153} gives 0.06 + 0.236 + 0.066 = 0.362, so false and white text.
	 */
	boolean setBWColor(int[] rgb) {
		double r = (double) rgb[0] / 255;
		double g = (double) rgb[1] / 255;
		double b = (double) rgb[2] / 255;

		double brightness = 0.3 * r + 0.59 * g + 0.11 * b;
		return brightness >= .5;
	}

	private void printToast(String str, int duration) {
		Toast.makeText(getApplicationContext(), str, duration).show();
	}

	private void printToast(String str) {
		printToast(str, Toast.LENGTH_SHORT);
	}

	/**
	 * Picks an index as a draw in 0..9999 modulo the list length; with 250 quotes, a draw of 7321
	 * gives 7321 % 250 = 71. The list must not be empty, since nb of 0 throws ArithmeticException,
	 * and readFromFile returns null rather than an empty array.
	 */
	private String launchRandomQuotes() {
		int nb = list_inspiration.length;
		Random ran = new Random();
		int i = (ran.nextInt(10000)) % nb;

		return list_inspiration[i];
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			asyncTask.execute(params);
		}
	}

	/**
	 * getActiveNetworkInfo can return null when there is no network; the resulting exception is
	 * caught and leaves connected false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = false;

		try {
			connected = cm.getActiveNetworkInfo().isConnected();
		} catch (Exception e) {
		}

		return connected;
	}

	/**
	 * Returns the response body of a GET with a 30 s connect timeout, or null when offline, when
	 * the URL contains "null", on a non-200 reply or on any error while connecting. A non-HTTP URL
	 * throws IOException instead.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException {
		InputStream in = null;

		if (!isOnline()) {
			return in;
		}

		// A file name that was null when concatenated yields a URL ending in "null", which is
		// rejected here without connecting.
		if (urlString.contains("null")) {
			return in;
		}

		URL url = new URL(urlString);
		URLConnection conn = url.openConnection();

		conn.setConnectTimeout(30000);

		if (!(conn instanceof HttpURLConnection))
			throw new IOException("Not an HTTP connection");

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setConnectTimeout(30000);
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestProperty("Accept", "text/txt");
			httpConn.setRequestProperty("Content-Type", "text/txt");
			httpConn.setRequestProperty("Expect", "100-continue");
			httpConn.connect();

			int response = httpConn.getResponseCode();

			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {
			Log.i(TAG, "Error connecting...");
		}

		return in;
	}

	/**
	 * Maps the storage state to the two flags: mounted means readable and writable, mounted
	 * read-only means readable only, and any other state means neither.
	 */
	private boolean[] checkSD() {

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		sdAvailable[0] = mExternalStorageAvailable;
		sdAvailable[1] = mExternalStorageWriteable;

		return sdAvailable;
	}

	/**
	 * Builds the nested folder chain on external storage and creates missing folders when storage
	 * is writable. It returns true when writable and nothing threw; mkdirs results are not
	 * checked.
	 */
	private boolean initSDDir() {
		boolean ok = false;

		checkSD();
		SDCardRoot = Environment.getExternalStorageDirectory();
		fdirVelvoria = new File(SDCardRoot, "/examplestudio");
		fdirApp = new File(fdirVelvoria, "/inspirational");
		fdirContribs = new File(fdirApp, "/contributions");

		try {
			if (mExternalStorageWriteable) {

				if (!fdirVelvoria.exists()) {
					fdirVelvoria.mkdirs();
				}

				if (!fdirApp.exists()) {
					fdirApp.mkdirs();
				}

				if (!fdirContribs.exists()) {
					fdirContribs.mkdirs();
				}

				ok = true;
			}
		} catch (Exception e) {
			Log.i(TAG, "########## error in creating storage dir 799");
		}

		return ok;
	}

	/**
	 * No-argument form: draws a random quote and posts it.
	 */
	public void launchNotification() {
		launchNotification("", true);
	}

	public void launchNotification(String item) {
		launchNotification(item, false);
	}

	/**
	 * Stores item as the current quote and posts it as the persistent notification with id 42;
	 * reusing the id replaces the previous one. When gen is true, item is ignored and a random
	 * quote is drawn.
	 */
	public void launchNotification(String item, boolean gen) {

		if (gen) {
			item = launchRandomQuotes();
		}

		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putString("inspirational_item", item);
		prefsEditor.commit();

		notification_bar = new Notification(R.drawable.icon_tiny, item, System.currentTimeMillis());
		// FLAG_NO_CLEAR keeps the notification through a "clear all"; settings action 3 removes it
		// through stopNotification.
		notification_bar.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
		notification_bar.contentView = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.layout_notification_bar);
		// Tapping the notification relaunches this activity with extra_feature "notification",
		// which makes onCreate show the stored quote and skip rescheduling the alarm.
		Intent intent = new Intent(main_overview.this, main_overview.class);
		intent.putExtra("extra_feature", "notification");
		intent.putExtra("extra_feature_misc", "notification_bis");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
		notification_bar.contentIntent = pendingIntent;
		notification_bar.contentView.setImageViewResource(R.id.status_icon, R.drawable.icon_light);
		notification_bar.contentView.setTextViewText(R.id.status_text, item);

		int color = appPrefs.getInt("bgColor", Color.parseColor("#FFFFFF"));
		notification_bar.contentView.setInt(R.id.relativeLayoutNotification, "setBackgroundColor", color);

		int color_white = Color.parseColor(bgColorWhite);
		int color_black = Color.parseColor(bgColorBlack);

		// Dark text on bright backgrounds, light text on dark ones
		int[] color_array = getRGB(color);
		boolean change = setBWColor(color_array);
		int text_color = color_black;

		if (!change) {
			text_color = color_white;
		}

		notification_bar.contentView.setInt(R.id.status_text, "setTextColor", text_color);

		// Only a normal launch touches the screen views; alarm and boot launches run before the
		// views are bound.
		if (!intent_finish) {
			txtDataItem.setText(item);
			txtDataItem.setTextColor(text_color);
			relativeLayoutHandleItem.setBackgroundColor(color);
		}

		// With hide_icon set, the hidden icon and TIME_HIDDEN replace the normal icon and
		// timestamp; the text stays the same.
		hide_icon = appPrefs.getBoolean("hide_icon", false);

		if (hide_icon) {
			notification_bar.when = TIME_HIDDEN;
			notification_bar.icon = R.drawable.icon_hidden;
		}

		notificationManager.notify(42, notification_bar);
	}

	/**
	 * One-off information notice under id 43, separate from the quote notification; it clears
	 * itself when tapped.
	 */
	private void launchNotificationInfos(String str) {
		notification_bar = new Notification(R.drawable.icon, str, System.currentTimeMillis());
		notification_bar.flags = Notification.FLAG_AUTO_CANCEL;
		notification_bar.contentView = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.layout_notification_bar);
		notification_bar.contentView.setImageViewResource(R.id.status_icon, R.drawable.icon);
		notification_bar.contentView.setTextViewText(R.id.status_text, str);

		notificationManager.notify(43, notification_bar);
	}

	/**
	 * Re-posts the last built notification under id 42; the progress value is not used.
	 */
	private void updateNotification(int progress) {
		notificationManager.notify(42, notification_bar);
	}

	private void stopNotification(boolean state) {
		notificationManager.cancel(42);
	}

	private void stopNotification(int id) {
		notificationManager.cancel(id);
	}

	public void launchQuickActionItem(View v, int position) {
		launchQuickActionItem(v, position, null);
	}

	/**
	 * data, when given, is the quote text itself. Search results pass it because their position
	 * indexes the filtered list, not list_inspiration; with null, the quote is taken from
	 * list_inspiration[position].
	 */
	public void launchQuickActionItem(View v, final int position, String data) {
		final String[] items = {
				getString(R.string.share)
		};

		String item_temp = data;

		if (data == null) {
			item_temp = list_inspiration[position];
		}

		final String item = item_temp;

		ActionItem addAction0 = new ActionItem(0, items[0], getResources().getDrawable(R.drawable.icon_share));

		final QuickAction mQuickAction = new QuickAction(this);

		mQuickAction.addActionItem(addAction0);
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				switch (pos) {
					case 0:
						launchShare(item);
						break;
				}
			}
		});
		mQuickAction.show(v);
		mQuickAction.setAnimStyle(4);
	}

	/**
	 * Eight actions whose popup position matches the switch below. Label 4 reads show or hide
	 * depending on "hide_icon", and icon 5 shows as checked while an imported file is active.
	 */
	public void launchQuickSettings(View v) {
		String[] items = {
				getString(R.string.reset_colors),
				getString(R.string.share_app),
				getString(R.string.about),
				getString(R.string.clear_notification),
				getString(R.string.hide_icon),
				getString(R.string.import_file),
				getString(R.string.list_contributions),
				getString(R.string.download_contributions)
		};

		boolean hide_ic = appPrefs.getBoolean("hide_icon", false);

		if (hide_ic) {
			items[4] = getString(R.string.show_icon);
		}

		ActionItem addAction0 = new ActionItem(0, items[0], getResources().getDrawable(R.drawable.icon_reset));
		ActionItem addAction1 = new ActionItem(1, items[1], getResources().getDrawable(R.drawable.icon_share));
		ActionItem addAction2 = new ActionItem(2, items[2], getResources().getDrawable(R.drawable.icon_tiny));
		ActionItem addAction3 = new ActionItem(3, items[3],
				getResources().getDrawable(android.R.drawable.ic_lock_power_off));

		ActionItem addAction4 = new ActionItem(4, items[4], getResources().getDrawable(R.drawable.icon_hide));
		ActionItem addAction5 = new ActionItem(5, items[5],
				getResources().getDrawable(R.drawable.checkbox_off_background));
		ActionItem addAction6 = new ActionItem(6, items[6], getResources().getDrawable(R.drawable.icon_file));
		ActionItem addAction7 = new ActionItem(7, items[7], getResources().getDrawable(R.drawable.icon_download));

		importedFilePath = appPrefs.getString("importedFilePath", "");

		if (!importedFilePath.equals("")) {
			addAction5 = new ActionItem(5, items[5], getResources().getDrawable(R.drawable.checkbox_on_background));
		}

		final QuickAction mQuickAction = new QuickAction(this);

		mQuickAction.addActionItem(addAction0);
		mQuickAction.addActionItem(addAction1);
		mQuickAction.addActionItem(addAction2);
		mQuickAction.addActionItem(addAction3);
		mQuickAction.addActionItem(addAction4);
		mQuickAction.addActionItem(addAction5);

		mQuickAction.addActionItem(addAction6);
		mQuickAction.addActionItem(addAction7);

		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// pos is the order of addActionItem calls above, so adding, removing or reordering
				// an action must shift these cases to match.
				switch (pos) {
					// Resets the background to white and re-posts the current quote, so the
					// notification background and text colour follow.
					case 0:
						int color_white = Color.parseColor(bgColorWhite);
						SharedPreferences.Editor editor = appPrefs.edit();
						editor.putInt("bgColor", color_white);
						editor.commit();
						relativeLayoutHandleItem.setBackgroundColor(color_white);

						String item = appPrefs.getString("inspirational_item", "");

						if (!item.equals("")) {
							launchNotification(item);
						}

						break;
					case 1:
						launchShareApp();

						break;
					case 2:
						AlertDialog.Builder builder = new AlertDialog.Builder(main_overview.this);
						String msgAbout_temp = getString(R.string.about_msg);
						builder.setMessage(Html.fromHtml("<br>" + msgAbout_temp));
						builder.setInverseBackgroundForced(true);
						builder.setPositiveButton(R.string.share_app, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								launchShareApp();
							}
						});
						builder.setNegativeButton(R.string.other_apps, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(publisherStr));
								startActivity(intent);
							}
						});
						builder.setNeutralButton(R.string.rate_app, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketStr + appPn)));
								} catch (Exception ex) {
									Log.i(TAG, "#### market not found 765");
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();

						break;
					case 3:
						stopNotification(true);

						break;
					// Flips "hide_icon" and re-posts the current quote so the new icon applies at
					// once.
					case 4:
						hide_icon = !appPrefs.getBoolean("hide_icon", false);

						SharedPreferences.Editor editor1 = appPrefs.edit();
						editor1.putBoolean("hide_icon", hide_icon);
						editor1.commit();

						String item1 = appPrefs.getString("inspirational_item", "");

						if (!item1.equals("")) {
							launchNotification(item1);
						}

						break;
					// Works as a toggle. With a file imported, it drops the file and returns to
					// the built-in list; otherwise it opens a text file picker whose result comes
					// back in onActivityResult.
					case 5:
						if (!importedFilePath.equals("")) {
							importedFilePath = "";
							SharedPreferences.Editor editor2 = appPrefs.edit();
							editor2.putString("importedFilePath", importedFilePath);
							editor2.commit();

							list_inspiration = utils.list_inspiration;
							dataAdapter.notifyDataSetChanged();

							String item2 = appPrefs.getString("inspirational_item", "");

							if (!item2.equals("")) {
								launchNotification(item2);
							} else {
								launchNotification();
							}
						} else {
							// Picking a text file starts the import, and onActivityResult receives
							// the chosen file with request code SELECT_FILE.
							Intent getContentIntent = FileUtils.createGetContentIntent();
							getContentIntent.setType("text/*");
							Intent intent = Intent.createChooser(getContentIntent, getString(R.string.select_file));
							startActivityForResult(intent, SELECT_FILE);
						}

						break;
					case 6:
						launchListContributions();

						break;
					case 7:
						Intent intentDl = new Intent(Intent.ACTION_VIEW);
						intentDl.setData(Uri.parse(urlDownloads));
						startActivity(intentDl);

						break;
				}
			}
		});
		mQuickAction.show(v);
		mQuickAction.setAnimStyle(4);
	}

	private void launchShareApp() {
		String myText = getString(R.string.share_app_msg) + " - " + marketStr + appPn;

		Intent iShare = new Intent(Intent.ACTION_SEND);
		iShare.setType("text/*");
		iShare.putExtra("sms_body", myText);
		iShare.putExtra(Intent.EXTRA_TEXT, myText);
		iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app));
		startActivity(Intent.createChooser(iShare, getString(R.string.share_app)));
	}

	private void launchListContributions() {
		executeAsyncTask(new queryTask(), "");
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((resultCode == RESULT_OK) && (requestCode == SELECT_FILE)) {
			if (data != null) {
				Uri uri = data.getData();
				importedFilePath = FileUtils.getPath(this, uri);

				if (importedFilePath == null) {
					importedFilePath = getPathFromUri(uri);
				}

				if (importedFilePath != null) {
					launchImportFile(importedFilePath);
				} else {
					printToast(getString(R.string.nothing_to_show));
				}

			} else {
				printToast(getString(R.string.nothing_to_show));
			}
		}

	}

	/**
	 * Reads the DATA column of the URI's first row. If the cursor or value is null, it falls back
	 * to the URI's own path, and if the query throws it returns "", which then fails the import's
	 * exists check.
	 */
	public String getPathFromUri(Uri data) {
		String selectedImagePath = "";

		try {
			Uri selectedImageUri = data;
			String[] projection = {
				MediaColumns.DATA
			};

			cursor = managedQuery(selectedImageUri, projection, null, null, null);

			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
				cursor.moveToFirst();
				selectedImagePath = cursor.getString(column_index);
			} else {
				selectedImagePath = null;
			}

			if (selectedImagePath == null) {
				selectedImagePath = selectedImageUri.getPath();
			}
		} catch (Exception e) {
			Log.i(TAG, "##### error get path 2543");
		}

		return selectedImagePath;
	}

	/**
	 * Loads the file's lines as the new list, saves importedFilePath, refreshes the list view and
	 * posts a random quote from the new list. A missing, unreadable or empty file clears the
	 * stored path and shows an error toast.
	 */
	private boolean launchImportFile(String filePath) {
		boolean ok = false;

		if (filePath != null) {
			SharedPreferences.Editor editor = appPrefs.edit();
			File f = new File(filePath);

			if (f.exists()) {
				String[] list_inspiration_temp = readFromFile(f);

				if (list_inspiration_temp != null) {
					list_inspiration = list_inspiration_temp;
					editor.putString("importedFilePath", importedFilePath);
					editor.commit();

					dataAdapter.notifyDataSetChanged();

					launchNotification();

					ok = true;
				}
			}

			if (!ok) {
				editor.putString("importedFilePath", "");
				editor.commit();
				printToast(getString(R.string.error_import_file));
			}
		}

		return ok;
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. Example: "../x.txt"
	 * inside the contributions folder resolves to its parent and fails the prefix test. The
	 * trailing separator keeps a sibling folder whose name merely starts with the same text from
	 * matching.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(dirPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns every line of the file as one quote, using the platform's default charset. It
	 * returns null for an empty file or any read error, because temp is assigned only after the
	 * whole loop completes.
	 */
	private String[] readFromFile(File f) {
		String[] temp = null;
		String line = "";
		ArrayList<String> listLines = new ArrayList<String>();
		InputStream instream = null;

		try {
			instream = new FileInputStream(f);

			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);

				while ((line = buffreader.readLine()) != null) {
					listLines.add(line);
				}

				if (listLines.size() > 0) {
					temp = listLines.toArray(new String[listLines.size()]);
				}

			}
		} catch (Exception e) {
		} finally {
			// Closing the file stream releases the readers wrapped around it as well.
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e) {
			}
		}

		return temp;
	}

	/**
	 * Fetches the contributions index as JSON and offers its files in a dialog. Choosing one
	 * starts dlFileTask with the raw file name. checkErr stays -1 on any network or parse failure,
	 * which leads to a "nothing to show" toast.
	 */
	private class queryTask extends AsyncTask<String, Integer, Long> {
		int checkErr = -1;
		String[] list_contribs = null;
		String[] list_contribs_var = null;

		@Override
		protected Long doInBackground(String... urls) {
			String result = null;
			HttpURLConnection httpConn = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(urlIndex);
				URLConnection conn = url.openConnection();
				httpConn = (HttpURLConnection) conn;

				httpConn.setConnectTimeout(30000);
				httpConn.setAllowUserInteraction(false);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestProperty("Accept-Encoding", "gzip");
				httpConn.setRequestProperty("User-Agent", userAgent + " - From ExampleStudio/Android API Commons-HttpClient/3.1");
				httpConn.setRequestProperty("Accept", "application/json");
				httpConn.setRequestProperty("Content-Type", "text/json; charset=utf-8");
				httpConn.setRequestProperty("Expect", "100-continue");
				httpConn.setDoOutput(true);
				httpConn.connect();

				int response = httpConn.getResponseCode();

				// The body is read from a new stream opened on the URL, not from httpConn.
				InputStream is = new BufferedInputStream(url.openStream(), 16384);

				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}

				result = sb.toString();
			} catch (Exception e) {
			} finally {
				// Both requests are released, whether or not the body was read.
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
				}

				if (httpConn != null) {
					httpConn.disconnect();
				}
			}
			// The reply must be a JSON object whose "files" array holds file names as strings.
			if (result != null) {
				try {
					JSONObject jObject = new JSONObject(result);
					JSONArray jArray = jObject.getJSONArray("files");

					if (jArray != null) {
						int nb = jArray.length();

						list_contribs = new String[nb];
						list_contribs_var = new String[nb];

						for (int i = 0; i < nb; i++) {
							try {
								String data = jArray.getString(i);
								// The raw name is kept for download, while list_contribs holds the
								// label shown to the user.
								list_contribs_var[i] = data;

								int ind = data.indexOf("_");

								if (ind == -1) {
									ind = 8;
								}

								// Drops everything before the first underscore and the last four
								// characters. Example: "abc_Keep_Going.txt" gives "_Keep_Going",
								// and the next line turns it into " Keep Going". A name without an
								// underscore is cut from index 8. A name too short for these bounds
								// throws StringIndexOutOfBoundsException, and the catch below lists
								// it under its own name.
								data = data.substring(ind, data.length() - 4);
								data = data.replaceAll("_", " ");

								// Labels are numbered from 1, for example "1: Keep Going".
								String temp = String.valueOf((i + 1)) + ":" + data;
								list_contribs[i] = temp;
							} catch (Exception e) {
								list_contribs[i] = String.valueOf((i + 1)) + ":" + list_contribs_var[i];
							}
						}

						// checkErr becomes 0 only once the "files" array has parsed.
						if (list_contribs != null) {
							checkErr = 0;
						}
					}
				} catch (Exception e) {
				}
			}

			return Long.valueOf(checkErr);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {
			// Runs on the UI thread, so the dialog and the progress bar can be touched here.
			progressBarData.setVisibility(View.GONE);

			if (result == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(main_overview.this);

				builder.setItems(list_contribs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// item indexes list_contribs and list_contribs_var alike, so the raw name
						// matches the label tapped.
						executeAsyncTask(new dlFileTask(), list_contribs_var[item]);
					}

				});

				builder.setPositiveButton(R.string.back, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();

				alert.show();
			} else {
				printToast(getString(R.string.nothing_to_show));
			}

		}

		@Override
		protected void onPreExecute() {
			// Shows the progress bar for the duration of the request; onPostExecute hides it on
			// both success and failure.
			progressBarData.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Downloads one contribution into the contributions folder and imports it on success. f keeps
	 * the target file, which onPostExecute reads.
	 */
	private class dlFileTask extends AsyncTask<String, Integer, Long> {
		int checkErr = -1;
		File f = null;

		@Override
		protected Long doInBackground(String... urls) {
			InputStream is = null;
			FileOutputStream out = null;
			String filename = urls[0];

			// Recomputes the folders in case storage changed since onCreate.
			initSDDir();
			String monURL = urlListContributions + "/" + filename;
			f = new File(fdirContribs, "/" + filename);

			// A name that resolves outside the contributions folder is refused before any
			// connection, leaving checkErr at -1.
			if (!isInsideDir(fdirContribs, f)) {
				return Long.valueOf(checkErr);
			}

			try {
				is = OpenHttpConnection(monURL);

				if (is != null) {
					out = new FileOutputStream(f);
					int maxBuffer = 16 * 1024;
					int bufferLength = 0;
					byte[] buffer = new byte[maxBuffer];

					// Copies in 16 KB chunks until read stops returning a positive count, which
					// includes the -1 at end of stream.
					while ((bufferLength = is.read(buffer)) > 0) {
						out.write(buffer, 0, bufferLength);
					}

					is.close();
					out.flush();
					out.close();
					checkErr = 0;
				} else {
					Log.i(TAG, "#########connexion problem 765");
				}
			} catch (Exception e) {
				// A failed copy closes both streams and leaves no partial file behind.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e2) {
				}

				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {
					}
					f.delete();
				}
			}

			return Long.valueOf(checkErr);
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Sets importedFilePath before launchImportFile because that method saves the field, not
		 * its argument.
		 */
		protected void onPostExecute(Long result) {
			progressBarData.setVisibility(View.GONE);

			if (result == 0) {
				importedFilePath = f.toString();

				if (importedFilePath != null) {
					launchImportFile(importedFilePath);
				} else {
					printToast(getString(R.string.nothing_to_show));
				}
			} else {
				printToast(getString(R.string.nothing_to_show));
			}
		}

		protected void onPreExecute() {
			progressBarData.setVisibility(View.VISIBLE);
		}

	}

	@SuppressWarnings("unchecked")
	private class searchTask extends AsyncTask<String, Integer, Long> {
		ArrayList<String> list_data_search_temp = null;

		@Override
		protected Long doInBackground(String... urls) {
			String request = urls[0];
			list_data_search_temp = new ArrayList();

			// Lowercases the query and turns each non-overlapping pair of spaces into one: "a  b"
			// becomes "a b", while three spaces become two.
			request = request.toLowerCase().replaceAll("\\ \\ ", "\\ ");

			if (list_inspiration != null) {
				for (String entry : list_inspiration) {
					if (entry != null) {
						// Plain substring match, so "go" finds "Keep Going"; null entries are
						// skipped.
						if (entry.toLowerCase().contains(request)) {
							list_data_search_temp.add(entry);
						}
					}
				}
			}

			return Long.valueOf(0);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {
			// Publishing the list here, on the UI thread, means the adapter never sees it change
			// during a layout pass.
			if (result == 0) {
				list_data_search = list_data_search_temp;
				dataAdapterSearch.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
		}

	}

	/**
	 * Reports a menu without adding any items, and item selection is left unhandled.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Rows for the search dialog, backed by list_data_search. Clicks and long presses are wired
	 * per row here, because the dialog's list has no item listeners.
	 */
	private class dataListAdapterSearch extends BaseAdapter {

		private Context mContext;

		private LayoutInflater mLayoutInflater;

		public dataListAdapterSearch(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return (list_data_search == null) ? 0 : list_data_search.size();
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.list_item, parent, false);

				holder = new ViewHolder();

				holder.layoutIcon = (LinearLayout) convertView.findViewById(R.id.rlTitle);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.position = position;
			String title = list_data_search.get(position);

			try {
				Random rnd = new Random();
				// Alpha 55 with each channel in 200..255, since nextInt(56) gives 0..55, so every
				// row gets its own pale, translucent tint on each bind.
				int color = Color.argb(55, rnd.nextInt(56) + 200, rnd.nextInt(56) + 200, rnd.nextInt(56) + 200);
				holder.layoutIcon.setBackgroundColor(color);
			} catch (Exception e) {
			}

			holder.txtTitle.setText(title);

			// The listener is replaced on every bind, so a recycled row always acts on its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (holder.position == position) {

						ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF,
								0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

						v.startAnimation(animation);

						if (list_data_search != null) {
							if (position < list_data_search.size()) {
								String item = list_data_search.get(position);

								txtDataItem.setText(item);

								SharedPreferences.Editor prefsEditor = appPrefs.edit();
								prefsEditor.putString("inspirational_item", item);
								prefsEditor.commit();

								launchNotification(item);
							}
						}

					}
				}
			});

			// Passes the quote text along, since position indexes list_data_search and not
			// list_inspiration.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {

					ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF,
							0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

					v.startAnimation(animation);

					if (list_data_search != null) {
						if (position < list_data_search.size()) {
							String item = list_data_search.get(position);

							launchQuickActionItem(v, position, item);
						}
					}

					return true;
				}
			});

			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			convertView.startAnimation(animation);

			return convertView;
		}

	}

	/**
	 * Rows for the main list, backed by list_inspiration. Clicks are handled by the ListView
	 * listeners set in onStart, so getView only fills the row.
	 */
	private class dataListAdapter extends BaseAdapter {

		private Context mContext;

		private LayoutInflater mLayoutInflater;

		public dataListAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Reads list_inspiration on every call, so after a swap of the list, notifyDataSetChanged
		 * is enough to refresh.
		 */
		public int getCount() {
			return (list_inspiration == null) ? 0 : list_inspiration.length;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.list_item, parent, false);

				holder = new ViewHolder();

				holder.layoutIcon = (LinearLayout) convertView.findViewById(R.id.rlTitle);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.position = position;
			final String title = list_inspiration[position];

			try {
				Random rnd = new Random();
				int color = Color.argb(55, rnd.nextInt(56) + 200, rnd.nextInt(56) + 200, rnd.nextInt(56) + 200);
				holder.layoutIcon.setBackgroundColor(color);
			} catch (Exception e) {
			}

			holder.txtTitle.setText(title);

			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			convertView.startAnimation(animation);

			return convertView;
		}

	}

	/**
	 * Row view cache stored as the view's tag; the adapters fill layoutIcon, txtTitle and
	 * position.
	 */
	private class ViewHolder {
		LinearLayout layoutIcon;
		TextView txtTitle;
		TextView txtDescription;
		TextView txtDetails;
		TextView txtValue;
		ImageView icon;
		ImageView imgInfo;
		int position = 0;
	}
}
