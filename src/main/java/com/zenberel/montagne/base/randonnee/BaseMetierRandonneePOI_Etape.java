/*
 * Intermediate step, with a numero read verbatim from the num tag; it is null when the tag is
 * absent.
 */
package com.zenberel.montagne.base.randonnee;

public class BaseMetierRandonneePOI_Etape extends BaseMetierRandonneePOI
{
	public BaseMetierRandonneePOI_Etape()
	{
		super(BaseMetierRandonneePOI.POINT_ETAPE);
	}
	
	private String numero;
	public String getNumero() { return numero; }
	public void setNumero(String numero) { this.numero = numero; }	
}
