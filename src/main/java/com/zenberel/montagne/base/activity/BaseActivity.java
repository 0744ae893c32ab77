/*
 * Base for the app's screens: it wires the header buttons (home, back, header back, rescue,
 * Facebook) to touch handlers, sends a "return home" result back up the activity stack, passes
 * lifecycle calls to the Facebook UiLifecycleHelper and opens and closes a Flurry analytics
 * session. A subclass sets its layout, then calls initDefaultButton, and overrides hooks such as
 * onBackToRootActivity, processFacebook or onSessionStateChange. The Facebook session created by
 * activerFacebook is kept in base_session and read by connexionFacebookEtablie.
 */
package com.zenberel.montagne.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.flurry.android.FlurryAgent;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.secours.BaseActivitySecours;
import com.zenberel.montagne.base.secours.BaseActivitySecoursList;
import com.zenberel.montagne.base.ui.BaseProgressDialog;

public class BaseActivity extends FragmentActivity   {

	/**
	 * Result codes given to setResult. RET_HOME makes each non-root activity finish in turn until
	 * the root is reached.
	 */
	public static final int SKP_ACTIVITY_RET_DEFAULT = 0;
	public static final int SKP_ACTIVITY_RET_HOME = 1;
	
	
	
	/**
	 * Static, so it is shared by every instance. This class only sets it to false, when the root
	 * activity receives a result.
	 */
	public static boolean activityInProgress = false;
	
	/**
	 * A root activity never finishes on home or back, and reloads application data on any returned
	 * result.
	 */
	protected boolean rootActivity = false;

	protected boolean allowFacebook = false;
	
	protected Button homeButton=null;
	protected Button backButtonHeader=null;
	protected Button secoursButton=null;
	protected Button facebookButton=null;
	protected Button pushButton=null;
	
	protected String flurry_evt_name = "Defaut";
	
	private BaseProgressDialog waitCursor=null;
	
	/**
	 * Null until activerFacebook creates it. getSession returns it.
	 */
	Session base_session = null;
	private UiLifecycleHelper uiHelper;
	
    /**
     * Facebook state changes, from both the lifecycle helper and open requests, go to
     * onSessionStateChange, which is empty here so subclasses can override it.
     */
    private Session.StatusCallback callback_facebook = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
    
    public void onSessionStateChange(Session session, SessionState state, Exception exception) {
       
    	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	      // Created here because the resume, pause, destroy, save and result overrides all call
	      // the helper without a null check.
	      uiHelper = new UiLifecycleHelper(this, callback_facebook);
	        uiHelper.onCreate(savedInstanceState);
		
	}
	
	/**
	 * Must run after the layout is set: each init looks its view up by id and skips it when
	 * absent. With the new interface the home button gets no listener. The Facebook button is
	 * wired and shown only when allowFacebook is true.
	 */
	public void initDefaultButton() {
		
		if (!BaseAppConfig.afficherNouvelleInterface)
			initHomeButton();
		initSecoursButton();
		initBackButton();
		initBackButtonHeader();
		if (allowFacebook) {
			initFacebookButton();
			hideFacebookButton(false);
		}
	}
	
	public void addPushButton() {
		
	}
    
	public void onActionPushButton() {

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		 // The helper sees every result first, so Facebook login results are handled whatever the
		 // code below does.
		 uiHelper.onActivityResult(requestCode, resultCode, data);
		 
		// Example: root A starts B, and B starts C. Home in C sets RET_HOME and finishes. B
		// receives RET_HOME here, sets it and finishes too. A, being root, reloads data instead of
		// finishing.
		if (!rootActivity && resultCode == SKP_ACTIVITY_RET_HOME) {
			setResult(SKP_ACTIVITY_RET_HOME);
			finish();
		}
			
		
		// Runs for any result code, including RET_DEFAULT from a plain back.
		if (rootActivity) {
			BaseApplication application = (BaseApplication)this.getApplicationContext();
			application.initSelectData();
			onBackToRootActivity();
			activityInProgress = false;
		}
	}
		
	protected void onBackToRootActivity() {
		
	}
	
	protected void initHomeButton() {
		
		homeButton = (Button)findViewById(R.id.base_btn_header_home);
		if (homeButton != null) {
			homeButton.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                // Only ACTION_DOWN is acted on, and returning true consumes it. Other actions
	                // return false. On a root activity the touch is consumed but nothing happens.
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    				if (!rootActivity) {
	    					setResult(SKP_ACTIVITY_RET_HOME);
	    					finish();
	    				}
	                 return true;
	                } else return false;
	            }
	        });
		}
	}

	public void hideHomeButton() {
		if (homeButton != null)
			homeButton.setVisibility(View.INVISIBLE);
	}
	
	public void hideHomeButton(boolean bHide ) {
		if (homeButton != null)
		{	
			if (bHide) 
				homeButton.setVisibility(View.INVISIBLE);
			else
				homeButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void processFacebook() {
		
	}
	
	protected void initFacebookButton() {
		
		facebookButton = (Button)findViewById(R.id.base_btn_header_facebook);
		if (facebookButton != null) {
			facebookButton.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    				processFacebook();
	                 return true;
	                } else return false;
	            }
	        });
		}
	}
	
	public void hideFacebookButton(boolean bHide) {
		if (facebookButton != null)
		{	
			if (bHide) 
				facebookButton.setVisibility(View.INVISIBLE);
			else
				facebookButton.setVisibility(View.VISIBLE);
		}
	}

	
	protected void initSecoursButton() {
		
		secoursButton = (Button)findViewById(R.id.base_btn_header_secours);
		if (secoursButton != null) {
			secoursButton.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Intent intentSecours;
	           			// Config picks the list or the single rescue screen. Its result comes back
	           			// through onActivityResult like any child.
	           			if (BaseAppConfig.TEL_SECOURS_LST_FORM) {
	           				intentSecours = new Intent(BaseActivity.this, BaseActivitySecoursList.class);
	           			}
	           			else {
		        			intentSecours = new Intent(BaseActivity.this, BaseActivitySecours.class);
	           			}
	       				BaseActivity.this.startActivityForResult(intentSecours,SKP_ACTIVITY_RET_DEFAULT);
	                 return true;
	                } else return false;
	            }
	        });
		}
		
	}

	public void hideSecoursButton() {
		if (secoursButton != null)
			secoursButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Does nothing on a root activity. Elsewhere it returns RET_DEFAULT, so the parent does not
	 * unwind further.
	 */
	public void onActBackButton() {
		if (!rootActivity) {
			setResult(SKP_ACTIVITY_RET_DEFAULT);
			finish();
		}
			
	}
	
	public void setBackgroundColor(int color) {
		
		ImageView image = (ImageView)findViewById(R.id.base_image_bkg);
		if (image != null)
			image.setBackgroundColor(color);
	}
	
	
	protected Button initBackButton() {
		
		Button back = (Button)findViewById(R.id.base_btn_back);
		if (back != null) {
			back.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                	onActBackButton();
	                	 return true;
	                }
	                else return false;
	            }
	        });
		}
		return back;
	}
	
	/**
	 * The header back button calls this hook, so a subclass can give it different behaviour from
	 * the plain back button.
	 */
	public void onActBackButtonHeader() {
		
		this.onActBackButton();
	}
	
	protected Button initBackButtonHeader() {
		
		backButtonHeader = (Button)findViewById(R.id.base_btn_header_back);
		
		// In the old interface the header back button is hidden, but it still gets its listener.
		// Returns null when the view is absent.
		if (!BaseAppConfig.afficherNouvelleInterface)
		{
			hideBackButtonHeader();
		}
		
		Button back = null;
		if (backButtonHeader != null) {
			back = backButtonHeader;
			backButtonHeader.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                	onActBackButtonHeader();
	                 return true;
	                }
	                else return false;
	            }
	        });
		}
		return back;
	}
	
	public void hideBackButtonHeader() {
		
		hideBackButtonHeader(true);
	
	}
	
	public void hideBackButtonHeader(boolean bHide ) {
		
		if (backButtonHeader != null)
		{	
			if (bHide) 
				backButtonHeader.setVisibility(View.INVISIBLE);
			else
				backButtonHeader.setVisibility(View.VISIBLE);
		}
	
	}
	
	
	
	public void setBackgroundImg(String module, int viewId) {
		
		int id = BaseAppConfig.getBkgImageId(module);
		// -1 means no image is configured for the module, and the view is left unchanged.
		if (id == -1)
			return;
		
		ImageView back =(ImageView)findViewById(viewId);
		if (back != null)
			back.setImageResource(id);
	}
	
	
	public void setBackgroundImg(String module) {
		
		setBackgroundImg(module, R.id.base_image_bkg);
	}
	
	/**
	 * Requires the layout to contain base_calque_fond, since the view is used without a null
	 * check.
	 */
	public void afficherCalqueFond() {
		((ImageView)findViewById(R.id.base_calque_fond)).setVisibility(View.VISIBLE);
	}
	
	void startWaitCursor() {

		// The dialog is kept so that stopWaitCursor can dismiss it. Stopping with no dialog held
		// only clears the field.
		waitCursor = BaseProgressDialog.showProgress(this, getString(R.string.base_wait));
	}

	void stopWaitCursor() {
		
		if (waitCursor != null)
			waitCursor.dismiss();
		waitCursor = null;
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		FlurryAgent.setReportLocation(false);
		// Uses 60 * 1000 = 60 000 ms, so moving between screens within a minute continues one
		// Flurry session.
		FlurryAgent.setContinueSessionMillis(60*1000);
		// A failure to start is printed and ignored, and the event below is still logged.
		try {
			FlurryAgent.onStartSession(this, BaseAppConfig.FLURRY_KEY_ID);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// Logs flurry_evt_name on every start, so a subclass should call setFlurryEvtName before
		// onStart, for instance in onCreate. Otherwise "Defaut" is logged.
		this.setFlurryEvt();
		
	}
	
	@Override
	protected void onStop() {

		try {
			// Ended before super.onStop, matching the start made after super.onStart.
			FlurryAgent.onEndSession(this);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		super.onStop();
	}

	protected void setFlurryEvt() {

		FlurryAgent.logEvent(flurry_evt_name, null);
		FlurryAgent.onPageView();
	}

	
	protected void setFlurryEvtName(String str) {
		
		flurry_evt_name = str;
	}
	
	
    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    protected void activerFacebook() {
    	
    	 // Created once and made the active session. Later calls reuse it.
    	 if (base_session == null) {
             base_session = new Session(this.getApplicationContext());
             Session.setActiveSession(base_session);
    	 }
    	 
         // A new session that is neither opened nor closed opens for read with this activity as
         // the login host. An opened or closed one goes through openActiveSession with the login
         // UI allowed.
         if (!base_session.isOpened() && !base_session.isClosed()) {
        	 base_session.openForRead(new Session.OpenRequest(this)
                     .setCallback(callback_facebook));
         } else {
        	 Session.openActiveSession(this, true, callback_facebook);
         }
    }

    protected boolean connexionFacebookEtablie() {
    	
    	// The return value is discarded. The result depends only on base_session.
    	Session.getActiveSession();
    	
    	return (this.getSession() != null && this.getSession().isOpened());
    }
    
    protected Session getSession() {
       
    		return base_session;
    }
    

}
