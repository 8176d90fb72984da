// Replacement for the file-chooser library's FileUtils, which no registry serves: the two members
// main_overview calls, written from their use there.
package com.ipaulpro.afilechooser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FileUtils {

	/** An intent that asks the system for any openable file; callers narrow its type. */
	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * The file system path of a file uri; null for any other, which main_overview then resolves
	 * itself (getPathFromUri: the query's DATA column, then the uri path).
	 */
	public static String getPath(Context context, Uri uri) {
		return ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
	}
}
