/*
 * Root-menu button holding one image configuration; its action starts a ScrollImageLauncher,
 * marked as a root launch, which stores that configuration before opening the image viewer.
 */
package com.zenberel.montagne.scrollimage;

import android.app.Activity;

import com.zenberel.montagne.base.scrollimage.BaseScrollImageConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class ScrollImageRootButtonPlan extends BaseRootButton {

    BaseScrollImageConfig conf = null;

    public ScrollImageRootButtonPlan(String idRootButton, BaseScrollImageConfig cfgCarte) {

        super(idRootButton);

        conf = cfgCarte;

    }

    @Override
    public void actionBtn(Activity context) {
        ScrollImageLauncher laucher = new ScrollImageLauncher();

        laucher.launchRootActivity = true;
        laucher.start(context, conf);
    }

}
