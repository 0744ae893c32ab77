/*
 * Default hooks for icon handling on the piste plan. Every method does nothing or returns a
 * neutral value: -1, null, false, or a fresh BaseLoaderIcon. Subclasses override only the hooks
 * they need.
 */
package com.zenberel.montagne.base.pistes;

import android.view.View;

public class BaseMetierIconPlanSpecfProcess {

    public void onIconAction(BaseMetierIconData icon, View pisteView) {

    }

    public int getMapIconId(BaseMetierIconData icd) {
        return -1;
    }

    public BaseMetierIconData[] getExtraIcon() {
        return null;
    }

    public BaseLoaderIcon GetIconLoader() {
        return new BaseLoaderIcon();
    }

    public boolean isIconImg(BaseMetierIconData icd) {
        return false;
    }

    public boolean isBubble(BaseMetierIconData icd) {
        return false;
    }

    public String[] getBubbleText(BaseMetierIconData icd) {
        return null;
    }
}
