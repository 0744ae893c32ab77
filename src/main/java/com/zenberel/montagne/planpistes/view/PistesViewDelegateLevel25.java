/*
 * Quarter-scale map level. The tile grid and image name come from the current configuration's
 * 25-level settings, while the map size is the full-level size divided by 4, which matches
 * getDiviseurCarte.
 */
package com.zenberel.montagne.planpistes.view;

import com.zenberel.montagne.base.config.BasePistesConfig;

public class PistesViewDelegateLevel25 extends PistesViewDelegate {
	
	public PistesViewDelegateLevel25(PistesView pistesView) {
		super(pistesView);
	}

	@Override
	public int getNbLignesMax() {
		return BasePistesConfig.curConf.NB_ROW_25;
	}

	@Override
	public int getNbColonnesMax() {
		return BasePistesConfig.curConf.NB_COL_25;
	}
	
	@Override
	public int getLargeurCarte() {
		return BasePistesConfig.curConf.WIDTH_100 / 4;
	}

	@Override
	public int getHauteurCarte() {
		return BasePistesConfig.curConf.HEIGHT_100/ 4;
	}

	@Override
	public int getDiviseurCarte() {
		return 4;
	}

	@Override
	public String getNomImageInAsset() {
		return BasePistesConfig.curConf.NOM_IMAGE_25;
	}

	@Override
	public int getNiveauZoom() {
		return NIVEAU_25;
	}	
	
	/**
	 * Left empty so that rotating the device keeps this level's loaded tiles, where the base class
	 * would recycle all of them.
	 */
	@Override
	public void onOrientationChanged(int orientation) {
		// Juste pour surcharger la fonction et ne pas vider les caches en changeant d'orientation !
	}	
	
}
