/*
 * SQLiteOpenHelper that owns the MySki schema: each MetierBDD subclass builds one in its
 * constructor with the configured database name and VERSION. Android calls onCreate when the
 * database file does not exist yet, and onUpgrade when the stored version is lower than VERSION.
 * onCreate creates nine tables, mostly from the column-name constants of the BDD classes, so the
 * schema and the queries share the same spellings. onUpgrade drops all nine tables and calls
 * onCreate again, so any version change wipes every stored row.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyskiDatabase extends SQLiteOpenHelper
{

	Context	context;

	public MyskiDatabase(	Context context, String name,
							SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * MetierBDD passes this value to every helper it builds. Raising it makes onUpgrade run on
	 * existing installs, which erases all tables and their data.
	 */
	static public int		VERSION	= 7;

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d("BDD", "CREATE");

		// Station columns are written as literal strings here rather than through constants, so a
		// column renamed in a query must be renamed here as well.
		db.execSQL( "CREATE TABLE "
			+ StationBDD.TABLE_STATION
			+ "(id integer PRIMARY KEY,nom text,idDomaine integer,logoStation text,aClasser integer,version integer,locStation text,fluxStation text,meteo integer,isInfoneige integer,cielMatin integer,cielAprem integer,temperatureBas integer,temperatureHaut integer,neigeBas integer,neigeHaut integer,neigeFraiche integer,remonteTotal integer,remonteOuverte integer,pisteTotal integer,pisteOuverte integer,pisteKmTot integer,pisteKmOuvert integer,favoris integer);");

		// The badge table declares no primary key, so the schema itself does not stop two rows
		// from sharing the same id.
		db.execSQL("CREATE TABLE " + BadgeBDD.TABLE_BADGE
				+ "(id integer, nom text, descPrincipal text, descSecondaire text, image text, logo text, pointMyski integer, level integer, type integer, idStation integer, idPartenaire integer, idPerformance integer, idSommet integer);");

				// Table des challenges
				
				db.execSQL("CREATE TABLE "+ ChallengeBDD.TABLE_CHALLENGE + "("
										+ ChallengeBDD.COL_ID + " integer PRIMARY KEY, "
										+ ChallengeBDD.COL_NOM + " text, "
										+ ChallengeBDD.COL_DESC_PRINCIPAL + " text, "
										+ ChallengeBDD.COL_DESC_SECONDAIRE + " text, "
										+ ChallengeBDD.COL_LIEN_IMAGE_OK + " text, "
										+ ChallengeBDD.COL_LIEN_IMAGE_KO + " text, "
										+ ChallengeBDD.COL_LIEN_URL_OK + " text, "
										+ ChallengeBDD.COL_LIEN_URL_KO + " text, "
										+ ChallengeBDD.COL_LOGO + " text, "
										+ ChallengeBDD.COL_IMAGE + " text, "
										+ ChallengeBDD.COL_POINT + " integer, "
										+ ChallengeBDD.COL_VERSION + " integer, " 
										+ ChallengeBDD.COL_TYPE + " integer, "
										+ ChallengeBDD.COL_VALEUR_MINIMALE + " integer, "
										+ ChallengeBDD.COL_ID_STATION + " integer, "
										+ ChallengeBDD.COL_ID_PARTENAIRE + " integer);");

				// Table de gestion de la liste des badges pour la partie challenge
				db.execSQL("CREATE TABLE " + ChallengeBDD.TABLE_CHALL_BAD + "("
				+ ChallengeBDD.COL_ID_CHALLENGE + " integer, "
				+ ChallengeBDD.COL_ID_BADGE + " integer, "
				+ "PRIMARY KEY(" + ChallengeBDD.COL_ID_CHALLENGE + ", " + ChallengeBDD.COL_ID_BADGE + ")"		
				+ ");");

				// Table d'information sur les différents partenaires
				db.execSQL("CREATE TABLE " + PartenaireBDD.TABLE_PARTENAIRE
									+ "(idPartenaire integer PRIMARY KEY, nom text, image text, site text);");
				
				// Table concernant les versions
				db.execSQL("CREATE TABLE " + VersionBDD.TABLE_VERSION + "(" 
															+ VersionBDD.COL_ID + " integer PRIMARY KEY, "
															+ VersionBDD.COL_BADGE + " integer, " 
															+ VersionBDD.COL_CHALLENGE + " integer, "
															+ VersionBDD.COL_PARTENAIRE + " integer, " 
															+ VersionBDD.COL_SOMMET + " integer, " 
															+ VersionBDD.COL_STATION + " integer);");
				
				// Table du Parcours
				db.execSQL("CREATE TABLE " + ParcoursBDD.TABLE_PARCOURS + "("
													+ ParcoursBDD.COL_ID + " integer, "
													+ ParcoursBDD.COL_DENIVELE + " real, "
													+ ParcoursBDD.COL_ALTITUDE_MAX + " real, "
													+ ParcoursBDD.COL_NB_DESCENTES + " real, "
													+ ParcoursBDD.COL_DUREE + " real, "
													+ ParcoursBDD.COL_VITESSE_MOY + " real, "
													+ ParcoursBDD.COL_VITESSE_MAX + " real, "
													+ ParcoursBDD.COL_POINT_MYSKI + " real, "
													+ ParcoursBDD.COL_ID_STATION + " real, " 
													+ ParcoursBDD.COL_PATHS + " text, "
													+ ParcoursBDD.COL_ALTITUDES + " text, "
													+ ParcoursBDD.COL_VITESSES + " text, "
													+ ParcoursBDD.COL_DATES + " text, "
													+ ParcoursBDD.COL_DATE_DEBUT + " text PRIMARY KEY, "
													+ ParcoursBDD.COL_DATE_FIN + " text, "
													+ ParcoursBDD.COL_DISTANCE + " real);");
				
				// The link table's composite key (dateDebut, idBadge) ties a run to a badge by its
				// start-date text. In the parcours table, dateDebut is also the primary key,
				// rather than id. ParcoursBDD.addBadge relies on this key together with
				// CONFLICT_REPLACE to keep a repeated pair as a single row.
				db.execSQL("CREATE TABLE " + ParcoursBDD.TABLE_PAR_BAD + "("
										+ ParcoursBDD.COL_DATE_DEBUT + " text, "
									+ ParcoursBDD.COL_ID_BADGE + " integer, "
									+ "PRIMARY KEY(" + ParcoursBDD.COL_DATE_DEBUT + ", " + ParcoursBDD.COL_ID_BADGE + ")"		
									+ ");");
				
				
				// This is a separate table, named by BadgeOwnedBDD, with exactly the same column
				// list as the badge table and likewise no primary key.
				db.execSQL( "CREATE TABLE "
					+ BadgeOwnedBDD.TABLE_BADGE
					+ "(id integer, nom text, descPrincipal text, descSecondaire text, image text, logo text, pointMyski integer, level integer, type integer, idStation integer, idPartenaire integer, idPerformance integer, idSommet integer);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newversion)
	{
		Log.d("BDD", "UPGRADE");
		
		// Every table created in onCreate must also be dropped here; a table left in place would
		// make the CREATE TABLE in onCreate fail on the next upgrade.
		db.execSQL("DROP TABLE " + StationBDD.TABLE_STATION + ";");
		db.execSQL("DROP TABLE "+ BadgeBDD.TABLE_BADGE+";");
		db.execSQL("DROP TABLE "+ ChallengeBDD.TABLE_CHALLENGE+";");
		db.execSQL("DROP TABLE "+ ChallengeBDD.TABLE_CHALL_BAD+";");
		db.execSQL("DROP TABLE "+ PartenaireBDD.TABLE_PARTENAIRE+";");
		db.execSQL("DROP TABLE "+ ParcoursBDD.TABLE_PARCOURS+";");
		db.execSQL("DROP TABLE "+ ParcoursBDD.TABLE_PAR_BAD+";");
		db.execSQL("DROP TABLE "+ BadgeOwnedBDD.TABLE_BADGE+";");
		db.execSQL("DROP TABLE "+ VersionBDD.TABLE_VERSION+";");
		// oldVersion and newversion are ignored, so every upgrade path ends with the same empty,
		// freshly created schema.
		onCreate(db);
	}
	
}
