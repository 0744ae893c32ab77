/*
 * Fills four application-wide caches, namely challenges, the badge catalogue, the skier's owned
 * badges and partners, then replaces the calling activity with MyskiActivityChallenges. start
 * skips the wait dialog only when all four are non-null. doProgress fetches just the missing ones
 * into locals and, unless cancelled, copies each into the application only where that field is
 * still null. onProgressEnd checks myskiChallengesData alone before it navigates. myskiSkieurData
 * must be set whenever the owned badges are missing, because its id is read.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderChallenges;
import com.zenberel.montagne.base.myski.loader.BaseLoaderPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesSkiPlus;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityChallenges;

/**
 * Lanceur d'activité pour les challenges
 * 
 */
public class MyskiLauncherChallenges extends BaseLauncherActivity {
    public void start(Activity caller) {

        BaseApplication myApplicationContext = (BaseApplication) caller
                .getApplicationContext();

        // A single missing cache is enough to send the launch through the loading path; doProgress
        // then fetches only what is null.
        if (myApplicationContext.myskiChallengesData != null
                && myApplicationContext.myskiBadgesData != null
                && myApplicationContext.myskiPartenaires != null
                && myApplicationContext.myskiBadgesDataOwned != null) {
            startWithoutProgress(caller);
        } else {

            String titre = caller.getResources().getString(R.string.base_wait);
            String message = caller.getResources().getString(
                    R.string.base_loadData);
            startWithProgress(caller, titre, message);
        }
    }

    @Override
    public void doProgress() {

        BaseApplication myApplicationContext = (BaseApplication) callerActivity
                .getApplicationContext();

        // The container is built even when challenges are already cached. In that case it stays
        // empty and is dropped, because the store below is also guarded by a null check.
        BaseMetierChallenges challenges = new BaseMetierChallenges();
        if (myApplicationContext.myskiChallengesData == null) {
            // Three lists are loaded with the second argument set to 0, 1 and 2; the last two
            // calls also pass SKIPLUS_STATION_ID.
            challenges
                    .setBaseMetierChallengesSkiPlus(new BaseMetierChallengesSkiPlus(
                            BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 0, null, null, null)));
            challenges
                    .setBaseMetierChallengesStation(new BaseMetierChallengesStation(
                            BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 1, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
            challenges
                    .setBaseMetierChallengesPartenaires(new BaseMetierChallengesPartenaires(
                            BaseLoaderChallenges.getChallenges(BaseAppConfig.LANG, 2, null, BaseAppConfig.SKIPLUS_STATION_ID, null)));
        }

        BaseMetierBadges badges = null;
        if (myApplicationContext.myskiBadgesData == null) {
            badges = new BaseMetierBadges(
                    BaseLoaderBadges.getBadges(BaseAppConfig.LANG, "0"), false);
        }
        
        BaseMetierBadges badgesOwned = null;
        if (myApplicationContext.myskiBadgesDataOwned == null) {
            // The skier id is turned into a String by concatenating it with an empty string before
            // the call.
            badgesOwned = new BaseMetierBadges(
                    BaseLoaderBadgesObt.getBadges(myApplicationContext.myskiSkieurData.getId() + ""), true);
        }

        BaseMetierPartenaires partenaires = null;
        if (myApplicationContext.myskiPartenaires == null) {
            
        	partenaires = new BaseMetierPartenaires(
                    BaseLoaderPartenaires.getPartenaires());
            
        }

        // If the run is cancelled, nothing fetched above reaches the application, and every cache
        // keeps its previous value.
        if (!bProcessCancel) {

            if (myApplicationContext.myskiChallengesData == null) {
                myApplicationContext.myskiChallengesData = challenges;
            }

            // Trace: when the catalogue and owned badges are both null, this block stores both, so
            // the next check finds owned badges set and skips. When the catalogue is cached but
            // owned badges are null, this block is skipped and the next one stores badgesOwned.
            // The inner null test keeps an owned value that was already cached from being replaced
            // by null.
            if (myApplicationContext.myskiBadgesData == null) {
                myApplicationContext.myskiBadgesData = badges;
                if (badgesOwned != null) {
                    myApplicationContext.myskiBadgesDataOwned = badgesOwned;
                }
            }
            
            if (myApplicationContext.myskiBadgesDataOwned == null) {
                myApplicationContext.myskiBadgesDataOwned = badgesOwned;
            }
            
            // Partners follow the same rule: a value is written only where the cache was empty
            // before this run.
            if (myApplicationContext.myskiPartenaires == null) {
                myApplicationContext.myskiPartenaires = partenaires;
            }
        }
    }

    @Override
    public boolean onProgressEnd() {
        boolean ret = false;
        BaseApplication myApplicationContext = (BaseApplication) callerActivity
                .getApplicationContext();
        // Only the challenges cache is tested. A cancelled first load leaves it null, which leads
        // to the error dialog and a false result.
        if (myApplicationContext.myskiChallengesData != null) {
            Intent myIntent = new Intent(callerActivity,
                    MyskiActivityChallenges.class);
            // Request code 0 followed by finish() puts MyskiActivityChallenges in place of the
            // caller.
            callerActivity.startActivityForResult(myIntent, 0);
            callerActivity.finish();
            ret = true;
        } else {
            new AlertDialog.Builder(callerActivity)
                    .setTitle(R.string.base_erreur)
                    .setMessage(R.string.base_connexion_impossible)
                    .setIcon(R.drawable.base_img_error).show();
        }

        return ret;
    }
}
