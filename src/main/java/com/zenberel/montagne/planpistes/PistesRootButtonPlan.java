/*
 * Root-menu button that opens the trail map: on tap it makes its own map configuration the shared
 * current one, then starts PistesLauncher as a root activity at the stored position, display type
 * and icon index. bWithPrl chooses between start and startWithoutPrl.
 */
package com.zenberel.montagne.planpistes;

import android.app.Activity;

import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.planpistes.config.PistesCommonConfig;

public class PistesRootButtonPlan extends BaseRootButton {

    BasePistesConfig conf = null;
    boolean bWithPrl = true;
    int typeAffichage = PistesCommonConfig.MAP_AFF_DOMAINE;

    double posX;
    double posY;
    int iconPos;

    /**
     * The short form keeps the field defaults: bWithPrl true, domain display and icon index -1.
     */
    public PistesRootButtonPlan(String idRootButton, BasePistesConfig cfgCarte, double posX, double posY) {
        super(idRootButton);
        conf = cfgCarte;
        this.posX = posX;
        this.posY = posY;
        iconPos = -1;
    }

    public PistesRootButtonPlan(String idRootButton, BasePistesConfig cfgCarte, double posX, double posY, int iconPos,
                                boolean bWithPrl, int typeAffichage) {
        super(idRootButton);
        conf = cfgCarte;
        this.posX = posX;
        this.posY = posY;
        this.iconPos = iconPos;
        this.bWithPrl = bWithPrl;
        this.typeAffichage = typeAffichage;
    }

    @Override
    public void actionBtn(Activity context) {
        // enregistrer la conf
        BasePistesConfig.curConf = conf;

        PistesLauncher laucher = new PistesLauncher();
        // Set before either start call so both launch paths open the map as a root activity.
        laucher.launchRootActivity = true;

        // Both branches pass an empty string as the fourth argument and otherwise the same values.
        if (bWithPrl) {
            laucher.start(context, posX, posY, "", typeAffichage, iconPos);
        } else {
            laucher.startWithoutPrl(context, posX, posY, "", typeAffichage, iconPos);
        }
    }
}
