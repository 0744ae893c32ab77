/*
 * Downloads the category map and builds a three-level tree of categories, subcategories and
 * subsubcategories from XML attributes. The success flag is set only after the whole tree is
 * built. The finally block closes the stream and shuts down the HTTP client on every path. Any
 * exception therefore yields null, never a partly filled list.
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseLoaderCategories extends BaseLoader {

  /**
   * Takes no arguments: the version is fixed at 2, and only language and resort come from config.
   */
  private String getUrl ()
  {
    return 
      BaseCommonConfig.IP_BACKOFFICE_SKI2 + "MapCategory?" +
      "lang=" + BaseAppConfig.LANG +
      "&resort=" + BaseAppConfig.RESORT_NAME_ARTICLE + 
      "&version=2";
  }

  public List<BaseMetierCategory> loadCategories ()
  {
    // TODO make loadCategories() asynchronous ?
    boolean success = false;
    HttpClient httpClient = new DefaultHttpClient();
    // Declared outside the try so the finally block can close it even when parsing fails midway.
    InputStream is = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
    List<BaseMetierCategory> lstCategories = new ArrayList<BaseMetierCategory>(); 

    try {
      HttpGet httpGet = new HttpGet ();
      httpGet.setURI (new URI (getUrl ()));
      
      HttpResponse response = httpClient.execute (httpGet);
      is = response.getEntity ().getContent ();
      DocumentBuilder db = dbf.newDocumentBuilder ();
      Element docEle = encapsuler (db.parse (is));
      NodeList nCategories = docEle.getElementsByTagName ("Category");

      for (int i=0 ; i<nCategories.getLength () ; i++) {
        Node categoryNode = nCategories.item (i);
        NamedNodeMap catAtt = categoryNode.getAttributes ();
        BaseMetierCategory cat = new BaseMetierCategory ();
        
        // Added before its id is parsed. A later failure nulls the whole result, so the half-built
        // object never reaches the caller.
        lstCategories.add (cat);
        // A missing attribute makes getNamedItem return null, which leads to a
        // NullPointerException; a non-numeric id throws NumberFormatException. Both are caught and
        // end in a null result.
        cat.id = Integer.parseInt (catAtt.getNamedItem ("id").getNodeValue ());
        
        // Every child node is read as a subcategory element. DOM gives non-element nodes such as
        // whitespace text no attribute map, so the reply must hold element children only or the
        // load returns null.
        NodeList nSubcategories = categoryNode.getChildNodes ();
        
        for (int j=0 ; j<nSubcategories.getLength () ; j++) {
          Node subcategoryNode = nSubcategories.item (j);
          NamedNodeMap subcatAtt = subcategoryNode.getAttributes ();
          BaseMetierSubcategory subcat = new BaseMetierSubcategory ();
          
          cat.lstSubcategories.add (subcat);

          subcat.id = Integer.parseInt (subcatAtt.getNamedItem ("id").getNodeValue ());
          subcat.name = subcatAtt.getNamedItem ("name").getNodeValue ();
          // Only the exact string "1" gives true; "0", "true" or " 1" all give false.
          subcat.sublevel = subcatAtt.getNamedItem ("sublevel").getNodeValue ().equals ("1");
          
          NodeList nSubsubcategories = subcategoryNode.getChildNodes ();
          
          for (int k=0 ; k<nSubsubcategories.getLength () ; k++) {
            Node subsubcategoryNode = nSubsubcategories.item (k);
            NamedNodeMap subsubcatAtt = subsubcategoryNode.getAttributes ();
            BaseMetierSubsubcategory subsubcat = new BaseMetierSubsubcategory ();
            
            subcat.lstSubsubcategories.add (subsubcat);

            subsubcat.id = Integer.parseInt (subsubcatAtt.getNamedItem ("id").getNodeValue ());
            subsubcat.name = subsubcatAtt.getNamedItem ("name").getNodeValue ();
          }
        }
      }
      
      // The finally block closes the stream a second time and swallows any exception from that
      // close.
      is.close ();

      success = true;
    }
    catch (Exception e) {
      e.printStackTrace ();
    }
    finally {
      try {
        if (is != null) is.close ();
      }
      catch (Exception e) {
      }
      // Runs whether parsing succeeded or not, so each call releases its own client.
      httpClient.getConnectionManager ().shutdown ();
    }
    
    // success is false when any exception cut the parse short.
    if (!success) {
      lstCategories = null;
    }
    
    return lstCategories;
  }
}
