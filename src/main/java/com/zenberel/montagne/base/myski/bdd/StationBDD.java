/*
 * Stores station records in the "station" table through the bdd handle inherited from MetierBDD:
 * domain, logo, weather, snow, lift, piste and favourite data. insert and update copy twenty-four
 * getters into a ContentValues keyed by the column constants. Both get methods query the same
 * twenty-four columns in the same order, and fromCursor rebuilds a BaseMetierStation by reading
 * those columns by position. The two boolean fields are kept as integers 1 or 0. A new column must
 * be added to both write methods, both projections and fromCursor together.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.myski.metier.BaseMetierStation;

import java.util.ArrayList;

public class StationBDD extends MetierBDD<BaseMetierStation> {

		public static String TABLE_STATION = "station";

		/**
		 * The constants are listed in projection order, from COL_ID at index 0 to COL_FAVORIS at
		 * index 23, which is the order fromCursor relies on.
		 */
		public static final String COL_ID = "id";
		public static final String COL_ID_DOMAINE = "idDomaine";
		public static final String COL_NOM = "nom";
		public static final String COL_A_CLASSER = "aClasser";
		public static final String COL_VERSION = "version";
		public static final String COL_LOGO_STATION = "logoStation";
		public static final String COL_LOC = "locStation";
		public static final String COL_FLUX = "fluxStation";
		public static final String COL_METEO = "meteo";
		public static final String COL_INFONEIGE = "isInfoneige";
		public static final String COL_CIEL_MATIN = "cielMatin";
		public static final String COL_CIEL_APREM = "cielAprem";
		public static final String COL_TEMP_BAS = "temperatureBas";
		public static final String COL_TEMP_HAUT = "temperatureHaut";
		public static final String COL_NEIGE_BAS = "neigeBas";
		public static final String COL_NEIGE_HAUT = "neigeHaut";
		public static final String COL_NEIGE_FRAICHE = "neigeFraiche";
		public static final String COL_REMONTEE_TOTAL = "remonteTotal";
		public static final String COL_REMONTEE_OUVERTURE = "remonteOuverte";
		public static final String COL_PISTE_TOTAL = "pisteTotal";
		public static final String COL_PISTE_OUVERTURE = "pisteOuverte";
		public static final String COL_PISTE_KM_TOTAL = "pisteKmTot";
		public static final String COL_PISTE_KM_OUVERT = "pisteKmOuvert";
		public static final String COL_FAVORIS = "favoris";

		public StationBDD(Context context) {
			super(context);
		}

		@Override
		public long insert(BaseMetierStation station) {
			ContentValues values = new ContentValues();
		    values.put(COL_ID, station.getId());
		    values.put(COL_ID_DOMAINE, station.getIdDomaine());
		    values.put(COL_NOM, station.getNom());
		    values.put(COL_A_CLASSER, station.getaClasser());
		    values.put(COL_VERSION, station.getVersion());
		    values.put(COL_LOGO_STATION, station.getLogoStation());
		    values.put(COL_LOC, station.getLoc());
		    values.put(COL_FLUX, station.getFlux());
		    // The boolean is written as 1 for true and 0 for false; fromCursor turns it back with
		    // == 1.
		    values.put(COL_METEO, station.isMeteo() ? 1:0);
		    values.put(COL_INFONEIGE, station.getIsInfoneige());
		    values.put(COL_CIEL_MATIN, station.getCielMatin());
		    values.put(COL_CIEL_APREM, station.getCielAprem());
		    values.put(COL_TEMP_BAS, station.getTemperatureBas());
		    values.put(COL_TEMP_HAUT, station.getTemperatureHaut());
		    values.put(COL_NEIGE_BAS, station.getNeigeBas());
		    values.put(COL_NEIGE_HAUT, station.getNeigeHaut());
		    values.put(COL_NEIGE_FRAICHE, station.getNeigeFraiche());
		    values.put(COL_REMONTEE_TOTAL, station.getRemonteTotal());
		    values.put(COL_REMONTEE_OUVERTURE, station.getRemonteOuverte());
		    values.put(COL_PISTE_TOTAL, station.getPisteTotal());
		    values.put(COL_PISTE_OUVERTURE, station.getPisteOuverte());
		    values.put(COL_PISTE_KM_TOTAL, station.getPisteKmTot());
		    values.put(COL_PISTE_KM_OUVERT, station.getPisteKmOuvert());
		    values.put(COL_FAVORIS, station.isFavoris() ? 1:0);
		    
		    // With CONFLICT_REPLACE, writing a station whose values clash with a uniqueness
		    // constraint replaces the old row instead of failing; the call returns the row ID, or
		    // -1 on error.
		    return bdd.insertWithOnConflict(TABLE_STATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}

		@Override
		public int update(BaseMetierStation station) {
			ContentValues values = new ContentValues();
		    // The id is written again with the other fields; because the WHERE clause selects the
		    // row with that same id, the row keeps its id.
		    values.put(COL_ID, station.getId());
		    values.put(COL_ID_DOMAINE, station.getIdDomaine());
		    values.put(COL_NOM, station.getNom());
		    values.put(COL_A_CLASSER, station.getaClasser());
		    values.put(COL_VERSION, station.getVersion());
		    values.put(COL_LOGO_STATION, station.getLogoStation());
		    values.put(COL_LOC, station.getLoc());
		    values.put(COL_FLUX, station.getFlux());
		    values.put(COL_METEO, station.isMeteo() ? 1:0);
		    values.put(COL_INFONEIGE, station.getIsInfoneige());
		    values.put(COL_CIEL_MATIN, station.getCielMatin());
		    values.put(COL_CIEL_APREM, station.getCielAprem());
		    values.put(COL_TEMP_BAS, station.getTemperatureBas());
		    values.put(COL_TEMP_HAUT, station.getTemperatureHaut());
		    values.put(COL_NEIGE_BAS, station.getNeigeBas());
		    values.put(COL_NEIGE_HAUT, station.getNeigeHaut());
		    values.put(COL_NEIGE_FRAICHE, station.getNeigeFraiche());
		    values.put(COL_REMONTEE_TOTAL, station.getRemonteTotal());
		    values.put(COL_REMONTEE_OUVERTURE, station.getRemonteOuverte());
		    values.put(COL_PISTE_TOTAL, station.getPisteTotal());
		    values.put(COL_PISTE_OUVERTURE, station.getPisteOuverte());
		    values.put(COL_PISTE_KM_TOTAL, station.getPisteKmTot());
		    values.put(COL_PISTE_KM_OUVERT, station.getPisteKmOuvert());
		    values.put(COL_FAVORIS, station.isFavoris() ? 1:0);

		    // Returns the count of updated rows; 0 means no station had this id, and nothing is
		    // inserted in that case.
		    return bdd.update(TABLE_STATION, values, COL_ID + " = " + station.getId(), null);
		}

		@Override
		public int remove(int id) {
			// Returns the number of rows deleted, which is 0 for an unknown id.
			return bdd.delete(TABLE_STATION, COL_ID + " = " + id, null);
		}

		@Override
		public BaseMetierStation get(int id) {
			// This projection fixes the column indices that fromCursor reads, so it must stay
			// identical to the one in get().
			Cursor c = bdd.query(TABLE_STATION, new String[] {COL_ID, COL_ID_DOMAINE, COL_NOM, COL_A_CLASSER, COL_VERSION, 
					COL_LOGO_STATION, COL_LOC, COL_FLUX, COL_METEO, COL_INFONEIGE, COL_CIEL_MATIN, COL_CIEL_APREM, COL_TEMP_BAS, 
					COL_TEMP_HAUT, COL_NEIGE_BAS, COL_NEIGE_HAUT, COL_NEIGE_FRAICHE, COL_REMONTEE_TOTAL, COL_REMONTEE_OUVERTURE, 
					COL_PISTE_TOTAL, COL_PISTE_OUVERTURE, COL_PISTE_KM_TOTAL, COL_PISTE_KM_OUVERT, COL_FAVORIS}, COL_ID + " = " + id, null, null, null, null);
			
			BaseMetierStation st = null;
			
			// When no station matches, st stays null and null is returned.
			if(c.getCount() != 0) {
				c.moveToFirst();
				st = fromCursor(c);
			}
			c.close();
			
			return st;
		}

		@Override
		public ArrayList<BaseMetierStation> get() {
			ArrayList<BaseMetierStation> retour = new ArrayList<BaseMetierStation>();
			
			Cursor c = bdd.query(TABLE_STATION, new String[] {COL_ID, COL_ID_DOMAINE, COL_NOM, COL_A_CLASSER, COL_VERSION, 
					COL_LOGO_STATION, COL_LOC, COL_FLUX, COL_METEO, COL_INFONEIGE, COL_CIEL_MATIN, COL_CIEL_APREM, COL_TEMP_BAS, 
					COL_TEMP_HAUT, COL_NEIGE_BAS, COL_NEIGE_HAUT, COL_NEIGE_FRAICHE, COL_REMONTEE_TOTAL, COL_REMONTEE_OUVERTURE, 
					COL_PISTE_TOTAL, COL_PISTE_OUVERTURE, COL_PISTE_KM_TOTAL, COL_PISTE_KM_OUVERT, COL_FAVORIS}, null, null, null, null, null);
			// moveToNext from the before-first position visits each row once; an empty table
			// returns an empty list.
			while(c.moveToNext()) {
				retour.add(fromCursor(c));
			}
			
			c.close();
			
			return retour;
		}

		@Override
		protected BaseMetierStation fromCursor(Cursor c) {
			BaseMetierStation station = new BaseMetierStation();
			station.setId(c.getInt(0));
			station.setIdDomaine(c.getInt(1));
			station.setNom(c.getString(2));
			station.setaClasser(c.getInt(3));
			station.setVersion(c.getInt(4));
			station.setLogoStation(c.getString(5));
			station.setLoc(c.getString(6));
			station.setFlux(c.getString(7));
			// Only a stored 1 reads as true. For example, true is written as 1 and reads back
			// true, while 0 or any other value reads false.
			station.setMeteo(c.getInt(8) == 1);
			station.setIsInfoneige(c.getInt(9));
			station.setCielMatin(c.getInt(10));
			station.setCielAprem(c.getInt(11));
			station.setTemperatureBas(c.getInt(12));
			station.setTemperatureHaut(c.getInt(13));
			station.setNeigeBas(c.getInt(14));
			station.setNeigeHaut(c.getInt(15));
			station.setNeigeFraiche(c.getInt(16));
			station.setRemonteTotal(c.getInt(17));
			station.setRemonteOuverte(c.getInt(18));
			station.setPisteTotal(c.getInt(19));
			station.setPisteOuverte(c.getInt(20));
			station.setPisteKmTot(c.getInt(21));
			station.setPisteKmOuvert(c.getInt(22));
			// Index 23 is COL_FAVORIS, the last of the twenty-four projected columns, decoded the
			// same way as meteo.
			station.setFavoris(c.getInt(23) == 1);
		    return station;
		}
		     

}
