package com.zenberel.montagne.base.scrollimage;

public class BaseScrollImageConfig {
	
	public int NB_LIG;
	public int NB_COL;
	
	//Hauteur et Largeur de la vue
	public int HAUTEUR_IMG;
	public int LARGEUR_IMG;
	
	public String PREFIXE_IMAGE;
	
	public float ZOOM_MAX = 3.0f;
	public int IMG_SIZE = 256;
}
