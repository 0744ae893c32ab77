/*
 * Pannable, pinch-zoomable view of a large image split into tiles stored as assets; only the tiles
 * around the visible area are loaded. Touch events drive the zoom state in onTouchEvent and are
 * also fed to a GestureDetector, whose scroll callback pans and whose long press toggles the host
 * activity's buttons. Each onDraw translates and scales the canvas by currentX, currentY and
 * mScale. populateCache then loads the window of tiles under the current offset, reusing and
 * recycling bitmaps, and drawBitmapRes paints them at image coordinates. The first draw sizes the
 * window and the minimum scale from the view's measured size.
 */
package com.zenberel.montagne.scrollimage;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenberel.montagne.base.scrollimage.BaseScrollImageConfig;

import java.io.IOException;
import java.io.InputStream;

public class ScrollImageImgView extends View implements android.view.GestureDetector.OnGestureListener {

    protected Canvas mapCanvas;

    protected GestureDetector mapGestureDetector;

    protected Paint mapPaint;

    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    protected ScrollImageCacheObject<Bitmap> cacheBitmap;

    /**
     * Tile column and row of the window's top-left corner; -1 means no window has been loaded yet,
     * which makes populateCache reset its reuse map.
     */
    int cacheX = -1;
    int cacheY = -1;

    /**
     * Screen pixels per image pixel. It is set to scale_minV on the first draw, kept at or above
     * it by onZoomMoins, and kept at or below configImg.ZOOM_MAX by onZoomPlus.
     */
    protected float mScale;

    /**
     * Screen position of the image's top-left corner; after clamping, each lies between the view
     * size minus the scaled image size and 0.
     */
    protected float currentX, currentY;

    /**
     * Tiles of the current window in column-major order, index = column offset × nbLignesCache +
     * row offset, the same order drawBitmapRes reads from cacheBitmap.
     */
    protected Bitmap[] bmArr;

    protected Bitmap[] loadedBitmapArray;

    /**
     * Bitmaps carried between window moves, keyed by absolute tile index column + row × NB_COL; it
     * is filled and emptied within a single populateCache call.
     */
    protected ScrollImageCacheObject<Bitmap> loadedBitmapMap;

    protected int nbLignesCache;
    protected int nbColonnesCache;

    /**
     * scale_minV makes the image height equal the view height and is the lowest zoom allowed.
     */
    protected float scale_minV = 0;
    protected float scale_minH = 0;
    protected int curOrientation = Configuration.ORIENTATION_PORTRAIT;


    protected static final String UNDERSCORE = "_";
    protected static final String EXTENSION_IMAGE = ".jpg";

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    /**
     * NONE allows one-finger panning and ZOOM follows a two-finger pinch. DRAG is set when one
     * finger of a pinch lifts, and it blocks panning until the next ACTION_DOWN.
     */
    int mode = NONE;
    float oldDistPinch = 1f;
    PointF mid = new PointF();
    boolean draw = true;

    BaseScrollImageConfig configImg;

    public ScrollImageImgView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ScrollImageImgView(Context context, AttributeSet attrs, BaseScrollImageConfig configImg) {
        super(context, attrs);

        mapGestureDetector = new GestureDetector(this);
        mapGestureDetector.setIsLongpressEnabled(true);
        mapPaint = new Paint();
        mapPaint.setAntiAlias(true);

        this.configImg = configImg;
    }

    /**
     * Clamps the offset so the image edges never come inside the view. Example: view width 480,
     * LARGEUR_IMG 2000, mScale 0.5 gives l = 480 − 1000 = −520, so currentX stays in [−520, 0]. If
     * the scaled image is narrower than the view, l is positive and the second check places the
     * image against the right or bottom edge.
     */
    public void determineMaxXY() {

        if (currentX > 0) {
            currentX = 0;
        }
        float l = getWidth() - configImg.LARGEUR_IMG * mScale;
        if (currentX < l) {
            currentX = l;
        }

        if (currentY > 0) {
            currentY = 0;
        }
        l = getHeight() - configImg.HAUTEUR_IMG * mScale;
        if (currentY < l) {
            currentY = l;
        }
    }


    /**
     * Gère le zoom+ sur la carte
     */
    public void onZoomPlus(PointF point) {

        // Each step adds 0.05; a step past ZOOM_MAX is undone, and nothing is redrawn.
        float oldScale = mScale;
        mScale += 0.05f;

        if (mScale > configImg.ZOOM_MAX) {
            mScale = oldScale;
        } else {
            float newW = configImg.LARGEUR_IMG * mScale;
            float newH = configImg.HAUTEUR_IMG * mScale;
            float oldW = configImg.LARGEUR_IMG * oldScale;
            float oldH = configImg.HAUTEUR_IMG * oldScale;

            if (mode == ZOOM && point != null) {
                // Keeps the image pixel under the pinch midpoint fixed. Example: point.x 100,
                // currentX −300, scale 1.0 to 1.05 gives currentX = 100 − 400 × 1.05 = −320, and
                // (100 + 320) / 1.05 is still image pixel 400.
                currentX = point.x - (point.x - currentX) * (newW / oldW);
                currentY = point.y - (point.y - currentY) * (newH / oldH);
            } else {
                // Without a pinch point, the zoom is centred on the view's integer half width and
                // half height.
                currentX = getWidth() / 2 - (getWidth() / 2 - currentX) * (newW / oldW);
                currentY = getHeight() / 2 - (getHeight() / 2 - currentY) * (newH / oldH);
            }
            determineMaxXY();

            invalidate();
        }
    }

    /**
     * Gère le zoom- sur la carte
     */
    public void onZoomMoins(PointF point) {

        float oldScale = mScale;
        mScale -= 0.05f;

        // Never zooms below scale_minV, the fit-height scale computed on the first draw.
        if (mScale < scale_minV) {
            mScale = oldScale;
        } else {

            if (oldScale != mScale) {
                float newW = configImg.LARGEUR_IMG * mScale;
                float newH = configImg.HAUTEUR_IMG * mScale;
                float oldW = configImg.LARGEUR_IMG * oldScale;
                float oldH = configImg.HAUTEUR_IMG * oldScale;

                if (mode == ZOOM && point != null) {
                    currentX = point.x - (point.x - currentX) * (newW / oldW);
                    currentY = point.y - (point.y - currentY) * (newH / oldH);
                } else {
                    currentX = getWidth() / 2 - (getWidth() / 2 - currentX) * (newW / oldW);
                    currentY = getHeight() / 2 - (getHeight() / 2 - currentY) * (newH / oldH);
                }
            }
            determineMaxXY();
            invalidate();
        }
    }

    public void forceToDraw() {

        draw = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The sizes depend on getWidth and getHeight, which are only known once the view is laid
        // out, so they are computed on the first draw; a null cacheBitmap marks that first draw.
        if (cacheBitmap == null) {
            cacheBitmap = new ScrollImageCacheObject<Bitmap>(25);
            calculateInitialDim();
            mScale = scale_minV;
        }
        mapCanvas = canvas;

        canvas.save();
        // Translate then scale, so tiles are drawn in image pixels and appear on screen at
        // currentX + x × mScale.
        canvas.translate(currentX, currentY);
        canvas.scale(mScale, mScale);

        drawCarte(canvas);

        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MASK strips the pointer index so that second-finger down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                draw = false;
                mode = NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                draw = true;
                mode = NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                draw = true;
                mode = DRAG;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                draw = false;

                // Pinch zoom starts only when the two fingers are more than 10 px apart; the
                // midpoint is taken once here and anchors every step of that pinch.
                oldDistPinch = spacingPinch(event);

                if (oldDistPinch > 10f) {
                    midPointPinch(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                draw = true;

                if (mode == ZOOM) {
                    float newDistPinch = spacingPinch(event);
                    // oldDistPinch is updated on each move, so the ratio compares consecutive
                    // events. Any change of at least 0.5 % gives exactly one 0.05 step, whatever
                    // its size.
                    float scale = newDistPinch / oldDistPinch;
                    oldDistPinch = newDistPinch;

                    if (scale >= 1.005) {
                        onZoomPlus(mid);
                    } else if (scale <= 0.995) {
                        onZoomMoins(mid);
                    }
                }
                break;
        }
        // Every event also reaches the gesture detector, which calls onScroll and onLongPress
        // below.
        return mapGestureDetector.onTouchEvent(event);
    }


    /**
     * populateCache must run first so that cacheBitmap, cacheX and cacheY describe the window
     * drawn right after.
     */
    public void drawCarte(Canvas canvas) {

        populateCache();
        drawBitmapRes(canvas);
    }


    @Override
    public void onLongPress(MotionEvent e) {

        // A long press during a pinch is ignored; getContext() must be a ScrollImageActivity, as
        // it is when the view is created there.
        if (mode != ZOOM) {

            ((ScrollImageActivity) getContext()).onMapLongPress();
        }
    }

    /**
     * Returning true from onDown lets the detector go on to report scrolls and long presses for
     * this gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Panning only happens in NONE mode; distanceX and distanceY are the finger movement since
        // the last call, so subtracting them moves the image with the finger.
        if (mode == NONE) {
            this.currentX -= distanceX;
            this.currentY -= distanceY;

            determineMaxXY();

            invalidate();
        }
        return true;
    }

    public void onOrientationChanged(int orientation) {

        curOrientation = orientation;
    }

    /**
     * *******************************************************************
     * Gestion des différentes modes
     * *******************************************************************
     */

    /**
     * Gère le mode "zoom au pinch"
     *
     * @return distance entre les deux doigts pincé
     */
    private float spacingPinch(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        // Euclidean distance between the first two pointers; the event must carry at least two
        // pointers.
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Calcule le point milieu entre les deux doigts
     */
    private void midPointPinch(PointF point, MotionEvent event) {

        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * *******************************************************************
     * Méthodes de gestion image
     * *******************************************************************
     */

    /**
     * Determine la taille des caches
     */
    public void calculateInitialDim() {

        // focus sur 1 image par ecran (scale originale)
        float s1 = (float) getHeight() / configImg.HAUTEUR_IMG;
        // Example: view height 800 and HAUTEUR_IMG 4000 give scale_minV 0.2, at which the whole
        // image height fits the screen.
        scale_minV = s1;

        // focus sur 1 image, largeur écran (scale originale)
        s1 = (float) getHeight() / configImg.LARGEUR_IMG;
        // s1 fits the image width to the view height and s2 fits the image height to the view
        // width; scale_minH keeps the larger of the two.
        float s2 = (float) getWidth() / configImg.HAUTEUR_IMG;

        // le plus gros
        if (s1 < s2) { // portrait
            scale_minH = s2;
        } else { // paysage
            scale_minH = s1;
        }

        // Tiles needed to cover the view at the smallest scale. Example: 800 / (0.2 × 256) =
        // 15.625, ceil 16 plus 1 gives 17 rows, so a window starting mid-tile still covers the
        // view. The counts are capped at NB_LIG and NB_COL, and zooming in only needs fewer tiles.
        float lignes = getHeight() / (scale_minV * configImg.IMG_SIZE);
        float colonnes = getWidth() / (scale_minV * configImg.IMG_SIZE);

        nbLignesCache = (int) FloatMath.ceil(lignes) + 1;
        nbColonnesCache = (int) FloatMath.ceil(colonnes) + 1;

        if (nbLignesCache > configImg.NB_LIG) {
            nbLignesCache = configImg.NB_LIG;
        }
        if (nbColonnesCache > configImg.NB_COL) {
            nbColonnesCache = configImg.NB_COL;
        }

        bmArr = new Bitmap[nbLignesCache * nbColonnesCache];
        loadedBitmapArray = new Bitmap[nbLignesCache * nbColonnesCache];
        loadedBitmapMap = new ScrollImageCacheObject<Bitmap>(nbLignesCache * nbColonnesCache);
    }

    /**
     * Gère le cache
     */
    public void populateCache() {

        int valPosX, valPosY;

        // determination de la position courante
        valPosX = (int) FloatMath.floor(currentX / (-mScale * configImg.IMG_SIZE));
        valPosY = (int) FloatMath.floor(currentY / (-mScale * configImg.IMG_SIZE));


        if (valPosX < 0)
            valPosX = 0;
        if (valPosY < 0)
            valPosY = 0;

        // Keeps the window inside the tile grid, so the last window ends exactly at the final
        // column or row.
        if (valPosX > configImg.NB_COL - nbColonnesCache) {
            valPosX = configImg.NB_COL - nbColonnesCache;
        }

        if (valPosY > configImg.NB_LIG - nbLignesCache) {
            valPosY = configImg.NB_LIG - nbLignesCache;
        }

        // Tiles are only reloaded when the computed window corner changes; moves within the same
        // tile reuse the current window.
        if (valPosX != cacheX || valPosY != cacheY) {

            int posCache = 0;
            int col = configImg.NB_COL;

            // Hands the current window's bitmaps to loadedBitmapMap under their absolute keys, so
            // the new window can pick them up instead of decoding them again.
            if (cacheX != -1 && cacheY != -1) {
                // stockage des images chargees dans le cache
                for (int i = 0; i < nbColonnesCache; i++) {
                    for (int j = 0; j < nbLignesCache; j++) {

                        if (bmArr[posCache] != null) {
                            loadedBitmapArray[posCache] = bmArr[posCache];
                            loadedBitmapMap.put((int) (cacheX + i) + ((int) (cacheY + j) * col), bmArr[posCache]);
                        }

                        posCache++;
                    }
                }
            } else { // premiere utilisation on reset
                loadedBitmapMap.clearCache();
            }

            posCache = 0;

            // parcours selon l'axe x (colonne);
            for (int i = 0; i < nbColonnesCache; i++) {

                // parcours selon l'axe y (ligne);
                for (int j = 0; j < nbLignesCache; j++) {

                    // on recupere le bitmap du cache via la hashmap
                    Bitmap bmp = loadedBitmapMap.get((int) (i + valPosX) + (int) (j + valPosY) * col);

                    // si le bitmap n'est pas en cache
                    if (bmp == null) {
                        // A tile not kept from the previous window, or whose soft reference was
                        // cleared, is decoded from assets and stays null if that fails. A reused
                        // tile instead has its map entry replaced by null, so the recycle pass
                        // below skips it.
                        bmp = getBitmap(i + valPosX, j + valPosY);
                    } else {
                        // on remet le bitmap du cache a null
                        // de sorte qu'il ne sera pas supprime lorsque l'on
                        // parcourera la map
                        loadedBitmapMap.put((int) (i + valPosX) + (int) (j + valPosY) * col, null);
                    }

                    // ajout a la liste
                    bmArr[posCache] = bmp;
                    // cacheBitmap holds the same tiles by window position for drawBitmapRes.
                    cacheBitmap.put(posCache, bmArr[posCache]);

                    posCache++;
                }
            }

            // désallocation de la memoire des bitmap restant dans le cache
            posCache = 0;

            // Whatever still has a non-null entry has left the window, so its pixels are released
            // with recycle and must not be drawn again.
            for (int i = 0; i < loadedBitmapMap.size(); i++) {

                Bitmap bm = loadedBitmapMap.valueAt(i);

                if (bm != null) {
                    bm.recycle();
                }
            }

            loadedBitmapMap.clearCache();

            for (int i = 0; i < nbColonnesCache; i++) {
                for (int j = 0; j < nbLignesCache; j++) {
                    loadedBitmapArray[posCache] = null;
                    posCache++;
                }
            }

            // The corner is recorded only after the window is fully built, so a later draw with
            // the same corner skips all of this.
            cacheX = valPosX;
            cacheY = valPosY;
        }
    }


    /**
     * Chargement d'une image au format « prefixe colonne_ligne.jpg »
     */
    Bitmap getBitmap(int colonne, int ligne) {

        // Builds the asset name PREFIXE_IMAGE + column + "_" + row + ".jpg"; for example, column
        // 3, row 7 gives the prefix followed by "3_7.jpg".
        StringBuffer nomFichier = new StringBuffer();
        nomFichier.append(configImg.PREFIXE_IMAGE);
        nomFichier.append(colonne);
        nomFichier.append(UNDERSCORE);
        nomFichier.append(ligne);
        nomFichier.append(EXTENSION_IMAGE);

        return getBitmapFromAsset(nomFichier.toString());
    }

    Bitmap getBitmapFromAsset(String nomFichier) {

        Bitmap bitmap = null;

        AssetManager assets = getContext().getAssets();
        InputStream is = null;
        try {
            is = assets.open(nomFichier);
            // decodeStream returns null for data it cannot decode, and a missing or unreadable
            // file is logged and also yields null, so callers must allow null tiles.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e("LevelXX", "Erreur ouverture fichier image :" + nomFichier);
        } finally {
            // The stream is closed in every case; a failure to close is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("LevelXX", "Erreur fermeture fichier image :" + nomFichier);
                }
            }
        }

        return bitmap;
    }

    public void drawBitmapRes(Canvas canvas) {

        try {
            int posCache = 0;

            // Bitmap filtering and dithering smooth tiles drawn at a scale other than 1.
            canvas.setDrawFilter(drawFilter);

            // parcours selon l'axe x (colonne);
            for (int i = 0; i < nbColonnesCache; i++) {
                // parcours selon l'axe y (ligne);
                for (int j = 0; j < nbLignesCache; j++) {

                    Bitmap bmp = cacheBitmap.get(posCache);
                    if (bmp != null) {
                        // Positions are in image pixels because onDraw already translated and
                        // scaled the canvas; tile (cacheX + i, cacheY + j) starts at IMG_SIZE
                        // times those indices.
                        canvas.drawBitmap(cacheBitmap.get(posCache), configImg.IMG_SIZE * (cacheX + i), configImg.IMG_SIZE * (cacheY + j), mapPaint);                    }
                    posCache++;
                }
            }
        } catch (NullPointerException e) {
            Log.e("Level25", e.toString());
            // Resetting the corner to -1 makes the next populateCache rebuild the whole window,
            // clearing the reuse map first.
            cacheX = -1;
            cacheY = -1;
        }
    }
}
