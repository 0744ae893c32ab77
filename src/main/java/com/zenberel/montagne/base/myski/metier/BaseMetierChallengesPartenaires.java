/*
 * Gives the Partenaires challenge list its own type; all parsing and percentage logic come from
 * AbstractBaseMetierChallenges.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

public class BaseMetierChallengesPartenaires extends AbstractBaseMetierChallenges
{
	public BaseMetierChallengesPartenaires (JSONObject json)
	{
		super(json);
	}

	public BaseMetierChallengesPartenaires ()
	{

	}
}
