/*
 * Stores the badges the logged-in skier has won in the local "badge_owned" table, with the same
 * thirteen columns, write maps and positional cursor reads as the general badge table. The login
 * task opens it, inserts each owned badge returned by the server with replace-on-conflict, and
 * closes it. Reads go through get(int) and get(), which rebuild BaseMetierBadge objects via
 * fromCursor. Update, get and remove select rows by integer id spliced into the where clause.
 */
package com.zenberel.montagne.base.myski.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;

import java.util.ArrayList;

public class BadgeOwnedBDD extends MetierBDD<BaseMetierBadge>{

	/**
	 * Shares the constant's name with the general badge table but holds "badge_owned"; it is not
	 * final.
	 */
	public static String TABLE_BADGE = "badge_owned" ;

	/**
	 * Same column names as BadgeBDD, so one badge object maps onto either table.
	 */
	public static final String COL_ID = "id" ;
	public static final String COL_NOM = "nom" ;
	public static final String COL_DESC_PRINCIPAL = "descPrincipal" ;
	public static final String COL_DESC_SECONDAIRE = "descSecondaire" ;
	public static final String COL_IMAGE = "image" ;
	public static final String COL_LOGO = "logo" ;
	public static final String COL_POINT = "pointMyski" ;
	public static final String COL_LEVEL = "level" ;
	public static final String COL_TYPE = "type" ;
	public static final String COL_ID_STATION = "idStation" ;
	public static final String COL_ID_PARTENAIRE = "idPartenaire" ;
	public static final String COL_ID_PERFORMANCE = "idPerformance" ;
	public static final String COL_ID_SOMMET = "idSommet" ;

	public BadgeOwnedBDD(Context context) {
		super(context);
	}

	@Override
	public long insert(BaseMetierBadge element) {
		ContentValues values = new ContentValues() ;

		values.put(COL_ID, element.getId()) ;
		values.put(COL_NOM, element.getNom()) ;
		values.put(COL_DESC_PRINCIPAL, element.getDescPrincipal()) ;
		values.put(COL_DESC_SECONDAIRE, element.getDescSecondaire()) ;
		values.put(COL_IMAGE, element.getImage()) ;
		values.put(COL_LOGO, element.getLogo()) ;
		values.put(COL_POINT, element.getPoint()) ;
		values.put(COL_LEVEL, element.getLevel()) ;
		values.put(COL_TYPE, element.getType()) ;
		values.put(COL_ID_STATION, element.getIdStation()) ;
		values.put(COL_ID_PARTENAIRE, element.getIdPartenaire()) ;
		values.put(COL_ID_PERFORMANCE, element.getIdPerformance()) ;
		values.put(COL_ID_SOMMET, element.getIdSommet()) ;

		return bdd.insertWithOnConflict(TABLE_BADGE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public int update(BaseMetierBadge element) {
		ContentValues values = new ContentValues() ;

		values.put(COL_ID, element.getId()) ;
		values.put(COL_NOM, element.getNom()) ;
		values.put(COL_DESC_PRINCIPAL, element.getDescPrincipal()) ;
		values.put(COL_DESC_SECONDAIRE, element.getDescSecondaire()) ;
		values.put(COL_IMAGE, element.getImage()) ;
		values.put(COL_LOGO, element.getLogo()) ;
		values.put(COL_POINT, element.getPoint()) ;
		values.put(COL_LEVEL, element.getLevel()) ;
		values.put(COL_TYPE, element.getType()) ;
		values.put(COL_ID_STATION, element.getIdStation()) ;
		values.put(COL_ID_PARTENAIRE, element.getIdPartenaire()) ;
		values.put(COL_ID_PERFORMANCE, element.getIdPerformance()) ;
		values.put(COL_ID_SOMMET, element.getIdSommet()) ;

		return bdd.update(TABLE_BADGE, values, COL_ID + " = " + element.getId(), null);
	}

	@Override
	public BaseMetierBadge get(int id) {
		BaseMetierBadge bad = null ;
		Log.d("BADGE", TABLE_BADGE) ;
		// fromCursor's indices 0 to 12 rely on this projection order.
		Cursor c = bdd.query(TABLE_BADGE, new String[] {COL_ID, COL_NOM,
				COL_DESC_PRINCIPAL, COL_DESC_SECONDAIRE, COL_IMAGE, 
				COL_LOGO, COL_POINT, COL_LEVEL, COL_TYPE, COL_ID_STATION,
				COL_ID_PARTENAIRE, COL_ID_PERFORMANCE, COL_ID_SOMMET},
				COL_ID + " = " + id, null, null, null, null) ;

		if(c.getCount() != 0)
		{
			c.moveToFirst() ;
			bad = fromCursor(c) ;
		}
		c.close() ;

		return bad;
	}

	@Override
	public ArrayList<BaseMetierBadge> get() {
		ArrayList<BaseMetierBadge> retour = new ArrayList<BaseMetierBadge>() ;
		Cursor c = bdd.query(TABLE_BADGE, new String[] {COL_ID, COL_NOM,
				COL_DESC_PRINCIPAL, COL_DESC_SECONDAIRE, COL_IMAGE, 
				COL_LOGO, COL_POINT, COL_LEVEL, COL_TYPE, COL_ID_STATION,
				COL_ID_PARTENAIRE, COL_ID_PERFORMANCE, COL_ID_SOMMET},
				null, null, null, null, null) ;

		while(c.moveToNext()) {
			retour.add(fromCursor(c)) ;
		}

		c.close() ;

		return retour;
	}

	@Override
	public int remove(int id) {
		// Returns the number of deleted rows.
		return bdd.delete(TABLE_BADGE, COL_ID + " = " + id, null);
	}

	@Override
	protected BaseMetierBadge fromCursor(Cursor c) {
		BaseMetierBadge badge = new BaseMetierBadge() ;

		badge.setId(c.getInt(0)) ;
		badge.setNom(c.getString(1)) ;
		badge.setDescPrincipal(c.getString(2)) ;
		badge.setDescSecondaire(c.getString(3)) ;
		badge.setImage(c.getString(4)) ;
		badge.setLogo(c.getString(5)) ;
		badge.setPoint(c.getInt(6)) ;
		badge.setLevel(c.getInt(7)) ;
		badge.setType(c.getInt(8)) ;
		badge.setIdStation(c.getInt(9)) ;
		badge.setIdPartenaire(c.getInt(10)) ;
		badge.setIdPerformance(c.getInt(11)) ;
		badge.setIdSommet(c.getInt(12)) ;

		return badge;
	}

	/**
	 * Unlike remove, the count of deleted rows is discarded.
	 */
	public void clear() {
		bdd.delete(TABLE_BADGE, "", null);
	}
}
