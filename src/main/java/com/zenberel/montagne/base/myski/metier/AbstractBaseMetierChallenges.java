/*
 * Parses a challenge-list reply into a return code, a version number, a declared count and a list
 * of BaseMetierChallenge. It also computes what share of all the challenges' badges a skier
 * already holds. The subclasses in this package only forward to these constructors, so all parsing
 * and the percentage logic live here.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractBaseMetierChallenges
{
	public final static String	TAG_CODE_RETOUR		= "codeRetour";
	public final static String	TAG_LISTE_CHALLENGES	= "listeChallenges";
	public final static String	TAG_NB_CHALLENGES	= "nbChallenges";
	public final static String	TAG_NUM_VERSION		= "numVersion";

	private int	codeRetour;
	private int	nbChallenges;
	private int	numVersion;

	private List<BaseMetierChallenge>	challenges = new ArrayList<BaseMetierChallenge>();

	public AbstractBaseMetierChallenges ()
	{
		this.numVersion		= 0;
		this.nbChallenges = 0;
		this.challenges = new ArrayList<BaseMetierChallenge>();
	}

	public AbstractBaseMetierChallenges (JSONObject json)
	{
		// optInt yields 0 when the key is missing, so a reply without codeRetour is treated like a
		// success.
		this.codeRetour = json.optInt(TAG_CODE_RETOUR);

		if (this.codeRetour == 0)
		{
			this.numVersion		= json.optInt(TAG_NUM_VERSION);
			this.nbChallenges = json.optInt(TAG_NB_CHALLENGES);
			
			// When nbChallenges is zero or negative, the list built by the field initializer stays
			// empty.
			if (this.nbChallenges > 0)
			{
				this.challenges = new ArrayList<BaseMetierChallenge>();
				
				JSONArray jsonChallenges	= json.optJSONArray(TAG_LISTE_CHALLENGES);

				// nbChallenges decides how many entries are read, up to the array length; extra
				// array entries are ignored.
				for (int i = 0 ; jsonChallenges != null && i < this.nbChallenges && i < jsonChallenges.length() ; i++)
				{
					this.challenges.add(new BaseMetierChallenge(jsonChallenges.optJSONObject(i)));
				}
			}
		}
		else
		{
			this.numVersion		= 0;
			this.nbChallenges = 0;
			this.challenges = new ArrayList<BaseMetierChallenge>();
		}
	}

	/**
	 * Counts each badge once per challenge that lists it and checks it against the skier's badges
	 * by id. For example, challenges with 2 and 3 badges, of which the skier holds 1 and 2, give
	 * 3/5 = 0.6.
	 */
	public float getPourcentChallenges (BaseMetierBadges skieurBadges)
	{
		float nbEqualsBadges	= 0;
		float nbTotalBadges		= 0;
		
		for (BaseMetierChallenge challenge : this.challenges)
		{
			for (BaseMetierBadge challengeBadge : challenge.getBadges())
			{
				if (skieurBadges.getBadges().get(challengeBadge.getId()) != null)
				{
					nbEqualsBadges++;
				}
				
				nbTotalBadges++;
			}
		}
		
		// Returning 0 whenever nothing matches also keeps an empty challenge set from dividing 0
		// by 0.
		if (nbEqualsBadges != 0)
		{
			Log.d("PERCENT", "Number !");
			return (nbEqualsBadges / nbTotalBadges);
		}
		
		return 0;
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

	public int getNbChallenges ()
	{
		return nbChallenges;
	}
	
	public void setNbChallenges (int nbChallenges)
	{
		this.nbChallenges = nbChallenges;
	}
	
	public List<BaseMetierChallenge> getChallenges ()
	{
		return challenges;
	}

	public void setChallenges (List<BaseMetierChallenge> challenges)
	{
		this.challenges = challenges;
	}
}
