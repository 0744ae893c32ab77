/*
 * A friend who is a member, with a position, a last update and display flags. Its reset sets
 * isMember true, and because the inherited constructor calls reset, new members start as members.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisMembre extends BaseMetierAmisFriend 
{
	public double latitude = 0.0;
	public double longitude = 0.0;
	public String lastUpdate = "";
	public boolean isOnline = false;
	public boolean isInsideResort = false;
	public boolean isSelected = false;
	
	@Override
	public void reset() 
	{
		super.reset();
		latitude = 0.0;
		longitude = 0.0;
		lastUpdate = "";
		isOnline = false;
		isInsideResort = false;
		isMember = true;
		isSelected = false;
	}
}
