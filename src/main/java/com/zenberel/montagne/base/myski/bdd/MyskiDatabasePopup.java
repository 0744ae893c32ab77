/*
 * Helper for a separate database holding a single popup table, with an autoincrement id, a usage
 * text and an integer checked flag. onUpgrade does nothing, so raising the version passed in
 * leaves the existing table and rows as they are.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyskiDatabasePopup extends SQLiteOpenHelper
{
	public static final String	COL_POPUP_ID				= "POP_Id";
	public static final String	COL_POPUP_USAGE				= "POP_Usage";
	public static final String	COL_POPUP_CHECKED			= "POP_Checked";

	public static final String	TABLE_POPUP					= "popup";
	
	private static final String CREATE_BDD =	
				"CREATE TABLE " + TABLE_POPUP + " (" + COL_POPUP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				COL_POPUP_USAGE + " TEXT,"+ COL_POPUP_CHECKED + " INTEGER" + ");" ;

	public MyskiDatabasePopup(Context context, String name,	SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BDD);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newversion) {
	}
}
