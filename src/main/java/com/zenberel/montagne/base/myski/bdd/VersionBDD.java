package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.HashMap;

/**
 * Keeps the version numbers in the "version" table of the shared BaseAppConfig.BDD_MYSKI database.
 * Each value is passed in or out as a HashMap whose keys are the COL_ constants.
 */
public class VersionBDD {
	
		public static String TABLE_VERSION = "version";

		/**
		 * These names are both the SQL column names and the HashMap keys, so renaming one changes
		 * both.
		 */
		public static String COL_ID = "id";
		public static String COL_BADGE = "badge";
		public static String COL_STATION = "station";
		public static String COL_SOMMET = "sommet";
		public static String COL_PARTENAIRE = "partenaire";
		public static String COL_CHALLENGE = "challenge";

		protected SQLiteDatabase bdd;
		protected MyskiDatabase myskiDatabase;
		protected Context context;

		/**
		 * Opens through MyskiDatabase at MyskiDatabase.VERSION, unlike PopupBDD and SkieurBDD,
		 * which use their own files.
		 */
		public VersionBDD(Context context){
			//On crée la BDD et sa table
			myskiDatabase = new MyskiDatabase(context, BaseAppConfig.BDD_MYSKI, null, MyskiDatabase.VERSION);
			this.context = context;
		}

		public void open(){
			//on ouvre la BDD en écriture
			bdd = myskiDatabase.getWritableDatabase();
		}

		public void openRead(){
			//on ouvre la BDD en lecture
			bdd = myskiDatabase.getReadableDatabase();
		}

		public void close(){
			//on ferme l'accès à la BDD
			bdd.close();
		}

		public SQLiteDatabase getBdd(){
			return bdd;
		}

		public long insert(HashMap<String, Integer> version){
			//Création d'un ContentValues (association clé -> valeurs)
			ContentValues values = new ContentValues();
			//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
			values.put(COL_ID, version.get(COL_ID));
			values.put(COL_BADGE, version.get(COL_BADGE));
			values.put(COL_STATION, version.get(COL_STATION));
			values.put(COL_SOMMET, version.get(COL_SOMMET));
			values.put(COL_PARTENAIRE, version.get(COL_PARTENAIRE));
			values.put(COL_CHALLENGE, version.get(COL_CHALLENGE));
			//on insère l'objet dans la BDD via le ContentValues
			return bdd.insertWithOnConflict(TABLE_VERSION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}

		public long update(HashMap<String, Integer> version){
			//Création d'un ContentValues (association clé -> valeurs)
			ContentValues values = new ContentValues();
			//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
			values.put(COL_ID, version.get(COL_ID));
			values.put(COL_BADGE, version.get(COL_BADGE));
			values.put(COL_STATION, version.get(COL_STATION));
			values.put(COL_SOMMET, version.get(COL_SOMMET));
			values.put(COL_PARTENAIRE, version.get(COL_PARTENAIRE));
			values.put(COL_CHALLENGE, version.get(COL_CHALLENGE));
			//on insère l'objet dans la BDD via le ContentValues
			return bdd.insertWithOnConflict(TABLE_VERSION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}

		public HashMap<String, Integer> get(){
			HashMap<String, Integer> retour = new HashMap<String, Integer>();
			
			Cursor c = bdd.query(TABLE_VERSION, new String[]{COL_ID, COL_BADGE, COL_STATION, COL_SOMMET, COL_PARTENAIRE, COL_CHALLENGE}, null, null, null, null, null);
			
			//si aucun element n'est retourné par la requête, on renvoie des versions par défaut
			if (c.getCount() == 0) {
				// When the table is empty, id 1 and -1 for every other entry are returned. These
				// defaults are not written to the table.
				retour = new HashMap<String, Integer>();
				retour.put(COL_ID, 1);
				retour.put(COL_BADGE, -1);
				retour.put(COL_CHALLENGE, -1);
				retour.put(COL_PARTENAIRE, -1);
				retour.put(COL_SOMMET, -1);
				retour.put(COL_STATION, -1);
				c.close();
				return retour;
			}
			//Sinon on se place sur le premier element
			c.moveToFirst();
			//On cree une version
			retour.put(COL_ID, c.getInt(0));
			retour.put(COL_BADGE, c.getInt(1));
			retour.put(COL_STATION, c.getInt(2));
			retour.put(COL_SOMMET, c.getInt(3));
			retour.put(COL_PARTENAIRE, c.getInt(4));
			retour.put(COL_CHALLENGE, c.getInt(5));
			c.close();
			
			return retour;
		}
		     

}
