/*
 * Plain record with string ids, satut, a damee flag and status coordinates.
 */
package com.zenberel.montagne.base.pistes;

public class BaseMetierSlopeStatus {
	public String id;
	public String satut;
	public String sector;
	public boolean damee;
	public double statusPosX;
	public double statusPosY;
}
