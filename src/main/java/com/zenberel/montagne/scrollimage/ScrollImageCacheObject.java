/*
 * Integer-keyed cache whose values are held through SoftReference, so the garbage collector may
 * drop them under memory pressure. get and valueAt then return null, just as for a missing key or
 * a stored null.
 */
package com.zenberel.montagne.scrollimage;

import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class ScrollImageCacheObject<T> {
	
	private SparseArray<SoftReference<T>> cache;
	
	public ScrollImageCacheObject(int taille) {
		cache = new SparseArray<SoftReference<T>>(taille);
	}
	
	public T get(int j) {
		SoftReference<T> softRef = cache.get(j);
		return (softRef == null) ? null : softRef.get();
	}
	
	/**
	 * Here j is a position from 0 to size() minus one, not a key.
	 */
	public T valueAt(int j) {
		SoftReference<T> softRef = cache.valueAt(j);
		return (softRef == null) ? null : softRef.get();
	}
	
	public void put(int j, T element) {
		cache.put(j, new SoftReference<T>(element));
	}
	
	public int size() {
		return (cache == null) ? 0 : cache.size();
	}
	
	public void clearCache() {
		cache.clear();
	}

}
