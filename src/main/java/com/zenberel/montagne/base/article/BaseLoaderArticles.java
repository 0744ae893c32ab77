/*
 * Fetches the article list for one id and version from the back office and turns the XML reply
 * into BaseMetierArticle objects. getList builds the query with getUrl, runs a blocking HTTP GET,
 * and parses the body with DOM. It then reads each "Article" element by matching the names of its
 * child elements. The caller gets the articles in document order, an empty list when there are
 * none, or null when any step throws.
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

public class BaseLoaderArticles extends BaseLoader {


  /**
   * The query mixes call arguments with global config values. For id 12 and version 3 it ends with
   * "&id=12&lang=...&lat=...&long=...&version=3&contenu=2". All values are concatenated as they
   * are.
   */
  private String getUrl (int id, int version)
  {
    return 
      BaseCommonConfig.IP_BACKOFFICE_SKI2 + "ListArticle?" +
      "resort=" + BaseAppConfig.RESORT_NAME_ARTICLE +
      "&id=" + id + 
      "&lang=" + BaseAppConfig.LANG +
      "&lat=" + BaseAppConfig.USER_LATITUDE +
      "&long=" + BaseAppConfig.USER_LONGITUDE +
      "&version=" + version +
      "&contenu=2";
  }

  /**
   * Runs on the caller's thread and waits for the whole download and parse before returning.
   */
  public List<BaseMetierArticle> getList (int id, int version)
  {
    // TODO make getList() asynchronous ?
    HttpClient httpClient = new DefaultHttpClient();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();

    List<BaseMetierArticle> articlesLst = new ArrayList<BaseMetierArticle>();
    
    try { 
      HttpGet httpGet = new HttpGet();
      // new URI throws URISyntaxException when a config value holds characters a URI does not
      // allow; the generic catch then turns that into a null result.
      httpGet.setURI (new URI (getUrl (id, version)));
      
      HttpResponse response = httpClient.execute (httpGet);
      InputStream is = response.getEntity ().getContent ();

      DocumentBuilder db = dbf.newDocumentBuilder ();
      Element docEle = encapsuler (db.parse (is));

      // getElementsByTagName searches all descendants, not only direct children, and returns them
      // in document order.
      NodeList articleNodes = docEle.getElementsByTagName ("Article");

      for (int i=0 ; i<articleNodes.getLength () ; i++) {
        Node articleNode = articleNodes.item (i);
        BaseMetierArticle article = new BaseMetierArticle ();

        // Child nodes include whitespace text nodes such as "#text"; their names match no branch
        // and they are skipped.
        NodeList articleValues = articleNode.getChildNodes ();

        for (int j=0 ; j<articleValues.getLength () ; j++) {
          Node valueNode = articleValues.item (j);
          String nodeName = valueNode.getNodeName ();

          // Unknown child names are ignored, and a repeated child overwrites the value read before
          // it.
          if (nodeName.equals ("title")) {
            article.title = getNodeValueAsString (valueNode);
          }
          else if (nodeName.equals ("info")) {
            article.infos = getNodeValueAsString (valueNode);
          }
          else if (nodeName.equals ("url")) { 
            article.url = getNodeValueAsString (valueNode);
          }
          else if (nodeName.equals ("type")) { 
            article.type = getNodeValueAsInt (valueNode, BaseMetierArticle.TYPE_SIMPLE);
          }
          else if (nodeName.equals ("subsubcategory")) {
            article.subsubcategory_id = getNodeValueAsInt (valueNode, 0);
          }
          else if (nodeName.equals ("location")) {
            String location = getNodeValueAsString (valueNode);
            // "45.9,6.8" splits into two parts, giving latitude 45.9 and longitude 6.8. "45.9" or
            // "45.9,6.8,1" fails the length check and leaves both fields at 0.
            String pos [] = location.split (",");

            if (pos.length == 2) {
              try {
                article.latitude = Double.parseDouble (pos [0]);
                article.longitude = Double.parseDouble (pos [1]);
              }
              catch (NumberFormatException e) {
                e.printStackTrace ();
                article.latitude = 0;
                article.longitude = 0;
              }
            }
          }
          else if (nodeName.equals ("typecontenu")) {
            article.typeContenu = getNodeValueAsInt (valueNode, 0);
          }
          else if (nodeName.equals ("id")) {
            article.id = getNodeValueAsInt (valueNode, 0);
          }
        }

        articlesLst.add (article);
      }

      is.close ();

      return articlesLst;
    }
    catch (Exception e) {
      // On any failure the connection manager is shut down and null is returned; if the shutdown
      // itself throws, control falls through to the final return null.
      e.printStackTrace ();

      try {
          httpClient.getConnectionManager ().shutdown ();
          return null;
      }
      catch (Exception e2) {
        e2.printStackTrace ();

      }
    }

    return null;
  }
}
