/*
 * One Robolectric test opens a web-page root button from the content root screen and checks the
 * URL loaded, the web clients installed, and that the back key leaves the page open.
 */
package com.zenberel.montagne.pageweb;

import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.ui.BaseWaitWebViewClient;
import com.zenberel.montagne.base.ui.BaseWebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageWebTest {
	@Test
	public void rootButtonOpensItsPageWithBackKeyOff() {
		Driver d = ContentScreens.root();
		new PageWebRootButtonPageHtml("blog", true, "http://backoffice.example:8888/social/blog.html", true).actionBtn(d.current());
		d.settle();
		// The shown WebView's last loaded URL must be the address passed to the button.
		assertEquals("http://backoffice.example:8888/social/blog.html", web(d).getLastLoadedUrl());
		assertTrue(web(d).getWebViewClient() instanceof BaseWaitWebViewClient);
		assertTrue(web(d).getWebChromeClient() instanceof BaseWebChromeClient);
		// With back disabled, the activity must not start finishing after onBackPressed.
		d.current().onBackPressed();
		assertFalse(d.current().isFinishing());
	}
}
