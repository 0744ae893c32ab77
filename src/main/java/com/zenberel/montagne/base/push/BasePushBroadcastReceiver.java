/*
 * Hands incoming GCM broadcasts to BaseServicePush by returning that service's fully qualified
 * class name as the intent service to start.
 */
package com.zenberel.montagne.base.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class BasePushBroadcastReceiver extends GCMBroadcastReceiver {
    
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return("com.zenberel.montagne.base.push.BaseServicePush");
    }
    
}
