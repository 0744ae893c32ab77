/*
 * Downloads the back-office itinerary list for the configured resort and language as XML over HTTP
 * GET, parses it with DOM and maps each itinerary element into a BaseMetierItineraire. It also
 * picks an image for an itinerary id from a fixed list of five addresses and decodes it into a
 * Bitmap. Node reading relies on the inherited helpers encapsuler, getNodeValueAsInt and
 * getNodeValueAsString. Network and parse failures are caught and printed, so callers get a list
 * or null bitmap rather than an exception.
 */
package com.zenberel.montagne.base.itineraire;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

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

public class BaseLoaderItineraire extends BaseLoader {

	/**********/
	/* SEARCH */
	/**********/
	
	private Document rechercherDansBO(String resortName, String requeteHTTP) throws Exception {
		// A new client is made for each call and shut down in the outer finally, so its
		// connections are released even when execution or parsing throws.
		HttpClient client = new DefaultHttpClient();
		try {
	    	HttpGet request = new HttpGet();			
			request.setURI(new URI(requeteHTTP));
		
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom;
			// The inner finally closes the response stream before the client is shut down, whether
			// or not parsing succeeds.
			try {
				dom = db.parse(is);
			} finally {
				is.close();
			}
			
			return dom;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	public ArrayList<BaseMetierItineraire> getListeItineraires(Activity caller) {
		ArrayList<BaseMetierItineraire> listeResultat = new ArrayList<BaseMetierItineraire>();
		String resortName = BaseAppConfig.RESORT_NAME_ITINERAIRE;
		String requeteHttp = BaseCommonConfig.IP_BACKOFFICE_SKI2 + "GetItineraries?"
							+ "resort=" + resortName
							+ "&lang=" + BaseAppConfig.LANG;
		// Any exception, including one thrown partway through the loop, is printed and swallowed,
		// so the returned list may be empty or hold only the itineraries built before the failure.
		try {
				Document document = rechercherDansBO(resortName, requeteHttp);
				Element docEle = encapsuler(document);
				
				// Only the first "itineraries" element is read; if there is none, item(0) returns
				// null, the following call throws, and the catch yields an empty list.
				NodeList listeItineraires = docEle.getElementsByTagName("itineraries").item(0).getChildNodes();
				for (int i = 0; i < listeItineraires.getLength(); i++) {
					BaseMetierItineraire newItineraire = new BaseMetierItineraire();
					Node noeudItineraire = listeItineraires.item(i);
					// Skips text and other non-element children, such as the whitespace between
					// itinerary elements.
					if (noeudItineraire.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					NodeList listeSousElements = noeudItineraire.getChildNodes();
					// Children with unrecognised names are ignored, and a name that appears twice
					// overwrites the earlier value.
					for (int j = 0; j < listeSousElements.getLength(); j++) {
						Node noeudSousElement = listeSousElements.item(j);
						//On formate l'ensemble de l'itinéraire au format BaseMetierItineraire
						String nodeName = noeudSousElement.getNodeName(); 
						if (nodeName.equals("id")) {
							newItineraire.setIdentifiant(getNodeValueAsInt(noeudSousElement, 0));
						} else
						if (nodeName.equals("text")) {
							newItineraire.setDescription(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("name")) {
							newItineraire.setNom(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("start")) {
							newItineraire.setLieuDepart(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("stop")) {
							newItineraire.setLieuArrivee(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("duration")) {
							newItineraire.setDuree(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("level")) {
							newItineraire.setNiveau(getNodeValueAsString(noeudSousElement));
						} else
						if (nodeName.equals("practice")) {
							newItineraire.setPratiquable(getNodeValueAsString(noeudSousElement));
						}
					}
					// Added even when no child matched, so an empty itinerary element still
					// produces an object with default values.
					listeResultat.add(newItineraire);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return listeResultat;
	}
	
	
	
	public Bitmap getImage(Activity caller, int idItineraire) {
		Bitmap recupImage = null;
		String[] tabURLs = new String[] {"http://site-one.example/wp-content/uploads/2009/10/linux.jpg", 
				"http://site-two.example/files/2012/10/tux_caporal-tux-capo.png", 
				"http://site-three.example/images/article/linux.png",
				"http://site-four.example/linux-arverne/logo_256.png",
				"https://twimg0-a.akamaihd.net/profile_images/2544857124/peb57bngyjsruhpj2ynk.png"};
		// Ids cycle through the five addresses: id 1 gives index 0, id 5 gives index 4, id 6 gives
		// (6-1)%5 = 0 again.
		recupImage = getBitmapFromURL(tabURLs[(idItineraire - 1) % tabURLs.length]);
		return recupImage;
	}
	
	/**
	 * Returns null when opening, reading or decoding fails, since BitmapFactory.decodeStream also
	 * returns null for data it cannot decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    Bitmap bitmap = null;
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        try {
	            bitmap = BitmapFactory.decodeStream(input);
	        } finally {
	            input.close();
	            connection.disconnect();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
}
