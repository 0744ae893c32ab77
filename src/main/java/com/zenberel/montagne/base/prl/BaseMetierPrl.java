/*
 * Groups a list of domain names, a map from string keys to lists of data entries, and an update
 * date.
 */
package com.zenberel.montagne.base.prl;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseMetierPrl {

    public List<String> lstDomaine;
    
    public Map<String,List<BaseMetierDataPRL>> lstObjet;
    
    public Date dateMaj;

}
