/*
 * Shows a received push message and, for article, webcam or video pushes, a button that opens the
 * matching detail screen. onCreate reads the type, id and message from the launching intent and
 * picks the layout with the button only for those three types. A touch listener on that button
 * calls processNexBtn, which checks the same type again and parses the id as an integer.
 */
package com.zenberel.montagne.push;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.article.ArtLauncherArticleDetail;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.push.BaseMetierPush;
import com.zenberel.montagne.video.VideoLauncherVideoDetail;
import com.zenberel.montagne.webcam.WebcamLauncherWebcamDetail;

public class PushActivityPushMessage extends BaseActivity {

	/** Type d'Activity à lancer **/
	String type;
	/** Id de l'objet à charger **/
	String id;
	/** Si l'apercu est présent(button "click here" */
	boolean bWithOtherInfo = false;
	Button nextButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Recup des données
		type = getIntent().getStringExtra("com.zenberel.montagne.push.type");
		id = getIntent().getStringExtra("com.zenberel.montagne.push.id");
		
		// The intent must carry a type extra, because a null type makes equals throw a
		// NullPointerException.
		if (type.equals(BaseMetierPush.PUSH_TYPE_ARTICLE) || type.equals(BaseMetierPush.PUSH_TYPE_WEBCAM) 
				|| type.equals(BaseMetierPush.PUSH_TYPE_VIDEO)){
			bWithOtherInfo = true;
			setContentView(R.layout.base_push_msg_2);
		}
		else {
			bWithOtherInfo = false;
			setContentView(R.layout.base_push_msg);
		}
		
		initDefaultButton();
		
		//Masquage du bouton secours
		hideSecoursButton();
		
		setBackgroundImg("root");
		
		//Text message
		TextView msgUI = (TextView) findViewById(R.id.base_push_msg_txt);
		msgUI.setText(getIntent().getStringExtra("com.zenberel.montagne.push.message"));
		
		if (bWithOtherInfo){
			nextButton = (Button) this.findViewById(R.id.base_push_msg_btn);
			
			// The button is looked up only when base_push_msg_2 was loaded, and the null check
			// avoids a crash if that layout lacks it.
			if (nextButton != null)
				nextButton.setOnTouchListener(new View.OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()){
						// The listener reacts to the press-down and consumes it. Every other
						// action returns false, so a single press opens the detail screen once.
						case MotionEvent.ACTION_DOWN:
							processNexBtn();
							return true;
						default : 
							return false;
						}
					}
				});
		}
	}
	
	/**
	 * Each branch matches one of the three types that chose the button layout, so any other type
	 * does nothing. The id must be decimal integer text, or parseInt throws NumberFormatException.
	 */
	void processNexBtn(){
		
		if ( type.equals(BaseMetierPush.PUSH_TYPE_WEBCAM)){ //Webcam detail
			WebcamLauncherWebcamDetail wdLauncher = new WebcamLauncherWebcamDetail();
			wdLauncher.start(this, Integer.parseInt(id));
		}
		
		else if (type.equals(BaseMetierPush.PUSH_TYPE_VIDEO)){ //Video detail
			VideoLauncherVideoDetail vdLauncher = new VideoLauncherVideoDetail();
			vdLauncher.start(this, Integer.parseInt(id));
		}
		
		else if (type.equals(BaseMetierPush.PUSH_TYPE_ARTICLE)){//Article detail
			BaseMetierArticle article = new BaseMetierArticle();
			article.setUrlFromId(Integer.parseInt(id));
			// The push carries only an id, so the article gets zero coordinates and the resort
			// name as its title.
			article.latitude = 0.0;
			article.longitude = 0.0;
			article.title = BaseAppConfig.RESORT_NAME_USER;
			ArtLauncherArticleDetail adLauncher = new ArtLauncherArticleDetail();
			adLauncher.start(this, article, "", false);
		}
	}
}
