/*
 * Checks how the contacts loader turns phone numbers into the national form the friends server
 * uses, and how pending friend requests get a display name. Country codes are looked up in a short
 * list first. A code missing from it loads the full list, and a flag stays set on the
 * application's friends data. A pending request takes the name of the contact with the same
 * number, the Facebook name when its number is "***", or otherwise the bare number.
 */
package com.zenberel.montagne.base.amis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenberel.montagne.base.activity.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Phone numbers of the contacts made comparable with the server's, and pending friends named from them. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoaderAmisContactsTest {
	BaseLoaderAmisContacts loader = new BaseLoaderAmisContacts();

	@Test
	public void countryCodesAreRemoved() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		BaseApplication app = (BaseApplication) a.getApplicationContext();
		// "+1" and the punctuation are dropped, leaving the ten digits.
		assertEquals("2075550142", loader.getFormattedPhoneNum(a, null, "+1 (207) 555-0142"));
		// For +33 a leading 0 is put back in front, so 6 12 34 56 78 becomes 0612345678.
		assertEquals("0612345678", loader.getFormattedPhoneNum(a, null, "+33 6 12 34 56 78"));
		// A number already in national form loses only its dots.
		assertEquals("0612345678", loader.getFormattedPhoneNum(a, null, "06.12.34.56.78"));
		assertFalse(app.myAmisData.amisCCodeFull);
		// Not in the short list: the full list is loaded and kept
		assertEquals("912345678", loader.getFormattedPhoneNum(a, null, "+351 912 345 678"));
		assertTrue(app.myAmisData.amisCCodeFull);
		// Once loaded, the full list still handles the codes of the short one.
		assertEquals("2075550142", loader.getFormattedPhoneNum(a, null, "+1 207 555 0142"));
		// When a country code is passed, the result is "00", then the code, a dash, and the
		// national number with its 0.
		assertEquals("0033-0612345678", loader.getFormattedPhoneNum(a, "33", "6 12 34 56 78"));
	}

	static BaseMetierAmisAttente pending(String phone, String facebookName) {
		BaseMetierAmisAttente p = new BaseMetierAmisAttente();
		p.phoneNum = phone;
		p.facebookName = facebookName;
		return p;
	}

	@Test
	public void pendingFriendsAreNamedFromContacts() {
		List<BaseMetierAmisContactTelephone> contacts = new ArrayList<BaseMetierAmisContactTelephone>();
		contacts.add(new BaseMetierAmisContactTelephone("Alice Smith", "", "2075550142", false));
		// The three requests cover the Facebook marker, a known contact's number, and a number no
		// contact has.
		List<BaseMetierAmisAttente> lst = Arrays.asList(pending("***", "Camille Petit"), pending("2075550142", ""), pending("5550000", ""));
		loader.setContactNamesFromPhone(contacts, lst);
		// The Facebook name is shown after a space, and the phone becomes "(facebook)".
		assertEquals(" Camille Petit", lst.get(0).getFormattedName());
		assertEquals("(facebook)", lst.get(0).phoneNum);
		// A matched contact's name is followed by a space; an unmatched request shows its number
		// after a space.
		assertEquals("Alice Smith ", lst.get(1).getFormattedName());
		assertEquals(" 5550000", lst.get(2).getFormattedName());
	}
}
