/*
 * Holds the settings for one root button. When the button is pressed, it hands them to a new
 * PageWebLauncherPageDetail, which stores the URL in the application and opens the web page
 * activity. Each constructor fills some of the fields, and the rest keep the defaults declared
 * here.
 */
package com.zenberel.montagne.pageweb;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * Cette classe permet d'executer
 * PageWebLauncherPageDetail sur l'appuis sur un bouton
 * 
 */
public class PageWebRootButtonPageHtml extends BaseRootButton
{

    boolean disableBack = false;
    boolean fitToScreen = false;
    /**
     * Null means no background was given. In that case actionBtn calls the start overload that
     * passes an empty name, and the page activity then replaces it with "pageweb".
     */
    String bkgName = null;
    boolean bDisplayWait = true;
    String url;

    public PageWebRootButtonPageHtml(String idRootButton, boolean fitToScreen, String pageUrl)
    {
        super(idRootButton);
        url = pageUrl;
        this.fitToScreen = fitToScreen;
    }

    public PageWebRootButtonPageHtml(String idRootButton, boolean fitToScreen, String pageUrl, boolean disableBack)
    {
        super(idRootButton);
        this.disableBack = disableBack;
        url = pageUrl;
        this.fitToScreen = fitToScreen;
    }

    public PageWebRootButtonPageHtml(String idRootButton, boolean fitToScreen, String pageUrl, boolean disableBack, String bkgName)
    {
        super(idRootButton);
        this.disableBack = disableBack;
        this.url = pageUrl;
        this.fitToScreen = fitToScreen;
        this.bkgName = bkgName;
    }

    public PageWebRootButtonPageHtml(String idRootButton, boolean fitToScreen, String pageUrl, boolean disableBack, String bkgName, boolean bDisplayWait)
    {
        super(idRootButton);
        this.disableBack = disableBack;
        this.url = pageUrl;
        this.fitToScreen = fitToScreen;
        this.bkgName = bkgName;
        this.bDisplayWait = bDisplayWait;
    }

    @Override
    public void actionBtn(Activity context)
    {
        PageWebLauncherPageDetail laucher = new PageWebLauncherPageDetail();
        laucher.launchRootActivity = true;
        // Example: with the three-argument constructor, bkgName stays null, so start receives
        // disableBack false and an empty background name. A non-null value, even an empty one, is
        // passed through unchanged.
        if(bkgName == null)
        {
            laucher.start(context, bDisplayWait, fitToScreen, url, disableBack);
        }
        else
        {
            laucher.start(context, bDisplayWait, fitToScreen, url, disableBack, bkgName);
        }

    }

}
