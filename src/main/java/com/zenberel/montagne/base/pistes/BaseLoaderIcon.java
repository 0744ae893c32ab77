/*
 * Downloads the icons of one type for a resort's ski plan and maps them to BaseMetierIconData
 * objects. getIcon requests GetIcons with the type id and resort name, parses the XML into a DOM,
 * takes the first "skiPlan" element and reads each of its children as one icon. Objects are
 * created by getNewIconData and kept only when processInit returns true, so a subclass can supply
 * its own icon type and filter entries. An answer without a skiPlan, or any exception, gives null
 * instead of a list.
 */
package com.zenberel.montagne.base.pistes;

import android.content.Context;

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

public class BaseLoaderIcon extends BaseLoader {

	/**
	 * contenu=2 is sent with every request; resortName is appended unencoded, e.g. base +
	 * "GetIcons?resort=X&iconTypeId=3&contenu=2".
	 */
	private String getUrl(int iconTypeId, String resortName)
	{
		String url = BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetIcons?";
		url+="resort="+resortName;
		url+="&iconTypeId="+iconTypeId;
		url+="&contenu=2";
		
		return url;		
	}
	
	/**
	 * Factory hook called once per icon node; overriding it changes the concrete type placed in
	 * the list.
	 */
	public BaseMetierIconData getNewIconData()
	{
		return new BaseMetierIconData();
	}
	
	public List<BaseMetierIconData> getIcon(Context context, int iconTypeId, String resortName) {
		List<BaseMetierIconData> lstIconsData = new ArrayList<BaseMetierIconData>();
		

		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;
		InputStream is = null;

		try {

			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrl(iconTypeId, resortName)));
			HttpResponse response = client.execute(request);

			is = response.getEntity().getContent();

			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(is);
			Element docEle = encapsuler(dom);

			NodeList lstSkiPlan = docEle.getElementsByTagName("skiPlan");
			
			// Null here differs from an empty list, which means a skiPlan was present but no icon
			// was kept.
			if (lstSkiPlan == null || lstSkiPlan.getLength()==0) 
			{
				is.close();
				return null;
			}
			
			Node skiPlan = lstSkiPlan.item(0);
			NodeList iconsData = skiPlan.getChildNodes();

			if (iconsData != null) {
				

				for (int i = 0; i < iconsData.getLength(); i++) {
					Node iconNode = iconsData.item(i);
					NodeList iconValues = iconNode.getChildNodes();
					
					BaseMetierIconData icon = getNewIconData();
					
					// Children are matched by element name; unrecognised names are ignored,
					// numeric fields are read with a default of 0, and string fields stay null
					// when their element is absent.
					for (int j = 0; j < iconValues.getLength(); j++) {
						Node valueNode = iconValues.item(j);
						String nodeName = valueNode.getNodeName();
						
						if (nodeName.equals("id")) {
							icon.id = getNodeValueAsInt(valueNode, 0);
						} else if (nodeName.equals("posx")) {
							icon.f_posx = getNodeValueAsDouble(valueNode, 0.0d);
						}
						else if (nodeName.equals("posy")) {
							icon.f_posy = getNodeValueAsDouble(valueNode, 0.0d);
						}
						else if (nodeName.equals("lat")) {
							icon.latitude = getNodeValueAsDouble(valueNode, 0.0d);
						}
						else if (nodeName.equals("long")) {
							icon.longitude = getNodeValueAsDouble(valueNode, 0.0d);
						}
						else if (nodeName.equals("webcamId")) {
							icon.webcamId = getNodeValueAsInt(valueNode, 0);
						}
						else if (nodeName.equals("remonteeId")){
							icon.remonteeId = getNodeValueAsString(valueNode);
						}
						else if (nodeName.equals("videoId"))
						{
							icon.videoId = getNodeValueAsInt(valueNode, 0);
						}
						else if (nodeName.equals("articleId"))
						{
							icon.articleId = getNodeValueAsInt(valueNode, 0);
						}
						else if (nodeName.equals("text"))
						{
							icon.text = getNodeValueAsString(valueNode);
						}
						else if (nodeName.equals("typecontenu"))
						{
							icon.typeContenu = getNodeValueAsInt(valueNode, 0);
						}
						else if (nodeName.equals("url"))
						{
							icon.url = getNodeValueAsString(valueNode);
						}
					}
					
					if(icon.processInit())
						lstIconsData.add(icon);
				}

			} else
				lstIconsData = null;

			is.close();
		} catch (Exception e) {
			e.printStackTrace();

			lstIconsData = null;
		} finally {
			// Runs after the explicit close on success as well as on failure, and the connection
			// manager is shut down in every case.
			closeQuietly(is);
			client.getConnectionManager().shutdown();
		}

		return lstIconsData;
	}
	
	
}
