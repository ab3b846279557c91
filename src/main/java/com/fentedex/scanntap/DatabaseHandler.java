/*
 * Keeps each scan as one row of text and ZBar type number in a single SQLite table. The
 * autoincrement id records insert order, and getAllContacts sorts by it, so scans come back oldest
 * first. Each method opens and closes its own connection.
 */
package com.fentedex.scanntap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores every scan in one table, in the order scanned, for ScanResult and History.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "scans";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SCANS = "scans";
	private static final String KEY_ID = "id";
	private static final String KEY_TEXT = "text";
	private static final String KEY_TYPE = "type";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. The id column is never read back; it
		// exists to order the rows.
		db.execSQL("CREATE TABLE " + TABLE_SCANS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_TEXT + " TEXT, " + KEY_TYPE + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContact(Contact contact) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TEXT, contact.getName());
		values.put(KEY_TYPE, contact.getBartype());
		db.insert(TABLE_SCANS, null, values);
		db.close();
	}

	public List<Contact> getAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		SQLiteDatabase db = getReadableDatabase();
		// Columns are asked for as text, then type, which is why the loop reads index 0 as the
		// text and index 1 as the number. An empty table gives an empty list.
		Cursor cursor = db.query(TABLE_SCANS, new String[] { KEY_TEXT, KEY_TYPE }, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			contacts.add(new Contact(cursor.getString(0), cursor.getInt(1)));
		}
		cursor.close();
		db.close();
		return contacts;
	}
}
