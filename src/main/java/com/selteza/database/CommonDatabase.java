/*
 * Runs SQL against the bundled recipe database through the shared external-storage helper and
 * turns result cursors into ContentValues rows, with values read as text. Every constructor call
 * assigns the static helper, so all instances share one connection source until closeDatabase
 * clears it. Reads go through one of the two query overloads and then one of the two converters.
 * InsertRow and excuteSQL take the writable database instead.
 */
package com.selteza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class CommonDatabase {

	private static String DATABASE_NAME = "cookbar.db";
	private static int DATABASE_VERSION = 2;


	/**
	 * Static, so every CommonDatabase instance and closeDatabase act on the same helper reference.
	 */
	private static ExternalStorageReadOnlyOpenHelper mDatabaseOpenHelper = null;

	public CommonDatabase(Context context) {
		mDatabaseOpenHelper = ExternalStorageReadOnlyOpenHelper
				.getExternalStorageReadOnlyOpenHelper(context);
	}

	public void closeDatabase() {
		if (mDatabaseOpenHelper != null) {
			mDatabaseOpenHelper.close();
		}
		// Cleared even when already null; the read and write methods dereference it without a
		// check, so later calls need a new CommonDatabase first.
		mDatabaseOpenHelper = null;
	}

	/**
	 * Builds one ContentValues per row, mapping each column name to its string value, with SQL
	 * NULL stored as an empty string. A null cursor gives an empty list, and the cursor is closed
	 * after reading.
	 */
	private ArrayList<ContentValues> cursorToArrayList(Cursor cursor) {
		ArrayList<ContentValues> ret = new ArrayList<ContentValues>();
		if (cursor != null) {
			// Rewinds because the table overload of query has already moved the cursor to the
			// first row.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				String[] columnNames = cursor.getColumnNames();
				ContentValues cValue = new ContentValues();
				for (int i = 0; i < columnNames.length; i++) {
					String key = columnNames[i];
					String value = cursor.getString(i);
					if (value == null) {
						value = "";
					}
					cValue.put(key, value);
				}
				ret.add(cValue);
				cursor.moveToNext();
			}
			cursor.close();
			cursor = null;
		}
		return ret;
	}

	/**
	 * Reads just the first row and returns null for a null cursor or one with no rows. Columns
	 * that getString rejects are kept as byte arrays.
	 */
	private ContentValues cursorToContentValues(Cursor cursor) {
		ContentValues ret = null;
		if (cursor == null) {
			ret = null;
		} else {
			cursor.moveToFirst();
			if (cursor.isAfterLast() == false) {
				String[] columnNames = cursor.getColumnNames();
				ret = new ContentValues();
				for (int i = 0; i < columnNames.length; i++) {
					String key = columnNames[i];
					try {
						String value = cursor.getString(i);
						if (value == null) {
							value = "";
						}
						ret.put(key, value);
					} catch (SQLiteException e) {
						// Column can't be read as text; store it as a blob.
						byte[] value = cursor.getBlob(i);
						ret.put(key, value);
					}
				}
			}
			cursor.close();
			cursor = null;
		}
		return ret;
	}

	public ArrayList<ContentValues> getAllTableRows(String tblName) {

		// The table overload returns null for an empty table, which cursorToArrayList turns into
		// an empty list.
		Cursor cursor = query(tblName, null, null, null);

		return cursorToArrayList(cursor);
	}

	public ArrayList<ContentValues> getTableRowsByQuery(String query) {
		// An empty argument array means the SQL must contain no ? placeholders.
		Cursor cursor = query(query, new String[0]);

		return cursorToArrayList(cursor);
	}

	/**
	 * Example: a query matching three rows yields only the first row's values.
	 */
	public ContentValues getOneRowByQuery(String query) {
		Cursor cursor = query(query, null);

		return cursorToContentValues(cursor);
	}


	public void InsertRow(String _tableName, ContentValues values) {

		SQLiteDatabase db = mDatabaseOpenHelper.getWritableDatabase();
		db.insert(_tableName, "", values);

	}


	public void excuteSQL(String sql) {

		SQLiteDatabase db = mDatabaseOpenHelper.getWritableDatabase();
		db.execSQL(sql);
	}


	/**
	 * onCreate and onUpgrade open and end an empty transaction, so they create no tables.
	 */
	private static class DatabaseOpenHelper extends SQLiteOpenHelper {

		private final Context mHelperContext;
		private SQLiteDatabase mDatabase;

		DatabaseOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mHelperContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			mDatabase = db;
			mDatabase.beginTransaction();
			mDatabase.endTransaction();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}

	/**
	 * Returns null both when no cursor comes back and when the result has no rows; otherwise the
	 * returned cursor is already positioned on its first row.
	 */
	private Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table);

		cursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(),
				columns, selection, selectionArgs, null, null, null);
		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			cursor = null;
			return null;
		}
		return cursor;
	}

	/**
	 * Unlike the table overload, an empty result comes back as an open cursor, not null.
	 */
	private Cursor query(String sql, String[] selectionArgs) {

		SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, selectionArgs);

		return cursor;
	}
}
