package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for a separate database holding the skier profile table, with an integer primary key,
 * first name, name, city, an integer Facebook id and an integer practice field. TABLE_POPUP is
 * declared here, but onCreate only creates the skieur table. onUpgrade is empty, so a version
 * change keeps the table unchanged.
 */
public class MyskiDatabaseSkieur extends SQLiteOpenHelper
{

	public static final String	COL_SKIEUR_ID				= "SKI_Id";
	public static final String	COL_SKIEUR_NAME				= "SKI_Nom";
	public static final String	COL_SKIEUR_FIRSTNAME		= "SKI_Prenom";
	public static final String	COL_SKIEUR_VILLE			= "SKI_Ville";
	public static final String  COL_SKIEUR_ID_FACEBOOK      = "SKI_IdFacebook";
	public static final String	COL_SKIEUR_PRATIQUE			= "SKI_Pratique";

	public static final String	TABLE_SKIEUR				= "skieur";
	public static final String	TABLE_POPUP					= "popup";
	
	private static final String CREATE_BDD =	
				"CREATE TABLE " + TABLE_SKIEUR + " (" + COL_SKIEUR_ID + " INTEGER PRIMARY KEY, " +
				COL_SKIEUR_FIRSTNAME + " TEXT," + 
				COL_SKIEUR_NAME + " TEXT," + 
				COL_SKIEUR_VILLE + " TEXT," +
				COL_SKIEUR_ID_FACEBOOK + " INTEGER," + 
				COL_SKIEUR_PRATIQUE + " INTEGER" + ");" ;

	public MyskiDatabaseSkieur(Context context, String name,	SQLiteDatabase.CursorFactory factory, int version)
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
