/*
 * Groups the integer identifiers of one icon type with its resort name and an optional
 * specificProcess. Both constructors take type before id.
 */
package com.zenberel.montagne.base.pistes;

/**
 * Contient les information de base sur un type d'Icon
 * 
 *
 */
public class BaseMetierIconPlan {
	
	public int id;
	public int libCoverId;
	public int iconCoverId;
	public int iconMapId;
	
	public int type;
	public String resortName;
	
	public BaseMetierIconPlanSpecfProcess specificProcess = null;

	public BaseMetierIconPlan(int type, int id, int libCoverId, int iconCoverId, int iconMapId, String resortName) {
		super();
		this.type = type;
		this.id = id;
		this.libCoverId = libCoverId;
		this.iconCoverId = iconCoverId;
		this.iconMapId = iconMapId;
		this.resortName = resortName;
	}
	
	/**
	 * Same as the six-argument constructor but also sets specificProcess, which otherwise stays
	 * null.
	 */
	public BaseMetierIconPlan(int type, int id, int libCoverId, int iconCoverId, int iconMapId, String resortName, BaseMetierIconPlanSpecfProcess specificProcess) {
		super();
		this.type = type;
		this.id = id;
		this.libCoverId = libCoverId;
		this.iconCoverId = iconCoverId;
		this.iconMapId = iconMapId;
		this.resortName = resortName;
		this.specificProcess = specificProcess;
	}
}
