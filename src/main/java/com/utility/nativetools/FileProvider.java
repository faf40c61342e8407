/*
 * Hands out content URIs for files under registered folders and opens them read-only for other
 * apps. AddRootPath records (authority, folder) pairs in one static set shared by every instance.
 * getUriForFile and openFile both check a file against that set through inRoots. A folder must
 * therefore be registered before any URI for it is built or opened.
 */
package com.utility.nativetools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

public class FileProvider extends ContentProvider {

	/**
	 * Pairs compare on both fields, so registering the same authority and folder twice keeps one
	 * entry.
	 */
	private static final Set<Pair<String, File>> roots = new HashSet<>();

	public static void AddRootPath(String authority, File folder) {
		roots.add(Pair.create(authority, folder));
	}

	private static boolean inRoots(String authority, File file) {
		// normalize() resolves "..", so "files/../game.apk" becomes the parent folder's game.apk
		// and no longer starts with the files folder's path.
		String path = file.toURI().normalize().getPath();
		for (Pair<String, File> root : roots) {
			if (root.first.equals(authority) && path.startsWith(root.second.toURI().getPath())) {
				return true;
			}
		}
		return false;
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		if (!inRoots(authority, file)) {
			throw new IllegalArgumentException(file.getPath());
		}
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(uri.getPath());
		// The check is repeated here because any caller can build a URI with any path.
		if (!inRoots(uri.getAuthority(), file)) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public boolean onCreate() {
		// True tells Android the provider loaded.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
