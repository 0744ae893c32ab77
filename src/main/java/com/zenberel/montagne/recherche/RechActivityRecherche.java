/*
 * Search screen where the user types a query and starts the search with Enter on the keyboard or
 * with the search button. Both paths go through onBtnSearch, which lowercases and trims the text
 * and starts RechLauncherResultList once the query has at least three characters. The searched
 * flag stops Enter from starting the same search again until the field is touched.
 */
package com.zenberel.montagne.recherche;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

public class RechActivityRecherche  extends BaseActivity {
	
	EditText tv = null;
	String tosearch= null;
	/**
	 * True once a search has been started; touching the field clears it so Enter works again.
	 */
	boolean searched= false;
	
    public void onCreate(Bundle savedInstanceState)   {    	
    	super.onCreate(savedInstanceState);
    	
    	setFlurryEvtName("Recherche - Ecran principal");
    	
    	setContentView(R.layout.rech_main);
    	
    	// retour
		initDefaultButton();
		
		setBackgroundImg("recherche");
		
		tv= (EditText) findViewById(R.id.rech_searchtv);    
		tv.setPadding(5, 5, 0, 5);
		tv.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(final View v, final MotionEvent event) {  
	        		if(event.getAction() == MotionEvent.ACTION_UP ) {
	        			searched= false;
	        			tv.requestFocus();
           			 	
	        			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        			imm.showSoftInput(tv, 0);
	        		}
	            // Returning true consumes every touch on the field, so focus and the soft keyboard
	            // are handled here by hand.
	            return true;
	        }
		}); 
    
		tv.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final android.view.KeyEvent event) {
				// Only Enter key events act; editor actions that arrive without a KeyEvent (event
				// null) are ignored.
				if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {	    
					if (!searched) {
						InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						in.hideSoftInputFromWindow(tv.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	        	onBtnSearch();
	    	        	searched= true;
	    	        	tv.setHint(R.string.rech_searchInfosKey);
					}

				}
		        			        		
				return true;
			}});

		Button searchButton = (Button) this.findViewById(R.id.rech_buttonsearchid);
	    searchButton.setOnTouchListener(new View.OnTouchListener() {
	    	@Override
	        public boolean onTouch(final View v, final MotionEvent event) {  
	            final int action = event.getAction();
	            switch (action) {
	                case MotionEvent.ACTION_DOWN:
	                	// The search starts on finger down, not on release, and every down event
	                	// starts it again because searched isn't checked on this path.
	                	onBtnSearch();
	                	searched= true;
	                	tv.setHint(R.string.rech_searchInfosKey);
	                    break;
	            } 
	        	return true;
	        }
	    }); 
	    
		// Keeps the soft keyboard hidden when the screen opens; it appears only when the field is
		// touched.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		if (BaseAppConfig.afficherNouvelleInterface) {
			TextView ihm_txt_vague= (TextView) findViewById(R.id.base_header_txt_vague);		
			ihm_txt_vague.setText(R.string.rech_searchTitleKey);		
			ihm_txt_vague.setTextSize(16);
		}
	}
	
	void onBtnSearch()
	{
		tosearch= tv.getText().toString().toLowerCase().trim();
		// Shorter queries do nothing: "  Ab " becomes "ab", length 2, so no search starts, yet the
		// callers still set searched to true.
		if (tosearch.length()>=3) {
			RechLauncherResultList l = new RechLauncherResultList();
			l.start(this, tosearch);
		}
	}
}
