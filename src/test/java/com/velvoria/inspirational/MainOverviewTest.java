/*
 * Drives a launcher-started main_overview through Robolectric and checks what each control leaves
 * behind: the shown text, the saved preference, notification 42, the clipboard, started intents
 * and the next alarm. The static helpers here are also used by the other test classes. The helpers
 * that act on views idle the main looper afterwards, so posted work is done before the assertions.
 * Every test starts the app through AppStart.launch.
 */
package com.velvoria.inspirational;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainOverviewTest {

	@Before
	public void runTasksInLine() {
		// The app's AsyncTasks run where they are started; their results still go through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static String shownQuote(main_overview app) {
		return ((TextView) app.findViewById(R.id.txtDataItem)).getText().toString();
	}

	/**
	 * Only visible rows exist as children, so the adapter position is offset by the first visible
	 * one. For example, position 2 with first visible 0 is child 2.
	 */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tap(ListView list, int position) {
		// Calls the list's item click handling directly, passing the row as the view and the
		// position as both position and id.
		list.performItemClick(row(list, position), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Holds a finger on a row until the long press fires. */
	static void longPress(ListView list, int position) {
		View row = row(list, position);
		// The touch lands at the row's centre in list coordinates, since the event is dispatched
		// to the list itself.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling past the tap timeout plus the long-press timeout, with 100 ms to spare, lets the
		// list's delayed long-press check run while the finger is still down. No ACTION_UP is
		// sent, so no click follows.
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100,
				java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Taps the row of the open QuickAction popup at position. */
	static void tapPopupEntry(int position) {
		// Reads the newest popup that the application shadow recorded, so the QuickAction being
		// tapped must be the one opened last.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) content.findViewById(R.id.tracks)).getChildAt(position).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The text of the ACTION_SEND intent in the chooser the app started last. */
	static String sharedText(main_overview app) {
		// getNextStartedActivity consumes the intent it returns, so a second call sees the next
		// activity started.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The scheduledReceiver alarm is set seconds ahead of a time between since and now. */
	static void assertAlarmAhead(long since, int seconds) {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm must fire scheduledReceiver, which is checked through the class name in its
		// PendingIntent's saved intent.
		assertEquals(scheduledReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Subtracting the period from the trigger time gives the moment the alarm was set. For
		// example, with seconds 3600 and since 1000000 ms, a trigger at 4601000 gives 1001000,
		// which must lie between since and now.
		long ahead = alarm.getTriggerAtMs() - seconds * 1000L;
		assertTrue(since <= ahead && ahead <= System.currentTimeMillis());
	}

	@Test
	public void startShowsSavesListsAndPostsARandomQuoteAndSetsTheAlarm() {
		// Read before launch, so the alarm set during start falls inside the checked window.
		long since = System.currentTimeMillis();
		main_overview app = AppStart.launch(null).get();

		String shown = ((TextView) app.findViewById(R.id.txtDataItem)).getText().toString();
		assertTrue(Arrays.asList(utils.list_inspiration).contains(shown));
		assertEquals(shown, prefs().getString("inspirational_item", null));
		assertEquals(utils.list_inspiration.length, ((ListView) app.findViewById(R.id.listViewData)).getAdapter().getCount());
		assertEquals(shown, AppStart.notificationText(42));
		// A plain launch sets the alarm 3600 seconds ahead, the "1 hour" period, when no other
		// period has been chosen.
		assertAlarmAhead(since, 3600);
	}

	@Test
	public void tappingAListedQuoteShowsSavesAndPostsIt() {
		main_overview app = AppStart.launch(null).get();
		tap((ListView) app.findViewById(R.id.listViewData), 2);

		assertEquals(utils.list_inspiration[2], shownQuote(app));
		assertEquals(utils.list_inspiration[2], prefs().getString("inspirational_item", null));
		assertEquals(utils.list_inspiration[2], AppStart.notificationText(42));
	}

	@Test
	public void tappingTheShownQuoteDrawsAnotherAndSavesIt() {
		main_overview app = AppStart.launch(null).get();
		// Overwriting the saved quote with a value outside the list proves that the tap itself
		// saved the new draw.
		prefs().edit().putString("inspirational_item", "none").commit();
		click(app.findViewById(R.id.txtDataItem));

		assertTrue(Arrays.asList(utils.list_inspiration).contains(shownQuote(app)));
		assertEquals(shownQuote(app), prefs().getString("inspirational_item", null));
	}

	@Test
	public void shareButtonCopiesTheQuotedQuoteAndOffersIt() {
		main_overview app = AppStart.launch(null).get();
		click(app.findViewById(R.id.btnShare));

		// The share button wraps the quote in double quotes. The clipboard and the chooser must
		// both get that same string.
		String quoted = "\"" + shownQuote(app) + "\"";
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(quoted, clipboard.getText().toString());
		assertEquals(app.getString(R.string.copied_text), ShadowToast.getTextOfLatestToast());
		assertEquals(quoted, sharedText(app));
	}

	@Test
	public void longPressOnAListedQuoteSharesThatQuote() {
		main_overview app = AppStart.launch(null).get();
		longPress((ListView) app.findViewById(R.id.listViewData), 1);
		// Entry 0 of the row's popup is share. Unlike the share button, it sends the row's quote
		// without added quotes.
		tapPopupEntry(0);

		assertEquals(utils.list_inspiration[1], sharedText(app));
	}

	static Dialog openSearch(main_overview app) {
		click(app.findViewById(R.id.btnSearch));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Builds each row through the adapter rather than reading children, so rows need not be laid
	 * out or visible.
	 */
	static List<String> results(Dialog search) {
		ListView list = search.findViewById(R.id.listViewDataSearch);
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View view = list.getAdapter().getView(i, null, list);
			found.add(((TextView) view.findViewById(R.id.txtTitle)).getText().toString());
		}
		return found;
	}

	@Test
	public void searchFindsEveryQuoteHoldingTheQueryInAnyCase() {
		main_overview app = AppStart.launch(null).get();
		Dialog search = openSearch(app);
		EditText query = search.findViewById(R.id.editTextDataSearch);

		// Mixed-case input checks that matching ignores case. The submit button then runs the
		// search.
		for (char typed : "tHE".toCharArray()) {
			query.getText().append(typed);
		}
		click(search.findViewById(R.id.btnSubmitSearch));

		List<String> expected = new ArrayList<String>();
		for (String quote : utils.list_inspiration) {
			// Expected results keep list order and use a lower-case contains match, so the app
			// must return matches in the same order.
			if (quote.toLowerCase().contains("the")) {
				expected.add(quote);
			}
		}
		// Guards the test's own data: the query must match some quotes but not all, or the test
		// could not tell filtering from no filtering.
		assertTrue(expected.size() > 1 && expected.size() < utils.list_inspiration.length);
		assertEquals(expected, results(search));
	}

	@Test
	public void anEmptySearchFindsNothing() {
		main_overview app = AppStart.launch(null).get();
		Dialog search = openSearch(app);
		// Submitting the empty field must yield no rows rather than every quote.
		click(search.findViewById(R.id.btnSubmitSearch));

		assertEquals(0, results(search).size());
	}

	@Test
	public void aPastedQueryIsSearchedAtOnceAndAResultCanBeShown() {
		main_overview app = AppStart.launch(null).get();
		Dialog search = openSearch(app);
		((EditText) search.findViewById(R.id.editTextDataSearch)).setText("ONE STEP");
		ShadowLooper.idleMainLooper();

		assertEquals(Arrays.asList(utils.list_inspiration[0]), results(search));
		ListView list = search.findViewById(R.id.listViewDataSearch);
		// Tapping a result shows that quote in the main activity and posts it as notification 42.
		click(row(list, 0));
		assertEquals(utils.list_inspiration[0], shownQuote(app));
		assertEquals(utils.list_inspiration[0], AppStart.notificationText(42));
	}

	@Test
	public void colourOkSavesPaintsAndPostsWithReadableText() {
		main_overview app = AppStart.launch(null).get();
		click(app.findViewById(R.id.btnColorPicker));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ColorPicker picker = dialog.findViewById(R.id.picker);

		// A dark blue and a pale yellow. The notification text is expected white on the first and
		// black on the second, so the text colour follows the background's lightness.
		int[] colours = { Color.rgb(20, 20, 120), Color.rgb(250, 240, 160) };
		int[] textColours = { Color.WHITE, Color.BLACK };
		for (int i = 0; i < colours.length; i++) {
			picker.setColor(colours[i]);
			// Inside the dialog this id is the OK button. Clicking it once per colour saves and
			// applies each colour in turn.
			click(dialog.findViewById(R.id.btnColorPicker));

			assertEquals(picker.getColor(), prefs().getInt("bgColor", 0));
			View item = app.findViewById(R.id.relativeLayoutHandleItem);
			assertEquals(picker.getColor(), ((ColorDrawable) item.getBackground()).getColor());
			assertEquals(textColours[i], AppStart.notificationView(42).getCurrentTextColor());
		}
	}

	@Test
	public void colourCancelClosesWithoutSaving() {
		main_overview app = AppStart.launch(null).get();
		click(app.findViewById(R.id.btnColorPicker));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.RED);
		click(dialog.findViewById(R.id.btnColorPickerCancel));

		assertTrue(!dialog.isShowing());
		// Cancel must leave no bgColor key at all, not merely an unchanged value.
		assertTrue(!prefs().contains("bgColor"));
	}

	@Test
	public void choosingAPeriodSavesItAndSetsTheAlarmThatFarAhead() {
		main_overview app = AppStart.launch(null).get();
		click(app.findViewById(R.id.btnDuration));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		long since = System.currentTimeMillis();
		// Item 1 is "15 minutes", so the saved period is 900 and the alarm must be set 900 seconds
		// ahead of a time after since.
		shadowOf(dialog).clickOnItem(1);
		ShadowLooper.idleMainLooper();

		assertEquals(utils.list_duration[1], prefs().getInt("default_duration", 0));
		assertAlarmAhead(since, utils.list_duration[1]);
	}
}
