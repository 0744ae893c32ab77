package com.zenberel.montagne.pageweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Cette classe permet de lancer PageWebActivityPageDetail
 * 
 */
public class PageWebLauncherPageDetail extends BaseLauncherActivity
{

    /**
     * start stores these options, and onProgressEnd reads them back to fill the intent extras.
     */
    boolean disableBack = false;
    boolean fitToScreen = false;
    String bkgName = "";
    boolean bDisplayWait = true;

    /*
     * Cette fonction met en place le onClick de l'appel à la "page de detail"
     * On passe en target l'URL contenant la page detail
     */
    public void start(Activity caller, boolean bDisplayWait, boolean fitToScreen, String pageUrl, boolean disableBack, String bkgName)
    {
        // This is the full form. The other overloads delegate here with disableBack false and/or
        // an empty background name, which the detail screen replaces with "pageweb".
        BaseApplication app = (BaseApplication) caller.getApplicationContext();
        this.disableBack = disableBack;
        this.fitToScreen = fitToScreen;
        this.bkgName = bkgName;
        this.bDisplayWait = bDisplayWait;
        // The URL goes through the shared application object rather than the intent, and
        // PageWebActivityPageDetail reads it there.
        app.pagewebUrlSelec = pageUrl;
        startWithoutProgress(caller);
    }
    /*
     * Cette fonction met en place le onClick de l'appel à la "page de detail"
     * On passe en target l'URL contenant la page detail
     */
    public void start(Activity caller, boolean bDisplayWait, boolean fitToScreen, String pageUrl, String bkgName)
    {
        this.start(caller, bDisplayWait, fitToScreen, pageUrl, false, bkgName);
    }

    /*
     * Cette fonction met en place le onClick de l'appel à la "page de detail"
     * On passe en target l'URL contenant la page detail
     */
    public void start(Activity caller, boolean bDisplayWait, boolean fitToScreen, String pageUrl)
    {
        this.start(caller, bDisplayWait, fitToScreen, pageUrl, false, "");
    }

    /*
     * Cette fonction met en place le onClick de l'appel à la "page de detail"
     * On passe en target l'URL contenant la page detail
     */
    public void start(Activity caller, boolean bDisplayWait, boolean fitToScreen, String pageUrl, boolean disableBack)
    {
        this.start(caller, bDisplayWait, fitToScreen, pageUrl, disableBack, "");
    }

    /**
     * Lance le display de la page detail dans L'activity
     */
    @Override
    public boolean onProgressEnd()
    {
        // Returns true only when the detail screen was started. A null URL shows the connection
        // error dialog instead.
        boolean res = false;

        BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

        if(app.pagewebUrlSelec != null)
        {
            res = true;
            Intent intent = new Intent(callerActivity, PageWebActivityPageDetail.class);
            intent.putExtra("com.zenberel.montagne.base.web.disableBack", disableBack);
            intent.putExtra("com.zenberel.montagne.base.web.fitToScreen", fitToScreen);
            intent.putExtra("com.zenberel.montagne.base.web.bDisplayWait", bDisplayWait);
            // These extra keys must match the ones read in PageWebActivityPageDetail.onCreate.
            intent.putExtra("com.zenberel.montagne.base.web.bkgName", bkgName);
            callerActivity.startActivityForResult(intent, 0);
        }
        else
        {
            new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur).setMessage(R.string.base_connexion_impossible)
                    .setIcon(R.drawable.base_img_error).show();
        }

        return res;
    }

}
