/*
 * Holds one top-level category id and its subcategories, filled by BaseLoaderCategories.
 */
package com.zenberel.montagne.base.article;

import java.util.ArrayList;

public class BaseMetierCategory {

  public int id;
  public ArrayList<BaseMetierSubcategory> lstSubcategories = new ArrayList<BaseMetierSubcategory> ();
  
}
