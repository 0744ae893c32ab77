/*
 * Maps the ranking type spinner's selection to a type code on the ranking activity. It then
 * reloads the activity with the key made from that type and the current date keyword.
 */
package com.zenberel.montagne.myski.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.myski.activity.MyskiActivityClassement;

/**
 * Listener For Spinner Type
 *
 */
public class ClassementSpinnerTypeListener implements AdapterView.OnItemSelectedListener{
	public static final int POS_DEN = 2;
    private MyskiActivityClassement parent;

	public static final int POS_PTS = 0;
	public static final int POS_DEN_JOUR = 1;
	public static final int POS_DESC = 3;
	public static final int POS_DIS = 4;

	public ClassementSpinnerTypeListener(MyskiActivityClassement pa) {
		this.parent = pa;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Spinner positions and stored codes differ: positions 1 and 2 store 2 and 1, positions 3
		// and 4 store 4 and 5, and no position stores 3.
		switch(arg2){
		case POS_PTS :
			parent.type = 0;
			break;						
		case POS_DEN_JOUR :
			parent.type = 2;
			break;						
		case POS_DEN :
			parent.type = 1;
			break;
		case POS_DESC :
			parent.type = 4;
			break;						
		case POS_DIS :
			parent.type = 5;
			break;						
			default : break;
		}
		parent.newChallenge(parent.type+parent.date);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
