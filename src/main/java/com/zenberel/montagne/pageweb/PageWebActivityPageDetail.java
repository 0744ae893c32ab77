package com.zenberel.montagne.pageweb;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseWaitWebViewClient;
import com.zenberel.montagne.base.ui.BaseWebChromeClient;

/**
 * Cette classe affiche le contenu d'une pageweb
 * 
 */
public class PageWebActivityPageDetail extends BaseActivity
{

    /**
     * These defaults match the ones used for the intent extras in onCreate, which overwrite all
     * three.
     */
    public boolean disableBack = false;
    public boolean fitToScreen = false;
    public boolean bDisplayWait = true;
    WebView web;

    /**
     * Initialisation de la page
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pageweb_detail);

        this.initDefaultButton();

        BaseApplication app = (BaseApplication) getApplicationContext();

        // The URL comes through the application object, not the intent. If none was set, the
        // screen closes at once without loading anything.
        if(app.pagewebUrlSelec == null)
        {
            onActBackButton();
        }
        else
        {
            disableBack = getIntent().getBooleanExtra("com.zenberel.montagne.base.web.disableBack", false);
            fitToScreen = getIntent().getBooleanExtra("com.zenberel.montagne.base.web.fitToScreen", false);
            bDisplayWait = getIntent().getBooleanExtra("com.zenberel.montagne.base.web.bDisplayWait", true);
            String bkgName = getIntent().getStringExtra("com.zenberel.montagne.base.web.bkgName");
            // An absent or empty background name falls back to the "pageweb" background.
            if(bkgName == null || bkgName.equals(""))
            {
                bkgName = "pageweb";
            }

            this.setBackgroundImg(bkgName);

            //Initialisation web
            web = (WebView) this.findViewById(R.id.pageweb_detail_web);
            //Le JavaScript est activé
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web.getSettings().setPluginsEnabled(true);
            web.getSettings().setLoadsImagesAutomatically(true);
            web.getSettings().setSupportZoom(true);
            web.getSettings().setBuiltInZoomControls(true);

            // Overview mode with a wide viewport shows the page zoomed out to the screen width.
            if(fitToScreen)
            {
                //ajout de ces deux lignes pour avoir le site en echelle 1
                web.getSettings().setLoadWithOverviewMode(true);
                web.getSettings().setUseWideViewPort(true);
            }

            web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            // The view is fully transparent, so the background image set above shows through the
            // page.
            web.setBackgroundColor(0x00000000);

            //desormais indispensable (html5) :
            web.getSettings().setDomStorageEnabled(true);

            //On passe des classes en callback
            web.setWebChromeClient(new BaseWebChromeClient());

            BaseWaitWebViewClient waitClient = new BaseWaitWebViewClient();
            // The wait flag is set on the client before it is attached, so it applies from the
            // first load.
            waitClient.bDisplayWait = bDisplayWait;
            web.setWebViewClient(waitClient);

            // contournement particulier pour l'API 15 : l'URL locale des articles est remplacee par une URL distante
            if(Build.VERSION.SDK_INT == 15)
            {
                String pageArticle = null;
                // Only values 1 and 2 name a local article page to swap. Any other value leaves
                // the URL as it is.
                if(BaseAppConfig.referentielLocalHTML == 1)
                    pageArticle = "article.html";
                else if(BaseAppConfig.referentielLocalHTML == 2)
                    pageArticle = "articleUS.html";

                if(pageArticle != null) // il existe une page d'aide locale dans les assets
                {
                    String urlARemplacer = "file:///android_asset/www/articles/"+pageArticle;
                    // replaceAll reads the asset URL as a regular expression, so its dots match
                    // any character. The replacement string is read for '$' and '\' group
                    // references.
                    app.pagewebUrlSelec = app.pagewebUrlSelec.replaceAll(urlARemplacer, BaseAppConfig.baseUrlArticlesDeRemplacementPourAPIAndroid15);
                }
            }

            //On charge l'url passee
            web.loadUrl(app.pagewebUrlSelec);
        }
    }

    @Override
    public void onBackPressed()
    {
        // With disableBack set, the hardware Back key does nothing. Otherwise the default back
        // behaviour runs.
        if(disableBack)// Si le boutton DUR Back du tel est desactive
        {}
        else
            super.onBackPressed();
    }

    /**
     * Lorsqu'on a entre en pause, on arrete l'affichage
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        web.stopLoading();
    }

}
