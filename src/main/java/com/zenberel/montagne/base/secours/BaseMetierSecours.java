/*
 * Holds one rescue phone entry. num_tel is dialled and shown in the confirmation, and lib_tel is
 * the label shown in the list.
 */
package com.zenberel.montagne.base.secours;

public class BaseMetierSecours {

	//================================================Attributs================================================

	public String num_tel;
	public String lib_tel;
	
	//================================================Constructeur================================================
	
	public BaseMetierSecours(String num_tel, String lib_tel) {

		this.num_tel   = num_tel;
		this.lib_tel   = lib_tel;
	}

}
