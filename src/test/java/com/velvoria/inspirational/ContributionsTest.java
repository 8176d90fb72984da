/*
 * Runs settings entry 6 against a local ContributionsServer that serves two text files from a
 * temporary folder. The JVM proxy properties are pointed at the server's port, so the app's http
 * requests reach it. One test picks a file from the listed dialog. It checks that the file is
 * saved under external storage, recorded as the imported path and loaded into the quote list. The
 * other test closes the server first and expects no dialog and a hidden progress bar.
 */
package com.velvoria.inspirational;

import static com.velvoria.inspirational.MainOverviewTest.prefs;
import static com.velvoria.inspirational.SettingsTest.listed;
import static com.velvoria.inspirational.SettingsTest.openSettingsAndTap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import contributions.ContributionsServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Settings entry 6: the contributions server's files, against stubs/contributions/ContributionsServer. */
@RunWith(RobolectricTestRunner.class)
public class ContributionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServerSocket server;

	@Before
	public void serveTwoFiles() throws IOException {
		// AsyncTasks run on the calling thread, so the listing and the download finish within the
		// tap. Their results are still posted to the main looper, which is why the test idles it
		// after clickOnItem.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The host's external storage is mounted, as on a device with its storage in place.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The dialog labels this file "1: Keep Going", so the file names decide the labels the
		// test expects.
		write("abc_Keep_Going.txt", "Keep going\nOne more step\n");
		write("xyz_Stay_Calm.txt", "Stay calm\n");
		// Port 0 lets the system pick a free port, and getLocalPort below reads the port it chose.
		server = ContributionsServer.start(0, folder.getRoot());
		// Sends the app's http requests through the local server, whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
	}

	@After
	public void stop() throws IOException {
		// Closing the socket and clearing both properties keeps the proxy from reaching later
		// tests in the same JVM.
		server.close();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void write(String name, String text) throws IOException {
		FileWriter writer = new FileWriter(new File(folder.getRoot(), name));
		writer.write(text);
		writer.close();
	}

	@Test
	public void aChosenContributionIsDownloadedAndImported() {
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 6);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "1: Keep Going", "2: Stay Calm" }, shadowOf(dialog).getItems());

		shadowOf(dialog).clickOnItem(0);
		ShadowLooper.idleMainLooper();

		// The chosen file is saved at this path. Its two lines become the list, and row 1 holds
		// the second line.
		File downloaded = new File(Environment.getExternalStorageDirectory(),
				"examplestudio/inspirational/contributions/abc_Keep_Going.txt");
		assertEquals(downloaded.getPath(), prefs().getString("importedFilePath", ""));
		assertEquals(2, listed(app));
		ListView list = app.findViewById(R.id.listViewData);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("One more step", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
	}

	@Test
	public void withTheServerDownNoDialogOpens() throws IOException {
		// With the socket closed, the listing request fails. No dialog may open, and the progress
		// bar must end hidden.
		server.close();
		main_overview app = AppStart.launch(null).get();
		openSettingsAndTap(app, 6);

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.GONE, app.findViewById(R.id.progressBarData).getVisibility());
	}
}
