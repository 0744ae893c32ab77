package com.zenberel.montagne.amis.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisContacts;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactFacebook;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactTelephone;
import com.zenberel.montagne.base.facebook.BaseFacebookGetContacts;
import com.zenberel.montagne.base.facebook.BaseFacebookGetContactsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process de lancement de l'activite d'ajout des amis
 * Charge les amis (telephone et ou facebook) s'ils ne sont pas en memoire
 * (dans la classe Application pour eviter de les recharger) ; affichage d'un ProgressDialog
 * Puis lance l'activity AmisActivityAdminAdd (ajout d'amis a partir du telephone et/ou facebook)
 */
public class AmisLauncherAdminAdd extends ProgressDialog implements BaseFacebookGetContactsListener, Runnable
	{
	/**
	 * Activite appelante
	 */
	private BaseActivity			caller;
	
	private boolean bWithFacebook, bWithTelephone, bForCreate;
	
	/**
     * Le handler pour gestion des retours du process en mode asynchrone 
     */
    private Handler handlerFct = null;
    
    /**
     * Processeur facebook
     */
	BaseFacebookGetContacts facebookProcess = null;
    
    /**
     * Initialisation
     * @param context
     */
    private AmisLauncherAdminAdd(Context context) 
    	{
    	super(context);
    	initHandeler();
    	}
    
    /**
     * Initialisation
     * 
     * @param context
     * @param theme
     */
    private AmisLauncherAdminAdd(Context context, int theme) 
    	{
    	super(context, theme);
    	initHandeler();
    	}

    /**
     * Initialisation
     */
    protected void initHandeler() 
	    {
	    // The no-argument Handler binds to the looper of the thread that builds the dialog, which
	    // is the UI thread when start() is used. Messages sent from the loader thread therefore
	    // run onEndProcess and startProcessTelephone on the UI thread, where dismiss and dialogs
	    // are allowed.
	    handlerFct = new Handler() 
		    {
		    @Override
		    public void handleMessage(Message msg) 
			    {
			    // Message codes are 0 for failure, 1 for phone list loaded and 2 for Facebook list
			    // loaded. Facebook always loads first, so code 2 chains to the phone load when the
			    // phone list is wanted.
			    if (msg.what == 0)
			    	{
			    	// termine en erreur
			    	onEndProcess(true);
			    	}
			    else if (msg.what == 1)
			    	{
			    	//	--- Chargement Telephone ok
			    	onEndProcess(false);
			    	}
			    else if (msg.what == 2)
				    {
				    //	--- Chargement Facebook ok
		    		if (bWithTelephone)
			    		// --- Launch du chargement telephone
			    		startProcessTelephone();
		    		else
			    		// Telephone non actif => fin
			    		onEndProcess(false);
				    }
			    }
		    };
	    }

	/**
     * Lance l'activity d'ajout d'amis, apres chargement des contacts si necessaire
     * 
     * @param caller
     */
    public static void start(BaseActivity caller, boolean withFacebook, boolean withTelephone, boolean forCreate)
    	{
    	boolean bNeedProcess = false;
    	
    	BaseApplication app = (BaseApplication) caller.getApplicationContext();
		List<BaseMetierAmisContactTelephone> lstContactsTelephone = app.getLstContactsTelephone();
		List<BaseMetierAmisContactFacebook> lstContactsFacebook = app.getLstContactsFacebook();
    	
		// Only the requested sources are checked, and a source already in memory is not reloaded.
		if (withFacebook && lstContactsFacebook == null)
			bNeedProcess = true;
		if (withTelephone && lstContactsTelephone == null)
			bNeedProcess = true;
		
    	if (bNeedProcess)
    		{
    		//soit n'est pas encore charge ou n'est pas present en memoire
    		// lance le process => ProgressDialog
			AmisLauncherAdminAdd dlg = new AmisLauncherAdminAdd(caller);
		    // indeterminate duration
		    dlg.setIndeterminate(true);
		    dlg.caller = caller;
		    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dlg.setMessage(caller.getResources().getString(R.string.base_loadData));
		    dlg.caller = caller;
		    dlg.bWithFacebook = withFacebook;
		    dlg.bWithTelephone = withTelephone;
		    dlg.bForCreate = forCreate;
		    dlg.show();
	        	
		    // When Facebook is needed it runs first and the phone load follows through message 2.
		    // When only the phone list is missing, the thread starts directly.
		    if (withFacebook && lstContactsFacebook==null)
		    	dlg.startProcessFacebook();
		    else
	        	dlg.startProcessTelephone();
    		}
    	else
    		{
    		//--- Les amis sont deja charges => Juste lancement de l'activity
    		openAddActivity(caller, withFacebook, withTelephone, forCreate);
    		}
    	}
    
    /**
     * Lance le thread de chargement de la liste des contacts du telephone
     */
    protected void startProcessTelephone()
    	{
    	// Phone contacts are read off the UI thread, and the outcome comes back through
    	// handlerFct.
    	Thread thread = new Thread(this);
    	thread.start();
    	}

    /**
     * Lance le chargement de la liste des contacts facebook
     */
    protected void startProcessFacebook()
    	{
    	facebookProcess = new BaseFacebookGetContacts();
    	facebookProcess.getFacebookContacts(caller, this);
       	}

    /**
     * Thread de chargement de la liste des contacts du telephone
     */
	@Override
	public void run() 
		{
		BaseApplication app = (BaseApplication) caller.getApplicationContext();
		List<BaseMetierAmisContactTelephone> lstContactsTelephone = app.getLstContactsTelephone();
		// A phone list already in memory is reused; only a missing one is read again.
		if (lstContactsTelephone == null)
			{
		    BaseLoaderAmisContacts loader = new BaseLoaderAmisContacts();
		    lstContactsTelephone = loader.getContactList(caller);
			}
		// A null result is stored as well, so a failed load leaves the cache empty and is retried
		// on the next start.
		app.setLstContactsTelephone(lstContactsTelephone);
	    // Only a null list counts as failure; an empty list is a success and still opens the
	    // activity.
	    if (lstContactsTelephone==null)
	    	handlerFct.sendEmptyMessage(0);
	    else
	    	handlerFct.sendEmptyMessage(1);
		}

    /**
     * fin du chargement
     */
    protected void onEndProcess(boolean bFailed)
    	{
    	// Exceptions from dismiss or from opening the activity are swallowed, so caller is always
    	// released below.
    	try
    		{
	    	dismiss();
	    	facebookProcess = null;
	    			
	    	if (!bFailed)
	    		openAddActivity(caller, bWithFacebook, bWithTelephone, bForCreate);
	    	else
	    		{
				new AlertDialog.Builder(caller)
					.setTitle(R.string.base_erreur)
					.setMessage(R.string.base_connexion_impossible)
					.setIcon(R.drawable.base_img_error)
					.show();
	    		}
    		}
    	catch (Exception e)
    		{
    		}
    	// After this the dialog no longer holds the activity and must not be used again.
    	caller = null;
    	}

    
    /**
     * lance l'activite d'ajout d'amis
     */
    protected static void openAddActivity(Activity caller, boolean bWithFacebook, boolean bWithTelephone, boolean bForCreate)
    	{
    	// ouvre l'activite d'ajout d'ami
        Intent intent;
        // These extra keys must match the ones AmisActivityAdminAdd reads, and request code 0
        // comes back to the caller's onActivityResult.
        intent = new Intent(caller, AmisActivityAdminAdd.class);
		intent.putExtra("com.zenberel.montagne.base.amis.withFacebook", bWithFacebook);
		intent.putExtra("com.zenberel.montagne.base.amis.withContact", bWithTelephone);
		intent.putExtra("com.zenberel.montagne.base.amis.forCreate", bForCreate);
        
     	// depart de l'activite
        caller.startActivityForResult(intent, 0);
    	}


	/* (non-Javadoc)
	 * @see com.zenberel.montagne.base.facebook.BaseFacebookGetContactsListener#onGetContactsEnd(boolean, java.util.HashMap, java.lang.String, java.lang.String)
	 */
	@Override
	public void onGetContactsEnd(boolean bFailed, HashMap<String, String> lstContacts, String userFacebookName, String userFacebookId) 
		{
    	if (!bFailed)
    		{
    		// traite la liste des contacts facebook
    		
    		// construit la liste des amis facebook
    		ArrayList<BaseMetierAmisContactFacebook> lstFActivity = new ArrayList<BaseMetierAmisContactFacebook>();
			// Map keys are unique, so the built list never holds two contacts with the same key.
			for (Map.Entry<String, String> entry : lstContacts.entrySet()) 
				{
				BaseMetierAmisContactFacebook contact;
				contact = new BaseMetierAmisContactFacebook(entry.getValue().toString(), entry.getKey(), false);
				lstFActivity.add(contact);
		        }
			// les stocke en memoire
			BaseApplication app = (BaseApplication) caller.getApplicationContext();
		    app.setLstContactsFacebook(lstFActivity);
			// The user's own Facebook id and name are kept next to the list, and
			// AmisProcessAddFriends sends them with the selected friends.
			app.myAmisData.facebookId = userFacebookId;
			app.myAmisData.facebookName = userFacebookName;
			
			// fin du processus Facebook
			handlerFct.sendEmptyMessage(2);
    		}
    	else
    		handlerFct.sendEmptyMessage(0);
		}

	/**
	 * Blocage du bouton back
	 */
    @Override
    public void onBackPressed()
    	{
    	}

	}
