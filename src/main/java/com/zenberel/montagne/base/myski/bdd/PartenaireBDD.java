/*
 * Maps partner objects to rows of the "partenaire" table and back, through the bdd handle
 * inherited from MetierBDD. Writes copy four getters into a ContentValues keyed by the column
 * constants. Reads query the same four columns in a fixed order, so fromCursor can read them by
 * position 0 to 3.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;

import java.util.ArrayList;

public class PartenaireBDD extends MetierBDD<BaseMetierPartenaire> {

		public static String TABLE_PARTENAIRE = "partenaire";

		public static final String COL_ID = "idPartenaire";
		public static final String COL_NOM = "nom";
		public static final String COL_IMAGE = "image";
		public static final String COL_SITE = "site";

		public PartenaireBDD(Context context) {
			super(context);
		}

		@Override
		public long insert(BaseMetierPartenaire metier) {
			ContentValues values = new ContentValues();
		    values.put(COL_ID, metier.getIdPartenaire());
		    values.put(COL_NOM, metier.getNom());
		    values.put(COL_IMAGE, metier.getImage());
		    values.put(COL_SITE, metier.getSite());
		    
		    // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the old
		    // row instead of failing; the call returns the new row ID, or -1 on error.
		    return bdd.insertWithOnConflict(TABLE_PARTENAIRE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}

		@Override
		public int update(BaseMetierPartenaire metier) {
			ContentValues values = new ContentValues();
		    values.put(COL_ID, metier.getIdPartenaire());
		    values.put(COL_NOM, metier.getNom());
		    values.put(COL_IMAGE, metier.getImage());
		    values.put(COL_SITE, metier.getSite());
		    
		    // Returns the number of rows changed, which is 0 when no partner has this id.
		    return bdd.update(TABLE_PARTENAIRE, values, COL_ID + " = " + metier.getIdPartenaire(), null);
		}

		@Override
		public BaseMetierPartenaire get(int id) {
			Cursor c = bdd.query(TABLE_PARTENAIRE, new String[] {COL_ID, COL_NOM, COL_IMAGE, COL_SITE}, COL_ID + " = " + id, null, null, null, null);
			
			BaseMetierPartenaire par = null;
			
			// An empty result leaves par null, so an unknown id yields null.
			if(c.getCount() != 0) {
				c.moveToFirst();
				par = fromCursor(c);
			}
			c.close();
			
			return par;
		}

		@Override
		public ArrayList<BaseMetierPartenaire> get() {
			ArrayList<BaseMetierPartenaire> retour = new ArrayList<BaseMetierPartenaire>();
			
			Cursor c = bdd.query(TABLE_PARTENAIRE, new String[] {COL_ID, COL_NOM, COL_IMAGE, COL_SITE}, null, null, null, null, null);
			// The cursor starts before the first row, so moveToNext visits every row; an empty
			// table gives an empty list.
			while(c.moveToNext()) {
				retour.add(fromCursor(c));
			}
			
			c.close();
			
			return retour;
		}

		@Override
		public int remove(int id) {
			return bdd.delete(TABLE_PARTENAIRE, COL_ID + " = " + id, null);
		}

		@Override
		protected BaseMetierPartenaire fromCursor(Cursor c) {
			BaseMetierPartenaire partenaire = new BaseMetierPartenaire();
			// These indices follow the projection order of both get methods; reordering either
			// breaks the mapping.
			partenaire.setIdPartenaire(c.getInt(0));
			partenaire.setNom(c.getString(1));
			partenaire.setImage(c.getString(2));
			partenaire.setSite(c.getString(3));
		    return partenaire;
		}
		     

}
