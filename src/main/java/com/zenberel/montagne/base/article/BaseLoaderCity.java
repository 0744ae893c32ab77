/*
 * Downloads the town list for the configured resort and language and turns each "town" element
 * into a BaseMetierCity. Each town gets a title, coordinates and a list of categories read from
 * attributes. The HTTP client is shut down in finally on every path. The caller gets the list, or
 * null after any exception.
 */
package com.zenberel.montagne.base.article;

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
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderCity extends BaseLoader {

  /**
   * Unlike the article query, this one carries no id, version or user position.
   */
  private String getUrl ()
  {
    return 
            BaseCommonConfig.IP_BACKOFFICE_SKI2 + "ListTown?" +
            "resort=" + BaseAppConfig.RESORT_NAME_ARTICLE +
            "&lang=" + BaseAppConfig.LANG;
  }

  public List<BaseMetierCity> getList ()
  {
    // TODO make getList() asynchronous ?
    HttpClient httpClient = new DefaultHttpClient();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();

    List<BaseMetierCity> cityLst = new ArrayList<BaseMetierCity>();

    try {
      HttpGet httpGet = new HttpGet();
      httpGet.setURI (new URI (getUrl ()));

      HttpResponse response = httpClient.execute (httpGet);
      InputStream is = response.getEntity ().getContent ();

      DocumentBuilder db = dbf.newDocumentBuilder ();

      Element docEle = encapsuler (db.parse (is));

      // Matches "town" elements at any depth, in document order.
      NodeList townNodes = docEle.getElementsByTagName ("town");

      for (int i=0 ; i<townNodes.getLength () ; i++) {
        Node townNode = townNodes.item (i);
        BaseMetierCity city = new BaseMetierCity ();

        // Despite the variable name, these are the child nodes of the town element.
        NodeList articleValues = townNode.getChildNodes ();

        for (int j=0 ; j<articleValues.getLength () ; j++) {
          Node childNode = articleValues.item (j);
          String nodeName = childNode.getNodeName ();

          if (nodeName.equals ("title")) {
            city.title = getNodeValueAsString (childNode);
          }
          else if (nodeName.equals ("category")) {

            // Every child node of the category element becomes a MetierCityCategorie, text nodes
            // included. The attribute helper receives 0 as the id fallback and 1 as the version
            // fallback.
            NodeList catlist = childNode.getChildNodes ();

            for (int k=0; k < catlist.getLength (); k++) 
            {
            	Node item = catlist.item (k);
                
            	BaseMetierCity.MetierCityCategorie cat = new BaseMetierCity.MetierCityCategorie ();
            	cat.id = getNodeAttributAsInt (item, "id", 0);
            	cat.version = getNodeAttributAsInt (item, "version", 1);
            	cat.name = getNodeAttributAsString (item, "name");
            	
            	city.categories.add (cat);
            }	
          }
          else if (nodeName.equals ("location")) {
            String location = getNodeValueAsString (childNode);
            // Same rule as for articles: "45.9,6.8" sets both coordinates. Any other number of
            // parts leaves them at 0, and a parse failure resets both to 0.
            String pos [] = location.split (",");

            if (pos.length == 2) {
              try {
                city.latitude = Double.parseDouble (pos [0]);
                city.longitude = Double.parseDouble (pos [1]);
              }
              catch (NumberFormatException e) {
                e.printStackTrace ();
                city.latitude = 0;
                city.longitude = 0;
              }
            }
          }
        }
        cityLst.add (city);
      }
      // The stream is closed only when parsing finishes.
      is.close ();

      return cityLst;
    }
    catch (Exception e) {
      // Any failure, including URI, network or parse errors, ends in a null result.
      e.printStackTrace ();

      try {
          return null;
      }
      catch (Exception e2) {
        e2.printStackTrace ();

      }
    }
    finally {
      // Runs after the return statements in try and catch too, so the client is always shut down.
      httpClient.getConnectionManager ().shutdown ();
    }

    return null;
  }
  
}
