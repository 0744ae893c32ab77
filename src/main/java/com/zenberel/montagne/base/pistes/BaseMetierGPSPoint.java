/*
 * Plain holder pairing a GPS latitude and longitude with x/y location values.
 */
package com.zenberel.montagne.base.pistes;

public class BaseMetierGPSPoint {
	public double latitude;
	public double longitude;
	
	public double locationX;
	public double locationY;
}
