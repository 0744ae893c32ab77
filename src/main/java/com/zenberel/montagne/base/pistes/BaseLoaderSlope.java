/*
 * Reads the slope definitions bundled with the app from the asset Map/XmlResource.xml. getSlopes
 * streams the file through a namespace-aware SAX parser driving a BaseSaxHandlerSlope and, once
 * parsing ends, returns that handler's slopes map. A missing asset, a parser configuration error,
 * a SAX error or an I/O error each return null. Once the asset is open, the stream is passed to
 * closeQuietly on every path.
 */
package com.zenberel.montagne.base.pistes;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.zenberel.montagne.base.util.BaseLoader;

/**
 * Recuperation des informations de bases sur les pistes depuis l'xml de la carte
 *
 */
public class BaseLoaderSlope {

	
	public HashMap<String, BaseMetierSlope> getSlopes(Context context)
	{
		
		HashMap<String, BaseMetierSlope> map = null;
		
		//Recuperation de l'xml dans les assets
		
		AssetManager assets = context.getAssets();
		InputStream is;
		try {
			is = assets.open("Map/XmlResource.xml");
		} catch (IOException e1) {
			
			return map;
		}

		// Lancement du parsing
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp;
		XMLReader xr;
		BaseSaxHandlerSlope handlerSlope = new BaseSaxHandlerSlope();

		try {
			
			sp = spf.newSAXParser();

			xr = sp.getXMLReader();

			
			xr.setContentHandler(handlerSlope);
			xr.parse(new InputSource(is));
			
			
			// La map chargé est récuperé dans l'objet de handler
			
		} catch (ParserConfigurationException e) {
			BaseLoader.closeQuietly(is);
			
			return map;
		} catch (SAXException e) {
			BaseLoader.closeQuietly(is);
			
			return map;
		} catch (IOException e) {
			BaseLoader.closeQuietly(is);
			
			return map;
		}
		
		
		
		// Taken only after parse returns normally, so a partly filled map is never handed out.
		map = handlerSlope.slopes;
		BaseLoader.closeQuietly(is);
		

		return map;
	}
}
