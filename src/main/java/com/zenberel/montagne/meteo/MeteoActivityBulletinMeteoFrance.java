package com.zenberel.montagne.meteo;

import android.os.Bundle;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;

/**
 * Classe qui permet d'afficher le bulletin Météo France d'une station de ski. 
 */
public class MeteoActivityBulletinMeteoFrance extends BaseActivity {

	/** Les informations météorologiques. */
	private BaseMetierMeteoStation meteo = null;

	/** Les informations pour le bulletin de Météo France. */
	private TextView ihmTexteBulletin = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the text view is mapped, and the view must be mapped
		// before the bulletin text is written into it.
		super.onCreate(savedInstanceState);
		// On lie l'activité au layout en utilisant le layout XML
		setContentView(R.layout.meteo_hiver_bulletin_meteo);
		// On paramètre le nom pour Flurry
		setFlurryEvtName("Météo hiver - Bulletin Meteo France");
		// on configure le background
		setBackgroundImg("meteo");				
		// On initialise le bouton par défaut de la popup
		initDefaultButton();
		// On fait le mapping entre les objets IHM et les variables
		mappingObjetsIHM();
		// On charge les infos de la station météo
		chargerInfosMeteo();
		// On affiche les infos
		afficherInfos();
		// on change le titre
		if (BaseAppConfig.afficherNouvelleInterface) {
			TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
			ihm_txt_vague.setText(R.string.meteo_btn_bulletin_meteo_france);
			// A smaller header size (12) than the avalanche and road screens, which use 16.
			ihm_txt_vague.setTextSize(12);
		}
	}

	/**
	 * Récupère les références des éléments XML pour les manipuler dans la classe
	 * java.
	 */
	private void mappingObjetsIHM() {
		// Le texte du bulletin
		ihmTexteBulletin = (TextView) findViewById(R.id.meteo_hiver_bulletin_meteo_detail);
	}

	/**
	 * On charge les informations de la station météo. <br>
	 * On a directement accès à la station sélectionnée en lisant l'application.
	 */
	private void chargerInfosMeteo() {
		// On récupère la station depuis l'application
		meteo = ((BaseApplication) getApplicationContext()).meteoSelec;

		if (meteo == null) {
			// Going back does not stop onCreate. afficherInfos still runs and returns early on
			// null.
			onActBackButton();
		}
	}

	/**
	 * On affiche les informations sur la station de ski.
	 */
	private void afficherInfos() {
		// Pas de station : rien à afficher
		if (meteo == null) {
			return;
		}
		// On affiche le texte du bulletin
		ihmTexteBulletin.setText(meteo.bulletinMeteoFrance);
	}
}
