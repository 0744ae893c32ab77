/*
 * Holds the text views of one tour list row and has no behaviour of its own.
 */
package com.zenberel.montagne.randonnee;

import android.widget.TextView;

public class RandonneeListElementViewHolder {

	public TextView titre1;
	public TextView titre2;
	public TextView titre3;
	public TextView titre4;
	public TextView titre4Libelle;

}
