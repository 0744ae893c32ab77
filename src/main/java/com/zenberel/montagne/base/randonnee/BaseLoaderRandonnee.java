/*
 * Parses one hike XML asset into a full hike: names, descriptions, typed points and track lines,
 * plus the bounding box of every coordinate read. getRando opens the asset and hands it to
 * xmlRead, which walks the pull parser and, at each point or parcours start tag, passes the same
 * parser to a sub-reader that consumes events up to its matching end tag and returns. The point
 * readers share ProcessPointCommun for nom, desc and pos, and each coordinate goes through
 * makeLatLngPoint, which widens the hike's min and max fields as a side effect. Errors are
 * swallowed: a bad point is dropped, a bad document gives null.
 */
package com.zenberel.montagne.base.randonnee;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.gms.maps.model.LatLng;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderRandonnee extends BaseLoader
{
	/**
	 * Returns null when the asset cannot be opened or xmlRead fails; the stream goes to
	 * closeQuietly on every path, failure included.
	 */
	public BaseMetierRandonnee getRando( String path, Context cont )
	{
		BaseMetierRandonnee rando = null; 
		AssetManager.AssetInputStream ais = null;
		try 
		{
			ais = (AssetManager.AssetInputStream) cont.getAssets().open(path);
			rando = xmlRead(ais);
		}
		catch (Exception e) 
		{
			
		}
		finally
		{
			closeQuietly(ais);
		}
		return rando;
	}
	
	/**
	 * Same contract as in the light loader: text is returned with the parser left on the closing
	 * tag, otherwise "".
	 */
	String privNextText(XmlPullParser xpp) throws XmlPullParserException, IOException 
	{
		String val=""; 
		if (xpp.next()==XmlPullParser.TEXT)
		{
			val = xpp.getText();
			xpp.next();
		}
		return val;
	}
	
	/**
	 * Returns null for a null or non-numeric string, and in that case leaves the bounds untouched.
	 * Bounds use the parsed numbers: from the sentinel bounds, a first point at latitude 45.2 sets
	 * both minLat and maxLat to 45.2, and a second at 45.6 raises only maxLat.
	 */
	public LatLng makeLatLngPoint( String latitudeParam, String longitudeParam, BaseMetierRandonnee rdn ) 
	{ 
		LatLng lng = null;
		try
		{
			Double dLatitude = Double.valueOf( latitudeParam );
			Double dLongitude = Double.valueOf( longitudeParam );
			lng = new LatLng( dLatitude, dLongitude );
			if (rdn.maxLat<dLatitude) rdn.maxLat=dLatitude;
			if (rdn.minLat>dLatitude) rdn.minLat=dLatitude;
			if (rdn.maxLong<dLongitude) rdn.maxLong=dLongitude;
			if (rdn.minLong>dLongitude) rdn.minLong=dLongitude;
		}
		catch (Exception e)
		{
			lng = null; 
		}
		return lng;
	}	
	
	/**
	 * Other tags, including the point tag itself and difficulte, pass through unchanged; a null
	 * return tells the caller to abandon the point.
	 */
	private BaseMetierRandonneePOI ProcessPointCommun( XmlPullParser xpp, BaseMetierRandonneePOI pt, String strTag, BaseMetierRandonnee rdn )
	{
		try
		{
			if (strTag.equals("nom")) 
			{
				String lng = xpp.getAttributeValue(null, "lang");
				if (lng==null) lng="fr";
				String val = privNextText(xpp);
				pt.addNom( lng, val);
			}
			else if (strTag.equals("desc")) 
			{
				String lng = xpp.getAttributeValue(null, "lang");
				if (lng==null) lng="fr";
				pt.addDesc( lng, privNextText(xpp));
			}
			else if (strTag.equals("pos")) 
			{
				// "longitude,latitude"
				String[] pos = privNextText(xpp).split(",");
				// Coordinates come as longitude first, so "6.1,45.2" gives latitude 45.2,
				// longitude 6.1; parts after the second are ignored. An unparsable pair sets the
				// position to null, which later keeps the point out of the list.
				if (pos.length>=2)
					pt.setPosition( makeLatLngPoint(pos[1],pos[0], rdn) );		
			}
		}
		catch (Exception e)
		{ pt = null; }
		return pt;	
	}	
	
	private void ProcessPointDepart( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Depart pt = new BaseMetierRandonneePOI_Depart();
		try
		{
			int eventType = xpp.getEventType();			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					// Every start tag goes through the shared handler first; a tag matches at most
					// one branch there or below, so no text is read twice.
					if (ProcessPointCommun(xpp,pt,strTag,rdn)==null) return;
					
					try
					{
						if (strTag.equals("difficulte")) 
							pt.setDifficulte( Integer.valueOf( privNextText(xpp) ));					
						else if (strTag.equals("duree")) 
							pt.setDuree( Integer.valueOf( privNextText(xpp) ));
					}
					catch (NumberFormatException e)
					{}
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
					{
						// A start without a usable position is dropped here, unlike in the light
						// loader, which keeps starts whatever their position.
						if (pt.getPosition()!=null)
							rdn.getListePoi().add(pt);
						return;
					}
				} 			
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
	}	
	
	/**
	 * Same walk as ProcessPointDepart, with only the shared tags.
	 */
	private void ProcessPointInfos( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Info pt = new BaseMetierRandonneePOI_Info();
		try
		{
			int eventType = xpp.getEventType();			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					if (ProcessPointCommun(xpp,pt,strTag,rdn)==null) return;
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
					{
						if (pt.getPosition()!=null)
							rdn.getListePoi().add(pt);
						return;
					}
				} 			
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
	}	
	
	/**
	 * Same walk as ProcessPointInfos, producing an end point.
	 */
	private void ProcessPointArrivee( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Arrivee pt = new BaseMetierRandonneePOI_Arrivee();
		try
		{
			int eventType = xpp.getEventType();			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					if (ProcessPointCommun(xpp,pt,strTag,rdn)==null) return;
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
					{
						if (pt.getPosition()!=null)
							rdn.getListePoi().add(pt);
						return;
					}
				} 			
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
	}		
	
	private void ProcessPointEtape( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		BaseMetierRandonneePOI_Etape pt = new BaseMetierRandonneePOI_Etape();
		try
		{
			int eventType = xpp.getEventType();			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					if (ProcessPointCommun(xpp,pt,strTag,rdn)==null) return;
					
					// The num text is kept as written, without parsing.
					if (strTag.equals("num")) 
						pt.setNumero( privNextText(xpp) );
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
					{
						if (pt.getPosition()!=null)
							rdn.getListePoi().add(pt);
						return;
					}
				} 			
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
	}	
	
	private void ProcessParcours( XmlPullParser xpp, BaseMetierRandonnee rdn )
	{
		try
		{
			int eventType = xpp.getEventType();				
			
			BaseMetierRandonneeParcours parc = new BaseMetierRandonneeParcours();
			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					
					if (strTag.equals("pos")) 
					{
						// space-separated list of "longitude,latitude" pairs
						String[] tabCoor = privNextText(xpp).split(" ");
						if (tabCoor.length>0)
						{
							for( String coor : tabCoor ) 
							{
								String[] pos = coor.split(",");
								if (pos.length>=2)
								{
									LatLng pt = makeLatLngPoint( pos[1], pos[0], rdn );
									if (pt!=null)
										parc.getListGeo().add( pt );
								}
							}
						}
					}
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("parcours"))
					{
						// A track with no valid coordinate is not added.
						if (parc.getListGeo().size()>0)
							rdn.getListIti().add(parc);
						return;
					}
				} 				
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
	}
	
	public BaseMetierRandonnee xmlRead( AssetManager.AssetInputStream asis )
	{
		BaseMetierRandonnee rdn = new BaseMetierRandonnee();
		// Sentinels well outside any coordinate, so the first point read sets both min and max;
		// with no coordinate at all, the bounds keep these values.
		rdn.minLat = 999000000d;
		rdn.minLong = 999000000d;
		rdn.maxLat = -999000000d;
		rdn.maxLong = -999000000d;		
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			
			InputStream	input = asis;
			
			xpp.setInput(input, null);
			int eventType = xpp.getEventType();
			
			
			boolean bInPoint = false;
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if(eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					if (strTag.equals("nom") && (!bInPoint))
					{
						String lng = xpp.getAttributeValue(null, "lang");
						if (lng==null) lng="fr";
						rdn.addNom( lng, privNextText(xpp) );
					}
					else if (strTag.equals("desc") && (!bInPoint))
					{
						String lng = xpp.getAttributeValue(null, "lang");
						if (lng==null) lng="fr";
						rdn.addDesc( lng, privNextText(xpp) );
					} 
					else if (strTag.equals("point"))
					{ 		
						bInPoint = true;
						// A missing or non-numeric type throws, and the whole read returns null. A
						// type matching no constant leaves bInPoint set until its closing tag, so
						// that point's texts are skipped.
						int type = Integer.valueOf( xpp.getAttributeValue(null, "type") );
						if (type==BaseMetierRandonneePOI.POINT_DEPART)
						{
							ProcessPointDepart( xpp, rdn );	
							bInPoint = false;
						}
						else if (type==BaseMetierRandonneePOI.POINT_ARRIVEE)
						{
							ProcessPointArrivee( xpp, rdn );	
							bInPoint = false;
						}						
						else if (type==BaseMetierRandonneePOI.POINT_INFOS)
						{
							ProcessPointInfos( xpp, rdn );	
							bInPoint = false;
						}						
						else if (type==BaseMetierRandonneePOI.POINT_ETAPE)
						{
							ProcessPointEtape( xpp, rdn );	
							bInPoint = false;
						}						
					}
					else if (strTag.equals("parcours"))
					{
						// The sub-reader returns on the closing parcours tag, so next() below
						// moves past it.
						ProcessParcours(xpp,rdn);
					}

				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
					{
						bInPoint = false;
					}
				} 
				eventType = xpp.next();
			}
			return rdn;
		} 
		catch (Exception e) 
		{}
		return null;		
	}	
}
