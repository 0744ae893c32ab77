package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;

import java.util.ArrayList;

/**
 * Classe de gestion de la table {@link ChallengeBDD#TABLE_CHALLENGE} de la base
 * de données MySki.
 * 
 * @see BaseMetierChallenge
 * 
 */
public class ChallengeBDD extends MetierBDD<BaseMetierChallenge>
{
	
	/** Nom de la table de l'entité {@link BaseMetierChallenge} */
	public static String				TABLE_CHALLENGE		= "challenge";
	
	/** Nom de la table de la liste de badge de l'entité {@link BaseMetierChallenge} */
	public static String				TABLE_CHALL_BAD		= "chall_bad";
	
	/** Nom de la colonne pour la <b><i>clef primaire</b></i> de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_ID				= "id";
	
	/** Nom de la colonne pour le nom de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_NOM				= "nom";
	
	/** Nom de la colonne pour la description courte de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_DESC_PRINCIPAL	= "descPrincipal";
	
	/** Nom de la colonne pour la description longue de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_DESC_SECONDAIRE	= "descSecondaire";
	
	/** Nom de la colonne pour le lien vers l'image validé de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_LIEN_IMAGE_OK			= "lienImageOK";
	
	/** Nom de la colonne pour le lien vers l'image non validé de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_LIEN_IMAGE_KO			= "lienImageKO";
	
	/** Nom de la colonne pour le lien vers la page web validé de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_LIEN_URL_OK		= "lienUrlOK";
	
	/** Nom de la colonne pour le lien vers la page web non validé de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_LIEN_URL_KO		= "lienUrlKO";
	
	/** Nom de la colonne pour le lien vers le logo de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_LOGO				= "logo";
	
	/** Nom de la colonne pour le lien vers l'image de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_IMAGE				= "image";
	
	/** Nom de la colonne pour le nombre de point MySki de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_POINT			= "point";
	
	/** Nom de la colonne pour la version de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_VERSION			= "version";
	
	/** Nom de la colonne pour le type l'entité {@link BaseMetierChallenge} */
	public static final String COL_TYPE = "type";

	/** Nom de la colonne pour la valeur minimale à atteindre de l'entité {@link BaseMetierChallenge} */
	public static final String COL_VALEUR_MINIMALE = "valeurMinimale";
	
	/** Nom de la colonne pour l'identifiant du challenge dans la liste des badges de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_ID_CHALLENGE	= "idChallenge";
	
	/** Nom de la colonne pour l'identifiant d'un des badges de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_ID_BADGE		= "idBadge";

	/** Nom de la colonne pour l'id de la station de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_ID_STATION		= "idStation";

	/** Nom de la colonne pour l'id du partenaire de l'entité {@link BaseMetierChallenge} */
	public static final String	COL_ID_PARTENAIRE		= "idPartenaire";
	
	/**
	 * Constructeur
	 * 
	 * @param c
	 */
	public ChallengeBDD(Context c)
	{
		super(c);
	}
	
	// ----------------------------------------------------------------------------------------------
	/**
	 * Insertion de l'entité {@link BaseMetierChallenge}. <br>
	 * Insertion des badges associés.
	 * 
	 * @see com.zenberel.montagne.base.myski.bdd.MetierBDD#insert(Object)
	 */
	@Override
	public long insert(BaseMetierChallenge pMetier)
	{
		// Insertion du challenge
		ContentValues values = new ContentValues();
		// The id is written explicitly. With CONFLICT_REPLACE, an existing challenge with the same
		// id is deleted and reinserted, so insert also serves as an upsert. Every column is put
		// here, so the replacement row keeps no value from the old one.
		values.put(COL_ID, pMetier.getId());
		values.put(COL_NOM, pMetier.getNom());
		values.put(COL_DESC_PRINCIPAL, pMetier.getDescPrincipal());
		values.put(COL_DESC_SECONDAIRE, pMetier.getDescSecondaire());
		values.put(COL_LIEN_IMAGE_OK, pMetier.getLienImageOk());
		values.put(COL_LIEN_IMAGE_KO, pMetier.getLienImageKo());
		values.put(COL_LIEN_URL_OK, pMetier.getLienUrlOK());
		values.put(COL_LIEN_URL_KO, pMetier.getLienUrlKO());
		values.put(COL_LOGO, pMetier.getLogo());
		values.put(COL_IMAGE, pMetier.getImage());
		values.put(COL_POINT, pMetier.getPoint());
		values.put(COL_VERSION, pMetier.getVersion());
		values.put(COL_TYPE, pMetier.getType());
		values.put(COL_VALEUR_MINIMALE, pMetier.getValeurMinimale());
		
     	// Insertion de la liste des badges
		for (BaseMetierBadge badge : pMetier.getBadges())
			addBadge(pMetier.getId(), badge.getId());
		// Station and partner go into the same values map as the other columns. They only need to
		// be put before insertWithOnConflict runs.
		values.put(COL_ID_STATION, pMetier.getIdStation());
		values.put(COL_ID_PARTENAIRE, pMetier.getIdPartenaire());
		// Insertion du challenge
		return bdd.insertWithOnConflict(TABLE_CHALLENGE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Ajout un badge à la liste des badges liés au challenge, s'il n'y est pas déjà.
	 * 
	 * @param idChallenge id du challenge existant
	 * @param idBadge id du badge existant
	 */
	private void addBadge(int idChallenge, int idBadge)
	{
		// The ids are ints concatenated into the where clause, so the condition holds only digits.
		// Both columns form the table's primary key, so this query returns at most one row.
		Cursor c = bdd.query(TABLE_CHALL_BAD,
		        new String[] { COL_ID_CHALLENGE, COL_ID_BADGE },
		        COL_ID_CHALLENGE + " = " + idChallenge + " and " + COL_ID_BADGE + " = " + idBadge,
		        null,
		        null,
		        null,
		        null);
		// The cursor is closed on both paths, whether the link already exists or not.
		if (c.getCount()!=0)
		{
			c.close();
			return;
		}
		c.close();
		
		// Si existe pas, ajout
		ContentValues values = new ContentValues();
		values.put(COL_ID_CHALLENGE, idChallenge);
		values.put(COL_ID_BADGE, idBadge);
		// CONFLICT_REPLACE is a second guard on the (idChallenge, idBadge) key if the same link is
		// written between the check and the insert.
		bdd.insertWithOnConflict(TABLE_CHALL_BAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	// ----------------------------------------------------------------------------------------------
	/**
	 * Modification de l'entité {@link BaseMetierChallenge}. <br>
	 * Ajout des badges qui ne sont pas encore liés.
	 * 
	 * @see com.zenberel.montagne.base.myski.bdd.MetierBDD#update(Object)
	 */
	@Override
	public int update(BaseMetierChallenge pMetier)
	{
		// The row is matched by id only. It returns the number of rows changed, which is 0 when no
		// challenge has this id. The badge links below are added even in that case.
		ContentValues values = new ContentValues();
		
		// The id is rewritten with the same value used in the where clause, so the key never
		// changes through update.
		values.put(COL_ID, pMetier.getId());
		values.put(COL_NOM, pMetier.getNom());
		values.put(COL_DESC_PRINCIPAL, pMetier.getDescPrincipal());
		values.put(COL_DESC_SECONDAIRE, pMetier.getDescSecondaire());
		values.put(COL_LIEN_IMAGE_OK, pMetier.getLienImageOk());
		values.put(COL_LIEN_IMAGE_KO, pMetier.getLienImageKo());
		values.put(COL_LIEN_URL_OK, pMetier.getLienUrlOK());
		values.put(COL_LIEN_URL_KO, pMetier.getLienUrlKO());
		values.put(COL_LOGO, pMetier.getLogo());
		values.put(COL_IMAGE, pMetier.getImage());
		values.put(COL_POINT, pMetier.getPoint());
		values.put(COL_VERSION, pMetier.getVersion());
		values.put(COL_TYPE, pMetier.getType());
		values.put(COL_VALEUR_MINIMALE, pMetier.getValeurMinimale());
		
		// Insertion de la liste des badges
		for(BaseMetierBadge badge : pMetier.getBadges())
		 	addBadge(pMetier.getId(), badge.getId());
		
		values.put(COL_ID_STATION, pMetier.getIdStation());
	     values.put(COL_ID_PARTENAIRE, pMetier.getIdPartenaire());
		return bdd.update(TABLE_CHALLENGE, values, COL_ID + " = " + pMetier.getId(), null);
	}
	
	// ----------------------------------------------------------------------------------------------
	/**
	 * Retourne l'entité {@link BaseMetierChallenge} correspondant à la clef
	 * <b><i>id</i></b>.
	 * 
	 * @see com.zenberel.montagne.base.myski.bdd.MetierBDD#get(int)
	 */
	@Override
	public BaseMetierChallenge get(int pId)
	{
		// Stays null when no row has this id.
		BaseMetierChallenge chal = null;
		// The order of this projection must match the indexes read in fromCursor: 0 is id through
		// 13 valeurMinimale, 14 idStation and 15 idPartenaire.
		Cursor c = bdd.query(	TABLE_CHALLENGE, new String[] { COL_ID, COL_NOM, COL_DESC_PRINCIPAL, COL_DESC_SECONDAIRE, COL_LIEN_IMAGE_OK, COL_LIEN_IMAGE_KO, COL_LIEN_URL_OK, COL_LIEN_URL_KO, COL_LOGO, COL_IMAGE, COL_POINT,
								COL_VERSION, COL_TYPE, COL_VALEUR_MINIMALE, COL_ID_STATION, COL_ID_PARTENAIRE }, COL_ID + " = " + pId, null, null, null, null);
		if (c.getCount() != 0)
		{
			c.moveToFirst();
	        chal = fromCursor(c);
		}
		c.close();
		
		return chal;
	}
	
	// ----------------------------------------------------------------------------------------------
	/**
	 * Retourne la liste des entités {@link BaseMetierChallenge}.
	 * 
	 * @see com.zenberel.montagne.base.myski.bdd.MetierBDD#get()
	 */
	@Override
	public ArrayList<BaseMetierChallenge> get()
	{
		ArrayList<BaseMetierChallenge> retour = new ArrayList<BaseMetierChallenge>();
		
		// Same projection order as get(int), because fromCursor reads by position.
		Cursor c = bdd.query(TABLE_CHALLENGE, new String[] { COL_ID, COL_NOM, COL_DESC_PRINCIPAL, COL_DESC_SECONDAIRE, COL_LIEN_IMAGE_OK, COL_LIEN_IMAGE_KO,
				        COL_LIEN_URL_OK, COL_LIEN_URL_KO, COL_LOGO, COL_IMAGE, COL_POINT, COL_VERSION, COL_TYPE, COL_VALEUR_MINIMALE, COL_ID_STATION, COL_ID_PARTENAIRE }, null, null, null, null, null);
		
		// An empty table gives an empty list, never null.
		while (c.moveToNext())
			retour.add(fromCursor(c));
		
		c.close();
		
		return retour;
	}
	
	// ----------------------------------------------------------------------------------------------
	/**
	 * Supression de l'entité {@link BaseMetierChallenge} correspondant à la clef
	 * <b><i>id</i></b>. <br>
	 * Suppression des éléments dans les autres tables.
	 * 
	 * @see com.zenberel.montagne.base.myski.bdd.MetierBDD#remove(int)
	 */
	@Override
	public int remove(int pId)
	{
		// Link rows are deleted before the challenge row. Only the challenge delete count is
		// returned, which is 0 or 1 since id is the primary key.
		bdd.delete(TABLE_CHALL_BAD, COL_ID_CHALLENGE + " = "
				+ pId, null);
		return bdd.delete(TABLE_CHALLENGE, COL_ID + " = " + pId, null);
	}
	

	/**
	 * Conversion d'un curseur en entité {@link BaseMetierChallenge}. <br>
	 * Récupération des badges servant à valider le défi.<br>
	 * Assimilation du contenu du curseur <b>c</b> à l'entité
	 * {@link BaseMetierChallenge}.
	 * 
	 * <code>
	 * Cursor c = bdd.query(	TABLE_CHALLENGE, ... , COL_ID + " = " + pId, null, null, null, null);
	 * if (c.getCount() != 0) {
	 *      c.moveToFirst();
	 *      chal = fromCursor(c);
	 *      c.close();
	 * }
	 * </code>
	 * 
	 * @param c
	 *            - représente la valeur du {@link Cursor}
	 * @return Une entité {@link BaseMetierChallenge}
	 */
	@Override
	protected BaseMetierChallenge fromCursor(final Cursor c)
	{
		// Reads the row the caller positioned c on. It neither moves nor closes c.
		BaseMetierChallenge chal = new BaseMetierChallenge();
		
		chal.setId(c.getInt(0));
		chal.setNom(c.getString(1));
		chal.setDescPrincipal(c.getString(2));
		chal.setDescSecondaire(c.getString(3));
		chal.setLienImageOk(c.getString(4));
		chal.setLienImageKo(c.getString(5));
		chal.setLienUrlOK(c.getString(6));
		chal.setLienUrlKO(c.getString(7));
		chal.setLogo(c.getString(8));
		chal.setImage(c.getString(9));
		chal.setPoint(c.getInt(10));
		chal.setVersion(c.getInt(11));
		chal.setType(c.getInt(12));
		chal.setValeurMinimale(c.getInt(13));
		
     	// Récupération de la liste des badges
		Cursor c2 = bdd.query(TABLE_CHALL_BAD, new String[] { COL_ID_CHALLENGE,
		        COL_ID_BADGE }, COL_ID_CHALLENGE + " = " + chal.getId(), null, null, null, null);
		
		// A separate BadgeBDD opens its own read connection for each converted challenge. For N
		// challenges, get() opens and closes it N times.
		BadgeBDD badgeBDD = new BadgeBDD(context);
		badgeBDD.openRead();
		// Index 1 of c2 is idBadge, because the projection is {idChallenge, idBadge}.
		while (c2.moveToNext())
			chal.getBadges().add(badgeBDD.get(c2.getInt(1)));
		badgeBDD.close();
		c2.close();

		// Querying c2 does not move c, so indexes 14 and 15 are still read from the same challenge
		// row.
		chal.setIdStation(c.getInt(14));
		chal.setIdPartenaire(c.getInt(15));
		
		return chal;
	}
}
