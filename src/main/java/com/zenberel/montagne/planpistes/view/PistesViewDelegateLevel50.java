/*
 * Supplies the map settings for one zoom level of the piste map by reading the shared
 * configuration in BasePistesConfig.curConf, so the results follow whatever configuration is
 * current when each getter is called.
 */
package com.zenberel.montagne.planpistes.view;

import com.zenberel.montagne.base.config.BasePistesConfig;

public class PistesViewDelegateLevel50 extends PistesViewDelegate {

    /**
     * Constructeur.
     * 
     * @param pistesView
     *            le plan des pistes
     */
    public PistesViewDelegateLevel50(PistesView pistesView) {
        super(pistesView);
    }

    @Override
    public String getNomImageInAsset() {
        return BasePistesConfig.curConf.NOM_IMAGE_50;
    }

    @Override
    public int getNbLignesMax() {
        return BasePistesConfig.curConf.NB_ROW_50;
    }

    @Override
    public int getNbColonnesMax() {
        return BasePistesConfig.curConf.NB_COL_50;
    }

    @Override
    public int getLargeurCarte() {
        // The map is drawn at half its full size, matching the divisor of 2 below: a WIDTH_100 of
        // 4000 gives 2000 here, and the height is halved the same way.
        return (BasePistesConfig.curConf.WIDTH_100 / 2);
    }

    @Override
    public int getHauteurCarte() {
        return (BasePistesConfig.curConf.HEIGHT_100 / 2);
    }

    @Override
    public int getDiviseurCarte() {
        return 2;
    }

    @Override
    public int getNiveauZoom() {
        return 1;
    }
}
