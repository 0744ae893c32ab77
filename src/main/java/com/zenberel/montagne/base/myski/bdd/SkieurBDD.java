package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

/**
 * Manages the "skieur" table in its own database file "skiplus". open or openRead must be called
 * first, since bdd stays null until then.
 */
public class SkieurBDD {

	/**
	 * gestion de la bdd locale de la table skieur
	 */


	private static final int VERSION_BDD = 1;
	private static final String NOM_BDD = "skiplus";
	private SQLiteDatabase bdd;
	private MyskiDatabaseSkieur myskiDatabase;

	public SkieurBDD(Context context){
	//On crée la BDD et sa table
	myskiDatabase = new MyskiDatabaseSkieur(context, NOM_BDD, null, VERSION_BDD);
	}
	
	public void open(){
	//on ouvre la BDD en ecriture
	bdd = myskiDatabase.getWritableDatabase();
	}
	
	public void openRead(){
	//on ouvre la BDD en lecture
		bdd = myskiDatabase.getReadableDatabase();
	}

	public void close(){
	//on ferme l'acces à la BDD
	bdd.close();
	}

	public SQLiteDatabase getBdd(){
	return bdd;
	}

	/**
	 * The id comes from the caller and is not generated. A plain insert returns -1 if the row
	 * cannot be written.
	 */
	public long insertSkieur(BaseMetierSkieur skieur){
		//Creation d'un ContentValues (association clé -> valeurs)
		ContentValues values = new ContentValues();
		//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
		values.put("SKI_Id", skieur.getId());
		values.put("SKI_Prenom", skieur.getPrenom());
		values.put("SKI_Nom", skieur.getNom());
		values.put("SKI_Ville", skieur.getVille());
		values.put("SKI_IdFacebook", skieur.getIdFacebook());
		values.put("SKI_Pratique", skieur.getPratique());
		//on insere l'objet dans la BDD via le ContentValues
		return bdd.insert("skieur", null, values);
		}
		
		/**
		 * SKI_Id is left out of the values, so an update never changes the key; the row is chosen
		 * by that same id.
		 */
		public int updateskieur(BaseMetierSkieur skieur){
		//Creation d'un ContentValues (association clé -> valeurs)
		ContentValues values = new ContentValues();
		//on lui ajoute une valeur associée à une clé (qui est le nom de la colonne dans laquelle on veut mettre la valeur)
		values.put("SKI_Prenom", skieur.getPrenom());
		values.put("SKI_Nom", skieur.getNom());
		values.put("SKI_Ville", skieur.getVille());
		values.put("SKI_IdFacebook", skieur.getIdFacebook());
		values.put("SKI_Pratique", skieur.getPratique());
		return bdd.update("skieur", values, "SKI_Id = " + skieur.getId(), null);
		}

		public int removeSkieur(BaseMetierSkieur skieur){
		return bdd.delete("skieur", "SKI_Id = " + skieur.getId(), null);
		}

		public BaseMetierSkieur getSkieur(int id){
			//Recuperer un skieur dans la BDD à l'aide de son id
			Cursor c = bdd.query("skieur", new String [] {"SKI_Id", "SKI_Prenom", "SKI_Nom", "SKI_Ville", "SKI_IdFacebook", "SKI_Pratique"}, "SKI_Id = " + id, null, null, null, null);
			// cursorToskieur returns null when no row matches and does not close the cursor, so it
			// is closed here.
			BaseMetierSkieur sk = cursorToskieur(c);
			c.close();
			return sk;
		}

		/**
		 * The query has no ORDER BY, so which row counts as "first" is up to SQLite. Returns null
		 * when the table is empty.
		 */
		public BaseMetierSkieur getFirstSkieur(){
			//Recuperer le premier skieur dans la BDD 
			Cursor c = bdd.query("skieur", new String [] {"SKI_Id", "SKI_Prenom", "SKI_Nom", "SKI_Ville", "SKI_IdFacebook", "SKI_Pratique"}, null, null, null, null, null);
			BaseMetierSkieur sk = cursorToskieur(c);
			c.close();
			return sk;
		}
		
		public void clear(){
			// An empty where clause makes SQLiteDatabase.delete remove every row of the table.
			bdd.delete("skieur", "", null);
		}

		//Cette méthode permet de convertir un cursor en un skieur
		private BaseMetierSkieur cursorToskieur(Cursor c){
			//si aucun élement n'a été retourné dans la requête, on renvoie null
			if (c.getCount() == 0)
			return null;
			//Sinon on se place sur le premier élement
			c.moveToFirst();
			//On crée un skieur
			BaseMetierSkieur sk = new BaseMetierSkieur();
			//On lui associe des valeurs
			sk.setId(c.getInt(0));
			// Positions 1 to 5 follow the projection order used in getSkieur and getFirstSkieur;
			// both arrays must stay in this order.
			sk.setPrenom(c.getString(1));
			sk.setNom(c.getString(2));
			sk.setVille(c.getString(3));
			sk.setIdFacebook(c.getInt(4));
			sk.setPratique(c.getInt(5));
			return sk;
		}
}
