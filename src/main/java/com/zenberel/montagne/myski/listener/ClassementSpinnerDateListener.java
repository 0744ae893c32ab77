/*
 * Turns the date spinner's selection into a period keyword stored on the ranking activity. It then
 * asks the activity to reload with a key built from the current type followed by that keyword.
 */
package com.zenberel.montagne.myski.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.myski.activity.MyskiActivityClassement;

/**
 * Listener For The Spinner Date
 *
 */
public class ClassementSpinnerDateListener implements AdapterView.OnItemSelectedListener{
    private MyskiActivityClassement parent;
    private static final int POS_AUJ = 0;
	private static final int POS_HIE = 1;
	private static final int POS_DIM = 2;
	private static final int POS_SEM = 3;
	private static final int POS_SAI = 4;
	private static final int POS_TOU = 5;

	public ClassementSpinnerDateListener(MyskiActivityClassement pa) {
		this.parent = pa;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Positions outside 0 to 5 leave date unchanged, but the reload below still runs with the
		// previous value.
		switch(arg2){
		case POS_AUJ :
			parent.date = "aujourdhui";
			break;						
		case POS_HIE :
			parent.date = "hier";
			break;						
		case POS_DIM :
			parent.date = "dimanche";
			break;						
		case POS_SEM :
			parent.date = "semaine";
			break;						
		case POS_SAI :
			parent.date = "saison";
			break;						
		case POS_TOU :
			parent.date = "toutletemps";
			break;						
			default : break;
		}
		// For example, type 0 with spinner position 4 gives a key of 0 followed by "saison".
		parent.newChallenge(parent.type+parent.date);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
