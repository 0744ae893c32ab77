/*
 * Stores push messages in a single SQLite table of the bddPush database, with one row per message.
 * New rows always start unseen and unread. Other methods read one row or all rows back into
 * BaseMetierPush objects, count the unseen rows, and flip the seen or read flag of a row by id. A
 * version change drops the table and recreates it, which loses all stored pushes.
 */
package com.zenberel.montagne.base.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "bddPush";
	// Push table name
	private static final String TABLE_PUSH = "pushs";
	// Push table columns names
	private static final String KEY_ID = "id";
	/**
	 * Queries read columns by position in this order: id 0, push_id 1, titre 2, category 3, type
	 * 4, date 5, message 6, vu 7, lu 8.
	 */
	private static final String KEY_PUSHID = "push_id";
	private static final String KEY_TITLE = "titre";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_TYPE = "type";
	private static final String KEY_DATE = "date";
	private static final String KEY_MESS = "message";
	private static final String KEY_SEEN = "vu";
	private static final String KEY_READ = "lu";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given.
		String CREATE_PUSH_TABLE = "CREATE TABLE " + TABLE_PUSH + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_PUSHID + " TEXT,"	
				+ KEY_TITLE + " TEXT," 
				+ KEY_CATEGORY + " TEXT," + KEY_TYPE + " TEXT,"	
				+ KEY_DATE + " TEXT," 					+ KEY_MESS + " TEXT,"
				+ KEY_SEEN + " INTEGER,"				+ KEY_READ + " INTEGER " + ")";

		db.execSQL(CREATE_PUSH_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int NewVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH);

		// Create tables again
		onCreate(db);
	}

	// Adding new push
	public void addPush(BaseMetierPush push) {
		// id is left out so SQLite assigns it, and vu and lu are forced to 0 whatever the object
		// holds.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_PUSHID, push.pushId);
		values.put(KEY_TITLE, push.titre);
		values.put(KEY_CATEGORY, push.category);
		values.put(KEY_TYPE, push.type);
		values.put(KEY_DATE, push.date);
		values.put(KEY_MESS, push.message);
		values.put(KEY_SEEN, BaseMetierPush.MESSAGE_PAS_VU);
		values.put(KEY_READ, BaseMetierPush.MESSAGE_PAS_LU);

		db.insert(TABLE_PUSH, null, values);
		db.close(); // Closing database connection
	}

	// Getting single push
	public BaseMetierPush getPush(int id) {
		// Looks up one row by its SQLite id.
		String where = KEY_ID + " = ? ";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_PUSH, new String[] { KEY_ID, KEY_PUSHID, KEY_TITLE,
				KEY_CATEGORY, KEY_TYPE, KEY_DATE, KEY_MESS, KEY_SEEN, KEY_READ }, where,
				new String[] { String.valueOf(id) }, null, null, null, null);
		// With no matching row, moveToFirst returns false and the reads below throw.
		if (cursor != null)
			cursor.moveToFirst();

		// Column 3 (category) is passed before column 2 (titre) to match the constructor's order;
		// ids and flags are read as text and parsed to int.
		BaseMetierPush bmp = new BaseMetierPush( 
				Integer.parseInt(cursor.getString(0)),
				cursor.getString(1),
				cursor.getString(3),
				cursor.getString(2),
				cursor.getString(4),
				cursor.getString(5), 
				cursor.getString(6),
				Integer.parseInt(cursor.getString(7)), 
				Integer.parseInt(cursor.getString(8)));
		
		cursor.close();
		return bmp;
	}

	// Getting All push
	public List<BaseMetierPush> getAllPushs() {
		// Rows come back in table order with no ORDER BY, usually the order they were inserted.
		List<BaseMetierPush> listPushs = new ArrayList<BaseMetierPush>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_PUSH;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BaseMetierPush bmp = new BaseMetierPush( 
						Integer.parseInt(cursor.getString(0)),
						cursor.getString(1),			// PUSH_ID
						cursor.getString(3),			// CATEGORIE
						cursor.getString(2),			// TITLE
						cursor.getString(4),			// TYPE
						cursor.getString(5),			// DATE
						cursor.getString(6),			// MESSAGE
						Integer.parseInt(cursor.getString(7)),	// VU
						Integer.parseInt(cursor.getString(8))); // LU

				// Adding push to list
				listPushs.add(bmp);
			} while (cursor.moveToNext());
		}
		
		cursor.close();

		// return push list
		return listPushs;
	}
	
	// Getting new push Count
	public int getPushsCount() {
		// Counts unseen rows by fetching them and taking the cursor's row count; 0 is
		// MESSAGE_PAS_VU.
		String countQuery = "SELECT * FROM " + TABLE_PUSH +" WHERE " + KEY_SEEN + " = 0";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
	// Marking single push as seen
	public int updateVuPush(int id) {
		// Returns the number of rows updated, which is 1 for an existing id and 0 otherwise, since
		// id is the primary key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SEEN, 1);

		// updating row
		return db.update(TABLE_PUSH, values, KEY_ID + "=?",
				new String[] { String.valueOf(id) });
	}



	// Marking single push as read
	public int updateLuPush(int id) {
		// Sets lu to 1, which the list adapter renders as grey; returns 1 for an existing id and 0
		// otherwise.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_READ, 1);

		// updating row
		return db.update(TABLE_PUSH, values, KEY_ID + " = ? ",
				new String[] { String.valueOf(id) });
	}
}
