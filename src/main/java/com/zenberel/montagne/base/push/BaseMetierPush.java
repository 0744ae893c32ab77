/*
 * Models one push message, either as received or as read back from the local push table. It also
 * holds the shared string constants for categories, content types and preference keys, and the int
 * flags for the seen and read states. The full constructor rebuilds a stored row, including its
 * row id. The minimal one builds a fresh message, whose id, vu and lu stay at 0.
 */
package com.zenberel.montagne.base.push;

public class BaseMetierPush {

	public static final String PUSH_CATEGORY_SNOW = 		            "snow";
	/**
	 * The category value and PUSH_PREF_WEATHER use the same string, so a change to one must be
	 * matched in the other.
	 */
	public static final String PUSH_CATEGORY_WEATHER = 		            "weither";
	public static final String PUSH_CATEGORY_ALERT = 		            "alert";
	public static final String PUSH_CATEGORY_PROMOTION = 	            "promotion";
	public static final String PUSH_CATEGORY_INFOEVENT = 	            "infoevent";
	
	public static final String PUSH_TYPE_WEBCAM = 						"webcam";
	public static final String PUSH_TYPE_ARTICLE = 						"article";
	public static final String PUSH_TYPE_VIDEO = 						"video";
	public static final String PUSH_TYPE_NO_DATA = 						"no_data";
	
	/**
	 * PUSH_PREF names the SharedPreferences file; the five keys below are boolean subscription
	 * flags stored in it.
	 */
	public static final String PUSH_PREF = 				                "pref_push";
	public static final String PUSH_PREF_SNOW = 		                "snow";
	public static final String PUSH_PREF_WEATHER = 		                "weither";
	public static final String PUSH_PREF_ALERT = 		                "alert";
	public static final String PUSH_PREF_PROMOTION = 	                "promotion";
	public static final String PUSH_PREF_INFOEVENT = 	                "infoevent";
	
	/**
	 * Seen and read flags are stored as 0/1 integers in the vu and lu columns; new rows always
	 * start at 0 for both.
	 */
	public static final int MESSAGE_PAS_VU = 			                0;
	public static final int MESSAGE_VU = 				                1;
	public static final int MESSAGE_PAS_LU = 			                0;
	public static final int MESSAGE_LU = 				                1;

	/**
	 * Row id assigned by SQLite; it stays 0 until the object is rebuilt from the database.
	 */
	public int id;
	public String pushId;
	public String titre;
	public String category;
	public String type;
	public String date;
	public String message;
	public int vu;
	public int lu;

	//	Constructeur complet
	public BaseMetierPush(int id, String pushId, String category, String titre, String type, String date, String message , int vu, int lu){
		// The parameter order puts category before titre, which is why DatabaseHandler passes
		// column 3 before column 2.
		this.id = id;
		this.pushId = pushId;
		this.category = category;
		this.type = type;
		this.titre = titre;
		this.message = message;
		this.date = date;
		this.vu = vu;
		this.lu = lu;
	}

	//	Constructeur minimum
	public BaseMetierPush(String pushId, String category, String titre, String type, String date, String message){
		// id, vu and lu keep their default 0, which equals MESSAGE_PAS_VU and MESSAGE_PAS_LU.
		this.pushId = pushId;
		this.category = category;
		this.type = type;
		this.titre = titre;
		this.message = message;
		this.date = date;
	}

}
