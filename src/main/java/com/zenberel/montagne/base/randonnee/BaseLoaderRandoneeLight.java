/*
 * Builds a summary list of hikes from every XML asset in one asset folder. getList lists the
 * folder and hands each opened file to xmlRead, which keeps the hike's names and descriptions
 * found outside points and reads each start point of type 2 through ProcessPoint. A file then
 * yields one entry without a start, one entry with its single start, or one entry per start when
 * there are several. Entries pile up in the shared field lst, so a second getList call on the same
 * loader appends to the first result. Errors are swallowed, and a file that fails mid-parse adds
 * nothing.
 */
package com.zenberel.montagne.base.randonnee;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderRandoneeLight extends BaseLoader 
{
	public ArrayList<BaseMetierRandonneeLight> lst = new ArrayList<BaseMetierRandonneeLight>();
	
	/**
	 * Returns lst itself rather than a copy; an error while listing or opening stops the remaining
	 * files but keeps the entries already added.
	 */
	public ArrayList<BaseMetierRandonneeLight> getList( Context cont, String xmlpath )
	{
		try 
		{
			String[] fields = cont.getAssets().list( xmlpath );
			for (String field : fields) 
			{
				String path = xmlpath+"/"+field;
				AssetManager.AssetInputStream ais = (AssetManager.AssetInputStream) cont.getAssets().open( path );
				xmlRead(ais,path);
				ais.close();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return lst;
	}
	
	/**
	 * Moves one event forward; on text it returns that text and steps onto the closing tag, so the
	 * caller's next() skips past it, otherwise it returns "" and leaves the parser where it
	 * landed, as on the end tag of an empty element.
	 */
	private String privNextText(XmlPullParser xpp) throws XmlPullParserException, IOException 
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
	 * Reads one starting point from its start tag up to </point>. A difficulte or duree that does
	 * not parse keeps its default; returns null if the document ends first.
	 */
	private BaseMetierRandonneePOI_Depart ProcessPoint( XmlPullParser xpp )
	{
		try
		{
			// Starts on the point start tag that xmlRead just met, so the first pass reads no
			// child.
			int eventType = xpp.getEventType();
			
			BaseMetierRandonneePOI_Depart pt = new BaseMetierRandonneePOI_Depart();
			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					if (strTag.equals("difficulte")) 
					{
						// A non-numeric value keeps the default -1; since the text was still
						// consumed, the loop continues normally.
						try { pt.setDifficulte( Integer.valueOf( privNextText(xpp)) ); }
						catch (NumberFormatException e) {}
					}
					else if (strTag.equals("duree")) 
					{
						try { pt.setDuree( Integer.valueOf( privNextText(xpp)) ); }
						catch (NumberFormatException e) {}
					}
					else if (strTag.equals("nom")) 
					{
						String lng = xpp.getAttributeValue(null, "lang");
						if (lng==null) lng="fr";
						pt.addNom( lng, privNextText(xpp) );
					}
					else if (strTag.equals("desc")) 
					{
						String lng = xpp.getAttributeValue(null, "lang");
						if (lng==null) lng="fr";
						pt.addDesc( lng, privNextText(xpp) );
					}
				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					// Unlike start tags, this name is not lowercased, so only an exact "point"
					// ends the read.
					if (xpp.getName().equals("point"))
						return pt;
				} 
			
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{}
		// Reached when the document ends before the closing point tag or when the parser throws;
		// the caller then skips this start.
		return null;
	}
	
	private void xmlRead( AssetManager.AssetInputStream asis, String path )
	{
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			
			InputStream	input = asis;
			
			xpp.setInput(input, null);
			int eventType = xpp.getEventType();
			
			BaseMetierRandonneeLight rdn = new BaseMetierRandonneeLight();
			
			ArrayList<BaseMetierRandonneePOI_Depart> listedep = new ArrayList<BaseMetierRandonneePOI_Depart>();
			
			// Stores the full asset path, folder plus file name, as used to open this file.
			rdn.setPath(path);
			boolean bInPoint = false;
			
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				if(eventType == XmlPullParser.START_TAG) 
				{
					String strTag = xpp.getName().toLowerCase();
					// bInPoint keeps names and descriptions of any point, including types other
					// than 2, out of the hike's own texts until the closing point tag.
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
						// A missing or non-numeric type attribute throws here, the outer catch
						// ends the read, and the whole file is left out of lst.
						int type = Integer.valueOf( xpp.getAttributeValue(null, "type") );
						if (type==2)
						{
							BaseMetierRandonneePOI_Depart dep = ProcessPoint( xpp );				
							// ProcessPoint has already consumed the closing point tag, so the flag
							// is cleared here instead of by the END_TAG branch.
							bInPoint = false;
							if (dep!=null)
								listedep.add(dep);
						}					
					} 

				} 
				else if (eventType == XmlPullParser.END_TAG) 
				{
					if (xpp.getName().equals("point"))
						bInPoint = false;
				}
				eventType = xpp.next();
			}
			
			if (listedep.size()==0)
			{
				rdn.setDep(null);
				lst.add(rdn);
			}
			else if (listedep.size()>1)
			{
				// one entry per starting point
				for( int i=0; i<listedep.size(); i+=1 )
				{
					// The copy is shallow, so every entry of the file shares the same name and
					// description maps, while setDep changes only that copy's own start field;
					// three starts give three entries with the same path.
					BaseMetierRandonneeLight rando = (BaseMetierRandonneeLight) rdn.clone();
					rando.setDep( listedep.get(i) );
					lst.add(rando);
				}
			}
			else
			{
				rdn.setDep( listedep.get(0) );
				lst.add(rdn);
			}
		} 
		catch (Exception e) 
		{}
	}
}
