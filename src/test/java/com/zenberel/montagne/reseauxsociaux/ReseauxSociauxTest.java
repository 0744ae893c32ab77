/*
 * Robolectric tests for the social networks screen. It shows one button per configured site, and a
 * tap opens that site's page in the web detail screen. A type with no site shows only a text.
 */
package com.zenberel.montagne.reseauxsociaux;

import static com.zenberel.montagne.ContentScreens.touch;
import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.pageweb.PageWebActivityPageDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReseauxSociauxTest {
	@Test
	public void oneButtonPerSiteOpensItsPage() {
		Driver d = ContentScreens.root();
		d.tap("Social");
		assertTrue(d.texts(), d.texts().endsWith("Facebook\nTwitter\nInstagram\n"));
		// The child at index 1 is the second button, Twitter.
		touch(d, ((ViewGroup) d.current().findViewById(R.id.reseauxsociaux_lst_reseaux)).getChildAt(1));
		assertTrue(d.current() instanceof PageWebActivityPageDetail);
		assertEquals("http://backoffice.example:8888/social/twitter.html", web(d).getLastLoadedUrl());
	}

	@Test
	public void presenceTextWhenTheTypeHasNoSite() {
		Driver d = ContentScreens.root();
		// Type 5 has no site here, so the screen ends with the notice and shows no button.
		new ReseauxSociauxLauncher().start(d.current(), 5);
		d.settle();
		assertTrue(d.texts(), d.texts().endsWith("The resort has no social network page to show yet.\n"));
	}
}
