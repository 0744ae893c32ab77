/*
 * Keeps the four views of one notification row so a recycled row skips its view lookups.
 */
package com.zenberel.montagne.base.push;

import android.widget.ImageView;
import android.widget.TextView;

public class BaseListPushViewHolder {
	ImageView imgCategorie;
	TextView txtDate;
	TextView txtTitre;
	TextView txtText;
}
