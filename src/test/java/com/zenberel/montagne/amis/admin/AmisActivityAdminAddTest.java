/*
 * Checks the name filter of the screen that lists Facebook contacts for inviting. Three contacts
 * are stored on the application and the screen is built. Each filter is then typed into its search
 * box and applied, and the helper reads back the names the list shows, in order, each followed by
 * a semicolon, so that a filtered result compares as one string.
 */
package com.zenberel.montagne.amis.admin;

import static org.junit.Assert.assertEquals;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisContact;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactFacebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The name filter of the invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class AmisActivityAdminAddTest {

	/**
	 * Sets the search text and runs the same search the screen runs. It then joins the display
	 * name of every row now in the list; an empty result gives an empty string.
	 */
	static String shown(AmisActivityAdminAdd a, String filter) {
		a.searchEdit.setText(filter);
		a.onSearchFriends();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.listeElt.getCount(); i++) {
			sb.append(((BaseMetierAmisContact) a.listeElt.getItemAtPosition(i)).getName()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void filterMatchesAnyPartOfTheNameIgnoringCase() {
		List<BaseMetierAmisContactFacebook> fb = new ArrayList<BaseMetierAmisContactFacebook>();
		for (String n : new String[] {"Julien Dubois", "Joanna Petit", "Thomas Bernard"}) {
			fb.add(new BaseMetierAmisContactFacebook(n, "id " + n, false));
		}
		((BaseApplication) RuntimeEnvironment.getApplication()).setLstContactsFacebook(fb);
		AmisActivityAdminAdd a = Robolectric.buildActivity(AmisActivityAdminAdd.class).setup().get();
		// "ANN" matches only the second name, inside its first word, so case is ignored and the
		// match need not start the name.
		assertEquals("Joanna Petit;", shown(a, "ANN"));
		// Spaces around the filter are dropped, so " T " acts as "t". The second and third names
		// contain it and the first lacks it.
		assertEquals("Joanna Petit;Thomas Bernard;", shown(a, " T "));
		assertEquals("", shown(a, "zz"));
		// A filter of spaces only trims to nothing and shows every contact again, in their stored
		// order.
		assertEquals("Julien Dubois;Joanna Petit;Thomas Bernard;", shown(a, "  "));
	}
}
