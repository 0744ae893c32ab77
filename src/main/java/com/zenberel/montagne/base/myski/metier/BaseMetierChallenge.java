/*
 * Holds one challenge read from JSON: its texts, image and link strings, numeric settings and the
 * list of badges it requires. It measures a skier's progress by looking up each required badge's
 * id in the skier's BaseMetierBadges. Required badges are parsed in the full-description shape,
 * whose id is the same key the skier's badges are stored under. When keys are absent, string
 * fields become empty strings and int fields become 0, as org.json's opt methods return.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierChallenge
{
  public static final String TAG_ID	            = "id";
  public static final String TAG_NOM			= "nom";
  public static final String TAG_DESC_PRINCIPAL	= "descPrincipal";
  public static final String TAG_DESC_SECONDAIRE 	= "descSecondaire";
  public static final String TAG_LIEN_IMAGE_OK	= "lienImageOK";
  public static final String TAG_LIEN_IMAGE_KO	= "lienImageKO";
  public static final String TAG_LIEN_URL_OK		= "lienUrlOK";
  public static final String TAG_LIEN_URL_KO		= "lienUrlKO";
  public static final String TAG_LOGO				= "logo";
  public static final String TAG_IMAGE			= "image";
  public static final String TAG_POINT			= "point";
  public static final String TAG_VERSION			= "version";
  public static final String TAG_TYPE				= "type";
  public static final String TAG_VALEUR_MINIMALE 	= "valeurMinimale";
  public static final String TAG_BADGES           = "badges";
  public static final String TAG_ID_STATION			= "idStation";
  public static final String TAG_ID_PARTENAIRE    = "idPartenaire";

  private int		id;
	private String	nom;
	private String	descPrincipal;
	private String	descSecondaire;
	private String	lienImageOk;
	private String	lienImageKo;
	private String	lienUrlOK;
	private String	lienUrlKO;
	private String	logo;
	private String	image;
	private int		  point;
	private int		  version;
	private int		  type;
	private int		  valeurMinimale;
	/**
	 * Starts empty and is replaced only when the JSON holds a non-empty badges array. getBadges
	 * therefore returns an empty list rather than null, unless setBadges is given null.
	 */
	private List<BaseMetierBadge> badges = new ArrayList<BaseMetierBadge>();
	private int		idStation;
	private int		idPartenaire;

	public BaseMetierChallenge ()
	{
	  this.badges = new ArrayList<BaseMetierBadge>();
	}

	/**
	 * Reads every field with opt calls, so no key is required. The order of reads has no effect,
	 * since each field is independent.
	 */
	public BaseMetierChallenge (JSONObject json)
	{
	  id = json.optInt(TAG_ID);
	  nom = json.optString(TAG_NOM);
	  descPrincipal = json.optString(TAG_DESC_PRINCIPAL);
	  descSecondaire = json.optString(TAG_DESC_SECONDAIRE);
	  lienImageOk = json.optString(TAG_LIEN_IMAGE_OK);
	  lienImageKo = json.optString(TAG_LIEN_IMAGE_KO);
	  lienUrlOK = json.optString(TAG_LIEN_URL_OK);
	  lienUrlKO = json.optString(TAG_LIEN_URL_KO);
	  logo = json.optString(TAG_LOGO);
	  image = json.optString(TAG_IMAGE);
	  point = json.optInt(TAG_POINT);
	  version = json.optInt(TAG_VERSION);
	  type = json.optInt(TAG_TYPE);
	  valeurMinimale = json.optInt(TAG_VALEUR_MINIMALE);
	  
	  final JSONArray jsonBadges = json.optJSONArray(TAG_BADGES);
	  
	  // A missing or empty badges array keeps the empty list from the field initializer.
	  if (jsonBadges != null && jsonBadges.length() > 0)
	  {
	    badges = new ArrayList<BaseMetierBadge>();
	    
	    for (int i = 0 ; i < jsonBadges.length() ; i++)
	    {
	      final JSONObject jsonBadge = jsonBadges.optJSONObject(i);
	      
	      // false selects the shape keyed by id with name, descriptions and numeric fields, not
	      // the earned-badge shape.
	      badges.add(new BaseMetierBadge(jsonBadge, false));
	    }
	  }

	  idStation = json.optInt(TAG_ID_STATION);
	  // Goes through the setter, which only assigns the field, so the result is the same as a
	  // direct assignment.
	  setIdPartenaire(json.optInt(TAG_ID_PARTENAIRE));
	}

	/**
	 * Returns a label of owned over required badges and the matching ratio, both taken from the
	 * same counts. For example, three required badges of which the skier's SparseArray holds two
	 * give the pair 2/3 and 0.6666667.
	 */
	public Pair<String, Float> getPourcentChallenge (BaseMetierBadges skieurBadges)
	{
		float nbEqualsBadges	= 0;
		float nbTotalBadges		= 0;
		
		for (BaseMetierBadge challengeBadge : badges)
		{
			if (skieurBadges.getBadges().get(challengeBadge.getId()) != null)
			{
				nbEqualsBadges++;
			}
			
			nbTotalBadges++;
		}
		
		// A challenge with no required badges reports 0/0 with ratio 1.0, so it counts as
		// complete; AbstractBaseMetierChallenges.getPourcentChallenges instead returns 0 when
		// nothing matches. The counts are floats so the division is floating-point, and the int
		// casts only drop the .0 from the label.
		if (nbTotalBadges == 0)
		  return new Pair<String, Float>("0/0", 1.0f);
		else
		  return new Pair<String, Float>(((int)nbEqualsBadges + "/" + (int)nbTotalBadges), (nbEqualsBadges / nbTotalBadges));
	}
	
	public int getId ()
	{
		return id;
	}

	public void setId (int id)
	{
		this.id = id;
	}

	public String getNom ()
	{
		return nom;
	}

	public void setNom (String nom)
	{
		this.nom = nom;
	}

	public String getDescPrincipal ()
	{
		return descPrincipal;
	}

	public void setDescPrincipal (String descPrincipal)
	{
		this.descPrincipal = descPrincipal;
	}

	public String getDescSecondaire ()
	{
		return descSecondaire;
	}

	public void setDescSecondaire (String descSecondaire)
	{
		this.descSecondaire = descSecondaire;
	}

	public String getLienImageOk ()
	{
		return lienImageOk;
	}

	public void setLienImageOk (String lienImageOk)
	{
		this.lienImageOk = lienImageOk;
	}

	public String getLienImageKo ()
	{
		return lienImageKo;
	}

	public void setLienImageKo (String lienImageKo)
	{
		this.lienImageKo = lienImageKo;
	}

	public String getLienUrlOK () 
	{
		return lienUrlOK;
	}
	
	public void setLienUrlOK(String lienUrlOK) 
	{
		this.lienUrlOK = lienUrlOK;
	}
	
	public String getLienUrlKO() 
	{
		return lienUrlKO;
	}
	
	public void setLienUrlKO(String lienUrlKO) 
	{
		this.lienUrlKO = lienUrlKO;
	}
	
	public String getLogo ()
	{
		return logo;
	}

	public void setLogo (String logo)
	{
		this.logo = logo;
	}

	public String getImage ()
	{
		return image;
	}

	public void setImage (String image)
	{
		this.image = image;
	}

	public int getPoint ()
	{
		return point;
	}

	public void setPoint (int point)
	{
		this.point = point;
	}

	public int getVersion ()
	{
		return version;
	}

	public void setVersion (int version)
	{
		this.version = version;
	}

	public int getType ()
	{
		return type;
	}

	public void setType (int type)
	{
		this.type = type;
	}

	public int getValeurMinimale ()
	{
		return valeurMinimale;
	}

	public void setValeurMinimale (int valeurMinimale)
	{
		this.valeurMinimale = valeurMinimale;
	}
	
	public List<BaseMetierBadge> getBadges() {
    return badges;
  }

  public void setBadges(List<BaseMetierBadge> badges) {
    this.badges = badges;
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
}
