/*
 * Loads a resort's itineraries from the back office in two stages. getList calls GetItineraries
 * and returns one BaseMetierItinerary per "itinerary" element with its descriptive text fields.
 * getPath then calls GetItinerary with one itinerary's id and fills that same object's point lists
 * in place. Each call creates its own HttpClient and shuts down its connection manager afterwards;
 * on any exception getList returns null and getPath returns false. Because getPath only appends to
 * the lists, calling it twice on one object adds the points twice.
 */
package com.zenberel.montagne.base.pistes;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderItinerary extends BaseLoader {
	
	/**
	 * The resort name and the language constant go into the query unencoded, e.g. base +
	 * "GetItineraries?resort=X&lang=fr".
	 */
	private String getUrlList(String resortName)
	{
		String url = BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetItineraries?";
		url+="resort="+resortName;
		url+="&lang="+BaseAppConfig.LANG;
		
		
		return url;
	}
	
	private String getUrlById(int id)
	{
		String url = BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetItinerary?";
		url+="id="+id;
				
		return url;
	}
	
	/**
	 * Fields are filled from child elements by name: id falls back to 0, text fields stay null
	 * when their element is absent, and other children are ignored. The list keeps server order
	 * and is empty when no itinerary element is returned.
	 */
	public List<BaseMetierItinerary> getList(String resortName) {

		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;
		
		List<BaseMetierItinerary> itiLst = new ArrayList<BaseMetierItinerary>(); 
		InputStream is = null;

		try {

			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrlList(resortName)));
			HttpResponse response = client.execute(request);


			is = response.getEntity().getContent();

			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(is);
			Element docEle = encapsuler(dom);

			NodeList itineraries = docEle.getElementsByTagName("itinerary");
			Node itineraryNode, valueNode;
			BaseMetierItinerary intineraire;
			NodeList itiValues;
			String nodeName;
			for (int i = 0; i < itineraries.getLength(); i++) {
				itineraryNode = itineraries.item(i);
				intineraire = new BaseMetierItinerary();
				itiValues = itineraryNode.getChildNodes();
				for (int j = 0; j < itiValues.getLength(); j++) {
					valueNode = itiValues.item(j);
					nodeName = valueNode.getNodeName();
					if (nodeName.equals("id"))
						intineraire.id = getNodeValueAsInt(valueNode, 0);
					else if (nodeName.equals("name"))
						intineraire.name = getNodeValueAsString(valueNode);
					else if (nodeName.equals("start"))
						intineraire.start = getNodeValueAsString(valueNode);
					else if (nodeName.equals("stop"))
						intineraire.stop = getNodeValueAsString(valueNode);
					else if (nodeName.equals("duration"))
						intineraire.duration = getNodeValueAsString(valueNode);
					
					else if (nodeName.equals("level"))
						intineraire.level = getNodeValueAsString(valueNode);
					
					else if (nodeName.equals("practice"))
						intineraire.practice = getNodeValueAsString(valueNode);
					
					else if (nodeName.equals("description"))
						intineraire.description = getNodeValueAsString(valueNode);
					
				
				}
				itiLst.add(intineraire);
			}
			is.close();
			
			// The finally block still runs before this return; the null below is reached only
			// through the catch.
			return itiLst;
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			closeQuietly(is);
			client.getConnectionManager().shutdown();
		}
		return null;
		
	}
	
	/**
	 * Uses only itinerary.id from the passed object and writes the parsed values into its
	 * lstPoints, lstPointsDesc and lstSubpath. Returns true only when the answer holds at least
	 * one "itinerary" element.
	 */
	public boolean getPath(BaseMetierItinerary itinerary)
	{
		boolean ret = false;
		InputStream is = null;
		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;

		try {

			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrlById(itinerary.id)));
			HttpResponse response = client.execute(request);


			is = response.getEntity().getContent();

			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(is);
			Element docEle = encapsuler(dom);

			NodeList itineraries = docEle.getElementsByTagName("itinerary");
			Node itineraryNode, valueNode;
			
			NodeList itiValues;
			String nodeName;
			for (int i = 0; i < itineraries.getLength(); i++) {
				itineraryNode = itineraries.item(i);
				
				itiValues = itineraryNode.getChildNodes();
				for (int j = 0; j < itiValues.getLength(); j++) {
					valueNode = itiValues.item(j);
					nodeName = valueNode.getNodeName();
					if (nodeName.equals("points"))
					{
						String points = getNodeValueAsString(valueNode);
						
						// "points" holds a comma-separated id list; e.g. "12, 7,,30" adds 12, 7
						// and 30, because entries are trimmed and blank ones skipped. A
						// non-numeric entry throws NumberFormatException, which stops the rest of
						// the parsing.
						String[] lstPoints = points.split(",");
						
						for(String pt : lstPoints)
						{
							pt= pt.trim();
							if(!pt.equals("")) itinerary.lstPoints.add(Integer.parseInt(pt));
						}
						
					}
					else if (nodeName.equals("points_desc"))
					{
						
						int k;
						Node aItem;
						
						BaseMetierItinerary.MetierItineraryPoint pt;
						
						// Each child of points_desc becomes one point whose id, xcoord and ycoord
						// attributes are read with 0 as the default.
						NodeList ptlist = valueNode.getChildNodes();
						for (k = 0; k < ptlist.getLength(); k++) {
							aItem =  ptlist.item(k);
							pt = new BaseMetierItinerary.MetierItineraryPoint();
							
							pt.id = getNodeAttributAsInt(aItem, "id", 0);
							pt.x = getNodeAttributAsDouble(aItem, "xcoord", 0.0f);
							pt.y = getNodeAttributAsDouble(aItem, "ycoord", 0.0f);
							
							itinerary.lstPointsDesc.add(pt);
						}
					}
					else if (nodeName.equals("path"))
					{
						String points = getNodeValueAsString(valueNode);
						
						// "path" uses the same comma-separated format as "points" and fills
						// lstSubpath instead.
						String[] lstPoints = points.split(",");
						
						for(String pt : lstPoints)
						{
							pt= pt.trim();
							if(!pt.equals("")) itinerary.lstSubpath.add(Integer.parseInt(pt));
						}
					}
					else if (nodeName.equals("log"))
					{
					}
				
				}
				
				ret = true;
				is.close();
			}
			
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			closeQuietly(is);
			client.getConnectionManager().shutdown();
		}
		return ret;
	}

}
