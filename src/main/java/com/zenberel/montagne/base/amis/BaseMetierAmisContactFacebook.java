/*
 * Facebook friend as an invitable contact, built from its display name, its id and its starting
 * selection; getName returns the stored name.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierAmisContactFacebook extends BaseMetierAmisContact
{
	public String name;
	public String id;

	public BaseMetierAmisContactFacebook(String name, String id, boolean isSelected)
	{
		this.name = name;
		this.id = id;
		// isSelected is the protected field inherited from the base class, so the contact starts
		// selected or not as the caller passes it.
		this.isSelected = isSelected;
	}

	@Override
	public String getName()
	{
		return name;
	}

	/** A Facebook friend has no phone number */
	@Override
	public String getPhoneNumber()
	{
		return "";
	}
}
