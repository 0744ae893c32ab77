package com.zenberel.montagne.base.myski.bdd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;

/**
 * Classe étendu à la gestion d'une table.<br>
 * <b>Contient :</b>
 * <ul>
 * 	<li>Ouverture de la base de données</li>
 * 	<li>Fermeture de la base de données</li>
 * 	<li>Listage des entités en base</li>
 * 	<li>Insertion d'une entité</li>
 * 	<li>Modification d'une entité</li>
 * 	<li>Récupération d'une entité par son id</li>
 * 	<li>Supression d'une entité par son id</li>
 * </ul>
 * 
 */

public abstract class MetierBDD<T>
{
	protected Context context;
	protected SQLiteDatabase bdd;
	protected MyskiDatabase  myskiDatabase;
	
	/**
	 * Only builds the helper. No connection exists until open() or openRead() assigns bdd, so
	 * every query before that runs on null.
	 */
	public MetierBDD(Context pContext)
	{
		myskiDatabase = new MyskiDatabase(pContext, BaseAppConfig.BDD_MYSKI, null, MyskiDatabase.VERSION);
		context = pContext;
	}
	
	public void open()
	{
		bdd = myskiDatabase.getWritableDatabase();
	}
	
	/**
	 * Subclasses use this to open a second helper for reads while their own connection stays open.
	 */
	public void openRead()
	{
		bdd = myskiDatabase.getReadableDatabase();
	}
	
	public void close()
	{
		// Must follow open() or openRead().
		bdd.close();
	}
	
	public SQLiteDatabase getBdd()
	{
		return bdd;
	}
	
	public abstract long insert(T pMetier);
	
	public abstract int update(T pMetier);
	
	public abstract T get(int pId);
	
	public abstract ArrayList<T> get();
	
	public abstract int remove(int pId);
	
	/**
	 * Reads the cursor's current row. The caller must position it first and remains responsible
	 * for closing it.
	 */
	abstract protected T fromCursor(Cursor pCursor);
}
