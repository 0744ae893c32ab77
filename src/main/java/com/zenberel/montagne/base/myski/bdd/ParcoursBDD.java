/*
 * Stores ski runs in the parcours table and the badges earned on them in par_bad, using the run's
 * start-date text as the key linking both tables. insert and update fill the run's sixteen columns
 * and first add one par_bad row per badge through addBadge. The read methods map columns by
 * position through fromCursor, which also opens a BadgeBDD to turn each linked badge id into an
 * object. The inherited bdd must be opened with open() or openRead() before any of these calls,
 * because it stays null until then.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;

import java.util.ArrayList;

/**
 * Classe de gestion de la table {@link ParcoursBDD#TABLE_PARCOURS} de la base
 * de données MySki.
 */

public class ParcoursBDD extends MetierBDD<BaseMetierParcours>
{
	/** Nom de la table de l'entité {@link BaseMetierParcours} */
	public static String		TABLE_PARCOURS		= "parcours";
	
	/** Nom de la table de la liste de badge de l'entité {@link BaseMetierParcours} */
	public static String		TABLE_PAR_BAD		= "par_bad";
	
	/** Nom de la colonne commune à la liste des badges de l'entité {@link BaseMetierParcours} */
	public static String		COL_ID_PARCOURS	= "idParcours";
	
	/** Nom de la colonne du badge de la liste des badges de l'entité {@link BaseMetierParcours} */
	public static String	COL_ID_BADGE		= "idBadge";
	
	/**
	 * id is stored but is not the table key; dateDebut is, so several rows may share the same id.
	 */
	public static final String	COL_ID				= "id";
	
	public static final String	COL_DENIVELE		= "denivele";
	
	public static final String	COL_ALTITUDE_MAX	= "altitudeMax";
	
	public static final String	COL_NB_DESCENTES	= "nbDescentes";
	
	public static final String	COL_DUREE			= "duree";
	
	public static final String	COL_VITESSE_MOY		= "vitesseMoy";
	
	public static final String	COL_VITESSE_MAX		= "vitesseMax";
	
	public static final String	COL_POINT_MYSKI		= "pointMyski";
	
	public static final String	COL_DISTANCE		= "distance";
	
	public static final String	COL_ID_STATION		= "idStation";
	
	public static final String	COL_LISTE_BADGE		= "listeBadges";
	
	public static final String	COL_PATHS			= "paths";
	
	public static final String	COL_ALTITUDES		= "altitudes";
	
	public static final String	COL_VITESSES		= "vitesses";
	
	public static final String	COL_DATES			= "dates";
	
	/**
	 * dateDebut is the primary key of parcours and half of the key of par_bad; it is the value
	 * that ties a run to its badges.
	 */
	public static final String	COL_DATE_DEBUT		= "dateDebut";
	
	public static final String	COL_DATE_FIN		= "dateFin";

	
	public ParcoursBDD(Context pContext)
	{
		super(pContext);
	}
	
	/**
	 * Returns the row id from insertWithOnConflict, or -1 on failure. With CONFLICT_REPLACE, a run
	 * whose dateDebut is already stored replaces the old row instead of failing.
	 */
	@Override
	public long insert(BaseMetierParcours pMetier)
	{
		ContentValues values = new ContentValues();
		values.put(	COL_ID, pMetier.getId());
		values.put(	COL_DENIVELE, pMetier.getDenivele());
		values.put(	COL_ALTITUDE_MAX, pMetier.getAltitudeMax());
		values.put(	COL_NB_DESCENTES, pMetier.getNbDescentes());
		values.put(	COL_DUREE, pMetier.getDuree());
		values.put(	COL_VITESSE_MOY, pMetier.getVitesseMoy());
		values.put(	COL_VITESSE_MAX, pMetier.getVitesseMax());
		values.put(	COL_POINT_MYSKI, pMetier.getPointMyski());
		values.put(	COL_ID_STATION, pMetier.getIdStation());
		values.put(	COL_PATHS, pMetier.getPaths());
		values.put(	COL_ALTITUDES, pMetier.getAltitudes());
		values.put(	COL_VITESSES, pMetier.getVitesses());
		values.put(	COL_DATES, pMetier.getDates());
		values.put(	COL_DATE_DEBUT, pMetier.getDateDebut());
		values.put(	COL_DATE_FIN, pMetier.getDateFin());
		values.put(	COL_DISTANCE, pMetier.getDistance());
		
		// Badge links are written before the run row itself, so they are already stored even if
		// the run insert then fails.
		for (BaseMetierBadge badge : pMetier.getListeBadges())
			addBadge(pMetier.getDateDebut(), badge.getId());
		
		// Insertion du parcours
		return bdd.insertWithOnConflict(TABLE_PARCOURS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Ajout un badge à la liste des badges liés au parcours.
	 * 
	 * @param idParcours
	 *            date de début du parcours existant
	 * @param idBadge
	 *            id du badge existant
	 */
	private void addBadge(String idParcours, int idBadge)
	{
		// The link is keyed by the start date, not by the run's id. Because par_bad's key is
		// (dateDebut, idBadge) and the conflict mode is REPLACE, adding the same pair twice still
		// leaves one row.
		ContentValues values = new ContentValues();
		values.put(COL_DATE_DEBUT, idParcours);
		values.put(COL_ID_BADGE, idBadge);
		bdd.insertWithOnConflict(TABLE_PAR_BAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	@Override
	public int update(BaseMetierParcours pMetier)
	{
		ContentValues values = new ContentValues();
		values.put(	COL_ID, pMetier.getId());
		values.put(	COL_DENIVELE, pMetier.getDenivele());
		values.put(	COL_ALTITUDE_MAX, pMetier.getAltitudeMax());
		values.put(	COL_NB_DESCENTES, pMetier.getNbDescentes());
		values.put(	COL_DUREE, pMetier.getDuree());
		values.put(	COL_VITESSE_MOY, pMetier.getVitesseMoy());
		values.put(	COL_VITESSE_MAX, pMetier.getVitesseMax());
		values.put(	COL_POINT_MYSKI, pMetier.getPointMyski());
		values.put(	COL_ID_STATION, pMetier.getIdStation());
		values.put(	COL_PATHS, pMetier.getPaths());
		values.put(	COL_ALTITUDES, pMetier.getAltitudes());
		values.put(	COL_VITESSES, pMetier.getVitesses());
		values.put(	COL_DATES, pMetier.getDates());
		values.put(	COL_DATE_DEBUT, pMetier.getDateDebut());
		values.put(	COL_DATE_FIN, pMetier.getDateFin());
		values.put(	COL_DISTANCE, pMetier.getDistance());
		
		// Links are only ever added here; par_bad rows for badges no longer in the list are kept.
		for (BaseMetierBadge badge : pMetier.getListeBadges())
			addBadge(pMetier.getDateDebut(), badge.getId());
		
		// The row is chosen with a LIKE pattern wrapped in % on both sides, so any row whose
		// dateDebut contains the given text is updated. Returns the number of rows changed, which
		// is 0 when nothing matches.
		return bdd.update(TABLE_PARCOURS, values, COL_DATE_DEBUT + " like ?", new String[] { "%" + pMetier.getDateDebut() + "%" });
		
	}
	
	@Override
	public BaseMetierParcours get(int pId)
	{
		BaseMetierParcours retour = null;
		
		// The order of this projection must match the column indexes read in fromCursor, from 0
		// for id to 15 for distance.
		Cursor c = bdd.query(	TABLE_PARCOURS, new String[] { COL_ID, COL_DENIVELE, COL_ALTITUDE_MAX, COL_NB_DESCENTES, COL_DUREE, COL_VITESSE_MOY, COL_VITESSE_MAX, COL_POINT_MYSKI, COL_ID_STATION, COL_PATHS,
								        COL_ALTITUDES, COL_VITESSES, COL_DATES, COL_DATE_DEBUT, COL_DATE_FIN, COL_DISTANCE }, COL_ID + " = ?", new String[] { String.valueOf(pId) }, null, null, null);
		
		// moveToFirst returns false on an empty cursor, so an unknown id gives null. Since id is
		// not unique, only the first matching row is returned.
		if (c.moveToFirst())
			retour = fromCursor(c);
		
		c.close();
		
		return retour;
	}
	
	@Override
	public ArrayList<BaseMetierParcours> get()
	{
		ArrayList<BaseMetierParcours> retour = new ArrayList<BaseMetierParcours>();
		
		Cursor c = bdd.query(	TABLE_PARCOURS, new String[] { COL_ID, COL_DENIVELE, COL_ALTITUDE_MAX, COL_NB_DESCENTES, COL_DUREE, COL_VITESSE_MOY, COL_VITESSE_MAX, COL_POINT_MYSKI, COL_ID_STATION, COL_PATHS,
								        COL_ALTITUDES, COL_VITESSES, COL_DATES, COL_DATE_DEBUT, COL_DATE_FIN, COL_DISTANCE }, null, null, null, null, null);
		
		// An empty table gives an empty list. Each row costs one extra query on par_bad, plus
		// badge lookups, inside fromCursor.
		while (c.moveToNext())
			retour.add(fromCursor(c));
		
		c.close();
		
		return retour;
	}
	
	@Override
	public int remove(int pId)
	{
		return 0;
	}
	
	/**
	 * Conversion d'un curseur en entité {@link BaseMetierParcours}. <br>
	 * Récupération des badges associés au parcours.<br>
	 * Assimilation du contenu du curseur <b>c</b> à l'entité
	 * {@link BaseMetierParcours}.
	 * 
	 * @param c
	 *            - représente la valeur du {@link Cursor}
	 * @return Une entité {@link BaseMetierParcours}
	 */
	@Override
	protected BaseMetierParcours fromCursor(final Cursor c)
	{
		BaseMetierParcours par = new BaseMetierParcours();
		
		par.setId(c.getInt(0));
		// Numeric columns are read as doubles, including nbDescentes and idStation, which the
		// schema stores as real.
		par.setDenivele(c.getDouble(1));
		par.setAltitudeMax(c.getDouble(2));
		par.setNbDescentes(c.getDouble(3));
		par.setDuree(c.getDouble(4));
		par.setVitesseMoy(c.getDouble(5));
		par.setVitesseMax(c.getDouble(6));
		par.setPointMyski(c.getDouble(7));
		par.setIdStation(c.getDouble(8));
		par.setPaths(c.getString(9));
		par.setAltitudes(c.getString(10));
		par.setVitesses(c.getString(11));
		par.setDates(c.getString(12));
		par.setDateDebut(c.getString(13));
		par.setDateFin(c.getString(14));
		par.setDistance(c.getDouble(15));
		
		// Badge links are found with the same substring LIKE on dateDebut that update uses; column
		// 1 of this cursor is idBadge.
		Cursor c2 = bdd.query(TABLE_PAR_BAD, new String[] { COL_DATE_DEBUT,
		        COL_ID_BADGE }, COL_DATE_DEBUT + " like ?", new String[] { "%" + par.getDateDebut() + "%" }, null, null, null);
		
		// A separate BadgeBDD, with its own helper, is opened for reading only for this loop and
		// closed afterwards, so the caller's bdd stays open.
		BadgeBDD badgeBDD = new BadgeBDD(context);
		badgeBDD.openRead();
		while (c2.moveToNext())
			par.getListeBadges().add(badgeBDD.get(c2.getInt(1)));
		badgeBDD.close();
		c2.close();
		
		return par;
	}
	
	/**
	 * An empty where clause makes delete remove every row. Links in par_bad are cleared before the
	 * runs themselves.
	 */
	public void clear()
	{
		bdd.delete(TABLE_PAR_BAD, "", null);
		bdd.delete(TABLE_PARCOURS, "", null);
	}
}
