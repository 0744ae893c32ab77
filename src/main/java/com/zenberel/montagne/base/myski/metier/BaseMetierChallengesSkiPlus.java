/*
 * Gives the SkiPlus challenge list its own type; all parsing and percentage logic come from
 * AbstractBaseMetierChallenges.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

public class BaseMetierChallengesSkiPlus extends AbstractBaseMetierChallenges
{
	public BaseMetierChallengesSkiPlus (JSONObject json)
	{
		super(json);
	}

	public BaseMetierChallengesSkiPlus ()
	{

	}
}
