/*
 * Leaf of the category tree, set from id and name attributes.
 */
package com.zenberel.montagne.base.article;

public class BaseMetierSubsubcategory {

  public int id;
  public String name;
  
}
