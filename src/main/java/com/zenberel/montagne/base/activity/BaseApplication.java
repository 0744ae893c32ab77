/*
 * Holds process-wide in-memory state that screens share: cached lists, the items currently
 * selected, and the connected skier's data. onCreate sets up the image loader singleton before any
 * screen can use it. The category list is the source for sub-category and sub-subcategory indexes,
 * which are built on first request and dropped whenever the categories are replaced.
 * initSelectData clears the selections and many cached lists, but categories, cities, webcams,
 * videos, search results, photos, pistes and classements survive it. Which ccode list is read or
 * written depends on myAmisData.amisCCodeFull at the moment of each call.
 */
package com.zenberel.montagne.base.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.facebook.Session;
import com.zenberel.montagne.base.amis.BaseMetierAmisAttente;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactFacebook;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactTelephone;
import com.zenberel.montagne.base.amis.BaseMetierAmisData;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;
import com.zenberel.montagne.base.amis.BaseMetierCCodes;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.article.BaseMetierCategory;
import com.zenberel.montagne.base.article.BaseMetierCity;
import com.zenberel.montagne.base.article.BaseMetierSubcategory;
import com.zenberel.montagne.base.article.BaseMetierSubsubcategory;
import com.zenberel.montagne.base.configBO.BaseMetierVersionAppBo;
import com.zenberel.montagne.base.itineraire.BaseMetierItineraire;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoDelegateEtatRoute;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoEteLeveCoucheSoleil;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.meteoplage.BaseMetierPrevisionMeteo;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.base.myski.metier.BaseMetierStats;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatsV1;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;
import com.zenberel.montagne.base.pistes.BasePisteDelegateFooterAction;
import com.zenberel.montagne.base.prl.BaseMetierDataPRL;
import com.zenberel.montagne.base.prl.BaseMetierPrl;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneePOI;
import com.zenberel.montagne.base.recherche.BaseMetierRecherche;
import com.zenberel.montagne.base.resSociaux.BaseMetierReseauxSociauxSite;
import com.zenberel.montagne.base.scrollimage.BaseScrollImageConfig;
import com.zenberel.montagne.base.video.BaseMetierVideo;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.NodeList;

public class BaseApplication extends Application {

	/**
	 * Static, so it is shared by the whole process rather than held per instance; it starts null
	 * and nothing in this class assigns it.
	 */
	public static Session sessionFacebook = null;

	private List<BaseMetierCategory> lstCategories = null;
	private List<BaseMetierCity> lstCities = null;
	private List<BaseMetierWebcam> lstWebcams = null;
	private List<BaseMetierRandonneeLight> lstRandonnee = null;
	private List<BaseMetierVideo> lstVideos = null;
	private List<BaseMetierRecherche> lstRecherche = null;

	// Deux listes de ccodes : une pour la simple, une pour la full
	private List<BaseMetierCCodes> lstSimpleCCodes = null;
	/**
	 * Only one of the two ccode lists is reachable at a time, through getLstCCodes and
	 * setLstCCodes, chosen by myAmisData.amisCCodeFull when the call is made.
	 */
	private List<BaseMetierCCodes> lstFullCCodes = null;

	// Liste des contacts du tel
	private List<BaseMetierAmisContactTelephone> lstContactsTelephone = null;

	// liste des contacts de facebook
	private List<BaseMetierAmisContactFacebook> lstContactsFacebook = null;

	// liste memoire de mes amis en attente
	private List<BaseMetierAmisAttente> lstAmisAttente = null;

	// liste memoire de mes vrais amis
	private List<BaseMetierAmisMembre> lstAmisMembre = null;

	// liste memoire de mes messages echanges avec mes amis
	private List<BaseMetierAmisMessage> lstAmisMessages = null;

	// liste memoire des pdf
	private List<BaseMetierPdf> lstPdf = null;

	// liste memoire des photos
	private ArrayList<File> lstPhoto = null;

	// liste memoire des randos / itineraires
	private List<BaseMetierRandonnee> lstRando = null;
	private List<BaseMetierItineraire> lstItineraires = null;

	// liste memoire des reseau sociaux
	private List<BaseMetierReseauxSociauxSite> lstResSociaux = null;

	// liste memoire des classement my ski
	public HashMap<String, BaseMetierClassement> lstClassements = null;

	/**
	 * Public and never reset by initSelectData, so it keeps its value until some caller replaces
	 * it.
	 */
	public BaseMetierStations myskiStations = null;
	/**
	 * Keyed by String, with no initializer, so getLstPistes returns null until setLstPistes is
	 * called; initSelectData leaves it alone.
	 */
	private HashMap<String, BaseMetierSlope> lstPistes;

	// Sous-categories indexees par id, construites a la demande a partir des
	// categories
	private SparseArray<BaseMetierSubcategory> lstSubcategories = null;
	/**
	 * Like lstSubcategories, this is a derived index over the category tree; null means "not built
	 * yet" and getLstSubsubcategories fills it on first request.
	 */
	private SparseArray<BaseMetierSubsubcategory> lstSubsubcategories = null;
	/**
	 * initSelectData resets this list to null together with its two companion ints, which both go
	 * back to 0.
	 */
	public List<BaseMetierArticle> lstArticles = null;
	public int lstArticlesVersion = 0;
	public int lstArticlesSubSubCatId = 0;

	// elements selectionnes
	public String pagewebUrlSelec = null;
	/**
	 * The ...Selec fields carry the item picked on one screen to the next. initSelectData clears
	 * most of them, but it leaves pagewebUrlSelec, randoLightSelec, meteoEteSelec and pdfSelec
	 * untouched.
	 */
	public BaseMetierArticle articleSelec = null;
	public BaseMetierSubcategory subcategorySelec = null;
	public BaseMetierCategory categorySelec = null;
	public BaseMetierWebcam webcamSelec = null;
	public BaseMetierRandonneePOI randoPOISelect = null;
	public BaseMetierRandonnee randoSelec = null;
	public BaseMetierRandonneeLight randoLightSelec = null;
	public BaseConfigDisplayRandonnee randoConfigSelec = null;
	public BaseMetierMeteoStation meteoSelec = null;
	public BaseMetierMeteoEteLeveCoucheSoleil meteoEteSelec = null;
	public BaseMetierPrevisionMeteo meteoPlageSelec = null;
	public BaseMetierVideo videoSelec = null;
	public BaseMetierPdf pdfSelec = null;
	public BaseScrollImageConfig scrollImageSelec = null;
	/**
	 * initSelectData recycles this bitmap, so any view still drawing it must release it before
	 * that call.
	 */
	public Bitmap photoSelec = null;

	// data des amis pour sync
	public BaseMetierAmisData myAmisData = new BaseMetierAmisData();

	// Enregistre les données du skieur connecté
	public BaseMetierSkieur myskiSkieurData = null;

	// Enregistre les données stats du skieur connecté
	public BaseMetierStats myskiDataV2 = new BaseMetierStats();
	/**
	 * Created eagerly, as myskiDataV2 is, so these two stats holders are never null unless a
	 * caller assigns null.
	 */
	public BaseMetierStatsV1 myskiDataV1 = new BaseMetierStatsV1();

	// Enregistre les données des challenges du skieur connecté
	public BaseMetierChallenges myskiChallengesData = null;

	// Enregistre les données des badges du skieur connecté
	public BaseMetierBadges myskiBadgesData = null;
	public BaseMetierBadges myskiBadgesDataOwned = null;

	// Enregistre les partenaires
	public BaseMetierPartenaires myskiPartenaires = null;

	// Enregistre le parcours en attente d'enregistrement
	public BaseMetierParcours parcoursEnAttente = null;

	// Enregistre le parcours du jour
	public BaseMetierParcours parcoursDuJour = null;

	/**
	 * Starts null and, like the other myski fields, is not touched by initSelectData.
	 */
	public BaseMetierStats dernierStat = null;

	// la sélection des conditions de route (prl) et la selection d'une route
	// (liaisons)
	public BaseMetierPrl prlSelec = null;
	public BaseMetierDataPRL liaisonSelec = null;
	/**
	 * Public delegate slot with no caller shown here; it starts null.
	 */
	public BaseMetierMeteoDelegateEtatRoute meteoDelegateEtatRoute = null;

	// delegate du footer de la fenetre des pistes
	public BasePisteDelegateFooterAction pisteDelegateActionFooter = null;

	public BaseMetierVersionAppBo configBO = null;
	/**
	 * Holds a DOM NodeList as-is; it has no initializer and nothing here clears it.
	 */
	public NodeList twitterNodes;

	/**
	 * Runs once per process before any activity, so the ImageLoader singleton is ready by the time
	 * a screen asks it to load an image.
	 */
	@Override
	public void onCreate() {

		super.onCreate();

		// Any display call that does not pass its own options inherits these defaults, which turn
		// on in-memory caching.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(
				defaultOptions).build();

		// ImageLoader must be initialized before its first display or load call, and this is the
		// single place that does it.
		ImageLoader.getInstance().init(config);

	}

	/**
	 * Clears the current selection state and most cached lists, so that the next screen reloads
	 * them. Categories, cities, webcams, videos, search results, photos, pistes, classements and
	 * the built sub-category indexes are kept.
	 */
	public void initSelectData() {
		lstArticles = null;
		lstArticlesVersion = 0;
		lstArticlesSubSubCatId = 0;
		lstSimpleCCodes = null;
		lstFullCCodes = null;
		lstContactsFacebook = null;
		lstContactsTelephone = null;
		lstAmisAttente = null;
		lstAmisMembre = null;
		lstAmisMessages = null;
		lstPdf = null;
		lstRando = null;
		scrollImageSelec = null;
		lstRandonnee = null;
		lstItineraires = null;
		lstResSociaux = null;
		articleSelec = null;
		subcategorySelec = null;
		categorySelec = null;
		webcamSelec = null;
		meteoSelec = null;
		videoSelec = null;
		meteoPlageSelec = null;
		randoPOISelect = null;
		randoSelec = null;
		randoConfigSelec = null;
		prlSelec = null;
		// recycle frees the bitmap's pixel memory right away instead of waiting for GC; a recycled
		// bitmap can no longer be drawn.
		if (photoSelec != null) {
			photoSelec.recycle();
		}
		// Set to null after recycling so no later code can reach the now unusable bitmap.
		photoSelec = null;
	}

	// Liste des categories
	public List<BaseMetierCategory> getLstCategories() {
		return lstCategories;
	}

	/**
	 * Both derived indexes are dropped here, so the next call to getLstSubcategories or
	 * getLstSubsubcategories rebuilds them from the new list instead of returning ids from the old
	 * tree.
	 */
	public void setLstCategories(List<BaseMetierCategory> _a_lstCategories) {
		this.lstCategories = _a_lstCategories;
		this.lstSubcategories = null;
		this.lstSubsubcategories = null;
	}

	/**
	 * Linear scan that returns the first category with a matching id, or null when the list is
	 * unset or has no match. For example, with ids [3, 7], asking for 7 takes two comparisons and
	 * asking for 9 returns null.
	 */
	public BaseMetierCategory getCategory(int _a_catId) {
		if (this.lstCategories != null) {
			for (BaseMetierCategory _ile_category : this.lstCategories) {
				if (_ile_category.id == _a_catId)
					return _ile_category;
			}
		}
		return null;
	}

	/**
	 * Returns null while no categories are set. Otherwise it builds a flat id-to-subcategory index
	 * over every category once and returns that cached index until setLstCategories clears it.
	 * SparseArray.append falls back to a sorted put when keys arrive out of order, so appending
	 * ids 5 then 2 still yields the keys [2, 5]. If two subcategories share an id, the one added
	 * last wins.
	 */
	public SparseArray<BaseMetierSubcategory> getLstSubcategories() {
		if (this.lstCategories == null)
			return null;
		else if (this.lstSubcategories == null) {
			this.lstSubcategories = new SparseArray<BaseMetierSubcategory>();
			for (BaseMetierCategory _ile_categ : this.lstCategories) {
				for (BaseMetierSubcategory _ile_subc : _ile_categ.lstSubcategories) {
					this.lstSubcategories.append(_ile_subc.id, _ile_subc);
				}
			}
		}
		return this.lstSubcategories;
	}

	/**
	 * Same lazy pattern one level deeper: it walks category, then subcategory, then
	 * sub-subcategory, and indexes the innermost by id. Changes made later to the nested lists are
	 * not seen until setLstCategories resets the cache.
	 */
	public SparseArray<BaseMetierSubsubcategory> getLstSubsubcategories() {
		if (this.lstCategories == null)
			return null;
		else if (this.lstSubsubcategories == null) {
			this.lstSubsubcategories = new SparseArray<BaseMetierSubsubcategory>();
			for (BaseMetierCategory _ile_categ : this.lstCategories) {
				for (BaseMetierSubcategory _ile_subc : _ile_categ.lstSubcategories) {
					for (BaseMetierSubsubcategory _ile_subSubc : _ile_subc.lstSubsubcategories) {
						this.lstSubsubcategories.append(_ile_subSubc.id,
								_ile_subSubc);
					}
				}
			}
		}
		return this.lstSubsubcategories;
	}

	// Liste des villes
	public List<BaseMetierCity> getLstCities() {
		return lstCities;
	}

	public void setLstCities(List<BaseMetierCity> _a_lstCities) {
		this.lstCities = _a_lstCities;
	}

	// liste des pdf
	public List<BaseMetierPdf> getLstPdf() {
		return lstPdf;
	}

	public void setLstPdf(List<BaseMetierPdf> _a_lstPdfs) {
		this.lstPdf = _a_lstPdfs;
	}

	// Liste webcam
	public List<BaseMetierWebcam> getLstWebcam() {
		return lstWebcams;
	}

	public void setLstWebcam(List<BaseMetierWebcam> _a_lstWebcams) {
		this.lstWebcams = _a_lstWebcams;
	}

	// Liste res sociaux
	public List<BaseMetierReseauxSociauxSite> getLstResSociaux() {
		return lstResSociaux;
	}

	/**
	 * Plain setter despite its name; initSelectData also sets this list to null.
	 */
	public void setLstResSociauxset(
			List<BaseMetierReseauxSociauxSite> _a_lstResSociaux) {
		this.lstResSociaux = _a_lstResSociaux;
	}

	// Liste videos
	public List<BaseMetierVideo> getLstVideo() {
		return lstVideos;
	}

	public void setLstVideo(List<BaseMetierVideo> _a_lstVideos) {
		this.lstVideos = _a_lstVideos;
	}

	// Liste recherche
	public List<BaseMetierRecherche> getLstRecherche() {
		return lstRecherche;
	}

	public void setLstRecherche(List<BaseMetierRecherche> lst) {
		this.lstRecherche = lst;
	}

	// Liste randonnes
	public List<BaseMetierRandonneeLight> getLstRandonnee() {
		return lstRandonnee;
	}

	public void setLstRandonnee(List<BaseMetierRandonneeLight> lst) {
		this.lstRandonnee = lst;
	}

	// Liste des pistes
	public HashMap<String, BaseMetierSlope> getLstPistes() {
		return lstPistes;
	}

	public void setLstPistes(HashMap<String, BaseMetierSlope> _lstPistes) {
		this.lstPistes = _lstPistes;
	}

	// Liste des ccodes
	public List<BaseMetierCCodes> getLstCCodes() {

		// The flag is read on every call, so a list stored while the flag was true comes back only
		// while it is still true. If the flag is set at store time and cleared before the read,
		// this returns the simple list, which may be null.
		if (myAmisData.amisCCodeFull)
			return lstFullCCodes;
		else
			return lstSimpleCCodes;
	}

	/**
	 * Writes only the list that matches the current flag; the other list is left as it was.
	 */
	public void setLstCCodes(List<BaseMetierCCodes> lst) {

		if (myAmisData.amisCCodeFull)
			this.lstFullCCodes = lst;
		else
			this.lstSimpleCCodes = lst;
	}

	// liste des contacts du telephones
	public List<BaseMetierAmisContactTelephone> getLstContactsTelephone() {
		return lstContactsTelephone;
	}

	public void setLstContactsTelephone(
			List<BaseMetierAmisContactTelephone> _a_lstContacts) {
		this.lstContactsTelephone = _a_lstContacts;
	}

	// liste des contacts de facebook
	public List<BaseMetierAmisContactFacebook> getLstContactsFacebook() {
		return lstContactsFacebook;
	}

	public void setLstContactsFacebook(
			List<BaseMetierAmisContactFacebook> _a_lstContacts) {
		this.lstContactsFacebook = _a_lstContacts;
	}

	// liste des amis en attente
	public List<BaseMetierAmisAttente> getLstAmisAttente() {
		return lstAmisAttente;
	}

	public void setLstAmisAttente(List<BaseMetierAmisAttente> _a_lstAmis) {
		this.lstAmisAttente = _a_lstAmis;
	}

	// liste de mes vrais amis
	public List<BaseMetierAmisMembre> getLstAmisMembre() {
		return lstAmisMembre;
	}

	public void setLstAmisMembre(List<BaseMetierAmisMembre> _a_lstAmis) {
		this.lstAmisMembre = _a_lstAmis;
	}

	// histo des messages
	public List<BaseMetierAmisMessage> getLstAmisMessages() {
		return lstAmisMessages;
	}

	public void setLstAmisMessages(List<BaseMetierAmisMessage> _a_lstMsg) {
		this.lstAmisMessages = _a_lstMsg;
	}

	// Liste randonnees
	public List<BaseMetierRandonnee> getLstRando() {
		return lstRando;
	}

	public void setLstRando(List<BaseMetierRandonnee> lst) {
		this.lstRando = lst;
	}

	// liste des photos
	public ArrayList<File> getLstPhoto() {
		return lstPhoto;
	}

	/**
	 * Stores the caller's list reference; initSelectData does not clear it.
	 */
	public void setLstPhoto(ArrayList<File> _a_lstPhoto) {
		this.lstPhoto = _a_lstPhoto;
	}

	// Liste itineraires
	public List<BaseMetierItineraire> getLstItineraires() {
		return lstItineraires;
	}

	public void setLstItineraires(List<BaseMetierItineraire> lst) {
		this.lstItineraires = lst;
	}

	// Liste classements
	public HashMap<String, BaseMetierClassement> getLstClassements() {
		return lstClassements;
	}

	/**
	 * lstClassements is also public, so callers can replace it directly without going through this
	 * setter.
	 */
	public void setLstClassements(
			HashMap<String, BaseMetierClassement> lstClassement) {
		this.lstClassements = lstClassement;
	}
}
