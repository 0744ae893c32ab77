/*
 * Marks a data entry as a liaison that reports detail only when the inherited isHoraire check
 * holds.
 */
package com.zenberel.montagne.base.prl;

public class BaseMetierLiaisonPRL extends BaseMetierDataPRL {

    public boolean isLiaison() {
        return(true);
    }
    
    public boolean isDetail() {
        boolean retour = false;
        if (isHoraire()) {
            retour = true;
        }
        return(retour);
    }

}
