/*
 * Shows the application's selected PRL as an expandable list grouped by sector, with a four-tab
 * bar that rebuilds the list as all objects, lifts only, open objects only, or groomed pistes
 * only. onCreate reads the PRL from the BaseApplication and leaves if there is none; otherwise it
 * shows the full list and wires the tabs and child clicks. Each filter rebuilds the shared
 * mapTampon per sector, keeps only non-empty sectors, orders them by prl.lstDomaine and installs a
 * fresh adapter that expandView opens. Tapping a child that has detail stores it on the
 * application as liaisonSelec and starts PRLActivityDetail.
 */
package com.zenberel.montagne.prl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.prl.BaseMetierDataPRL;
import com.zenberel.montagne.base.prl.BaseMetierPistePRL;
import com.zenberel.montagne.base.prl.BaseMetierPrl;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activty aims to list the object ( Liaison, Piste..) from the PRL into an
 * expandable list view
 */
public class PRLActivityList extends BaseActivity {

	PRLExpandableListAdapter lstAdapter;
	ExpandableListView lstView;
	BaseMetierPrl prl;
	/**
	 * Reused buffer of filtered objects per sector for the lifts, open and groomed tabs, cleared
	 * at the start of each filter so sectors from the previous tab do not linger. The all tab
	 * binds prl.lstObjet directly and does not touch it.
	 */
	Map<String, List<BaseMetierDataPRL>> mapTampon = new HashMap<String, List<BaseMetierDataPRL>>();

	LinearLayout tabBar;
	RelativeLayout tabButAll;
	RelativeLayout tabButLifts;
	RelativeLayout tabButGroomed;
	RelativeLayout tabButOpen;

	TextView txtButAll;
	TextView txtButLifts;
	TextView txtButGroomed;
	TextView txtButOpen;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.prl_activty_list);
		// A value of -1 means no background is configured for "prl", so the "article" background
		// is used instead.
		if (BaseAppConfig.getBkgImageId("prl") == -1) {
			this.setBackgroundImg("article");
		} else {
			this.setBackgroundImg("prl");
		}
		this.afficherCalqueFond();

		// The PRL is handed over through the application object, not the Intent, so it must be set
		// before this activity is started.
		prl = ((BaseApplication) this.getApplicationContext()).prlSelec;
		// If no PRL defined, we go back
		if (prl == null) {
			// The return skips the remaining setup, all of which dereferences prl.
			this.onActBackButton();
			return;
		}

		lstView = (ExpandableListView) this.findViewById(R.id.prl_main_list);

		// Init the list with the all activities ( Lifts, slope.....)
		afficherTout();
		this.setTextHeader();

		initDefaultButton();
		init_tab_bar();

		OnChildClickListener occl = new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Positions refer to whichever adapter the current tab installed, so the child
				// comes from the filtered list being shown.
				BaseMetierDataPRL bmlPRL = (BaseMetierDataPRL) lstAdapter.getChild(groupPosition, childPosition);
								
				if ( bmlPRL.isDetail() ) {
					BaseApplication app = (BaseApplication) PRLActivityList.this.getApplicationContext();
					app.liaisonSelec = bmlPRL;
					Intent intent = new Intent(PRLActivityList.this, PRLActivityDetail.class);
					PRLActivityList.this.startActivity(intent);
				}
				// The click is reported as handled for every child, including those without detail
				// that open nothing.
				return true;

			}

		};

		lstView.setOnChildClickListener(occl);
	}

	private void setTextHeader() {
		TextView ihm_txt2_vague = (TextView) this.findViewById(R.id.prl_txt_last_update);
		// The header shows prl.dateMaj formatted as verbose text for the current context.
		String strDateDerniereMAJ = BaseDateFormatUtil.getDateToStringFormatVerbeuxSimple(prl.dateMaj, this);
		ihm_txt2_vague.setText(strDateDerniereMAJ);
	}

	private void init_tab_bar() {
		tabBar = (LinearLayout) findViewById(R.id.prl_tab_layout);
		tabButAll = (RelativeLayout) findViewById(R.id.prl_btn_all);
		tabButLifts = (RelativeLayout) findViewById(R.id.prl_btn_lifts);
		tabButOpen = (RelativeLayout) findViewById(R.id.prl_btn_open);
		tabButGroomed = (RelativeLayout) findViewById(R.id.prl_btn_groomed);

		txtButAll = (TextView) findViewById(R.id.prl_txt_all);
		txtButLifts = (TextView) findViewById(R.id.prl_txt_lifts);
		txtButOpen = (TextView) findViewById(R.id.prl_txt_open);
		txtButGroomed = (TextView) findViewById(R.id.prl_txt_groomed);

		// One listener serves all four tabs; updateIHM tells them apart by the clicked view's id.
		OnClickListener tabClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateIHM(v);

			}
		};

		tabButAll.setOnClickListener(tabClick);
		tabButLifts.setOnClickListener(tabClick);
		tabButOpen.setOnClickListener(tabClick);
		tabButGroomed.setOnClickListener(tabClick);

	}

	/**
	 * The chosen tab's label turns white and the others black, the tab bar takes that tab's
	 * background, and the list is rebuilt. A view with any other id leaves drawable null, so
	 * neither the background nor the list changes.
	 */
	private void updateIHM(View v) {

		Drawable drawable = null;

		if (v.getId() == R.id.prl_btn_all) {
			drawable = getResources().getDrawable(R.drawable.prl_tab_all);
			txtButAll.setTextColor(Color.WHITE);
			txtButLifts.setTextColor(Color.BLACK);
			txtButOpen.setTextColor(Color.BLACK);
			txtButGroomed.setTextColor(Color.BLACK);
			afficherTout();

		}

		else if (v.getId() == R.id.prl_btn_lifts) {
			drawable = getResources().getDrawable(R.drawable.prl_tab_lift);
			txtButAll.setTextColor(Color.BLACK);
			txtButLifts.setTextColor(Color.WHITE);
			txtButOpen.setTextColor(Color.BLACK);
			txtButGroomed.setTextColor(Color.BLACK);
			afficherRemontee();

		} else if (v.getId() == R.id.prl_btn_open) {
			drawable = getResources().getDrawable(R.drawable.prl_tab_open);
			txtButAll.setTextColor(Color.BLACK);
			txtButLifts.setTextColor(Color.BLACK);
			txtButOpen.setTextColor(Color.WHITE);
			txtButGroomed.setTextColor(Color.BLACK);
			afficherOuvert();

		} else if (v.getId() == R.id.prl_btn_groomed) {
			drawable = getResources().getDrawable(R.drawable.prl_tab_groomed);
			txtButAll.setTextColor(Color.BLACK);
			txtButLifts.setTextColor(Color.BLACK);
			txtButOpen.setTextColor(Color.BLACK);
			txtButGroomed.setTextColor(Color.WHITE);
			afficherDamee();

		}

		if (drawable != null)
			tabBar.setBackgroundDrawable(drawable);
	}

	private void afficherDamee() {
		mapTampon.clear();

		List<String> lstSecteur = new ArrayList<String>();

		for (String s : prl.lstObjet.keySet()) {
			List<BaseMetierDataPRL> lstDammees = new ArrayList<BaseMetierDataPRL>();
			for (BaseMetierDataPRL objet : prl.lstObjet.get(s)) {
				// Only pistes carry the entretien flag, so the cast happens only after isPiste
				// confirms the type; a sector with lifts but no groomed piste is dropped.
				if (objet.isPiste()) {
					BaseMetierPistePRL piste = (BaseMetierPistePRL) objet;
					if (piste.entretien) {
						lstDammees.add(objet);
					}
				}
			}
			if (!lstDammees.isEmpty()) {
				lstSecteur.add(s);
				mapTampon.put(s, lstDammees);
			}

		}

		// Group order comes from prl.lstDomaine rather than from the iteration order of lstObjet's
		// keys.
		List<String> lstS = this.orderListSecteur(lstSecteur);

		// Each tab change builds a new adapter instead of updating the old one.
		lstAdapter = null;

		if (mapTampon != null) {
			lstAdapter = new PRLExpandableListAdapter(this, mapTampon, lstS);
			lstView.setAdapter(lstAdapter);
			lstView.invalidateViews();
		}

		expandView(lstAdapter);
	}

	private void afficherOuvert() {

		mapTampon.clear();

		List<String> lstSecteur = new ArrayList<String>();

		for (String s : prl.lstObjet.keySet()) {
			List<BaseMetierDataPRL> lstOuvert = new ArrayList<BaseMetierDataPRL>();
			for (BaseMetierDataPRL objet : prl.lstObjet.get(s)) {
				if (objet.isOpen()) {
					lstOuvert.add(objet);
				}
			}
			if (!lstOuvert.isEmpty()) {
				lstSecteur.add(s);
				mapTampon.put(s, lstOuvert);
			}

		}

		List<String> lstS = this.orderListSecteur(lstSecteur);

		lstAdapter = null;

		if (mapTampon != null) {
			lstAdapter = new PRLExpandableListAdapter(this, mapTampon, lstS);
			lstView.setAdapter(lstAdapter);
			lstView.invalidateViews();
		}

		expandView(lstAdapter);

	}

	private void afficherTout() {

		// When lstObjet is null, the previous adapter stays on the view and expandView returns at
		// once because lstAdapter is null.
		lstAdapter = null;

		if (prl.lstObjet != null) {
			lstAdapter = new PRLExpandableListAdapter(this, prl.lstObjet, prl.lstDomaine);
			lstView.setAdapter(lstAdapter);
		}

		expandView(lstAdapter);
	}

	/**
	 * The parameter shadows the field of the same name; only the passed adapter is read here.
	 */
	private void expandView(PRLExpandableListAdapter lstAdapter) {
		if (lstAdapter == null) {
			return;
		}
		// Expand every group
		for (int i = 0; i < lstAdapter.getGroupCount(); i++) {
			// An exception while expanding one group ends the loop, so that group and every later
			// group stay collapsed.
			try {
				lstView.expandGroup(i);
			} catch (Exception e) {
				// stop expanding at the first failure
				break;
			}
		}
	}

	private void afficherRemontee() {

		mapTampon.clear();

		List<String> lstSecteur = new ArrayList<String>();

		for (String s : prl.lstObjet.keySet()) {
			List<BaseMetierDataPRL> lstLift = new ArrayList<BaseMetierDataPRL>();
			for (BaseMetierDataPRL objet : prl.lstObjet.get(s)) {
				// Keeps lift objects, as isRemontee reports, from each sector; sectors without any
				// lift are left out of both mapTampon and the group list.
				if (objet.isRemontee()) {
					lstLift.add(objet);
				}
			}
			if (!lstLift.isEmpty()) {
				lstSecteur.add(s);
				mapTampon.put(s, lstLift);
			}

		}

		List<String> lstS = this.orderListSecteur(lstSecteur);

		lstAdapter = null;

		if (mapTampon != null) {
			lstAdapter = new PRLExpandableListAdapter(this, mapTampon, lstS);
			lstView.setAdapter(lstAdapter);
			lstView.invalidateViews();
		}

		expandView(lstAdapter);

	}

	/**
	 * Keeps the lstDomaine order and drops names absent from it; for example, lstDomaine [A, B, C]
	 * with LstTampon [C, A] gives [A, C]. A sector in LstTampon but not in lstDomaine gets no
	 * group even though mapTampon holds its objects.
	 */
	public List<String> orderListSecteur(List<String> LstTampon) {
		List<String> lstOrdered = new ArrayList<String>();
		for (String s : prl.lstDomaine) {
			if (LstTampon.contains(s)) {
				lstOrdered.add(s);
			}

		}
		return lstOrdered;
	}
}
