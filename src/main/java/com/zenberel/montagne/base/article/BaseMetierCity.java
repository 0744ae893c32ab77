/*
 * Town record filled by BaseLoaderCity: title, coordinates that stay 0 when absent, and
 * categories.
 */
package com.zenberel.montagne.base.article;

import java.util.ArrayList;
import java.util.List;

public class BaseMetierCity {

  public String title;
  public List<MetierCityCategorie> categories = new ArrayList<BaseMetierCity.MetierCityCategorie>();
  public double latitude;
  public double longitude;

  /**
   * One category entry of a town, filled only from XML attributes.
   */
  public static class MetierCityCategorie
  {
    public int id;
    public int version;
    public String name;
  }
}
