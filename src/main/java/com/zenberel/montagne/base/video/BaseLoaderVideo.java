/*
 * Fetches video descriptions from the back office as XML over HTTP and turns them into
 * BaseMetierVideo objects. getUrlList and getUrlById build the query strings from BaseCommonConfig
 * and BaseAppConfig. Both public entry points pass that string to getList, which downloads, parses
 * and filters. getList returns an empty list when the answer holds no usable video and null when
 * the request or the parsing throws. getVideoById folds both of those cases into null.
 */
package com.zenberel.montagne.base.video;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderVideo extends BaseLoader{
	private String getUrlList(){
		
		// The resort and language are read from BaseAppConfig each time the URL is built, so the
		// request follows whatever values that configuration holds at call time.
		return 	BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetVideos?"+
				"resort="+BaseAppConfig.RESORT_NAME_VIDEO+
				"&lang="+BaseAppConfig.LANG;

	}

	private String getUrlById(int id){
		// The single-video endpoint takes only the id and the language; its answer goes through
		// the same getList code, so it must use the same "video" element layout.
		return 	BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetVideo?"+
				"id="+id+
				"&lang="+BaseAppConfig.LANG;
	}

	private List<BaseMetierVideo> getList(String url){

		// Each call gets its own client; the finally block shuts its connection manager down, so
		// no connection is shared between calls.
		HttpClient httpClient = new DefaultHttpClient();
		DocumentBuilderFactory dbf= DocumentBuilderFactory.newInstance();
		try{
			// Turns off external general and parameter entities; if the parser rejects a feature,
			// the exception is ignored and parsing goes on with the factory's defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
			//Options non supportees par ce parseur
		}
		List<BaseMetierVideo> videoLst = new ArrayList<BaseMetierVideo>();
		try{

			//Traitement URL: parsing et traitement
			HttpGet requeteHttp = new HttpGet();
			requeteHttp.setURI(new URI(url));
			InputStream is = httpClient.execute(requeteHttp).getEntity().getContent(); 
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element docEle = encapsuler(doc);
			// Every "video" element anywhere below the root is collected, whatever its depth.
			NodeList videoNodes = docEle.getElementsByTagName("video");
			
			for(int i=0;i<videoNodes.getLength();i++){

				Node videoNode = videoNodes.item(i);
				BaseMetierVideo video = new BaseMetierVideo();

				NodeList videoValues = videoNode.getChildNodes();		
				// Children are matched by name and unknown ones are skipped; when a name repeats,
				// the last occurrence wins.
				for(int j=0;j<videoValues.getLength();j++){
					Node valueNode = videoValues.item(j);
					String nodeName = valueNode.getNodeName();
					if(nodeName.equals("title")){
						video.title = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("description")){
						video.description = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("comments")){
						video.comments = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("url")){
						video.url = getNodeValueAsString(valueNode);
					}
					else if(nodeName.equals("type")){
						// TYPE_NOT_DEF is passed as the fallback, and the filter below rejects
						// that value, so a video without a readable type is dropped.
						video.type = getNodeValueAsInt(valueNode, BaseMetierVideo.TYPE_NOT_DEF);
					}
					else if(nodeName.equals("id")){
						video.id = getNodeValueAsInt(valueNode, 0);
					}
				}

				/*
				 * Ajout de la video si son type est gere
				 */
				if( (video.type==BaseMetierVideo.TYPE_YOUTUBE) 
						|| (video.type == BaseMetierVideo.TYPE_SIMPLE)
						|| (video.type == BaseMetierVideo.TYPE_DAILYMOTION) ){
					videoLst.add(video);
				}
			}			  
			is.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			// Null, not an empty list, tells callers the fetch failed, so they must check for null
			// separately from emptiness.
			videoLst = null;
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}

		return videoLst;
	}

	public List<BaseMetierVideo> getVideoList(){
		return getList(getUrlList());
	}
	
	public BaseMetierVideo getVideoById(int id){
		// If the answer holds several accepted videos, only the first is returned; a video whose
		// type is filtered out also ends as null here.
		List<BaseMetierVideo> lst = getList(getUrlById(id));
		if(lst==null || lst.size()==0){
			return null;
		}
		else{
			return lst.get(0);
		}
	}
}
