/*
 * Contract for feeding location fixes into statistics and reading whether recording is active.
 */
package com.zenberel.montagne.base.myski.metier;

import android.location.Location;

public interface BaseMetierStatsInterface {

    public boolean getNeedUpdate();

    public void setLocation (Location l);

}
