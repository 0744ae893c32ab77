/*
 * Renders a ski-slope map as a pannable, pinch-zoomable Android view and overlays slope status
 * markers, icons, text bubbles, one highlighted slope and the skier's position. Map drawing is
 * handed to three level delegates (25, 50, 100), and the active one is held in etatViewCurrent.
 * Zoom steps of 0.05 switch delegate when the scale reaches 1.2 going up, or falls to the active
 * minimum going down. Selecting a footer item starts a loader thread, and waitCursorhandler then
 * clears bLoadIconData and redraws on the UI thread. currentX/currentY and mScale are shared by
 * every draw, pan, zoom and tap computation, and overlay positions are map fractions scaled by map
 * size and mScale.
 */
package com.zenberel.montagne.planpistes.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenberel.montagne.article.ArtLauncherArticleDetail;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.pistes.BaseLoaderIcon;
import com.zenberel.montagne.base.pistes.BaseLoaderSlopesStatus;
import com.zenberel.montagne.base.pistes.BaseMetierGPSPoint;
import com.zenberel.montagne.base.pistes.BaseMetierIconData;
import com.zenberel.montagne.base.pistes.BaseMetierIconPlanSpecfProcess;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;
import com.zenberel.montagne.base.pistes.BaseMetierSlopeStatus;
import com.zenberel.montagne.base.pistes.BaseMetierSubPath;
import com.zenberel.montagne.base.pistes.BasePisteDelegateFooterAction;
import com.zenberel.montagne.base.ui.BaseProgressDialog;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;
import com.zenberel.montagne.pdf.PdfLauncherPdfDetail;
import com.zenberel.montagne.planpistes.PistesActivity;
import com.zenberel.montagne.planpistes.PistesCacheObject;
import com.zenberel.montagne.planpistes.R;
import com.zenberel.montagne.video.VideoLauncherVideoDetail;
import com.zenberel.montagne.webcam.WebcamLauncherWebcamDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The view is its own gesture listener: onTouchEvent tracks pinch state itself, then forwards
 * every event to mapGestureDetector, which calls back onDown, onScroll, onSingleTapUp and
 * onLongPress on this object.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class PistesView extends View implements GestureDetector.OnGestureListener {

	// //////////////////////////////////////////////////////:
	// Variable pour la localisation du skieur

	private static Thread upThread = null;

	// Set by startUserLocation and cleared after the first location message is handled, so the
	// too-far warning dialog can appear at most once per start.
	boolean bFirstUserLocation = false;
	/**
	 * Indique si on veut centrer la carte sur la position de l'utilisateur
	 */
	boolean bCenterOnLocation = false;
	/**
	 * Position du skieur session en cours.
	 */
	BaseMetierGPSPoint posGPsUser = null;

	// ///////////////////////////
	// Variable pour la threadhandler
	boolean bLoadIconData = false;

	// Reads the shared slope map and the footer delegate from the application object, so the
	// context's application context must be a BaseApplication. The delegates built at field
	// initialisation are replaced on the first onDraw.
	public PistesView(Context context, AttributeSet attrs, int modeAffichage) {
		super(context, attrs);
		this.lstPistes = ((BaseApplication) context.getApplicationContext())
				.getLstPistes();
		this.pisteDelegateActionFooter = ((BaseApplication) context
				.getApplicationContext()).pisteDelegateActionFooter;
		//
		mapGestureDetector = new GestureDetector(this);
		// Long press must stay enabled for onLongPress to reach the activity.
		mapGestureDetector.setIsLongpressEnabled(true);
		mapPaint = new Paint();
		mapPaint.setAntiAlias(true);
		//
		mapPaintOnDraw = new Paint();
		//
		mapPaintBubble = new Paint();
		mapPaintBubble.setColor(Color.WHITE);
		mapPaintBubble.setStyle(Paint.Style.FILL);
		mapPaintBubble.setAntiAlias(true);
		mapPaintBubble.setTextSize(18);
		//
		this.mapPaintOnDrawSlope = new Paint();
		mapPaintOnDrawSlope.setAntiAlias(true);
		mapPaintOnDrawSlope.setStyle(Paint.Style.STROKE);
		mapPaintOnDrawSlope.setStrokeWidth(4);
		mapPaintOnDrawSlope.setStrokeCap(Paint.Cap.ROUND);
		
		// The no-argument Handler binds to the Looper of the thread running the constructor, so
		// handleMessage runs there and can show dialogs and call invalidate for the loader thread
		// started in selectCoverFlowItem.
		this.waitCursorhandler = new Handler() {
			public void handleMessage(Message msg) {

				// Reached once per selectCoverFlowItem call, after its loader finishes. A null
				// list means the loader returned null. That case is reported as a connection error
				// and replaced by an empty list, because drawIcons iterates the lists without a
				// null check.
				downloadWaitCursor.dismiss();
				// Types 0 and 11 read lstStatusData and every other type reads lstIconsData,
				// matching the list the loader thread filled. For type 2 nothing is loaded, so
				// lstIconsData stays the empty list cleared before the thread started and no error
				// appears.
				if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type == 0) {
					if (PistesView.this.lstStatusData == null) {
						PistesView.this.lstStatusData = new ArrayList<BaseMetierSlopeStatus>();
						PistesView.this.bLoadIconData = false;
						new AlertDialog.Builder(getContext())
								.setTitle(R.string.base_erreur)
								.setMessage(R.string.base_connexion_impossible)
								.setIcon(R.drawable.base_img_error).show();
					} else {
						// Clearing bLoadIconData re-enables both drawIcons in onDraw and new
						// selections in setSelectionCoverFlow.
						PistesView.this.bLoadIconData = false;
						PistesView.this.invalidate();
					}
				} else if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type == 11) {
					if (PistesView.this.lstStatusData == null) {
						PistesView.this.lstStatusData = new ArrayList<BaseMetierSlopeStatus>();
						PistesView.this.bLoadIconData = false;
						new AlertDialog.Builder(getContext())
								.setTitle(R.string.base_erreur)
								.setMessage(R.string.base_connexion_impossible)
								.setIcon(R.drawable.base_img_error).show();
					} else {
						PistesView.this.bLoadIconData = false;
						PistesView.this.invalidate();
					}
				} else {
					if (PistesView.this.lstIconsData == null) {
						PistesView.this.lstIconsData = new ArrayList<BaseMetierIconData>();
						PistesView.this.bLoadIconData = false;
						new AlertDialog.Builder(getContext())
								.setTitle(R.string.base_erreur)
								.setMessage(R.string.base_connexion_impossible)
								.setIcon(R.drawable.base_img_error).show();
					} else {
						PistesView.this.bLoadIconData = false;
						PistesView.this.invalidate();
					}
				}
			}
		};
	}

	/**
	 * Définir la piste à dessiner, la position sera changée en consequence.
	 * 
	 * @param slopeSectorId
	 */
	public void setSlopeToDraw(String slopeSectorId) {
		// An unknown id gets null from the map, and drawSlope then draws nothing. Resetting
		// scrolledToSlope makes the next drawSlope recenter once on the new slope.
		this.slopeToDraw = this.lstPistes.get(slopeSectorId);
		this.scrolledToSlope = false;
	}

	// /////////////// GESTION DES CARTES /////////////////////////
	// État de la vue
	/**
	 * Objet de gestion de caches de Bitmaps.
	 */
	public PistesCacheObject<Bitmap> cacheBitmap;

	// Initialisation de l'écran
	/**
	 * Coordonnee X à appliquer au canvas avant toute transformation.
	 */
	public float currentX;
	/**
	 * Coodonnee Y à appliquer au canvas avant toute transformation.
	 */
	public float currentY;
	/**
	 * Coordonnee X
	 */
	public float initX;
	/**
	 * Coordonnee Y
	 */
	public float initY;

	// Gestion de l'actualisation
	public float mScale;

	/** Index de l'item sélectionné (-1 si aucun) */
	private int itemNumSelection = -1;
	// Updated by onOrientationChanged, which also forwards it to the active delegate.
	public int curOrientation = 1;

	// Set by onDraw to its canvas before any helper runs; drawIcons paints through this field, so
	// it is only meaningful during a draw pass.
	public Canvas mapCanvas;

	/**
	 * Définit si la piste à afficher à été atteinte, un scroll doit être
	 * effectué.
	 */
	boolean scrolledToSlope = false;
	// Touch modes. NONE is set on first down and final up. ZOOM is set only when a second finger
	// lands more than 10 px away. DRAG is set when one finger of several lifts, and onScroll pans
	// only in NONE, so panning stays off after a pinch until all fingers are up.
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	// Finger spacing from the previous move event. Each move compares against it and then replaces
	// it, so zoom reacts to per-event change rather than to the spacing at the gesture's start.
	float oldDistPinch = 1f;
	// Pinch center in view pixels, fixed when the second finger lands and used as the zoom anchor.
	PointF mid = new PointF();

	// //////////////// START HDMANAGMENT //////////////////////
	/**
	 * Permet de définir si le niveau HD de la carte est disponible.
	 */
	boolean bHDAvailable = false;
	// Shown by selectCoverFlowItem and dismissed by waitCursorhandler.
	private BaseProgressDialog downloadWaitCursor = null;
	// //////////////// END HDMANAGMENT ///////////////////////////

	/**
	 * État du view du dessin sur le canvas
	 */
	public PistesViewDelegate etatViewLevel25 = new PistesViewDelegateLevel25(
			this);
	public PistesViewDelegate etatViewLevel50 = new PistesViewDelegateLevel50(
			this);
	// Declared with its concrete type so setNiveauDisponible can be called on it from onDraw and
	// setHDAvailable.
	public PistesViewDelegateLevel100 etatViewLevel100 = new PistesViewDelegateLevel100(
			this);
	// Null until the first onDraw, so pscrollTo, the size getters, zoom, scroll and orientation
	// calls depend on a draw pass having happened.
	public PistesViewDelegate etatViewCurrent;

	/** Objet pour la gestion des events gestures */
	private GestureDetector mapGestureDetector;

	/** Peinture de la carte des pistes */
	public Paint mapPaint;
	/** Peinture pour le dessin des icônes */
	public Paint mapPaintOnDraw;
	/** Peinture pour le texte des bubbles */
	public Paint mapPaintBubble;

	/** Peinture pour le dessin des pistes **/
	public Paint mapPaintOnDrawSlope;

	// ////////////////// Variable pour l'acquisition des données ///////////

	HashMap<String, BaseMetierSlope> lstPistes;

	/** Statuts des pistes liés à l'item selectionné */
	private List<BaseMetierSlopeStatus> lstStatusData = new ArrayList<BaseMetierSlopeStatus>();
	/** Icônes liés à l'item selectionné */
	private List<BaseMetierIconData> lstIconsData = new ArrayList<BaseMetierIconData>();

	// Slope highlighted by drawSlope; null means none.
	BaseMetierSlope slopeToDraw = null;

	/**
	 * Gestionaire d'actions spécifiques sur certains items du footers.
	 */
	BasePisteDelegateFooterAction pisteDelegateActionFooter = null;

	/**
	 * Initialisation des paramètres du canvas en fonction de la définition :
	 * -scale -currentX -currentY -posMaxY **
	 * 
	 */
	protected void onDraw(Canvas canvas) {
		// First-draw set-up. The delegates are rebuilt, and bHDAvailable is reapplied to the new
		// level-100 delegate since setHDAvailable only reached the old one. Start at level 25 at
		// its minimum scale when available, otherwise level 50. If initX and initY are both
		// nonzero, centre on them without an extra invalidate, since a draw is under way.
		if (cacheBitmap == null) {
			cacheBitmap = new PistesCacheObject<Bitmap>(25);
			etatViewLevel25 = new PistesViewDelegateLevel25(this);
			etatViewLevel50 = new PistesViewDelegateLevel50(this);
			etatViewLevel100 = new PistesViewDelegateLevel100(this);
			etatViewLevel100.setNiveauDisponible(bHDAvailable);
			//
			if (etatViewLevel25.estNiveauDisponible()) {
				etatViewCurrent = etatViewLevel25;
				this.mScale = etatViewLevel25.getMinScale();
			} else {
				etatViewCurrent = etatViewLevel50;
				this.mScale = etatViewLevel50.getMinScale();
			}
			// on se positionne bien si besoin
			if (initX != 0 && initY != 0)
				pscrollTo(initX, initY, false);
		}
		// Refreshed on every pass so the helpers below paint on the current canvas.
		this.mapCanvas = canvas;

		// Dessine la carte
		canvas.save();
		// The map pass is translated and scaled, so drawCarte and drawSlope work in unscaled map
		// pixels. The overlay pass below is only translated, so icon and user positions multiply
		// by mScale themselves and their bitmaps keep their pixel size at any zoom.
		canvas.translate(currentX, currentY);
		canvas.scale(this.mScale, this.mScale);
		/* SLOW */
		drawCarte(canvas);
		drawSlope(canvas);
		canvas.restore();

		// Dessin des élements par dessus
		canvas.save();
		canvas.translate(currentX, currentY);
		// Icons are skipped while a selection loads, because the loader thread is replacing the
		// lists.
		if (!bLoadIconData) {
			this.drawIcons(canvas);
		}
		this.drawUserPosition(canvas);
		canvas.restore();
	}

	/** Définit si le canvas doit être dessiné */
	boolean draw = true;

	/**
	 * Touch de la vue des pistes.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		// Masking strips the pointer index bits so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			draw = false;
			mode = PistesView.NONE;
			this.invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			draw = false;
			oldDistPinch = spacingPinch(event);
			// Spacing of 10 px or less leaves mode unchanged, so no pinch starts.
			if (oldDistPinch > 10f) {
				midPointPinch(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			draw = true;
			if (mode == ZOOM) {
				float newDist = spacingPinch(event);
				// Example: spacing going from 200 to 202 gives 1.01, one zoom-in step; 200 to
				// 200.5 gives 1.0025, inside the dead band, so no step. Each qualifying move
				// changes the scale by a fixed 0.05 whatever the ratio.
				float scale = newDist / oldDistPinch;
				oldDistPinch = newDist;
				if (scale >= 1.005) {
					onZoomPlus(mid);
				} else if (scale <= 0.995) {
					onZoomMoins(mid);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			draw = true;
			mode = DRAG;
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			draw = true;
			mode = NONE;
			this.invalidate();
			break;
		}
		// The detector sees each event after mode is updated, so onScroll, onLongPress and
		// onSingleTapUp read the mode set here.
		return mapGestureDetector.onTouchEvent(event);
	}

	/**
	 * Appelé pour dessiner le fond de la carte
	 */
	public void drawCarte(Canvas canvas) {
		// Fills the active delegate's cache, then draws the map from it.
		etatViewCurrent.populateCache();
		etatViewCurrent.drawBitmap(canvas);
	}

	/**
	 * Dessine les status des pistes liées à l'item selectionne
	 */
	public void drawIcons(Canvas canvas) {
		// Dessin des CoverItemDetail
		if (itemNumSelection != -1) {
			// Nothing is drawn with no selection. Positions in the lists are fractions of the map,
			// and multiplying by map size and mScale gives pixels on the translated canvas.
			mapPaintOnDraw.setStrokeWidth(3);
			mapPaintOnDraw.setStyle(Paint.Style.STROKE);
			mapPaintOnDraw.setAntiAlias(true);

			final float largeurCarte = getLargeurCarte() * mScale;
			final float hauteurCarte = getHauteurCarte() * mScale;

			// Type 0: one marker per slope, chosen by the satut letter O, P or F. A null or other
			// value draws nothing.
			if (BasePistesConfig.curConf.MAP_ICONS[itemNumSelection].type == 0) {
				Bitmap bmpO = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.pistes_img_plan_ouverte);
				Bitmap bmpF = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.pistes_img_plan_fermee);
				Bitmap bmpP = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.pistes_img_plan_prevision);
				float largeurBmp = 1;
				float hauteurBmp = 1;
				// bmpO's half size is used to centre all three markers. Without bmpO, the offset
				// stays 1 px.
				if (bmpO != null) {
					largeurBmp = bmpO.getWidth() / 2;
					hauteurBmp = bmpO.getHeight() / 2;
				}

				for (BaseMetierSlopeStatus slope : this.lstStatusData) {
					// Slopes positioned at exactly (0,0) are skipped.
					if (slope.statusPosX == 0 && slope.statusPosY == 0)
						continue;
					Bitmap bmp = null;
					if (slope.satut != null) {
						if (slope.satut.equals("O")) {
							bmp = bmpO;
						} else if (slope.satut.equals("P")) {
							bmp = bmpP;
						} else if (slope.satut.equals("F")) {
							bmp = bmpF;
						}
						if (bmp != null) {
							// Example: statusPosX 0.5 on a 2000 px wide map at scale 0.6 gives 600
							// px, minus half the marker width.
							final float spx = ((float) slope.statusPosX) * largeurCarte;
							final float spy = ((float) slope.statusPosY) * hauteurCarte;
							mapCanvas.drawBitmap(bmp, spx - largeurBmp, spy
									- hauteurBmp, mapPaintOnDraw);
						}
					}
				}
				// The bitmaps are decoded on every draw and recycled at its end, so none is held
				// between passes.
				if (bmpO != null)
					bmpO.recycle();
				if (bmpP != null)
					bmpP.recycle();
				if (bmpF != null)
					bmpF.recycle();

			} else if (BasePistesConfig.curConf.MAP_ICONS[itemNumSelection].type == 11) {
				Bitmap bmpD = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.pistes_img_plan_damage);
				float largeurBmp = 1;
				float hauteurBmp = 1;
				if (bmpD != null) {
					largeurBmp = bmpD.getWidth() / 2;
					hauteurBmp = bmpD.getHeight() / 2;
				}

				for (BaseMetierSlopeStatus slope : this.lstStatusData) {
					if (slope.statusPosX == 0 && slope.statusPosY == 0)
						continue;
					// Type 11 reads the same status list but draws a single marker only for slopes
					// whose damee flag is set.
					if (slope.damee) {
						final float spx = ((float) slope.statusPosX)
								* largeurCarte;
						final float spy = ((float) slope.statusPosY)
								* hauteurCarte;
						mapCanvas.drawBitmap(bmpD, spx - largeurBmp, spy
								- hauteurBmp, mapPaintOnDraw);
					}
				}
				if (bmpD != null)
					bmpD.recycle();

			} else if (BasePistesConfig.curConf.MAP_ICONS[itemNumSelection].type == 9) {

				// Type 9 asks the item's process, per icon, whether to draw an image and which
				// MAP_ICONS entry supplies it, and whether to draw a text bubble. A null process
				// draws nothing.
				BaseMetierIconPlanSpecfProcess process = BasePistesConfig.curConf.MAP_ICONS[itemNumSelection].specificProcess;
				if (process != null) {
					NinePatchDrawable bubbleImg = (NinePatchDrawable) this
							.getContext().getResources().getDrawable(
									R.drawable.pistes_img_plan_bubble);

					for (BaseMetierIconData icd : this.lstIconsData) {
						// Traitement de l'icône
						if (process.isIconImg(icd)) {
							final int iconId = process.getMapIconId(icd);
							// A negative id means this icon gets no image.
							if (iconId >= 0) {
								Bitmap bmp = BitmapFactory.decodeResource(
										this.getContext().getResources(),
										BasePistesConfig.curConf.MAP_ICONS[iconId].iconMapId);
								if (bmp != null) {
									// Each image is centred on its point.
									final float iconPosX = ((float) icd.f_posx)
											* largeurCarte - bmp.getWidth() / 2;
									final float iconPosY = ((float) icd.f_posy)
											* hauteurCarte
											- bmp.getHeight() / 2;
									this.mapCanvas
											.drawBitmap(bmp, iconPosX,
													iconPosY, mapPaintOnDraw);
									bmp.recycle();
								}
							}
						}
						// Traitement des bubbles
						if (process.isBubble(icd)) {
							String[] tabTxt = process.getBubbleText(icd);
							if (tabTxt == null) {
								// Pas de bubble à afficher.
							} else {
								// Calculer la taille de la bubble en tenant
								// compte du nombre de lignes et de la longueur
								// de la plus longue ligne.
								final int height = 20 + tabTxt.length * 22 + 8;
								// Bubble height is 20 + 22 per line + 8, so two lines give 72 px.
								// Width is the widest measured line plus 16 px padding on each
								// side, so 150 px of text gives 182 px.
								int lengthMax = 0;
								int lengthTxt;
								for (String unTxt : tabTxt) {
									lengthTxt = (int) this.mapPaintBubble
											.measureText(unTxt);
									if (lengthMax < lengthTxt)
										lengthMax = lengthTxt;
								}
								final int width = lengthMax + 2 * 16;
								bubbleImg.setBounds(new Rect(0, 0, width,
										height));
								// The bubble is rendered into its own bitmap so the nine-patch
								// stretches to exactly these bounds before being copied onto the
								// map.
								Bitmap b = Bitmap.createBitmap(width, height,
										Bitmap.Config.ARGB_8888);
								Canvas c = new Canvas(b);

								bubbleImg.draw(c);
								// Lines are laid out bottom-up: the first string gets index
								// length-1 and the highest baseline, and the last string sits at
								// height-26. With two lines and height 72, baselines fall at 23
								// and 46.
								int index = tabTxt.length - 1;
								int lineHeight = 22;
								int pos;
								for (String unTxt : tabTxt) {
									lengthTxt = (int) this.mapPaintBubble
											.measureText(unTxt);
									// Each line is centred within the widest line's width.
									pos = 16 + (lengthMax - lengthTxt) / 2;
									c.drawText(unTxt, pos, height - 14 - 12
											- index * (lineHeight + 1),
											this.mapPaintBubble);
									index--;
								}
								final float bx = ((float) icd.f_posx)
										* largeurCarte;
								final float by = ((float) icd.f_posy)
										* hauteurCarte;
								// Placed so the bubble's bottom centre sits on the icon point.
								this.mapCanvas.drawBitmap(b, bx - b.getWidth()
										/ 2, by - b.getHeight(),
										this.mapPaintOnDraw);
								b.recycle();
							}
						}
					}
				}
			} else if (lstIconsData != null && lstIconsData.size() > 0) {
				// Any other type: every icon uses the single bitmap configured for the selected
				// item, centred on its point.
				final Iterator<BaseMetierIconData> it = lstIconsData.iterator();
				Bitmap bmp = BitmapFactory.decodeResource(this.getContext()
						.getResources(),
						BasePistesConfig.curConf.MAP_ICONS[itemNumSelection].iconMapId);
				float largeurBmp = bmp.getWidth() / 2;
				float hauteurBmp = bmp.getHeight() / 2;
				if (bmp != null) {
					while (it.hasNext()) {
						final BaseMetierIconData icd = it.next();
						final float cx = ((float) icd.f_posx) * largeurCarte
								- largeurBmp;
						final float cy = ((float) icd.f_posy) * hauteurCarte
								- hauteurBmp;
						mapCanvas.drawBitmap(bmp, cx, cy, mapPaintOnDraw);
					}
					bmp.recycle();
				}
			}
		}
	}

	// Both flags are set even when the thread is already running, so the map recentres on the next
	// known position and a missing position warns once.
	public void startUserLocation() {
		// Démarre le thread de localisation du skieur et centre la carte sur
		// la position de l'utilisateur
		bCenterOnLocation = true;
		bFirstUserLocation = true;
		// upThread is static, so one location thread is shared by all instances. It is started
		// only while the field is null; stopUserLocartion sets it back to null.
		if (upThread == null) {
			upThread = new Thread(new PisteThreadPosSkieur());
			upThread.start();
		}
	}

	// Interrupting ends the thread's loop after its current pass; clearing the static field lets
	// the next startUserLocation start a new thread.
	public void stopUserLocartion() {
		if (upThread != null)
			upThread.interrupt();
		upThread = null;
	}

	// Created at construction on that thread's Looper; receives one message per pass of the
	// location thread.
	Handler userLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A known position only triggers a redraw. With none, the too-far dialog appears only
			// on the first message after startUserLocation.
			if (posGPsUser != null) {
				PistesView.this.invalidate();
			} else {
				if (bFirstUserLocation) {
					new AlertDialog.Builder(getContext())
							.setTitle(R.string.base_AttentionKey)
							.setIcon(R.drawable.base_img_error)
							.setMessage(
									R.string.pistes_CurrentLocationTooFarFromResortKey)
							.setNegativeButton(R.string.base_OkKey,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
			// Drops queued messages still waiting, so a backlog does not cause repeated redraws or
			// dialogs.
			removeMessages(0);
			bFirstUserLocation = false;
		}
	};

	public void drawUserPosition(Canvas canvas) {
		// Dessine la localisation de l'utilisateur sur la carte
		BaseMetierGPSPoint posGPsUserTmp = posGPsUser;
		// posGPsUser is written by the location thread; copying it once into a local keeps the
		// null check and all uses on the same object.
		if (posGPsUserTmp != null) { // Déplace le skieur à sa nouvelle localisation
			float px = ((float) posGPsUserTmp.locationX)
					* getLargeurCarte() * mScale;
			float py = ((float) posGPsUserTmp.locationY)
					* getHauteurCarte() * mScale;
			Bitmap bitmap = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.pistes_img_plan_you);
			canvas.drawBitmap(bitmap, px - bitmap.getWidth() / 2, py
					- bitmap.getHeight() / 2, mapPaintOnDraw);
			bitmap.recycle();
			// Centering happens once per startUserLocation, on the first draw that has a position.
			// pscrollTo takes map fractions, the same units as locationX/locationY. Its invalidate
			// schedules another pass, because this pass already used the old offset.
			if (bCenterOnLocation) {
				pscrollTo((float) posGPsUserTmp.locationX,
						(float) posGPsUserTmp.locationY, true);
				bCenterOnLocation = false;
			}
		}
	}

	// Codes "0", "1", "2" map to green, blue, red; any other string gives black.
	private int getColorSlope(String color) {
		if (color.equals("0"))
			return Color.GREEN;
		else if (color.equals("1"))
			return Color.BLUE;
		else if (color.equals("2"))
			return Color.RED;
		else
			return Color.BLACK;

	}

	/**
	 * Dessin des pistes.
	 * 
	 * @param canvas
	 */
	public void drawSlope(Canvas canvas) {
		// Drawn inside the scaled map pass; each sub-path is drawn by PistesControlCurve with the
		// active level's divisor.
		if (slopeToDraw != null) {
			final int color = getColorSlope(slopeToDraw.color);
			mapPaintOnDrawSlope.setColor(color);
			final List<BaseMetierSubPath> listSubSlope = slopeToDraw.listSubPath;
			for (BaseMetierSubPath path : listSubSlope) {
				PistesControlCurve controleCurve = new PistesControlCurve(path);
				controleCurve.paintCanvas(canvas, mapPaintOnDrawSlope,
						getDiviseurCarte());
			}
			// Recentres on the slope once after each setSlopeToDraw, treating
			// statusPosX/statusPosY as map fractions.
			if (!this.scrolledToSlope) {
				this.pscrollTo((float) slopeToDraw.statusPosX,
						(float) slopeToDraw.statusPosY, true);
				this.scrolledToSlope = true;
			}
		}
	}

	// Ignored during a pinch; otherwise the context must be a PistesActivity.
	public void onLongPress(MotionEvent e) {
		if (mode != ZOOM)
			((PistesActivity) getContext()).onMapLongPress();
	}

	// Returning true on down is what lets GestureDetector go on reporting scroll, tap and
	// long-press events for the gesture.
	public boolean onDown(MotionEvent e) {
		return true;
	}

	// Flings are consumed with no inertial motion.
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Pans only in NONE mode. Distance is previous minus current position, so subtracting
		// moves the map with the finger. determineMaxXY then lets the delegate recompute its
		// limits for the new offset.
		if (this.mode == NONE) {
			this.currentX -= distanceX;
			this.currentY -= distanceY;
			this.etatViewCurrent.determineMaxXY();
			this.invalidate();
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	/**
	 * recentre la carte sur la coordonnées fournies.
	 * 
	 * @param centerX
	 * @param centerY
	 * @param withDraw
	 */
	public void pscrollTo(float centerX, float centerY, boolean withDraw) {
		// Example: centerX 0.5 on a 2000 px wide map at scale 0.5 in a 480 px wide view gives
		// currentX = -500 + 240 = -260, putting that map point at the view centre.
		currentX = -centerX * getLargeurCarte() * this.mScale;
		currentX += getWidth() / 2;
		currentY = -centerY * getHauteurCarte() * this.mScale;
		currentY += getHeight() / 2;
		this.etatViewCurrent.determineMaxXY();
		if (withDraw)
			this.invalidate();
	}

	// Map size in unscaled map pixels for the active level; callers multiply by mScale for screen
	// pixels.
	public int getHauteurCarte() {
		return this.etatViewCurrent.getHauteurCarte();
	}

	public int getLargeurCarte() {
		return this.etatViewCurrent.getLargeurCarte();
	}

	// Zoom in by one 0.05 step. At level 25 or 50, reaching 1.2 switches up: resetView runs on the
	// old delegate, then onLevelChanged on the new one receives the old. Level 50 without level
	// 100, and level 100 itself, stop at 3.55.
	public void onZoomPlus(PointF mid) {
		final float oldScale = this.mScale;
		final float oldW = this.etatViewCurrent.getLargeurCarte() * this.mScale;
		final float oldH = this.etatViewCurrent.getHauteurCarte() * this.mScale;

		this.mScale = this.mScale + 0.05f;

		// Niveau 25%
		if (etatViewCurrent.estNiveau(0)) {
			// Si le prochain pas de zoom correspont au niveau 50%
			if (this.mScale >= 1.2f) {
				// On bascule au niveau 50%
				etatViewCurrent.resetView();
				etatViewCurrent = etatViewLevel50;
				etatViewCurrent.onLevelChanged(etatViewLevel25);
			}
			// Niveau 50%
		} else if (etatViewCurrent.estNiveau(1)) {
			// si le prochain pas de zoom correspond au niveau 100%
			if (this.mScale >= 1.2f) {
				// Si le platon est fourni
				if (this.etatViewLevel100.estNiveauDisponible()) {
					// On bascule au niveau 100%
					etatViewCurrent.resetView();
					etatViewCurrent = etatViewLevel100;
					etatViewCurrent.onLevelChanged(etatViewLevel50);
				} else {
					// Le platon n'est pas disponible, on borne le scale
					if (this.mScale >= 3.55f) {
						this.mScale = 3.55f;
					}
				}
			}
			// Niveau de platon 100%
		} else if (etatViewCurrent.estNiveau(2)) {
			// On ne peux rien faire de plus
			if (this.mScale >= 3.55f) {
				this.mScale = 3.55f;
			}
		}

		

		// The anchor stays fixed on screen: its distance to the map origin is scaled by new over
		// old displayed size. Example: anchor 400, currentX 100, width 1000 to 1050 gives 400 -
		// 300*1.05 = 85. Sizes are read after any switch, so the ratio includes the new level's
		// map size.
		if (oldScale != this.mScale) {
			final float newW = this.etatViewCurrent.getLargeurCarte() * mScale;
			final float newH = this.etatViewCurrent.getHauteurCarte() * mScale;
			// A pinch anchors on its midpoint; button or other calls anchor on the view centre.
			if (this.mode == ZOOM && mid != null) {
				currentX = mid.x - ((mid.x - currentX) * (newW / oldW));
				currentY = mid.y - ((mid.y - currentY) * (newH / oldH));
			} else {
				currentX = this.getWidth() / 2
						- ((this.getWidth() / 2 - currentX) * (newW / oldW));
				currentY = this.getHeight() / 2
						- ((this.getHeight() / 2 - currentY) * (newH / oldH));

			}
			
		}
		// Runs even when the scale did not change, so an attempt at a limit still recomputes
		// limits and redraws.
		this.etatViewCurrent.determineMaxXY();
		this.invalidate();
	}

	/**
	 * Zoom Out.
	 */
	public void onZoomMoins(PointF mid) {
		// Sauvegarder l'ancien rapport et les anciennes dimensions
		final float oldScale = this.mScale;
		final float oldW = this.etatViewCurrent.getLargeurCarte() * this.mScale;
		final float oldH = this.etatViewCurrent.getHauteurCarte() * this.mScale;
		// Zoom out by one 0.05 step. At or below the active minimum, level 25 clamps to its
		// minimum. Level 50 drops to 25 when available, otherwise clamps, and level 100 always
		// drops to 50.
		this.mScale = this.mScale - 0.05f;
		if (mScale <= this.etatViewCurrent.getMinScale()) {
			// Niveau de platon 25%
			if (etatViewCurrent.estNiveau(0))
				/**
				 * On est au niveau 25% , on ne peux plus décrementer
				 */
				mScale = this.etatViewCurrent.getMinScale();
			// Niveau de platon 50%
			else if (etatViewCurrent.estNiveau(1)) {
				// Si le platon 25% est disponible
				if (this.etatViewLevel25.estNiveauDisponible()) {
					// On bascule au platon 25%
					etatViewCurrent.resetView();
					etatViewCurrent = etatViewLevel25;
					etatViewCurrent.onLevelChanged(etatViewLevel50);
				} else {
					// On bloque le scale au niveau minimale correspondant
					mScale = this.etatViewCurrent.getMinScale();
				}
			}
			// Niveau de platon 100%
			else if (etatViewCurrent.estNiveau(2)) {
				// On bascule au platon 50%
				etatViewCurrent.resetView();
				etatViewCurrent = etatViewLevel50;
				etatViewCurrent.onLevelChanged(etatViewLevel100);
			}

		}

		// Si la scale a bien été altérée
		if (oldScale != this.mScale) {
			//
			final float newW = this.etatViewCurrent.getLargeurCarte() * mScale;
			final float newH = this.etatViewCurrent.getHauteurCarte() * mScale;
			if (this.mode == ZOOM && mid != null) {
				currentX = mid.x - ((mid.x - currentX) * (newW / oldW));
				currentY = mid.y - ((mid.y - currentY) * (newH / oldH));
			} else {
				currentX = this.getWidth() / 2
						- ((this.getWidth() / 2 - currentX) * (newW / oldW));
				currentY = this.getHeight() / 2
						- ((this.getHeight() / 2 - currentY) * (newH / oldH));
			}

		}
		this.etatViewCurrent.determineMaxXY();
		this.invalidate();
	}

	public void forceToDraw() {
		draw = true;
		this.invalidate();
	}

	/**
	 * Indique si la carte HD va être utilisée pour l'application. À appeler
	 * juste apres l'instanciation!
	 */
	public void setHDAvailable(boolean bVal) {
		// Updates the present level-100 delegate and keeps the flag, so the rebuild in the first
		// onDraw applies it as well.
		if (etatViewLevel100 != null) {
			etatViewLevel100.setNiveauDisponible(bVal);
		}
		this.bHDAvailable = bVal;
	}

	public boolean isHDAvailable() {
		return this.bHDAvailable;
	}

	public int getDiviseurCarte() {
		return this.etatViewCurrent.getDiviseurCarte();
	}

	/**
	 * Ajouter l'ami à la liste des icones liées à l'item "Mes amis".
	 * 
	 * @param posX
	 * @param posY
	 * @param name
	 */
	public void addFriend(double posX, double posY, String name) {
		// Replaces all icon data with the one friend and selects the configured friends item
		// directly, with no loader thread and no invalidate here. Posx/posy are map fractions like
		// other icons; zero ids and null text mean a tap shows only the friend's name.
		this.lstIconsData.clear();
		BaseMetierIconData friend = new BaseMetierIconData();
		friend.id = 0;
		friend.f_posx = posX;
		friend.f_posy = posY;
		friend.latitude = 0;
		friend.longitude = 0;
		friend.articleId = 0;
		friend.webcamId = 0;
		friend.videoId = 0;
		friend.remonteeId = null;
		friend.text = null;
		friend.friendName = name;
		this.lstIconsData.add(friend);
		this.itemNumSelection = BasePistesConfig.curConf.indexMesAmisMapIcons;
	}

	public void setSelectionCoverFlow(int itemNum) {
		// Ignored while a load is running. Picking the selected item again deselects it. A footer
		// delegate, when present, takes over both actions and receives this view.
		if (!bLoadIconData) {
			if (itemNumSelection == itemNum) {
				if (pisteDelegateActionFooter == null)
					deselectCoverFlowItem(itemNum);
				else
					pisteDelegateActionFooter.processDeselection(itemNum, this);
			} else {
				if (pisteDelegateActionFooter == null)
					selectCoverFlowItem(itemNum);
				else
					pisteDelegateActionFooter.processSelection(itemNum, this);
			}
		}
	}

	public void deselectCoverFlowItem(int itemNum) {
		// Only clears the selection; the loaded lists remain until the next selection.
		this.itemNumSelection = -1;
		this.invalidate();
	}

	/**
	 * Sélectionne l'icone d'item de type donné.
	 * 
	 * @param itemNum
	 */
	public void selectCoverFlowItem(int itemNum) {
		// bLoadIconData is set before the thread starts, so drawing icons and further selections
		// wait until waitCursorhandler clears it. lstIconsData is emptied here, while
		// lstStatusData keeps its old content until the thread replaces it.
		bLoadIconData = true;
		this.lstIconsData.clear();
		String str1 = getResources().getString(R.string.base_wait);
		this.itemNumSelection = itemNum;
		this.downloadWaitCursor = BaseProgressDialog
				.showProgress(getContext(), str1);
		// The thread writes lstStatusData or lstIconsData directly, then always posts message 0,
		// whose handler dismisses the progress dialog.
		new Thread() {
			public void run() {
				if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type == 0) {
					Context c = PistesView.this.getContext();
					PistesView.this.lstStatusData = new BaseLoaderSlopesStatus()
							.getStatus(
									c,
									BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].resortName,
									PistesView.this.lstPistes);
				} else if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type == 11) {
					Context c = PistesView.this.getContext();
					PistesView.this.lstStatusData = new BaseLoaderSlopesStatus()
							.getStatus(
									c,
									BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].resortName,
									PistesView.this.lstPistes);
				} else {
					// Type 2 loads nothing. Type 9 loads through its process and is skipped when
					// the process is null. Other types use BaseLoaderIcon with the item's id and
					// resort name.
					if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type != 2) {
						if (BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].type == 9) {
							BaseMetierIconPlanSpecfProcess process = BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].specificProcess;
							if (process != null) {
								PistesView.this.lstIconsData = process
										.GetIconLoader()
										.getIcon(
												PistesView.this.getContext(),
												BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].id,
												BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].resortName);
							}
						} else {
							PistesView.this.lstIconsData = new BaseLoaderIcon()
									.getIcon(
											PistesView.this.getContext(),
											BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].id,
											BasePistesConfig.curConf.MAP_ICONS[PistesView.this.itemNumSelection].resortName);
						}
					}
				}
				waitCursorhandler.sendEmptyMessage(0);
			}
		}.start();

	}

	/**
	 * Handler du thread de téléchargement et d'extraction des données de
	 * l'item sélectionné.
	 */
	private Handler waitCursorhandler;

	/**
	 * 
	 * Gestion des icones
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		// The tap is turned into unscaled map pixels and compared with each icon's map position.
		// Types 0, 11, 5 and 3 never react.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (this.itemNumSelection != -1
					&& BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type != 0
					&& BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type != 11
					&& BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type != 5

					&& BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type != 3) {
				// Removes the pan offset, then divides by scale: tap x 300, currentX -100, scale
				// 0.5 gives map x 800.
				final float x = (e.getX() - currentX) / this.mScale;
				final float y = (e.getY() - currentY) / this.mScale;
				float icdx;
				float icdy;
				float difx;
				float dify;
				int factor;
				for (BaseMetierIconData icon : this.lstIconsData) {
					icdx = (float) (icon.f_posx * getLargeurCarte());
					icdy = (float) (icon.f_posy * getHauteurCarte());
					difx = Math.abs(x - icdx);
					dify = Math.abs(y - icdy);
					// Hit radius is 10 map pixels on views at most 480 px high and 25 otherwise.
					// Both axes must be inside it, so the hit area is a square.
					if (this.getHeight()<=480){
						factor=10;
					}else{
						factor=25;
					}
					
					// The first icon in list order that is hit and carries the data its type needs
					// handles the tap. An icon lacking it (zero id, null text) lets the loop try
					// the next icon.
					if (difx < factor && dify < factor) {
						// ////////////////// Mode Horaires /////////////////
						if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 1
								&& icon.remonteeId != null) {
							new AlertDialog.Builder(this.getContext())
									.setTitle(
											R.string.pistes_cover_HorariesKey)
									.setIcon(R.drawable.pistes_img_plan_horaires)
									.setMessage(icon.remonteeId)
									.setNegativeButton(R.string.base_OkKey,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).show();
							return true;
							// ////////////////// Mode MES AMIS /////////////////
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 8
								&& icon.friendName != null) {
							new AlertDialog.Builder(this.getContext())
									.setTitle(R.string.pistes_cover_MesAmisKey)
									.setMessage(icon.friendName)
									.setNegativeButton(R.string.base_OkKey,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).show();
							return true;
							// ////////////////// Mode Simply Action ////////////
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 9) {
							if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].specificProcess != null)
								BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].specificProcess
										.onIconAction(icon, this);
							return true;
							// ////////////////// Mode Webcam ///////////////////
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 6) {
							if (icon.webcamId != 0) {
								WebcamLauncherWebcamDetail l = new WebcamLauncherWebcamDetail();
								l.start((Activity) this.getContext(),
										icon.webcamId);
								return true;
							}
							// ////////////////////// Mode Videos ///////////////
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 7) {
							if (icon.videoId != 0) {
								VideoLauncherVideoDetail l = new VideoLauncherVideoDetail();
								l.start((Activity) this.getContext(),
										icon.videoId);
								return true;
							}
							// //////////////////// Mode ARTICLES ///////////////
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 4) {
							if (icon.articleId != 0) {
								// Prepare un objet article à joindre au
								// launcher
								BaseMetierArticle article = new BaseMetierArticle();
								article.setUrlFromId(icon.articleId);
								article.id = icon.articleId;
								article.latitude = icon.latitude;
								article.longitude = icon.longitude;
								article.title = getContext().getString(
										BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].libCoverId);
								article.typeContenu = icon.typeContenu;
								if (icon.url != null)
									article.url = icon.url;
								// typeContenu 0 opens the article screen, 1 opens a local HTML
								// asset page chosen by referentielLocalHTML (none for other
								// values), and 2 opens a PDF from the article url. Any other value
								// just consumes the tap.
								switch (article.typeContenu) {
								case 0:
									ArtLauncherArticleDetail l = new ArtLauncherArticleDetail();
									l.start((Activity) this.getContext(),
											article, "", true);
									return true;
								case 1:
									String pageArticle = null;
									if (BaseAppConfig.referentielLocalHTML == 1)
										pageArticle = "article.html";
									else if (BaseAppConfig.referentielLocalHTML == 2) {
										pageArticle = "articleUS.html";
									}
									if (pageArticle != null) {
										String url = "file:///android_asset/www/articles/"
												+ pageArticle
												+ "?articleId="
												+ article.id
												+ "&lang=" + BaseAppConfig.LANG;
										PageWebLauncherPageDetail laucherWebLocal = new PageWebLauncherPageDetail();
										laucherWebLocal.start(
												(Activity) this.getContext(),
												true, true, url, false);
									}
									return true;
								case 2:
									BaseMetierPdf aPdf = new BaseMetierPdf();
									aPdf.docUrl = article.url;
									PdfLauncherPdfDetail laucher = new PdfLauncherPdfDetail();
									laucher.start((Activity) this.getContext(),
											aPdf, false);
									return true;
								default:
									return true;
								}
							}
							// Mode Texte
						} else if (BasePistesConfig.curConf.MAP_ICONS[this.itemNumSelection].type == 10) {
							// Null, empty and the literal "missing" all count as no text.
							if (icon.text != null && !icon.text.equals("")
									&& !icon.text.equals("missing")) {
								new AlertDialog.Builder(this.getContext())
										.setMessage(icon.text)
										.setNegativeButton(
												R.string.base_OkKey,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												}).show();
								return true;
							}
						}

					}
				}
			}
		}
		// Every tap is reported as consumed, hit or not.
		return true;
	}

	/**
	 * Gestion du changement de mode d'orientation.
	 * 
	 * @param orientation
	 */
	public void onOrientationChanged(int orientation) {
		// The delegate adapts its own state to the new orientation.
		this.curOrientation = orientation;
		this.etatViewCurrent.onOrientationChanged(orientation);
	}

	/*****************************************************************
	 * OUTILS
	 ********************************************************************/
	// Outils de calcul pour les événements PINCH

	/** Calcul la distance entre deux doigt lors d'un pinch */
	private float spacingPinch(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers; only called on
		// POINTER_DOWN and during ZOOM moves.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calcule le point central lors d'un pinch. */
	private void midPointPinch(PointF point, MotionEvent event) {
		// Average of the first two pointers, written into the caller's PointF.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Fonction de gestion de l'algorithme de positionnement GPS.
	 * 
	 */
	class PisteThreadPosSkieur implements Runnable {
		/**
		 * One pass per second until interrupted: refresh posGPsUser, then post message 0 to the
		 * UI-thread handler.
		 */
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				retreiveUSerLocation();
				if (PistesView.this.userLocationHandler == null)
					break;
				PistesView.this.userLocationHandler.sendEmptyMessage(0);
				try {
					// An interrupt that arrives during sleep throws here and clears the
					// interrupted flag, so the flag is set again to end the loop.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Récupère la position du skieur et cherche un point de piste situé à
	 * moins de 50 m de celle-ci.
	 */
	void retreiveUSerLocation() {
		// Récupérer la position en cours.
		double latitude = BaseAppConfig.USER_LATITUDE;
		// Linear scan over every GPS point of every slope, stopping at the first within 50 m.
		// posGPsUser becomes that point, or null when none is close or there is no slope map. This
		// runs on the location thread and writes the field drawUserPosition reads.
		double longitude = BaseAppConfig.USER_LONGITUDE;
		// Parcourir toutes les pistes à la recherche de points suffisamment
		// proches.
		boolean bSlopeFound = false;
		if (lstPistes != null) {
			Collection<BaseMetierSlope> lst = lstPistes.values();
			float[] results;
			for (BaseMetierSlope slope : lst) {
				for (BaseMetierSubPath path : slope.listSubPath) {
					for (BaseMetierGPSPoint gpsPoint : path.listGps) {
						// distanceBetween stores the distance in metres in results[0].
						results = new float[3];
						Location
								.distanceBetween((double) latitude,
										(double) longitude,
										gpsPoint.latitude, gpsPoint.longitude,
										results);
						if (results[0] < 50) {
							bSlopeFound = true;
							this.posGPsUser = gpsPoint;
							// This break leaves only the innermost loop; the flag checks below
							// exit the other two.
							break;
						}
					}
					if (bSlopeFound)
						break;
				}
				if (bSlopeFound)
					break;
			}
			if (!bSlopeFound)
				this.posGPsUser = null;
		} else
			this.posGPsUser = null;
	}

	/**
	 * Destruction du cache de la vue.
	 */
	public void cleanViewDestroy() {
		// Clears the bitmap cache and each level's view state, but keeps the cache object and
		// delegates, so the first-draw set-up in onDraw does not run again.
		if (cacheBitmap != null) {
			cacheBitmap.clearCache();
		}
		etatViewLevel25.resetView();
		etatViewLevel50.resetView();
		etatViewLevel100.resetView();
	}

}
