/*
 * Fetches the list of PDF documents for the configured resort and language from the back office.
 * getPdfList builds the query with getUrlList, then getList downloads the XML answer with an
 * Apache HttpClient, parses it into a DOM and turns every "document" element into a BaseMetierPdf.
 * A failed request or parse is printed and returns null instead of a list, and the client's
 * connection manager is shut down after every call.
 */
package com.zenberel.montagne.base.pdf;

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

/**
 * 
 * Recuperations des informations sur les pdfs disponible
 * 
 *
 */
public class BaseLoaderPdf extends BaseLoader{

	
	/**
	 * Builds the query from config constants, e.g. base + "ListPdf?resort=X&lang=fr"; values are
	 * appended unencoded, and characters that new URI rejects make getList return null.
	 */
	private String getUrlList()
	{
		String url = "";
		
		url += BaseCommonConfig.IP_BACKOFFICE_SKI2+"ListPdf?";
		
		url += "resort="+BaseAppConfig.RESORT_NAME_PDF;
		
		url += "&lang="+BaseAppConfig.LANG;
		
		return url;
	}
	
	/**
	 * Keeps server order and copies only the title, description and url children, so a missing
	 * child leaves its field null. No "document" element gives an empty list; any exception gives
	 * null.
	 */
	private List<BaseMetierPdf> getList(String url)
	{
	
		HttpClient client = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;
		List<BaseMetierPdf> pdfLst; 
		
		
		pdfLst = new ArrayList<BaseMetierPdf>();
		InputStream stream = null;

		try {
			
			HttpGet request = new HttpGet();
	        request.setURI(new URI(url));
	        HttpResponse response = client.execute(request);
	        
	        
			

			InputStream is;

			is = response.getEntity().getContent();
			// Kept outside the try so the finally block can hand the stream to closeQuietly on
			// both paths.
			stream = is;

			DocumentBuilder db = dbf.newDocumentBuilder();
			dom = db.parse(is);
			Element docEle = encapsuler(dom);

			NodeList documents = docEle.getElementsByTagName("document");
			for (int i = 0; i < documents.getLength(); i++) {
				
				
				Node documentNode = documents.item(i);
				
				
				BaseMetierPdf webcam = new BaseMetierPdf();

				NodeList webcamValues = documentNode.getChildNodes();
				Node valueNode;
				String nodeName;
				for (int j = 0; j < webcamValues.getLength(); j++) {
					valueNode = webcamValues.item(j);
					nodeName = valueNode.getNodeName();
					
					if (nodeName.equals("title")) {
						webcam.title = getNodeValueAsString(valueNode);
					}

					else if (nodeName.equals("description")) {
						webcam.description = getNodeValueAsString(valueNode);
					
					}
					else if (nodeName.equals("url"))
					{
						webcam.docUrl = getNodeValueAsString(valueNode);
					}
				}

				
				pdfLst.add(webcam);
			}
			

			
			
			is.close();
			
			

			// The finally block still runs before this return.
			return pdfLst;

		} catch (Exception e) {
			e.printStackTrace();
			pdfLst = null;
		} finally {
			closeQuietly(stream);
			client.getConnectionManager().shutdown();
		}
		
		return pdfLst;

	}
	
	
	public List<BaseMetierPdf> getPdfList()
	{
		String url = getUrlList();
		return getList(url);
		
	}
	
	

}
