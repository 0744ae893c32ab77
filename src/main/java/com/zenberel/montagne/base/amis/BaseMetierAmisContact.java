package com.zenberel.montagne.base.amis;

/**
 * A contact that can be invited as a friend, selected or not in the add list.
 */
public abstract class BaseMetierAmisContact
{
	protected boolean isSelected;

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public abstract String getName();

	public abstract String getPhoneNumber();
}
