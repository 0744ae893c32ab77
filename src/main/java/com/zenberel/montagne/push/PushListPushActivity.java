package com.zenberel.montagne.push;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.article.ArtLauncherArticleDetail;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.push.BaseMetierPush;
import com.zenberel.montagne.base.push.BasePushListAdapter;
import com.zenberel.montagne.base.push.DatabaseHandler;
import com.zenberel.montagne.video.VideoLauncherVideoDetail;
import com.zenberel.montagne.webcam.WebcamLauncherWebcamDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification centre. It lists the stored pushes, marks each one as seen when the screen opens,
 * and marks a push as read when it is opened from the list.
 */
public class PushListPushActivity extends BaseActivity {

	private List<BaseMetierPush>	lstPushs					= new ArrayList<BaseMetierPush>();
	
	private ListView liste;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.base_centre_notification);
		
		initDefaultButton();
		
		setBackgroundImg("root");
		
		//Mise a jour de l'icon de l'update
		addPushButton();
		
		//Retrouver les push sur le device
		chargerPush();
		
		//on construit la liste si au moins un élément
		if (!lstPushs.isEmpty()){
			//On dégage le message d'information sur la presence d'elements
			TextView tv = (TextView) findViewById(R.id.base_notification_text_vide);
			tv.setVisibility(View.GONE);
			
			this.liste = (ListView) findViewById(R.id.base_notification_list_push);
			liste.setVisibility(View.VISIBLE);
			
			BasePushListAdapter bplAdapter = new BasePushListAdapter(this, lstPushs );
			liste.setAdapter(bplAdapter);
			
			liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapter, View view, int positon, long id) {
					// The detail screen is started first and the read flag is written after. Each
					// tap opens and closes its own DatabaseHandler.
					BaseMetierPush push = (BaseMetierPush) liste.getItemAtPosition(positon);
					
					//On doit redimarrer le push
					lancerPush(push);
					
					//Puis on marque le push en lu
					setPushRead(push);
					
				}
			});

		}
		else{
			this.liste = (ListView) findViewById(R.id.base_notification_list_push);
			liste.setVisibility(View.GONE);
			
			TextView tv = (TextView) findViewById(R.id.base_notification_text_vide);
			tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Methode de mise a jour de l'etat du push
	 * @param push push a marquer comme lu
	 */
	protected void setPushRead (BaseMetierPush push) {
		DatabaseHandler db = new DatabaseHandler(this);
		
		//On enregistre la lecture du push
		db.updateLuPush(push.id);
		
		//Fermeture de la base
		db.close();
	}
	
	/**
	 * Lancer un service node a partir d'un push
	 * @param push a relancer
	 */
	private void lancerPush(BaseMetierPush push){
		
		//En fonction du type on fait pas la même chose
		if (push.type.equalsIgnoreCase("webcam")){
			WebcamLauncherWebcamDetail wfLauncher = new WebcamLauncherWebcamDetail();
			wfLauncher.start(this, Integer.parseInt(push.pushId));
		}
		else if (push.type.equalsIgnoreCase("video")){
			VideoLauncherVideoDetail vfLauncher = new VideoLauncherVideoDetail();
			vfLauncher.start(this, Integer.parseInt(push.pushId));
		}
		else if (push.type.equalsIgnoreCase("article")){
			BaseMetierArticle article = new BaseMetierArticle();
			article.setUrlFromId(Integer.parseInt(push.pushId));
			article.latitude = 0.0;
			article.longitude = 0.0;
			article.title = BaseAppConfig.RESORT_NAME_USER;
			ArtLauncherArticleDetail artLauncher = new ArtLauncherArticleDetail();
			artLauncher.start(this, article, "", false);
		}
	}
	
	/**
	 * On récupère tous les push sur le device
	 */
	private void chargerPush(){
		DatabaseHandler db = new DatabaseHandler(this);
		// The list field is replaced by the database result. Every loaded push is marked seen
		// before it is displayed. The connection is closed once the loop ends.
		lstPushs = db.getAllPushs();
		
		//on les met à jour i.e les vu
		for (BaseMetierPush push : lstPushs){
			db.updateVuPush(push.id);
		}
		
		//Et on raccroche
		db.close();
		
		if (lstPushs.isEmpty()){
			TextView tv = (TextView) this.findViewById(R.id.base_notification_text_vide);
			tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * On this screen the push button closes the centre instead of opening it.
	 */
	@Override
	public void onActionPushButton(){
		//On doit sortir
		this.finish();
	}
}
