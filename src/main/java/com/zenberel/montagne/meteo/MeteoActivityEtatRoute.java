package com.zenberel.montagne.meteo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;

/**
 * Classe qui permet d'afficher l'état de la route d'une station de ski. <br>
 * La station est lue depuis l'application.
 */
public class MeteoActivityEtatRoute extends BaseActivity {

	/** La station sélectionnée. */
	private BaseMetierMeteoStation meteo = null;

	/** Le texte de l'état de la route. */
	private TextView ihmTexteEtatRoute = null;

	/** La page web. */
	private WebView ihmPageWeb = null;
	
	/** Le fond de la page web. */
	private ImageView ihmFondWeb = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the views are mapped, and the views must be mapped before
		// afficherInfos uses them.
		super.onCreate(savedInstanceState);
		// On lie l'activité au layout en utilisant le layout XML
		setContentView(R.layout.meteo_hiver_etat_route);	
		// On paramètre le nom pour Flurry
		setFlurryEvtName("Météo hiver - Etat de la route");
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
			ihm_txt_vague.setText(R.string.meteo_weatherEtatRouteKey);
			// Header title size 16, as on the avalanche screen.
			ihm_txt_vague.setTextSize(16);
		}
	}

	/**
	 * Récupère les références des éléments XML pour les manipuler dans la classe
	 * java.
	 */
	private void mappingObjetsIHM() {
		// Le texte de l'état de la route
		ihmTexteEtatRoute  = (TextView) findViewById(R.id.meteo_hiver_jour_etat_route_detail);
		// La page web
		ihmPageWeb = (WebView)findViewById(R.id.meteo_etat_route_web);
		// le fond du web
		ihmFondWeb = (ImageView)findViewById(R.id.meteo_hiver_etat_route_fond_web);
	}

	/**
	 * On charge les informations de la station météo. <br>
	 * On a directement accès à la station sélectionnée en lisant l'application.
	 */
	private void chargerInfosMeteo() {
		// On récupère la station depuis l'application
		meteo = ((BaseApplication) getApplicationContext()).meteoSelec;

		if (meteo == null) {
			// Going back does not stop onCreate. afficherInfos still runs and checks for null
			// after hiding the web view.
			onActBackButton();
		}
	}

	/**
	 * On affiche les informations sur la station de ski.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void afficherInfos() {
		// On masque la page web et son fond
		ihmPageWeb.setVisibility(View.INVISIBLE);
		// The web view and its background are hidden on every call, before the null check, so they
		// stay hidden even when there is no station.
		ihmFondWeb.setVisibility(View.INVISIBLE);

		// Pas de station : rien d'autre à afficher
		if (meteo == null) {
			return;
		}
		
		//en fonction de l'id on affiche le texte correspondant
		switch (meteo.etatRouteId)
		{
		case 0:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc0);
			break;
		case 1:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc1);
			break;
		case 2:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc2);
			break;
		case 3:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc3);
			break;
		case 4:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc4);
			break;
		case 5:
			ihmTexteEtatRoute.setText(R.string.meteo_EtatRouteDesc5);
			break;
		}
	}
}
