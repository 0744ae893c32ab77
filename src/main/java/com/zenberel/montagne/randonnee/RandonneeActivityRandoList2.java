package com.zenberel.montagne.randonnee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;

import java.util.List;

/**
 * Unfiltered hike list. A click either shows a description screen first or goes straight to the
 * map, depending on descBeforeShow.
 */
public class RandonneeActivityRandoList2 extends BaseActivity
{
	ListView							listeElt;

	/** reference a la liste des randonnees **/
	private List<BaseMetierRandonneeLight>	listeRando;

	/* Configuration de la map des randonnees */
	private BaseConfigDisplayRandonnee randoConfig = null;
	
	String								bkgName;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Gestion du Save Instance
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Randonnées - Liste randonnées");

		setContentView(R.layout.base_list);
		initDefaultButton();
		
		//d'abord on gère la conf d'affichage
		randoConfig = ((BaseApplication) getApplicationContext()).randoConfigSelec;
		
		// Without a selected config or a hike list, the screen goes back and sets nothing else up.
		if (randoConfig == null)
		{
			onActBackButton();
		}
		else
		{
			setBackgroundImg(randoConfig.bkg_name_id);
			
			// Titre
			TextView titre = (TextView) findViewById(R.id.base_default_list_txt_top_bar);
			// On recupere le nom de la liste dans l'intent et on l'applique au titre
			int nTitre = getIntent().getIntExtra("com.zenberel.montagne.base.rando.lstTitle", 0);
			// 0 is the default when the extra is absent, and it is never a valid resource id. In
			// that case the layout's own title stays.
			if (nTitre != 0)
				titre.setText(nTitre);

			listeRando = ((BaseApplication) getApplicationContext()).getLstRandonnee();

			if (listeRando == null)
			{
				onActBackButton();
			}
			else
			{
				//On defini la listview
				listeElt = (ListView) findViewById(R.id.base_default_list);
				
				//Instanciation de la listAdapter
				RandonneeAdapterRandoLst2 adapter = new RandonneeAdapterRandoLst2(this, listeRando);
				listeElt.setAdapter(adapter);

				// On definit ce qu'il doit se passer au clic sur un element
				listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
					{
						BaseMetierRandonneeLight rando = (BaseMetierRandonneeLight) listeElt.getItemAtPosition(position);

						// The description screen receives the hike through the application field
						// randoLightSelec, not through the intent. The field must therefore be set
						// before startActivity.
						if (randoConfig.descBeforeShow)
						{
							//On renseigne la randonnée à afficher
							((BaseApplication) getApplicationContext()).randoLightSelec = rando;
							Intent i = new Intent(RandonneeActivityRandoList2.this, RandonneeDescriptionDetail2.class);
							startActivity(i);
						}
						else
						{
							//On réccupère l'ensemble des infoss sur la randonnée
							RandonneeLauncherRandoMap rLRM = new RandonneeLauncherRandoMap();
							rLRM.start(RandonneeActivityRandoList2.this, rando.getPath());
						}
					}
				});
			}
		}
	}
}
