/*
 * Synchronises the Myski reference data (badges, stations, partners and challenges) using version
 * numbers, then picks the first Myski screen. doProgress compares the server versions with those
 * saved in VersionBDD; when offline or unparsable, the saved versions stand in for the server
 * ones. Each category whose version differs is downloaded and inserted into its table, and each
 * unchanged one is rebuilt from its table. When bProcessCancel is false, the four sets are stored
 * on the BaseApplication and the versions saved. onProgressEnd then opens the Myski screen, the
 * welcome screen or a fake profile, depending on the stored skier and connectivity.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeBDD;
import com.zenberel.montagne.base.myski.bdd.ChallengeBDD;
import com.zenberel.montagne.base.myski.bdd.PartenaireBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.bdd.StationBDD;
import com.zenberel.montagne.base.myski.bdd.VersionBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderChallenges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderPartenaires;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStations;
import com.zenberel.montagne.base.myski.loader.BaseLoaderVersion;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesSkiPlus;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityMyski;
import com.zenberel.montagne.myski.activity.MyskiWelcomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyskyLauncherOffline extends BaseLauncherActivity {

    /**
     * A progress dialog is always shown, since doProgress may download every category.
     */
    public void start(Activity activity) {
        String titre = activity.getResources().getString(R.string.base_wait);
        String message = activity.getResources().getString(R.string.base_loadData);
        startWithProgress(activity, titre, message);
    }

    @Override
    public void doProgress() {
        BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

        BaseMetierBadges badges;
        BaseMetierStations stations;
        BaseMetierChallenges challenges;
        BaseMetierPartenaires partenaires;

        // versionOn holds the versions to compare against: the server ones, or the stored map
        // itself when those cannot be obtained.
        HashMap<String, Integer> versionOn = new HashMap<String, Integer>();
        // IS_CONNECTED is refreshed here because onProgressEnd reads it to choose between a fake
        // profile and the welcome screen.
        BaseAppConfig.IS_CONNECTED = isOnline();


        VersionBDD versionBDD = new VersionBDD(callerActivity);
        versionBDD.openRead();
        // versionOff holds the versions saved after the last run that was not cancelled, and it is
        // read before any download.
        HashMap<String, Integer> versionOff = versionBDD.get();
        versionBDD.close();




        // If parsing throws, the stored versions are used as in the offline case below.
        if (BaseAppConfig.IS_CONNECTED) {
            JSONObject version = BaseLoaderVersion.getVersion();
            try {
                // getInt throws on a missing or non-numeric key, possibly after some entries were
                // already put; the catch then replaces the whole map. The id and sommet entries
                // are never compared below but are saved with the others.
                versionOn.put("id", version.getInt("id"));
                versionOn.put("badge", version.getInt("badge"));
                versionOn.put("station", version.getInt("station"));
                versionOn.put("sommet", version.getInt("sommet"));
                versionOn.put("partenaire", version.getInt("partenaire"));
                versionOn.put("challenge", version.getInt("challenge"));
            } catch (JSONException e) {
                e.printStackTrace();
                if (versionOff.get("badge") == -1)
                    return;
                versionOn = versionOff;
            }
        } else {
            // Offline: a badge version of -1 (empty table) means never synced, so loading stops with
            // nothing set in app. Otherwise the stored versions become the current ones, every
            // comparison below is equal, and all data comes from the local tables.
            if (versionOff.get("badge") == -1)
                return;
            else
                versionOn = versionOff;
        }
        Log.d("VERSION", "Badge : "+versionOn.get("badge")+" - "+versionOff.get("badge"));
        Log.d("VERSION", "Station : "+versionOn.get("station")+" - "+versionOff.get("station"));
        Log.d("VERSION", "Partenaire : "+versionOn.get("partenaire")+" - "+versionOff.get("partenaire"));
        Log.d("VERSION", "Challenge : "+versionOn.get("challenge")+" - "+versionOff.get("challenge"));

        // gestion des infos du menu Myski
        if (versionOn.get("badge").intValue() != versionOff.get("badge").intValue()) {
            // Both maps must hold the badge, station, partenaire and challenge keys. intValue()
            // compares values, whereas != on two Integer objects compares references, which can
            // differ for equal values. Example: server badge 5 against stored 4 downloads the
            // catalog; 4 against 4 reads the table.
            badges = new BaseMetierBadges(BaseLoaderBadges.getBadges(BaseAppConfig.LANG, "0"), false);
            BadgeBDD badgeBDD = new BadgeBDD(callerActivity);
            badgeBDD.open();
            for (int i = 0; i < badges.getBadges().size(); i++) {
                // Each downloaded badge is written to BadgeBDD so that a later start with equal
                // versions can rebuild the catalog from the table.
                badgeBDD.insert(badges.getBadges().valueAt(i));
            }
            badgeBDD.close();
        } else {
            BadgeBDD badgeBDD = new BadgeBDD(callerActivity);
            badgeBDD.openRead();
            ArrayList<BaseMetierBadge> tmp = badgeBDD.get();
            badgeBDD.close();
            // The rebuilt catalog is keyed by badge id, its count comes from the row count and its
            // return code is set to 0.
            badges = new BaseMetierBadges();
            badges.setNbBadges(tmp.size());
            for (BaseMetierBadge badge : tmp)
                badges.getBadges().put(badge.getId(), badge);
            badges.setCodeRetour(0);
        }

        if (versionOn.get("station").intValue() != versionOff.get("station").intValue()) {
            // Stations follow the same pattern, keyed by station id; the rebuilt set only gets a
            // count.
            stations = new BaseMetierStations(BaseLoaderStations.getStations());
            StationBDD stationBDD = new StationBDD(callerActivity);
            stationBDD.open();
            for (int i=0; i < stations.getListeStations().size(); i++) {
                stationBDD.insert(stations.getListeStations().valueAt(i));
            }
            stationBDD.close();
        } else {
            StationBDD stationBDD = new StationBDD(callerActivity);
            stationBDD.openRead();
            ArrayList<BaseMetierStation> tmp = stationBDD.get();
            stationBDD.close();
            stations = new BaseMetierStations();
            stations.setNbStations(tmp.size());

            for (BaseMetierStation station : tmp)
                stations.getListeStations().put(station.getId(), station);
        }

        if (versionOn.get("partenaire").intValue() != versionOff.get("partenaire").intValue()) {
            // Partners follow the same pattern but are keyed by getIdPartenaire.
            partenaires = new BaseMetierPartenaires(BaseLoaderPartenaires.getPartenaires());
            PartenaireBDD partenaireBDD = new PartenaireBDD(callerActivity);
            partenaireBDD.open();
            for (int i=0; i < partenaires.getListePartenaires().size(); i++) {
                partenaireBDD.insert(partenaires.getListePartenaires().valueAt(i));
            }
            partenaireBDD.close();
        } else {
            PartenaireBDD partenaireBDD = new PartenaireBDD(callerActivity);
            partenaireBDD.openRead();
            ArrayList<BaseMetierPartenaire> tmp = partenaireBDD.get();
            partenaireBDD.close();
            partenaires = new BaseMetierPartenaires();
            partenaires.setNbPartenaires(tmp.size());

            for (BaseMetierPartenaire part : tmp)
                partenaires.getListePartenaires().put(part.getIdPartenaire(), part);
        }

        if (versionOn.get("challenge").intValue() != versionOff.get("challenge").intValue()) {
            challenges = new BaseMetierChallenges();
            // Selectors 0, 1 and 2 fill the SkiPlus, Station and Partenaires holders, and the last
            // two pass SKIPLUS_STATION_ID.
            challenges.setBaseMetierChallengesSkiPlus(new BaseMetierChallengesSkiPlus(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 0, null, null, null)));
            challenges.setBaseMetierChallengesStation(new BaseMetierChallengesStation(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 1, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
            challenges.setBaseMetierChallengesPartenaires(new BaseMetierChallengesPartenaires(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 2, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
            // Insertion en base
            ChallengeBDD challengeBDD = new ChallengeBDD(callerActivity);
            challengeBDD.open();
            // All three sets share one table, so they are flattened into a single list (partners,
            // then SkiPlus, then station) for insertion; the rebuild branch splits them again by
            // their ids.
            List<BaseMetierChallenge> tmp2 = new ArrayList<BaseMetierChallenge>();
            tmp2.addAll(challenges.getBaseMetierChallengesPartenaires().getChallenges());
            tmp2.addAll(challenges.getBaseMetierChallengesSkiPlus().getChallenges());
            tmp2.addAll(challenges.getBaseMetierChallengesStation().getChallenges());
            for (BaseMetierChallenge chall : tmp2)
                challengeBDD.insert(chall);

            challengeBDD.close();
        } else {
            ChallengeBDD challengeBDD = new ChallengeBDD(callerActivity);
            challengeBDD.openRead();
            ArrayList<BaseMetierChallenge> tmp = challengeBDD.get();
            challengeBDD.close();
            challenges = new BaseMetierChallenges();
            for (BaseMetierChallenge chall : tmp) {
                // A non-zero partner id wins, then a non-zero station id, and otherwise the
                // challenge is SkiPlus. Example: idPartenaire 3 with idStation 7 goes to partners,
                // 0 with 7 to station, and 0 with 0 to SkiPlus.
                if (chall.getIdPartenaire() != 0)
                    challenges.getBaseMetierChallengesPartenaires().getChallenges().add(chall);
                else if (chall.getIdStation() != 0)
                    challenges.getBaseMetierChallengesStation().getChallenges().add(chall);
                else
                    challenges.getBaseMetierChallengesSkiPlus().getChallenges().add(chall);
            }
            // Counts come from the rebuilt lists, and the return code and version are set to 0 for
            // all three holders.
            challenges.getBaseMetierChallengesPartenaires().setNbChallenges(challenges.getBaseMetierChallengesPartenaires().getChallenges().size());
            challenges.getBaseMetierChallengesSkiPlus().setNbChallenges(challenges.getBaseMetierChallengesSkiPlus().getChallenges().size());
            challenges.getBaseMetierChallengesStation().setNbChallenges(challenges.getBaseMetierChallengesStation().getChallenges().size());
            challenges.getBaseMetierChallengesPartenaires().setCodeRetour(0);
            challenges.getBaseMetierChallengesSkiPlus().setCodeRetour(0);
            challenges.getBaseMetierChallengesStation().setCodeRetour(0);
            challenges.getBaseMetierChallengesPartenaires().setNumVersion(0);
            challenges.getBaseMetierChallengesSkiPlus().setNumVersion(0);
            challenges.getBaseMetierChallengesStation().setNumVersion(0);
        }

        // Versions are saved only together with the published data, so after a cancelled run the
        // stored versions stay old and the next run downloads the changed categories again.
        if (!bProcessCancel) {
            app.myskiBadgesData = badges;
            app.myskiStations = stations;
            app.myskiPartenaires = partenaires;
            app.myskiChallengesData = challenges;
            versionBDD.openRead();
            // Once versionOn is saved, the next comparison is equal for every category until a
            // server version changes.
            versionBDD.insert(versionOn);
            versionBDD.close();
        }
    }

    @Override
    public boolean onProgressEnd() {

        BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
        // With no skier loaded, the first stored skier is used if there is one, and the Myski
        // screen opens.
        if (app.myskiSkieurData == null) {
            BaseMetierSkieur tmp = null;
            SkieurBDD skieurBDD = new SkieurBDD(callerActivity);
            skieurBDD.openRead();
            tmp = skieurBDD.getFirstSkieur();
            skieurBDD.close();
            if (tmp != null) {
                app.myskiSkieurData = tmp;
                Intent intent = new Intent(callerActivity, MyskiActivityMyski.class);
                callerActivity.startActivity(intent);
            } else {
                // With no stored skier, offline creates a fake profile with id 0 so the Myski
                // screen still opens, while online opens the welcome screen instead.
                if (!BaseAppConfig.IS_CONNECTED) {
                    tmp = new BaseMetierSkieur();
                    tmp.setPrenom("Profil");
                    tmp.setNom("Profil");
                    tmp.setId(0);
                    tmp.setFake(true);
                    app.myskiSkieurData = tmp;
                    Intent intent = new Intent(callerActivity, MyskiActivityMyski.class);
                    callerActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(callerActivity, MyskiWelcomeActivity.class);
                    callerActivity.startActivity(intent);
                }
            }
        } else {
            // A skier already loaded goes straight to the Myski screen; here the caller is not
            // finished and the result is always true.
            Intent intent = new Intent(callerActivity, MyskiActivityMyski.class);
            callerActivity.startActivity(intent);
        }


        return true;
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) callerActivity.getSystemService(callerActivity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // This runs the same test as MyskiLauncherMyski.isOnline but reads callerActivity rather
        // than taking an activity parameter.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
