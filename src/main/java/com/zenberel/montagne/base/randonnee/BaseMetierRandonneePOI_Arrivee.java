/*
 * End point of a hike, carrying only the POINT_ARRIVEE code.
 */
package com.zenberel.montagne.base.randonnee;

public class BaseMetierRandonneePOI_Arrivee extends BaseMetierRandonneePOI
{
	public BaseMetierRandonneePOI_Arrivee()
	{
		super(BaseMetierRandonneePOI.POINT_ARRIVEE);
	}	
}
