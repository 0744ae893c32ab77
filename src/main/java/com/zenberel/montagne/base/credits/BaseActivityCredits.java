package com.zenberel.montagne.base.credits;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;

/**
 * Affichage de l'écran des crédits.
 * Les boutons sont construits dynamiquement pour s'adapter à la densité de pixels de l'écran.
 * Les tailles et marges des éléments sont fixées en DIP, pour être identiques d'une résolution à l'autre.
 */
public class BaseActivityCredits extends BaseActivity 
{
	/**
	 * These sizes are in DP and are converted to pixels in onCreate with the screen density.
	 */
	private static final int TAILLE_BTN_CREDITS_DP = 45;		// A fixer  taille des boutons en DP
	private static final int TAILLE_BTN_ESPACE_V_DP = 5;		// espace vertical entre les entries en DP
	private static final int TAILLE_BTN_ESPACE_H_DP = 5;		// espace horizontal entre les entries en DP

	/** Initialisation de l'activité : mise en place du layout */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		
		setFlurryEvtName("Crédits - Ecran principal");	// Initialisation du nom d'événement pour le log Flurry 

		// Mise ne place du layout
		setContentView(R.layout.base_credits);				// mise en place du layout
		initDefaultButton();

		ImageView imgBkg = (ImageView) findViewById( R.id.base_image_bkg) ;
		// image d'arrière plan
		imgBkg.setBackgroundColor(Color.BLACK);
		
		// Récupération des boutons selon la saison (2 : été)
		ArrayList<BaseCreditsButton> lstBtnCredits;
		// Season mode 2 selects the summer list. Any other value selects the winter list.
		if( BaseAppConfig.SAISON_MODE_CUR == 2)
			lstBtnCredits = BaseAppConfig.lstBtnCreditsEte;
		else
			lstBtnCredits = BaseAppConfig.lstBtnCreditsHiver;
				
		// With a null or empty list no row is built, but the footer below is still added.
		if( lstBtnCredits != null && lstBtnCredits.size() > 0)
		{
			// Récupération de la taille de l'écran pour le calcul de la taille des boutons
			// On demande les métriques de l'écran
			DisplayMetrics metrics = getResources().getDisplayMetrics();	// récupération des métriques
			// The cast truncates. For example, at density 1.5 a button is 45 * 1.5 = 67.5, so 67
			// px, and each 5 DP gap is 7.5, so 7 px.
			int taille_btn_pixels	= (int) (BaseActivityCredits.TAILLE_BTN_CREDITS_DP * metrics.density); // calcul de la taille des boutons en pixels
			int taille_espace_v		= (int) (BaseActivityCredits.TAILLE_BTN_ESPACE_V_DP * metrics.density);
			int taille_espace_h		= (int) (BaseActivityCredits.TAILLE_BTN_ESPACE_H_DP * metrics.density);;

			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.base_credit_center_layout);;
			int index = 0;
			
			for (BaseCreditsButton btnInfo : lstBtnCredits)
			{
				// Mise en place de l'image
				// Paramètres de l'imageview
				RelativeLayout.LayoutParams paramButton = new RelativeLayout.LayoutParams(taille_btn_pixels, taille_btn_pixels) ;
				// -1 has the same value as RelativeLayout.TRUE, which switches the rule on.
				paramButton.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 ) ;
				paramButton.addRule( RelativeLayout.ALIGN_PARENT_TOP, -1 ) ;
				// Rows are stacked by top margin: row index times (button + vertical gap). At
				// density 1 the third row (index 2) sits at 2 * (45 + 5) = 100 px.
				paramButton.setMargins( taille_espace_h, ( taille_btn_pixels + taille_espace_v ) * index , 0, 0 ) ;
			
				// Création de la vue
				ImageView buttonView = new ImageView( this);
				buttonView.setScaleType(ScaleType.FIT_START);
				buttonView.setPadding(0, 0, 0, 0);
				
				// Attribution de l'image
				buttonView.setImageResource(btnInfo.btnImgId);	// Attribution de l'image du bouton
				mainLayout.addView( buttonView, paramButton ) ;		// ajout du bouton	

				// Mise en place du texte
				// Paramètres du texte
				RelativeLayout.LayoutParams paramText = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, taille_btn_pixels) ;
				paramText.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 ) ;
				paramText.addRule( RelativeLayout.ALIGN_PARENT_TOP, -1 ) ;
				// The text starts right of the image, after two horizontal gaps plus the button
				// width (55 px at density 1). It keeps the same top offset, so it lines up with
				// its image.
				paramText.setMargins( taille_espace_h * 2 + taille_btn_pixels, (taille_btn_pixels + taille_espace_v) * index, 0, taille_espace_h ) ;

				TextView txtView = new TextView( this);
				txtView.setText(btnInfo.btnTxtId);
				txtView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				txtView.setTextColor(Color.WHITE);
				mainLayout.addView( txtView, paramText ) ;		// ajout du txt	
				index++;
			}
		}
		
		// On met en place le pied d'écran
		LinearLayout linearLayout =(LinearLayout) findViewById(R.id.base_credit_linear_layout);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The footer layout id comes from the configuration. It is inflated without a parent, so
		// the layout attributes of its root are not applied.
		View convertView = (View) inflater.inflate( BaseAppConfig.cresditsFooterId, null);
		linearLayout.addView(convertView); 

	}
}
