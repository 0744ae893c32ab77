/*
 * Parses a badge-list reply into a SparseArray keyed by badge id. Each entry is read either as a
 * skier's earned badge or as a full badge description, depending on the constructor flag. A
 * non-zero codeRetour leaves the map empty and the counts at zero.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierBadges
{
	public static final String								TAG_CODE_RETOUR	= "codeRetour";
	public static final String								TAG_NUM_VERSION	= "numVersion";
	public static final String								TAG_NB_BADGES	= "nbBadges";
	public static final String								TAG_LISTE_BADGES	= "listeBadges";

	private int													codeRetour;
	private int													numVersion;
	private int													nbBadges;
	private SparseArray<BaseMetierBadge>	badges = new SparseArray<BaseMetierBadge>();

	public BaseMetierBadges (JSONObject json, boolean skieurBadge)
	{
		this.codeRetour = json.optInt(TAG_CODE_RETOUR);

		if (this.codeRetour == 0)
		{
			this.numVersion = json.optInt(TAG_NUM_VERSION);
			this.nbBadges = json.optInt(TAG_NB_BADGES);

			if (nbBadges > 0)
			{
				this.badges = new SparseArray<BaseMetierBadge>();

				JSONArray jsonBadges = json.optJSONArray(TAG_LISTE_BADGES);

				// Reads nbBadges indexes. optJSONObject returns null past the array's end or for a
				// non-object entry, and those indexes are skipped, so the map can hold fewer than
				// nbBadges badges. When two entries share an id, only the later one is kept.
				for (int i = 0 ; jsonBadges != null && i < nbBadges ; i++)
				{
					JSONObject jsonBadge = jsonBadges.optJSONObject(i);
					
					if (jsonBadge != null)
					{
						if (skieurBadge)
						{
							this.badges.put(jsonBadge.optInt(BaseMetierBadge.TAG_ID_BADGE), new BaseMetierBadge(jsonBadge, true));
						}
						else
						{
							// The literal key matches BaseMetierBadge.TAG_ID, so the map key
							// equals the id the badge stores.
							this.badges.put(jsonBadge.optInt("id"), new BaseMetierBadge(jsonBadge, false));
						}
					}
				}
			}
		}
		else
		{
			this.badges = new SparseArray<BaseMetierBadge>();
			this.nbBadges = 0;
			this.numVersion = 0;
		}
	}

	public BaseMetierBadges ()
	{
		this.badges = new SparseArray<BaseMetierBadge>();
	}

	public int getCodeRetour ()
	{
		return codeRetour;
	}

	public void setCodeRetour (int codeRetour)
	{
		this.codeRetour = codeRetour;
	}

	public int getNumVersion ()
	{
		return numVersion;
	}

	public void setNumVersion (int numVersion)
	{
		this.numVersion = numVersion;
	}

	public int getNbBadges ()
	{
		return nbBadges;
	}

	public void setNbBadges (int nbBadges)
	{
		this.nbBadges = nbBadges;
	}

	public SparseArray<BaseMetierBadge> getBadges ()
	{
		return badges;
	}

	public void setBadges (SparseArray<BaseMetierBadge> badges)
	{
		this.badges = badges;
	}

}
