/*
 * Shows the friend list that the application already holds and lets the user open a map on a
 * friend's position. The list comes from BaseApplication.getLstAmisMembre(), which
 * AmisLauncherWhere fills before it starts this screen. A tap on a friend opens the piste map
 * (PistesLauncherMesAmis) when the season mode is 1. For any other season mode it opens
 * AmisActivityWhereEteGoogleMap and passes latitude, longitude and name as intent extras. When the
 * application list is null, the ListView gets no adapter and no click handling.
 */
package com.zenberel.montagne.amis.where;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.ui.AmisAdapterWhereList;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.planpistes.PistesLauncherMesAmis;

import java.util.List;

public class AmisActivityWhere extends BaseActivity
{
	ListView listeElt = null;
	
	String bkgName  = "";

	AmisAdapterWhereList amisListAdapter = null;
	
	List<BaseMetierAmisMembre> lstAmisMembres = null;
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amis_where);
		
		initDefaultButton();
		
		setBackgroundImg("amis");
		
		// -----------------------------------------------------
		//on recupere la liste
		
		lstAmisMembres = ((BaseApplication) getApplicationContext()).getLstAmisMembre();
		
		
		// -----------------------------------------------------
		//initialisation de la liste du adapteur.
		if(lstAmisMembres != null)
		{
				
			// Recuperation de la liste des amis.
			listeElt = (ListView) findViewById(R.id.amis_where_list);
			amisListAdapter = new AmisAdapterWhereList(this, lstAmisMembres);
			listeElt.setAdapter(amisListAdapter);
			
			// Rafraichir la sélection.
			amisListAdapter.notifyDataSetChanged();
			
			// The listener reads the friend from the adapter, so the position maps to the same
			// list object that was given to AmisAdapterWhereList.
			listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{   
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
				{
					
					BaseMetierAmisMembre ami =  (BaseMetierAmisMembre) amisListAdapter.getItem(position); 
					
					// Taps on friends who are offline or outside the resort are ignored, because
					// only those two flags together mean the coordinates are worth showing.
					if(ami != null && ami.isInsideResort && ami.isOnline)
					{
						if(BaseAppConfig.SAISON_MODE_CUR == 1) //hiver
						{
							PistesLauncherMesAmis laucher = new PistesLauncherMesAmis();
							laucher.start(AmisActivityWhere.this,ami.latitude,ami.longitude,ami.getFormattedName());
						}
						else //ete
						{
							// The extra keys must match the ones AmisActivityWhereEteGoogleMap
							// reads in onCreate, or the map falls back to 0,0.
							Intent intent = new Intent(AmisActivityWhere.this,AmisActivityWhereEteGoogleMap.class);
							intent.putExtra("com.zenberel.montagne.base.amis.latitude",ami.latitude);
							intent.putExtra("com.zenberel.montagne.base.amis.longitude",ami.longitude);
							intent.putExtra("com.zenberel.montagne.base.amis.friendName",ami.getFormattedName());
	            			startActivityForResult(intent, 0);
						}
					}
				}
			});
			
		}
		
		// Only the new interface changes the header text, setting it to the screen title at size
		// 12.
		if(BaseAppConfig.afficherNouvelleInterface)
		{
			//on change le titre de l'en-tete, en plus petit
			final TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
			
			ihm_txt_vague.setText(R.string.amis_where_txt_titre);
			ihm_txt_vague.setTextSize(12);
			
		}
	}
}
