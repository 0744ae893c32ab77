/*
 * A message entry filled from an imessage element; reset restores the defaults, with isUnread
 * true, and getFormattedOwnerName joins the last name, a space, then the first name.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisMessage
{
	public int id = 0;
	public String texte = "";
	public String date = "";
	public boolean isUnread = true;
	public int ownerId = 0;
	public String ownerFirstName = "";
	public String ownerLastName = "";
	public String ownerPhoneNum = "";
	
	public BaseMetierAmisMessage()
	{
		reset();
	}
	
	public void reset()
	{
		id = 0;
		texte = "";
		date = "";
		isUnread = true;
		ownerId = 0;
		ownerFirstName = "";
		ownerLastName = "";
		ownerPhoneNum = "";
	}
	
	public String getFormattedOwnerName()
	{
		return ownerLastName + " " + ownerFirstName;
	}
}
