/*
 * Describes a lift entry with altitude, capacity, flow, drop, length, speed and wait values. It
 * reports detail when a schedule exists or when any of four numeric fields is non-zero.
 */
package com.zenberel.montagne.base.prl;

public class BaseMetierLiftPRL extends BaseMetierDataPRL {

    public int      alt_arrive;
    public int      alt_depart;
    public int      attente;
    public int      capacite;
    public int      debit;
    public int      denivele;
    public int      longueur;
    public int      vitesse;

    public boolean isRemontee() {
        return(true);
    }
    
    /**
     * Any one of the five tests is enough to return true; a lift with only capacite, vitesse,
     * attente or alt_arrive set, and no schedule, returns false.
     */
    public boolean isDetail() {
        boolean retour = false;
        if (isHoraire()) {
            retour = true;
        }
        if (alt_depart!=0) {
            retour = true;
        }
        if (debit!=0) {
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
