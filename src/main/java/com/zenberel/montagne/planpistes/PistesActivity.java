package com.zenberel.montagne.planpistes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;
import com.zenberel.montagne.planpistes.coverflow.PistesGalleryAdapter;
import com.zenberel.montagne.planpistes.view.PistesView;

/**
 * Activité pour afficher la carte des pistes
 */
public class PistesActivity extends BaseActivity
{
	/**
	 * Vue de la carte des pistes
	 */
	public PistesView pistesView;
	
	/**
	 * Mode d'affichage:<br>
	 * 		0: affichage normal<br>
	 * 		1: affichage d'un itinéraire seul
	 */
	private int modeAffichage = 0;

	/**
	 * Image contenant le bandeau en haut de l'écran
	 */
    private ImageView imgBandeauHaut = null;

    /**
     * Image contenant le rond autour du texte de l'icone de la cover en cours
     */
    private ImageView imgSelectCover = null;
    
    /**
     * Image contenant le bandeau de la Coverflow
     */
    private ImageView imgBandeauCover = null;
    
    /**
     * Texte contenant le nom de l'icone de la cover en cours
     */
    private TextView txtIconCover = null;
    
    /**
     * Gallery ( utilisée lorsque l'écran n'est pas en paysage )
     */
    private Gallery lstIconsCover = null;
    
    /**
     * ListView ( utilisée lorsque l'écran est en paysage )
     */
    private ListView lstIconsCoverVertical = null;

    /**
     * Bouton de la géolocalisation
     */
    private Button btnLocateUser;
    
    /**
     * Bouton du telechargement des cartes HD
     */
    private Button btnDownloadHD;
	
    /**
	 * Véhicule l'image de la cover cliquée
	 */
	private View selectedItemCover = null;

	/**
     * Passe a true si la position GPS a été demandé en definition Max à un moment ou a un autre
     */
    private boolean bGPSBest	=false;
    
    /**
	 * Indique si c'est le premier chargement, passe à false une fois l'activité détruite
	 */
	private static boolean estPremierChargement	= true;
	
	/**
	 * Indique le statut en cours au téléchargement des cartes HD
	 */
	Handler handlerDownloadHD	= null;
	
	/**
	 * Affiche la dialog du téléhargement des cartes HD
	 */
	PistesThreadDowloadHD.DownloadProgress dlgDownloadHD;
	
	/**
	 * Indique si les buttons sont affichés
	 */
	private boolean areButtonsVisible	= false;
	
	/**
	 * Texte contenant le détail de l'itinéraire
	 */
	private TextView txtDetailItineraire = null;

	/**
	 * Reads the launch extras, builds the map view and lays the button layout over it. The extras
	 * are read before the view is created because the display mode is passed to the PistesView
	 * constructor.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
	    setFlurryEvtName("Domaine - Ecran principal");
		
		/*** Récupération des éventuels paramètres passés ***/
		double initX = getIntent().getDoubleExtra("com.zenberel.montagne.base.pistes.initX", 0);
		double initY = getIntent().getDoubleExtra("com.zenberel.montagne.base.pistes.initY", 0);
		String slopeSectorId = getIntent().getStringExtra("com.zenberel.montagne.base.pistes.slopeSectorId");
		boolean bForFriend	=  getIntent().getBooleanExtra("com.zenberel.montagne.base.pistes.forFriend", false);
		String friendName	=  getIntent().getStringExtra("com.zenberel.montagne.base.pistes.friendName");
		modeAffichage	=  getIntent().getIntExtra("com.zenberel.montagne.base.pistes.mode", 0);
		// -1 when the extra is absent, which leaves the coverflow selection alone (see the check
		// near the end).
		int withOnlyIcon	=  getIntent().getIntExtra("com.zenberel.montagne.base.pistes.withOnlyIcon", -1);
		pistesView = new PistesView(this, null, modeAffichage);
		setContentView(pistesView);
		
		// An empty id is treated like a missing one, so no single slope is set to be drawn.
		if (slopeSectorId != null && !slopeSectorId.equals("")) 
			pistesView.setSlopeToDraw(slopeSectorId);
		
		// The friend marker gets the raw extras, so it receives 0,0 when the launcher found no
		// nearby point.
		if (bForFriend )
		{
			pistesView.addFriend( initX, initY, friendName);
		}
		
		//*** Affichage des correspondants des boutons de la carte ***/
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Inflated with no parent, then added with addContentView so the buttons sit on top of the
		// map instead of replacing it.
		View inflatedView = inflater.inflate(R.layout.pistes_map, null); 
		addContentView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 0 is the default for a missing extra, so a starting position is applied only when both
		// coordinates are non-zero. A point lying on either axis is ignored.
		if (initX != 0 && initY != 0)
		{
			pistesView.initX = (float) initX;
			pistesView.initY = (float) initY;
		}
		
		//récupère l'image du bandeau du haut
		imgBandeauHaut = (ImageView)findViewById(R.id.pistes_img_bandeau_haut);
		
		// *** Pour la géolocalisation ***/
   	    btnLocateUser = (Button)findViewById(R.id.pistes_btn_geo);
   	    if(btnLocateUser != null)
   	    {
			if(BaseAppConfig.PLAN_PISTE_GEOALOCALISE)
			{
				// The action fires on ACTION_DOWN, on press rather than release. Returning true
				// consumes every event of the gesture, so a click listener on this button would
				// never run.
				btnLocateUser.setOnTouchListener(new View.OnTouchListener()
				{
				   @Override
				    public boolean onTouch ( View v, MotionEvent event )
				   {
				       if ( event.getAction() == MotionEvent.ACTION_DOWN )
				       {
				           onBtnLocateUser();
				       }
				       return true;
				   }
				});
			}
			else
			{
				//cache le bouton
				btnLocateUser.setVisibility(View.INVISIBLE);
			}
   	    }        
			
		// *** Pour le telechargement des cartes HD ***/
        BasePistesConfig.curConf.l3Downloaded = isHDDownloaded();
   	    // getDir with mode 0 (MODE_PRIVATE) creates the directory if needed. It must be set before
   	    // a download starts, because the download thread receives this File.
   	    BasePistesConfig.curConf.rootLocalL3File= getDir( BasePistesConfig.curConf.rootLocalL3String,0);
   	    btnDownloadHD = (Button)findViewById(R.id.pistes_btn_hd);
   	    btnDownloadHD.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch ( View v, MotionEvent event )
		   {
		       if ( event.getAction() == MotionEvent.ACTION_DOWN )
		       {
		           onBtnDownloadHD();
		       }
		       return true;
		   }
		});
		// Either downloaded tiles or tiles bundled in assets make the HD level available, and in
		// both cases the button is hidden.
		if ( BasePistesConfig.curConf.l3Downloaded || BasePistesConfig.curConf.MAP_100_IN_ASSETS)	//les cartes sont deja presentes
		{
			btnDownloadHD.setVisibility(View.INVISIBLE);
			pistesView.setHDAvailable(true);
		} 
		else
		{
			pistesView.setHDAvailable(false);
		}
   	    
		// *** Bouton HOME ***/
        if(!BaseAppConfig.afficherNouvelleInterface)
			initHomeButton();
		else
			initBackButtonHeader();
		
		// *** Bouton SECOURS ***/ 
   	    initSecoursButton();
		
		//*** Pour les icones ***/
        imgSelectCover = (ImageView)findViewById(R.id.pistes_img_select_cover);
        imgBandeauCover = (ImageView)findViewById(R.id.pistes_img_bandeau_cover);
        txtIconCover = (TextView)findViewById(R.id.pistes_txt_icon_cover);
        
        // Only one of the two icon lists is set per orientation. The other stays null, hence the
        // null checks in hideButtons and showButtons.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
	        PistesGalleryAdapter ga = new PistesGalleryAdapter(this);
	
	        lstIconsCoverVertical = (ListView)findViewById(R.id.pistes_gallery_cover_vertical);
	
	        // The adapter must hold at least four items, since position 3 is selected by default
	        // just below.
	        lstIconsCoverVertical.setAdapter( ga);
			
	        //Sélection par défaut
	        lstIconsCoverVertical.setSelection(3);
	        
	        
	        // Here a click also updates the icon label. In portrait the Gallery's onItemSelected
	        // does that instead.
	        lstIconsCoverVertical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
					onCoverflowItemClick(arg1, item);
					onCoverflowItemSelected(item);
				}
			});
        }
        else
        {
	        PistesGalleryAdapter ga = new PistesGalleryAdapter(this);
	        lstIconsCover = (Gallery)findViewById(R.id.pistes_gallery_cover);
	        lstIconsCover.setAdapter( ga);
			
	        //Sélection par défaut
	        lstIconsCover.setSelection(3);
	        
	        
	        lstIconsCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
					onCoverflowItemClick(arg1, item);
				}
			});
	        lstIconsCover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    		public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					onCoverflowItemSelected(arg2);
	    		}
	    		public void onNothingSelected(AdapterView<?> arg0) {}
	    	});
        }
		
		//Détail
		txtDetailItineraire = (TextView)findViewById(R.id.pistes_txt_detail_itineraire);
		
		// *** Affiche les buttons ***/
		showButtons();
		
		// A negative value means no icon was requested. Otherwise the map is set to that coverflow
		// position.
		if( withOnlyIcon >= 0)
			pistesView.setSelectionCoverFlow(withOnlyIcon);
		
		// The flag is static, so the HD prompt shows only until the first instance is destroyed in
		// this process. A rotation recreates the activity and does not show it again.
		if(estPremierChargement && !this.pistesView.isHDAvailable())
		{
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle(R.string.pistes_DownloadL3BtnKey);
			dlg.setIcon(R.drawable.pistes_btn_hd);
			dlg.setMessage(R.string.pistes_low_to_hd_map);
			dlg.setNeutralButton(R.string.base_YesKey, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onBtnDownloadHD();
				}
			});
			dlg.setNegativeButton(R.string.base_NoKey, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) {}
			});
			dlg.show();
		}
		
		// -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses. A rotation recreates the
		// activity with the other icon list.
		setRequestedOrientation(-1);
    }
	
	/**
	 * Long press sur la MapView
	 */
	public void onMapLongPress()
	{
		// Toggles the overlay. The flag must stay in step with the real visibility, which is why
		// both show and hide set it last.
		if(areButtonsVisible)
		{
			hideButtons();
		} else {
			showButtons();
		}
	}
	
	/**
	 * Cache les boutons
	 */
	private void hideButtons()
	{
		txtDetailItineraire.setVisibility(View.INVISIBLE);
		if(lstIconsCover != null)
			lstIconsCover.setVisibility(View.INVISIBLE);
		
		if(lstIconsCoverVertical != null)
			lstIconsCoverVertical.setVisibility(View.INVISIBLE);
		
		imgSelectCover.setVisibility(View.INVISIBLE);
		imgBandeauCover.setVisibility(View.INVISIBLE);
		txtIconCover.setVisibility(View.INVISIBLE);
		imgBandeauHaut.setVisibility(View.INVISIBLE);
		// homeButton may be null, depending on which header button was initialised in onCreate.
		if(homeButton != null)
			homeButton.setVisibility(View.INVISIBLE);
		
		secoursButton.setVisibility(View.INVISIBLE);
		btnLocateUser.setVisibility(View.INVISIBLE);
		btnDownloadHD.setVisibility(View.INVISIBLE);
		
		areButtonsVisible	= false;
	}

	/**
	 * Montre les boutons
	 */
	private void showButtons()
	{
		if ( this.selectedItemCover != null)
		{
	    	AlphaAnimation aa = new AlphaAnimation(0.5f,1f);
	    	aa.setDuration(100);
	    	aa.setFillAfter(true);
		}
		
		// Mode 0 shows the coverflow and hides the itinerary text, and mode 1 does the reverse.
		// Any other mode leaves both as they are.
		if(modeAffichage == 0)
		{
			if(lstIconsCover != null)
				lstIconsCover.setVisibility(View.VISIBLE);
			
			if(lstIconsCoverVertical != null)
				lstIconsCoverVertical.setVisibility(View.VISIBLE);
			
			imgSelectCover.setVisibility(View.VISIBLE);
			imgBandeauCover.setVisibility(View.VISIBLE);
			txtIconCover.setVisibility(View.VISIBLE);
			txtDetailItineraire.setVisibility(View.INVISIBLE);
		} else 
		if(modeAffichage == 1)
		{
			if(lstIconsCover != null)
				lstIconsCover.setVisibility(View.INVISIBLE);
			
			if(lstIconsCoverVertical != null)
				lstIconsCoverVertical.setVisibility(View.INVISIBLE);
			
			imgSelectCover.setVisibility(View.INVISIBLE);
			imgBandeauCover.setVisibility(View.INVISIBLE);
			txtIconCover.setVisibility(View.INVISIBLE);
			txtDetailItineraire.setVisibility(View.VISIBLE);
		}
		
		imgBandeauHaut.setVisibility(View.VISIBLE);
		if(homeButton != null)
			homeButton.setVisibility(View.VISIBLE);
		
		secoursButton.setVisibility(View.VISIBLE);
		// The locate button is brought back only when geolocation is enabled in the config,
		// matching onCreate, where it is hidden otherwise.
		if(BaseAppConfig.PLAN_PISTE_GEOALOCALISE)
			btnLocateUser.setVisibility(View.VISIBLE);
		
		// Same rule as in onCreate: the HD button reappears only while no HD tiles are available.
		if ( !BasePistesConfig.curConf.l3Downloaded && !BasePistesConfig.curConf.MAP_100_IN_ASSETS)
		{
			btnDownloadHD.setVisibility(View.VISIBLE);
		}
		
		areButtonsVisible	= true;
	}
	
	/**
	 * Geolocalise l'utilisateur lorsque le bouton est pressé
	 */
	private void onBtnLocateUser()
	{      	        	
        // *** bouton de la géolocalisation appuyé ***/
		if ( this.bGPSBest == false)
			BaseServiceGeoLoc.curService.setLocationAccuracyBest();
		// Remembered so that onStop releases high accuracy only if this screen asked for it.
		this.bGPSBest = true;
        
        // *** Traitement de la demande ***/
        if ( BaseServiceGeoLoc.curService.isLocationEnable==false)
        {
            //traitement si le gps n'est pas autorisé
            new AlertDialog.Builder(this)
            .setTitle(R.string.base_erreur)
            .setMessage(R.string.base_LocationNotEnable)
            .setIcon(R.drawable.base_img_error)
            .setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            })
            .show();
        }
        else
        {
        	// Tracking starts only when the service reports location enabled. Otherwise the error
        	// dialog above is shown and nothing starts.
        	this.pistesView.startUserLocation();
        }
	}

    /**
     * Left empty: these callbacks and processSelection take no action on this screen.
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    public void onProviderEnabled(String provider) {}

    public void onProviderDisabled(String provider) {}

    public void processSelection(int id) {}
    
    /**
     * Tracking stops every time the screen leaves the foreground. The accuracy request is released
     * only if onBtnLocateUser made it.
     */
    @Override
    protected void onStop()
	{
    	super.onStop();
    	if(this.bGPSBest)
			BaseServiceGeoLoc.curService.releaseLocationAccuracy();
		this.bGPSBest = false;
		this.pistesView.stopUserLocartion();
	}

	/**
	 * Indique si les cartes HD ont été téléchargées
	 */
	protected boolean isHDDownloaded()
    {
        // The flag is keyed per map root as "download_" + rootLocalL3String, so each map keeps its
        // own HD state in the "zenberelM" preferences.
        SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        return  settings.getBoolean("download_" + BasePistesConfig.curConf.rootLocalL3String,false);
    }
    
	/**
	 * Modifie la pref boolean: HD telecharges ou non
	 */
    protected void setDDownloaded(boolean value)
    {
        SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
        SharedPreferences.Editor  prefEditor = settings.edit();
        prefEditor.putBoolean("download_" + BasePistesConfig.curConf.rootLocalL3String,value);
        // commit writes synchronously, so the flag is stored before the result dialog appears.
        prefEditor.commit();
    }
    
    /**
     * Telecharge la map HD lorsque le bouton est appuyé
     */
    @SuppressLint("HandlerLeak")
	private void onBtnDownloadHD()
    {
		//initialise le handler du statut
		handlerDownloadHD	= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// A handler that onDestroy let go no longer answers the thread.
				if (handlerDownloadHD != this) return;
				// Codes posted by the download thread: -3 means a cancel was requested, -1 means
				// success, other negatives end without success, and zero or more is the progress
				// count.
				if (msg.what == -3 ) // Annulation en cours
				{
					// The shared cancel flag asks the thread to stop. The waiting dialog stays up
					// until the thread posts a final negative code.
					PistesThreadDowloadHD.bCancel	=true;
					dlgDownloadHD.dismiss();			// annule la dialog qui affiche le téléchargement
					dlgDownloadHD = PistesThreadDowloadHD.DownloadProgress.showCancelProgress(PistesActivity.this,"cancel");	// affiche une dialog pour attendre que le thread soit arrété
				}
				else if( msg.what < 0)	// Fin normale ou arrêt demandé
				{
					if(dlgDownloadHD !=  null)
						dlgDownloadHD.dismiss();
					dlgDownloadHD	=null;
					// Only -1 counts as success.
					onDownloadHDEnd(msg.what == -1);
				
				} else if(dlgDownloadHD != null)					// simple progression
					dlgDownloadHD.setProgress(msg.what);
			}
		};
		
        // The expected file count is twice the grid size. For example, 4 columns × 5 rows × 2 =
        // 40, which is passed to the progress dialog.
        int nbFichiers = BasePistesConfig.curConf.NB_COL_100 * BasePistesConfig.curConf.NB_ROW_100 *2;
		dlgDownloadHD	= PistesThreadDowloadHD.DownloadProgress.showDownloadProgress(
								this,
								getString(R.string.pistes_DownloadL3BtnKey), 
								handlerDownloadHD , nbFichiers);
		// The handler is created before the dialog and the thread because both are given it.
		PistesThreadDowloadHD threadL3 = new PistesThreadDowloadHD(BasePistesConfig.curConf.rootLocalL3File, handlerDownloadHD );
		threadL3.start();
    }
    
    /**
     * Enregistre le résultat du téléchargement, met à jour la carte et affiche un message de report
     * @param bRes		// Résultat du téléchargement
     */
    private void onDownloadHDEnd ( boolean bRes)
    {
    	// A failure also stores false, which replaces any earlier stored value.
    	setDDownloaded(bRes);
    	BasePistesConfig.curConf.l3Downloaded	=bRes;			// changement de niveau prise en compte
    	pistesView.setHDAvailable(bRes);
        // After a failure the button stays visible so the download can be started again.
        if ( BasePistesConfig.curConf.l3Downloaded || BasePistesConfig.curConf.MAP_100_IN_ASSETS)	//les cartes sont deja presentes
        	btnDownloadHD.setVisibility(View.INVISIBLE);
        
        // Message de report
		new AlertDialog.Builder(this).setTitle(R.string.pistes_DownloadL3BtnKey)
		.setMessage( bRes ? R.string.pistes_L3DownloadSuccessfull :R.string.pistes_L3DownloadFailed)
		.setNegativeButton(R.string.base_OkKey, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {}
		}).show();

     }
    
    /**
     * Si un item a été cliqué
     */
	public void onCoverflowItemClick(View arg1, int btnNum)
	{
    	// The previous item fades back to full opacity and the new one dims to half, each over 100
    	// ms. fillAfter keeps the end state.
    	if ( this.selectedItemCover != null )
    	{
	    	AlphaAnimation aa = new AlphaAnimation(0.5f,1f);
	    	aa.setDuration(100);
	    	aa.setFillAfter(true);
	    	this.selectedItemCover.setAnimation(aa);
    	}
    	selectedItemCover =arg1;
    	AlphaAnimation aa = new AlphaAnimation(1f,0.5f);
    	aa.setDuration(100);
    	aa.setFillAfter(true);
    	selectedItemCover.setAnimation(aa);
    	
		// btnNum is the adapter position of the clicked icon.
		this.pistesView.setSelectionCoverFlow( btnNum );
	}
	
	/**
	 * Si un item a été selectionné
	 */
	public void onCoverflowItemSelected(int arg2)
	{
		String txt = new String();
		// arg2 indexes MAP_ICONS directly, so adapter positions must match that array and stay
		// below its length.
		txt = (String)getResources().getString( BasePistesConfig.curConf.MAP_ICONS[arg2].libCoverId);
		txtIconCover.setText(txt);
	}
		
	/** * Libération des ressources de la vue si l'on sort de l'écran */
	@Override
	public void onDestroy()
	{
		// Cleared before the view cleanup so that later instances in the same process skip the HD
		// prompt.
		PistesActivity.estPremierChargement=false;
		// A running HD download is cancelled with the screen, and its dialog closed.
		if (dlgDownloadHD != null) {
			PistesThreadDowloadHD.bCancel = true;
			dlgDownloadHD.dismiss();
		}
		handlerDownloadHD = null;
		pistesView.cleanViewDestroy();
		super.onDestroy();
	}
}
