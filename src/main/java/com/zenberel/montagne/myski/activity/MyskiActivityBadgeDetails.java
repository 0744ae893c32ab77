package com.zenberel.montagne.myski.activity;

import android.os.Bundle;

import com.zenberel.montagne.myski.R;

/**
 * Only shows the myski_badge_details layout with the default top bar; nothing is read from the
 * intent.
 */
public class MyskiActivityBadgeDetails extends MyskiActivityMain {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFlurryEvtName("Myski - Badge Details");
        this.setContentView(R.layout.myski_badge_details);
        //init la top bar
        this.initDefaultButton();
        //Positionnement et Action sur le bouton 2 de la barre d'icones
        this.initBottomBar(2);
    }
}
