/*
 * Root-menu button whose action starts a ReseauxSociauxLauncher, marked as a root launch, with the
 * site type given at construction; both constructors keep only the identifier and that type.
 */
package com.zenberel.montagne.reseauxsociaux;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

public class ReseauxSociauxRootButton extends BaseRootButton {

    int type;

    public ReseauxSociauxRootButton(String idRootButton, int type) {

        super(idRootButton);
        this.type = type;
    }

    public ReseauxSociauxRootButton(String idRootButton, Boolean bWithAlert, int type) {

        super(idRootButton);
        this.type = type;
    }

    @Override
    public void actionBtn(Activity context) {
        ReseauxSociauxLauncher laucher = new ReseauxSociauxLauncher();
        laucher.launchRootActivity = true;

        laucher.start(context, this.type);
    }

}
