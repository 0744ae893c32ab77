/*
 * Holds one badge read from JSON in either of two shapes. A skier's earned badge carries only
 * idBadge and dateObtention. A full badge description is keyed by id and carries the name,
 * descriptions, image and logo, plus point, level, type, idStation, idPartenaire, idPerformance
 * and idSommet. The constructor flag picks the shape, and the fields of the other shape keep their
 * Java defaults (null or 0). Badges of both shapes are matched by the int id, which is the key
 * BaseMetierBadges stores them under and the value the challenge percentage code looks up.
 */
package com.zenberel.montagne.base.myski.metier;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseMetierBadge implements Serializable
{
	/**
	 * Fixed version id for Java serialization; every instance field below is serialized, since
	 * none is transient.
	 */
	private static final long serialVersionUID = 1L;
	public static final String	TAG_CODE_RETOUR			= "codeRetour";
	public static final String	TAG_DATE_OBTENTION		= "dateObtention";
	public static final String	TAG_ID_BADGE			= "idBadge";
	public static final String	TAG_ID					= "id";
	public static final String	TAG_NOM					= "nom";
	public static final String	TAG_DESC_PRINCIPAL		= "descPrincipal";
	public static final String	TAG_DESC_SECONDAIRE		= "descSecondaire";
	public static final String	TAG_IMAGE				= "image";
    public static final String	TAG_LOGO          		= "logo";
	public static final String	TAG_POINT               = "point";
	public static final String	TAG_LEVEL               = "level";
	public static final String	TAG_TYPE                = "type";
	public static final String	TAG_ID_STATION  		= "idStation";
	public static final String	TAG_ID_PARTENAIRE       = "idPartenaire";
	public static final String	TAG_ID_PERFORMANCE    	= "idPerformance";
	public static final String	TAG_ID_SOMMET     		= "idSommet";

	private int		id;
	private String	dateObtention;
	private String	nom;
	private String	descPrincipal;
	private String	descSecondaire;
	private String	image;
    private String  logo;
    
    private int		point;
    private int		level;
    private int		type;
    private int		idStation;
    private int		idPartenaire;
    private int		idPerformance;
    private int		idSommet;

	/**
	 * When skieurBadge is true, only idBadge and dateObtention are read; when it is false, id and
	 * all display and numeric fields are read. In both shapes optInt gives 0 and optString gives
	 * an empty string for an absent key, so a missing id becomes 0.
	 */
	public BaseMetierBadge (JSONObject json, boolean skieurBadge)
	{
		if (skieurBadge)
		{
			this.id = json.optInt(TAG_ID_BADGE);
			this.dateObtention = json.optString(TAG_DATE_OBTENTION);
		}
		else
		{
			this.id = json.optInt(TAG_ID);
			this.nom = json.optString(TAG_NOM);
			this.descPrincipal = json.optString(TAG_DESC_PRINCIPAL);
			this.descSecondaire = json.optString(TAG_DESC_SECONDAIRE);
			this.image = json.optString(TAG_IMAGE);
	        this.logo = json.optString(TAG_LOGO);
	        
	        // The explicit 0 defaults match optInt's own default, and a value that cannot be read
	        // as a number also falls back to 0.
	        this.point 			= json.optInt(TAG_POINT, 0);
	        this.level 			= json.optInt(TAG_LEVEL, 0);
	        this.type			= json.optInt(TAG_TYPE, 0);
	        this.idStation		= json.optInt(TAG_ID_STATION, 0);
	        this.idPartenaire	= json.optInt(TAG_ID_PARTENAIRE, 0);
	        this.idPerformance	= json.optInt(TAG_ID_PERFORMANCE, 0);
	        this.idSommet		= json.optInt(TAG_ID_SOMMET, 0);
		}

	}

	/**
	 * Leaves every field at its Java default: id and the numeric fields are 0 and all strings are
	 * null.
	 */
	public BaseMetierBadge ()
	{

	}
	
	/**
	 * Compares by id alone. Because the parameter type is BaseMetierBadge, this is an overload and
	 * runs only where the argument's static type is BaseMetierBadge. Object.equals is still what
	 * collections use.
	 */
	public boolean equals (BaseMetierBadge baseMetierBadge)
	{
		return this.id == baseMetierBadge.getId();
	}

    public String getLogo()
    {
        return this.logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

	public int getId ()
	{
		return this.id;
	}

	public void setId (int id)
	{
		this.id = id;
	}

	public String getDateObtention ()
	{
		return this.dateObtention;
	}

	public void setDateObtention (String dateObtention)
	{
		this.dateObtention = dateObtention;
	}

	public String getNom ()
	{
		return this.nom;
	}

	public void setNom (String nom)
	{
		this.nom = nom;
	}

	public String getDescPrincipal ()
	{
		return this.descPrincipal;
	}

	public void setDescPrincipal (String descPrincipal)
	{
		this.descPrincipal = descPrincipal;
	}

	public String getDescSecondaire ()
	{
		return this.descSecondaire;
	}

	public void setDescSecondaire (String descSecondaire)
	{
		this.descSecondaire = descSecondaire;
	}

	public String getImage ()
	{
		return this.image;
	}

	public void setImage (String image)
	{
		this.image = image;
	}
	
	public int getPoint() 
	{
		return point;
	}
	
	public void setPoint(int point) 
	{
		this.point = point;
	}
	
	public int getLevel() 
	{
		return level;
	}

	public void setLevel(int level) 
	{
		this.level = level;
	}
	
	public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}
	
	public int getIdStation() 
	{
		return idStation;
	}

	public void setIdStation(int idStation) 
	{
		this.idStation = idStation;
	}
	
	public int getIdPartenaire() 
	{
		return idPartenaire;
	}

	public void setIdPartenaire(int idPartenaire) 
	{
		this.idPartenaire = idPartenaire;
	}
	
	public int getIdPerformance() 
	{
		return idPerformance;
	}

	public void setIdPerformance(int idPerformance) 
	{
		this.idPerformance = idPerformance;
	}
	
	public int getIdSommet() 
	{
		return idSommet;
	}

	public void setIdSommet(int idSommet) 
	{
		this.idSommet = idSommet;
	}
}
