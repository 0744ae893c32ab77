/*
 * A phone contact built from a name, a first name, a number and a selection flag; getName returns
 * the name, a space, then the first name.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisContactTelephone extends BaseMetierAmisContact
{
	public String name;
	public String firstName;
	public String phoneNumber;
	
	public BaseMetierAmisContactTelephone(String name, String firstName, String phoneNumber, boolean isSelected)
	{
		this.name = name;
		this.firstName = firstName;
		this.phoneNumber = phoneNumber;
		this.isSelected = isSelected;
	}
		
	@Override
	public String getName() 
	{
		return name + " " + firstName;
	}
	
	@Override
	public String getPhoneNumber()
	{
		return phoneNumber;
	}
}
