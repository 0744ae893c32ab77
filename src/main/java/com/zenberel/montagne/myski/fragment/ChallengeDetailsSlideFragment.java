package com.zenberel.montagne.myski.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.myski.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ChallengeDetailsSlideFragment est utilisé dans l'affichage des slides
 * dans la page ChallengeDetails
 * 
 */
public class ChallengeDetailsSlideFragment extends Fragment {

	/**
	 * Constantes d'arguments
	 */
    public static final String ARG_POSITION = "position";
    public static final String ARG_LOGO = "logo";
    public static final String ARG_URL = "url";
    public static final String ARG_DESC_PRINCIPAL = "descPrincipal";
    public static final String ARG_DESC_SECONDAIRE = "descSecondaire";

    /**
     * Position pour savoir quel slide afficher
     */
    private int position;

    /**
     * Logo du Challenge Principal
     */
    private String logo;

    /**
     * URL du lien du Challenge Secondaire
     */
    private String image;

    /**
     * URL IP du backoffice
     * Pour récupérer du contenu
     */
    private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0, BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length() - 1);

    /**
     * Description Principale
     */
    private String descPrincipal;

    /**
     * Description secondaire
     */
    private String descSecondaire;

    /**
     * Création du fragment pour la Description Principale
     * @param logo URL du Logo
     * @param desc Description du Challenge Principal
     */
    public static ChallengeDetailsSlideFragment create(String logo, String desc) {
    	// Builds the first slide (position 0), which shows the logo and the main description.
    	ChallengeDetailsSlideFragment fragment = new ChallengeDetailsSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, 0);
        args.putString(ARG_LOGO, logo);
        args.putString(ARG_DESC_PRINCIPAL, desc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Création du fragment pour la Description Secondaire
     * @param desc Description Secondaire
     * @param url Lien ouvert par le bouton "voir"
     * @param currActivity Activité courante
     */
    public static ChallengeDetailsSlideFragment create(String desc, String url, Activity currActivity) {
    	// Builds the second slide (position 1), which shows the secondary description and, when a
    	// link is given, the "voir" button.
    	ChallengeDetailsSlideFragment fragment = new ChallengeDetailsSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, 1);
        args.putString(ARG_DESC_SECONDAIRE, desc);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialisation, on initialise les différentes variables décrites au
     * dessus
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only set by the create methods. A missing key reads as 0 or null, so a
        // fragment without ARG_POSITION is shown as the first slide.
        position = getArguments().getInt(ARG_POSITION);
        logo = getArguments().getString(ARG_LOGO);
        // The link argument is stored in the field named image. In onCreateView a local ImageView
        // has the same name, which is why the field is reached through this.image there.
        image = getArguments().getString(ARG_URL);
        descPrincipal = getArguments().getString(ARG_DESC_PRINCIPAL);
        descSecondaire = getArguments().getString(ARG_DESC_SECONDAIRE);
    }

    /**
     * Fonction principale
     * 
     * Charge le layout, et selon la position, on affiche le bon contenu
     * 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.fragment_challengedetailsslide, container, false);

        final ImageView image = (ImageView) layout
                .findViewById(R.id.fragment_challenge_details_image);
        final TextView textView = (TextView) layout
                .findViewById(R.id.fragment_challenge_details_text);
        final Button voir = (Button) layout
                .findViewById(R.id.fragment_challenge_details_voir);

        // Positions other than 0 and 1 return the inflated layout with none of its views filled
        // in.
        switch (position) {

        // Logo Principal
        case 0:
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // The field drops the last character of the configured backoffice address, and the
            // logo string is appended to that shortened prefix.
            imageLoader.displayImage(IP_BACKOFFICE_SKIPLUS + logo, image);
            textView.setText(descPrincipal);
            // INVISIBLE keeps the button's space in the layout. GONE, used for the image on the
            // second slide, removes it.
            voir.setVisibility(View.INVISIBLE);
            break;

        // Texte secondaire
        case 1:
            image.setVisibility(View.GONE);
            textView.setText(descSecondaire);

            // On affiche le bouton
            // Uniquement si l'url existe et n'est pas vide
            // Sinon, on affiche juste le texte
            if (this.image != null && !this.image.equals("")) {
                // The listener is attached only when the link is non-null and non-empty. Otherwise
                // the button is hidden below and only the text is shown.
                voir.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {

                        // URL vers la page
                        Uri uriUrl = Uri.parse(ChallengeDetailsSlideFragment.this.image);

                        // Intent pour lancer le navigateur
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                        
                        // On le lance
                        startActivity(launchBrowser);

                    }

                });
            } else {
                voir.setVisibility(View.INVISIBLE);
            }

            break;
        }

        return layout;
    }
}
