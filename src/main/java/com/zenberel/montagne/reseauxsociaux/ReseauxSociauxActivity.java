/*
 * Shows a vertical list of social-network buttons built from the site list kept on the application
 * object, which ReseauxSociauxLauncher stores before starting this screen. onCreate sets the
 * layout, maps the views and then builds one inflated button per site. If the list is null or
 * empty, only the presence text is made visible and no buttons are added. Each button keeps its
 * URL in a hidden text view and opens it through a web-page launcher as soon as it is touched.
 */
package com.zenberel.montagne.reseauxsociaux;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.resSociaux.BaseMetierReseauxSociauxSite;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;

import java.util.List;

public class ReseauxSociauxActivity  extends BaseActivity {
	
	private LinearLayout ihmListeBoutons = null;
	
	private TextView ihmTextePresence = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setFlurryEvtName("Reseaux Sociaux - Ecran principal");
		
		setContentView(R.layout.reseauxsociaux_main);
		
		setBackgroundImg("ressociaux");
		
		// Must run before chargerReseauxSociaux, which writes into both mapped views.
		initMappingIHM();
		initDefaultButton();
		
		chargerReseauxSociaux();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	
	private void initMappingIHM() {
		
		ihmListeBoutons = (LinearLayout)findViewById(R.id.reseauxsociaux_lst_reseaux);
		
		ihmTextePresence = (TextView)findViewById(R.id.reseauxsociaux_presence);
	}
	
	private void chargerReseauxSociaux() {

		// Reads the list stored by ReseauxSociauxLauncher.doProgress; it stays unset if that load
		// was cancelled.
		List<BaseMetierReseauxSociauxSite> lesSites = ((BaseApplication)getApplicationContext()).getLstResSociaux();

		if (lesSites == null || lesSites.isEmpty()) {
			ihmTextePresence.setVisibility(View.VISIBLE);
			return;
		}

		// One params object is shared by every button: 10 px margins on all sides, wrap-content in
		// both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);

		View bouton;

		for (BaseMetierReseauxSociauxSite reseau : lesSites) {

			bouton = creerBouton(reseau.getDescription(), reseau.getUrl());

			if (bouton != null) {
				ihmListeBoutons.addView(bouton, params);
			}
		}
	}

	private View creerBouton(String texte, String url) {
		
		View nouveauBouton = getLayoutInflater().inflate(R.layout.reseauxsociaux_bouton, null);
		
		TextView ihmTexte = (TextView)nouveauBouton.findViewById(R.id.reseauxsociaux_texte_bouton);
		
		ihmTexte.setText(texte);
		
		//on stocke l'url dans le texte masqué du bouton
		TextView ihmUrl = (TextView)nouveauBouton.findViewById(R.id.reseauxsociaux_url_bouton);
		
		ihmUrl.setText(url);
		
		// Reacts on ACTION_DOWN, so the page opens on first contact; returning true consumes every
		// event on the button.
		nouveauBouton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View bouton, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					// Reads the URL back from the touched view itself, so each button opens its
					// own site even though the listener code is the same.
					TextView texteViewUrl = (TextView)bouton.findViewById(R.id.reseauxsociaux_url_bouton);
					
					lancerPageWeb(texteViewUrl.getText().toString());
				}
				return true;
			}
		});
		
		return nouveauBouton;
	}
	
	private void lancerPageWeb(String url) {

		PageWebLauncherPageDetail laucher = new PageWebLauncherPageDetail();
		laucher.launchRootActivity = true;
		laucher.start(this, false, true, url, false, "ressociaux");
	}
}
