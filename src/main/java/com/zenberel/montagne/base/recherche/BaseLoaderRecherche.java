/*
 * Queries the back-office search service for keywords and turns its XML reply into a list of
 * search hits. getList builds the address with getUrl, runs one HTTP GET, parses the body into a
 * DOM and walks every child of each "results" element. Children named slope, article or webcam
 * become BaseMetierRecherche entries tagged with their type, and all other nodes are dropped. Each
 * call creates its own HTTP client and shuts it down at the end. Any exception prints its trace
 * and yields null instead of a list.
 */
package com.zenberel.montagne.base.recherche;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderRecherche extends BaseLoader {

	/**
	 * Only keywords is URL-encoded. The resort, map and language values are appended as they are,
	 * so they must already be valid in a query string. For example, keywords "col du loup" is sent
	 * as "col+du+loup".
	 */
	private String getUrl(String keywords) {

		StringBuilder sb = new StringBuilder(String.valueOf(BaseCommonConfig.IP_BACKOFFICE_SKI2));
		
		sb.append("SearchEngine?");
		sb.append("resort=").append(BaseAppConfig.RESORT_NAME_DEFAULT);	
		sb.append("&resortMap=").append(BaseAppConfig.RESORT_NAME_PISTES_DOMAINE);	
		sb.append("&lang=").append(BaseAppConfig.LANG);
		sb.append("&keywords=").append(URLEncoder.encode(keywords));
        sb.append("&version=").append("2");
        sb.append("&contenu=").append(2);
		
		return sb.toString();
	}
	
	public List<BaseMetierRecherche> getList(String keywords) {
		
		BaseMetierRecherche res;
		// A new client is created per call. Its connection manager is shut down in the finally
		// block whether the request succeeds or throws.
		HttpClient httpClient = new DefaultHttpClient();
		List<BaseMetierRecherche> resultLst;
		Node aNode1;
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the response comes from the network: do not expand entity references
		dbf.setExpandEntityReferences(false);
		
		resultLst = new ArrayList<BaseMetierRecherche>();
		
		try {
			HttpGet request = new HttpGet();
	        
			request.setURI(new URI(getUrl(keywords)));
			
			HttpResponse response = httpClient.execute(request);	
			
			InputStream is = response.getEntity().getContent();			
				
			// encapsuler comes from BaseLoader. The "results" elements are searched for among the
			// descendants of the element it returns, at any depth.
			Element docEle = encapsuler(dbf.newDocumentBuilder().parse(is));
			NodeList nl1 = docEle.getElementsByTagName("results");
			
			for (int i = 0; i < nl1.getLength(); i++) {
				Node aNode2 = nl1.item(i);
				NodeList resultValues = aNode2.getChildNodes();
				// Child lists also hold text and whitespace nodes. Their names, such as "#text",
				// match none of the branches below, so they end as TYPE_REPONSE_NON_DETER and are
				// skipped.
				for (int j = 0; j < resultValues.getLength(); j++) {
					aNode1 = resultValues.item(j);
					String nodeName1 = aNode1.getNodeName();
					
					// A fresh object for each child keeps hits from sharing fields. The entry is
					// discarded again if the node kind is not recognised.
					res = new BaseMetierRecherche();
					if (nodeName1.equals("slope")) {
						res.typeReponse = BaseMetierRecherche.TYPE_REPONSE_PISTE;
						res.pisteId = getNodeAttributAsString(aNode1, "id"); 
						res.pisteNom = getNodeAttributAsString(aNode1, "name"); 
						res.pisteSecteur = getNodeAttributAsString(aNode1, "sector"); 
					}
					else if (nodeName1.equals("article")) 
					{
						res.typeReponse = BaseMetierRecherche.TYPE_REPONSE_ARTICLE;
						res.articleId = getNodeAttributAsInt(aNode1, "id", 0); 
						String location = getNodeAttributAsString(aNode1, "location");
						// location is expected as "lat,lon". For example, "45.3,6.5" gives
						// latitude 45.3 and longitude 6.5. A value that splits into one part or
						// more than two parts leaves both coordinates at their default of 0.
						if (location != null && !location.equals(""))
						{
							String[] pos = getNodeAttributAsString(aNode1, "location").split(",");
							if (pos.length == 2)
							{
								try
								{
									res.articleLatitude = Double.parseDouble(pos[0]);
									res.articleLongitude = Double.parseDouble(pos[1]);
								}
								catch(NumberFormatException nfe)
								{
									// Both coordinates are reset so that a half-parsed pair is not
									// kept. For example, with "45.3,abc" the latitude is first set
									// to 45.3, then the longitude fails, and the latitude is put
									// back to 0.
									nfe.printStackTrace();
									res.articleLatitude = 0;
									res.articleLongitude = 0;
								}
							}
						}
						res.articleNom = getNodeAttributAsString(aNode1, "title"); 
						res.typeContenu = getNodeAttributAsInt(aNode1, "typecontenu", 0); 
					}
					else if (nodeName1.equals("webcam"))
					{
						res.typeReponse = BaseMetierRecherche.TYPE_REPONSE_WEBCAM;
						res.webcamId = getNodeAttributAsInt(aNode1, "id", 0); 
						res.webcamUrl = getNodeAttributAsString(aNode1, "imgurl"); 
						res.webcamNom = getNodeAttributAsString(aNode1, "title"); 
					}
					else {
						res.typeReponse = BaseMetierRecherche.TYPE_REPONSE_NON_DETER;
					}
					
					// Only slope, article and webcam nodes reach the list, so its order follows
					// their order in the reply.
					if (res.typeReponse != BaseMetierRecherche.TYPE_REPONSE_NON_DETER)
						resultLst.add(res);
				}
			}
			
			is.close();
			
			return resultLst;
			
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must check for null to tell a failure apart from a search with no hits,
			// which returns an empty list.
			return null;
		} finally {
			// This runs after either return, so the client is released on success and on failure
			// alike.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
