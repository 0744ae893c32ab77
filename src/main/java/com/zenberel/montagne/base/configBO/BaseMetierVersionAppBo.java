/*
 * Holds what BaseLoaderVersionAppBo.loadConfigBo parsed: summer dates, parameters keyed by node
 * name, message texts.
 */
package com.zenberel.montagne.base.configBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BaseMetierVersionAppBo
{
	// période d'été
	public Date				dateEteDebut				= null;
	public Date				dateEteFin					= null;

	public HashMap<String,String> mapParam 				=  new HashMap<String,String>();

	public ArrayList<String> tabMsg						= new ArrayList<String>();

	
}
