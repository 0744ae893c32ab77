/*
 * Information point, carrying only the POINT_INFOS code.
 */
package com.zenberel.montagne.base.randonnee;

public class BaseMetierRandonneePOI_Info extends BaseMetierRandonneePOI
{
	public BaseMetierRandonneePOI_Info()
	{
		super(BaseMetierRandonneePOI.POINT_INFOS);
	}	
}
