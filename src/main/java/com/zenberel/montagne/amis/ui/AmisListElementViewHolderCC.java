/*
 * Holds the country and code text views of one list row.
 */
package com.zenberel.montagne.amis.ui;

import android.widget.TextView;

public class AmisListElementViewHolderCC
{
	public TextView country;
	public TextView code;
}
