/*
 * Exposes the diary table through one content URI and delegates query, insert and delete to
 * DiaryHelper. URIs that do not match return null or 0, update always returns 0, and getType
 * returns null.
 */
package fenlaria.diabetiga3cc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class Dccp extends ContentProvider {

	// Database details
	private static String PROVIDER_NAME = "in.fenlaria.diabetiga3cc.Diarybase";
	private static String PATH_TABLES = "dtable";
	public static Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME + "/" + PATH_TABLES);
	DiaryHelper diaryHelper;

	private static final int DIARY_ROWS = 1;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Only the exact authority and table path match, with no row-id form, so every operation
		// acts on the whole table filtered by selection.
		uriMatcher.addURI(PROVIDER_NAME, PATH_TABLES, DIARY_ROWS);
	}

	@Override
	public boolean onCreate() {

		diaryHelper = new DiaryHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// The projection is ignored; only selection, its arguments and the sort order reach the
		// helper.
		return (uriMatcher.match(uri) == DIARY_ROWS) ? diaryHelper.getdata(selection, selectionArgs, sortOrder) : null;

	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return (uriMatcher.match(uri) == DIARY_ROWS) ? diaryHelper.adddata(values) : null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the selection string is forwarded; any selectionArgs are dropped, so the selection
		// must carry its values inline.
		return (uriMatcher.match(uri) == DIARY_ROWS) ? diaryHelper.deldata(selection) : 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
