/*
 * Slope record filled by BaseSaxHandlerSlope, with one BaseMetierSubPath per subPath child and
 * statusPos split into two doubles.
 */
package com.zenberel.montagne.base.pistes;

import java.util.ArrayList;
import java.util.List;

public class BaseMetierSlope {
	public List<BaseMetierSubPath> listSubPath = new ArrayList<BaseMetierSubPath>();
	public String id;
	public String sector;
	public String name;
	public String color;
	public double statusPosX;
	public double statusPosY;
}
