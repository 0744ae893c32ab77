/*
 * Holds the widgets of one list row; each adapter fills only the fields its layout has.
 */
package com.zenberel.montagne.amis.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AmisListElementViewHolder
{
	public TextView name;
	public TextView phoneNum;
	public TextView date;
	public Button buttonDelete;
	public Button buttonEdit;
	public ImageView bgImage;
}
