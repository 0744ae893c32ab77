/*
 * Base fields shared by pending and member friends. The constructor calls reset, which subclasses
 * override, so their reset runs before their own field initializers; getFormattedName gives the
 * last name, a space, then the first name.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisFriend
{
	public int id = 0;
	public boolean isMember = false;
	public String firstName = "";
	public String lastName = "";
	public String phoneNum = "";
	public String facebookId = "";
	public String facebookName = "";
	
	public BaseMetierAmisFriend()
	{
		reset();
	}
	
	public void reset()
	{
		id = 0;
		firstName = "";
		lastName = "";
		phoneNum = "";
		facebookId = "";
		facebookName = "";
		isMember = false;
	}
	
	public String getFormattedName()
	{
		return lastName + " " + firstName;
	}
}
