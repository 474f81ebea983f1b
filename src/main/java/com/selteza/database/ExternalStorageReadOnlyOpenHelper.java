/*
 * Keeps one process-wide helper that, when first created, copies the bundled asset database over
 * the app's private database file and then hands out a single SQLiteDatabase opened on that file.
 * The readable and writable getters share the same lazy open through getDatabase. close drops the
 * connection, so the next getter call reopens it. Despite the class name, the file is opened
 * read-write.
 */
package com.selteza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalStorageReadOnlyOpenHelper {
	/**
	 * Overwritten on each factory call, so the latest caller's context is used when a getter has
	 * to reopen.
	 */
	private static Context appContext;

	private static final String TAG = ExternalStorageReadOnlyOpenHelper.class
			.getSimpleName();

	private static ExternalStorageReadOnlyOpenHelper instance;
	public static File sdcardDir = Environment.getExternalStorageDirectory();
	private File dbFile;
	private SQLiteDatabase database;

	public static ExternalStorageReadOnlyOpenHelper getExternalStorageReadOnlyOpenHelper(
			Context context) {
		appContext = context;
		// Only the first call constructs the instance, so the asset copy happens once per process.
		if (instance == null) {
			instance = new ExternalStorageReadOnlyOpenHelper(context);
		}
		return instance;
	}

	private SQLiteDatabase.CursorFactory factory = null;


	private ExternalStorageReadOnlyOpenHelper(Context context) {
		String databaseName = "cook.sqlite";
		// Opening and closing once creates the database file and its folder before the copy below
		// overwrites the file.
		SQLiteDatabase temp = context.openOrCreateDatabase(databaseName,
				Context.MODE_PRIVATE, null);
		temp.close();
		temp = null;

		// Overwrite the app's database file with the copy bundled in assets.
		InputStream is = null;
		OutputStream os = null;
		try {
			is = context.getAssets().open(databaseName);
			dbFile = new File(
					context.getDatabasePath(databaseName).getAbsolutePath());
			os = new FileOutputStream(dbFile);

			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}

			os.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Asks getDatabase until the returned database is open, closing the singleton's connection
	 * between tries. Any exception makes the method call itself again.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db;
		try {
			db = getDatabase();
			while (!db.isOpen()) {
				ExternalStorageReadOnlyOpenHelper.getExternalStorageReadOnlyOpenHelper(appContext).close();
				db = getDatabase();
			}
		} catch (Exception e) {
			db = getReadableDatabase();
		}
		return db;


	}


	public boolean databaseFileExists() {
		return dbFile.exists();
	}

	/**
	 * Only an open database is closed and set to null; errors from close are swallowed.
	 */
	public synchronized void close() {
		if (database != null) {
			if (database.isOpen()) {
				try {
					database.close();
					database = null;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Leaves database unchanged when the file is missing or a SecurityException is thrown, so
	 * getDatabase can then return null.
	 */
	private void open() {
		try {
			if (dbFile.exists()) {
				String databasePath = dbFile.getAbsolutePath();
				database = SQLiteDatabase.openDatabase(databasePath, factory,
						SQLiteDatabase.OPEN_READWRITE);
			}
		} catch (SecurityException e) {
		}
	}

	private SQLiteDatabase getDatabase() {

		if (database == null || !database.isOpen()) {
			open();
		}
		if (database != null) {
			// Wait until no other thread holds the database lock; a lock this thread holds is
			// its own to use.
			while (database.isDbLockedByOtherThreads()) {
			}
		}
		return database;
	}

	private boolean isDatabaseOpen() {

		return database.isOpen();
	}

	/**
	 * Same steps as getReadableDatabase; with one shared connection, the readable and writable
	 * handles are the same object.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db;
		try {
			db = getDatabase();
			while (!db.isOpen()) {
				ExternalStorageReadOnlyOpenHelper.getExternalStorageReadOnlyOpenHelper(appContext).close();
				db = getDatabase();
			}
		} catch (Exception e) {
			db = getReadableDatabase();
		}
		return db;

	}
}
