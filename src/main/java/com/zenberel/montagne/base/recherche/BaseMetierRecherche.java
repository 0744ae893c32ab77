/*
 * Holds one search hit. typeReponse tells which group of fields is filled: slope, route, article
 * or webcam. It stays TYPE_REPONSE_NON_DETER until a loader sets it.
 */
package com.zenberel.montagne.base.recherche;

public class BaseMetierRecherche {

    public final static int TYPE_REPONSE_NON_DETER = 0;
    public final static int TYPE_REPONSE_PISTE = 1;
    public final static int TYPE_REPONSE_ITINERAIRE = 2;
    public final static int TYPE_REPONSE_ARTICLE = 3;
    public final static int TYPE_REPONSE_WEBCAM = 4;
    public final static int TYPE_REPONSE_VIDEO = 5;

    public int typeReponse = TYPE_REPONSE_NON_DETER;
    
    public String pisteId;
    public String pisteNom;
    public String pisteSecteur;
    
    public String itineraireId;
    public String itineraireNom;
    
    public int articleId = 0;
    public String articleNom;
    public int typeContenu;
    /**
     * 0 stands both for no location and for a malformed one.
     */
    public double articleLatitude = 0;
    public double articleLongitude = 0;
    
    public int webcamId = 0;
    
    public String webcamUrl;
    public String webcamNom;
}
