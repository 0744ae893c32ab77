/*
 * A pending friend with a creation date; its reset leaves isMember false.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisAttente extends BaseMetierAmisFriend
{
	public String creationDate = "";

	@Override
	public void reset() 
	{
		super.reset();
		creationDate = "";
		isMember = false;
	}
}
