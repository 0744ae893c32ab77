package com.zenberel.montagne.planpistes;

import android.util.SparseArray;

import java.lang.ref.SoftReference;

/**
 * Classe encapsulant des objets dans des SoftReference afin de permettre une plus grande réutilisation de l'information, retournant <code>null</code> seulement lorsque la mémoire est limitée
 */
public class PistesCacheObject<T> {
	/**
	 * Values are held through soft references. get returns null both for a key never stored and
	 * for one the collector has cleared, so callers must rebuild the value.
	 */
	private SparseArray<SoftReference<T>> cache;

	/**
	 * @param taille	nombre de dalles cachées
	 */
	public PistesCacheObject(int taille) {
		cache=new SparseArray<SoftReference<T>>(taille);
	}

	public T get(int index) {
		SoftReference<T> softRef = cache.get(index);
		return((softRef == null) ? null : softRef.get());
	}
	
	/**
	 * index is a position from 0 to size()-1, not a key.
	 */
	public T valueAt(int index) {
		SoftReference<T> softRef = cache.valueAt(index);
		return((softRef == null) ? null : softRef.get());
	}
	
	public void put(int index, T element) {
		cache.put(index, new SoftReference<T>(element));
	}
	
	public int size() {
		return(cache==null ? 0 : cache.size());
	}
	
	public void clearCache() {
		cache.clear();
	}
}
