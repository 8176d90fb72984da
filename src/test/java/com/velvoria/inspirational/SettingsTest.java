/*
 * Opens the settings popup from a launcher-started main_overview and taps its entries by position,
 * 0 through 7. Each test checks what its entry leaves behind: colour reset, share and about
 * intents, notification removal, the hide-icon flag, file import and revert, and the download
 * page. openSettingsAndTap and listed are also used by ContributionsTest. Imported files come from
 * a TemporaryFolder and reach the app as the result of its content chooser.
 */
package com.velvoria.inspirational;

import static com.velvoria.inspirational.MainOverviewTest.click;
import static com.velvoria.inspirational.MainOverviewTest.prefs;
import static com.velvoria.inspirational.MainOverviewTest.sharedText;
import static com.velvoria.inspirational.MainOverviewTest.tapPopupEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings popup's entries, tapped from the launcher start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The entry number is the row position in the popup's tracks, so these tests depend on the
	 * popup's order of entries.
	 */
	static void openSettingsAndTap(main_overview app, int entry) {
		click(app.findViewById(R.id.btnSettings));
		tapPopupEntry(entry);
	}

	static int listed(main_overview app) {
		return ((ListView) app.findViewById(R.id.listViewData)).getAdapter().getCount();
	}

	@Test
	public void resetColoursMakesTheQuoteAreaAndNotificationWhite() {
		// A black background saved before launch gives white notification text. Resetting to white
		// must flip the text to black.
		prefs().edit().putInt("bgColor", Color.BLACK).commit();
		main_overview app = AppStart.launch(null).get();
		assertEquals(Color.WHITE, AppStart.notificationView(42).getCurrentTextColor());
		openSettingsAndTap(app, 0);

		assertEquals(Color.WHITE, prefs().getInt("bgColor", 0));
		assertEquals(Color.WHITE, ((ColorDrawable) app.findViewById(R.id.relativeLayoutHandleItem).getBackground()).getColor());
		assertEquals(Color.BLACK, AppStart.notificationView(42).getCurrentTextColor());
	}

	@Test
	public void shareAppOffersTheMessageWithTheMarketLink() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 1);

		String text = sharedText(app);
		// The shared text is the share_app_msg string followed by the store details link for this
		// package.
		assertTrue(text.startsWith(app.getString(R.string.share_app_msg)));
		assertTrue(text.endsWith("details?id=com.velvoria.inspirational"));
	}

	@Test
	public void aboutShowsTheMessageAndItsButtonsOpenTheirPages() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 2);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().contains(app.getString(R.string.about_msg)));

		// The positive button shares the app, the negative opens the publisher page and the
		// neutral opens the store page. Each started intent is read in that order.
		click(about.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(sharedText(app).startsWith(app.getString(R.string.share_app_msg)));
		click(about.getButton(DialogInterface.BUTTON_NEGATIVE));
		Intent publisher = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, publisher.getAction());
		assertTrue(publisher.getDataString().contains("/store/apps/developer?id="));
		click(about.getButton(DialogInterface.BUTTON_NEUTRAL));
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().endsWith("details?id=com.velvoria.inspirational"));
	}

	@Test
	public void clearNotificationRemovesNotification42() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 3);

		// Entry 3 cancels notification 42, so the notification manager shadow no longer holds it.
		assertNull(AppStart.notification(42));
	}

	@Test
	public void hideIconFlipsThePostsIconAndTheEntryLabel() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 4);

		assertTrue(prefs().getBoolean("hide_icon", false));
		// With hide_icon set, notification 42 is reposted with icon_hidden.
		assertEquals(R.drawable.icon_hidden, AppStart.notification(42).icon);
		// Reopening settings builds a new popup, and its entry 4 now reads show_icon.
		click(app.findViewById(R.id.btnSettings));
		ViewGroup tracks = shadowOf(app.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		TextView label = tracks.getChildAt(4).findViewById(R.id.tv_title);
		assertEquals(app.getString(R.string.show_icon), label.getText().toString());
	}

	File quotesFile(String text) throws IOException {
		// newFile gives a fresh empty file on each call, and it is removed with the folder after
		// the test.
		File file = folder.newFile();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/** Taps the import entry and answers its text chooser with file. */
	static void importFile(main_overview app, File file) {
		openSettingsAndTap(app, 5);
		ShadowActivity.IntentForResult chooser = shadowOf(app).getNextStartedActivityForResult();
		Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		assertEquals("text/*", getContent.getType());
		// Answers with a file: URI, matched to the chooser intent the app started, so the app
		// reads the file at that path.
		shadowOf(app).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void importedLinesBecomeTheQuotesUntilTheEntryRevertsThem() throws IOException {
		File file = quotesFile("First line\nSecond line\nThird line\n");
		importFile(AppStart.launch(null).get(), file);
		assertEquals(file.getPath(), prefs().getString("importedFilePath", ""));

		// A second launch loads the three lines from the saved path, so an import survives a
		// restart and one of its lines is shown.
		main_overview again = AppStart.launch(null).get();
		assertEquals(3, listed(again));
		assertTrue(Arrays.asList("First line", "Second line", "Third line").contains(MainOverviewTest.shownQuote(again)));

		// With a file imported, entry 5 reverts instead of importing. The path becomes "" and the
		// list holds the built-in quotes again.
		openSettingsAndTap(again, 5);
		assertEquals("", prefs().getString("importedFilePath", null));
		assertEquals(utils.list_inspiration.length, listed(again));
	}

	@Test
	public void anEmptyFileIsRefusedAndTheListKept() throws IOException {
		main_overview app = AppStart.launch(null).get();
		// An empty file brings the error toast. The list stays built-in, and importedFilePath
		// reads as an empty string rather than missing.
		importFile(app, quotesFile(""));

		assertEquals(app.getString(R.string.error_import_file), ShadowToast.getTextOfLatestToast());
		assertEquals(utils.list_inspiration.length, listed(app));
		assertEquals("", prefs().getString("importedFilePath", null));
	}

	@Test
	public void downloadPageOpensItsAddress() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 7);

		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Entry 7 opens a web page by ACTION_VIEW. Only the address prefix is checked.
		assertTrue(view.getDataString().startsWith("https://drive.google.com/folderview"));
	}
}
