/*
 * Describes a piste entry with altitudes, drop, length, level and a grooming flag. isDamee exposes
 * that flag, and isDetail reports detail when a schedule exists or a numeric field is non-zero.
 */
package com.zenberel.montagne.base.prl;

public class BaseMetierPistePRL extends BaseMetierDataPRL {
    
    public int      alt_arrive;
    public int      alt_depart;
    public int      denivele;
    public boolean  entretien;  // Booléen damé ou pas
    public int      longueur;
    public String   niveau;
    
    public boolean isPiste() {
        return(true);
    }
    
    public boolean isDamee() {
        return(entretien);
    }
    
    /**
     * Same rule as the lift version minus the flow test; alt_arrive and niveau alone never make it
     * true, so a piste with only niveau set returns false.
     */
    public boolean isDetail() {
        boolean retour = false;
        if (isHoraire()) {
            retour = true;
        }
        if (alt_depart!=0) {
            retour = true;
        }
        if (denivele!=0) {
            retour = true;
        }
        if (longueur!=0) {
            retour = true;
        }
        return(retour);
    }
    
}
