/*
 * Prepares a skier's statistics, stations, challenges and badges, then opens the next Myski
 * screen. start records connectivity in BaseAppConfig.IS_CONNECTED and uses a progress run only
 * when a skier is loaded without stats. doProgress builds each data set from the server, the
 * ParcoursBDD and BadgeOwnedBDD tables, or both merged. It stores them on the BaseApplication only
 * when bProcessCancel is false. onProgressEnd reads that shared application state to choose the
 * Myski screen when no skier exists, the stats screen when stats are present, or an error dialog
 * otherwise.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderChallenges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStations;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesSkiPlus;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MySkiActivityStats;
import com.zenberel.montagne.myski.activity.MyskiActivityMyski;

import java.util.ArrayList;

public class MyskiLauncherMyski extends BaseLauncherActivity {

    boolean bWinter = true;
    boolean seulementBadges = false;

    public void start(Activity activity, boolean bWinter) {
        this.bWinter = bWinter;
        // Connectivity goes into a global flag that doProgress reads later to choose between
        // server calls and local tables, so it is set before either start path begins.
        BaseAppConfig.IS_CONNECTED = isOnline(activity);
        BaseApplication app = (BaseApplication) activity.getApplicationContext();
        Log.d("PARCOURS", "Lancement MyskiLauncherMyski avec " + (app.myskiSkieurData == null) + " et " + (app.myskiSkieurData != null && app.myskiSkieurData.getStatSkieur() != null));
        // The progress route is taken only when a skier is loaded but has no stats yet; with no
        // skier loaded, or with stats already present, the launcher goes through
        // startWithoutProgress.
        if ((app.myskiSkieurData != null) && (app.myskiSkieurData.getStatSkieur() == null)) {
            String titre = activity.getResources().getString(R.string.base_wait);
            String message = activity.getResources().getString(R.string.base_loadData);
            startWithProgress(activity, titre, message);
        } else
            startWithoutProgress(activity);
    }

    @Override
    public void doProgress() {

        BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
        BaseMetierStatSkieur statSkieur;

        BaseMetierBadges badgesOwned;

        // Récupération des statsSkieur
        if ((!BaseAppConfig.IS_CONNECTED) && (!app.myskiSkieurData.isFake())) {
            // Offline with a real skier there is no server call: the stats hold only the routes
            // saved in ParcoursBDD, attached to the SKIPLUS_STATION_ID station.
            statSkieur = new BaseMetierStatSkieur();
            statSkieur.setStation(BaseAppConfig.SKIPLUS_STATION_ID);
            ParcoursBDD parcBDD = new ParcoursBDD(callerActivity);
            parcBDD.openRead();
            statSkieur.setParcours(parcBDD.get());
            parcBDD.close();
        } else {
            if (!app.myskiSkieurData.isFake()) {
                // Online with a real skier, the server stats are fetched by skier id and then
                // merged with the local route table.
                statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(app.myskiSkieurData.getId()));
                ParcoursBDD parcBDD = new ParcoursBDD(callerActivity);
                parcBDD.open();
                ArrayList<BaseMetierParcours> p2 = parcBDD.get();
                // Each server route is inserted if the table lacks it; if present, it is updated
                // and removed from p2. Matching goes through the list's contains/remove, so it
                // uses equals. Example: server A,B and table B,C insert A, update B and leave C in
                // p2.
                for (BaseMetierParcours parcours : statSkieur.getParcours()) {
                    if (!p2.contains(parcours))
                        parcBDD.insert(parcours);
                    else {
                        p2.remove(parcours);
                        parcBDD.update(parcours);
                    }
                }
                // Routes stored locally but missing from the server answer are appended, so in the
                // example the stats end up holding A, B and C.
                for (BaseMetierParcours parcours : p2)
                {
                    statSkieur.addParcours(parcours);
                }
                parcBDD.close();

            } else {
                // The fake profile gets an empty route list, and nothing is read from or written
                // to the database.
                statSkieur = new BaseMetierStatSkieur();
                statSkieur.setParcours(new ArrayList<BaseMetierParcours>());
                statSkieur.setStation(BaseAppConfig.SKIPLUS_STATION_ID);
            }
        }


        // Stations stay null when the application already has them, and the publishing step below
        // then keeps the existing object.
        BaseMetierStations stations = null;
        if (app.myskiStations == null)
            stations = new BaseMetierStations(BaseLoaderStations.getStations());
        BaseMetierChallenges challenges = new BaseMetierChallenges();
        if (app.myskiChallengesData == null) {
            // Selectors 0, 1 and 2 each fill their matching SkiPlus, Station or Partenaires
            // holder; the last two pass SKIPLUS_STATION_ID.
            challenges.setBaseMetierChallengesSkiPlus(new BaseMetierChallengesSkiPlus(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 0, null, null, null)));
            challenges.setBaseMetierChallengesStation(new BaseMetierChallengesStation(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 1, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
            challenges.setBaseMetierChallengesPartenaires(new BaseMetierChallengesPartenaires(BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 2, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
        }
        // The owned-badge step below looks up full badges in this catalog, so an existing catalog
        // is reused rather than fetched again.
        BaseMetierBadges badges;
        if (app.myskiBadgesData == null)
            badges = new BaseMetierBadges(BaseLoaderBadges.getBadges(BaseAppConfig.LANG, "0"), false);
        else
            badges = app.myskiBadgesData;

        // On vérifie que badgesOwned est mis à jour
        if (app.myskiBadgesDataOwned == null && BaseAppConfig.IS_CONNECTED && !app.myskiSkieurData.isFake()) {
            // Owned badges are downloaded only while the application has none, online and for a
            // real skier. Each returned entry is replaced by the catalog badge with the same id,
            // then saved in BadgeOwnedBDD for offline use.
            badgesOwned = new BaseMetierBadges(BaseLoaderBadgesObt.getBadges(app.myskiSkieurData.getId() + ""), true);
            BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(callerActivity);
            badgeOwnedBDD.open();
            for (int i = 0; i < badgesOwned.getBadges().size(); i++) {
                badgesOwned.getBadges().setValueAt(i, badges.getBadges().get(badgesOwned.getBadges().valueAt(i).getId()));
                badgeOwnedBDD.insert(badgesOwned.getBadges().valueAt(i));
            }
            badgeOwnedBDD.close();
        }
        else
        {
            if (!app.myskiSkieurData.isFake())
            {
                // Otherwise a real skier's owned badges are rebuilt from BadgeOwnedBDD, keyed by
                // id. The count comes from the row count, and the return code and version are set
                // to 0. This copy is published only if the application has none.
                badgesOwned = new BaseMetierBadges();
                BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(callerActivity);
                badgeOwnedBDD.openRead();
                ArrayList<BaseMetierBadge> badgesList = badgeOwnedBDD.get();
                for (BaseMetierBadge metierBadge : badgesList)
                {
                    badgesOwned.getBadges().put(metierBadge.getId(), metierBadge);
                }
                badgeOwnedBDD.close();
                badgesOwned.setCodeRetour(0);
                badgesOwned.setNbBadges(badgesList.size());
                badgesOwned.setNumVersion(0);
            }
            else
                badgesOwned = new BaseMetierBadges();
        }

        // On cancellation nothing is stored, so the skier keeps null stats and onProgressEnd takes
        // its error branch.
        if (!bProcessCancel) {
            app.myskiSkieurData.setStatSkieur(statSkieur);
            if (app.myskiStations == null)
                app.myskiStations = stations;
            if (app.myskiChallengesData == null)
                app.myskiChallengesData = challenges;
            if (app.myskiBadgesData == null)
                app.myskiBadgesData = badges;
            if (app.myskiBadgesDataOwned == null)
                app.myskiBadgesDataOwned = badgesOwned;
        }

    }

    @Override
    public boolean onProgressEnd() {

        boolean bOk = true;

        BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
        // With no skier loaded, the first stored skier is used; an empty table gives a fake
        // profile with id 0 named Profil. The Myski screen then opens and the caller is finished.
        if (app.myskiSkieurData == null) {
            BaseMetierSkieur tmp = null;
            SkieurBDD skieurBDD = new SkieurBDD(callerActivity);
            skieurBDD.openRead();
            tmp = skieurBDD.getFirstSkieur();
            skieurBDD.close();

            if (tmp != null)
                app.myskiSkieurData = tmp;
            else {
                // Aucun skieur en base : profil par défaut
                tmp = new BaseMetierSkieur();
                tmp.setPrenom("Profil");
                tmp.setNom("Profil");
                tmp.setId(0);
                tmp.setFake(true);
                app.myskiSkieurData = tmp;
            }
            Intent intent = new Intent(callerActivity, MyskiActivityMyski.class);
            callerActivity.startActivityForResult(intent, 0);
            callerActivity.finish();
        } else if (app.myskiSkieurData.getStatSkieur() != null) {
            // With stats present, for example after a completed doProgress, the stats screen
            // replaces the caller.
            Intent intent = new Intent(callerActivity, MySkiActivityStats.class);
            callerActivity.startActivityForResult(intent, 0);
            callerActivity.finish();
        } else {
            // With stats still null, for example when doProgress was cancelled, an error dialog
            // stays on the caller and false is returned.
            new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur).setMessage(R.string.base_connexion_impossible).setIcon(R.drawable.base_img_error).show();
            bOk = false;
        }
        return bOk;
    }

    public boolean isOnline(Activity callerActivity) {
        ConnectivityManager cm =
                (ConnectivityManager) callerActivity.getSystemService(callerActivity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; a connection still being
        // set up counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
