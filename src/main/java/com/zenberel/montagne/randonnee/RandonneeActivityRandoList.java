package com.zenberel.montagne.randonnee;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Hike list with two filter rows built in code: difficulty, and duration or length. Every filter
 * click rebuilds the displayed list from the full list.
 */
public class RandonneeActivityRandoList extends BaseActivity {

	/*--	Taille de la largeur d'un boutton	--*/
	private static final int	BTN_WIDTH_IN_DP		= 120;

	/** Reference a la liste d'elements graphiques **/
	private ListView					listeElt;

	/** reference a la liste des randonnees **/
	private List<BaseMetierRandonneeLight>	listeRando;

	/** Radio Button de la difficulte **/
	private RadioGroup			rdgLevel;
	/** Radio Button de la duree **/
	private RadioGroup			rdgDuree;

	/** reference a l'adapter pour la liste **/
	private RandonneeAdapterRandoLst	adapter;

	/** Liste pour le filtre **/
	private List<BaseMetierRandonneeLight>	listeCopy		= new ArrayList<BaseMetierRandonneeLight>();

	/** listener sur les radios buttons **/
	private View.OnClickListener		ocl;

	/* Configuration de la map des randonnees */
	private BaseConfigDisplayRandonnee randoConfig 					= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Gestion du Save Instance
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Randonnées - Liste randonnées");

		setContentView(R.layout.randonnee_list_avec_filtre);
		initDefaultButton();
		
		//d'abord on gère la conf d'affichage
		randoConfig = ((BaseApplication) getApplicationContext()).randoConfigSelec;
		
		// The config and the hike list both come from the application object. If either is
		// missing, the screen goes back and nothing else is set up.
		if (randoConfig == null)
		{
			onActBackButton();
		}
		else
		{
			setBackgroundImg(randoConfig.bkg_name_id);

			// Must run before the radio builders, which attach ocl to every button. If the order
			// were swapped, they would attach null and clicks would not filter.
			createListener();

			// Construction de radiobutton Difficulte
			rdgLevel = (RadioGroup) findViewById(R.id.rando_radio_difficulte);
			radioLvlConstruc(rdgLevel);

			// Construction de radioButton Duree
			rdgDuree = (RadioGroup) findViewById(R.id.rando_radio_duree);
			radioTimeConstruc(rdgDuree);

			listeRando = ((BaseApplication) getApplicationContext()).getLstRandonnee();
			
			if (listeRando == null)
			{
				onActBackButton();
			}
			else
			{
				// On change le libelle de la legende
				TextView libDuree = (TextView) findViewById(R.id.rando_radio_libelle_duree);
				// dureeType 1 labels the second row as duration, and any other value labels it as
				// length. creerListe compares the limits to getDuree() in both cases.
				if (this.randoConfig.dureeType == 1)
				{
					libDuree.setText(R.string.rando_adapter_duree);
				}
				else
				{
					libDuree.setText(R.string.rando_liste_longueur);
				}


				listeElt = (ListView) this.findViewById(R.id.base_default_list);
				//Initialisation de la liste
				creerListe(0,0);

				// On definit ce qu'il doit se passer au clic sur un element
				listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
					{
						BaseMetierRandonneeLight rando = (BaseMetierRandonneeLight) listeElt.getItemAtPosition(position);

						//On réccupère l'ensemble des infoss sur la randonnée
						RandonneeLauncherRandoMap rLRM = new RandonneeLauncherRandoMap();
						rLRM.start(RandonneeActivityRandoList.this, rando.getPath());
					}
				});
			}
		}
	}

	/**
	 * Fonction de construction de listener sur les radiobutton
	 */
	private void createListener()
	{
		ocl = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int duree = 0, diffi = 0;

				// Button ids are used directly as filter codes. The "all" button has id 0 and
				// nothing checked gives -1, so both fail the > 0 test and leave the code at 0.
				if (rdgDuree.getCheckedRadioButtonId() > 0)
				{
					duree = rdgDuree.getCheckedRadioButtonId();
				}

				if (rdgLevel.getCheckedRadioButtonId() > 0)
				{
					diffi = rdgLevel.getCheckedRadioButtonId();
				}

				creerListe(duree, diffi);
			}
		};
	}

	/**
	 * Fonction de construction de radioGroup
	 * les taille des boutons doit etre definie
	 * @param rdgLvl radioGroup en question
	 */
	private void radioLvlConstruc(RadioGroup rdgLvl)
	{
		// On recupere la densite de pixels du support
		final float scale = getResources().getDisplayMetrics().density;
		// On convertit la largeur du bouton en pixels
		int btnWidth = (int) (BTN_WIDTH_IN_DP * scale + 0.5f);
		// Each button is half of BTN_WIDTH_IN_DP. At density 2.0: 120 * 2 + 0.5 = 240.5, truncated
		// to 240 px, then halved to 120 px. The +0.5f rounds to nearest before the int cast.
		btnWidth /=2;
		
		// On crée les parametres de layout des boutons
		LinearLayout.LayoutParams btnParams = new RadioGroup.LayoutParams(btnWidth, RadioGroup.LayoutParams.FILL_PARENT);
		RadioButton radioAll;

		// Construction du radio de la difficultee
		radioAll = new RadioButton(this);
		radioAll.setBackgroundResource(R.drawable.base_key_pressed);
		radioAll.setButtonDrawable(R.drawable.base_empty);
		radioAll.setEllipsize(TextUtils.TruncateAt.END);
		radioAll.setMaxLines(1);
		radioAll.setGravity(Gravity.CENTER);
		radioAll.setText(R.string.rando_list_toute);
		radioAll.setTextSize(10);
		radioAll.setTextColor(Color.BLACK);
		// Ids 0..3 are the difficulty codes compared with getDifficulte() in creerListe, so
		// changing an id changes what that button filters.
		radioAll.setId(0);
		// On ajoute le button au groupe
		rdgLvl.addView(radioAll, 0, btnParams);
		// Par defaut on applique le All
		radioAll.setChecked(true);

		RadioButton radiofacile = new RadioButton(this);
		radiofacile.setBackgroundResource(R.drawable.base_key_pressed);
		radiofacile.setButtonDrawable(R.drawable.base_empty);
		radiofacile.setEllipsize(TextUtils.TruncateAt.END);
		radiofacile.setMaxLines(1);
		radiofacile.setGravity(Gravity.CENTER);
		radiofacile.setText(R.string.rando_liste_facile);
		radiofacile.setTextSize(10);
		radiofacile.setTextColor(Color.BLACK);
		radiofacile.setId(1);
		// On ajoute le button au groupe
		rdgLvl.addView(radiofacile, 1, btnParams);

		RadioButton radioMedium = new RadioButton(this);
		radioMedium.setBackgroundResource(R.drawable.base_key_pressed);
		radioMedium.setButtonDrawable(R.drawable.base_empty);
		radioMedium.setEllipsize(TextUtils.TruncateAt.END);
		radioMedium.setMaxLines(1);
		radioMedium.setGravity(Gravity.CENTER);
		radioMedium.setText(R.string.rando_liste_moyen);
		radioMedium.setTextSize(10);
		radioMedium.setTextColor(Color.BLACK);
		radioMedium.setId(2);
		// On ajoute le button au groupe
		rdgLvl.addView(radioMedium, 2, btnParams);

		RadioButton radioDur = new RadioButton(this);
		radioDur.setBackgroundResource(R.drawable.base_key_pressed);
		radioDur.setButtonDrawable(R.drawable.base_empty);
		radioDur.setEllipsize(TextUtils.TruncateAt.END);
		radioDur.setMaxLines(1);
		radioDur.setGravity(Gravity.CENTER);
		radioDur.setText(R.string.rando_liste_difficile);
		radioDur.setTextSize(10);
		radioDur.setTextColor(Color.BLACK);
		radioDur.setId(3);
		// On ajoute le button au groupe
		rdgLvl.addView(radioDur, 3, btnParams);

		// On met les listener a chaque bouton
		radioAll.setOnClickListener(ocl);
		radiofacile.setOnClickListener(ocl);
		radioMedium.setOnClickListener(ocl);
		radioDur.setOnClickListener(ocl);
	}

	/**
	 * Fonction de construction des radio du temps
	 * @param rdgTime Radiogroup depuis la duree des randos
	 */
	private void radioTimeConstruc(RadioGroup rdgTime)
	{
		// On recupere la densite de pixels du support
		final float scale = getResources().getDisplayMetrics().density;
		// On convertit la largeur du bouton en pixels
		int btnWidth = (int) (BTN_WIDTH_IN_DP * scale + 0.5f);
		btnWidth /=2;
		
		// On cree les parametres de layout des boutons
		LinearLayout.LayoutParams btnParams = new RadioGroup.LayoutParams(btnWidth, RadioGroup.LayoutParams.FILL_PARENT);

		RadioButton radioAll;

		// Construction du radio de la duree
		radioAll = new RadioButton(this);
		radioAll.setBackgroundResource(R.drawable.base_key_pressed);
		radioAll.setButtonDrawable(R.drawable.base_empty);
		radioAll.setEllipsize(TextUtils.TruncateAt.END);
		radioAll.setMaxLines(1);
		radioAll.setGravity(Gravity.CENTER);
		radioAll.setText(R.string.rando_list_toute);
		radioAll.setTextSize(10);
		radioAll.setTextColor(Color.BLACK);
		// Ids 0..3 here are the duration codes; 1..3 select the brackets limite_1..limite_3 in
		// creerListe.
		radioAll.setId(0);
		// On ajoute le button au groupe
		rdgTime.addView(radioAll, 0, btnParams);
		// Par defaut on applique le All
		radioAll.setChecked(true);

		RadioButton radioCourte = new RadioButton(this);
		radioCourte.setBackgroundResource(R.drawable.base_key_pressed);
		radioCourte.setButtonDrawable(R.drawable.base_empty);
		radioCourte.setEllipsize(TextUtils.TruncateAt.END);
		radioCourte.setMaxLines(1);
		radioCourte.setGravity(Gravity.CENTER);
		radioCourte.setText(R.string.rando_liste_courte);
		radioCourte.setTextSize(10);
		radioCourte.setTextColor(Color.BLACK);
		radioCourte.setId(1);
		// On ajoute le button au groupe
		rdgTime.addView(radioCourte, 1, btnParams);

		RadioButton radioMedium = new RadioButton(this);
		radioMedium.setBackgroundResource(R.drawable.base_key_pressed);
		radioMedium.setButtonDrawable(R.drawable.base_empty);
		radioMedium.setEllipsize(TextUtils.TruncateAt.END);
		radioMedium.setMaxLines(1);
		radioMedium.setGravity(Gravity.CENTER);
		radioMedium.setText(R.string.rando_liste_moyenLong);
		radioMedium.setTextSize(10);
		radioMedium.setTextColor(Color.BLACK);
		radioMedium.setId(2);
		// On ajoute le button au groupe
		rdgTime.addView(radioMedium, 2, btnParams);

		RadioButton radioLong = new RadioButton(this);
		radioLong.setBackgroundResource(R.drawable.base_key_pressed);
		radioLong.setButtonDrawable(R.drawable.base_empty);
		radioLong.setEllipsize(TextUtils.TruncateAt.END);
		radioLong.setMaxLines(1);
		radioLong.setGravity(Gravity.CENTER);
		radioLong.setText(R.string.rando_liste_longue);
		radioLong.setTextSize(10);
		radioLong.setTextColor(Color.BLACK);
		radioLong.setId(3);
		// On ajoute le button au groupe
		rdgTime.addView(radioLong, 3, btnParams);

		// On met les listener a chaque bouton
		radioAll.setOnClickListener(ocl);
		radioCourte.setOnClickListener(ocl);
		radioMedium.setOnClickListener(ocl);
		radioLong.setOnClickListener(ocl);
	}

	/**
	 * Methode de creation de liste en fonction des filtres à appliquer
	 * @param duree duree du parcourt
	 * @param lvl level du pacorut
	 */
	private void creerListe(int duree, int lvl)
	{
		int dureeMin = 0;
		int dureeMax = 0;
		// Each bracket excludes its lower bound and includes its upper one. With limite_1 = 2 and
		// limite_2 = 4, code 2 keeps durations 3 and 4 while a duration of 2 falls under code 1.
		// Code 1 drops durations of 0.
		switch(duree)
		{
		case 1 :
			dureeMin = 0;
			dureeMax = this.randoConfig.limite_1;
			break;
		case 2 :
			dureeMin = this.randoConfig.limite_1;
			dureeMax = this.randoConfig.limite_2;
			break;
		case 3 :
			dureeMin = this.randoConfig.limite_2;
			dureeMax = this.randoConfig.limite_3;
			break;
		default :
			dureeMin = 0;
			dureeMax = 0;
			break;
		}

		if (listeCopy != null)
		{
			// listeCopy is refilled in place. It is the same list object that is handed to each
			// new adapter.
			listeCopy.clear();
		}

		// With no filter every hike is copied, including those whose getDep() is null. Any active
		// filter drops those hikes.
		if(duree==0 && lvl==0)
		{
			for(BaseMetierRandonneeLight bmrl : listeRando)
			{
				listeCopy.add(bmrl);
			}
		}
		else
		{ // sinon on ecarte les randoonees
			for(BaseMetierRandonneeLight bmrl : listeRando)
			{
				if (bmrl.getDep() == null)
				{
					continue;
				}
				else
				{
					// Difficulty must equal the code exactly. A code of 0 skips this test.
					if(((lvl!=0)&&(bmrl.getDep().getDifficulte()!=lvl)))continue;
					if (duree !=0)
					{
						if (bmrl.getDep().getDuree()<=dureeMin || bmrl.getDep().getDuree()>dureeMax) 
						{
							continue;
						}
					}
					listeCopy.add(bmrl);
				}
			}
		}

		//on reset
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}

		//Creation de la ListAdapter
		adapter = new RandonneeAdapterRandoLst(this, listeCopy, randoConfig);	
		// Each call installs a new adapter over listeCopy.
		listeElt.setAdapter(adapter);

	}

}
