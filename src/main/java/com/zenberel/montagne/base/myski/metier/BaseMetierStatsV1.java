package com.zenberel.montagne.base.myski.metier;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;

/**
 * Collector with the same descent detector and average-speed logic, but it keeps distance in
 * metres with no step cap. It has no speed cap, no start time, and no path or history strings.
 */
public class BaseMetierStatsV1 implements BaseMetierStatsInterface {
    // CONSTANTE

    public static final double INVALIDE_VALUE = -9999d;

	// Variables dépendantes

	private double vitesseCourante = 0d;
	
	private double vitesseMoy = 0d;
	private boolean vitMoyInRun = false;
	private double vitMoyLastLatitude = INVALIDE_VALUE;
	private double vitMoyLastLongitude = INVALIDE_VALUE;
	private long vitMoyTotTime;
	private long vitMoyLastTime;
	private long vitMoyFirstTime;
	private double vitMoyTotDst;
	

	private double vitesseMax = 0d;

	//Altitude courante
	private double altitude = 0d;

	//Descente : Nombre de descentes
	public int descente = 0;
	private static final int DESCENTE_UNITE = 60;

	//denivele
	public double denivele = 0;

	//Distance
	public double distance = 0d;

	//Variable de déclenchement de mise à jour
	private boolean needUpdate = false;

	//Nombre de secondes du chrono
	public int nbSecondesChrono = 0;

	//Variables temporaire
	protected String vitesseUnit = "";
	protected String distanceUnit = "";
	protected String distanceUnit2 = "";
	/**
	 * INVALIDE_VALUE means no previous position, and it is tested by exact equality.
	 */
	private double lastLatitude = INVALIDE_VALUE;
	private double lastLongitude = INVALIDE_VALUE;
	private double minAlt = 10000;
	private double maxAlt = -3000;
	private boolean goDown = true;
	private double stepAlt = 0;

	//Fin des variables dépendantres
	
	//Variable de conversion 
	int typeUnitDistance = 0;
	/**
	 * Every unit code stays 0 until setUnits is called.
	 */
	int typeUnitDistance2 = 0;
	int typeUnitVitesse = 0;

	// Réinitialiser les données
	public void resetAll(){
		//Variables dépendantes

		vitesseCourante = 0d;
		
		vitesseMax = 0d;

		altitude = 0d;

		descente = 0;

		denivele = 0;

		distance = 0d;
		//Temporaire
		minAlt = 10000;
		maxAlt = -3000;
		goDown = true;
		stepAlt = 0;
		lastLatitude = INVALIDE_VALUE;
		lastLongitude = INVALIDE_VALUE;
		//Vitesse moyenne
		vitesseMoy = 0d;
		vitMoyTotDst = 0d;
		vitMoyTotTime = 0l;
		vitMoyLastTime = 0l;
		vitMoyFirstTime = 0l;
		vitMoyInRun = false;
		vitMoyLastLatitude = INVALIDE_VALUE;
		// needUpdate is not touched, so a reset during recording keeps recording.
		vitMoyLastLongitude = INVALIDE_VALUE;
		//Nombre de secondes du chrono
		nbSecondesChrono = 0;
	}

	// Récupoére les unités de la distance seléctionné dans le setting
	public void setUnits(Context context)
	{
		//Shared preferences
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("zenberelM", 0);
		int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		// A stored value of 1 selects codes 1/4/1, and any other value sets all three to 0.
		typeUnitDistance = 0;
		typeUnitDistance2 = 0;
		typeUnitVitesse = 0;
		if(settingsDist==1) {
			typeUnitDistance = 1;
			typeUnitDistance2 = 4;
			typeUnitVitesse = 1;	
		}
		vitesseUnit = BaseUnitConvert.getUnitSpeed(context, typeUnitVitesse);
		distanceUnit = BaseUnitConvert.getUnitDistance(context, typeUnitDistance);
		distanceUnit2 = BaseUnitConvert.getUnitDistance(context, typeUnitDistance2);
	}

	/**
	 * Each converted getter returns 0 when the conversion throws ParseException. Speed conversions
	 * pass source code 2 for the stored m/s value.
	 */
	public double getConvertedVitesseCourante(){
		double vitesse = 0d;
		try {
			vitesse = BaseUnitConvert.convertSpeed(vitesseCourante, 2, typeUnitVitesse);
		}
		catch(ParseException e) {

		}
		return vitesse;
	}

	public double getConvertedVitesseMoyenne(){
		double vitesse = 0d;
		try {
			vitesse = BaseUnitConvert.convertSpeed(vitesseMoy, 2, typeUnitVitesse);
		}
		catch(ParseException e) {

		}
		return vitesse;
	}

	public double getConvertedVitesseMax(){
		double vitesse = 0d;
		try {
			vitesse = BaseUnitConvert.convertSpeed(vitesseMax, 2, typeUnitVitesse);
		}
		catch(ParseException e) {

		}
		return vitesse;
	}
	
	public double getConvertedAltitude(){
		double alt = 0;
		try {
			alt = BaseUnitConvert.convertDistanceInt((int)altitude, 0, typeUnitDistance);
		}
		catch(ParseException e) {

		}
		return alt;
	}

	public double getConvertedDistance(){
		double dist = 0d;
		try {
			// distance is already in metres here and is truncated to whole metres, so 1234.8
			// becomes 1234.
			dist = BaseUnitConvert.convertDistanceInt((int)this.distance, 0, typeUnitDistance);
		}
		catch(ParseException e) {

		}
		return dist;
	}

	public double getConvertedDistance2(){
		double dist = 0d;
		try {
			dist = BaseUnitConvert.convertDistanceDouble((int)this.distance, 0, typeUnitDistance2);
		}
		catch(ParseException e) {

		}
		return dist;
	}
	
	public double getConvertedDenivele(){
		double denivele = 0;
		try {
			denivele = BaseUnitConvert.convertDistanceInt((int)this.denivele, 0, typeUnitDistance);
		}
		catch(ParseException e) {

		}	return denivele;
	}

	// Getter

	public String getDistanceUnit() {
		return distanceUnit;
	}

	public String getDistanceUnit2() {
		return distanceUnit2;
	}

	public String getVitesseUnit() {
		return vitesseUnit;
	}

	@Override
	public boolean getNeedUpdate(){
		return this.needUpdate;
	}

	// List des setters
	
	// Setter sur le needUpdate
	public void setNeedUpdate(boolean val){
            // Arrêt de l'enregistrement
            if (val == false) {
                // There is no change check. Calling with true again reopens the moving interval,
                // and calling with false again does nothing further because vitMoyInRun is already
                // false.
                if (needUpdate) {
                    //Réinitialisation de la dernière position
                    lastLatitude = INVALIDE_VALUE;
                    lastLongitude = INVALIDE_VALUE;
                }
                //Calcul de la vitesse moyenne
                if (vitMoyInRun) {
                    vitMoyTotTime += vitMoyLastTime - vitMoyFirstTime;

                    if (vitMoyTotTime != 0d) {
                        vitesseMoy = vitMoyTotDst / vitMoyTotTime;
                    } else {
                        vitesseMoy = 0d;
                    }
                }
                vitMoyInRun = false;
            } else {

                // Starting clears only the open interval, and the moving totals keep accumulating
                // across sessions.
                vitMoyLastTime = 0l;
                vitMoyFirstTime = 0l;
                vitMoyLastLatitude = INVALIDE_VALUE;
                vitMoyLastLongitude = INVALIDE_VALUE;
                vitMoyInRun = false;
            }
            this.needUpdate = val;
	}

	/**
	 * Same 60 m hysteresis detector as BaseMetierStats: only drops of more than 60 m count toward
	 * denivele and descente.
	 */
	private void calculerDeniveleDescente(){
		if(goDown) {
			//Quand le step est au dessus de l'altitude on considère qu'il redescend
			if(stepAlt>altitude) {
				//Si la difference est au dessus de DESCENTE_UNITE donc c'est une vraie descente
				if((stepAlt-altitude)>DESCENTE_UNITE)
				{
					//On cumule le delta de denivele par rapport au stepalt
					denivele+=(stepAlt-altitude);
					//On met a jour le step
					stepAlt = altitude;
				}
			}
			//Mise à jour du min
			if(minAlt<altitude) {
				//Cumul (si dépassement de DESCENTE_UNITE mètres)
				if((altitude-minAlt)>DESCENTE_UNITE) {
					// Le min devient le max
					//C'est la limite avant le changement de sens
					maxAlt = altitude;

					//On vient de changer le max donc on reset le step
					stepAlt = altitude;
					//Changement de sens
					goDown = false;
				}
			}
			else {
				//Mise à jour simple du min
				minAlt = altitude;
			}
		}
		else {	
			//Mise à jour du step et du cumule de denivele
			//Si le step est en dessous de l'altitude
			if(altitude>stepAlt){
				//La montée ferra le cumule
				//Mais pas de maj du denivele
				//Juste du step
				stepAlt = altitude;
			}
			//Descente ET changement de sens
			//Changement de sens si descendu de DESCENTE_UNITE mettres en dessous du max
			//Le max devient le min actuel
			if(maxAlt>altitude)
			{
				//Si plus de DESCENTE_UNITE metres de différence
				if((maxAlt-altitude)>DESCENTE_UNITE)
				{
					//Descente achevé (min atteint)
					//Cumul de la descente
					descente++;
					//Le min devient l'altitude actuel
					minAlt = altitude;
					//Et cumul de denivele
					//On incluant le crochet précédent
					denivele+=(stepAlt-altitude);
					//Le step s'actualise
					//Pour etre a 0 sur le début de la phase montante en cours
					stepAlt = altitude;
					//Changement de sens
					goDown = true;
				}
			}
			else
			{
				//Mise à jour simple du max
				maxAlt = altitude;
			}
		}
	}

	//Mise à jour par la géloc
	@Override
	public void setLocation (Location location)
	{
		//Enregistrement de la distance (en metres)
		if(lastLatitude!=INVALIDE_VALUE && lastLongitude!=INVALIDE_VALUE) {
			float[] result = new float[3];
			Location.distanceBetween(lastLatitude, lastLongitude, location.getLatitude(), location.getLongitude(), result);
			// Distance is added in metres with no limit on the step length.
			this.distance += (double)result[0];
		}
		//Mise à jour du lastLatitude / lastLongitude
		lastLatitude = location.getLatitude();
		lastLongitude = location.getLongitude();

		// Altitude
		if(location.hasAltitude() ){
			// altitude must be set before the detector runs, because the detector reads the field.
			altitude = location.getAltitude();
			// Calcul du dénivelé
			calculerDeniveleDescente();	
		}

			if(location.hasSpeed()){
				vitesseCourante = location.getSpeed();

				// Vitesse max
				if(vitesseMax < vitesseCourante){
					vitesseMax = vitesseCourante;
				}

				// Vitesse moyenne !
				// La moyenne ne prend pas en compte les moment à l'arrêt...
				// Vit.moy=dist.parcourue/temps passé en roulant
				// Arrêté = < 0.1 m/s

				double moyTime;
				// Below 0.1 m/s counts as stopped. The open interval is closed and its position
				// forgotten.
				if(vitesseCourante < 0.1d){

					if(vitMoyInRun)	//nouveau morceau (1 bout) effectué
					{
						//addition du résultat
						vitMoyTotTime += (vitMoyLastTime-vitMoyFirstTime);
					}
					//on garde valeur actuelle
					moyTime = vitMoyTotTime;

					vitMoyInRun = false;
					//réinitialisation des valeurs d'intervalle
					vitMoyLastLatitude = INVALIDE_VALUE;
					vitMoyLastLongitude = INVALIDE_VALUE;
				}
				else{
					if(vitMoyInRun){
						//Calcul de la dist et addition au tot
						vitMoyLastTime = location.getTime()/1000;	// convertion en seconde
						float[] result = new float[3];
						// The moving distance is measured from the previous moving fix, in metres.
						Location.distanceBetween(vitMoyLastLatitude, vitMoyLastLongitude, location.getLatitude(), location.getLongitude(), result);
						vitMoyTotDst += (double)result[0];		//la distance est en METRE 

						vitMoyLastLatitude = location.getLatitude();
						vitMoyLastLongitude = location.getLongitude();
					}
					else{	//debut première période ou changement de période
						vitMoyLastTime = location.getTime()/1000;	// convertion en seconde
						vitMoyFirstTime = vitMoyLastTime;

						vitMoyLastLatitude = location.getLatitude();
						vitMoyLastLongitude = location.getLongitude();
					}

					// Includes the open interval, so the average updates on every moving fix.
					moyTime = vitMoyTotTime + (vitMoyLastTime-vitMoyFirstTime);
					vitMoyInRun = true;
				}

				// Metres over seconds gives m/s, so 600 m over 120 s is 5 m/s.
				if(moyTime != 0d)
					vitesseMoy=vitMoyTotDst/moyTime;	//la distance est en METRE et le temps en secondes
				else
					vitesseMoy=0d;

			}
	}
	//Fin setter par la géloc
}
