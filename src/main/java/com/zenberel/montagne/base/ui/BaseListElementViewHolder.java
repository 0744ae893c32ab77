package com.zenberel.montagne.base.ui;

import android.widget.TextView;

/**
 * Views of a two-line list row (base_list_element), kept in the row's tag.
 */
public class BaseListElementViewHolder {
	public TextView titre1;
	public TextView titre2;
}
