/*
 * Fetches the current slope status and joins it with the static slope data from BaseLoaderSlope.
 * getStatus requests SkiData (version 2), parses the XML into a DOM and reads every child of every
 * "skiPlanApplet" element as one status entry from its attributes. Each entry is looked up in the
 * slopes map by "id%sector" and copies that slope's status position. Entries missing either
 * attribute, or absent from the map, are dropped.
 */
package com.zenberel.montagne.base.pistes;

import android.content.Context;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Recupere les status des pistes
 *
 */
public class BaseLoaderSlopesStatus extends BaseLoader{

	
private String getUrl(String resortName)
{
	String url = BaseCommonConfig.IP_BACKOFFICE_SKI2+"SkiData?";
	url+="resort="+resortName;	
	url+="&version=2";
	
	return url;
}
	
	public List<BaseMetierSlopeStatus> getStatus(Context context, String resortName, HashMap<String, BaseMetierSlope> slopes) {
		List<BaseMetierSlopeStatus> lstData = new ArrayList<BaseMetierSlopeStatus>();
		
		// Without a slope map no position can be resolved, so an empty list is returned before any
		// network call.
		if(slopes == null)
		{
			return lstData;
		}
		
		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;
		
		BaseMetierSlope aSlope;

		try {

			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrl(resortName)));
			HttpResponse response = client.execute(request);

			InputStream is;

			is = response.getEntity().getContent();

			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(is);
			Element docEle = encapsuler(dom);

			NodeList appletNodes = docEle.getElementsByTagName("skiPlanApplet");
			
			Node appletNode;
			Node resultNode;
			BaseMetierSlopeStatus res;
			for (int i = 0; i < appletNodes.getLength(); i++) {
				 appletNode = appletNodes.item(i);
				
				
				NodeList resultValues = appletNode.getChildNodes();
					
				for (int j = 0; j < resultValues.getLength(); j++) {
					resultNode = resultValues.item(j);
					res = new BaseMetierSlopeStatus();
					
					res.id = getNodeAttributAsString(resultNode,
							 "id");
					res.sector = getNodeAttributAsString(resultNode,
							 "sector");
					res.satut = getNodeAttributAsString(resultNode,
							"status");
					// damee is true only when the "damage" attribute equals "D".
					res.damee = getNodeAttributAsString(resultNode,
							 "damage").equals("D");
					
					if (res.id == null || res.sector == null)
						continue;
					
					// Example: id "12" and sector "A" look up "12%A", which must match the keys
					// the slope map was built with.
					aSlope = slopes.get(res.id+"%"+res.sector);
					
					if (aSlope == null)
						continue;
					
					res.statusPosX = aSlope.statusPosX;
					res.statusPosY = aSlope.statusPosY;
					
					lstData.add(res);
				}
				
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();

			// Any exception discards the partial list and returns null, unlike the empty list
			// returned for a null map.
			lstData = null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return lstData;
	


		
	}
}
