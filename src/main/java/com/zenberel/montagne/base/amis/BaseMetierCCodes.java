/*
 * One country and its code, as built from each two-field line read by BaseLoaderCCodes.
 */
package com.zenberel.montagne.base.amis;

public class BaseMetierCCodes 
{
	public final static String CODE_FRANCE = "33";
	
	public String country;
	public String code;
	
	public BaseMetierCCodes(String country, String code)
	{
		this.country = country;
		this.code = code;
	}
}
