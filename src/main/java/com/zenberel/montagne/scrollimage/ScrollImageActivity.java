/*
 * Full-screen viewer for a large tiled image, whose configuration comes from the application's
 * scrollImageSelec field set by ScrollImageLauncher. A ScrollImageImgView fills the screen, and a
 * decorative header layout is stacked on top with addContentView. A long press in the view calls
 * onMapLongPress, which toggles the header image, home button and secours button together.
 * areButtonsVisible records which of the two states is showing.
 */
package com.zenberel.montagne.scrollimage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;

public class ScrollImageActivity extends BaseActivity {

    private ImageView imgBandeauHaut = null;

    boolean areButtonsVisible;

    public ScrollImageImgView imgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setFlurryEvtName("Plan image - Ecran principal");

        BaseApplication app = (BaseApplication) getApplicationContext();
        // ScrollImageLauncher only opens this activity when scrollImageSelec is set, and the view
        // reads this config on its first draw.
        imgView = new ScrollImageImgView(this, null, app.scrollImageSelec);

        setContentView(imgView);

        //ajoute le haut de page au dessus (purement décoratif)
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.scrollimage_detail, null);
        // Added after setContentView so the header is layered over the image instead of replacing
        // it.
        addContentView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Looked up only after the header is added, since the banner lives in that inflated
        // layout.
        imgBandeauHaut = (ImageView) findViewById(R.id.scrollimg_img_bandeau_haut);

        initHomeButton();

        // With the new interface, the home button gets a white back icon and goes straight to
        // onActBackButton on ACTION_DOWN; other actions are left unconsumed.
        if (BaseAppConfig.afficherNouvelleInterface) {
            homeButton.setBackgroundResource(R.drawable.base_btn_header_back_white);
            homeButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onActBackButton();
                        return true;
                    }
                    return false;
                }
            });
        }

        initSecoursButton();

        // Runs last because it touches the banner and both buttons, which must all be set up by
        // now; the screen therefore starts in the visible state.
        showButtons();
    }


    public void processSelection(int selectedId) {
    }

    /**
     * *******************************************************************
     * Gestion des actions sur la carte
     * *******************************************************************
     */
    public void onMapLongPress() {

        // Called from the image view only when no pinch zoom is in progress.
        if (areButtonsVisible) {
            hideButtons();
        } else {
            showButtons();
        }
    }


    private void hideButtons() {
        imgBandeauHaut.setVisibility(View.INVISIBLE);
        homeButton.setVisibility(View.INVISIBLE);
        secoursButton.setVisibility(View.INVISIBLE);

        areButtonsVisible = false;
    }

    private void showButtons() {
        imgBandeauHaut.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);
        secoursButton.setVisibility(View.VISIBLE);

        areButtonsVisible = true;
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
