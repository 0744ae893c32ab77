/*
 * Holds one webcam's data and resolves a high-definition image address on demand. GetImageHDUrl
 * returns imgUrl for every type except TYPE_LIVECAM. For a livecam it derives a param.xml address
 * from imgUrl, downloads that file and builds the HD address from its first "image" element. That
 * result, or imgUrl when the download or parsing fails, is stored in imgUrlHD, so later calls
 * return it without any network request.
 */
package com.zenberel.montagne.base.webcam;

import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseMetierWebcam{
	public static final int TYPE_NOT_DEF = -1;
	public static final int TYPE_SIMPLE = 0;
	public static final int TYPE_LIVECAM = 1;
	public static final int TYPE_VIEWSURF = 2;
	public static final int TYPE_HTML5 = 3;
	
	public String title;
	public String description;
	public String imgUrl;
	
	/**
	 * Null means the HD address has not been resolved yet; any non-null value is returned as is.
	 */
	public String imgUrlHD = null;
	
	public int type=TYPE_NOT_DEF;
	
	public String GetImageHDUrl(){
		
		if(imgUrlHD!=null){
			return imgUrlHD;
		}
		
		//Intervient uniquement pour les webcam de type 1 (LIVECAM) -> les autres retourne l'imgUrl classique
		if(this.type!=BaseMetierWebcam.TYPE_LIVECAM){
			return imgUrl;
		}
		else{
			
		
			//Cas livecam... ;)
			String[] tabElts = this.imgUrl.split("last");
			// Covers split returning no elements; imgUrl is then returned without being cached.
			if(tabElts.length<1){
				return imgUrl;
			}
			else{
				String urlParam = tabElts[0]+"param.xml";
				HttpClient httpClient = new DefaultHttpClient();
				DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
				try{
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (ParserConfigurationException e) {
					//Options non supportees par ce parseur
				}
				InputStream is = null;
				try{
					
					HttpGet requeteHttp = new HttpGet();
					requeteHttp.setURI(new URI(urlParam));
					HttpResponse httpResp = httpClient.execute(requeteHttp);
					is = httpResp.getEntity().getContent(); 
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(is);
					Element docEle = BaseLoader.encapsuler(doc);
					NodeList imageNodes = docEle.getElementsByTagName("image");
					if(imageNodes.getLength()>0){
						Node imageNode = imageNodes.item(0);
						// The element's text is appended to the same base; for example, base
						// "cam/" and text "hd.jpg" give "cam/hd.jpg".
						this.imgUrlHD = tabElts[0]+getNodeValueAsString(imageNode);
					}
					else{
						// Storing imgUrl when the element is missing, or after an error, also
						// keeps later calls from retrying the download.
						this.imgUrlHD = imgUrl;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					this.imgUrlHD = imgUrl;
				}
				finally{
					BaseLoader.closeQuietly(is);
					httpClient.getConnectionManager().shutdown();
				}
				return this.imgUrlHD;
			}
		}
	}
	
    /**
     * Joins the text and CDATA children and trims the result; a node with no children gives "".
     */
    protected String getNodeValueAsString(Node aNode){
    	
		// Only direct children are examined, so text inside nested elements is left out.
		NodeList children = aNode.getChildNodes();
		if((children==null)||(children.getLength()==0)){
			return "";
		}
		else{
			String reponse ="";
			for(int i=0;i<children.getLength();i++){
				Node child = children.item(i);
				if(child!=null && (child.getNodeType()==Node.TEXT_NODE || child.getNodeType()==Node.CDATA_SECTION_NODE)){
					reponse+=child.getNodeValue();
				}
			}
			return reponse.trim();
		}
	}
}
