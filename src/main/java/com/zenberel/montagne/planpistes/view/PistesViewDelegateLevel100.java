package com.zenberel.montagne.planpistes.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenberel.montagne.base.config.BasePistesConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Full-resolution level. Tiles come from the assets or from the downloaded L3 folder, depending on
 * curConf.MAP_100_IN_ASSETS.
 */
public class PistesViewDelegateLevel100 extends PistesViewDelegate {

    /**
     * Starts false and replaces the base screen-size check, so this level's availability depends
     * only on setNiveauDisponible.
     */
    boolean estNiveauDisponible = false;

    public PistesViewDelegateLevel100(PistesView pistesView) {
        super(pistesView);
    }

    /**
     * Modifie la disponibilité du niveau en fonction du booléen passé en paramètre
     *
     * @param bVal Nouvelle val de disponibilité du niveau à 100%
     */
    public void setNiveauDisponible(boolean bVal) {
        this.estNiveauDisponible = bVal;
    }

    /**
     * Retourne si ce niveau est disponible
     *
     * @return Si ce niveau est disponible
     */
    public boolean estNiveauDisponible() {
        return this.estNiveauDisponible;
    }

    /**
     * Override :
     * Suivant la configuration, charger le plan depuis les assets ou depuis l'internal storage
     */
    Bitmap getBitmap(int colonne, int ligne) {
        // Niveau non disponible
        if (!this.estNiveauDisponible) {
            // While the level is unavailable every slot stays null, so populateCache builds an
            // empty window.
            return null;
        }
        else {
            // cas 1 : plan dans les assets
            if (BasePistesConfig.curConf.MAP_100_IN_ASSETS) {
                return super.getBitmap(colonne, ligne);
            }
            // cas 2 : plan HD dans l'internal storage
            else {
                return getBitmapFromInternalStorage(colonne, ligne);
            }
        }
    }

    @Override
    public String getNomImageInAsset() {
        return BasePistesConfig.curConf.NOM_IMAGE_100;
    }

    @Override
    public int getNbLignesMax() {
        return BasePistesConfig.curConf.NB_ROW_100;
    }

    @Override
    public int getNbColonnesMax() {
        return BasePistesConfig.curConf.NB_COL_100;
    }

    @Override
    public int getLargeurCarte() {
        return BasePistesConfig.curConf.WIDTH_100;
    }

    @Override
    public int getHauteurCarte() {
        return BasePistesConfig.curConf.HEIGHT_100;
    }

    @Override
    public int getDiviseurCarte() {
        // Divisor 1: this level uses WIDTH_100 and HEIGHT_100 directly, while Level25 divides them
        // by 4.
        return 1;
    }

    @Override
    public int getNiveauZoom() {
        return PistesViewDelegate.NIVEAU_100;
    }

    Bitmap getBitmapFromInternalStorage(int colonne, int ligne) {
        // Création du nom de fichier à charger
        StringBuffer nomFichier = new StringBuffer();
        nomFichier.append(BasePistesConfig.curConf.NOM_IMAGE_100_INTERNAL);
        nomFichier.append(colonne);
        nomFichier.append(this.UNDERSCORE);
        nomFichier.append(ligne);
        nomFichier.append(this.EXTENSION_IMAGE);

        // Chargement de l'image
        Bitmap mapimg = null;
        // Reads <NOM_IMAGE_100_INTERNAL><col>_<row>.jpg from rootLocalL3File, e.g. 3_2.jpg for
        // column 3, row 2. A missing file raises FileNotFoundException, an IOException, so the
        // method returns null.
        File f = new File(BasePistesConfig.curConf.rootLocalL3File, nomFichier.toString());
        try (InputStream is = new FileInputStream(f)) {
            mapimg = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        }

        // Valeur retour
        return mapimg;
    }

}
