package com.zenberel.montagne.meteo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;

/**
 * Classe qui permet d'afficher le détail de la météo Avalanche sur une station de ski. <br>
 * La station est lue depuis l'application.
 */
public class MeteoActivityAvalanche extends BaseActivity {

	/** La station sélectionnée. */
	private BaseMetierMeteoStation meteo = null;

	/** Le drapeau assorti à la météo. */
	private ImageView ihmDrapeau = null;

	/** Le titre pour le risque. */
	private TextView ihmTitreRisque = null;
	/** Le titre pour l'échelle. */
	private TextView ihmTitreEchelle = null;

	/** La première description. */
	private TextView ihmTitreDescription1 = null;

	/** La deuxième description. */
	private TextView ihmTitreDescription2 = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the views are mapped, and the views must be mapped before
		// display, because afficherInfos writes to those fields.
		super.onCreate(savedInstanceState);
		// On lie l'activité au layout en utilisant le layout XML
		setContentView(R.layout.meteo_hiver_avalanche);	
		// On paramètre le nom pour Flurry
		setFlurryEvtName("Météo hiver - Niveau Avalanche");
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
			ihm_txt_vague.setText(R.string.meteo_avalanche_risk);
			// The header title uses size 16 here, as on the road screen.
			ihm_txt_vague.setTextSize(16);
		}
	}

	/**
	 * Récupère les références des éléments XML pour les manipuler dans la classe
	 * java.
	 */
	private void mappingObjetsIHM() {
		this.ihmDrapeau = (ImageView) findViewById(R.id.meteo_risque_img_drapeau);
		this.ihmTitreRisque = (TextView) findViewById(R.id.meteo_risque_txt_titre);
		this.ihmTitreEchelle = (TextView) findViewById(R.id.meteo_risque_txt_echelle);
		this.ihmTitreDescription1 = (TextView) findViewById(R.id.meteo_risque_txt_desc1);
		this.ihmTitreDescription2 = (TextView) findViewById(R.id.meteo_risque_txt_desc2);
	}
	
	/**
	 * On charge les informations de la station météo. <br>
	 * On a directement accès à la station sélectionnée en lisant l'application.
	 */
	private void chargerInfosMeteo() {
		// On récupère la station depuis l'application
		this.meteo = ((BaseApplication) getApplicationContext()).meteoSelec;

		if (this.meteo == null) {
			// Going back does not stop onCreate. afficherInfos still runs and relies on its own
			// null check.
			onActBackButton();
		}
	}

	/**
	 * On affiche les informations sur la station de ski.
	 */
	private void afficherInfos() {
		// Pas de station : rien à afficher
		if (this.meteo == null) {
			return;
		}
		// On affiche le titre avec le nombre total de pistes
		this.ihmDrapeau.setImageResource(R.drawable.meteo_drapeau_risque1); 
		// This total-slopes title and the level-1 flag stay only when the risk level is outside 1
		// to 5; levels 1 to 5 overwrite both.
		this.ihmTitreRisque.setText(this.meteo.pistesTot + " ");

		// on affiche les différentes informations en fonction de l'ID du
		// risque de l'avalanche
		switch(this.meteo.risqueAvalanche) {
		case 1:
			afficherInfosSpecifique(R.string.meteo_AvalancheTitle1, R.string.meteo_AvalancheEchelle1, R.string.meteo_AvalancheStability1, R.string.meteo_AvalancheProbability1, R.drawable.meteo_drapeau_risque1);
			break;
		case 2:
			afficherInfosSpecifique(R.string.meteo_AvalancheTitle2, R.string.meteo_AvalancheEchelle2, R.string.meteo_AvalancheStability2, R.string.meteo_AvalancheProbability2, R.drawable.meteo_drapeau_risque1);
			break;
		case 3:
			afficherInfosSpecifique(R.string.meteo_AvalancheTitle3, R.string.meteo_AvalancheEchelle3, R.string.meteo_AvalancheStability3, R.string.meteo_AvalancheProbability3, R.drawable.meteo_drapeau_risque2);
			break;
		case 4:
			afficherInfosSpecifique(R.string.meteo_AvalancheTitle4, R.string.meteo_AvalancheEchelle4, R.string.meteo_AvalancheStability4, R.string.meteo_AvalancheProbability4, R.drawable.meteo_drapeau_risque2);
			break;
		case 5:
			afficherInfosSpecifique(R.string.meteo_AvalancheTitle5, R.string.meteo_AvalancheEchelle5, R.string.meteo_AvalancheStability5, R.string.meteo_AvalancheProbability5, R.drawable.meteo_drapeau_risque3);
			break;
		}
	}
	
	/**
	 * On affiche les détails spécifiques
	 * @param refTitreRisque le titre du risque
	 * @param refTitreEchelle le titre de l'échelle du risque
	 * @param refTitreDesc1 la première description
	 * @param refTitreDesc2 la deuxième description
	 * @param refDrapeau référence de l'image du drapeau
	 */
	private void afficherInfosSpecifique(int refTitreRisque, int refTitreEchelle, int refTitreDesc1, int refTitreDesc2, int refDrapeau){
		// All arguments are resource IDs, so each view shows the string or drawable they point to.
		this.ihmTitreRisque.setText(refTitreRisque);
		this.ihmTitreEchelle.setText(refTitreEchelle);
		this.ihmTitreDescription1.setText(refTitreDesc1);
		this.ihmTitreDescription2.setText(refTitreDesc2);
		this.ihmDrapeau.setImageResource(refDrapeau);
	}
}
