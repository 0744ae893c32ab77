/*
 * Gives the Station challenge list its own type; all parsing and percentage logic come from
 * AbstractBaseMetierChallenges.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

public class BaseMetierChallengesStation extends AbstractBaseMetierChallenges
{
	public BaseMetierChallengesStation (JSONObject json)
	{
		super(json);
	}

	public BaseMetierChallengesStation ()
	{

	}
}
