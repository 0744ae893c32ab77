package com.zenberel.montagne.base.dashboard;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoZone;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseParameterHelper;

import java.util.Collection;
import java.util.Date;

/**
 * Classe permettant de gerer l'affichage du dashboard.
 */
public class BaseWidgetSlidingDrawer {

    private Activity activite = null;

	/**
	 * Holds the loaded dashboard; stays null when the loader returned nothing.
	 */
	private BaseMetierDashboard baseMetierDashboard = null;

	// correspondance avec les images de la météo
    public static SparseIntArray MAP_DRAWABLE_ETAT_CIEL;

    static {
        // A station-specific table from BaseAppConfig replaces the default one entirely. The field
        // then refers to that same SparseIntArray object, and no default codes are merged in.
        if (BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL != null) {
            MAP_DRAWABLE_ETAT_CIEL = BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL;
        } else {
            // The capacity of 21 matches the entries below: codes 1 to 6 plus codes 100 to 114.
            // Keys are appended in ascending order, so each append lands at the end without a
            // search.
            MAP_DRAWABLE_ETAT_CIEL = new SparseIntArray(21);
            MAP_DRAWABLE_ETAT_CIEL.append(1, R.drawable.base_meteo_ciel_1);
            MAP_DRAWABLE_ETAT_CIEL.append(2, R.drawable.base_meteo_ciel_2);
            MAP_DRAWABLE_ETAT_CIEL.append(3, R.drawable.base_meteo_ciel_3);
            MAP_DRAWABLE_ETAT_CIEL.append(4, R.drawable.base_meteo_ciel_4);
            MAP_DRAWABLE_ETAT_CIEL.append(5, R.drawable.base_meteo_ciel_5);
            MAP_DRAWABLE_ETAT_CIEL.append(6, R.drawable.base_meteo_ciel_6);
            MAP_DRAWABLE_ETAT_CIEL.append(100, R.drawable.base_meteo_ciel_100);
            MAP_DRAWABLE_ETAT_CIEL.append(101, R.drawable.base_meteo_ciel_101);
            MAP_DRAWABLE_ETAT_CIEL.append(102, R.drawable.base_meteo_ciel_102);
            MAP_DRAWABLE_ETAT_CIEL.append(103, R.drawable.base_meteo_ciel_103);
            MAP_DRAWABLE_ETAT_CIEL.append(104, R.drawable.base_meteo_ciel_104);
            MAP_DRAWABLE_ETAT_CIEL.append(105, R.drawable.base_meteo_ciel_105);
            MAP_DRAWABLE_ETAT_CIEL.append(106, R.drawable.base_meteo_ciel_106);
            MAP_DRAWABLE_ETAT_CIEL.append(107, R.drawable.base_meteo_ciel_107);
            MAP_DRAWABLE_ETAT_CIEL.append(108, R.drawable.base_meteo_ciel_108);
            MAP_DRAWABLE_ETAT_CIEL.append(109, R.drawable.base_meteo_ciel_109);
            MAP_DRAWABLE_ETAT_CIEL.append(110, R.drawable.base_meteo_ciel_110);
            MAP_DRAWABLE_ETAT_CIEL.append(111, R.drawable.base_meteo_ciel_111);
            MAP_DRAWABLE_ETAT_CIEL.append(112, R.drawable.base_meteo_ciel_112);
            MAP_DRAWABLE_ETAT_CIEL.append(113, R.drawable.base_meteo_ciel_113);
            MAP_DRAWABLE_ETAT_CIEL.append(114, R.drawable.base_meteo_ciel_114);
        }
    }

	/**
	 * Constructeur par defaut.
	 *
	 * @param activity l'activity en cours
	 */
	public BaseWidgetSlidingDrawer(Activity activity){

		// The activity's content view must already contain the dashboard views. findViewById
		// returns null for a missing id, and the calls below would then throw
		// NullPointerException.
		activite = activity;
		// Recuperation de la vue "dashboard" dans le layout.
		SlidingDrawer dashboard = (SlidingDrawer)activite.findViewById(R.id.base_dashboard);

		// Si aucun dashboard a afficher dans cette station
		if(!BaseAppConfig.afficherDashboard_v2){
			// On masque la vue
			dashboard.setVisibility(View.GONE);
		}
		else{	// Affichage du dashboard

	        // Chargement des informations a afficher dans le dashboard
	        chargerInfosDashboard();

			// Definition des listeners associes a la vue "dashboard" //
			// Ouverture terminee
			dashboard.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
				@Override
				public void onDrawerOpened() {
					eventOuvertureTerminee();
				}
			});

			// Fermeture terminee
			dashboard.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
				@Override
				public void onDrawerClosed() {
					eventFermetureTerminee();
				}
			});

			// En cours d'ouverture
			dashboard.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
				// Scroll start and end trigger nothing; only a completed open or close changes the
				// screen.
				@Override
				public void onScrollStarted() {

				}

				@Override
				public void onScrollEnded() {

				}
			});

		}
	}

	/** Methode effectuant les opérations dès que le Dashboard est ouvert */
	private void eventOuvertureTerminee(){
		// Runs once the open animation has finished. The menu, header and sub-header become
		// INVISIBLE rather than GONE, so they keep their size and the screen beneath does not
		// reflow. eventFermetureTerminee restores them.
		definirImageBoutonRetour();

		// On recupere la barre de menu, le header et la barre de navigation
		RelativeLayout rootMenu = (RelativeLayout)activite.findViewById(R.id.base_root_main_layout);
		RelativeLayout rootHeader = (RelativeLayout)activite.findViewById(R.id.base_root_header);
		RelativeLayout rootSubHeader = (RelativeLayout)activite.findViewById(R.id.base_root_sub_layout);

		// On les masque
		rootMenu.setVisibility(View.INVISIBLE);
		rootHeader.setVisibility(View.INVISIBLE);
		rootSubHeader.setVisibility(View.INVISIBLE);
	}

	/** Methode effectuant les opérations dès que le Dashboard est ferme */
	private void eventFermetureTerminee(){
		// Mirror of eventOuvertureTerminee: the handle image and the three bars are switched back
		// together, otherwise a closed drawer would leave them hidden.
		definirImageBoutonAller();

		// On recupere la barre de menu, le header et la barre de navigation
		RelativeLayout rootMenu = (RelativeLayout)activite.findViewById(R.id.base_root_main_layout);
		RelativeLayout rootHeader = (RelativeLayout)activite.findViewById(R.id.base_root_header);
		RelativeLayout rootSubHeader = (RelativeLayout)activite.findViewById(R.id.base_root_sub_layout);

		// On les rend visibles
		rootMenu.setVisibility(View.VISIBLE);
		rootHeader.setVisibility(View.VISIBLE);
		rootSubHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Permet de remplacer le bouton "Aller vers" par le bouton "Retour" du panneau d'informations.
	 * Utilisee a la fin de l'ouverture du panneau pour inverser les images du handle.
	 */
	private void definirImageBoutonRetour(){
		// The handle must be a Button with id base_dsh_handle. Its background shows whether the
		// drawer will open or close.
		Button bouton = (Button)activite.findViewById(R.id.base_dsh_handle);
		bouton.setBackgroundResource(R.drawable.dsh_btn_retour);
	}

	/**
	 * Permet de remplacer le bouton "Retour" par le bouton "Aller vers" du panneau d'informations.
	 * Utilisee a la fin de la fermeture du panneau pour mettre a jour les images du handle.
	 */
	private void definirImageBoutonAller(){
		Button bouton = (Button)activite.findViewById(R.id.base_dsh_handle);
		bouton.setBackgroundResource(R.drawable.dsh_btn_aller);
	}

	/**
	 * Charge les informations dans l'objet Dashboard.
	 * Affiche ces données dans le dashboard.
	 */
	private void chargerInfosDashboard(){

		// On charge les informations du Dashboard
		BaseLoaderDashboard baseLoaderDashboard = new BaseLoaderDashboard();
		baseMetierDashboard = baseLoaderDashboard.getDashboard(activite);

		// A null result from the loader hides the drawer with INVISIBLE, unlike the GONE used when
		// the dashboard is disabled in config. The drawer therefore still takes its layout space.
		if(baseMetierDashboard != null){
			// On gere la zone des informations des differentes periodes
			traiterZonePeriodes(baseMetierDashboard);

			// On s'occupe de l'affichage du layout des informations meteo
			if(BaseAppConfig.afficherVersionMeteo != 1){

				// Affichage de la meteo version US
				View onglettMeteoVersionUS = activite.findViewById(R.id.dsh_meteo_version_us);
				onglettMeteoVersionUS.setVisibility(View.VISIBLE);

				// On masque le layout alternatif
				View onglettMeteoVersionEU = activite.findViewById(R.id.dsh_meteo_version_eu);
				onglettMeteoVersionEU.setVisibility(View.GONE);

				// Si la station n'a pas de donnees d'altitude meteo
				if(baseMetierDashboard.getBaseMetierMeteoStation() == null){
					// On masque la zone de la meteo
					onglettMeteoVersionUS.setVisibility(View.GONE);
				} else {
					// On gere la zone de la meteo altitude
					traiterZoneMeteo(baseMetierDashboard, 1);
				}

			} else{	// Affichage de la meteo version EU

				// On masque le layout "US"
				View onglettMeteoVersionUS = activite.findViewById(R.id.dsh_meteo_version_us);
				onglettMeteoVersionUS.setVisibility(View.GONE);

				// On affiche le layout alternatif
				View onglettMeteoVersionEU = activite.findViewById(R.id.dsh_meteo_version_eu);
				onglettMeteoVersionEU.setVisibility(View.VISIBLE);

				// Si la station n'a pas de donnees d'altitude meteo
				if(baseMetierDashboard.getBaseMetierMeteoStation() == null){
					// On masque la zone de la meteo
					onglettMeteoVersionEU.setVisibility(View.GONE);
				}
				else{
					// On gere la zone de la meteo altitude
					traiterZoneMeteo(baseMetierDashboard, 1);
					// On gere la zone de la meteo station
					traiterZoneMeteo(baseMetierDashboard, 2);
				}

			}
			// On s'occupe de la zone des messages
			traiterZoneMessages(baseMetierDashboard);

		}
		else{
			// Pour finir, on masque la zone du dashboard lorsqu'aucun element a afficher
			SlidingDrawer dashboard = (SlidingDrawer)activite.findViewById(R.id.base_dashboard);
			dashboard.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Gere les differentes vues de la zone des periodes necessaires a l'affichage.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void traiterZonePeriodes(BaseMetierDashboard baseMetierDashboard) {

		// Si un element de la premiere colonne existe
		if(baseMetierDashboard.getBaseMetierPeriodeEte() != null
				|| baseMetierDashboard.getBaseMetierPeriodeHiver() != null
				|| baseMetierDashboard.getBaseMetierMeteoStation() != null){
			// On affiche les elements de cette ligne
			afficherPeriodeHiver(baseMetierDashboard);
			// The row is shown when at least one of the winter period, summer period or station
			// data exists. Each call then hides its own part when its data is missing.
			afficherPeriodeEte(baseMetierDashboard);
			afficherNombrePistesOuvertes(baseMetierDashboard);
			afficherNombreRemonteesOuvertes(baseMetierDashboard);
		}
		// Sinon
		else{
			// On masque toute cette zone
			RelativeLayout ihm_conatiner = (RelativeLayout)activite.findViewById(R.id.dsh_nb_periodes_pistes);
			// With no period and no station data, the whole row container is GONE so it takes no
			// space.
			ihm_conatiner.setVisibility(View.GONE);
		}
	}

	/**
	 * Gere l'affichage de la zone meteo en fonction du type de zone.
	 * La zone altitude prend l'identifiant 1, la zone station la valeur 2.
	 * Cette valeur permettra d'identifier la zone meteo afin d'effectuer la modification pour chaque element de la zone.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 * @param typeZone le type de zone
	 */
	private void traiterZoneMeteo(BaseMetierDashboard baseMetierDashboard, int typeZone){

		// typeZone 1 means the altitude zone, and any other value means the station zone. Each
		// call looks up its own views and reads the afternoon or morning values of that zone.
		afficherSectionJournee(typeZone);
		afficherIconeMeteo(baseMetierDashboard, typeZone);
		afficherDegres(baseMetierDashboard, typeZone);
		afficherHauteurNeige(baseMetierDashboard, typeZone);
	}

	/**
	 * Permet de gerer la zone des messages.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void traiterZoneMessages(BaseMetierDashboard baseMetierDashboard){

		afficherMessages(baseMetierDashboard);
	}

	/**
	 * Permet d'afficher la période de la saison d'hiver.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void afficherPeriodeHiver(BaseMetierDashboard baseMetierDashboard){

		// Reference vers la zone de la date de la saison de la page
		TextView ihm_periodeHiver;
		ihm_periodeHiver = (TextView)activite.findViewById(R.id.dsh_txt_periode_hiver);

		// S'il y a une zone hiver
		if(baseMetierDashboard.getBaseMetierPeriodeHiver() != null){

			Date dateDebutPeriodeHiver = baseMetierDashboard.getBaseMetierPeriodeHiver().getDateDebutPeriode();
			Date dateFinPeriodeHiver = baseMetierDashboard.getBaseMetierPeriodeHiver().getDateFinPeriode();

			String newText = activite.getString(R.string.base_dsh_periode_hiver);
			// The string resource receives the formatted start date, then the end date, in that
			// order.
			newText = BaseParameterHelper.remplacerParametres(newText, BaseDateFormatUtil.getDateToStringFormatClassique(dateDebutPeriodeHiver), BaseDateFormatUtil.getDateToStringFormatClassique(dateFinPeriodeHiver));
			// On insere la date dans le TextView
			ihm_periodeHiver.setText(newText);
		}
		// S'il n'y a pas de période hiver
		else{
			// On masque le TexteView
			ihm_periodeHiver.setVisibility(View.GONE);
		}
	}

	/**
	 * Permet d'afficher la période de la saison d'été.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void afficherPeriodeEte(BaseMetierDashboard baseMetierDashboard){

		// Reference vers la zone de la date de la saison de la page
		TextView ihm_periodeEte;
		ihm_periodeEte = (TextView)activite.findViewById(R.id.dsh_txt_periode_ete);

		// S'il y a une zone été
		if(baseMetierDashboard.getBaseMetierPeriodeEte() != null){

			Date dateDebutPeriodeEte = baseMetierDashboard.getBaseMetierPeriodeEte().getDateDebutPeriode();
			Date dateFinPeriodeEte = baseMetierDashboard.getBaseMetierPeriodeEte().getDateFinPeriode();

			String newText = activite.getString(R.string.base_dsh_periode_ete);
			newText = BaseParameterHelper.remplacerParametres(newText, BaseDateFormatUtil.getDateToStringFormatClassique(dateDebutPeriodeEte), BaseDateFormatUtil.getDateToStringFormatClassique(dateFinPeriodeEte));
			// On insere la date dans le TextView
			ihm_periodeEte.setText(newText);
		}
		else{	// S'il n'y a pas de période été
			// When neither season exists (the row is shown only because station data exists), the
			// summer text stays INVISIBLE and keeps its space in the row. When only winter exists,
			// it is GONE and frees that space.
			if(baseMetierDashboard.getBaseMetierPeriodeHiver() == null){
				// On masque le TexteView
				ihm_periodeEte.setVisibility(View.INVISIBLE);
			}
			else{
				// On masque le TexteView
				ihm_periodeEte.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Permet d'afficher le nombre de pistes ouvertes.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void afficherNombrePistesOuvertes(BaseMetierDashboard baseMetierDashboard){

		TextView ihm_zoneNbPistes;
		ihm_zoneNbPistes = (TextView)activite.findViewById(R.id.dsh_txt_nb_pistes);

		// S'il y a des données sur les pistes
		if(baseMetierDashboard.getBaseMetierMeteoStation() != null){

			int nbPistesOuvertes = baseMetierDashboard.getBaseMetierMeteoStation().pistesOuv;
			int nbPistesTotal = baseMetierDashboard.getBaseMetierMeteoStation().pistesTot;

			// On insere les deux chiffres trouves dans la D-Label correspondant
			ihm_zoneNbPistes.setText(nbPistesOuvertes + " / " + nbPistesTotal);
		}
		else{	// Aucune donnee sur les pistes ouvertes
			// On masque cette zone
			ImageView ihmPictoPistes = (ImageView)activite.findViewById(R.id.dsh_picto_pistes);
			ImageView ihmFondPistes = (ImageView)activite.findViewById(R.id.dsh_zone_nb_pistes);
			ihmPictoPistes.setVisibility(View.GONE);
			ihmFondPistes.setVisibility(View.GONE);
			ihm_zoneNbPistes.setVisibility(View.GONE);
		}
	}

	/**
	 * Permet d'afficher le nombre de remontees ouvertes.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void afficherNombreRemonteesOuvertes(BaseMetierDashboard baseMetierDashboard) {

		TextView ihm_zoneNbRemontees;
		ihm_zoneNbRemontees = (TextView)activite.findViewById(R.id.dsh_txt_nb_remontees);

		// S'il y a des données sur les remontees
		if(baseMetierDashboard.getBaseMetierMeteoStation() != null){
			// Recuperation des donnees relatives a la zone station
			int nbRemonteesOuvertes = baseMetierDashboard.getBaseMetierMeteoStation().remonteesOuv;
			int nbRemonteesTotal = baseMetierDashboard.getBaseMetierMeteoStation().remonteesTot;

			// On insere les deux chiffres trouves dans la D-Label correspondant
			ihm_zoneNbRemontees.setText(nbRemonteesOuvertes + " / " + nbRemonteesTotal);
		}
		else{
			// On masque cette zone
			ImageView ihmPictoRemontees = (ImageView)activite.findViewById(R.id.dsh_picto_remontees);
			ImageView ihmFondRemontees = (ImageView)activite.findViewById(R.id.dsh_zone_nb_remontees);
			ihmPictoRemontees.setVisibility(View.GONE);
			ihmFondRemontees.setVisibility(View.GONE);
			ihm_zoneNbRemontees.setVisibility(View.GONE);
		}
	}

	/**
	 * Sert a modifier le texte associe a la section correspondante (matin / apres-midi) en appelant les methodes du DateUtil.
	 *
	 * @param typeZone le type de zone
	 */
	private void afficherSectionJournee(int typeZone){

		TextView ihm_nomSectionJournee;

		// La météo est de la zone altitude
		if(typeZone == 1){
			// This is the same test as in chargerInfosDashboard, choosing between the US and EU
			// altitude views. The two tests must stay in step, or values would be written into the
			// hidden layout.
			if(BaseAppConfig.afficherVersionMeteo != 1){
				// Reference vers le TextView
				ihm_nomSectionJournee = (TextView)activite.findViewById(R.id.dsh_txt_alt_section_journee_us);
			}
			else{
				// Reference vers le TextView
				ihm_nomSectionJournee = (TextView)activite.findViewById(R.id.dsh_txt_alt_section_journee);
			}
		}	// La météo est de la zone station
		else{
			// Reference vers le TextView
			ihm_nomSectionJournee = (TextView)activite.findViewById(R.id.dsh_txt_stn_section_journee);
		}

		// S'il est apres-midi, on affiche le libelle de l'apres-midi
		if(BaseDateFormatUtil.estApresMidi()){
			ihm_nomSectionJournee.setText(activite.getString(R.string.base_dsh_label_pm));
		}
	}

	/**
	 * Permet d'afficher l'icone condensé des conditions meteo.
	 * La fonction prend en parametres un objet "BaseMetierDashboard" et un "typeZone" (altitude / station).
	 * Grâce à ce dernier, elle gere si les données à utiliser sont celles de l'altitude ou de la station
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 * @param typeZone le type de zone
	 */
	private void afficherIconeMeteo(BaseMetierDashboard baseMetierDashboard, int typeZone){

		// Reference vers le composant "ImageView" de l'icone meteo
		ImageView ihm_iconeMeteo;

		// On teste si c'est un objet "altitude"
		if(typeZone == 1){

			// Must match the layout choice made in chargerInfosDashboard.
			if(BaseAppConfig.afficherVersionMeteo != 1){
				// Reference vers l'ImageView "Altitude"
				ihm_iconeMeteo = (ImageView)activite.findViewById(R.id.dsh_img_alt_temps_us);
			}
			else{
				// Reference vers l'ImageView "Altitude"
				ihm_iconeMeteo = (ImageView)activite.findViewById(R.id.dsh_img_alt_temps);
			}
		}	// La météo est de la zone station
		else{
			// Reference vers l'ImageView "Station"
			ihm_iconeMeteo = (ImageView)activite.findViewById(R.id.dsh_img_stn_temps);
		}

		// On teste si la station possede des donnees meteo
		if(baseMetierDashboard.getBaseMetierMeteoStation() != null){

			BaseMetierMeteoZone zone;

			// On teste si c'est la zone altitude que l'on veut
			if(typeZone == 1){
				// typeZone 1 reads the altitude zone; any other value reads the station zone.
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneAltitude;
			}	// La station est la zone recherchee
			else{
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneStation;
			}

			int codeCiel;

			// Si il est apres-midi
			if(BaseDateFormatUtil.estApresMidi()){
				// In the afternoon the afternoon sky code is used, otherwise the morning one.
				codeCiel = zone.getCielIdApm();
			} else{
				codeCiel = zone.getCielId();
			}

			// SparseIntArray.get returns 0 for a missing key, and 0 is never a valid resource id.
			// A sky code absent from the table, such as 7 or 99 in the default table, therefore
			// hides the icon instead of setting a background.
			int resImage = MAP_DRAWABLE_ETAT_CIEL.get(codeCiel);

			// Si une image a ete trouvee dans la Map
			if (resImage != 0){
				ihm_iconeMeteo.setBackgroundResource(resImage);
			}
			else{	// Aucune image
				// On masque l'icone Meteo
				ihm_iconeMeteo.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Gere l'affichage de la temperature en fonction de la zone et de la moitie de journee (matin / apres-midi).
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 * @param typeZone le type de zone
	 */
	private void afficherDegres(BaseMetierDashboard baseMetierDashboard, int typeZone){

		// Reference vers la TextView correspondante
		TextView ihm_nbDegres;

		// On teste si c'est un objet "altitude"
		if(typeZone == 1){
			// Must match the layout choice made in chargerInfosDashboard.
			if(BaseAppConfig.afficherVersionMeteo != 1){
				// Reference vers le texView correspondant
				ihm_nbDegres = (TextView)activite.findViewById(R.id.dsh_txt_alt_temperature_us);
			}
			else{
				// Reference vers le texView correspondant
				ihm_nbDegres = (TextView)activite.findViewById(R.id.dsh_txt_alt_temperature);
			}
		}	// La météo est de la zone station
		else{
			// Reference vers le texView correspondant
			ihm_nbDegres = (TextView)activite.findViewById(R.id.dsh_txt_stn_temperature);
		}

		// On teste si la zone possede des notions météo
		if(baseMetierDashboard.getBaseMetierMeteoStation() != null){

			BaseMetierMeteoZone zone;

			// On teste si c'est la zone altitude que l'on veut
			if(typeZone == 1){
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneAltitude;
			}	// La station est la zone recherchee
			else{
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneStation;
			}

			String nbDegres;
			String uniteDegres;

			// Si il est apres-midi
			if(BaseDateFormatUtil.estApresMidi()){
				nbDegres = zone.getTemperatureApm();
				uniteDegres = zone.getTemperatureApmUnit();

			}	// Si il est avant 12h
			else{
				nbDegres = zone.getTemperature();
				uniteDegres = zone.getTemperatureUnit();
			}

			// On insere les nombres trouves dans le textView du layout
			ihm_nbDegres.setText(nbDegres + " " + uniteDegres);

			// On gere l'affichage du thermometre en fonction de sa couleur
			if(nbDegres != null){
				try{
					chargerThermometre((int)Math.ceil(Double.parseDouble(nbDegres)), typeZone);
				}
				catch(NumberFormatException e){
					// Temperature non numerique : le thermometre garde son image par defaut
				}
			}
		}
	}

	/**
	 * Gere l'affichage de la hauteur de la neige en fontion de la zone.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 * @param typeZone le type de zone
	 */
	private void afficherHauteurNeige(BaseMetierDashboard baseMetierDashboard, int typeZone){

		// Reference vers le TextView "Valeur"
		TextView ihm_hauteurNeige;
		TextView ihm_hauteurNeigeFraiche;

		// On teste si c'est un objet "altitude"
		if(typeZone == 1){
			// Must match the layout choice made in chargerInfosDashboard.
			if(BaseAppConfig.afficherVersionMeteo != 1){
				// Reference vers les TextView correspondants
				ihm_hauteurNeige = (TextView)activite.findViewById(R.id.dsh_txt_alt_hauteur_neige_val_us);
				ihm_hauteurNeigeFraiche = (TextView)activite.findViewById(R.id.dsh_txt_alt_hauteur_neige_fraiche_val_us);
			}
			else{
				// Reference vers les TextView correspondants
				ihm_hauteurNeige = (TextView)activite.findViewById(R.id.dsh_txt_alt_hauteur_neige_val);
				ihm_hauteurNeigeFraiche = (TextView)activite.findViewById(R.id.dsh_txt_alt_hauteur_neige_fraiche_val);
			}
		}	// La météo est de la zone station
		else{
			// Reference vers les TextView correspondants
			ihm_hauteurNeige = (TextView)activite.findViewById(R.id.dsh_txt_stn_hauteur_neige_val);
			ihm_hauteurNeigeFraiche = (TextView)activite.findViewById(R.id.dsh_txt_stn_hauteur_neige_fraiche_val);
		}

		// On teste si la zone possede des notions météo
		if(baseMetierDashboard.getBaseMetierMeteoStation() != null){

			BaseMetierMeteoZone zone;

			// On teste si c'est la zone altitude que l'on veut
			if(typeZone == 1){
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneAltitude;
			}	// La station est la zone recherchee
			else{
				zone = baseMetierDashboard.getBaseMetierMeteoStation().zoneStation;
			}


			int hauteurNeige = zone.getCumul();
			String hauteurNeigeUnite = zone.getCumulUnit();	// Recuperation de l'unite correspondante cote serveur

			int hauteurNeigeFraiche = zone.getNeige();
			String hauteurNeigeFraicheUnite = zone.getNeigeUnit();	// Recuperation de l'unite correspondante cote serveur


			// On insere les nombres trouves dans le textView du layout
			ihm_hauteurNeige.setText(hauteurNeige + " " + hauteurNeigeUnite);

			// On insere les nombres trouves dans le textView du layout
			ihm_hauteurNeigeFraiche.setText(hauteurNeigeFraiche + " " + hauteurNeigeFraicheUnite);
		}
	}

	/**
	 * Permet d'afficher les messages dans l'ordre de la collection, de haut en bas de liste.
	 *
	 * @param baseMetierDashboard l'objet métier dashboard
	 */
	private void afficherMessages(BaseMetierDashboard baseMetierDashboard){

		// Recuperation du composant ListView dans le layout
		ListView ihm_liste_messages = (ListView)activite.findViewById(R.id.dsh_lst_messages);

		// On charge la liste des messages de l'objet baseMetierDashboard
		Collection<BaseMetierMessage> lesMessages = baseMetierDashboard.getBaseMetierMessage();


		// A null or empty collection leaves the list without an adapter, so no message is shown.
		if(lesMessages != null && !lesMessages.isEmpty()){


			// On prepare un objet adapter pour le ListView
			BaseAdapterMessageList adapter = new BaseAdapterMessageList(activite, lesMessages);

			// On charge les messages dans la liste
			ihm_liste_messages.setAdapter(adapter);
		}

	}

	/**
	 * Permet de changer l'image du thermometre en fonction du paramètre passé (bleu si la température est négative ou nulle, rouge sinon)
	 * La température correspond à l'altitude ou à la station.
	 *
	 * @param nbDegres le nombre de degrés
	 * @param typeZone le type de zone
	 */
	private void chargerThermometre(int nbDegres, int typeZone){

		ImageView ihm_thermometre;

		// On teste si c'est un objet "altitude"
		if(typeZone == 1){
			// Must match the layout choice made in chargerInfosDashboard.
			if(BaseAppConfig.afficherVersionMeteo != 1){
				// Reference vers l'ImageView correspondant
				ihm_thermometre = (ImageView)activite.findViewById(R.id.dsh_img_alt_termo_us);
			}
			else{
				// Reference vers l'ImageView correspondant
				ihm_thermometre = (ImageView)activite.findViewById(R.id.dsh_img_alt_termo);
			}
		}	// La météo est de la zone station
		else{
			// Reference vers l'ImageView correspondant
			ihm_thermometre = (ImageView)activite.findViewById(R.id.dsh_img_stn_termo);
		}

		// Zero counts as cold: 0 degrees gives the blue thermometer, and 1 degree and above give
		// the red one.
		if(nbDegres <= 0){
			ihm_thermometre.setBackgroundResource(R.drawable.dsh_picto_thermo_bleu);
		}
		else{
			ihm_thermometre.setBackgroundResource(R.drawable.dsh_picto_thermo_rouge);
		}
	}

}
