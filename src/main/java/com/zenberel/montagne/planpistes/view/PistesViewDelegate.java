package com.zenberel.montagne.planpistes.view;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.FloatMath;
import android.util.Log;
import android.util.SparseIntArray;

import com.zenberel.montagne.planpistes.PistesCacheObject;
import com.zenberel.montagne.planpistes.config.PistesCommonConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tiled map for one zoom level. Tiles are named <prefix><col>_<row>.jpg, and only a window of
 * nbColonnesCache x nbLignesCache tiles around the view is kept loaded.
 */
public abstract class PistesViewDelegate {
	
	protected PistesView pistesView;
	
	/**
	 * Must match the tile images: tile (c, r) is drawn at c*256, r*256 in map pixels.
	 */
	int SIZE			 			= 256;
	int DENSITY_BITMAP 				= 160;
	String EXTENSION_IMAGE 			= ".jpg";
	String UNDERSCORE				= "_";
	
	public int nbLignesCache;
	public int nbColonnesCache;
	protected Bitmap[] bmArr;					// Tableau de bitmaps
	protected Bitmap[] loadedBitmapArray;		// Buffer pour pouvoir récupérer ancien caches
	
	public float scale_minV			= 0.0f;
	public float scale_minH			= 0.0f;
	
	int cacheX 						= -1;
	int cacheY 						= -1;
	
	protected Paint paint;						// Paint qui stocke le type d'antialiasing
	
	protected PistesCacheObject<Bitmap> cacheBitmap;
	
	protected PistesCacheObject<Bitmap> loadedBitmapMap;
	protected SparseIntArray			loadedBitmapMapPos; 		// Position dans le tableau de bitmaps chargé
	
	boolean niveau_dispo			= true;
	
	/** Constante spécifique du niveau permettant de spécifier qu'il s'agit du niveau 25 **/
	public static final int NIVEAU_25 	= 0;
	/** Constante spécifique du niveau permettant de spécifier qu'il s'agit du niveau 50 **/
	public static final int NIVEAU_50 	= 1;
	/** Constante spécifique du niveau permettant de spécifier qu'il s'agit du niveau 100 **/
	public static final int NIVEAU_100	= 2;	
	
	
	// Caractéristiques propres au delegue concrets
	
	public abstract int getNbLignesMax();
    public abstract int getNbColonnesMax();
    public abstract int getLargeurCarte();
    public abstract int getHauteurCarte();
	public abstract int getDiviseurCarte();
	public abstract String getNomImageInAsset();
	
	/** Retourne le niveau de zoom du délégué */
	public int getNiveauZoom() { return -1; }
	
	/** Indique si on est dans le niveau de zoom passé en paramètre */
	public boolean estNiveau(int niveau) { return niveau==getNiveauZoom(); }
	
	/**
	 * The abstract getters are called from this constructor before any subclass field is set, so
	 * they must only read curConf or constants.
	 */
	public PistesViewDelegate(PistesView pistesView) {
		this.pistesView = pistesView;
	    cacheBitmap = pistesView.cacheBitmap;
		this.paint = pistesView.mapPaint;
		
		// Zoom minimum maximum
		scale_minV = (float)(pistesView.getHeight()) / (float)(this.getHauteurCarte());	
		// This is the scale at which the map height fills the view, never below 0.6. Example: a
		// view 800 high with a map 2000 high gives 0.4, which is raised to 0.6.
		if (scale_minV < PistesCommonConfig.MAP_FACT_ZOOM_MIN) scale_minV = PistesCommonConfig.MAP_FACT_ZOOM_MIN;
		
		// Zoom minimum avec vue horizontale
		float scale_minH_hauteur = (float)(pistesView.getHeight()) / (float)(this.getLargeurCarte());	
		float scale_minH_largeur = (float)(pistesView.getWidth()) / (float)(this.getHauteurCarte());	
		// Width and height are crossed for the horizontal case, and the larger ratio is kept so
		// the map covers the rotated view.
		if (scale_minH_hauteur < scale_minH_largeur) scale_minH = scale_minH_largeur; else scale_minH = scale_minH_hauteur;
		if (scale_minH < PistesCommonConfig.MAP_FACT_ZOOM_MIN) scale_minH = PistesCommonConfig.MAP_FACT_ZOOM_MIN;
		
		// Niveau disponible ?
		if (scale_minV >= PistesCommonConfig.MAP_FACT_ZOOM_MAX) {
			// The level is unavailable when the whole map height already fits below the maximum
			// zoom, i.e. when view height ≥ 1.2 × map height.
			niveau_dispo = false;
		}
		
		// Dimensions du tableau ajusté à la taille de l'écran (max = taille de la carte)
		// Taille d'une image affichée au zoom minimum
		float fnbLignes = (float)(pistesView.getHeight()) / (this.SIZE * PistesCommonConfig.MAP_FACT_ZOOM_MIN);
		float fnbColonnes = (float)(pistesView.getWidth()) / (this.SIZE * PistesCommonConfig.MAP_FACT_ZOOM_MIN);
		
		// Tiles visible at minimum zoom, plus one for a partly shown edge tile. Example: 800 /
		// (256 × 0.6) = 5.2, rounded up to 6, plus 1 gives 7 rows.
		this.nbLignesCache = (int)(FloatMath.ceil(fnbLignes))+1;
		this.nbColonnesCache = (int)(FloatMath.ceil(fnbColonnes))+1;
		
		if (this.nbLignesCache > this.getNbLignesMax())
			this.nbLignesCache = this.getNbLignesMax();
		if (this.nbColonnesCache > this.getNbColonnesMax())
			this.nbColonnesCache = this.getNbColonnesMax();		
		
		// All three buffers are indexed by slot = i * nbLignesCache + j, so the row varies fastest
		// inside each column.
		bmArr = new Bitmap[this.nbLignesCache*this.nbColonnesCache];
		loadedBitmapArray = new Bitmap[this.nbLignesCache*this.nbColonnesCache];
    	loadedBitmapMap = new PistesCacheObject<Bitmap>(this.nbLignesCache*this.nbColonnesCache);
    	loadedBitmapMapPos = new SparseIntArray();
	}
	
	public float getMinScale() {
		return this.scale_minV;
	}
	
	public void determineMaxXY () {
		// Déplacement interdit
		if (pistesView.currentX > 0) pistesView.currentX = 0;
        // Keeps the map covering the view: currentX stays between 0 and viewWidth − mapWidth ×
        // scale. Example: 1080 − 2000 × 0.6 = −120.
        float l = pistesView.getWidth() - this.getLargeurCarte()*pistesView.mScale;
        if (pistesView.currentX < l) pistesView.currentX = l;
        if (pistesView.currentY > 0) pistesView.currentY = 0;
        l = pistesView.getHeight() - this.getHauteurCarte()*pistesView.mScale;
        if (pistesView.currentY < l) pistesView.currentY = l;
	}
	
	public void populateCache() {		
		
        // Calcul des images (coin haut gauche)
		int valPosX = (int)FloatMath.floor( (pistesView.currentX/ (-pistesView.mScale * this.SIZE)));
	    // Index of the top-left visible tile. Example: currentX −600 at scale 1 gives 600 / 256 =
	    // 2.3, so tile 2.
	    int valPosY = (int)FloatMath.floor( (pistesView.currentY/ (-pistesView.mScale * this.SIZE)));
    
    // Ajustement pour ne pas dépasser les limites de la map
		if (valPosX < 0) valPosX = 0;
		if (valPosY < 0) valPosY = 0;	

    // Ajustement pour ne pas charger trop d'images par rapport à la limite du cache
		if (valPosX > (this.getNbColonnesMax()-this.nbColonnesCache)) valPosX = this.getNbColonnesMax()-this.nbColonnesCache;
		// nbColonnesCache and nbLignesCache never exceed the level maximums, so these upper bounds
		// are never negative.
		if (valPosY > (this.getNbLignesMax()-this.nbLignesCache)) valPosY = this.getNbLignesMax()-this.nbLignesCache;

        // The window is reloaded only when its top-left tile changes; small moves keep the loaded
        // tiles.
        if(valPosX != cacheX || valPosY != cacheY) {
        	
        	int posCache = 0;
        	// A tile id is col + row × getNbColonnesMax, unique across the level. Example: column
        	// 3, row 2 with 10 columns gives 23.
        	int col = this.getNbColonnesMax();

        	this.loadedBitmapMapPos.clear();
        	this.loadedBitmapMap.clearCache();        	
        	for (int i = 0; i < this.nbColonnesCache; i++) {
        		for (int j = 0; j < this.nbLignesCache; j++) { 
        			loadedBitmapArray[posCache] = null;
        			posCache++;
        		}
        	}
        	
        	// Sauvegarde du tableau et mise en cache des sprites        	
        	posCache = 0;
        	// cacheX −1 means no window is loaded yet, whether at the start, after resetView, or
        	// after a draw error.
        	if (cacheX != -1 && cacheY != -1) {
            	for (int i = 0; i < this.nbColonnesCache; i++) {
            		for (int j = 0; j < this.nbLignesCache; j++) {
            			// Ignorer les emplacements vides
            			if (bmArr[posCache] != null) {
                			loadedBitmapArray[posCache] = bmArr[posCache];             			
            				int idBitmap = (cacheX + i) + ((cacheY + j) * col);
            				loadedBitmapMap.put(idBitmap, bmArr[posCache]);
            				loadedBitmapMapPos.put(idBitmap, posCache);
            			}            			
            			posCache++;
            		}
            	}        		
        	}

        	
        	// Retirer des bitmaps précédents ceux qui sont identiques à celles qui doivent être affichées et les réutiliser
        	for (int i = 0; i < this.nbColonnesCache; i++) {
        		// Tiles still needed by the new window are set to null here, so the next loop does
        		// not recycle them.
        		for (int j = 0; j < this.nbLignesCache; j++) {        			
        			int idBitmap = (i + valPosX) + ((j + valPosY) * col);        			        			
    				Bitmap bmCache = loadedBitmapMap.get(idBitmap);	        				
					if (bmCache != null) {
						loadedBitmapMap.put(idBitmap, null);
					}      			
        		}
        	}
        	
        	// Retirer de la mémoire les images précédentes qui ne doivent être affichées
        	for (int i = 0; i < loadedBitmapMap.size(); i++) {
        		Bitmap bmCache = loadedBitmapMap.valueAt(i);
        		if (bmCache != null) {
        			bmCache.recycle();
        			     		    			
        			// On supprime la référence dans le tableau
        			posCache = loadedBitmapMapPos.valueAt(i);
        			loadedBitmapArray[posCache] = null;
        			bmArr[posCache] = null;       			
        		}
        	}
        	
        	loadedBitmapMap.clearCache();
        	loadedBitmapMapPos.clear();
            
        	// Stocker les bitmap qui restent
        	posCache = 0; 
        	if (cacheX != -1 && cacheY != -1) {
            	for (int i = 0; i < this.nbColonnesCache; i++) {
            		for (int j = 0; j < this.nbLignesCache; j++) {
            			// Ignorer les emplacements vides
            			if (bmArr[posCache] != null) {
                			loadedBitmapArray[posCache] = bmArr[posCache];             			
            				int idBitmap = ((cacheX + i)  + (cacheY + j) * col);
            				loadedBitmapMap.put(idBitmap, bmArr[posCache]);
            				loadedBitmapMapPos.put(idBitmap, posCache);
            				cacheBitmap.put(idBitmap, null);
            			}            			
            			posCache++;
            		}
            	}        		
        	}           
        	
        	// Cache : chargement nouvelles bitmaps 
        	int cache_pos = 0;
        	for (int i = 0; i < this.nbColonnesCache; i++) {
        		for (int j = 0; j < this.nbLignesCache; j++) {        			
        			// A tile from the previous window is reused when possible; otherwise it is
        			// loaded. getBitmap may return null, which leaves an empty slot that drawing
        			// skips.
        			Bitmap bmCache = loadedBitmapMap.get(((i + valPosX) + (j + valPosY) * col));
        			if (bmCache == null) {
        				// Création des bitmaps
        				bmCache = getBitmap(i + valPosX, j + valPosY);
        			}         			
        			bmArr[cache_pos] = bmCache;        			      
        			// cacheBitmap is keyed by slot position, the same key drawBitmap reads.
        			cacheBitmap.put(cache_pos, bmArr[cache_pos]);
        			cache_pos++;
        		}
        	}
        	loadedBitmapMapPos.clear();
        	loadedBitmapMap.clearCache();
        	
        	posCache = 0;
        	for (int i = 0; i < this.nbColonnesCache; i++) {
        		for (int j = 0; j < this.nbLignesCache; j++) {
        			loadedBitmapArray[posCache] = null;
        			posCache++;
        		}
        	}        	
        	
            // The window position is recorded only after loading, so a failure before this point
            // leads to a retry on the next call.
            cacheX = valPosX;
            cacheY = valPosY;
        }
        
	}
	
	Bitmap getBitmap(int colonne, int ligne) {
		StringBuffer nomFichier = new StringBuffer();
   	 	nomFichier.append(this.getNomImageInAsset());
   	 	nomFichier.append(colonne);
   	 	nomFichier.append(this.UNDERSCORE);
   	 	nomFichier.append(ligne);
   	 	nomFichier.append(this.EXTENSION_IMAGE);
   	 	return getBitmapFromAsset(nomFichier.toString());
	}
	
	/**
	 * Returns null when the asset is missing or cannot be decoded; the IOException is swallowed.
	 */
	Bitmap getBitmapFromAsset(String nomFichier) {
		AssetManager am = pistesView.getContext().getAssets();
   	 	Bitmap mapimg = null;    		 		
   	 	try{
   	 		InputStream is = am.open(nomFichier);
   	 		mapimg = BitmapFactory.decodeStream(is);
   	 		is.close();
   	 	} catch (IOException e) {}    	 	
   	 	return mapimg;
	}
	
	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,  Paint.FILTER_BITMAP_FLAG 
			| Paint.DITHER_FLAG);
	public void drawBitmap(Canvas canvas) {
		try {			
        	int posCache = 0;
        	canvas.setDrawFilter(drawFilter);
        	for (int i = 0; i < this.nbColonnesCache; i++) {
        		for (int j = 0; j < this.nbLignesCache; j++) {
        			if (cacheBitmap.get(posCache) != null) {
        				canvas.drawBitmap(cacheBitmap.get(posCache), ( (cacheX+i) * this.SIZE ), ( (cacheY+j) * this.SIZE ), this.paint);
        			}     			
		        	posCache++;
        		}        		        		        		
        	}
		} catch (NullPointerException e) {
			// Setting cacheX and cacheY to −1 forces the next populateCache to reload the whole
			// window.
			Log.e("Level25", e.toString());
			cacheX = -1;
			cacheY = -1;
		}
	}
	
	/**
	 * Recycles every loaded tile, so none of these bitmaps may be drawn afterwards; cacheX −1
	 * forces a full reload.
	 */
	public void resetView() {
		this.cacheX = -1;
		this.cacheY = -1;
        if (this.pistesView.cacheBitmap != null) this.pistesView.cacheBitmap.clearCache();
        int posCache = 0;
    	for (int i = 0; i < this.nbColonnesCache; i++) {
    		for (int j = 0; j < this.nbLignesCache; j++) {
    			Bitmap bmCache = bmArr[posCache];
    			if (bmCache != null) {
    				bmCache.recycle();
    			}
    			bmArr[posCache] = null;
    			posCache++;
    		}
    	}		
	}
	
	/**
	 * Recycles every loaded tile and sets cacheX to −1, so the next populateCache reloads the whole
	 * window.
	 */
	public void onOrientationChanged(int orientation) {
        // Forcer le recalcul des cache car ils ne sont plus de la dimension attendue par rapport à l'écran
        // Il va falloir recharger rapidement le cache
		this.resetView();
	}
	
	public void onLevelChanged(PistesViewDelegate levelPrec) {
		this.resetView();
		// Moving to a more detailed level starts at the minimum zoom 0.6; moving back starts at
		// 1.15, just under the 1.20 maximum.
		if (levelPrec.getNiveauZoom() < this.getNiveauZoom()) {
			this.pistesView.mScale = PistesCommonConfig.MAP_FACT_ZOOM_MIN;
		} else {
			this.pistesView.mScale = 1.15f;
		}
	}
	
    /**
     * Retourne vrai si le niveau est diponible, faux si ce n'est pas le cas
     * @return Si ce niveau est disponible
     */
	public boolean estNiveauDisponible() {
		return this.niveau_dispo;
	}
	
}
