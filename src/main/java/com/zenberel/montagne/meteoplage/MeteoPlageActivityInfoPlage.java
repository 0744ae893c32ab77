/*
 * Shows the swimming-spot screen for the forecast currently selected at application level. It
 * reads that shared forecast from the application object and takes the back action when none is
 * set. Otherwise it fills a header with today's full local date in upper case and a list backed by
 * the forecast's beach list.
 */
package com.zenberel.montagne.meteoplage;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.meteoplage.BaseMetierPrevisionMeteo;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Classe Activity de l'écran des spot de baignade pour la météoplage
 */
public class MeteoPlageActivityInfoPlage extends BaseActivity {
	
	private TextView txtDate;
	private ListView beachList;

	SimpleDateFormat sdfPrevisions = new SimpleDateFormat("yyyy-MM-dd");
	private BaseMetierPrevisionMeteo meteoPlage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meteo_plage_main_baignade);
		setBackgroundImg("baignade");
		setFlurryEvtName("Météo plage - Ecran principal");
		
		// The selection is shared state on the application object and must be set before this
		// screen starts; when it is null, no views are bound and the back action runs instead.
		meteoPlage =  ((BaseApplication) getApplicationContext()).meteoPlageSelec;
		initDefaultButton();
		if(meteoPlage==null)
			onActBackButton();
		else
			initBaignade();
	}
	
	/**
	 * Initialisation de l'interface de la baignade
	 */
	private void initBaignade()
	{
		txtDate = (TextView)findViewById(R.id.meteo_plage_txtdate_baignade);
		Calendar dt = Calendar.getInstance();
		txtDate.setText(BaseDateFormatUtil.getLocalFullDateToStringFormat(this, dt.getTime()).toUpperCase());
		
		beachList = (ListView)findViewById(R.id.meteo_plage_liste_plage);
		MeteoPlageListePlageAdapter adapter = new MeteoPlageListePlageAdapter(this, meteoPlage.getLstPlage());
		beachList.setAdapter(adapter);
	}
}
