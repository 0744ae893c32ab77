/*
 * Second level of the category tree; sublevel is true only when its XML attribute equals "1".
 */
package com.zenberel.montagne.base.article;

import java.util.ArrayList;

public class BaseMetierSubcategory {

  public int id;
  public String name;
  public boolean sublevel;
  public ArrayList<BaseMetierSubsubcategory> lstSubsubcategories = new ArrayList<BaseMetierSubsubcategory> ();
  
}
