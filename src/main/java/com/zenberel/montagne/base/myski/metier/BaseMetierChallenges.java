/*
 * Groups the three challenge sets, SkiPlus, Station and Partenaires, in one holder. Each field
 * starts as an instance built with its no-argument constructor. Every getter therefore returns an
 * empty set with return code 0 and version 0 until a setter replaces it.
 */
package com.zenberel.montagne.base.myski.metier;

public class BaseMetierChallenges
{
	/**
	 * Replacing one set through its setter leaves the other two unchanged, and a null passed to a
	 * setter is stored as is.
	 */
	private BaseMetierChallengesSkiPlus			baseMetierChallengesSkiPlus			= new BaseMetierChallengesSkiPlus();
	private BaseMetierChallengesStation			baseMetierChallengesStation			= new BaseMetierChallengesStation();
	private BaseMetierChallengesPartenaires	baseMetierChallengesPartenaires	= new BaseMetierChallengesPartenaires();

	public BaseMetierChallengesSkiPlus getBaseMetierChallengesSkiPlus ()
	{
		return baseMetierChallengesSkiPlus;
	}

	public void setBaseMetierChallengesSkiPlus (BaseMetierChallengesSkiPlus baseMetierChallengesSkiPlus)
	{
		this.baseMetierChallengesSkiPlus = baseMetierChallengesSkiPlus;
	}

	public BaseMetierChallengesStation getBaseMetierChallengesStation ()
	{
		return baseMetierChallengesStation;
	}

	public void setBaseMetierChallengesStation (BaseMetierChallengesStation baseMetierChallengesStation)
	{
		this.baseMetierChallengesStation = baseMetierChallengesStation;
	}

	public BaseMetierChallengesPartenaires getBaseMetierChallengesPartenaires ()
	{
		return baseMetierChallengesPartenaires;
	}

	public void setBaseMetierChallengesPartenaires (BaseMetierChallengesPartenaires baseMetierChallengesPartenaires)
	{
		this.baseMetierChallengesPartenaires = baseMetierChallengesPartenaires;
	}
}
