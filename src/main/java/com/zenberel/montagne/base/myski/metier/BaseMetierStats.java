package com.zenberel.montagne.base.myski.metier;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Accumulates ride statistics from successive location fixes while recording is on. Distance is
 * held in kilometres, speeds in m/s, and altitudes and denivele in metres.
 */
public class BaseMetierStats implements BaseMetierStatsInterface {
    // CONSTANTE

    public static final double INVALIDE_VALUE = -9999d;
    // Fin CONSTANTE

    // Variables dépendantes

    private double vitesseCourante = 0d;

    /**
     * The average speed counts moving time only. vitMoyTotTime is the whole seconds of closed
     * moving intervals and vitMoyTotDst the metres covered while moving. vitMoyFirstTime and
     * vitMoyLastTime bound the open interval while vitMoyInRun is true.
     */
    private double vitesseMoy = 0d;
    private boolean vitMoyInRun = false;
    private double vitMoyLastLatitude = INVALIDE_VALUE;
    private double vitMoyLastLongitude = INVALIDE_VALUE;
    private long vitMoyTotTime;
    private long vitMoyLastTime;
    private long vitMoyFirstTime;
    private double vitMoyTotDst;

    private double vitesseMax = 0d;

    // Altitude : altitude courrante
    private double altitude = 0d;

    // altitude max en mettres
    private double altitudeMax = 0d;

    // Descente : Nombre de descentes
    public int descente = 0;
    /**
     * Hysteresis in metres for the descent detector. A change must exceed it strictly, so a change
     * of exactly 60 m neither switches direction nor adds denivele.
     */
    private static final int DESCENTE_UNITE = 60;

    // denivele
    public double denivele = 0;

    /**
     * Gets one entry per fix: "lat,lon," then the altitude and ";", or "0.0000000;" when the fix
     * has no altitude.
     */
    public String path = "";

    /**
     * Unlike path, altitudes and vitesses only get an entry when the fix carries that value, so
     * their entry counts can differ from path and dates.
     */
    public String altitudes = "";

    public String vitesses = "";

    public String dates = "";

    // Distance
    public double distance = 0d;

    // Variable de déclenchement de mise à jour
    private boolean needUpdate = false;

    // Pour le start de départ
    private Calendar start;

    // Nombre de secondes du chrono
    public int nbSecondesChrono = 0;

    // Variables temporaire
    protected String vitesseUnit = "";
    protected String distanceUnit = "";
    protected String distanceUnit2 = "";
    /**
     * INVALIDE_VALUE means no previous position, and it is tested by exact equality.
     */
    private double lastLatitude = INVALIDE_VALUE;
    private double lastLongitude = INVALIDE_VALUE;
    /**
     * With these start values, the first fix below 10000 m becomes minAlt, because the detector
     * begins in the descending phase.
     */
    private double minAlt = 10000;
    private double maxAlt = -3000;
    private boolean goDown = true;
    private double stepAlt = 0;

    // Fin des variables dépendantres

    // Variable de conversion
    int typeUnitDistance = 5;
    /**
     * Code 5 makes the distance getters return the kilometre value unchanged. setUnits only ever
     * gives code 5 to typeUnitDistance2.
     */
    int typeUnitDistance2 = 5;
    int typeUnitVitesse = 0;

    // Réinitialiser les données
    public void resetAll() {
        // Variables dépendantes

        vitesseCourante = 0d;

        vitesseMax = 0d;

        altitude = 0d;

        altitudeMax = 0d;

        descente = 0;

        denivele = 0;

        distance = 0d;
        // Temporaire
        minAlt = 10000;
        maxAlt = -3000;
        goDown = true;
        stepAlt = 0;
        lastLatitude = INVALIDE_VALUE;
        lastLongitude = INVALIDE_VALUE;
        // Vitesse moyenne
        vitesseMoy = 0d;
        vitMoyTotDst = 0d;
        vitMoyTotTime = 0l;
        vitMoyLastTime = 0l;
        vitMoyFirstTime = 0l;
        vitMoyInRun = false;
        vitMoyLastLatitude = INVALIDE_VALUE;
        vitMoyLastLongitude = INVALIDE_VALUE;
        // Nombre de secondes du chrono
        nbSecondesChrono = 0;

        // The history strings are cleared with the figures; needUpdate is left as it is.
        path = "";
        altitudes = "";
        vitesses = "";
        dates = "";

        // Date de départ
        start = Calendar.getInstance();
    }

    // Récupoére les unités de la distance seléctionné dans le setting
    public void setUnits(Context context) {
        // Shared preferences
        SharedPreferences settings = context.getApplicationContext()
        .getSharedPreferences("zenberelM", 0);
        // A stored value of 1 selects unit codes 1/4/1, and any other value selects 0/5/0. The
        // unit labels are then refreshed to match.
        int settingsDist = settings.getInt("distance",
                BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
        typeUnitDistance = 0;
        typeUnitDistance2 = 5;
        typeUnitVitesse = 0;
        if (settingsDist == 1) {
            typeUnitDistance = 1;
            typeUnitDistance2 = 4;
            typeUnitVitesse = 1;
        }
        vitesseUnit = BaseUnitConvert.getUnitSpeed(context, typeUnitVitesse);
        distanceUnit = BaseUnitConvert
        .getUnitDistance(context, typeUnitDistance);
        distanceUnit2 = BaseUnitConvert.getUnitDistance(context,
                typeUnitDistance2);
    }

    /**
     * Each converted getter returns 0 when the conversion throws ParseException. Speed conversions
     * pass source code 2 for the stored m/s value.
     */
    public double getConvertedVitesseCourante() {
        double vitesse = 0d;
        try {
            vitesse = BaseUnitConvert.convertSpeed(vitesseCourante, 2,
                    typeUnitVitesse);
        } catch (ParseException e) {

        }
        return vitesse;
    }

    public double getConvertedVitesseMoyenne() {
        double vitesse = 0d;
        try {
            vitesse = BaseUnitConvert.convertSpeed(vitesseMoy, 2,
                    typeUnitVitesse);
        } catch (ParseException e) {

        }
        return vitesse;
    }

    public double getConvertedVitesseMax() {
        double vitesse = 0d;
        try {
            vitesse = BaseUnitConvert.convertSpeed(vitesseMax, 2,
                    typeUnitVitesse);
        } catch (ParseException e) {

        }
        return vitesse;
    }

    public double getConvertedAltitude() {
        double alt = 0;
        try {
            // The altitude is truncated to whole metres before conversion, so 1854.9 becomes 1854.
            alt = BaseUnitConvert.convertDistanceInt((int) altitude, 0,
                    typeUnitDistance);
        } catch (ParseException e) {

        }
        return alt;
    }

    public double getConvertedDistance() {
        double dist = 0d;
        try {
            if (typeUnitDistance != 5) {
                // Kilometres become whole metres before conversion, so 1.2348 km becomes 1234 m.
                dist = BaseUnitConvert.convertDistanceInt(
                        (int) (this.distance * 1000), 0, typeUnitDistance);
            } else {
                dist = this.distance;
            }
        } catch (ParseException e) {

        }
        return dist;
    }

    public double getConvertedDistance2() {
        double dist = 0d;
        try {
            if (typeUnitDistance2 != 5) {
                // This uses the same truncation to whole metres, but converts with a double result
                // for the second unit.
                dist = BaseUnitConvert.convertDistanceDouble(
                        (int) (this.distance * 1000), 0, typeUnitDistance2);
            } else {
                dist = this.distance;
            }
        } catch (ParseException e) {

        }
        return dist;
    }

    public double getConvertedDenivele() {
        double denivele = 0;
        try {
            denivele = BaseUnitConvert.convertDistanceInt((int) this.denivele,
                    0, typeUnitDistance);
        } catch (ParseException e) {

        }
        return denivele;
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
    public boolean getNeedUpdate() {
        return needUpdate;
    }

    // List des setters

    // Setter sur le needUpdate
    public void setNeedUpdate(boolean val) {
        // Only a real change has any effect, so repeated calls with the same value do nothing.
        if (val != needUpdate) {
            // Arrêt de l'enregistrement
            if (val == false) {
                // The next fix is then measured from 0,0. That step is far above the 47 m cap in
                // setLocation, so no distance is added across a pause.
                if (needUpdate) {
                    // Réinitialisation de la dernière position
                    lastLatitude = 0d;
                    lastLongitude = 0d;
                }
                // Calcul de la vitesse moyenne
                if (vitMoyInRun) {
                    // This closes the open moving interval so the final average includes it. For
                    // example, 900 m over 180 s gives 5 m/s.
                    vitMoyTotTime += vitMoyLastTime - vitMoyFirstTime;

                    if (vitMoyTotTime != 0d) {
                        vitesseMoy = vitMoyTotDst / vitMoyTotTime;
                    } else {
                        vitesseMoy = 0d;
                    }
                }
                vitMoyInRun = false;
            } else {

                // Starting clears only the open interval. vitMoyTotTime and vitMoyTotDst keep
                // running, so the average spans every session since the last resetAll.
                vitMoyLastTime = 0l;
                vitMoyFirstTime = 0l;
                vitMoyLastLatitude = INVALIDE_VALUE;
                vitMoyLastLongitude = INVALIDE_VALUE;
                vitMoyInRun = false;

                // Début de l'enregistrement donc réinitialisation de la date
                // de départ
                start = Calendar.getInstance();
                Log.d("DATE START", start.get(Calendar.DAY_OF_MONTH) + "-"
                        + (start.get(Calendar.MONTH) + 1) + "-"
                        + start.get(Calendar.YEAR) + " "
                        + start.get(Calendar.HOUR_OF_DAY) + ":"
                        + start.get(Calendar.MINUTE));
            }
            this.needUpdate = val;
        }
    }

    /**
     * Descent detector with 60 m hysteresis. While descending, every drop of more than 60 m below
     * stepAlt is added to denivele, and a rise of more than 60 m above minAlt switches to
     * climbing. While climbing, stepAlt and maxAlt follow the peak, and a drop of more than 60 m
     * below maxAlt counts one descente and adds the drop from the peak. Example fixes 2000, 2100,
     * 2300, 2230, 2150, 2120: climbing starts at 2100, the peak is 2300, 2230 gives descente 1 and
     * denivele 70, 2150 gives denivele 150, and 2120 only moves minAlt.
     */
    private void calculerDeniveleDescente() {
        if (goDown) {
            // Quand le step est au dessus de l'altitude on considère qu'il
            // redescend
            if (stepAlt > altitude) {
                // Si la difference est au dessus de DESCENTE_UNITE donc c'est
                // une vraie descente
                if (stepAlt - altitude > DESCENTE_UNITE) {
                    // On cumule le delta de denivele par rapport au stepalt
                    denivele += (stepAlt - altitude);
                    // On met a jour le step
                    stepAlt = altitude;
                }
            }
            // Mise à jour du min
            if (minAlt < altitude) {
                // Cumul (si dépassement de DESCENTE_UNITE mètres)
                if (altitude - minAlt > DESCENTE_UNITE) {
                    // Le min devient le max
                    // C'est la limite avant le changement de sens
                    maxAlt = altitude;

                    // On vient de changer le max donc on reset le step
                    stepAlt = altitude;
                    // Changement de sens
                    goDown = false;
                }
            } else {
                // Mise à jour simple du min
                minAlt = altitude;
            }
        } else {
            // Mise à jour du step et du cumule de denivele
            // Si le step est en dessous de l'altitude
            if (altitude > stepAlt) {
                // La montée ferra le cumule
                // Mais pas de maj du denivele
                // Juste du step
                stepAlt = altitude;
            }
            // Descente ET changement de sens
            // Changement de sens si descendu de DESCENTE_UNITE mettres en
            // dessous du max
            // Le max devient le min actuel
            if (maxAlt > altitude) {
                // Si plus de DESCENTE_UNITE metres de différence
                if (maxAlt - altitude > DESCENTE_UNITE) {
                    // Descente achevé (min atteint)
                    // Cumul de la descente
                    descente++;
                    // Le min devient l'altitude actuel
                    minAlt = altitude;
                    // Et cumul de denivele
                    // On incluant le crochet précédent
                    denivele += (stepAlt - altitude);
                    // Le step s'actualise
                    // Pour etre a 0 sur le début de la phase montante en
                    // cours
                    stepAlt = altitude;
                    // Changement de sens
                    goDown = true;
                }
            } else {
                // Mise à jour simple du max
                maxAlt = altitude;
            }
        }
    }

    // Mise à jour par la géloc
    @Override
    public void setLocation (Location location) {
        // Enregistrement de la distance
        if (lastLatitude != INVALIDE_VALUE && lastLongitude != INVALIDE_VALUE) {
            // Runs only once a previous position exists, so the first fix after a reset only
            // records its position.
            float[] result = new float[3];
            Location.distanceBetween(lastLatitude, lastLongitude,
                    location.getLatitude(), location.getLongitude(), result);
            // A step longer than 47 m between fixes is dropped entirely, not clipped, so a 48 m
            // step adds nothing.
            if (result[0] <= 47) {
                // Metres to kilometres, with the division done in float before widening.
                this.distance += (double) (result[0] / 1000);
            } else {
                this.distance += 0d;
            }
        }
        // Mise à jour du lastLatitude / lastLongitude
        lastLatitude = location.getLatitude();
        lastLongitude = location.getLongitude();

        // Coordinates are appended for every fix and the altitude part follows below, so these two
        // appends must stay in this order.
        path += lastLatitude + "," + lastLongitude + ",";

        Date util = new Date();
        // The deprecated Date getters give a 0-based month and a year counted from 1900, and no
        // field is zero-padded. The time is the device clock when the fix is processed, not the
        // fix time.
        dates += util.getDate() + "/" + util.getMonth() + "/" + util.getYear() + " " +  util.getHours() + ":" + util.getMinutes() + ":" + util.getSeconds() + ";";

        // Altitude
        if (location.hasAltitude()) {
            // altitude must be set before the detector runs, because the detector reads the field.
            altitude = location.getAltitude();
            // Calcul du dénivelé
            calculerDeniveleDescente();

            // Sauvegarde du path
            path += altitude + ";";
            // Altitude max
            if (altitude > altitudeMax) {
                altitudeMax = altitude;
            }

            altitudes += altitude + ";";
            Log.d("ALTITUDE", "Yes");
        } else {
            path += "0.0000000;";
            Log.d("ALTITUDE", "No");
        }

        if (location.hasSpeed()) {
            vitesseCourante = location.getSpeed();

            // Vitesse max
            if (vitesseMax < vitesseCourante) {
                // limiter la vitesse max a 170km/h
                if (vitesseCourante * 3.6 <= 170) {
                    // The cap is 170 km/h, about 47.2 m/s. Only vitesseMax is capped;
                    // vitesseCourante and vitesses keep the raw value.
                    vitesseMax = vitesseCourante;
                } else {
                    // Vitesse max définie à 170 km/h
                    vitesseMax = 170.0 * 1000 / 3600;
                }
            }
            vitesses += vitesseCourante + ";";

            // Vitesse moyenne !
            // La moyenne ne prend pas en compte les moment à l'arrêt...
            // Vit.moy=dist.parcourue/temps passé en roulant
            // Arrêté = < 0.1 m/s

            double moyTime;
            // Below 0.1 m/s counts as stopped. The open interval is closed and its position
            // forgotten, so the distance to the next moving fix is not counted.
            if (vitesseCourante < 0.1) {

                if (vitMoyInRun) {// nouveau morceau (1 bout) effectué
                    // addition du résultat
                    vitMoyTotTime += vitMoyLastTime - vitMoyFirstTime;
                }
                // on garde valeur actuelle
                moyTime = vitMoyTotTime;

                vitMoyInRun = false;
                // réinitialisation des valeurs d'intervalle
                vitMoyLastLatitude = INVALIDE_VALUE;
                vitMoyLastLongitude = INVALIDE_VALUE;
            } else {
                // Fix time is kept in whole seconds. The first moving fix opens an interval with
                // zero time and zero distance.
                if (vitMoyInRun) {
                    // Calcul de la dist et addition au tot
                    vitMoyLastTime = location.getTime() / 1000; // convertion
                    // en
                    // seconde
                    float[] result = new float[3];
                    // This moving distance has no 47 m cap, unlike the overall distance.
                    Location.distanceBetween(vitMoyLastLatitude,
                            vitMoyLastLongitude, location.getLatitude(),
                            location.getLongitude(), result);
                    vitMoyTotDst += result[0]; // la distance est en METRE

                    vitMoyLastLatitude = location.getLatitude();
                    vitMoyLastLongitude = location.getLongitude();
                } else {
                    // debut première période ou changement de période
                    vitMoyLastTime = location.getTime() / 1000; // convertion
                    // en
                    // seconde
                    vitMoyFirstTime = vitMoyLastTime;

                    vitMoyLastLatitude = location.getLatitude();
                    vitMoyLastLongitude = location.getLongitude();
                }

                moyTime = vitMoyTotTime + (vitMoyLastTime - vitMoyFirstTime);
                vitMoyInRun = true;
            }

            // Metres over seconds gives m/s, so 600 m over 120 s is 5 m/s. A fix without speed
            // leaves every average field untouched.
            if (moyTime != 0) {
                vitesseMoy = vitMoyTotDst / moyTime; // la distance est en METRE
                // et le temps en secondes
            } else {
                vitesseMoy = 0d;
            }
        }
    }
    // Fin setter par la géloc

    public double getVitesseMoy() {
        return vitesseMoy;
    }

    public void setVitesseMoy(double vitesseMoy) {
        this.vitesseMoy = vitesseMoy;
    }

    public double getVitesseMax() {
        return vitesseMax;
    }

    public void setVitesseMax(double vitesseMax) {
        this.vitesseMax = vitesseMax;
    }

    public double getAltitudeMax() {
        return altitudeMax;
    }

    public void setAltitudeMax(double altitudeMax) {
        this.altitudeMax = altitudeMax;
    }

    public int getDescente() {
        return descente;
    }

    public void setDescente(int descente) {
        this.descente = descente;
    }

    public double getDenivele() {
        return denivele;
    }

    public void setDenivele(double denivele) {
        this.denivele = denivele;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public String getAltitudes() {
        return altitudes;
    }

    public void setAltitudes(String altitudes) {
        this.altitudes = altitudes;
    }

    public String getVitesses() {
        return vitesses;
    }

    public void setVitesses(String vitesses) {
        this.vitesses = vitesses;
    }

    public int getTypeUnitDistance() {
        return typeUnitDistance;
    }

    public void setTypeUnitDistance(int typeUnitDistance) {
        this.typeUnitDistance = typeUnitDistance;
    }

    public int getTypeUnitDistance2() {
        return typeUnitDistance2;
    }

    public void setTypeUnitDistance2(int typeUnitDistance2) {
        this.typeUnitDistance2 = typeUnitDistance2;
    }

    public int getTypeUnitVitesse() {
        return typeUnitVitesse;
    }

    public void setTypeUnitVitesse(int typeUnitVitesse) {
        this.typeUnitVitesse = typeUnitVitesse;
    }

    public void setVitesseUnit(String vitesseUnit) {
        this.vitesseUnit = vitesseUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setDistanceUnit2(String distanceUnit2) {
        this.distanceUnit2 = distanceUnit2;
    }

}
