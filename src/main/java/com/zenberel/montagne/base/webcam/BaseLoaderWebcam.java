/*
 * Loads webcam descriptions from the back office as XML and builds BaseMetierWebcam objects, and
 * can turn a webcam of the ViewSurf type into a playable BaseMetierVideo. The two URL builders
 * feed getList, which parses "Webcam" elements and keeps only the known types. getWebcamById keeps
 * only the first result. getVideoForWebcamViewSurf downloads the webcam's imgUrl as XML and reads
 * the video address from it. Each request uses its own HTTP client, which is shut down before the
 * method returns.
 */
package com.zenberel.montagne.base.webcam;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;
import com.zenberel.montagne.base.video.BaseMetierVideo;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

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

public class BaseLoaderWebcam extends BaseLoader{
	
	
	private String getUrlList(boolean bWifi){
		// With bWifi false, cnx stays empty, so no connexion parameter appears in the query at
		// all.
		String cnx = "";
		if(bWifi){
			cnx = "&connexion=wifi";
		}
		// The user position from BaseAppConfig is appended as lat and long, and version=2 is sent
		// with every list request.
		return 	BaseCommonConfig.IP_BACKOFFICE_SKI2+"WebcamList?"+
				"resort="+BaseAppConfig.RESORT_NAME_WEBCAM+
				"&lang="+BaseAppConfig.LANG+cnx+
				"&lat="+BaseAppConfig.USER_LATITUDE+
				"&long="+BaseAppConfig.USER_LONGITUDE+
				"&version=2";

	}
	
	private String getUrlById(int id,boolean bWifi){
		String cnx = "";
		if(bWifi){
			cnx = "&connexion=wifi";
		}
		// Unlike the list URL, the id request carries no position or version, and the wifi flag
		// comes right after the id.
		return 	BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetWebcam?"+
				"id="+id+cnx+
				"&lang="+BaseAppConfig.LANG;
	}
	
	private List<BaseMetierWebcam> getList(String url){
		HttpClient httpClient = new DefaultHttpClient();
		DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
		try{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
			//Options non supportees par ce parseur
		}
		List<BaseMetierWebcam> webcamLst = new ArrayList<BaseMetierWebcam>();
		// Declared outside the try so that the finally block can still close the stream when
		// parsing fails after it was opened.
		InputStream is = null;
		try{
			
			HttpGet requeteHttp = new HttpGet();
			requeteHttp.setURI(new URI(url));
			is = httpClient.execute(requeteHttp).getEntity().getContent(); 
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element docEle = encapsuler(doc);
			// The element name is "Webcam" with a capital W; DOM name matching is case-sensitive,
			// so any other spelling in the answer yields an empty list.
			NodeList webcamNodes = docEle.getElementsByTagName("Webcam");
			for(int i=0;i<webcamNodes.getLength();i++){
				Node webcamNode = webcamNodes.item(i);
				BaseMetierWebcam webcam = new BaseMetierWebcam();
				NodeList webcamValues = webcamNode.getChildNodes();		

				for(int j=0;j<webcamValues.getLength();j++){
					Node valueNode = webcamValues.item(j);
					String nodeName = valueNode.getNodeName();
					if(nodeName.equals("title")){
						webcam.title = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("description")){
						webcam.description = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("imgUrl")){
						webcam.imgUrl = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("type")){
						// Only title, description, imgUrl and type are read; imgUrlHD stays null,
						// so GetImageHDUrl resolves it later.
						webcam.type = getNodeValueAsInt(valueNode, BaseMetierWebcam.TYPE_NOT_DEF);
					}
				}


				/*
				 * Ajout de la webcam si son type est gere
				 */
				if( (webcam.type == BaseMetierWebcam.TYPE_LIVECAM) 
						|| (webcam.type == BaseMetierWebcam.TYPE_SIMPLE)
						|| (webcam.type == BaseMetierWebcam.TYPE_VIEWSURF) 
						|| (webcam.type == BaseMetierWebcam.TYPE_HTML5) ){
					webcamLst.add(webcam);
				}
			}			  
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			// A failure returns null, while a well-formed answer with no accepted webcam returns
			// an empty list.
			webcamLst = null;
		}
		finally{
			closeQuietly(is);
			httpClient.getConnectionManager().shutdown();
		}

		return webcamLst;
	}
	
	public List<BaseMetierWebcam> getWebcamList(boolean bWifi){
		return getList(getUrlList(bWifi));
	}
	
	public BaseMetierWebcam getWebcamById(int id,boolean bWifi){
		// Null and empty both become null here; when several webcams are accepted, only the first
		// is returned.
		List<BaseMetierWebcam> lst = getList(getUrlById(id,bWifi));
		if(lst==null || lst.size()==0){
			return null;
		}
		else{
			return lst.get(0);
		}
	}
	
	public BaseMetierVideo getVideoForWebcamViewSurf(BaseMetierWebcam webcam){
		HttpClient httpClient = new DefaultHttpClient();
		DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
		try{
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
			//Options non supportees par ce parseur
		}
		// The video is filled from the webcam before any network work, so only url depends on the
		// response.
		BaseMetierVideo video = new BaseMetierVideo();
		video.id = 0;
		video.title = webcam.title;
		video.description = webcam.description;
		video.comments = "";
		video.type = BaseMetierVideo.TYPE_SIMPLE;
		InputStream is = null;
		
		try{
			
			HttpGet requeteHttp = new HttpGet();
			// Here imgUrl is requested and parsed as XML, so it must point to a document that
			// holds urlvideo elements.
			requeteHttp.setURI(new URI(webcam.imgUrl));
			HttpResponse httpResp = httpClient.execute(requeteHttp);
			is = httpResp.getEntity().getContent(); 
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element docEle = encapsuler(doc);
			NodeList urlNodes = docEle.getElementsByTagName("urlvideo");
			// Each match overwrites url, so the last urlvideo element wins; with none, url stays
			// null and the video is still returned.
			for(int i=0;i<urlNodes.getLength();i++){
				Node urlNode = urlNodes.item(i);
				video.url = getNodeValueAsString(urlNode);
			}
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs before this null is returned, closing the stream and
			// shutting down the client.
			return null;
		}
		finally{
			closeQuietly(is);
			httpClient.getConnectionManager().shutdown();
		}

		return video;
	}
}
