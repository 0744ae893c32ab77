/*
 * Holds one ski station read from a JSON reply, with weather and snow figures that addMeteo can
 * merge in later. The JSON constructor first reads the fictive flag. For a real station it reads
 * the other fields with getters that throw when a key is absent. For a fictive station it only
 * stores the id in the shared static BaseCommonConfig.ID_STATION_FICTIVE and logs the name, so nom
 * stays null. Any JSONException is printed and swallowed, which can leave an object only partly
 * filled. BaseMetierStations relies on a null nom to drop such entries.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.Log;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMetierStation {
	public static final String TAG_ID = "id";
	public static final String TAG_ID_DOMAINE = "idDomaine";
	public static final String TAG_NOM = "nom";
	public static final String TAG_A_CLASSER = "aClasser";
	public static final String TAG_VERSION = "version";
	public static final String TAG_LOGO_STATION = "logoStation";
	public static final String TAG_LOC = "pointStation";
	public static final String TAG_INFONEIGE = "isInfoneige";
	public static final String TAG_CIEL_MATIN = "cielMatin";
	public static final String TAG_CIEL_APREM = "cielAprem";
	public static final String TAG_TEMP_BAS = "temperatureBas";
	public static final String TAG_TEMP_HAUT = "temperatureHaut";
	public static final String TAG_NEIGE_BAS = "neigeBas";
	public static final String TAG_NEIGE_HAUT = "neigeHaut";
	public static final String TAG_NEIGE_FRAICHE = "neigeFraiche";
	public static final String TAG_REMONTEE_TOTAL = "remonteTotal";
	public static final String TAG_REMONTEE_OUVERTURE = "remonteOuverte";
	public static final String TAG_PISTE_TOTAL = "pisteTotal";
	public static final String TAG_PISTE_OUVERTURE = "pisteOuverte";
	public static final String TAG_PISTE_KM_TOTAL = "pisteKmTot";
	public static final String TAG_PISTE_KM_OUVERT = "pisteKmOuvert";
	public static final String TAG_FLUX = "flux";
	
	/**
	 * This is set to true only by addMeteo or setMeteo, and tells whether the ski info fields
	 * below hold received values or still hold their default 0.
	 */
	private boolean meteo = false;

	private int id;
	private int idDomaine;
	private String nom;
	private int aClasser;
	private int version;
	private String logoStation;
	private String loc;// point de la station
	private String flux;

	// Info ski
	int isInfoneige = 0;
	/**
	 * These fields have no access modifier, so code in the same package can also read them
	 * directly. They stay at 0 until addMeteo fills them.
	 */
	int cielMatin = 0;
	int cielAprem = 0;
	int temperatureBas = 0;
	int temperatureHaut = 0;
	int neigeBas = 0;
	int neigeHaut = 0;
	int neigeFraiche = 0;
	int remonteTotal = 0;
	int remonteOuverte = 0;
	int pisteTotal = 0;
	int pisteOuverte = 0;
	int pisteKmTot = 0;
	int pisteKmOuvert = 0;

	/**
	 * This value is never read from JSON; the JSON constructor sets it to false explicitly.
	 */
	private boolean favoris;
	
	/**
	 * Leaves every field at its default: nom, logoStation, loc and flux are null and every number
	 * is 0.
	 */
	public BaseMetierStation() {
		
	}

	public BaseMetierStation(JSONObject json) {

		try {
			// getInt throws when "fictive" is missing or not a number, which jumps to the catch
			// and leaves the object empty with nom null.
			if (json.getInt("fictive")==0) {
				// The getters throw at the first missing key, so fields assigned before it stay
				// set and later ones keep their defaults. For example, without "version", id,
				// idDomaine, nom and aClasser are set, but logoStation, loc and flux stay null.
				this.id = json.getInt(TAG_ID);
				this.idDomaine = json.getInt(TAG_ID_DOMAINE);
				this.nom = json.getString(TAG_NOM);
				// The JSON boolean is stored as 1 for true and 0 for false.
				this.aClasser = json.getBoolean(TAG_A_CLASSER) ? 1 : 0;
				this.version = json.getInt(TAG_VERSION);
				// The stored logo is BaseCommonConfig.IP_BACKOFFICE_SKIPLUS with the string from
				// the reply appended to it.
				this.logoStation = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS
						+ json.getString(TAG_LOGO_STATION);
				this.setLoc(json.getString(TAG_LOC));
				this.setFavoris(false);
				// flux is optional: optString yields an empty string, not null, when the key is
				// absent.
				this.flux = json.optString(TAG_FLUX);
			
			} else {
				// This writes shared static state, so when several fictive stations are parsed the
				// last one wins. A missing id gives 1.
				BaseCommonConfig.ID_STATION_FICTIVE = json.optInt("id", 1);
				// getString throws if nom is absent, but only after the static id has already been
				// written.
				Log.d("STATION", json.getString(TAG_NOM) + " est fictive");
			}

		} catch (JSONException e) {
			// The exception is not rethrown, so callers always receive an object and must check
			// its fields.
			e.printStackTrace();
		}
	}

	public void addMeteo(JSONObject json) {
		
		// meteo becomes true even if the reply contains none of the keys below.
		meteo = true;
		
		// optInt gives 0 for each missing key, so a partial weather reply overwrites earlier
		// values with 0 rather than keeping them.
		isInfoneige = json.optInt(TAG_INFONEIGE);
		cielMatin = json.optInt(TAG_CIEL_MATIN);
		cielAprem = json.optInt(TAG_CIEL_APREM);
		temperatureBas = json.optInt(TAG_TEMP_BAS);
		temperatureHaut = json.optInt(TAG_TEMP_HAUT);
		neigeBas = json.optInt(TAG_NEIGE_BAS);
		neigeHaut = json.optInt(TAG_NEIGE_HAUT);
		neigeFraiche = json.optInt(TAG_NEIGE_FRAICHE);
		remonteTotal = json.optInt(TAG_REMONTEE_TOTAL);
		remonteOuverte = json.optInt(TAG_REMONTEE_OUVERTURE);

		pisteTotal = json.optInt(TAG_PISTE_TOTAL);
		pisteOuverte = json.optInt(TAG_PISTE_OUVERTURE);
		pisteKmTot = json.optInt(TAG_PISTE_KM_TOTAL);
		pisteKmOuvert = json.optInt(TAG_PISTE_KM_OUVERT);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdDomaine() {
		return idDomaine;
	}

	public void setIdDomaine(int idDomaine) {
		this.idDomaine = idDomaine;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public int getaClasser() {
		// Returns 1 or 0 as converted from the JSON boolean, or 0 if the object was not parsed
		// that far.
		return aClasser;
	}

	public void setaClasser(int aClasser) {
		this.aClasser = aClasser;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getLogoStation() {
		return logoStation;
	}

	public void setLogoStation(String logoStation) {
		this.logoStation = logoStation;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public boolean isMeteo() {
		return meteo;
	}

	public void setMeteo(boolean meteo) {
		this.meteo = meteo;
	}

	public int getIsInfoneige() {
		return isInfoneige;
	}

	public void setIsInfoneige(int isInfoneige) {
		this.isInfoneige = isInfoneige;
	}

	public int getCielMatin() {
		return cielMatin;
	}

	public void setCielMatin(int cielMatin) {
		this.cielMatin = cielMatin;
	}

	public int getCielAprem() {
		return cielAprem;
	}

	public void setCielAprem(int cielAprem) {
		this.cielAprem = cielAprem;
	}

	public int getTemperatureBas() {
		return temperatureBas;
	}

	public void setTemperatureBas(int temperatureBas) {
		this.temperatureBas = temperatureBas;
	}

	public int getTemperatureHaut() {
		return temperatureHaut;
	}

	public void setTemperatureHaut(int temperatureHaut) {
		this.temperatureHaut = temperatureHaut;
	}

	public int getNeigeBas() {
		return neigeBas;
	}

	public void setNeigeBas(int neigeBas) {
		this.neigeBas = neigeBas;
	}

	public int getNeigeHaut() {
		return neigeHaut;
	}

	public void setNeigeHaut(int neigeHaut) {
		this.neigeHaut = neigeHaut;
	}

	public int getNeigeFraiche() {
		return neigeFraiche;
	}

	public void setNeigeFraiche(int neigeFraiche) {
		this.neigeFraiche = neigeFraiche;
	}

	public int getRemonteTotal() {
		return remonteTotal;
	}

	public void setRemonteTotal(int remonteTotal) {
		this.remonteTotal = remonteTotal;
	}

	public int getRemonteOuverte() {
		return remonteOuverte;
	}

	public void setRemonteOuverte(int remonteOuverte) {
		this.remonteOuverte = remonteOuverte;
	}

	public int getPisteTotal() {
		return pisteTotal;
	}

	public void setPisteTotal(int pisteTotal) {
		this.pisteTotal = pisteTotal;
	}

	public int getPisteOuverte() {
		return pisteOuverte;
	}

	public void setPisteOuverte(int pisteOuverte) {
		this.pisteOuverte = pisteOuverte;
	}

	public int getPisteKmTot() {
		return pisteKmTot;
	}

	public void setPisteKmTot(int pisteKmTot) {
		this.pisteKmTot = pisteKmTot;
	}

	public int getPisteKmOuvert() {
		return pisteKmOuvert;
	}

	public void setPisteKmOuvert(int pisteKmOuvert) {
		this.pisteKmOuvert = pisteKmOuvert;
	}

	public boolean isFavoris() {
		return favoris;
	}

	public void setFavoris(boolean favoris) {
		this.favoris = favoris;
	}
	
	public String getFlux() {
		// Returns an empty string for a parsed station without flux, and null after the no-arg
		// constructor or for a fictive station.
		return flux;
	}

	public void setFlux(String flux) {
		this.flux = flux;
	}

}
