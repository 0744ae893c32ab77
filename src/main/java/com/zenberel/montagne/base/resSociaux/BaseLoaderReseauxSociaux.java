/*
 * Fetches the sharing sites for a resort from the back-office and maps each "Site" element to a
 * BaseMetierReseauxSociauxSite with its description and url. getReseauxSociaux(String) downloads
 * and parses the XML through rechercherInfosReseauxSociauxDansBO, then recupererSites reads the
 * elements. Any failure prints a trace and returns null. The type field is shared state:
 * getReseauxSociaux(int) stores it before delegating, and getUrl reads it. Calling the String
 * overload directly therefore sends whatever type the last call stored, or 0 on a fresh instance.
 */
package com.zenberel.montagne.base.resSociaux;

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

public class BaseLoaderReseauxSociaux extends BaseLoader {

	private int type;
	
	public List<BaseMetierReseauxSociauxSite> getReseauxSociaux(int type) {
		
		this.type = type;
		return getReseauxSociaux(BaseAppConfig.RESORT_NAME_RESEAUX_SOCIAUX);
	}
	
	public List<BaseMetierReseauxSociauxSite> getReseauxSociaux(String resortName) {

		List<BaseMetierReseauxSociauxSite> res;

		try {
			Document document = rechercherInfosReseauxSociauxDansBO(resortName);
			Element docEle = encapsuler(document);
			res = recupererSites(docEle);
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}

		return res;
	}

	private String getUrl(String resortName) {
		
		StringBuilder sb = new StringBuilder(
				String.valueOf(BaseCommonConfig.IP_BACKOFFICE_SKI2));

		sb.append("SitesPartage?");
		sb.append("resort=").append(resortName);
		sb.append("&lang=").append(BaseAppConfig.LANG);
		// type is read from the field rather than passed in, so it must be set before this runs.
		sb.append("&type=").append(type);

		return sb.toString();
	}

	private Document rechercherInfosReseauxSociauxDansBO(String resortName)
			throws Exception {

		HttpClient httpClient = new DefaultHttpClient();
		// The outer try shuts the client down even if execute or parse throws. The inner try
		// closes the response stream once parsing ends.
		try {
		HttpGet request = new HttpGet();
		request.setURI(new URI(getUrl(resortName)));
		HttpResponse response;

		response = httpClient.execute(request);
		InputStream is = response.getEntity().getContent();
		try {
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the response comes from the network: do not expand entity references
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document dom = db.parse(is);			
		
		// The DOM is fully built in memory, so it stays usable after both finally blocks close the
		// stream and the client.
		return dom;
		} finally {
			is.close();
		}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private List<BaseMetierReseauxSociauxSite> recupererSites(Element element) throws Exception {
		
		List<BaseMetierReseauxSociauxSite> lesReseauxSociaux = new ArrayList<BaseMetierReseauxSociauxSite>();

		// This matches "Site" elements at any depth below the given element, in document order.
		NodeList nl1 = element.getElementsByTagName("Site");

		BaseMetierReseauxSociauxSite site;
		
			for (int i = 0; i < nl1.getLength(); i++) {
				
				Node aNode1 = nl1.item(i);
				
				//Dans un node Site on a deux infos : description et l'url
				if (aNode1.getNodeName().equals("Site")) {
					
					site = new BaseMetierReseauxSociauxSite();
					NodeList nl2 = nl1.item(i).getChildNodes();
					
					// Children other than description and url, such as whitespace text, are
					// ignored. If a child name repeats, the last value wins. A Site with neither
					// child is still added, with both fields unset.
					for (int j = 0; j < nl2.getLength(); j++) {
						Node aNode2 = nl2.item(j);
						String nodeName2 = aNode2.getNodeName();
						
						if (nodeName2.equals("description")) {
							site.setDescription(getNodeValueAsString(aNode2));
						} else if (nodeName2.equals("url")) {
							site.setUrl(getNodeValueAsString(aNode2));
						}						
					}
					lesReseauxSociaux.add(site);
				}
			}

		return lesReseauxSociaux;
	}
	
}
