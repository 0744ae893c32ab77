package com.zenberel.montagne.base.amis;

import android.content.res.AssetManager;
import android.util.Log;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BaseLoaderCCodes extends BaseLoader
{
	/**
	 * Load the simple country codes
	 * @param app the application
	 * @return the list of the simple country codes
	 */
	public List<BaseMetierCCodes> getSimpleList(BaseApplication app)
	{
		List<BaseMetierCCodes> codesList = new ArrayList<BaseMetierCCodes>();
		
		try
		{
			Log.i("amis", "Retrieving the list of simple country codes...");		
			AssetManager assetMan = app.getAssets();
			InputStream is = assetMan.open( "CountryCodes/SmallCountryCodes.txt" );						

			try
			{
				codesList = getCCodesList(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			Log.e("amis", "exception while retrieving the list of simple country codes: " + e.getMessage());
			codesList = null;
		}
		
		return codesList;
	}
	
	/**
	 * Load the full country codes
	 * @param app the application
	 * @return the list of the full country codes
	 */
	public List<BaseMetierCCodes> getFullList(BaseApplication app)
	{
		List<BaseMetierCCodes> codesList = new ArrayList<BaseMetierCCodes>();
		
		try
		{
			Log.i("amis", "Retrieving the list of full country codes...");		
			AssetManager assetMan = app.getAssets();
			InputStream is = assetMan.open( "CountryCodes/CountryCodes.txt" );						
			try
			{
				codesList = getCCodesList(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			Log.e("amis", "exception while retrieving the list of full country codes: " + e.getMessage());
			codesList = null;
		}
										
		return codesList;
	}
	
	/**
	 * Read all the country codes from an inputstream
	 * @param is the inputstream
	 * @return the list of country codes
	 * @throws Exception on exception
	 */
	protected List<BaseMetierCCodes> getCCodesList(InputStream is) throws Exception
	{
		List<BaseMetierCCodes> codesList = new ArrayList<BaseMetierCCodes>();
		
		InputStreamReader ipsr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(ipsr);
		
		String line;
		while ((line = br.readLine()) != null) 
		{
			String [] csvElts = line.split(";");
			if (csvElts.length == 2)
			{
				BaseMetierCCodes code = new BaseMetierCCodes(csvElts[0], csvElts[1]);
				codesList.add(code);
			}
		}
		
		Log.i("amis", "Retrieving the list of simple country codes OK");

		return codesList;
	}
}
