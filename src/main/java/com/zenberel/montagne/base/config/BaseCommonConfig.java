package com.zenberel.montagne.base.config;

/**
 * Server addresses and options shared by all modules. The application sets the addresses it
 * uses before its root activity starts.
 */
public class BaseCommonConfig {

	/** Back office base URL, ending with "/" */
	public static String IP_BACKOFFICE_SKI2 = "";

	/** MySki+ back office base URL, ending with "/" */
	public static String IP_BACKOFFICE_SKIPLUS = "http://skiplus.example:9090/";

	/** Base URL of the piste map data (L3.zip) */
	public static String IP_MAP_L3 = "";

	/** true: the presentation is always read from the local asset, never from the back office */
	public static boolean MODE_DEVELOPPEUR_CONF_LOCAL = false;

	/** MySki+ web site */
	public static String HTTP_SKIPLUS = "http://skiplus.example:9090/";

	/** Article detail page scaled down to the screen width */
	public static boolean DETAIL_ARTICLE_FIT_TO_SCREEN = false;

	/** Version asked for the article detail page */
	public static int DETAIL_ARTICLE_VERSION = 2;

	/** Id of the fictive MySki+ station, set from the station list */
	public static int ID_STATION_FICTIVE = 0;
}
