package com.zenberel.montagne.base.ui;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the module web views (lets pages show JavaScript dialogs).
 */
public class BaseWebChromeClient extends WebChromeClient {
}
