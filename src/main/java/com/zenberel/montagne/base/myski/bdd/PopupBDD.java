package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Manages the "popup" table in its own database file "skiplus2", separate from the other tables.
 */
public class PopupBDD {


		/**
		 * gestion de la bdd locale de la table popup
		 */


		private static final int VERSION_BDD = 1;
		private static final String NOM_BDD = "skiplus2";
		private SQLiteDatabase bdd;
		private MyskiDatabasePopup myskiDatabase;

		public PopupBDD(Context context){
		//On crée la BDD et sa table
		myskiDatabase = new MyskiDatabasePopup(context, NOM_BDD, null, VERSION_BDD);
		}

		/**
		 * open or openRead must be called before any other method, close included, since bdd stays
		 * null until then.
		 */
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

		public long insertPopup(String usage){
			//Création d'un ContentValues (association clé -> valeurs)
			ContentValues values = new ContentValues();
			//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
			values.put("POP_Usage", usage);
			// A new popup always starts unchecked (0); only updatePopup sets it to 1.
			values.put("POP_Checked", 0);
			//on insère l'objet dans la BDD via le ContentValues
			return bdd.insert("popup", null, values);
			}

			public int updatePopup(int id){
			//Création d'un ContentValues (association clé -> valeurs)
			ContentValues values = new ContentValues();
			//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
			values.put("POP_Checked", 1);
			return bdd.update("popup", values, "POP_Id = " +id, null);
			}

			public int updatePopup(String name){
			//Création d'un ContentValues (association clé -> valeurs)
			ContentValues values = new ContentValues();
			//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
			values.put("POP_Checked", 1);
			// The name is passed as a bound argument. String.valueOf on a null name gives the text
			// "null", so it matches a usage literally stored as "null".
			return bdd.update("popup", values, "POP_Usage = ?", new String [] {String.valueOf(name)});
			}

			public int getPopup(String name){
				//Recuperer un popup dans la BDD à l'aide de son nom
				Cursor c = bdd.query("popup", new String [] {"POP_Id"}, "POP_Usage = ?", new String [] {String.valueOf(name)}, null, null, null);
				// Returns -1 when no popup has this usage. The cursor is closed on both paths,
				// here or in recuperePopup.
				if(c.getCount() == 0) {
					c.close();
					return -1;
				}
				return recuperePopup(c);
			}

			/**
			 * If several rows share the same usage, only the id of the first one returned is kept.
			 */
			private int recuperePopup(Cursor c){
				//lit l'id du popup à partir d'un curseur, puis ferme le curseur
				c.moveToFirst();
				int id = c.getInt(0);
				c.close();
				return id;
			}

			public int removePopup(int id){
			return bdd.delete("popup", "POP_Id = " + id, null);
			}
}
