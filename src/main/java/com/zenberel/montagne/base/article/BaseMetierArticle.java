/*
 * Holds one parsed article, with type constants and helpers that turn its relative url into a full
 * back-office address.
 */
package com.zenberel.montagne.base.article;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

public class BaseMetierArticle {

  public static final int TYPE_SIMPLE = 0;
  public static final int TYPE_EVENEMENT = 1;

  public int id;
  public String title;
  public String url;
  public int type = TYPE_SIMPLE;
  public int subsubcategory_id = 0;
  public double latitude = 0;
  public double longitude = 0;
  public String infos = "";
  public int typeContenu = 0;

  public BaseMetierArticle ()
  {
  }

  public String getCompleteUrl ()
  {
    // Appends the detail version to the stored relative url, so url must already contain a query
    // string.
    return BaseCommonConfig.IP_BACKOFFICE_SKI2 + url + "&version=" + BaseCommonConfig.DETAIL_ARTICLE_VERSION;
  }
  /**
   * For id 7 this stores "/DetailArticle?lang=<LANG>&id=7", ready for getCompleteUrl.
   */
  public void setUrlFromId (int a_id){
      url = "/DetailArticle?lang="+BaseAppConfig.LANG+"&id="+a_id;
  }
  
}
