/*
 * Checks how the friend list adapter lays out members in three groups: those online inside the
 * resort first, then those online elsewhere, then those offline. Each group sits under a title row
 * that appears only if the group has a member. Title rows hold no item, so getItem gives null
 * there. Each row is read back as the text of the view getView builds with no recycled view and no
 * parent.
 */
package com.zenberel.montagne.amis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Friends in three sections: online in the resort, online outside, offline; a title only for a filled section. */
@RunWith(RobolectricTestRunner.class)
public class AmisAdapterWhereListTest {

	/**
	 * Builds a bare member with only the last name and the two flags the adapter sorts on.
	 */
	static BaseMetierAmisMembre friend(String name, boolean online, boolean inside) {
		BaseMetierAmisMembre m = new BaseMetierAmisMembre();
		m.lastName = name;
		m.isOnline = online;
		m.isInsideResort = inside;
		return m;
	}

	/**
	 * getView is called with no view to reuse, so each call inflates a fresh row whose text is
	 * read directly.
	 */
	static String row(AmisAdapterWhereList a, int i) {
		return ((TextView) a.getView(i, null, null)).getText().toString();
	}

	@Test
	public void sectionsAndTitles() {
		BaseMetierAmisMembre thomas = friend("Thomas", false, false), julien = friend("Julien", true, true);
		BaseMetierAmisMembre sophie = friend("Sophie", true, false), lucas = friend("Lucas", true, true);
		AmisAdapterWhereList a = new AmisAdapterWhereList(RuntimeEnvironment.getApplication(), Arrays.asList(thomas, julien, sophie, lucas));
		// Four friends fill all three groups, so three title rows are added: 4 + 3 = 7.
		assertEquals(7, a.getCount());
		// Within a group, members keep their input order. Both in-resort friends come first even
		// though the offline one was listed first. A friend row shows the last name followed by a
		// space.
		Object[] items = {null, julien, lucas, null, sophie, null, thomas};
		String[] rows = {"At the resort", "Julien ", "Lucas ", "Online, away from the resort", "Sophie ", "Offline", "Thomas "};
		for (int i = 0; i < 7; i++) {
			assertEquals(items[i], a.getItem(i));
			assertEquals(rows[i], row(a, i));
		}
		// With nobody in the resort, that title is left out: two friends plus two titles give four
		// rows.
		a = new AmisAdapterWhereList(RuntimeEnvironment.getApplication(), Arrays.asList(thomas, sophie));
		assertEquals(4, a.getCount());
		assertEquals("Online, away from the resort", row(a, 0));
		assertEquals(sophie, a.getItem(1));
		assertEquals("Offline", row(a, 2));
		assertEquals(thomas, a.getItem(3));
		// A lone offline friend still gets its title at position 0, so the friend itself is at
		// position 1.
		a = new AmisAdapterWhereList(RuntimeEnvironment.getApplication(), Arrays.asList(thomas));
		assertEquals("Offline", row(a, 0));
		assertNull(a.getItem(0));
	}
}
