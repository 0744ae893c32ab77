/*
 * Shows the detail of one badge passed in the launching intent. The intent's "badge" extra
 * supplies the image path and the text. The "gagne" flag picks the secondary description when the
 * badge is won and the principal one otherwise. A share button opens MyskiActivityShareBadge with
 * a composed message and the image URL. That button only stays visible when the user has a
 * Facebook id, has won the badge and is connected.
 */
package com.zenberel.montagne.myski.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.myski.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activité détail d'un badge
 * 
 * 
 */
public class MySkiActivityBadgeDetail extends MyskiActivityMain {

	/**
	 * Initialize buttons and bottom bar
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// envoie de l'event
		this.setFlurryEvtName("Myski - Stats");
		setContentView(R.layout.badge_detail);
		this.initDefaultButton();
		// "icnbottom" selects the bottom bar icon, defaulting to 0 when absent.
		this.initBottomBar(getIntent().getIntExtra("icnbottom", 0));

		ImageView image = (ImageView)findViewById(R.id.badge_detail_image);
		TextView texte = (TextView)findViewById(R.id.badge_detail_text);
		Button button = (Button)findViewById(R.id.btn_fb_share);
		
		// The caller must supply the "badge" extra; the image, both texts and the share message
		// all read from it.
		final BaseMetierBadge badge = (BaseMetierBadge)getIntent().getSerializableExtra("badge");
		boolean gagne = getIntent().getBooleanExtra("gagne", false);
		
		// The image URL is the back-office base address followed by the badge's image path.
		try {
			// Chargement de l'image
			String picture = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + badge.getImage();
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(picture, image);
		} catch(Exception e) {
			Log.d("BADGE ERROR", badge.getId() + "");
		}
		
		if(gagne) {
			texte.setText(badge.getDescSecondaire());
		} else {
			texte.setText(badge.getDescPrincipal());
		}
		
		BaseApplication app = ((BaseApplication)getApplicationContext());
		// All three conditions must hold: a non-zero Facebook id, a won badge and a connected
		// state.
		if(app.myskiSkieurData.getIdFacebook() != 0 && gagne && BaseAppConfig.IS_CONNECTED) {
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MySkiActivityBadgeDetail.this, MyskiActivityShareBadge.class);
					// Message layout: share text, badge name, the "sur" string and the resort
					// name, joined by single spaces.
					intent.putExtra("text", MySkiActivityBadgeDetail.this.getString(R.string.myski_share_badge_text) + " " + badge.getNom() + " " +  MySkiActivityBadgeDetail.this.getString(R.string.myski_share_badge_sur) + " " +BaseAppConfig.RESORT_NAME_USER);
					intent.putExtra("image", BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+badge.getImage());
					startActivity(intent);
				}
			});
		} else {
			// In every other case the button is removed from the layout rather than left inactive.
			button.setVisibility(View.GONE);
		}
	}

}
